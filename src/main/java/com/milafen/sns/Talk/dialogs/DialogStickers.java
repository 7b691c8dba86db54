/*
 * Opens a dialog at the bottom of the screen with three panels (stickers, gifts and device gallery
 * photos) and passes item taps to the three callbacks it was given. Sticker and gift lists come
 * from JSON cached in shared preferences. When no cache exists, they come from a network call that
 * fills both the cache and the lists. Gallery photos are fetched through GalleryUtils in pages of
 * up to 100, first in onCreate and then whenever scrolling reaches the last loaded item.
 * galleryItems, numberOfItemsLoaded and galleryAdapter share that paging state. A loading dialog
 * is shown for the duration of the network call.
 */
package com.milafen.sns.Talk.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milafen.sns.Talk.ActivityLogin;
import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.adapter.GiftsAdapter;
import com.milafen.sns.Talk.adapter.PhotosAdapter;
import com.milafen.sns.Talk.adapter.StickersAdapter;
import com.milafen.sns.Talk.app.AppConfig;
import com.milafen.sns.Talk.helper.DialogManager;
import com.milafen.sns.Talk.helper.Helper;
import com.milafen.sns.Talk.helper.SharedPreferenceHelper;
import com.milafen.sns.Talk.helper.loadGallery.GalleryItem;
import com.milafen.sns.Talk.helper.loadGallery.GalleryUtils;
import com.milafen.sns.Talk.helper.onClickInterface.GiftOnClick;
import com.milafen.sns.Talk.helper.onClickInterface.PhotosOnClick;
import com.milafen.sns.Talk.helper.onClickInterface.StickerOnClick;
import com.milafen.sns.Talk.util.ui.segment.SegmentedButton;
import com.milafen.sns.Talk.util.ui.segment.SegmentedButtonGroup;
import com.milafen.sns.Talk.util.web.ApiClient;
import com.milafen.sns.Talk.util.web.ApiInterface;
import com.milafen.sns.Talk.util.web.WebServiceLoading;
import com.milafen.sns.Talk.util.web.response.GetAllGiftData;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DialogStickers extends Dialog {

    private static final String TAG = "DialogStickers";
    Context context;

    @BindView(R.id.ry_stickers)
    RecyclerView ryStickers;
    @BindView(R.id.segment_sticker)
    SegmentedButton segmentSticker;
    @BindView(R.id.segment_gift)
    SegmentedButton segmentGift;
    @BindView(R.id.lyt_stickers)
    LinearLayout lytStickers;
    @BindView(R.id.lyt_gifts)
    LinearLayout lytGifts;
    @BindView(R.id.lyt_gallery)
    LinearLayout lytGallery;
    @BindView(R.id.segment_group)
    SegmentedButtonGroup segmentGroup;
    @BindView(R.id.ry_gifts)
    RecyclerView ryGifts;
    @BindView(R.id.ry_photos)
    RecyclerView ryPhotos;

    StickerOnClick stickerOnClick;
    GiftOnClick giftOnClick;
    PhotosOnClick photosOnClick;

    WebServiceLoading webServiceLoading;
    /**
     * 0 opens on stickers, 1 on gifts, 2 on the gallery; it also picks the window height.
     */
    int type;

    //gallery
    GridLayoutManager photosGridLayoutManager;
    PhotosAdapter galleryAdapter;
    GalleryUtils galleryUtils;
    List<GalleryItem> galleryItems;
    /**
     * Serves both as the offset for the next gallery query and, minus one, as the position that
     * triggers the next page.
     */
    private int numberOfItemsLoaded = 0;
    /**
     * Upper bound on the number of images requested per page.
     */
    private int numberOfItemsLimit = 100;

    public DialogStickers(Context context, StickerOnClick stickerOnClick, GiftOnClick giftOnClick, PhotosOnClick photosOnClick, int type) {
        super(context, R.style.DialogSlideAnim);
        this.context = context;
        this.stickerOnClick = stickerOnClick;
        this.giftOnClick = giftOnClick;
        this.photosOnClick = photosOnClick;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_sticker);
        ButterKnife.bind(this);
        webServiceLoading = new WebServiceLoading(context);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        galleryItems = new ArrayList<>();

        // A type outside 0 to 2 matches no case, so panel visibility stays as the layout declares
        // it.
        switch (type) {
            case 0:
                lytStickers.setVisibility(View.VISIBLE);
                lytGifts.setVisibility(View.GONE);
                lytGallery.setVisibility(View.GONE);
                break;
            case 1:
                lytStickers.setVisibility(View.GONE);
                lytGifts.setVisibility(View.VISIBLE);
                lytGallery.setVisibility(View.GONE);
                break;
            case 2:
                lytStickers.setVisibility(View.GONE);
                lytGifts.setVisibility(View.GONE);
                lytGallery.setVisibility(View.VISIBLE);
                break;
        }

        Window window = getWindow();
        // Heights are in pixels: 600 for stickers and 750 for gifts or gallery. Any other type
        // keeps the default window size.
        switch (type) {
            case 0:
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, 600);
                break;
            case 1:
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, 750);
                break;
            case 2:
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, 750);
                break;
        }
        // Anchors the dialog to the bottom edge of the screen.
        window.setGravity(Gravity.BOTTOM);

        ryStickers.setLayoutManager(new LinearLayoutManager(context));
        ryStickers.setHasFixedSize(true);
        // Stickers end up in a vertical grid of three columns.
        ryStickers.setLayoutManager(new GridLayoutManager(context, 3, RecyclerView.VERTICAL, false));
        ryStickers.setItemAnimator(new DefaultItemAnimator());

        ryGifts.setLayoutManager(new LinearLayoutManager(context));
        ryGifts.setHasFixedSize(true);
        // Gifts use the same three-column vertical grid.
        ryGifts.setLayoutManager(new GridLayoutManager(context, 3, RecyclerView.VERTICAL, false));
        ryGifts.setItemAnimator(new DefaultItemAnimator());

        //gallery
        photosGridLayoutManager = new GridLayoutManager(context, 3, RecyclerView.VERTICAL, false);
        // The grid manager is kept in a field because the scroll listener queries its last visible
        // position.
        ryPhotos.setHasFixedSize(true);
        ryPhotos.setLayoutManager(photosGridLayoutManager);
        ryPhotos.setItemAnimator(new DefaultItemAnimator());
        ryPhotos.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // load the next page once the last loaded item is fully visible
                if (photosGridLayoutManager != null &&
                        photosGridLayoutManager.findLastCompletelyVisibleItemPosition() == numberOfItemsLoaded - 1) {
                    // Example: after the first page of 100, the count is 100. When position 99 is
                    // fully visible, images are queried from offset 100. If 40 come back, the
                    // count becomes 140 and position 139 becomes the next trigger. If a query
                    // returns nothing, the count stays the same, so later scrolls repeat the
                    // query.
                    List<GalleryItem> images = loadImages(numberOfItemsLoaded, numberOfItemsLimit);
                    galleryItems.addAll(images);
                    // The adapter holds galleryItems itself, so it only needs to be told that the
                    // list grew.
                    galleryAdapter.notifyDataSetChanged();
                    numberOfItemsLoaded += images.size();
                }
            }
        });

        // Segment positions differ from type: position 0 shows gifts and 1 shows stickers, while
        // type 0 is stickers and 1 is gifts. Only position 2 means the gallery in both.
        segmentGroup.setOnClickedButtonListener(position -> {
            switch (position) {
                case 0:
                    lytStickers.setVisibility(View.GONE);
                    lytGifts.setVisibility(View.VISIBLE);
                    lytGallery.setVisibility(View.GONE);
                    break;
                case 1:
                    lytStickers.setVisibility(View.VISIBLE);
                    lytGifts.setVisibility(View.GONE);
                    lytGallery.setVisibility(View.GONE);
                    break;
                case 2:
                    lytStickers.setVisibility(View.GONE);
                    lytGifts.setVisibility(View.GONE);
                    lytGallery.setVisibility(View.VISIBLE);
                    break;
            }
        });

        // A null or empty cached value sends the dialog to the network; otherwise the cache fills
        // both lists at once.
        String stickerAndGifts = new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.stickerAndGifts, null);
        if (!TextUtils.isEmpty(stickerAndGifts)) {
            // Assumes the cache holds a full response body of the kind getAllGiftData stores.
            GetAllGiftData getAllGiftData = new Gson().fromJson(stickerAndGifts, GetAllGiftData.class);
            StickersAdapter stickersAdapter = new StickersAdapter(context, getAllGiftData.getData().getSticker(), stickerOnClick);
            ryStickers.setAdapter(stickersAdapter);

            GiftsAdapter giftsAdapter = new GiftsAdapter(context, getAllGiftData.getData().getGift(), giftOnClick);
            ryGifts.setAdapter(giftsAdapter);
        } else {
            getAllGiftData();
        }
        //gallery
        galleryUtils = new GalleryUtils();
        // The adapter is handed the same list that paging appends to, so added items appear in it
        // directly.
        galleryAdapter = new PhotosAdapter(context, galleryItems, photosOnClick);
        ryPhotos.setAdapter(galleryAdapter);
        // The first page starts at offset 0, and the count afterwards marks where the next page
        // begins.
        List<GalleryItem> images = loadImages(numberOfItemsLoaded, numberOfItemsLimit);
        galleryItems.addAll(images);
        numberOfItemsLoaded += images.size();

    }

    //gallery
    List<GalleryItem> loadImages(int start, int limit) {
        // imageMediaQuery takes the limit before the offset, the reverse of this method's
        // parameter order.
        return galleryUtils.imageMediaQuery(context, limit, start);
    }

    /**
     * Requests sticker and gift data with an empty parameter map. On success it caches the raw
     * body and builds both adapters from it.
     */
    private void getAllGiftData() {
        // The loader is shown before the call is queued and hidden first thing in both onResponse
        // and onFailure.
        showDialog();

        HashMap<String, String> hashMap = new HashMap<>();

        Call<JsonObject> call = ApiClient.getClient(context).create(ApiInterface.class)
                .getAllGiftData(hashMap);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideDialog();

                int responseCode = response.code();
                // An HTTP 401 resets app state through Helper, opens ActivityLogin and closes this
                // dialog.
                if (responseCode != 401) {
                    // An empty body returns silently, leaving the lists without adapters.
                    if (response.body() == null) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        // The status code read from the body is a string, separate from the HTTP
                        // code. If statusCode or message is absent, getString throws and the catch
                        // below only prints the stack trace.
                        String statusCode = jsonObject.getString("statusCode");
                        String message = jsonObject.getString("message");

                        if (statusCode.equals("200")) {
                            GetAllGiftData getAllGiftData = new Gson().fromJson(response.body(), GetAllGiftData.class);

                            // Storing the body means the next time the dialog opens it reads the
                            // cache and makes no request.
                            new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.stickerAndGifts, response.body().toString());

                            StickersAdapter stickersAdapter = new StickersAdapter(context, getAllGiftData.getData().getSticker(), stickerOnClick);
                            ryStickers.setAdapter(stickersAdapter);

                            GiftsAdapter giftsAdapter = new GiftsAdapter(context, getAllGiftData.getData().getGift(), giftOnClick);
                            ryGifts.setAdapter(giftsAdapter);
                        } else if (statusCode.equals("400")) {
                            // Body codes 400, 401 and 500 each show the server message in an
                            // alert. Any other code besides 200 does nothing.
                            new DialogManager().showAlertDialog(context, context.getString(R.string.app_name), message);
                        } else if (statusCode.equals("401")) {
                            new DialogManager().showAlertDialog(context, context.getString(R.string.app_name), message);
                        } else if (statusCode.equals("500")) {
                            new DialogManager().showAlertDialog(context, context.getString(R.string.app_name), message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    new Helper().resetApp(context);
                    Intent intent = new Intent(context, ActivityLogin.class);
                    context.startActivity(intent);
                    dismiss();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                hideDialog();
                new Helper().printLogError(TAG, t.toString());
            }
        });
    }

    /**
     * Casts context to Activity, so the dialog must be created with an Activity. The loader is
     * shown only while that activity is not finishing and the loader is not already visible.
     */
    private void showDialog() {
        if (!((Activity) context).isFinishing()) {
            if (!webServiceLoading.isShowing()) {
                webServiceLoading.show();
            }
        }
    }

    /**
     * Uses the same guards as showDialog, so a finishing activity never gets its loader dismissed
     * from here.
     */
    private void hideDialog() {
        if (!((Activity) context).isFinishing()) {
            if (webServiceLoading.isShowing()) {
                webServiceLoading.dismiss();
            }
        }
    }
}
