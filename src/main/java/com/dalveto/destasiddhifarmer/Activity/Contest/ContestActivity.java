/*
 * Shows the contest home screen for the signed-in farmer. onCreate wires the views and three
 * horizontal lists, then getContests fetches the contest data and fills the winners, sponsor
 * logos, prize slides, previous quizzes and up to three contest banners. Tapping a banner calls
 * ContestVerify with the id saved from the last getContests reply and a type tag of "week",
 * "month" or "bumper". The server's answer decides whether GetContestAlert asks for confirmation
 * first and which screen opens, chosen by the page codes "1", "2" and "3". getContests clears and
 * refills the lists of the three inner adapters, whose row holders read the latoFont field that
 * onCreate sets before creating any adapter.
 */
package com.dalveto.destasiddhifarmer.Activity.Contest;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.dalveto.destasiddhifarmer.ModelClass.contest.CheckContestResponse;
import com.dalveto.destasiddhifarmer.ModelClass.contest.ContestResponse;
import com.dalveto.destasiddhifarmer.R;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own slider click and page change listener, but its onSliderClick is empty and each
 * prize slide built in getContests gets its own listener, so taps on slides never reach this
 * class.
 */
public class ContestActivity extends AppCompatActivity implements BaseSliderView.OnSliderClickListener,ViewPagerEx.OnPageChangeListener {
    /**
     * Created in onCreate and read by getContests, ContestVerify and GetContestAlert for the
     * stored user id and the "language" value.
     */
    SessionData sessionData;
    /**
     * Read from the launching intent's "ispopup" extra and sent unchanged as a parameter of the
     * getContests request; false when the extra is absent.
     */
    boolean ispopup=false;
    /**
     * Overwritten by the intent's "activity" extra, which getStringExtra returns as null when
     * absent, so the request may carry null rather than "".
     */
    String activity="";
    Typeface latoFont;
    RecyclerView lst_similarother,lst_similarothers;
    /**
     * Adapters are created once in onCreate; getContests replaces their data in place instead of
     * creating new ones.
     */
    QuizAdapters quizAdapters;
    WinnersAdapters winnersAdapters;
    LinearLayout layout_quiz;
    RelativeLayout layout_previousQuiz;
    TextView txt_quiz,txt_Brand;
    /**
     * Receives one DefaultSliderView per prize gift in getContests; its auto-cycle is paused in
     * onStop and resumed in onRestart.
     */
    SliderLayout sliderLayout;
    DefaultSliderView textSliderView;
    LinearLayout layout_prize,layout_Winners;
    /**
     * The three contest banners; each click handler reads the matching id field below at tap time,
     * not when the listener was set.
     */
    ImageView img_WeekContest,img_MonthContest,img_BumperPrize;
    RecyclerView brandList;
    BrandsAdapters brandsAdapters;
    LinearLayout allLayout,layout_howtoparticipate,layout_termsncondition;
    TextView txt_howtoparticipate,txt_terms;
    LinearLayout layout_Week,layout_Month,layout_Bumper;
    /**
     * Assigned only when getContests receives a contest block whose matching image is non-null and
     * non-empty. Before that they are null, and a banner tap passes null as the contest id to
     * ContestVerify.
     */
    String weekContest_id,monthContest_id,bumperPrize_id;
    TextView txt_viewall,txt_winner;
    /**
     * The whole setup runs inside one try block, so any exception while wiring views is printed
     * and every step after it is skipped, leaving the screen partly wired.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contest);
        try {
            Toolbar toolbar = findViewById(R.id.img_Logo);
            setSupportActionBar(toolbar);
            TextView txt_title = findViewById(R.id.txt_actionName);
            ImageView img_back = findViewById(R.id.img_back);
            LinearLayout backLayout = findViewById(R.id.backLayout);
            FrameLayout cartLayout = findViewById(R.id.cart_layout);
            // The shared toolbar layout includes a cart area, which this screen hides.
            cartLayout.setVisibility(View.GONE);

            // The back arrow and the layout around it both call onBackPressed, so a tap anywhere
            // in that area closes the screen.
            img_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });

            backLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });

            sessionData=new SessionData(this);
            // Must run before any adapter or row holder is created, because the ViewHolder
            // constructors of all three adapters apply latoFont to their text views.
            latoFont = Typeface.createFromAsset(this.getAssets(), "Fonts/Lato-Regular.ttf");
            lst_similarother = findViewById(R.id.lst_similarother);
            winnersAdapters = new WinnersAdapters(ContestActivity.this);
            // Each list gets its own LinearLayoutManager because a RecyclerView cannot share a
            // layout manager with another one.
            LinearLayoutManager layoutManager
                    = new LinearLayoutManager(this,
                    LinearLayoutManager.HORIZONTAL, false);

            lst_similarother.setLayoutManager(layoutManager);
            lst_similarother.setAdapter(winnersAdapters);

            layout_quiz=findViewById(R.id.layout_quiz);
            layout_previousQuiz=findViewById(R.id.layout_previousQuiz);
            txt_quiz=findViewById(R.id.txt_quiz);
            // Section headers use the same Lato font as the rows.
            txt_quiz.setTypeface(latoFont);

            lst_similarothers =  findViewById(R.id.lst_similarothers);
            quizAdapters = new QuizAdapters(ContestActivity.this);
            LinearLayoutManager layoutManager1
                    = new LinearLayoutManager(this,
                    LinearLayoutManager.HORIZONTAL, false);

            lst_similarothers.setLayoutManager(layoutManager1);
            lst_similarothers.setAdapter(quizAdapters);

            txt_Brand=findViewById(R.id.txt_Brand);
            txt_Brand.setTypeface(latoFont);

            sliderLayout = findViewById(R.id.slider);
            // Receives a click listener pointing at this activity; the slides actually added to
            // sliderLayout are separate local views made in getContests.
            textSliderView=new DefaultSliderView(this);
            textSliderView.setOnSliderClickListener(this);

            // Slides change every 3000 ms with an accordion transition and centred bottom page
            // dots; page changes are reported to this activity, which only logs the selected
            // position.
            sliderLayout.setPresetTransformer(SliderLayout.Transformer.Accordion);
            sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
            sliderLayout.setCustomAnimation(new DescriptionAnimation());
            sliderLayout.setDuration(3000);
            sliderLayout.addOnPageChangeListener(this);

            layout_prize=findViewById(R.id.layout_prize);
            layout_Winners=findViewById(R.id.layout_Winners);
            img_WeekContest=findViewById(R.id.img_WeekContest);
            img_MonthContest=findViewById(R.id.img_MonthContest);
            img_BumperPrize=findViewById(R.id.img_BumperPrize);

            brandList = findViewById(R.id.brandList);
            brandsAdapters = new BrandsAdapters(ContestActivity.this);
            LinearLayoutManager layoutManagers
                    = new LinearLayoutManager(this,
                    LinearLayoutManager.HORIZONTAL, false);
            brandList.setLayoutManager(layoutManagers);
            // With nested scrolling off, the brand list's horizontal drags do not feed scroll
            // events to an enclosing scrolling parent.
            brandList.setNestedScrollingEnabled(false);
            brandList.setAdapter(brandsAdapters);

            allLayout=findViewById(R.id.allLayout);
            // The main content stays hidden until getContests gets a successful reply whose error
            // flag is false.
            allLayout.setVisibility(View.GONE);
            layout_howtoparticipate=findViewById(R.id.layout_howtoparticipate);
            layout_termsncondition=findViewById(R.id.layout_termsncondition);
            txt_howtoparticipate=findViewById(R.id.txt_howtoparticipate);
            txt_terms=findViewById(R.id.txt_terms);
            layout_Week=findViewById(R.id.layout_Week);
            layout_Month=findViewById(R.id.layout_Month);
            layout_Bumper=findViewById(R.id.layout_Bumper);
            txt_viewall=findViewById(R.id.txt_viewall);
            txt_winner=findViewById(R.id.txt_winner);
            txt_howtoparticipate.setTypeface(latoFont);
            txt_terms.setTypeface(latoFont);
            txt_viewall.setTypeface(latoFont);
            txt_winner.setTypeface(latoFont);

            // The extras are read in their own try so that a failure here still lets the language
            // setup and network request run.
            try {

                ispopup=getIntent().getBooleanExtra("ispopup",false);
                activity=getIntent().getStringExtra("activity");
            } catch (Exception e)
            {
                e.printStackTrace();
            }

            // Only the values "Marathi" and "English", in any letter case, replace the header
            // texts; any other value keeps whatever text the layout defines.
            final String language= sessionData.getObjectAsString("language");
            if (language.equalsIgnoreCase("Marathi"))
            {
                // The Marathi branch sets the same seven views as the English branch, in the same
                // order, using Unicode-escaped strings.
                txt_title.setText("\u0938\u094d\u092a\u0930\u094d\u0927\u093e");
                txt_winner.setText("\u0935\u093f\u091c\u0947\u0924\u0947");
                txt_howtoparticipate.setText("\u0938\u094d\u092a\u0930\u094d\u0927\u0947\u0924 \u092d\u093e\u0917 \u0915\u0938\u093e \u0918\u094d\u092f\u093e\u0932?");
                txt_terms.setText("\u0905\u091f\u0940 \u0935 \u0936\u0930\u094d\u0924\u0940");
                txt_viewall.setText("\u092a\u0942\u0930\u094d\u0923 \u092a\u0939\u093e");
                txt_quiz.setText("\u092e\u093e\u0917\u0940\u0932 \u0906\u0920\u0935\u0921\u094d\u092f\u093e\u091a\u0940 \u0938\u094d\u092a\u0930\u094d\u0927\u093e");
                txt_Brand.setText("\u092c\u0915\u094d\u0937\u093f\u0938\u093e\u0902\u091a\u0947 \u092a\u094d\u0930\u093e\u092f\u094b\u091c\u0915 :");
            }
            else if (language.equalsIgnoreCase("English"))
            {
                txt_title.setText("Contest");
                txt_winner.setText("Winners");
                txt_howtoparticipate.setText("How to participate?");
                txt_terms.setText("Terms & conditions");
                txt_viewall.setText("View All");
                txt_quiz.setText("Previous week's quiz");
                txt_Brand.setText("Prize sponsors :");
            }

            // The initial load runs only when a connection is reported; otherwise getNetworkCheck
            // receives the current language and this activity, and no retry is scheduled here.
            if (isNetworkAvailable())
            {
                getContests(ispopup,activity);
            }
            else {
                Comman_code.getNetworkCheck(language, ContestActivity.this);
            }

            // Each banner checks connectivity again at tap time, because the network may have
            // changed since onCreate.
            img_WeekContest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isNetworkAvailable())
                    {
                        // Passes whatever weekContest_id holds at tap time together with the
                        // "week" tag that ContestVerify and GetContestAlert use to pick the target
                        // screen.
                        ContestVerify(weekContest_id,"week");
                    }
                    else {
                        Comman_code.getNetworkCheck(language, ContestActivity.this);
                    }
                }
            });

            img_MonthContest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isNetworkAvailable())
                    {
                        ContestVerify(monthContest_id,"month");
                    }
                    else {
                        Comman_code.getNetworkCheck(language, ContestActivity.this);
                    }
                }
            });

            img_BumperPrize.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isNetworkAvailable())
                    {
                        ContestVerify(bumperPrize_id,"bumper");
                    }
                    else {
                        Comman_code.getNetworkCheck(language, ContestActivity.this);
                    }
                }
            });

            // The layout and its text both open the same screen, so the whole row responds to a
            // tap; the terms rows below follow the same pattern.
            layout_howtoparticipate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(ContestActivity.this,HowToParticipateActivity.class);
                    startActivity(intent);
                }
            });

            txt_howtoparticipate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(ContestActivity.this,HowToParticipateActivity.class);
                    startActivity(intent);
                }
            });

            layout_termsncondition.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(ContestActivity.this,ContestTermsNConditionActivity.class);
                    startActivity(intent);
                }
            });

            txt_terms.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(ContestActivity.this,ContestTermsNConditionActivity.class);
                    startActivity(intent);
                }
            });

            // Opens the full winners list without extras, unlike the winner routes in
            // ContestVerify, which pass rewards and type.
            txt_viewall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(ContestActivity.this,WinnersViewAllActivity.class);
                    startActivity(intent);
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Shows the previous quizzes from the getContests reply; each row opens PreviousWeekActivity
     * for its contest.
     */
    public class QuizAdapters extends RecyclerView.Adapter<QuizAdapters.ViewHolder>
    {
        /**
         * getData hands out this list itself, so getContests mutates it directly and then calls
         * notifyDataSetChanged; changing it without that call leaves the list on screen stale.
         */
        private List<ContestResponse.PreviousQuestion> data = new ArrayList<>();
        private Context context;

