/*
 * Holds a reward response as read by Gson: a status code, status text, message and title at the
 * top level, and a DataBean under "data". DataBean pairs one FinalBean, mapped from the JSON key
 * "final", with a list of RewardsBean entries. Both bean types describe three steps, each with a
 * target string and a flag, and RewardsBean adds a reward string per step. Gson fills fields by
 * name, so a key missing from the JSON leaves its field at the Java default: null for objects,
 * false for booleans and 0 for ints.
 */
package com.milafen.sns.Talk.util.web.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetRewardsResponse {
    private String message;
    /**
     * Null when the response has no "data" key, so check it before calling getData().getRewards().
     */
    private DataBean data;
    /**
     * Stays 0 when the key is absent, which can't be told apart from a 0 that was sent.
     */
    private int statusCode;
    private String data_title;
    /**
     * Kept apart from statusCode; nothing here keeps the two consistent.
     */
    private String status;


    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getData_title() {
        return data_title;
    }

    public void setData_title(String data_title) {
        this.data_title = data_title;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static, so Gson can create it without an enclosing GetRewardsResponse instance.
     */
    public static class DataBean {
        // "final" is a Java keyword, so the JSON key is mapped onto finalX
        @SerializedName("final")
        private FinalBean finalX;
        /**
         * Null if the key is missing, and an empty list if the JSON holds [].
         */
        private List<RewardsBean> rewards;

        public FinalBean getFinalX() {
            return finalX;
        }

        public void setFinalX(FinalBean finalX) {
            this.finalX = finalX;
        }

        public List<RewardsBean> getRewards() {
            return rewards;
        }

        public void setRewards(List<RewardsBean> rewards) {
            this.rewards = rewards;
        }

        /**
         * Three steps, each a target string with a boolean status; a missing status reads as
         * false.
         */
        public static class FinalBean {
            private String name;
            /**
             * Targets are kept as strings, so any numeric use needs parsing by the caller, and
             * Integer.parseInt throws on null or non-numeric text.
             */
            private String step_one_target;
            private boolean step_one_status;
            private String step_two_target;
            private boolean step_two_status;
            private String step_three_target;
            private boolean step_three_status;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getStep_one_target() {
                return step_one_target;
            }

            public void setStep_one_target(String step_one_target) {
                this.step_one_target = step_one_target;
            }

            /**
             * Gson reads and writes the fields directly, not these getters, so renaming a getter
             * leaves the JSON mapping alone, while renaming a field changes which key it binds to.
             */
            public boolean isStep_one_status() {
                return step_one_status;
            }

            public void setStep_one_status(boolean step_one_status) {
                this.step_one_status = step_one_status;
            }

            public String getStep_two_target() {
                return step_two_target;
            }

            public void setStep_two_target(String step_two_target) {
                this.step_two_target = step_two_target;
            }

            public boolean isStep_two_status() {
                return step_two_status;
            }

            public void setStep_two_status(boolean step_two_status) {
                this.step_two_status = step_two_status;
            }

            public String getStep_three_target() {
                return step_three_target;
            }

            public void setStep_three_target(String step_three_target) {
                this.step_three_target = step_three_target;
            }

            public boolean isStep_three_status() {
                return step_three_status;
            }

            public void setStep_three_status(boolean step_three_status) {
                this.step_three_status = step_three_status;
            }


        }

        /**
         * One reward track: an id, a name, an icon URL, an int value and, for each of three steps,
         * a target, a reward and a claimed flag.
         */
        public static class RewardsBean {
            private String idrewards;
            private String name;
            private String step_one_target;
            /**
             * Rewards are strings like the targets, not numbers.
             */
            private String step_one_reward;
            private String step_two_target;
            private String step_two_reward;
            private String step_three_target;
            private String step_three_reward;
            private String icon_url;
            /**
             * The field name itself starts with "is_", so its getter reads isIs_step_one_claimed,
             * while the JSON key is the full field name is_step_one_claimed.
             */
            private boolean is_step_one_claimed;
            private boolean is_step_two_claimed;
            private boolean is_step_three_claimed;
            /**
             * Defaults to 0 when the key is absent.
             */
            private int value;

            public String getIdrewards() {
                return idrewards;
            }

            public void setIdrewards(String idrewards) {
                this.idrewards = idrewards;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getStep_one_target() {
                return step_one_target;
            }

            public void setStep_one_target(String step_one_target) {
                this.step_one_target = step_one_target;
            }

            public String getStep_one_reward() {
                return step_one_reward;
            }

            public void setStep_one_reward(String step_one_reward) {
                this.step_one_reward = step_one_reward;
            }

            public String getStep_two_target() {
                return step_two_target;
            }

            public void setStep_two_target(String step_two_target) {
                this.step_two_target = step_two_target;
            }

            public String getStep_two_reward() {
                return step_two_reward;
            }

            public void setStep_two_reward(String step_two_reward) {
                this.step_two_reward = step_two_reward;
            }

            public String getStep_three_target() {
                return step_three_target;
            }

            public void setStep_three_target(String step_three_target) {
                this.step_three_target = step_three_target;
            }

            public String getStep_three_reward() {
                return step_three_reward;
            }

            public void setStep_three_reward(String step_three_reward) {
                this.step_three_reward = step_three_reward;
            }

            public String getIcon_url() {
                return icon_url;
            }

            public void setIcon_url(String icon_url) {
                this.icon_url = icon_url;
            }

            public boolean isIs_step_one_claimed() {
                return is_step_one_claimed;
            }

            public void setIs_step_one_claimed(boolean is_step_one_claimed) {
                this.is_step_one_claimed = is_step_one_claimed;
            }

            public boolean isIs_step_two_claimed() {
                return is_step_two_claimed;
            }

            public void setIs_step_two_claimed(boolean is_step_two_claimed) {
                this.is_step_two_claimed = is_step_two_claimed;
            }

            public boolean isIs_step_three_claimed() {
                return is_step_three_claimed;
            }

            public void setIs_step_three_claimed(boolean is_step_three_claimed) {
                this.is_step_three_claimed = is_step_three_claimed;
            }

            public int getValue() {
                return value;
            }

            public void setValue(int value) {
                this.value = value;
            }
        }
    }
}
