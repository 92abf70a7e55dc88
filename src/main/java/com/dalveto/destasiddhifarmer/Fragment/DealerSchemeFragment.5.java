package com.dalveto.destasiddhifarmer.Fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import com.dalveto.destasiddhifarmer.Activity.MainActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.MyBidActivity;
import com.dalveto.destasiddhifarmer.CommanClass.Comman_code;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.ModelClass.DealerBid.GetdealernewResp;
import com.dalveto.destasiddhifarmer.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DealerSchemeFragment extends Fragment
{
    private static final String TAG = MainActivity.class.getSimpleName();
    String Category, SearchTerm, SortBy, SortVal;
    String brandName, contactNum, dateofbuying, dealerprodName, packagingSize, prdctName, price;
    String latitudes, longitudes;
    Button btn_DealerView, btn_ProductView;
    ImageView imgSearch, imgclose;
    LinearLayout layoutProductFilter;
    RecyclerView list_newOffer, list_newOffergrid, list_newOffers;
    List<GetdealernewResp.DealerDetails> detailLists;
    Dialog dialog;
    Typeface fontAwesomeFont;
    OrderHistoryAdapter orderHistoryAdapter;
    ProgressBar progressPro;
    SessionData sessionData;
    EditText simpleSearchViews;
    boolean isTimeFlexible, isBrandFlexible;
    private boolean isDealerView, isProductView;
    private CheckBox chk_BrandFlexibility, chk_TimeFlexibility;
    private Button btn_Submit;
    private EditText edt_productsName, edt_BrandName, edt_PackagingSize, edt_Price, edt_dateOfBuying, edt_quantity;
    GridView grid_NewProducts;
    /**
     * limit is the page size and skip is the offset of the next page. Both are sent to the dealer
     * search.
     */
    int limit=10, skip;
    boolean isLoading = false;
    /**
     * Set once a page returns fewer than limit rows.
     */
    boolean isAllCalled = false;
    /**
     * Passed as the display mode to searchProducts on the product-view branch.
     */
    String filterType = "grid";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the voice-search request (code 100) that finished with RESULT_OK is handled; any
        // other result is ignored.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK)
        {
            if (null != data)
            {
                // get speech text string array
                ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                // The recognizer orders its results by confidence, so entry 0 is the best match.
                // That text is shown in the search box and used as the search term.
                simpleSearchViews.setText(result.get(0));
                String language = sessionData.getObjectAsString("language");

                if (isProductView)
                {
                    if (isNetworkAvailable())
                    {
                        // This local skip hides the field of the same name, so the field is left
                        // as it was on this branch.
                        int skip = 0;
                        searchProducts(result.get(0), "", limit, skip,filterType);
                    }
                    else
                    {
                        Comman_code.getNetworkCheck(language, getActivity());
                    }

                    isProductView = true;
                }
                else
                {
                    if (isNetworkAvailable())
                    {

                        isDealerView = true;
                        // The field skip must be reset to 0 here because the response handler
                        // checks the field, not the argument, to decide whether to clear the old
                        // list.
                        skip =0;
                        isAllCalled=false;
                        // A new voice search always starts from the first page, so the offset
                        // passed is the literal 0.
                        searchProduct(result.get(0),limit,0,"dealer");
                    }
                    else
                    {
                        Comman_code.getNetworkCheck(language, getActivity());
                    }
                }

            }
        }
    }
    /**
     * Reset in onDestroy, so startStep3 can mark it again on the next creation of this fragment.
     */
    private boolean mAlreadyStartedService = false;
    /**
     * Startup chain: Google Play services check, then network check, then permissions, then
     * startStep3.
     */
    private void startStep1()
    {

        //Check whether Google Play services are available on this device.
        if (isGooglePlayServicesAvailable())
        {
            startStep2(null);
        }
        else
            {

            Toast.makeText(getActivity(), R.string.no_google_playservice_available, Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Returns false without dismissing the dialog when there is no network. Returns true once
     * connected, whether the permissions were already granted or a request was just launched.
     */
    private Boolean startStep2(DialogInterface dialog)
    {
        ConnectivityManager manager =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        // A null active network means there is no connection at all.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        if (!isConnected)
        {
            return false;
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        if (checkPermissions())
        {
            startStep3();
        }
        else
        {
            requestPermissions();
        }
        return true;
    }

    private void promptInternetConnect()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.title_alert_no_intenet);
        builder.setMessage(R.string.msg_alert_no_internet);

        String positiveText = getString(R.string.btn_label_refresh);
        builder.setPositiveButton(positiveText,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {

                        if (startStep2(dialog))
                        {

                            if (checkPermissions())
                            {
                                startStep3();
                            }
                            else if (!checkPermissions())
                            {
                                requestPermissions();
                            }
                        }
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * The flag is set only on the first call after creation, so later calls do nothing.
     */
    private void startStep3()
    {
        //This method will executed only once.

        if (!mAlreadyStartedService)
        {

            mAlreadyStartedService = true;
        }

    }


    public boolean isGooglePlayServicesAvailable()
    {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int status = apiAvailability.isGooglePlayServicesAvailable(getActivity());
        // For an error the user can resolve, the Play services dialog is shown with request code
        // 2404. Either way the method reports false.
        if (status != ConnectionResult.SUCCESS)
        {
            if (apiAvailability.isUserResolvableError(status))
            {
                apiAvailability.getErrorDialog(getActivity(), status, 2404).show();
            }
            return false;
        }
        return true;
    }
    //Verify the Permissions are checked or not
    private boolean checkPermissions()
    {

        int permissionLocation1 = ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION);

        int permissionLocation2 = ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION);

        // Both fine and coarse location must be granted; either one alone is not enough.
        return  permissionLocation1 == PackageManager.PERMISSION_GRANTED
                && permissionLocation2 == PackageManager.PERMISSION_GRANTED;
    }
    private void requestPermissions()
    {
        boolean shouldProvideRationale1 =
                ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                        Manifest.permission.ACCESS_FINE_LOCATION);

        boolean shouldProvideRationale2 =
                ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                        Manifest.permission.ACCESS_COARSE_LOCATION);


        // This would happen if the user denied the request previously, but didn't check the
        // "Don't ask again" checkbox. The permissions are requested the same way in both cases.
        if (shouldProvideRationale1 || shouldProvideRationale2)
        {
            Log.i(TAG, "Displaying permission rationale to provide additional context.");

            // Request code 34 is the one onRequestPermissionsResult checks for.
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION}, 34);
        }
        else
            {

            Log.i(TAG, "Requesting permission");

            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION},
                    34);
        }
    }


    /**
     * LENGTH_INDEFINITE keeps the snackbar up until its action is tapped or it is dismissed.
     */
    private void showSnackbar(final int mainTextStringId, final int actionStringId, View.OnClickListener listener) {
        Snackbar.make(getActivity().findViewById(android.R.id.content), getString(mainTextStringId), Snackbar.LENGTH_INDEFINITE)
                .setAction(getString(actionStringId), listener).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {


        Log.i(TAG, "onRequestPermissionResult");
        if (requestCode == 34)
        {

            // An empty result array means the permission dialog was interrupted, not denied.
            if (grantResults.length <= 0)
            {
                Log.i(TAG, "User interaction was cancelled.");
            }
            else if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {

                if (requestCode == 100)
                {

                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    {

                        call(contactNum);
                    }
                    else
                        {
                        Toast.makeText(getActivity(), "Sorry!!! Permission Denied", Toast.LENGTH_SHORT).show();
                    }
                }

                Log.i(TAG, "Permission granted, updates requested, starting location updates");
                startStep3();

            } else
                {

                // Permission denied.
                // Notify the user via a SnackBar that they have rejected a core permission.
                showSnackbar(R.string.permission_denied_explanation, R.string.settings,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Build intent that displays the App settings screen.

                                Intent intent = new Intent();
                                intent.setAction(
                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // The package name must match the application id, or the settings
                                // screen opens for a different app.
                                Uri uri = Uri.fromParts("package",
                                        "com.dalveto.destasiddhifarmer", null);
                                intent.setData(uri);
                                // NEW_TASK lets the system settings screen run in its own task.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        });
            }
        }
    }

    /**
     * The service flag is cleared so a recreated fragment goes through startStep3 afresh.
     */
    @Override
    public void onDestroy()
    {
        mAlreadyStartedService = false;
        super.onDestroy();
    }
    public void searchProduct(String PrdctName,int limit,int skip,String state)
    {
        // The progress bar is hidden again on response, on failure, or if building the call
        // throws.
        progressPro.setVisibility(View.VISIBLE);
          String FarmrId=   sessionData.getObjectAsString(AppConstant.USER_ID);

        if(PrdctName !=null)
        {
            prdctName = PrdctName;
        }

         String devicetoken=   sessionData.getObjectAsString("DeviceTokenFCM");

          // SearLimit is computed but the call below passes the int limit.
          String SearLimit = String.valueOf(limit);
          String language = sessionData.getObjectAsString("language");

        String Latitudee = sessionData.getObjectAsString(AppConstant.LATITUDE);
        String Longitudee = sessionData.getObjectAsString(AppConstant.LONGITUDE);

        Double Latitude =0.0, Longitude = 0.0;

        // Coordinates saved in the session take priority, then the latitudes and longitudes
        // fields. If neither is set, 0.0, 0.0 is sent.
        if(Latitudee != null)
        {
            Latitude = Double.parseDouble(Latitudee);
            Longitude = Double.parseDouble(Longitudee);
        }
        else if(latitudes !=null)
        {

            Latitude = Double.parseDouble(latitudes);
            Longitude = Double.parseDouble(longitudes);
        }

        try {
            Call<GetdealernewResp> call = Comman_code.getRetrofitInterface_NoHeader()
                    .dealer_search_new(FarmrId,language,SortBy,SortVal,limit,skip,Latitude,Longitude,devicetoken,Category,PrdctName);

            call.enqueue(new Callback<GetdealernewResp>() {
                @Override
                public void onResponse(Call<GetdealernewResp> call, Response<GetdealernewResp> response)
                {
                    // The view switches to the dealer list on every response, whatever its error
                    // flag says.
                    progressPro.setVisibility(View.GONE);

                    imgSearch.setVisibility(View.GONE);
                    imgclose.setVisibility(View.VISIBLE);

                    isDealerView = true;
                    isProductView = false;


                    btn_DealerView.setBackgroundResource(R.drawable.rectangular_card_selected_left);
                    btn_DealerView.setTextColor(getResources().getColor(R.color.white));

                    btn_ProductView.setBackgroundResource(0);
                    btn_ProductView.setTextColor(getResources().getColor(R.color.black));

                    layoutProductFilter.setVisibility(View.GONE);
                    list_newOffer.setVisibility(View.GONE);
                    grid_NewProducts.setVisibility(View.GONE);
                    list_newOffergrid.setVisibility(View.GONE);
                    list_newOffers.setVisibility(View.VISIBLE);

                    try
                    {
                        // Any exception while reading the body, such as a missing body, is caught
                        // below and only logged.
                        boolean result = response.body().getError();
                        if (result==false)
                        {
                            // An empty dealer list leaves the adapter, the sort values and
                            // isLoading unchanged.
                            if (response.body().getDealerDetails().size() > 0)
                            {
                                detailLists=response.body().getDealerDetails();

                                try {

                                    // The sort, category and search term returned by the server
                                    // are kept in fields, and the next dealer_search_new call
                                    // sends SortBy, SortVal and Category back.
                                    SortBy = response.body().getSortby();
                                    SortVal = response.body().getSortval();
                                    Category = response.body().getCategory();
                                    SearchTerm = response.body().getSearch_term();
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }

                                // This reads the fragment's skip field, not the skip argument of
                                // this method. When the field is 0 the previous rows are replaced;
                                // otherwise the new page is appended to them.
                                if (DealerSchemeFragment.this.skip == 0)
                                {
                                    orderHistoryAdapter.getData().removeAll(orderHistoryAdapter.getData());
                                }

                                orderHistoryAdapter.getData().addAll(response.body().getDealerDetails());

                                // A page shorter than the page size is treated as the last one.
                                // For example, with limit 10 a reply of 7 dealers sets
                                // isAllCalled, and no further pages are expected.
                                if(response.body().getDealerDetails().size() < limit)
                                {
                                   isAllCalled = true;
                               }

                                isLoading = false;

                                orderHistoryAdapter.notifyDataSetChanged();
                            }
                        } else if (result == true)
                        {
                            SearchAlertDefault();
                            isLoading = false;
                        }
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }

                }
                @Override
                public void onFailure(Call<GetdealernewResp> call, Throwable t)
                {
                      progressPro.setVisibility(View.GONE);

                }
            });
        }
        catch(Exception e)
        {
            progressPro.setVisibility(View.GONE);
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!",getActivity());
        }
    }

    /**
     * Builds the deal request dialog. The input views are stored in fields so validateDealersBid
     * reads the dialog that is currently open; each call replaces them.
     */
    public void DealersBid()
    {
        try
        {
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Back and outside taps do not close this dialog. It closes only through the close
            // text, the close image, the My Deals button or a valid submit.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.layout_dealers_bid);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            edt_productsName = dialog.findViewById(R.id.edt_productsName);
            edt_BrandName = dialog.findViewById(R.id.edt_BrandName);
            edt_PackagingSize = dialog.findViewById(R.id.edt_PackagingSize);
            edt_Price = dialog.findViewById(R.id.edt_Price);
            edt_dateOfBuying = dialog.findViewById(R.id.edt_dateOfBuying);
            btn_Submit = dialog.findViewById(R.id.btn_Submit);
            edt_quantity = dialog.findViewById(R.id.edt_quantity);
            chk_BrandFlexibility = dialog.findViewById(R.id.chk_BrandFlexibility);
            chk_TimeFlexibility = dialog.findViewById(R.id.chk_TimeFlexibility);

            TextView txt_close = dialog.findViewById(R.id.txt_close);
            ImageView img_closeAdds = dialog.findViewById(R.id.img_closeAdds);

            Button btn_myDeals = dialog.findViewById(R.id.btn_myDeals);
            TextView txt_GetDeal = dialog.findViewById(R.id.txt_GetDeal);
            TextView txt_OR = dialog.findViewById(R.id.txt_OR);


            btn_myDeals.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent=new Intent(getActivity(), MyBidActivity.class);
                    startActivity(intent);
                    dialog.cancel();

                }
            });

            txt_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    dialog.cancel();
                }
            });

            img_closeAdds.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    dialog.cancel();
                }
            });

            btn_Submit.setTypeface(fontAwesomeFont);

            // Each checkbox keeps its flag in step with its checked state on every click.
            chk_TimeFlexibility.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    boolean checked = ((CheckBox) view).isChecked();

                    if (checked)
                    {
                        isBrandFlexible = true;
                    }
                    else
                    {
                        isBrandFlexible = false;
                    }
                }
            });

            chk_BrandFlexibility.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    boolean checked = ((CheckBox) view).isChecked();

                    if (checked)
                    {
                        isTimeFlexible = true;
                    }
                    else
                    {
                        isTimeFlexible = false;
                    }
                }
            });


            String language=sessionData.getObjectAsString("language");

            // A null language or any value other than Marathi or English keeps the texts from the
            // layout.
            if (language != null)
            {

                if (language.equalsIgnoreCase("Marathi"))
                {
                    edt_productsName.setHint("उत्पादनाचे नाव/ब्रँड (ex:- गहू लोक- 1)");
                    edt_BrandName.setHint("कंपनीचे नाव");
                    edt_PackagingSize.setHint("उत्पादनाची पॅकिंग (ex:- १ किलो)");
                    edt_Price.setHint("किंमत");
                    edt_dateOfBuying.setHint("किती दिवसात हवे आहे");
                    chk_TimeFlexibility.setText("वेळे संबंधित बदल");
                    chk_BrandFlexibility.setText("वेगळी कंपनी चालेल");
                    edt_quantity.setHint("नग");
                    btn_myDeals.setText("माझ्या डील्स वर जा");
                    txt_GetDeal.setText("डील मिळवा");
                    txt_OR.setText("किंवा");
                    btn_Submit.setText("सबमिट करा");

                }
                else if (language.equalsIgnoreCase("English"))
                {
                    edt_productsName.setHint("Product Name/Brand (ex:- गहू लोक- 1)");
                    edt_BrandName.setHint("Company Name");
                    edt_PackagingSize.setHint("Packaging Size (ex:- १ किलो)");
                    edt_Price.setHint("Price");
                    edt_dateOfBuying.setHint("Date Of Buying");
                    chk_BrandFlexibility.setText("Brand Flexibility");
                    chk_TimeFlexibility.setText("Time Flexibility");
                    edt_quantity.setHint("Quantity");
                    btn_Submit.setText("Submit");
                    txt_GetDeal.setText("Get a Deal");
                    txt_OR.setText("OR");
                    btn_myDeals.setText("Go to My Deals");

                }
            }

            btn_Submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    // The network is checked before validating, so offline taps never mark fields
                    // with errors.
                    if (isNetworkAvailable()) {

                    if (validateDealersBid())
                    {
                        dealersBid(edt_productsName.getText().toString(), edt_BrandName.getText().toString(),
                                edt_PackagingSize.getText().toString(), edt_Price.getText().toString(),
                                edt_dateOfBuying.getText().toString(), isBrandFlexible, isTimeFlexible, edt_quantity.getText().toString());

                        // The dialog closes only after a valid submit. On failed validation it
                        // stays open with the errors shown.
                        dialog.cancel();
                    } else {
                        Toast.makeText(getActivity(), "Enter all credentials", Toast.LENGTH_SHORT).show();
                    }
                    }
                    else
                    {
                        Toast.makeText(getActivity(), "Internet connection appears to be offline", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            dialog.show();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Every empty field is marked with "*" rather than stopping at the first one, so the user sees
     * all missing inputs at once. Text is trimmed first, so a field holding only spaces counts as
     * empty.
     */
    public boolean validateDealersBid()
    {
        boolean valid = true;
        int errorCount = 0;

        try
        {
            dealerprodName = edt_productsName.getText().toString().trim();
            brandName = edt_BrandName.getText().toString().trim();
            packagingSize = edt_PackagingSize.getText().toString().trim();
            price = edt_quantity.getText().toString().trim();
            dateofbuying = edt_dateOfBuying.getText().toString().trim();

            if (TextUtils.isEmpty(dealerprodName))
            {
                edt_productsName.setError("*");
                errorCount++;
            }

            if (TextUtils.isEmpty(brandName))
            {
                edt_BrandName.setError("*");
                errorCount++;
            }

            if (TextUtils.isEmpty(packagingSize))
            {
                edt_PackagingSize.setError("*");
                errorCount++;
            }

            if (TextUtils.isEmpty(price))
            {
                edt_quantity.setError("*");
                errorCount++;
            }

            if (TextUtils.isEmpty(dateofbuying))
            {
                edt_dateOfBuying.setError("*");
                errorCount++;
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Valid only when no field was empty.
        if (errorCount > 0)
        {
            valid = false;
        }

        return valid;
    }
}
