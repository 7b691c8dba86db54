/*
 * Shows gallery images from local file paths in a RecyclerView grid and reports taps to a
 * PhotosOnClick callback. onCreateViewHolder inflates a row whose ViewHolder gets imgImage through
 * ButterKnife. onBindViewHolder loads the file with Glide and attaches the click listener.
 * getItemCount and getData both read the same galleryItems list the caller passed in, which is
 * stored without copying. Two bitmap helpers scale an image to a 400-pixel bound and encode it as
 * Base64 WEBP.
 */
package com.milafen.sns.Talk.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.helper.Helper;
import com.milafen.sns.Talk.helper.loadGallery.GalleryItem;
import com.milafen.sns.Talk.helper.onClickInterface.PhotosOnClick;
import com.milafen.sns.Talk.util.ui.imageView.RoundedImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

public class PhotosAdapter extends RecyclerView.Adapter<PhotosAdapter.ViewHolder> {
    private static final String TAG = "StickersAdapter";
    private Context context;
    List<GalleryItem> galleryItems;
    PhotosOnClick photosOnClick;

     Bitmap bitmap;

    public PhotosAdapter(Context context, List<GalleryItem> galleryItems, PhotosOnClick photosOnClick) {
        this.context = context;
        this.galleryItems = galleryItems;
        this.photosOnClick = photosOnClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_gallery_photos, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final File file = new File(galleryItems.get(position).imageUri);
        // thumbnail(0.5f) makes Glide also load a half-resolution copy, which is shown until the
        // full image is ready.
        Glide.with(context).load(file).thumbnail(0.5f).into(holder.imgImage);

        holder.imgImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               // The path is looked up again through the position captured when this row was
               // bound, and the callback receives this File.
               File file = new File(galleryItems.get(position).imageUri);
                photosOnClick.sendPhoto("getEncoded64ImageStringFromBitmap(bitmap)", file);
            }
        });
    }

    @Override
    public int getItemCount() {
        return galleryItems.size();
    }

    public List<GalleryItem> getData() {
        return galleryItems;
    }


    /**
     * Sets the longer side to 400 and scales the shorter side by the same ratio, truncating to
     * int. For example, 800x600 gives 400x300, 500x1000 gives 200x400, and a square becomes
     * 400x400. Images smaller than 400 are enlarged to reach that size.
     */
    private Bitmap scaleBitmap(Bitmap bm) {

        int width = bm.getWidth();
        int height = bm.getHeight();

        new Helper().printLog("Pictures", "Width and height are " + width + "--" + height);

        int newWidth = 400;
        int newHeight = 400;

        if (width > height) {
            newHeight = (int) (height / ((float) width / newWidth));
        } else if (height > width) {

            newWidth = (int) (width / ((float) height / newHeight));
        }

        new Helper().printLog("Pictures", "after scaling Width and height are " +
                newWidth + "--" + newHeight);

        Bitmap resizedBitmap = Bitmap.createScaledBitmap(
                bm, newWidth, newHeight, true);

        return resizedBitmap;
    }

    /**
     * Compresses the bitmap in memory at WEBP quality 70, then Base64-encodes the bytes. The
     * DEFAULT flag wraps the output into lines of 76 characters.
     */
    public String getEncoded64ImageStringFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.WEBP, 70, stream);
        byte[] byteFormat = stream.toByteArray();
        // get the base 64 string
        String imgString = Base64.encodeToString(byteFormat, Base64.DEFAULT);
        return imgString;
    }


    /**
     * Non-static inner class. ButterKnife.bind fills imgImage through the generated binding class.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_image)
        RoundedImageView imgImage;


        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
