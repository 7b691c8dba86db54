package com.milafen.sns.Talk.util.web.response;

import java.util.List;

/**
 * Reply of customer/getAllGiftData, also cached whole in the stickerAndGifts preference.
 */
public class GetAllGiftData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<StickerBean> sticker;
        private List<GiftBean> gift;

        public List<StickerBean> getSticker() {
            return sticker;
        }

        public List<GiftBean> getGift() {
            return gift;
        }

        /**
         * One sticker; its image URL is what a chat sends as a sticker message.
         */
        public static class StickerBean {
            private String stickerImage;

            public String getStickerImage() {
                return stickerImage;
            }
        }

        public static class GiftBean {
            private String id;
            // Price in coins as numeric text, may be null.
            private String coinAmount;
            private String giftImage;

            public String getId() {
                return id;
            }

            public String getCoinAmount() {
                return coinAmount;
            }

            public String getGiftImage() {
                return giftImage;
            }
        }
    }
}
