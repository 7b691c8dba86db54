package com.milafen.sns.Talk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.helper.onClickInterface.ProfileImagesOnClick;
import com.milafen.sns.Talk.util.ui.imageView.RoundedImageView;
import com.milafen.sns.Talk.util.web.response.GetUserPhotosResponse;

import java.util.List;

/**
 * Shows the user's own uploaded photos in a grid. Tapping one passes its url, its image id and
 * its position in the list to ProfileImagesOnClick (ActivityPhotos opens the photo viewer there).
 */
public class ProfilePhotoAdapter extends RecyclerView.Adapter<ProfilePhotoAdapter.ViewHolder> {
    private static final String TAG = "ProfilePhotoAdapter";
    private Context context;
    private List<GetUserPhotosResponse.DataBean> photosList;
    ProfileImagesOnClick profileImagesOnClick;

    public ProfilePhotoAdapter(Context context, List<GetUserPhotosResponse.DataBean> photosList, ProfileImagesOnClick profileImagesOnClick) {
        this.context = context;
        this.photosList = photosList;
        this.profileImagesOnClick = profileImagesOnClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_profile_photo, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The sample profile picture shows while the photo loads and when it fails.
        Glide.with(context).load(photosList.get(position).getImagesUrl()).error(R.drawable.sample_profile_pic).placeholder(R.drawable.sample_profile_pic).into(holder.imgImage);
    }

    @Override
    public int getItemCount() {
        return photosList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_image)
        RoundedImageView imgImage;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The photo is read at the holder's current position, which is also the index the
            // viewer starts from.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    profileImagesOnClick.imageURL(photosList.get(position).getImagesUrl(), photosList.get(position).getImageId(), position);
                }
            });
        }
    }
}
