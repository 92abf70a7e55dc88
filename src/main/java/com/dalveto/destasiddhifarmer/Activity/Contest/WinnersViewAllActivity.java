/*
 * Shows a vertical list of contest winners, fetched from the server once when the screen opens.
 * onCreate sets up the toolbar, with the cart area hidden and both back controls finishing the
 * screen. It picks a Marathi or English title from the stored language, attaches the inner adapter
 * to the list, then either starts the request or shows the shared no-network prompt. The request
 * callback swaps the adapter's list contents and notifies it, and the adapter binds each winner's
 * name, gift, date and profile picture into a row.
 */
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

public class WinnersViewAllActivity extends AppCompatActivity {

    RecyclerView lst_similarother;
    WinnersAdapters winnersAdapters;
    SessionData sessionData;
    /**
     * Read by every row holder's constructor to style its text views, so it is loaded in onCreate
     * before the adapter can create any rows.
     */
    Typeface latoFont;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_winners_view_all);


        /*
      Replace Custom Toolbar
   */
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

        sessionData = new SessionData(WinnersViewAllActivity.this);
        latoFont = Typeface.createFromAsset(getAssets(),"Fonts/Lato-Regular.ttf");

        lst_similarother = (RecyclerView) findViewById(R.id.lst_similarother);
        winnersAdapters = new WinnersAdapters(WinnersViewAllActivity.this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(WinnersViewAllActivity.this, LinearLayoutManager.VERTICAL, false);
        lst_similarother.setLayoutManager(mLayoutManager);
        lst_similarother.setAdapter(winnersAdapters);
        // The comparison ignores case. Any value other than Marathi or English leaves the title
        // text from the layout.
        String language = sessionData.getObjectAsString("language");
        if (language.equalsIgnoreCase("Marathi")){
            txtActionName.setText("विजेत्यांची यादी");
        }else if (language.equalsIgnoreCase("English")){
            txtActionName.setText("Winner List");
        }

        // Only one attempt is made when the screen is created. With no connection the list stays
        // empty, and the shared check is given the language to word its message.
        if (isNetworkAvailable()){
            getWinnerListData();
        }else {
            Comman_code.getNetworkCheck(language,WinnersViewAllActivity.this);
        }
    }

    /**
     * Shows the shared progress dialog, then queues the winner request through the Retrofit client
     * that adds a header. Every callback path hides the dialog. The rows change only for a body
     * with error false and at least one winner; a null body, an error flag, a failure or an empty
     * list leaves the current rows as they are. An exception while building or queueing the call
     * hides the dialog and shows a generic error dialog instead.
     */
    private void getWinnerListData() {
        // A failure to show the dialog is only logged, so the request still goes out.
        try {
            Comman_code.ShowDialog(WinnersViewAllActivity.this);
        } catch (java.lang.Exception e) {
            e.printStackTrace();
        }
        try {
            Comman_code.getRetrofitInterface_Header(WinnersViewAllActivity.this).getWinnerListData().enqueue(new Callback<WinnerListDatatResponse>() {
                @Override
                public void onResponse(Call<WinnerListDatatResponse> call, Response<WinnerListDatatResponse> response) {
                    Comman_code.HideDialog();
                    if (response.body() == null) {
                        return;
                    }
                    if(response.body().getError()==false) {

                        if (response.body().getWinners().size() > 0) {
                            // Emptying and refilling the adapter's own list object keeps its
                            // reference intact, and notifyDataSetChanged then rebinds all rows.
                            // For example, 3 shown rows and a response of 5 winners leave exactly
                            // those 5.
                            winnersAdapters.getData().removeAll(winnersAdapters.getData());
                            winnersAdapters.getData().addAll(response.body().getWinners());
                            winnersAdapters.notifyDataSetChanged();
                        }
                    }else if (response.body().getError() == true) {
                        Comman_code.HideDialog();
                    }
                }

                @Override
                public void onFailure(Call<WinnerListDatatResponse> call, Throwable t) {

                    Comman_code.HideDialog();
                }
            });
        } catch (java.lang.Exception e) {
            Comman_code.HideDialog();
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", WinnersViewAllActivity.this);
        }
    }

    /**
     * True only when the system reports an active network that is connected. A null active network
     * counts as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    /**
     * Keeps its rows in a mutable list that the activity fills through getData. The list starts
     * empty, so nothing shows until a request succeeds.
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

        /**
         * Returning the position gives every row its own view type, so a holder is never recycled
         * into a different position. onCreateViewHolder ignores the type and inflates the same
         * layout for all of them.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_winners_viewall, parent, false);
            return new ViewHolder(view);
        }

        /**
         * A null field is skipped and leaves that view with whatever it already shows. Any
         * exception during binding is logged, and the row stays partly filled.
         */
        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            try {
                WinnerListDatatResponse.Winner winners = data.get(position);
                if (winners.getFarmerName() != null) {
                    holder.txt_Name.setText(winners.getFarmerName());
                }
                if (winners.getGiftName() != null) {
                    holder.txtStatus.setText(winners.getGiftName());
                }
                if (winners.getWinningDate() != null) {
                    holder.txt_Date.setText(winners.getWinningDate());
                }
                // The image loader is set up with default settings on each bind before displaying.
                // The no-profile picture is shown while loading, on failure and for an empty
                // address, and memory caching keeps a picture from being fetched again when its
                // row returns.
                if (winners.getProfilepic() != null) {
                    ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(WinnersViewAllActivity.this);
                    ImageLoader.getInstance().init(config);
                    ImageLoader loader = ImageLoader.getInstance();
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .cacheInMemory(true).resetViewBeforeLoading(true)
                            .showImageForEmptyUri(R.mipmap.ic_no_profiles)
                            .showImageOnFail(R.mipmap.ic_no_profiles)
                            .showImageOnLoading(R.mipmap.ic_no_profiles).build();
                    loader.displayImage(winners.getProfilepic(), holder.edit_profile, options);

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
         * Looks up the row's views once per holder and applies the activity's Lato typeface to the
         * three text views.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            View view;
            CircleImageView edit_profile;
            TextView txt_Name,txtStatus,txt_Date;
            LinearLayout allLayout;

            public ViewHolder(View view) {
                super(view);
                edit_profile = (CircleImageView) view.findViewById(R.id.edit_profile);
                txt_Name = (TextView) view.findViewById(R.id.txt_Name);
                txtStatus = (TextView) view.findViewById(R.id.txtStatus);
                allLayout = (LinearLayout) view.findViewById(R.id.allLayout);
                txt_Date = (TextView) view.findViewById(R.id.txt_Date);

                txt_Name.setTypeface(latoFont);
                txtStatus.setTypeface(latoFont);
                txt_Date.setTypeface(latoFont);
            }
        }
    }
}
