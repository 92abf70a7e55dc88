/*
 * Shows the screen that follows a contest answer submission. It reads a completion percentage from
 * the launching intent and shows it on a display-only seek bar and a label. It sets the screen's
 * texts to English or Marathi from the "language" value held in SessionData. Three action rows
 * each wire both the row and its label to one action: open a fixed web page, restart MainActivity
 * in a fresh task, or share a Branch referral link through ShareLink. ShareLink reads the user id,
 * language and promo code from the same session store. Back navigation through onBackPressed opens
 * ContestActivity.
 */
package com.dalveto.destasiddhifarmer.Activity.Contest;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalveto.destasiddhifarmer.Activity.MainActivity;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.R;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.SharingHelper;
import io.branch.referral.util.ContentMetadata;
import io.branch.referral.util.LinkProperties;
import io.branch.referral.util.ShareSheetStyle;

public class ContestSubmitActivity extends AppCompatActivity {
    LinearLayout layout_seekbar;
    Typeface latoFont;
    SessionData sessionData;
    /**
     * Holds the submitted completion percentage and is not meant to be dragged; its touch listener
     * disables it on the first touch.
     */
    SeekBar Kmseekbar;
    TextView txt_message,txt_chanceMessage,txt_percentage;
    TextView txt_refer,txt_facebook,txt_exploreApp;
    /**
     * Each row has a matching txt_ label, and both get the same click action, so tapping the row
     * or its label behaves the same.
     */
    RelativeLayout layout_referFarmer, layout_exploreApp, layout_facebook;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_contest_submit);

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
                // The back arrow calls finish() directly and skips onBackPressed, so unlike the
                // close layout it does not open ContestActivity.
                finish();
            }
        });
        LinearLayout closeLayout = (LinearLayout) findViewById(R.id.backLayout);
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through the overridden onBackPressed, which also starts ContestActivity
                // after this screen finishes.
                onBackPressed();
            }
        });

        sessionData=new SessionData(ContestSubmitActivity.this);
        // The font is loaded from assets once here and applied to all six text views below.
        latoFont = Typeface.createFromAsset(getAssets(), "Fonts/Lato-Regular.ttf"); // font path

        // This is null when the extra was not supplied, and in that case the seek bar and
        // percentage label keep their layout values.
        String percentage = getIntent().getStringExtra("percentage");

        txt_message=(TextView)findViewById(R.id.txt_message);
        txt_chanceMessage=(TextView)findViewById(R.id.txt_chanceMessage);
        txt_percentage=(TextView)findViewById(R.id.txt_percentage);
        Kmseekbar=(SeekBar)findViewById(R.id.Kmseekbar);

        txt_message.setTypeface(latoFont);
        txt_chanceMessage.setTypeface(latoFont);
        txt_percentage.setTypeface(latoFont);

        layout_referFarmer = (RelativeLayout) findViewById(R.id.layout_referFarmer);
        layout_exploreApp = (RelativeLayout) findViewById(R.id.layout_exploreApp);
        layout_facebook = (RelativeLayout) findViewById(R.id.layout_facebook);

        txt_refer = (TextView) findViewById(R.id.txt_refer);
        txt_facebook = (TextView) findViewById(R.id.txt_facebook);
        txt_exploreApp = (TextView) findViewById(R.id.txt_exploreApp);

        txt_refer.setTypeface(latoFont);
        txt_facebook.setTypeface(latoFont);
        txt_exploreApp.setTypeface(latoFont);

        layout_seekbar = (LinearLayout) findViewById(R.id.layout_seekbar);
        layout_seekbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After the first tap the container turns off its own clickability, so later taps
                // on it are not handled as clicks.
                layout_seekbar.setClickable(false);
            }
        });

        // The seek bar only displays progress; the first touch disables it
        Kmseekbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Log.d("ContestLog","clickable"+motionEvent.getAction());
                // The listener returns false, so the event still reaches the SeekBar's own touch
                // handling, but the bar is already disabled and the thumb does not move.
                Kmseekbar.setEnabled(false);
                return false;
            }
        });

        // Both comparisons below ignore case, so "english" also matches. Any value other than
        // English or Marathi leaves the texts from the layout.
        String language = sessionData.getObjectAsString("language");

        if(percentage != null){
            // The extra must be a whole-number string for Integer.valueOf; for example "75" sets
            // progress 75 and the label "75% Complete" (or the Marathi suffix).
            Kmseekbar.setProgress(Integer.valueOf(percentage));
            if(language.equalsIgnoreCase("English")) {
                txt_percentage.setText(percentage + "% Complete");
            }else if(language.equalsIgnoreCase("Marathi")){
                txt_percentage.setText(percentage + "% पूर्ण");
            }
        }

        if(language.equalsIgnoreCase("Marathi")) {
            actionName.setText("स्पर्धा");

            txt_message.setText("उत्तर यशस्वीरित्या सबमिट झाले आहे");
            txt_chanceMessage.setText("स्पर्धेत सहभागी होण्यासाठी खालील गोष्टींची पूर्तता करा");
            txt_refer.setText("रेफर करा");
            txt_facebook.setText("आमचे फेसबुक पेज लाईक करा");
            txt_exploreApp.setText("ॲपचा जास्तीत जास्त वापर करा");

        }else if(language.equalsIgnoreCase("English")){
            actionName.setText("Quiz");

            txt_message.setText("Submitted successfully");
            txt_chanceMessage.setText("Complete the following activities to qualify for the contest");
            txt_refer.setText("Refer your Farmer");
            txt_facebook.setText("Like us on Facebook");
            txt_exploreApp.setText("Explore App");
        }

        layout_facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_VIEW passes the page address to whichever installed app handles it,
                // usually a browser, and this screen stays underneath.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
                        .parse("https://www.facebook.com/ExamplePage"));
                startActivity(browserIntent);
            }
        });

        txt_facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
                        .parse("https://www.facebook.com/ExamplePage"));
                startActivity(browserIntent);
            }
        });

        layout_exploreApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ContestSubmitActivity.this, MainActivity.class);
                // NEW_TASK combined with CLEAR_TASK removes every activity in the task, this one
                // included, so MainActivity starts as the only activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        txt_exploreApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ContestSubmitActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        layout_referFarmer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sharing work happens in ShareLink; both this row and its label reach it.
                ShareLink();
            }
        });

        txt_refer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareLink();
            }
        });
    }

    // Shares a Branch referral link for the contest
    public void ShareLink() {
        // Any exception while the share objects are built or the sheet is shown is caught and
        // printed, and the screen stays as it was.
        try {
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            String userId = sessionData.getObjectAsString(AppConstant.USER_ID);
            String language = sessionData.getObjectAsString("language");
            // All three values come from the session store; whatever is stored, null included, is
            // passed into the metadata and link parameters below.
            String promocode = sessionData.getObjectAsString(AppConstant.PROMOCODE);

            String body = "कॉन्टेस्ट";

            // The canonical id evaluates to "content/12345" for every user, so shared links tell
            // users apart only through the userId and promo code parameters. The same key/value
            // set is attached here as content metadata and again below as link control parameters.
            BranchUniversalObject buo = new BranchUniversalObject()
                    .setCanonicalIdentifier("content/" + 12345)
                    .setTitle("DestaSiddhi Farmer")
                    .setContentDescription(body)
                    .setContentImageUrl("")
                    .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                    .setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                    .setContentMetadata(new ContentMetadata().addCustomMetadata("userid", userId)
                            .addCustomMetadata("scheme_id", userId)
                            .addCustomMetadata("language", language)
                            .addCustomMetadata("userType", "far")
                            .addCustomMetadata("shareType", "sharrer")
                            .addCustomMetadata("pageType", "contest")
                            .addCustomMetadata("dataId", userId)
                            .addCustomMetadata("promo_code", promocode)
                            .addCustomMetadata("og:type", "article")
                            .addCustomMetadata("og:title", body)
                            .addCustomMetadata("og:image", "")
                            .addCustomMetadata("og:url", "http://www.company.example/")
                            .addCustomMetadata("name", body)
                            .addCustomMetadata("image", ""));


            // The channel is always "facebook" whatever app the user picks; the target the user
            // actually picks is reported to onChannelSelected. userId fills stage, custom_random,
            // userid, scheme_id and dataId.
            LinkProperties linkProperties = new LinkProperties()
                    .setChannel("facebook")
                    .setFeature("sharing")
                    .setStage(userId)
                    .addControlParameter("custom", "far")
                    .addControlParameter("custom_random", userId)
                    .addControlParameter("userid", userId)
                    .addControlParameter("scheme_id", userId)
                    .addControlParameter("language", language)
                    .addControlParameter("userType", "far")
                    .addControlParameter("shareType", "sharrer")
                    .addControlParameter("pageType", "contest")
                    .addControlParameter("dataId", userId)
                    .addControlParameter("promo_code", promocode)
                    .addControlParameter("og:type", "article")
                    .addControlParameter("og:title", body)
                    .addControlParameter("og:image", "")
                    .addControlParameter("og:url", "http://www.company.example/")
                    .addControlParameter("name", body)
                    .addControlParameter("image", "");

            // ss is assigned only for English or Marathi, so for any other language it stays null
            // when passed to showShareSheet.
            ShareSheetStyle ss = null;
            if(language.equalsIgnoreCase("English")){
                // The message ends with the promo code on its own line; for a code of "AB12" the
                // text ends with "registration.\n\nAB12\n".
                ss = new ShareSheetStyle(this, "Check this out!",
                        "Win exciting prizes on Siddhi Kisan app. Download app and Visit \"Contest\" section of the app to know more.\nUse the referral code below during app registration.\n\n"+
                                promocode+"\n")
                        .setCopyUrlStyle(ContextCompat.getDrawable(this, android.R.drawable.ic_menu_send), "Copy", "Added to clipboard")
                        .setMoreOptionStyle(ContextCompat.getDrawable(this, android.R.drawable.ic_menu_search), "Show more")
                        .addPreferredSharingOption(SharingHelper.SHARE_WITH.WHATS_APP)
                        .addPreferredSharingOption(SharingHelper.SHARE_WITH.FACEBOOK)
                        .addPreferredSharingOption(SharingHelper.SHARE_WITH.EMAIL)
                        .addPreferredSharingOption(SharingHelper.SHARE_WITH.MESSAGE)
                        .addPreferredSharingOption(SharingHelper.SHARE_WITH.HANGOUT)
                        .setAsFullWidthStyle(true)
                        .setSharingTitle("Share With");
            }else if(language.equalsIgnoreCase("Marathi")){
                // The Marathi message mirrors the English one; the sheet title, copy and
                // more-options settings are identical.
                ss = new ShareSheetStyle(this, "Check this out!",
                        "सिद्धी किसान ॲपवर आकर्षक बक्षिसं जिंका! अधिक माहितीसाठी ॲपच्या \"कॉन्टेस्ट\" सेक्शनला " +
                                "भेट द्या\nॲप रजिस्ट्रेशन करताना पुढील रेफरल कोड वापरा. \n\n"+
                                promocode+"\n")
                        .setCopyUrlStyle(ContextCompat.getDrawable(this, android.R.drawable.ic_menu_send), "Copy", "Added to clipboard")
                        .setMoreOptionStyle(ContextCompat.getDrawable(this, android.R.drawable.ic_menu_search), "Show more")
                        .addPreferredSharingOption(SharingHelper.SHARE_WITH.WHATS_APP)
                        .addPreferredSharingOption(SharingHelper.SHARE_WITH.FACEBOOK)
                        .addPreferredSharingOption(SharingHelper.SHARE_WITH.EMAIL)
                        .addPreferredSharingOption(SharingHelper.SHARE_WITH.MESSAGE)
                        .addPreferredSharingOption(SharingHelper.SHARE_WITH.HANGOUT)
                        .setAsFullWidthStyle(true)
                        .setSharingTitle("Share With");
            }

            // Branch builds the link from buo and linkProperties and shows the styled sheet. The
            // listener callbacks only log and change no state in this activity.
            buo.showShareSheet(ContestSubmitActivity.this, linkProperties, ss,
                    new Branch.BranchLinkShareListener() {
                        @Override
                        public void onShareLinkDialogLaunched() {
                        }

                        @Override
                        public void onShareLinkDialogDismissed() {
                        }

                        @Override
                        public void onLinkShareResponse(String sharedLink, String sharedChannel, BranchError error) {

                            // The error argument is not read, so success and failure both end in
                            // these two log lines.
                            Log.d("AJ","sharelink:- "+sharedLink);
                            Log.d("AJ","sharechannel:- "+sharedChannel);

                        }

                        @Override
                        public void onChannelSelected(String channelName) {
                            Log.d("AJ","channelName:- "+channelName);
                        }
                    });

        } catch (Exception e) {
            // code runs when exception occurs
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() finishes this activity, and then a new ContestActivity is started.
        super.onBackPressed();

        Intent intent = new Intent(ContestSubmitActivity.this,ContestActivity.class);
        startActivity(intent);
    }
}
