package com.dalveto.destasiddhifarmer.Fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.dalveto.destasiddhifarmer.Activity.AddToCartActivity;
import com.dalveto.destasiddhifarmer.CommanClass.Comman_code;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.ModelClass.BulkAddtoCartResp;
import com.dalveto.destasiddhifarmer.ModelClass.DealerBid.GetdealernewResp;
import com.dalveto.destasiddhifarmer.ModelClass.MapPojo.DealerDetResponse;
import com.dalveto.destasiddhifarmer.R;
import com.google.gson.JsonSyntaxException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists dealer schemes page by page, lets the user bulk-add products to the cart, and shows its
 * labels in Marathi or English depending on the stored language.
 */
public class DealerSchemeFragment extends Fragment {
    TextView txt_Cart_Count;
    ProgressBar progressPro;
    TextView txt_menu;
    Button btn_BookProduct;
    Button btn_Filter;
    Button btn_Sort;
    Button btn_AddDealer;
    Button btn_DealerView;
    Button btn_ProductView;
    EditText simpleSearchViews;

    OrderHistoryAdapter orderHistoryAdapter;
    List<GetdealernewResp.DealerDetails> detailLists;
    List<DealerDetResponse.Product> products;

    /**
     * Page size for dealer requests. isLoading and isAllCalled track paging: one marks a request
     * in progress, the other marks that the last page has arrived.
     */
    int limit = 10;
    boolean isLoading = false;
    boolean isAllCalled = false;

    double lattitude, longitude;
    Dialog dialog;
    int versionCode;
    SessionData sessionData;
    String latitudes, longitudes;
    String SortBy, SortVal, Category, SearchTerm;


    @Override
    public void onResume() {
        super.onResume();

        startStep1();

        // A missing language setting counts as Marathi. Any value other than Marathi or English
        // leaves the labels as the layout defines them.
        String langugae = sessionData.getObjectAsString("language");
        if (langugae == null) {
            langugae = "Marathi";
        }
        if (langugae.equalsIgnoreCase("Marathi")) {
            btn_BookProduct.setText("\u0936\u0949\u092a\u093f\u0902\u0917 \u092c\u093e\u0938\u094d\u0915\u0947\u091f \u092e\u0927\u094d\u092f\u0947 \u091f\u093e\u0915\u093e");
            btn_Filter.setText("\u092b\u093f\u0932\u094d\u091f\u0930");
            btn_Sort.setText("\u0915\u094d\u0930\u092e \u092c\u0926\u0932");
            btn_AddDealer.setText("\u0921\u0940\u0932\u0930 \u0938\u0941\u091a\u0935\u093e");
            simpleSearchViews.setHint("\u092a\u094d\u0930\u0949\u0921\u0915\u094d\u091f/ \u0921\u093f\u0932\u0930 \u0936\u094b\u0927\u093e");
            btn_DealerView.setText("\u0921\u0940\u0932\u0930 \u092a\u0939\u093e");
            btn_ProductView.setText("\u092a\u094d\u0930\u0949\u0921\u0915\u094d\u091f\u094d\u0938 \u092a\u0939\u093e");
            txt_menu.setText("\u092a\u0939\u093e : ");
        } else if (langugae.equalsIgnoreCase("English")) {
            btn_BookProduct.setText("Add to cart");
            btn_Filter.setText("Filter");
            btn_Sort.setText("Sort");
            btn_AddDealer.setText("Add Dealer");
            simpleSearchViews.setHint("Search for anything");
            txt_menu.setText("Show : ");
            btn_DealerView.setText("Dealer View");
            btn_ProductView.setText("Product View");
        }
    }

