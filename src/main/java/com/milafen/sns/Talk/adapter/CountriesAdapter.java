/*
 * Shows a list of countries, each row with the country's name and a flag image read from the app's
 * assets. Every position indexes straight into countries.getCountries(), which also supplies the
 * item count, so the list must not change size without the adapter being notified.
 */
package com.milafen.sns.Talk.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.model.Country;
import com.milafen.sns.Talk.util.ui.imageView.CircleImageView;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;

import java.io.IOException;
import java.io.InputStream;

/**
 * Adapter for listing the countries name and its details.
 */
public class CountriesAdapter extends RecyclerView.Adapter<CountriesAdapter.ViewHolder> {

    private static final String TAG = "CountriesAdapter";

    private Context context;
    /**
     * Held by reference; getData returns this same object.
     */
    private Country countries;

    public CountriesAdapter(Context context, Country countries) {
        this.context = context;
        this.countries = countries;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_country, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.txtCountryName.setText(countries.getCountries().get(position).getName());
        AssetManager manager = context.getAssets();
        InputStream stream;
        Drawable drawable;
        try {
            // The asset path is flags/ plus the country's image value plus .jpg; for example, an
            // image value of fr opens flags/fr.jpg.
            stream = manager.open("flags/" + countries.getCountries().get(position).getImage()+".jpg");
            drawable = Drawable.createFromStream(stream, null);
            holder.imgCountryFlag.setImageDrawable(drawable);
            stream.close();
        } catch (IOException e) {
            // If the asset cannot be opened, the flag view keeps its earlier image, which on a
            // recycled row is another country's flag.
            return;
        }
    }

    @Override
    public int getItemCount() {
        // Requires getCountries() to be non-null.
        return countries.getCountries().size();
    }

    public Country getData() {
        return countries;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_country_flag)
        CircleImageView imgCountryFlag;
        @BindView(R.id.txt_country_name)
        BariolRegular txtCountryName;

        ViewHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
