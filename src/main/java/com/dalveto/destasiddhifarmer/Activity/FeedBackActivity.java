/*
 * Shows the signed-in user's feedback forms in a list and opens a form when a row is tapped.
 * onCreate builds the toolbar, the adapter and the localized title. onResume checks connectivity
 * and calls feedback(), whose Retrofit callback clears the adapter's rows and then refills them
 * from the response. Rows marked as already submitted show a notice instead of opening the form.
 * The adapter is an inner class so it can read the activity's session data and font, and both back
 * controls go through onBackPressed, which starts a fresh MainActivity when the screen came from a
 * notification.
 */
package com.dalveto.destasiddhifarmer.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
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
import android.widget.TextView;
import android.widget.Toast;

import com.dalveto.destasiddhifarmer.Activity.Tutorial.FeedBackFormDetails;
import com.dalveto.destasiddhifarmer.CommanClass.Comman_code;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.ModelClass.FeedbackResponses;
import com.dalveto.destasiddhifarmer.R;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedBackActivity extends AppCompatActivity {
    private RecyclerView list_myProducts;
    /**
     * Loaded in onCreate before the adapter is attached, so every ViewHolder created later can
     * apply it.
     */
    Typeface latoFont;
    OrderDiscountAdapter orderHistoryAdapter;
    SessionData sessionData;
    /**
     * Set from the "isNotification" intent extra; onBackPressed uses it to decide between
     * restarting MainActivity and simply closing.
     */
    boolean isNotification = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        Toolbar toolbar = (Toolbar)findViewById(R.id.img_Logo);
        setSupportActionBar(toolbar);
        TextView headerText = (TextView) findViewById(R.id.txt_actionName);
        ImageView back = (ImageView)findViewById(R.id.img_back);
        FrameLayout cartLayout = (FrameLayout)findViewById(R.id.cart_layout);
        // The cart area of the shared toolbar layout is hidden on this screen.
        cartLayout.setVisibility(View.GONE);
        // Both the arrow image and its surrounding layout call onBackPressed, so the notification
        // check applies to either tap.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        LinearLayout backLayout = (LinearLayout)findViewById(R.id.backLayout);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Defaults to false when the extra is absent, so a normal launch just closes on back.
        isNotification = getIntent().getBooleanExtra("isNotification", false);
         latoFont = Typeface.createFromAsset(getApplicationContext().getAssets(), "Fonts/Lato-Regular.ttf");
        sessionData = new SessionData(FeedBackActivity.this);
        list_myProducts = (RecyclerView) findViewById(R.id.list_myProducts);
        list_myProducts.setHasFixedSize(true);
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(FeedBackActivity.this);
        list_myProducts.setLayoutManager(layoutManager);
        list_myProducts.setItemAnimator(new DefaultItemAnimator());
        orderHistoryAdapter = new OrderDiscountAdapter(this);
        list_myProducts.setAdapter(orderHistoryAdapter);
        // Only "Marathi" and "English" set the title; any other stored value leaves the layout's
        // own text.
        String language = sessionData.getObjectAsString("language");
        if (language.equalsIgnoreCase("Marathi")) {
            headerText.setText("अभिप्राय");
        } else if (language.equalsIgnoreCase("English")) {
            headerText.setText("FeedBack");
        }

    }

    @Override
    protected void onResume() {
        // The list is fetched here rather than in onCreate, so it reloads each time the screen
        // comes back into view, for example after returning from the form screen.
        super.onResume();
        try {
            String language = sessionData.getObjectAsString("language");
            if (isNetworkAvailable()) {
                feedback();
            } else {
                // With no connection no request is made and the rows already shown stay as they
                // are.
                Comman_code.getNetworkCheck(language, FeedBackActivity.this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when there is an active network that reports itself connected; this does not show
     * that the server can be reached.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    /**
     * Requests the forms for the stored user id in the stored language. The progress dialog shown
     * before the call is hidden on every path: a response, a failure, or an exception while
     * enqueueing.
     */
    private void feedback() {
        String UserId = sessionData.getObjectAsString(AppConstant.USER_ID);
        String _language = sessionData.getObjectAsString("language");
        Comman_code.ShowDialog(FeedBackActivity.this);
        try {
            Comman_code.getRetrofitInterface_NoHeader().feedback(UserId, _language).enqueue(new Callback<FeedbackResponses>() {
                @Override
                public void onResponse(Call<FeedbackResponses> call, Response<FeedbackResponses> response) {
                    Comman_code.HideDialog();
                    // A non-2xx status goes to the toast with the HTTP reason message and leaves
                    // the rows untouched.
                    if (response.isSuccessful()) {
                        boolean error = response.body().getError();
                        // The rows are cleared before the error flag is checked, so an error
                        // response also empties the list, and the toast explains why.
                        orderHistoryAdapter.getData().clear();
                        orderHistoryAdapter.notifyDataSetChanged();
                        if (!error) {
                            try {
                                if (response.body().getForm().size() > 0) {
                                    // Old rows are removed before adding because this runs on
                                    // every resume and would otherwise repeat the list. An empty
                                    // form list skips this block and leaves the list cleared
                                    // above.
                                    orderHistoryAdapter.getData().removeAll(orderHistoryAdapter.getData());
                                    orderHistoryAdapter.getData().addAll(response.body().getForm());
                                    orderHistoryAdapter.notifyDataSetChanged();
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        } else if (error) {
                            Toast.makeText(FeedBackActivity.this, "Feedback not available", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Concatenating with "" turns a null message into the text "null" instead
                        // of throwing.
                        Toast.makeText(FeedBackActivity.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<FeedbackResponses> call, Throwable t) {
                    // Reached on transport problems such as no connection or a timeout; the rows
                    // are not changed.
                    Comman_code.HideDialog();
                    Comman_code.showNetworkErrorDialog(FeedBackActivity.this);
                }
            });
        } catch (Exception e) {
            Comman_code.HideDialog();
            e.printStackTrace();
            // Covers exceptions thrown while building or enqueueing the call, which happen before
            // any callback runs.
            Comman_code.showServiceErrorDialog("Something Went Wrong!", FeedBackActivity.this);
        }
    }


    @Override
    public void onBackPressed() {
        // After the default back handling, a notification launch starts MainActivity with NEW_TASK
        // and CLEAR_TASK, which removes the task's other activities and leaves MainActivity as the
        // only one; a normal launch just closes.
        super.onBackPressed();
        if (isNotification) {
            Intent startmain = new Intent(FeedBackActivity.this, MainActivity.class);
            startmain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(startmain);
        } else {
            finish();
        }
    }
    /**
     * Holds the forms shown in the list. getData returns the live list, which feedback() edits
     * directly, so every edit must be followed by a notify call for the RecyclerView to redraw.
     */
    public class OrderDiscountAdapter extends RecyclerView.Adapter<OrderDiscountAdapter.ViewHolder> {
        private List<FeedbackResponses.Form> data = new ArrayList<>();
        private Context context;
        public OrderDiscountAdapter(Context context) {
            this.context = context;
        }
        public List<FeedbackResponses.Form> getData() {
            return data;
        }

        @Override
        public OrderDiscountAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_feedback, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            try {
                // Each field is set only when non-null, so a missing value leaves the text from
                // the layout.
                final FeedbackResponses.Form form = data.get(position);
                if(form.getFormTitle() != null){
                    holder.txt_title.setText(form.getFormTitle());
                }
                if(form.getCreatedBy() != null){
                    holder.txt_createdBy.setText(form.getCreatedBy());
                }
                if(form.getPoints() != null){
                    // A points value of 10, for example, is shown as "10 Points".
                    holder.txt_Points.setText(form.getPoints()+" Points");
                }

                holder.allLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Looks the row up by the position captured at bind time. A status of true
                        // means the form was already submitted, so a notice in the stored language
                        // is shown instead of opening the form; with any language other than
                        // English or Marathi the tap does nothing.
                        if(data.get(position).getStatus()){
                            String language = sessionData.getObjectAsString("language");
                            if(language.equalsIgnoreCase("English")){
                                AlertDialog.Builder builder = new AlertDialog.Builder(FeedBackActivity.this);
                                builder.setMessage("already submitted")
                                        .setCancelable(false)
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                            }
                            else if(language.equalsIgnoreCase("Marathi")){
                                AlertDialog.Builder builder = new AlertDialog.Builder(FeedBackActivity.this);
                                builder.setMessage("सबमिट केलेले आहे")
                                        .setCancelable(false)
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                            }

                        }
                        else {
                            // A form not yet submitted opens the detail screen, with its id passed
                            // under "form_id".
                            Intent intent = new Intent(FeedBackActivity.this, FeedBackFormDetails.class);
                            intent.putExtra("form_id",data.get(position).getFormId());
                            startActivity(intent);
                        }
                    }
                });






            } catch (Exception e) {
                // Errors while binding are only logged, which can leave a row partly filled.
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return data.size();
        }


        /**
         * Returning the position gives every row its own view type, so RecyclerView never reuses a
         * holder for a different position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        /**
         * Caches the title, creator, points and tap-target views for one row.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            View view;
            TextView txt_title,txt_createdBy,txt_Points;
            LinearLayout allLayout;

            public ViewHolder(View itemView) {
                super(itemView);
                txt_title = (TextView)itemView.findViewById(R.id.txt_title);
                txt_Points = (TextView)itemView.findViewById(R.id.txt_Points);
                txt_createdBy = (TextView)itemView.findViewById(R.id.txt_createdBy);
                allLayout = (LinearLayout)itemView.findViewById(R.id.allLayout);

                // latoFont is created in onCreate before the adapter is attached, so it is already
                // set when holders are built.
                txt_title.setTypeface(latoFont);
                txt_Points.setTypeface(latoFont);
                txt_createdBy.setTypeface(latoFont);

            }
        }
    }
}
