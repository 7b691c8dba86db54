package com.milafen.sns.Talk.model;

import java.util.ArrayList;

/**
 * Body of connections/updateMessageStatus: the ids of the messages now read.
 */
public class UpdateMessageStatus {
    ArrayList<String> messageIds;

    public UpdateMessageStatus(ArrayList<String> messageIds) {
        this.messageIds = messageIds;
    }
}
