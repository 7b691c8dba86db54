/*
 * Assigns the nine views of a DialogStickers (two RecyclerViews for the lists, a third for photos,
 * three LinearLayout panels, two SegmentedButtons and their SegmentedButtonGroup) from a root view
 * by id, and nulls them all on unbind(). Each lookup is required and type-checked, so a layout
 * missing any of these ids fails during binding rather than later.
 */
package com.milafen.sns.Talk.dialogs;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.util.ui.segment.SegmentedButton;
import com.milafen.sns.Talk.util.ui.segment.SegmentedButtonGroup;

public class DialogStickers_ViewBinding implements Unbinder {
  private DialogStickers target;

  @UiThread
  public DialogStickers_ViewBinding(DialogStickers target) {
    // The window's decor view is used as the root, so setContentView must run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogStickers_ViewBinding(DialogStickers target, View source) {
    this.target = target;

    target.ryStickers = Utils.findRequiredViewAsType(source, R.id.ry_stickers, "field 'ryStickers'", RecyclerView.class);
    // The two segment buttons are bound, but DialogStickers only attaches a listener to the group.
    target.segmentSticker = Utils.findRequiredViewAsType(source, R.id.segment_sticker, "field 'segmentSticker'", SegmentedButton.class);
    target.segmentGift = Utils.findRequiredViewAsType(source, R.id.segment_gift, "field 'segmentGift'", SegmentedButton.class);
    target.lytStickers = Utils.findRequiredViewAsType(source, R.id.lyt_stickers, "field 'lytStickers'", LinearLayout.class);
    target.lytGifts = Utils.findRequiredViewAsType(source, R.id.lyt_gifts, "field 'lytGifts'", LinearLayout.class);
    target.lytGallery = Utils.findRequiredViewAsType(source, R.id.lyt_gallery, "field 'lytGallery'", LinearLayout.class);
    target.segmentGroup = Utils.findRequiredViewAsType(source, R.id.segment_group, "field 'segmentGroup'", SegmentedButtonGroup.class);
    target.ryGifts = Utils.findRequiredViewAsType(source, R.id.ry_gifts, "field 'ryGifts'", RecyclerView.class);
    target.ryPhotos = Utils.findRequiredViewAsType(source, R.id.ry_photos, "field 'ryPhotos'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogStickers target = this.target;
    // Once target is cleared, any further unbind() throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ryStickers = null;
    target.segmentSticker = null;
    target.segmentGift = null;
    target.lytStickers = null;
    target.lytGifts = null;
    target.lytGallery = null;
    target.segmentGroup = null;
    target.ryGifts = null;
    target.ryPhotos = null;
  }
}
