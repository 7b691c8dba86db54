/*
 * Shows a full-width filter sheet where the user picks gender, connection availability and a
 * country, then reports those choices through FilterInterface. The constructor stores the starting
 * values. onCreate binds the views, styles the window and preselects both segmented groups by
 * turning the stored values into positions with getPositionByValue. It also makes the country row
 * open a DialogCountryPicker that overwrites countryCode and the shown name. On search, the
 * current positions are turned back into values with getValueByPostion, the callback fires, and
 * the dialog dismisses itself.
 */
package com.milafen.sns.Talk.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.model.CountryLanguages;
import com.milafen.sns.Talk.util.ui.segment.SegmentedButton;
import com.milafen.sns.Talk.util.ui.segment.SegmentedButtonGroup;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;

import java.util.List;

public class DialogFilter extends Dialog {
    private static final String TAG = "DialogFilter";
    Context context;

    @BindView(R.id.txt_country)
    BariolRegular txtCountry;
    @BindView(R.id.lyt_country)
    RelativeLayout lytCountry;
    @BindView(R.id.segment_connection_all)
    SegmentedButton segmentConnectionAll;
    @BindView(R.id.segment_connection_online)
    SegmentedButton segmentConnectionOnline;
    @BindView(R.id.segment_connection_offline)
    SegmentedButton segmentConnectionOffline;
    @BindView(R.id.segment_connection)
    SegmentedButtonGroup segmentConnection;
    @BindView(R.id.segment_gender_both)
    SegmentedButton segmentGenderBoth;
    @BindView(R.id.segment_gender_male)
    SegmentedButton segmentGenderMale;
    @BindView(R.id.segment_gender_female)
    SegmentedButton segmentGenderFemale;
    @BindView(R.id.segment_gender)
    SegmentedButtonGroup segmentGender;
    @BindView(R.id.btn_search)
    BariolBold btnSearch;
    List<CountryLanguages> countryLanguages;
    DialogCountryPicker dialogCountryPicker;
    FilterInterface filterInterface;

    int gender;
    /**
     * countryCode is replaced when a country is picked, but countryName only seeds the label; the
     * name sent on search is read from txtCountry, so it reflects any later pick.
     */
    String countryCode, countryName;
    int availability;

    public DialogFilter(Context context, int gender, int availability, String countryName, String countryCode, FilterInterface filterInterface) {
        super(context, R.style.DialogSlideAnim);
        this.context = context;
        this.filterInterface = filterInterface;
        this.gender = gender;
        this.availability = availability;
        this.countryCode = countryCode;
        this.countryName = countryName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_filter);
        ButterKnife.bind(this);
        // A transparent window background lets the layout's own shape show, and the 0.5 dim
        // darkens the screen behind the sheet by half.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams wlmp = getWindow().getAttributes();

        wlmp.dimAmount = .5f;
        getWindow().setAttributes(wlmp);
        wlmp.gravity = Gravity.BOTTOM;
        // Full screen width, with height following the content.
        getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        txtCountry.setText(countryName);
        lytCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap on the country row builds a fresh picker and keeps it in
                // dialogCountryPicker, so the callback below dismisses the instance that was just
                // shown.
                dialogCountryPicker = new DialogCountryPicker(context, new DialogCountryPicker.CountryPickerListener() {
                    @Override
                    public void onCountrySelected(CountryLanguages listData) {
                        countryCode = listData.getAlpha2Code();
                        txtCountry.setText(listData.getName());

                        // The guard ensures dismiss is only called while the picker is still on
                        // screen.
                        if (dialogCountryPicker.isShowing()) {
                            dialogCountryPicker.dismiss();
                        }
                    }
                });
                dialogCountryPicker.show();
            }
        });

        // Preselection goes through the value-to-position map; for example gender 2 selects
        // position 0 and availability 0 selects position 1.
        segmentGender.setPosition(getPositionByValue(gender));
        segmentConnection.setPosition(getPositionByValue(availability));

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Positions are read at tap time and mapped back to values, so the callback gets
                // the same value scale the constructor took.
                filterInterface.filterSelected(getValueByPostion(segmentGender.getPosition()),
                        getValueByPostion(segmentConnection.getPosition()),
                        txtCountry.getText().toString(),
                        countryCode);
                DialogFilter.this.dismiss();
            }
        });
    }

    /**
     * Maps position 0 to 2, position 1 to 0, and every other position to 1; for example position 2
     * gives 1. It is the inverse of getPositionByValue for positions 0 to 2.
     */
    int getValueByPostion(int position) {
        int value = 1;
        if (position == 0) {
            value = 2;
        } else if (position == 1) {
            value = 0;
        }

        return value;
    }

    /**
     * Maps value 2 to position 0, value 0 to position 1, and any other value (1, or an unexpected
     * 5) to position 2, which maps back to 1.
     */
    int getPositionByValue(int value) {
        int position = 2;
        if (value == 2) {
            position = 0;
        } else if (value == 0) {
            position = 1;
        }

        return position;
    }

    public interface FilterInterface {
        void filterSelected(int gender, int connection, String countryName, String countryCode);
    }
}
