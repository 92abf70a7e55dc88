/*
 * Shows a terms-and-conditions web page in a WebView, using the language stored in the session to
 * pick the page. onCreate wires the shared toolbar's back controls to onBackPressed, builds a
 * loading dialog and then loads the page through myWebClient. myWebClient shows that dialog
 * whenever a page starts and dismisses it when the page finishes. The isNotification intent extra
 * decides whether going back returns to MainActivity in a fresh task or just closes this screen.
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

public class KrishidootTermsConditionActivity extends AppCompatActivity {
    WebView loadURL;
    SessionData sessionData;
    ProgressDialog progressDialog;
    /**
     * Read once from the launching intent's "isNotification" extra and used only by onBackPressed;
     * it is false when the extra is absent.
     */
    boolean isNotification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_krishidoot_terms_condition);

        // Any exception during setup is only printed, so the screen stays open with whatever was
        // set up before the failure.
        try {
            Toolbar toolbar = (Toolbar)findViewById(R.id.img_Logo);
            setSupportActionBar(toolbar);
            TextView action_name = (TextView) findViewById(R.id.txt_actionName);
            action_name.setText("Terms & Conditions");

            ImageView imageView = (ImageView) findViewById(R.id.img_back);
            FrameLayout cart_layout = (FrameLayout)findViewById(R.id.cart_layout);
            cart_layout.setVisibility(View.GONE);
            imageView.setOnClickListener(new View.OnClickListener() {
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

            // check if it's notification.
            isNotification = getIntent().getBooleanExtra("isNotification", false);

            progressDialog = new ProgressDialog(KrishidootTermsConditionActivity.this);
            progressDialog.setMessage("Loading...");
            // Not cancelable, so the user cannot dismiss it; it stays up until onPageFinished
            // closes it.
            progressDialog.setCancelable(false);


            // Load web page
            sessionData = new SessionData(KrishidootTermsConditionActivity.this);
            String language = (sessionData.getObjectAsString("language"));
            // The stored language is appended as the last path segment, so a stored "English"
            // makes the path end in "/English".
            String url = "https://farmapp.example/androidapp/index.php/dealer/termsAndCondition/"+language;

            loadURL = (WebView) findViewById(R.id.loadURL);
            // The client is set before loadUrl so the first load already shows the progress
            // dialog.
            loadURL.setWebViewClient(new myWebClient());
            loadURL.getSettings().setJavaScriptEnabled(true);
            loadURL.loadUrl(url);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // In the notification case the flags clear the existing task and start MainActivity as its
        // new root; otherwise this screen is closed.
        super.onBackPressed();
        if (isNotification){
            Intent notificationIntent = new Intent(KrishidootTermsConditionActivity.this, MainActivity.class);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(notificationIntent);
        }else{
            this.finish();
        }
    }

    public class myWebClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Each link is loaded in this same WebView, and returning true tells the WebView the
            // navigation was handled here.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            super.onPageStarted(view, url, favicon);
            // Runs for every page start, including pages reached by links and redirects.
            progressDialog.show();
        }

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressDialog.dismiss();
        }
    }
}
