/*
 * Builds each row of a chat list from a MessageObject, choosing the layout by message type (text,
 * sticker, gift or photo). The bubble goes on the right for the own user's messages and on the
 * left for others. Text rows can show a translation: tapping the translate icon hands the position
 * and text to a TranslateOnClick callback, and once the message carries translated text the next
 * redraw shows it under the original. Photo rows decrypt a stored image name with a key from the
 * native library loaded in the static block, then load the matching local file.
 */
package com.milafen.sns.Talk.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.appRtc.call.CallActivityNew;
import com.milafen.sns.Talk.dialogs.DialogUserPhotoView;
import com.milafen.sns.Talk.helper.CryptLib;
import com.milafen.sns.Talk.helper.Helper;
import com.milafen.sns.Talk.helper.onClickInterface.TranslateOnClick;
import com.milafen.sns.Talk.util.MessageObject;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;

import java.util.ArrayList;

/**
 * Chat list adapter. Rows are laid out by message type and by sender: messages whose sender equals
 * ownUserId align right, others align left.
 */
public class UserMessagesAdapter extends BaseAdapter {
    String TAG = "UserMessagesAdapter";

    private Context mContext;
    /**
     * The caller's own list; count, items and positions are all read from it directly.
     */
    private ArrayList<MessageObject> mDataSource;
    /**
     * Compared with each message's sender through TextUtils.equals, so a null id matches only
     * messages whose sender is also null.
     */
    private String ownUserId;
    private LayoutInflater mInflater;
    /**
     * Receives translate requests for received, untranslated text messages.
     */
    TranslateOnClick translateOnClick;

    static {
        // Must load before GetApiSecret is called; a missing library makes class initialization
        // fail with UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
    }

