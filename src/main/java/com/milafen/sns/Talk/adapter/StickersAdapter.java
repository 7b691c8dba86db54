/*
 * Binds each sticker's image url into a row through Glide and shows a spinner until the load ends,
 * whether it succeeds or fails. The ViewHolder's click listener reads the clicked position back
 * from the same list through getData(). It forwards the url only when the image view already holds
 * a drawable.
 */
package com.milafen.sns.Talk.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.app.AppConfig;
import com.milafen.sns.Talk.helper.SharedPreferenceHelper;
import com.milafen.sns.Talk.helper.onClickInterface.StickerOnClick;
import com.milafen.sns.Talk.util.web.response.GetAllGiftData;

import java.util.List;

/**
 * Lists stickers as images. Tapping a loaded sticker passes its image url to StickerOnClick (the
 * chat sends it as a "sticker" message, which is shown by loading that url).
 */
public class StickersAdapter extends RecyclerView.Adapter<StickersAdapter.ViewHolder> {
    private static final String TAG = "StickersAdapter";
    private Context context;
    /**
     * Kept by reference: getData() hands out this same list, and the click handler reads urls back
     * from it by position.
     */
    private List<GetAllGiftData.DataBean.StickerBean> stickerModels;

    StickerOnClick stickerOnClick;

    public StickersAdapter(Context context, List<GetAllGiftData.DataBean.StickerBean> stickerModels, StickerOnClick stickerOnClick) {
        this.context = context;
        this.stickerModels = stickerModels;
        this.stickerOnClick = stickerOnClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_sticker, parent, false);
        return new ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Shown again on every bind because a recycled holder may still have it hidden from an
        // earlier load. DiskCacheStrategy.ALL on the request below keeps both the downloaded and
        // the decoded image on disk.
        holder.progressBar.setVisibility(View.VISIBLE);
        // Cache signature follows the stored assets version so images refresh when assets change
        Glide.with(context).load(stickerModels.get(position).getStickerImage()).diskCacheStrategy(DiskCacheStrategy.ALL).signature(new ObjectKey(new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.assetsVersion, ""))).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                holder.progressBar.setVisibility(View.GONE);
                // Returning false leaves the failure to Glide's normal handling of imgSticker;
                // this listener only hides the spinner.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                holder.progressBar.setVisibility(View.GONE);
                // Returning false lets Glide put the drawable into imgSticker, and the click
                // listener checks for that drawable before sending.
                return false;
            }
        }).into(holder.imgSticker);
    }

    @Override
    public int getItemCount() {
        return stickerModels.size();
    }

    /**
     * Returns the adapter's list itself, not a copy.
     */
    public List<GetAllGiftData.DataBean.StickerBean> getData() {
        return stickerModels;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_sticker)
        ImageView imgSticker;
        @BindView(R.id.progress_bar)
        ProgressBar progressBar;

        ViewHolder(View rootView) {
            super(rootView);
            ButterKnife.bind(this, rootView);

            // The listener sits on imgSticker, so only taps on the image itself count.
            imgSticker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A sticker is sent only once its image has loaded.
                    if (imgSticker.getDrawable() != null) {
                        int pos = getAdapterPosition();
                        // NO_POSITION (-1) would make get(pos) throw. It comes when the holder has
                        // no current place in the data, and such a tap is dropped.
                        if (pos == RecyclerView.NO_POSITION) return;
                        stickerOnClick.stickerText(getData().get(pos).getStickerImage());
                    } else
                        Toast.makeText(context, context.getString(R.string.sticker_please_wait), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
