/*
 * Bottom-anchored attachment menu for a chat screen, opened with the DialogSlideAnim style. Each
 * of the four rows (camera, gallery, video, voice) reports its choice through ChatMoreInterface
 * and then closes the dialog, so one tap yields one callback per showing. The isCallEnable flag
 * passed to the constructor only picks which icon set the two call rows show.
 */
package com.milafen.sns.Talk.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milafen.sns.Talk.R;

public class DialogChatMore extends Dialog {

    private static final String TAG = "DialogFilter";
    ChatMoreInterface chatMoreInterface;
    Context context;
    @BindView(R.id.img_video)
    ImageView imgVideo;
    @BindView(R.id.img_audio)
    ImageView imgAudio;
    @BindView(R.id.lyt_camera)
    LinearLayout lytCamera;
    @BindView(R.id.lyt_gallery)
    LinearLayout lytGallery;
    @BindView(R.id.lyt_video)
    LinearLayout lytVideo;
    @BindView(R.id.lyt_voice)
    LinearLayout lytVoice;
    boolean isCallEnable;

    /**
     * chatMoreInterface must be non-null, because every row's click handler calls it without a
     * check.
     */
    public DialogChatMore(Context context, boolean isCallEnable, ChatMoreInterface chatMoreInterface) {
        super(context, R.style.DialogSlideAnim);
        this.context = context;
        this.chatMoreInterface = chatMoreInterface;
        this.isCallEnable = isCallEnable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_chat_more);

        ButterKnife.bind(this);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        wlp.dimAmount = 0.5f;
        getWindow().setAttributes(wlp);
        wlp.gravity = Gravity.BOTTOM;

        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        // The callback is called before dismiss, so if the callback throws, dismiss is never
        // reached and the dialog stays open.
        lytCamera.setOnClickListener(view -> {
            chatMoreInterface.onCameraClicked();
            dismiss();
        });

        lytGallery.setOnClickListener(view -> {
            chatMoreInterface.onGalleryClicked();
            dismiss();
        });

        lytVideo.setOnClickListener(view -> {
            chatMoreInterface.onVideoClicked();
            dismiss();
        });

        lytVoice.setOnClickListener(view -> {
            chatMoreInterface.onVoiceClicked();
            dismiss();
        });

        // Only the icons depend on the flag; the video and voice rows keep their listeners, so the
        // callback receives the tap whether calls are enabled or not.
        if (isCallEnable) {
            imgVideo.setImageResource(R.drawable.ic_more_video_call);
            imgAudio.setImageResource(R.drawable.ic_more_voice_call);
        } else {
            imgVideo.setImageResource(R.drawable.ic_more_video_call_disabled);
            imgAudio.setImageResource(R.drawable.ic_more_voice_call_disabled);
        }
    }

    /**
     * Receives the menu choice; each tap calls exactly one of these methods, just before the
     * dialog dismisses itself.
     */
    public interface ChatMoreInterface {

        void onCameraClicked();

        void onGalleryClicked();

        void onVideoClicked();

        void onVoiceClicked();
    }
}
