/*
 * Shows the signed-in user's profile photos in a two-column grid and lets them add one from the
 * camera or the gallery. On create it fetches the list from the server, and the add button does
 * nothing until that list has loaded. A picked or captured image passes the runtime permission
 * checks, then goes to an ImageCompressTask on a single background thread, whose listener uploads
 * the compressed file. A successful upload, or onSuccess from the photo dialog, clears the grid
 * and fetches the list again. An HTTP 401 on either request resets the app and opens
 * ActivityLogin.
 */
package com.milafen.sns.Talk;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milafen.sns.Talk.adapter.ProfilePhotoAdapter;
import com.milafen.sns.Talk.app.AppConfig;
import com.milafen.sns.Talk.dialogs.DialogPermissionRequired;
import com.milafen.sns.Talk.dialogs.DialogUserPhotoView;
import com.milafen.sns.Talk.helper.DialogManager;
import com.milafen.sns.Talk.helper.Helper;
import com.milafen.sns.Talk.helper.SharedPreferenceHelper;
import com.milafen.sns.Talk.helper.imageCompress.IImageCompressTaskListener;
import com.milafen.sns.Talk.helper.imageCompress.ImageCompressTask;
import com.milafen.sns.Talk.helper.onClickInterface.ProfileImageOptions;
import com.milafen.sns.Talk.helper.onClickInterface.ProfileImagesOnClick;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;
import com.milafen.sns.Talk.util.web.ApiClient;
import com.milafen.sns.Talk.util.web.ApiInterface;
import com.milafen.sns.Talk.util.web.WebServiceLoading;
import com.milafen.sns.Talk.util.web.response.GetUserPhotosResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own ProfileImagesOnClick, so grid taps reach imageURL, and its own
 * ProfileImageOptions, so the photo dialog's onSuccess reloads the grid.
 */
public class ActivityPhotos extends AppCompatActivity implements ProfileImagesOnClick, ProfileImageOptions {

    @BindView(R.id.img_hamburger)
    ImageView imgHamburger;
    @BindView(R.id.txt_explore)
    BariolRegular txtExplore;
    @BindView(R.id.txt_profile)
    BariolBold txtProfile;
    @BindView(R.id.lyt_top)
    RelativeLayout lytTop;
    @BindView(R.id.ry_photos_list)
    RecyclerView ryPhotosList;
    @BindView(R.id.ic_add)
    ImageView icAdd;
    String TAG = "ActivityPhotos";
    Context context;
    WebServiceLoading webServiceLoading;
    ProfileImagesOnClick profileImagesOnClick;
    ProfileImageOptions profileImageOptions;
    /**
     * Holds the last list parsed from a 200 reply and stays null until then. The add button checks
     * it for the photo count, and imageURL hands it to the photo dialog together with the tapped
     * position.
     */
    GetUserPhotosResponse getUserPhotosResponse;
    /**
     * Permission request codes; onRequestPermissionsResult switches on these values to tell the
     * camera request from the storage request.
     */
    public static final int MY_PERMISSIONS_REQUEST_CAMERA = 100;
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;
    /**
     * Records which picker option started a permission request, so a later grant continues only
     * the flow that asked for it.
     */
    private String userChoosenTask;
    private int REQUEST_CAMERA = 0;

    private int SELECT_FILE = 1;
    /**
     * A single worker thread, so compression tasks run one at a time in the order they were
     * submitted.
     */
    private ExecutorService mExecutorService = Executors.newFixedThreadPool(1);

    @Override
    protected void onDestroy() {
        // shutdown lets tasks already queued finish but makes the executor refuse new ones; the
        // executor is never recreated.
        mExecutorService.shutdown();
        super.onDestroy();
    }
    private Bitmap bitmapImage;
    /**
     * Target file for the camera capture. onLaunchCamera sets it and onActivityResult reads it, so
     * it has to survive until the camera returns.
     */
    private File photoFile;
    /**
     * Absolute path of the compressed image. The compress listener sets it right before
     * callUploadApi reads it.
     */
    private String selectedImagePath = "";

