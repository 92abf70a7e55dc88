/*
 * Shows a web page inside a WebView under a toolbar whose title follows the stored language, and
 * chooses where the back action leads from how the screen was opened. onCreate wires both back
 * controls to onBackPressed, reads the "isNotification" extra and builds a non-cancelable progress
 * dialog before starting the load. The nested client shows that dialog as each page starts and
 * dismisses it when the page finishes, so the dialog has to exist before loadUrl runs.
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

public class PrivatePolicyActivity extends AppCompatActivity {
    SessionData sessionData;
    ProgressDialog progressDialog;
    WebView webView;
    /**
     * Set from the "isNotification" intent extra, false when absent; onBackPressed uses it to
     * decide whether a fresh MainActivity task is started.
     */
    boolean isNotification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_termsn_conditions);

        Toolbar toolbar = (Toolbar) findViewById(R.id.img_Logo);
        setSupportActionBar(toolbar);
        TextView txt_actionName = (TextView) findViewById(R.id.txt_actionName);
        ImageView img_back = (ImageView) findViewById(R.id.img_back);
        FrameLayout cart_layout = (FrameLayout) findViewById(R.id.cart_layout);
        // The shared toolbar layout includes a cart area, which this screen hides.
        cart_layout.setVisibility(View.GONE);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        LinearLayout backLayout = (LinearLayout)findViewById(R.id.backLayout);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        isNotification=getIntent().getBooleanExtra("isNotification",false);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);

        sessionData = new SessionData(this);
        String geLanguage=sessionData.getObjectAsString("language");
        // Only "Marathi" or "English", in any letter case, sets a title; any other stored value
        // leaves the title the layout defines.
        if(geLanguage.equalsIgnoreCase("Marathi")){
            txt_actionName.setText("गोपनीयता धोरण");
        }else if(geLanguage.equalsIgnoreCase("English")){
            txt_actionName.setText("Private Policy");
        }
        String id=getIntent().getStringExtra("customId");
        webView = (WebView) findViewById(R.id.loadURL);
        // The custom client keeps link navigation inside this WebView and drives the progress
        // dialog.
        webView.setWebViewClient(new myWebClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("https://farmapp.example/androidapp/index.php/dashboard/page/3");
    }
    public class myWebClient extends WebViewClient {
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressDialog.show();
        }
        /**
         * Loading the URL here and returning true keeps each followed link in this WebView instead
         * of handing it to another app.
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
        // A screen opened from a notification may have nothing below it in the task, so
        // MainActivity is started with CLEAR_TASK and NEW_TASK to become the root of a new task.
        if(isNotification){
            Intent intent=new Intent(this,MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }else {
            finish();
        }
    }
}
