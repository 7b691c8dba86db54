/*
 * Drives the wallet, rewards, user-level, redeem, bank-account and watch-video screens under
 * Robolectric, and checks both what each screen shows and what the backend's in-memory Store
 * records. Each test edits Store users by id, logs in with a seed sign-in id, and reaches its
 * screen either through a profile-tab tile or through an explicit intent. The tests pair
 * "seed-user-ben" with user "1002" and "seed-user-ana" with user "1001". The private helpers share
 * one pattern: act on a view, run the main looper, then poll until the expected adapter, dialog or
 * value appears. Each alert is dismissed as soon as it is read, so the next wait needs a newly
 * shown one.
 */
package com.milafen.sns.Talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.android.billingclient.api.BillingClient;
import com.google.gson.JsonObject;
import com.milafen.sns.Talk.adapter.PrimeUserRewardHistoryAdapter;
import com.milafen.sns.Talk.adapter.RewardHistoryAdapter;
import com.milafen.sns.Talk.app.AppConfig;
import com.milafen.sns.Talk.dialogs.DialogEmailVerify;
import com.milafen.sns.Talk.dialogs.DialogLowCoins;
import com.milafen.sns.Talk.dialogs.DialogTerms;
import com.milafen.sns.Talk.dialogs.DialogTwoButton;
import com.milafen.sns.Talk.helper.SharedPreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.Store;

/** Wallet, rewards, user level, low coins, transactions and bank redeem, watch video. */
public class WalletTest extends AppTestSupport {

    /** Logged in, from the launcher to the landing screen. */
    private ActivityLanding landing(String signInId) throws Exception {
        // The login is stored before launch() so the launcher starts in a logged-in state.
        loggedInAs(signInId);
        launch();
        return landed();
    }

    /** The profile tab, once its profile has loaded, and a tap on one of its tiles. */
    private static void tile(ActivityLanding landing, int tile) {
        // Tile views are looked up only after the profile name is non-empty, so the tap lands on a
        // profile screen that has already been filled in.
        landing.findViewById(R.id.btn_profile).performClick();
        waitUntil("the profile", () -> landing.findViewById(R.id.txt_name) != null && text(landing.findViewById(R.id.txt_name)).length() > 0);
        // Going through tap() runs what the click posted, such as starting the next activity,
        // before the caller looks for it.
        tap(landing.findViewById(tile));
    }

