/*
 * Shows one bumper-contest question for the current user, along with gift image slides, a
 * countdown to the quiz end, referral progress and three referral share sheets. onCreate binds the
 * views, sets English or Marathi labels and, when a network is up, calls bumperContestView with
 * the "id" intent extra. The reply fills the screen and installs answer and submit listeners that
 * read that same reply. A radio pick stores the chosen answer text in Answer, and submitting it
 * through addAnswer either opens ContestSubmitActivity or relaunches this activity with its own
 * intent to load the next question.
 */
package com.dalveto.destasiddhifarmer.Activity.Contest;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.dalveto.destasiddhifarmer.CommanClass.Comman_code;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.ModelClass.contest.MonthlyContestResponse;
import com.dalveto.destasiddhifarmer.ModelClass.contest.SubmitResponse;
import com.dalveto.destasiddhifarmer.R;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import de.hdodenhof.circleimageview.CircleImageView;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.SharingHelper;
import io.branch.referral.util.ContentMetadata;
import io.branch.referral.util.LinkProperties;
import io.branch.referral.util.ShareSheetStyle;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity for the contest screen. It is also the slider's click and page-change listener, so the
 * slider reports page changes here. Most of its state lives in view fields bound once in onCreate,
 * plus a few values copied from the server reply: contestid, questionID, Answer and the countdown
 * timing.
 */
