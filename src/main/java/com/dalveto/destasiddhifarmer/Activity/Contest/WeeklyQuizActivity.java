/*
 * Shows one weekly contest, chosen by the "id" intent extra, and lets the user answer its
 * multiple-choice questions. onCreate wires the views and calls weeklyContestView. Its response
 * fills the quiz-end and next-quiz countdowns, a gift image slider and the question list held by
 * ContestListAdapters. Each bound row starts its own unlock countdown and installs submit
 * handlers, and a submit goes through addAnswer, which either opens ContestSubmitActivity or
 * restarts this activity to reload. The fetch must succeed first, because it sets the contestid
 * that every submit sends. Every started countdown is kept in timers and cancelled in onDestroy.
 */
package com.dalveto.destasiddhifarmer.Activity.Contest;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.dalveto.destasiddhifarmer.ModelClass.contest.SubmitResponse;
import com.dalveto.destasiddhifarmer.ModelClass.contest.WeeklyContestResponse;
import com.dalveto.destasiddhifarmer.R;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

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
 * Acts as the slider's click and page listener as well; those activity-level callbacks only log
 * the page change or do nothing.
 */
public class WeeklyQuizActivity extends AppCompatActivity implements
        BaseSliderView.OnSliderClickListener,
        ViewPagerEx.OnPageChangeListener {
    /**
     * Read for the user id and for the "language" value, which picks between English and Marathi
     * text throughout; any other value leaves the text as the layout sets it.
     */
    SessionData sessionData;
    SliderLayout sliderLayout;
    DefaultSliderView textSliderView;
    LinearLayout quiz;
    LinearLayout quiz2;
    TextView txt_timers;
    TextView txt_timer;
    TextView txt_timers2;
    TextView txt_timer2;
    TextView txt_timer3;
    ContestListAdapters contestListAdapters;
    RecyclerView lst_similarother;
    /**
     * oldLong, NewLong and diff are written both by the quiz-end countdown setup and by every row
     * bind, so diff holds whichever value was computed last.
     */
    long NewLong;
    long oldLong;
    long diff;
    /**
     * Same roles as the three fields above, but for the next-quiz countdown; only the contest
     * response handler writes them.
     */
    long NewLong2;
    long oldLong2;
    long diff2;
    String id;
    /**
     * isends and isstarts record whether the quiz-end and next-quiz times were still ahead when
     * the response arrived.
     */
    boolean isends;
    boolean isstarts;
    RelativeLayout allLayout;
    RelativeLayout layout_slider;
    /**
     * Loaded once in onCreate from the app assets and applied to the texts of each row in
     * ViewHolder.
     */
    Typeface latoFont;
    /**
     * Set from each successful contest response and passed to addAnswer by both submit controls;
     * it stays null until a response without an error flag has been handled.
     */
    String contestid;
    String questionID;
    boolean isFinished1;
    String Answer;

    boolean isFinished2;
    boolean isFinished3;
    /**
     * Only MyCountForList reads and writes this; it keeps the millisUntilFinished of the last tick
     * that formatted a label.
     */
    long maxDiffOfList=0;

    /**
     * Holds the countdown created by the latest row bind; each holder also keeps its own reference
     * in ViewHolder.timer.
     */
    CountDownTimer cdt = null;
    /**
     * Collects the header countdowns and every row countdown so onDestroy can cancel them all;
     * otherwise their Handler-driven ticks would keep writing to the views of a destroyed screen.
     */
    List<CountDownTimer> timers = new ArrayList<>();
    boolean isCheckActivity=false;
    /**
     * Sets up the toolbar, back handlers, slider and question list, then reads the "id" extra and
     * starts the fetch. Any exception in this setup is caught and printed, so a failure after the
     * content is hidden leaves it hidden.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weekly_quiz);
        try {
            setSupportActionBar((Toolbar) findViewById(R.id.img_Logo));
            final TextView txtActionName = findViewById(R.id.txt_actionName);
            final ImageView imgBack = findViewById(R.id.img_back);
            final FrameLayout cartLayout = findViewById(R.id.cart_layout);
            // The cart icon of the shared toolbar layout is not used on this screen.
            cartLayout.setVisibility(View.GONE);

            imgBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
            // The back arrow and its surrounding layout both route to onBackPressed, so either tap
            // target closes the screen.
            final LinearLayout backLayout = findViewById(R.id.backLayout);
            backLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
            sessionData = new SessionData(this);
            this.latoFont = Typeface.createFromAsset(getAssets(), "Fonts/Lato-Regular.ttf");
            allLayout = (RelativeLayout) this.findViewById(R.id.allLayout);
            // Content stays hidden until weeklyContestView receives a 2xx response whose error
            // flag is false.
            allLayout.setVisibility(View.GONE);
            sliderLayout = (SliderLayout) findViewById(R.id.slider);
            textSliderView = new DefaultSliderView(this);
            textSliderView.setOnSliderClickListener(this);
            quiz = (LinearLayout) findViewById(R.id.quiz);
            txt_timers = (TextView) findViewById(R.id.txt_timers);
            txt_timer = (TextView) findViewById(R.id.txt_timer);
            quiz2 = (LinearLayout) findViewById(R.id.quiz2);
            txt_timers2 = (TextView) findViewById(R.id.txt_timers2);
            txt_timer2 = (TextView) findViewById(R.id.txt_timer2);
            sliderLayout.setPresetTransformer(SliderLayout.Transformer.Accordion);
            sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
            sliderLayout.setCustomAnimation(new DescriptionAnimation());
            // Slides advance every 3000 ms while auto-cycling, which onStart turns on and onStop
            // turns off.
            sliderLayout.setDuration(3000);
            sliderLayout.addOnPageChangeListener(this);
            lst_similarother = (RecyclerView) findViewById(R.id.lst_similarother);
            // The adapter starts empty; weeklyContestView later replaces its list and notifies it.
            contestListAdapters = new ContestListAdapters(this);
            LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            lst_similarother.setLayoutManager(manager);
            lst_similarother.setAdapter(contestListAdapters);
            layout_slider = (RelativeLayout) findViewById(R.id.layout_slider);
            // The contest id is kept in the id field so later reloads, such as
            // MyCountForList.onFinish, can fetch the same contest again.
            Intent intent = getIntent();
            id = intent.getStringExtra("id");
            String language = sessionData.getObjectAsString("language");

            // Only English or Marathi, ignoring case, sets a title; any other value keeps the
            // layout's text.
            if (language.equalsIgnoreCase("Marathi")) {
                txtActionName.setText("साप्ताहिक स्पर्धा");
            } else if (language.equalsIgnoreCase("English")) {
                txtActionName.setText("Weekly contest");
            }
            // Without a connection no request is made and Comman_code shows its network message in
            // the chosen language; the content stays hidden.
            if (isNetworkAvailable()) {
                weeklyContestView(id);
            } else {
                Comman_code.getNetworkCheck(language, WeeklyQuizActivity.this);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when there is an active network and it reports connected; it is checked before the
     * fetch and before each submit.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Maps the id of the checked radio button to that option's text. RadioGroup reports -1 when
     * nothing is checked, which matches no branch, so the result is null and that null is what
     * addAnswer then sends.
     */
    private String checkedAnswer(WeeklyContestResponse.Question question, int checkedId) {
        if (checkedId == R.id.radioquestion1) {
            return question.getAnswer1();
        } else if (checkedId == R.id.radioquestion2) {
            return question.getAnswer2();
        } else if (checkedId == R.id.radioquestion3) {
            return question.getAnswer3();
        } else if (checkedId == R.id.radioquestion4) {
            return question.getAnswer4();
        }
        return null;
    }

    /**
     * Requests the contest for the stored user id and the given contest id in the current
     * language. A 2xx body with error false shows the content, starts the header countdowns, fills
     * the slider and replaces the question list. With error true it hides the content and shows
     * the body's data text in a dialog whose OK closes the screen. A non-2xx status hides the
     * content and toasts the HTTP reason phrase.
     */
    private void weeklyContestView(final String id) {
        String userId = sessionData.getObjectAsString(AppConstant.USER_ID);
        final String language = sessionData.getObjectAsString("language");
        try {
            // The call is sent without extra headers; Retrofit on Android delivers the callbacks
            // on the main thread, so the views are updated directly inside them.
            Comman_code.getRetrofitInterface_NoHeader().weeklyContestView(userId, id, language)
                    .enqueue(new Callback<WeeklyContestResponse>() {
                        @Override
                        public void onResponse(Call<WeeklyContestResponse> call, Response<WeeklyContestResponse> response) {
                            if (response.isSuccessful()) {
                                Boolean error = response.body().getError();
                                if (!error) {
                                    try {
                                        allLayout.setVisibility(View.VISIBLE);
                                        // Stored for the submit calls that the question rows make
                                        // later.
                                        contestid = response.body().getMessage().getContestId();
                                        // A null or empty end time hides the quiz-end bar;
                                        // otherwise the remaining time is computed and counted
                                        // down in txt_timer.
                                        if (response.body().getMessage().getQuiz_ends() != null) {
                                            if (response.body().getMessage().getQuiz_ends().equalsIgnoreCase("")) {
                                                quiz.setVisibility(View.GONE);
                                            } else {
                                                quiz.setVisibility(View.VISIBLE);
                                                if (language.equalsIgnoreCase("English")) {
                                                    txt_timers.setText("Quiz ends in : ");

                                                } else if (language.equalsIgnoreCase("Marathi")) {
                                                    txt_timers.setText("स्पर्धेचा शिल्लक कालावधी : ");
                                                }
                                                // Now is formatted and parsed back with the same
                                                // pattern as the end time, so both instants drop
                                                // milliseconds and are read in the same default time
                                                // zone. For an end time three hours ahead, diff is
                                                // 10,800,000 ms.
                                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy, HH:mm:ss");
                                                String formate = simpleDateFormat.format(new Date());
                                                String endTime = response.body().getMessage().getQuiz_ends();
                                                try {
                                                    Date date = new SimpleDateFormat("dd.MM.yyyy, HH:mm:ss").parse(endTime);
                                                    Log.d("@tul", "date" + date);
                                                } catch (ParseException e) {
                                                    e.printStackTrace();
                                                }
                                                Date d1 = null;
                                                Date d2 = null;
                                                // If either parse fails, diff keeps whatever it held
                                                // before, and the checks below use that value.
                                                try {
                                                    d1 = simpleDateFormat.parse(formate);
                                                    d2 = simpleDateFormat.parse(endTime);
                                                    oldLong = d1.getTime();
                                                    NewLong = d2.getTime();
                                                    diff = NewLong - oldLong;
                                                } catch (ParseException e) {
                                                    e.printStackTrace();
                                                }
                                                // A time already passed hides the bar but the timer
                                                // is still started; CountDownTimer with a
                                                // non-positive duration calls onFinish straight
                                                // away, which writes the zero label.
                                                if (diff > 0) {
                                                    isends = true;
                                                    Log.d("@tul", "is data true");
                                                } else {
                                                    isends = false;
                                                    quiz.setVisibility(View.GONE);
                                                    Log.d("@tul", "is data false");
                                                }
                                                // Ticks once a second into txt_timer and is added to
                                                // timers so onDestroy can cancel it.
                                                MyCount my = new MyCount(diff, 1000);
                                                my.start();
                                                timers.add(my);
                                            }
                                        } else {
                                            quiz.setVisibility(View.GONE);
                                        }


                                        // The next-quiz bar follows the same rules with its own
                                        // fields: null or empty hides it, a time already passed
                                        // hides it and its timer finishes at once.
                                        if (response.body().getMessage().getNext_quiz() != null) {
                                            if (response.body().getMessage().getNext_quiz().equalsIgnoreCase("")) {
                                                quiz2.setVisibility(View.GONE);
                                            } else {
                                                quiz2.setVisibility(View.VISIBLE);
                                                if (language.equalsIgnoreCase("English")) {
                                                    txt_timers2.setText("New weekly Quiz starts in : ");
                                                } else if (language.equalsIgnoreCase("Marathi")) {
                                                    txt_timers2.setText("पुढील साप्ताहिक स्पर्धेसाठी शिल्लक वेळ : ");
                                                }
                                                SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("dd.MM.yyyy, HH:mm:ss");
                                                String formate1 = simpleDateFormat1.format(new Date());
                                                String endTime1 = response.body().getMessage().getNext_quiz();
                                                Date d3 = null;
                                                Date d4 = null;
                                                try {
                                                    d3 = simpleDateFormat1.parse(formate1);
                                                    d4 = simpleDateFormat1.parse(endTime1);
                                                    oldLong2 = d3.getTime();
                                                    NewLong2 = d4.getTime();
                                                    diff2 = NewLong2 - oldLong2;
                                                } catch (ParseException e) {
                                                    e.printStackTrace();
                                                }

                                                if (diff2 > 0) {
                                                    isstarts = true;
                                                } else {
                                                    quiz2.setVisibility(View.GONE);
                                                    isstarts = false;
                                                }
                                                MyCounts my1 = new MyCounts(diff2, 1000);
                                                my1.start();
                                                timers.add(my1);
                                            }
                                        } else {
                                            quiz2.setVisibility(View.GONE);
                                        }
                                        // A null or empty gift list hides the slider area;
                                        // otherwise one slide per gift image is added to
                                        // sliderLayout.
                                        if (response.body().getMessage().getGift() != null) {

                                            if (response.body().getMessage().getGift().size() > 0) {
                                                layout_slider.setVisibility(View.VISIBLE);
                                                List<DefaultSliderView> arrayList = new ArrayList<>();
                                                for (WeeklyContestResponse.Gift gift : response.body().getMessage().getGift()) {
                                                    DefaultSliderView defaultSliderView = new DefaultSliderView(WeeklyQuizActivity.this);
                                                    // CenterInside scales each gift image so the whole
                                                    // image fits inside the slide.
                                                    defaultSliderView.image(gift.getImage()).setScaleType(BaseSliderView.ScaleType.CenterInside);
                                                    sliderLayout.setBackgroundColor(Color.TRANSPARENT);
                                                    defaultSliderView.bundle(new Bundle());
                                                    // The image address is kept in the slide's bundle
                                                    // under "extra" so the click handler can read it
                                                    // back from whichever slide was clicked.
                                                    defaultSliderView.getBundle().putString("extra", gift.getImage());
                                                    sliderLayout.addSlider(defaultSliderView);
                                                    defaultSliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                                                        @Override
                                                        public void onSliderClick(BaseSliderView baseSliderView) {
                                                            Log.d("@tul", "bundle data" + baseSliderView.getBundle().get("extra"));
                                                            String getdata = String.valueOf(baseSliderView.getBundle().get("extra"));
                                                            try {
                                                                // The click handler splits that value on commas and
                                                                // logs the first two parts; with fewer than two
                                                                // parts nextToken throws NoSuchElementException,
                                                                // which the catch prints.
                                                                StringTokenizer tokenizer = new StringTokenizer(getdata, ",");
                                                                Log.d("@tul", "Data" + tokenizer.nextToken() + tokenizer.nextToken());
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

                                        // Removing the list from itself empties it, so the adapter
                                        // shows just the questions of this response.
                                        contestListAdapters.getData().removeAll(contestListAdapters.getData());
                                        contestListAdapters.getData().addAll(response.body().getMessage().getQuestion());
                                        contestListAdapters.notifyDataSetChanged();
                                    } catch (JsonSyntaxException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    if (error) {
                                        allLayout.setVisibility(View.GONE);
                                        AlertDialog.Builder builder = new AlertDialog.Builder(WeeklyQuizActivity.this);
                                        // The error text here comes from the body's data field,
                                        // while addAnswer shows its body's message field.
                                        builder.setMessage(response.body().getData())
                                                .setCancelable(false)
                                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        dialog.cancel();
                                                        // The dialog is not cancelable, so the user must
                                                        // press OK, which also closes the activity.
                                                        finish();
                                                    }
                                                });
                                        AlertDialog alert = builder.create();
                                        alert.show();
                                    }
                                }
                            } else {
                                // A non-2xx status hides the content and shows the HTTP reason
                                // phrase in a long toast.
                                allLayout.setVisibility(View.GONE);
                                Toast toast = Toast.makeText(WeeklyQuizActivity.this, "" + response.message(), Toast.LENGTH_LONG);
                                toast.show();
                            }

                        }

                        @Override
                        public void onFailure(Call<WeeklyContestResponse> call, Throwable t) {
                            // A network or parse failure hides the content and shows the service
                            // error dialog.
                            allLayout.setVisibility(View.GONE);
                            Comman_code.showServiceErrorDialog("Something Went Wrong!", WeeklyQuizActivity.this);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            allLayout.setVisibility(View.GONE);
            Comman_code.showServiceErrorDialog("Something Went Wrong!", this);
        }
    }

    /**
     * Stops slide auto-cycling while the screen is not visible; onStart resumes it.
     */
    @Override
    public void onStop() {
        sliderLayout.stopAutoCycle();
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        sliderLayout.startAutoCycle();
    }

    /**
     * Cancels every header and row countdown before the activity goes away, so no later tick or
     * onFinish runs; a row onFinish could otherwise restart this activity after it was closed.
     */
    @Override
    protected void onDestroy() {
        for (CountDownTimer timer : timers) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Gift slides get their own click listener in weeklyContestView, so this activity-level
     * callback does nothing.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {
    }

    @Override
    public void onPageSelected(int position) {
        Log.d("Slider Demo", "Page Changed: " + position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Counts down to the quiz end and writes the remaining time to txt_timer once a second.
     */
    public class MyCount extends CountDownTimer {

        MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            txt_timer.setText("00 hrs : 00 min : 00 sec");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each unit is the total in that unit minus what the next larger unit already covers.
            // For 90,061,000 ms: 1 day, 25 − 24 = 1 hr, 1501 − 1500 = 1 min, 90061 − 90060 = 1
            // sec, shown as "1 Day : 1 hrs : 1 min : 1 sec".
            String hms = TimeUnit.MILLISECONDS.toDays(millisUntilFinished) + " Day : " +
                    (TimeUnit.MILLISECONDS.toHours(millisUntilFinished) -
                            TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(millisUntilFinished))) + " hrs : "
                    + (TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                    TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished))) + " min : " + (TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))) + " sec";
            txt_timer.setText(hms);
        }
    }

    /**
     * Same arithmetic as MyCount for the time until the next quiz, written to txt_timer2; its tick
     * label writes "hrs: " without the space before the colon.
     */
    public class MyCounts extends CountDownTimer {
        MyCounts(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            txt_timer2.setText("00 hrs : 00 min : 00 sec");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            String hms = TimeUnit.MILLISECONDS.toDays(millisUntilFinished) + " Day : " +
                    (TimeUnit.MILLISECONDS.toHours(millisUntilFinished) -
                            TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(millisUntilFinished))) + "hrs: "
                    + (TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                    TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished))) + " min : " + (TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))) + " sec";
            txt_timer2.setText(hms);
        }
    }

    /**
     * Shows one row per question in data, which the activity fills through getData; rows use the
     * activity's sessionData, latoFont, contestid, timers and shared diff fields.
     */
    public class ContestListAdapters extends RecyclerView.Adapter<ContestListAdapters.ViewHolder> {
        private Context context;
        private List<WeeklyContestResponse.Question> data = new ArrayList<>();

        public ContestListAdapters(Context context) {
            this.context = context;
        }

        /**
         * Returns the live list, not a copy, so changes made through it show up after
         * notifyDataSetChanged.
         */
        public List<WeeklyContestResponse.Question> getData() {
            return data;
        }

        @Override
        public ContestListAdapters.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemLayoutView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_weekly_contest, parent, false);
            return new ViewHolder(itemLayoutView);
        }

        /**
         * Binds the labels, image, lock and submitted state, starts the row's unlock countdown and
         * installs the answer and submit handlers. Everything sits in one try, so an exception
         * stops binding at that point and is only printed.
         */
        @Override
        public void onBindViewHolder(final ContestListAdapters.ViewHolder holder, final int position) {

            try {
                final WeeklyContestResponse.Question question = data.get(position);
                final String language = sessionData.getObjectAsString("language");
                if (language.equalsIgnoreCase("English")) {
                    holder.btn_Next.setText("Submit");

                } else if (language.equalsIgnoreCase("Marathi")) {
                    holder.btn_Next.setText("सबमिट करा");
                }
                questionID = question.getQuestionId();
                // An image is loaded only when the question has one; while loading, on failure or
                // for an empty address the default banner is shown, and loaded images are cached
                // in memory.
                if (question.getImage() != null) {
                    ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(WeeklyQuizActivity.this));
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .cacheInMemory(true)
                            .resetViewBeforeLoading(true)
                            .showImageForEmptyUri(R.drawable.banner_default)
                            .showImageOnFail(R.drawable.banner_default)
                            .showImageOnLoading(R.drawable.banner_default).build();

                    imageLoader.displayImage(question.getImage(), holder.img_question, options);
                }

                // A submitted question gets the Submitted label and its own submit-area
                // background; the same flag also makes both submit handlers do nothing.
                if (question.getIsSubmited()) {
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
                // Locked rows show both lock icons and fade the submit, question and option areas
                // to 0.3, 0.1 and 0.2 alpha; the answer and submit handlers ignore locked
                // questions.
                if (question.getIsLock()) {
                    holder.img_lock.setVisibility(View.VISIBLE);
                    holder.submit_layout.setAlpha((float) 0.3);
                    holder.question_layout.setAlpha((float) 0.1);
                    holder.myQuestionLayout.setAlpha((float) 0.2);
                    holder.img_islock.setVisibility(View.VISIBLE);
                } else {
                    holder.img_lock.setVisibility(View.GONE);
                    holder.img_islock.setVisibility(View.GONE);
                }
                // A stored answer key from "answer_1" to "answer_4" highlights the matching option
                // with the same colour used for a fresh selection; any other non-empty key
                // highlights nothing.
                if (!question.getSubmitted_answer().equalsIgnoreCase("")) {
                    if (question.getSubmitted_answer().equalsIgnoreCase("answer_1")) {
                        holder.radioquestion1.setBackgroundColor(Color.parseColor("#4fca9e"));
                    } else if (question.getSubmitted_answer().equalsIgnoreCase("answer_2")) {
                        holder.radioquestion2.setBackgroundColor(Color.parseColor("#4fca9e"));
                    } else if (question.getSubmitted_answer().equalsIgnoreCase("answer_3")) {
                        holder.radioquestion3.setBackgroundColor(Color.parseColor("#4fca9e"));
                    } else if (question.getSubmitted_answer().equalsIgnoreCase("answer_4")) {
                        holder.radioquestion4.setBackgroundColor(Color.parseColor("#4fca9e"));
                    }
                }


                // A non-empty timer means the row shows an unlock countdown; its remaining time
                // goes into the shared diff field and the row is marked selected while that time
                // is still ahead.
                if (question.getTimer() != null) {
                    if (question.getTimer().equalsIgnoreCase("")) {
                        holder.quiz.setVisibility(View.GONE);
                    } else {
                        holder.quiz.setVisibility(View.VISIBLE);
                        if (language.equalsIgnoreCase("English")) {
                            holder.txt_timers.setText("Unlocks in : ");

                        } else if (language.equalsIgnoreCase("Marathi")) {
                            holder.txt_timers.setText("अनलॉक होण्याचा कालावधी : ");
                        }
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy, HH:mm:ss");
                        String formate = simpleDateFormat.format(new Date());
                        String endTime = question.getTimer();
                        Date d1 = null;
                        Date d2 = null;
                        try {
                            d1 = simpleDateFormat.parse(formate);
                            d2 = simpleDateFormat.parse(endTime);
                            oldLong = d1.getTime();
                            NewLong = d2.getTime();
                            diff = NewLong - oldLong;
                            // Selected marks a row whose unlock time was still ahead at bind time;
                            // the onFinish below acts only for such rows.
                            if (diff > 0) {
                                data.get(position).setSelected(true);
                                Log.d("@tul", "is data true");
                            } else {
                                holder.quiz.setVisibility(View.GONE);
                                data.get(position).setSelected(false);
                                Log.d("@tul", "is data false");
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // Shows the question's stored label until the first tick replaces it.
                        holder.txt_timer.setText(question.getHms());
                    }
                } else {
                    holder.quiz.setVisibility(View.GONE);
                }
                // Cancelling the holder's previous timer keeps two countdowns from writing to the
                // same label when a row is bound again.
                if (holder.timer != null) {
                    holder.timer.cancel();
                }
                // The countdown length is the shared diff field as last written. A non-positive
                // value makes CountDownTimer call onFinish at once, which writes the zero label
                // and does nothing more for a row that is not selected.
                cdt = new CountDownTimer(diff, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        String hms = TimeUnit.MILLISECONDS.toDays(millisUntilFinished) + " Day : " +
                                (TimeUnit.MILLISECONDS.toHours(millisUntilFinished) -
                                        TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(millisUntilFinished))) + "hrs: "
                                + (TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished))) + " min : " + (TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))) + " sec";
                        holder.txt_timer.setText(hms);
                    }

                    @Override
                    public void onFinish() {
                        holder.txt_timer.setText("00 hrs : 00 min : 00 sec");
                        // Reload the screen once a locked question's unlock time has passed
                        if(data.get(position).isSelected()==true){
                            finish();
                            startActivity(getIntent());
                            data.get(position).setSelected(false);
                        }
                    }
                };
                cdt.start();
                // Kept on the holder for cancelling on rebind and in timers for cancelling in
                // onDestroy.
                holder.timer = cdt;
                timers.add(cdt);
                // Each text is set only when present, leaving the layout's text for null fields.
                if (question.getQuestion() != null) {
                    holder.txt_question.setText(question.getQuestion());
                }
                if (question.getAnswer1() != null) {
                    holder.radioquestion1.setText(question.getAnswer1());
                }
                if (question.getAnswer2() != null) {
                    holder.radioquestion2.setText(question.getAnswer2());
                }
                if (question.getAnswer3() != null) {
                    holder.radioquestion3.setText(question.getAnswer3());
                }
                if (question.getAnswer4() != null) {
                    holder.radioquestion4.setText(question.getAnswer4());
                }

                // Selection styling only applies while the question is not over, has no stored
                // answer, is unlocked and is not submitted; otherwise the radio button still
                // changes its checked state but no colours change and Answer is not set.
                holder.myRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkId) {
                        if (!question.getOver()) {
                            if (question.getSubmitted_answer().equalsIgnoreCase("")) {
                                if (!question.getIsLock()) {
                                    if (!question.getIsSubmited()) {
                                        if (checkId == R.id.radioquestion1) {
                                            // Answer is one field for the whole activity. It holds
                                            // the option text last picked in any row, while the
                                            // submit controls send their own row's checked option
                                            // with its own row's question id.
                                            Answer = question.getAnswer1();
                                            holder.radioquestion1.setBackgroundColor(Color.parseColor("#4fca9e"));
                                            holder.radioquestion2.setBackgroundColor(Color.parseColor("#ebebeb"));
                                            holder.radioquestion3.setBackgroundColor(Color.parseColor("#ebebeb"));
                                            holder.radioquestion4.setBackgroundColor(Color.parseColor("#ebebeb"));
                                            holder.radioquestion1.setTextColor(Color.parseColor("#ffffff"));
                                            holder.radioquestion2.setTextColor(Color.parseColor("#000000"));
                                            holder.radioquestion3.setTextColor(Color.parseColor("#000000"));
                                            holder.radioquestion4.setTextColor(Color.parseColor("#000000"));
                                        } else if (checkId == R.id.radioquestion2) {
                                            Answer = question.getAnswer2();
                                            holder.radioquestion1.setBackgroundColor(Color.parseColor("#ebebeb"));
                                            holder.radioquestion2.setBackgroundColor(Color.parseColor("#4fca9e"));
                                            holder.radioquestion3.setBackgroundColor(Color.parseColor("#ebebeb"));
                                            holder.radioquestion4.setBackgroundColor(Color.parseColor("#ebebeb"));
                                            holder.radioquestion1.setTextColor(Color.parseColor("#000000"));
                                            holder.radioquestion2.setTextColor(Color.parseColor("#ffffff"));
                                            holder.radioquestion3.setTextColor(Color.parseColor("#000000"));
                                            holder.radioquestion4.setTextColor(Color.parseColor("#000000"));
                                        } else if (checkId == R.id.radioquestion3) {
                                            Answer = question.getAnswer3();
                                            holder.radioquestion1.setBackgroundColor(Color.parseColor("#ebebeb"));
                                            holder.radioquestion2.setBackgroundColor(Color.parseColor("#ebebeb"));
                                            holder.radioquestion3.setBackgroundColor(Color.parseColor("#4fca9e"));
                                            holder.radioquestion4.setBackgroundColor(Color.parseColor("#ebebeb"));
                                            holder.radioquestion1.setTextColor(Color.parseColor("#000000"));
                                            holder.radioquestion2.setTextColor(Color.parseColor("#000000"));
                                            holder.radioquestion3.setTextColor(Color.parseColor("#ffffff"));
                                            holder.radioquestion4.setTextColor(Color.parseColor("#000000"));
                                        } else if (checkId == R.id.radioquestion4) {
                                            Answer = question.getAnswer4();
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
                                }
                            }
                        }
                    }
                });

                // The submit area and the Next button run the same checks and call addAnswer with
                // this row's question id and checked option; nothing happens for an over,
                // submitted or locked question.
                holder.submit_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!question.getOver()) {
                            if (!question.getIsSubmited()) {
                                if (!question.getIsLock()) {
                                    if (isNetworkAvailable()) {
                                        addAnswer(contestid, question.getQuestionId(), checkedAnswer(question, holder.myRadioGroup.getCheckedRadioButtonId()));
                                    } else {
                                        Comman_code.getNetworkCheck(language, WeeklyQuizActivity.this);
                                    }
                                }
                            }
                        }
                    }
                });

                holder.btn_Next.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!question.getOver()) {
                            if (!question.getIsSubmited()) {
                                if (!question.getIsLock()) {
                                    if (isNetworkAvailable()) {
                                        addAnswer(contestid, question.getQuestionId(), checkedAnswer(question, holder.myRadioGroup.getCheckedRadioButtonId()));
                                    } else {
                                        Comman_code.getNetworkCheck(language, WeeklyQuizActivity.this);
                                    }
                                }
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Returning the position gives every row its own view type, so RecyclerView only reuses a
         * holder for the same position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        /**
         * Looks up the row views once and applies the Lato font; txt_timer is bound to the row
         * layout's txt_timer3 view, and timer holds the countdown from the latest bind of this
         * holder.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            View view;
            TextView txt_question;
            RadioGroup myRadioGroup;
            RadioButton radioquestion1, radioquestion2, radioquestion3, radioquestion4;
            ImageView img_question, img_lock, img_islock;
            Button btn_Next;
            TextView txt_timers;
            TextView txt_timer;
            LinearLayout submit_layout;
            LinearLayout question_layout;
            LinearLayout quiz;
            LinearLayout myQuestionLayout;
            CountDownTimer timer;

            public ViewHolder(View itemLayoutView) {
                super(itemLayoutView);
                img_question = itemLayoutView.findViewById(R.id.img_question);
                txt_question = (TextView) itemLayoutView.findViewById(R.id.txt_question);
                myRadioGroup = (RadioGroup) itemLayoutView.findViewById(R.id.myRadioGroup);
                radioquestion1 = (RadioButton) itemLayoutView.findViewById(R.id.radioquestion1);
                radioquestion2 = (RadioButton) itemLayoutView.findViewById(R.id.radioquestion2);
                radioquestion3 = (RadioButton) itemLayoutView.findViewById(R.id.radioquestion3);
                radioquestion4 = (RadioButton) itemLayoutView.findViewById(R.id.radioquestion4);
                btn_Next = itemLayoutView.findViewById(R.id.btn_Next);
                img_lock = itemLayoutView.findViewById(R.id.img_lock);
                submit_layout = itemLayoutView.findViewById(R.id.submit_layout);
                question_layout = itemLayoutView.findViewById(R.id.question_layout);
                img_islock = itemLayoutView.findViewById(R.id.img_islock);
                quiz = itemLayoutView.findViewById(R.id.quiz);
                txt_timers = itemLayoutView.findViewById(R.id.txt_timers);
                myQuestionLayout = itemLayoutView.findViewById(R.id.myQuestionLayout);
                txt_timer = itemLayoutView.findViewById(R.id.txt_timer3);
                txt_timers.setTypeface(latoFont);
                txt_timer.setTypeface(latoFont);
                txt_question.setTypeface(latoFont);
                radioquestion1.setTypeface(latoFont);
                radioquestion2.setTypeface(latoFont);
                radioquestion3.setTypeface(latoFont);
                radioquestion4.setTypeface(latoFont);
                btn_Next.setTypeface(latoFont);
            }

        }
    }

    /**
     * Sends one answer with the user id and language behind a progress dialog that every outcome
     * hides. Success with isLast opens ContestSubmitActivity with the returned percentage and
     * closes this screen; any other success restarts this activity so the list is fetched again.
     * An error flag shows the body's message in a dialog and leaves the screen as it is.
     */
    private void addAnswer(String contestid, String questionId, String answer) {
        String userId = sessionData.getObjectAsString(AppConstant.USER_ID);
        String language = sessionData.getObjectAsString("language");
        Comman_code.ShowDialog(WeeklyQuizActivity.this);
        try {
            Comman_code.getRetrofitInterface_NoHeader().addAnswer(contestid, questionId, answer, language, userId)
                    .enqueue(new Callback<SubmitResponse>() {
                        @Override
                        public void onResponse(Call<SubmitResponse> call, Response<SubmitResponse> response) {
                            Comman_code.HideDialog();
                            // For a non-2xx status the dialog is hidden and the HTTP reason phrase
                            // is shown as a toast. The screen stays as it was.
                            if (response.isSuccessful()) {
                                Boolean error = response.body().getError();
                                if (!error) {
                                    try {
                                        if (response.body().getIsLast()) {
                                            Intent intent = new Intent(WeeklyQuizActivity.this, ContestSubmitActivity.class);
                                            intent.putExtra("percentage", response.body().getPercentage());
                                            startActivity(intent);
                                            // Calling finish after startActivity takes the quiz
                                            // off the back stack, so back from the result screen
                                            // does not return here.
                                            finish();
                                        } else {
                                            // finish followed by startActivity with the same
                                            // intent rebuilds the screen for the same contest id,
                                            // and onCreate fetches the submitted state again from
                                            // the server.
                                            finish();
                                            startActivity(getIntent());
                                        }
                                    } catch (JsonSyntaxException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    if (error) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(WeeklyQuizActivity.this);
                                        builder.setMessage(response.body().getMessage())
                                                .setCancelable(false)
                                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        // Closing this dialog only dismisses it; the user
                                                        // can change the answer and submit again.
                                                        dialog.cancel();
                                                    }
                                                });
                                        AlertDialog alert = builder.create();
                                        alert.show();
                                    }
                                }
                            } else {
                                Toast toast = Toast.makeText(WeeklyQuizActivity.this, "" + response.message(), Toast.LENGTH_LONG);
                                toast.show();
                            }
                        }

                        @Override
                        public void onFailure(Call<SubmitResponse> call, Throwable t) {
                            Comman_code.HideDialog();
                            Comman_code.showServiceErrorDialog("Something Went Wrong!", WeeklyQuizActivity.this);
                        }
                    });
        } catch (Exception e) {
            Comman_code.HideDialog();
            e.printStackTrace();
        }

    }

    /**
     * Runs the default back handling and then finish, so the system back key and both back
     * controls close the screen the same way.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }
    /**
     * Countdown that updates each question's stored diff and hms label through the adapter's live
     * list; onFinish fetches the contest again with the current id.
     */
    public class MyCountForList extends CountDownTimer {

        MyCountForList(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

        }

        @Override
        public void onFinish() {

            weeklyContestView(id);

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick walks every question in the adapter's list in order.
            for (int i = 0; i < contestListAdapters.getData().size(); i++) {
                // This local diff shadows the activity field: it is the value kept in
                // maxDiffOfList minus this tick's millisUntilFinished.
                long diff = maxDiffOfList - millisUntilFinished;
                contestListAdapters.getData().get(i).setDiff(contestListAdapters.getData().get(i).getDiff() - diff);
                long timeRemaining = contestListAdapters.getData().get(i).getDiff();
                if (timeRemaining >= 0) {
                    contestListAdapters.getData().get(i).setHms("00 hrs : 00 min : 00 sec");
                    weeklyContestView(id);
                } else {
                    String hms = TimeUnit.MILLISECONDS.toDays(timeRemaining) + " Day : " +
                            (TimeUnit.MILLISECONDS.toHours(timeRemaining) -
                                    TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(timeRemaining))) + "hrs: "
                            + (TimeUnit.MILLISECONDS.toMinutes(timeRemaining) -
                            TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timeRemaining))) + " min : " + (TimeUnit.MILLISECONDS.toSeconds(timeRemaining) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeRemaining))) + " sec";
                    contestListAdapters.getData().get(i).setHms(hms);
                    // maxDiffOfList is only updated on the branch that formats a label.
                    maxDiffOfList = millisUntilFinished;
                }

                Log.d("AJ", "For List Item: " + i + ": Diff in seconds" + contestListAdapters.getData().get(i).getDiff() + ", Time: " + contestListAdapters.getData().get(i).getHms());
            }
        }
    }
}
