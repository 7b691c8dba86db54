/*
 * Shows the image at imageUrl in a centered dialog with a close icon. Glide loads the image into
 * imgNotification with 14-pixel rounded corners, and a progress bar stays visible until the load
 * succeeds or fails. Both listener methods hide the progress bar and return false, so Glide still
 * handles the result itself and sets the image on success.
 */
package com.milafen.sns.Talk.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.milafen.sns.Talk.R;

public class DialogLastNotification extends Dialog {

    private static final String TAG = "BlockUser";

    Context context;

    @BindView(R.id.img_notification)
    ImageView imgNotification;
    @BindView(R.id.ic_close)
    ImageView icClose;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * May be any model Glide accepts as a load source.
     */
    String imageUrl;

    public DialogLastNotification(Context context, String imageUrl) {
        super(context);
        this.context = context;
        this.imageUrl = imageUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_last_notification);
        ButterKnife.bind(this);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams wlmp = getWindow().getAttributes();

        wlmp.dimAmount = .5f;
        getWindow().setAttributes(wlmp);
        wlmp.gravity = Gravity.CENTER;
        getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // Glide.with(context) ties the request to the lifecycle of that context.
        Glide.with(context)
                .load(imageUrl)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(14)))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                            boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        // Returning false leaves the failure for Glide to pass on to the target as
                        // usual.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                            boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide set the drawable on imgNotification itself.
                        return false;
                    }
                })
                .into(imgNotification);

        // The close icon only dismisses the dialog; the image request is not cancelled here.
        icClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
