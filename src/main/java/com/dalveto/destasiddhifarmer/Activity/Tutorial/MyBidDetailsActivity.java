/*
 * Shows one farmer bid and the dealer deals received for it, lets the user tick deals, and sends
 * the ticked dealers with an open or close decision for the bid. onCreate wires the views, sets
 * labels for the session language and, when a network is connected, calls view_bids with the id
 * passed in the intent. view_bids fills the header and the adapter's list and stores bidId from
 * the response. Each tick in a row updates that row's selected flag, the shared isSelected flag
 * and productList. Submit joins the ticked dealer ids into one string and opens UpdateBidsDialog,
 * whose buttons call updateBids with "open" or "close".
 */
package com.dalveto.destasiddhifarmer.Activity.Tutorial;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.dalveto.destasiddhifarmer.ModelClass.Bids.DealerBidDetailsResponse;
import com.dalveto.destasiddhifarmer.ModelClass.Bids.UpdateBidsResponse;
import com.dalveto.destasiddhifarmer.R;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity and its inner adapter share productList, isSelected, status and latoFont. The
 * adapter writes them while rows are bound or ticked, and the submit handler reads productList and
 * isSelected.
 */
public class MyBidDetailsActivity extends AppCompatActivity {
    RecyclerView list_newOffers;
    TextView txt_HUpdateQty, txt_HNumberofBids, txt_BidHeader, txt_HProductName, txt_HCompanyName;
    EditText edt_HQuantity;
    Button btn_Submit;
    Typeface latoFont;
    SessionData sessionData;
    /**
     * bidId is set from the details response in view_bids and is later passed unchanged to
     * UpdateBidsDialog; status is overwritten by each row as it is bound.
     */
    String date, status, bidId;
    OrderHistoryAdapter orderHistoryAdapter;
    /**
     * Read from the "isNotification" intent extra, defaulting to false; onBackPressed uses it to
     * choose between opening MainActivity and simply finishing.
     */
    boolean isNotification;
    RelativeLayout allLayout;
    /**
     * Set to true by the first ticked checkbox in the list; the submit button only proceeds while
     * it is true.
     */
    boolean isSelected = false;
    /**
     * Deals the user has ticked, in tick order; unticking removes the row again, and the dealer
     * ids of these rows make up the submit payload.
     */
    ArrayList<DealerBidDetailsResponse.BidDetail> productList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bid_details);
        try {
            Toolbar toolbar = findViewById(R.id.img_Logo);
            setSupportActionBar(toolbar);

            TextView txt_actionName = findViewById(R.id.txt_actionName);
            ImageView img_back = findViewById(R.id.img_back);

            // The shared toolbar layout contains a cart, which has no use on this screen and is
            // hidden.
            FrameLayout card_cart = findViewById(R.id.cart_layout);
            card_cart.setVisibility(View.GONE);

            // Both the back icon and its surrounding layout call onBackPressed rather than finish,
            // so the notification-aware navigation there also applies to the toolbar back button.
            img_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            LinearLayout backLayout = findViewById(R.id.backLayout);
            backLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            sessionData = new SessionData(MyBidDetailsActivity.this);
            latoFont = Typeface.createFromAsset(getApplicationContext().getAssets(), "Fonts/Lato-Regular.ttf");

            Intent intent = getIntent();
            // Id of the bid whose dealer deals are fetched; it is passed unchanged to the
            // bid_details request.
            String dealerbid_id = intent.getStringExtra("dealerbid_id");
            isNotification = intent.getBooleanExtra("isNotification", false);

            allLayout = findViewById(R.id.allLayout);
            // The content stays hidden until a response arrives. view_bids shows it on any
            // response and hides it again on an error flag, an HTTP error or a failure.
            allLayout.setVisibility(View.GONE);
            txt_BidHeader = findViewById(R.id.txt_BidHeader);
            txt_HNumberofBids = findViewById(R.id.txt_HNumberofBids);
            txt_HUpdateQty = findViewById(R.id.txt_HUpdateQty);
            txt_HProductName = findViewById(R.id.txt_HProductName);
            txt_HCompanyName = findViewById(R.id.txt_HCompanyName);
            btn_Submit = findViewById(R.id.btn_Submit);
            edt_HQuantity = findViewById(R.id.edt_HQuantity);

            list_newOffers = findViewById(R.id.list_newOffers);
            list_newOffers.setHasFixedSize(true);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(MyBidDetailsActivity.this);
            list_newOffers.setLayoutManager(layoutManager);
            list_newOffers.setItemAnimator(new DefaultItemAnimator());
            // The adapter starts with an empty list; view_bids later fills it in place through
            // getData.
            orderHistoryAdapter = new OrderHistoryAdapter(MyBidDetailsActivity.this);
            list_newOffers.setAdapter(orderHistoryAdapter);


            // Only "Marathi" and "English" are handled; any other stored value leaves the labels
            // from the layout unchanged.
            String language = sessionData.getObjectAsString("language");
            if (language.equalsIgnoreCase("Marathi")) {

                txt_actionName.setText("बीड चा तपशील");
                btn_Submit.setText("सबमिट करा");
                txt_BidHeader.setText("तुमच्या बीड्स साठी आलेल्या डील्स चा तपशील खालीलप्रमाणे आहे");
            } else if (language.equalsIgnoreCase("English")) {
                txt_actionName.setText("Bid Details");
                btn_Submit.setText("Submit");
                txt_BidHeader.setText("Below are the deals received for your bid");

            }

            btn_Submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isSelected gates the payload. If the user ticks a deal, the list size
                    // decides whether the dialog opens, and an empty productList means the click
                    // does nothing.
                    if (isSelected) {
                        if (productList.size() > 0) {
                            // Comma-separated dealer ids of the selected deals
                            ArrayList<String> i_id = new ArrayList<>();
                            // Joins dealer ids with commas between them but not after the last
                            // one. For ticked dealers with ids 7, 12 and 30, i reaches size-1 only
                            // on 30, giving "7,12,30".
                            StringBuilder builder = new StringBuilder();
                            for (int i = 0; i < productList.size(); i++) {
                                i_id.add(productList.get(i).getDealerId());
                                builder.append(i_id.get(i));

                                if (i != productList.size() - 1) {
                                    builder.append(",");
                                }
                                // This runs inside the loop, so the log shows the string as it
                                // grows: "7", then "7,12", then "7,12,30".
                                System.out.println(builder.toString());
                                Log.d("@tul", "builder" + builder.toString());
                            }
                            String userId = sessionData.getObjectAsString(AppConstant.USER_ID);
                            // bidId was stored by view_bids; ticking a row is only possible once
                            // rows exist, and rows and bidId are filled from the same response.
                            UpdateBidsDialog(builder.toString(), bidId);
                        }
                    } else {

                        // Shown when submit is pressed before any deal was ticked. The dialog
                        // cannot be dismissed by back or an outside tap, only with Ok.
                        String language = sessionData.getObjectAsString("language");
                        if (language.equalsIgnoreCase("Marathi")) {
                            AlertDialog.Builder alert = new AlertDialog.Builder(MyBidDetailsActivity.this);
                            alert.setMessage("कोणत्याही उत्पादनाची निवड झालेली नाही.").setCancelable(
                                    false).setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }

                                    });

                            AlertDialog alertDialog = alert.create();
                            alertDialog.show();
                        } else if (language.equalsIgnoreCase("English")) {
                            AlertDialog.Builder alert = new AlertDialog.Builder(MyBidDetailsActivity.this);
                            alert.setMessage("No Product selected").setCancelable(
                                    false).setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }

                                    });

                            AlertDialog alertDialog = alert.create();
                            alertDialog.show();
                        }

                    }

                }
            });

            // The details request is only made when a connection is present. Otherwise the content
            // layout stays hidden and the language is handed to Comman_code.getNetworkCheck.
            if (isNetworkAvailable()) {
                view_bids(dealerbid_id);
            } else {
                Comman_code.getNetworkCheck(language, this);
            }

        } catch (Exception e) {
            // Any exception during setup is only printed, so the screen keeps whatever was wired
            // before the failing step.
            e.printStackTrace();
        }


    }

    /**
     * Returns true only when an active network exists and reports itself connected.
     * getActiveNetworkInfo gives null when there is no active network, which yields false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Posts the bid id, session language and user id, and fills the screen from the reply. The
     * progress dialog shown first is hidden again in onResponse, in onFailure and in the catch for
     * errors while building the call.
     */
    private void view_bids(String dealerbid_id) {
        String user_id = sessionData.getObjectAsString(AppConstant.USER_ID);
        String language = sessionData.getObjectAsString("language");
        Comman_code.ShowDialog(MyBidDetailsActivity.this);
        try {


            Call<DealerBidDetailsResponse> dealerBidDetailsResponseCall = Comman_code.getRetrofitInterface_NoHeader().bid_details(dealerbid_id, language, user_id);
            dealerBidDetailsResponseCall.enqueue(new Callback<DealerBidDetailsResponse>() {
                @Override
                public void onResponse(Call<DealerBidDetailsResponse> call, Response<DealerBidDetailsResponse> response) {
                    Comman_code.HideDialog();
                    allLayout.setVisibility(View.VISIBLE);
                    if (response.isSuccessful() == true) {

                        // The body carries its own error flag; a 2xx reply can still report that
                        // the bid is unavailable.
                        boolean error = response.body().getError();
                        if (error == false) {
                            try {
                                // The header and the list are only filled when at least one dealer
                                // bid came back. With zero items the layout is still made visible,
                                // showing its default texts.
                                if (response.body().getBidDetails().size() > 0) {

                                    if (response.body().getCompanyName() != null) {
                                        txt_HCompanyName.setText(response.body().getCompanyName());
                                    }
                                    if (response.body() != null) {
                                        // Kept for the later update request; UpdateBidsDialog
                                        // receives this value when the user submits.
                                        bidId = response.body().getBid_id();
                                    }
                                    if (response.body().getProduct() != null) {
                                        if (response.body().getPackagingSize() != null) {
                                            // The packaging size is appended in brackets when
                                            // present, e.g. product "Urea" with size "50 kg" shows
                                            // "Urea (50 kg)".
                                            txt_HProductName.setText(response.body().getProduct() + " (" + response.body().getPackagingSize() + ")");
                                        } else {
                                            txt_HProductName.setText(response.body().getProduct());
                                        }
                                    }
                                    if (response.body().getQuantity() != null) {
                                        edt_HQuantity.setText(response.body().getQuantity());
                                    }
                                    if (response.body().getCount() != null) {
                                        // This label is built in English regardless of the session
                                        // language.
                                        txt_HNumberofBids.setText("Number of Bids : " + response.body().getCount());
                                    }


                                    // Removing the list from itself empties it. The new rows are
                                    // then added to the same list object the adapter reads, and
                                    // notifyDataSetChanged redraws every row.
                                    orderHistoryAdapter.getData().removeAll(orderHistoryAdapter.getData());
                                    orderHistoryAdapter.getData().addAll(response.body().getBidDetails());
                                    orderHistoryAdapter.notifyDataSetChanged();
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        } else if (error == true) {
                            // error true means the server has no dealer bids for this id, so the
                            // content is hidden again after the toast.
                            Toast.makeText(MyBidDetailsActivity.this, "Dealer Bid Not Available", Toast.LENGTH_SHORT).show();
                            allLayout.setVisibility(View.GONE);
                        }
                    } else {
                        // A non-2xx HTTP status shows the HTTP reason text from response.message()
                        // and hides the content.
                        allLayout.setVisibility(View.GONE);
                        Toast.makeText(MyBidDetailsActivity.this, response.message() + "", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<DealerBidDetailsResponse> call, Throwable t) {
                    Comman_code.HideDialog();
                    allLayout.setVisibility(View.GONE);
                    Comman_code.showNetworkErrorDialog(MyBidDetailsActivity.this);
                }
            });
        } catch (Exception e) {
            // Catches failures while building or enqueueing the call, before any callback can run.
            Comman_code.HideDialog();
            e.printStackTrace();
            allLayout.setVisibility(View.GONE);
            Comman_code.showServiceErrorDialog("Something Went Wrong!", MyBidDetailsActivity.this);
        }
    }


    /**
     * Lists dealer deals for the bid, one card per BidDetail. It is an inner class so it can read
     * the activity's font and session and update isSelected and productList when a checkbox is
     * clicked.
     */
    public class OrderHistoryAdapter extends RecyclerView.Adapter<OrderHistoryAdapter.ViewHolder> {
        private Context context;
        /**
         * The list is changed in place by view_bids through getData; the adapter never replaces
         * it.
         */
        private List<DealerBidDetailsResponse.BidDetail> data = new ArrayList<>();

        public OrderHistoryAdapter(Context context) {
            this.context = context;
        }

        /**
         * Returns the adapter's own list, so callers that change it must call notifyDataSetChanged
         * afterwards.
         */
        public List<DealerBidDetailsResponse.BidDetail> getData() {
            return data;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView txt_Dealername, txt_price, txt_amount, txt_SelectDeal, txt_distanceKm, txt_Availableqty, txt_availableQtys, txt_AvailableIn, txt_AvailableIns;
            CheckBox chk_selectDeal;
            CardView crd_Products;
            View view;

            public ViewHolder(View itemView) {
                super(itemView);
                txt_Dealername = itemView.findViewById(R.id.txt_Dealername);
                txt_price = itemView.findViewById(R.id.txt_price);
                txt_amount = itemView.findViewById(R.id.txt_amount);
                txt_SelectDeal = itemView.findViewById(R.id.txt_SelectDeal);
                txt_distanceKm = itemView.findViewById(R.id.txt_distanceKm);
                txt_Availableqty = itemView.findViewById(R.id.txt_Availableqty);
                txt_availableQtys = itemView.findViewById(R.id.txt_availableQtys);
                txt_AvailableIn = itemView.findViewById(R.id.txt_AvailableIn);
                txt_AvailableIns = itemView.findViewById(R.id.txt_AvailableIns);
                chk_selectDeal = itemView.findViewById(R.id.chk_selectDeal);


                // latoFont is loaded in onCreate before the adapter is attached, so it is set by
                // the time any holder is created.
                txt_Dealername.setTypeface(latoFont);
                txt_price.setTypeface(latoFont);
                txt_amount.setTypeface(latoFont);
                txt_SelectDeal.setTypeface(latoFont);
                txt_distanceKm.setTypeface(latoFont);
                txt_Availableqty.setTypeface(latoFont);
                txt_availableQtys.setTypeface(latoFont);
                txt_AvailableIn.setTypeface(latoFont);
                txt_AvailableIns.setTypeface(latoFont);
            }
        }

        @Override
        public OrderHistoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView itself adds the row view to the
            // parent.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_mybid_details, parent, false);
            return new ViewHolder(view);
        }


        @Override
        public void onBindViewHolder(OrderHistoryAdapter.ViewHolder holder, final int position) {
            try {
                final DealerBidDetailsResponse.BidDetail mdata = data.get(position);
                String language = sessionData.getObjectAsString("language");
                // Static labels are set on every bind, following the same two-language choice as
                // the rest of the screen.
                if (language.equalsIgnoreCase("Marathi")) {
                    holder.txt_price.setText("किंमत");
                    holder.txt_Availableqty.setText("उपलब्ध साठा");
                    holder.txt_AvailableIn.setText("दिवसात उपलब्ध");
                    holder.txt_SelectDeal.setText("डील निवडा");
                } else if (language.equalsIgnoreCase("English")) {
                    holder.txt_price.setText("Price ");
                    holder.txt_Availableqty.setText("Available Qty ");
                    holder.txt_AvailableIn.setText("Available In ");
                    holder.txt_SelectDeal.setText("Select Deal");
                }

                if (mdata.getStatus() != null) {
                    // This is the activity's field, so after binding it holds the status of
                    // whichever row was bound last.
                    status = mdata.getStatus();
                }

                if (mdata.getDealerName() != null) {
                    holder.txt_Dealername.setText(mdata.getDealerName());
                }

                if (mdata.getDealerPrice() != null) {
                    // Price gets a rupee prefix, e.g. "450" shows "₹ 450".
                    holder.txt_amount.setText("₹ " + mdata.getDealerPrice());
                }
                if (mdata.getDistance() != null) {
                    if (language.equalsIgnoreCase("English")) {
                        // Distance gets a unit suffix per language, e.g. "3.2" shows "3.2 kms
                        // away" in English.
                        holder.txt_distanceKm.setText(mdata.getDistance() + " kms away");
                    } else if (language.equalsIgnoreCase("Marathi")) {
                        holder.txt_distanceKm.setText(mdata.getDistance() + " कि. मी. दूर");
                    }

                }
                if (mdata.getDaysOfDelivery() != null) {
                    if (language.equalsIgnoreCase("English")) {
                        holder.txt_AvailableIns.setText(mdata.getDaysOfDelivery() + " Days");
                    } else if (language.equalsIgnoreCase("Marathi")) {
                        holder.txt_AvailableIns.setText(mdata.getDaysOfDelivery() + " दिवस");
                    }
                }
                if (mdata.getQuantity() != null) {
                    holder.txt_availableQtys.setText(mdata.getQuantity());
                }
                // The checkbox is set from the model's selected flag, so the state survives
                // redraws such as notifyDataSetChanged.
                if (data.get(position).isSelected()) {
                    holder.chk_selectDeal.setChecked(true);
                } else {
                    holder.chk_selectDeal.setChecked(false);
                }

                // A click listener is used rather than a checked-change listener, so the
                // setChecked calls above during binding do not change productList or isSelected.
                holder.chk_selectDeal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final CheckBox checkBox = (CheckBox) v;
                        if (checkBox.isChecked()) {
                            // Ticking marks the model as selected, raises the shared isSelected
                            // flag and appends the row to productList. Ticking the same row again
                            // after unticking appends it again.
                            data.get(position).setSelected(checkBox.isChecked());
                            isSelected = true;
                            productList.add(data.get(position));
                        } else {
                            data.get(position).setSelected(false);
                            // ArrayList.remove(Object) drops the first element equal to this row.
                            productList.remove(data.get(position));
                        }
                    }
                });

            } catch (Exception e) {
                // A failure while binding one row is only printed; that row keeps whatever was set
                // before the exception.
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Every position reports its own view type, so RecyclerView only reuses a holder for
            // the same position and never shares one between rows.
            return position;
        }
    }


    /**
     * Asks whether the bid should stay open or be ended. dealerId is the comma-joined id string
     * from submit, and bidId is the value stored by view_bids.
     */
    public void UpdateBidsDialog(final String dealerId, final String bidId) {
        final Dialog dialog1 = new Dialog(this);
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With no title bar and setCancelable(false), back presses and outside taps do not close
        // the dialog; the close icon does.
        dialog1.setCancelable(false);
        dialog1.setContentView(R.layout.activity_update_bids_dialog);

        // Transparent window background behind the custom dialog layout
        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageView img_closeAdd = dialog1.findViewById(R.id.img_closeAdds);
        TextView txt_GetDeal = dialog1.findViewById(R.id.txt_GetDeal);
        Button btn_keepOpen = dialog1.findViewById(R.id.btn_KeepOpen);
        Button btn_endDeal = dialog1.findViewById(R.id.btn_EndDeal);

        final String language = sessionData.getObjectAsString("language");
        // Labels are set only for English or Marathi; a null or other language keeps the layout's
        // texts.
        if (language != null) {
            if (language.equalsIgnoreCase("English")) {
                txt_GetDeal.setText("Do you want to stop inviting bids from dealers?");
                btn_keepOpen.setText("Keep Open");
                btn_endDeal.setText("End Deal");
            } else if (language.equalsIgnoreCase("Marathi")) {
                txt_GetDeal.setText("या डीलसाठी डीलर्स कडून येणाऱ्या बोली / बीड्स तुम्हाला थांबवायच्या आहेत का?");
                btn_keepOpen.setText("डील सुरु ठेवा");
                btn_endDeal.setText("डील थांबवा");
            }
        }

        btn_keepOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isNetworkAvailable()) {
                    // Sends the ticked dealers with action "open". When offline it defers to
                    // Comman_code.getNetworkCheck with the session language instead.
                    updateBids(dealerId, bidId, "open");
                } else {
                    Comman_code.getNetworkCheck(language, MyBidDetailsActivity.this);
                }
            }
        });

        btn_endDeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNetworkAvailable()) {
                    // Sends action "close" only when a connection is present. There is no else
                    // branch, so an offline tap makes no request and shows nothing.
                    updateBids(dealerId, bidId, "close");
                }

            }
        });

        img_closeAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling only closes the dialog; no request is sent and the ticked deals stay
                // selected.
                dialog1.cancel();
            }
        });

        dialog1.show();
    }


    /**
     * Posts the dealer ids, bid id, action ("open" or "close") and language. The outcome is shown
     * in a dialog with the server's message.
     */
    private void updateBids(String dealerId, String bidId, String action) {
        String user_id = sessionData.getObjectAsString(AppConstant.USER_ID);
        String language = sessionData.getObjectAsString("language");

        Comman_code.ShowDialog(MyBidDetailsActivity.this);
        try {


            Call<UpdateBidsResponse> call = Comman_code.getRetrofitInterface_NoHeader().update_bids(dealerId, bidId, action, language);
            call.enqueue(new Callback<UpdateBidsResponse>() {
                @Override
                public void onResponse(Call<UpdateBidsResponse> call, Response<UpdateBidsResponse> response) {
                    Comman_code.HideDialog();
                    // Same handling as view_bids: a 2xx reply still carries an error flag that
                    // decides between the success and error dialogs.
                    if (response.isSuccessful() == true) {
                        boolean error = response.body().getError();

                        if (error == false) {
                            try {
                                AlertDialog.Builder alert = new AlertDialog.Builder(MyBidDetailsActivity.this);
                                // On success the server message is shown. Ok opens MainActivity
                                // with FLAG_ACTIVITY_CLEAR_TOP, so if MainActivity is already in
                                // the task, the activities above it, this one included, are
                                // finished.
                                alert.setMessage(response.body().getMsg()).setCancelable(
                                        false).setPositiveButton("Ok",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();

                                                Intent add = new Intent(MyBidDetailsActivity.this, MainActivity.class);
                                                add.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                add.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                startActivity(add);
                                            }
                                        });

                                AlertDialog alertDialog = alert.create();
                                alertDialog.show();
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        } else if (error == true) {

                            // On a reported error the content is hidden and the message shown. Ok
                            // restarts this activity with its original intent, so the same extras
                            // trigger a fresh details request.
                            allLayout.setVisibility(View.GONE);

                            AlertDialog.Builder alert = new AlertDialog.Builder(MyBidDetailsActivity.this);
                            alert.setMessage(response.body().getMsg()).setCancelable(
                                    false).setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                            finish();
                                            startActivity(getIntent());
                                        }
                                    });

                            AlertDialog alertDialog = alert.create();
                            alertDialog.show();
                        }
                    } else {
                        // A non-2xx HTTP status only shows the reason text; the update dialog
                        // stays open for another try.
                        Toast.makeText(MyBidDetailsActivity.this, response.message() + "", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<UpdateBidsResponse> call, Throwable t) {
                    // A transport failure hides the progress dialog and shows the shared network
                    // error dialog.
                    Comman_code.HideDialog();
                    Comman_code.showNetworkErrorDialog(MyBidDetailsActivity.this);

                }
            });
        } catch (Exception e) {
            // Covers exceptions while building or enqueueing the update call, before any callback
            // runs.
            Comman_code.HideDialog();
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", MyBidDetailsActivity.this);
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (isNotification == true) {
            Intent intent = new Intent(MyBidDetailsActivity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            finish();
        }
    }


}
