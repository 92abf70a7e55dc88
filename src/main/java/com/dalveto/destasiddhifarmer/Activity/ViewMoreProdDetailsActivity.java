/*
 * Shows one product's rating summary and its customer reviews. onCreate binds the views and reads
 * "product_id" from the launching Intent. It sets the header in the stored language and, if a
 * connection is up, calls ratingsdetails to enqueue a Retrofit request. The Retrofit callback
 * later fills the per-star counts, the percent charts and the overall rating, and appends the
 * reviews to the inner OrderDiscountAdapter, which renders one row per Review. Text is localised
 * only for the "Marathi" and "English" session values; any other value leaves the layout's own
 * text in place.
 */
package com.dalveto.destasiddhifarmer.Activity;

import android.content.Context;
import android.content.Intent;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dalveto.destasiddhifarmer.CommanClass.Comman_code;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.ModelClass.RatingDetailsResp;
import com.dalveto.destasiddhifarmer.ModelClass.Review;
import com.dalveto.destasiddhifarmer.R;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.txusballesteros.widgets.FitChart;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity that shows a product's rating breakdown and its customer reviews.
 *
 * @see AppCompatActivity
 */
public class ViewMoreProdDetailsActivity extends AppCompatActivity {

    private RecyclerView list_myProducts;
    private SessionData sessionData;

    /**
     * Created at the end of onCreate and filled by the request callback. Retrofit delivers
     * callbacks on the main thread, so they run only after onCreate returns and this field is set.
     */
    OrderDiscountAdapter orderHistoryAdapter;
    /**
     * allLayout is made visible on a successful response and hidden on failure. recentLayout is
     * shown only when the response carries at least one review.
     */
    LinearLayout allLayout, recentLayout;
    RatingBar ratingBar;
    TextView txt_ReviewCount, txt_peopleRate, txt_1starPeopleRated, txt_2starPeopleRated, txt_3starPeopleRated, txt_4starPeopleRated, txt_5starPeopleRated, txt_reviewCustomer;
    TextView txt_1star, txt_2star, txt_3star, txt_4star, txt_5star;
    /**
     * One chart per star level, each set from that level's percent value in the response.
     */
    FitChart chart1star, chart2star, char3star, char4star, char5star;

