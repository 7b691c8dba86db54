/*
 * Shows the report reasons as a single-choice list in which the adapter, not the radio buttons,
 * keeps track of the checked row. A click records the tapped position, rebinds every row so
 * exactly that one is checked, and then reports the reason's id to the listener.
 */
package com.milafen.sns.Talk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.helper.onClickInterface.ReportReasonOnClick;
import com.milafen.sns.Talk.model.ReportReasons;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;

import java.util.List;

/**
 * Lists the report reasons, each with its icon and text, as a single choice. The first row starts
 * checked, matching DialogReport's default reason. Tapping a row checks it and passes the reason's
 * id to ReportReasonOnClick; the report itself is sent by the dialog's submit button.
 */
public class ReportReasonsAdapter extends RecyclerView.Adapter<ReportReasonsAdapter.ViewHolder> {
    private static final String TAG = "ReportReasonsAdapter";
    private Context context;
    private List<ReportReasons> reportReasons;
    ReportReasonOnClick reportReasonOnClick;
    /**
     * Index of the checked row. onBindViewHolder compares each position against it, so it is the
     * only source of the radio state.
     */
    private int selectedPosition = 0;

    public ReportReasonsAdapter(Context context, List<ReportReasons> reportReasons, ReportReasonOnClick reportReasonOnClick) {
        this.context = context;
        this.reportReasons = reportReasons;
        this.reportReasonOnClick = reportReasonOnClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_report_reason, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.imgImage.setImageResource(reportReasons.get(position).getImage());
        holder.txtTitle.setText(reportReasons.get(position).getTitle());
        // The state is set on every bind so that a recycled row never keeps another row's check;
        // e.g. with selectedPosition 2, rows 0, 1 and 3 are bound unchecked.
        holder.rbReason.setChecked(position == selectedPosition);
    }

    @Override
    public int getItemCount() {
        return reportReasons.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_image)
        ImageView imgImage;
        @BindView(R.id.txt_title)
        BariolRegular txtTitle;
        @BindView(R.id.rb_reason)
        RadioButton rbReason;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // NO_POSITION (-1) comes when the holder has no current place in the list;
                    // reportReasons.get(-1) would throw.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    selectedPosition = position;
                    // Every row is rebound so that the previously checked one turns off; the
                    // listener hears of the choice only after that.
                    notifyDataSetChanged();
                    reportReasonOnClick.reasonOnClick(reportReasons.get(selectedPosition).getId());
                }
            });
        }
    }
}
