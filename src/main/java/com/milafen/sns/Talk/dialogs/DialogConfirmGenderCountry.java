/*
 * Asks the user to confirm a chosen gender and country before going on. onCreate shows the gender
 * as a label and icon, gets the country name from Helper, and finds a flag image by reading
 * countries.json from assets and matching each entry's code against the locale string. Tapping yes
 * dismisses the dialog and then calls YesNoOnClick.yes. Tapping the dismiss button only closes it,
 * so the callback never hears of a cancel.
 */
package com.milafen.sns.Talk.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.helper.Helper;
import com.milafen.sns.Talk.helper.onClickInterface.YesNoOnClick;
import com.milafen.sns.Talk.model.Country;
import com.milafen.sns.Talk.util.ui.imageView.CircleImageView;
import com.milafen.sns.Talk.util.ui.textView.AdamCgPro;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;

public class DialogConfirmGenderCountry extends Dialog {

    private static final String TAG = "DialogConfirmGenderCountry";
    @BindView(R.id.txt_gender)
    BariolBold txtGender;
    @BindView(R.id.txt_country)
    BariolBold txtCountry;
    Context context;
    /**
     * gender is a code string, "0" or "1"; locale is compared with the codes in countries.json.
     */
    String gender, locale;
    YesNoOnClick yesNoOnClick;

    @BindView(R.id.btn_yes)
    AdamCgPro btnYes;
    @BindView(R.id.btn_dismiss)
    AdamCgPro btnDismiss;
    @BindView(R.id.img_gender)
    CircleImageView imgGender;
    @BindView(R.id.img_country)
    CircleImageView imgCountry;

    public DialogConfirmGenderCountry(Context context, String gender, String locale, YesNoOnClick yesNoOnClick) {
        super(context);
        this.context = context;
        this.gender = gender;
        this.locale = locale;
        this.yesNoOnClick = yesNoOnClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm_gender_country);
        ButterKnife.bind(this);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        wlp.dimAmount = 0.5f;
        getWindow().setAttributes(wlp);
        wlp.gravity = Gravity.CENTER;
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        // Any value other than "0" or "1" matches no case and leaves the label and icon as the
        // layout defines them; a null gender throws, because a switch on a String calls hashCode.
        switch (gender) {
            case "0":
                txtGender.setText("Male");
                imgGender.setImageResource(R.drawable.ic_male_select);
                break;
            case "1":
                txtGender.setText("Female");
                imgGender.setImageResource(R.drawable.ic_female_select);
                break;
        }
        txtCountry.setText(new Helper().getCountryNameByLocale(context, locale));

        // countries.json is parsed on every onCreate into a Country wrapper whose list holds
        // entries with a code and an image name.
        Country countryModel = new Gson().fromJson(Helper.jsonFileRead(context, "countries.json"), Country.class);

        // The scan stops at the first entry whose code equals locale; with no match, the flag view
        // keeps its layout image. For an entry whose image is "xx", the asset path becomes
        // flags/xx.jpg.
        for (int i = 0; i < countryModel.getCountries().size(); i++)
            if (countryModel.getCountries().get(i).getCode().equals(locale)) {
                AssetManager assetManager = context.getAssets();
                InputStream inputStream;
                Drawable drawable = null;
                try {
                    inputStream = assetManager.open("flags/" + countryModel.getCountries().get(i).getImage() + ".jpg");
                    drawable = Drawable.createFromStream(inputStream, null);
                    imgCountry.setImageDrawable(drawable);
                    inputStream.close();
                } catch (IOException e) {
                    // no flag image for this country; keep the default
                    return;
                }
                break;
            }
    }

    /**
     * One handler serves both buttons and is wired by the binding class; dismiss runs first in
     * each branch, so the dialog is already closed when yes() runs.
     */
    @OnClick({R.id.btn_yes, R.id.btn_dismiss})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_yes:
                dismiss();
                yesNoOnClick.yes();
                break;
            case R.id.btn_dismiss:
                dismiss();
                break;
        }
    }
}
