/*
 * Callback that passes one gift entry and a recipient string to the implementer.
 */
package com.milafen.sns.Talk.helper.onClickInterface;

import com.milafen.sns.Talk.util.web.response.GetAllGiftData;

public interface GiftOnClick {
    void sendGift(GetAllGiftData.DataBean.GiftBean gift, String to);
}