        public QuizAdapters(Context context)
        {
            this.context = context;
        }

        public List<ContestResponse.PreviousQuestion> getData() {
            return data;
        }

        @Override
        public QuizAdapters.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_previous_quiz,viewGroup,false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            try
            {
                // Each of the three fields is hidden when null and shown otherwise, so a reused
                // row cannot keep a previous item's visibility.
                final ContestResponse.PreviousQuestion previousQuestion=data.get(position);

                if (previousQuestion.getTitle()!=null)
                {
                    holder.txt_Name.setVisibility(View.VISIBLE);
                    holder.txt_Name.setText(previousQuestion.getTitle());
                }
                else {
                    holder.txt_Name.setVisibility(View.GONE);
                }
                if (previousQuestion.getNumber()!=null)
                {
                    holder.txt_number.setVisibility(View.VISIBLE);
                    // Appending "" turns the number into text, so setText receives a String rather
                    // than an int, which TextView would treat as a resource id.
                    holder.txt_number.setText(previousQuestion.getNumber()+"");
                }
                else {
                    holder.txt_number.setVisibility(View.GONE);
                }
                if (previousQuestion.getPeriod()!=null)
                {
                    holder.txt_Date.setVisibility(View.VISIBLE);
                    holder.txt_Date.setText(previousQuestion.getPeriod());
                }
                else {
                    holder.txt_Date.setVisibility(View.GONE);
                }

                // The listener captures this row's item, so each row sends its own contest id as
                // the "id" extra.
                holder.allLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(ContestActivity.this,PreviousWeekActivity.class);
                        intent.putExtra("id",previousQuestion.getContestId());
                        startActivity(intent);
                    }
                });
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        /**
         * Only the name and date views get the Lato font; txt_number keeps the layout's typeface.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout allLayout;
            TextView txt_Name,txt_Date,txt_number;    View view;

            public ViewHolder(View view)
            {
                super(view);
                allLayout =  view.findViewById(R.id.allLayout);
                txt_Name = (TextView)view.findViewById(R.id.txt_Name);
                txt_Date = (TextView)view.findViewById(R.id.txt_Date);
                txt_number = (TextView)view.findViewById(R.id.txt_number);
                txt_Name.setTypeface(latoFont);
                txt_Date.setTypeface(latoFont);
            }
        }
    }

    /**
     * Shows sponsor logos; getContests fills it from the reply's brand list, whose items use the
     * same Gift type as the prize slides.
     */
    public class BrandsAdapters extends RecyclerView.Adapter<BrandsAdapters.ViewHolders>
    {
        private List<ContestResponse.Gift> data = new ArrayList<>();
        private Context context;

        public BrandsAdapters(Context context)
        {
            this.context = context;
        }

        public List<ContestResponse.Gift> getData() {
            return data;
        }

        @Override
        public BrandsAdapters.ViewHolders onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_brands,viewGroup,false);
            return new ViewHolders(view);
        }

        @Override
        public void onBindViewHolder(ViewHolders holder, int position) {
            try
            {
               final ContestResponse.Gift gift=data.get(position);
               // A null image URL skips loading entirely, so the row keeps whatever image its view
               // already had.
               if (gift.getImage()!=null)
               {
                   // The loader singleton is initialised before use on each bind. Its options show
                   // the noimage drawable while loading, for an empty URI and on failure, and keep
                   // loaded bitmaps cached in memory.
                   ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(ContestActivity.this));
                   ImageLoader imageLoaders = ImageLoader.getInstance();
                   DisplayImageOptions optionss = new DisplayImageOptions.Builder()
                           .cacheInMemory(true)
                           .resetViewBeforeLoading(true)
                           .showImageForEmptyUri(R.drawable.noimage)
                           .showImageOnFail(R.drawable.noimage)
                           .showImageOnLoading(R.drawable.noimage)
                           .build();
                   imageLoaders.displayImage(gift.getImage(), holder.img_NewProduct, optionss);
               }

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        public class ViewHolders extends RecyclerView.ViewHolder {
            ImageView img_NewProduct;
            LinearLayout layout;
            View view;

            public ViewHolders(View itemView) {
                super(itemView);
                img_NewProduct = (ImageView)itemView.findViewById(R.id.img_NewProduct);
                layout = itemView.findViewById(R.id.layout);
            }
        }
    }

    /**
     * Shows recent winners with name, gift name and a round profile picture.
     */
    public class WinnersAdapters extends RecyclerView.Adapter<WinnersAdapters.ViewHolder>
    {
        private List<ContestResponse.Winner> data = new ArrayList<>();
        private Context context;

        public WinnersAdapters(Context context)
        {
            this.context = context;
        }

        public List<ContestResponse.Winner> getData()
        {
            return data;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
        {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_contest,viewGroup,false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position)
        {
            try
            {
               final ContestResponse.Winner winner=data.get(position);
               // Null name or gift fields leave the text views unchanged instead of clearing them.
               if (winner.getFarmerName()!=null)
               {
                   holder.txt_Name.setText(winner.getFarmerName());
               }
                if (winner.getGiftName()!=null)
                {
                    holder.txtStatus.setText(winner.getGiftName());
                }
                if (winner.getProfilepic()!=null)
                {
                    // Profile pictures use ic_no_profiles as the loading, empty-URI and failure
                    // placeholder; the target is a CircleImageView, which crops the bitmap to a
                    // circle.
                    ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(ContestActivity.this));
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .cacheInMemory(true)
                            .resetViewBeforeLoading(true)
                            .showImageForEmptyUri(R.mipmap.ic_no_profiles)
                            .showImageOnFail(R.mipmap.ic_no_profiles)
                            .showImageOnLoading(R.mipmap.ic_no_profiles)
                            .build();
                    imageLoader.displayImage(winner.getProfilepic(), holder.edit_profile, options);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount()
        {
            return data.size();
        }

        @Override
        public int getItemViewType(int position)
        {
            return position;
        }

        /**
         * Applies latoFont in the constructor, so onCreate must have loaded it before the first
         * row is created.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            View view;
            LinearLayout allLayout;
            TextView txt_Name,txtStatus; CircleImageView edit_profile;

            public ViewHolder(View view) {
                super(view);
                edit_profile = view.findViewById(R.id.edit_profile);
                txt_Name = (TextView)view.findViewById(R.id.txt_Name);
                txtStatus = (TextView)view.findViewById(R.id.txtStatus);
                allLayout = view.findViewById(R.id.allLayout);
                txt_Name.setTypeface(latoFont);
                txtStatus.setTypeface(latoFont);
            }
        }
    }

    /**
     * Starts the request for all screen data. Comman_code.ShowDialog is called before it and
     * HideDialog in every callback path. The two parameters come from the launching intent and are
     * sent unchanged with the farmer id.
     */
    private void getContests(boolean ispopup,String activity)
    {
        try
        {
            Comman_code.ShowDialog(ContestActivity.this);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // The farmer id stored in the session under AppConstant.USER_ID identifies whose contest
        // data the server returns.
        String farmerId= sessionData.getObjectAsString(AppConstant.USER_ID);

        try {
            // enqueue runs the call in the background, and Retrofit on Android delivers onResponse
            // and onFailure on the main thread, so the callbacks can touch views directly.
            Comman_code.getRetrofitInterface_NoHeader().getContests(farmerId,ispopup,activity).enqueue(new Callback<ContestResponse>() {
                @Override
                public void onResponse(@NonNull Call<ContestResponse> call, @NonNull Response<ContestResponse> response) {
                    Comman_code.HideDialog();
                    // A non-2xx status or an empty body hides the whole content area; the error
                    // branch further down is reached only when the body exists.
                    if (!response.isSuccessful() || response.body() == null) {
                        allLayout.setVisibility(View.GONE);
                    }
                    else if (!response.body().getError()) {

                        allLayout.setVisibility(View.VISIBLE);

                        // Calling removeAll with the list itself empties it before addAll copies
                        // the new winners in, so repeated loads never duplicate rows. An empty
                        // winners list hides the section instead.
                        if (response.body().getWinners().size()>0)
                        {
                            layout_Winners.setVisibility(View.VISIBLE);
                            winnersAdapters.getData().removeAll(winnersAdapters.getData());
                            winnersAdapters.getData().addAll(response.body().getWinners());
                            winnersAdapters.notifyDataSetChanged();
                        }
                        else {
                            layout_Winners.setVisibility(View.GONE);
                        }

                        // When the reply has no brands, the adapter keeps its previous contents
                        // and no section visibility changes.
                        if (response.body().getBrands().size()>0)
                        {
                            brandsAdapters.getData().removeAll(brandsAdapters.getData());
                            brandsAdapters.getData().addAll(response.body().getBrands());
                            brandsAdapters.notifyDataSetChanged();
                        }

                        // A null or empty gift list hides the prize section; otherwise each gift
                        // becomes one slide.
                        if (response.body().getGift()!=null)
                        {
                            if (response.body().getGift().size()>0)
                            {
                                layout_prize.setVisibility(View.VISIBLE);
                                List<String> bannerlist = new ArrayList<>();
                                for (ContestResponse.Gift bannerListData : response.body().getGift())
                                {
                                    // Each gift gets its own slider view whose bundle keeps the
                                    // image URL under "extra". Slides are appended to
                                    // sliderLayout, and nothing here removes existing ones first.
                                    DefaultSliderView textSliderView = new DefaultSliderView(ContestActivity.this);
                                    textSliderView.image(bannerListData.getImage()).setScaleType(BaseSliderView.ScaleType.CenterInside);
                                    sliderLayout.setBackgroundColor(Color.TRANSPARENT);

                                    textSliderView
                                            .bundle(new Bundle());
                                    textSliderView.getBundle()
                                            .putString("extra", bannerListData.getImage());
                                    sliderLayout.addSlider(textSliderView);

                                    // The per-slide listener only logs: it reads "extra", splits
                                    // it on commas and logs the first two tokens. A value with
                                    // fewer than two tokens throws from nextToken, and the catch
                                    // prints it.
                                    textSliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                                        @Override
                                        public void onSliderClick(BaseSliderView slider) {
                                            Log.d("@tul", "bundle data" + slider.getBundle().get("extra"));
                                            String extra = String.valueOf(slider.getBundle().get("extra"));
                                            try {
                                                StringTokenizer tokens = new StringTokenizer(extra, ",");
                                                Log.d("@tul", "Data" + tokens.nextToken() + tokens.nextToken());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    });
                                }

                            }
                            else {
                                layout_prize.setVisibility(View.GONE);
                            }
                        }
                        else {
                            layout_prize.setVisibility(View.GONE);
                        }

                        // Previous quizzes follow the same replace-and-notify pattern as winners;
                        // an empty list hides the quiz section.
                        if (response.body().getPreviousquestion().size()>0)
                        {
                            layout_quiz.setVisibility(View.VISIBLE);
                            quizAdapters.getData().removeAll(quizAdapters.getData());
                            quizAdapters.getData().addAll(response.body().getPreviousquestion());
                            quizAdapters.notifyDataSetChanged();
                        } else {
                            layout_quiz.setVisibility(View.GONE);
                        }

                        // Each of the three banners follows the same rule. A null or empty image
                        // hides its layout; otherwise the layout is shown, the matching id field
                        // is stored for the click handlers and the image is loaded. For example, a
                        // weekly image of "" hides layout_Week and leaves weekContest_id as it
                        // was.
                        if (response.body().getContest()!=null)
                        {
                            if (response.body().getContest().getWeeklyImage()!=null)
                            {
                                if (!response.body().getContest().getWeeklyImage().equalsIgnoreCase(""))
                                {
                                    layout_Week.setVisibility(View.VISIBLE);
                                    weekContest_id=response.body().getContest().getWeeklyId();

                                    // Banners use banner_default as the loading, empty-URI and
                                    // failure placeholder, so a broken URL still shows a
                                    // banner-sized image.
                                    ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(ContestActivity.this));
                                    ImageLoader imageLoader = ImageLoader.getInstance();
                                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                                            .cacheInMemory(true)
                                            .resetViewBeforeLoading(true)
                                            .showImageForEmptyUri(R.drawable.banner_default)
                                            .showImageOnFail(R.drawable.banner_default)
                                            .showImageOnLoading(R.drawable.banner_default)
                                            .build();
                                    imageLoader.displayImage(response.body().getContest().getWeeklyImage(), img_WeekContest, options);
                                }
                                else {
                                    layout_Week.setVisibility(View.GONE);
                                }
                            } else {
                                layout_Week.setVisibility(View.GONE);
                            }

                            if (response.body().getContest().getMonthlyImage()!=null)
                            {
                                if (!response.body().getContest().getMonthlyImage().equalsIgnoreCase(""))
                                {
                                    layout_Month.setVisibility(View.VISIBLE);
                                    // Saved so that a later tap on img_MonthContest sends this id
                                    // to ContestVerify with the "month" tag.
                                    monthContest_id=response.body().getContest().getMonthlyId();

                                    ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(ContestActivity.this));
                                    ImageLoader imageLoader = ImageLoader.getInstance();
                                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                                            .cacheInMemory(true)
                                            .resetViewBeforeLoading(true)
                                            .showImageForEmptyUri(R.drawable.banner_default)
                                            .showImageOnFail(R.drawable.banner_default)
                                            .showImageOnLoading(R.drawable.banner_default)
                                            .build();
                                    imageLoader.displayImage(response.body().getContest().getMonthlyImage(), img_MonthContest, options);
                                }
                                else {
                                    layout_Month.setVisibility(View.GONE);
                                }
                            } else {
                                layout_Month.setVisibility(View.GONE);
                            }

                            if (response.body().getContest().getBumperImage()!=null)
                            {
                                if (!response.body().getContest().getBumperImage().equalsIgnoreCase(""))
                                {
                                    layout_Bumper.setVisibility(View.VISIBLE);
                                    // Saved so that a later tap on img_BumperPrize sends this id
                                    // to ContestVerify with the "bumper" tag.
                                    bumperPrize_id=response.body().getContest().getBumperId();

                                    ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(ContestActivity.this));
                                    ImageLoader imageLoader = ImageLoader.getInstance();
                                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                                            .cacheInMemory(true)
                                            .resetViewBeforeLoading(true)
                                            .showImageForEmptyUri(R.drawable.banner_default)
                                            .showImageOnFail(R.drawable.banner_default)
                                            .showImageOnLoading(R.drawable.banner_default)
                                            .build();
                                    imageLoader.displayImage(response.body().getContest().getBumperImage(), img_BumperPrize, options);
                                }
                                else {
                                    layout_Bumper.setVisibility(View.GONE);
                                }
                            } else {
                                layout_Bumper.setVisibility(View.GONE);
                            }
                        }
                    }
                    else if (response.body().getError())
                    {
                        // A reply with its error flag set hides the content and shows no message
                        // to the user.
                        Comman_code.HideDialog();
                        allLayout.setVisibility(View.GONE);
                    }
                }

                // On network failure the content stays hidden and an error dialog is shown.
                @Override
                public void onFailure(@NonNull Call<ContestResponse> call, @NonNull Throwable t) {
                    Comman_code.HideDialog();
                    allLayout.setVisibility(View.GONE);
                    Comman_code.showServiceErrorDialog("Something Went Wrong!", ContestActivity.this);
                }
            });
        }
        catch (Exception e)
        {
            Comman_code.HideDialog();
            allLayout.setVisibility(View.GONE);
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!",ContestActivity.this);
        }
    }

    /**
     * Reports true only when an active network exists and is connected; getActiveNetworkInfo needs
     * the ACCESS_NETWORK_STATE permission.
     */
    private boolean isNetworkAvailable()
    {
        ConnectivityManager cm = (ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Asks the server whether the farmer may enter the given contest. The reply's ischeck, page,
     * points, message and image decide what happens next. type is one of "week", "month" or
     * "bumper" from the banner handlers and only picks the target screen when page is "1".
     */
    private void ContestVerify(final String contest_id,final String type)
    {
        final String farmerId= sessionData.getObjectAsString(AppConstant.USER_ID);
        final String language= sessionData.getObjectAsString("language");
        // ShowDialog is called outside the try, unlike in getContests, and HideDialog is called on
        // each callback path and in the catch.
        Comman_code.ShowDialog(ContestActivity.this);
        try {
            Comman_code.getRetrofitInterface_NoHeader().checkContestPoints(farmerId,contest_id,language).enqueue(new Callback<CheckContestResponse>() {
                @Override
                public void onResponse(@NonNull Call<CheckContestResponse> call, @NonNull Response<CheckContestResponse> response) {
                    Comman_code.HideDialog();
                    // For a successful HTTP reply, the error flag picks between routing and a
                    // server message dialog.
                    if (response.isSuccessful())
                    {
                        boolean error = response.body().getError();

                        if (!error)
                        {
                            try
                            {
                                // getIscheck true means the user confirms in GetContestAlert before
                                // navigating. False means the same page routing happens at once.
                                if (response.body().getIscheck())
                                {
                                    GetContestAlert(type,contest_id,response.body().getPoints(),response.body().getMessage(),response.body().getPage(),response.body().getImage());
                                }
                                else
                                {
                                    // Page "1" opens the entry screen for the contest type with
                                    // the contest id as "id", page "2" opens the winners list with
                                    // the points as "rewards" and the type, and page "3" opens the
                                    // coming-soon screen with the reply image and the type. A page
                                    // or type outside these values opens nothing.
                                    if (response.body().getPage().equalsIgnoreCase("1"))
                                    {
                                        if (type.equalsIgnoreCase("week"))
                                        {
                                            Intent intent=new Intent(ContestActivity.this, WeeklyQuizActivity.class);
                                            intent.putExtra("id",contest_id);
                                            startActivity(intent);
                                        }
                                        else if (type.equalsIgnoreCase("month"))
                                        {
                                            Intent intent=new Intent(ContestActivity.this, MonthlyContestActivity.class);
                                            intent.putExtra("id",contest_id);
                                            startActivity(intent);
                                        }
                                        else if (type.equalsIgnoreCase("bumper"))
                                        {
                                            Intent intent=new Intent(ContestActivity.this, ContestCategoryActivity.class);
                                            intent.putExtra("id",contest_id);
                                            startActivity(intent);
                                        }
                                    }
                                    else if (response.body().getPage().equalsIgnoreCase("2"))
                                    {
                                        Intent intent=new Intent(ContestActivity.this, WinnersListActivity.class);
                                        intent.putExtra("rewards",response.body().getPoints());
                                        intent.putExtra("type",type);
                                        startActivity(intent);
                                    }
                                    else if (response.body().getPage().equalsIgnoreCase("3"))
                                    {
                                        Intent intent=new Intent(ContestActivity.this, ComingSoonActivity.class);
                                        intent.putExtra("image",response.body().getImage());
                                        intent.putExtra("type",type);
                                        startActivity(intent);
                                    }
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        }
                        else if (error)
                        {
                            // A reply with its error flag set shows the server message in a dialog
                            // that cannot be dismissed by back or outside taps; its Ok button
                            // closes the dialog and opens the winners list without extras.
                            AlertDialog.Builder builder = new AlertDialog.Builder(ContestActivity.this);
                            builder.setMessage(response.body().getMessage())
                                    .setCancelable(false)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which)
                                        {
                                            dialog.cancel();
                                            Intent intent = new  Intent(ContestActivity.this, WinnersListActivity.class);
                                            startActivity(intent);
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    }
                    else
                    {
                        // A non-2xx reply hides the main content and shows the HTTP status message
                        // as a long toast.
                        allLayout.setVisibility(View.GONE);
                        Toast.makeText(ContestActivity.this, ""+response.message(), Toast.LENGTH_LONG).show();
                    }
                }

                // On network failure the content is hidden and an error dialog is shown.
                @Override
                public void onFailure(@NonNull Call<CheckContestResponse> call, @NonNull Throwable t) {
                    allLayout.setVisibility(View.GONE);
                    Comman_code.HideDialog();
                    Comman_code.showServiceErrorDialog("Something Went Wrong!", ContestActivity.this);
                }
            });
        }
        catch (Exception e)
        {
            Comman_code.HideDialog();
            e.printStackTrace();
            allLayout.setVisibility(View.GONE);
            Comman_code.showServiceErrorDialog("Something Went Wrong!", ContestActivity.this);
        }
    }

    /**
     * Shows a full-screen confirmation dialog with a transparent background and the server's
     * message, then, on Done, routes exactly as ContestVerify does for ischeck false, using the
     * reward, page and image values passed in.
     */
    private void GetContestAlert(final String type,final String contest_id,final String reward,final String message,final String page,final String image)
    {
        try
        {
            final Dialog dialog = new Dialog(ContestActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.layout_contest_alert);
            // The window is stretched to match the parent on both axes and its background made
            // transparent, so the layout's own shapes form the visible dialog.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            final TextView txt_message = (TextView) dialog.findViewById(R.id.txt_message);
            final Button btn_Cancel = (Button) dialog.findViewById(R.id.btn_Cancel);
            final Button btn_Done = (Button) dialog.findViewById(R.id.btn_Done);
            final String language= sessionData.getObjectAsString("language");
            // If the language is null or any value other than "Marathi" or "English", the buttons
            // keep their layout text and the server message is never placed in txt_message.
            if (language != null)
            {
                if (language.equalsIgnoreCase("Marathi"))
                {
                    btn_Cancel.setText("\u0930\u0926\u094d\u0926 \u0915\u0930\u093e");
                    btn_Done.setText("\u092e\u093e\u0928\u094d\u092f \u0906\u0939\u0947");
                    txt_message.setText(message);

                }
                else if (language.equalsIgnoreCase("English"))
                {
                    btn_Cancel.setText("Cancel");
                    btn_Done.setText("Ok");
                    txt_message.setText(message);
                }
            }

            // Cancel only dismisses the dialog; the dialog is also cancelable by back or an
            // outside tap.
            btn_Cancel.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    dialog.cancel();
                }
            });

            btn_Done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Done first checks the connection. When offline, the dialog stays open and
                    // getNetworkCheck is shown, so the user can tap Done again once connected.
                    if (isNetworkAvailable())
                    {
                        dialog.cancel();
                        // Page "1" routes by contest type, "2" to winners with the reward and
                        // type, and "3" to coming soon with the image and type; any other page
                        // only closes the dialog.
                        if (page.equalsIgnoreCase("1"))
                        {
                            if (type.equalsIgnoreCase("week"))
                            {
                                Intent intent=new Intent(ContestActivity.this, WeeklyQuizActivity.class);
                                intent.putExtra("id",contest_id);
                                startActivity(intent);
                            }
                            else if (type.equalsIgnoreCase("month"))
                            {
                                Intent intent=new Intent(ContestActivity.this, MonthlyContestActivity.class);
                                intent.putExtra("id",contest_id);
                                startActivity(intent);
                            }
                            else if (type.equalsIgnoreCase("bumper"))
                            {
                                Intent intent=new Intent(ContestActivity.this, ContestCategoryActivity.class);
                                intent.putExtra("id",contest_id);
                                startActivity(intent);
                            }
                        }
                        else if (page.equalsIgnoreCase("2"))
                        {
                            Intent intent=new Intent(ContestActivity.this, WinnersListActivity.class);
                            intent.putExtra("rewards",reward);
                            intent.putExtra("type",type);
                            startActivity(intent);
                        }
                        else if (page.equalsIgnoreCase("3"))
                        {
                            Intent intent=new Intent(ContestActivity.this, ComingSoonActivity.class);
                            intent.putExtra("image",image);
                            intent.putExtra("type",type);
                            startActivity(intent);
                        }
                    }
                    else {
                        Comman_code.getNetworkCheck(language, ContestActivity.this);
                    }
                }
            });
            dialog.show();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Part of the page change listener; only page selection produces output.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Logs the index of each slide the slider shows, including automatic changes.
        Log.d("Slider Demo", "Page Changed: " + position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Pausing the slider here stops its automatic page changes while the screen is not visible.
     */
    @Override
    public void onStop() {
        sliderLayout.stopAutoCycle();
        super.onStop();
    }

    /**
     * onRestart only follows an onStop, so each restart of the cycle pairs with the pause above; a
     * first launch relies on the slider's own start.
     */
    @Override
    protected void onRestart() {
        sliderLayout.startAutoCycle();
        super.onRestart();
    }

    /**
     * Left empty because each prize slide gets its own click listener in getContests.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {

    }

    /**
     * Both back controls in the toolbar call this method, so they behave like the system back
     * button.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
