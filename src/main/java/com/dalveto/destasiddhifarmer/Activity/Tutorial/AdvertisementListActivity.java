/*
 * Lists advertisements for the signed-in user in one of two categories, chosen with a radio group,
 * and opens a detail screen for a tapped ad. onCreate sets up the toolbar, localises the labels,
 * loads the latest category and installs a listener that reloads on each radio change.
 * advertisement() queues the request and records it in currentCall. Only the newest request's
 * callbacks touch the progress bar, the no-data text and the adapter rows. When the screen was
 * opened from a notification, back navigation relaunches the main screen as a fresh task.
 */
package com.dalveto.destasiddhifarmer.Activity.Tutorial;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalveto.destasiddhifarmer.Activity.AdvertisementActivity;
import com.dalveto.destasiddhifarmer.Activity.MainActivity;
import com.dalveto.destasiddhifarmer.CommanClass.Comman_code;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.ModelClass.AdvertisementResp;
import com.dalveto.destasiddhifarmer.R;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdvertisementListActivity extends AppCompatActivity {

    RadioGroup myRadioGroup;
    private RecyclerView list_myProducts;
    private LinearLayout bottomProgress;
    private OrderHistoryAdapter orderHistoryAdapter;
    private Gson gson;
    private TextView txtNoData;
    private SessionData sessionData;
    Typeface latoFont;
    /**
     * Taken from the launching intent's isNotification extra and false when the extra is absent.
     * It decides where back navigation leads.
     */
    boolean isNotification;
    RadioButton makeRequest,feeback;
    /**
     * The most recently queued request. Callbacks of any earlier request see a mismatch and return
     * without touching the views.
     */
    private Call<AdvertisementResp> currentCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_advertisement_list);


           /*
        Replace Custom Toolbar
     */
        Toolbar toolbar = findViewById(R.id.img_Logo);
        setSupportActionBar(toolbar);

        TextView txtActionName = findViewById(R.id.txt_actionName);
        ImageView imgBack = findViewById(R.id.img_back);
        FrameLayout cartLayout = findViewById(R.id.cart_layout);
        cartLayout.setVisibility(View.GONE);
        // Both back controls go through onBackPressed, so the notification case is handled the
        // same way as the system back key.
        imgBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });
        LinearLayout backLayout = findViewById(R.id.backLayout);
        backLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });

        isNotification = getIntent().getBooleanExtra("isNotification",false);
        gson = new Gson();

        sessionData = new SessionData(AdvertisementListActivity.this);
        latoFont = Typeface.createFromAsset(getAssets(),"Fonts/Lato-Regular.ttf");

        list_myProducts = (RecyclerView)findViewById(R.id.list_myProducts);
        txtNoData = (TextView)findViewById(R.id.txtNoData);
        bottomProgress = (LinearLayout)findViewById(R.id.bottomProgress);
        makeRequest = (RadioButton)findViewById(R.id.makeRequest);
        feeback = (RadioButton)findViewById(R.id.feeback);
        feeback.setTypeface(latoFont);
        makeRequest.setTypeface(latoFont);
        myRadioGroup = (RadioGroup) findViewById(R.id.myRadioGroup);

        // A null language skips localisation, and every label keeps its layout text.
        String language = sessionData.getObjectAsString("language");
        if (language != null) {
            if (language.equalsIgnoreCase("Marathi")) {
                feeback.setText("नवीन जाहिराती");
                makeRequest.setText("उत्पादकांच्या जाहिराती");
                txtNoData.setText("जाहिरात उपलब्ध नाही");
                txtActionName.setText("जाहिराती");

            } else if (language.equalsIgnoreCase("English")) {

                feeback.setText("Latest");
                makeRequest.setText("Seller");
                txtNoData.setText("No advertisements available");
                txtActionName.setText("Advertisements");

            }
        }

        // The first load always asks for the latest category. Its callback runs on the main thread
        // after onCreate returns, by which time the adapter below has been created and attached.
        if (isNetworkAvailable()){
            advertisement("latest");
        }else {
            Comman_code.getNetworkCheck(language,AdvertisementListActivity.this);
        }

        // Each change queues a new request without a network check. For example, if the user
        // switches to seller and back to latest before any reply arrives, three calls are queued
        // and only the last one fills the list.
        myRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch(checkedId){
                    case R.id.feeback:
                        advertisement("latest");
                        break;
                    case R.id.makeRequest:
                        advertisement("seller");
                        break;
                }
            }
        });
        // Fixed size lets the list skip re-measuring itself when its contents change.
        list_myProducts.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        list_myProducts.setLayoutManager(mLayoutManager);
        list_myProducts.setItemAnimator(new DefaultItemAnimator());

        orderHistoryAdapter = new OrderHistoryAdapter(AdvertisementListActivity.this);
        list_myProducts.setAdapter(orderHistoryAdapter);

    }
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    /**
     * Shows the bottom progress bar and queues the request for the current user. Every outcome
     * hides the bar again. An error flag, a failure or an enqueue exception shows the no-data
     * text, which a later successful list response hides again when it is non-empty.
     */
    private void advertisement(String sellbuy){
        // The user id comes from the session. The second argument of the call is the category,
        // either latest or seller.
        String UserId = sessionData.getObjectAsString(AppConstant.USER_ID);

        bottomProgress.setVisibility(View.VISIBLE);
        try {
            // Stored in currentCall before enqueueing, so the identity check in the callbacks
            // compares against this exact call object.
            final Call<AdvertisementResp> thisCall = Comman_code.getRetrofitInterface_NoHeader().advertisement(UserId,sellbuy);
            currentCall = thisCall;
            thisCall.enqueue(new Callback<AdvertisementResp>() {
                @Override
                public void onResponse(Call<AdvertisementResp> call, Response<AdvertisementResp> response) {
                    // A reply to a superseded request is dropped here, including its progress-bar
                    // update, because the newer request now owns the bar.
                    if (thisCall != currentCall) {
                        return;
                    }
                    bottomProgress.setVisibility(View.GONE);

                    // A response with a non-success status only hides the bar. The rows and the
                    // no-data text stay as they were.
                    if (response.isSuccessful()) {
                        boolean IsError = response.body().getError();
                        if (IsError == false) {
                            try {
                                // A non-empty list replaces the current rows. An empty list
                                // clears them and shows the no-data text.
                                if (response.body().getAdvertisement().size() > 0) {
                                    txtNoData.setVisibility(View.GONE);
                                    orderHistoryAdapter.getData().removeAll(orderHistoryAdapter.getData());
                                    orderHistoryAdapter.getData().addAll(response.body().getAdvertisement());
                                    orderHistoryAdapter.notifyDataSetChanged();
                                } else {
                                    orderHistoryAdapter.getData().clear();
                                    orderHistoryAdapter.notifyDataSetChanged();
                                    txtNoData.setVisibility(View.VISIBLE);
                                }

                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        }else if (IsError == true) {
                            bottomProgress.setVisibility(View.GONE);
                            orderHistoryAdapter.getData().clear();
                            orderHistoryAdapter.notifyDataSetChanged();
                            txtNoData.setVisibility(View.VISIBLE);
                        }
                    }else {
                        bottomProgress.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<AdvertisementResp> call, Throwable t) {
                    // A stale failure is ignored for the same reason as a stale response.
                    if (thisCall != currentCall) {
                        return;
                    }
                    txtNoData.setVisibility(View.VISIBLE);
                    bottomProgress.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            // An exception while building or queueing the call is handled like a network failure.
            txtNoData.setVisibility(View.VISIBLE);
            bottomProgress.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }
    /**
     * Filled by advertisement() through getData. Each row shows a points button and an ad image,
     * and the whole row opens the ad.
     */
    public class OrderHistoryAdapter extends RecyclerView.Adapter<OrderHistoryAdapter.ViewHolder> {
        private List<AdvertisementResp.Advertisement> data = new ArrayList<>();
        private Context context;

        public OrderHistoryAdapter(Context context) {
            this.context = context;
        }

        public List<AdvertisementResp.Advertisement> getData() {
            return data;
        }

        /**
         * Returning the position gives every row its own view type, so holders are never recycled
         * across positions.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_advertisement, parent, false);
            return new ViewHolder(view);
        }

        /**
         * The click listener captures the bound position and reads the list when tapped, so it
         * opens the ad id at that position in the list's current contents. The id is passed as the
         * addId extra.
         */
        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            try {
                // Without points, the button keeps its text from the layout.
                if (data.get(position).getPoints() != null){
                    holder.btn_winPoints.setText("Click ad to win "+data.get(position).getPoints()+" points");
                }
                holder.allLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(AdvertisementListActivity.this,AdvertisementActivity.class);
                        intent.putExtra("addId", data.get(position).getAdId());
                        startActivity(intent);
                    }
                });
                // A null or empty image address shows the bundled no-image drawable directly.
                // Otherwise Picasso loads the address and shows the same drawable until the image
                // arrives.
                if (data.get(position).getAdImage() != null) {
                    if (data.get(position).getAdImage().equalsIgnoreCase("")) {
                        holder.img_advert.setImageResource(R.drawable.noimage);
                    } else {
                        Picasso.with(AdvertisementListActivity.this).load(data.get(position).getAdImage())
                                .placeholder(R.drawable.noimage).into(holder.img_advert);

                    }
                }else {
                    holder.img_advert.setImageResource(R.drawable.noimage);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            View view;
            ImageView  img_advert;
            Button btn_winPoints;
            LinearLayout allLayout;

            /**
             * Looks up the points button, the image and the clickable container once per holder.
             */
            public ViewHolder(View view) {
                super(view);

            btn_winPoints = (Button) view.findViewById(R.id.btn_winPoints);
            img_advert = (ImageView) view.findViewById(R.id.img_advert);
            allLayout = (LinearLayout) view.findViewById(R.id.allLayout);

            }
        }
    }
    /**
     * super.onBackPressed already finishes this screen. When it was opened from a notification,
     * the main screen is then started with NEW_TASK and CLEAR_TASK, which replaces the whole task
     * so that back lands on the main screen rather than closing the app. Otherwise finish is
     * called again.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (isNotification){

            Intent i = new Intent(AdvertisementListActivity.this, MainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
        }else {
            finish();
        }
    }
}
