/*
 * Shows one monthly contest question, fetched from the server by the "id" intent extra. Around it
 * the screen shows a prize image slider, a countdown to the quiz end, the user's referral progress
 * and buttons that share a referral link. onCreate binds the views, sets Marathi or English labels
 * and, when online, calls monthlyQuestionView; that callback fills the screen and wires the option
 * and submit handlers, which keep the fetched response. Submitting calls addAnswer, which either
 * opens ContestSubmitActivity or relaunches this activity to load the next state. State shared
 * across these steps lives in fields: the chosen Answer, contestid, questionID and the myCount
 * timer that onDestroy cancels.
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
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.dalveto.destasiddhifarmer.ModelClass.contest.WeeklyContestResponse;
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
import java.util.List;
import java.util.StringTokenizer;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own slider-click and page-change listener; onCreate registers it on the
 * default slider view and on sliderLayout, so the two overrides further down receive those events.
 */
public class MonthlyContestActivity extends AppCompatActivity implements BaseSliderView.OnSliderClickListener,
        ViewPagerEx.OnPageChangeListener {

    ImageView img_question, img_lock;
    TextView txt_question;
    RadioGroup myRadioGroup;
    RadioButton radioquestion1, radioquestion2, radioquestion3, radioquestion4;
    Button btn_Next;
    /**
     * Text of the chosen option, not its answer key; it is set only by a radio listener and stays
     * null until one runs, and both submit handlers pass it to addAnswer unchanged.
     */
    String Answer;
    SessionData sessionData;
    Typeface latoFont;
    RelativeLayout allLayout, allLayouts;
    TextView txt_referFrnds, txt_facebook, txt_chanceMessage, txt_referralOption;
    TextView txt_percentage;
    LinearLayout quiz, layout_seekbar, layout_referrer, myQuestionLayout;
    TextView txt_timer, txt_timers;
    /**
     * Written both by monthlyQuestionView and by every ContestListAdapters bind, so it holds the
     * id from whichever of those ran last; the adapter's submit button reads it for a submitted,
     * unlocked row.
     */
    String questionID;
    private boolean blockSeekBar = false;
    /**
     * Created in onCreate with this activity as click listener and never added to the slider; each
     * gift slide in monthlyQuestionView is its own local DefaultSliderView with its own listener.
     */
    DefaultSliderView textSliderView;
    SliderLayout sliderLayout;
    /**
     * oldLong is the current time and NewLong the quiz end, both in epoch milliseconds; diff is
     * their difference and becomes the countdown length, keeping its previous value (zero on a
     * fresh activity) if either date fails to parse.
     */
    long oldLong, NewLong, diff;
    SeekBar Kmseekbar;
    RelativeLayout layout_slider;
    LinearLayout layout_question;
    CircleImageView img_mail, img_facebooks, img_whatsapp;
    RelativeLayout layout_facebook;
    ImageView img_facebook;
    /**
     * Contest id taken from the question response and sent as the first argument of every
     * addAnswer call, from both the main submit handlers and the adapter rows.
     */
    String contestid;
    /**
     * Copy of the server's referral percentage, stored only when it is above zero; addAnswer sends
     * its own percentage from the submit response instead.
     */
    int percentage;
    LinearLayout submit_layout;
    ImageView img_islock;
    /**
     * Countdown built per successful fetch when a quiz end time is present; it stays null
     * otherwise, which is why onDestroy checks it before cancelling.
     */
    MyCount myCount;

    /**
     * Binds every view, applies the language labels and the font, starts the fetch and wires the
     * share and page buttons; the content area stays hidden until the fetch succeeds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monthly_contest);
        // Any exception during setup is only printed, so a failing step leaves every later binding
        // and listener in this block unset while the activity stays open.
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.img_Logo);
            setSupportActionBar(toolbar);
            TextView txt_actionName = (TextView) findViewById(R.id.txt_actionName);

            ImageView img_back = (ImageView) findViewById(R.id.img_back);
            FrameLayout cart_layout = (FrameLayout) findViewById(R.id.cart_layout);
            // The shared toolbar layout carries a cart button that this screen hides.
            cart_layout.setVisibility(View.GONE);

            // Both the back arrow and the surrounding back layout close the screen the same way,
            // so the tap target is the whole layout.
            img_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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
            // SessionData supplies the language, user id and promo code read throughout this
            // class; it must exist before monthlyQuestionView or any share handler runs.
            sessionData = new SessionData(MonthlyContestActivity.this);
            // The font is loaded once here and applied to labels below and to adapter rows; the
            // asset path must match the packaged file or createFromAsset throws and the catch
            // skips the rest of setup.
            latoFont = Typeface.createFromAsset(getAssets(), "Fonts/Lato-Regular.ttf");
            allLayouts = (RelativeLayout) findViewById(R.id.allLayouts);
            // The content stays hidden until monthlyQuestionView gets a successful, error-free response.
            allLayouts.setVisibility(View.GONE);
            sliderLayout = (SliderLayout) findViewById(R.id.slider);
            textSliderView = new DefaultSliderView(MonthlyContestActivity.this);
            textSliderView.setOnSliderClickListener(MonthlyContestActivity.this);
            layout_seekbar = findViewById(R.id.layout_seekbar);
            myQuestionLayout = findViewById(R.id.myQuestionLayout);
            // Slider look: accordion page transition, indicator centred at the bottom, description
            // animation, and an auto-cycle interval of 3000 ms between slides, which onStart and
            // onStop switch on and off.
            sliderLayout.setPresetTransformer(SliderLayout.Transformer.Accordion);
            sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
            sliderLayout.setCustomAnimation(new DescriptionAnimation());
            sliderLayout.setDuration(3000);
            sliderLayout.addOnPageChangeListener(MonthlyContestActivity.this);

            img_question = (ImageView) findViewById(R.id.img_question);
            txt_question = (TextView) findViewById(R.id.txt_question);
            myRadioGroup = (RadioGroup) findViewById(R.id.myRadioGroup);
            radioquestion1 = (RadioButton) findViewById(R.id.radioquestion1);
            radioquestion2 = (RadioButton) findViewById(R.id.radioquestion2);
            radioquestion3 = (RadioButton) findViewById(R.id.radioquestion3);
            radioquestion4 = (RadioButton) findViewById(R.id.radioquestion4);
            btn_Next = (Button) findViewById(R.id.btn_Next);
            img_islock = (ImageView) findViewById(R.id.img_islock);
            layout_question = (LinearLayout) findViewById(R.id.layout_question);
            quiz = (LinearLayout) findViewById(R.id.quiz);

            txt_timer = (TextView) findViewById(R.id.txt_timer);
            txt_timers = (TextView) findViewById(R.id.txt_timers);
            txt_timers.setTypeface(latoFont);
            txt_timer.setTypeface(latoFont);

            txt_referFrnds = (TextView) findViewById(R.id.txt_referFrnds);
            txt_chanceMessage = (TextView) findViewById(R.id.txt_chanceMessage);
            txt_percentage = (TextView) findViewById(R.id.txt_percentage);
            txt_referralOption = (TextView) findViewById(R.id.txt_referralOption);
            txt_referFrnds.setTypeface(latoFont);
            txt_chanceMessage.setTypeface(latoFont);
            txt_percentage.setTypeface(latoFont);
            txt_referralOption.setTypeface(latoFont);

            layout_referrer = (LinearLayout) findViewById(R.id.layout_referrer);
            Kmseekbar = (SeekBar) findViewById(R.id.Kmseekbar);
            img_whatsapp = findViewById(R.id.img_whatsapp);
            img_mail = findViewById(R.id.img_mail);
            img_facebooks = findViewById(R.id.img_facebooks);
            layout_facebook = findViewById(R.id.layout_facebook);
            img_facebook = findViewById(R.id.img_facebook);
            txt_facebook = (TextView) findViewById(R.id.txt_facebook);
            txt_facebook.setTypeface(latoFont);
            layout_slider = (RelativeLayout) findViewById(R.id.layout_slider);
            submit_layout = (LinearLayout) findViewById(R.id.submit_layout);
            img_lock = (ImageView) findViewById(R.id.img_lock);

            // The contest id is passed unchanged to monthlyQuestionView; because addAnswer
            // relaunches with getIntent(), the same id is fetched again after each answer.
            String id = getIntent().getStringExtra("id");

            // Only "Marathi" and "English" (any letter case) change labels here; any other value
            // leaves the layout's default texts, and the same two-way choice repeats in every
            // language branch below.
            String language = sessionData.getObjectAsString("language");
            if (language.equalsIgnoreCase("Marathi")) {
                txt_actionName.setText("मासिक स्पर्धा");
                txt_referFrnds.setText("स्पर्धेसाठी पात्र होण्याकरिता मित्रांना रेफर करा");
                txt_referralOption.setText("रेफर करण्याचे पर्याय");
                txt_facebook.setText("आमचे फेसबुक पेज लाईक करा");
            } else if (language.equalsIgnoreCase("English")) {
                txt_actionName.setText("Monthly contest");
                txt_referFrnds.setText("Refer friends to qualify");
                txt_referralOption.setText("Referral Options");
                txt_facebook.setText("Like us on Facebook");
            }

            // Without a network no request is made, so the content stays hidden;
            // Comman_code.getNetworkCheck gets the language and this activity to report it, and
            // this screen itself does not retry.
            if (isNetworkAvailable()) {
                monthlyQuestionView(id);
            } else {
                Comman_code.getNetworkCheck(language, MonthlyContestActivity.this);
            }

            // The first touch disables the seek bar, and returning false leaves the event
            // unconsumed; together with the clickable flags set after the fetch, this keeps the
            // referral progress display from being moved by the user.
            Kmseekbar.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {

                    Log.d("Sam", "clickable" + event.getAction());
                    Kmseekbar.setEnabled(false);
                    return false;
                }

            });
            // Tapping the row around the seek bar only turns off its own clickability; the same
            // flag is set again after each fetch.
            layout_seekbar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    layout_seekbar.setClickable(false);

                }
            });
            // Shares a referral link through a Branch share sheet that lists WhatsApp first; the
            // mail and Facebook buttons below build the same object and link and differ only in
            // the preferred sharing option.
            img_whatsapp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent s = new Intent();
                        s.setAction(Intent.ACTION_SEND);
                        // User id, language and promo code are read from the session at tap time,
                        // so a change in the session is reflected on the next share without
                        // reopening the screen.
                        String user_id = sessionData.getObjectAsString(AppConstant.USER_ID);
                        String laaguage = sessionData.getObjectAsString("language");
                        String sharelink = sessionData.getObjectAsString(AppConstant.PROMOCODE);
                        // The user id fills the userid, scheme_id and dataId metadata keys, and
                        // the promo code goes in as promo_code, so whoever opens the link can see
                        // who shared it and which code to use.
                        BranchUniversalObject buo = new BranchUniversalObject()
                                .setCanonicalIdentifier("content/12345")
                                .setTitle("Example Farmer")
                                .setContentDescription("कॉन्टेस्ट")
                                .setContentImageUrl("")
                                .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                                .setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                                .setContentMetadata(new ContentMetadata()
                                        .addCustomMetadata("userid", user_id)
                                        .addCustomMetadata("scheme_id", user_id)
                                        .addCustomMetadata("language", laaguage)
                                        .addCustomMetadata("userType", "far")
                                        .addCustomMetadata("shareType", "sharrer")
                                        .addCustomMetadata("pageType", "contest")
                                        .addCustomMetadata("dataId", user_id)
                                        .addCustomMetadata("promo_code", sharelink)
                                        .addCustomMetadata("og:type", "article")
                                        .addCustomMetadata("og:title", "कॉन्टेस्ट")
                                        .addCustomMetadata("og:image", "")
                                        .addCustomMetadata("og:url", "http://www.company.example/")
                                        .addCustomMetadata("name", "कॉन्टेस्ट")
                                        .addCustomMetadata("image", ""));

                        // The link stage is the user id, and the control parameters repeat the
                        // metadata pairs so they also travel with the generated link.
                        LinkProperties lp = new LinkProperties()
                                .setChannel("facebook")
                                .setFeature("sharing")
                                .setStage(user_id)
                                .addControlParameter("custom", "far")
                                .addControlParameter("custom_random", user_id)
                                .addControlParameter("userid", user_id)
                                .addControlParameter("scheme_id", user_id)
                                .addControlParameter("language", laaguage)
                                .addControlParameter("userType", "far")
                                .addControlParameter("shareType", "sharrer")
                                .addControlParameter("pageType", "contest")
                                .addControlParameter("dataId", user_id)
                                .addControlParameter("promo_code", sharelink)
                                .addControlParameter("og:type", "article")
                                .addControlParameter("og:title", "कॉन्टेस्ट")
                                .addControlParameter("og:image", "")
                                .addControlParameter("og:url", "http://www.company.example/")
                                .addControlParameter("name", "कॉन्टेस्ट")
                                .addControlParameter("image", "");
                        // The share text is picked by language and ends with the promo code on its
                        // own line; for any language other than English or Marathi, ss stays null
                        // and is passed to showShareSheet as null.
                        ShareSheetStyle
                                ss = null;
                        if (laaguage.equalsIgnoreCase("English")) {
                            ss = new ShareSheetStyle(MonthlyContestActivity.this, "Check this out!", "Win exciting prizes on Siddhi Kisan app. Download app and Visit \"Contest\" section of the app to know more.\nUse the referral code below during app registration.\n\n" + sharelink + "\n")
                                    .setCopyUrlStyle(ContextCompat.getDrawable(MonthlyContestActivity.this, android.R.drawable.ic_menu_send), "Copy", "Added to clipboard")
                                    .setMoreOptionStyle(ContextCompat.getDrawable(MonthlyContestActivity.this, android.R.drawable.ic_menu_search), "Show more")
                                    .addPreferredSharingOption(SharingHelper.SHARE_WITH.WHATS_APP)
                                    .setAsFullWidthStyle(true)
                                    .setSharingTitle("Share With");
                        } else if (laaguage.equalsIgnoreCase("Marathi")) {
                            ss = new ShareSheetStyle(MonthlyContestActivity.this, "Check this out!", "सिद्धी किसान ॲपवर आकर्षक बक्षिसं जिंका! अधिक माहितीसाठी ॲपच्या \"कॉन्टेस्ट\" सेक्शनला भेट द्या\n" +
                                    "ॲप रजिस्ट्रेशन करताना पुढील रेफरल कोड वापरा. \n\n" + sharelink + "\n")
                                    .setCopyUrlStyle(ContextCompat.getDrawable(MonthlyContestActivity.this, android.R.drawable.ic_menu_send), "Copy", "Added to clipboard")
                                    .setMoreOptionStyle(ContextCompat.getDrawable(MonthlyContestActivity.this, android.R.drawable.ic_menu_search), "Show more")
                                    .addPreferredSharingOption(SharingHelper.SHARE_WITH.WHATS_APP)
                                    .setAsFullWidthStyle(true)
                                    .setSharingTitle("Share With");
                        }

                        // The share sheet builds the link and opens the chooser; every callback
                        // only logs or does nothing, so the result of sharing never changes this
                        // screen.
                        buo.showShareSheet(MonthlyContestActivity.this, lp, ss, new Branch.BranchLinkShareListener() {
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
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            // Same link and share text as the WhatsApp button, but the sheet lists the message
            // option first.
            img_mail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent s = new Intent();
                        s.setAction(Intent.ACTION_SEND);
                        String user_id = sessionData.getObjectAsString(AppConstant.USER_ID);
                        String laaguage = sessionData.getObjectAsString("language");
                        String sharelink = sessionData.getObjectAsString(AppConstant.PROMOCODE);
                        BranchUniversalObject buo = new BranchUniversalObject()
                                .setCanonicalIdentifier("content/12345")
                                .setTitle("Example Farmer")
                                .setContentDescription("कॉन्टेस्ट")
                                .setContentImageUrl("")
                                .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                                .setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                                .setContentMetadata(new ContentMetadata()
                                        .addCustomMetadata("userid", user_id)
                                        .addCustomMetadata("scheme_id", user_id)
                                        .addCustomMetadata("language", laaguage)
                                        .addCustomMetadata("userType", "far")
                                        .addCustomMetadata("shareType", "sharrer")
                                        .addCustomMetadata("pageType", "contest")
                                        .addCustomMetadata("dataId", user_id)
                                        .addCustomMetadata("promo_code", sharelink)
                                        .addCustomMetadata("og:type", "article")
                                        .addCustomMetadata("og:title", "कॉन्टेस्ट")
                                        .addCustomMetadata("og:image", "")
                                        .addCustomMetadata("og:url", "http://www.company.example/")
                                        .addCustomMetadata("name", "कॉन्टेस्ट")
                                        .addCustomMetadata("image", ""));

                        LinkProperties lp = new LinkProperties()
                                .setChannel("facebook")
                                .setFeature("sharing")
                                .setStage(user_id)
                                .addControlParameter("custom", "far")
                                .addControlParameter("custom_random", user_id)
                                .addControlParameter("userid", user_id)
                                .addControlParameter("scheme_id", user_id)
                                .addControlParameter("language", laaguage)
                                .addControlParameter("userType", "far")
                                .addControlParameter("shareType", "sharrer")
                                .addControlParameter("pageType", "contest")
                                .addControlParameter("dataId", user_id)
                                .addControlParameter("promo_code", sharelink)
                                .addControlParameter("og:type", "article")
                                .addControlParameter("og:title", "कॉन्टेस्ट")
                                .addControlParameter("og:image", "")
                                .addControlParameter("og:url", "http://www.company.example/")
                                .addControlParameter("name", "कॉन्टेस्ट")
                                .addControlParameter("image", "");
                        ShareSheetStyle
                                ss = null;
                        // Mirrors the WhatsApp branch; only the preferred option differs (MESSAGE
                        // here).
                        if (laaguage.equalsIgnoreCase("English")) {
                            ss = new ShareSheetStyle(MonthlyContestActivity.this, "Check this out!", "Win exciting prizes on Siddhi Kisan app. Download app and Visit \"Contest\" section of the app to know more.\nUse the referral code below during app registration.\n\n" + sharelink + "\n")
                                    .setCopyUrlStyle(ContextCompat.getDrawable(MonthlyContestActivity.this, android.R.drawable.ic_menu_send), "Copy", "Added to clipboard")
                                    .setMoreOptionStyle(ContextCompat.getDrawable(MonthlyContestActivity.this, android.R.drawable.ic_menu_search), "Show more")
                                    .addPreferredSharingOption(SharingHelper.SHARE_WITH.MESSAGE)
                                    .setAsFullWidthStyle(true)
                                    .setSharingTitle("Share With");
                        } else if (laaguage.equalsIgnoreCase("Marathi")) {
                            ss = new ShareSheetStyle(MonthlyContestActivity.this, "Check this out!", "सिद्धी किसान ॲपवर आकर्षक बक्षिसं जिंका! अधिक माहितीसाठी ॲपच्या \"कॉन्टेस्ट\" सेक्शनला भेट द्या\n" +
                                    "ॲप रजिस्ट्रेशन करताना पुढील रेफरल कोड वापरा. \n\n" + sharelink + "\n")
                                    .setCopyUrlStyle(ContextCompat.getDrawable(MonthlyContestActivity.this, android.R.drawable.ic_menu_send), "Copy", "Added to clipboard")
                                    .setMoreOptionStyle(ContextCompat.getDrawable(MonthlyContestActivity.this, android.R.drawable.ic_menu_search), "Show more")
                                    .addPreferredSharingOption(SharingHelper.SHARE_WITH.MESSAGE)
                                    .setAsFullWidthStyle(true)
                                    .setSharingTitle("Share With");
                        }

                        // As with the other share buttons, the listener only logs the shared link
                        // and channel.
                        buo.showShareSheet(MonthlyContestActivity.this, lp, ss, new Branch.BranchLinkShareListener() {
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
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Same link and share text again, with Facebook as the preferred option in the sheet.
            img_facebooks.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent s = new Intent();
                        s.setAction(Intent.ACTION_SEND);
                        String user_id = sessionData.getObjectAsString(AppConstant.USER_ID);
                        String laaguage = sessionData.getObjectAsString("language");
                        String sharelink = sessionData.getObjectAsString(AppConstant.PROMOCODE);
                        BranchUniversalObject buo = new BranchUniversalObject()
                                .setCanonicalIdentifier("content/12345")
                                .setTitle("Example Farmer")
                                .setContentDescription("कॉन्टेस्ट")
                                .setContentImageUrl("")
                                .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                                .setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                                .setContentMetadata(new ContentMetadata()
                                        .addCustomMetadata("userid", user_id)
                                        .addCustomMetadata("scheme_id", user_id)
                                        .addCustomMetadata("language", laaguage)
                                        .addCustomMetadata("userType", "far")
                                        .addCustomMetadata("shareType", "sharrer")
                                        .addCustomMetadata("pageType", "contest")
                                        .addCustomMetadata("dataId", user_id)
                                        .addCustomMetadata("promo_code", sharelink)
                                        .addCustomMetadata("og:type", "article")
                                        .addCustomMetadata("og:title", "कॉन्टेस्ट")
                                        .addCustomMetadata("og:image", "")
                                        .addCustomMetadata("og:url", "http://www.company.example/")
                                        .addCustomMetadata("name", "कॉन्टेस्ट")
                                        .addCustomMetadata("image", ""));

                        LinkProperties lp = new LinkProperties()
                                .setChannel("facebook")
                                .setFeature("sharing")
                                .setStage(user_id)
                                .addControlParameter("custom", "far")
                                .addControlParameter("custom_random", user_id)
                                .addControlParameter("userid", user_id)
                                .addControlParameter("scheme_id", user_id)
                                .addControlParameter("language", laaguage)
                                .addControlParameter("userType", "far")
                                .addControlParameter("shareType", "sharrer")
                                .addControlParameter("pageType", "contest")
                                .addControlParameter("dataId", user_id)
                                .addControlParameter("promo_code", sharelink)
                                .addControlParameter("og:type", "article")
                                .addControlParameter("og:title", "कॉन्टेस्ट")
                                .addControlParameter("og:image", "")
                                .addControlParameter("og:url", "http://www.company.example/")
                                .addControlParameter("name", "कॉन्टेस्ट")
                                .addControlParameter("image", "");
                        ShareSheetStyle
                                ss = null;
                        // Mirrors the other two share branches; only the preferred option differs
                        // (FACEBOOK here).
                        if (laaguage.equalsIgnoreCase("English")) {
                            ss = new ShareSheetStyle(MonthlyContestActivity.this, "Check this out!", "Win exciting prizes on Siddhi Kisan app. Download app and Visit \"Contest\" section of the app to know more.\nUse the referral code below during app registration.\n\n" + sharelink + "\n")
                                    .setCopyUrlStyle(ContextCompat.getDrawable(MonthlyContestActivity.this, android.R.drawable.ic_menu_send), "Copy", "Added to clipboard")
                                    .setMoreOptionStyle(ContextCompat.getDrawable(MonthlyContestActivity.this, android.R.drawable.ic_menu_search), "Show more")
                                    .addPreferredSharingOption(SharingHelper.SHARE_WITH.FACEBOOK)
                                    .setAsFullWidthStyle(true)
                                    .setSharingTitle("Share With");
                        } else if (laaguage.equalsIgnoreCase("Marathi")) {
                            ss = new ShareSheetStyle(MonthlyContestActivity.this, "Check this out!", "सिद्धी किसान ॲपवर आकर्षक बक्षिसं जिंका! अधिक माहितीसाठी ॲपच्या \"कॉन्टेस्ट\" सेक्शनला भेट द्या\n" +
                                    "ॲप रजिस्ट्रेशन करताना पुढील रेफरल कोड वापरा. \n\n" + sharelink + "\n")
                                    .setCopyUrlStyle(ContextCompat.getDrawable(MonthlyContestActivity.this, android.R.drawable.ic_menu_send), "Copy", "Added to clipboard")
                                    .setMoreOptionStyle(ContextCompat.getDrawable(MonthlyContestActivity.this, android.R.drawable.ic_menu_search), "Show more")
                                    .addPreferredSharingOption(SharingHelper.SHARE_WITH.FACEBOOK)
                                    .setAsFullWidthStyle(true)
                                    .setSharingTitle("Share With");
                        }

                        buo.showShareSheet(MonthlyContestActivity.this, lp, ss, new Branch.BranchLinkShareListener() {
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
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Opens the contest's Facebook page with ACTION_VIEW, so a browser or the Facebook app
            // handles it; the label and the surrounding layout both open the same page.
            layout_facebook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExamplePage"));
                    startActivity(myWebLink);
                }
            });
            txt_facebook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExamplePage"));
                    startActivity(myWebLink);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the contest question for this user and contest id and fills the whole screen from
     * it. A progress dialog is shown first and hidden on every path: success, HTTP error, network
     * failure and an exception thrown while building the call.
     */
    private void monthlyQuestionView(String id) {
        final String user_id = sessionData.getObjectAsString(AppConstant.USER_ID);
        final String langauage = sessionData.getObjectAsString("language");
        Comman_code.ShowDialog(MonthlyContestActivity.this);
        try {
            // The call is asynchronous, and Retrofit on Android delivers onResponse and onFailure
            // on the main thread, which is why the callbacks touch views directly; it sends the
            // user id, the contest id and the language.
            Comman_code.getRetrofitInterface_NoHeader().monthlyQuestionView(user_id, id, langauage).enqueue(new Callback<MonthlyContestResponse>() {
                @Override
                public void onResponse(Call<MonthlyContestResponse> call, final Response<MonthlyContestResponse> response) {
                    Comman_code.HideDialog();
                    if (response.isSuccessful()) {
                        // getError drives the three-way split: false fills the screen, true shows
                        // the server's message and closes, and a non-2xx status hides the content
                        // and shows a toast.
                        final boolean error = response.body().getError();

                        if (!error) {
                            try {
                                allLayouts.setVisibility(View.VISIBLE);
                                contestid = response.body().getMessage().getContestId();
                                // End timer
                                if (response.body().getMessage().getQuiz_ends() != null) {
                                    // An empty end time hides the timer row just as a missing one
                                    // does; otherwise the heading is localised and the remaining
                                    // time is computed below.
                                    if (response.body().getMessage().getQuiz_ends().equalsIgnoreCase("")) {
                                        quiz.setVisibility(View.GONE);
                                    } else {
                                        quiz.setVisibility(View.VISIBLE);
                                        if (langauage.equalsIgnoreCase("English")) {
                                            txt_timers.setText("Quiz ends in : ");
                                        } else if (langauage.equalsIgnoreCase("Marathi")) {
                                            txt_timers.setText("स्पर्धेचा शिल्लक कालावधी : ");
                                        }
                                        // Now is formatted and parsed back with the same pattern
                                        // as the server's end time, dropping milliseconds so both
                                        // dates have second precision and the same device time
                                        // zone; the server string must match "dd.MM.yyyy,
                                        // HH:mm:ss" or the parse fails.
                                        SimpleDateFormat s = new SimpleDateFormat("dd.MM.yyyy, HH:mm:ss");
                                        String format1 = s.format(new Date());
                                        String quiz_ends = response.body().getMessage().getQuiz_ends();

                                        try {
                                            Date d1 = s.parse(format1);
                                            Date d2 = s.parse(quiz_ends);
                                            oldLong = d1.getTime();
                                            NewLong = d2.getTime();
                                            // Remaining time in milliseconds; for example, an end
                                            // 90 seconds after now gives 90000 and the timer
                                            // counts down from 0 Day : 0 hrs : 1 min : 30 sec. An
                                            // end already passed gives a negative value, and
                                            // CountDownTimer then calls onFinish at once.
                                            diff = NewLong - oldLong;
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                        // Ticks every 1000 ms, and each tick rewrites txt_timer
                                        // through MyCount.onTick.
                                        myCount = new MyCount(diff, 1000);
                                        myCount.start();
                                    }
                                } else {
                                    quiz.setVisibility(View.GONE);
                                }

                                // Show Gift data
                                if (response.body().getMessage().getGift() != null) {
                                    // An empty gift list hides the slider row just as a missing
                                    // list does; otherwise each gift image becomes one slide in
                                    // list order.
                                    if (response.body().getMessage().getGift().size() > 0) {
                                        layout_slider.setVisibility(View.VISIBLE);
                                        for (final MonthlyContestResponse.Gift item : response.body().getMessage().getGift()) {

                                            // Each slide shows the image centred without cropping
                                            // and carries its URL in the bundle under "extra",
                                            // which the click listener below reads back.
                                            DefaultSliderView textSliderView = new DefaultSliderView(MonthlyContestActivity.this);
                                            textSliderView
                                                    .image(item.getImage())
                                                    .setScaleType(BaseSliderView.ScaleType.CenterInside);

                                            sliderLayout.setBackgroundColor(Color.TRANSPARENT);
                                            textSliderView.bundle(new Bundle());
                                            textSliderView.getBundle().putString("extra", item.getImage());
                                            sliderLayout.addSlider(textSliderView);
                                            // A slide click splits its "extra" value on commas and
                                            // logs the first two parts; with fewer than two parts
                                            // nextToken throws NoSuchElementException, which the
                                            // catch prints, so the click has no other effect.
                                            textSliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                                                @Override
                                                public void onSliderClick(BaseSliderView slider) {
                                                    Log.d("Sam", "bundle data" + slider.getBundle().get("extra"));
                                                    String name = String.valueOf(slider.getBundle().get("extra"));
                                                    try {
                                                        StringTokenizer st1 = new StringTokenizer(name, ",");
                                                        String test1 = st1.nextToken();
                                                        String test2 = st1.nextToken();
                                                        Log.d("Sam", "Data" + test1 + test2);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                        }
                                    } else {
                                        layout_slider.setVisibility(View.GONE);
                                    }
                                } else {
                                    layout_slider.setVisibility(View.GONE);
                                }

                                // contestid is assigned again here with the same value; questionID
                                // now holds this question's id until an adapter bind overwrites
                                // it.
                                contestid = response.body().getMessage().getContestId();
                                questionID = response.body().getMessage().getQuestion().getQuestionId();
                                if (response.body().getMessage().getQuestion().getImage() != null) {
                                    // The image loader is initialised before use so the singleton
                                    // has a configuration; the banner placeholder is shown while
                                    // loading, on failure and for an empty URL.
                                    ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(MonthlyContestActivity.this));
                                    ImageLoader imageLoader = ImageLoader.getInstance();
                                    DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).
                                            resetViewBeforeLoading(true).showImageForEmptyUri(R.drawable.banner_default)
                                            .showImageOnFail(R.drawable.banner_default)
                                            .showImageOnLoading(R.drawable.banner_default).build();
                                    imageLoader.displayImage(response.body().getMessage().getQuestion().getImage(), img_question, options);
                                }
                                // The server reports an earlier answer as a key: "answer_1" to
                                // "answer_4" colour options 1 to 4, so "answer_3" highlights
                                // radioquestion3, and any other non-empty key marks no option.
                                if (!response.body().getMessage().getQuestion().getSubmitted_answer().equalsIgnoreCase("")) {
                                    if (response.body().getMessage().getQuestion().getSubmitted_answer().equalsIgnoreCase("answer_1")) {
                                        radioquestion1.setBackgroundColor(Color.parseColor("#4fca9e"));
                                    } else if (response.body().getMessage().getQuestion().getSubmitted_answer().equalsIgnoreCase("answer_2")) {
                                        radioquestion2.setBackgroundColor(Color.parseColor("#4fca9e"));
                                    } else if (response.body().getMessage().getQuestion().getSubmitted_answer().equalsIgnoreCase("answer_3")) {
                                        radioquestion3.setBackgroundColor(Color.parseColor("#4fca9e"));
                                    } else if (response.body().getMessage().getQuestion().getSubmitted_answer().equalsIgnoreCase("answer_4")) {
                                        radioquestion4.setBackgroundColor(Color.parseColor("#4fca9e"));
                                    }
                                }
                                // Each text is set only when present, so a missing question or
                                // option keeps the layout's default text.
                                if (response.body().getMessage().getQuestion().getQuestion() != null) {
                                    txt_question.setText(response.body().getMessage().getQuestion().getQuestion());
                                }
                                if (response.body().getMessage().getQuestion().getAnswer1() != null) {
                                    radioquestion1.setText(response.body().getMessage().getQuestion().getAnswer1());
                                }
                                if (response.body().getMessage().getQuestion().getAnswer2() != null) {
                                    radioquestion2.setText(response.body().getMessage().getQuestion().getAnswer2());
                                }
                                if (response.body().getMessage().getQuestion().getAnswer3() != null) {
                                    radioquestion3.setText(response.body().getMessage().getQuestion().getAnswer3());
                                }
                                if (response.body().getMessage().getQuestion().getAnswer4() != null) {
                                    radioquestion4.setText(response.body().getMessage().getQuestion().getAnswer4());
                                }

                                // A choice counts only while the fetched question is not over, has
                                // no submitted answer, is not locked and is not submitted; then
                                // the chosen option gets the highlight background and white text,
                                // the others get the plain background and black text, and Answer
                                // takes the option text.
                                myRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(RadioGroup radioGroup, int i) {
                                        // These flags come from the response captured at fetch
                                        // time, so they stay the same until the screen is reloaded
                                        // after a submit.
                                        if (!response.body().getMessage().getQuestion().getOver() && response.body().getMessage()
                                                .getQuestion().getSubmitted_answer().equalsIgnoreCase("") && !response.body().getMessage()
                                                .getQuestion().getLock() && !response.body().getMessage().getQuestion().getSubmit()) {
                                            if (i == R.id.radioquestion1) {
                                                Answer = response.body().getMessage().getQuestion().getAnswer1();
                                                radioquestion1.setBackgroundColor(Color.parseColor("#4fca9e"));
                                                radioquestion2.setBackgroundColor(Color.parseColor("#ebebeb"));
                                                radioquestion3.setBackgroundColor(Color.parseColor("#ebebeb"));
                                                radioquestion4.setBackgroundColor(Color.parseColor("#ebebeb"));
                                                radioquestion1.setTextColor(Color.parseColor("#ffffff"));
                                                radioquestion2.setTextColor(Color.parseColor("#000000"));
                                                radioquestion3.setTextColor(Color.parseColor("#000000"));
                                                radioquestion4.setTextColor(Color.parseColor("#000000"));
                                            } else if (i == R.id.radioquestion2) {
                                                Answer = response.body().getMessage().getQuestion().getAnswer2();
                                                radioquestion1.setBackgroundColor(Color.parseColor("#ebebeb"));
                                                radioquestion2.setBackgroundColor(Color.parseColor("#4fca9e"));
                                                radioquestion3.setBackgroundColor(Color.parseColor("#ebebeb"));
                                                radioquestion4.setBackgroundColor(Color.parseColor("#ebebeb"));
                                                radioquestion1.setTextColor(Color.parseColor("#000000"));
                                                radioquestion2.setTextColor(Color.parseColor("#ffffff"));
                                                radioquestion3.setTextColor(Color.parseColor("#000000"));
                                                radioquestion4.setTextColor(Color.parseColor("#000000"));
                                            } else if (i == R.id.radioquestion3) {
                                                Answer = response.body().getMessage().getQuestion().getAnswer3();
                                                radioquestion1.setBackgroundColor(Color.parseColor("#ebebeb"));
                                                radioquestion2.setBackgroundColor(Color.parseColor("#ebebeb"));
                                                radioquestion3.setBackgroundColor(Color.parseColor("#4fca9e"));
                                                radioquestion4.setBackgroundColor(Color.parseColor("#ebebeb"));
                                                radioquestion1.setTextColor(Color.parseColor("#000000"));
                                                radioquestion2.setTextColor(Color.parseColor("#000000"));
                                                radioquestion3.setTextColor(Color.parseColor("#ffffff"));
                                                radioquestion4.setTextColor(Color.parseColor("#000000"));
                                            } else if (i == R.id.radioquestion4) {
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
                                });

                                // A submitted question shows the localised "submitted" label and
                                // the darker submit background; the colour is set only in the
                                // English and Marathi branches, so another language keeps the
                                // layout's colour.
                                if (response.body().getMessage().getQuestion().getSubmit()) {
                                    if (langauage.equalsIgnoreCase("English")) {
                                        btn_Next.setText("Submitted");
                                        submit_layout.setBackgroundColor(Color.parseColor("#565656"));
                                    } else if (langauage.equalsIgnoreCase("Marathi")) {
                                        btn_Next.setText("सबमिट झाले आहे");
                                        submit_layout.setBackgroundColor(Color.parseColor("#565656"));
                                    }
                                } else {
                                    if (langauage.equalsIgnoreCase("English")) {
                                        btn_Next.setText("Submit");
                                    } else if (langauage.equalsIgnoreCase("Marathi")) {
                                        btn_Next.setText("सबमिट करा");
                                    }
                                }
                                // Here setting progress
                                if (response.body().getPercentage() > 0) {
                                    // A positive percentage moves the seek bar to that value and
                                    // shows it as text; for example 40 gives progress 40 and "40%
                                    // completed" in English. Zero or less leaves the bar and the
                                    // label as the layout set them.
                                    layout_seekbar.setClickable(false);
                                    percentage = response.body().getPercentage();
                                    if (langauage.equalsIgnoreCase("Marathi")) {
                                        txt_percentage.setText(response.body().getPercentage() + "% पूर्ण");
                                        Kmseekbar.setProgress(response.body().getPercentage());
                                        Kmseekbar.setClickable(false);
                                    } else if (langauage.equalsIgnoreCase("English")) {
                                        Kmseekbar.setProgress(response.body().getPercentage());
                                        txt_percentage.setText(response.body().getPercentage() + "% completed");
                                        Kmseekbar.setClickable(false);
                                    }

                                } else {
                                    layout_seekbar.setClickable(false);
                                    Kmseekbar.setClickable(false);
                                }

                                // The referral count comes straight from the response and the
                                // target of 10 is fixed in both strings.
                                if (langauage.equalsIgnoreCase("Marathi")) {
                                    txt_chanceMessage.setText("तुम्ही 10 पैकी " + response.body().getReferralCount() + " मित्रांना रेफर केले आहे");
                                } else if (langauage.equalsIgnoreCase("English")) {
                                    txt_chanceMessage.setText("You have referred " + response.body().getReferralCount() + " out of 10 friends");
                                }
                                // A locked question shows both lock icons and fades the submit row
                                // to 0.3, the option area to 0.2 and the question area to 0.1; the
                                // unlocked branch only hides the icons.
                                if (response.body().getMessage().getQuestion().getLock()) {
                                    img_lock.setVisibility(View.VISIBLE);
                                    img_islock.setVisibility(View.VISIBLE);
                                    submit_layout.setAlpha((float) 0.3);
                                    myQuestionLayout.setAlpha((float) 0.2);
                                    layout_question.setAlpha((float) 0.1);
                                } else {
                                    img_lock.setVisibility(View.GONE);
                                    img_islock.setVisibility(View.GONE);
                                }

                                // The submit row and the button inside it share one guard: the
                                // question must not be over, submitted or locked, so taps on a
                                // closed question do nothing; when offline the request is skipped
                                // and the network message is shown.
                                submit_layout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (!response.body().getMessage().getQuestion().getOver() && !response.body()
                                                .getMessage().getQuestion().getSubmit() && !response.body()
                                                .getMessage().getQuestion().getLock()) {
                                            if (isNetworkAvailable()) {
                                                // Sends the question id from the captured response
                                                // together with the current Answer, so the option
                                                // chosen last before the tap is the one submitted.
                                                addAnswer(contestid, response.body().getMessage().getQuestion().getQuestionId(), Answer);
                                            } else {
                                                Comman_code.getNetworkCheck(langauage, MonthlyContestActivity.this);
                                            }
                                        }
                                    }
                                });
                                btn_Next.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (!response.body().getMessage().getQuestion().getOver() && !response.body()
                                                .getMessage().getQuestion().getSubmit() && !response.body()
                                                .getMessage().getQuestion().getLock()) {
                                            if (isNetworkAvailable()) {
                                                addAnswer(contestid, response.body().getMessage().getQuestion().getQuestionId(), Answer);
                                            } else {
                                                Comman_code.getNetworkCheck(langauage, MonthlyContestActivity.this);
                                            }
                                        }
                                    }
                                });

                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        } else if (error) {
                            allLayouts.setVisibility(View.GONE);
                            AlertDialog.Builder builder = new AlertDialog.Builder(MonthlyContestActivity.this);
                            builder.setMessage(response.body().getData())
                                    .setCancelable(false)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, final int id) {
                                            dialog.cancel();
                                            finish();
                                        }
                                    });
                            final AlertDialog alert = builder.create();
                            alert.show();
                        }

                    } else {
                        // The toast shows the HTTP reason phrase, and the empty-string prefix
                        // turns a null phrase into the text "null" instead of throwing.
                        allLayouts.setVisibility(View.GONE);
                        Toast.makeText(MonthlyContestActivity.this, "" + response.message(), Toast.LENGTH_LONG).show();
                    }

                }

                @Override
                public void onFailure(Call<MonthlyContestResponse> call, Throwable t) {
                    // On a network failure the content stays hidden and an error dialog is shown.
                    allLayouts.setVisibility(View.GONE);
                    Comman_code.HideDialog();
                    Comman_code.showServiceErrorDialog("Something Went Wrong!", MonthlyContestActivity.this);

                }
            });
        } catch (Exception e) {
            Comman_code.HideDialog();
            e.printStackTrace();
            allLayouts.setVisibility(View.GONE);
            Comman_code.showServiceErrorDialog("Something Went Wrong!", MonthlyContestActivity.this);
        }

    }

    /**
     * The activity-level slider listener does nothing; gift slides get their own listeners in
     * monthlyQuestionView.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {

    }

    /**
     * True only when an active network exists and reports itself connected; a network that is
     * merely connecting counts as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Auto-cycling runs only between onStart and onStop, so slides do not advance while the
        // screen is not visible.
        sliderLayout.startAutoCycle();
    }

    @Override
    public void onStop() {
        sliderLayout.stopAutoCycle();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The timer is created only when an end time was returned, hence the null check;
        // cancelling stops onTick from writing to a destroyed screen.
        if (myCount != null) {
            myCount.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Page changes are only logged; the slider needs no other handling when a page changes.
        Log.d("Slider Demo", "Page Changed: " + position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Binds a list of weekly contest questions, each row with its own image, four options and
     * submit button. It writes the activity's Answer and questionID fields and uses its contestid,
     * so rows and the main question share that state. data starts empty and is filled through
     * getData().
     */
    public class ContestListAdapters extends RecyclerView.Adapter<ContestListAdapters.ViewHolder> {
        private List<WeeklyContestResponse.Question> data;
        private Context context;

        public ContestListAdapters(Context context) {
            this.context = context;
            this.data = new ArrayList<>();
        }

        /**
         * Returns the live list itself, so callers add items to it and then notify the adapter for
         * the rows to appear.
         */
        public List<WeeklyContestResponse.Question> getData() {
            return data;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_weekly_contest, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            try {


                final WeeklyContestResponse.Question item = data.get(position);
                final String language = sessionData.getObjectAsString("language");
                if (language.equalsIgnoreCase("English")) {
                    holder.btn_Next.setText("Submit");
                } else if (language.equalsIgnoreCase("Marathi")) {
                    holder.btn_Next.setText("सबमिट करा");
                }
                // questionID is an activity field shared with monthlyQuestionView and with every row;
                // each bind overwrites it.
                questionID = item.getQuestionId();
                if (item.getImage() != null) {
                    ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(MonthlyContestActivity.this));
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).
                            resetViewBeforeLoading(true).showImageForEmptyUri(R.drawable.noimage)
                            .showImageOnFail(R.drawable.noimage)
                            .showImageOnLoading(R.drawable.noimage).build();
                    imageLoader.displayImage(item.getImage(), holder.img_question, options);
                }
                if (item.getQuestion() != null) {
                    holder.txt_question.setText(item.getQuestion());
                }
                if (item.getAnswer1() != null) {
                    holder.radioquestion1.setText(item.getAnswer1());
                }
                if (item.getAnswer2() != null) {
                    holder.radioquestion2.setText(item.getAnswer2());
                }
                if (item.getAnswer3() != null) {
                    holder.radioquestion3.setText(item.getAnswer3());
                }
                if (item.getAnswer4() != null) {
                    holder.radioquestion4.setText(item.getAnswer4());
                }
                // Unlike the main question there is no guard here; any choice sets the
                // activity-wide Answer, so the last option picked in any row, or on the main
                // question, is what the next submit sends.
                holder.myRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int i) {
                        if (i == R.id.radioquestion1) {
                            Answer = item.getAnswer1();
                            holder.radioquestion1.setBackgroundColor(Color.parseColor("#4fca9e"));
                            holder.radioquestion2.setBackgroundColor(Color.parseColor("#ebebeb"));
                            holder.radioquestion3.setBackgroundColor(Color.parseColor("#ebebeb"));
                            holder.radioquestion4.setBackgroundColor(Color.parseColor("#ebebeb"));
                            holder.radioquestion1.setTextColor(Color.parseColor("#ffffff"));
                            holder.radioquestion2.setTextColor(Color.parseColor("#000000"));
                            holder.radioquestion3.setTextColor(Color.parseColor("#000000"));
                            holder.radioquestion4.setTextColor(Color.parseColor("#000000"));
                        } else if (i == R.id.radioquestion2) {
                            Answer = item.getAnswer2();
                            holder.radioquestion1.setBackgroundColor(Color.parseColor("#ebebeb"));
                            holder.radioquestion2.setBackgroundColor(Color.parseColor("#4fca9e"));
                            holder.radioquestion3.setBackgroundColor(Color.parseColor("#ebebeb"));
                            holder.radioquestion4.setBackgroundColor(Color.parseColor("#ebebeb"));
                            holder.radioquestion1.setTextColor(Color.parseColor("#000000"));
                            holder.radioquestion2.setTextColor(Color.parseColor("#ffffff"));
                            holder.radioquestion3.setTextColor(Color.parseColor("#000000"));
                            holder.radioquestion4.setTextColor(Color.parseColor("#000000"));
                        } else if (i == R.id.radioquestion3) {
                            Answer = item.getAnswer3();
                            holder.radioquestion1.setBackgroundColor(Color.parseColor("#ebebeb"));
                            holder.radioquestion2.setBackgroundColor(Color.parseColor("#ebebeb"));
                            holder.radioquestion3.setBackgroundColor(Color.parseColor("#4fca9e"));
                            holder.radioquestion4.setBackgroundColor(Color.parseColor("#ebebeb"));
                            holder.radioquestion1.setTextColor(Color.parseColor("#000000"));
                            holder.radioquestion2.setTextColor(Color.parseColor("#000000"));
                            holder.radioquestion3.setTextColor(Color.parseColor("#ffffff"));
                            holder.radioquestion4.setTextColor(Color.parseColor("#000000"));
                        } else if (i == R.id.radioquestion4) {
                            Answer = item.getAnswer4();
                            holder.radioquestion1.setBackgroundColor(Color.parseColor("#ebebeb"));
                            holder.radioquestion2.setBackgroundColor(Color.parseColor("#ebebeb"));
                            holder.radioquestion3.setBackgroundColor(Color.parseColor("#ebebeb"));
                            holder.radioquestion4.setBackgroundColor(Color.parseColor("#4fca9e"));
                            holder.radioquestion1.setTextColor(Color.parseColor("#000000"));
                            holder.radioquestion2.setTextColor(Color.parseColor("#000000"));
                            holder.radioquestion3.setTextColor(Color.parseColor("#000000"));
                            holder.radioquestion4.setTextColor(Color.parseColor("#ffffff"));
                        }
                    }
                });

                // Overrides the label set at the start of the bind; only a submitted row gets the
                // darker background.
                if (item.getIsSubmited()) {
                    if (language.equalsIgnoreCase("English")) {
                        holder.btn_Next.setText("Submitted");
                        holder.submit_layout.setBackgroundColor(Color.parseColor("#565656"));
                    } else if (language.equalsIgnoreCase("Marathi")) {
                        holder.btn_Next.setText("सबमिट झाले आहे");
                        holder.submit_layout.setBackgroundColor(Color.parseColor("#565656"));
                    }
                } else {
                    if (language.equalsIgnoreCase("English")) {
                        holder.btn_Next.setText("Submit");
                    } else if (language.equalsIgnoreCase("Marathi")) {
                        holder.btn_Next.setText("सबमिट करा");
                    }
                }

                // A locked row shows its lock icon and fades both the submit row and the question
                // area to 0.1.
                if (item.getIsLock()) {
                    holder.img_lock.setVisibility(View.VISIBLE);
                    holder.submit_layout.setAlpha((float) 0.1);
                    holder.question_layout.setAlpha((float) 0.1);
                } else {
                    holder.img_lock.setVisibility(View.GONE);
                }

                // A row that is not submitted sends its own question id; a submitted, unlocked row
                // sends the questionID field instead, which holds the id from the latest bind or
                // fetch; a submitted, locked row only shows a toast. Both sending paths need a
                // network and otherwise show the network message.
                holder.btn_Next.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!item.getIsSubmited()) {
                            if (isNetworkAvailable()) {
                                addAnswer(contestid, item.getQuestionId(), Answer);
                            } else {
                                Comman_code.getNetworkCheck(language, MonthlyContestActivity.this);
                            }
                        } else if (!item.getIsLock()) {
                            if (isNetworkAvailable()) {
                                addAnswer(contestid, questionID, Answer);
                            } else {
                                Comman_code.getNetworkCheck(language, MonthlyContestActivity.this);
                            }
                        } else {
                            Toast.makeText(MonthlyContestActivity.this, "Something went wrong", Toast.LENGTH_LONG).show();
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public int getItemCount() {
            // Row count follows the live list, so changes through getData() appear after the
            // adapter is notified.
            return data.size();
        }

        /**
         * Holds the views of one row, looked up once when the holder is created so binding reuses
         * them.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            View view;
            ImageView img_question, img_lock;
            TextView txt_question;
            RadioGroup myRadioGroup;
            RadioButton radioquestion1, radioquestion2, radioquestion3, radioquestion4;
            Button btn_Next;
            LinearLayout submit_layout, question_layout;

            public ViewHolder(View itemView) {
                super(itemView);
                img_question = (ImageView) itemView.findViewById(R.id.img_question);
                txt_question = (TextView) itemView.findViewById(R.id.txt_question);
                myRadioGroup = (RadioGroup) itemView.findViewById(R.id.myRadioGroup);
                radioquestion1 = (RadioButton) itemView.findViewById(R.id.radioquestion1);
                radioquestion2 = (RadioButton) itemView.findViewById(R.id.radioquestion2);
                radioquestion3 = (RadioButton) itemView.findViewById(R.id.radioquestion3);
                radioquestion4 = (RadioButton) itemView.findViewById(R.id.radioquestion4);
                btn_Next = (Button) itemView.findViewById(R.id.btn_Next);
                // img_lock, submit_layout and question_layout are the parts the bind fades or
                // toggles for locked and submitted rows.
                img_lock = itemView.findViewById(R.id.img_lock);
                submit_layout = itemView.findViewById(R.id.submit_layout);
                question_layout = itemView.findViewById(R.id.question_layout);

                // latoFont is the face loaded in onCreate, so holders must be created after
                // that point.
                txt_question.setTypeface(latoFont);
                radioquestion1.setTypeface(latoFont);
                radioquestion2.setTypeface(latoFont);
                radioquestion3.setTypeface(latoFont);
                radioquestion4.setTypeface(latoFont);
                btn_Next.setTypeface(latoFont);
            }
        }

        /**
         * Returning the position gives every row its own view type, so RecyclerView never rebinds
         * one position's holder for another; for example five rows mean five types and five
         * holders, and the alpha left by a locked row cannot reach another row.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }
    }

    /**
     * Sends one answer: q_id is the contest id (each caller passes contestid), then the question
     * id, the answer text, the language and the user id. Success either moves to
     * ContestSubmitActivity on the last question or reloads this screen; a server error only shows
     * its message.
     */
    private void addAnswer(String q_id, final String question_ID, final String Answer) {
        final String user_id = sessionData.getObjectAsString(AppConstant.USER_ID);
        final String langauage = sessionData.getObjectAsString("language");
        // The progress dialog is hidden in onResponse, in onFailure and in the catch, so each path
        // closes it exactly once.
        Comman_code.ShowDialog(MonthlyContestActivity.this);
        try {
            Comman_code.getRetrofitInterface_NoHeader().addAnswer(q_id, question_ID, Answer, langauage, user_id).enqueue(new Callback<SubmitResponse>() {
                @Override
                public void onResponse(Call<SubmitResponse> call, Response<SubmitResponse> response) {
                    Comman_code.HideDialog();
                    // A non-2xx response hides the dialog and shows the HTTP reason as a toast.
                    if (response.isSuccessful()) {
                        // getError picks between moving on and showing the server message in a
                        // dialog.
                        final boolean error = response.body().getError();

                        if (!error) {
                            try {
                                // The last question leads to ContestSubmitActivity with the
                                // percentage taken from this submit response, and the contest
                                // screen is closed so Back does not return to it.
                                if (response.body().getIsLast()) {
                                    Intent k = new Intent(MonthlyContestActivity.this, ContestSubmitActivity.class);
                                    k.putExtra("percentage", response.body().getPercentage());
                                    startActivity(k);
                                    finish();
                                } else {
                                    // finish() followed by startActivity(getIntent()) relaunches
                                    // this screen with the same "id" extra, so monthlyQuestionView
                                    // fetches the question again. The restart also resets every
                                    // view and field, including diff, Answer and the lock alphas.
                                    finish();
                                    startActivity(getIntent());
                                }

                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        } else if (error) {
                            // A rejected answer only shows the server's message; Ok dismisses the
                            // dialog and the screen keeps its state, so the user can choose and
                            // submit again.
                            AlertDialog.Builder builder = new AlertDialog.Builder(MonthlyContestActivity.this);
                            builder.setMessage(response.body().getMessage())
                                    .setCancelable(false)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, final int id) {
                                            dialog.cancel();
                                        }
                                    });
                            final AlertDialog alert = builder.create();
                            alert.show();

                        }
                    } else {
                        Toast.makeText(MonthlyContestActivity.this, "" + response.message(), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<SubmitResponse> call, Throwable t) {
                    // A network failure hides the dialog and shows an error dialog; the selection
                    // stays so the user can tap submit again.
                    Comman_code.HideDialog();
                    Comman_code.showServiceErrorDialog("Something Went Wrong!", MonthlyContestActivity.this);
                }
            });
        } catch (Exception e) {
            // If the call cannot be built, only the dialog is hidden and the error printed; the
            // user sees no message.
            Comman_code.HideDialog();
            e.printStackTrace();
        }
    }


    /**
     * Counts down to the quiz end and writes the remaining time into txt_timer on each tick;
     * monthlyQuestionView creates one per fetch with the remaining milliseconds and a 1000 ms
     * interval.
     */
    public class MyCount extends CountDownTimer {

        /**
         * First argument is the total time in milliseconds, second the tick interval, passed
         * straight to CountDownTimer.
         */
        MyCount(long i, long i1) {
            super(i, i1);
        }

        @Override
        public void onFinish() {
            txt_timer.setText("00 hrs : 00 min : 00 sec");

        }

        @Override
        public void onTick(long milliSeconds) {
            String dayCount = ((TimeUnit.MILLISECONDS.toDays(milliSeconds)) + " Day : ");
            String hourCount = ((TimeUnit.MILLISECONDS.toHours(milliSeconds) - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(milliSeconds))) + " hrs : ");
            String minuteCount = (TimeUnit.MILLISECONDS.toMinutes(milliSeconds) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(milliSeconds))) + " min : ";
            String secondCount = (TimeUnit.MILLISECONDS.toSeconds(milliSeconds) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliSeconds))) + " sec";
            String final_text = dayCount + hourCount + minuteCount + secondCount;
            txt_timer.setText(final_text);

        }

    }


}
