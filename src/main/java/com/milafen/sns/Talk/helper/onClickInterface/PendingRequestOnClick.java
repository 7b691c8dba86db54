/*
 * Callback that hands the implementer one chat-list entry, the same type that ChatOnClick passes.
 */
package com.milafen.sns.Talk.helper.onClickInterface;

import com.milafen.sns.Talk.util.web.response.socket.ListChat;

public interface PendingRequestOnClick {
    void onFriendClicked(ListChat.DataBean clickedChat);
}
