/*
 * Shows a user's images as a grid or strip of rows, one image per row. Each row loads its image
 * from the given list, and a click hands that image's url, id and position to the callback. The
 * list is the caller's own object and is read by position on each bind and click. Its contents
 * must therefore match the counts RecyclerView was last told about.
 */
package com.milafen.sns.Talk.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.helper.onClickInterface.ProfileImagesOnClick;
import com.milafen.sns.Talk.util.web.response.GetPublicUserInfo;

import java.util.List;

public class FollowersImageAdapter extends RecyclerView.Adapter<FollowersImageAdapter.ViewHolder> {


    private static final String TAG = "selectFollowerList";
    /**
     * This is read directly at click time, so a change to the caller's list shows up in the next
     * lookup.
     */
    private List<GetPublicUserInfo.DataBean.UserImagesBean> followerFilterList;
    private Context context;
    ProfileImagesOnClick profileImagesOnClick;


    public FollowersImageAdapter(Context context, List<GetPublicUserInfo.DataBean.UserImagesBean> allcontactList, ProfileImagesOnClick profileImagesOnClick) {
        this.context = context;
        this.followerFilterList = allcontactList;
        this.profileImagesOnClick = profileImagesOnClick;
    }


    @Override
    public FollowersImageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_gallery_follower, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(final FollowersImageAdapter.ViewHolder holder, final int position) {

        // The same sample drawable is shown while the image loads and when loading fails, so a
        // failed image keeps the placeholder.
        Glide.with(context).load(followerFilterList.get(position).getImagesUrl()).error(R.drawable.sample_profile_pic).placeholder(R.drawable.sample_profile_pic).into(holder.imgImage);

    }

    @Override
    public int getItemCount() {
        return followerFilterList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_image)
        ImageView imgImage;

        ViewHolder(View itemview) {
            super(itemview);
            ButterKnife.bind(this, itemview);

            // A click reports the image url, its id and a position. The list lookups and
            // the reported index all come from getAdapterPosition.
            itemview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // While the row is being removed or before its position is known, the click is
                    // dropped rather than reading an invalid index.
                    if (position == RecyclerView.NO_POSITION) return;
                    profileImagesOnClick.imageURL(followerFilterList.get(position).getImagesUrl(), followerFilterList.get(position).getImageId(), position);
                }
            });

        }


    }


}
