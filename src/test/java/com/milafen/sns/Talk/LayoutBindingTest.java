/*
 * Inflates every layout file of the app and then runs each listed ButterKnife binding class
 * against the layout its target inflates, collecting every failure before one final assertion. The
 * layout pass finds each resource id by reflection on R.layout from the XML file names. The
 * binding pass creates a target instance without running its constructor and passes it to the
 * generated _ViewBinding constructor, which looks up and casts each bound view.
 */
package com.milafen.sns.Talk;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Every layout of the app inflates, and every hand-written ButterKnife binding finds each id it binds,
 * with the type it casts to, in the layout its class inflates (a binding throws otherwise).
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutBindingTest {

    /** Binding target (class under com.milafen.sns.Talk) and the layout that class inflates. */
    private static final String[] BINDINGS = {
            "ActivityAddPayment:activity_add_payment", "ActivityBlockList:activity_block_list",
            "ActivityCallIncoming:activity_call_incoming", "ActivityChat:activity_chat",
            "ActivityExploreWorldUsers:activity_explore_world_users", "ActivityFollowerProfile:activity_follower_profile",
            "ActivityFollower:activity_follower", "ActivityFreeCoins:activity_free_coins_new",
            "ActivityGrowYourUserLevel:activity_grow_your_user_level", "ActivityIntro:activity_intro",
            "ActivityLanding:activity_landing", "ActivityLogin:activity_login", "ActivityPayment:activity_payments",
            "ActivityPhotos:activity_photos", "ActivityPremiumUsers:activity_premium_users",
            "ActivityProfileEdit:activity_edit_profile", "ActivityRedeem:activity_redeem", "ActivityReward:activity_reward",
            "ActivitySearchForDesire:activity_search_for_desire", "ActivitySettings:activity_settings",
            "ActivitySplashScreen:activity_splash", "ActivitySupport:activity_support",
            "ActivityTransaction:activity_transactions", "ActivityUpdateCountry:activity_update_country",
            "ActivityUpdateEmail:activity_update_email", "ActivityVerifyProfile:activity_verify_profile",
            "ActivityWallet:activity_wallet", "ActivityWebView:activity_webview", "appRtc.call.CallActivityNew:activity_call",
            "adapter.AchivementAdapter$ViewHolder:list_item_achivement", "adapter.BenifitsAdapter$ViewHolder:list_item_reward_benefit",
            "adapter.BlockAdapter$ViewHolder:list_item_follwer", "adapter.ChatAdapter$AdViewHolder:list_item_native_ad_chat",
            "adapter.ChatAdapter$ViewHolder:list_item_chat", "adapter.CountriesAdapter$ViewHolder:list_item_country",
            "adapter.CountryPickerAdapter$ViewHolder:list_item_country_picker",
            "adapter.ExploreWorldUsersAdapter$AdViewHolder:list_item_native_ad_premium",
            "adapter.ExploreWorldUsersAdapter$ViewHolder:list_item_explore_world_user",
            "adapter.FollowersAdapter$ViewHolder:list_item_follwer", "adapter.FollowersImageAdapter$ViewHolder:list_item_gallery_follower",
            "adapter.FriendRequestAdapter$AdViewHolder:list_item_advertistment",
            "adapter.FriendRequestAdapter$ViewHolder:list_item_pending_friends",
            "adapter.GetMessageAdapter$DateViewHolder:list_item_message_date_section",
            "adapter.GetMessageAdapter$MessageViewHolder:list_item_message", "adapter.GetRewardAdapter$ViewHolder:list_item_reward",
            "adapter.GetRewardSummaryAdapter$ViewHolder:list_item_summary_reward", "adapter.GiftsAdapter$ViewHolder:list_sticker",
            "adapter.NotificationsAdapter$ViewHolder:list_item_notification", "adapter.PackagesAdapter$ViewHolder:list_item_package",
            "adapter.PaymentsAdapter$ViewHolder:list_item_payment", "adapter.PhotosAdapter$ViewHolder:list_item_gallery_photos",
            "adapter.PremiumUsersAdapter$AdViewHolder:list_item_native_ad_premium",
            "adapter.PremiumUsersAdapter$ViewHolder:list_item_premium_user",
            "adapter.PrimeUserRewardHistoryAdapter$ViewHolder:list_item_reward_history",
            "adapter.ProfilePhotoAdapter$ViewHolder:list_item_profile_photo",
            "adapter.ReportReasonsAdapter$ViewHolder:list_item_report_reason",
            "adapter.RewardHistoryAdapter$ViewHolder:list_item_rewards_history",
            "adapter.SearchDesireImageAdapter$ViewHolder:list_item_search_desire", "adapter.StickersAdapter$ViewHolder:list_item_sticker",
            "adapter.TransactionAdapter$ViewHolder:list_item_trasactions", "adapter.WalletAdapter$ViewHolder:list_item_wallet",
            "dialogs.DialogChargeForCall:dialog_charge_for_call", "dialogs.DialogChatMore:dialog_chat_more",
            "dialogs.DialogConfirmGenderCountry:dialog_confirm_gender_country", "dialogs.DialogCountryPicker:dialog_country_picker",
            "dialogs.DialogDeleteUser:dialog_delete_user", "dialogs.DialogEmailVerify:dialog_verify_email",
            "dialogs.DialogExitCallView:dialog_exit_call", "dialogs.DialogFilter:dialog_filter",
            "dialogs.DialogFriendRequest:dialog_friend_request", "dialogs.DialogGiftRecived:dialog_gift_recived",
            "dialogs.DialogGoOnline:dialog_go_online", "dialogs.DialogLastNotification:dialog_last_notification",
            "dialogs.DialogLowCoins:dialog_low_coins", "dialogs.DialogNotification:dialog_notification",
            "dialogs.DialogPermissionRequired:dialog_permission_required", "dialogs.DialogReport:dialog_report",
            "dialogs.DialogSelectGender:dialog_select_gender", "dialogs.DialogSetProfilePhoto:dialog_set_profile_photo",
            "dialogs.DialogStickers:dialog_sticker", "dialogs.DialogTerms:dialog_terms", "dialogs.DialogTwoButton:dialog_two_button",
            "dialogs.DialogUpdateApp:dialog_update_app", "dialogs.DialogUserPhotoView:dialog_user_photo_view",
            "fragments.ExploreYourProfileFragment:fragment_explore_your_profile",
            "fragments.FindRelationshipFragment:fragment_find_relationship",
            "fragments.GetInTouchFragment:fragment_get_in_touch", "fragments.NotificationFragment:fragment_notification",
    };

    /**
     * Both passes record failures instead of stopping, so one run reports every broken layout and
     * binding.
     */
    @Test
    public void everyLayoutInflatesAndEveryBindingFindsItsViews() throws Exception {
        // The AppTheme wrapper lets theme attributes in the layouts resolve as they would in the
        // app.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The parent gives the root layout parameters while attachToRoot is false, so nothing is
        // added to it.
        FrameLayout parent = new FrameLayout(context);
        List<String> failures = new ArrayList<>();
        // The path is resolved against the working directory, so the test expects to run from the
        // module's directory.
        for (File file : new File("src/main/res/layout").listFiles()) {
            // A layout's file name without .xml is the name of its field in R.layout.
            String name = file.getName().replace(".xml", "");
            try {
                // A file with no matching R.layout field throws NoSuchFieldException, which is
                // recorded like a failed inflation.
                inflater.inflate(R.layout.class.getField(name).getInt(null), parent, false);
            } catch (Throwable e) {
                failures.add(name + ": " + e);
            }
        }
        // sun.misc.Unsafe is reached through its private theUnsafe field, since it has no public
        // accessor.
        Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        sun.misc.Unsafe unsafe = (sun.misc.Unsafe) unsafeField.get(null);
        for (String binding : BINDINGS) {
            // Each entry is "class:layout", where the class name is relative to
            // com.milafen.sns.Talk and uses $ for a nested class.
            String[] parts = binding.split(":");
            try {
                Class<?> target = Class.forName("com.milafen.sns.Talk." + parts[0]);
                View view = inflater.inflate(R.layout.class.getField(parts[1]).getInt(null), parent, false);
                // ButterKnife names the generated class after its target with a _ViewBinding
                // suffix and gives it a constructor taking the target and its root view.
                Constructor<?> constructor = Class.forName(target.getName() + "_ViewBinding").getConstructor(target, View.class);
                // The binding only assigns fields and listeners: a bare instance of its target serves.
                constructor.newInstance(unsafe.allocateInstance(target), view);
            } catch (Throwable e) {
                // newInstance wraps a constructor's exception in InvocationTargetException, so its
                // cause is recorded, such as a missing view or a wrong cast.
                failures.add(binding + ": " + (e.getCause() != null ? e.getCause() : e));
            }
        }
        // The message lists every failure, one per line.
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }
}
