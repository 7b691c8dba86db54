package com.milafen.sns.Talk.util;

/**
 * A message sent over the call's data channel; type is one of the CallActivityNew prefixes
 * (NEW_TEXT, STICKER, GIFTS, PHOTOS, COINS, CALL_ACCEPT).
 */
public class MessageObject {
    private String type;
    private String from;
    private String message;
    private String giftId;
    private String translatedText;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public String getTranslatedText() {
        return translatedText;
    }

    public void setTranslatedText(String translatedText) {
        this.translatedText = translatedText;
    }
}
