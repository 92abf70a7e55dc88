/*
 * Shows one contest screen (weekly, monthly or bumper, chosen by the "type" intent extra) and lets
 * the user share a referral deep link or open a Facebook page. onCreate binds the views, reads the
 * saved language from SessionData, loads an optional banner from the "image" extra, fills the
 * title and requirement texts for the contest type, and then attaches click listeners. ShareLink
 * runs from the refer button. It reads the user id, language and promo code from the same
 * SessionData and hands a Branch content object, link properties and a language-specific share
 * sheet to Branch. Both methods wrap their work in a try block that prints any exception and
 * carries on.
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
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.SharingHelper;
import io.branch.referral.util.ContentMetadata;
import io.branch.referral.util.LinkProperties;
import io.branch.referral.util.ShareSheetStyle;

/**
 * Screen with no result sent back; the back arrow and the back layout both just finish it.
 */
public class ComingSoonActivity extends AppCompatActivity {
    /**
     * Requirement and header texts; the contest branches in onCreate overwrite some of them, and
     * any they skip keep the layout's text.
     */
    TextView txt_refer1,txt_refer2,txt_facebook,txt_Header;
    Button btn_Refer;
    RelativeLayout layout_facebook;
    LinearLayout layout_fb,layout_contest;
    Typeface latoFont;
    /**
     * Created in onCreate and read again by ShareLink, so ShareLink relies on onCreate having
     * reached its assignment.
     */
    SessionData sessionData;
    ImageView img_banner;

