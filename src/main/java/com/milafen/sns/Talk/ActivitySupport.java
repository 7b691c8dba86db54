/*
 * A support contact screen that collects a subject and description and hands them to an email app
 * addressed to the configured support address. onCreate inflates the layout, binds the views and
 * styles the header. It also pre-fills the name and email fields from shared preferences. The
 * submit button checks that both free-text fields are filled and then builds an ACTION_SENDTO
 * intent whose body starts with the stored customer id and name. The hamburger icon simply closes
 * the screen.
 */
package com.milafen.sns.Talk;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milafen.sns.Talk.app.AppConfig;
import com.milafen.sns.Talk.helper.DialogManager;
import com.milafen.sns.Talk.helper.SharedPreferenceHelper;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;
import com.milafen.sns.Talk.util.web.WebServiceLoading;

public class ActivitySupport extends AppCompatActivity {
    String TAG = "ActivitySupport";
    Context context;
    WebServiceLoading webServiceLoading;

    @BindView(R.id.img_hamburger)
    ImageView imgHamburger;
    @BindView(R.id.txt_explore)
    BariolRegular txtExplore;
    @BindView(R.id.txt_profile)
    BariolBold txtProfile;
    @BindView(R.id.lyt_top)
    RelativeLayout lytTop;
    @BindView(R.id.edt_first_name)
    com.milafen.sns.Talk.util.ui.editText.BariolRegular edtFirstName;
    @BindView(R.id.edt_email)
    com.milafen.sns.Talk.util.ui.editText.BariolRegular edtEmail;
    @BindView(R.id.edt_subject)
    com.milafen.sns.Talk.util.ui.editText.BariolRegular edtSubject;
    @BindView(R.id.edt_description)
    com.milafen.sns.Talk.util.ui.editText.BariolRegular edtDescription;
    @BindView(R.id.btn_submit)
    BariolRegular btnSubmit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView; once content has been added,
        // Android rejects it with an exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_support);
        // Binding has to follow setContentView, because the views it looks up by id only exist
        // after inflation.
        ButterKnife.bind(this);
        context = ActivitySupport.this;
        webServiceLoading = new WebServiceLoading(context);
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{getResources().getColor(R.color.gradient_blue_top), getResources().getColor(R.color.gradient_blue_bottom)});
        // The eight radii are x/y pairs for the top-left, top-right, bottom-right and bottom-left
        // corners, so the top corners stay square and only the bottom two are rounded.
        gradientDrawable.setCornerRadii(new float[]{0, 0, 0, 0,
                AppConfig.topLayoutRadius, AppConfig.topLayoutRadius, AppConfig.topLayoutRadius, AppConfig.topLayoutRadius});
        lytTop.setBackgroundDrawable(gradientDrawable);

        // While the description field has focus, the parent is told not to intercept touches, so a
        // drag scrolls the field's own text instead of the enclosing layout. Returning false
        // leaves the normal edit-text handling in place.
        edtDescription.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (edtDescription.hasFocus()) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        // On a scroll action, interception is handed back to the parent and the
                        // event is consumed.
                        case MotionEvent.ACTION_SCROLL:
                            view.getParent().requestDisallowInterceptTouchEvent(false);
                            return true;
                    }
                }
                return false;
            }
        });

        // The stored name and email default to empty text when they were never saved.
        edtFirstName.setText(new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userFirstName, ""));
        edtEmail.setText(new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userEmail, ""));
    }

    @OnClick({R.id.img_hamburger, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_hamburger:
                finish();
                break;
            case R.id.btn_submit:
                // The fields are checked in order, subject first, so at most one missing-field
                // alert is shown per tap.
                if(TextUtils.isEmpty(edtSubject.getText().toString())){
                    new DialogManager().showAlertDialog(context, getString(R.string.app_name), "Enter subject");
                }else if(TextUtils.isEmpty(edtDescription.getText().toString())){
                    new DialogManager().showAlertDialog(context, getString(R.string.app_name), "Enter description");
                }else{
                    // ACTION_SENDTO with a mailto: URI targets only apps that handle email
                    // addresses.
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setType("message/rfc822");
                    intent.setData(Uri.parse("mailto:"));
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{AppConfig.supportEmail});
                    intent.putExtra(Intent.EXTRA_SUBJECT, edtSubject.getText().toString());
                    // Each stored value falls back to "0" when it is absent. For id 42 and name
                    // Ana Lee the body reads "Customer Id : 42", then " Customer Name : Ana Lee",
                    // then the description on its own line.
                    intent.putExtra(Intent.EXTRA_TEXT, "Customer Id : " + new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userId, "0")
                            + "\n Customer Name : " + new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userFirstName, "0") + " "  + new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userLastName, "0")
                            + "\n " + edtDescription.getText().toString());
                    // resolveActivity returns null when no installed app can send the mail; in
                    // that case the tap does nothing.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                }

                break;
        }
    }
}
