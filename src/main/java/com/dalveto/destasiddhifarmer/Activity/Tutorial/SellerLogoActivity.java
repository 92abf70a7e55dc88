/*
 * Works as a timed splash screen for an image passed in the "image" extra. The image is shown in
 * an ImageView through Picasso and, for http or https addresses, in a WebView with JavaScript and
 * file access turned off. When an address is present, onCreate schedules a move to MainActivity
 * three seconds later on the shared Handler, and onDestroy clears that Handler so no queued move
 * runs after the screen is gone. callIntent schedules a different route on the same Handler,
 * choosing the next screen from session values and passing on the login extras read in onCreate.
 */
package com.dalveto.destasiddhifarmer.Activity.Tutorial;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.dalveto.destasiddhifarmer.Activity.LanguageSelectActivity;
import com.dalveto.destasiddhifarmer.Activity.MainActivity;
import com.dalveto.destasiddhifarmer.Activity.UserProfileActivity;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.R;
import com.squareup.picasso.Picasso;

public class SellerLogoActivity extends AppCompatActivity {
    SessionData sessionData;
    WebView webView;
    ProgressDialog progressDialog;
    ImageView img_sellerLogo;
    /**
     * Built with the activity on the main thread, so posted runnables run on the UI thread and can
     * start activities.
     */
    Handler hand = new Handler();
    /**
     * Copied from the intent extras in onCreate and passed on unchanged by callIntent.
     */
    String loginID, userTypes, sendTypes, channels;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_logo);
        sessionData=new SessionData(this);
        img_sellerLogo= (ImageView)findViewById(R.id.img_sellerLogo);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);

        sessionData = new SessionData(this);

        String imageUrl=getIntent().getStringExtra("image");
        loginID=getIntent().getStringExtra("userID");
        userTypes=getIntent().getStringExtra("userTypes");
        sendTypes=getIntent().getStringExtra("sendTypes");
        channels=getIntent().getStringExtra("channel");
        // Declared final because the delayed runnable below captures it.
        final boolean isImageSend=getIntent().getBooleanExtra("isImageSend",false);

        webView = (WebView)findViewById(R.id.loadURL);

        // With a null or empty address nothing is loaded and no move is scheduled, so the screen
        // stays until the user leaves it.
        if(imageUrl!=null && !imageUrl.equalsIgnoreCase("")) {
            try {
                webView.setWebViewClient(new myWebClient());
                webView.getSettings().setJavaScriptEnabled(false);
                webView.getSettings().setAllowFileAccess(false);
                webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
                // Only http and https addresses reach the WebView; any other scheme is shown
                // through Picasso alone.
                if (isWebUrl(imageUrl)) {
                    webView.loadUrl(imageUrl);
                }
                Picasso.with(this).load(imageUrl).placeholder(R.drawable.noimage).into(img_sellerLogo);
            }catch (Exception e){
                e.printStackTrace();
            }

            Runnable hand_mThread = new Runnable()
            {
                public void run()
                {
                    try {
                        Intent intent=new Intent(SellerLogoActivity.this,MainActivity.class);
                         intent.putExtra("isImageSend",isImageSend);
                        startActivity(intent);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            };
            // After 3000 ms MainActivity is started with the "isImageSend" flag; this activity is
            // not finished, so it stays in the back stack.
            hand.postDelayed(hand_mThread, 3000);
        }
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending runnable and message, which covers both the 3000 ms
        // and the 4500 ms posts.
        hand.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public class myWebClient extends WebViewClient {
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressDialog.show();
        }
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (isWebUrl(url)) {
                view.loadUrl(url);
            }
            return true;
        }
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressDialog.dismiss();
        }
    }

    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * After 4500 ms picks the next screen. With a stored user id and "isprofile" equal to "update"
     * it opens MainActivity with CLEAR_TOP and does not call finish. With "new" it opens
     * UserProfileActivity and finishes. A missing user id or missing "isprofile" leads to
     * LanguageSelectActivity. Any other "isprofile" value starts nothing, and each started screen
     * gets the four login extras.
     */
    public void callIntent(){
        try {
            Runnable hand_mThread = new Runnable() {
                public void run() {
                    try {
                        String userId = sessionData.getObjectAsString(AppConstant.USER_ID);
                        if (userId != null) {
                            String isprofile = sessionData.getObjectAsString("isprofile");
                            if (isprofile != null) {
                                if (isprofile.equalsIgnoreCase("update")) {
                                    Intent intent = new Intent(SellerLogoActivity.this, MainActivity.class);
                                    intent.putExtra("userID", loginID);
                                    intent.putExtra("userTypes", userTypes);
                                    intent.putExtra("sendTypes", sendTypes);
                                    intent.putExtra("channel", channels);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                } else if (isprofile.equalsIgnoreCase("new")) {
                                    Intent intent = new Intent(SellerLogoActivity.this, UserProfileActivity.class);
                                    intent.putExtra("userID", loginID);
                                    intent.putExtra("userTypes", userTypes);
                                    intent.putExtra("sendTypes", sendTypes);
                                    intent.putExtra("channel", channels);
                                    startActivity(intent);
                                    finish();
                                }
                            } else {
                                Intent intent = new Intent(SellerLogoActivity.this, LanguageSelectActivity.class);
                                intent.putExtra("userID", loginID);
                                intent.putExtra("userTypes", userTypes);
                                intent.putExtra("sendTypes", sendTypes);
                                intent.putExtra("channel", channels);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            Intent intent = new Intent(SellerLogoActivity.this, LanguageSelectActivity.class);
                            intent.putExtra("userID", loginID);
                            intent.putExtra("userTypes", userTypes);
                            intent.putExtra("sendTypes", sendTypes);
                            intent.putExtra("channel", channels);
                            startActivity(intent);
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            hand.postDelayed(hand_mThread, 4500);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
