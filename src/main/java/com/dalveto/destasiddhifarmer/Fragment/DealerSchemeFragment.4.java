package com.dalveto.destasiddhifarmer.Fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.speech.RecognizerIntent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.dalveto.destasiddhifarmer.CommanClass.Comman_code;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.ModelClass.CallResponse;
import com.dalveto.destasiddhifarmer.ModelClass.MapPojo.SearchAlertResponse;
import com.dalveto.destasiddhifarmer.R;
import com.google.gson.JsonSyntaxException;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment for dealer schemes. It logs a call and then dials a dealer, and it shows search dialogs
 * for products or dealers whose text follows the session language, "Marathi" or "English". The
 * dialogs share the edt_* and btn_Ok fields, so each dialog's setup replaces the views that the
 * earlier one left there.
 */
public class DealerSchemeFragment extends Fragment {
    Button btn_DealerView, btn_ProductView, btn_BookProduct;
    String languages;
    LinearLayout layoutProductFilter;
    EditText simpleSearchViews;
    boolean isAllCalled = false;
    private boolean isDealerView;
    private boolean isProductView;
    /**
     * Paging offset for the dealer list. It is set back to 0, together with isAllCalled, each time
     * the screen switches to the dealer view.
     */
    int skip;
    /**
     * Starts as "product" and becomes "dealer" once a call has been logged.
     */
    String type = "product";
    Typeface fontAwesomeFont;  // Typeface object
    LinearLayout myLayout;
    EditText edt_prodName, edt_sellerName, edt_marketPlace, edt_taluka;
    Button btn_Ok;
    SessionData sessionData;
    String prodName, sellerName, marketPlace, taluka;
    String prdctName;
    GridView grid_NewProducts;
    RecyclerView list_newOffer;
    RecyclerView list_newOffergrid;
    RecyclerView list_newOffers;

    Dialog dialog;

    /**
     * Logs the call with the server under the tag "DealerScheme", then dials contactnom.
     * contactnom is final because the callback captures it. If the request fails, only the
     * progress dialog closes, and no call or view change happens.
     */
    private void CallFunctions(String targetId, String targetName, final String contactnom) {
        String userId = sessionData.getObjectAsString(AppConstant.USER_ID);
        Comman_code.ShowDialog(getActivity());
        try {
            Comman_code.getRetrofitInterface_NoHeader().callFunctions(userId, targetName, targetId, "DealerScheme").enqueue(new Callback<CallResponse>() {
                @Override
                public void onResponse(Call<CallResponse> call, Response<CallResponse> response) {
                    Comman_code.HideDialog();
                    // switch the screen to the dealer view
                    isDealerView = true;
                    isProductView = false;
                    type = "dealer";
                    btn_DealerView.setBackgroundResource(R.drawable.rectangular_card_selected_left);
                    btn_DealerView.setTextColor(getResources().getColor(R.color.white));
                    btn_ProductView.setBackgroundResource(0);
                    btn_ProductView.setTextColor(getResources().getColor(R.color.black));
                    layoutProductFilter.setVisibility(View.GONE);
                    list_newOffer.setVisibility(View.GONE);
                    grid_NewProducts.setVisibility(View.GONE);
                    list_newOffergrid.setVisibility(View.GONE);
                    list_newOffers.setVisibility(View.VISIBLE);
                    skip = 0;
                    isAllCalled = false;
                    // The number is dialled whether or not the server's error flag is set. It is
                    // skipped only when the HTTP response is not successful.
                    if (response.isSuccessful()) {
                        boolean error = response.body().getError();
                        if (!error) {
                            try {
                                call(contactnom);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        } else if (error) {
                            call(contactnom);
                        }
                    } else {
                        Toast.makeText(getActivity(), "" + response.message(), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<CallResponse> call, Throwable t) {
                    Comman_code.HideDialog();
                }
            });
        } catch (Exception e) {
            Comman_code.HideDialog();
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", getActivity());
        }
    }

    private void call(String number) {
        // From API 23 on, CALL_PHONE is a runtime permission. Without it this method asks for the
        // permission under request code 100 and returns without dialling. The number is not kept
        // anywhere.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 100);
        } else {
            // ACTION_CALL starts the call straight away, with no dialer confirmation, which is why
            // CALL_PHONE must be granted first.
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + number));
            startActivity(intent);
            // This broadcast goes out only after startActivity returns. If no activity handles the
            // call intent, the exception ends this method before it is sent.
            Intent broadcast = new Intent(AppConstant.BROADCAST);
            broadcast.putExtra("value", 0);
            broadcast.putExtra("from", "pcancelOrderNotifys");
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(broadcast);
        }
    }

