package com.milafen.sns.Talk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.model.SearchUserModel;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;

import java.util.List;

/**
 * The "who to meet" carousel of ActivitySearchForDesire: one page per choice (Both, Male,
 * Female), showing its picture and name. The picture is the drawable whose name the model holds
 * (e.g. "img_male"); a name with no drawable leaves the picture empty.
 */
public class SearchDesireImageAdapter extends RecyclerView.Adapter<SearchDesireImageAdapter.ViewHolder> {
    private static final String TAG = "SearchDesireImageAdapter";
    private Context context;
    private List<SearchUserModel> searchUserModels;

    public SearchDesireImageAdapter(Context context, List<SearchUserModel> searchUserModels) {
        this.context = context;
        this.searchUserModels = searchUserModels;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_search_desire, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        int imageId = context.getResources().getIdentifier(searchUserModels.get(position).getImageName(), "drawable", context.getPackageName());
        holder.imgImage.setImageResource(imageId);
        holder.txtTitle.setText(searchUserModels.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return searchUserModels.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_image)
        ImageView imgImage;
        @BindView(R.id.txt_title)
        BariolBold txtTitle;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
