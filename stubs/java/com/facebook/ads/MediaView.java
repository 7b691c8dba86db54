// Stand-in for the Audience Network SDK's MediaView (audience-network-sdk): the view a native ad's
// image or icon goes in. Inflatable; the stand-in ads have no media, so it stays empty.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MediaView extends RelativeLayout {

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
