/*
 * Shows a chat conversation in a RecyclerView, mixing date headers and messages from one shared
 * list of ListObject items. getItemViewType reads each item's section type, onCreateViewHolder
 * inflates a date or message layout for it, and onBindViewHolder casts the item to
 * DateMessageModel or ChatMessageModel and lays it out by subtype (text, sticker, gift, image
 * being sent, uploaded image), pinning the own user's items right and others' left. Translation is
 * requested through the TranslateOnClick callback and shown once the model carries translated
 * text. Every bind also reports its position to the scroll callback, and addItem and addItems
 * change the list passed in.
 */
package com.milafen.sns.Talk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.app.AppConfig;
import com.milafen.sns.Talk.dialogs.DialogUserPhotoView;
import com.milafen.sns.Talk.helper.CryptLib;
import com.milafen.sns.Talk.helper.Helper;
import com.milafen.sns.Talk.helper.SharedPreferenceHelper;
import com.milafen.sns.Talk.helper.onClickInterface.ScrollToPositionInterface;
import com.milafen.sns.Talk.helper.onClickInterface.TranslateOnClick;
import com.milafen.sns.Talk.model.ChatMessageModel;
import com.milafen.sns.Talk.model.DateMessageModel;
import com.milafen.sns.Talk.model.ListObject;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;

import java.util.ArrayList;
import java.util.List;

