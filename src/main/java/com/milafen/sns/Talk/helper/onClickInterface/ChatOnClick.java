/*
 * Callback that hands the implementer one entry from a chat list.
 */
package com.milafen.sns.Talk.helper.onClickInterface;

import com.milafen.sns.Talk.util.web.response.socket.ListChat;

public interface ChatOnClick {
    void onChatClicked(ListChat.DataBean clickedChat);
}
