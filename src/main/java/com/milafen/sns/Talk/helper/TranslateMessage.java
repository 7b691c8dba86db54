package com.milafen.sns.Talk.helper;

import android.content.Context;

import translate.TranslateService;

/**
 * Translates one chat or call message through the translation service, off the main thread.
 */
public class TranslateMessage {
    private static final String TAG = "TranslateMessage";

    /**
     * Result of awsTranslate. Both methods are called on a background thread, so a caller that
     * touches views must move to the UI thread itself.
     */
    public interface TranslateInterface {
        void onTranslate(String message);

        void onError(String error);
    }

    /**
     * fromLanguage may be "auto" to let the service detect it. Exactly one of the two callback
     * methods runs, once.
     */
    public void awsTranslate(Context context, String text, String fromLanguage, String toLanguage,
                             TranslateInterface translateInterface) {
        new Thread(() -> {
            String translated;
            try {
                translated = new TranslateService().translateText(text, fromLanguage, toLanguage);
            } catch (Exception e) {
                new Helper().printLogError(TAG, e.toString());
                translateInterface.onError(e.getMessage());
                return;
            }
            translateInterface.onTranslate(translated);
        }).start();
    }
}
