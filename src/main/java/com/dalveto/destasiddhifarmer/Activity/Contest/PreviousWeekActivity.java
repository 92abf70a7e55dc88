/*
 * Shows a past week's contest: a week id from the launching intent is sent, with the stored user
 * id and language, to a web service. Gift images from the reply become slides in an auto-cycling
 * slider, and the question list fills an inner adapter that marks each correct answer in green.
 * onCreate must build the slider and the adapter before weekprizeView runs, because the Retrofit
 * callback writes straight into both. The content layout stays hidden until a successful reply,
 * and every error path hides it again.
 */
package com.dalveto.destasiddhifarmer.Activity.Contest;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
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
import com.dalveto.destasiddhifarmer.ModelClass.contest.WeekResponse;
import com.dalveto.destasiddhifarmer.R;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is registered as page-change listener on the slider and as click listener on the
 * slider view held in the textSliderView field. Slides added from the reply get their own click
 * listeners instead.
 */
public class PreviousWeekActivity extends AppCompatActivity implements BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener {
    /**
     * Source of the user id and the language string, read in onCreate, weekprizeView and each row
     * bind.
     */
    SessionData sessionData;
    SliderLayout sliderLayout;
    /**
     * Loaded once in onCreate and applied to every row's question, answers and button by the
     * ViewHolder constructor.
     */
    Typeface latoFont;
    DefaultSliderView textSliderView;
    ContestListAdapters contestListAdapters;
    RecyclerView lst_similarother;

