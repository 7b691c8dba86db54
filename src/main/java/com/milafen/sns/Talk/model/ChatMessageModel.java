/*
 * Holds one message's fields, which the constructor sets. Only id and translatedMessage can change
 * afterwards. getTypeSection always reports TYPE_MESSAGE, whatever the message's own type and
 * subType are, so the list treats every instance as the same kind of row.
 */
package com.milafen.sns.Talk.model;

/**
 * A chat message row (TYPE_MESSAGE) of GetMessageAdapter, also the row of the local chat table.
 */
public class ChatMessageModel extends ListObject {
    private String id;
    private String type;
    private String subType;
    private String from;
    private String to;
    private String time;
    private String content;
    private boolean readStatus;
    private String connectionId;
    /**
     * This is not a constructor argument, so it stays null until setTranslatedMessage is called.
     */
    private String translatedMessage;

    public ChatMessageModel(String id, String type, String subType, String from, String to, String time, String content, boolean readStatus, String connectionId) {
        this.id = id;
        this.type = type;
        this.subType = subType;
        this.from = from;
        this.to = to;
        this.time = time;
        this.content = content;
        this.readStatus = readStatus;
        this.connectionId = connectionId;
    }

    @Override
    public int getTypeSection() {
        return TYPE_MESSAGE;
    }

    public String getId() {
        return id;
    }

    /**
     * Apart from translatedMessage, this is the only field that can be replaced after
     * construction.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public String getSubType() {
        return subType;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public boolean isReadStatus() {
        return readStatus;
    }

    public String getConnectionId() {
        return connectionId;
    }

    public String getTranslatedMessage() {
        return translatedMessage;
    }

    public void setTranslatedMessage(String translatedMessage) {
        this.translatedMessage = translatedMessage;
    }
}
