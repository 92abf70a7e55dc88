package com.dalveto.destasiddhifarmer.Activity.Tutorial;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalveto.destasiddhifarmer.Activity.MainActivity;
import com.dalveto.destasiddhifarmer.R;

/**
 * Shows a custom server page in a WebView. The String extra "customId" is the page number on the
 * dashboard pages (the same pages as Terms, page 2, and Privacy Policy, page 3). Opened from a
 * "custom" notification (with "isNotification") or from a dealer-offers link.
 */
public class CustomWebActivity extends AppCompatActivity {
    ProgressDialog progressDialog;
    WebView webView;
    boolean isNotification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_web);

        Toolbar toolbar = (Toolbar) findViewById(R.id.img_Logo);
        setSupportActionBar(toolbar);
        ImageView img_back = (ImageView) findViewById(R.id.img_back);
        FrameLayout cart_layout = (FrameLayout) findViewById(R.id.cart_layout);
        cart_layout.setVisibility(View.GONE);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.backLayout);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // True only when launched from a notification; read by onBackPressed.
        isNotification = getIntent().getBooleanExtra("isNotification", false);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);

        String customId = getIntent().getStringExtra("customId");
        webView = (WebView) findViewById(R.id.loadURL);
        webView.setWebViewClient(new myWebClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("https://farmapp.example/androidapp/index.php/dashboard/page/" + customId);
    }

    public class myWebClient extends WebViewClient {
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressDialog.show();
        }

        /**
         * Loads every link in place so the user stays in this WebView.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // A notification launch may have no task below it, so MainActivity starts as a new task
        // that clears the old one.
        if (isNotification) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            finish();
        }
    }
}
