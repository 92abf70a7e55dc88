package com.dalveto.destasiddhifarmer.Activity.Contest;

import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveto.destasiddhifarmer.CommanClass.Comman_code;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.ModelClass.WinnerListDatatResponse;
import com.dalveto.destasiddhifarmer.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The winners list that ContestActivity opens after a contest check: when the check's page is "2"
 * (extras "rewards" and "type") and from the Ok of its error dialog (no extras). It does the job
 * of the "View All" winners screen (WinnersViewAllActivity) and uses its layouts: the winners are
 * fetched once from getWinnerListData when the screen is created; offline, the shared network
 * notice is shown instead. The list does not depend on the contest, so the extras change nothing.
 */
public class WinnersListActivity extends AppCompatActivity {

    RecyclerView lst_similarother;
    WinnersAdapters winnersAdapters;
    SessionData sessionData;
    Typeface fontAwesomeFont;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_winners_view_all);

        Toolbar toolbar = findViewById(R.id.img_Logo);
        setSupportActionBar(toolbar);

        TextView txtActionName = findViewById(R.id.txt_actionName);
        ImageView imgBack = findViewById(R.id.img_back);
        FrameLayout cartLayout = findViewById(R.id.cart_layout);
        cartLayout.setVisibility(View.GONE);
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

        sessionData = new SessionData(WinnersListActivity.this);
        fontAwesomeFont = Typeface.createFromAsset(getAssets(), "Fonts/Lato-Regular.ttf");

        lst_similarother = (RecyclerView) findViewById(R.id.lst_similarother);
        winnersAdapters = new WinnersAdapters(WinnersListActivity.this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(WinnersListActivity.this, LinearLayoutManager.VERTICAL, false);
        lst_similarother.setLayoutManager(mLayoutManager);
        lst_similarother.setAdapter(winnersAdapters);

        String language = sessionData.getObjectAsString("language");
        if (language != null && language.equalsIgnoreCase("Marathi")) {
            txtActionName.setText("विजेत्यांची यादी");
        } else if (language != null && language.equalsIgnoreCase("English")) {
            txtActionName.setText("Winner List");
        }

        if (isNetworkAvailable()) {
            getWinners();
        } else {
            Comman_code.getNetworkCheck(language, WinnersListActivity.this);
        }
    }

    /**
     * A reply with error false and a non-empty list replaces the rows; any other outcome leaves
     * the list as it is.
     */
    private void getWinners() {
        try {
            Comman_code.ShowDialog(WinnersListActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Comman_code.getRetrofitInterface_Header(WinnersListActivity.this).getWinnerListData().enqueue(new Callback<WinnerListDatatResponse>() {
                @Override
                public void onResponse(Call<WinnerListDatatResponse> call, Response<WinnerListDatatResponse> response) {
                    Comman_code.HideDialog();
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getError() != null && !response.body().getError()) {
                            List<WinnerListDatatResponse.Winner> winners = response.body().getWinners();
                            if (winners != null && winners.size() > 0) {
                                winnersAdapters.getData().clear();
                                winnersAdapters.getData().addAll(winners);
                                winnersAdapters.notifyDataSetChanged();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<WinnerListDatatResponse> call, Throwable t) {
                    Comman_code.HideDialog();
                }
            });
        } catch (Exception e) {
            Comman_code.HideDialog();
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", WinnersListActivity.this);
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Winner rows: photo, farmer name, gift and winning date.
     */
    public class WinnersAdapters extends RecyclerView.Adapter<WinnersAdapters.ViewHolder> {
        private List<WinnerListDatatResponse.Winner> data = new ArrayList<>();
        private Context context;

        public WinnersAdapters(Context context) {
            this.context = context;
        }

        public List<WinnerListDatatResponse.Winner> getData() {
            return data;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_winners_viewall, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            try {
                WinnerListDatatResponse.Winner winners = data.get(position);
                holder.txt_Name.setText(winners.getFarmerName() != null ? winners.getFarmerName() : "");
                holder.txtStatus.setText(winners.getGiftName() != null ? winners.getGiftName() : "");
                holder.txt_Date.setText(winners.getWinningDate() != null ? winners.getWinningDate() : "");
                ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(WinnersListActivity.this));
                ImageLoader loader = ImageLoader.getInstance();
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .cacheInMemory(true).resetViewBeforeLoading(true)
                        .showImageForEmptyUri(R.mipmap.ic_no_profiles)
                        .showImageOnFail(R.mipmap.ic_no_profiles)
                        .showImageOnLoading(R.mipmap.ic_no_profiles).build();
                // A null or empty picture shows the no-profile image.
                loader.displayImage(winners.getProfilepic(), holder.edit_profile, options);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            CircleImageView edit_profile;
            TextView txt_Name, txtStatus, txt_Date;

            public ViewHolder(View view) {
                super(view);
                edit_profile = (CircleImageView) view.findViewById(R.id.edit_profile);
                txt_Name = (TextView) view.findViewById(R.id.txt_Name);
                txtStatus = (TextView) view.findViewById(R.id.txtStatus);
                txt_Date = (TextView) view.findViewById(R.id.txt_Date);

                txt_Name.setTypeface(fontAwesomeFont);
                txtStatus.setTypeface(fontAwesomeFont);
                txt_Date.setTypeface(fontAwesomeFont);
            }
        }
    }
}