    /** An exported activity, opened by an intent naming it, as another app or the launcher would send it. */
    private <T extends Activity> T fromOutside(Class<T> type) {
        // setClassName with the app's own package makes an explicit intent, the form that another
        // app or the launcher would send.
        Intent intent = new Intent().setClassName(app.getPackageName(), type.getName());
        // resolveActivity reads the manifest entry, so the exported check tests the manifest
        // itself and not the activity class.
        ActivityInfo info = app.getPackageManager().resolveActivity(intent, 0).activityInfo;
        assertTrue(type.getSimpleName() + " exported", info.exported);
        // setup() drives the activity through create, start and resume, so its first loads are
        // already under way on return.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the next alert and closes it, returning its message. */
    private static String alert(String what) {
        // Only a dialog that is still showing counts, so after an earlier alert() dismissed one,
        // this waits for a new alert.
        waitUntil("alert " + what, () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.dismiss();
        // String.valueOf turns a null message into the text "null", so a failing assertEquals
        // reports a mismatch instead of throwing.
        return String.valueOf(shadowOf(dialog).getMessage());
    }

    private static View row(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition stays null until the row is bound and laid out, so a
        // position beyond the list keeps this waiting.
        waitUntil("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // An id of 0 returns the whole row, which callers tap or swipe; any other id returns that
        // child view.
        return id == 0 ? row : row.findViewById(id);
    }

    private static String text(View view) {
        // Throws ClassCastException for any view that is not a TextView.
        return ((TextView) view).getText().toString();
    }

    /** A tap, then the main looper runs what it posted. */
    private static void tap(View view) {
        // performClick runs the click listener at once; dialogs or activities that it posts only
        // appear after idle().
        view.performClick();
        idle();
    }

    /** A record of the backend stand-in's state, from name/value pairs. */
    private static JsonObject entry(String... pairs) {
        JsonObject entry = new JsonObject();
        // Reads pairs two at a time, so entry("name", "Get followers", "reward", "10") gives
        // {"name":"Get followers","reward":"10"}; an odd count throws on pairs[i + 1].
        for (int i = 0; i < pairs.length; i += 2) entry.addProperty(pairs[i], pairs[i + 1]);
        return entry;
    }

    private static void idle() {
        // Runs the tasks on the main looper that are due now; delayed tasks stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Packages in their three lists; a tap answered unpaid leaves the coins; a purchase set by the test is consumed, paid and shown. */
    @Test
    public void walletBuysCoinsOnlyWhenPaid() throws Exception {
        // Gives 1002 one reward-history entry, which is the row checked on the reward tab at the
        // end.
        Store.user("1002").rewardsHistory.add(entry("name", "Get followers", "reward", "10", "createdAt", Store.now()));
        tile(landing("seed-user-ben"), R.id.lyt_wallet);
        ActivityWallet wallet = started(ActivityWallet.class);
        RecyclerView popular = wallet.findViewById(R.id.ry_most_popular);
        // Both the adapter and mSkuDetailsList are awaited, because the first tap below needs the
        // package details to be present.
        waitUntil("packages", () -> popular.getAdapter() != null && wallet.mSkuDetailsList != null);
        assertEquals(2, popular.getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) wallet.findViewById(R.id.ry_prime)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) wallet.findViewById(R.id.ry_vip)).getAdapter().getItemCount());
        // For this user the redeem tab is hidden, unlike user 1001 in primeUserRedeemsToPayPal.
        assertEquals(View.GONE, wallet.findViewById(R.id.lyt_redeem_tab).getVisibility());

        // No purchase has been set yet, so this tap completes unpaid and both the Store and the
        // shown balance stay at 120.
        tap(row(popular, 1, 0));
        assertEquals(120, Store.user("1002").coins, 0);
        assertEquals("120", text(wallet.findViewById(R.id.txt_coin_balance)));

        settled(); // the wallet's own loads answer before the purchase, as they would before a user's tap
        // Makes the next purchase come back with this order id and token, so the second tap on the
        // same package completes as paid.
        BillingClient.setNextPurchaseForTest("GPA.0001", "token-0001");
        tap(row(popular, 1, 0));
        assertEquals("Coins added", alert("endUserPayment"));
        // 120 + 550 = 670: the package in row 1 adds 550 coins once it is paid.
        assertEquals("670", text(wallet.findViewById(R.id.txt_coin_balance)));
        assertEquals(670, Store.user("1002").coins, 0);

        tap(wallet.findViewById(R.id.lyt_history_tab));
        // The history tab's first row shows the paid amount as "$ " followed by the price.
        assertEquals("$ 4.99", text(row(wallet.findViewById(R.id.ry_transactions_list), 0, R.id.txt_amount)));
        tap(wallet.findViewById(R.id.lyt_reward_tab));
        RecyclerView rewards = wallet.findViewById(R.id.ry_reward_history);
        // The adapter type tells the plain reward history apart from the prime redeem history
        // awaited in primeUserRedeemsToPayPal.
        waitUntil("reward history", () -> rewards.getAdapter() instanceof RewardHistoryAdapter);
        assertEquals("Get followers", text(row(rewards, 0, R.id.txt_category)));
    }

    /** Prime user: redeem tab checks, terms, PayPal redeem; the reopened wallet lists the redeem. */
    @Test
    public void primeUserRedeemsToPayPal() throws Exception {
        ActivityLanding landing = landing("seed-user-ana");
        tile(landing, R.id.lyt_wallet);
        ActivityWallet wallet = started(ActivityWallet.class);
        tap(wallet.findViewById(R.id.lyt_redeem_tab));
        SeekBar coins = wallet.findViewById(R.id.seekBarCoins);
        // The seek bar reaches 450 only after the redeem data has arrived, so the wait is on its
        // maximum.
        waitUntil("redeem data", () -> coins.getMax() == 450);
        assertEquals("ana@example.com", text(wallet.findViewById(R.id.edt_paypal_email)));

        settled(); // the packages and the redeem data (asked for twice) answer first: their dialog, the slider set again
        tap(wallet.findViewById(R.id.txt_terms));
        Dialog terms = ShadowDialog.getLatestDialog();
        assertTrue(terms instanceof DialogTerms);
        assertEquals(Store.config("redeem_terms", null), text(terms.findViewById(R.id.txt_terms)));
        tap(terms.findViewById(R.id.btn_ok));
        assertFalse(terms.isShowing());

        // maxCoinAmountRedeem is read from shared preferences, so lowering it to 200 makes the
        // third check fail on the cap.
        new SharedPreferenceHelper().setSharedPreferenceString(app, AppConfig.maxCoinAmountRedeem, "200");
        // 0 fails the zero check, 50 fails the minimum of 100, and 300 passes the minimum but
        // exceeds the cap of 200.
        Object[][] checks = {{0, "Redeem amount cannot be zero"}, {50, "Minimum coin amount must be 100"}, {300, "Redeem amount cannot be more than 200"}};
        for (Object[] check : checks) {
            coins.setProgress((Integer) check[0]);
            tap(wallet.findViewById(R.id.btn_agree));
            assertEquals(check[1], alert("check"));
        }
        // With the cap raised to 5000, the same 300 coins pass every check.
        new SharedPreferenceHelper().setSharedPreferenceString(app, AppConfig.maxCoinAmountRedeem, "5000");
        coins.setProgress(300);
        // 300 coins are shown as $ 3.00, one cent per coin.
        assertEquals("$ 3.00", text(wallet.findViewById(R.id.txt_cash_amount)));
        tap(wallet.findViewById(R.id.btn_agree));
        waitUntil("the redeem sent", () -> "Your redeem request has been sent".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(wallet.isFinishing());
        // The Store balance and its first redeem record show that the request reached the backend
        // with the prefilled PayPal email.
        assertEquals(200, Store.user("1001").coins, 0);
        assertEquals("ana@example.com", Store.user("1001").redeems.get(0).get("payPalEmail").getAsString());

        // The landing activity from the start of the test is reused, so the wallet is opened again
        // from the same profile tab.
        tile(landing, R.id.lyt_wallet);
        ActivityWallet again = started(ActivityWallet.class);
        tap(again.findViewById(R.id.lyt_reward_tab));
        RecyclerView rewards = again.findViewById(R.id.ry_reward_history);
        waitUntil("redeem history", () -> rewards.getAdapter() instanceof PrimeUserRewardHistoryAdapter);
        assertEquals("$ 3.00", text(row(rewards, 0, R.id.txt_rewatd)));
    }

    /** Claims steps one to three of a reward behind the verified-email prompt, then the final reward of step one. */
    @Test
    public void rewardsClaimStepsAndFinal() throws Exception {
        // Ten new users, each following 1002, are created before the reward list loads.
        for (int i = 0; i < 10; i++) Store.createUser("fan-" + i).following.add("1002");
        // claimedSteps maps a reward id to the number of its steps already claimed; ids 2 and 3
        // are set to 1, while id 1 climbs to 1, 2 and 3 in the loop.
        Store.user("1002").claimedSteps.put("2", 1);
        Store.user("1002").claimedSteps.put("3", 1);
        tile(landing("seed-user-ben"), R.id.lyt_rewards);
        ActivityReward reward = started(ActivityReward.class);
        RecyclerView list = reward.findViewById(R.id.ry_rewards);
        // The coins paid for steps one, two and three, matched against each alert's text.
        String[] paid = {"10", "25", "50"};
        for (int step = 1; step <= 3; step++) {
            waitUntil("the rewards", () -> list.getAdapter() != null);
            // The adapter is kept so that its replacement can show that the list reloaded after
            // the claim.
            RecyclerView.Adapter<?> shown = list.getAdapter();
            tap(row(list, 0, R.id.btn_request_reward));
            Dialog prompt = ShadowDialog.getLatestDialog();
            assertTrue(prompt instanceof DialogTwoButton);
            assertEquals("Claim Your Gift", text(prompt.findViewById(R.id.txt_title)));
            // On the first pass "No" leads to the email-verify dialog instead of a claim, and the
            // row is then tapped again to bring the prompt back.
            if (step == 1) {
                tap(prompt.findViewById(R.id.btn_no));
                assertTrue(ShadowDialog.getLatestDialog() instanceof DialogEmailVerify);
                ShadowDialog.getLatestDialog().dismiss();
                tap(row(list, 0, R.id.btn_request_reward));
                prompt = ShadowDialog.getLatestDialog();
            }
            tap(prompt.findViewById(R.id.btn_yes));
            assertEquals("You received " + paid[step - 1] + " coins", alert("step " + step));
            assertEquals(step, (int) Store.user("1002").claimedSteps.get("1"));
            // Waiting for a new adapter means the next pass taps a freshly bound row, not the one
            // just claimed.
            waitUntil("the rewards reloaded", () -> list.getAdapter() != shown);
        }
        waitUntil("the final request", () -> reward.findViewById(R.id.btn_request_step_one).isShown());
        // "3/3" shows that all three steps of reward 1 are claimed, which makes the final-request
        // button visible.
        assertEquals("3/3", text(reward.findViewById(R.id.txt_step_one_count)));
        tap(reward.findViewById(R.id.btn_request_step_one));
        assertEquals("Reward claimed", alert("final"));
        assertTrue(Store.user("1002").finalClaimed.contains(1));
        // 120 is 1002's balance when nothing is credited, as the other tests check; 85 is 10 + 25
        // + 50 from the three steps.
        assertEquals(120 + 85, Store.user("1002").coins, 0);
    }

    /** A prime user's progress is shown, and the reached level's benefit is requested. */
    @Test
    public void primeUserRequestsLevelUpgrade() throws Exception {
        // 60 call minutes give user 1001 the progress shown as "5%" below.
        Store.user("1001").callMinutes = 60;
        tile(landing("seed-user-ana"), R.id.lyt_rewards);
        ActivityGrowYourUserLevel level = started(ActivityGrowYourUserLevel.class);
        RecyclerView benefits = level.findViewById(R.id.ry_benefits);
        waitUntil("the benefits", () -> benefits.getAdapter() != null);
        RecyclerView.Adapter<?> shown = benefits.getAdapter();
        assertEquals("5%", text(level.findViewById(R.id.txt_percentage)));
        // The fill is set through its layout-params width and measured against the laid-out width
        // of the track; it must lie strictly between empty and full.
        int fill = level.viewReward.getLayoutParams().width, track = level.viewBackground.getWidth();
        assertTrue("level 2 fills part of the track: " + fill + " of " + track, fill > 0 && fill < track);
        assertEquals("REQUEST", text(row(benefits, 1, R.id.btn_request_reward)));
        // Row 1 is level 2, as levelRequests containing 2 afterwards confirms.
        tap(row(benefits, 1, R.id.btn_request_reward));
        assertEquals("Your upgrade request has been sent", alert("requestPrimeUserUpgrade"));
        assertTrue(Store.user("1001").levelRequests.contains(2));
        // The button reads REQUESTED only once the benefits list has been reloaded with a new
        // adapter.
        waitUntil("the benefits again", () -> benefits.getAdapter() != shown);
        assertEquals("REQUESTED", text(row(benefits, 1, R.id.btn_request_reward)));
    }

    /** Short of coins for a random call, the prompt leads to the wallet or to free coins. */
    @Test
    public void lowCoinsLeadToWalletOrFreeCoins() throws Exception {
        // With only 5 coins, each search below opens DialogLowCoins.
        Store.user("1002").coins = 5;
        ActivityLanding landing = landing("seed-user-ben");
        waitUntil("the home tab", () -> landing.findViewById(R.id.img_random_video) != null);
        tap(landing.findViewById(R.id.img_random_video));
        ActivitySearchForDesire search = started(ActivitySearchForDesire.class);
        // Parallel arrays: pressing buttons[i] must start next[i].
        int[] buttons = {R.id.btn_buy_coins, R.id.btn_free_coin};
        Class<?>[] next = {ActivityWallet.class, ActivityFreeCoins.class};
        for (int i = 0; i < 2; i++) {
            tap(search.findViewById(R.id.btn_search));
            Dialog low = ShadowDialog.getLatestDialog();
            assertTrue(low instanceof DialogLowCoins && low.isShowing());
            tap(low.findViewById(buttons[i]));
            assertFalse(low.isShowing());
            // started() consumes the started activity, so the next pass begins from the search
            // screen again.
            started(next[i].asSubclass(Activity.class));
            settled(); // the wallet's own loads would show their loading dialog over the next prompt
        }
    }

    /** Transactions screen from its manifest entry; redeem checks; add, choose and swipe-delete a bank account. */
    @Test
    public void transactionsRedeemAndBankAccounts() throws Exception {
        Store.user("1002").coins = 1000;
        // The transaction is stored with amount "9.99" and is expected back as "$ 9.99".
        Store.user("1002").transactions.add(entry("transactionDate", Store.now(), "transactionAmount", "9.99", "orderId", "GPA.0002"));
        loggedInAs("seed-user-ben");
        ActivityTransaction transaction = fromOutside(ActivityTransaction.class);
        waitUntil("the balance", () -> text(transaction.findViewById(R.id.txt_total_coins)).equals("1000"));
        assertEquals("$ 9.99", text(row(transaction.findViewById(R.id.ry_transactions_list), 0, R.id.txt_amount)));
        // The purchase button only has to start the wallet; the test then goes back to the
        // transaction screen.
        tap(transaction.findViewById(R.id.btn_purchase));
        started(ActivityWallet.class);
        tap(transaction.findViewById(R.id.btn_redeem));
        ActivityRedeem redeem = started(ActivityRedeem.class);
        SeekBar coins = redeem.findViewById(R.id.seekBarCoins);
        // 950 is the redeem maximum that 1002's data gives with 1000 coins.
        waitUntil("redeem data", () -> coins.getMax() == 950);
        // Unlike the wallet's redeem tab, this screen also checks the email: empty, then "ben@"
        // without a domain.
        Object[][] checks = {{0, "", "Redeem amount cannot be zero"}, {50, "", "Minimum coin amount must be 100"},
                {200, "", "Enter your email"}, {200, "ben@", "Enter valid email"}};
        for (Object[] check : checks) {
            coins.setProgress((Integer) check[0]);
            ((TextView) redeem.findViewById(R.id.edt_paypal_email)).setText((String) check[1]);
            tap(redeem.findViewById(R.id.btn_agree));
            assertEquals(check[2], alert("check"));
        }

        tap(redeem.findViewById(R.id.txt_select_bank_account));
        ActivityPayment payment = started(ActivityPayment.class);
        waitUntil("no accounts", () -> payment.findViewById(R.id.txt_no_accounts).isShown());
        tap(payment.findViewById(R.id.btn_add_account));
        ActivityAddPayment add = started(ActivityAddPayment.class);
        Spinner bank = add.findViewById(R.id.spinner_bank), branch = add.findViewById(R.id.spinner_branch);
        // Both banks and a branch adapter must be present before a bank can be picked.
        waitUntil("banks", () -> bank.getAdapter() != null && bank.getAdapter().getCount() == 2 && branch.getAdapter() != null);
        answered("bankBranchByBankId", 2); // the first bank's branches are asked for twice at start: no late answer may replace the second bank's
        // Picking the second bank loads its branches, and "Central (101)" shows as the first of
        // them.
        bank.setSelection(1);
        waitUntil("branches of the second bank", () -> branch.getSelectedView() != null
                && text(branch.getSelectedView().findViewById(R.id.txt_item_name)).equals("Central (101)"));
        // No answer is left pending when the branch is chosen.
        settled();
        // Branch index 1 is the one with code 102 and name "Hill Side", as the checks below
        // expect.
        branch.setSelection(1);
        // Each row holds the account number, the holder name and the alert expected when the
        // holder name is empty.
        String[][] form = {{"", "", "Enter account number"}, {"12345678", "", "Enter account holder name"}};
        for (String[] input : form) {
            ((TextView) add.findViewById(R.id.edt_account_number)).setText(input[0]);
            ((TextView) add.findViewById(R.id.edt_account_holder_name)).setText(input[1]);
            tap(add.findViewById(R.id.btn_proceed));
            assertEquals(input[2], alert("form"));
        }
        ((TextView) add.findViewById(R.id.edt_account_holder_name)).setText("Ben Okafor");
        tap(add.findViewById(R.id.btn_proceed));
        // The wait ends on either the activity finishing or an alert, and an alert's message
        // becomes the failure text.
        waitUntil("the account saved", () -> add.isFinishing() || ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(String.valueOf(ShadowAlertDialog.getLatestAlertDialog() == null ? "" : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()), add.isFinishing());
        JsonObject account = Store.user("1002").bankAccounts.get(0);
        // The fields are joined so that one comparison checks the bank code, branch code, number
        // and holder together.
        assertEquals("7056/102/12345678/Ben Okafor", account.get("bankCode").getAsString() + "/" + account.get("branchCode").getAsString()
                + "/" + account.get("accountNumber").getAsString() + "/" + account.get("accountHolder").getAsString());

        // The payment screen is not resumed when the add screen finishes, so onResume is called
        // directly so that it lists the new account.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(payment);
        RecyclerView accounts = payment.findViewById(R.id.ry_payments_list);
        waitUntil("the account listed", () -> accounts.getAdapter() != null && accounts.getAdapter().getItemCount() == 1);
        assertEquals("Hill Side", text(row(accounts, 0, R.id.txt_branch)));
        tap(row(accounts, 0, 0));
        // Tapping a row stores that account as the default in shared preferences under its
        // userAccountId.
        assertTrue(new SharedPreferenceHelper().getSharedPreferenceString(app, AppConfig.defaultPaymentData, "").contains(account.get("userAccountId").getAsString()));
        assertEquals(View.VISIBLE, row(accounts, 0, R.id.img_default_check).getVisibility());

        // Deleting the account also removes the stored default, which the null read below checks.
        swipeAndTapButton(accounts, 0);
        assertEquals("Account deleted", alert("deleteBankAccount"));
        assertTrue(Store.user("1002").bankAccounts.isEmpty());
        assertNull(new SharedPreferenceHelper().getSharedPreferenceString(app, AppConfig.defaultPaymentData, null));
        waitUntil("no accounts again", () -> payment.findViewById(R.id.txt_no_accounts).isShown());
    }

    /** The watch-video screen from its manifest entry; its rewarded ad is never loaded, so nothing is credited. */
    @Test
    public void watchVideoScreenOpensWithoutCrediting() throws Exception {
        loggedInAs("seed-user-ben");
        ActivityWatchVideo video = fromOutside(ActivityWatchVideo.class);
        idle();
        // The rewarded ad stays null, so no reward callback can credit coins, and the balance
        // stays at 120.
        assertNull(video.rewardedAd);
        // The first child of the content frame is the screen's root, and its second child holds
        // the title text.
        ViewGroup screen = (ViewGroup) ((ViewGroup) video.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(video.getString(R.string.watch_video_title), text(screen.getChildAt(1)));
        assertEquals(120, Store.user("1002").coins, 0);
    }

    /** Swipes a row to the left, drawing the list as Android does while the finger moves, then taps the uncovered button. */
    private static void swipeAndTapButton(RecyclerView list, int position) {
        View row = row(list, position, 0);
        // The touch starts halfway down the row and 5 px inside its right edge.
        float y = row.getTop() + row.getHeight() / 2f, x = row.getRight() - 5;
        // The list draws onto an offscreen bitmap the size of the list, so drawing during the
        // swipe needs no window.
        Canvas canvas = new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888));
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 8; i++) {
            // Eight moves, each 20 ms apart, carry the finger left in steps of a tenth of the row
            // width, ending 0.8 of the width from the start.
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, MotionEvent.ACTION_MOVE, x - i * row.getWidth() / 10f, y, 0));
            list.draw(canvas);
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, x - row.getWidth() * 0.8f, y, 0));
        // One second lets the swipe settle and finish its animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Drawing again puts the row at its final offset, uncovering the button under the original
        // touch point.
        list.draw(canvas);
        long tap = SystemClock.uptimeMillis();
        // A down and up at the same point 50 ms apart count as a tap on whatever the swipe
        // uncovered.
        list.dispatchTouchEvent(MotionEvent.obtain(tap, tap, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(tap, tap + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click's handler and anything it posts, such as the delete request and its
        // alert.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
