/*
 * Shows a paged list of products for the category passed in the launching intent, lets the user
 * tick products, and sends the ticked ids in one request before returning to MainActivity.
 * onCreate wires the views, the enquiry button, swipe refresh, the search box and a scroll
 * listener. getOrderDetails loads pages of limit items at an offset into the adapter's live list,
 * while searchProduct replaces that list with matches for the typed text. The adapter binds each
 * product row and, through its checkboxes, maintains the shared productList and isSelected flag
 * that the enquiry button reads. isLoading and isAllCalled are shared between the scroll listener
 * and the load callbacks to stop duplicate page requests and to end paging after a short page.
 */
package com.dalveto.destasiddhifarmer.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalveto.destasiddhifarmer.Activity.Tutorial.RecommendedProductViewActivity;
import com.dalveto.destasiddhifarmer.CommanClass.Comman_code;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.CommanClass.SwtyaZoomImg;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.ModelClass.Product;
import com.dalveto.destasiddhifarmer.ModelClass.RecomendedDetailsRes;
import com.dalveto.destasiddhifarmer.ModelClass.RecommendedPojo.CommonResponse;
import com.dalveto.destasiddhifarmer.R;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecommendedDeailsActivity extends AppCompatActivity {
    private RecyclerView list_newOffers;
    OrderHistoryAdapter adapter;
    private SessionData sessionData;
    Typeface latoFont;
    /**
     * category is read once from the launching intent, defaulting to 0, and sent with every page
     * and search request. skip holds the offset of the last scroll-triggered request and is reset
     * to 0 on refresh or an emptied search box; getOrderDetails uses its own skip argument, not
     * this field.
     */
    int category,skip;
    SearchView edt_search;
    TextView txt_SearchCancel;
    ProgressBar myProgress;
    Button btn_CreateEnquiry;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * True when the intent carries isNotification; onBackPressed then starts MainActivity in a
     * cleared task instead of only finishing and broadcasting.
     */
    boolean isNotification;
    /**
     * Set to true by any checkbox click, whether ticking or unticking, and never reset in this
     * class. The enquiry button checks this flag first and then checks productList, so both the
     * unset flag and an empty list end in the same "select at least one product" dialog.
     */
    boolean isSelected=false;
    LinearLayout bottomProgress;
    /**
     * Page size. Each load asks for 10 products, and a reply with fewer than 10 is taken as the
     * last page.
     */
    int limit = 10;
    /**
     * isLoading is set by the scroll listener before it requests a page and cleared in the
     * response, error and failure paths of getOrderDetails, so further scrolling does not fire a
     * second request meanwhile. isAllCalled, once set by a short reply, stops scroll paging until
     * a swipe refresh or an emptied search box clears it.
     */
    boolean isLoading=false,isAllCalled=false;

    /**
     * Products the user has ticked, in tick order. The checkbox listener adds and removes entries.
     * A load at offset 0 and every successful search clear it, so ticks do not survive a reload.
     */
    List<RecomendedDetailsRes.Product> productList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommended_deails);

        Intent intent = getIntent();
        category = intent.getIntExtra("category",0);
        isNotification = intent.getBooleanExtra("isNotification",false);

        Toolbar maint = (Toolbar)findViewById(R.id.img_Logo);
        setSupportActionBar(maint);

        TextView txt_actionName = (TextView) findViewById(R.id.txt_actionName);
        ImageView img_back = (ImageView) findViewById(R.id.img_back);
        FrameLayout cart_layout = (FrameLayout) findViewById(R.id.cart_layout);
        cart_layout.setVisibility(View.GONE);

        // Both the arrow and its surrounding layout go through onBackPressed, so the notification
        // handling there applies to every way of leaving this screen.
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ((LinearLayout)findViewById(R.id.backLayout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Keeps the soft keyboard closed when the screen opens, even though a SearchView is on it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        latoFont = Typeface.createFromAsset(getApplicationContext().getAssets(), "Fonts/Lato-Regular.ttf");
        sessionData = new SessionData(RecommendedDeailsActivity.this);
        edt_search = (SearchView) findViewById(R.id.edt_search);
        txt_SearchCancel = (TextView) findViewById(R.id.txt_SearchCancel);
        myProgress = (ProgressBar) findViewById(R.id.myProgress);
        btn_CreateEnquiry = (Button) findViewById(R.id.btn_CreateEnquiry);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        list_newOffers = (RecyclerView) findViewById(R.id.list_newOffers);
        bottomProgress = (LinearLayout) findViewById(R.id.bottomProgress);
        isAllCalled=false;

        // Read once and reused by the network checks inside the listeners below. Only "Marathi"
        // and "English" (any case) change the title and button text; any other value keeps the
        // layout's own text.
        final String language = sessionData.getObjectAsString("language");
        if (language.equalsIgnoreCase("Marathi")) {
            txt_actionName.setText("उत्पादनाची श्रेणी");
            btn_CreateEnquiry.setText("चौकशी करा");
        } else if (language.equalsIgnoreCase("English")) {
            txt_actionName.setText("Product Category");
            btn_CreateEnquiry.setText("Create Inquiry");
        }

        list_newOffers.setHasFixedSize(true);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(RecommendedDeailsActivity.this);
        list_newOffers.setLayoutManager(mLayoutManager);
        list_newOffers.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts empty and is attached before the first load; loads fill its list
        // through getData() and then call notifyDataSetChanged.
        adapter = new OrderHistoryAdapter(this);
        list_newOffers.setAdapter(adapter);

        // Without a connection no request is made and the list stays empty until a later refresh
        // succeeds.
        if(isNetworkAvailable()){

            getOrderDetails(category,limit,0);

        }else{
            Comman_code.getNetworkCheck(language,RecommendedDeailsActivity.this);
        }

        btn_CreateEnquiry.setOnClickListener(new View.OnClickListener() {
                                                 @Override
                                                 public void onClick(View view) {

                                                     if (isSelected) {

                                                         if (productList.size() > 0) {
                                                             // Joins the ticked ids with commas and no trailing
                                                             // comma. For ticked ids 12, 7 and 30 the loop
                                                             // appends 12, a comma, 7, a comma, then 30, giving
                                                             // "12,7,30". The comma is skipped only when i is the
                                                             // last index.
                                                             ArrayList<String> ProductIdArray = new ArrayList<String>();
                                                             StringBuilder sb = new StringBuilder();
                                                             for (int i = 0; i < productList.size(); i++) {
                                                                 ProductIdArray.add(productList.get(i).getProductId());
                                                                 sb.append(ProductIdArray.get(i));
                                                                 if (i != productList.size() - 1) {
                                                                     sb.append(",");
                                                                 }
                                                             }
                                                             System.out.println(sb.toString());

                                                             if(isNetworkAvailable()){
                                                                 recommended(sb.toString());
                                                             }else{
                                                                 Comman_code.getNetworkCheck(language,RecommendedDeailsActivity.this);
                                                             }

                                                         } else {
                                                             String language = sessionData.getObjectAsString("language");
                                                             // A null language opens LanguageSelectActivity with
                                                             // the fromsetting extra instead of showing the
                                                             // dialog.
                                                             if (language != null) {
                                                                 if (language.equalsIgnoreCase("Marathi")) {
                                                                     Comman_code.showServiceErrorDialog("कमीत कमी एका उत्पादनाची निवड करणे आवश्यक आहे",RecommendedDeailsActivity.this);
                                                                 } else if (language.equalsIgnoreCase("English")) {
                                                                     Comman_code.showServiceErrorDialog("Please select atleast one product to continue",RecommendedDeailsActivity.this);
                                                                 }
                                                             } else {
                                                                 Intent intent = new Intent(RecommendedDeailsActivity.this, LanguageSelectActivity.class);
                                                                 intent.putExtra("fromsetting", "fromsetting");
                                                                 startActivity(intent);
                                                             }
                                                         }
                                                     } else {
                                                         // Reached when no checkbox has been clicked yet; it
                                                         // is handled exactly like an empty productList.
                                                         String language = sessionData.getObjectAsString("language");
                                                         if (language != null) {
                                                             if (language.equalsIgnoreCase("Marathi")) {
                                                                 Comman_code.showServiceErrorDialog("कमीत कमी एका उत्पादनाची निवड करणे आवश्यक आहे " , RecommendedDeailsActivity.this);
                                                             } else if (language.equalsIgnoreCase("English")) {
                                                                 Comman_code.showServiceErrorDialog("Please select atleast one product to continue",RecommendedDeailsActivity.this);
                                                             }
                                                         } else {
                                                             Intent intent = new Intent(RecommendedDeailsActivity.this, LanguageSelectActivity.class);
                                                             intent.putExtra("fromsetting", "fromsetting");
                                                             startActivity(intent);
                                                         }
                                                     }
                                                 }
                                             }
        );

        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {

                        // Resets the offset and end-of-list flag before reloading page 0, which
                        // clears both the rows and the ticked products in getOrderDetails. The
                        // swipe spinner is stopped at once; the progress dialog opened by
                        // getOrderDetails shows the load instead.
                        if(isNetworkAvailable()){
                            skip=0;
                            isAllCalled=false;
                            getOrderDetails(category, limit, 0);

                        }else{
                            Comman_code.getNetworkCheck(language,RecommendedDeailsActivity.this);
                        }
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
        );

        edt_search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit to the SearchView's default handling; the search
                // itself already ran as the text changed.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Every keystroke sends a search request. Each response replaces the whole list,
                // and a reply to a query no longer in the box is ignored. An empty box reloads
                // the category from its first page.
                if (s.length() == 0) {
                    myProgress.setVisibility(View.GONE);
                    skip=0;
                    isAllCalled=false;
                    getOrderDetails(category, limit, 0);
                } else {
                    searchProduct(0,s,limit);
                }
                return false;
            }

        });

        //load the next page when the product list is scrolled to the bottom
        list_newOffers.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls (dy > 0) can trigger paging.
                if(dy>0)
                {
                    //check for scroll down
                    int visibleItemCount = mLayoutManager.getChildCount();
                    int totalItemCount = mLayoutManager.getItemCount();
                    int pastVisiblesItems = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

                    // Once a short page has set isAllCalled, scrolling requests nothing more until
                    // a swipe refresh resets the flag. Search results are not followed by category
                    // pages.
                    if (!isLoading && !isAllCalled && edt_search.getQuery().length() == 0)
                    {
                        // The end is in view when the first visible position plus the visible row
                        // count reaches the item count. For example, with 10 rows, first visible 6
                        // and 4 visible, 6 + 4 >= 10, so a page with limit 10 and skip 10 is
                        // requested. The offset is always the number of rows already shown.
                        if ( (visibleItemCount + pastVisiblesItems) >= totalItemCount)
                        {
                            //Do pagination.. i.e. fetch new data
                            isLoading = true;
                            skip = totalItemCount;
                            getOrderDetails(category,limit,skip);



                        }

                        else
                        {
                            // While the end is not in view, the loading flag and the footer
                            // progress are cleared.
                            isLoading=false;
                            bottomProgress.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });

    }

    /**
     * Sends the comma-separated ids of the ticked products as a recommendation for the current
     * user and shows the outcome. A progress dialog is opened first and is closed in each callback
     * and in the catch.
     */
    private void recommended(String productid) {

        Comman_code.ShowDialog(RecommendedDeailsActivity.this);
        String user_id = sessionData.getObjectAsString(AppConstant.USER_ID);
        String language = sessionData.getObjectAsString("language");
        try {
            // The request carries the user id from the session, the joined ids and the language.
            Comman_code.getRetrofitInterface_NoHeader().multirecommend(user_id,productid,language ).enqueue(new Callback<CommonResponse>() {
                @Override

                    public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                    Comman_code.HideDialog();
                    if(response.isSuccessful()) {
                        // On a successful HTTP reply, the body's error flag picks the outcome.
                        // False shows the server message in a non-cancellable dialog whose only
                        // button, Ok, opens MainActivity and finishes this screen. True shows the
                        // message as a toast. A non-successful status and a transport failure both
                        // show the network error dialog.
                        boolean error = response.body().getError();
                        if (!error){
                            AlertDialog.Builder builder = new AlertDialog.Builder(RecommendedDeailsActivity.this);
                            builder.setMessage(response.body().getMessage())
                                    .setCancelable(false)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // Go back to the home screen
                                            Intent homeIntent = new Intent(RecommendedDeailsActivity.this, MainActivity.class);
                                            startActivity(homeIntent);
                                            RecommendedDeailsActivity.this.finish();
                                        }
                                    });
                            // Create the alert dialog using alert dialog builder
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                        else
                        {
                            if (error) {
                                Toast.makeText(RecommendedDeailsActivity.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                else{
                        Comman_code.showNetworkErrorDialog(RecommendedDeailsActivity.this);
                    }
                }

                @Override
                public void onFailure(Call<CommonResponse> call, Throwable t) {
                    Comman_code.HideDialog();
                    Comman_code.showNetworkErrorDialog(RecommendedDeailsActivity.this);
                }
            });


        } catch (Exception e) {
            // Covers only exceptions thrown while building or enqueuing the call; callback work
            // runs later, outside this try.
            Comman_code.HideDialog();
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!",RecommendedDeailsActivity.this);
        }
    }
    /**
     * True only when an active network exists and reports itself connected; no active network
     * gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    /**
     * Requests products matching search and, if the box still holds that text when the reply
     * arrives, replaces the whole list with them. The activity's category field and the category
     * parameter (0 from the text listener) fill the first two request slots, followed by the text,
     * limit and language. It shows the inline myProgress bar rather than the progress dialog used
     * by getOrderDetails.
     */
    public void searchProduct(int category,final String search,int limit) {

        final String language = sessionData.getObjectAsString("language");
        String skip = String.valueOf(limit);
        myProgress.setVisibility(View.VISIBLE);
        try {
            Comman_code.getRetrofitInterface_NoHeader().searchrecommended(this.category, category, search, limit, language).enqueue(new Callback<RecomendedDetailsRes>() {
                @Override
                public void onResponse(Call<RecomendedDetailsRes> call, Response<RecomendedDetailsRes> response) {
                    if (!search.equals(edt_search.getQuery().toString())) {
                        return;
                    }
                    myProgress.setVisibility(View.GONE);


                    try {
                        boolean error = response.body().getError();
                        if (!error) {

                            list_newOffers.setHasFixedSize(true);
                            list_newOffers.setItemViewCacheSize(20);
                            list_newOffers.setDrawingCacheEnabled(true);
                            list_newOffers.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                            list_newOffers.setRecycledViewPool(new RecyclerView.RecycledViewPool());
                            list_newOffers.getRecycledViewPool().setMaxRecycledViews(0, 0);

                            // The rows and ticked products are cleared before the size check. A
                            // search with no matches therefore leaves an empty visible list and
                            // shows the localized "No result found" toast.
                            adapter.getData().removeAll(adapter.getData());
                            productList.clear();
                            list_newOffers.setVisibility(View.VISIBLE);
                            if (response.body().getProducts().size() > 0) {

                                adapter.getData().addAll(response.body().getProducts());
                                list_newOffers.setAdapter(adapter);
                                bottomProgress.setVisibility(View.GONE);

                                // A short result sets isAllCalled, but the scroll listener already
                                // refuses to page while the box has text; the emptied-box path in
                                // onQueryTextChange clears the flag again.
                                if (response.body().getProducts().size() < limit) {
                                    isAllCalled = true;
                                }
                                isLoading = false;
                                adapter.notifyDataSetChanged();

                            }else{
                                bottomProgress.setVisibility(View.GONE);
                                String language1 = sessionData.getObjectAsString("language");
                                if (language1.equalsIgnoreCase("Marathi")) {
                                    Toast.makeText(RecommendedDeailsActivity.this, "संबंधित पर्याय उपलब्ध नाही", Toast.LENGTH_SHORT).show();
                                } else if (language1.equalsIgnoreCase("English")) {
                                    Toast.makeText(RecommendedDeailsActivity.this, "No result found", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            // A server error keeps the rows already shown and only shows the
                            // localized "No result found" toast.
                            if (error) {
                                String language1 = sessionData.getObjectAsString("language");
                                if (language1.equalsIgnoreCase("Marathi")) {
                                    Toast.makeText(RecommendedDeailsActivity.this, "संबंधित पर्याय उपलब्ध नाही", Toast.LENGTH_SHORT).show();
                                } else if (language1.equalsIgnoreCase("English")) {
                                    Toast.makeText(RecommendedDeailsActivity.this, "No result found", Toast.LENGTH_SHORT).show();
                                }
                                bottomProgress.setVisibility(View.GONE);
                                isLoading = false;
                                bottomProgress.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while applying results hides the list. The next
                        // successful result shows it again.
                        list_newOffers.setVisibility(View.GONE);
                        bottomProgress.setVisibility(View.GONE);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<RecomendedDetailsRes> call, Throwable t) {
                    // A transport failure keeps the current rows visible and shows no message.
                    myProgress.setVisibility(View.GONE);
                    list_newOffers.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e) {
            // Reached only if building or enqueuing the call throws. Exceptions inside onResponse
            // go to the inner catch instead.
            list_newOffers.setVisibility(View.GONE);
            myProgress.setVisibility(View.GONE);
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!",RecommendedDeailsActivity.this);
        }
    }
    /**
     * Loads one page of the category. limit is sent as a string and skip as an int. The progress
     * dialog opened here is closed at the start of onResponse, in onFailure and in the outer catch.
     */
    public void getOrderDetails(int category,int limit,int skip) {

        final String language = sessionData.getObjectAsString("language");
        Comman_code.ShowDialog(this);
        String limited = String.valueOf(limit);
        try {
            // The callback reads the skip and limit arguments captured at this call, not the
            // fields. The same skip value is sent to the server and also decides, in onResponse,
            // whether the list is cleared first.
            Comman_code.getRetrofitInterface_NoHeader().viewmore(category, limited, skip, language).enqueue(new Callback<RecomendedDetailsRes>() {
                @Override
                public void onResponse(Call<RecomendedDetailsRes> call, Response<RecomendedDetailsRes> response) {
                    Comman_code.HideDialog();
                    try {
                        boolean error = response.body().getError();
                        if (!error) {

                            // The pool is replaced on every successful load with one that keeps no
                            // spare holders of view type 0. Since getItemViewType returns the
                            // position, type 0 is used only by the first row.
                            list_newOffers.setHasFixedSize(true);
                            list_newOffers.setItemViewCacheSize(20);
                            list_newOffers.setDrawingCacheEnabled(true);
                            list_newOffers.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                            list_newOffers.setRecycledViewPool(new RecyclerView.RecycledViewPool());
                            list_newOffers.getRecycledViewPool().setMaxRecycledViews(0, 0);

                            final TypeToken<ArrayList<Product>> token = new TypeToken<ArrayList<Product>>() {
                            };

                            list_newOffers.setHasFixedSize(true);
                            list_newOffers.setItemViewCacheSize(20);
                            list_newOffers.setDrawingCacheEnabled(true);
                            list_newOffers.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

                            list_newOffers.setRecycledViewPool(new RecyclerView.RecycledViewPool());
                            list_newOffers.getRecycledViewPool().setMaxRecycledViews(0, 0);

                            // Offset 0 means a fresh load (first open or swipe refresh), so old
                            // rows and their ticks are dropped. Any other offset appends to what is
                            // already shown.
                            if (skip == 0) {
                                adapter.getData().removeAll(adapter.getData());
                                productList.clear();
                            }

                            // Rows are appended in server order. For example, after a first page
                            // of 10, a page requested with skip 10 that returns 7 rows gives 17
                            // rows. Because 7 is less than limit 10, isAllCalled is set and
                            // scrolling stops requesting pages.
                            adapter.getData().addAll(response.body().getProducts());
                            list_newOffers.setVisibility(View.VISIBLE);
                            bottomProgress.setVisibility(View.GONE);
                            Log.d("AJ","Recommended: "+response.body().getProducts().size()+", limit: "+limit+", skip: "+skip);
                            if (response.body().getProducts().size()<limit) {
                                isAllCalled = true;
                            }

                            isLoading = false;
                            adapter.notifyDataSetChanged();

                        } else {
                            if (error) {
                                // A server error hides the list. So do a parse exception and a
                                // network failure below. The next successful page shows it again.
                                list_newOffers.setVisibility(View.GONE);
                                isLoading = false;
                                bottomProgress.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                        list_newOffers.setVisibility(View.GONE);
                        isLoading = false;
                        bottomProgress.setVisibility(View.GONE);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<RecomendedDetailsRes> call, Throwable t) {
                    // Clearing isLoading lets the next scroll to the bottom retry. The offset for
                    // that retry is recomputed from the item count, so no page is skipped.
                    Comman_code.HideDialog();
                    isLoading = false;
                    bottomProgress.setVisibility(View.GONE);
                    list_newOffers.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            // Reached only if building or enqueuing the call throws. The list is hidden and a
            // generic error dialog is shown.
            list_newOffers.setVisibility(View.GONE);
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!",RecommendedDeailsActivity.this);
        }
    }



    /**
     * Binds RecomendedDetailsRes.Product rows. The list lives here but is filled and cleared by
     * the activity through getData(), which returns the live list itself, so every outside change
     * is followed by notifyDataSetChanged or setAdapter.
     */
    public class OrderHistoryAdapter extends RecyclerView.Adapter<OrderHistoryAdapter.ViewHolder> {
        private List<RecomendedDetailsRes.Product> data = new ArrayList<>();
        private Context context;

        public List<RecomendedDetailsRes.Product> getData() {
            return data;
        }

        public OrderHistoryAdapter(Context context) {
            super();
            this.context = context;
        }

        @Override
        public OrderHistoryAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            final View view;

            view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.listitem_recommended_detail, parent, false);

            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final OrderHistoryAdapter.ViewHolder holder, final int position) {

            try {

                // Each bind rewrites the label, name, seller, rating, image, click listeners and
                // tick from data.get(position). The whole bind sits in one try, so an exception at
                // any step is logged and the remaining steps for that row are skipped.
                final RecomendedDetailsRes.Product offers=data.get(position);

                // Only "English" and "Marathi" set the rating label; other values leave the label
                // as the layout or an earlier bind left it.
                final String language = sessionData.getObjectAsString("language");
                if (language.equalsIgnoreCase("English")) {
                    holder.txt_ratingCount.setText("Rating: ");
                } else if (language.equalsIgnoreCase("Marathi")) {
                    holder.txt_ratingCount.setText("अभिप्राय: ");
                }


                if (data.get(position).getProductName()!=null) {
                    holder.txt_ProductName.setText(data.get(position).getProductName());
                }

                if (data.get(position).getSellerName()!=null) {
                    holder.txt_SellerName.setText(data.get(position).getSellerName());
                }


                // A null rating leaves the bar untouched. "No ratings found" (any case) hides it.
                // Any other text is parsed as a float: "3.5" sets rating 3.5. Text that is not a
                // number throws NumberFormatException into the catch below, which skips the image,
                // listeners and checkbox for that row.
                if(offers.getRating()!=null) {

                    if(offers.getRating().equalsIgnoreCase("No ratings found")) {
                        holder.ratingBar.setVisibility(View.GONE);

                    } else {
                        holder.ratingBar.setVisibility(View.VISIBLE);
                        holder.ratingBar.setRating(Float.parseFloat(offers.getRating()));
                    }
                }

                // A null value, an empty string or "No Image Found" shows the noimage drawable.
                // Any other value is loaded by Picasso as an image path, with noimage as the
                // placeholder while it loads.
                if(data.get(position).getProductImage()!=null) {
                    if (data.get(position).getProductImage().equalsIgnoreCase("")) {
                        holder.img_offerPics.setImageResource(R.drawable.noimage);
                    } else if (data.get(position).getProductImage().equalsIgnoreCase("No Image Found")) {
                        holder.img_offerPics.setImageResource(R.drawable.noimage);
                    } else {
                        if(data.get(position).getProductImage()!=null) {
                            Picasso.with(RecommendedDeailsActivity.this).load(data.get(position).getProductImage())
                                    .placeholder(R.drawable.noimage).into(holder.img_offerPics);
                        }
                    }
                }else{
                    holder.img_offerPics.setImageResource(R.drawable.noimage);
                }

                // Tapping the row opens RecommendedProductViewActivity with this product's id
                // under product_id.
                holder.crd_Products.setOnClickListener(new View.OnClickListener() {
                                                       @Override
                                                       public void onClick(View view) {
                                                           Intent intent=new Intent(RecommendedDeailsActivity.this,RecommendedProductViewActivity.class);
                                                           intent.putExtra("product_id", data.get(position).getProductId());
                                                           startActivity(intent);
                                                       }
                                                   }
                );


                // Tapping the picture starts SwtyaZoomImg with the image value under SwtyaImgUrl.
                // The same three no-image cases as above show a toast instead.
                holder.img_offerPics.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        try {
                            if (data.get(position).getProductImage() != null) {
                                if (data.get(position).getProductImage().equalsIgnoreCase("")) {
                                    Toast.makeText(context, "product image not available", Toast.LENGTH_SHORT).show();
                                } else if (data.get(position).getProductImage().equalsIgnoreCase("No Image Found")) {
                                    Toast.makeText(context, "Image not Available", Toast.LENGTH_SHORT).show();
                                } else {

                                    Intent intent = new Intent(view.getContext(), SwtyaZoomImg.class);
                                    intent.putExtra("SwtyaImgUrl", data.get(position).getProductImage());
                                    view.getContext().startActivity(intent);

                                }
                            } else {
                                Toast.makeText(context, "product image not Available", Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });




                // The tick is restored from the product's own selected flag on every bind, so the
                // checkbox reflects the model and not whatever the holder showed before.
                if(data.get(position).isSelected()){
                    holder.chbox_select.setChecked(true);

                }
                else {

                    holder.chbox_select.setChecked(false);
                }
                // This is a click listener, not a change listener, so the setChecked calls above
                // do not write back. A click copies the new state into the product, sets
                // isSelected, and adds the product to productList or removes it with List.remove,
                // which matches by equals.
                holder.chbox_select.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CheckBox checkBox = (CheckBox) view;
                        data.get(position).setSelected(checkBox.isChecked());
                        isSelected = true;

                        if (checkBox.isChecked()) {
                            productList.add(data.get(position));

                        } else {
                            productList.remove(data.get(position));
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

        /**
         * Returns the position itself, so every row has its own view type and a recycled holder is
         * only reused for the row at the same position. onCreateViewHolder ignores the type and
         * inflates the same layout for every row.
         */
        @Override
        public int getItemViewType(final int position) {
            return position;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            CheckBox chbox_selectAll, chbox_select;
            TextView btn_GetDiscount, txt_ProductName, txt_SellerName, txt_Discount, txt_ratingCount;
            RatingBar ratingBar;
            ImageView img_offerPics;
            TextView txt_offerLimit,txt_oldPrice;
            LinearLayout ratingsLayout,crd_Products,layout;

            View view;

            public ViewHolder(final View view) {
                // Each view is looked up once per holder here, and onBindViewHolder then uses
                // these fields directly.
                super(view);
                this.chbox_selectAll = (CheckBox)view.findViewById(R.id.chbox_selectAll);
                this.btn_GetDiscount = (TextView)view.findViewById(R.id.btn_GetDiscount);
                this.img_offerPics = (ImageView)view.findViewById(R.id.img_offerPics);
                this.txt_ProductName = (TextView)view.findViewById(R.id.txt_ProductName);
                this.txt_SellerName = (TextView)view.findViewById(R.id.txt_SellerName);
                this.txt_Discount = (TextView)view.findViewById(R.id.txt_Discount);
                this.chbox_select = (CheckBox)view.findViewById(R.id.chbox_select);
                this.layout = (LinearLayout)view.findViewById(R.id.layout);
                this.txt_ratingCount = (TextView)view.findViewById(R.id.txt_ratingCount);
                this.ratingBar = (RatingBar)view.findViewById(R.id.ratingBar);
                this.txt_offerLimit = (TextView)view.findViewById(R.id.txt_offerLimit);
                this.txt_oldPrice = (TextView)view.findViewById(R.id.txt_oldPrice);
                this.ratingsLayout = (LinearLayout)view.findViewById(R.id.ratingsLayout);
                this.crd_Products=(LinearLayout)view.findViewById(R.id.crd_Products);

                // latoFont holds the Lato typeface loaded from assets in onCreate, so
                // onCreate must run before any holder is built.
                txt_ProductName.setTypeface(latoFont);
                txt_SellerName.setTypeface(latoFont);
                txt_Discount.setTypeface(latoFont);
                txt_oldPrice.setTypeface(latoFont);
            }
        }
    }
    /**
     * super.onBackPressed runs first, so the activity is finishing in both branches. From a
     * notification, MainActivity is started with NEW_TASK and CLEAR_TASK, which clears the
     * existing task so that MainActivity becomes its root. Otherwise finish is called, and a local
     * broadcast with action AppConstant.BROADCAST and "from" set to FLAG_FOR_STOP_RELOAD goes to
     * receivers registered in this process.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if(isNotification) {

            Intent backIntent = new Intent(RecommendedDeailsActivity.this, MainActivity.class);
            backIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(backIntent);

        }else{

            finish();
            Intent intent=new Intent(AppConstant.BROADCAST);
            intent.putExtra("from",AppConstant.FLAG_FOR_STOP_RELOAD);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        }
    }


}
