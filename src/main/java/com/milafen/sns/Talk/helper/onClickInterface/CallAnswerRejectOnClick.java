/*
 * Two-method callback that passes a JSON object on answer or on reject.
 */
package com.milafen.sns.Talk.helper.onClickInterface;

import org.json.JSONObject;

public interface CallAnswerRejectOnClick {
    void onAnswer(JSONObject jsonObject);
    void onReject(JSONObject jsonObject);
}
