/*
 * Builds a help screen whose title and page both follow the stored language, and lets the WebView
 * client drive a blocking progress dialog for each load. onCreate sets up the toolbar and both
 * back targets, reads the launch flag and the language, and starts the load. myWebClient shows the
 * dialog as each page starts, dismisses it when the page finishes, and keeps followed links inside
 * the WebView. Both back targets go through onBackPressed, which uses the flag read in onCreate to
 * decide where the user lands.
 */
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
import android.widget.TextView;

import com.dalveto.destasiddhifarmer.Activity.MainActivity;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.R;

/**
 * "How to use app": the tutorial page from the server in a WebView, in the stored language.
 * Opened from the drawer (Help), a dealer-offers link, or a "HowToUseApp" notification (with
 * "isNotification").
 */
public class AllTutorialWebActivity extends AppCompatActivity {
    WebView loadURLl;
    ProgressDialog progressDialog;
    /**
     * Set once in onCreate from the launching intent; it is false when the extra is absent, as for
     * drawer and link launches.
     */
    boolean isNotification;
    SessionData sessionData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_tutorial_web);
        try {
            Toolbar mToolbar = (Toolbar) findViewById(R.id.img_Logo);
            setSupportActionBar(mToolbar);

            TextView txt_actionName = (TextView) findViewById(R.id.txt_actionName);
            ImageView img_back = (ImageView) findViewById(R.id.img_back);
            FrameLayout cart_layout = (FrameLayout) findViewById(R.id.cart_layout);

            // The cart badge in the shared toolbar stays hidden on this screen.
            cart_layout.setVisibility(View.GONE);
            img_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
            LinearLayout backLayout = (LinearLayout) findViewById(R.id.backLayout);
            backLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
            isNotification = getIntent().getBooleanExtra("isNotification", false);
            progressDialog = new ProgressDialog(AllTutorialWebActivity.this);
            progressDialog.setMessage("Loading...");
            // Non-cancelable, so back or an outside tap cannot close it; only onPageFinished
            // closes it.
            progressDialog.setCancelable(false);

            sessionData = new SessionData(AllTutorialWebActivity.this);
            String language = sessionData.getObjectAsString("language");
            // Any other value leaves the layout's title text, but the URL below still uses it. A
            // null language throws here, and the catch leaves the WebView unloaded.
            if (language.equalsIgnoreCase("English")) {
                txt_actionName.setText("How to use app");
            } else if (language.equalsIgnoreCase("Marathi")) {
                txt_actionName.setText("अॅप कसे वापराल?");
            }
            // The language becomes the last path segment, e.g. "English" gives
            // .../howToUseApp/English.
            String url = "https://farmapp.example/androidapp/index.php/dealer/howToUseApp/" + language;

            loadURLl = (WebView) findViewById(R.id.loadURL);
            loadURLl.setWebViewClient(new myWebClient());
            loadURLl.getSettings().setJavaScriptEnabled(true);
            loadURLl.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // A notification launch may have nothing beneath this screen, so MainActivity starts in a
        // fresh task that replaces the current one.
        if (isNotification) {
            Intent intent = new Intent(AllTutorialWebActivity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            finish();
        }
    }

    public class myWebClient extends WebViewClient {
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Runs for every page load, including links followed through shouldOverrideUrlLoading,
            // so each load shows the dialog again.
            progressDialog.show();
        }

        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps every followed link in this WebView
            // instead of handing it to another app.
            view.loadUrl(url);
            return true;
        }

        public void onPageFinished(WebView view, String url) {
            progressDialog.dismiss();
            super.onPageFinished(view, url);
        }
    }
}
