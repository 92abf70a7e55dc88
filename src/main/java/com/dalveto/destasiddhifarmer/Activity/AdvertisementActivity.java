/*
 * Shows one advertisement page in an in-app WebView, chosen by the "addId" extra on the launching
 * intent. onCreate sets the header text from the stored language and makes both back controls
 * finish the screen. It then builds the ad URL and loads it with JavaScript enabled through
 * myWebClient. The client keeps every followed link inside the same WebView and ties the shared
 * progress dialog to page loads. Without an id, only a toast appears and the WebView is never set
 * up.
 */
package com.dalveto.destasiddhifarmer.Activity;

import android.app.ProgressDialog;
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
import android.widget.TextView;
import android.widget.Toast;

import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.R;

public class AdvertisementActivity extends AppCompatActivity {
    String URL;
    WebView loadURLl;
    ProgressDialog progressDialog;
    SessionData sessionData;
    String text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertisement);
        Toolbar toolbar = (Toolbar) findViewById(R.id.img_Logo);
        setSupportActionBar(toolbar);
        TextView tvHeader = (TextView) findViewById(R.id.txt_actionName);
        ImageView ivBack = (ImageView) findViewById(R.id.img_back);
        FrameLayout cart_layout = (FrameLayout) findViewById(R.id.cart_layout);
        cart_layout.setVisibility(View.GONE);
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.backLayout);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage("Loading...");
        this.progressDialog.setCancelable(false);
        this.sessionData = new SessionData(this);
        String language = this.sessionData.getObjectAsString("language");
        // Any language other than Marathi or English leaves the header text as the layout defines
        // it.
        if (language.equalsIgnoreCase("Marathi")) {
            tvHeader.setText("जाहिरात");
        } else if (language.equalsIgnoreCase("English")) {
            tvHeader.setText("Advertisement");
        }
        String addId = getIntent().getStringExtra("addId");
        if (addId != null) {
            // The id is appended as the last path segment, so an addId of "42" loads
            // .../advertisement/view/42.
            String url = "http://farm-portal.example/androidapp/index.php/advertisement/view/" + addId;
            AdvertisementActivity.this.loadURLl = (WebView) findViewById(R.id.loadURL);
            AdvertisementActivity.this.loadURLl.setWebViewClient(new myWebClient());
            AdvertisementActivity.this.loadURLl.getSettings().setJavaScriptEnabled(true);
            AdvertisementActivity.this.loadURLl.loadUrl(url);
            // Returning here keeps the "no advertisements" toast for the case where the intent
            // carried no id.
            return;
        }
        Toast.makeText(this, "No advertisements available", Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the dialog when a page starts and dismisses it when it finishes, so redirects and
     * followed links each show it again.
     */
    public class myWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The dialog was made non-cancelable, so it stays up until onPageFinished dismisses
            // it.
            AdvertisementActivity.this.progressDialog.show();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps navigation inside this WebView instead
            // of handing the link to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            AdvertisementActivity.this.progressDialog.dismiss();
        }
    }
}
