// Stand-in for the Audience Network SDK's AdSize (audience-network-sdk): a banner's height in dp
// (its width is the container's).
package com.facebook.ads;

public class AdSize {

    public static final AdSize RECTANGLE_HEIGHT_250 = new AdSize(250);

    final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