    /**
     * All setup sits in one try block. If any step throws, the steps after it never run, so the
     * views and listeners set up later stay in their layout state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coming_soon);
        try {
            Toolbar toolbar = findViewById(R.id.img_Logo);
            setSupportActionBar(toolbar);

            TextView txtActionName = findViewById(R.id.txt_actionName);
            ImageView imgBack = findViewById(R.id.img_back);
            FrameLayout cart_layout = findViewById(R.id.cart_layout);
            // The cart icon from the shared toolbar layout is hidden on this screen.
            cart_layout.setVisibility(View.GONE);

            imgBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            LinearLayout backLayout = findViewById(R.id.backLayout);
            backLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            sessionData = new SessionData(this);
            // The font asset path is relative to the assets folder; a missing file throws here and
            // ends setup before any view is bound.
            latoFont = Typeface.createFromAsset(getAssets(), "Fonts/Lato-Regular.ttf");

            // Only "English" and "Marathi" (any case) change the toolbar title below; any other
            // value leaves the title as laid out.
            String language = sessionData.getObjectAsString("language");

            btn_Refer = findViewById(R.id.btn_Refer);
            layout_fb = findViewById(R.id.layout_fb);
            layout_facebook = findViewById(R.id.layout_facebook);
            txt_facebook = findViewById(R.id.txt_facebook);
            img_banner = findViewById(R.id.img_banner);

            txt_facebook.setTypeface(latoFont);

            txt_Header = findViewById(R.id.txt_Header);
            txt_Header.setTypeface(latoFont);

            layout_contest = findViewById(R.id.layout_contest);

            txt_refer1 = findViewById(R.id.txt_refer1);
            txt_refer2 = findViewById(R.id.txt_refer2);

            txt_refer1.setTypeface(latoFont);
            txt_refer2.setTypeface(latoFont);

            String image = getIntent().getStringExtra("image");
            // Marked final because the listeners below are anonymous classes, though none of them
            // reads it.
            final String type = getIntent().getStringExtra("type");

            // Without an "image" extra the banner keeps the layout's drawable and the loader is
            // not touched.
            if (image != null){
                // The global ImageLoader singleton must be initialised before
                // getInstance().displayImage can be used, so init is called right here, ahead of
                // the first load.
                ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
                ImageLoader imageLoader = ImageLoader.getInstance();
                // The banner_default drawable fills the view while loading, on a load error and
                // for an empty URI, so the banner area is never blank. resetViewBeforeLoading
                // clears any previous image first.
                DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .resetViewBeforeLoading(true)
                        .showImageForEmptyUri(R.drawable.banner_default)
                        .showImageOnFail(R.drawable.banner_default)
                        .showImageOnLoading(R.drawable.banner_default)
                        .build();

                imageLoader.displayImage(image,img_banner,defaultOptions);
            }

            // The type is compared without regard to case. It must be non-null; a missing extra
            // throws here, and the catch then skips all the listeners set below. An unknown type
            // leaves layout_contest in its layout visibility.
            if (type.equalsIgnoreCase("week")){
                layout_contest.setVisibility(View.VISIBLE);

                if (language.equalsIgnoreCase("English")){
                    txtActionName.setText("Weekly contest");
                } else if (language.equalsIgnoreCase("Marathi")){
                    txtActionName.setText("साप्ताहिक स्पर्धा");
                }

                // The weekly branch sets only the header and the first requirement. The refer
                // button, the Facebook text and the second requirement keep their layout text.
                txt_Header.setText("मासिक / बम्पर स्पर्धेसाठी पात्र होण्याकरिता : ");
                txt_refer1.setText("आपल्या शेतकरी मित्रांना रेफर करून ॲपवर आणा.");
            } else if (type.equalsIgnoreCase("month")){
                layout_contest.setVisibility(View.VISIBLE);

                if (language.equalsIgnoreCase("English")){
                    txtActionName.setText("Monthly contest");
                } else if (language.equalsIgnoreCase("Marathi")){
                    txtActionName.setText("मासिक स्पर्धा");
                }

                // The monthly and bumper branches set the same five views with the same strings,
                // except for the friend count in txt_refer1 (10 here, 20 for bumper).
                btn_Refer.setText("ॲप रेफर करा");
                txt_facebook.setText("आमचे फेसबुक पेज लाईक करा");
                txt_Header.setText("स्पर्धेसाठी पात्र होण्याकरिता : ");
                txt_refer2.setText("आमचं फेसबुक पेज लाईक करा.");
                txt_refer1.setText("आपल्या किमान 10 शेतकरी मित्रांना रेफर करून ॲपवर आणा.");
            } else if (type.equalsIgnoreCase("bumper")){
                layout_contest.setVisibility(View.VISIBLE);

                if (language.equalsIgnoreCase("English")){
                    txtActionName.setText("Bumper Contest");
                } else if (language.equalsIgnoreCase("Marathi")){
                    txtActionName.setText("बंपर स्पर्धा");
                }

                btn_Refer.setText("ॲप रेफर करा");
                txt_facebook.setText("आमचे फेसबुक पेज लाईक करा");
                txt_Header.setText("स्पर्धेसाठी पात्र होण्याकरिता : ");
                txt_refer2.setText("आमचं फेसबुक पेज लाईक करा.");
                txt_refer1.setText("आपल्या किमान 20 शेतकरी मित्रांना रेफर करून ॲपवर आणा.");
            }


            // The refer button is the only caller of ShareLink.
            btn_Refer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareLink();
                }
            });

            // Three views (layout_facebook, txt_facebook, layout_fb) each start the same
            // ACTION_VIEW intent on the same page URL. The system picks the handling app, so any
            // of the three targets opens the page.
            layout_facebook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent marketIntentLike = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExampleFarmPage"));
                    startActivity(marketIntentLike);
                }
            });

            txt_facebook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent marketIntentLike = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExampleFarmPage"));
                    startActivity(marketIntentLike);
                }
            });

            layout_fb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent marketIntentLike = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExampleFarmPage"));
                    startActivity(marketIntentLike);
                }
            });
        } catch (Exception e){
            // Exceptions are only printed; the activity stays open with whatever setup finished
            // before the failure.
            e.printStackTrace();
        }
    }


    /**
     * Builds and shows a Branch share sheet for a contest referral link. The same key set (user
     * id, language, promo code, page and Open Graph fields) goes both into the content metadata
     * and into the link's control parameters. It must run after onCreate has assigned sessionData.
     */
    public void ShareLink(){
        try {
            // This Intent is built but never started; the share goes through Branch's own sheet
            // instead.
            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);

            // The user id is reused as scheme_id, dataId, the link stage and custom_random in the
            // calls below.
            String userid = sessionData.getObjectAsString(AppConstant.USER_ID);
            String language = sessionData.getObjectAsString("language");
            String promocode = sessionData.getObjectAsString(AppConstant.PROMOCODE);

            // The canonical identifier and title are fixed, so every user's contest share uses the
            // same content identity. Users differ only by the per-user metadata values.
            BranchUniversalObject buo = new BranchUniversalObject()
                    .setCanonicalIdentifier("content/12345")
                    .setTitle("DestaSiddhi Farmer")
                    .setContentDescription("कॉन्टेस्ट")
                    .setContentImageUrl("")
                    .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                    .setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                    .setContentMetadata(new ContentMetadata().addCustomMetadata ("userid", userid)
                            .addCustomMetadata ("scheme_id", userid)
                            .addCustomMetadata ("language", language)
                            .addCustomMetadata ("userType", "far")
                            .addCustomMetadata ("shareType", "sharrer")
                            .addCustomMetadata ("pageType", "contest")
                            .addCustomMetadata ("dataId", userid)
                            .addCustomMetadata ("promo_code", promocode)
                            .addCustomMetadata ("og:type", "article")
                            .addCustomMetadata ("og:title", "कॉन्टेस्ट")
                            .addCustomMetadata ("og:image", "")
                            .addCustomMetadata ("og:url", "http://www.farmapp.example/")
                            .addCustomMetadata ("name", "कॉन्टेस्ट")
                            .addCustomMetadata ("image", ""));

            // The channel is fixed as "facebook" whatever app the user picks; onChannelSelected
            // reports the actual choice.
            LinkProperties lp = new LinkProperties()
                    .setChannel("facebook")
                    .setFeature("sharing")
                    .setStage(userid)
                    .addControlParameter("custom", "far")
                    .addControlParameter("custom_random", userid)
                    .addControlParameter("userid", userid)
                    .addControlParameter("scheme_id", userid)
                    .addControlParameter("language", language)
                    .addControlParameter("userType", "far")
                    .addControlParameter("shareType", "sharrer")
                    .addControlParameter("pageType","contest")
                    .addControlParameter("dataId", userid)
                    .addControlParameter("promo_code", promocode)
                    .addControlParameter("og:type", "article")
                    .addControlParameter("og:title", "कॉन्टेस्ट")
                    .addControlParameter("og:image", "")
                    .addControlParameter("og:url", "http://www.farmapp.example/")
                    .addControlParameter("name", "कॉन्टेस्ट")
                    .addControlParameter("image", "");

            // Stays null unless the language is "English" or "Marathi" (any case); only those two
            // values build a style.
            ShareSheetStyle shareSheetStyle = null;
            if(language.equalsIgnoreCase("English")){
                // The share text ends with the promo code on its own line after a blank line, so a
                // recipient can copy it during registration. The Marathi branch follows the same
                // layout.
                shareSheetStyle = new ShareSheetStyle(ComingSoonActivity.this, "Check this out!", "Win exciting prizes on Siddhi Kisan app. Download app and Visit \"Contest\" section of the app to know more.\nUse the referral code below during app registration.\n\n"+promocode+"\n")
                        .setCopyUrlStyle(ContextCompat.getDrawable(this, android.R.drawable.ic_menu_send), "Copy", "Added to clipboard")
                        .setMoreOptionStyle(ContextCompat.getDrawable(this, android.R.drawable.ic_menu_search), "Show more")
                        .addPreferredSharingOption(SharingHelper.SHARE_WITH.WHATS_APP)
                        .addPreferredSharingOption(SharingHelper.SHARE_WITH.FACEBOOK)
                        .addPreferredSharingOption(SharingHelper.SHARE_WITH.EMAIL)
                        .addPreferredSharingOption(SharingHelper.SHARE_WITH.MESSAGE)
                        .addPreferredSharingOption(SharingHelper.SHARE_WITH.HANGOUT)
                        .setAsFullWidthStyle(true)
                        .setSharingTitle("Share With");
            } else if (language.equalsIgnoreCase("Marathi")){
                shareSheetStyle = new ShareSheetStyle(ComingSoonActivity.this, "Check this out!", "सिद्धी किसान ॲपवर आकर्षक बक्षिसं जिंका! अधिक माहितीसाठी ॲपच्या \"कॉन्टेस्ट\" सेक्शनला भेट द्या\nॲप रजिस्ट्रेशन करताना पुढील रेफरल कोड वापरा. \n\n"+promocode+"\n")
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


            // Branch builds the short link from lp and shows the sheet with shareSheetStyle; the
            // listener's callbacks only log.
            buo.showShareSheet(ComingSoonActivity.this,
                    lp,
                    shareSheetStyle,
                    new Branch.BranchLinkShareListener() {
                        @Override
                        public void onShareLinkDialogLaunched() {
                        }
                        @Override
                        public void onShareLinkDialogDismissed() {
                        }
                        @Override
                        public void onLinkShareResponse(String sharedLink, String sharedChannel, BranchError error) {
                            Log.d("AJ", "sharelink:- "+sharedLink);
                            Log.d("AJ", "sharechannel:- "+sharedChannel);
                        }

                        @Override
                        public void onChannelSelected(String channelName) {
                            Log.d("AJ", "channelName:- "+channelName);
                        }
                    }
            );
        } catch (Exception e){
            // A failure anywhere in building the share is printed only, and the user sees no
            // sheet.
            e.printStackTrace();
        }
    }


}