public class GetMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes: getItemViewType returns each item's getTypeSection value unchanged, so
     * items must report 0 for a date header or 1 for a message, or onCreateViewHolder creates no
     * holder.
     */
    public static final int TYPE_DATE = 0;
    public static final int TYPE_MESSAGE = 1;
    private static final String TAG = GetMessageAdapter.class.getSimpleName();
    static {
        // Loads native-lib once, when the class is initialised, so the native GetApiSecret method
        // can be linked before any uploaded-image item is bound.
        System.loadLibrary("native-lib");
    }
    private Context context;
    /**
     * Stored by reference: addItem, addItems and getData all work on the list passed to the
     * constructor, so changes the caller makes to it also change what the adapter shows.
     */
    private List<ListObject> getMessages;
    /**
     * Receives the adapter position and the message text when the user asks for a translation.
     */
    TranslateOnClick translateOnClick;
    /**
     * Called with the bound position at the end of every onBindViewHolder.
     */
    ScrollToPositionInterface scrollToPositionInterface;
    public GetMessageAdapter(Context context, List<ListObject> getMessages, TranslateOnClick translateOnClick,
                             ScrollToPositionInterface scrollToPositionInterface) {
        this.context = context;
        this.getMessages = getMessages;
        this.translateOnClick = translateOnClick;
        this.scrollToPositionInterface = scrollToPositionInterface;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Stays null for any view type other than TYPE_MESSAGE or TYPE_DATE.
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        switch (viewType) {
            case TYPE_MESSAGE:
                // Inflating against the parent with attachToRoot false gives the row the parent's
                // layout params without adding it; RecyclerView attaches the row itself.
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_message, viewGroup, false);
                viewHolder = new MessageViewHolder(view);
                break;
            case TYPE_DATE:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_message_date_section, viewGroup, false);
                viewHolder = new DateViewHolder(view);
                break;
            default:
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        // The own user id is read from shared preferences on every bind, falling back to "0";
        // comparing each message's sender with it decides right or left placement and whether
        // translation is offered.
        SharedPreferenceHelper sharedPreferenceHelper = new SharedPreferenceHelper();
        final String ownUserId = sharedPreferenceHelper.getSharedPreferenceString(context, AppConfig.socketUserId,"0");
        // Switches on the holder's type but reads the item at position; an item whose class does
        // not match its section type fails the cast below with a ClassCastException.
        switch (viewHolder.getItemViewType()) {
            case TYPE_DATE:
                final DateViewHolder dateHolder = (DateViewHolder) viewHolder;
                final DateMessageModel dateTimeSection = (DateMessageModel) getMessages.get(position);
                // Helper turns the section's date into the header text.
                dateHolder.txtDate.setText(new Helper().getMessageTimeSection(dateTimeSection.getDate()));


                break;
            case TYPE_MESSAGE:
                final  MessageViewHolder dataHolder = (MessageViewHolder) viewHolder;

                final ChatMessageModel chatMessageModel = (ChatMessageModel) getMessages.get(position);
                // Set before the subtype switch, so the time is filled in whichever subtype case
                // follows.
                dataHolder.txtTime.setText(new Helper().getTimeFromDateTime(chatMessageModel.getTime()));

                // The cases reset visibility, click listeners, backgrounds and layout params
                // explicitly because holders are recycled across subtypes, and state left by an
                // earlier bind would otherwise carry over.
                switch (chatMessageModel.getSubType()) {
                    case "new text":


                        dataHolder.listMessageItem.setText(chatMessageModel.getContent());

                        // A new listener is set on each bind so that it refers to this bind's
                        // model and holder.
                        dataHolder.imgTranslate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // Only messages from other users that have no translation yet
                                // start a request; the spinner is shown and the button disabled,
                                // so further taps are ignored until a bind with the translated
                                // text re-enables it.
                                if(!chatMessageModel.getFrom().equals(ownUserId) && TextUtils.isEmpty(chatMessageModel.getTranslatedMessage()))
                                {
                                    dataHolder.translateLoading.setVisibility(View.VISIBLE);
                                    dataHolder.imgTranslate.setEnabled(false);
                                    // getAdapterPosition is read when the user taps rather than
                                    // captured at bind time, so the callback gets the item's
                                    // position at the moment of the click.
                                    translateOnClick.translate(viewHolder.getAdapterPosition(),dataHolder.listMessageItem.getText().toString());
                                }
                            }
                        });

                        // With no translation, the translated line and divider are hidden and the
                        // translate button is offered; otherwise the translation is shown and the
                        // loading state started by the click handler is cleared.
                        if(TextUtils.isEmpty(chatMessageModel.getTranslatedMessage()) )
                        {
                            dataHolder.txtTranslatedText.setVisibility(View.GONE);
                            dataHolder.viewDivider.setVisibility(View.GONE);
                            dataHolder.imgTranslate.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            {
                                dataHolder.txtTranslatedText.setText(String.valueOf(chatMessageModel.getTranslatedMessage()));
                                dataHolder.txtTranslatedText.setVisibility(View.VISIBLE);
                                dataHolder.viewDivider.setVisibility(View.VISIBLE);
                                dataHolder.imgTranslate.setEnabled(true);
                                dataHolder.imgTranslate.setVisibility(View.GONE);
                                dataHolder.translateLoading.setVisibility(View.GONE);
                            }
                        }




                        // Text uses the bubble layout, so the image view and image spinner left by
                        // a recycled sticker, gift or image row are hidden.
                        dataHolder.lyMessage.setVisibility(View.VISIBLE);
                        dataHolder.listMessageItem.setVisibility(View.VISIBLE);
                        dataHolder.listMessageImage.setVisibility(View.GONE);
                        dataHolder.imgLoading.setVisibility(View.GONE);
                        dataHolder.listMessageItem.setText(chatMessageModel.getContent());
                        // Content that Helper.isEmoji accepts gets 4 px of top and bottom padding;
                        // other text gets none, with 10 px at the sides in both cases.
                        if (new Helper().isEmoji(chatMessageModel.getContent()))
                            dataHolder.listMessageItem.setPadding(10, 4, 10, 4);
                        else
                            dataHolder.listMessageItem.setPadding(10, 0, 10, 0);
                        // Own messages: time and bubble are pinned right with the sent background,
                        // and the translate button is hidden even if the block above made it
                        // visible.
                        if (chatMessageModel.getFrom().equals(ownUserId)) {
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            dataHolder.txtTime.setLayoutParams(params);
                            dataHolder.imgTranslate.setVisibility(View.GONE);
                            dataHolder.lyMessage.setBackgroundResource(R.drawable.bg_message_send);
                            dataHolder.listMessageItem.setTextColor(new Helper().isDarkTheme(context) ?  Color.parseColor("#DEFFFFFF")  : Color.parseColor("#DEFFFFFF") );
                            RelativeLayout.LayoutParams vParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            vParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            vParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                            dataHolder.lyMessage.setPadding(0, 0, 0, 3);
                            // Placing the bubble BELOW txt_time keeps the time above the content;
                            // every subtype below uses the same rule for its content view.
                            vParams.addRule(RelativeLayout.BELOW, R.id.txt_time);
                            dataHolder.lyMessage.setLayoutParams(vParams);
                        } else {
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                            dataHolder.txtTime.setLayoutParams(params);
                            dataHolder.lyMessage.setBackgroundResource(R.drawable.bg_message_received);
                            dataHolder.listMessageItem.setTextColor(new Helper().isDarkTheme(context) ?  Color.parseColor("#DEFFFFFF")  : Color.parseColor("#000000") );
                            dataHolder.txtTranslatedText.setTextColor(new Helper().isDarkTheme(context) ?  Color.parseColor("#DEFFFFFF")  : Color.parseColor("#000000") );
                            RelativeLayout.LayoutParams vParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            vParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                            vParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                            dataHolder.lyMessage.setPadding(0, 0, 0, 3);
                            vParams.addRule(RelativeLayout.BELOW, R.id.txt_time);
                            dataHolder.lyMessage.setLayoutParams(vParams);
                        }
                        break;

                    case "sticker": {
                        // Stickers are squares 30% of the screen width; multiplying before
                        // dividing keeps integer precision, e.g. 1080 px gives 1080*30/100 = 324
                        // px.
                        int widthStickerDefault = context.getResources().getDisplayMetrics().widthPixels * 30 / 100;
                        dataHolder.lyMessage.setVisibility(View.GONE);
                        dataHolder.imgLoading.setVisibility(View.GONE);
                        dataHolder.listMessageImage.setVisibility(View.VISIBLE);
                        // Glide loads the content as the image source; if loading fails it shows
                        // the sample profile picture, and DiskCacheStrategy.ALL caches both the
                        // fetched data and the decoded result.
                        Glide.with(context)
                                .load(chatMessageModel.getContent())
                                .error(R.drawable.sample_profile_pic)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(dataHolder.listMessageImage);
                        // Removes a click listener that a recycled holder may still carry from an
                        // uploaded-image bind.
                        dataHolder.listMessageImage.setOnClickListener(null);
                        if (chatMessageModel.getFrom().equals(ownUserId)) {
                            //txttime
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            dataHolder.txtTime.setLayoutParams(params);
                            //image sticker
                            //remove any templates
                            dataHolder.listMessageImage.setBackgroundResource(0);
                            // CENTER_INSIDE fits the sticker inside the square without cropping
                            // it.
                            dataHolder.listMessageImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            RelativeLayout.LayoutParams vParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            vParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            vParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                            dataHolder.listMessageImage.setPadding(0, 0, 0, 3);
                            vParams.addRule(RelativeLayout.BELOW, R.id.txt_time);
                            // The square size overrides the WRAP_CONTENT width set a few lines
                            // above.
                            vParams.width = widthStickerDefault;
                            vParams.height = widthStickerDefault;
                            dataHolder.listMessageImage.setLayoutParams(vParams);
                        } else {
                            //txttime
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                            dataHolder.txtTime.setLayoutParams(params);
                            //image sticker
                            //remove any templates
                            dataHolder.listMessageImage.setBackgroundResource(0);
                            dataHolder.listMessageImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            RelativeLayout.LayoutParams vParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            vParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                            vParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                            dataHolder.listMessageImage.setPadding(0, 0, 0, 3);
                            vParams.addRule(RelativeLayout.BELOW, R.id.txt_time);
                            vParams.width = widthStickerDefault;
                            vParams.height = widthStickerDefault;
                            dataHolder.listMessageImage.setLayoutParams(vParams);
                        }
                    }
                    break;

                    case "gift": {
                        // Gifts use the same 30% square as stickers, e.g. 324 px on a 1080 px wide
                        // screen, but are drawn over a sent or received gift background.
                        int widthStickerGift = context.getResources().getDisplayMetrics().widthPixels * 30 / 100;
                        dataHolder.lyMessage.setVisibility(View.GONE);
                        dataHolder.imgLoading.setVisibility(View.GONE);
                        dataHolder.listMessageImage.setVisibility(View.VISIBLE);
                        // The content goes through Helper.splitMessageFromGift first, and Glide
                        // loads what that returns.
                        Glide.with(context)
                                .load(new Helper().splitMessageFromGift(chatMessageModel.getContent()))
                                .error(R.drawable.sample_profile_pic)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(dataHolder.listMessageImage);
                        dataHolder.listMessageImage.setOnClickListener(null);
                        if (chatMessageModel.getFrom().equals(ownUserId)) {
                            //txttime
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            dataHolder.txtTime.setLayoutParams(params);
                            //image sticker
                            dataHolder.listMessageImage.setBackgroundResource(R.drawable.message_sticker_gift_sent);
                            // FIT_CENTER with 30 px padding on each side keeps the picture inside
                            // the gift background; on a 324 px square that leaves 264 px for the
                            // image.
                            dataHolder.listMessageImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            RelativeLayout.LayoutParams vParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            vParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            vParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                            dataHolder.listMessageImage.setPadding(30, 30, 30, 30);
                            vParams.addRule(RelativeLayout.BELOW, R.id.txt_time);
                            vParams.width = widthStickerGift;
                            vParams.height = widthStickerGift;
                            dataHolder.listMessageImage.setLayoutParams(vParams);
                        } else {
                            //txttime
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                            dataHolder.txtTime.setLayoutParams(params);
                            //image sticker
                            dataHolder.listMessageImage.setBackgroundResource(R.drawable.message_sticker_gift_received);
                            // Same layout as the sent gift but pinned left over the received gift
                            // background.
                            dataHolder.listMessageImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            RelativeLayout.LayoutParams vParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            vParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                            vParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                            dataHolder.listMessageImage.setPadding(30, 30, 30, 30);
                            vParams.addRule(RelativeLayout.BELOW, R.id.txt_time);
                            vParams.width = widthStickerGift;
                            vParams.height = widthStickerGift;
                            dataHolder.listMessageImage.setLayoutParams(vParams);
                        }
                    }
                    break;

                    case "image_sent": {

                        // An image still being sent shows only its progress spinner, in a square
                        // half the screen width, e.g. 540 px on a 1080 px screen; no image is
                        // loaded in this case.
                        int widthStickerGift = context.getResources().getDisplayMetrics().widthPixels * 50 / 100;
                        dataHolder.lyMessage.setVisibility(View.GONE);
                        dataHolder.listMessageImage.setVisibility(View.GONE);
                        dataHolder.imgLoading.setVisibility(View.VISIBLE);
                        if (chatMessageModel.getFrom().equals(ownUserId)) {
                            //txttime
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            dataHolder.txtTime.setLayoutParams(params);
                            //loading placeholder
                            dataHolder.imgLoading.setBackgroundResource(R.drawable.message_sticker_gift_sent);
                            RelativeLayout.LayoutParams vParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            vParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            vParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                            // 200 px padding on every side shrinks the spinner inside its square;
                            // on a 540 px square that leaves 140 px for it.
                            dataHolder.imgLoading.setPadding(200, 200, 200, 200);
                            vParams.addRule(RelativeLayout.BELOW, R.id.txt_time);
                            vParams.width = widthStickerGift;
                            vParams.height = widthStickerGift;
                            dataHolder.imgLoading.setLayoutParams(vParams);
                        } else {
                            //txttime
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                            dataHolder.txtTime.setLayoutParams(params);
                            //loading placeholder
                            dataHolder.imgLoading.setBackgroundResource(R.drawable.message_sticker_gift_received);
                            RelativeLayout.LayoutParams vParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            vParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                            vParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                            dataHolder.imgLoading.setPadding(200, 200, 200, 200);
                            vParams.addRule(RelativeLayout.BELOW, R.id.txt_time);
                            vParams.width = widthStickerGift;
                            vParams.height = widthStickerGift;
                            dataHolder.imgLoading.setLayoutParams(vParams);
                        }
                    }
                    break;

                    // The file name of an uploaded image is kept encrypted in the message content;
                    // any exception thrown while decrypting it or setting up the row goes to the
                    // catch block below.
                    case "image_uploaded": {

                        try {
                            int widthStickerGift = context.getResources().getDisplayMetrics().widthPixels * 50 / 100;
                            dataHolder.lyMessage.setVisibility(View.GONE);
                            dataHolder.listMessageImage.setVisibility(View.GONE);
                            dataHolder.imgLoading.setVisibility(View.VISIBLE);
                            // CryptLib decrypts the content with the value returned by the native
                            // GetApiSecret, and the result is used as the base name of a local
                            // .jpg file.
                            String decryptedName = new CryptLib().decryptCipherTextWithRandomIV(chatMessageModel.getContent(), GetApiSecret());

                            String urlToLoad;
                            // Own images are read from the Sent subfolder and others' from the
                            // Talk folder itself, e.g. a decrypted name abc gives the storage
                            // directory followed by Talk/Sent/abc.jpg for an own message.
                            if (chatMessageModel.getFrom().equals(ownUserId)) {
                                urlToLoad = new Helper().getStorageDirectory() + "Talk/Sent/" + decryptedName + ".jpg";
                            } else {
                                urlToLoad = new Helper().getStorageDirectory() + "Talk/" + decryptedName + ".jpg";
                            }
                            Glide.with(context)
                                    .load(urlToLoad)
                                    .error(R.drawable.sample_profile_pic)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .listener(new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                            dataHolder.imgLoading.setVisibility(View.GONE);
                                            dataHolder.listMessageImage.setVisibility(View.VISIBLE);
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                            dataHolder.imgLoading.setVisibility(View.GONE);
                                            dataHolder.listMessageImage.setVisibility(View.VISIBLE);
                                            return false;
                                        }
                                    })
                                    .into(dataHolder.listMessageImage);
                            final String finalUrlToLoad = urlToLoad;
                            // Tapping the image opens DialogUserPhotoView with the same local path
                            // that was loaded into the row.
                            dataHolder.listMessageImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    new DialogUserPhotoView(context,
                                            finalUrlToLoad,
                                            null,
                                            null,
                                            false, null,
                                            0, null, true).show();
                                }
                            });
                            // Uploaded images reuse the gift layout: a square half the screen
                            // width, e.g. 540 px wide, with 30 px padding over the sent or
                            // received background.
                            if (chatMessageModel.getFrom().equals(ownUserId)) {
                                //txttime
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                dataHolder.txtTime.setLayoutParams(params);
                                //image
                                dataHolder.listMessageImage.setBackgroundResource(R.drawable.message_sticker_gift_sent);
                                dataHolder.listMessageImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                RelativeLayout.LayoutParams vParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                vParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                vParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                                dataHolder.listMessageImage.setPadding(30, 30, 30, 30);
                                vParams.addRule(RelativeLayout.BELOW, R.id.txt_time);
                                vParams.width = widthStickerGift;
                                vParams.height = widthStickerGift;
                                dataHolder.listMessageImage.setLayoutParams(vParams);
                            } else {
                                //txttime
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                                dataHolder.txtTime.setLayoutParams(params);
                                //image
                                dataHolder.listMessageImage.setBackgroundResource(R.drawable.message_sticker_gift_received);
                                dataHolder.listMessageImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                RelativeLayout.LayoutParams vParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                vParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                                vParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                                dataHolder.listMessageImage.setPadding(30, 30, 30, 30);
                                vParams.addRule(RelativeLayout.BELOW, R.id.txt_time);
                                vParams.width = widthStickerGift;
                                vParams.height = widthStickerGift;
                                dataHolder.listMessageImage.setLayoutParams(vParams);
                            }
                        } catch (Exception e) {
                            // On failure the spinner is hidden, the tap handler removed and any
                            // Glide load for the view cancelled, so a recycled holder does not
                            // later receive another row's image; with the bubble and image view
                            // already hidden, the row shows only its time.
                            dataHolder.imgLoading.setVisibility(View.GONE);
                            dataHolder.listMessageImage.setOnClickListener(null);
                            Glide.with(context).clear(dataHolder.listMessageImage);

                        }
                    }
                    break;
                }
                break;
        }

        // Runs after every bind, for date and message rows alike, passing the bound position to
        // the scroll callback.
        scrollToPositionInterface.scrollToEnd(position);
    }

    @Override
    public int getItemCount() {
        return getMessages.size();
    }

    /**
     * Returns the adapter's own list; changes made through it reach the screen only after a
     * matching notify call.
     */
    public List<ListObject> getData() {
        return getMessages;
    }

    /**
     * Identifies whether  the item view is a message or a date view
     */
    @Override
    public int getItemViewType(int position) {
        ListObject item = getMessages.get(position);
        return item.getTypeSection();
    }

    public void addItem(ChatMessageModel chatMessageModel) {
        // Appends at the end and notifies only the new slot, e.g. going from 5 to 6 items notifies
        // position 5.
        getMessages.add(chatMessageModel);
        notifyItemInserted(getMessages.size() - 1);
    }

    public void addItems(ArrayList<ChatMessageModel> message) {
        // Inserts the batch at the front in its given order, which moves every existing item down
        // by the batch size (e.g. 3 added moves the old position 0 to 3), so the whole list is
        // refreshed.
        getMessages.addAll(0, message);
        notifyDataSetChanged();
    }

    /**
     * Implemented in native-lib, which the static block loads; its value is the second argument to
     * CryptLib when an uploaded image's name is decrypted.
     */
    public static native String GetApiSecret();

    /**
     * Holds the views of one message row; which of them are visible depends on the subtype that
     * was bound to the row last.
     */
    public class MessageViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.img_translate)
        ImageView imgTranslate;
        @BindView(R.id.listMessageItem)
        BariolRegular listMessageItem;
        @BindView(R.id.lyt_local_message)
        LinearLayout lytLocalMessage;
        @BindView(R.id.view_divider)
        View viewDivider;

        @BindView(R.id.translate_loading)
        ProgressBar translateLoading;
        @BindView(R.id.txt_translated_text)
        BariolRegular txtTranslatedText;
        @BindView(R.id.txt_time)
        BariolRegular txtTime;
        @BindView(R.id.ly_message)
        LinearLayout lyMessage;
        @BindView(R.id.listMessageImage)
        ImageView listMessageImage;
        @BindView(R.id.img_delivered_status)
        ImageView imgDeliveredStatus;
        @BindView(R.id.img_loading)
        ProgressBar imgLoading;

        MessageViewHolder(View view) {
            super(view);
            // Fills the annotated fields from the row's layout; this must happen before
            // onBindViewHolder touches any of them.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the single date label of a section header row.
     */
    public class DateViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_date)
        BariolRegular txtDate;

        public DateViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