    public UserMessagesAdapter(Context context, ArrayList<MessageObject> items,String ownUserId, TranslateOnClick translateOnClick) {
        mContext = context;
        mDataSource = items;
        this.ownUserId =ownUserId;
        this.translateOnClick = translateOnClick;

        mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mDataSource.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataSource.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageObject message = (MessageObject) getItem(position);
        // A fresh row is inflated each time and convertView is ignored, so the alignment rules and
        // visibilities set below never carry over from a previously shown message.
        View rowView = mInflater.inflate(R.layout.list_item_messages, parent, false);

        BariolRegular messageTxt = (BariolRegular) rowView.findViewById(R.id.listMessageItem);
        ImageView messageImage = (ImageView) rowView.findViewById(R.id.listMessageImage);
        ImageView imgTranslate = (ImageView) rowView.findViewById(R.id.img_translate);
        LinearLayout llMessage = (LinearLayout) rowView.findViewById(R.id.ly_message);
        BariolRegular txtTranslatedText =(BariolRegular)rowView.findViewById(R.id.txt_translated_text);
        ProgressBar imgLoading =(ProgressBar)rowView.findViewById(R.id.img_loading);
        View viewDivider = rowView.findViewById(R.id.view_divider);
        ProgressBar translateLoading =(ProgressBar)rowView.findViewById(R.id.translate_loading);
        Helper helper = new Helper();

        helper.increaseClickableAreaOfControl(imgTranslate,50);
        imgTranslate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only received messages that have not been translated yet can be translated
                if(!TextUtils.equals(message.getFrom(), ownUserId)){
                    if(TextUtils.isEmpty(message.getTranslatedText())){
                        // The spinner shows and the icon stays disabled until the row is rebuilt
                        // with translated text; the callback gets the position and the text
                        // currently shown in the row.
                        translateLoading.setVisibility(View.VISIBLE);
                        imgTranslate.setEnabled(false);
                        translateOnClick.translate(position, messageTxt.getText().toString());
                    }
                }
            }
        });
        // A type matching none of the four branches returns the row with its layout defaults.
        if(message.getType().equals(CallActivityNew.NEW_TEXT)){

            // With no translation, the translated text and divider are hidden and the icon is
            // shown. Once translated text exists, it appears under a divider, and the icon,
            // spinner and disabled state are reset.
            if(TextUtils.isEmpty(message.getTranslatedText())){
                txtTranslatedText.setVisibility(View.GONE);
                viewDivider.setVisibility(View.GONE);
                imgTranslate.setVisibility(View.VISIBLE);
            }else {
                txtTranslatedText.setText(String.valueOf(message.getTranslatedText()));
                txtTranslatedText.setVisibility(View.VISIBLE);
                viewDivider.setVisibility(View.VISIBLE);
                imgTranslate.setVisibility(View.GONE);
                imgTranslate.setEnabled(true);
                translateLoading.setVisibility(View.GONE);
            }
            messageTxt.setVisibility(View.VISIBLE);
            messageImage.setVisibility(View.GONE);
            messageTxt.setText(message.getMessage());
            // When Helper.isEmoji reports true the text gets 4 px of vertical padding, otherwise
            // none; horizontal padding is 10 px either way.
            if(helper.isEmoji(message.getMessage())){
                messageTxt.setPadding(10,4,10,4);
            }else {
                messageTxt.setPadding(10,0,10,0);
            }

            // Own messages never show the translate icon, overriding the visibility set above;
            // received ones show it only while untranslated.
            if(TextUtils.equals(message.getFrom(), ownUserId)) {
                imgTranslate.setVisibility(View.GONE);
                llMessage.setBackgroundResource(R.drawable.bg_message_send);
                messageTxt.setTextColor(helper.isDarkTheme(mContext) ? Color.parseColor("#DEFFFFFF"): Color.parseColor("#DEFFFFFF"));
                llMessage.setPadding(0,0,0,3);
                // The cast needs the bubble's parent in list_item_messages to be a RelativeLayout;
                // addRule then pins the bubble to the right edge.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)llMessage.getLayoutParams();
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                llMessage.setLayoutParams(layoutParams);
            } else {
                imgTranslate.setVisibility(TextUtils.isEmpty(message.getTranslatedText()) ? View.VISIBLE : View.GONE);
                llMessage.setBackgroundResource(R.drawable.bg_message_received);
                // Received text is light on a dark theme and black otherwise, and the translated
                // text follows the same rule.
                messageTxt.setTextColor(helper.isDarkTheme(mContext) ? Color.parseColor("#DEFFFFFF") : Color.parseColor("#000000"));
                txtTranslatedText.setTextColor(helper.isDarkTheme(mContext) ? Color.parseColor("#DEFFFFFF") : Color.parseColor("#000000"));
                llMessage.setPadding(0,0,0,3);

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)llMessage.getLayoutParams();
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                llMessage.setLayoutParams(layoutParams);
            }
        }else if(message.getType().equals(CallActivityNew.STICKER)){

            // Stickers are square at 30% of the screen width, e.g. 1080 px wide gives 324 px;
            // integer division drops any fraction.
            int size = mContext.getResources().getDisplayMetrics().widthPixels * 30 / 100;
            // Resource 0 removes any background, so stickers show without the gift frames used
            // below.
            messageImage.setBackgroundResource(0);

            llMessage.setVisibility(View.GONE);
            messageImage.setVisibility(View.VISIBLE);

            // The message body itself is the image source given to Glide; if loading fails, the
            // sample profile picture is shown.
            Glide.with(mContext).load(message.getMessage()).error(R.drawable.sample_profile_pic).diskCacheStrategy(DiskCacheStrategy.ALL).into(messageImage);

            // Clearing the listener means tapping a sticker opens nothing.
            messageImage.setOnClickListener(null);
            if(TextUtils.equals(message.getFrom(), ownUserId)){
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)messageImage.getLayoutParams();
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.height=size;
                layoutParams.width=size;
                messageImage.setLayoutParams(layoutParams);

            } else {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)messageImage.getLayoutParams();
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layoutParams.height=size;
                layoutParams.width=size;
                messageImage.setLayoutParams(layoutParams);

            }
        }else if(message.getType().equals(CallActivityNew.GIFTS)){

            int size = mContext.getResources().getDisplayMetrics().widthPixels * 30 / 100;
            llMessage.setVisibility(View.GONE);
            messageImage.setVisibility(View.VISIBLE);

            // For gifts, Helper.splitMessageFromGift extracts the image source from the message
            // body.
            Glide.with(mContext).load(helper.splitMessageFromGift(message.getMessage())).error(R.drawable.sample_profile_pic).diskCacheStrategy(DiskCacheStrategy.ALL).into(messageImage);

            messageImage.setOnClickListener(null);
            if(TextUtils.equals(message.getFrom(), ownUserId)){
                messageImage.setBackgroundResource(R.drawable.message_sticker_gift_sent);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)messageImage.getLayoutParams();
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.height=size;
                layoutParams.width=size;
                messageImage.setLayoutParams(layoutParams);
            } else {
                messageImage.setBackgroundResource(R.drawable.message_sticker_gift_received);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)messageImage.getLayoutParams();
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layoutParams.height=size;
                layoutParams.width=size;
                messageImage.setLayoutParams(layoutParams);
            }
        }else if(message.getType().equals(CallActivityNew.PHOTOS)){

            // Photos are larger, at half the screen width, e.g. 540 px on a 1080 px wide display.
            int size = mContext.getResources().getDisplayMetrics().widthPixels * 50 /100;

            llMessage.setVisibility(View.GONE);
            // The status part of the message, split out by Helper, decides what is shown: SENT
            // shows only the progress bar, UPLOADED loads the image, and any other value leaves
            // both views at their layout defaults.
            String status = helper.splitImageStatus(message.getMessage());
            switch (status) {
                case "SENT":
                    imgLoading.setVisibility(View.VISIBLE);
                    messageImage.setVisibility(View.GONE);
                    break;

                case "UPLOADED":
                    try {
                        CryptLib cryptLib = new   CryptLib();
                        // The image name inside the message is encrypted and is decrypted with the
                        // value from the native GetApiSecret. Any exception here is caught below,
                        // leaving the row without an image load or click action.
                        String imageName = cryptLib.decryptCipherTextWithRandomIV(helper.splitImageName(message.getMessage()), GetApiSecret());

                        String urlToLoad;
                        // Own photos are read from the Sent folder under Talk in the storage
                        // directory and received ones from Talk itself, both as .jpg files named
                        // by the decrypted name.
                        if(TextUtils.equals(message.getFrom(), ownUserId)){
                            urlToLoad = helper.getStorageDirectory() + "Talk/Sent/" + imageName + ".jpg";
                        }else {
                            urlToLoad = helper.getStorageDirectory() + "Talk/" + imageName + ".jpg";
                        }
                        Glide.with(mContext).load(urlToLoad)
                                .error(R.drawable.sample_profile_pic)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .listener(new RequestListener<Drawable>() {
                                    // Both outcomes hide the progress bar and reveal the image
                                    // view; returning false lets Glide still set the loaded
                                    // drawable or the error image.
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        imgLoading.setVisibility(View.GONE);
                                        messageImage.setVisibility(View.VISIBLE);
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        imgLoading.setVisibility(View.GONE);
                                        messageImage.setVisibility(View.VISIBLE);
                                        return false;
                                    }
                                })
                                .into(messageImage);
                        final String urlToLoadNew =urlToLoad;
                        messageImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Tapping the photo opens it in a DialogUserPhotoView built from
                                // the same local path.
                                DialogUserPhotoView dialogUserPhotoView =new DialogUserPhotoView(mContext,urlToLoadNew,null,null,false,null,0,null,true);
                                dialogUserPhotoView.show();
                            }
                        });
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
            }
            // Alignment and size are applied whatever the status, and the progress bar is moved to
            // the same side, so it sits where the photo will appear.
            if(TextUtils.equals(message.getFrom(), ownUserId)){
                messageImage.setBackgroundResource(R.drawable.message_sticker_gift_sent);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)messageImage.getLayoutParams();
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.height=size;
                layoutParams.width=size;
                messageImage.setLayoutParams(layoutParams);

                RelativeLayout.LayoutParams layoutParamsNew = (RelativeLayout.LayoutParams)imgLoading.getLayoutParams();
                layoutParamsNew.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                imgLoading.setLayoutParams(layoutParamsNew);
            } else {
                messageImage.setBackgroundResource(R.drawable.message_sticker_gift_received);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)messageImage.getLayoutParams();
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layoutParams.height=size;
                layoutParams.width=size;
                messageImage.setLayoutParams(layoutParams);

                RelativeLayout.LayoutParams layoutParamsNew = (RelativeLayout.LayoutParams)imgLoading.getLayoutParams();
                layoutParamsNew.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                imgLoading.setLayoutParams(layoutParamsNew);

            }
        }

        return rowView;
    }

    /**
     * Implemented in the native library loaded above; in this class its result is used only as the
     * decryption key.
     */
    public static native String GetApiSecret();

    /**
     * Decodes a Base64 string with default flags into bytes and then into a Bitmap. BitmapFactory
     * returns null when the bytes are not a decodable image, and malformed Base64 throws
     * IllegalArgumentException.
     */
    Bitmap decodeByte(String image){
        byte[] imageAsBytes = Base64.decode(image, Base64.DEFAULT);

        return BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
    }
}
