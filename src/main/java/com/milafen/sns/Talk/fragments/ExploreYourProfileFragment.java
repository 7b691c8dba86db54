/*
 * Shows the signed-in user's own profile screen. On view creation it paints the top gradient,
 * wires taps to the edit, photos, followers, following, verification, rewards and wallet screens,
 * and picks section labels from the stored priority. Each resume sets the online icon from
 * preferences and calls getUserProfileInfo, which fills the views, writes the profile JSON into
 * the editProfile and verifyProfile intents, and caches name, image and other fields in shared
 * preferences. generateContentLink later reads those cached values to build a short Firebase
 * Dynamic Link and offer it through the share sheet. The fetch relies on onViewCreated having
 * already created the two intents it fills, which the fragment lifecycle guarantees by running
 * onViewCreated before onResume.
 */
package com.milafen.sns.Talk.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.milafen.sns.Talk.ActivityFollower;
import com.milafen.sns.Talk.ActivityGrowYourUserLevel;
import com.milafen.sns.Talk.ActivityLanding;
import com.milafen.sns.Talk.ActivityLogin;
import com.milafen.sns.Talk.ActivityPhotos;
import com.milafen.sns.Talk.ActivityProfileEdit;
import com.milafen.sns.Talk.ActivityReward;
import com.milafen.sns.Talk.ActivityVerifyProfile;
import com.milafen.sns.Talk.ActivityWallet;
import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.app.AppConfig;
import com.milafen.sns.Talk.helper.DialogManager;
import com.milafen.sns.Talk.helper.Helper;
import com.milafen.sns.Talk.helper.SharedPreferenceHelper;
import com.milafen.sns.Talk.helper.onClickInterface.Navigation;
import com.milafen.sns.Talk.util.ui.imageView.CircleImageView;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;
import com.milafen.sns.Talk.util.web.ApiClient;
import com.milafen.sns.Talk.util.web.ApiInterface;
import com.milafen.sns.Talk.util.web.WebServiceLoading;
import com.milafen.sns.Talk.util.web.response.modified.GetUserProfileInfo;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExploreYourProfileFragment extends Fragment {

    /**
     * Log tag used when the profile request fails.
     */
    String TAG = ExploreYourProfileFragment.class.getSimpleName();
    @BindView(R.id.txt_explore)
    BariolRegular txtExplore;
    @BindView(R.id.txt_profile)
    BariolBold txtProfile;
    @BindView(R.id.lyt_top)
    RelativeLayout lytTop;
    @BindView(R.id.lyt_top_gradient)
    LinearLayout lytTopGradient;
    @BindView(R.id.ic_share_profile)
    ImageView icShareProfile;
    @BindView(R.id.ic_edit_profile)
    ImageView icEditProfile;
    @BindView(R.id.img_profile_pic)
    CircleImageView imgProfilePic;
    @BindView(R.id.lyt_prime_user_level)
    RelativeLayout lytPrimeUserLevel;
    @BindView(R.id.lyt_prime_user)
    RoundedImageView lytPrimeUser;
    @BindView(R.id.txt_name)
    BariolBold txtName;
    @BindView(R.id.txt_country)
    BariolBold txtCountry;
    @BindView(R.id.img_online_status)
    ImageView imgOnlineStatus;
    @BindView(R.id.txt_likes_count)
    BariolBold txtLikesCount;
    @BindView(R.id.img_section_one)
    ImageView imgSectionOne;
    @BindView(R.id.txt_section_one)
    BariolBold txtSectionOne;
    @BindView(R.id.lyt_verify)
    LinearLayout lytVerify;
    @BindView(R.id.lyt_likes)
    RelativeLayout lytLikes;
    @BindView(R.id.txt_followers_count)
    BariolBold txtFollowersCount;
    @BindView(R.id.lyt_follower)
    RelativeLayout lytFollower;
    @BindView(R.id.img_section_two)
    ImageView imgSectionTwo;
    @BindView(R.id.txt_collect_reward)
    BariolBold txtCollectReward;
    @BindView(R.id.lyt_rewards)
    LinearLayout lytRewards;
    @BindView(R.id.txt_following_count)
    BariolBold txtFollowingCount;
    @BindView(R.id.lyt_following)
    RelativeLayout lytFollowing;
    @BindView(R.id.img_section_three)
    ImageView imgSectionThree;
    @BindView(R.id.txt_section_three)
    BariolBold txtSectionThree;
    @BindView(R.id.lyt_wallet)
    LinearLayout lytWallet;
    @BindView(R.id.lyt_friends)
    RelativeLayout lytFriends;
    @BindView(R.id.txt_user_level)
    BariolBold txtUserLevel;
    @BindView(R.id.txt_user_level_text)
    BariolRegular txtUserLevelText;
    /**
     * One intent is shared by the edit icon and the profile picture, and each successful fetch
     * overwrites its "obj" extra, so the edit screen always receives the latest fetched profile.
     */
    Intent editProfile;
    @BindView(R.id.txt_friends_count)
    BariolBold txtFriendsCount;
    @BindView(R.id.img_wallpaper)
    RoundedImageView imgWallpaper;
    @BindView(R.id.edt_wallpaper)
    ImageView edtWallpaper;
    @BindView(R.id.img_hamburger)
    ImageView imgHamburger;
    WebServiceLoading webServiceLoading;
    /**
     * Launched by the verify tile; like editProfile it gets its "obj" extra from the latest
     * successful fetch.
     */
    Intent verifyProfile;
    /**
     * Set by the second constructor, or taken lazily from the host activity on the first hamburger
     * tap.
     */
    Navigation navigation;
    /**
     * Read from preferences in onViewCreated with default 0; the fetch does not change this field,
     * so tile texts and the rewards target follow the stored value until the view is recreated.
     */
    int priority;
    private Unbinder unbinder;

    /**
     * Public no-argument constructor needed for the framework to recreate the fragment; navigation
     * then starts null and is resolved from the host.
     */
    public ExploreYourProfileFragment() {
    }

    /**
     * The Navigation reference lives only in this field, not in the arguments bundle, so a
     * recreated instance falls back to the host activity.
     */
    public ExploreYourProfileFragment(Navigation navigation) {
        this.navigation = navigation;
    }

    /**
     * Returns a fragment made with the no-argument constructor and an empty arguments bundle;
     * param1 and param2 are not put into it.
     */
    public static ExploreYourProfileFragment newInstance(String param1, String param2) {
        ExploreYourProfileFragment fragment = new ExploreYourProfileFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_explore_your_profile, container, false);
        // Binding must happen before the view is returned so the fields are ready when
        // onViewCreated runs.
        unbinder = ButterKnife.bind(this, view);
        webServiceLoading = new WebServiceLoading(requireContext());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Vertical gradient between two theme colors; the radii array holds x,y pairs for
        // top-left, top-right, bottom-right and bottom-left, so the four zeros keep the top
        // corners square and only the bottom corners are rounded by AppConfig.topLayoutRadius.
        GradientDrawable shape = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{getResources().getColor(R.color.gradient_blue_top), getResources().getColor(R.color.gradient_blue_bottom)});
        shape.setCornerRadii(new float[]{0, 0, 0, 0, AppConfig.topLayoutRadius, AppConfig.topLayoutRadius, AppConfig.topLayoutRadius, AppConfig.topLayoutRadius});
        lytTopGradient.setBackgroundDrawable(shape);

        editProfile = new Intent(requireContext(), ActivityProfileEdit.class);
        // Small icons get larger touch areas through Helper, with the amounts 50 and 80.
        new Helper().increaseClickableAreaOfControl(imgHamburger, 50);
        new Helper().increaseClickableAreaOfControl(edtWallpaper, 80);

        // If no Navigation was passed in and the host implements it, the host is cached for later
        // taps; otherwise the tap does nothing.
        imgHamburger.setOnClickListener(view12 -> {
            if (navigation == null && getActivity() instanceof Navigation) {
                navigation = (Navigation) getActivity();
            }
            if (navigation != null) {
                navigation.navigationClicked();
            }
        });

        verifyProfile = new Intent(requireContext(), ActivityVerifyProfile.class);
        icEditProfile.setOnClickListener(v -> {
            startActivity(editProfile);
        });

        imgProfilePic.setOnClickListener(v -> {
            startActivity(editProfile);
        });

        // Wallpaper editing is handled by ActivityPhotos, started with a fresh intent each tap.
        edtWallpaper.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), ActivityPhotos.class));
        });

        // Swaps the landing screen's content to GetInTouchFragment; the cast requires the host to
        // be ActivityLanding and throws ClassCastException otherwise.
        lytFriends.setOnClickListener(v -> {
            GetInTouchFragment getInTouchFragment = new GetInTouchFragment();
            ((ActivityLanding) getActivity()).loadFragment(getInTouchFragment);
        });

        // Followers and following open the same activity and differ only in the boolean "follower"
        // extra, true here and false below.
        lytFollower.setOnClickListener(v -> {
            Intent intent = new Intent(requireContext(), ActivityFollower.class);
            intent.putExtra("follower", true);
            startActivity(intent);
        });

        lytFollowing.setOnClickListener(v -> {
            Intent intent = new Intent(requireContext(), ActivityFollower.class);
            intent.putExtra("follower", false);
            startActivity(intent);
        });

        icShareProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing works from cached preference values, so it does not wait for the profile
                // fetch.
                generateContentLink();
            }
        });

        // Example: a stored priority of 2 gives "Your profile verified" and "Prime user" with the
        // verified icons, while 0 or a missing value gives the invitation texts.
        priority = new SharedPreferenceHelper().getSharedPreferenceInt(requireContext(), AppConfig.userPriority, 0);
        if (priority > 0) {
            txtSectionOne.setText("Your profile verified");
            txtCollectReward.setText("Prime user");
            imgSectionOne.setImageResource(R.drawable.ic_verified_logo);
            imgSectionTwo.setImageResource(R.drawable.ic_verify);
        } else {
            txtSectionOne.setText("Become a prime user");
            txtCollectReward.setText("Collect your rewards");
            imgSectionOne.setImageResource(R.drawable.ic_verify);
            imgSectionTwo.setImageResource(R.drawable.ic_collect_reward);
        }
    }

    /**
     * Shows the shared progress indicator, posts the stored userId (default "0") and handles the
     * answer asynchronously; Retrofit on Android delivers the callback on the main thread, so
     * views can be set directly.
     */
    private void getUserProfileInfo() {
        showDialog();

        Map<String, String> param = new HashMap<>();
        param.put("userId", new SharedPreferenceHelper().getSharedPreferenceString(requireContext(), AppConfig.userId, "0"));

        Call<JsonObject> call = ApiClient.getClient(requireContext()).create(ApiInterface.class).getUserProfileInfo(param);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The progress indicator is hidden before the visibility check so it is cleared
                // even when the fragment has since gone off screen.
                hideDialog();
                // Skips all view and context work when the fragment is not visible, which also
                // avoids requireContext throwing after detachment.
                if (isVisible()) {
                    // An HTTP 401 means the session was rejected, so the app is reset, the login
                    // screen opened and the host finished. Any other HTTP code with a body falls
                    // through to the statusCode field inside the body.
                    if (response.code() != 401) {
                        // Retrofit leaves body() null for unsuccessful HTTP codes, so for example
                        // an HTTP 500 ends here silently with the views unchanged.
                        if (response.body() == null) {
                            return;
                        }
                        try {
                            // The body is parsed again with org.json only to read statusCode and
                            // message; getString coerces a numeric 200 to "200" and throws
                            // JSONException when a key is missing, which the catch below absorbs.
                            JSONObject jsonObjectResult = new JSONObject(response.body().toString());
                            String statusCode = jsonObjectResult.getString("statusCode");
                            String message = jsonObjectResult.getString("message");

                            if (statusCode.equals("200")) {

                                Gson gson = new Gson();
                                // Gson maps the same body onto GetUserProfileInfo; the user is
                                // taken from the first element of data, so an empty list would
                                // throw IndexOutOfBoundsException.
                                GetUserProfileInfo getUserProfileInfo = (new Gson()).fromJson(response.body(), GetUserProfileInfo.class);

                                // The parsed object is turned back into a JSON string because
                                // intent extras carry strings, not this model.
                                editProfile.putExtra("obj", gson.toJson(getUserProfileInfo));

                                // Images load only while the host activity is not finishing; the
                                // cast requires the context to be an Activity.
                                if (!((Activity) requireContext()).isFinishing()) {
                                    Glide.with(requireContext()).load(getUserProfileInfo.getData().get(0).getUserImage()).error(R.drawable.sample_profile_pic).placeholder(R.drawable.sample_profile_pic).into(imgProfilePic);
                                }

                                if (!((Activity) requireContext()).isFinishing()) {
                                    Glide.with(requireContext()).load(getUserProfileInfo.getData().get(0).getWallpaper()).error(R.drawable.sample_wallpaper).placeholder(R.drawable.sample_wallpaper).into(imgWallpaper);
                                }

                                // First and last name joined by one space, e.g. "Ana" and "Ruiz"
                                // give "Ana Ruiz".
                                txtName.setText(getUserProfileInfo.getData().get(0).getFname() + " " + getUserProfileInfo.getData().get(0).getLname());
                                txtCountry.setText(new Helper().getCountryNameByLocale(requireContext(), getUserProfileInfo.getData().get(0).getUserRegion()));

                                // String.valueOf keeps numeric counts from reaching setText(int),
                                // which would read them as resource ids.
                                txtLikesCount.setText(String.valueOf(getUserProfileInfo.getData().get(0).getUserLikesCount()));

                                txtFollowersCount.setText(String.valueOf(getUserProfileInfo.getData().get(0).getUserFollowersCount()));
                                txtFollowingCount.setText(String.valueOf(getUserProfileInfo.getData().get(0).getUserFollowingCount()));
                                txtFriendsCount.setText(String.valueOf(getUserProfileInfo.getData().get(0).getUserFriendsCount()));
                                verifyProfile.putExtra("obj", gson.toJson(getUserProfileInfo));

                                // Only an emailVerified value of "1" caches the email as verified;
                                // any other value leaves the stored verified email as it was.
                                if (getUserProfileInfo.getData().get(0).getEmailVerified().equals("1")) {
                                    new SharedPreferenceHelper().setSharedPreferenceString(requireContext(), AppConfig.userVerifiedEmail, getUserProfileInfo.getData().get(0).getUserEmail());
                                }

                                // A null or "0" priority hides both prime badges; e.g. "3" shows
                                // them with the label "3". A non-numeric value makes parseInt
                                // throw NumberFormatException, which the JSONException catch does
                                // not handle.
                                if (getUserProfileInfo.getData().get(0).getPriority() != null) {
                                    if (Integer.parseInt(getUserProfileInfo.getData().get(0).getPriority()) == 0) {
                                        lytPrimeUser.setVisibility(View.GONE);
                                        lytPrimeUserLevel.setVisibility(View.GONE);
                                    } else {
                                        lytPrimeUser.setVisibility(View.VISIBLE);
                                        lytPrimeUserLevel.setVisibility(View.VISIBLE);
                                        txtUserLevel.setText(getUserProfileInfo.getData().get(0).getPriority());
                                    }
                                } else {
                                    lytPrimeUser.setVisibility(View.GONE);
                                    lytPrimeUserLevel.setVisibility(View.GONE);
                                }

                                // These cached fields are what generateContentLink reads for the
                                // share title and image, so sharing reflects the last successful
                                // fetch.
                                new SharedPreferenceHelper().setSharedPreferenceString(requireContext(), AppConfig.userFirstName, getUserProfileInfo.getData().get(0).getFname());
                                new SharedPreferenceHelper().setSharedPreferenceString(requireContext(), AppConfig.userLastName, getUserProfileInfo.getData().get(0).getLname());
                                new SharedPreferenceHelper().setSharedPreferenceString(requireContext(), AppConfig.userImage, getUserProfileInfo.getData().get(0).getUserImage());
                                new SharedPreferenceHelper().setSharedPreferenceString(requireContext(), AppConfig.userEmail, getUserProfileInfo.getData().get(0).getUserEmail());
                                new SharedPreferenceHelper().setSharedPreferenceString(requireContext(), AppConfig.userMobile, getUserProfileInfo.getData().get(0).getUserMobile());
                                new SharedPreferenceHelper().setSharedPreferenceString(requireContext(), AppConfig.userGender, getUserProfileInfo.getData().get(0).getUserGender());
                                new SharedPreferenceHelper().setSharedPreferenceString(requireContext(), AppConfig.userLocale, getUserProfileInfo.getData().get(0).getUserRegion());
                                new SharedPreferenceHelper().setSharedPreferenceString(requireContext(), AppConfig.userWallpaper, getUserProfileInfo.getData().get(0).getWallpaper());

                            } else if (statusCode.equals("400")) {
                                // Server-reported 400, 401 and 500 each show the message in an
                                // alert; any other statusCode is ignored.
                                new DialogManager().showAlertDialog(requireContext(), getString(R.string.app_name), message);
                            } else if (statusCode.equals("401")) {
                                new DialogManager().showAlertDialog(requireContext(), getString(R.string.app_name), message);
                            } else if (statusCode.equals("500")) {
                                new DialogManager().showAlertDialog(requireContext(), getString(R.string.app_name), message);
                            }
                        } catch (JSONException e) {
                            // Malformed JSON or missing keys are only logged, leaving the views as
                            // they were.
                            e.printStackTrace();
                        }
                    } else {
                        new Helper().resetApp(requireContext());
                        Intent intent = new Intent(requireContext(), ActivityLogin.class);
                        startActivity(intent);
                        requireActivity().finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network or conversion failures are only logged; no dialog is shown to the user.
                hideDialog();
                new Helper().printLogError(TAG, t.toString());
            }
        });
    }

    /**
     * Progress is a static toggle on ActivityLanding, so this fragment shares one indicator with
     * its host.
     */
    private void showDialog() {
        ActivityLanding.showProgress(true);
    }

    private void hideDialog() {
        ActivityLanding.showProgress(false);
    }

    /**
     * ButterKnife routes taps on these three layouts here; the id decides which screen opens.
     */
    @OnClick({R.id.lyt_rewards, R.id.lyt_verify, R.id.lyt_wallet})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lyt_rewards:
                Intent intent = new Intent(requireContext(), ActivityReward.class);
                // Example: priority 0 opens ActivityReward, priority 1 or more opens
                // ActivityGrowYourUserLevel instead.
                if (priority > 0) {
                    intent = new Intent(requireContext(), ActivityGrowYourUserLevel.class);
                }
                startActivity(intent);
                break;

            case R.id.lyt_verify:
                // Before the first successful fetch this intent has no "obj" extra.
                startActivity(verifyProfile);
                break;

            case R.id.lyt_wallet:
                startActivity(new Intent(requireContext(), ActivityWallet.class));
                break;
        }
    }

    /**
     * Refetches on every resume, so returning from the edit or photos screen redraws the profile
     * with server data.
     */
    @Override
    public void onResume() {
        super.onResume();

        // The online icon comes from the cached isUserLive flag, defaulting to offline when it was
        // never stored.
        imgOnlineStatus.setImageResource(new SharedPreferenceHelper().getSharedPreferenceBoolean(requireContext(), AppConfig.isUserLive, false) ? R.drawable.ic_online_new : R.drawable.ic_offline_new);

        getUserProfileInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding releases the view references; the null check and reset make a repeated call
        // harmless.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Builds a short dynamic link to this user's profile, using cached id, name and image, and
     * opens a share chooser with it once the link is ready.
     */
    public void generateContentLink() {

        // The profile id comes from preferences; with none stored the link ends in profileId=0.
        Uri link = Uri.parse("http://profiles.talk-app.example?profileId=" + new SharedPreferenceHelper().getSharedPreferenceString(requireContext(), AppConfig.userId, "0"));

        // Each part defaults to "0", so before any successful fetch the name reads "0 0".
        String userName = new SharedPreferenceHelper().getSharedPreferenceString(requireContext(), AppConfig.userFirstName, "0") + " " + new SharedPreferenceHelper().getSharedPreferenceString(requireContext(), AppConfig.userLastName, "0");
        // The cached image URL becomes the social preview image; with nothing cached the string
        // "0" is parsed as the Uri.
        String imgLink = new SharedPreferenceHelper().getSharedPreferenceString(requireContext(), AppConfig.userImage, "0");

        // The builder sets the deep link, the domain prefix, iOS and Android package identifiers
        // and preview tags, then shortens the link asynchronously.
        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(link)
                .setDomainUriPrefix("https://links.talk-app.example")
                .setIosParameters(new DynamicLink.IosParameters.Builder("com.milafen.sns.ios.talk").build())
                .setAndroidParameters(new DynamicLink.AndroidParameters.Builder("com.milafen.sns.Talk").build())
                .setSocialMetaTagParameters(new DynamicLink.SocialMetaTagParameters.Builder()
                        .setTitle(userName)
                        .setDescription("Has invited to view profile in " + getString(R.string.app_name))
                        .setImageUrl(Uri.parse(imgLink))
                        .build())
                .buildShortDynamicLink()
                .addOnCompleteListener(new OnCompleteListener<ShortDynamicLink>() {
                    @Override
                    public void onComplete(Task<ShortDynamicLink> task) {
                        // Only a successful task leads to sharing; a failed one ends without any
                        // message.
                        if (task.isSuccessful()) {
                            Uri shortLink = task.getResult().getShortLink();
                            task.getResult().getPreviewLink();

                            // Message is the user name, a fixed phrase and a newline, followed by
                            // the short link.
                            String shareMessage = userName + " - view my profile in \"talk\" \n";
                            shareMessage += shortLink.toString();

                            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                            sharingIntent.setType("text/plain");
                            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                            // createChooser lets the user pick any app that accepts plain text.
                            startActivity(Intent.createChooser(sharingIntent, "Share Link"));
                        }
                    }
                });
    }
}
