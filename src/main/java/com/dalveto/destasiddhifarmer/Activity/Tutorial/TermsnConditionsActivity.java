/*
 * Loads a remote page into a WebView below a toolbar titled in the user's stored language, with
 * back handling that depends on whether a notification opened the screen. Both the back arrow and
 * the back area call onBackPressed. The nested WebViewClient opens a blocking progress dialog as
 * each page begins and closes it when the page ends, so the dialog is created in onCreate before
 * the load starts.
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

public class TermsnConditionsActivity extends AppCompatActivity {
    SessionData sessionData;
    ProgressDialog progressDialog;
    WebView webView;
    /**
     * Taken from the "isNotification" extra, false by default; it picks between starting a new
     * MainActivity task and simply finishing on back.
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
        // The cart area of the shared toolbar layout has no use on this screen and is hidden.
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
        // Matching ignores case; a stored value other than Marathi or English keeps whatever title
        // the layout sets.
        if(geLanguage.equalsIgnoreCase("Marathi")){
            txt_actionName.setText("अटी आणि शर्थी");
        }else if(geLanguage.equalsIgnoreCase("English")){
            txt_actionName.setText("Terms & Conditions");
        }

        webView = (WebView) findViewById(R.id.loadURL);
        // Without this client, tapped links could open outside the app and the progress dialog
        // would never show.
        webView.setWebViewClient(new myWebClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("https://farmapp.example/androidapp/index.php/dashboard/page/2");
    }
    public class myWebClient extends WebViewClient {
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressDialog.show();
        }
        /**
         * Returning true after loading the URL itself keeps every followed link inside this
         * WebView.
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
        // A screen opened from a notification may be alone in its task, so MainActivity is
        // launched with CLEAR_TASK and NEW_TASK as the root of a new task.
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
