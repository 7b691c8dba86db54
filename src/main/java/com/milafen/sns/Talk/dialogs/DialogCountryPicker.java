/*
 * Searchable country chooser shown as a centred, full-width popup. onCreate reads
 * allcountries.json from assets into a list of CountryLanguages, puts a made-up "ALL" entry at the
 * front, and hands the list and the caller's CountryPickerListener to CountryPickerAdapter. The
 * adapter handles row display and selection. Typing in the search field passes the text to the
 * adapter's filter, so the matching rules live in the adapter. Within this class, only the close
 * icon dismisses the dialog.
 */
package com.milafen.sns.Talk.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.adapter.CountryPickerAdapter;
import com.milafen.sns.Talk.helper.Helper;
import com.milafen.sns.Talk.model.CountryLanguages;
import com.milafen.sns.Talk.util.ui.editText.BariolRegular;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DialogCountryPicker extends Dialog {

    private static final String TAG = "BlockUser";
    CountryPickerListener countryPickerListener;
    String terms;
    Context context;
    @BindView(R.id.ic_close)
    ImageView icClose;
    @BindView(R.id.ry_countries)
    RecyclerView ryCountries;
    @BindView(R.id.edt_search)
    BariolRegular edtSearch;
    @BindView(R.id.lyt_search)
    LinearLayout lytSearch;
    /**
     * Stays null until onCreate creates it; the null check in the text watcher guards against that
     * state.
     */
    CountryPickerAdapter countryPickerAdapter;

    public DialogCountryPicker(Context context, CountryPickerListener countryPickerListener) {
        super(context);
        this.context = context;
        this.countryPickerListener = countryPickerListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_country_picker);
        ButterKnife.bind(this);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        wlp.dimAmount = 0.5f;
        getWindow().setAttributes(wlp);
        wlp.gravity = Gravity.CENTER;

        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        icClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        ryCountries.setLayoutManager(new LinearLayoutManager(context));
        ryCountries.setHasFixedSize(true);

        // A vertical grid with a span of 1 shows one country per row.
        ryCountries.setLayoutManager(new GridLayoutManager(context, 1, GridLayoutManager.VERTICAL, false));
        ryCountries.setItemAnimator(new DefaultItemAnimator());

        // The TypeToken keeps the generic element type at runtime, so Gson builds CountryLanguages
        // objects rather than maps.
        Type listType = new TypeToken<ArrayList<CountryLanguages>>() {
        }.getType();
        List<CountryLanguages> countryLanguages = new Gson().fromJson(Helper.jsonFileRead(context, "allcountries.json"), listType);
        CountryLanguages allCountryLanguage = new CountryLanguages();
        allCountryLanguage.setName("ALL");
        allCountryLanguage.setAlpha2Code("ALL");
        // Inserting at index 0 shifts every parsed country down by one, so the unfiltered list
        // always starts with the ALL entry; its name and code are both "ALL", which a listener can
        // test for.
        countryLanguages.add(0, allCountryLanguage);

        countryPickerAdapter = new CountryPickerAdapter(context, countryLanguages, countryPickerListener);
        ryCountries.setAdapter(countryPickerAdapter);

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The filter runs on every keystroke with the whole current text, not just the
                // change; clearing the field passes an empty string.
                if (countryPickerAdapter != null)
                    countryPickerAdapter.getFilter().filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * The caller implements this and it is passed straight to the adapter; the selected
     * CountryLanguages may be the made-up ALL entry.
     */
    public interface CountryPickerListener {

        void onCountrySelected(CountryLanguages countryLanguages);
    }
}
