/*
 * Shows the free-coins screen: onCreate inflates the layout, binds the annotated views through
 * ButterKnife, then paints the top bar with a vertical blue gradient that has rounded bottom
 * corners. Taps on the hamburger icon close the screen, and taps on the invite button open the
 * system share chooser with a plain-text invitation. Both taps arrive through the single handler
 * onViewClicked, which tells them apart by view id.
 */
package com.milafen.sns.Talk;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milafen.sns.Talk.app.AppConfig;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;

public class ActivityFreeCoins extends AppCompatActivity {
    Context context;
    private static final String TAG = "ActivityFreeCoins";
    @BindView(R.id.img_hamburger)
    ImageView imgHamburger;
    @BindView(R.id.txt_explore)
    BariolRegular txtExplore;
    @BindView(R.id.txt_profile)
    BariolBold txtProfile;
    @BindView(R.id.lyt_top)
    RelativeLayout lytTop;
    @BindView(R.id.txt_message)
    BariolRegular txtMessage;
    @BindView(R.id.btn_invite)
    BariolRegular btnInvite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_coins_new);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // hierarchy; until it runs, lytTop is null and the background call below would throw.
        ButterKnife.bind(this);
        context = this;
        int colors[] = new int[2];
        colors[0] = getResources().getColor(R.color.gradient_blue_top);
        colors[1] = getResources().getColor(R.color.gradient_blue_bottom);
        GradientDrawable shape = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        // The array holds x/y radius pairs for top-left, top-right, bottom-right and bottom-left,
        // so the zeros keep the top square and only the two bottom corners are rounded by
        // AppConfig.topLayoutRadius.
        shape.setCornerRadii(new float[]{0, 0, 0, 0, AppConfig.topLayoutRadius, AppConfig.topLayoutRadius,
                AppConfig.topLayoutRadius, AppConfig.topLayoutRadius});
        lytTop.setBackgroundDrawable(shape);
    }
    @OnClick({R.id.img_hamburger, R.id.btn_invite})
    public void onViewClicked(View view) {
        // Only the two ids bound in the annotation reach here; any other id would fall through and
        // do nothing.
        switch (view.getId()) {
            case R.id.img_hamburger:
                finish();
                break;
            case R.id.btn_invite:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Let's talk! It's a fast, simple, and secure app we can use to message and call each other for free. Get it at http://app-invite.example/get");
                sendIntent.setType("text/plain");
                // The chooser, titled "Send to", asks the user to pick a target app on every tap.
                startActivity(Intent.createChooser(sendIntent, "Send to"));
                break;
        }
    }
}
