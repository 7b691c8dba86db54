/*
 * Shows a centred, dimmed card with a title, a message and an optional remote image, closed by its
 * close icon. Everything given to the constructor is stored and only applied in onCreate, after
 * the layout is inflated and the views are bound. When an image URL is present, Glide loads it
 * into the image view and the progress bar is hidden once the load either succeeds or fails. A
 * null or empty URL hides the whole image area instead.
 */
package com.milafen.sns.Talk.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.bumptech.glide.request.RequestListener;
import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;

public class DialogNotification extends Dialog {
    private static final String TAG = "BlockUser";
    /**
     * Used as the context for the Glide request.
     */
    Context context;
    String title;
    String subtitle;
    /**
     * Null or empty means the image section is not shown at all.
     */
    String imageUrl;
    @BindView(R.id.ic_logo)
    ImageView icLogo;
    @BindView(R.id.txt_talk)
    BariolBold txtTalk;
    @BindView(R.id.txt_title)
    BariolBold txtTitle;
    @BindView(R.id.txt_message)
    BariolRegular txtMessage;
    @BindView(R.id.img_notification)
    ImageView imgNotification;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.lyt_image)
    RelativeLayout lytImage;

    public DialogNotification(Context context, String title, String subtitle, String imageUrl) {
        super(context);
        this.context = context;
        this.title = title;
        this.subtitle = subtitle;
        this.imageUrl = imageUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_notification);
        // Binding must follow setContentView; the text and image steps below rely on the bound
        // fields.
        ButterKnife.bind(this);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.dimAmount = 0.5f;
        getWindow().setAttributes(params);
        params.gravity = Gravity.CENTER;
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        txtTitle.setText(title);
        txtMessage.setText(subtitle);

        // TextUtils.isEmpty treats null and the empty string alike, so both hide the image area.
        if (TextUtils.isEmpty(imageUrl)) {
            lytImage.setVisibility(View.GONE);
        } else {
            lytImage.setVisibility(View.VISIBLE);
            // The progress bar stays visible until one of the two listener callbacks below runs.
            Glide.with(context)
                    .load(imageUrl)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);
                            // Returning false lets Glide carry on with its default handling, so on
                            // failure its normal error handling for the target still takes place.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);
                            // Returning false here lets Glide set the loaded drawable into
                            // imgNotification as usual.
                            return false;
                        }
                    })
                    .into(imgNotification);
        }

        // The close icon is the only view in this dialog given a click handler.
        imgClose.setOnClickListener(view -> dismiss());
    }
}
