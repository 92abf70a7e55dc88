/*
 * Lists the signed-in farmer's deals, fetched from the server for the user id stored in the
 * session, in a RecyclerView backed by the inner adapter. onCreate sets up the toolbar, font and
 * list, titles the screen by language, and calls view_bids when a network is available; a
 * successful reply replaces the adapter's list. Each row can open MyBidDetailsActivity for its bid
 * when it has dealer bids, or close the deal through close_bids. After a close request, the server
 * message is shown and the activity restarts itself so the list is fetched again. Back navigation
 * follows the "isNotification" extra.
 */
package com.dalveto.destasiddhifarmer.Activity.Tutorial;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalveto.destasiddhifarmer.Activity.MainActivity;
import com.dalveto.destasiddhifarmer.CommanClass.Comman_code;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.ModelClass.Bids.CloseBidResponse;
import com.dalveto.destasiddhifarmer.ModelClass.Bids.DealerBidResponse;
import com.dalveto.destasiddhifarmer.R;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyBidActivity extends AppCompatActivity {

    /**
     * Loaded in onCreate before the adapter is attached, so it is ready when ViewHolders apply it.
     */
    Typeface latoFont;
    RelativeLayout BidLayout;
    RecyclerView list_newOffers;
    /**
     * Starts empty; rows appear only after view_bids fills its list.
     */
    OrderHistoryAdapter orderHistoryAdapter;
    TextView txt_NoData;
    /**
     * From the "isNotification" intent extra, false when absent; only onBackPressed reads it.
     */
    boolean isNotification;
    SessionData sessionData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bid);

        // Any setup exception is only printed, which also skips the title and the first data load.
        try{
            Toolbar toolbar = (Toolbar)findViewById(R.id.img_Logo);
            setSupportActionBar(toolbar);
            TextView action_name = (TextView) findViewById(R.id.txt_actionName);
            ImageView imageView = (ImageView) findViewById(R.id.img_back);

            FrameLayout cart_layout = (FrameLayout)findViewById(R.id.cart_layout);
            cart_layout.setVisibility(View.GONE);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            LinearLayout backLayout = (LinearLayout) findViewById(R.id.backLayout);
            backLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            // check if it's notification.
            isNotification = getIntent().getBooleanExtra("isNotification", false);

            //Session Start
            sessionData = new SessionData(this);
            //Session End

            //Set Typeface
            latoFont = Typeface.createFromAsset(getApplicationContext().getAssets(),"Fonts/Lato-Regular.ttf");

            //RecyclerViewlist_newOffers
            list_newOffers = (RecyclerView) findViewById(R.id.list_newOffers);
            // The RecyclerView's own size does not depend on its contents, so item changes need
            // not re-measure it.
            list_newOffers.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(MyBidActivity.this);
            list_newOffers.setLayoutManager(layoutManager);
            list_newOffers.setItemAnimator(new DefaultItemAnimator());
            orderHistoryAdapter = new OrderHistoryAdapter(MyBidActivity.this);
            list_newOffers.setAdapter(orderHistoryAdapter);

            String language = sessionData.getObjectAsString("language");
            // Only "Marathi" and "English" set a title; any other stored language leaves the
            // layout's default text.
            if (language.equalsIgnoreCase("Marathi")){
                action_name.setText("माझ्या डील्स");
            }else if (language.equalsIgnoreCase("English")){
                action_name.setText("My Deals");
            }

            // With no network the request is not sent and Comman_code.getNetworkCheck is called
            // instead, so the list stays empty.
            if (isNetworkAvailable()) {
                view_bids();
            } else {
                Comman_code.getNetworkCheck(language,this);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //internet connection availbility
    private boolean isNetworkAvailable() {
        // Returns true only when there is an active network and it reports connected; no active
        // network gives null and so false.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    //Show Dealer Bid Details
    private void view_bids() {
        // The stored user id is sent as the farmer id for the request.
        String fId = sessionData.getObjectAsString(AppConstant.USER_ID);
        final String language = sessionData.getObjectAsString("language");
        // The dialog opened here is hidden on each path: response, failure, or an exception while
        // sending.
        Comman_code.ShowDialog(MyBidActivity.this);
        try {
            Comman_code.getRetrofitInterface_NoHeader().view_bids(fId).enqueue(new Callback<DealerBidResponse>() {
                @Override
                public void onResponse(Call<DealerBidResponse> call, Response<DealerBidResponse> response) {
                    Comman_code.HideDialog();
                    // Three outcomes: HTTP success with error false refreshes the list, HTTP
                    // success with error true shows a toast, and a non-success HTTP status shows
                    // its status message.
                    if (response.isSuccessful()) {
                        boolean err = response.body().getError();
                        if (!err) {
                            try {
                                // An empty bid list leaves the current rows as they are, so on the
                                // first load the list stays empty.
                                if (response.body().getFarmerBids().size()>0) {
                                    // Removing the list from itself empties it, so the server's
                                    // bids replace the old rows rather than adding to them, and
                                    // the full redraw shows the new list.
                                    orderHistoryAdapter.getData().removeAll(orderHistoryAdapter.getData());
                                    orderHistoryAdapter.getData().addAll(response.body().getFarmerBids());
                                    orderHistoryAdapter.notifyDataSetChanged();
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        } else if (err) {
                            Toast.makeText(MyBidActivity.this, "Dealer Bid Not Available", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(MyBidActivity.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<DealerBidResponse> call, Throwable t) {
                    Comman_code.HideDialog();
                    // Called when the request could not complete, such as a connection error, as
                    // opposed to an HTTP error status.
                    Comman_code.showNetworkErrorDialog(MyBidActivity.this);
                }
            });

        } catch (Exception e) {
            // hide the progress dialog
            Comman_code.HideDialog();
            e.printStackTrace();
            // Reached only if building or queuing the call throws; errors after queuing arrive in
            // onResponse or onFailure.
            Comman_code.showServiceErrorDialog("Something Went Wrong!",MyBidActivity.this);
        }
    }

    /**
     * Asks the server to close the given bid; the Ok button of the result dialog restarts this
     * activity so the list reflects the change.
     */
    private void close_bids(String bidId) {
        Comman_code.ShowDialog(MyBidActivity.this);
        try {
            Comman_code.getRetrofitInterface_NoHeader().close_bids(bidId).enqueue(new Callback<CloseBidResponse>() {
                @Override
                public void onResponse(Call<CloseBidResponse> call, Response<CloseBidResponse> response) {
                    Comman_code.HideDialog();
                    if (response.isSuccessful()) {
                        boolean err = response.body().getError();
                        if (!err) {
                            try {
                                AlertDialog.Builder builder = new AlertDialog.Builder(MyBidActivity.this);
                                builder.setMessage(response.body().getMsg()).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                        // Restarting with the same intent keeps its extras,
                                        // including "isNotification", so back navigation behaves
                                        // as before; the new instance loads the list again in
                                        // onCreate.
                                        startActivity(getIntent());
                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        } else if (err) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(MyBidActivity.this);
                            // A server-reported error is shown the same way as success, with the
                            // server message and the same restart on Ok.
                            builder.setMessage(response.body().getMsg()).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                    startActivity(getIntent());
                                }
                            });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    } else {
                        // A non-success HTTP status shows a toast and does not restart the screen.
                        Toast.makeText(MyBidActivity.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<CloseBidResponse> call, Throwable t) {
                    Comman_code.HideDialog();
                    Comman_code.showNetworkErrorDialog(MyBidActivity.this);
                }
            });

        } catch (Exception e) {
            // hide the progress dialog
            Comman_code.HideDialog();
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!",MyBidActivity.this);
        }
    }

    /**
     * Binds each FarmerBid to a listitem_mybid row and wires its card, view-bids button and close
     * button.
     */
    public class OrderHistoryAdapter extends RecyclerView.Adapter<OrderHistoryAdapter.ViewHolder> {

        /**
         * view_bids changes this list in place through getData and then calls
         * notifyDataSetChanged.
         */
        private List<DealerBidResponse.FarmerBid> data = new ArrayList<>();
        private Context context;

        /**
         * The stored context is kept, but binding uses MyBidActivity.this for dialogs and intents.
         */
        public OrderHistoryAdapter(Context context) {
            this.context = context;
        }

        /**
         * Returns the backing list itself, not a copy, so changes made by callers change what the
         * adapter shows.
         */
        public List<DealerBidResponse.FarmerBid> getData() {
            return data;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            /**
             * btn_NumberofBids is the close-deal control (a TextView) and differs by one letter
             * from btn_NumberofBid, the view-bids Button.
             */
            TextView txt_CompanyName, txt_ProductName, txt_updateQty, txt_Shopname, edt_quantity, txt_Price, txt_Date,btn_NumberofBids;
            Button btn_NumberofBid;
            CardView crd_Products;
            View view;

            public ViewHolder(View convertView) {
                super(convertView);
                txt_CompanyName = (TextView) convertView.findViewById(R.id.txt_companyName);
                txt_ProductName = (TextView) convertView.findViewById(R.id.txt_ProductName);
                txt_updateQty = (TextView) convertView.findViewById(R.id.txt_updateQty);
                txt_Shopname = (TextView) convertView.findViewById(R.id.txt_Shopname);
                edt_quantity = (TextView) convertView.findViewById(R.id.edt_quantity);
                btn_NumberofBids = (TextView) convertView.findViewById(R.id.btn_NumberofBids);
                crd_Products = (CardView) convertView.findViewById(R.id.crd_Products);
                txt_Price = (TextView) convertView.findViewById(R.id.txt_Price);
                txt_Date = (TextView) convertView.findViewById(R.id.txt_Date);
                btn_NumberofBid=(Button)convertView.findViewById(R.id.btn_NumberofBid);

                //Set Typeface
                txt_CompanyName.setTypeface(latoFont);
                txt_ProductName.setTypeface(latoFont);
                txt_updateQty.setTypeface(latoFont);
                txt_Shopname.setTypeface(latoFont);
                txt_Price.setTypeface(latoFont);
                txt_Date.setTypeface(latoFont);
                btn_NumberofBid.setTypeface(latoFont);
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches the row itself.
            View listItem= LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_mybid, parent, false);
            return new ViewHolder(listItem);
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
            try {
                // Each field is set only when non-null; a null field leaves the text already in
                // the row's view.
                final DealerBidResponse.FarmerBid user_history_item = data.get(position);
                if (user_history_item.getCompanyName() != null) {
                    holder.txt_CompanyName.setText(user_history_item.getCompanyName());
                }
                if (user_history_item.getQuantity() != null) {
                    holder.edt_quantity.setText("" + user_history_item.getQuantity());
                }

                if (user_history_item.getProduct() != null) {
                    if (user_history_item.getPackagingSize() != null) {
                        // Appends the packaging size in brackets, so product "Urea" with size "50
                        // kg" shows "Urea (50 kg)".
                        holder.txt_ProductName.setText(user_history_item.getProduct() + " (" + user_history_item.getPackagingSize() + ")");
                    } else{
                        holder.txt_ProductName.setText(user_history_item.getProduct());
                    }
                }
                //select deal/close bids button
                final String language = sessionData.getObjectAsString("language");
                // A closed bid hides the close control; for an open bid its text follows the
                // language.
                if (data.get(position).getBidStatus().equalsIgnoreCase("closed")) {
                    holder.btn_NumberofBids.setVisibility(View.GONE);
                } else if (language.equalsIgnoreCase("Marathi")) {
                    holder.btn_NumberofBids.setText("डील बंद करा");
                } else if (language.equalsIgnoreCase("English")) {
                    holder.btn_NumberofBids.setText("Close Bids");
                }
                // view bids button
                if(user_history_item.getCount()!=null){
                    if (language.equalsIgnoreCase("Marathi")) {
                        // The count is appended to the label, so a count of "3" in English shows
                        // "View Bids : 3".
                        holder.btn_NumberofBid.setText("बीड्स पहा" +" : " + user_history_item.getCount());
                    }else if (language.equalsIgnoreCase("English")) {
                        holder.btn_NumberofBid.setText("View Bids" +" : " + user_history_item.getCount());
                    }
                }

                if (language.equalsIgnoreCase("English")) {
                    holder.txt_updateQty.setText("Qty" + " : ");
                }else if (language.equalsIgnoreCase("Marathi")) {
                    holder.txt_updateQty.setText("संख्या" + " : ");
                }
                if (user_history_item.getPrice() != null) {
                    // The price gets a rupee prefix, so 1200 shows as "₹ 1200".
                    holder.txt_Price.setText("₹ " + user_history_item.getPrice());
                }
                if (user_history_item.getCreatedOn() != null) {
                    holder.txt_Date.setText(user_history_item.getCreatedOn());
                }

                // The card and the view-bids button follow the same rule: count "0" shows a
                // message in the user's language, any other count opens the details screen, and a
                // null count does nothing; the two controls show different messages.
                holder.crd_Products.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reads the row using the position captured when the row was bound, at the
                        // moment of the click.
                        if (data.get(position).getCount() != null) {
                            if (data.get(position).getCount().equalsIgnoreCase("0")) {
                                if (language.equalsIgnoreCase("English")) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(MyBidActivity.this);
                                    builder.setMessage("There are no dealer bids against your Deal").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Only closes the dialog; nothing else changes.
                                            dialog.cancel();
                                        }
                                    });
                                    AlertDialog alert = builder.create();
                                    alert.show();
                                } else if (language.equalsIgnoreCase("Marathi")) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(MyBidActivity.this);
                                    builder.setMessage("तुम्ही मागवलेल्या डील करिता डीलर्स कडून बीड्स आलेल्या नाहीत").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                        }
                                    });
                                    AlertDialog alert = builder.create();
                                    alert.show();
                                }
                            } else {
                                Intent intent = new Intent(MyBidActivity.this, MyBidDetailsActivity.class);
                                // The details screen receives this row's bid id under the
                                // "dealerbid_id" extra.
                                intent.putExtra("dealerbid_id", data.get(position).getBidId());
                                startActivity(intent);
                            }
                        }
                    }
                });

                holder.btn_NumberofBid.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (data.get(position).getCount() != null) {
                            // The count is compared as text, so only the exact string "0" counts
                            // as no bids.
                            if (data.get(position).getCount().equalsIgnoreCase("0")) {
                                if (language.equalsIgnoreCase("English")) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(MyBidActivity.this);
                                    builder.setMessage("There is no Dealer response for your product request").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                        }
                                    });
                                    AlertDialog alert = builder.create();
                                    alert.show();
                                } else if (language.equalsIgnoreCase("Marathi")) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(MyBidActivity.this);
                                    builder.setMessage("तुम्ही मागणी केलेल्या प्रॉडक्टला डिलरचा प्रतिसाद मिळालेला नाही").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                        }
                                    });
                                    AlertDialog alert = builder.create();
                                    alert.show();
                                }
                            } else {
                                Intent intent = new Intent(MyBidActivity.this, MyBidDetailsActivity.class);
                                intent.putExtra("dealerbid_id", data.get(position).getBidId());
                                startActivity(intent);
                            }
                        }
                    }
                });

                // Closing needs a network; without one getNetworkCheck is called and no request is
                // sent.
                holder.btn_NumberofBids.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isNetworkAvailable()) {
                            // Sends this row's bid id; close_bids then handles the reply and the
                            // restart.
                            close_bids(data.get(position).getBidId());
                        } else {
                            Comman_code.getNetworkCheck(language,MyBidActivity.this);
                        }
                    }
                });

            } catch (Exception e) {
                // An exception while binding is printed and leaves the row with whatever was set
                // before it.
                e.printStackTrace();
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Each position gets its own view type, and onCreateViewHolder inflates the same
            // layout for all of them; a holder is therefore reused only for the row position it
            // was created for.
            return position;
        }

        @Override
        public int getItemCount() {
            // The row count is the current size of the backing list, zero before the first
            // successful load.
            return data.size();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // With "isNotification" set, the task is cleared and MainActivity starts as its root;
        // otherwise this screen just closes.
        if (isNotification){
            Intent notificationIntent = new Intent(MyBidActivity.this, MainActivity.class);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(notificationIntent);
        }else{
            this.finish();
        }
    }
}