public class ContestCategoryActivity  extends AppCompatActivity implements BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener{
    SessionData sessionData;
    RelativeLayout allLayout;
    RadioGroup myRadioGroup;
    /**
     * The four answer options. Their text comes from the reply's answer1 to answer4. Their green
     * or grey backgrounds mark the submitted or currently picked option, because the radio group's
     * own check mark is not the only cue shown.
     */
    RadioButton radioquestion1, radioquestion2,radioquestion3,radioquestion4 ;
    ImageView img_question;
    TextView txt_question;
    Button btn_Next;
    LinearLayout layout_question, layout_referrer;
    TextView txt_referFrnds, txt_chanceMessage, txt_percentage;
    SeekBar Kmseekbar;
    CircleImageView img_facebooks ;
    CircleImageView img_whatsapp,img_mail ;
    ImageView img_facebook;
    /**
     * contestid and questionID are copied from the latest contest reply. Answer holds the text of
     * the option picked in the radio group, not an "answer_N" key. Both submit listeners send
     * these values to addAnswer.
     */
    String contestid,Answer,questionID;
    RelativeLayout allLayouts,layout_facebook;
    TextView txt_referralOption,txt_facebook;
    DefaultSliderView textSliderView;
    SliderLayout sliderLayout;
    LinearLayout quiz,myQuestionLayout,submit_layout,layout_seekbar;
    TextView txt_timer,txt_timers;
    ImageView img_lock,img_islock;
    RelativeLayout layout_slider;
    /**
     * Epoch milliseconds for "now" and for the quiz end, and their difference. diff is the
     * duration handed to MyCount. It keeps its previous value, 0 on a fresh instance, if either
     * date fails to parse.
     */
    long oldLong, NewLong, diff;
    Typeface latoFont;
    /**
     * The running countdown, if any. It is kept in a field so onDestroy can cancel it and stop
     * ticks from writing to the timer text after the screen is gone.
     */
    MyCount counter;
    /**
     * Builds the screen, wires the static listeners and starts the contest load. Everything after
     * super.onCreate runs in one try block. An exception there is only printed, and any views and
     * listeners not yet reached stay unbound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contest_category);
        try{
            // The layout's toolbar view is installed as the support action bar. The title text is
            // set separately on txt_actionName below, per language.
            setSupportActionBar((Toolbar) findViewById(R.id.img_Logo));
            TextView title = findViewById(R.id.txt_actionName);
            ImageView back = findViewById (R.id.img_back);
            FrameLayout cart_layout = findViewById(R.id.cart_layout);
            // The shared toolbar layout carries a cart area that this screen does not use, so it
            // is removed from layout with GONE.
            cart_layout.setVisibility(View.GONE);
            // The back icon and the surrounding backLayout both simply finish the activity. There
            // is no confirmation, and no state is saved.
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ContestCategoryActivity.this.finish();
                }
            });

            LinearLayout backLayout = findViewById(R.id.backLayout);
            backLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ContestCategoryActivity.this.finish();
                }
            });
            sessionData = new SessionData(ContestCategoryActivity.this);
            // The Lato font is loaded from assets once and applied to the timer, referral and
            // percentage labels. If the asset path changes, createFromAsset throws, and the
            // surrounding catch stops the rest of onCreate.
            latoFont = Typeface.createFromAsset(getAssets(), "Fonts/Lato-Regular.ttf");
            allLayouts = (RelativeLayout) findViewById(R.id.allLayouts);
            // The contest block stays hidden until bumperContestView receives a reply without an
            // error.
            allLayouts.setVisibility( View.GONE);

            sliderLayout = findViewById(R.id.slider);

            // This slider view only gets the activity as its click listener. The slides actually
            // shown are new DefaultSliderView instances created per gift in bumperContestView.
            textSliderView = new DefaultSliderView(ContestCategoryActivity.this);
            textSliderView.setOnSliderClickListener(this);
            quiz = findViewById(R.id.quiz);
            txt_timer = findViewById(R.id.txt_timer);
            txt_timers = findViewById(R.id.txt_timers);
            img_islock = findViewById(R.id.img_islock);
            myQuestionLayout = findViewById(R.id.myQuestionLayout);
            txt_timers.setTypeface(latoFont);
            txt_timer.setTypeface(latoFont);
            // Slides use the accordion transform with a centred bottom indicator.
            // setDuration(3000) sets the auto-cycle interval, so each slide shows for about three
            // seconds. Page changes are reported to onPageSelected.
            sliderLayout.setPresetTransformer(SliderLayout.Transformer.Accordion);
            sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
            sliderLayout.setCustomAnimation(new DescriptionAnimation());
            sliderLayout.setDuration(3000);
            sliderLayout.addOnPageChangeListener(this);

            img_question = findViewById(R.id.img_question);
            txt_question = findViewById(R.id.txt_question);
            myRadioGroup = (RadioGroup) findViewById(R.id.myRadioGroup);
            radioquestion1 = (RadioButton) findViewById(R.id.radioquestion1);
            radioquestion2 = (RadioButton) findViewById(R.id.radioquestion2);
            radioquestion3 = (RadioButton) findViewById(R.id.radioquestion3);
            radioquestion4 = (RadioButton) findViewById(R.id.radioquestion4);
            btn_Next = (Button) findViewById(R.id.btn_Next);
            layout_question =  findViewById(R.id.layout_question);

            txt_referFrnds =  findViewById(R.id.txt_referFrnds);
            txt_chanceMessage =   findViewById(R.id.txt_chanceMessage);
            txt_percentage =   findViewById(R.id.txt_percentage);
            txt_referralOption =   findViewById(R.id.txt_referralOption);
            txt_referFrnds.setTypeface(latoFont);
            txt_chanceMessage.setTypeface(latoFont);
            txt_percentage.setTypeface(latoFont);
            txt_referralOption.setTypeface(latoFont);
            layout_referrer =  findViewById(R.id.layout_referrer);
            Kmseekbar =  findViewById(R.id.Kmseekbar);
            img_whatsapp =  findViewById(R.id.img_whatsapp);
            img_mail =  findViewById(R.id.img_mail);
            img_facebooks =   findViewById(R.id.img_facebooks);
            layout_facebook =  findViewById(R.id.layout_facebook);
            txt_facebook =  findViewById(R.id.txt_facebook);
            txt_facebook.setTypeface(latoFont);
            layout_seekbar =  findViewById(R.id.layout_seekbar);
            // After the first tap, the seekbar container stops being clickable. Later taps on it
            // are then no longer taken as clicks by this layout.
            layout_seekbar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    layout_seekbar.setClickable(false);
                }
            });
            layout_slider =  findViewById(R.id.layout_slider);
            submit_layout =  findViewById(R.id.submit_layout);
            img_lock = (ImageView) findViewById(R.id.img_lock);

            Intent intent = getIntent();
            // The contest id extra is passed straight to bumperContestView. addAnswer relaunches
            // with getIntent(), so the same id is reused when the next question loads.
            final String  id= intent.getStringExtra("id");
            final String language =sessionData.getObjectAsString("language");
            // Labels are set only for "Marathi" and "English", compared case-insensitively. Any
            // other stored language leaves the layout's default texts in place.
            if(language.equalsIgnoreCase("Marathi")){
                title.setText("बंपर स्पर्धा");
                txt_referFrnds.setText("स्पर्धेसाठी पात्र होण्याकरिता मित्रांना रेफर करा");
                txt_referralOption.setText("रेफर करण्याचे पर्याय");
                txt_facebook.setText("आमचे फेसबुक पेज लाईक करा");

            }
            else if(language.equalsIgnoreCase("English")){
                title.setText("Bumper Contest");
                txt_referFrnds.setText("Refer friends to qualify");
                txt_referralOption.setText("Referral Options");
                txt_facebook.setText("Like us on Facebook");

            }
            // The contest is requested only when a connected network is found. Otherwise the
            // shared network-check helper is called with the language, and allLayouts stays
            // hidden.
            if (isNetworkAvailable()){
                bumperContestView(id);

            }
            else {
                Comman_code.getNetworkCheck(language,ContestCategoryActivity.this);
            }
            // The seekbar only displays the referral percentage from the server. The first touch
            // disables it before its own touch handling runs, and returning false hands the event
            // on. The disabled bar then ignores the drag, so its progress cannot be changed by
            // hand.
            Kmseekbar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    Log.d("Kiran","clickable"+motionEvent.getAction());
                    Kmseekbar.setEnabled(false);

                    return false;
                }
            });

            // WhatsApp-leaning referral share. It builds a Branch content object and link
            // properties that carry the user id, language and promo code, then opens the Branch
            // share sheet with WhatsApp as the preferred option.
            img_whatsapp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        // User id, language and promo code are read from the session at click
                        // time, not when the screen opens, so a share always uses the current
                        // session values.
                        String userId = sessionData.getObjectAsString(AppConstant.USER_ID);
                        String language =sessionData.getObjectAsString("language");
                        String referralcode = sessionData.getObjectAsString(AppConstant.PROMOCODE);
                        // The same key set (userid, scheme_id, language, userType, shareType,
                        // pageType, dataId, promo_code and the og fields) goes both into the
                        // content metadata here and into the link's control parameters below.
                        // scheme_id and dataId both carry the user id.
                        BranchUniversalObject buo = new BranchUniversalObject()
                                .setCanonicalIdentifier("content/12345")
                                .setTitle("Harvest Farmer")
                                .setContentDescription("कॉन्टेस्ट")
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
                                        .addCustomMetadata("promo_code", referralcode)
                                        .addCustomMetadata("og:type", "article")
                                        .addCustomMetadata("og:title", "कॉन्टेस्ट")
                                        .addCustomMetadata("og:image", "")
                                        .addCustomMetadata("og:url", "http://www.farmapp.example/")
                                        .addCustomMetadata("name", "कॉन्टेस्ट")
                                        .addCustomMetadata("image", ""));

                        // Link properties for the generated share link. The channel is "facebook"
                        // and the stage is the user id, and the control parameters repeat the
                        // content metadata keys.
                        LinkProperties lp = new LinkProperties()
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
                                .addControlParameter("promo_code", referralcode)
                                .addControlParameter("og:type", "article")
                                .addControlParameter("og:title", "कॉन्टेस्ट")
                                .addControlParameter("og:image","")
                                .addControlParameter("og:url", "http://www.farmapp.example/")
                                .addControlParameter("name", "कॉन्टेस्ट")
                                .addControlParameter("image", "");
                        // The share sheet text embeds the referral code after a blank line. Only
                        // English and Marathi build a style, so ss stays null for any other
                        // language value.
                        ShareSheetStyle ss = null;
                        if (language.equalsIgnoreCase("English")) {
                            ss = new ShareSheetStyle(ContestCategoryActivity.this, "Check this out!", "Win exciting prizes on Siddhi Kisan app. Download app and Visit \"Contest\" section of the app to know more.\n" +
                                    "Use the referral code below during app registration.\n\n" +  referralcode+ "\n")
                                    .setCopyUrlStyle(ContextCompat.getDrawable(ContestCategoryActivity.this, android.R.drawable.ic_menu_send), "Copy", "Added to clipboard")
                                    .setMoreOptionStyle(ContextCompat.getDrawable(ContestCategoryActivity.this, android.R.drawable.ic_menu_search), "Show more")
                                    .addPreferredSharingOption(SharingHelper.SHARE_WITH.WHATS_APP)
                                    .setAsFullWidthStyle(true)
                                    .setSharingTitle("Share With");
                        } else if (language.equalsIgnoreCase("Marathi")) {
                            ss = new ShareSheetStyle(ContestCategoryActivity.this, "Check this out!", "सिद्धी किसान ॲपवर आकर्षक बक्षिसं जिंका! अधिक माहितीसाठी ॲपच्या \"कॉन्टेस्ट\" सेक्शनला भेट द्या\n" +
                                    "ॲप रजिस्ट्रेशन करताना पुढील रेफरल कोड वापरा. \n\n"  + referralcode +"\n")
                                    .setCopyUrlStyle(ContextCompat.getDrawable(ContestCategoryActivity.this, android.R.drawable.ic_menu_send), "Copy", "Added to clipboard")
                                    .setMoreOptionStyle(ContextCompat.getDrawable(ContestCategoryActivity.this, android.R.drawable.ic_menu_search), "Show more")
                                    .addPreferredSharingOption(SharingHelper.SHARE_WITH.WHATS_APP)
                                    .setAsFullWidthStyle(true)
                                    .setSharingTitle("Share With");
                        }
                        // Branch builds the link and shows the sheet. The callbacks here only log
                        // the shared link, the channel and the selected channel; no result is
                        // stored and the UI is not updated.
                        buo.showShareSheet(ContestCategoryActivity.this, lp, ss, new Branch.BranchLinkShareListener() {
                            @Override
                            public void onShareLinkDialogLaunched() {

                            }

                            @Override
                            public void onShareLinkDialogDismissed() {

                            }

                            @Override
                            public void onLinkShareResponse(String sharedLink, String sharedChannel, BranchError error) {
                                Log.d("MK", "sharelink:- " + sharedLink);
                                Log.d("MK", "sharechannel:- " + sharedChannel);
                            }

                            @Override
                            public void onChannelSelected(String channelName) {
                                Log.d("MK", "channelName:- " + channelName);
                            }


                        });
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });

            // Same share flow as the WhatsApp icon: same content object, same link properties and
            // same texts. The only difference is that the sheet's preferred option is MESSAGE.
            img_mail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        String userId = sessionData.getObjectAsString(AppConstant.USER_ID);
                        String language =sessionData.getObjectAsString("language");
                        String referralcode = sessionData.getObjectAsString(AppConstant.PROMOCODE);
                        BranchUniversalObject buo = new BranchUniversalObject()
                                .setCanonicalIdentifier("content/12345")
                                .setTitle("Harvest Farmer")
                                .setContentDescription("कॉन्टेस्ट")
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
                                        .addCustomMetadata("promo_code", referralcode)
                                        .addCustomMetadata("og:type", "article")
                                        .addCustomMetadata("og:title", "कॉन्टेस्ट")
                                        .addCustomMetadata("og:image", "")
                                        .addCustomMetadata("og:url", "http://www.farmapp.example/")
                                        .addCustomMetadata("name", "कॉन्टेस्ट")
                                        .addCustomMetadata("image", ""));

                        LinkProperties lp = new LinkProperties()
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
                                .addControlParameter("promo_code", referralcode)
                                .addControlParameter("og:type", "article")
                                .addControlParameter("og:title", "कॉन्टेस्ट")
                                .addControlParameter("og:image","")
                                .addControlParameter("og:url", "http://www.farmapp.example/")
                                .addControlParameter("name", "कॉन्टेस्ट")
                                .addControlParameter("image", "");
                        // Style construction matches the WhatsApp handler except for the
                        // SHARE_WITH.MESSAGE preferred option.
                        ShareSheetStyle ss = null;
                        if (language.equalsIgnoreCase("English")) {
                            ss = new ShareSheetStyle(ContestCategoryActivity.this, "Check this out!",
                                    "Win exciting prizes on Siddhi Kisan app. Download app and Visit \"Contest\" section of the app to know more.\n" + "Use the referral code below during app registration.\n\n" +  referralcode+ "\n")
                                    .setCopyUrlStyle(ContextCompat.getDrawable(ContestCategoryActivity.this, android.R.drawable.ic_menu_send), "Copy", "Added to clipboard")
                                    .setMoreOptionStyle(ContextCompat.getDrawable(ContestCategoryActivity.this, android.R.drawable.ic_menu_search), "Show more")
                                    .addPreferredSharingOption(SharingHelper.SHARE_WITH.MESSAGE)
                                    .setAsFullWidthStyle(true)
                                    .setSharingTitle("Share With");
                        } else if (language.equalsIgnoreCase("Marathi")) {
                            ss = new ShareSheetStyle(ContestCategoryActivity.this, "Check this out!",
                                    "सिद्धी किसान ॲपवर आकर्षक बक्षिसं जिंका! अधिक माहितीसाठी ॲपच्या \"कॉन्टेस्ट\" सेक्शनला भेट द्या\n" + "ॲप रजिस्ट्रेशन करताना पुढील रेफरल कोड वापरा. \n\n"  + referralcode +"\n")
                                    .setCopyUrlStyle(ContextCompat.getDrawable(ContestCategoryActivity.this, android.R.drawable.ic_menu_send), "Copy", "Added to clipboard")
                                    .setMoreOptionStyle(ContextCompat.getDrawable(ContestCategoryActivity.this, android.R.drawable.ic_menu_search), "Show more")
                                    .addPreferredSharingOption(SharingHelper.SHARE_WITH.MESSAGE)
                                    .setAsFullWidthStyle(true)
                                    .setSharingTitle("Share With");
                        }
                        buo.showShareSheet(ContestCategoryActivity.this, lp, ss, new Branch.BranchLinkShareListener() {
                            @Override
                            public void onShareLinkDialogLaunched() {

                            }

                            @Override
                            public void onShareLinkDialogDismissed() {

                            }

                            @Override
                            public void onLinkShareResponse(String sharedLink, String sharedChannel, BranchError error) {
                                Log.d("MK", "sharelink:- " + sharedLink);
                                Log.d("MK", "sharechannel:- " + sharedChannel);
                            }

                            @Override
                            public void onChannelSelected(String channelName) {
                                Log.d("MK", "channelName:- " + channelName);
                            }


                        });
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            // Third copy of the share flow, with FACEBOOK as the preferred sharing option. A
            // change to the shared metadata or texts has to be made in all three handlers to keep
            // them in step.
            img_facebooks.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        String userId = sessionData.getObjectAsString(AppConstant.USER_ID);
                        String language =sessionData.getObjectAsString("language");
                        String referralcode = sessionData.getObjectAsString(AppConstant.PROMOCODE);
                        BranchUniversalObject buo = new BranchUniversalObject()
                                .setCanonicalIdentifier("content/12345")
                                .setTitle("Harvest Farmer")
                                .setContentDescription("कॉन्टेस्ट")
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
                                        .addCustomMetadata("promo_code", referralcode)
                                        .addCustomMetadata("og:type", "article")
                                        .addCustomMetadata("og:title", "कॉन्टेस्ट")
                                        .addCustomMetadata("og:image", "")
                                        .addCustomMetadata("og:url", "http://www.farmapp.example/")
                                        .addCustomMetadata("name", "कॉन्टेस्ट")
                                        .addCustomMetadata("image", ""));

                        LinkProperties lp = new LinkProperties()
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
                                .addControlParameter("promo_code", referralcode)
                                .addControlParameter("og:type", "article")
                                .addControlParameter("og:title", "कॉन्टेस्ट")
                                .addControlParameter("og:image","")
                                .addControlParameter("og:url", "http://www.farmapp.example/")
                                .addControlParameter("name", "कॉन्टेस्ट")
                                .addControlParameter("image", "");
                        // Same English and Marathi texts as the other two handlers, now preferring
                        // FACEBOOK in the sheet.
                        ShareSheetStyle ss = null;
                        if (language.equalsIgnoreCase("English")) {
                            ss = new ShareSheetStyle(ContestCategoryActivity.this, "Check this out!",
                                    "Win exciting prizes on Siddhi Kisan app. Download app and Visit \"Contest\" section of the app to know more.\n" +
                                    "Use the referral code below during app registration.\n\n" +  referralcode+ "\n")
                                    .setCopyUrlStyle(ContextCompat.getDrawable(ContestCategoryActivity.this, android.R.drawable.ic_menu_send), "Copy", "Added to clipboard")
                                    .setMoreOptionStyle(ContextCompat.getDrawable(ContestCategoryActivity.this, android.R.drawable.ic_menu_search), "Show more")
                                    .addPreferredSharingOption(SharingHelper.SHARE_WITH.FACEBOOK)
                                    .setAsFullWidthStyle(true)
                                    .setSharingTitle("Share With");
                        } else if (language.equalsIgnoreCase("Marathi")) {
                            ss = new ShareSheetStyle(ContestCategoryActivity.this, "Check this out!",
                                    "सिद्धी किसान ॲपवर आकर्षक बक्षिसं जिंका! अधिक माहितीसाठी ॲपच्या \"कॉन्टेस्ट\" सेक्शनला भेट द्या\n" +
                                    "ॲप रजिस्ट्रेशन करताना पुढील रेफरल कोड वापरा. \n\n"  + referralcode +"\n")
                                    .setCopyUrlStyle(ContextCompat.getDrawable(ContestCategoryActivity.this, android.R.drawable.ic_menu_send), "Copy", "Added to clipboard")
                                    .setMoreOptionStyle(ContextCompat.getDrawable(ContestCategoryActivity.this, android.R.drawable.ic_menu_search), "Show more")
                                    .addPreferredSharingOption(SharingHelper.SHARE_WITH.FACEBOOK)
                                    .setAsFullWidthStyle(true)
                                    .setSharingTitle("Share With");
                        }
                        buo.showShareSheet(ContestCategoryActivity.this, lp, ss, new Branch.BranchLinkShareListener() {
                            @Override
                            public void onShareLinkDialogLaunched() {

                            }

                            @Override
                            public void onShareLinkDialogDismissed() {

                            }

                            @Override
                            public void onLinkShareResponse(String sharedLink, String sharedChannel, BranchError error) {
                                Log.d("MK", "sharelink:- " + sharedLink);
                                Log.d("MK", "sharechannel:- " + sharedChannel);
                            }

                            @Override
                            public void onChannelSelected(String channelName) {

                                Log.d("MK", "channelName:- " + channelName);
                            }


                        });
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            // The Facebook row and its label open the same page URI with an ACTION_VIEW intent.
            // The system picks the app or browser that handles it.
            layout_facebook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExampleFarmPage"));
                    startActivity(browserIntent);
                }
            });
            txt_facebook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExampleFarmPage"));
                    startActivity(browserIntent);
                }
            });
        }
        catch (Exception e){e.printStackTrace();}
    }


    /**
     * Fetches the contest for this user, contest id and language, and fills the screen from the
     * reply. A progress dialog is shown before the call and hidden first thing in each callback,
     * or in the catch if the call cannot be made. Most listeners set up here close over this reply
     * object.
     */
    private void bumperContestView(String id) {
        final String user_id = sessionData.getObjectAsString(AppConstant.USER_ID);
        final String language =sessionData.getObjectAsString("language");
        Comman_code.ShowDialog(ContestCategoryActivity.this);
        try {
            // The request is sent without headers, with user_id, contest id and language in that
            // order, and runs asynchronously. Everything after enqueue happens in the callbacks.
            Comman_code.getRetrofitInterface_NoHeader().bumperContestView(user_id,id,language).enqueue(new Callback<MonthlyContestResponse>() {
                @Override
                public void onResponse(Call<MonthlyContestResponse> call, Response<MonthlyContestResponse> response) {
                    // The dialog is hidden before any branching, so it closes on success, on a
                    // server error flag and on an HTTP error alike.
                    Comman_code.HideDialog();
                    if (response.isSuccessful()) {
                        // The body's error flag separates a usable contest, which fills the
                        // screen, from a server-side refusal, which shows a blocking dialog and
                        // closes the screen.
                        boolean error = response.body().getError();


                        if (!error) {


                            try {
                                // The contest block set hidden in onCreate becomes visible only
                                // here, once the reply has no error.
                                allLayouts.setVisibility(View.VISIBLE);
                                contestid = response.body().getMessage().getContestId();
                                // A null quiz end hides the timer row, and so does an empty
                                // string. Any other value is parsed as the end time and starts the
                                // countdown.
                                if(response.body().getMessage().getQuiz_ends()!=null){
                                    if(response.body().getMessage().getQuiz_ends().equalsIgnoreCase("")){
                                        quiz.setVisibility(View.GONE);
                                    }
                                    else {
                                        quiz.setVisibility(View.VISIBLE);
                                        if (language.equalsIgnoreCase("English")) {
                                            txt_timers.setText("Quiz ends in : ");

                                    }  else if (language.equalsIgnoreCase("Marathi")) {
                                        txt_timers.setText("स्पर्धेचा शिल्लक कालावधी : ");

                                    }
                                    // Now is formatted and parsed back with the same "dd.MM.yyyy,
                                    // HH:mm:ss" pattern as the end time. That drops milliseconds,
                                    // so both instants have whole-second precision before they are
                                    // subtracted. The end string must use exactly this pattern, or
                                    // parse throws ParseException.
                                    SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy, HH:mm:ss");
                                    String format = df.format(new Date());

                                    String endTime=response.body().getMessage().getQuiz_ends();

                                    Date d3 = null, d4 = null;
                                    try {
                                        d3 = df.parse(format);
                                        d4 = df.parse(endTime);
                                        oldLong = d3.getTime();
                                        NewLong = d4.getTime();

                                        // Example: if the end time is 2 h 30 min after now, diff
                                        // is 9,000,000 ms. An end time already past gives a
                                        // negative diff.
                                        diff = NewLong - oldLong;
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }

                                    // The timer ticks every 1000 ms from diff down to zero. onTick
                                    // and onFinish write to txt_timer.
                                    counter = new MyCount(diff, 1000);
                                    counter.start();
                            }
                            }
                            else {
                                quiz.setVisibility(View.GONE);
                            }
                            // Slides are shown only when the gift list is non-null and non-empty.
                            // Otherwise the whole slider row is hidden.
                            if(response.body().getMessage().getGift()!=null){
                                if(response.body().getMessage().getGift().size()>0){
                                layout_slider.setVisibility(View.VISIBLE);

                                ArrayList<String> listUrl = new ArrayList<>();
                                for (MonthlyContestResponse.Gift gift : response.body().getMessage().getGift()) {
                                    // One slide per gift image, scaled with CenterInside. The
                                    // slider background is set transparent on each pass; setting
                                    // it once would have the same effect.
                                    DefaultSliderView textSliderView = new DefaultSliderView(ContestCategoryActivity.this);
                                    textSliderView
                                            .image(gift.getImage())
                                            .setScaleType(BaseSliderView.ScaleType.CenterInside);
                                    sliderLayout.setBackgroundColor(Color.TRANSPARENT);
                                    // The image URL is stored under "extra" in the slide's bundle,
                                    // so the click handler can read it back from the slide object.
                                    textSliderView.bundle(new Bundle());
                                    textSliderView.getBundle()
                                            .putString("extra", gift.getImage());
                                    sliderLayout.addSlider(textSliderView);
                                    // This per-slide listener replaces the activity listener set
                                    // on the other slider view. A slide tap therefore only logs
                                    // the stored URL and does not navigate.
                                    textSliderView .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                                        @Override
                                        public void onSliderClick(BaseSliderView slider) {
                                            Log.d("@kiran", "bundle data"+slider.getBundle().get("extra"));
                                            String    extra      = String.valueOf(slider.getBundle().get("extra"));
                                            try {
                                                // The URL is split on commas and the first two
                                                // tokens are logged. With fewer than two tokens
                                                // nextToken throws NoSuchElementException, which the
                                                // catch prints, and the tap is otherwise ignored.
                                                StringTokenizer strt = new StringTokenizer(extra,",");

                                                Log.d("@kiran", "Data"+strt.nextToken()+strt.nextToken());

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }



                                        }
                                    });

                                }

                            }
                                else {
                                    layout_slider.setVisibility(View.GONE);

                                }

                            }
                            else {
                                layout_slider.setVisibility(View.GONE);
                            }

                                // contestid is read again from the same reply, so it matches the
                                // value set above. questionID is kept for reference, while the
                                // submit listeners read the question id straight from the reply.
                                contestid =   response.body().getMessage().getContestId();
                                questionID =    response.body().getMessage().getQuestion().getQuestionId();

                                // The question image loads only when the reply has an image URL. A
                                // null URL leaves img_question as the layout drew it.
                                if(response.body().getMessage().getQuestion().getImage()!=null) {
                                    ImageLoader imageLoader1 = ImageLoader.getInstance();
                                    ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(ContestCategoryActivity.this);
                                    // Universal Image Loader is initialised with its default
                                    // configuration before use. The instance is then fetched again
                                    // so displayImage runs on the initialised loader.
                                    ImageLoader.getInstance().init(config);
                                    imageLoader1 = ImageLoader.getInstance();
                                    // Options: cache decoded images in memory, clear the view
                                    // before loading, and show banner_default while loading, for
                                    // an empty URI and on failure.
                                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                                            .cacheInMemory(true)
                                            .resetViewBeforeLoading(true)
                                            .showImageForEmptyUri(R.drawable.banner_default)
                                            .showImageOnFail(R.drawable.banner_default)
                                            .showImageOnLoading(R.drawable.banner_default).build();
                                    imageLoader1.displayImage(response.body().getMessage().getQuestion().getImage(), img_question, options);
                                }
                                    // An already submitted answer arrives as a key, "answer_1" to
                                    // "answer_4", and only the matching option is painted green.
                                    // An empty string means nothing was submitted, and no option
                                    // is marked.
                                    String Submitted_Answer = response.body().getMessage().getQuestion().getSubmitted_answer();
                                    if(!Submitted_Answer.equalsIgnoreCase("")) {
                                        if (Submitted_Answer.equalsIgnoreCase("answer_1")) {
                                            radioquestion1.setBackgroundColor(Color.parseColor("#4fca9e"));


                                        } else if (Submitted_Answer.equalsIgnoreCase("answer_2")) {
                                            radioquestion2.setBackgroundColor(Color.parseColor("#4fca9e"));
                                        } else if (Submitted_Answer.equalsIgnoreCase("answer_3")) {
                                            radioquestion3.setBackgroundColor(Color.parseColor("#4fca9e"));

                                        } else if (Submitted_Answer.equalsIgnoreCase("answer_4")) {
                                            radioquestion4.setBackgroundColor(Color.parseColor("#4fca9e"));
                                        }
                                    }
                                    // Question and option texts are each set only when non-null. A
                                    // missing field keeps whatever text the layout had.
                                    if(response.body().getMessage().getQuestion().getQuestion()!=null){
                                        txt_question.setText(response.body().getMessage().getQuestion().getQuestion());
                                    }

                                    if(response.body().getMessage().getQuestion().getAnswer1()!=null){
                                        radioquestion1.setText(response.body().getMessage().getQuestion().getAnswer1());
                                    }
                                    if(response.body().getMessage().getQuestion().getAnswer2()!=null){
                                        radioquestion2.setText(response.body().getMessage().getQuestion().getAnswer2());
                                    }
                                    if(response.body().getMessage().getQuestion().getAnswer3()!=null){
                                        radioquestion3.setText(response.body().getMessage().getQuestion().getAnswer3());
                                    }
                                    if(response.body().getMessage().getQuestion().getAnswer4()!=null){
                                        radioquestion4.setText(response.body().getMessage().getQuestion().getAnswer4());
                                    }

                                    // Picks change the stored answer and the colours only while
                                    // all three hold: no submitted answer, question not locked and
                                    // question not yet submitted. Otherwise a tap may still check
                                    // the radio button, but Answer stays unset and the colours do
                                    // not change.
                                    myRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                        @Override
                                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                                            if((response.body().getMessage().getQuestion().getSubmitted_answer().equalsIgnoreCase(""))){
                                                if(!response.body().getMessage().getQuestion().getLock()){
                                                    if(!response.body().getMessage().getQuestion().getSubmit()){
                                                        if (checkedId == R.id.radioquestion1){
                                                            // Answer becomes the option's display text, not its
                                                            // "answer_N" key. The picked option turns green with
                                                            // white text, and the others turn light grey with
                                                            // black text.
                                                            Answer = response.body().getMessage().getQuestion().getAnswer1();
                                                            radioquestion1.setBackgroundColor(Color.parseColor("#4fca9e"));
                                                            radioquestion2.setBackgroundColor(Color.parseColor("#ebebeb"));
                                                            radioquestion3.setBackgroundColor(Color.parseColor("#ebebeb"));
                                                            radioquestion4.setBackgroundColor(Color.parseColor("#ebebeb"));
                                                            radioquestion1.setTextColor(Color.parseColor("#ffffff"));
                                                            radioquestion2.setTextColor(Color.parseColor("#000000"));
                                                            radioquestion3.setTextColor(Color.parseColor("#000000"));
                                                            radioquestion4.setTextColor(Color.parseColor("#000000"));
                                                        }
                                                        else if (checkedId == R.id.radioquestion2){
                                                            Answer = response.body().getMessage().getQuestion().getAnswer2();
                                                            radioquestion1.setBackgroundColor(Color.parseColor("#ebebeb"));
                                                            radioquestion2.setBackgroundColor(Color.parseColor("#4fca9e"));
                                                            radioquestion3.setBackgroundColor(Color.parseColor("#ebebeb"));
                                                            radioquestion4.setBackgroundColor(Color.parseColor("#ebebeb"));
                                                            radioquestion1.setTextColor(Color.parseColor("#000000"));
                                                            radioquestion2.setTextColor(Color.parseColor("#ffffff"));
                                                            radioquestion3.setTextColor(Color.parseColor("#000000"));
                                                            radioquestion4.setTextColor(Color.parseColor("#000000"));
                                                        }
                                                        else if (checkedId == R.id.radioquestion3){
                                                            Answer = response.body().getMessage().getQuestion().getAnswer3();
                                                            radioquestion1.setBackgroundColor(Color.parseColor("#ebebeb"));
                                                            radioquestion2.setBackgroundColor(Color.parseColor("#ebebeb"));
                                                            radioquestion3.setBackgroundColor(Color.parseColor("#4fca9e"));
                                                            radioquestion4.setBackgroundColor(Color.parseColor("#ebebeb"));
                                                            radioquestion1.setTextColor(Color.parseColor("#000000"));
                                                            radioquestion2.setTextColor(Color.parseColor("#000000"));
                                                            radioquestion3.setTextColor(Color.parseColor("#ffffff"));
                                                            radioquestion4.setTextColor(Color.parseColor("#000000"));
                                                        }
                                                        else if (checkedId == R.id.radioquestion4){
                                                            Answer = response.body().getMessage().getQuestion().getAnswer4();
                                                            radioquestion1.setBackgroundColor(Color.parseColor("#ebebeb"));
                                                            radioquestion2.setBackgroundColor(Color.parseColor("#ebebeb"));
                                                            radioquestion3.setBackgroundColor(Color.parseColor("#ebebeb"));
                                                            radioquestion4.setBackgroundColor(Color.parseColor("#4fca9e"));
                                                            radioquestion1.setTextColor(Color.parseColor("#000000"));
                                                            radioquestion2.setTextColor(Color.parseColor("#000000"));
                                                            radioquestion3.setTextColor(Color.parseColor("#000000"));
                                                            radioquestion4.setTextColor(Color.parseColor("#ffffff"));
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                    });

                                    // Submit state comes only from this reply: submitted gives a
                                    // "Submitted" label and a dark grey submit area, otherwise the
                                    // label invites submitting. Like the other texts, labels exist
                                    // only for English and Marathi.
                                    if (response.body().getMessage().getQuestion().getSubmit()) {
                                        if (language.equalsIgnoreCase("English")) {
                                            btn_Next.setText("Submitted");
                                            submit_layout.setBackgroundColor(Color.parseColor("#565656"));

                                        }  else if (language.equalsIgnoreCase("Marathi")) {
                                            btn_Next.setText("सबमिट झाले आहे");
                                            submit_layout.setBackgroundColor(Color.parseColor("#565656"));
                                        }
                                    } else {
                                        if (language.equalsIgnoreCase("English")) {
                                            btn_Next.setText("Submit");

                                        }  else if (language.equalsIgnoreCase("Marathi")) {
                                            btn_Next.setText("सबमिट करा");

                                        }
                                    }
                                    // Progress is shown only for a percentage above zero. For
                                    // example, 45 sets the bar to 45 and the English text to "45%
                                    // completed". Zero or less leaves the bar and text untouched.
                                    if (response.body().getPercentage() > 0) {
                                        if (language.equalsIgnoreCase("Marathi")) {
                                            txt_percentage.setText(response.body().getPercentage() + "% पूर्ण");
                                            Kmseekbar.setProgress(response.body().getPercentage());


                                    }  else if (language.equalsIgnoreCase("English")) {
                                            Kmseekbar.setProgress(response.body().getPercentage());
                                            txt_percentage.setText(response.body().getPercentage()+"% completed");


                                    }
                                }

                                // The referral line puts the server's referral count against a
                                // fixed total of 20. For example, a count of 7 reads "You have
                                // referred 7 out of 20 friends".
                                if (language.equalsIgnoreCase("Marathi")) {
                                    txt_chanceMessage.setText("तुम्ही 20 पैकी "+response.body().getReferralCount()+" मित्रांना रेफर केले आहे");

                                }
                                else if (language.equalsIgnoreCase("English")) {
                                    txt_chanceMessage.setText("You have referred "+response.body().getReferralCount()+" out of 20 friends");


                                }

                                // A locked question shows both lock icons and fades the submit
                                // area to 0.3, the options to 0.2 and the question block to 0.1
                                // alpha. The submit listeners below also refuse to send while
                                // locked.
                                if(response.body().getMessage().getQuestion().getLock()){
                                     img_lock.setVisibility(View.VISIBLE);
                                    img_islock.setVisibility(View.VISIBLE);
                                    submit_layout.setAlpha(0.3f);
                                    myQuestionLayout.setAlpha(0.2f);
                                    layout_question.setAlpha(0.1f);
                                    response.body().getData();

                                }
                                else{
                                    // When unlocked, the lock icons are hidden. Alphas are not
                                    // reset here because each load starts from a freshly inflated
                                    // layout.
                                    img_lock.setVisibility(View.GONE);
                                    img_islock.setVisibility(View.GONE);
                                }


                                    // The submit area and btn_Next share the same rule. Nothing is
                                    // sent if this reply says the question is submitted or locked.
                                    // A missing network goes to the network check. Otherwise
                                    // addAnswer sends contestid, the reply's question id and
                                    // Answer.
                                    submit_layout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View visw) {
                                            if(!response.body().getMessage().getQuestion().getSubmit()) {
                                                if (!response.body().getMessage().getQuestion().getLock()) {
                                                    if (isNetworkAvailable()){
                                                        addAnswer(contestid, response.body().getMessage().getQuestion().getQuestionId(),Answer);
                                                    }
                                                    else {
                                                        Comman_code.getNetworkCheck(language,ContestCategoryActivity.this);
                                                    }
                                                }
                                            }
                                        }
                                    });
                                // Same gating as the submit area, so either view can trigger the
                                // submit. Both read the flags from the captured reply, which
                                // addAnswer replaces by relaunching the screen after a successful
                                // send.
                                btn_Next.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View visw) {
                        if(!response.body().getMessage().getQuestion().getSubmit()) {
                            if(!response.body().getMessage().getQuestion().getLock()) {
                                if (isNetworkAvailable()) {
                                    addAnswer(contestid, response.body().getMessage().getQuestion().getQuestionId(), Answer);

                                } else {
                                    Comman_code.getNetworkCheck(language, ContestCategoryActivity.this);
                                }
                            }
                        }
                    }
                });
                            }
                            catch (JsonSyntaxException e){
                            // Only a JsonSyntaxException from the fill-in code is caught here. The
                            // part of the screen already filled stays visible, and the rest
                            // remains as laid out.
                            e.printStackTrace();

                        } }
                        else {
                            // On a server refusal, the contest is hidden and a dialog that cannot
                            // be cancelled shows the reply's data text. Its OK button closes the
                            // dialog and finishes the activity, so the user cannot stay on an
                            // empty screen.
                            if (error) {
                                        allLayouts.setVisibility(View.GONE);
                                AlertDialog.Builder builder = new AlertDialog.Builder(ContestCategoryActivity.this);
                                builder.setMessage(response.body().getData()).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int i) {
                                        dialog.cancel();
                                        ContestCategoryActivity.this.finish();
                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                            }
                        }

                    } else {
                        // A non-2xx HTTP reply hides the contest and shows the HTTP status message
                        // as a long toast. The screen stays open.
                        allLayouts.setVisibility(View.GONE);
                        Toast.makeText(ContestCategoryActivity.this,""+response.message(),Toast.LENGTH_LONG).show();
                    }


                }

                @Override
                public void onFailure(Call<MonthlyContestResponse> call, Throwable t) {
                    // A network or conversion failure hides the contest and the progress dialog
                    // and shows an error dialog.
                    allLayouts.setVisibility(View.GONE);
                    Comman_code.HideDialog();
                    Comman_code.showServiceErrorDialog("Something Went Wrong!", ContestCategoryActivity.this);

                }
            });

        }
