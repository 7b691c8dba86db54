/*
 * Shows a web page whose URL and title arrive as the intent extras "url" and "title", with a back
 * button that closes the screen. The loading dialog is shown before the first load and again for
 * each link that is followed. The WebView client dismisses it when a page finishes.
 */
package com.milafen.sns.Talk;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milafen.sns.Talk.util.ui.textView.AdamCgPro;
import com.milafen.sns.Talk.util.web.WebServiceLoading;

public class ActivityWebView extends AppCompatActivity {

    @BindView(R.id.webView)
    WebView webView;
    WebServiceLoading webServiceLoading;
    Context context;
    String TAG = "ActivityWebView";
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.txt_title)
    AdamCgPro txtTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // Binding must follow setContentView so that the annotated fields can be found in the
        // inflated layout.
        ButterKnife.bind(this);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        String url = getIntent().getStringExtra("url");
        String title= getIntent().getStringExtra("title");
        txtTitle.setText(title);
        context = this;
        webServiceLoading = new WebServiceLoading(context);
        webServiceLoading.show();
        webView = findViewById(R.id.webView);
        // JavaScript is enabled, and wide viewport with overview mode lets pages lay out at their
        // full width and scale to fit the screen.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        // Returning true after loadUrl keeps followed links inside this WebView and shows the
        // dialog for each one; onPageFinished then hides it.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                webServiceLoading.show();
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                webServiceLoading.dismiss();
            }
        });
        webView.loadUrl(url);
    }
}
