/*
 * Shows the contest's "how to participate" page in a WebView. It loads a server page whose path
 * ends with the session language and shows a non-cancelable progress dialog during each load
 * through myWebClient. The toolbar title is set in Marathi or English. The back arrow and the
 * close layout both go through onBackPressed, which restarts MainActivity when the screen was
 * opened from a notification and otherwise just closes it. Unlike the terms screen, setup here is
 * not inside a try/catch.
 */
package com.dalveto.destasiddhifarmer.Activity.Contest;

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

public class HowToParticipateActivity extends AppCompatActivity {

    WebView loadURLl;
    ProgressDialog progressDialog;
    SessionData sessionData;
    /**
     * Read from the "isNotification" intent extra, defaulting to false, and used only in
     * onBackPressed.
     */
    boolean isNotification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_how_to_participate);

        Toolbar toolbar = (Toolbar) findViewById(R.id.img_Logo);
        setSupportActionBar(toolbar);

        /*------------- toolbar Code -------------*/
        final TextView actionName = (TextView) findViewById(R.id.txt_actionName);
        final ImageView backImage = (ImageView) findViewById(R.id.img_back);
        FrameLayout cart_layout = (FrameLayout) findViewById(R.id.cart_layout);
        cart_layout.setVisibility(View.GONE);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        LinearLayout closeLayout = (LinearLayout) findViewById(R.id.backLayout);
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        isNotification = getIntent().getBooleanExtra("isNotification", false);

        progressDialog = new ProgressDialog(HowToParticipateActivity.this);
        progressDialog.setMessage("Loading...");
        // Non-cancelable, so a load in progress cannot be dismissed by the user; onPageFinished or
        // onDestroy closes it.
        progressDialog.setCancelable(false);

        sessionData = new SessionData(HowToParticipateActivity.this);
        String language = sessionData.getObjectAsString("language");

        // Only Marathi and English change the title; any other value, matched without regard to
        // case, keeps the layout's title.
        if(language.equalsIgnoreCase("Marathi")) {
            actionName.setText("स्पर्धेत भाग कसा घ्याल?");
        }else if(language.equalsIgnoreCase("English")){
            actionName.setText("How to participate?");
        }

        // The raw language value becomes the last path segment, for example
        // how_to_participate/English.
        String url = "http://contest.example/androidapp/index.php/Contest/how_to_participate/"+language;

        loadURLl = (WebView) findViewById(R.id.loadURL);
        loadURLl.setWebViewClient(new myWebClient());
        loadURLl.getSettings().setJavaScriptEnabled(true);
        // The client and JavaScript are set before this call, so the first load already shows the
        // dialog and runs page scripts.
        loadURLl.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        // The null and isShowing checks let the activity close safely whether or not a load is
        // still running.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Taken when the screen came from a notification: NEW_TASK with CLEAR_TASK leaves
        // MainActivity as the task's only activity.
        if(isNotification) {
            Intent intent = new Intent(HowToParticipateActivity.this,MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }else{
            finish();
        }
    }

    public class myWebClient extends WebViewClient{

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            progressDialog.show();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Each followed link stays inside this WebView; returning true stops the default
            // handling from opening another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Closes the dialog that onPageStarted opened for this load.
            progressDialog.dismiss();
        }
    }
}