    /**
     * True only when there is an active network that reports itself connected. Having a network
     * that is merely available is not enough.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    // asks whether dealer schemes should be loaded for the current location
    private void getLocationAlert(String languages) {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        // languages must not be null. For a value other than the two handled here, the dialog has
        // no message.
        if (languages.equalsIgnoreCase("Marathi")) {
            builder.setMessage("\u0924\u0941\u092e\u094d\u0939\u0940 \u0938\u0927\u094d\u092f\u093e \u0905\u0938\u0932\u0947\u0932\u094d\u092f\u093e \u091c\u093e\u0917\u0947\u0935\u0930\u0942\u0928 \u0924\u0941\u092e\u094d\u0939\u093e\u0932\u093e \u0921\u0940\u0932\u0930 \u0915\u0921\u0940\u0932 \u0938\u094d\u0915\u0940\u092e\u094d\u0938 \u092a\u093e\u0939\u093e\u092f\u091a\u094d\u092f\u093e \u0906\u0939\u0947\u0924 \u0915\u093e?");

        } else if (languages.equalsIgnoreCase("English")) {
            builder.setMessage("Do you want to view dealer schemes from your current location?");
        }
        // The network-check message uses the stored language, which can differ from the argument
        // passed in.
        final String languages1 = sessionData.getObjectAsString("language");

        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (lattitude > 0) {
                            String latitu = String.valueOf(lattitude);
                            String login = String.valueOf(longitude);

                            if (isNetworkAvailable()) {
                                // The request runs asynchronously, so the dialog is closed right
                                // after it is queued, not after the reply arrives.
                                getdealerdetails("scheme", lattitude, longitude, limit, 0, "all", "latest");

                            } else {
                                Comman_code.getNetworkCheck(languages1, getActivity());
                            }
                        } else {
                            String latitude = sessionData.getObjectAsString(AppConstant.LATITUDE);
                            String longitude = sessionData.getObjectAsString(AppConstant.LONGITUDE);
                        }
                        dialog.cancel();
                    }
                });

        builder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        if (isNetworkAvailable()) {
                            // Declining sends zero coordinates to the request.
                            getdealerdetails("scheme", 0.0, 0.0, limit, 0, "all", "latest");

                        } else {
                            Comman_code.getNetworkCheck(languages1, getActivity());
                        }
                        dialog.cancel();
                    }
                });


        AlertDialog mydialog = builder.create();
        mydialog.show();
    }


    //bulkaddtocart
    private void bulkaddtocart(int ProductId, String vendor_id, String type, String quantity) {
        // The loading dialog opened here is closed on every path: a reply, a failure, or an
        // exception while queuing the call.
        Comman_code.ShowDialog(getActivity());

        try {
            Comman_code.getRetrofitInterface_NoHeader().bulkaddtocart(ProductId, vendor_id, type, quantity).enqueue(new Callback<BulkAddtoCartResp>() {
                @Override
                public void onResponse(Call<BulkAddtoCartResp> call, Response<BulkAddtoCartResp> response) {
                    Comman_code.HideDialog();
                    if (response.isSuccessful()) {
                        boolean error = response.body().getError();

                         if (!error) {
                            try {
                                // A reply without a quantity leaves the cart badge and the stored
                                // count unchanged, but the "added" popup is still shown.
                                if (response.body().getQty() != null) {
                                    int count = response.body().getQty();
                                    txt_Cart_Count.setText("" + response.body().getQty());
                                    // The new count is broadcast locally so other screens can
                                    // update their cart badge. It is also stored in the session
                                    // for screens created later.
                                    Intent intent = new Intent(AppConstant.BROADCAST);
                                    intent.putExtra("value", count);
                                    intent.putExtra("from", "pcancelOrderNotify");
                                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                                    sessionData.setObjectAsInteger(AppConstant.CART_COUNT, count);
                                }
                                ProductAlert();

                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        } else if (error) {
                            // When the service reports an error, its own output text is shown as
                            // is.
                            Toast.makeText(getActivity(), "" + response.body().getOutput(), Toast.LENGTH_SHORT).show();

                        }

                    } else {
                        Comman_code.showNetworkErrorDialog(getActivity());

                    }
                }

                @Override
                public void onFailure(Call<BulkAddtoCartResp> call, Throwable t) {
                    Comman_code.HideDialog();
                    Comman_code.showNetworkErrorDialog(getActivity());

                }
            });
        } catch (Exception e) {
            Comman_code.HideDialog();
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", getActivity());
        }

    }
    /**
     * Confirmation shown after a successful bulk add. It can only be dismissed through its
     * buttons. Both buttons clear the selection on every product, so the next bulk add starts from
     * nothing selected.
     */
    public void ProductAlert() {
        try {
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.alertdialog_addedtocart);
            // A transparent window background lets the layout's own shape show.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.allLayout);
            TextView txt = (TextView) dialog.findViewById(R.id.text_dialog);
            Button btn = (Button) dialog.findViewById(R.id.btn_dialog);
            Button CancelDailog = (Button) dialog.findViewById(R.id.btn_CancelDailog);
            final String Lan = sessionData.getObjectAsString("language");
            // With no stored language, the text keeps the layout's default.
            if (Lan != null) {
                if (Lan.equalsIgnoreCase("Marathi")) {
                    txt.setText("\u0924\u0941\u092e\u091a\u094d\u092f\u093e \u0936\u0949\u092a\u093f\u0902\u0917 \u092c\u093e\u0938\u094d\u0915\u0947\u091f \u092e\u0927\u094d\u092f\u0947 \u0909\u0924\u094d\u092a\u093e\u0926\u0928\u0947 \u091c\u092e\u093e \u0915\u0930\u0923\u094d\u092f\u093e\u0924 \u0906\u0932\u0940 \u0906\u0939\u0947\u0924. \u0936\u0949\u092a\u093f\u0902\u0917 \u092c\u093e\u0938\u094d\u0915\u0947\u091f \u092a\u0947\u091c \u0935\u0930 \u091c\u093e\u0923\u094d\u092f\u093e\u0938\u093e\u0920\u0940 'Yes' \u0935\u0930 \u0915\u094d\u0932\u093f\u0915 \u0915\u0930\u093e. \u0924\u0941\u092e\u091a\u094d\u092f\u093e \u092c\u093e\u0938\u094d\u0915\u0947\u091f \u092e\u0927\u094d\u092f\u0947 \u0905\u0927\u093f\u0915 \u0909\u0924\u094d\u092a\u093e\u0926\u0928\u0947 \u091c\u092e\u093e \u0915\u0930\u0923\u094d\u092f\u093e\u0938\u093e\u0920\u0940 'Cancel' \u0935\u0930 \u0915\u094d\u0932\u093f\u0915 \u0915\u0930\u093e.");
                } else if (Lan.equalsIgnoreCase("English")) {
                    txt.setText("Products added to your Shopping Basket. Click 'Yes' to go to Shopping Basket page. Click 'Cancel' to add more products to your Basket.");

                }
            }
            CancelDailog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // products must already be filled before this dialog is shown, or this loop
                    // fails.
                    for (int p = 0; p < products.size(); p++) {
                        products.get(p).setSelected(false);
                    }
                    orderHistoryAdapter.notifyDataSetChanged();

                    dialog.cancel();
                }
            });
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    for (int p = 0; p < products.size(); p++) {
                        products.get(p).setSelected(false);
                    }
                    orderHistoryAdapter.notifyDataSetChanged();

                    // Opens the cart screen. The "product" type tells it what kind of cart items
                    // to show.
                    Intent i1 = new Intent(getActivity(), AddToCartActivity.class);
                    i1.putExtra("type", "product");
                    startActivity(i1);
                    dialog.cancel();
                }
            });
            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Reads the hardware address from the current Wi-Fi connection info, which the dealer request
     * sends along.
     */
    public static String getMacAddress(Context c) {
        WifiManager wifiMan = (WifiManager) c
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMan.getConnectionInfo();
        return wifiInfo.getMacAddress();
    }


    private void getdealerdetails(String category, Double latitude, Double longitude, int limit, int skip, String filter, String sortBy) {
        String userid = sessionData.getObjectAsString(AppConstant.USER_ID);
        String device_token_fcm = sessionData.getObjectAsString("DeviceTokenFCM");
        String language = sessionData.getObjectAsString("language");

        try {
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            String version = pInfo.versionName;
            // The version code is kept in a field and sent with the request. If the package lookup
            // fails, the value from an earlier call, or 0, is sent instead.
            versionCode = pInfo.versionCode;
            Log.d("@dev", "version name:- " + version);
            Log.d("@dev", "version code:- " + versionCode);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String macAddress = getMacAddress(getActivity());
        Log.d("@dev", "macAddress" + macAddress);


        // The session longitude is parsed whenever a session latitude exists, so the two are
        // expected to be stored together.
        String lat = sessionData.getObjectAsString(AppConstant.LATITUDE);
        String log = sessionData.getObjectAsString(AppConstant.LONGITUDE);

        Double latitudess, longitudess;

        // stored session coordinates take precedence over the fragment's own
        if (lat != null) {
            latitudess = Double.parseDouble(lat);
            longitudess = Double.parseDouble(log);
        } else if (latitudes != null) {
            latitudess = Double.parseDouble(latitudes);
            longitudess = Double.parseDouble(longitudes);
        } else {
            latitudess = 0.0;
            longitudess = 0.0;
        }
        progressPro.setVisibility(View.VISIBLE);
        // The page size goes to the service as text, while skip is passed as a number.
        String value = String.valueOf(limit);
        try {

            Comman_code.getRetrofitInterface_NoHeader().getdealerdetail(userid, language, category, sortBy, value,
                    skip, latitudess, longitudess, device_token_fcm, filter, versionCode, macAddress).enqueue(new Callback<GetdealernewResp>() {
                @Override
                public void onResponse(Call<GetdealernewResp> call, Response<GetdealernewResp> response) {
                    // The progress bar is hidden on every outcome: a reply, a failure, or an
                    // exception while building the call.
                    progressPro.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        boolean error = response.body().getError();

                         if (!error) {
                            try {

                                // A promo code in the reply replaces any stored one. A reply
                                // without one leaves the stored code untouched.
                                if (response.body().getPromo_code() != null) {
                                    if (sessionData.isPresent(AppConstant.PROMOCODE)) {
                                        sessionData.removeObject(AppConstant.PROMOCODE);
                                        sessionData.setObjectAsString(AppConstant.PROMOCODE, response.body().getPromo_code());
                                    } else {
                                        sessionData.setObjectAsString(AppConstant.PROMOCODE, response.body().getPromo_code());
                                    }
                                }
                                // An empty dealer list leaves the adapter, the sort and search
                                // fields, and the paging flags exactly as they were.
                                if (response.body().getDealerDetails().size() > 0) {
                                    detailLists = response.body().getDealerDetails();
                                    try {
                                        SortBy = response.body().getSortby();
                                        SortVal = response.body().getSortval();
                                        Category = response.body().getCategory();
                                        SearchTerm = response.body().getSearch_term();


                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // A skip of 0 means the first page, so the adapter's rows are
                                    // cleared before appending. Later pages are added after the
                                    // rows already shown.
                                    if (skip == 0) {
                                        orderHistoryAdapter.getData().removeAll(orderHistoryAdapter.getData());
                                    }
                                    orderHistoryAdapter.getData().addAll(response.body().getDealerDetails());
                                    // A page shorter than the page size is taken as the last one.
                                    // For example, with limit 10, a reply of 7 dealers sets
                                    // isAllCalled. A reply of exactly 10 leaves it false, so one
                                    // more page may be requested.
                                    if (response.body().getDealerDetails().size() < limit)
                                        isAllCalled = true;
                                    isLoading = false;
                                    orderHistoryAdapter.notifyDataSetChanged();
                                }

                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        } else if (error) {
                            isLoading = false;

                            // The "nothing found" dialog is shown only for English or Marathi. Any
                            // other language value clears isLoading and shows nothing. Pressing Ok
                            // reloads the first page of schemes with the default filter and sort.
                            if ("English".equalsIgnoreCase(language)) {
                                AlertDialog.Builder builder;
                                builder = new AlertDialog.Builder(getActivity());

                                builder.setMessage("No product/ dealer found")
                                        .setCancelable(false)
                                        .setPositiveButton("Ok",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {

                                                        dialog.cancel();
                                                        if (isNetworkAvailable()) {
                                                            // Inside this callback the parameter named longitude
                                                            // hides the field, so the field is reached through
                                                            // DealerSchemeFragment.this. The retry reuses the
                                                            // caller's limit parameter and always restarts from
                                                            // skip 0.
                                                            getdealerdetails("scheme", lattitude, DealerSchemeFragment.this.longitude, limit, 0, "all", "latest");

                                                        } else {
                                                            Comman_code.getNetworkCheck(language, getActivity());

                                                        }
                                                    }
                                                });

                                final AlertDialog mydialog = builder.create();
                                mydialog.show();


                            } else if ("Marathi".equalsIgnoreCase(language)) {
                                AlertDialog.Builder builder;
                                builder = new AlertDialog.Builder(getActivity());

                                builder.setMessage("\u092a\u094d\u0930\u0949\u0921\u0915\u094d\u091f / \u0921\u093f\u0932\u0930 \u0909\u092a\u0932\u092c\u094d\u0927 \u0928\u093e\u0939\u0940")
                                        .setCancelable(false)
                                        .setPositiveButton("Ok",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {

                                                        dialog.cancel();
                                                        if (isNetworkAvailable()) {
                                                            // Same retry as the English branch. The field is
                                                            // named explicitly because the parameter shadows it.
                                                            getdealerdetails("scheme", lattitude, DealerSchemeFragment.this.longitude, limit, 0, "all", "latest");

                                                        } else {
                                                            Comman_code.getNetworkCheck(language, getActivity());

                                                        }
                                                    }
                                                });

                                final AlertDialog mydialog = builder.create();
                                mydialog.show();


                            }
                        }

                    } else {

                        Toast.makeText(getActivity(), "" + response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<GetdealernewResp> call, Throwable t) {
                    // A failed request only hides the progress bar. No message is shown.
                    progressPro.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            progressPro.setVisibility(View.GONE);
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", getActivity());
        }

    }


    /**
     * Reward popup that can only be closed through its own controls. When flag is set, closing it
     * through either control opens a follow-up alert two seconds later.
     */
    public void SignUpRewardsDialog(String bonus, String message, String interest, String pname, boolean flag) {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_confirm_login);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        TextView txt_name = (TextView) dialog.findViewById(R.id.txt_Points);
        TextView txt_Accept = (TextView) dialog.findViewById(R.id.txt_Accept);
        ImageView img_close = (ImageView) dialog.findViewById(R.id.img_close);
        LinearLayout right_layout = (LinearLayout) dialog.findViewById(R.id.right_layout);
        RelativeLayout top_layout = (RelativeLayout) dialog.findViewById(R.id.top);
        img_close.setVisibility(View.VISIBLE);
        // The accept label is hidden, so only the right layout and the close icon can dismiss the
        // popup.
        txt_Accept.setVisibility(View.GONE);


        if (bonus != null) {
            // The bonus text gets a space and a fixed symbol after it, so "50" becomes "50 " plus
            // the symbol. A null bonus leaves the layout's text.
            txt_name.setText(bonus + " \u20b9");
        }
        right_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (flag) {
                    // The Handler binds to the looper of the thread running the click, which is
                    // the main thread, so the delayed alert runs on the UI thread.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            GetActivityAlert(message, interest, pname);
                        }
                    }, 2000);

                }

                dialog.cancel();
            }
        });
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (flag) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            GetActivityAlert(message, interest, pname);
                        }
                    }, 2000);

                }
                Log.d("@dev","cancel call");
                dialog.cancel();
            }
        });
        txt_Accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

        dialog.show();
    }


}
