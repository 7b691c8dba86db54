/*
 * Shows a centred, dimmed dialog with two options, profile picture and wallpaper, and hands the
 * chosen one to a callback from the caller when confirmed. The two option listeners share the int
 * field type (0 or 1) and restyle both options so that only the chosen one is highlighted. btnYes
 * passes type to SetProfilePicture and dismisses; btnNo only dismisses. The bound views exist only
 * after setContentView and ButterKnife.bind in onCreate, so every listener is attached there.
 */
package com.milafen.sns.Talk.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.helper.Helper;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;
import com.milafen.sns.Talk.util.web.WebServiceLoading;

public class DialogSetProfilePhoto extends Dialog {

    private static final String TAG = "BlockUser";
    Context context;
    /**
     * Starts at 0, which matches the option that onCreate selects.
     */
    int type = 0;

    @BindView(R.id.txt_heading)
    BariolBold txtHeading;
    @BindView(R.id.divider_top)
    View dividerTop;
    @BindView(R.id.txt_set_as_profile_picture)
    BariolRegular txtSetAsProfilePicture;
    @BindView(R.id.txt_set_as_wallpaper)
    BariolRegular txtSetAsWallpaper;
    @BindView(R.id.btn_no)
    BariolRegular btnNo;
    @BindView(R.id.btn_yes)
    BariolRegular btnYes;

    WebServiceLoading webServiceLoading;

    SetProfilePicture setProfilePicture;

    public DialogSetProfilePhoto(Context context, SetProfilePicture setProfilePicture) {
        super(context);
        this.context = context;
        this.setProfilePicture = setProfilePicture;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_set_profile_photo);
        ButterKnife.bind(this);
        webServiceLoading = new WebServiceLoading(context);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // 0.5 dims the screen behind the dialog to half strength.
        params.dimAmount = 0.5f;
        getWindow().setAttributes(params);
        params.gravity = Gravity.CENTER;
        // Full screen width, with a height that fits the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCancelable(true);

        txtSetAsProfilePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 0;
                txtSetAsProfilePicture.setBackgroundResource(R.drawable.bg_blue_background_20_report);
                // In dark theme the selected text is pink; otherwise it is white on the
                // highlighted background.
                txtSetAsProfilePicture.setTextColor(new Helper().isDarkTheme(context)? Color.parseColor("#F594BD") : ContextCompat.getColor(context, R.color.white));

                txtSetAsWallpaper.setBackgroundResource(R.drawable.bg_white_backgroud_20_report);
                // The option that is not selected gets a white background, with translucent white
                // text in dark theme and black text otherwise.
                txtSetAsWallpaper.setTextColor(new Helper().isDarkTheme(context)? Color.parseColor("#99FFFFFF") : ContextCompat.getColor(context, R.color.black));
            }
        });

        // Fires the listener just attached, so the dialog opens with the profile-picture option
        // highlighted and type 0. This runs before the wallpaper listener is set, which is fine
        // because only the first listener is triggered.
        txtSetAsProfilePicture.performClick();

        txtSetAsWallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 1;
                txtSetAsProfilePicture.setBackgroundResource(R.drawable.bg_white_backgroud_20_report);
                txtSetAsProfilePicture.setTextColor(new Helper().isDarkTheme(context)? Color.parseColor("#99FFFFFF") : ContextCompat.getColor(context, R.color.black));

                txtSetAsWallpaper.setBackgroundResource(R.drawable.bg_blue_background_20_report);
                txtSetAsWallpaper.setTextColor(new Helper().isDarkTheme(context)? Color.parseColor("#F594BD") : ContextCompat.getColor(context, R.color.white));

            }
        });

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends 0 for profile picture or 1 for wallpaper, whichever was tapped last.
                setProfilePicture.setProfilePicture(type);
                dismiss();
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Receives 0 when profile picture was chosen and 1 for wallpaper.
     */
    public interface SetProfilePicture {
        void setProfilePicture(int type);
    }
}
