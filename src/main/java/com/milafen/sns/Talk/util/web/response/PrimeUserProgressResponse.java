/*
 * Models the prime-user progress reply: a list of tracked items, the benefit text of each level,
 * and an overall progress string. Each item pairs a numeric current value with targets for levels
 * two to five that arrive as text. Comparing value with a target means parsing the target first.
 * The level benefits sit in one shared object rather than on each item.
 */
package com.milafen.sns.Talk.util.web.response;

import java.util.List;

/**
 * Reply of Rewards/primeUserProgress.
 */
public class PrimeUserProgressResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when the key is absent. An empty array gives an empty list.
         */
        private List<UserProgressBean> user_progress;
        private LvlRatesBean lvlRates;
        /**
         * Text, not a number, so it must be parsed before any arithmetic.
         */
        private String total_progress;

        public List<UserProgressBean> getUser_progress() {
            return user_progress;
        }

        public LvlRatesBean getLvlRates() {
            return lvlRates;
        }

        public String getTotal_progress() {
            return total_progress;
        }

        /**
         * Carries no level-one target. lvl1 appears only among the benefit texts.
         */
        public static class UserProgressBean {
            private String name;
            /**
             * The only numeric progress figure. A missing key reads as 0, which lies below any
             * positive target.
             */
            private int value;
            // Targets are numeric text.
            private String lvl2_target;
            private String lvl3_target;
            private String lvl4_target;
            private String lvl5_target;
            // 2 = approved.
            private int last_request_status;
            private String icon_url;

            public String getName() {
                return name;
            }

            public int getValue() {
                return value;
            }

            public String getLvl2_target() {
                return lvl2_target;
            }

            public String getLvl3_target() {
                return lvl3_target;
            }

            public String getLvl4_target() {
                return lvl4_target;
            }

            public String getLvl5_target() {
                return lvl5_target;
            }

            public int getLast_request_status() {
                return last_request_status;
            }

            public String getIcon_url() {
                return icon_url;
            }
        }

        /**
         * Benefit text of each level.
         */
        public static class LvlRatesBean {
            /**
             * Each level has its own key rather than an array element, so adding a level means
             * adding a field and a getter.
             */
            private String lvl1;
            private String lvl2;
            private String lvl3;
            private String lvl4;
            private String lvl5;

            public String getLvl1() {
                return lvl1;
            }

            public String getLvl2() {
                return lvl2;
            }

            public String getLvl3() {
                return lvl3;
            }

            public String getLvl4() {
                return lvl4;
            }

            public String getLvl5() {
                return lvl5;
            }
        }
    }
}