catch (Exception e){
        // Reached when the call cannot be built or enqueued. It mirrors onFailure: dialog hidden,
        // contest hidden and the service error dialog shown.
        Comman_code.HideDialog();

        e.printStackTrace();
        allLayouts.setVisibility(View.GONE);

        Comman_code.showServiceErrorDialog("Something Went Wrong!", ContestCategoryActivity.this);
    }
    }
    /**
     * True only when an active network exists and reports itself connected. A null active network,
     * as in airplane mode, counts as unavailable.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Slide auto-cycling stops whenever the screen is no longer visible, before the superclass
     * stop.
     */
    @Override
    public void onStop() {
        sliderLayout.stopAutoCycle();
        super.onStop();
    }

    /**
     * Cycling resumes in onRestart, so it restarts only when returning from a stopped state, not
     * at the first start.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        sliderLayout.startAutoCycle();
    }

    /**
     * The countdown is cancelled if one was started. Without this, the timer would keep ticking
     * and writing to txt_timer after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (counter != null) {
            counter.cancel();
        }
        super.onDestroy();
    }

    /**
     * Listener for the field slider view. The gift slides use their own listeners, so this body
     * stays empty.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Only logs the index of the newly shown slide.
     */
    @Override
    public void onPageSelected(int position) {
        Log.d("Slider Demo", "Page Changed: " + position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Countdown shown in txt_timer as days, hours, minutes and seconds. It is started once per
     * contest reply in bumperContestView and cancelled in onDestroy.
     */
    public class MyCount extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * At zero the timer shows all-zero hours, minutes and seconds, without the day part that
         * onTick includes.
         */
        @Override
        public void onFinish() {

            txt_timer.setText("00 hrs : 00 min : 00 sec");

        }

        /**
         * Each unit is the total in that unit minus what the next larger unit already holds. For
         * example, 93,784,000 ms gives 1 day, 26 − 24 = 2 h, 1563 − 1560 = 3 min and 93784 − 93780
         * = 4 s, so "1 Day : 2 hrs : 3 min : 4 sec".
         */
        @Override
        public void onTick(long millisUntilFinished) {
            String hms = TimeUnit.MILLISECONDS.toDays(millisUntilFinished) + " Day : "+
                    (TimeUnit.MILLISECONDS.toHours(millisUntilFinished) - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(millisUntilFinished))) +" hrs : "+
                    (TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished))) + " min : "+
                    (TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))) + " sec";

            txt_timer.setText(hms);


        }
    }

    /**
     * Sends one answer and moves the flow on. A successful, non-error reply either opens the
     * result screen or relaunches this screen for the next question. An error reply shows its
     * message and leaves the screen as it is.
     */
    private void addAnswer(String ContestId,String QuestionId,String Answer) {
        final String language;
        final String user_id = sessionData.getObjectAsString(AppConstant.USER_ID);
        language =sessionData.getObjectAsString("language");
        Comman_code.ShowDialog(ContestCategoryActivity.this);
        try {
            // Argument order for the request is contest id, question id, answer, language and then
            // user id.
            Comman_code.getRetrofitInterface_NoHeader().addAnswer(ContestId, QuestionId,  Answer,language, user_id).enqueue(new Callback<SubmitResponse>() {
                @Override
                public void onResponse(Call<SubmitResponse> call, Response<SubmitResponse> response) {

                    Comman_code.HideDialog();

                    if (response.isSuccessful()) {
                        boolean error = response.body().getError();

                        if (!error) {
                            try {
                                // On the last question, the result screen opens with the reply's
                                // percentage as the "percentage" extra, and this activity finishes
                                // so back does not return to it.
                                if(response.body().getIsLast()){
                                    Intent intent = new Intent(ContestCategoryActivity.this, ContestSubmitActivity.class);
                                    intent.putExtra("percentage",response.body().getPercentage());
                                    startActivity(intent);
                                    ContestCategoryActivity.this.finish();
                                }
                                else {
                                    // Otherwise this activity finishes and a new instance starts
                                    // with the same intent, including the "id" extra. Its onCreate
                                    // loads the contest again, which shows the next question state
                                    // from the server.
                                    ContestCategoryActivity.this.finish();
                                    startActivity(getIntent());

                                }

                            }
                            catch (JsonSyntaxException e){
                                e.printStackTrace();

                            }
                        } else {
                            // A server refusal shows the reply's message in a dialog that cannot
                            // be cancelled. OK only closes it, so the user stays on the question
                            // and can try again.
                            if (error) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(ContestCategoryActivity.this);
                                builder.setMessage(response.body().getMessage()).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int i) {
                                        dialog.cancel();
                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                            }
                        }

                    } else {
                        // A non-2xx HTTP reply only shows the status message as a long toast.
                        // Nothing else on the screen changes.
                        Toast.makeText(ContestCategoryActivity.this,""+response.message(),Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<SubmitResponse> call, Throwable t) {
                    // A failed request closes the progress dialog and shows an error dialog.
                    Comman_code.HideDialog();
                    Comman_code.showServiceErrorDialog("Something Went Wrong!", ContestCategoryActivity.this);
                }
            });


        }
        catch (Exception e){
            // If the call cannot be built or enqueued, the dialog is hidden and the trace printed.
            // Unlike bumperContestView, no error dialog is shown here.
            Comman_code.HideDialog();

            e.printStackTrace();
        }


    }
}
