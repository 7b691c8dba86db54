/*
 * Models a reply with a string code, an untyped attribute, a message and a DataBean record linking
 * two users. DataBean holds both user ids, the record's _id, an int status, a createdAt string, an
 * int __v and several Object-typed fields for dates, a shared key and a last message. When Gson
 * fills an Object field, it picks the type from the JSON value: a String for text, a Double for
 * numbers, a LinkedTreeMap for objects, a List for arrays, or null.
 */
package com.milafen.sns.Talk.util.web.response.socket;

public class Connect {

    private String code;
    /**
     * Typed as Object, so callers must check its runtime type before casting.
     */
    private Object attribute;
    private DataBean data;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Object getAttribute() {
        return attribute;
    }

    public void setAttribute(Object attribute) {
        this.attribute = attribute;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class DataBean {
        /**
         * An int, so a missing key reads as 0.
         */
        private int status;
        /**
         * The four dates are Object, so a numeric timestamp arrives as a Double and a string stays
         * a String, while JSON null keeps the field null.
         */
        private Object created_date;
        private Object accepted_date;
        private Object rejected_date;
        private Object blocked_date;
        private Object sharedKey;
        private boolean saveStatus;
        private Object lastMessage;
        /**
         * The JSON key _id maps straight onto this field, and get_id and set_id follow its name.
         */
        private String _id;
        private String initiatedUserId;
        private String receivedUserId;
        /**
         * Unlike the date fields, createdAt is a String and is never parsed here.
         */
        private String createdAt;
        /**
         * The key __v is matched by field name, so renaming the field breaks the mapping.
         */
        private int __v;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public Object getCreated_date() {
            return created_date;
        }

        public void setCreated_date(Object created_date) {
            this.created_date = created_date;
        }

        public Object getAccepted_date() {
            return accepted_date;
        }

        public void setAccepted_date(Object accepted_date) {
            this.accepted_date = accepted_date;
        }

        public Object getRejected_date() {
            return rejected_date;
        }

        public void setRejected_date(Object rejected_date) {
            this.rejected_date = rejected_date;
        }

        public Object getBlocked_date() {
            return blocked_date;
        }

        public void setBlocked_date(Object blocked_date) {
            this.blocked_date = blocked_date;
        }

        public Object getSharedKey() {
            return sharedKey;
        }

        public void setSharedKey(Object sharedKey) {
            this.sharedKey = sharedKey;
        }

        public boolean isSaveStatus() {
            return saveStatus;
        }

        public void setSaveStatus(boolean saveStatus) {
            this.saveStatus = saveStatus;
        }

        public Object getLastMessage() {
            return lastMessage;
        }

        public void setLastMessage(Object lastMessage) {
            this.lastMessage = lastMessage;
        }

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public String getInitiatedUserId() {
            return initiatedUserId;
        }

        public void setInitiatedUserId(String initiatedUserId) {
            this.initiatedUserId = initiatedUserId;
        }

        public String getReceivedUserId() {
            return receivedUserId;
        }

        public void setReceivedUserId(String receivedUserId) {
            this.receivedUserId = receivedUserId;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public int get__v() {
            return __v;
        }

        public void set__v(int __v) {
            this.__v = __v;
        }
    }
}
