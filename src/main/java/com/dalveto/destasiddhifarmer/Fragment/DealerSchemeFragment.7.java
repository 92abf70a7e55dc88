package com.dalveto.destasiddhifarmer.Fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import com.dalveto.destasiddhifarmer.CommanClass.Comman_code;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.R;

/**
 * Fragment that lists dealers or products and offers sort dialogs. The fields below hold the
 * current sort and filter state that each dialog reads and passes on to the fetch calls.
 */
public class DealerSchemeFragment extends Fragment {
    /**
     * Page size passed as the limit to every fetch. Each fetch from these dialogs starts again at
     * offset 0.
     */
    int limit = 10;
    /**
     * Last seek bar value, written by whichever dialog's seek bar moved last. It is sent as the
     * distance string, so 25 becomes "25".
     */
    int km = 0;
    Dialog dialog;
    String languages;
    SessionData sessionData;
    String filterType = "grid";
    String desta_offer = "no";
    Button btn_BookProduct ;
    Typeface fontAwesomeFont;
    /**
     * The handlers here only assign these flags and never read them.
     */
    private boolean isCheckScheme , isCheckDistance;
    /**
     * Chooses the fetch target: products through getOrderDetails when true, dealers through
     * getdealerdetails when false.
     */
    private boolean isProductView;
    /**
     * SortBy and SortVal are only read here, to pre-check boxes. SortBy must be non-null whenever
     * SortVal is non-null, because the scheme dialog dereferences it without a check.
     */
    String SortBy;
    String SortVal;
    boolean isLatest;
    double lattitude;
    double longitude;