    /**
     * Returns true only when fine location is already granted. When it is not, both branches make
     * the same request under code 99, and the method returns false at once because the answer
     * arrives later.
     */
    public boolean checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 99);
            } else {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 99);
            }
            return false;
        }
        return true;
    }

    /**
     * Sends the search or inquiry along with the session language. The product dialog passes ""
     * for marketPlace and taluka, and the dealer dialog passes all four fields as typed, without
     * trimming.
     */
    private void searchfor(String prodName, String sellerName, String marketPlace, String taluka) {
        String userId = sessionData.getObjectAsString(AppConstant.USER_ID);
        String language =sessionData.getObjectAsString("language");
        Comman_code.ShowDialog(getActivity());
        try {
            Comman_code.getRetrofitInterface_NoHeader().dealer_inquiry(userId,language, prodName, sellerName, marketPlace, taluka).enqueue(new Callback<SearchAlertResponse>() {
                @Override
                public void onResponse(Call<SearchAlertResponse> call, Response<SearchAlertResponse> response) {
                    Comman_code.HideDialog();
                    if (response.isSuccessful()) {
                        boolean error = response.body().getError();
                        // Both branches show the server's message in a non-cancelable alert that
                        // only Ok closes. The error flag does not change what the user sees.
                        if(!error) {
                            try {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                                builder.setMessage(response.body().getMsg()).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, final int id) {
                                        dialog.cancel();
                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        } else if(error) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                            builder.setMessage(response.body().getMsg()).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, final int id) {
                                    dialog.cancel();
                                }
                            });
                            AlertDialog alert = builder.create();
                            alert.show();


                        }
                    } else {
                        Toast.makeText(getActivity(), "" + response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<SearchAlertResponse> call, Throwable t) {
                    Comman_code.HideDialog();
                }
            });
        } catch (Exception e) {
            Comman_code.HideDialog();
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", getActivity());
        }
    }


    /**
     * First dialog, where the user picks product or dealer search. It is cancelable and has no
     * title bar.
     */
    public void SearchAlertDefault() {
        // custom dialog
        try {
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.layout_default_search);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            ImageView img_close=dialog.findViewById(R.id.img_close);
            TextView txt_Filterby=dialog.findViewById(R.id.txt_Filterby);
            Button btn_Products=dialog.findViewById(R.id.btn_product);
            Button btn_Dealers=dialog.findViewById(R.id.btn_dealer);

            // fontAwesomeFont is loaded only here. DefaultProductAlert and SearchAlert apply it to
            // btn_Ok, so they get the font only after this method has run once.
            fontAwesomeFont = Typeface.createFromAsset(getActivity().getAssets(), "Fonts/Lato-Regular.ttf");
            btn_BookProduct.setTypeface(fontAwesomeFont);
            txt_Filterby.setTypeface(fontAwesomeFont);
            btn_Products.setTypeface(fontAwesomeFont);
            btn_Dealers.setTypeface(fontAwesomeFont);
            img_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                }
            });

            // When languages is null or another value, the texts from the layout stay as they are.
            if(languages != null) {
                if (languages.equalsIgnoreCase("Marathi")) {
                    txt_Filterby.setText("मी शोध घेत आहे");
                    btn_Products.setText("उत्पादने");
                    btn_Dealers.setText("डीलर");
                }
                else  if (languages.equalsIgnoreCase("English")) {
                    txt_Filterby.setText("I am searching for");
                    btn_Products.setText("Product");
                    btn_Dealers.setText("Dealer");
                }
            }
            btn_Products.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The next dialog opens before this one is cancelled, so the two overlap for a
                    // moment.
                    DefaultProductAlert();
                    dialog.cancel();
                }
            });

            btn_Dealers.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SearchAlert();
                    dialog.cancel();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Product search dialog. It is not cancelable, so only the two close controls or a valid Ok
     * dismiss it. Closing it also clears simpleSearchViews.
     */
    public void DefaultProductAlert() {
        // custom dialog
        try {

            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.alertdialog_searchproduct);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // These assignments replace the shared fields. validates() reads whichever views were
            // set up last, so it matches this dialog only while no other search dialog has been
            // opened since.
            myLayout = (LinearLayout) dialog.findViewById(R.id.myLayout);
            edt_prodName = (EditText) dialog.findViewById(R.id.edt_prodName);
            edt_sellerName = (EditText) dialog.findViewById(R.id.edt_sellerName);
            edt_marketPlace = (EditText) dialog.findViewById(R.id.edt_marketPlace);
            // Market place and taluka are hidden in this form. Ok sends "" for both, whatever the
            // hidden fields hold.
            edt_marketPlace.setVisibility(View.GONE);
            edt_taluka = (EditText) dialog.findViewById(R.id.edt_taluka);
            edt_taluka.setVisibility(View.GONE);
            btn_Ok = (Button) dialog.findViewById(R.id.btn_Ok);

            TextView txt_close = (TextView) dialog.findViewById(R.id.txt_close);
            ImageView img_closeAdds = (ImageView) dialog.findViewById(R.id.img_closeAdds);
            txt_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                    simpleSearchViews.setText("");
                }
            });

            img_closeAdds.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                    simpleSearchViews.setText("");
                }
            });
            btn_Ok.setTypeface(fontAwesomeFont); // font will apply to button

            // Fills in the product name when prdctName has been set.
            if (prdctName != null){
                edt_prodName.setText(prdctName);
            }

            edt_prodName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            edt_sellerName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            edt_marketPlace.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            edt_taluka.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // This is final because the Ok listener captures it. Hints and background change only
            // for "Marathi" and "English".
            final String language = sessionData.getObjectAsString("language");
            if (language != null) {
                if (language.equalsIgnoreCase("Marathi")) {
                    myLayout.setBackgroundResource(R.drawable.ic_marproduct_search);
                    edt_prodName.setHint("उत्पादनाचे नाव");
                    edt_sellerName.setHint("उत्पादकाचे नाव");
                    edt_marketPlace.setHint("मार्केट प्लेस (बाजारपेठ)");
                    edt_taluka.setHint("तालुका");
                } else if (language.equalsIgnoreCase("English")) {
                    myLayout.setBackgroundResource(R.drawable.ic_engproduct_search);
                    edt_prodName.setHint("Product name");
                    edt_sellerName.setHint("Seller name");
                    edt_marketPlace.setHint("Market place");
                    edt_taluka.setHint("Taluka");
                }
            }


            btn_Ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(validates()){
                        searchfor(edt_prodName.getText().toString(), edt_sellerName.getText().toString(), "", "");
                        dialog.cancel();
                    }else{

                        // The invalid-input toast appears only for English or Marathi. Any other
                        // language gets no message.
                        if(language.equalsIgnoreCase("English")) {
                            Toast.makeText(getActivity(), "Enter all credentials", Toast.LENGTH_SHORT).show();
                        }else if (language.equalsIgnoreCase("Marathi")){

                            Toast.makeText(getActivity(), "सगळी माहिती भरा", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only the product name is required for the product form. As a side effect it stores the
     * trimmed values in prodName, sellerName, marketPlace and taluka. If reading the views throws,
     * the exception is printed, cancel stays false, and the form counts as valid.
     */
    public boolean validates(){
        boolean cancel=false;
        try {
            prodName = edt_prodName.getText().toString().trim();
            sellerName = edt_sellerName.getText().toString().trim();
            marketPlace= edt_marketPlace.getText().toString().trim();
            taluka = edt_taluka.getText().toString().trim();
            if (TextUtils.isEmpty(prodName)) {
                edt_prodName.setError("*");
                cancel=true;
            }

        }catch(Exception e){
            e.printStackTrace();
        }
        return cancel != true;
    }


    /**
     * Dealer inquiry dialog. It is not cancelable, and it reuses the shared fields with other
     * meanings. Going by the hints, edt_prodName holds the shop name and edt_sellerName the mobile
     * number. edt_marketPlace is "District" in English and "मार्केट प्लेस (बाजारपेठ)" in Marathi.
     */
    public void SearchAlert() {
        // custom dialog
        try {
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.activity_dealer_alertpopup);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            myLayout = (LinearLayout) dialog.findViewById(R.id.myLayout);
            edt_prodName = (EditText) dialog.findViewById(R.id.edt_prodName);
            edt_sellerName = (EditText) dialog.findViewById(R.id.edt_sellerName);
            edt_marketPlace = (EditText) dialog.findViewById(R.id.edt_marketPlace);
            edt_taluka = (EditText) dialog.findViewById(R.id.edt_taluka);
            btn_Ok = (Button) dialog.findViewById(R.id.btn_Ok);

            TextView txt_close = (TextView) dialog.findViewById(R.id.txt_close);
            ImageView img_closeAdds = (ImageView) dialog.findViewById(R.id.img_closeAdds);
            txt_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                }
            });

            img_closeAdds.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                }
            });
            btn_Ok.setTypeface(fontAwesomeFont); // font will apply to button

            edt_prodName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            edt_sellerName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            edt_marketPlace.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            edt_taluka.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // With a null or unknown language, the layout's own hints and background stay in
            // place.
            String language = sessionData.getObjectAsString("language");
            if (language != null) {
                if (language.equalsIgnoreCase("Marathi")) {
                    myLayout.setBackgroundResource(R.drawable.ic_mar_dealerpopup);
                    edt_prodName.setHint("दुकानाचे नाव");
                    edt_sellerName.setHint("मोबाइल नंबर");
                    edt_marketPlace.setHint("मार्केट प्लेस (बाजारपेठ)");
                    edt_taluka.setHint("तालुका");
                    btn_Ok.setText("सबमिट करा");
                } else if (language.equalsIgnoreCase("English")) {
                    myLayout.setBackgroundResource(R.drawable.ic_eng_dealerpopup_);
                    edt_prodName.setHint("Shop name");
                    edt_sellerName.setHint("Mobile");
                    edt_marketPlace.setHint("District");
                    edt_taluka.setHint("Taluka");
                    btn_Ok.setText("Submit");
                }
            }


            btn_Ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(validate()){
                        searchfor(edt_prodName.getText().toString(),
                                edt_sellerName.getText().toString(),
                                edt_marketPlace.getText().toString(),
                                edt_taluka.getText().toString());
                        dialog.cancel();
                    }else{
                        // This message is in English whatever the session language is.
                        Toast.makeText(getActivity(), "Enter all credentials", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
        /**
         * Dealer form check. Both the first field (shop name) and taluka must be non-blank after
         * trimming, and each blank field gets a "*" error. Reading the fields also updates the
         * four shared string fields. An exception is only printed and leaves the form counted as
         * valid.
         */
        public boolean validate(){
            boolean cancel=false;
            try {
                prodName = edt_prodName.getText().toString().trim();
                sellerName = edt_sellerName.getText().toString().trim();
                marketPlace= edt_marketPlace.getText().toString().trim();
                taluka = edt_taluka.getText().toString().trim();
                if (TextUtils.isEmpty(prodName)) {
                    edt_prodName.setError("*");
                    cancel=true;
                }
            if(TextUtils.isEmpty(taluka)){
                edt_taluka.setError("*");
                cancel=true;
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return cancel != true;
    }



    /**
     * Opens free-form speech recognition in the device's default locale. Request code 100 is for
     * activity results, so it is separate from the permission request that also uses 100 in
     * call().
     */
    private void startVoiceInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Hello, How can I help you?");
        try {
            // On devices without a speech recognizer the exception is swallowed and nothing
            // happens.
            startActivityForResult(intent, 100);
        } catch (ActivityNotFoundException a) {

        }
    }


}
