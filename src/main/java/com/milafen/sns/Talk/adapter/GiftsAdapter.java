/*
 * Shows the gifts a user can send, each as an image with its coin price. Each bind starts a Glide
 * load of the gift image, keyed to the stored assets version, and hides the Lottie loading
 * animation when the load ends, whether it succeeds or fails. The coin amount string is shown as a
 * whole number, or 0 when absent. A tap on the image hands the gift and its image URL to
 * GiftOnClick once the image has drawn, and otherwise shows a "Please wait." toast.
 */
package com.milafen.sns.Talk.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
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
import com.milafen.sns.Talk.helper.onClickInterface.GiftOnClick;
import com.milafen.sns.Talk.util.ui.textView.AdamCgPro;
import com.milafen.sns.Talk.util.web.response.GetAllGiftData;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class GiftsAdapter extends RecyclerView.Adapter<GiftsAdapter.ViewHolder> {
    private static final String TAG = "StickersAdapter";
    private Context context;
    /**
     * The list is held by reference: getItemCount, getData and the click handler all read this
     * same list.
     */
    private List<GetAllGiftData.DataBean.GiftBean> stickerModels;

    GiftOnClick giftOnClick;

    public GiftsAdapter(Context context, List<GetAllGiftData.DataBean.GiftBean> stickerModels, GiftOnClick giftOnClick) {
        this.context = context;
        this.stickerModels = stickerModels;
        this.giftOnClick = giftOnClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_sticker, parent, false);
        return new ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Cache signature follows the stored assets version so images refresh when assets change
        Glide.with(context).load(stickerModels.get(position).getGiftImage()).diskCacheStrategy(DiskCacheStrategy.ALL).signature(new ObjectKey(new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.assetsVersion, ""))).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Hiding the animation on failure too keeps it from spinning forever over a broken
                // image.
                holder.progressBar.setVisibility(View.GONE);
                // Returning false lets Glide carry on with its normal handling of the failure.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                holder.progressBar.setVisibility(View.GONE);
                // Returning false lets Glide put the drawable into imgSticker as usual.
                return false;
            }
        }).into(holder.imgSticker);
        // Stays 0 when the gift has no coin amount.
        Integer coin = 0;
        if (stickerModels.get(position).getCoinAmount() != null) {
            if (stickerModels.get(position).getCoinAmount() != null) {
                // Parsed as a double and then truncated, so "12.9" shows 12; a non-numeric string
                // throws NumberFormatException.
                double dAmount = Double.parseDouble(stickerModels.get(position).getCoinAmount());
                coin = (int) dAmount;
            }
        }
        holder.txtGiftAmount.setText(String.valueOf(coin));
    }

    @Override
    public int getItemCount() {
        return stickerModels.size();
    }

    public List<GetAllGiftData.DataBean.GiftBean> getData() {
        return stickerModels;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_sticker)
        ImageView imgSticker;
        @BindView(R.id.progress_bar)
        LottieAnimationView progressBar;
        @BindView(R.id.txt_gift_amount)
        AdamCgPro txtGiftAmount;

        ViewHolder(View rootView) {
            super(rootView);
            ButterKnife.bind(this, rootView);

            imgSticker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A non-null drawing-cache bitmap is taken to mean the image has drawn, and
                    // only then is the gift sent.
                    imgSticker.buildDrawingCache();
                    Bitmap bitmap = imgSticker.getDrawingCache();
                    if (bitmap != null) {
                        int pos = getAdapterPosition();
                        // A row that is being removed reports NO_POSITION, and the tap is ignored
                        // rather than indexing the list with -1.
                        if (pos == RecyclerView.NO_POSITION) return;
                        giftOnClick.sendGift(getData().get(pos), getData().get(pos).getGiftImage());
                    } else
                        Toast.makeText(context, "Please wait.", Toast.LENGTH_SHORT).show();
                }
            });

        }
    }

    /**
     * Compresses the bitmap to WEBP at quality 70 and returns it as Base64; the DEFAULT flag
     * breaks the output into lines with newline characters.
     */
    public String getEncoded64ImageStringFromBitmap(Bitmap bitmap) {

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.WEBP, 70, stream);
        byte[] byteFormat = stream.toByteArray();
        String imgString = Base64.encodeToString(byteFormat, Base64.DEFAULT);
        return imgString;

    }
}
