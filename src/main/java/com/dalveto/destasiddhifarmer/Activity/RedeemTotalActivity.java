/*
 * Shows a breakdown for one dealer and scheme pair and places the order from it. onCreate reads
 * the dealer, scheme and quantity extras, sets labels in Marathi or English from the session
 * language, and, when online, calls redeemdetails. That request fills the subtotal, savings and
 * reward balance and hands the dealer rows to the outer adapter. Each dealer row holds its own
 * nested product list. Checking a dealer row records its redeem amount and dealer id in fields the
 * activity shares with the adapter. The confirm button sends those fields with the extras through
 * createorder, which opens the booked order screen on success.
 */
package com.dalveto.destasiddhifarmer.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalveto.destasiddhifarmer.CommanClass.Comman_code;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.ModelClass.MapPojo.RedeemResponse;
import com.dalveto.destasiddhifarmer.ModelClass.ReviewResponse;
import com.dalveto.destasiddhifarmer.R;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RedeemTotalActivity extends AppCompatActivity {

    TextView txt_subtotal,txt_saved,txt_total,txt_save,txt_RewardBalance;
    private SessionData sessionData;
    RecyclerView list_myProducts;
    OrderDiscountAdapter orderDiscountAdapter;
    Button btn_ConfirmProduct;
    /**
     * redeem_on and redeem_price hold the dealer id and redeem amount of the most recently checked
     * row that is still checked, or null when none is; createorder reads them.
     */
    String redeem_on,redeem_price,online_Amount;
    boolean isSelected = false;
    int finalAmount;
    /**
     * Dealer rows currently checked, in the order they were checked; the last entry decides
     * redeem_on and redeem_price.
     */
    List<RedeemResponse.Dealer> productList = new ArrayList<>();
    RelativeLayout allLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem_total);

        Toolbar toolbar_top = (Toolbar) findViewById(R.id.img_Logo);
        setSupportActionBar(toolbar_top);
        TextView title = (TextView) findViewById(R.id.txt_actionName);
        ImageView backKey = findViewById(R.id.img_back);
        FrameLayout cartLayout = findViewById(R.id.cart_layout);
        cartLayout.setVisibility(View.GONE);

        backKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        LinearLayout linearLayout = findViewById(R.id.backLayout);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        sessionData = new SessionData(RedeemTotalActivity.this);
        Intent intent = getIntent();
        // dealerid and schemeid feed both requests, while qtys is only passed on to createorder.
        String dealerid = intent.getStringExtra("dealerid");
        String schemeid = intent.getStringExtra("schemeid");
        String qtys = intent.getStringExtra("qtys");
        txt_subtotal = findViewById(R.id.txt_subtotal);
        txt_saved = findViewById(R.id.txt_saved);
        btn_ConfirmProduct = findViewById(R.id.btn_ConfirmProduct);
        txt_RewardBalance = findViewById(R.id.txt_RewardBalance);
        txt_total = findViewById(R.id.txt_total);
        txt_save = findViewById(R.id.txt_save);
        allLayout = findViewById(R.id.allLayout);

        list_myProducts = (RecyclerView) findViewById(R.id.list_myProducts);
        list_myProducts.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(RedeemTotalActivity.this);
        list_myProducts.setLayoutManager(layoutManager);
        list_myProducts.setItemAnimator(new DefaultItemAnimator());
        orderDiscountAdapter = new OrderDiscountAdapter(RedeemTotalActivity.this);
        list_myProducts.setAdapter(orderDiscountAdapter);

        // Read once and captured by the confirm listener; a language other than Marathi or English
        // leaves the layout's default texts in place.
        final String language = sessionData.getObjectAsString("language");
        if (language.equalsIgnoreCase("Marathi")) {
            title.setText("ऑर्डरचा तपशील");
            btn_ConfirmProduct.setText("ऑर्डर निश्चित करा");
            txt_total.setText("सबटोटल");
            txt_save.setText("एकूण बचत");

        } else if (language.equalsIgnoreCase("English")) {
            title.setText("Order Details");
            btn_ConfirmProduct.setText("Confirm Order");
            txt_total.setText("Subtotal");
            txt_save.setText("Saved");
        }
        // Offline, only the shared network prompt is shown and the list stays empty; the confirm
        // button repeats this check on every click.
        if (isNetworkAvailable()) {
            redeemdetails(dealerid,schemeid);
        } else {
            Comman_code.getNetworkCheck(language, RedeemTotalActivity.this);
        }

        btn_ConfirmProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkAvailable()) {
                    createorder(schemeid,dealerid,qtys);
                } else {
                    Comman_code.getNetworkCheck(language, RedeemTotalActivity.this);
                }
            }
        });
    }

    /**
     * Outer list of dealer rows, each showing a name, total, redeem label, selection checkbox and
     * nested product list. Its data list is filled by redeemdetails through getData, and its
     * checkbox listener writes the activity's selection fields.
     */
    public class OrderDiscountAdapter extends RecyclerView.Adapter<OrderDiscountAdapter.ViewHolder> {

        private Context context;
        private List<RedeemResponse.Dealer> data = new ArrayList<>();

        public OrderDiscountAdapter(Context context) {
            this.context = context;
        }

        public List<RedeemResponse.Dealer> getData() {
            return data;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_redeemtotal, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // Any exception while binding is only logged, so one malformed row leaves its views
            // partly filled instead of crashing the list.
            try {
                RedeemResponse.Dealer dealer = data.get(position);
                if (dealer.getDealername() != null) {
                    holder.txt_Dealername.setText(dealer.getDealername());
                }
                if (dealer.getTotal()!= null) {
                    holder.txt_Total.setText("₹ "+ String.valueOf(dealer.getTotal()));
                }
                final String language = sessionData.getObjectAsString("language");

                if (dealer.getRedeem()!= null) {
                    // The exact text "Not applicable", in any letter case, hides the checkbox so
                    // that dealer can't be chosen; any other value is shown as an amount, e.g.
                    // "50" becomes "Redeem ₹ 50".
                    if (dealer.getRedeem().equalsIgnoreCase("Not applicable")){
                        holder.chk_prodCheck.setVisibility(View.GONE);
                        if (language.equalsIgnoreCase("Marathi")) {
                            holder.txt_RedeemText.setText("कुपन लागू नाही");
                        } else if (language.equalsIgnoreCase("English")) {
                            holder.txt_RedeemText.setText("Not applicable");
                        }

                    } else{
                        holder.chk_prodCheck.setVisibility(View.VISIBLE);
                        holder.txt_RedeemText.setText("Redeem ₹ "+ dealer.getRedeem());
                    }
                }

                // A dealer with no products hides the nested list instead of showing an empty one.
                if (dealer.getProduct().size()>0){
                    holder.list_product.setVisibility(View.VISIBLE);
                    // The nested adapter's list is replaced on every bind.
                    holder.customerReviewAdapter.getData().clear();
                    holder.customerReviewAdapter.getData().addAll(dealer.getProduct());
                    holder.customerReviewAdapter.notifyDataSetChanged();
                } else {
                    holder.list_product.setVisibility(View.GONE);
                }

                // A fresh listener is attached on every bind, capturing the position bound at that
                // time.
                holder.chk_prodCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CheckBox checkBox = (CheckBox) v;
                        // The checked state is also stored on the dealer object itself, apart from
                        // productList.
                        data.get(position).setSelected(checkBox.isChecked());

                        if (checkBox.isChecked()) {
                            isSelected = true;
                            // Trace: check dealer D1 with redeem 50, then D2 with redeem 30;
                            // productList is [D1, D2] and the fields hold D2 and 30, so only the
                            // latest pick is sent.
                            productList.add(data.get(position));
                            redeem_price = data.get(position).getRedeem();
                            redeem_on = data.get(position).getDealerId();
                        } else {
                            // Continuing the trace: unchecking D2 leaves [D1], so the fields fall
                            // back to D1 and 50; unchecking D1 as well empties the list and sets
                            // both to null.
                            productList.remove(data.get(position));
                            redeem_price = productList.isEmpty() ? null : productList.get(productList.size() - 1).getRedeem();
                            redeem_on = productList.isEmpty() ? null : productList.get(productList.size() - 1).getDealerId();
                        }
                    }
                });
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

        public class ViewHolder extends RecyclerView.ViewHolder {
            View view;
            TextView txt_Dealername,txt_Total,txt_RedeemText;
            CheckBox chk_prodCheck;
            CustomerReviewAdapter customerReviewAdapter;
            RadioButton chk_prodChecks;
            RecyclerView list_product;

            /**
             * Each holder builds its nested list and adapter once, here; binding only swaps that
             * adapter's data.
             */
            public ViewHolder(View itemView) {
                super(itemView);
                txt_Dealername = itemView.findViewById(R.id.txt_Dealername);
                txt_RedeemText = itemView.findViewById(R.id.txt_RedeemText);

                chk_prodCheck = itemView.findViewById(R.id.chk_prodCheck);
                txt_Total = itemView.findViewById(R.id.txt_Total);
                chk_prodChecks = itemView.findViewById(R.id.chk_prodChecks);
                list_product =itemView.findViewById(R.id.list_product);
                list_product.setHasFixedSize(true);
                LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
                list_product.setLayoutManager(layoutManager);
                list_product.setItemAnimator(new DefaultItemAnimator());
                customerReviewAdapter = new CustomerReviewAdapter(itemView.getContext());
                list_product.setAdapter(customerReviewAdapter);
            }
        }
    }

    /**
     * Inner list of one dealer's products, showing name, optional seller name and dealer price;
     * its data is replaced by the outer adapter on each bind.
     */
    public class CustomerReviewAdapter extends RecyclerView.Adapter<CustomerReviewAdapter.ViewHolder> {

        private Context context;
        private List<RedeemResponse.Product> data = new ArrayList<>();

        public CustomerReviewAdapter(Context context) {
            this.context = context;
        }

        public List<RedeemResponse.Product> getData() {
            return data;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_redeem_points, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            try {
                RedeemResponse.Product product = data.get(position);

                if (product.getProductName() != null) {
                    holder.txt_ProductName.setText(product.getProductName());
                }
                // Both branches set visibility, so a product without a seller name hides the line
                // rather than keeping an earlier state.
                if (product.getSeller_name() != null) {
                    holder.txt_SellerName.setVisibility(View.VISIBLE);
                    holder.txt_SellerName.setText(product.getSeller_name());
                } else {
                    holder.txt_SellerName.setVisibility(View.GONE);
                }
                if (product.getDealerPrice()!= null) {
                    holder.txt_ProductsPrice.setText("₹ "+ String.valueOf(product.getDealerPrice()));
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

        public class ViewHolder extends RecyclerView.ViewHolder {
            View view;
            TextView  txt_ProductName ,txt_SellerName,txt_ProductsPrice;

            public ViewHolder(View itemView) {
                super(itemView);
                txt_ProductName = itemView.findViewById(R.id.txt_ProductName);
                txt_ProductsPrice = itemView.findViewById(R.id.txt_ProductsPrice);
                txt_SellerName = itemView.findViewById(R.id.txt_SellerName);
            }
        }
    }

    /**
     * True only when an active network exists and reports itself connected; both requests are
     * gated on it.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Loads the summary and dealer rows for this dealer and scheme, sending the user id and
     * language from the session. The progress dialog shown first is hidden on every outcome:
     * response, failure or a synchronous exception.
     */
    private void redeemdetails(String dealerid, String schemeid) {
        final String id = sessionData.getObjectAsString(AppConstant.USER_ID);
        final String lang = sessionData.getObjectAsString("language");

        Comman_code.ShowDialog(RedeemTotalActivity.this);
        try {
            Comman_code.getRetrofitInterface_NoHeader().redeemdetails(id,dealerid, schemeid , lang).enqueue(new Callback<RedeemResponse>() {
                @Override
                public void onResponse(Call<RedeemResponse> call, Response<RedeemResponse> response) {
                    Comman_code.HideDialog();
                    // A non-2xx response hides the content and shows the service error dialog.
                    if (response.isSuccessful()) {
                        boolean error = response.body().getError();
                        if (!error) {
                            try {
                                if (response.body().getRedeemDetails().getSubtotal() != null) {
                                    txt_subtotal.setText("₹ "+response.body().getRedeemDetails().getSubtotal());
                                }
                                if (response.body().getRedeemDetails().getSave() != null) {
                                    txt_saved.setText("₹ "+response.body().getRedeemDetails().getSave());
                                }

                                if (response.body().getRedeemDetails().getBalance() != null) {
                                    if (lang.equalsIgnoreCase("Marathi")) {
                                        txt_RewardBalance.setText("शिल्लक रिवॉर्ड पॉईंट्स " + response.body().getRedeemDetails().getBalance());
                                    }
                                    else if (lang.equalsIgnoreCase("English")) {
                                        txt_RewardBalance.setText("Reward points balance "+response.body().getRedeemDetails().getBalance());

                                    }
                                }

                                    // Rows are appended without clearing, so the list holds one
                                    // call's dealers only because redeemdetails runs once per
                                    // activity.
                                    if (response.body().getRedeemDetails().getDealer().size() >0){
                                        orderDiscountAdapter.getData().addAll(response.body().getRedeemDetails().getDealer());
                                        orderDiscountAdapter.notifyDataSetChanged();
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }

                        } else {
                            if (error == true) {
                                // An error flag in a successful response hides the content and
                                // shows a dialog that cannot be cancelled; its OK button closes
                                // this screen.
                                allLayout.setVisibility(View.GONE);
                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(RedeemTotalActivity.this);
                                alertDialog.setMessage("No Data available").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                        finish();
                                    }
                                });
                                alertDialog.create().show();
                            }
                        }
                    } else {
                        allLayout.setVisibility(View.GONE);
                        Comman_code.showServiceErrorDialog("Something Went Wrong!", RedeemTotalActivity.this);
                    }
                }

                @Override
                public void onFailure(Call<RedeemResponse> call, Throwable t) {
                    Comman_code.HideDialog();
                    // A transport failure hides the content as well, leaving only the network
                    // error dialog.
                    allLayout.setVisibility(View.GONE);
                    Comman_code.showNetworkErrorDialog(RedeemTotalActivity.this);
                }

            });

        }
        catch(Exception e){
            Comman_code.HideDialog();
            allLayout.setVisibility(View.GONE);
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", RedeemTotalActivity.this);
        }
    }
    /**
     * Besides the extras, this sends redeem_on and redeem_price as they stand at click time.
     * Both are written when a row is checked and stay null if no row is checked.
     */
    public void createorder(String schemeid,String dealerid, String qtys) {
        Comman_code.ShowDialog(RedeemTotalActivity.this);

        // User id and language come from the session at click time, as in redeemdetails.
        final String id = sessionData.getObjectAsString(AppConstant.USER_ID);
        final String lang = sessionData.getObjectAsString("language");
        try {
            // The service takes schemeid before dealerid here, the reverse of the redeemdetails
            // argument order, so any change must keep each call's order.
            Comman_code.getRetrofitInterface_NoHeader().createorder(id, schemeid, dealerid ,qtys , lang,redeem_on,redeem_price).enqueue(new Callback<ReviewResponse>() {
                @Override
                public void onResponse(Call<ReviewResponse> call, Response<ReviewResponse> response) {
                    Comman_code.HideDialog();
                    // Retrofit gives a null body for non-2xx responses, so this branch covers both
                    // those and an empty success.
                    if (response.body() == null) {
                        Comman_code.showServiceErrorDialog("Something Went Wrong!", RedeemTotalActivity.this);
                        return;
                    }
                    // This reads as (!getError()) == true, so an order is placed exactly when the
                    // error flag is false.
                    if (!response.body().getError() == true) {
                        Intent myintent = new Intent(RedeemTotalActivity.this, BookedProductActivity.class);
                        // FLAG_ACTIVITY_CLEAR_TOP drops any screens above an existing booked order
                        // screen in the task.
                        myintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        myintent.putExtra("orderid",response.body().getOrderid());
                        startActivity(myintent);
                        // The selection is cleared and the screen finished, so returning can't
                        // resend the same redeem choice.
                        productList.clear();
                        finish();

                    } else if (response.body().getError() == true) {
                        // The empty-string prefix turns a null message into the text "null"
                        // instead of failing, and the user stays here to retry.
                        Toast.makeText(RedeemTotalActivity.this, ""+response.body().getMessage(), Toast.LENGTH_SHORT).show();

                    }
                }

                @Override
                public void onFailure(Call<ReviewResponse> call, Throwable t) {
                    // A failed request hides the dialog and shows the network error dialog. The
                    // user stays on this screen.
                    Comman_code.HideDialog();
                    Comman_code.showNetworkErrorDialog(RedeemTotalActivity.this);
                }
            });
        } catch (Exception e) {
            // Reached only if building or enqueuing the call throws; the dialog is hidden and a
            // generic service error shown.
            e.printStackTrace();
            Comman_code.HideDialog();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", RedeemTotalActivity.this);
        }
    }
}