    //sort-by dialog offering distance or scheme sorting
    private void GetSortByAlert() {
        try {
            // This local dialog shadows the field, so every cancel below closes only this window.
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.layuot_sortby);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            final ImageView imgClose = (ImageView) dialog.findViewById(R.id.img_close);
           final TextView textFiltberby = (TextView) dialog.findViewById(R.id.txt_Filterby);
           final TextView txt_distance = (TextView) dialog.findViewById(R.id.txt_distance);
           final CheckBox chk_distance = (CheckBox) dialog.findViewById(R.id.chk_distance);
            TextView txt_Scheme  = (TextView) dialog.findViewById(R.id.txt_Scheme);
            CheckBox chk_schemes = (CheckBox)dialog.findViewById(R.id.chk_schemes);
            // btn_BookProduct must already be set. If it is null, the exception goes to the catch
            // below and the dialog is never shown.
            fontAwesomeFont = Typeface.createFromAsset(getActivity().getAssets(), "Fonts/Lato-Regular.ttf");
            btn_BookProduct.setTypeface(fontAwesomeFont);
            textFiltberby.setTypeface(fontAwesomeFont);
            txt_distance.setTypeface(fontAwesomeFont);
            txt_Scheme.setTypeface(fontAwesomeFont);
            // Matching is case-insensitive. A null or unknown SortBy leaves both boxes unchecked.
            if(SortBy !=null){
                if(SortBy.equalsIgnoreCase("scheme")){
                    chk_schemes.setChecked(true);
                }else if(SortBy.equalsIgnoreCase("distance"))
                {
                    chk_distance.setChecked(true);
                }
            }
            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });

            // A null language, or one other than Marathi or English, keeps the layout's own texts.
            if(languages!=null){
                if(languages.equalsIgnoreCase("Marathi")){
                    textFiltberby.setText("क्रम बदला");
                    txt_distance.setText("अंतरानुसार");
                    txt_Scheme.setText("स्कीम्स नुसार");
                }else if(languages.equalsIgnoreCase("English")) {
                    textFiltberby.setText("Sort By");
                    txt_distance.setText("Distance");
                    txt_Scheme.setText("Schemes");

                }
            }

            // Checking a box opens the next dialog and then closes this one. Unchecking only
            // clears the flag, and the dialog stays open.
            chk_schemes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (chk_schemes.isChecked()) {
                        isCheckScheme = true;
                        GetSortBySchemeAlert();
                        dialog.cancel();
                    }else {
                        isCheckScheme =false;
                    }
                }
            });



            chk_distance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (chk_distance.isChecked()) {
                        isCheckDistance = true;
                        getDistaceAlert();
                        dialog.cancel();
                    }else {
                    isCheckDistance =false;
                }
                }
            });

            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Distance-only dialog. Apply always fetches dealers, even when isProductView is true.
     */
    private void getDistaceAlert() {

        try {

            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.layoutalert_sortby_distance);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            final ImageView imgClose = (ImageView) dialog.findViewById(R.id.img_close);
            TextView txtDistance = (TextView) dialog.findViewById(R.id.txt_Distance);
            TextView txtReset = (TextView) dialog.findViewById(R.id.txt_reset);
            final EditText edtKm = (EditText) dialog.findViewById(R.id.edt_km);
            final SeekBar seekBar = (SeekBar) dialog.findViewById(R.id.Kmseekbar);
            Button btnApply = (Button) dialog.findViewById(R.id.btn_apply);
            TextView txt_eightykm=(TextView)dialog.findViewById(R.id.txt_eightykm);
            TextView txtOkm=(TextView)dialog.findViewById(R.id.txt_Okm);
            fontAwesomeFont = Typeface.createFromAsset(getActivity().getAssets(), "Fonts/Lato-Regular.ttf");
            btn_BookProduct.setTypeface(fontAwesomeFont);
            txtDistance.setTypeface(fontAwesomeFont);
            txtReset.setTypeface(fontAwesomeFont);



            if(languages!=null){
                if(languages.equalsIgnoreCase("Marathi")){
                    txtDistance.setText("अंतरानुसार");
                    txtReset.setText("निवड रद्द");
                    edtKm.setHint("50 कि. मी");
                    txt_eightykm.setText("80  कि. मी");
                    txtOkm.setText("0  कि. मी");
                    btnApply.setText("निवडा");
                }else if(languages.equalsIgnoreCase("English")) {
                    txtDistance.setText("Distance");
                    txtReset.setText("Reset");
                    edtKm.setHint("50 km");
                    txt_eightykm.setText("80 kms");
                    txtOkm.setText("0 km");
                    btnApply.setText("Apply");
                }
            }

            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });

            txtReset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // setProgress fires onProgressChanged only if the value changes. Going from 30
                    // to 0 sets edtKm to "0" and km to 0. If the bar is already at 0, nothing
                    // fires.
                    seekBar.setProgress(0);

                }
            });

            // mirror the seek bar position into the km field
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    try {
                        // fromUser is ignored, so changes made by code (such as reset) also update
                        // km and the field.
                        edtKm.setText(progress + "");
                        km = progress;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });


            btnApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The trimmed text matches "" only when it is empty. The field only gates
                    // Apply. The value sent is km, the seek bar position, so typing 30 without
                    // moving the bar still sends the previous km.
                    if (edtKm.getText().toString().trim().matches("")) {
                        Toast.makeText(getActivity(), "please enter the distance", Toast.LENGTH_SHORT).show();
                    } else {
                        if (isNetworkAvailable()) {


                            getdealerdetails("distance",lattitude,longitude, limit, 0, "all", String.valueOf(km));

                        }else {
                            // This dialog uses the languages field. The scheme dialog reads the
                            // language from the session instead.
                            Comman_code.getNetworkCheck(languages,getActivity());
                        }

                    }
                    // Runs in both branches, so an empty field shows the toast and still closes
                    // the dialog.
                    dialog.cancel();
                }
            });

            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Scheme sort dialog. Each option checkbox fetches and closes at once. Distance only reveals
     * the slider, and the fetch waits for Apply.
     */
    private void GetSortBySchemeAlert() {

        try {
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.layoutalert_sortby_scheme);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            TextView txtDistance = (TextView) dialog.findViewById(R.id.txt_Distance);
            TextView txtReset = (TextView) dialog.findViewById(R.id.txt_reset);
            final EditText edtKm = (EditText) dialog.findViewById(R.id.edt_km);
            final SeekBar seekBar = (SeekBar) dialog.findViewById(R.id.Kmseekbar);
            Button btnApply = (Button) dialog.findViewById(R.id.btn_apply);
            TextView txt_eightykm=(TextView)dialog.findViewById(R.id.txt_eightykm);
            TextView txtOkm=(TextView)dialog.findViewById(R.id.txt_Okm);
            TextView txt_SchemeCount = (TextView)dialog.findViewById(R.id.txt_SchemeCount);
            final CheckBox chk_schemeCount = (CheckBox)dialog.findViewById(R.id.chk_SchemeCount);
            final LinearLayout distanceLinear =(LinearLayout)dialog.findViewById(R.id.distanceLayout);
            // The distance section starts hidden. It appears when the distance box is checked or
            // when the saved sort is distance.
            distanceLinear.setVisibility(View.GONE);

            final ImageView imgClose = (ImageView) dialog.findViewById(R.id.img_close);
           final TextView textSchemes = (TextView) dialog.findViewById(R.id.txt_scheme);
           final TextView textLatest = (TextView) dialog.findViewById(R.id.txt_latest);
           final CheckBox chk_latest = (CheckBox) dialog.findViewById(R.id.chk_latest);
           final TextView textDistance = (TextView) dialog.findViewById(R.id.txtDistance);
           final CheckBox chk_Distance =(CheckBox)dialog.findViewById(R.id.chkDistance);
           final TextView textClosingsoon = (TextView) dialog.findViewById(R.id.txt_closingSoon);
           final CheckBox chk_closSoon =(CheckBox)dialog.findViewById(R.id.chk_closSoon);
           final TextView textDestaoffer =(TextView) dialog.findViewById(R.id.txt_destaOffers);
           final CheckBox chk_destaOffer =(CheckBox)dialog.findViewById(R.id.chk_destaOffer);
            fontAwesomeFont = Typeface.createFromAsset(getActivity().getAssets(), "Fonts/Lato-Regular.ttf");
            txtDistance.setTypeface(fontAwesomeFont);
            txtReset.setTypeface(fontAwesomeFont);
            btn_BookProduct.setTypeface(fontAwesomeFont);
            textSchemes.setTypeface(fontAwesomeFont);
            textLatest.setTypeface(fontAwesomeFont);
            textClosingsoon.setTypeface(fontAwesomeFont);
            textDestaoffer.setTypeface(fontAwesomeFont);
            // Read from the session on every open, independent of the languages field.
            final String language = sessionData.getObjectAsString("language");
            // pre-select the option matching the current sort
            if(SortVal !=null){
                // SortVal is compared against the other options only when SortBy is not distance.
                if(SortBy.equalsIgnoreCase("distance"))
                {
                    if(SortVal !=null && !SortVal.equalsIgnoreCase("")){
                        try{
                            chk_Distance.setChecked(true);
                            distanceLinear.setVisibility(View.VISIBLE);

                            // The seek bar listener is attached further down, so this restore does
                            // not update km. km keeps the value from the last drag. A non-numeric
                            // SortVal skips the bar and the field but leaves the box checked and
                            // the section visible.
                            seekBar.setProgress( Integer.parseInt(SortVal));
                            edtKm.setText(SortVal);
                        }catch (NumberFormatException e){
                            e.printStackTrace();
                        }
                    }


                }else if(SortVal.equalsIgnoreCase("latest")){
                    chk_latest.setChecked(true);
                }else if(SortVal.equalsIgnoreCase("closingsoon")){

                    chk_closSoon.setChecked(true);
                }
                else if(SortVal.equalsIgnoreCase("destaoffers"))
                {
                    chk_destaOffer.setChecked(true);
                }
                else if(SortVal.equalsIgnoreCase("scheme_count")){
                    chk_schemeCount.setChecked(true);
                }
            }


      // Same empty-field gate as the distance dialog. The dialog closes whether or not a fetch
      // ran.
      btnApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (edtKm.getText().toString().trim().matches("")) {
                        Toast.makeText(getActivity(), "please enter the distance", Toast.LENGTH_SHORT).show();
                    } else {
                        if (isNetworkAvailable()) {
                            if (isProductView) {
                                // Arguments in order: limit, an empty string, offset 0, "all", the
                                // view type, the offer flag, sort "distance", and km as a string.
                                getOrderDetails(limit, "", 0, "all", filterType, desta_offer, "distance", String.valueOf(km));

                            } else {
                                getdealerdetails("distance",lattitude,longitude, limit, 0, "all", String.valueOf(km));
                            }

                        }else {
                            Comman_code.getNetworkCheck(language,getActivity());
                        }

                    }
                    dialog.cancel();
                }
            });

            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });

            if (language != null) {
                if (language.equalsIgnoreCase("Marathi")) {
                    txtDistance.setText("अंतरानुसार");
                    txtReset.setText("निवड रद्द");
                    edtKm.setHint("50 कि. मी");
                    txt_eightykm.setText("80  कि. मी");
                    txtOkm.setText("0  कि. मी");
                    btnApply.setText("निवडा");
                    textSchemes.setText("स्कीम्स नुसार");
                    textLatest.setText("नवीन");
                    textClosingsoon.setText("लवकर संपणाऱ्या");
                    textDestaoffer.setText("डेस्टा ऑफर्स");
                    textDistance.setText("अंतर");
                    txt_SchemeCount.setText("एकूण स्कीम्स");

                } else if (language.equalsIgnoreCase("English")) {
                    txtDistance.setText("Distance");
                    txtReset.setText("Reset");
                    edtKm.setHint("50 km");
                    txt_eightykm.setText("80 kms");
                    txtOkm.setText("0 km");
                    btnApply.setText("Apply");
                    textSchemes.setText("Schemes");
                    textLatest.setText("Latest");
                    textClosingsoon.setText("Closing Soon");
                    textDestaoffer.setText("Desta Offers");
                    textDistance.setText("Distance");
                    txt_SchemeCount.setText("Scheme Count");

                }
            }
            // reset reloads the list sorted by latest
            txtReset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (isNetworkAvailable()) {
                        if (isProductView) {
                            getOrderDetails(limit, "", 0, "all", filterType, desta_offer, "all", "latest");

                        } else {
                            getdealerdetails("scheme",lattitude,longitude, limit, 0, "all", "latest");
                        }

                    } else {
                        Comman_code.getNetworkCheck(language, getActivity());
                    }
                    dialog.cancel();
                }
            });

            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    try {
                        edtKm.setText(progress + "");
                        km = progress;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });


            // Only shows or hides the slider section. No fetch runs until Apply.
            chk_Distance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(chk_Distance.isChecked()){
                        distanceLinear.setVisibility(View.VISIBLE);

                    }else{

                        distanceLinear.setVisibility(View.GONE);
                    }

                }
            });
            // Checking fetches by scheme count and closes the dialog. Unchecking clears only
            // isLatest.
            chk_schemeCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(chk_schemeCount.isChecked()) {

                        if (isNetworkAvailable()) {
                            if (isProductView) {
                                getOrderDetails(limit, "", 0, "all", filterType, desta_offer, "all", "scheme_count");

                            } else {
                                getdealerdetails("scheme",lattitude,longitude, limit, 0, "all", "scheme_count");
                            }

                        } else {
                            Comman_code.getNetworkCheck(language, getActivity());
                        }
                        dialog.cancel();}else {
                        isLatest = false;
                    }
                }
            });

            // Unchecks the distance box but leaves the other option boxes as they are. The dialog
            // closes right after the fetch anyway.
            chk_latest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (chk_latest.isChecked()) {
                        isCheckScheme = true;
                        chk_Distance.setChecked(false);


                        if (isNetworkAvailable()) {
                            if (isProductView) {
                                getOrderDetails(limit, "", 0, "all", filterType, desta_offer, "all", "latest");

                            } else {
                                getdealerdetails("scheme",lattitude,longitude, limit, 0, "all", "latest");
                            }

                        } else {
                            Comman_code.getNetworkCheck(language, getActivity());
                        }
                        dialog.cancel();
                    }else {
                        isCheckScheme =false;
                    }
                }
            });

            chk_closSoon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (chk_closSoon.isChecked()) {
                        isCheckScheme = true;
                        chk_Distance.setChecked(false);
                        if (isNetworkAvailable()) {
                            if (isProductView) {
                                getOrderDetails(limit, "", 0, "all", filterType, desta_offer, "all", "closingsoon");

                            } else {
                                getdealerdetails("scheme",lattitude,longitude, limit, 0, "all", "closingsoon");
                            }

                        } else {
                            Comman_code.getNetworkCheck(language, getActivity());
                        }
                        dialog.cancel();
                    }else {
                        isCheckScheme =false;
                    }
                }
            });

            // This option sets isCheckDistance, while latest and closing soon set isCheckScheme.
            chk_destaOffer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (chk_destaOffer.isChecked()) {
                        isCheckDistance = true;
                        chk_Distance.setChecked(false);

                        if (isNetworkAvailable()) {
                            if (isProductView) {
                                // "destaoffers" goes in as the sort value. The desta_offer field
                                // is still passed unchanged in its own slot.
                                getOrderDetails(limit, "", 0, "all", filterType, desta_offer, "all", "destaoffers");

                            } else {

                                getdealerdetails("scheme",lattitude,longitude, limit, 0, "all", "destaoffers");
                            }

                        } else {
                            Comman_code.getNetworkCheck(language, getActivity());
                        }

                        dialog.cancel();
                    }else {
                        isCheckDistance =false;
                    }

                }
            });

            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }




}
