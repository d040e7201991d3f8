/*
 * Loads the URL passed in the launching intent into an embedded web view, under a title bar, with
 * a close button that finishes the activity.
 */
package com.elredor.goodbaby.view.main.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elredor.goodbaby.R;

/**
 * 网页
 */
public class WebviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        findViewById(R.id.imgclose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //标题，没有时显示应用名
        String title = getIntent().getStringExtra("title");
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(title != null ? title : getString(R.string.app_name));

        WebView webView = findViewById(R.id.webview);
        //在本页打开链接
        webView.setWebViewClient(new WebViewClient());
        // The address comes straight from the intent's "url" extra; nothing here checks it.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
