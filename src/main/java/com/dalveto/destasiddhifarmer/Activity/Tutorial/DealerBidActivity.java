/*
 * Lets the user fill in a product request (product name, company, packaging, price, quantity, a
 * buy-by date and two flexibility flags), choose a user type and send it to the server as a deal
 * request. onCreate wires the views, prefills fields from the launching Intent, sets labels by the
 * stored language, and starts two background calls: getCropList(true) to preselect the farmer type
 * and recommendedTrack to report the product that led here. Submit and Add More both run
 * validateDealersBid, then require isChecked, which is set only once a user type is chosen, and
 * then call dealersBid. The "type" argument of dealersBid decides whether the success dialog
 * closes the screen or restarts it empty. Fields such as cropList, ProductID and isChecked are
 * written by the network callbacks and the type dialog, and are read when the request is built.
 */
package com.dalveto.destasiddhifarmer.Activity.Tutorial;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalveto.destasiddhifarmer.Activity.MainActivity;
import com.dalveto.destasiddhifarmer.CommanClass.Comman_code;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.ModelClass.Bids.UserTypeResponse;
import com.dalveto.destasiddhifarmer.ModelClass.MapPojo.DealersBidResp;
import com.dalveto.destasiddhifarmer.ModelClass.Network.SMSLinkResponse;
import com.dalveto.destasiddhifarmer.R;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DealerBidActivity extends AppCompatActivity {

    EditText edt_productsName, edt_BrandName, edt_PackagingSize, edt_Price, edt_dateOfBuying;
    Button btn_Submit, btn_myDeals, btn_AddMore;
    TextView txt_OR, txt_productUnit, txt_Unit;
    /**
     * These first hold the prefill values from the Intent; validateDealersBid then overwrites them
     * with the trimmed field text. dateofbuying is also set by the date picker as day-month-year
     * without zero padding.
     */
    String dealerprodName, brandName, packagingSize, price, dateofbuying, farmer;
    SessionData sessionData;
    Typeface latoFont;
    CheckBox chk_BrandFlexibility, chk_TimeFlexibility;
    /**
     * Mirrors of the two checkboxes, kept in step by their click listeners and passed to
     * dealersBid; both start false.
     */
    boolean isBrandFlexible, isTimeFlexible;
    EditText edt_quantity;
    String ProductUnit;
    /**
     * types comes from the launching Intent's "type" extra and is sent with every request;
     * ProductID holds the id of the chosen user type, set either by getCropList or by the
     * selection dialog.
     */
    String types, ProductID;
    /**
     * cropList is the deduplicated list that the selection dialog and CustomCountryAdapter read;
     * originalCropList is replaced by the raw server list each time user types load.
     */
    List<UserTypeResponse.UserType> cropList = new ArrayList<>();
    List<UserTypeResponse.UserType> originalCropList = new ArrayList<>();
    /**
     * Becomes true once a user type is selected, either automatically in getCropList(true) or by
     * tapping a dialog row; both send buttons refuse to send until then, and nothing on this
     * screen sets it back to false.
     */
    boolean isChecked = false;
    /**
     * Read from the "isNotification" extra; onBackPressed uses it to decide whether to relaunch
     * MainActivity.
     */
    boolean isNotification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealer_bid);
        // Everything after setContentView runs inside one try, so an exception here stops the
        // remaining setup and is only printed; any listener registered after the failing line is
        // then never attached.
        try {
            Toolbar toolbar = findViewById(R.id.img_Logo);
            setSupportActionBar(toolbar);
            TextView actionBarTitle = findViewById(R.id.txt_actionName);
            ImageView actionBackImage = findViewById(R.id.img_back);
            FrameLayout frmlayout = findViewById(R.id.cart_layout);
            frmlayout.setVisibility(View.GONE);
            actionBackImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            LinearLayout backlayout = findViewById(R.id.backLayout);
            backlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            // Any of these extras may be absent, in which case getStringExtra returns null and the
            // matching field stays empty.
            Intent intent = getIntent();
            isNotification = intent.getBooleanExtra("isNotification", false);
            dealerprodName = intent.getStringExtra("productName");
            brandName = intent.getStringExtra("SellerName");
            packagingSize = intent.getStringExtra("packagingSize");
            types = intent.getStringExtra("type");
            String product_id = intent.getStringExtra("product_id");
            sessionData = new SessionData(this);
            latoFont = Typeface.createFromAsset(getAssets(), "Fonts/Lato-Regular.ttf");
            edt_productsName = (EditText) findViewById(R.id.edt_productsName);
            edt_BrandName = (EditText) findViewById(R.id.edt_BrandName);
            edt_PackagingSize = (EditText) findViewById(R.id.edt_PackagingSize);
            edt_Price = (EditText) findViewById(R.id.edt_Price);
            edt_dateOfBuying = (EditText) findViewById(R.id.edt_dateOfBuying);
            btn_Submit = (Button) findViewById(R.id.btn_Submit);
            btn_myDeals = (Button) findViewById(R.id.btn_myDeals);
            txt_OR = (TextView) findViewById(R.id.txt_OR);
            edt_quantity = (EditText) findViewById(R.id.edt_quantity);
            btn_AddMore = (Button) findViewById(R.id.btn_AddMore);
            txt_Unit = (TextView) findViewById(R.id.txt_Unit);
            txt_productUnit = (TextView) findViewById(R.id.txt_productUnit);
            txt_Unit.setTypeface(latoFont);
            txt_productUnit.setTypeface(latoFont);
            btn_Submit.setTypeface(latoFont);
            btn_myDeals.setTypeface(latoFont);
            txt_OR.setTypeface(latoFont);
            btn_AddMore.setTypeface(latoFont);

            chk_BrandFlexibility = (CheckBox) findViewById(R.id.chk_BrandFlexibility);
            chk_TimeFlexibility = (CheckBox) findViewById(R.id.chk_TimeFlexibility);

            // isCheck true lets the farmer entry be preselected without showing a dialog; when
            // offline nothing is fetched, so isChecked stays false until the user taps the type
            // label.
            if (isNetworkAvailable()) {
                getCropList(true);
            }

            // Tapping the type label reloads the list with isCheck false, which opens the
            // selection dialog instead of auto-selecting.
            txt_productUnit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isNetworkAvailable()) {
                        getCropList(false);
                    }
                }
            });

            if (isNetworkAvailable()) {
                // product_id comes straight from the Intent and is sent even when that extra was
                // missing.
                recommendedTrack(product_id);
            }

            // Moving the cursor to the end of the prefilled text lets the user keep typing after
            // it.
            if (dealerprodName != null) {
                edt_productsName.setText(dealerprodName);
                edt_productsName.setSelection(edt_productsName.getText().length());
            }

            if (brandName != null) {
                edt_BrandName.setText(brandName);
                edt_BrandName.setSelection(edt_BrandName.getText().length());
            }
            if (packagingSize != null) {
                edt_PackagingSize.setText(packagingSize);
                edt_PackagingSize.setSelection(edt_PackagingSize.getText().length());
            }
            // Only "Marathi" and "English", in any letter case, change the texts; any other or
            // missing value keeps the layout's own hints and labels.
            String language = sessionData.getObjectAsString("language");
            if (language != null) {
                if (language.equalsIgnoreCase("Marathi")) {
                    edt_productsName.setHint("उत्पादनाचे नाव/ब्रँड (ex:- गहू लोक- 1)");
                    edt_BrandName.setHint("कंपनीचे नाव");
                    edt_PackagingSize.setHint("उत्पादनाची पॅकिंग (ex:- १ किलो)");
                    edt_Price.setHint("किंमत");
                    edt_dateOfBuying.setHint("किती दिवसात हवे आहे");
                    chk_TimeFlexibility.setText("वेळे संबंधित बदल");
                    chk_BrandFlexibility.setText("वेगळी कंपनी चालेल");
                    edt_quantity.setHint("नग");
                    btn_Submit.setText("सबमिट करा");
                    btn_myDeals.setText("माझ्या डील्स वर जा");
                    txt_OR.setText("किंवा");
                    btn_AddMore.setText("आणखी डील्स मिळवा");
                    actionBarTitle.setText("डील मिळवा");
                    txt_productUnit.setText("प्रकार निवडा");
                    txt_Unit.setText("मी ");
                } else if (language.equalsIgnoreCase("English")) {
                    actionBarTitle.setText("Get a Deal");
                    edt_productsName.setHint("Product Name/Brand (ex:- गहू लोक- 1)");
                    edt_BrandName.setHint("Company Name");
                    edt_PackagingSize.setHint("Packaging Size (ex:- १ किलो)");
                    edt_Price.setHint("Price");
                    edt_dateOfBuying.setHint("Date Of Buying");
                    chk_BrandFlexibility.setText("Brand Flexibility");
                    chk_TimeFlexibility.setText("Time Flexibility");
                    edt_quantity.setHint("Quantity");
                    btn_Submit.setText("Submit");
                    btn_myDeals.setText("Go to My Deals");
                    txt_OR.setText("OR");
                    btn_AddMore.setText("Add More");
                    txt_productUnit.setText("Select Type");
                    txt_Unit.setText("I am");
                }
            }
            // The flag is copied on each click, so the value sent is the checkbox state after the
            // last tap.
            chk_TimeFlexibility.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (((CheckBox) view).isChecked()) {
                        isTimeFlexible = true;
                    } else {
                        isTimeFlexible = false;
                    }
                }
            });
            chk_BrandFlexibility.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (((CheckBox) view).isChecked()) {
                        isBrandFlexible = true;
                    } else {
                        isBrandFlexible = false;
                    }
                }
            });
            edt_dateOfBuying.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new Calendar is made on each tap, so the picker always opens on today
                    // rather than on the last chosen date.
                    final Calendar now = Calendar.getInstance();
                    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear,
                                              int dayOfMonth) {
                            now.set(Calendar.YEAR, year);
                            now.set(Calendar.MONTH, monthOfYear);
                            now.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                            // DatePicker months are zero-based, hence the +1; day 5 with
                            // monthOfYear 2 gives "5-3-" followed by the year.
                            dateofbuying = (String.valueOf(dayOfMonth) + "-"
                                    + String.valueOf((monthOfYear + 1)) + "-" + String.valueOf(year));
                            edt_dateOfBuying.setText(dateofbuying);
                        }
                    };

                    DatePickerDialog dpDialog = new DatePickerDialog(DealerBidActivity.this, dateSetListener, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
                    // Using the current time as the minimum blocks past days while today stays
                    // selectable.
                    dpDialog.getDatePicker().setMinDate(new Date().getTime());
                    dpDialog.show();
                }
            });


            btn_myDeals.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(DealerBidActivity.this, MyBidActivity.class);
                    startActivity(intent);
                }
            });

            // The checks run in order: connectivity, then field validation (which marks each empty
            // field), then the user type. A request is sent only when all three pass.
            btn_Submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isNetworkAvailable()) {
                        if (validateDealersBid()) {
                            if (isChecked) {
                                // edt_Price text goes in as price and edt_quantity text as
                                // quantity; dateofbuying was just refreshed from the field by
                                // validateDealersBid. "submit" makes the success dialog close this
                                // screen.
                                dealersBid(edt_productsName.getText().toString(), edt_BrandName.getText().toString(), edt_PackagingSize.getText().toString(), edt_Price.getText().toString(), dateofbuying, isBrandFlexible, isTimeFlexible, edt_quantity.getText().toString(), "submit");
                            } else {
                                Toast.makeText(DealerBidActivity.this, "Kindly select user type", Toast.LENGTH_LONG).show();
                            }
                        }
                    } else {
                        Toast.makeText(DealerBidActivity.this, "Internet connection appears to be offline", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Same checks and request as Submit, but "addmore" makes the success dialog reopen the
            // form empty.
            btn_AddMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isNetworkAvailable()) {
                        if (validateDealersBid()) {
                            if (isChecked) {
                                dealersBid(edt_productsName.getText().toString(), edt_BrandName.getText().toString(), edt_PackagingSize.getText().toString(), edt_Price.getText().toString(), dateofbuying, isBrandFlexible, isTimeFlexible, edt_quantity.getText().toString(), "addmore");
                            } else {
                                Toast.makeText(DealerBidActivity.this, "Kindly select user type", Toast.LENGTH_LONG).show();
                            }
                        }
                    } else {
                        Toast.makeText(DealerBidActivity.this, "Internet connection appears to be offline", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Returns false when there is no active network or when it is not connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    // Marks every empty required field; the quantity field is stored in price
    public boolean validateDealersBid() {
        // All five checks run even after one fails, so every empty field is marked with "*" at
        // once. If an exception occurs it is printed and the value of valid reached so far is
        // returned.
        boolean valid = true;
        try {
            dealerprodName = edt_productsName.getText().toString().trim();
            brandName = edt_BrandName.getText().toString().trim();
            packagingSize = edt_PackagingSize.getText().toString().trim();
            price = edt_quantity.getText().toString().trim();
            // The date is read back from the field, so a prefilled or typed value counts, not only
            // one set by the picker.
            dateofbuying = edt_dateOfBuying.getText().toString().trim();

            if (TextUtils.isEmpty(dealerprodName)) {
                valid = false;
                edt_productsName.setError("*");
            }
            if (TextUtils.isEmpty(brandName)) {
                valid = false;
                edt_BrandName.setError("*");
            }
            if (TextUtils.isEmpty(packagingSize)) {
                valid = false;
                edt_PackagingSize.setError("*");
            }
            if (TextUtils.isEmpty(price)) {
                valid = false;
                edt_quantity.setError("*");
            }
            if (TextUtils.isEmpty(dateofbuying)) {
                valid = false;
                edt_dateOfBuying.setError("*");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return valid;
    }

    /**
     * Reads the user id, language and stored coordinates from SessionData, shows the progress
     * dialog and enqueues the request. types and ProductID come from the activity fields, not from
     * parameters.
     */
    private void dealersBid(String dealerprodName, String brandName, String packagingSize, String price, String dateofbuying, boolean isBrandFlexible, boolean isTimeFlexible, String quantity, String type) {
        String userId = sessionData.getObjectAsString(AppConstant.USER_ID);
        String language = sessionData.getObjectAsString("language");
        String Latitude = sessionData.getObjectAsString(AppConstant.LATITUDE);
        String Longitude = sessionData.getObjectAsString(AppConstant.LONGITUDE);
        // The progress dialog is hidden in onResponse, onFailure and the catch, so each outcome
        // clears it.
        Comman_code.ShowDialog(DealerBidActivity.this);
        try {
            Call<DealersBidResp> call = Comman_code.getRetrofitInterface_NoHeader().dealer_bids(userId, dealerprodName, brandName, packagingSize,
                    price, dateofbuying, isBrandFlexible, isTimeFlexible, quantity, Latitude, Longitude, types, language, ProductID);

            call.enqueue(new Callback<DealersBidResp>() {
                @Override
                public void onResponse(Call<DealersBidResp> call, Response<DealersBidResp> response) {
                    Comman_code.HideDialog();
                    if (response.isSuccessful()) {

                        // On an HTTP success the body's error flag chooses the branch; both
                        // branches show the server's msg in a dialog that can only be closed with
                        // Ok.
                        boolean hasError = response.body().getError();
                        if (!hasError) {
                            try {
                                AlertDialog.Builder builder1 = new AlertDialog.Builder(DealerBidActivity.this);
                                builder1.setMessage(response.body().getMsg()).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        // "submit" just closes the screen; "addmore" restarts it
                                        // with a cleared form.
                                        if (type.equalsIgnoreCase("submit")) {
                                            dialog.cancel();
                                            finish();
                                        } else if (type.equalsIgnoreCase("addmore")) {
                                            try {
                                                // Removing the prefill extras and clearing the
                                                // action, data and flags on the same Intent makes
                                                // the restarted screen open with empty product,
                                                // brand and packaging; the isNotification and type
                                                // extras are kept.
                                                getIntent().removeExtra("productName");
                                                getIntent().removeExtra("SellerName");
                                                getIntent().removeExtra("packagingSize");
                                                getIntent().setAction("");
                                                getIntent().setData(null);
                                                getIntent().setFlags(0);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            // finish followed by startActivity(getIntent())
                                            // replaces this instance with a new one, whose
                                            // onCreate reloads user types and calls
                                            // recommendedTrack again.
                                            finish();
                                            startActivity(getIntent());
                                            dialog.cancel();
                                        }
                                    }
                                });
                                AlertDialog alert = builder1.create();
                                alert.show();
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        } else if (hasError) {
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(DealerBidActivity.this);
                            builder1.setMessage(response.body().getMsg()).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                            AlertDialog alert = builder1.create();
                            alert.show();

                        }

                    } else {
                        // A non-2xx reply shows the HTTP reason phrase; the "" + turns a null
                        // message into the text "null" instead of throwing.
                        Toast.makeText(DealerBidActivity.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(Call<DealersBidResp> call, Throwable t) {
                    // A failed call only hides the progress dialog and shows no message.
                    Comman_code.HideDialog();
                }
            });

        } catch (Exception e) {
            Comman_code.HideDialog();
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", this);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this screen. When it was opened from a notification,
        // MainActivity is started with NEW_TASK and CLEAR_TASK so the back stack is replaced by a
        // fresh main screen.
        super.onBackPressed();
        if (isNotification) {
            Intent intent1 = new Intent(this, MainActivity.class);
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            this.startActivity(intent1);
        } else {
            finish();
        }
    }

    /**
     * Sends the user id and product id to the server in the background; neither success nor
     * failure changes anything on this screen.
     */
    private void recommendedTrack(String product_id) {
        String userId = sessionData.getObjectAsString(AppConstant.USER_ID);

        try {
            Call<SMSLinkResponse> call = Comman_code.getRetrofitInterface_NoHeader().recommendedTrack(userId, product_id);
            call.enqueue(new Callback<SMSLinkResponse>() {
                @Override
                public void onResponse(Call<SMSLinkResponse> call, Response<SMSLinkResponse> response) {
                    if (response.isSuccessful()) {
                        boolean hasError = response.body().getError();
                    }
                }

                @Override
                public void onFailure(Call<SMSLinkResponse> call, Throwable t) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isCheck true fills cropList and auto-selects the farmer entry without UI; false fills
     * cropList and opens the selection dialog, or shows a toast when the list is empty.
     */
    private void getCropList(Boolean isCheck) {

        // The stored language is sent so the server returns labels in that language, which is why
        // the farmer match below compares against a label per language.
        String language = sessionData.getObjectAsString("language");
        try {
            // The progress dialog is shown in its own try so a failure there does not stop the
            // request.
            Comman_code.ShowDialog(DealerBidActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Call<UserTypeResponse> call = Comman_code.getRetrofitInterface_NoHeader().getUserTypes(language);

            call.enqueue(new Callback<UserTypeResponse>() {
                @Override
                public void onResponse(Call<UserTypeResponse> call, Response<UserTypeResponse> response) {
                    Comman_code.HideDialog();
                    // A failed reply or a null body shows the reason phrase and returns early,
                    // which also keeps getError from running on a null body.
                    if (!response.isSuccessful() || response.body() == null) {
                        Toast.makeText(DealerBidActivity.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    boolean hasError = response.body().getError();

                    if (!hasError) {

                        try {
                            if (isCheck) {
                                // The HashSet removes duplicates according to UserType's equals
                                // and hashCode, so cropList follows the set's iteration order
                                // rather than the server's order.
                                HashSet<UserTypeResponse.UserType> hashSet = new HashSet<>();
                                cropList.clear();
                                originalCropList = (response.body().getUserTypes());
                                hashSet.addAll(originalCropList);//no duplicates
                                cropList.addAll(hashSet);

                                // The farmer entry is found by its label in the current language.
                                // If several entries match, the last one read wins. If none match,
                                // the selection and isChecked stay as they were. A null language
                                // throws inside this try and is only printed.
                                for (UserTypeResponse.UserType userType : cropList) {
                                    if (language.equalsIgnoreCase("English")) {
                                        if (userType.getUserType().equalsIgnoreCase("Farmer")) {
                                            txt_productUnit.setText(userType.getUserType());
                                            ProductUnit = userType.getUserType();
                                            ProductID = userType.getId();
                                            farmer = userType.getUserType();
                                            isChecked = true;
                                        }
                                    } else if (language.equalsIgnoreCase("Marathi")) {
                                        if (userType.getUserType().equalsIgnoreCase("शेतकरी")) {
                                            txt_productUnit.setText(userType.getUserType());
                                            ProductUnit = userType.getUserType();
                                            ProductID = userType.getId();
                                            farmer = userType.getUserType();
                                            isChecked = true;
                                        }
                                    }
                                }
                            } else {
                                HashSet<UserTypeResponse.UserType> hashSet = new HashSet<>();
                                cropList.clear();
                                originalCropList = (response.body().getUserTypes());
                                hashSet.addAll(originalCropList);//no duplicates
                                cropList.addAll(hashSet);
                                // An empty list shows a toast instead of an empty dialog.
                                if (cropList.size() == 0) {
                                    Toast.makeText(DealerBidActivity.this, "user not available,Please try again", Toast.LENGTH_SHORT).show();
                                } else {
                                    ProductUnitAlertDialog();
                                }

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (response.body().getError()) {
                        // The toast shows the error flag itself as text.
                        Toast.makeText(DealerBidActivity.this, "" + response.body().getError(), Toast.LENGTH_SHORT).show();
                        Comman_code.HideDialog();
                    }
                }

                @Override
                public void onFailure(Call<UserTypeResponse> call, Throwable t) {
                    Comman_code.HideDialog();

                }
            });
        } catch (Exception e) {
            // Covers exceptions thrown while building or enqueuing the call, so the dialog shown
            // above is not left open.
            Comman_code.HideDialog();
            e.printStackTrace();
        }


    }

    /**
     * Shows cropList in a titleless dialog with its search box hidden. Tapping a row stores that
     * user type as the selection and closes the dialog; the cancel icon closes it without changing
     * the selection.
     */
    private void ProductUnitAlertDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.categorylistdialog);
        TextView dialogtitle = (TextView) dialog.findViewById(R.id.dialog_title);
        EditText edt_search = (EditText) dialog.findViewById(R.id.edt_search);
        edt_search.setVisibility(View.GONE);
        ImageView cancel = (ImageView) dialog.findViewById(R.id.dialog_cancel);

        ListView listview = dialog.findViewById(R.id.listView);

        String language = sessionData.getObjectAsString("language");
        // The title is set only for English and Marathi; any other language keeps the layout's
        // default title text.
        if (language.equalsIgnoreCase("English")) {
            dialogtitle.setText("Select Type");
        } else if (language.equalsIgnoreCase("Marathi")) {
            dialogtitle.setText("प्रकार निवडा");
        }

        CustomCountryAdapter dataAdapter = new CustomCountryAdapter(DealerBidActivity.this, cropList);
        listview.setAdapter(dataAdapter);
        dataAdapter.notifyDataSetChanged();

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                // position indexes cropList, the same list the adapter draws, so the tapped row
                // and the stored type match as long as cropList is not reloaded while the dialog
                // is open.
                UserTypeResponse.UserType userType = cropList.get(position);
                ProductUnit = userType.getUserType();
                ProductID = userType.getId();
                farmer = userType.getUserType();
                // Setting isChecked here is what unlocks Submit and Add More after a manual
                // choice.
                isChecked = true;
                txt_productUnit.setText(userType.getUserType());
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Count, items and rows all come from the activity's cropList, so the rows shown are whatever
     * cropList holds when the ListView asks for them.
     */
    public class CustomCountryAdapter extends BaseAdapter {

        Context ctx = null;
        List<UserTypeResponse.UserType> listarray = new ArrayList<>();
        private LayoutInflater mInflater = null;

        public CustomCountryAdapter(Activity context, List<UserTypeResponse.UserType> listarray) {

            super();
            this.ctx = context;
            this.mInflater = context.getLayoutInflater();
            this.listarray = listarray;

        }

        @Override
        public int getCount() {
            return cropList.size();
        }

        @Override
        public Object getItem(int position) {
            return cropList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no id of their own, so the position serves as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewholder;
            // Recycled rows keep their ViewHolder in the tag, so findViewById runs only when a
            // row is first inflated.
            if (convertView == null) {
                viewholder = new ViewHolder();
                // Inflating with a null parent means the row's root layout parameters from the XML
                // are not applied.
                convertView = mInflater.inflate(R.layout.category_list_itemview, null);
                viewholder.titlename = (TextView) convertView.findViewById(R.id.textView_titllename);
                convertView.setTag(viewholder);
            } else {
                viewholder = (ViewHolder) convertView.getTag();
            }

            UserTypeResponse.UserType userType = cropList.get(position);
            // Each row shows only the user type label; the id is read when the row is tapped.
            viewholder.titlename.setText(userType.getUserType());
            return convertView;
        }
    }

    /**
     * Static holder cached in each row's tag, keeping the title view so recycled rows skip the
     * lookup.
     */
    private static class ViewHolder {
        TextView titlename;
    }

}
