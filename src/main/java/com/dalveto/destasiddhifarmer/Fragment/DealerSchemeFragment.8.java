package com.dalveto.destasiddhifarmer.Fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dalveto.destasiddhifarmer.CommanClass.Comman_code;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.ModelClass.NewProductResponse;
import com.dalveto.destasiddhifarmer.ModelClass.Product;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the dealer scheme product list, paging it into a grid adapter and a list adapter that
 * always receive the same items.
 */
public class DealerSchemeFragment extends Fragment {

    boolean isLoading = false;
    boolean isAllCalled = false;
    OrderHistoryAdapters adapters;
    GridSchemeAdapters gridSchemeAdapters;
    List<Product> nwProductList = new ArrayList<>();
    List<Product> originalProductList = new ArrayList<>();
    int skip;
    String SearchTerm, Category, SortBy, SortVal;
    int versionCode;

    String latitudes, longitudes;
    GridView grid_NewProducts;
    String filterType = "grid",fType;
    TextView txt_ProductListCount;
    RecyclerView list_newOffer, list_newOffers, list_newOffergrid;
    ImageView imgSearch,imgclose;
    String desta_offer = "no";
    ProgressBar progressPro;
    SessionData sessionData;

    /**
     * Requests one page of offers. The limit goes to the API as a string while skip stays an int.
     * Sort and filter values echoed by the server are stored back into the fields.
     */
    public void getOrderDetails(final int limit, String searchstring, int skip, String category,
                                final String viewType, String desta, String SortBy, String SortVal) {

        String Limit = String.valueOf(limit);
        String user_id = sessionData.getObjectAsString(AppConstant.USER_ID);
        String language = sessionData.getObjectAsString("language");
        String DeviceTokenFCM = sessionData.getObjectAsString("DeviceTokenFCM");

        String latitude = sessionData.getObjectAsString(AppConstant.LATITUDE);
        String longitude = sessionData.getObjectAsString(AppConstant.LONGITUDE);

        try {
            // The version code is sent with every request. If the lookup fails, the field keeps
            // its previous value, which is 0 before any successful lookup.
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);

            String version = pInfo.versionName;
            versionCode = pInfo.versionCode;
            Log.d("@tul", "version name:- " + version);
            Log.d("@tul", "version code:- " + versionCode);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Fall back to the last known coordinates, or 0.0 when none are known
        if (latitude == null) {
            if (latitudes != null) {
                latitude = latitudes;
                longitude = longitudes;
            } else {
                latitude = "0.0";
                longitude = "0.0";
            }
        }

        // The "yes" session flag picks the offer filter for this request. desta_offer is only ever
        // set to "yes" here, so later retries keep it.
        if (new SessionData(getActivity()).isPresent("yes")) {
            desta_offer = "yes";
            fType="yes";
            Log.d("@tul","Called inside");
        }else {

            Log.d("@tul","Called inside fail");
            fType="no";
        }

        String macAddrs = getMacAddress(getActivity());
        Log.d("@tul", "macAddress" + macAddrs);

        progressPro.setVisibility(View.VISIBLE);

        try {

            Comman_code.getRetrofitInterface_NoHeader().ProductOffer(user_id, Limit, skip, category, language, latitude, longitude
                    , fType, viewType, DeviceTokenFCM, versionCode, macAddrs,SortBy,SortVal).enqueue(new Callback<NewProductResponse>() {
                @Override
                public void onResponse(Call<NewProductResponse> call, Response<NewProductResponse> response) {

                    progressPro.setVisibility(View.GONE);

                    // The flag is removed only after a response arrives. After a failure it stays
                    // set, so the next request sends "yes" again.
                    if (fType.equalsIgnoreCase("yes")){
                        new SessionData(getActivity()).removeObject("yes");
                    }

                    // Any viewType other than "grid" or "list" leaves view visibility as it was.
                    if (viewType.equalsIgnoreCase("grid")) {

                        list_newOffer.setVisibility(View.GONE);
                        list_newOffers.setVisibility(View.GONE);
                        grid_NewProducts.setVisibility(View.GONE);
                        list_newOffergrid.setVisibility(View.VISIBLE);


                    } else if (viewType.equalsIgnoreCase("list")) {

                        list_newOffer.setVisibility(View.VISIBLE);
                        list_newOffers.setVisibility(View.GONE);
                        grid_NewProducts.setVisibility(View.GONE);
                        list_newOffergrid.setVisibility(View.GONE);
                    }

                    // The promo code is saved before the error flag is checked, so it is stored
                    // even for an error response.
                    if (response.body().getPromo_code() != null) {

                        if (sessionData.isPresent(AppConstant.PROMOCODE)) {
                            sessionData.removeObject(AppConstant.PROMOCODE);
                            sessionData.setObjectAsString(AppConstant.PROMOCODE, response.body().getPromo_code());
                        } else {
                            sessionData.setObjectAsString(AppConstant.PROMOCODE, response.body().getPromo_code());
                        }
                    }

                    try {

                        if (!response.body().getError()) {
                            if (response.body().getRewards() != null) {

                                // An empty rewards string counts as no reward. Only then is the
                                // plain activity popup used, and only if the server asks for it.
                                if (!response.body().getRewards().equalsIgnoreCase("")) {
                                    SignUpRewardsDialog(response.body().getRewards(), response.body().getActivity().getImage(), response.body().getActivity().getId(), response.body().getActivity().getName(), response.body().getPopup());
                                } else {

                                    if (response.body().getPopup()) {
                                        GetActivityAlert(response.body().getActivity().getImage(), response.body().getActivity().getId(), response.body().getActivity().getName());
                                    }

                                }

                            } else {
                                if (response.body().getPopup()) {
                                    GetActivityAlert(response.body().getActivity().getImage(), response.body().getActivity().getId(), response.body().getActivity().getName());
                                }
                            }

                            if (response.body().getCartCount() != null) {
                                // A non-numeric cart count throws here. The outer catch then hides
                                // the list and the spinner, and the rest of this page is not
                                // applied.
                                sessionData.setObjectAsInteger(AppConstant.CART_COUNT, Integer.parseInt(response.body().getCartCount()));

                                Intent intent = new Intent(AppConstant.BROADCAST);
                                intent.putExtra("value", Integer.parseInt(response.body().getCartCount()));
                                intent.putExtra("from", "pcancelOrderNotify");
                                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

                            }


                            try {
                                // The qualifier is needed because the parameters SortBy and
                                // SortVal shadow the fields. Without it these names refer to the
                                // parameters.
                                DealerSchemeFragment.this.SortBy = response.body().getSortby();
                                DealerSchemeFragment.this.SortVal = response.body().getSortval();
                                Category = response.body().getCategory();
                                SearchTerm = response.body().getSearch_term();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            // The TypeToken keeps the generic element type that erasure would
                            // otherwise drop. The JSON round trip builds new Product objects,
                            // separate from those put into the adapters.
                            TypeToken<ArrayList<Product>> token = new TypeToken<ArrayList<Product>>() {};
                            originalProductList = new Gson().fromJson(new Gson().toJson(response.body().getProducts()), token.getType());

                            String lan = sessionData.getObjectAsString("language");
                            // Only English and Marathi update the count text; any other language
                            // leaves the previous text.
                            if (lan.equalsIgnoreCase("English"))
                            {
                                txt_ProductListCount.setText("Showing " + response.body().getTotal_count() + " Results");
                            }else if (lan.equalsIgnoreCase("Marathi"))
                            {
                                txt_ProductListCount.setText(response.body().getTotal_count() + " परिणाम दाखवत आहे");

                            }

                            // A skip of 0 means a fresh query, so both adapters are emptied and
                            // the page replaces the old data instead of being appended.
                            if (skip == 0) {
                                gridSchemeAdapters.getData().removeAll(gridSchemeAdapters.getData());
                                adapters.getData().removeAll(adapters.getData());
                            }

                            nwProductList.addAll(originalProductList);
                            adapters.getData().addAll(response.body().getProducts());
                            gridSchemeAdapters.getData().addAll(response.body().getProducts());

                            // A short page marks the end of the data. For example, limit 10 with 7
                            // products returned means no further page is requested. A page of
                            // exactly 10 still allows one more request.
                            if (response.body().getProducts().size() < limit) {
                                isAllCalled = true;
                            }
                            // Cleared for both success and error responses so that another page
                            // can be requested.
                            isLoading = false;

                            gridSchemeAdapters.notifyDataSetChanged();
                            adapters.notifyDataSetChanged();

                        } else if (response.body().getError()) {


                            // The dialog is shown only for English or Marathi; for any other
                            // language an error response shows nothing.
                            if (language.equalsIgnoreCase("English")) {

                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                String message = "No product found";
                                // The dialog cannot be dismissed without pressing Ok. Pressing it
                                // reloads from the first page with category "all" and sort
                                // "all"/"latest", keeping the current view type.
                                builder.setMessage(message)
                                        .setCancelable(false)
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                                // With no network, the network check is shown
                                                // instead of retrying.
                                                if (isNetworkAvailable()) {
                                                    getOrderDetails(limit, "", 0, "all", filterType, desta_offer,"all","latest");

                                                } else {
                                                    Comman_code.getNetworkCheck(language, getActivity());
                                                }
                                            }
                                        });
                                builder.create().show();
                            } else if (language.equalsIgnoreCase("Marathi")) {

                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                String message = "प्रॉडक्ट उपलब्ध नाही";
                                builder.setMessage(message)
                                        .setCancelable(false)
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                                if (isNetworkAvailable()) {
                                                    getOrderDetails(limit, "", 0, "all", filterType, desta_offer,"all","latest");

                                                } else {
                                                    Comman_code.getNetworkCheck(language, getActivity());
                                                }
                                            }
                                        });
                                builder.create().show();
                            }

                            progressPro.setVisibility(View.GONE);
                            isLoading = false;

                        }
                    } catch (Exception e) {
                        list_newOffers.setVisibility(View.GONE);
                        progressPro.setVisibility(View.GONE);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<NewProductResponse> call, Throwable t) {

                    progressPro.setVisibility(View.GONE);
                    list_newOffers.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            list_newOffers.setVisibility(View.GONE);
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!",getActivity());
        }
    }

    /**
     * Runs a text search. The result goes into the same adapters and view switching as
     * getOrderDetails. Only the term, user, paging, language and location are sent.
     */
    public void searchProducts(final String s, String Category, final int limit, int skip, final String viewType) {

        progressPro.setVisibility(View.VISIBLE);

        String user_id = sessionData.getObjectAsString(AppConstant.USER_ID);
        String Limit = String.valueOf(limit);
        String language = sessionData.getObjectAsString("language");

        String latitude = sessionData.getObjectAsString(AppConstant.LATITUDE);
        String longitude = sessionData.getObjectAsString(AppConstant.LONGITUDE);



        if (latitude == null) {
            if (latitudes != null) {
                latitude = latitudes;
                longitude = longitudes;
            } else {
                latitude = "0.0";
                longitude = "0.0";
            }
        }

        try {
            Comman_code.getRetrofitInterface_NoHeader().searchprod(s, user_id, Limit, skip, language, latitude, longitude).enqueue(new Callback<NewProductResponse>() {
                @Override
                public void onResponse(Call<NewProductResponse> call, Response<NewProductResponse> response) {
                    progressPro.setVisibility(View.GONE);

                    try {


                        // A null error flag fails to unbox here and lands in the catch below.
                        boolean error = response.body().getError();
                        if (!error) {


                            if (viewType.equalsIgnoreCase("grid")) {
                                list_newOffer.setVisibility(View.GONE);
                                list_newOffers.setVisibility(View.GONE);
                                grid_NewProducts.setVisibility(View.GONE);
                                list_newOffergrid.setVisibility(View.VISIBLE);

                            } else if (viewType.equalsIgnoreCase("list")) {
                                list_newOffer.setVisibility(View.VISIBLE);
                                list_newOffers.setVisibility(View.GONE);
                                grid_NewProducts.setVisibility(View.GONE);
                                list_newOffergrid.setVisibility(View.GONE);
                            }

                            if (response.body().getTotal_count() != null) {
                                if (language.equalsIgnoreCase("English"))
                                {
                                    txt_ProductListCount.setText("Showing " + response.body().getTotal_count() + " Results");
                                }else if (language.equalsIgnoreCase("Marathi"))
                                {
                                    txt_ProductListCount.setText(response.body().getTotal_count() + " परिणाम दाखवत आहे");
                                }
                            }

                            // After any search response, the search icon is swapped for the close
                            // icon.
                            imgSearch.setVisibility(View.GONE);
                            imgclose.setVisibility(View.VISIBLE);

                            list_newOffers.setHasFixedSize(true);

                            // Keeps up to 20 off-screen item views attached instead of rebinding
                            // them.
                            list_newOffers.setItemViewCacheSize(20);
                            list_newOffers.setDrawingCacheEnabled(true);
                            list_newOffers.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

                            // The fresh pool replaces any shared pool. A limit of 0 for view type
                            // 0 means holders of that type are never reused from the pool.
                            list_newOffers.setRecycledViewPool(new RecyclerView.RecycledViewPool());
                            list_newOffers.getRecycledViewPool().setMaxRecycledViews(0,0);



                            if (DealerSchemeFragment.this.skip == 0) {
                                adapters.getData().removeAll(adapters.getData());
                                gridSchemeAdapters.getData().removeAll(gridSchemeAdapters.getData());
                            }

                            nwProductList.addAll(originalProductList);
                            adapters.getData().addAll(response.body().getProducts());
                            gridSchemeAdapters.getData().addAll(response.body().getProducts());

                            // Same end-of-data rule as the offer list: fewer items than the limit
                            // means the last page was reached.
                            if (response.body().getProducts().size() < limit) {
                                isAllCalled = true;
                            }
                            isLoading = false;
                            adapters.notifyDataSetChanged();
                            gridSchemeAdapters.notifyDataSetChanged();
                        } else if (error) {
                            imgSearch.setVisibility(View.GONE);
                            imgclose.setVisibility(View.VISIBLE);
                            Toast.makeText(getActivity(), "No Products Available", Toast.LENGTH_LONG).show();
                            progressPro.setVisibility(View.GONE);
                            isLoading = false;

                        }
                    } catch (Exception e) {
                        list_newOffers.setVisibility(View.GONE);

                        e.printStackTrace();
                    }


                }

                @Override
                public void onFailure(Call<NewProductResponse> call, Throwable t) {

                    // On failure, the spinner stops and the list view is shown.
                    progressPro.setVisibility(View.GONE);

                    list_newOffers.setVisibility(View.VISIBLE);

                    // On failure, fall back to the unfiltered product list
                    getOrderDetails(limit, "", 0, "all", viewType, desta_offer,"all","latest");

                }
            });
        } catch (Exception e) {
            list_newOffers.setVisibility(View.GONE);
            progressPro.setVisibility(View.GONE);
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!",getActivity());

        }

    }
}