    ImageView img_1star, img_2star, img_3star, img_4star, img_5star;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_more_prod_details);

        Toolbar toolbar = (Toolbar) findViewById(R.id.img_Logo);
        setSupportActionBar(toolbar);

        TextView header_heading = (TextView) findViewById(R.id.txt_actionName);
        ImageView img_back = (ImageView) findViewById(R.id.img_back);
        FrameLayout cart_layout = (FrameLayout) findViewById(R.id.cart_layout);
        // The cart entry is hidden on this screen.
        cart_layout.setVisibility(View.GONE);
        // The back icon and the surrounding back layout both just finish the activity, returning
        // to the previous screen.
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

        txt_ReviewCount = (TextView) findViewById(R.id.txt_ReviewCount);
        txt_peopleRate = (TextView) findViewById(R.id.txt_peopleRate);

        allLayout = (LinearLayout) findViewById(R.id.allLayout);
        recentLayout = (LinearLayout) findViewById(R.id.recentLayout);

        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        txt_reviewCustomer = (TextView) findViewById(R.id.txt_reviewCustomer);
        chart1star = (FitChart) findViewById(R.id.chart1star);
        chart2star = (FitChart) findViewById(R.id.chart2star);
        char3star = (FitChart) findViewById(R.id.char3star);
        char4star = (FitChart) findViewById(R.id.char4star);
        char5star = (FitChart) findViewById(R.id.char5star);
        img_1star = (ImageView) findViewById(R.id.img_1star);
        img_2star = (ImageView) findViewById(R.id.img_2star);
        img_3star = (ImageView) findViewById(R.id.img_3star);
        img_4star = (ImageView) findViewById(R.id.img_4star);
        img_5star = (ImageView) findViewById(R.id.img_5star);
        txt_1star = (TextView) findViewById(R.id.txt_1star);
        txt_2star = (TextView) findViewById(R.id.txt_2star);
        txt_3star = (TextView) findViewById(R.id.txt_3star);
        txt_4star = (TextView) findViewById(R.id.txt_4star);
        txt_5star = (TextView) findViewById(R.id.txt_5star);

        txt_1starPeopleRated = (TextView) findViewById(R.id.txt_1starPeopleRated);
        txt_2starPeopleRated = (TextView) findViewById(R.id.txt_2starPeopleRated);
        txt_3starPeopleRated = (TextView) findViewById(R.id.txt_3starPeopleRated);
        txt_4starPeopleRated = (TextView) findViewById(R.id.txt_4starPeopleRated);
        txt_5starPeopleRated = (TextView) findViewById(R.id.txt_5starPeopleRated);


        sessionData = new SessionData(ViewMoreProdDetailsActivity.this);

        Intent intent = getIntent();
        // Passed unchanged as the product key of the rating request. No check is made here for a
        // missing extra.
        String productId = intent.getStringExtra("product_id");

        String language = sessionData.getObjectAsString("language");
        // Only these two values change the heading; any other language keeps the heading text from
        // the layout.
        if (language.equalsIgnoreCase("Marathi")) {
            header_heading.setText("समीक्षा");
        } else if (language.equalsIgnoreCase("English")) {
            header_heading.setText("Review");
        }

        // Without an active connection no request is made. The shared network-check helper handles
        // the message, and the rating views keep their layout defaults.
        if (isNetworkAvailable()) {
            ratingsdetails(productId);
        } else {
            Comman_code.getNetworkCheck(language, ViewMoreProdDetailsActivity.this);
        }

        list_myProducts = (RecyclerView) findViewById(R.id.list_myProducts);
        // The list size is not tied to content changes, so RecyclerView can skip re-measuring
        // itself when items are added.
        list_myProducts.setHasFixedSize(true);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(ViewMoreProdDetailsActivity.this);
        list_myProducts.setLayoutManager(mLayoutManager);
        list_myProducts.setItemAnimator(new DefaultItemAnimator());

        // The adapter starts with an empty list; rows appear only after the callback appends
        // reviews and notifies it.
        orderHistoryAdapter = new OrderDiscountAdapter(ViewMoreProdDetailsActivity.this);
        list_myProducts.setAdapter(orderHistoryAdapter);
    }

    /**
     * Fetches the rating breakdown for productId as seen by the logged-in user, whose id is read
     * from the session. A progress dialog is shown first and hidden on every exit path: response,
     * network failure, or an exception thrown while building or enqueuing the call.
     */
    private void ratingsdetails(String productId) {
        String user_id = sessionData.getObjectAsString(AppConstant.USER_ID);
        Comman_code.ShowDialog(ViewMoreProdDetailsActivity.this);
        try {
            Comman_code.getRetrofitInterface_NoHeader().ratingsdetails(productId, user_id).enqueue(new Callback<RatingDetailsResp>() {
                @Override
                public void onResponse(Call<RatingDetailsResp> call, Response<RatingDetailsResp> response) {
                    Comman_code.HideDialog();
                    // Retrofit leaves the body null for non-successful HTTP responses, so both a
                    // missing body and the server's own error flag count as failure.
                    boolean error = response.body() == null || response.body().getError();
                    if (!error) {
                        try {
                            allLayout.setVisibility(View.VISIBLE);
                            String language = sessionData.getObjectAsString("language");
                            if (language.equalsIgnoreCase("Marathi")) {
                                // The first number is the count of ratings; for example, 12 gives
                                // "12 Farmers rated" in English.
                                txt_peopleRate.setText(response.body().getBase().getNoOfRatings() + " शेतकऱ्यांचा शेरा");
                            } else if (language.equalsIgnoreCase("English")) {
                                txt_peopleRate.setText(response.body().getBase().getNoOfRatings() + " Farmers rated");
                            }
                            txt_ReviewCount.setText(response.body().getBase().getTotalRatings() + " / 5");
                            // The total is turned into text and then parsed, so whatever type the
                            // getter returns becomes a float for the bar. For example, 4.5 becomes
                            // "4.5" and then 4.5f.
                            ratingBar.setRating(Float.parseFloat(response.body().getBase().getTotalRatings() + ""));
                            // Each star count is written only when present; a null count leaves
                            // that TextView with its layout text. The star object itself is
                            // dereferenced without a check.
                            if (response.body().getBase().getOneStar().getCount() != null) {
                                if (language.equalsIgnoreCase("Marathi")) {
                                    txt_1starPeopleRated.setText(response.body().getBase().getOneStar().getCount() + " शेतकरी");
                                } else if (language.equalsIgnoreCase("English")) {
                                    txt_1starPeopleRated.setText(response.body().getBase().getOneStar().getCount() + " Farmers");
                                }

                            }
                            if (response.body().getBase().getTwoStar().getCount() != null) {
                                if (language.equalsIgnoreCase("Marathi")) {
                                    txt_2starPeopleRated.setText(response.body().getBase().getTwoStar().getCount() + " शेतकरी");
                                } else if (language.equalsIgnoreCase("English")) {
                                    txt_2starPeopleRated.setText(response.body().getBase().getTwoStar().getCount() + " Farmers");
                                }
                            }
                            if (response.body().getBase().getThreeStar().getCount() != null) {
                                if (language.equalsIgnoreCase("Marathi")) {
                                    txt_3starPeopleRated.setText(response.body().getBase().getThreeStar().getCount() + " शेतकरी");
                                } else if (language.equalsIgnoreCase("English")) {
                                    txt_3starPeopleRated.setText(response.body().getBase().getThreeStar().getCount() + " Farmers");
                                }

                            }
                            if (response.body().getBase().getFourStar().getCount() != null) {
                                if (language.equalsIgnoreCase("Marathi")) {
                                    txt_4starPeopleRated.setText(response.body().getBase().getFourStar().getCount() + " शेतकरी");
                                } else if (language.equalsIgnoreCase("English")) {
                                    txt_4starPeopleRated.setText(response.body().getBase().getFourStar().getCount() + " Farmers");
                                }

                            }
                            if (response.body().getBase().getFiveStar().getCount() != null) {
                                if (language.equalsIgnoreCase("Marathi")) {
                                    txt_5starPeopleRated.setText(response.body().getBase().getFiveStar().getCount() + " शेतकरी");
                                } else if (language.equalsIgnoreCase("English")) {
                                    txt_5starPeopleRated.setText(response.body().getBase().getFiveStar().getCount() + " Farmers");
                                }

                            }
                            // Percent values go through the same text-then-parse step. A percent
                            // of 40 becomes "40" and then 40f on the chart. A value that does not
                            // parse as a float throws here.
                            chart1star.setValue(Float.parseFloat(response.body().getBase().getOneStar().getPercent() + ""));
                            chart2star.setValue(Float.parseFloat(response.body().getBase().getTwoStar().getPercent() + ""));
                            char3star.setValue(Float.parseFloat(response.body().getBase().getThreeStar().getPercent() + ""));
                            char4star.setValue(Float.parseFloat(response.body().getBase().getFourStar().getPercent() + ""));
                            char5star.setValue(Float.parseFloat(response.body().getBase().getFiveStar().getPercent() + ""));

                            // Reviews are appended to the adapter's list rather than replacing it.
                            // This is fine because onCreate triggers only one request per activity
                            // instance.
                            if (response.body().getReviews().size() > 0) {
                                recentLayout.setVisibility(View.VISIBLE);
                                orderHistoryAdapter.getData().addAll(response.body().getReviews());
                                orderHistoryAdapter.notifyDataSetChanged();

                                if (language.equalsIgnoreCase("Marathi")) {
                                    // The review header reuses the number of ratings, not the size
                                    // of the reviews list.
                                    txt_reviewCustomer.setText(response.body().getBase().getNoOfRatings() + " ग्राहकांचे अभिप्राय");
                                } else if (language.equalsIgnoreCase("English")) {
                                    txt_reviewCustomer.setText(response.body().getBase().getNoOfRatings() + " Customer reviews");
                                }
                            } else {
                                recentLayout.setVisibility(View.GONE);
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    } else if (error) {
                        // Reached when the body is null or the server set its error flag; the
                        // rating section keeps its layout visibility.
                        Toast.makeText(ViewMoreProdDetailsActivity.this, "fail, Try Again", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<RatingDetailsResp> call, Throwable t) {
                    Comman_code.HideDialog();
                    allLayout.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            Comman_code.HideDialog();
            allLayout.setVisibility(View.GONE);
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", ViewMoreProdDetailsActivity.this);
        }
    }

    /**
     * Returns true only when an active network exists and reports itself connected; with no active
     * network the result is false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Renders each Review in its own row. The list is owned by the adapter and exposed through
     * getData so the request callback can append to it before calling notifyDataSetChanged.
     */
    public class OrderDiscountAdapter extends RecyclerView.Adapter<OrderDiscountAdapter.ViewHolder> {
        private List<Review> data;
        private Context context;

        public OrderDiscountAdapter(Context context) {
            this.data = new ArrayList<>();
            this.context = context;
        }

        public List<Review> getData() {
            return data;
        }

        @Override
        public OrderDiscountAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            // Every row uses the same layout whatever viewType is passed in.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_viewmore, parent, false);
            return new OrderDiscountAdapter.ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(OrderDiscountAdapter.ViewHolder holder, int position) {
            // Any exception while binding is printed and swallowed. Fields after the failing step
            // keep whatever the row view already showed.
            try {
                Review modelClass = data.get(position);
                // A null or empty picture URL shows the local noimage drawable; any other value is
                // loaded through Universal Image Loader.
                if (modelClass.getPic() != null) {
                    if (modelClass.getPic().equalsIgnoreCase("")) {
                        holder.edit_profile.setImageResource(R.drawable.noimage);
                    } else {
                        // The loader is initialised from this activity's context before each
                        // display call, since displayImage needs a configured ImageLoader.
                        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(ViewMoreProdDetailsActivity.this));
                        ImageLoader imageLoader = ImageLoader.getInstance();
                        // The profile placeholder is shown while loading, on failure and for an
                        // empty URI. resetViewBeforeLoading clears any previous bitmap from the
                        // view first, and decoded images are kept in the memory cache.
                        DisplayImageOptions options = new DisplayImageOptions.Builder()
                                .cacheInMemory(true)
                                .resetViewBeforeLoading(true)
                                .showImageForEmptyUri(R.mipmap.ic_no_profiles)
                                .showImageOnFail(R.mipmap.ic_no_profiles)
                                .showImageOnLoading(R.mipmap.ic_no_profiles).build();

                        imageLoader.displayImage(modelClass.getPic(), holder.edit_profile, options);
                    }
                } else {
                    holder.edit_profile.setImageResource(R.drawable.noimage);
                }
                // The language is read from the session on every bind, so each row follows the
                // current setting.
                String language = sessionData.getObjectAsString("language");
                // The per-review count is labelled the same way as the activity's review header,
                // e.g. 3 gives "3 Customer reviews".
                if (modelClass.getCount() != null) {
                    if (language.equalsIgnoreCase("Marathi")) {
                        holder.txt_customerReview.setText(modelClass.getCount() + " ग्राहकांचे अभिप्राय");
                    } else if (language.equalsIgnoreCase("English")) {
                        holder.txt_customerReview.setText(modelClass.getCount() + " Customer reviews");
                    }
                }
                if (modelClass.getName() != null) {
                    holder.txt_Name.setText(modelClass.getName());
                }
                // The rating arrives as text. A non-numeric value throws NumberFormatException,
                // which the outer catch absorbs, so date and review text are then not set for that
                // row.
                if (modelClass.getRating() != null) {
                    holder.ratingBar.setRating(Float.parseFloat(modelClass.getRating()));
                }
                if (modelClass.getDate() != null) {
                    holder.txt_Date.setText(modelClass.getDate());
                }
                if (modelClass.getReview() != null) {
                    holder.txt_customerText.setText(modelClass.getReview());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        /**
         * Returning the position gives every row its own view type. RecyclerView then only reuses
         * a holder for the same position, and onCreateViewHolder inflates a new row for each one.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        /**
         * Looks up the row's child views once at creation, so binding only sets values on them.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            CircleImageView edit_profile;
            RatingBar ratingBar;
            TextView txt_Name, txt_Date, txt_customerText, txt_customerReview;

            View view;


            public ViewHolder(View itemView) {
                super(itemView);

                this.edit_profile = (CircleImageView) itemView.findViewById(R.id.edit_profile);
                this.ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
                this.txt_Name = (TextView) itemView.findViewById(R.id.txt_Name);
                this.txt_Date = (TextView) itemView.findViewById(R.id.txt_Date);
                this.txt_customerText = (TextView) itemView.findViewById(R.id.txt_customerText);
                this.txt_customerReview = (TextView) itemView.findViewById(R.id.txt_customerReview);

            }

        }
    }
}
