/*
 * Wires the viewer dialog's layout views into its fields and routes the three action buttons to
 * onViewClicked, then undoes that wiring in unbind. ButterKnife.bind(this) in the dialog's
 * onCreate builds it with the window's decor view as the search root.
 */
package com.milafen.sns.Talk.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milafen.sns.Talk.R;

public class DialogUserPhotoView_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private DialogUserPhotoView target;

  /**
   * Kept so unbind can detach the click listeners.
   */
  private View btnSetProfilePhotoView;
  private View btnDeletePhotoView;
  private View btnCloseView;

  public DialogUserPhotoView_ViewBinding(DialogUserPhotoView target) {
    // Searches the dialog's decor view, which only holds the layout after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public DialogUserPhotoView_ViewBinding(final DialogUserPhotoView target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw IllegalStateException naming the field when an id is missing or
    // has the wrong view type, so the layout must contain all eight ids.
    target.imgImage = Utils.findRequiredViewAsType(source, R.id.img_image, "field 'imgImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_set_profile_photo, "field 'btnSetProfilePhoto' and method 'onViewClicked'");
    target.btnSetProfilePhoto = Utils.castView(view, R.id.btn_set_profile_photo, "field 'btnSetProfilePhoto'", RelativeLayout.class);
    btnSetProfilePhotoView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been
    // released, so one quick double tap opens a single sub-dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete_photo, "field 'btnDeletePhoto' and method 'onViewClicked'");
    target.btnDeletePhoto = Utils.castView(view, R.id.btn_delete_photo, "field 'btnDeletePhoto'", RelativeLayout.class);
    btnDeletePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onViewClicked'");
    target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", RelativeLayout.class);
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.btnPrevious = Utils.findRequiredViewAsType(source, R.id.btn_previous, "field 'btnPrevious'", ImageView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", ImageView.class);
    target.lytController = Utils.findRequiredViewAsType(source, R.id.lyt_controller, "field 'lytController'", LinearLayout.class);
    target.lytClose = Utils.findRequiredViewAsType(source, R.id.lyt_close, "field 'lytClose'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DialogUserPhotoView target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgImage = null;
    target.btnSetProfilePhoto = null;
    target.btnDeletePhoto = null;
    target.btnClose = null;
    target.btnPrevious = null;
    target.btnNext = null;
    target.lytController = null;
    target.lytClose = null;

    btnSetProfilePhotoView.setOnClickListener(null);
    btnSetProfilePhotoView = null;
    btnDeletePhotoView.setOnClickListener(null);
    btnDeletePhotoView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
  }
}