    /**
     * Root of the contest content; its visibility is the only sign on screen of whether the last
     * load worked.
     */
    RelativeLayout allLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or every lookup returns null.
        setContentView(R.layout.activity_previous_week);
        // One try covers all setup, so an exception is printed and every later step is skipped,
        // including the network request.
        try {
            Toolbar toolbar =
                    (Toolbar) findViewById(R.id.img_Logo);
            setSupportActionBar(toolbar);
            TextView txt_actionName = (TextView) findViewById(R.id.txt_actionName);
            ImageView img_back = (ImageView) findViewById(R.id.img_back);
            FrameLayout cart_layout = (FrameLayout) findViewById(R.id.cart_layout);
            // The shared toolbar has a cart icon, which is removed on this screen.
            cart_layout.setVisibility(View.GONE);
            img_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            LinearLayout backLayout = (LinearLayout) findViewById(R.id.backLayout);
            // The back icon and the wider back layout both close the activity, so a tap on either
            // area works.
            backLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            sessionData = new SessionData(this);
            latoFont = Typeface.createFromAsset(getAssets(), "Fonts/Lato-Regular.ttf");
            allLayout = (RelativeLayout) findViewById(R.id.allLayout);
            // Hidden before the request, so an empty screen shows while the dialog is up or if the
            // device is offline.
            allLayout.setVisibility(View.GONE);
            sliderLayout = (SliderLayout) findViewById(R.id.slider);
            textSliderView = new DefaultSliderView(this);
            textSliderView.setOnSliderClickListener(this);
            sliderLayout.setPresetTransformer(SliderLayout.Transformer.Accordion);
            sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
            sliderLayout.setCustomAnimation(new DescriptionAnimation());
            // 3000 ms between automatic slide changes; cycling itself is started in onStart.
            sliderLayout.setDuration(3000);
            sliderLayout.addOnPageChangeListener(this);
            lst_similarother = (RecyclerView) findViewById(R.id.lst_similarother);
            // The adapter begins with an empty list; weekprizeView later fills it in place.
            contestListAdapters = new ContestListAdapters(this);
            RecyclerView.LayoutManager layoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            lst_similarother.setLayoutManager(layoutManager1);
            lst_similarother.setAdapter(contestListAdapters);
            // The "id" extra is passed through unchanged as the week parameter of the request.
            final String week = getIntent().getStringExtra("id");
            String language = sessionData.getObjectAsString("language");
            // Only "Marathi" and "English" set a title, ignoring case; any other value leaves the
            // layout's default text.
            if (language.equalsIgnoreCase("Marathi")) {
                txt_actionName.setText("मागील आठवड्याची स्पर्धा");
            } else if (language.equalsIgnoreCase("English")) {
                txt_actionName.setText("Previous week's quiz");
            }
            // When offline no request is made and allLayout stays hidden; Comman_code shows the
            // notice in the stored language.
            if (isNetworkAvailable()) {
                weekprizeView(week);
            } else {
                Comman_code.getNetworkCheck(language, PreviousWeekActivity.this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a progress dialog, then queues a call with user id, week and language. Each outcome
     * (success, server error flag, HTTP failure, transport failure, or an exception while building
     * the call) hides the dialog. Every outcome except success also hides allLayout. Retrofit on
     * Android runs these callbacks on the main thread, so views are touched directly.
     */
    private void weekprizeView(final String week) {
        final String userid = sessionData.getObjectAsString(AppConstant.USER_ID);
        String language = sessionData.getObjectAsString("language");
        Comman_code.ShowDialog(PreviousWeekActivity.this);
        try {
            Comman_code.getRetrofitInterface_NoHeader()
                    .weekprizeView(userid, week, language)
                    .enqueue(new Callback<WeekResponse>() {
                        @Override
                        public void onResponse(Call<WeekResponse> call, Response<WeekResponse> response) {
                            // Hidden first, so the dialog is gone whichever branch runs next.
                            Comman_code.HideDialog();
                            if (response.isSuccessful()) {
                                // The reply's error flag decides the branch: false fills the
                                // screen, true shows a blocking dialog.
                                boolean error = response.body().getError();
                                if (error == false) {
                                    try {
                                        // Shown before filling, so even a reply with no gifts or
                                        // questions leaves the layout visible.
                                        allLayout.setVisibility(View.VISIBLE);
                                        if (response.body().getGift() != null) {
                                            if (response.body().getGift().size() > 0) {
                                                List<HashMap<String, String>> imageList = new ArrayList<HashMap<String, String>>();
                                                // Each gift becomes a new slide, scaled to fit
                                                // inside the slider. Its image URL is also saved in
                                                // the slide's bundle under "extra" so the click
                                                // handler can read it back.
                                                for (WeekResponse.Gift gift : response.body().getGift()) {
                                                    DefaultSliderView textSliderView = new DefaultSliderView(PreviousWeekActivity.this);
                                                    textSliderView
                                                            .image(gift.getImage())
                                                            .setScaleType(BaseSliderView.ScaleType.CenterInside);
                                                    // Set again for every gift; the slider background
                                                    // ends up transparent as soon as at least one gift
                                                    // exists.
                                                    sliderLayout.setBackgroundColor(Color.TRANSPARENT);
                                                    textSliderView.bundle(new Bundle());
                                                    textSliderView.getBundle().putString("extra", gift.getImage());
                                                    sliderLayout.addSlider(textSliderView);
                                                    // These per-slide listeners handle taps on reply
                                                    // slides; the activity's own onSliderClick is not
                                                    // attached to them.
                                                    textSliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                                                        @Override
                                                        public void onSliderClick(BaseSliderView slider) {
                                                            Log.d("@tul", "bundle data" + slider.getBundle().get("extra"));
                                                            String extra = String.valueOf(slider.getBundle().get("extra"));
                                                            try {
                                                                // Splits the saved value on commas and logs the
                                                                // first two parts. For example "a,b,c" logs "a" and
                                                                // "b". A value with no comma makes the second
                                                                // nextToken throw NoSuchElementException, which the
                                                                // catch prints. Nothing beyond logging happens.
                                                                StringTokenizer star = new StringTokenizer(extra, ",");
                                                                String QuestionAnswer = star.nextToken();
                                                                String AnswerId = star.nextToken();
                                                                Log.d("@tul", "Data" + QuestionAnswer + AnswerId);
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    });
                                                }
                                            }
                                        }
                                        // The list is replaced only when the reply holds
                                        // questions; an empty list leaves whatever rows were
                                        // already shown.
                                        if (response.body().getMessage().size() > 0) {
                                            // Removing the list's own elements from itself empties
                                            // it, so addAll then yields exactly the reply's
                                            // questions.
                                            contestListAdapters.getData().removeAll(contestListAdapters.getData());
                                            contestListAdapters.getData().addAll(response.body().getMessage());
                                            // Needed because the adapter's list was changed in
                                            // place; without it RecyclerView keeps its old item
                                            // count.
                                            contestListAdapters.notifyDataSetChanged();
                                        }
                                    } catch (JsonSyntaxException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // A server-side error opens a dialog that cannot be dismissed
                                    // by back or outside taps. Its Ok button cancels it and closes
                                    // the activity.
                                    if (error == true) {
                                        allLayout.setVisibility(View.GONE);
                                        AlertDialog.Builder builder = new AlertDialog.Builder(PreviousWeekActivity.this);
                                        builder.setMessage("Contest not available yet.")
                                                .setCancelable(false)
                                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        dialog.cancel();
                                                        finish();
                                                    }
                                                });
                                        AlertDialog alert = builder.create();
                                        alert.show();
                                    }
                                }
                            } else {
                                // A non-2xx HTTP status hides the content and shows the status
                                // message as a toast, but the activity stays open.
                                allLayout.setVisibility(View.GONE);
                                Toast.makeText(PreviousWeekActivity.this, "" + response.message(), Toast.LENGTH_LONG).show();
                            }
                        }
                        @Override
                        public void onFailure(Call<WeekResponse> call, Throwable t) {
                            // A transport failure hides the content and the dialog and shows an
                            // error dialog.
                            allLayout.setVisibility(View.GONE);
                            Comman_code.HideDialog();
                            Comman_code.showServiceErrorDialog("Something Went Wrong!", PreviousWeekActivity.this);
                        }
                    });
        } catch (Exception e) {
            Comman_code.HideDialog();
            e.printStackTrace();
            allLayout.setVisibility(View.GONE);
            Comman_code.showServiceErrorDialog("Something Went Wrong!", this);
        }
    }
    /**
     * True only when an active network exists and reports itself connected; getActiveNetworkInfo
     * returns null when there is none.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    protected void onStart() {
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
    public void onSliderClick(BaseSliderView slider) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Logs only the new page index; no state changes with the page.
        Log.d("Slider Demo", "Page Changed: " + position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * This is an inner class so it can read sessionData and latoFont. The activity fills
     * its data list directly through getData.
     */
    public class ContestListAdapters extends RecyclerView.Adapter<ContestListAdapters.ViewHolder> {
        /**
         * Stored by the constructor; binding uses the enclosing activity for image loading and the
         * session.
         */
        private Context context;
        /**
         * The adapter owns this list, but the activity changes it through getData and must call
         * notifyDataSetChanged afterwards.
         */
        private List<WeekResponse.Message> data = new ArrayList<>();

        public List<WeekResponse.Message> getData() {
            return data;
        }

        public ContestListAdapters(Context context) {
            this.context = context;
        }

        @Override
        public ContestListAdapters.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_contestquestion, parent, false);
            return new ViewHolder(v);
        }
        @Override
        public void onBindViewHolder(ContestListAdapters.ViewHolder holder, final int position) {
            try {
                final WeekResponse.Message message = data.get(position);
                String language1 = sessionData.getObjectAsString("language");
                if (message.getImage() != null) {
                    // The image is requested only when a URL exists; empty, failed or
                    // still-loading images show the default banner.
                    ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(PreviousWeekActivity.this));
                    ImageLoader.getInstance().displayImage(message.getImage(), holder.img_question, new DisplayImageOptions.Builder().cacheInMemory(true).resetViewBeforeLoading(true)
                            .showImageForEmptyUri(R.drawable.banner_default).showImageOnFail(R.drawable.banner_default).showImageOnLoading(R.drawable.banner_default).build());
                }
                // The key "answer_1" to "answer_4" (any case) picks the radio button to colour
                // green. For example "ANSWER_3" colours radioquestion3. Any other key colours
                // none. The colour is only ever set, never reset.
                if (message.getCorrectAnswer().equalsIgnoreCase("answer_1")) {
                    holder.radioquestion1.setBackgroundColor(Color.parseColor("#4fca9e"));
                } else if (message.getCorrectAnswer().equalsIgnoreCase("answer_2")) {
                    holder.radioquestion2.setBackgroundColor(Color.parseColor("#4fca9e"));
                } else if (message.getCorrectAnswer().equalsIgnoreCase("answer_3")) {
                    holder.radioquestion3.setBackgroundColor(Color.parseColor("#4fca9e"));
                } else if (message.getCorrectAnswer().equalsIgnoreCase("answer_4")) {
                    holder.radioquestion4.setBackgroundColor(Color.parseColor("#4fca9e"));
                }
                if (message.getQuestionText() != null) {
                    holder.txt_question.setText(message.getQuestionText());
                }
                if (message.getAnswer1() != null) {
                    holder.radioquestion1.setText(message.getAnswer1());
                }
                if (message.getAnswer2() != null) {
                    holder.radioquestion2.setText(message.getAnswer2());
                }
                if (message.getAnswer3() != null) {
                    holder.radioquestion3.setText(message.getAnswer3());
                }
                if (message.getAnswer4() != null) {
                    holder.radioquestion4.setText(message.getAnswer4());
                }
            } catch (Exception e) {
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
         * Looks up the row's views once per holder and applies the shared font. Every row shows
         * the question, an optional image and four answer buttons.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            View view;
            ImageView img_question;
            TextView txt_question;
            RadioGroup myRadioGroup;
            RadioButton radioquestion1, radioquestion2, radioquestion3, radioquestion4;
            Button btn_Next;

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
                // The Next button from the shared row layout is hidden, and no handler is attached
                // to it on this screen.
                btn_Next.setVisibility(View.GONE);

                // latoFont is assigned in onCreate before the adapter is attached, so it is
                // already set when holders are created.
                txt_question.setTypeface(latoFont);
                radioquestion1.setTypeface(latoFont);
                radioquestion2.setTypeface(latoFont);
                radioquestion3.setTypeface(latoFont);
                radioquestion4.setTypeface(latoFont);
                btn_Next.setTypeface(latoFont);
            }
        }
    }
}
