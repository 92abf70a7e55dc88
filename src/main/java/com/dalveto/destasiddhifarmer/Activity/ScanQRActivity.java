/*
 * Lets a signed-in farmer scan a QR code with the ZXing integration and claim it on the server, or
 * list the scans made before. onCreate sets up a radio group that switches between the scan button
 * and a swipe-refresh list. Choosing the list calls scandetails, which refills the inner
 * ViewScanAdapter from the server reply. The scan button checks the camera permission and then
 * starts the scanner, whose result returns through onActivityResult; that method splits the text
 * into lines and sends the first line to farmerscan. Both server calls read the user ID from
 * SessionData and show the shared Comman_code loading dialog, which each callback and catch path
 * hides again.
 */
package com.dalveto.destasiddhifarmer.Activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dalveto.destasiddhifarmer.CommanClass.Comman_code;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.ModelClass.MapPojo.QRCodeResponse;
import com.dalveto.destasiddhifarmer.ModelClass.QRDetailsResponse;
import com.dalveto.destasiddhifarmer.R;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScanQRActivity extends AppCompatActivity {

    /**
     * tvScanFormat and tvScanContent are looked up in onCreate but never written in this class;
     * llSearch is only ever hidden, either GONE or INVISIBLE.
     */
    private TextView tvScanFormat, tvScanContent;
    private ProgressBar progress;
    private LinearLayout llSearch;
    private SessionData sessionData;
    private Button btn_ScanQR;
    /**
     * Request code for the camera permission request in the scan button's listener. When the
     * permission is missing, that click only asks for it and does not start the scanner, so a
     * later tap opens the scanner.
     */
    private static final int MY_CAMERA_REQUEST_CODE = 100;
    SwipeRefreshLayout swiperefresh;
    Typeface latoFont;

    RadioGroup myRadioGroup;
    RadioButton viewScan, startScan;
    RecyclerView list_newOffers;
    ViewScanAdapter viewScanAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qr);
        // All setup runs in one try block, so an exception from any view lookup or label step
        // skips the rest of the setup and is only printed.
        try {

            Toolbar toolbar = findViewById(R.id.img_Logo);
            setSupportActionBar(toolbar);
            TextView toolBarText = findViewById(R.id.txt_actionName);
            FrameLayout cartlayout = (FrameLayout) findViewById(R.id.cart_layout);
            cartlayout.setVisibility(View.GONE);
            ImageView backButton = (ImageView) findViewById(R.id.img_back);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            LinearLayout backLayout = findViewById(R.id.backLayout);
            backLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            sessionData = new SessionData(this);
            // The Lato font is loaded from the app's assets and applied below to the two radio
            // buttons and the scan button.
            latoFont = Typeface.createFromAsset(this.getApplicationContext().getAssets(), "Fonts/Lato-Regular.ttf");

            progress = (ProgressBar) findViewById(R.id.progress);
            startScan = (RadioButton) findViewById(R.id.startScan);
            viewScan = (RadioButton) findViewById(R.id.viewScan);
            myRadioGroup = findViewById(R.id.myRadioGroup);
            btn_ScanQR = (Button) findViewById(R.id.btn_ScanQR);
            tvScanFormat = (TextView) findViewById(R.id.tvScanFormat);
            tvScanContent = (TextView) findViewById(R.id.tvScanContent);
            llSearch = (LinearLayout) findViewById(R.id.llSearch);
            swiperefresh = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
            // This checks startScan before the checked-change listener is attached further down,
            // so this first state does not run the listener; the layout's own visibility values
            // decide what shows first.
            startScan.setChecked(true);

            startScan.setTypeface(latoFont);
            viewScan.setTypeface(latoFont);
            btn_ScanQR.setTypeface(latoFont);

            // Labels change only when the stored language is "Marathi" or "English", ignoring
            // case; any other value keeps the text from the layout.
            final String language = sessionData.getObjectAsString("language");
            if (language.equalsIgnoreCase("Marathi")){
                toolBarText.setText(" क्यूआर स्कॅन करा");
                startScan.setText("क्यूआर स्कॅन करा");
                viewScan.setText("स्कॅन पहा");
                btn_ScanQR.setText("क्यूआर कोड स्कॅन करा");
            }else if(language.equalsIgnoreCase("English")) {
                toolBarText.setText("Scan QR");
                startScan.setText("Scan QR");
                viewScan.setText("View Scan");
                btn_ScanQR.setText("Scan QR Code");

            }
            list_newOffers = (RecyclerView) findViewById(R.id.list_newOffers);
            // Fixed size lets RecyclerView skip relayout of itself when the adapter contents
            // change; only the rows are redrawn.
            list_newOffers.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            list_newOffers.setLayoutManager(layoutManager);
            list_newOffers.setItemAnimator(new DefaultItemAnimator());
            // The adapter starts with an empty list and is filled only by scandetails, so the list
            // stays blank until the View Scan option is chosen.
            viewScanAdapter = new ViewScanAdapter(this);
            list_newOffers.setAdapter(viewScanAdapter);

            // Pull-to-refresh does not reload the scan list. When offline it shows the shared
            // network warning, and it always stops the spinner straight away.
            swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (!isNetworkAvailable()) {
                        Comman_code.getNetworkCheck(language, ScanQRActivity.this);
                    }
                    swiperefresh.setRefreshing(false);
                }
            });

            // Start Scan shows only the scan button. View Scan hides the button, shows the list,
            // and fetches scan history again each time it is selected while a network is active.
            myRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.startScan) {
                        btn_ScanQR.setVisibility(View.VISIBLE);
                        llSearch.setVisibility(View.GONE);
                        swiperefresh.setVisibility(View.GONE);
                    } else if (checkedId == R.id.viewScan) {
                        btn_ScanQR.setVisibility(View.GONE);
                        llSearch.setVisibility(View.GONE);
                        swiperefresh.setVisibility(View.VISIBLE);
                        if (isNetworkAvailable()){
                            scandetails();
                        }else {
                            Comman_code.getNetworkCheck(language, ScanQRActivity.this);
                        }
                    }
                }
            });



            btn_ScanQR.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping scan hides the search area, keeping its space in the layout, before
                    // the permission check.
                    llSearch.setVisibility(View.INVISIBLE);

                    // The scanner starts only if camera permission is already granted. Otherwise
                    // this click only asks for it, using MY_CAMERA_REQUEST_CODE.
                    if (ContextCompat.checkSelfPermission(ScanQRActivity.this,
                            android.Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(ScanQRActivity.this,
                                new String[]{Manifest.permission.CAMERA},
                                MY_CAMERA_REQUEST_CODE);
                    } else {
                        // IntentIntegrator builds and launches the ZXing capture screen with a
                        // prompt, a locked orientation and a beep. Its result comes back to
                        // onActivityResult below.
                        IntentIntegrator integrator = new IntentIntegrator(ScanQRActivity.this);
                        integrator.setPrompt("Scan QR code");
                        integrator.setOrientationLocked(true);
                        integrator.setBeepEnabled(true);
                        integrator.initiateScan();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only if there is an active network and it reports connected; a null active network
     * counts as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Shows the reward text from a successful farmerscan reply in a custom, title-less dialog. Its
     * background is set to transparent so only the layout's own shape shows. The dialog is
     * cancelable, so Back or a tap outside closes it.
     */
    public void myRewardsDialog(String rewards) {
        final Dialog dialog = new Dialog(ScanQRActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.layout_confirm_login);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        TextView txt_Points = (TextView) dialog.findViewById(R.id.txt_Points);
        TextView txt_Accept = (TextView) dialog.findViewById(R.id.txt_Accept);

        txt_Points.setText(rewards);

        dialog.show();
    }

    /**
     * parseActivityResult returns null for results that are not from the scanner, and that case
     * shows the "try another" toast. A non-null result with null contents means the scan was
     * cancelled.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        //Getting the intent result
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);

        //If the result is not null
        if (result != null) {
            //If the qrcode has nothing in it
            if (result.getContents() == null) {
                llSearch.setVisibility(View.INVISIBLE);

                Toast.makeText(this, "Cancelled", Toast.LENGTH_LONG).show();
            } else {
                //If the qr code has data
                List<String> listQR = null;
                try {
                    String myQRCode = result.getContents().toString();
                    // Splits on LF or CRLF so codes made on either platform give the same lines.
                    // For example, "A1\nFarm\nX\nY" gives four parts. Only element 0 is sent to
                    // the server below.
                    String[] separated = myQRCode.split("\\r?\\n");

                    Log.d("ScanQR", "QRCode: " + new Gson().toJson(separated));

                    listQR = new ArrayList<>();
                    // Codes with one or two lines are padded to four entries with empty strings.
                    // For example, "A1\nFarm" becomes [A1, Farm, "", ""].
                    if (separated.length <= 2) {
                        listQR.add(separated[0]);
                        listQR.add(separated[1]);
                        listQR.add("");
                        listQR.add("");
                    } else {
                        listQR.add(separated[0]);
                        listQR.add(separated[1]);
                        listQR.add(separated[2]);
                        listQR.add(separated[3]);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Connectivity here is checked with checkInternet, which scans all networks, not
                // isNetworkAvailable. The first line of the code is used as the slug for
                // farmerscan.
                if (checkInternet(this)) {
                    farmerscan(listQR.get(0));
                } else {
                    Toast.makeText(this, "Internet connection seems to be offline", Toast.LENGTH_SHORT).show();
                }


            }
        } else {
            Toast.makeText(this, "Not able to scan this QR, Please try another", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Walks every network from getAllNetworkInfo and returns true at the first one in the
     * CONNECTED state. It returns false when the service or the array is null, when no network is
     * connected, or when the lookup throws.
     */
    public boolean checkInternet(Context context) {
        ConnectivityManager connec;
        try {

            connec = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connec != null) {
                NetworkInfo[] info = connec.getAllNetworkInfo();

                if (info != null) {
                    for (int i = 0, size = info.length; i < size; i++) {
                        if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }

    /**
     * Posts the scanned slug and the stored user ID to the farmerscan endpoint. When error is
     * false, the rewards field goes to myRewardsDialog. When error is true, the same rewards field
     * is shown as the message of a plain Ok alert, so the server uses that field for both
     * outcomes.
     */
    public void farmerscan(String slugID) {
        Comman_code.ShowDialog(this);
        String userID = sessionData.getObjectAsString(AppConstant.USER_ID);
        try {
            Call<QRCodeResponse> call = Comman_code.getRetrofitInterface_NoHeader().farmerscan(slugID,userID);
            call.enqueue(new Callback<QRCodeResponse>() {
                @Override
                public void onResponse(Call<QRCodeResponse> call, Response<QRCodeResponse> response) {
                    Comman_code.HideDialog();
                    // Retrofit gives a null body for non-2xx replies and for empty ones, so both
                    // show the generic service error dialog.
                    if (response.body() == null) {
                        Comman_code.showServiceErrorDialog("Something Went Wrong!", ScanQRActivity.this);
                        return;
                    }
                    if (!response.body().getError()) {
                        myRewardsDialog(response.body().getRewards());
                    }else  if (response.body().getError()) {

                            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(ScanQRActivity.this);
                            builder.setMessage(response.body().getRewards())
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                            android.support.v7.app.AlertDialog alert = builder.create();
                            alert.show();
                        }
                    }

                @Override
                public void onFailure(Call<QRCodeResponse> call, Throwable t) {
                    // A network failure only hides the loading dialog and shows the user no
                    // message.
                    Comman_code.HideDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Comman_code.HideDialog();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", this);
        }
    }


    /**
     * Fetches every scan for the stored user ID and replaces the adapter's rows with them. It runs
     * each time the View Scan option is selected.
     */
    public void scandetails() {
        Comman_code.ShowDialog(this);
        String userID = sessionData.getObjectAsString(AppConstant.USER_ID);
        try {
            Call<QRDetailsResponse> call = Comman_code.getRetrofitInterface_NoHeader().scandetails(userID);
            call.enqueue(new Callback<QRDetailsResponse>() {
                @Override
                public void onResponse(Call<QRDetailsResponse> call, Response<QRDetailsResponse> response) {
                    Comman_code.HideDialog();
                        if (response.body() == null) {
                            Comman_code.showServiceErrorDialog("Something Went Wrong!", ScanQRActivity.this);
                            return;
                        }
                        if (!response.body().getError()) {
                            try {
                                // getData returns the adapter's own list, so removing all of that
                                // same list clears it in place before new rows are added.
                                viewScanAdapter.getData().removeAll(viewScanAdapter.data);
                                // An empty reply still calls notifyDataSetChanged, so rows from an
                                // earlier fetch disappear, and then a toast tells the user there
                                // is no data.
                                if (response.body().getScandetails().size() > 0) {
                                    viewScanAdapter.getData().addAll(response.body().getScandetails());
                                    viewScanAdapter.notifyDataSetChanged();
                                } else {
                                    viewScanAdapter.notifyDataSetChanged();
                                    Toast.makeText(ScanQRActivity.this, "Data not available", Toast.LENGTH_SHORT).show();
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else if (response.body().getError()) {
                                Toast.makeText(ScanQRActivity.this, "Scan data not available", Toast.LENGTH_SHORT).show();
                             }
                        }


                @Override
                public void onFailure(Call<QRDetailsResponse> call, Throwable t) {
                    Comman_code.HideDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Comman_code.HideDialog();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", this);
        }
    }


    /**
     * Adapter for the scan history list. Its backing list is changed directly by scandetails
     * through getData, and it holds only the rows from the latest successful fetch.
     */
    public class ViewScanAdapter extends RecyclerView.Adapter<ViewScanAdapter.ViewHolder> {

        private List<QRDetailsResponse.Scandetail> data = new ArrayList<>();
        private Context context;

        public List<QRDetailsResponse.Scandetail> getData() {
            return data;
        }

        public ViewScanAdapter(Context context) {
            this.context = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_viewscan, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            try {
                // Each of the three fields is set only when it is not null; a null field keeps
                // whatever text the row layout already had.
                final QRDetailsResponse.Scandetail scanDetail = data.get(position);
                List<QRDetailsResponse.Scandetail> scandetails = new ArrayList<>();

                if (scanDetail.getScanText() != null) {
                    holder.txt_reviewName.setText(scanDetail.getScanText());
                }
                if (scanDetail.getScanedOn() != null) {
                    holder.txt_Date.setText(scanDetail.getScanedOn());
                }
                if (scanDetail.getRewardsPoints() != null) {
                    holder.txt_awardsPoint.setText(scanDetail.getRewardsPoints());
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
            // Returning the position as the view type gives every row its own type. RecyclerView
            // pools holders by type, so a holder is only rebound to the same position it was made
            // for.
            return position;
        }

        /**
         * Holds the three text views of one listitem_viewscan row: scan text, scan date and reward
         * points.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            View view;
            TextView txt_reviewName, txt_Date, txt_awardsPoint;

            public ViewHolder(View v) {
                super(v);
                txt_reviewName = (TextView) v.findViewById(R.id.txt_reviewName);
                txt_Date = (TextView) v.findViewById(R.id.txt_Date);
                txt_awardsPoint = (TextView) v.findViewById(R.id.txt_awardsPoint);
            }
        }
    }
}