    private String imgPath;
    /**
     * Random UUID name plus ".jpg", so each capture gets its own file and never overwrites an
     * earlier one.
     */
    String photoFileName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView installs the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_photos);
        // Fills the @BindView fields through ActivityPhotos_ViewBinding, which looks the views up
        // in the layout set just above; this must happen before any of those fields are used.
        ButterKnife.bind(this);

        context = this;
        profileImagesOnClick = this;
        profileImageOptions = this;
        webServiceLoading = new WebServiceLoading(context);

        GradientDrawable gd = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, new int[]{getResources().getColor(R.color.gradient_blue_top), getResources().getColor(R.color.gradient_blue_bottom)});
        // The radii are four x/y pairs in the order top-left, top-right, bottom-right,
        // bottom-left, so only the two bottom corners of the header are rounded.
        gd.setCornerRadii(new float[]{
                0, 0, 0,
                0,
                AppConfig.topLayoutRadius, AppConfig.topLayoutRadius, AppConfig.topLayoutRadius, AppConfig.topLayoutRadius
        });
        lytTop.setBackgroundDrawable(gd);

        // Vertical grid with two items per row.
        ryPhotosList.setLayoutManager(new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false));
        ryPhotosList.setItemAnimator(null);
        getUserPhotos();

        new Helper().increaseClickableAreaOfControl(imgHamburger, 50);
        imgHamburger.setOnClickListener(view -> {
            finish();
        });

        icAdd.setOnClickListener(v -> {
            // Taps are ignored while the first fetch is still pending or after it has failed,
            // because the photo count is not known yet.
            if (getUserPhotosResponse == null) {
                return;
            }
            // Once the list already holds AppConfig.MAX_IMAGE_UPLOADS or more entries, the alert
            // is shown instead of the picker.
            if (getUserPhotosResponse.getData().size() < AppConfig.MAX_IMAGE_UPLOADS) {
                selectImage();
            } else {
                new DialogManager().showAlertDialog(context, getString(R.string.app_name), "Maximum 5 photos can be uploaded");
            }
        });
    }

    /**
     * Sends the stored userId, or "0" when none is saved, and on success replaces the grid's
     * adapter with the returned list. The loading dialog stays up until a response or failure
     * arrives.
     */
    private void getUserPhotos() {
        showDialog();
        Map<String, String> map = new HashMap<>();
        map.put("userId", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userId, "0"));
        Call<JsonObject> call = ApiClient.getClient(context).create(ApiInterface.class).getUserPhotos(map);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                hideDialog();
                // The HTTP status is checked first. Otherwise the body's own "statusCode" field
                // decides what happens, and any value other than the four handled strings is
                // ignored without a message.
                if (response.code() != 401) {
                    try {
                        // A null body or a missing "statusCode" or "message" field throws here;
                        // the catch only prints the trace, so the grid is left as it was.
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        String statusCode = jsonObject.getString("statusCode");
                        String message = jsonObject.getString("message");

                        if (statusCode.equals("200")) {
                            // The same body is parsed a second time with Gson into the typed
                            // response that the adapter and the add-button check use.
                            getUserPhotosResponse = new Gson().fromJson(response.body(), GetUserPhotosResponse.class);
                            // The adapter is replaced whenever a list is returned, even an empty one.
                            if (getUserPhotosResponse.getData() != null) {
                                // The adapter receives this activity as its click handler, so
                                // tapping a photo calls imageURL with that photo's URL, id and
                                // position.
                                ProfilePhotoAdapter profilePhotoAdapter = new ProfilePhotoAdapter(context, getUserPhotosResponse.getData(), profileImagesOnClick);
                                ryPhotosList.setAdapter(profilePhotoAdapter);
                            }
                        } else if (statusCode.equals("400")) {
                            new DialogManager().showAlertDialog(context, getString(R.string.app_name), message);
                        } else if (statusCode.equals("401")) {
                            new DialogManager().showAlertDialog(context, getString(R.string.app_name), message);
                        } else if (statusCode.equals("500")) {
                            new DialogManager().showAlertDialog(context, getString(R.string.app_name), message);
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                } else {
                    // A 401 clears the stored session, opens the login screen and finishes this
                    // one so the back button does not return here.
                    new Helper().resetApp(context);
                    Intent intent = new Intent(context, ActivityLogin.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // On a network failure the dialog is dismissed and the error only logged; there is
                // no retry and the grid keeps its old content.
                hideDialog();
                new Helper().printLogError(TAG, t.toString());
            }
        });
    }

    /**
     * Skips the dialog while the activity is finishing, so no window is shown for a screen that is
     * going away. The isShowing check prevents a second show when requests overlap.
     */
    private void showDialog() {
        if (!((Activity) context).isFinishing()) {
            if (!webServiceLoading.isShowing()) {
                webServiceLoading.show();
            }
        }
    }

    /**
     * After an upload the dialog is dismissed and getUserPhotos shows it again at once, so the
     * user sees it close and reopen.
     */
    private void hideDialog() {
        if (!((Activity) context).isFinishing()) {
            if (webServiceLoading.isShowing()) {
                webServiceLoading.dismiss();
            }
        }
    }

    /**
     * The chosen option is found by comparing its label text, so a label changed in the array must
     * also be changed in each comparison below and in onRequestPermissionsResult.
     */
    private void selectImage() {
        final CharSequence[] items = {"Take Photo", "Choose from Library",
                "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    userChoosenTask = "Take Photo";
                    // Before API 23 permissions are granted at install time, so the camera opens
                    // right away.
                    if (android.os.Build.VERSION.SDK_INT >= 23) {
                        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CAMERA);
                        } else {
                            onLaunchCamera();
                        }
                    } else {
                        onLaunchCamera();
                    }
                } else if (items[item].equals("Choose from Library")) {
                    userChoosenTask = "Choose from Library";
                    // Same pattern for the gallery, with read-storage permission.
                    if (android.os.Build.VERSION.SDK_INT >= 23) {
                        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                        } else {
                            openGallery();
                        }
                    } else {
                        openGallery();
                    }

                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Each permission result is routed by its request code. A grant resumes the flow only if
        // userChoosenTask still names the option that asked for it.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CAMERA:
                // An empty grantResults array, which arrives when the request was interrupted, is
                // handled as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (userChoosenTask.equals("Take Photo")) {
                        onLaunchCamera();
                    }
                } else {
                    // When a rationale should be shown, the user has refused before without
                    // blocking further prompts. The dialog's callback asks again if goToSetting is
                    // false and otherwise opens the settings page. The final argument is false
                    // here and true in the else branch, whose message points to settings.
                    if ((ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA))
                            || (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA))) {
                        DialogPermissionRequired permissionRequired = new DialogPermissionRequired(context, goToSetting -> {
                            if (!goToSetting)
                                requestPermissions(new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CAMERA);
                            else {
                                Intent intent = new Intent();
                                // ACTION_APPLICATION_DETAILS_SETTINGS with a "package:" URI opens
                                // the system settings page for this app, where the permission can
                                // be granted by hand.
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                                intent.setData(uri);
                                context.startActivity(intent);
                            }
                        }, "Camera permissions is required for this app", false);
                        permissionRequired.show();
                    } else {
                        DialogPermissionRequired permissionRequired = new DialogPermissionRequired(context, goToSetting -> {
                            if (!goToSetting)
                                requestPermissions(new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CAMERA);
                            else {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                                intent.setData(uri);
                                context.startActivity(intent);
                            }
                        }, "Camera permissions is required for this app. Enable from settings", true);
                        permissionRequired.show();
                    }
                }
                break;
            // Mirrors the camera case above, using the read-storage permission and its request
            // code.
            case MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (userChoosenTask.equals("Choose from Library")) {
                        openGallery();
                    }
                } else {
                    if ((ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE))
                            || (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE))) {
                        DialogPermissionRequired permissionRequired = new DialogPermissionRequired(context, goToSetting -> {
                            if (!goToSetting)
                                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                            else {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                                intent.setData(uri);
                                context.startActivity(intent);
                            }
                        }, "Storage permissions is required for this app", false);
                        permissionRequired.show();
                    } else {
                        DialogPermissionRequired permissionRequired = new DialogPermissionRequired(context, goToSetting -> {
                            if (!goToSetting)
                                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                            else {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                                intent.setData(uri);
                                context.startActivity(intent);
                            }
                        }, "Storage permissions is required for this app. Enable from settings", true);
                        permissionRequired.show();
                    }
                }
                break;
        }
    }

    /**
     * Asks for a single image from the shared image store. The result comes back to
     * onActivityResult with PICK_IMAGE_GALLERY.
     */
    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, PICK_IMAGE_GALLERY);
    }

    /**
     * Request codes that onActivityResult uses to tell a camera result from a gallery pick.
     */
    private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 250;
    private static final int PICK_IMAGE_GALLERY = 1002;

    /**
     * Builds a new target file and passes it to the camera app as EXTRA_OUTPUT, so the full-size
     * image is written to that file and nothing is returned in the result intent.
     */
    public void onLaunchCamera() {
        try {
            photoFileName = UUID.randomUUID().toString() + ".jpg";

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            photoFile = getPhotoFileUri(photoFileName);

            // The camera runs in another app, so the file is shared through a FileProvider content
            // URI. The authority has to match a provider this package declares, and a file outside
            // its configured paths throws, which lands in the catch.
            Uri fileProvider = FileProvider.getUriForFile(this, context.getPackageName() + ".fileprovider", photoFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileProvider);
            startActivityForResult(intent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
        } catch (Exception e) {
            // Any failure while preparing the capture leads to a dialog that sends the user to the
            // gallery instead.
            showErrorDialog();
        }
    }

    private void showErrorDialog() {
        // The dialog cannot be cancelled, and its only button opens the gallery.
        new AlertDialog.Builder(context)
                .setTitle("Camera Problem")
                .setMessage("The application can't capture your document at-the moment. So please open the photo browser and select you captured document.")
                .setCancelable(false).setPositiveButton("Okay", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openGallery();
            }
        }).show();
    }

    // Returns the File for a photo stored on disk given the fileName
    public File getPhotoFileUri(String fileName) {
        // The app-specific external Pictures directory, with a "Photos" subfolder inside it.
        File mediaStorageDir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Photos");
        // A failure to create the folder is only logged, and the path is returned anyway.
        if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
            new Helper().printLog("Photos", "failed to create directory");
        }

        // Return the file target for the photo based on filename
        return new File(mediaStorageDir.getPath() + File.separator + fileName);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera result. The image is already in photoFile, because the capture wrote to
        // EXTRA_OUTPUT.
        if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // photoFile is set only by onLaunchCamera. If it is null here, the user gets a
                // toast and nothing is uploaded.
                if (photoFile != null) {
                    setImageUri(photoFileName);
                    // Compress in the background; the listener uploads the result
                    imageCompressTask = new ImageCompressTask(this, photoFile.getAbsolutePath(), iImageCompressTaskListener);
                    mExecutorService.execute(imageCompressTask);
                } else {
                    Toast.makeText(context, "Camera problem. Please try again.", Toast.LENGTH_SHORT).show();
                }
            } else {
                // The capture was cancelled or failed.
                Toast.makeText(context, "No captured photo", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == PICK_IMAGE_GALLERY && resultCode == RESULT_OK) {
            Uri selectedImageUri = data.getData();
            // Turns the picked content URI into a file path through the DATA column, because the
            // compressor takes a path. If the cursor is null or has no row, nothing is compressed
            // or uploaded.
            Cursor cursor = MediaStore.Images.Media.query(getContentResolver(), selectedImageUri, new String[]{MediaStore.Images.ImageColumns.DATA});
            if (cursor != null && cursor.moveToFirst()) {

                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                String filePath = cursor.getString(columnIndex);

                imageCompressTask = new ImageCompressTask(this, filePath, iImageCompressTaskListener);
                mExecutorService.execute(imageCompressTask);
            }
            // The cursor is closed whether or not a row was read.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private ImageCompressTask imageCompressTask;
    /**
     * Links compression to upload. onComplete uses only the first file of the list. onError only
     * logs, so a failed compression never reaches the server and the user sees no message.
     */
    private IImageCompressTaskListener iImageCompressTaskListener = new IImageCompressTaskListener() {
        @Override
        public void onComplete(List<File> compressed) {
            File file = compressed.get(0);
            new Helper().printLog("ImageCompressor", "New photo size ==> " + file.length());
            selectedImagePath = file.getAbsolutePath();
            // callUploadApi reads selectedImagePath, so it must be assigned first, as it is on the
            // line before.
            callUploadApi();
        }

        @Override
        public void onError(Throwable error) {
            new Helper().printLogW("ImageCompressor", "Error occurred", error);
        }
    };

    public Uri setImageUri(String photoFileName) {
        Uri imgUri = Uri.fromFile(getPhotoFileUri(photoFileName));
        imgPath = getPhotoFileUri(photoFileName).getAbsolutePath();
        return imgUri;
    }

    /**
     * Uploads selectedImagePath as a multipart request. The part "userImage" carries the file, a
     * separate text part carries its raw name, and the part map carries userId. On a 200 reply the
     * grid is cleared and fetched again.
     */
    private void callUploadApi() {
        try {
            showDialog();
            File file = new File(selectedImagePath);

            RequestBody requestFile = RequestBody.create(MediaType.parse("*/*"), file);
            new Helper().printLog(TAG, "callUploadApi: " + file.getName());
            // The file name in the part header is URL-encoded; for example "my photo.jpg" is sent
            // as "my+photo.jpg", while the text part below keeps the raw name.
            MultipartBody.Part multipartUserimage = MultipartBody.Part.createFormData("userImage", URLEncoder.encode(file.getName(), "utf-8"), requestFile);
            RequestBody userImageName = RequestBody.create(MediaType.parse("text/plain"), file.getName());
            // The same stored userId as in getUserPhotos, defaulting to "0".
            RequestBody userId = createPartFromString(new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userId, "0"));

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("userId", userId);
            Call<JsonObject> call = ApiClient.getClient(context).create(ApiInterface.class).addPhotosToProfile(multipartUserimage, userImageName, map);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    hideDialog();
                    if (response.code() != 401) {
                        try {
                            JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                            String statusCode = jsonObject.getString("statusCode");
                            String message = jsonObject.getString("message");
                            if (statusCode.equals("200")) {
                                // Clears the grid's child views. The fetch that follows installs a
                                // new adapter when the list comes back.
                                ryPhotosList.removeAllViews();
                                getUserPhotos();
                            } else if (statusCode.equals("400")) {
                                new DialogManager().showAlertDialog(context, getString(R.string.app_name), message);
                            } else if (statusCode.equals("401")) {
                                new DialogManager().showAlertDialog(context, getString(R.string.app_name), message);
                            } else if (statusCode.equals("500")) {
                                new DialogManager().showAlertDialog(context, getString(R.string.app_name), message);
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    } else {
                        new Helper().resetApp(context);
                        Intent intent = new Intent(context, ActivityLogin.class);
                        startActivity(intent);
                        finish();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    hideDialog();
                    new Helper().printLogError(TAG, t.toString());
                }
            });
        } catch (IOException e) {
            // Raised when the file name cannot be URL-encoded. It is only logged, and no request
            // is sent.
            new Helper().printLog(TAG, "callUploadApi: " + e.getMessage());

        }
    }

    @NonNull
    private RequestBody createPartFromString(String descriptionString) {
        return RequestBody.create(
                MediaType.parse("multipart/form-data"), descriptionString);
    }

    @Override
    public void imageURL(String url, String photoId, int position) {
        DialogUserPhotoView dialogUserPhotoView = new DialogUserPhotoView(context, url, photoId, profileImageOptions, true, getUserPhotosResponse, position, null, false);
        dialogUserPhotoView.show();
    }

    @Override
    public void onSuccess() {
        ryPhotosList.removeAllViews();
        getUserPhotos();
    }
}
