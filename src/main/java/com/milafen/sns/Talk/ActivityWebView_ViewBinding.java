/*
 * Finds the web view, back button and title view of ActivityWebView in a root view and stores them
 * in its fields, then clears them on unbind. The one-argument constructor searches the window's
 * decor view. Each lookup throws if its id is missing or the view has the wrong class.
 */
package com.milafen.sns.Talk;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milafen.sns.Talk.util.ui.textView.AdamCgPro;

public class ActivityWebView_ViewBinding implements Unbinder {
  private ActivityWebView target;

  public ActivityWebView_ViewBinding(ActivityWebView target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityWebView_ViewBinding(ActivityWebView target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", AdamCgPro.class);
  }

  @Override
  public void unbind() {
    ActivityWebView target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.btnBack = null;
    target.txtTitle = null;
  }
}
