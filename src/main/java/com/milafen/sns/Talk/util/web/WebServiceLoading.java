/*
 * A full-screen, non-cancellable dialog that shows the webservice_loading layout over a
 * transparent, undimmed window.
 */
package com.milafen.sns.Talk.util.web;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;

import com.milafen.sns.Talk.R;

public class WebServiceLoading extends Dialog {
	public WebServiceLoading(Context context) {
		super(context);

		setContentView(R.layout.webservice_loading);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		// Back presses and outside taps cannot close it, so the caller must call dismiss() itself.
		setCancelable(false);

		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		// Copy the current attributes first so that only dimming and size change.
		params.copyFrom(getWindow().getAttributes());
		params.dimAmount = 0.0f;
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(params);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
}
