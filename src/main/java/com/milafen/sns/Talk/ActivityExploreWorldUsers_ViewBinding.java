/*
 * Connects the activity's annotated fields to views looked up by id in a given root view, and
 * unbind clears them again. The constructor must run before the activity uses those fields.
 */
package com.milafen.sns.Talk;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;

public class ActivityExploreWorldUsers_ViewBinding implements Unbinder {
    private ActivityExploreWorldUsers target;

    public ActivityExploreWorldUsers_ViewBinding(ActivityExploreWorldUsers target) {
        // Without an explicit root, views are looked up in the activity's window decor view.
        this(target, target.getWindow().getDecorView());
    }

    public ActivityExploreWorldUsers_ViewBinding(ActivityExploreWorldUsers target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the stated class; the
        // quoted name is used in that error message.
        target.imgHamburger = Utils.findRequiredViewAsType(source, R.id.img_hamburger, "field 'imgHamburger'", ImageView.class);
        target.txtExplore = Utils.findRequiredViewAsType(source, R.id.txt_explore, "field 'txtExplore'", BariolRegular.class);
        target.txtProfile = Utils.findRequiredViewAsType(source, R.id.txt_profile, "field 'txtProfile'", BariolBold.class);
        // The search field uses the editText BariolRegular class, which has the same simple name
        // as the textView class imported above, so it is fully qualified.
        target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", com.milafen.sns.Talk.util.ui.editText.BariolRegular.class);
        target.lytTop = Utils.findRequiredViewAsType(source, R.id.lyt_top, "field 'lytTop'", RelativeLayout.class);
        target.ryPremiumUsers = Utils.findRequiredViewAsType(source, R.id.ry_premium_users, "field 'ryPremiumUsers'", RecyclerView.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
        target.icFilter = Utils.findRequiredViewAsType(source, R.id.ic_filter, "field 'icFilter'", ImageView.class);
        target.lytLoading = Utils.findRequiredViewAsType(source, R.id.lyt_loading, "field 'lytLoading'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ActivityExploreWorldUsers target = this.target;
        // A second unbind call fails, because the target is set to null on the first call before
        // the fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgHamburger = null;
        target.txtExplore = null;
        target.txtProfile = null;
        target.edtSearch = null;
        target.lytTop = null;
        target.ryPremiumUsers = null;
        target.swipeRefresh = null;
        target.icFilter = null;
        target.lytLoading = null;
    }
}
