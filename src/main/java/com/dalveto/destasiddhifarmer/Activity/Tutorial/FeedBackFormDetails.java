/*
 * Shows a feedback form page in a WebView for the form id passed in the launching intent. onCreate
 * sets up the toolbar, the back controls and a localized title. It then builds the page address
 * from the form id, the session user id and the language and loads it with JavaScript and DOM
 * storage turned on. The inner WebViewClient keeps every link inside the WebView and shows a
 * non-cancelable progress dialog from each page start until that page finishes.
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

import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.R;

public class FeedBackFormDetails extends AppCompatActivity {
   /**
    * Created in onCreate and shown and dismissed by myWebClient, so it must exist before the first
    * page load begins.
    */
   ProgressDialog progressDialog;
    WebView loadURLl;
    SessionData sessionData;
    /**
     * Taken from the "form_id" intent extra; if the extra is absent, string concatenation puts
     * "null" into the page path.
     */
    String form_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back_form_details);
        Toolbar toolbar = (Toolbar) findViewById(R.id.img_Logo);
        setSupportActionBar(toolbar);
        TextView textActionBar = (TextView) findViewById(R.id.txt_actionName);

        ImageView img_back = (ImageView) findViewById(R.id.img_back);
        FrameLayout cart_layout = (FrameLayout) findViewById(R.id.cart_layout);
        cart_layout.setVisibility(View.GONE);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
        });
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.backLayout);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
        });

        sessionData = new SessionData(FeedBackFormDetails.this);
        String language = sessionData.getObjectAsString("language");
        // Languages other than these two leave the title that the layout defines.
        if (language.equalsIgnoreCase("Marathi")) {
            textActionBar.setText("अभिप्राय");
        } else if (language.equalsIgnoreCase("English")) {
            textActionBar.setText("FeedBack");
        }

        progressDialog = new ProgressDialog(FeedBackFormDetails.this);
        progressDialog.setMessage("Loading...");
        // Non-cancelable, so the user cannot dismiss the dialog while a page is loading.
        progressDialog.setCancelable(false);

        Intent intent = getIntent();
        form_id = intent.getStringExtra("form_id");

        String user_id = sessionData.getObjectAsString(AppConstant.USER_ID);

        // Path segments follow a fixed order: form id, then user id, then language.
        String url = "https://farmapp.example/androidapp/index.php/dashboard/create_form_view/"+form_id+"/"+user_id+"/"+language;

        loadURLl = (WebView) findViewById(R.id.loadURL);

        // The client is set before loadUrl, so the very first page already triggers the progress
        // dialog.
        loadURLl.setWebViewClient(new myWebClient());
        loadURLl.getSettings().setJavaScriptEnabled(true);
        loadURLl.getSettings().setDomStorageEnabled(true);
        loadURLl.getSettings().setDatabaseEnabled(true);
        // Lowering the minimum font sizes to 1 lets the page's small text render at the sizes it
        // sets.
        loadURLl.getSettings().setMinimumFontSize(1);
        loadURLl.getSettings().setMinimumLogicalFontSize(1);

        loadURLl.loadUrl(url);
    }

    // handling loading pages
    public class myWebClient extends WebViewClient {


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Shown again on every navigation, including links opened inside the form.
            progressDialog.show();

        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading each link here and returning true keeps navigation inside this WebView
            // instead of handing it to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Dismissed once each page finishes, pairing with the show in onPageStarted.
            progressDialog.dismiss();
        }

    }
}
