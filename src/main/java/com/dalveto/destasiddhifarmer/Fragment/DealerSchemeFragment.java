/*
 * Runs a fragment that loads offers from a Retrofit service and shows them either as dealer cards
 * or as product rows, in a list or a two-column grid. Around that it offers typed or spoken
 * search, a category filter, sort dialogs, bulk add to cart, inquiry and deal forms, and dealer
 * call logging with dialling. Each user action picks a fetch method and its arguments: page size,
 * offset, category, sort key and sort value. A successful reply with rows writes the server's sort
 * state back into fields, then replaces or extends an adapter's list depending on whether the
 * offset was 0 and sets the paging flags; searchProducts records its own term instead. Two scroll
 * listeners reuse those fields, together with skip, isLoading and isAllCalled, to ask for the next
 * page. Coordinates come from a local broadcast receiver registered in onCreateView and removed in
 * onDestroyView, and the list fetches prefer the copy the receiver writes into SessionData.
 */
package com.dalveto.destasiddhifarmer.Fragment;

import android.app.Dialog;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.dalveto.destasiddhifarmer.Activity.MainActivity;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.CommanClass.TrackGPS;
import com.dalveto.destasiddhifarmer.ModelClass.DealerBid.GetdealernewResp;
import com.dalveto.destasiddhifarmer.ModelClass.MapPojo.DealerDetResponse;
import com.dalveto.destasiddhifarmer.ModelClass.Product;
import java.util.ArrayList;
import java.util.List;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.LocationMonitoringServices;
import com.dalveto.destasiddhifarmer.CommanClass.Comman_code;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.R;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.view.Window;
import com.dalveto.destasiddhifarmer.Activity.AddToCartActivity;
import com.dalveto.destasiddhifarmer.ModelClass.BulkAddtoCartResp;
import com.google.gson.JsonSyntaxException;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.Manifest;
import android.content.ActivityNotFoundException;
import android.graphics.Color;
import android.net.Uri;
import android.speech.RecognizerIntent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import com.dalveto.destasiddhifarmer.ModelClass.CallResponse;
import com.dalveto.destasiddhifarmer.ModelClass.MapPojo.SearchAlertResponse;
import java.util.Locale;
import android.app.Activity;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.MyBidActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.dalveto.destasiddhifarmer.ModelClass.MapPojo.DealersBidResp;
import android.widget.SeekBar;
import com.dalveto.destasiddhifarmer.ModelClass.NewProductResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import android.view.WindowManager;
import com.dalveto.destasiddhifarmer.Activity.AddPostActivity;
import com.dalveto.destasiddhifarmer.Activity.ContactUsActivity;
import com.dalveto.destasiddhifarmer.Activity.Contest.ContestActivity;
import com.dalveto.destasiddhifarmer.Activity.Contest.ContestCategoryActivity;
import com.dalveto.destasiddhifarmer.Activity.Contest.ContestTermsNConditionActivity;
import com.dalveto.destasiddhifarmer.Activity.Contest.MonthlyContestActivity;
import com.dalveto.destasiddhifarmer.Activity.Contest.PreviousWeekActivity;
import com.dalveto.destasiddhifarmer.Activity.Contest.WeeklyQuizActivity;
import com.dalveto.destasiddhifarmer.Activity.Contest.WinnersViewAllActivity;
import com.dalveto.destasiddhifarmer.Activity.FeedBackActivity;
import com.dalveto.destasiddhifarmer.Activity.FriendListActivity;
import com.dalveto.destasiddhifarmer.Activity.LikeDislikeActivity;
import com.dalveto.destasiddhifarmer.Activity.NotificationActivity;
import com.dalveto.destasiddhifarmer.Activity.PostCommentActivity;
import com.dalveto.destasiddhifarmer.Activity.RecommendedDeailsActivity;
import com.dalveto.destasiddhifarmer.Activity.ReportAbuseActivity;
import com.dalveto.destasiddhifarmer.Activity.SeeMorePostActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.AdvertisementListActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.AllTutorialWebActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.CustomWebActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.DealerBidActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.DealerConnectionActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.DealerSchemeDetailsActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.FarmerConnectionActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.FarmerContactsActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.FeedBackFormDetails;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.HowToRedeemActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.KrishidootApplicationForm;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.KrishidootCriteriaActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.KrishidootTermsConditionActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.MyGiftsActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.MyProfile;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.MyRewards;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.PrivatePolicyActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.RecommendedProductViewActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.SchemeDetailsActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.TermsnConditionsActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import java.util.StringTokenizer;
import android.graphics.Paint;
import android.widget.BaseAdapter;
import com.squareup.picasso.Picasso;
import android.support.v7.widget.CardView;
import android.widget.RatingBar;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Screen with two modes: a dealer list and a product list shown as list or 2-column grid. The
 * boolean flags and filterType together select which RecyclerView is shown and which request builds
 * the next page. Offset paging (skip, limit) is driven by scroll position.
 *
 * <p>Holds only the fragment's view references and screen state; every field is package-private or
 * private, and each starts at its Java default unless an initial value is given here.
 *
 * <p>Lists dealer schemes page by page, lets the user bulk-add products to the cart, and shows its
 * labels in Marathi or English depending on the stored language.
 *
 * <p>It logs a call and then dials a dealer, and it shows search dialogs for products or dealers
 * whose text follows the session language, "Marathi" or "English". The dialogs share the edt_* and
 * btn_Ok fields, so each dialog's setup replaces the views that the earlier one left there.
 *
 * <p>It offers filter and sort dialogs. The fields below hold the current sort and filter state
 * that each dialog reads and passes on to the fetch calls.
 *
 * <p>The product list is paged into a grid adapter and a list adapter that always receive the same
 * items.
 *
 * <p>Hosts two product-grid adapters that share the listitem_productgrid layout and open
 * SchemeDetailsActivity for a tapped product. Both read the fragment's sessionData, and
 * GridSchemeAdapters also latoFont, so those must be set before any row is bound or created.
 */
public class DealerSchemeFragment extends Fragment {

    /**
     * myLayout is reassigned to the background container of whichever search dialog was built
     * last, and that dialog sets a language-specific background image on it.
     */
    LinearLayout myLayout, searchLayout;
    String addressLine = "";
    int previousItem = -1;
    LinearLayout layout_Sort,layout_AddDealer,Layout_Filter;
    /**
     * Shows the total_count of the last product reply in the session language, for example
     * "Showing 42 Results" in English, with the number placed first in the Marathi text.
     */
    TextView txt_ProductListCount;
    /**
     * Becomes true in startStep3 and goes back to false in onDestroy, so within one instance
     * startStep3 changes it at most once however often onResume runs.
     */
    private boolean mAlreadyStartedService = false;
    /**
     * btn_Ok belongs to no single dialog: DefaultProductAlert and SearchAlert each point it at
     * their own button when they are built, so it always refers to the button of the dialog built
     * last.
     */
    Button btn_Sort, btn_ProductView, btn_DealerView, btn_Filter, btn_Ok, btn_AddDealer;
    /**
     * isProductView chooses the fetch target of the filter and scheme sort dialogs: products
     * through getOrderDetails when true, dealers through getdealerdetails when false. The sort
     * dialogs' handlers only assign isCheckScheme and isCheckDistance; nothing reads them.
     */
    private boolean isProductView, isDealerView, isCheckDistance, isCheckScheme, isClear;
    /**
     * Built from the activity in onCreateView. Most fetches, dialogs and row binders read the user
     * id, language, coordinates and cart count through it, so it has to exist before any adapter
     * binds a row.
     */
    SessionData sessionData;
    /**
     * Adapter of the dealer list list_newOffers. Its getData list is the one that getdealerdetails
     * and searchProduct clear and append to.
     */
    OrderHistoryAdapter orderHistoryAdapter;
    /**
     * Points at the dealer list of the latest non-empty dealer reply. The adapter copies those
     * rows into its own list, so the rows on screen are not this list.
     */
    List<GetdealernewResp.DealerDetails> detailLists;
    List<DealerDetResponse.DealerDetail> detailList;
    List<DealerDetResponse.DealerDetail> originaldetailList;
    /**
     * Linear manager of the product list. The nested scroll listener reads its child and item
     * counts while filterType is "list".
     */
    RecyclerView.LayoutManager mLayoutManager;
    /**
     * Numeric longitude parsed from the last location broadcast, 0 until one arrives. It pairs
     * with lattitude in the directions link and in the location alert.
     */
    double longitude;
    /**
     * Cleared and refilled on each Add to cart tap with the rows whose selected flag is set, in
     * adapter order. ProductAlert later unticks exactly these rows, whichever button closes it.
     */
    List<Product> productList;
    GridViewAdapter gridViewAdapter;
    LinearLayout layoutProductFilter;
    GridView grid_NewProducts;
    /**
     * list_newOffer shows products as a list, list_newOffergrid shows them as a two-column grid,
     * and list_newOffers shows dealers. The mode switches and the fetch replies make one of them
     * visible and hide the others.
     */
    RecyclerView list_newOffer, list_newOffers, list_newOffergrid;
    /**
     * Product list adapter. Apart from display, its rows are the ones the Add to cart button scans
     * for ticks.
     */
    OrderHistoryAdapters adapters;
    /**
     * The grid binds no selection checkbox, so rows can be ticked for the cart only while the list
     * layout is showing.
     */
    GridSchemeAdapters gridSchemeAdapters;
    /**
     * Page size passed as the limit to every fetch. Each fetch from the filter and sort dialogs
     * starts again at offset 0.
     */
    int limit = 10;
    /**
     * isLoading and isAllCalled track paging: one marks a request in progress, the other is set
     * once a page returns fewer than limit rows.
     */
    boolean isLoading = false, isAllCalled = false;
    /**
     * Its scroll listener pages all three lists, since they scroll inside it. The dealer list also
     * has a second trigger of its own.
     */
    NestedScrollView nestedScroll;
    /**
     * Found in the hosting activity's views rather than in this fragment's layout. bulkaddtocart
     * writes the new cart quantity into it.
     */
    TextView txt_menu,txt_Cart_Count;
    LocationManager locationManager;
    List<DealerDetResponse.Product> products;
    boolean isSearchCheck = false;
    String sortedBy = "distance";
    ImageButton btnSpeak;
    /**
     * SortBy and SortVal hold the sort that the last reply echoed back. Paging and the dealer
     * details screen reuse them, and the scheme sort dialog pre-checks its boxes from them. SortBy
     * must be non-null whenever SortVal is non-null, because that dialog dereferences it without a
     * check.
     */
    String SortVal;
    /**
     * Shared by DefaultProductAlert and SearchAlert. Each dialog rebinds these fields to its own
     * views, and validates or validate then reads whichever set was bound last.
     */
    EditText edt_marketPlace, edt_prodName, edt_sellerName, edt_taluka;
    Button btn_BookProduct;
    /**
     * prodName, sellerName, marketPlace and taluka are written by validates and validate.
     * dealerprodName, brandName, packagingSize, price and dateofbuying are written by
     * validateDealersBid. prdctName keeps the last dealer search term, and languages is read once
     * in onCreateView and not refreshed afterwards.
     */
    String sellerName, taluka, brandName, packagingSize, prodName, price, marketPlace, prdctName, dateofbuying, dealerprodName,languages;
    ImageView img_Sort;
    Dialog dialog;

    TrackGPS trackGPS;
    /**
     * Shares the value 100 with PERMISSIONS_REQUEST_PHONE_CALL. They do not clash, because speech
     * results arrive in onActivityResult and permission answers in onRequestPermissionsResult.
     */
    private static final int REQ_CODE_SPEECH_INPUT = 100;
    /**
     * Request code of the fine and coarse location request made in the no-argument
     * requestPermissions; onRequestPermissionsResult tests for it.
     */
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;
    FloatingActionButton fab_addbutton;

    /**
     * imgSearch and imgclose swap places. A search result that is showing brings up the close
     * icon, and clearing or emptying the search box brings back the search icon.
     */
    ImageView imgclose, img_listMenus, img_gridMenus, img_Filter, img_AddDealer,imgSearch;
    private EditText edt_dateOfBuying, edt_quantity, edt_Price, edt_BrandName, edt_PackagingSize, edt_productsName, edt_TimeFlex;
    private CheckBox chk_TimeFlexibility, chk_BrandFlexibility;
    /**
     * Linear manager of the dealer list. Both scroll listeners read its counts to decide when the
     * dealer list needs another page.
     */
    RecyclerView.LayoutManager mLayoutManager1;
    private Button btn_Submit;
    EditText simpleSearchViews;
    RadioGroup myRadioGroup;
    RadioButton feeback, makeRequest;
    /**
     * Request code used by checkLocationPermission. onRequestPermissionsResult in this class does
     * not test for this value.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    /**
     * The tag is built from MainActivity's simple name, so the permission log lines written here
     * carry that activity's name.
     */
    private final static String TAG = MainActivity.class.getSimpleName();
    /**
     * Paging offset of the next page, for the dealer or the product list. It is set back to 0,
     * together with isAllCalled, each time the screen switches to the dealer or the product view.
     */
    int skip;
    /**
     * call asks for CALL_PHONE through the fragment with this code, so the answer reaches
     * onRequestPermissionsResult here, which then dials contactNum.
     */
    private static final int PERMISSIONS_REQUEST_PHONE_CALL = 100;

    /**
     * This flag and the five below hold the category checkbox states across openings of the
     * filter dialog.
     */
    private boolean isFertilizers;
    private boolean isAgriEqi;
    private boolean isPGR;
    private boolean isPesticides;
    private boolean isSeed;
    private boolean isAlliedProd;
    /**
     * Created empty rather than left null, so it can be read or added to before anything fills it.
     * These are category ids as strings, in tap order. Apply joins them with commas, and Clear
     * empties the list.
     */
    List<String> noFilter = new ArrayList<>();
    /**
     * isSelectAll follows the filter dialog's select-all box, and while it is true, Apply sends
     * all six category ids whatever the single boxes say.
     */
    boolean isImageSend = false, isSelectAll = false;
    /**
     * Both distances start at 0 until a value is stored in them. km is the last seek bar value,
     * written by whichever sort dialog's seek bar moved last.
     */
    int km = 0, kms = 0;
    /**
     * Set when the microphone is tapped. The speech result itself is handled in onActivityResult.
     */
    boolean isVoiceSearch = false;
    /**
     * Follow the bid dialog's flexibility boxes on every click and are passed to dealersBid on
     * submit. They keep their values after the dialog closes.
     */
    boolean isTimeFlexible, isBrandFlexible;
    /**
     * Loaded in onCreateView before the three adapters are created and loaded again by several
     * dialogs. Row holders copy it at the moment they are built.
     */
    Typeface latoFont;
    String isVersionUpdate;
    /**
     * Each product reply appends originalProductList to it, and nothing in this class clears it,
     * so it grows across pages and queries.
     */
    List<Product> nwProductList = new ArrayList<>();
    /**
     * Deep copy of the last getOrderDetails page, made by serialising the reply's products with
     * Gson and parsing them back into Product objects.
     */
    List<Product> originalProductList = new ArrayList<>();
    /**
     * Holds the search term echoed by the last dealer or product reply, or the term searchProducts
     * stored. While it is non-empty, both scroll listeners page through the search methods instead
     * of the plain lists.
     */
    String SearchTerm;
    /**
     * Category names in the order they were ticked. Clear empties it together with noFilter and
     * filterListId.
     */
    final List<String> filterList = new ArrayList<>();
    List<Integer> filterListId = new ArrayList<>();
    /**
     * Refreshed from the package info before each dealer list and product list request, and sent
     * with it.
     */
    int versionCode;
    boolean isLatest;
    /**
     * These defaults are plain text, so any check against them has to use exactly the same
     * spelling and case.
     *
     * <p>filterType, "grid" or "list", is passed to getOrderDetails and searchProducts as the
     * display mode and tells the scroll listener which layout manager to count. desta_offer is
     * passed to getOrderDetails only. type starts as "product" and becomes "dealer" whenever the
     * dealer view is shown: by its button, by the "scheme" session entry, or once a call has been
     * logged; nothing reads it.
     */
    String filterType = "grid", desta_offer = "no", type = "product", Category, fType,SortBy;
    /**
     * Tapping this layout runs the search for the text in simpleSearchViews.
     */
    LinearLayout SearchLayouts;
    RelativeLayout cartLayout;
    /**
     * Numeric latitude from the last location broadcast, 0 until one arrives. Checks of lattitude
     * > 0 use it to tell whether any broadcast has been received.
     */
    double lattitude;
    /**
     * latitudes and longitudes are the raw broadcast strings, the second choice after the session
     * copy in the fetches. contactNum is the number of the dealer whose call button was tapped
     * last.
     */
    String longitudes, contactNum, latitudes;
    /**
     * Set to true once any row's checkbox is checked; nothing sets it back to false.
     */
    boolean isSelected;
    /**
     * Spinner shown while a dealer or product list request is running. The reply, a failure or a
     * thrown exception hides it again.
     */
    ProgressBar progressPro;
    /**
     * Kept so that onDestroyView can unregister the same receiver that onCreateView registered.
     */
    BroadcastReceiver locationReceiver;

    /**
     * Builds the screen. It finds the views, creates the three adapters with empty lists, picks
     * the starting mode from the "scheme" session entry, sends the first request, and wires every
     * button, the search box, the location receiver and both paging listeners. Order matters here:
     * sessionData and latoFont are set before the adapters exist, and the adapters exist before
     * the first request can reply.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_dealer_scheme, container, false);
        setHasOptionsMenu(true);
        sessionData = new SessionData(getActivity());
        languages = sessionData.getObjectAsString("language");
        // Loaded before any adapter is created, because every row holder copies this typeface in
        // its constructor.
        latoFont = Typeface.createFromAsset(getActivity().getAssets(), "Fonts/Lato-Regular.ttf");
        detailList = new ArrayList<>();
        detailLists= new ArrayList<>();
        originaldetailList = new ArrayList<>();
        productList = new ArrayList<>();
        products = new ArrayList<>();
        progressPro= (ProgressBar)view. findViewById(R.id.progressPro);
        //Delaer and Product view
        btn_DealerView = (Button) view.findViewById(R.id.btn_DealerView);
        btn_ProductView = (Button) view.findViewById(R.id.btn_ProductView);
        // Shown in product mode and hidden each time dealer mode is set.
        layoutProductFilter = (LinearLayout)view. findViewById(R.id.layoutProductFilter);
        txt_ProductListCount = (TextView) view.findViewById(R.id.txt_ProductListCount);
        img_listMenus = (ImageView) view.findViewById(R.id.img_listMenus);
        img_gridMenus = (ImageView) view.findViewById(R.id.img_gridMenus);
        list_newOffer = (RecyclerView)view. findViewById(R.id.list_newOffer);
        grid_NewProducts = (GridView) view.findViewById(R.id.grid_NewProducts);
        txt_menu = (TextView) view.findViewById(R.id.txt_menu);
        // Looked up through the activity, since the cart badge is not part of this fragment's
        // inflated layout.
        txt_Cart_Count = (TextView) getActivity().findViewById(R.id.txt_CartCount);

        //recyclerview for grid view
        list_newOffergrid = (RecyclerView) view.findViewById(R.id.list_newOffergrid);
        list_newOffergrid.setHasFixedSize(true);
        // Two columns. The variable is final so that the nested scroll listener can read its
        // counts while the grid is showing.
        final RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        list_newOffergrid.setLayoutManager(layoutManager);
        list_newOffergrid.setItemAnimator(new DefaultItemAnimator());
        //adapter

        gridSchemeAdapters = new GridSchemeAdapters(getActivity());
        list_newOffergrid.setAdapter(gridSchemeAdapters);

        //reyclerview for listview

        list_newOffer.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        list_newOffer.setLayoutManager(mLayoutManager);
        list_newOffer.setItemAnimator(new DefaultItemAnimator());
        //adapter
        adapters = new OrderHistoryAdapters(getActivity());
        list_newOffer.setAdapter(adapters);


        //Cart Layout
        cartLayout = (RelativeLayout) view.findViewById(R.id.cartLayout);
        //Book Product
        btn_BookProduct = (Button) view.findViewById(R.id.btn_BookProduct);
        //Smart Refresh
        nestedScroll = (NestedScrollView) view.findViewById(R.id.nestedScrolls);
        //Search Product
        fab_addbutton = (FloatingActionButton) view.findViewById(R.id.fab_addbutton);
        searchLayout = (LinearLayout) view.findViewById(R.id.searchLayout);
        SearchLayouts = (LinearLayout) view.findViewById(R.id.SearchLayouts);
        simpleSearchViews = (EditText) view.findViewById(R.id.simpleSearchViews);
        btnSpeak = (ImageButton) view.findViewById(R.id.btnSpeak);
        imgSearch = (ImageView) view.findViewById(R.id.imgSearch);
        imgclose = (ImageView) view.findViewById(R.id.imgclose);

        //recyclerview for dealer list

        list_newOffers = (RecyclerView) view.findViewById(R.id.list_newOffers);
        list_newOffers.setHasFixedSize(true);
        mLayoutManager1 = new LinearLayoutManager(getActivity());
        list_newOffers.setLayoutManager(mLayoutManager1);
        list_newOffers.setItemAnimator(new DefaultItemAnimator());
        //adapter
        orderHistoryAdapter = new OrderHistoryAdapter(getActivity());
        list_newOffers.setAdapter(orderHistoryAdapter);



        //Filter,Sort,Add Dealser
        btn_Filter = (android.widget.Button) view.findViewById(R.id.btn_Filter);
        btn_Sort = (android.widget.Button) view.findViewById(R.id.btn_Sort);
        btn_AddDealer = (android.widget.Button) view.findViewById(R.id.btn_AddDealer);
        Layout_Filter = (android.widget.LinearLayout) view.findViewById(R.id.Layout_Filter);
        layout_Sort = (android.widget.LinearLayout) view.findViewById(R.id.layout_Sort);
        layout_AddDealer = (android.widget.LinearLayout) view.findViewById(R.id.layout_AddDealer);
        img_Filter = (ImageView) view.findViewById(R.id.img_Filter);
        img_Sort = (ImageView) view.findViewById(R.id.img_Sort);
        img_AddDealer = (ImageView) view.findViewById(R.id.img_AddDealer);

        String statusSearch = sessionData.getObjectAsString("scheme");

        // A "scheme" session entry opens the screen in dealer mode. The entry is removed
        // afterwards, so the next creation opens in product mode. The lattitude and longitude
        // passed here are still 0, but getdealerdetails takes its coordinates from the session or
        // from the broadcast strings, not from these arguments.
        if (new SessionData(getActivity()).isPresent("scheme")) {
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
            if (isNetworkAvailable()) {
                // First dealer page: sort "scheme", offset 0, category "all" and sort value
                // "latest", the same defaults the reset and retry paths use.
                getdealerdetails("scheme",lattitude,longitude, limit, 0, "all", "latest");
            }
            else {
                sessionData.getObjectAsString("language");
            }

            new SessionData(getActivity()).removeObject("scheme");
        }
        else {
            // Without the entry the screen starts in product mode with the grid layout. skip is
            // still 0 here, so the first reply replaces both product adapters' rows instead of
            // appending to them.
            layoutProductFilter.setVisibility(View.VISIBLE);
            btn_ProductView.setBackgroundResource(R.drawable.rectangular_card_selected_right);
            btn_ProductView.setTextColor(getResources().getColor(R.color.white));
            isDealerView = false;
            isProductView=true;
            type = "product";

            if (isNetworkAvailable()) {

                getOrderDetails(limit, "", skip, "all", filterType, desta_offer, "all", "latest");

            } else {
                sessionData.getObjectAsString("language");
            }
            Log.d("@tul","Called inside fail");
        }

        // This runs after the initial product request above, which sent "yes" from the session
        // itself; later fetches send desta_offer.
        if (new SessionData(getActivity()).isPresent("yes")) {
            desta_offer = "yes";
            Log.d("@tul","Called inside");
        }else {
            Log.d("@tul","Called inside fail");
        }

//Delaer View
        btn_DealerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                isDealerView = true;
                isProductView=false;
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
                isAllCalled=false;

                if (isNetworkAvailable()) {

                    getdealerdetails("scheme",lattitude,longitude, limit, 0, "all", "latest");

                } else {
                    sessionData.getObjectAsString("language");
                }
            }
        });

        //Product View
        btn_ProductView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                isDealerView = false;
                isProductView =true;
                filterType = "grid";
                type = "product";


                btn_ProductView.setBackgroundResource(R.drawable.rectangular_card_selected_right);
                btn_ProductView.setTextColor(getResources().getColor(R.color.white));

                btn_DealerView.setBackgroundResource(0);
                btn_DealerView.setTextColor(getResources().getColor(R.color.black));

                layoutProductFilter.setVisibility(View.VISIBLE);

                skip = 0;
                isAllCalled=false;
                getOrderDetails(limit, "", skip, "all", filterType, desta_offer, "all", "latest");
            }
        });

//Listview
        img_listMenus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                isDealerView = false;
                isProductView=true;
                type = "product";

                filterType = "list";
                skip = 0;
                isAllCalled=false;

                if (isNetworkAvailable()) {

                    getOrderDetails(limit, "", skip, "all", filterType, desta_offer, "all", "latest");


                }

            }
        });

//gridView
        img_gridMenus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                isDealerView = false;
                isProductView=true;
                type = "product";

                filterType = "grid";
                skip = 0;
                isAllCalled=false;

                if (isNetworkAvailable()) {

                    getOrderDetails(limit, "", skip, "all", filterType, desta_offer, "all", "latest");


                }


            }
        });


        //Filter ,Sort , Add Dealer

        btn_Filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GetFiletAlert();
            }
        });
        Layout_Filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GetFiletAlert();
            }
        });
        img_Filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GetFiletAlert();
            }
        });
        // The three sort triggers open GetSortBySchemeAlert directly, not the two-step
        // GetSortByAlert.
        btn_Sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GetSortBySchemeAlert();
            }
        });
        layout_Sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                GetSortBySchemeAlert();

            }
        });
        img_Sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GetSortBySchemeAlert();
            }
        });
        // The three add-dealer triggers open SearchAlert, which sends a dealer suggestion through
        // searchfor.
        btn_AddDealer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchAlert();
            }
        });
        layout_AddDealer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchAlert();
            }
        });
        img_AddDealer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchAlert();
            }
        });

        //Search Product
        simpleSearchViews.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Calls of setText("") from imgclose or from the product dialog's close buttons
                // also reach this hook.
                if (editable.length() <= 0) {

                    if (isProductView) {
                        if (isNetworkAvailable()) {
                            // Offset 0 is passed directly and the field skip is not reset here.
                            // Product replies compare their own skip argument, so the old rows are
                            // still replaced.
                            getOrderDetails(limit, "", 0, "all", filterType, desta_offer, "all", "latest");
                        }
                        else {
                            sessionData.getObjectAsString("language");
                        }
                    } else {

                        if (isNetworkAvailable()) {

                            // The dealer reply also compares its skip argument, which is 0 here,
                            // so the dealer list restarts from the first page.
                            getdealerdetails("scheme",lattitude,longitude, limit, 0, "all", "latest");

                        }
                        else {
                            sessionData.getObjectAsString("language");
                        }
                    }

                    imgSearch.setVisibility(View.VISIBLE);
                    imgclose.setVisibility(View.GONE);


                }


            }
        });


        // Marks the search as spoken and starts the recognizer. The recognised text comes back in
        // onActivityResult.
        btnSpeak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                isVoiceSearch = true;

                startVoiceInput();

            }
        });
        // Runs a search for the typed text, through searchProducts for products and searchProduct
        // for dealers. skip is reset first, because both search methods decide whether to clear
        // the old rows by reading the field skip rather than their argument.
        SearchLayouts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (TextUtils.isEmpty(simpleSearchViews.getText().toString())) {

                    Toast.makeText(getActivity(), "Enter for search", Toast.LENGTH_SHORT).show();

                } else {
                    skip = 0;
                    isAllCalled=false;

                    if (isProductView) {

                        if (isNetworkAvailable()) {
                            searchProducts(simpleSearchViews.getText().toString(), "", limit, 0, filterType);
                        } else {
                            sessionData.getObjectAsString("language");
                        }
                    } else {
                        // search Dealer

                        if (isNetworkAvailable()) {
                            searchProduct(simpleSearchViews.getText().toString(), limit, 0, "dealer");
                        } else {
                            sessionData.getObjectAsString("language");
                        }

                    }
                }

            }
        });

        // Clears the box and reloads the first page of the current mode without a search term.
        // Without a network it shows the shared network message instead.
        imgclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                imgSearch.setVisibility(View.VISIBLE);
                imgclose.setVisibility(View.GONE);

                simpleSearchViews.setText("");

                if (isProductView) {

                    if (isNetworkAvailable()){
                        getOrderDetails(limit, "", 0, "all", filterType, desta_offer, "all", "latest");
                    }
                    else {
                        Comman_code.getNetworkCheck(sessionData.getObjectAsString("language"),getActivity());

                    }
                } else {


                    if (isNetworkAvailable()) {

                        getdealerdetails("scheme",lattitude,longitude, limit, 0, "all", "latest");

                    }
                    else {

                        Comman_code.getNetworkCheck(sessionData.getObjectAsString("language"),getActivity());
                    }
                }


            }
        });
//Location
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(locationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                String Lattitude = intent.getStringExtra("extra_latitude");
                String Longitude = intent.getStringExtra("extra_longitude");

                // The strings are kept alongside the parsed numbers, because the fetch fallbacks
                // and the dealer details extras use the string form.
                latitudes = Lattitude;
                longitudes = Longitude;

                lattitude = Double.parseDouble(latitudes);
                longitude = Double.parseDouble(longitudes);

                // Writing them into the session makes them the first choice of the later list
                // fetches, ahead of the fields just set.
                sessionData.setObjectAsString(AppConstant.LATITUDE, Lattitude);
                sessionData.setObjectAsString(AppConstant.LONGITUDE, Longitude);

            }
        }, new IntentFilter(LocationMonitoringServices.ACTION_LOCATION_BROADCAST));
        //Smart Refresh
        nestedScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                if (v.getChildAt(v.getChildCount() - 1) != null) {

                    if (scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight()) &&
                            scrollY > oldScrollY) {

                        // The counts come from the layout manager of the list that is showing: the
                        // grid or list manager in product mode, and mLayoutManager1 in dealer
                        // mode.
                        int visibleItemCount = 0;
                        int totalItemCount = 0;

                        if (isProductView) {
                            if (filterType.equalsIgnoreCase("grid")) {
                                visibleItemCount = layoutManager.getChildCount();
                                totalItemCount = layoutManager.getItemCount();

                            } else if (filterType.equalsIgnoreCase("list")) {
                                visibleItemCount = mLayoutManager.getChildCount();
                                totalItemCount = mLayoutManager.getItemCount();
                            }
                        } else {
                            visibleItemCount = mLayoutManager1.getChildCount();
                            totalItemCount = mLayoutManager1.getItemCount();
                        }

                        // isLoading blocks a second request while one is running, and isAllCalled
                        // stops paging once a short page has arrived.
                        if (!isLoading && !isAllCalled) {

                            // A page is requested only when the visible rows cover the whole list.
                            // Otherwise the else branch clears isLoading.
                            if (visibleItemCount >= totalItemCount) {
                                isLoading = true;

                                // The next offset is the number of rows already loaded. After two
                                // full pages of 10, the request asks for rows from offset 20.
                                skip = totalItemCount;

                                // This branch tests isDealerView, while the counts above tested
                                // isProductView; the mode switches set the two flags to opposite
                                // values.
                                if (isDealerView) {

                                    if (isNetworkAvailable()) {

                                        String userID = sessionData.getObjectAsString(AppConstant.USER_ID);

                                        // The next page keeps the last reply's sort, category and search term.
                                        if (!TextUtils.isEmpty(SearchTerm)) {
                                            searchProduct(SearchTerm, limit, skip, "dealer");
                                        } else {
                                            getdealerdetails(SortBy, lattitude, longitude, limit, skip, Category, SortVal);
                                        }

                                    } else {
                                        Comman_code.getNetworkCheck(sessionData.getObjectAsString("language"),getActivity());
                                    }

                                } else {

                                    if (isNetworkAvailable()) {

                                        if (!TextUtils.isEmpty(SearchTerm)) {
                                            searchProducts(SearchTerm, "", limit, skip, filterType);
                                        } else {
                                            getOrderDetails(limit, "", skip, Category, filterType, desta_offer, SortBy, SortVal);
                                        }
                                    } else {
                                        Comman_code.getNetworkCheck(sessionData.getObjectAsString("language"),getActivity());
                                    }
                                }
                            } else {
                                isLoading = false;
                            }
                        }
                    }
                }
            }
        });

//order Refresh
        list_newOffers.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) //check for scroll down
                {
                    int visibleItemCount = mLayoutManager1.getChildCount();
                    int totalItemCount = mLayoutManager1.getItemCount();
                    int pastVisiblesItems = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

                    if (!isLoading && !isAllCalled) {
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            isLoading = true;
                            skip = totalItemCount;

                            if (isNetworkAvailable()) {

                                String userID = sessionData.getObjectAsString(AppConstant.USER_ID);

                                if (!TextUtils.isEmpty(SearchTerm)) {
                                    searchProduct(SearchTerm, limit, skip, "dealer");
                                } else {
                                    getdealerdetails(SortBy, lattitude, longitude, limit, skip, Category, SortVal);
                                }

                            } else {
                                Comman_code.getNetworkCheck(sessionData.getObjectAsString("language"),getActivity());
                            }
                        } else {
                            isLoading = false;
                        }
                    }
                }
            }
        });
        //Book Product Button

        btn_BookProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.O)
            public void onClick(View view) {
                try {

                    // Booking needs both the isSelected flag and at least one ticked row, collected
                    // in productList. Otherwise a "No Product selected" alert is shown.
                    productList.clear();
                    for (Product product : adapters.getData()) {
                        if (product.isSelected()) productList.add(product);
                    }
                    if (isSelected) {
                        if (productList.size()>0){
                        try {
                            final ArrayList<String> ary = new ArrayList<String>();
                            // builder collects scheme ids and builder1 the matching dealer ids, in
                            // the same order. For example, rows with schemes 11 and 12 from
                            // dealers 5 and 7 give "11,12" and "5,7", with no trailing comma.
                            StringBuilder builder = new StringBuilder();


                            final ArrayList<String> ary1 = new ArrayList<String>();
                            StringBuilder builder1 = new StringBuilder();


                                for (int i = 0; i < productList.size(); i++) {
                                    ary.add( productList.get(i).getSchemeId());
                                    builder.append(ary.get(i));

                                    ary1.add( productList.get(i).getDealer_id());
                                    builder1.append(ary1.get(i));
                                    if (i != productList.size() - 1) {
                                        builder.append(",");
                                        builder1.append(",");
                                    }
                                    System.out.println(builder.toString());
                                    Log.d("@tul", "builder" + builder.toString());
                                    Log.d("@tul", "dealer Id" + builder1.toString());
                                }

                            // The cart count stored in the session goes with the request, and the
                            // quantity in the reply then replaces it.
                            String userId = sessionData.getObjectAsString(AppConstant.USER_ID);
                            int cartCount = sessionData.getObjectAsInteger(AppConstant.CART_COUNT);

                            bulkaddtocart(cartCount, userId, builder.toString(),builder1.toString());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        }
                        else {

                            // Marathi and English each get the same alert in their own text. Any
                            // other language shows nothing, and a null language throws at
                            // equalsIgnoreCase and is caught by the outer catch.
                            String language = sessionData.getObjectAsString("language");
                            if (language.equalsIgnoreCase("Marathi")) {

                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                                builder.setMessage("कोणत्याही उत्पादनाची निवड झालेली नाही.")
                                        .setCancelable(false)
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                            } else if (language.equalsIgnoreCase("English")) {


                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                                builder.setMessage("No Product selected")
                                        .setCancelable(false)
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                            }

                        }


                    } else {
                        // Reached while no row has been ticked since the fragment was created. The
                        // alert is the same as the one above.
                        String language = sessionData.getObjectAsString("language");
                        if (language.equalsIgnoreCase("Marathi")) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                            builder.setMessage("कोणत्याही उत्पादनाची निवड झालेली नाही.")
                                    .setCancelable(false)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                        } else if (language.equalsIgnoreCase("English")) {


                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                            builder.setMessage("No Product selected")
                                    .setCancelable(false)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

        });


        return view;
    }

    /**
     * Runs on every return to the screen. It checks Google Play services and location permissions
     * through startStep1, then sets the labels in the session language, treating a missing
     * language as Marathi. A language other than Marathi or English leaves the labels as they
     * were.
     */
    @Override
    public void onResume() {
        super.onResume();

        startStep1();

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
     * Reports whether the active network is connected; having no active network counts as offline.
     * Most fetch paths in this class check it before sending.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    // asks whether dealer schemes should be loaded for the current location
    private void getLocationAlert(String languages) {
        // Yes loads the first dealer page once a location broadcast has set lattitude above 0. No
        // asks for the same page with 0.0 coordinates, which getdealerdetails does not send,
        // because it takes coordinates from the session or the broadcast strings. With a language
        // other than Marathi or English, the dialog has no message.
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        if (languages.equalsIgnoreCase("Marathi")) {
            builder.setMessage("\u0924\u0941\u092e\u094d\u0939\u0940 \u0938\u0927\u094d\u092f\u093e \u0905\u0938\u0932\u0947\u0932\u094d\u092f\u093e \u091c\u093e\u0917\u0947\u0935\u0930\u0942\u0928 \u0924\u0941\u092e\u094d\u0939\u093e\u0932\u093e \u0921\u0940\u0932\u0930 \u0915\u0921\u0940\u0932 \u0938\u094d\u0915\u0940\u092e\u094d\u0938 \u092a\u093e\u0939\u093e\u092f\u091a\u094d\u092f\u093e \u0906\u0939\u0947\u0924 \u0915\u093e?");

        } else if (languages.equalsIgnoreCase("English")) {
            builder.setMessage("Do you want to view dealer schemes from your current location?");
        }
        final String languages1 = sessionData.getObjectAsString("language");

        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // lattitude starts at 0, so a value above 0 shows that a broadcast has
                        // arrived.
                        if (lattitude > 0) {
                            String latitu = String.valueOf(lattitude);
                            String login = String.valueOf(longitude);

                            if (isNetworkAvailable()) {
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
    private void bulkaddtocart(int cartCount, String userId, String schemeIds, String dealerIds) {
        // Adds the chosen schemes to the cart in one request while a blocking progress dialog
        // shows. A reply without error updates the cart badge, the session count and listeners of
        // AppConstant.BROADCAST, then opens ProductAlert. An error shows the server's output text,
        // while HTTP or network failures show the network error dialog.
        Comman_code.ShowDialog(getActivity());

        try {
            Comman_code.getRetrofitInterface_NoHeader().bulkaddtocart(cartCount, userId, schemeIds, dealerIds).enqueue(new Callback<BulkAddtoCartResp>() {
                @Override
                public void onResponse(Call<BulkAddtoCartResp> call, Response<BulkAddtoCartResp> response) {
                    Comman_code.HideDialog();
                    if (response.isSuccessful()) {
                        boolean error = response.body().getError();

                         if (!error) {
                            try {
                                // A null quantity skips the badge and session updates, but the
                                // confirmation dialog still appears.
                                if (response.body().getQty() != null) {
                                    int count = response.body().getQty();
                                    txt_Cart_Count.setText("" + response.body().getQty());
                                    Intent intent = new Intent(AppConstant.BROADCAST);
                                    // Listeners receive the new count under "value" and the sender
                                    // tag "pcancelOrderNotify" under "from".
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
     * Confirms the bulk add. Both buttons untick the rows collected in productList and redraw the
     * list; Yes also opens the cart screen with type "product". Back and outside taps cannot
     * dismiss the dialog, and with a null or unknown language its text stays as the layout sets
     * it.
     */
    public void ProductAlert() {
        try {
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.alertdialog_addedtocart);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.allLayout);
            TextView txt = (TextView) dialog.findViewById(R.id.text_dialog);
            Button btn = (Button) dialog.findViewById(R.id.btn_dialog);
            Button CancelDailog = (Button) dialog.findViewById(R.id.btn_CancelDailog);
            final String Lan = sessionData.getObjectAsString("language");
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

                    for (int p = 0; p < productList.size(); p++) {
                        productList.get(p).setSelected(false);
                    }
                    adapters.notifyDataSetChanged();

                    dialog.cancel();
                }
            });
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    for (int p = 0; p < productList.size(); p++) {
                        productList.get(p).setSelected(false);
                    }
                    adapters.notifyDataSetChanged();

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
     * Reads the Wi-Fi MAC address from WifiManager. The result is logged and sent with each dealer
     * list and product list request.
     */
    public static String getMacAddress(Context c) {
        WifiManager wifiMan = (WifiManager) c
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMan.getConnectionInfo();
        return wifiInfo.getMacAddress();
    }


    /**
     * Requests one dealer page. Coordinates come from the session copy, then the broadcast
     * strings, then 0.0; the latitude and longitude arguments are not part of the request. The
     * reply stores any promo code and records the echoed sort state. It then replaces the dealer
     * rows when skip is 0 or appends to them otherwise, and ends paging on a short page.
     */
    private void getdealerdetails(String sortBy, Double latitude, Double longitude, int limit, int skip, String category, String sortVal) {
        String userid = sessionData.getObjectAsString(AppConstant.USER_ID);
        String device_token_fcm = sessionData.getObjectAsString("DeviceTokenFCM");
        String language = sessionData.getObjectAsString("language");

        try {
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            String version = pInfo.versionName;
            // The version code is kept in the field and sent with the request. A failed lookup
            // leaves the previous value in place.
            versionCode = pInfo.versionCode;
            Log.d("@dev", "version name:- " + version);
            Log.d("@dev", "version code:- " + versionCode);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String macAddress = getMacAddress(getActivity());
        Log.d("@dev", "macAddress" + macAddress);


        String lat = sessionData.getObjectAsString(AppConstant.LATITUDE);
        String log = sessionData.getObjectAsString(AppConstant.LONGITUDE);

        Double latitudess, longitudess;

        // stored session coordinates take precedence over the fragment's own
        if (lat != null) {
            // Both strings are parsed together, so the session must hold a longitude whenever it
            // holds a latitude. A null value throws from Double.parseDouble before the request is
            // built.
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
        // The page size goes out as a string, while skip goes as an int.
        String value = String.valueOf(limit);
        try {

            Comman_code.getRetrofitInterface_NoHeader().getdealerdetail(userid, language, sortBy, sortVal, value,
                    skip, latitudess, longitudess, device_token_fcm, category, versionCode, macAddress).enqueue(new Callback<GetdealernewResp>() {
                @Override
                public void onResponse(Call<GetdealernewResp> call, Response<GetdealernewResp> response) {
                    progressPro.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        boolean error = response.body().getError();

                         if (!error) {
                            try {

                                // A promo code in the reply is stored in place of any earlier one.
                                if (response.body().getPromo_code() != null) {
                                    if (sessionData.isPresent(AppConstant.PROMOCODE)) {
                                        sessionData.removeObject(AppConstant.PROMOCODE);
                                        sessionData.setObjectAsString(AppConstant.PROMOCODE, response.body().getPromo_code());
                                    } else {
                                        sessionData.setObjectAsString(AppConstant.PROMOCODE, response.body().getPromo_code());
                                    }
                                }
                                // An empty dealer list without an error flag changes nothing here,
                                // so the rows, the sort state and isLoading keep their previous
                                // values.
                                if (response.body().getDealerDetails().size() > 0) {
                                    detailLists = response.body().getDealerDetails();
                                    try {
                                        // These echoed values are what both scroll listeners and
                                        // the dealer details extras reuse, so later pages carry
                                        // the server's own form of the sort and category.
                                        SortBy = response.body().getSortby();
                                        SortVal = response.body().getSortval();
                                        Category = response.body().getCategory();
                                        SearchTerm = response.body().getSearch_term();


                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // A skip of 0 means the first page, so the adapter's rows are
                                    // cleared before appending, and paging starts again. Later
                                    // pages are added after the rows already shown.
                                    if (skip == 0) {
                                        orderHistoryAdapter.getData().removeAll(orderHistoryAdapter.getData());
                                        isAllCalled = false;
                                    }
                                    orderHistoryAdapter.getData().addAll(response.body().getDealerDetails());
                                    // A page shorter than limit ends paging. With limit 10, a page
                                    // of 7 dealers sets isAllCalled, and neither scroll listener
                                    // asks again until a mode switch, a search or an offset-0
                                    // reply resets it.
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

                            // The literal is compared against language, so a null language does
                            // not throw; it simply shows no alert. The Ok button reloads the
                            // default first dealer page.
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
                                                            // The field is named explicitly, because inside this
                                                            // callback the bare name longitude refers to the
                                                            // method's parameter.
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

                        // A non-2xx status only shows the status message; the rows stay as they
                        // were.
                        Toast.makeText(getActivity(), "" + response.message(), Toast.LENGTH_SHORT).show();
                        isLoading = false;
                    }
                }

                @Override
                public void onFailure(Call<GetdealernewResp> call, Throwable t) {
                    progressPro.setVisibility(View.GONE);
                    isLoading = false;
                }
            });
        } catch (Exception e) {
            progressPro.setVisibility(View.GONE);
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", getActivity());
        }

    }


    /**
     * Shows a sign-up bonus followed by a rupee sign. Closing through the right-hand area or the
     * close icon can chain into the banner dialog: when flag is true, GetActivityAlert runs 2000
     * ms later through a Handler on the current thread's looper. The dialog cannot be dismissed
     * with back.
     */
    public void SignUpRewardsDialog(String bonus, String bannerurl, String id, String activity, boolean flag) {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_confirm_login);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView txt_name = (TextView) dialog.findViewById(R.id.txt_Points);
        TextView txt_Accept = (TextView) dialog.findViewById(R.id.txt_Accept);
        ImageView img_close = (ImageView) dialog.findViewById(R.id.img_close);
        LinearLayout right_layout = (LinearLayout) dialog.findViewById(R.id.right_layout);
        RelativeLayout top_layout = (RelativeLayout) dialog.findViewById(R.id.top);
        img_close.setVisibility(View.VISIBLE);
        txt_Accept.setVisibility(View.GONE);


        if (bonus != null) {
            txt_name.setText(bonus + " \u20b9");
        }
        right_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (flag) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            GetActivityAlert(bannerurl, id, activity);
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
                            GetActivityAlert(bannerurl, id, activity);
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

    /**
     * Logs a dealer call with the given title, the dealer id and the source "DealerScheme", then
     * dials. Any HTTP reply first switches the screen to dealer mode and resets paging, without
     * requesting a page. The number is dialled whether or not the server reports an error; only a
     * non-2xx status or a failed request stops the call.
     */
    private void CallFunctions(String title, String dealerId, final String contactnom) {
        String userId = sessionData.getObjectAsString(AppConstant.USER_ID);
        Comman_code.ShowDialog(getActivity());
        try {
            Comman_code.getRetrofitInterface_NoHeader().callFunctions(userId, dealerId, title, "DealerScheme").enqueue(new Callback<CallResponse>() {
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
                    Comman_code.showServiceErrorDialog("Something Went Wrong!", getActivity());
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
        // permission under request code 100 and returns without dialling. The answer dials
        // contactNum, which the dealer row sets before calling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // This is the fragment's own two-argument requestPermissions, not the private
            // no-argument method below, so the answer goes to this fragment's
            // onRequestPermissionsResult.
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, PERMISSIONS_REQUEST_PHONE_CALL);
        } else {
            // With the permission granted, the call starts at once, and listeners of
            // AppConstant.BROADCAST receive value 0 with the sender tag "pcancelOrderNotifys".
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + number));
            startActivity(intent);
            Intent broadcast = new Intent(AppConstant.BROADCAST);
            broadcast.putExtra("value", 0);
            broadcast.putExtra("from", "pcancelOrderNotifys");
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(broadcast);
        }
    }

    /**
     * Returns true only when fine location is already granted. Otherwise both branches send the
     * same request through the activity, and the method returns false at once, before the user
     * answers.
     */
    public boolean checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION);
            } else {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION);
            }
            return false;
        }
        return true;
    }

    /**
     * Sends a product or dealer inquiry with the user id, the language and up to four typed
     * values; empty strings stand for fields the calling dialog does not use. The server's msg is
     * shown in an alert whether or not an error is flagged. A non-2xx status shows its message as
     * a toast, and a failed request only hides the progress dialog.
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
     * Lets the user choose between the product inquiry and the dealer inquiry dialog;
     * searchProduct opens it when a dealer search reports an error. Its labels come from the
     * languages field read in onCreateView, not from a fresh session read. The next dialog is
     * built before this one is cancelled.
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

            // latoFont is loaded only here. DefaultProductAlert and SearchAlert apply it to
            // btn_Ok, so they get the font only after this method has run once.
            latoFont = Typeface.createFromAsset(getActivity().getAssets(), "Fonts/Lato-Regular.ttf");
            btn_BookProduct.setTypeface(latoFont);
            txt_Filterby.setTypeface(latoFont);
            btn_Products.setTypeface(latoFont);
            btn_Dealers.setTypeface(latoFont);
            img_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                }
            });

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
     * Product inquiry dialog. It hides the marketplace and taluka fields, pre-fills the product
     * name with the last dealer search term, and on Ok sends the product and seller names to
     * searchfor with the other two values empty. Both close controls also empty the search box,
     * which through its watcher reloads the default list.
     */
    public void DefaultProductAlert() {
        // custom dialog
        try {

            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.alertdialog_searchproduct);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            myLayout = (LinearLayout) dialog.findViewById(R.id.myLayout);
            edt_prodName = (EditText) dialog.findViewById(R.id.edt_prodName);
            edt_sellerName = (EditText) dialog.findViewById(R.id.edt_sellerName);
            edt_marketPlace = (EditText) dialog.findViewById(R.id.edt_marketPlace);
            // The hidden fields still exist and validates still reads them, but only the product
            // name is required, so hiding them never blocks Ok.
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
            btn_Ok.setTypeface(latoFont); // font will apply to button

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
                    // A valid form is sent and the dialog closes. Otherwise the dialog stays open,
                    // with an error mark on the product name and a toast in the session language.
                    if(validates()){
                        searchfor(edt_prodName.getText().toString(), edt_sellerName.getText().toString(), "", "");
                        dialog.cancel();
                    }else{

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
     * Copies the trimmed texts of the four shared fields into the string fields and marks the
     * product name when it is empty. It returns true only when the product name has text; a name
     * made of spaces fails, since it trims to "". Any exception inside is printed, and the checks
     * done so far decide the result.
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
     * Dealer suggestion dialog that reuses the shared field names for shop name, mobile number,
     * market place or district, and taluka. Ok requires a shop name and a taluka through validate,
     * then sends the four texts untrimmed to searchfor. Unlike DefaultProductAlert, it also sets
     * the Ok button text per language, and its failure toast is in English only.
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
            btn_Ok.setTypeface(latoFont); // font will apply to button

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
         * Works like validates but also requires taluka: a form with a shop name and an empty
         * taluka gets a mark on taluka and returns false.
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
     * Starts the platform speech recognizer in free-form mode with the device's default locale,
     * under request code 100. When no app handles the intent, the exception is swallowed and
     * nothing happens on screen.
     */
    private void startVoiceInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Hello, How can I help you?");
        try {
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {

        }
    }

    /**
     * Handles the speech result. The first recognised phrase goes into the search box and runs a
     * product or dealer search from offset 0, depending on the current mode. Setting non-empty
     * text does not set off the box's reload, which reacts only to an empty box. Other request
     * codes and cancelled recognition are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQ_CODE_SPEECH_INPUT && resultCode == Activity.RESULT_OK)
        {
            if (null != data)
            {
                // get speech text string array
                ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                // The first candidate is used, so the result list must hold at least one entry.
                simpleSearchViews.setText(result.get(0));
                String language = sessionData.getObjectAsString("language");

                if (isProductView)
                {
                    if (isNetworkAvailable())
                    {
                        // The field skip is reset, as the response handler checks it to decide
                        // whether to clear the old list.
                        skip = 0;
                        isAllCalled = false;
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

                        // Dealer mode is set here again, and the reply of searchProduct also
                        // switches the buttons and lists to the dealer view.
                        isDealerView = true;
                        skip =0;
                        isAllCalled=false;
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
     * First step of the location setup, run on each resume. Without Google Play services only a
     * toast appears; with it, the chain goes on to the network and permission checks.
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
     * Returns false when offline, without prompting. Once the network is up, it dismisses the
     * given dialog, if any, then calls startStep3 when both location permissions are held or
     * starts the permission request otherwise, and returns true either way.
     */
    private Boolean startStep2(DialogInterface dialog)
    {
        ConnectivityManager manager =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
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

    /**
     * Offers a refresh button that reruns startStep2 with this dialog, and when that succeeds, the
     * permission check runs here again. While still offline the dialog stays open, because
     * startStep2 returns before dismissing it.
     */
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
     * Sets mAlreadyStartedService the first time only; later calls find it true until onDestroy
     * clears it.
     */
    private void startStep3()
    {
        //This method will executed only once.

        if (!mAlreadyStartedService)
        {

            mAlreadyStartedService = true;
        }

    }


    /**
     * Returns true only for ConnectionResult.SUCCESS. For a status the user can resolve, it also
     * shows the library's error dialog under request code 2404 before returning false.
     */
    public boolean isGooglePlayServicesAvailable()
    {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int status = apiAvailability.isGooglePlayServicesAvailable(getActivity());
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

        // Both fine and coarse location must be granted for this to return true.
        int permissionLocation1 = ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION);

        int permissionLocation2 = ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION);

        return  permissionLocation1 == PackageManager.PERMISSION_GRANTED
                && permissionLocation2 == PackageManager.PERMISSION_GRANTED;
    }
    /**
     * Asks the activity for fine and coarse location under request code 34; the rationale flags
     * change only the log line. This no-argument method is separate from the fragment's
     * requestPermissions(String[], int) that call uses.
     */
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

            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_PERMISSIONS_REQUEST_CODE);
        }
        else
            {

            Log.i(TAG, "Requesting permission");

            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION},
                    REQUEST_PERMISSIONS_REQUEST_CODE);
        }
    }


    /**
     * Shows an indefinite snackbar on the activity's content view with the given text, action
     * label and listener.
     */
    private void showSnackbar(final int mainTextStringId, final int actionStringId, View.OnClickListener listener) {
        Snackbar.make(getActivity().findViewById(android.R.id.content), getString(mainTextStringId), Snackbar.LENGTH_INDEFINITE)
                .setAction(getString(actionStringId), listener).show();
    }

    /**
     * Handles two request codes. For the phone call code, a grant redials contactNum and a denial
     * shows a toast. For location code 34, an empty result means the prompt was dismissed, a grant
     * runs startStep3, and a denial offers a snackbar that opens this app's settings page. Only
     * the first result is examined.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {


        Log.i(TAG, "onRequestPermissionResult");
        if (requestCode == PERMISSIONS_REQUEST_PHONE_CALL && grantResults.length > 0)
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
        if (requestCode == REQUEST_PERMISSIONS_REQUEST_CODE)
        {

            if (grantResults.length <= 0)
            {
                Log.i(TAG, "User interaction was cancelled.");
            }
            else if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {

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
                                // The package name is written out rather than read from the
                                // context, so it has to match the installed application id for the
                                // settings page to open.
                                Uri uri = Uri.fromParts("package",
                                        "com.dalveto.destasiddhifarmer", null);
                                intent.setData(uri);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        });
            }
        }
    }

    /**
     * Clears the flag that startStep3 sets. The location receiver is unregistered earlier, in
     * onDestroyView.
     */
    @Override
    public void onDestroy()
    {
        mAlreadyStartedService = false;
        super.onDestroy();
    }
    /**
     * Searches dealers for a term with the sort, category and sort value of the last reply, and
     * shows the result in dealer view. The term is kept in prdctName for the product inquiry
     * dialog. Whether old rows are cleared depends on the field skip, and isAllCalled is not reset
     * here, so callers set both before calling.
     */
    public void searchProduct(String PrdctName,int limit,int skip,String state)
    {
        progressPro.setVisibility(View.VISIBLE);
          String FarmrId=   sessionData.getObjectAsString(AppConstant.USER_ID);

        if(PrdctName !=null)
        {
            prdctName = PrdctName;
        }

         String devicetoken=   sessionData.getObjectAsString("DeviceTokenFCM");

          String SearLimit = String.valueOf(limit);
          String language = sessionData.getObjectAsString("language");

        String Latitudee = sessionData.getObjectAsString(AppConstant.LATITUDE);
        String Longitudee = sessionData.getObjectAsString(AppConstant.LONGITUDE);

        Double Latitude =0.0, Longitude = 0.0;

        // Same coordinate order as the other fetches, with 0.0 preset as the fallback. A session
        // latitude without a longitude throws from parseDouble.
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
            // The limit goes as an int here. SortBy, SortVal and Category may still be null if no
            // reply has set them yet.
            Call<GetdealernewResp> call = Comman_code.getRetrofitInterface_NoHeader()
                    .dealer_search_new(FarmrId,language,SortBy,SortVal,limit,skip,Latitude,Longitude,devicetoken,Category,PrdctName);

            call.enqueue(new Callback<GetdealernewResp>() {
                @Override
                public void onResponse(Call<GetdealernewResp> call, Response<GetdealernewResp> response)
                {
                    // The switch to dealer view happens for any reply, including one without a
                    // body or with an error flag.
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
                        // There is no status check. A non-2xx reply has no body, so the call here
                        // throws and the catch below clears isLoading.
                        boolean result = response.body().getError();
                        if (result==false)
                        {
                            if (response.body().getDealerDetails().size() > 0)
                            {
                                detailLists=response.body().getDealerDetails();

                                try {

                                    SortBy = response.body().getSortby();
                                    SortVal = response.body().getSortval();
                                    Category = response.body().getCategory();
                                    SearchTerm = response.body().getSearch_term();
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }

                                // This compares the field skip, not the method argument; the
                                // paging listeners set both to the same value before calling.
                                if (DealerSchemeFragment.this.skip == 0)
                                {
                                    orderHistoryAdapter.getData().removeAll(orderHistoryAdapter.getData());
                                }

                                orderHistoryAdapter.getData().addAll(response.body().getDealerDetails());

                                // As with the plain dealer list, a page shorter than limit ends
                                // paging.
                                if(response.body().getDealerDetails().size() < limit)
                                {
                                   isAllCalled = true;
                               }

                                isLoading = false;

                                orderHistoryAdapter.notifyDataSetChanged();
                            }
                        } else if (result == true)
                        {
                            // An error flag from the server opens the chooser, so the user can
                            // send an inquiry instead.
                            SearchAlertDefault();
                            isLoading = false;
                        }
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                        isLoading = false;
                    }

                }
                @Override
                public void onFailure(Call<GetdealernewResp> call, Throwable t)
                {
                      progressPro.setVisibility(View.GONE);
                      isLoading = false;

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
     * Builds the request-a-deal dialog. The flexibility boxes update isBrandFlexible and
     * isTimeFlexible on each click, and My Deals opens MyBidActivity. Submit, when online and
     * valid, sends every field through dealersBid and closes the dialog.
     */
    public void DealersBid()
    {
        try
        {
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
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

            btn_Submit.setTypeface(latoFont);

            chk_BrandFlexibility.setOnClickListener(new View.OnClickListener() {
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

            chk_TimeFlexibility.setOnClickListener(new View.OnClickListener() {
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
                    // The network check comes first, so taps while offline never mark fields.
                    // Online, an invalid form keeps the dialog open.
                    if (isNetworkAvailable()) {

                    if (validateDealersBid())
                    {
                        dealersBid(edt_productsName.getText().toString(), edt_BrandName.getText().toString(),
                                edt_PackagingSize.getText().toString(), edt_Price.getText().toString(),
                                edt_dateOfBuying.getText().toString(), isBrandFlexible, isTimeFlexible, edt_quantity.getText().toString());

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
     * Trims five fields into the string fields, counts the empty ones and marks each with "*"; it
     * returns true only when the count stays 0. The value kept in price is the quantity field's
     * text, and the price field is not among the checks. For example, with only product and
     * quantity filled, the count is 3 and the result is false.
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

        if (errorCount > 0)
        {
            valid = false;
        }

        return valid;
    }

    /**
     * Sends the deal request with the session's user id, language and stored coordinate strings,
     * plus two empty strings in fixed positions. The server's msg is shown in an alert for both
     * error states. A non-2xx status shows a toast, and a failed request only hides the progress
     * dialog.
     */
    private void dealersBid(String productName, String companyName,
                            String packagingSize, String price, String buyingDate,
                            boolean brandFlexibility, boolean timeFlexibility, String quantity) {

        String userId = sessionData.getObjectAsString(AppConstant.USER_ID);
        String lang = sessionData.getObjectAsString("language");
        String lat = sessionData.getObjectAsString(AppConstant.LATITUDE);
        String lng = sessionData.getObjectAsString(AppConstant.LONGITUDE);
        Comman_code.ShowDialog(getActivity());
        try {
            Call<DealersBidResp> DealersBidResp =
                    Comman_code.getRetrofitInterface_NoHeader().dealer_bids(userId, productName, companyName, packagingSize, price,
                            buyingDate, brandFlexibility, timeFlexibility, quantity, lat, lng, "", lang, "");
            DealersBidResp.enqueue(new Callback<DealersBidResp>() {
                @Override
                public void onResponse(Call<DealersBidResp> call, Response<DealersBidResp> response) {
                    Comman_code.HideDialog();
                    if (response.isSuccessful()) {
                        boolean error;
                        error = response.body().getError();
                        if (!error) {
                            try {
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                                alertDialogBuilder
                                        .setMessage(response.body().getMsg())
                                        .setCancelable(false)
                                        .setPositiveButton("Ok",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        dialog.cancel();
                                                    }
                                                });
                                AlertDialog alertDialog = alertDialogBuilder.create();
                                alertDialog.show();
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }

                        } else if (error) {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                            alertDialogBuilder
                                    .setMessage(response.body().getMsg())
                                    .setCancelable(false)
                                    .setPositiveButton("Ok",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.cancel();
                                                }
                                            });
                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "" + response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<DealersBidResp> call, Throwable t) {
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
     * Shows a two-option sort chooser for dealers. Distance is checked before the listener is
     * attached, so opening the dialog sends nothing. A change to either option reloads the default
     * first dealer page and closes the dialog. Tapping the option that is already checked does
     * nothing, since RadioGroup reports only changes.
     */
    public void DealerSchemeFilter() {

        try {
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.activity_dealerscheme_filter);
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            TextView txt_closeT=(TextView)dialog.findViewById(R.id.txt_close);
            ImageView txt_close=(ImageView)dialog.findViewById(R.id.img_closeAdds);
            TextView filter=(TextView)dialog.findViewById(R.id.txt_Filterby);
            RadioGroup myRadioGroup = (RadioGroup)dialog.findViewById(R.id.myRadioGroup);
            RadioButton rb_distance=(RadioButton)dialog.findViewById(R.id.feebacks);
            RadioButton rb_schems=(RadioButton)dialog.findViewById(R.id.makeRequests);
            filter.setTypeface(latoFont);
            txt_closeT.setTypeface(latoFont);
            txt_closeT.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                }
            });
            txt_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                }
            });
            rb_distance.setChecked(true);

            myRadioGroup.setOnCheckedChangeListener(
                    new RadioGroup.OnCheckedChangeListener() {
                        public void onCheckedChanged(RadioGroup group, int checkedId) {

                            if (checkedId == R.id.feebacks) {

                                getdealerdetails("scheme", lattitude, longitude,
                                        limit, 0, "all", "latest");

                                dialog.cancel();

                            } else if (checkedId == R.id.makeRequests) {

                                getdealerdetails("scheme", lattitude, longitude,
                                        limit, 0, "all", "latest");

                                dialog.cancel();

                            }

                        }
                    });

            String lang = sessionData.getObjectAsString("language");
            if (lang != null) {
                if (lang.equalsIgnoreCase("Marathi")) {

                    filter.setText("निवड करा :-");
                    rb_distance.setText("अंतर");
                    rb_schems.setText("स्कीम्स");

                } else if (lang.equalsIgnoreCase("English")) {

                    filter.setText("Sort by :-");
                    rb_distance.setText("Distance");
                    rb_schems.setText("Schemes");


                }
            }

            dialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

 /**
  * Category filter dialog. The boxes are pre-checked from the six per-category flags, and each
  * box's click updates its flag, filterList and noFilter. Apply turns that state into a category
  * argument for the product or dealer fetch, with the sort reset to its default. Back cancels the
  * dialog without applying.
  */
 private void GetFiletAlert() {

     try {
         final Dialog dialog = new Dialog(getActivity());
         dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
         dialog.setCancelable(true);
         dialog.setContentView(R.layout.layout_filtermenu);
         dialog.getWindow().setBackgroundDrawable(
                 new ColorDrawable(Color.TRANSPARENT));
         TextView seeds = (TextView) dialog.findViewById(R.id.txt_seeds);
         TextView pesticides = (TextView) dialog.findViewById(R.id.txt_pesticides);
         TextView fertlizers = (TextView) dialog.findViewById(R.id.txt_Fertilizers);
         TextView pgr = (TextView) dialog.findViewById(R.id.txt_pgr);
         TextView agriEqp = (TextView) dialog.findViewById(R.id.txt_agri);
         TextView allProd = (TextView) dialog.findViewById(R.id.txt_allied);
         ImageView img_close = (ImageView) dialog.findViewById(R.id.img_close);
         img_close.setVisibility(View.VISIBLE);
         TextView filterBy = (TextView) dialog.findViewById(R.id.txt_Filterby);
         final TextView txt_selectall = (TextView) dialog.findViewById(R.id.txt_selectall);
         CheckBox chk_selectAll = (CheckBox) dialog.findViewById(R.id.chk_selectAll);
         CheckBox chk_seeds = (CheckBox) dialog.findViewById(R.id.chk_seeds);
         CheckBox chk_pesticides = (CheckBox) dialog.findViewById(R.id.chk_pesticides);
         CheckBox chk_fertilizers = (CheckBox) dialog.findViewById(R.id.chk_fertilizers);
         CheckBox chk_pgr = (CheckBox) dialog.findViewById(R.id.chk_pgr);
         CheckBox chk_agriEquip = (CheckBox) dialog.findViewById(R.id.chk_agriEquipmnt);
         CheckBox chk_allProds = (CheckBox) dialog.findViewById(R.id.chk_alliedPrdcts);
         // The font is loaded again here and also applied to the Add to cart button behind the
         // dialog.
         latoFont = Typeface.createFromAsset(getActivity().getAssets(), "Fonts/Lato-Regular.ttf");
         btn_BookProduct.setTypeface(latoFont);
         seeds.setTypeface(latoFont);
         pesticides.setTypeface(latoFont);
         fertlizers.setTypeface(latoFont);
         pgr.setTypeface(latoFont);
         agriEqp.setTypeface(latoFont);
         allProd.setTypeface(latoFont);
         Button btn_select = (Button) dialog.findViewById(R.id.btn_Select);
         Button btn_clear = (Button) dialog.findViewById(R.id.btn_clearAll);
         String lang = sessionData.getObjectAsString("language");


         img_close.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {

                 dialog.cancel();
             }
         });

         if (lang != null) {
             if (lang.equalsIgnoreCase("Marathi")) {
                 seeds.setText("बियाणे");
                 pesticides.setText("कीटकनाशके");
                 fertlizers.setText("खते");
                 pgr.setText("पीक संजीवक");
                 agriEqp.setText("कृषी अवजारे");
                 allProd.setText("कृषी पूरक उत्पादने");
                 btn_select.setText("निवडा");
                 btn_clear.setText("निवड रद्द करा");
                 btn_select.setText("निवडा");
                 filterBy.setText("श्रेणी निवडा");
                 txt_selectall.setText("सगळे निवडा");

             } else if (lang.equalsIgnoreCase("English")) {
                 seeds.setText("Seeds");
                 pesticides.setText("Pesticides");
                 fertlizers.setText("Fertilizers");
                 pgr.setText("Plant Growth Regulators");
                 agriEqp.setText("Agriculture equipement");
                 allProd.setText("Allied Products");
                 btn_select.setText("Apply");
                 btn_clear.setText("Clear All");
                 filterBy.setText("Filter By");
                 txt_selectall.setText("Select All");
                 btn_select.setText("Apply");
             }
         }

         if (isSeed) {
             chk_seeds.setChecked(true);
         } else {
             chk_seeds.setChecked(false);
         }
         if (isPesticides) {
             chk_pesticides.setChecked(true);
         } else {
             chk_pesticides.setChecked(false);
         }
         if (isFertilizers) {
             chk_fertilizers.setChecked(true);
         } else {
             chk_fertilizers.setChecked(false);
         }
         if (isPGR) {
             chk_pgr.setChecked(true);
         } else {
             chk_pgr.setChecked(false);
         }
         if (isAgriEqi) {
             chk_agriEquip.setChecked(true);
         } else {
             chk_agriEquip.setChecked(false);
         }
         if (isAlliedProd) {
             chk_allProds.setChecked(true);
         } else {
             chk_allProds.setChecked(false);
         }


         // Select all ticks or unticks the six boxes with setChecked, which does not run their
         // click listeners. The per-category flags and noFilter therefore keep their earlier
         // values, and Apply relies on isSelectAll instead.
         View.OnClickListener onClickListener;
         onClickListener = new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 if (chk_selectAll.isChecked()) {
                     isSelectAll = true;
                     if (lang != null) {
                         if (lang.equalsIgnoreCase("Marathi")) {
                             txt_selectall.setText("निवड रद्द करा");
                         } else if (lang.equalsIgnoreCase("English")) {
                             txt_selectall.setText("Deselect All");
                         }
                     }

                     chk_seeds.setChecked(true);
                     chk_pesticides.setChecked(true);
                     chk_fertilizers.setChecked(true);
                     chk_pgr.setChecked(true);
                     chk_agriEquip.setChecked(true);
                     chk_allProds.setChecked(true);

                 } else {
                     if (lang != null) {
                         if (lang.equalsIgnoreCase("Marathi")) {
                             txt_selectall.setText("सगळे निवडा");
                         } else if (lang.equalsIgnoreCase("English")) {
                             txt_selectall.setText("Select All");
                         }
                     }
                     isSelectAll = false;
                     chk_seeds.setChecked(false);
                     chk_pesticides.setChecked(false);
                     chk_fertilizers.setChecked(false);
                     chk_pgr.setChecked(false);
                     chk_agriEquip.setChecked(false);
                     chk_allProds.setChecked(false);
                 }
             }
         };
         chk_selectAll.setOnClickListener(onClickListener);
         // Each box uses a fixed category id: allied products 1, seeds 2, agricultural equipment
         // 3, pesticides 4, plant growth regulators 5 and fertilizers 6. A tick appends the id,
         // and an untick removes its first occurrence.
         chk_seeds.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 if (chk_seeds.isChecked()) {
                     filterList.add("Seeds");

                     noFilter.add("2");
                     isSeed = true;

                     chk_seeds.setChecked(true);

                 } else {
                     chk_seeds.setChecked(false);
                     isSeed = false;
                     filterList.remove("Seeds");
                     noFilter.remove("2");

                 }
             }
         });
         chk_pesticides.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {

                 if (chk_pesticides.isChecked()) {
                     filterList.add("Pesticides");

                     noFilter.add("4");
                     isPesticides = true;

                     chk_pesticides.setChecked(true);

                 } else {
                     filterList.remove("Pesticides");
                     noFilter.remove("4");
                     isPesticides = false;
                     chk_pesticides.setChecked(false);
                 }
             }
         });
         chk_fertilizers.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {

                 if (chk_fertilizers.isChecked()) {
                     filterList.add("Fertilizers");

                     noFilter.add("6");
                     isFertilizers = true;
                     chk_fertilizers.setChecked(true);

                 } else {
                     filterList.remove("Fertilizers");
                     noFilter.remove("6");
                     chk_fertilizers.setChecked(false);
                     isFertilizers = false;


                 }
             }
         });
         chk_pgr.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {

                 if (chk_pgr.isChecked()) {
                     isPGR = true;
                     filterList.add("Plant Growth Regulators (PGRs)");

                     noFilter.add("5");
                     chk_pgr.setChecked(true);

                 } else {


                     chk_pgr.setChecked(false);
                     isPGR = false;
                     noFilter.remove("5");
                     filterList.remove("Plant Growth Regulators (PGRs)");

                 }
             }
         });
         chk_agriEquip.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {

                 if (chk_agriEquip.isChecked()) {
                     filterList.add("Agricultural Equipments");

                     noFilter.add("3");
                     chk_agriEquip.setChecked(true);

                     isAgriEqi = true;
                 } else {
                     chk_agriEquip.setChecked(false);
                     isAgriEqi = false;

                     noFilter.remove("3");
                     filterList.remove("Agricultural Equipments");

                 }
             }
         });
         chk_allProds.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {

                 if (chk_allProds.isChecked()) {
                     filterList.add("Allied Products");

                     noFilter.add("1");
                     chk_allProds.setChecked(true);

                     isAlliedProd = true;
                 } else {
                     chk_allProds.setChecked(false);
                     isAlliedProd = false;

                     noFilter.remove("1");
                     filterList.remove("Allied Products");

                 }
             }
         });


         // Apply picks the category argument: all six ids when select-all is on, "all" when no box
         // was ticked, and otherwise the ticked ids joined in tap order. Product mode sends sort
         // "all" with "latest" and dealer mode sends "scheme" with "latest", both from offset 0.
         btn_select.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {

                 if (isSelectAll) {
                     if (isProductView) {
                         getOrderDetails(limit,
                                 "", 0, "1,2,3,4,5,6", filterType, desta_offer, "all", "latest");
                     } else {
                         getdealerdetails("scheme", lattitude, longitude,
                                 limit, 0, "1,2,3,4,5,6", "latest");
                     }
                 } else {
                     if (noFilter.size() == 0) {
                         if (isProductView) {
                             getOrderDetails(limit,
                                     "", 0, "all", filterType, desta_offer, "all", "latest");
                         } else {
                             getdealerdetails("scheme", lattitude, longitude,
                                     limit, 0, "all", "latest");
                         }
                     } else {

                         // join the selected category ids with commas
                         ArrayList<String> number_array = new ArrayList<>();
                         StringBuilder builder = new StringBuilder();
                         // Ticking pesticides and then seeds gives noFilter ["4", "2"] and the
                         // argument "4,2"; a comma follows every id except the last.
                         for (int i = 0; i < noFilter.size(); i++) {
                             number_array.add(noFilter.get(i));
                             builder.append(number_array.get(i));
                             if (!(i == noFilter.size() - 1)) {
                                 builder.append(",");
                             }
                             Log.d("@tul", "builder" + builder.toString());
                         }
                         if (isProductView) {
                             getOrderDetails(limit,
                                     "", 0, builder.toString(), filterType, desta_offer, "all", "latest");
                         } else {

                             getdealerdetails("scheme", lattitude, longitude,
                                     limit, 0, builder.toString(), "latest");
                         }
                     }
                 }


                 dialog.cancel();
             }
         });
         // Clear resets every per-category flag and both lists, then reloads the list in view with
         // "all". isSelectAll is left as it is.
         btn_clear.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {

                 isSeed = false;
                 isPesticides = false;
                 isFertilizers = false;
                 isPGR = false;
                 isAgriEqi = false;
                 isAlliedProd = false;
                 filterList.clear();
                 filterListId.clear();
                 noFilter.clear();
                 if (isProductView) {
                     getOrderDetails(limit, "", 0, "all", filterType, desta_offer, "all", "latest");
                 } else {
                     getdealerdetails("scheme", lattitude, longitude,
                             limit, 0, "all", "latest");
                 }

                 dialog.cancel();
             }
         });

         dialog.show();
     } catch (Exception ex) {
         ex.printStackTrace();
     }
 }

    //sort-by dialog offering distance or scheme sorting
    private void GetSortByAlert() {
        // The box matching the stored SortBy is ticked when the dialog opens. Ticking schemes
        // opens the full sort dialog, and ticking distance opens the distance dialog, each closing
        // this one; unticking only clears the matching flag.
        try {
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
            latoFont = Typeface.createFromAsset(getActivity().getAssets(), "Fonts/Lato-Regular.ttf");
            btn_BookProduct.setTypeface(latoFont);
            textFiltberby.setTypeface(latoFont);
            txt_distance.setTypeface(latoFont);
            txt_Scheme.setTypeface(latoFont);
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
     * Distance-only sort dialog for dealers. The seek bar copies its position into the km field
     * and into the class field km, and Reset moves the bar to 0. Apply sends the km text as the
     * sort value with sort "distance" to the dealer list, whatever the current mode, and the
     * dialog closes even when the text was empty.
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
            latoFont = Typeface.createFromAsset(getActivity().getAssets(), "Fonts/Lato-Regular.ttf");
            btn_BookProduct.setTypeface(latoFont);
            txtDistance.setTypeface(latoFont);
            txtReset.setTypeface(latoFont);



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

                    // setProgress runs the change listener only when the bar was elsewhere; the
                    // listener then writes "0" into the field.
                    seekBar.setProgress(0);

                }
            });

            // mirror the seek bar position into the km field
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


            btnApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The trimmed text matches "" only when it is empty. The value sent is the
                    // field's, which the seek bar also fills.
                    if (edtKm.getText().toString().trim().matches("")) {
                        Toast.makeText(getActivity(), "please enter the distance", Toast.LENGTH_SHORT).show();
                    } else {
                        if (isNetworkAvailable()) {


                            // With the bar at 35, the field reads "35", and the request goes out
                            // as sort "distance" with value "35". Typed text is sent as it is, so
                            // it need not be a number.
                            getdealerdetails("distance",lattitude,longitude, limit, 0, "all", edtKm.getText().toString().trim());

                        }else {
                            Comman_code.getNetworkCheck(languages,getActivity());
                        }

                    }
                    dialog.cancel();
                }
            });

            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Full sort dialog for either mode. Latest, closing soon, Desta offers and scheme count each
     * send their sort value at once and close the dialog. The distance option only reveals the
     * distance section, whose Apply sends sort "distance" with the km text, and Reset reloads the
     * default sort. Product mode goes through getOrderDetails and dealer mode through
     * getdealerdetails, both from offset 0 with category "all".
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
            // The distance section starts hidden. It opens when the stored sort is distance or
            // when the distance box is ticked.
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
            latoFont = Typeface.createFromAsset(getActivity().getAssets(), "Fonts/Lato-Regular.ttf");
            txtDistance.setTypeface(latoFont);
            txtReset.setTypeface(latoFont);
            btn_BookProduct.setTypeface(latoFont);
            textSchemes.setTypeface(latoFont);
            textLatest.setTypeface(latoFont);
            textClosingsoon.setTypeface(latoFont);
            textDestaoffer.setTypeface(latoFont);
            final String language = sessionData.getObjectAsString("language");
            // pre-select the option matching the current sort
            if(SortVal !=null){
                // When SortBy is "distance", the sort value is the km figure. For example, SortBy
                // "distance" with SortVal "25" ticks the box, shows the section, puts the bar at
                // 25 and writes "25" into the field. Any other SortBy matches SortVal against one
                // box each.
                if(SortBy.equalsIgnoreCase("distance"))
                {
                    if(SortVal !=null && !SortVal.equalsIgnoreCase("")){
                        try{
                            chk_Distance.setChecked(true);
                            distanceLinear.setVisibility(View.VISIBLE);

                            // A non-numeric SortVal skips the bar and the field but leaves the box
                            // checked and the section visible.
                            seekBar.setProgress( Integer.parseInt(SortVal));
                            // The seek bar listener is attached only further down, so the
                            // setProgress above leaves the class field km unchanged.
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


      // Apply refuses an empty km field but closes the dialog either way.
      btnApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (edtKm.getText().toString().trim().matches("")) {
                        Toast.makeText(getActivity(), "please enter the distance", Toast.LENGTH_SHORT).show();
                    } else {
                        if (isNetworkAvailable()) {
                            if (isProductView) {
                                // Arguments in order: limit, an empty string, offset 0, "all", the
                                // view type, the offer flag, sort "distance", and the typed km.
                                getOrderDetails(limit, "", 0, "all", filterType, desta_offer, "distance", edtKm.getText().toString().trim());

                            } else {
                                getdealerdetails("distance",lattitude,longitude, limit, 0, "all", edtKm.getText().toString().trim());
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


            // This box only shows or hides the distance section; it sends nothing by itself.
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
            // The scheme count sort reaches dealers with sort "scheme" and products with sort
            // "all", both with the value "scheme_count".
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

            chk_latest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ticking this box unticks the distance box, sends the request and closes the
                    // dialog. Unticking it only clears isCheckScheme.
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

            chk_destaOffer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (chk_destaOffer.isChecked()) {
                        isCheckDistance = true;
                        chk_Distance.setChecked(false);

                        if (isNetworkAvailable()) {
                            if (isProductView) {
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

    /**
     * Requests one page of products. The arguments are page size, a search string that is not part
     * of the request, offset, category, view type, offer flag, sort key and sort value, and the
     * last two hide the fields of the same name. The reply shows the matching product view, stores
     * the promo code and cart count, may show reward or banner popups, records the echoed sort
     * state and fills both product adapters.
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
            // Only a missing session latitude switches to the broadcast strings or to "0.0"; the
            // session longitude is used exactly as read.
            if (latitudes != null) {
                latitude = latitudes;
                longitude = longitudes;
            } else {
                latitude = "0.0";
                longitude = "0.0";
            }
        }

        // The "yes" session flag picks the offer filter for this request; otherwise the desta
        // argument does. desta_offer is only ever set to "yes" here, so later pages keep it.
        if (new SessionData(getActivity()).isPresent("yes")) {
            desta_offer = "yes";
            fType="yes";
            Log.d("@tul","Called inside");
        }else {

            Log.d("@tul","Called inside fail");
            fType=desta;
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

                    // The "yes" entry is removed only when a reply arrives, so after a failed
                    // request the next call still picks it up.
                    if (fType.equalsIgnoreCase("yes")){
                        new SessionData(getActivity()).removeObject("yes");
                    }

                    // The view switch follows the viewType argument and happens before the error
                    // check. An error reply therefore still shows the chosen layout, holding its
                    // old rows.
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

                    if (response.body() != null && response.body().getPromo_code() != null) {

                        if (sessionData.isPresent(AppConstant.PROMOCODE)) {
                            sessionData.removeObject(AppConstant.PROMOCODE);
                            sessionData.setObjectAsString(AppConstant.PROMOCODE, response.body().getPromo_code());
                        } else {
                            sessionData.setObjectAsString(AppConstant.PROMOCODE, response.body().getPromo_code());
                        }
                    }

                    try {

                        if (!response.body().getError()) {
                            // Non-empty rewards show the bonus dialog, which chains to the banner
                            // when the popup flag is set. Empty or missing rewards show the banner
                            // directly when the popup flag is set.
                            if (response.body().getRewards() != null) {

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
                                // The cart count arrives as a string. It is parsed, stored and
                                // broadcast with the sender tag "pcancelOrderNotify", and a
                                // non-numeric value throws into the catch below before the list is
                                // updated.
                                sessionData.setObjectAsInteger(AppConstant.CART_COUNT, Integer.parseInt(response.body().getCartCount()));

                                Intent intent = new Intent(AppConstant.BROADCAST);
                                intent.putExtra("value", Integer.parseInt(response.body().getCartCount()));
                                intent.putExtra("from", "pcancelOrderNotify");
                                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

                            }


                            try {
                                // The this-qualifier is needed because inside this callback the
                                // method's SortBy and SortVal parameters hide the fields.
                                DealerSchemeFragment.this.SortBy = response.body().getSortby();
                                DealerSchemeFragment.this.SortVal = response.body().getSortval();
                                Category = response.body().getCategory();
                                SearchTerm = response.body().getSearch_term();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            TypeToken<ArrayList<Product>> token = new TypeToken<ArrayList<Product>>() {};
                            originalProductList = new Gson().fromJson(new Gson().toJson(response.body().getProducts()), token.getType());

                            String lan = sessionData.getObjectAsString("language");
                            if (lan.equalsIgnoreCase("English"))
                            {
                                txt_ProductListCount.setText("Showing " + response.body().getTotal_count() + " Results");
                            }else if (lan.equalsIgnoreCase("Marathi"))
                            {
                                txt_ProductListCount.setText(response.body().getTotal_count() + " परिणाम दाखवत आहे");

                            }

                            // A skip of 0 means a fresh query, so both adapters are emptied,
                            // the page replaces the old data instead of being appended, and
                            // paging starts again.
                            if (skip == 0) {
                                gridSchemeAdapters.getData().removeAll(gridSchemeAdapters.getData());
                                adapters.getData().removeAll(adapters.getData());
                                isAllCalled = false;
                            }

                            nwProductList.addAll(originalProductList);
                            adapters.getData().addAll(response.body().getProducts());
                            gridSchemeAdapters.getData().addAll(response.body().getProducts());

                            // A short page ends paging: with limit 10, a reply of 4 products sets
                            // isAllCalled.
                            if (response.body().getProducts().size() < limit) {
                                isAllCalled = true;
                            }
                            isLoading = false;

                            gridSchemeAdapters.notifyDataSetChanged();
                            adapters.notifyDataSetChanged();

                        } else if (response.body().getError()) {


                            // An error reply shows a "No product found" alert whose Ok reloads the
                            // default first page. If that reload reports an error as well, the
                            // alert appears again.
                            if (language.equalsIgnoreCase("English")) {

                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                String message = "No product found";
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
                        isLoading = false;
                        e.printStackTrace();
                    }
                }

                // A failed request leaves the product rows untouched and hides only the dealer
                // list.
                @Override
                public void onFailure(Call<NewProductResponse> call, Throwable t) {

                    progressPro.setVisibility(View.GONE);
                    list_newOffers.setVisibility(View.GONE);
                    isLoading = false;
                }
            });
        } catch (Exception e) {
            list_newOffers.setVisibility(View.GONE);
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!",getActivity());
        }
    }

    /**
     * Searches products by text and shows the results in the layout named by viewType. The
     * Category argument is not part of the request. The term is stored in SearchTerm only when the
     * server reports no error, and from then on paging continues the search. Like searchProduct,
     * it decides whether to clear the old rows from the field skip.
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


                        boolean error = response.body().getError();
                        if (!error) {
                            SearchTerm = s;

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

                            imgSearch.setVisibility(View.GONE);
                            imgclose.setVisibility(View.VISIBLE);

                            // These settings act on the dealer list, although this method fills
                            // the product adapters. They raise its view cache to 20 and give it a
                            // fresh pool that keeps no recycled views of type 0.
                            list_newOffers.setHasFixedSize(true);

                            list_newOffers.setItemViewCacheSize(20);
                            list_newOffers.setDrawingCacheEnabled(true);
                            list_newOffers.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

                            list_newOffers.setRecycledViewPool(new RecyclerView.RecycledViewPool());
                            list_newOffers.getRecycledViewPool().setMaxRecycledViews(0,0);



                            if (DealerSchemeFragment.this.skip == 0) {
                                adapters.getData().removeAll(adapters.getData());
                                gridSchemeAdapters.getData().removeAll(gridSchemeAdapters.getData());
                            }

                            // The list appended here is the last getOrderDetails page, not these
                            // search results.
                            nwProductList.addAll(originalProductList);
                            adapters.getData().addAll(response.body().getProducts());
                            gridSchemeAdapters.getData().addAll(response.body().getProducts());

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
                        isLoading = false;
                        e.printStackTrace();
                    }


                }

                @Override
                public void onFailure(Call<NewProductResponse> call, Throwable t) {

                    progressPro.setVisibility(View.GONE);

                    // The dealer list is made visible before the fallback request, and the
                    // fallback's reply then shows the product layout.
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

    /**
     * The banner dialog below routes a tap to another screen. The route is picked by a string key
     * plus an id whose meaning depends on that key.
     */
    // Shows a redirect dialog with a banner image; tapping the banner opens the
    // screen named by the activity string.
    private void GetActivityAlert(String bannerurl, final String id, final String activity) {

        // Keys are compared ignoring case, and an unknown key just closes the dialog. The image
        // loader is initialised on every call, but the Universal Image Loader keeps its first
        // configuration and ignores later ones.
        try {

            final Dialog contestImagedialog = new Dialog(getActivity());
            contestImagedialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            contestImagedialog.setCancelable(true);
            contestImagedialog.setContentView(R.layout.layout_redirect_activity);
            contestImagedialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            ImageView img_close = (ImageView) contestImagedialog.findViewById(R.id.img_close);
            ImageView img_banner = (ImageView) contestImagedialog.findViewById(R.id.img_banner);
            img_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    contestImagedialog.cancel();
                }
            });
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
            imageLoader.displayImage(bannerurl, img_banner, new DisplayImageOptions.Builder().cacheInMemory(true)
                    .resetViewBeforeLoading(true)
                    .showImageForEmptyUri(R.drawable.quiz_default)
                    .showImageOnFail(R.drawable.quiz_default)
                    .showImageOnLoading(R.drawable.quiz_default).build());

            img_banner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    contestImagedialog.cancel();
                    // Contest opens with ispopup set to true and with the key itself as the
                    // activity extra.
                    if (activity.equalsIgnoreCase("Contest")) {
                        Intent intlist = new Intent(getActivity(), ContestActivity.class);
                        intlist.putExtra("ispopup", true);
                        intlist.putExtra("activity", activity);
                        startActivity(intlist);
                    } else if (activity.equalsIgnoreCase("scheme")) {
                        // no screen is opened for schemes
                    } else if (activity.equalsIgnoreCase("productdetail")) {
                        try {
                            // The product details id holds a scheme id and a dealer id separated
                            // by a comma, so "12,34" opens scheme 12 of dealer 34. With only one
                            // token, the dealer id stays null.
                            StringTokenizer tok = new StringTokenizer(id, ",");
                            String scheme_id = null, dealer_id = null;
                            try {
                                scheme_id = tok.nextToken();
                                dealer_id = tok.nextToken();
                            } catch (Exception ee) {
                                ee.printStackTrace();
                            }
                            Intent in1 = new Intent(getActivity(), SchemeDetailsActivity.class);
                            in1.putExtra("scheme_id", scheme_id);
                            in1.putExtra("dealerId", dealer_id);
                            in1.putExtra("isNotification", true);
                            startActivity(in1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (activity.equalsIgnoreCase("feedback")) {
                        Intent intent2 = new Intent(getActivity(), FeedBackActivity.class);
                        startActivity(intent2);
                    } else if (activity.equalsIgnoreCase("wallpost")) {
                        // A wall id of "0" opens nothing here; it only stores the "mywall" session
                        // entry.
                        if (id.equalsIgnoreCase("0")) {
                            SessionData mSessionDat = new SessionData(getActivity());
                            mSessionDat.setObjectAsString("mywall", "mywall");
                        } else {
                            Intent in = new Intent(getActivity(), SeeMorePostActivity.class);
                            in.putExtra("post_id", id);
                            in.putExtra("isNotification", true);
                            startActivity(in);
                        }
                    } else if (activity.equalsIgnoreCase("recommended")) {
                        // For recommended items, "0" sends the stop-reload broadcast and opens
                        // MainActivity with the "recommended" extra, while any other id opens that
                        // product's view.
                        if (id.equalsIgnoreCase("0")) {
                            Intent in = new Intent(getActivity(), MainActivity.class);
                            in.putExtra("recommended", "recommended");
                            Intent in3 = new Intent(AppConstant.BROADCAST);
                            in3.putExtra("from", AppConstant.FLAG_FOR_STOP_RELOAD);
                            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(in3);
                            startActivity(in);
                        } else {
                            Intent in = new Intent(getActivity(), RecommendedProductViewActivity.class);
                            in.putExtra("product_id", id);
                            startActivity(in);
                        }
                    } else if (activity.equalsIgnoreCase("myprofile")) {
                        // Several keys, such as profile, cart, tutorials, policies and some
                        // contest pages, open a fixed screen with no extras and ignore the id.
                        Intent intent2 = new Intent(getActivity(), MyProfile.class);
                        startActivity(intent2);
                    } else if (activity.equalsIgnoreCase("dealerlist")) {
                        // dealerlist sends the id as dealer_id, the same extra the dealer card tap
                        // uses for this screen.
                        Intent in = new Intent(getActivity(), DealerSchemeDetailsActivity.class);
                        in.putExtra("dealer_id", id);
                        startActivity(in);
                    } else if (activity.equalsIgnoreCase("cart")) {
                        Intent in = new Intent(getActivity(), AddToCartActivity.class);
                        startActivity(in);
                    } else if (activity.equalsIgnoreCase("rewards")) {
                        // Rewards opens MyRewards with the fixed extras "sent" and type "far", and
                        // ignores the id.
                        Intent in = new Intent(getActivity(), MyRewards.class);
                        in.putExtra("sent", "sent");
                        in.putExtra("type", "far");
                        startActivity(in);
                    } else if (activity.equalsIgnoreCase("advertisement")) {
                        Intent in1 = new Intent(getActivity(), AdvertisementListActivity.class);
                        // For these routes the id goes to the target screen unchanged, under that
                        // screen's own extra name: "data", "customId", "post_id", "form_id" or
                        // "id" ("category" gets it as a number).
                        in1.putExtra("data", id);
                        startActivity(in1);
                    } else if (activity.equalsIgnoreCase("custom")) {
                        Intent intent2 = new Intent(getActivity(), CustomWebActivity.class);
                        intent2.putExtra("customId", id);
                        startActivity(intent2);
                    } else if (activity.equalsIgnoreCase("HowToUseApp")) {
                        Intent in1 = new Intent(getActivity(), AllTutorialWebActivity.class);
                        startActivity(in1);
                    } else if (activity.equalsIgnoreCase("HowToRedeem")) {
                        Intent in1 = new Intent(getActivity(), HowToRedeemActivity.class);
                        startActivity(in1);
                    } else if (activity.equalsIgnoreCase("KrishidootForm")) {
                        Intent in1 = new Intent(getActivity(), KrishidootApplicationForm.class);
                        startActivity(in1);
                    } else if (activity.equalsIgnoreCase("KrishidootCriteria")) {
                        Intent in1 = new Intent(getActivity(), KrishidootCriteriaActivity.class);
                        startActivity(in1);
                    } else if (activity.equalsIgnoreCase("KrishidootTC")) {
                        Intent in1 = new Intent(getActivity(), KrishidootTermsConditionActivity.class);
                        startActivity(in1);
                    } else if (activity.equalsIgnoreCase("MyBid")) {
                        Intent in1 = new Intent(getActivity(), MyBidActivity.class);
                        startActivity(in1);
                    } else if (activity.equalsIgnoreCase("MyGifts")) {
                        Intent in1 = new Intent(getActivity(), MyGiftsActivity.class);
                        startActivity(in1);
                    } else if (activity.equalsIgnoreCase("PrivatePolicy")) {
                        Intent in1 = new Intent(getActivity(), PrivatePolicyActivity.class);
                        startActivity(in1);
                    } else if (activity.equalsIgnoreCase("TermsNCondition")) {
                        Intent in1 = new Intent(getActivity(), TermsnConditionsActivity.class);
                        startActivity(in1);
                    } else if (activity.equalsIgnoreCase("AddPost")) {
                        Intent in1 = new Intent(getActivity(), AddPostActivity.class);
                        startActivity(in1);
                    } else if (activity.equalsIgnoreCase("ContactUS")) {
                        Intent in1 = new Intent(getActivity(), ContactUsActivity.class);
                        startActivity(in1);
                    } else if (activity.equalsIgnoreCase("FriendList")) {
                        Intent in1 = new Intent(getActivity(), FriendListActivity.class);
                        startActivity(in1);
                    } else if (activity.equalsIgnoreCase("LikeDislike")) {
                        Intent in1 = new Intent(getActivity(), LikeDislikeActivity.class);
                        in1.putExtra("post_id", id);
                        startActivity(in1);
                    } else if (activity.equalsIgnoreCase("Notification")) {
                        Intent in1 = new Intent(getActivity(), NotificationActivity.class);
                        startActivity(in1);
                    } else if (activity.equalsIgnoreCase("PostComment")) {
                        Intent in1 = new Intent(getActivity(), PostCommentActivity.class);
                        startActivity(in1);
                    } else if (activity.equalsIgnoreCase("ReportAbuse")) {
                        Intent in1 = new Intent(getActivity(), ReportAbuseActivity.class);
                        startActivity(in1);
                    } else if (activity.equalsIgnoreCase("feedbackdetails")) {
                        Intent in1 = new Intent(getActivity(), FeedBackFormDetails.class);
                        in1.putExtra("form_id", id);
                        startActivity(in1);
                    } else if (activity.equalsIgnoreCase("DealerForm")) {
                        Intent in1 = new Intent(getActivity(), DealerBidActivity.class);
                        startActivity(in1);
                    } else if (activity.equalsIgnoreCase("ContestWinners")) {
                        Intent in1 = new Intent(getActivity(), WinnersViewAllActivity.class);
                        startActivity(in1);
                    } else if (activity.equalsIgnoreCase("FarmerContact")) {
                        Intent in1 = new Intent(getActivity(), FarmerContactsActivity.class);
                        startActivity(in1);
                    } else if (activity.equalsIgnoreCase("DealerConnections")) {
                        Intent in1 = new Intent(getActivity(), DealerConnectionActivity.class);
                        startActivity(in1);
                    } else if (activity.equalsIgnoreCase("FarmerConnections")) {
                        Intent in1 = new Intent(getActivity(), FarmerConnectionActivity.class);
                        startActivity(in1);
                    } else if (activity.equalsIgnoreCase("RecommendedProducts")) {
                        Intent in1 = new Intent(getActivity(), RecommendedDeailsActivity.class);
                        in1.putExtra("category", Integer.parseInt(id));
                        startActivity(in1);
                    } else if (activity.equalsIgnoreCase("BumperContest")) {
                        Intent in1 = new Intent(getActivity(), ContestCategoryActivity.class);
                        in1.putExtra("id", id);
                        startActivity(in1);
                    } else if (activity.equalsIgnoreCase("ContestWinners")) {
                        Intent in1 = new Intent(getActivity(), WinnersViewAllActivity.class);
                        startActivity(in1);
                    } else if (activity.equalsIgnoreCase("MonthlyContest")) {
                        Intent in1 = new Intent(getActivity(), MonthlyContestActivity.class);
                        in1.putExtra("id", id);
                        startActivity(in1);
                    } else if (activity.equalsIgnoreCase("WeeklyContest")) {
                        Intent in1 = new Intent(getActivity(), WeeklyQuizActivity.class);
                        in1.putExtra("id", id);
                        startActivity(in1);
                    } else if (activity.equalsIgnoreCase("PreviousWeek")) {
                        Intent in1 = new Intent(getActivity(), PreviousWeekActivity.class);
                        in1.putExtra("id", id);
                        startActivity(in1);
                    } else if (activity.equalsIgnoreCase("ContestTemrsnConditions")) {
                        Intent in1 = new Intent(getActivity(), ContestTermsNConditionActivity.class);
                        startActivity(in1);
                    }

                }
            });

            try {
                contestImagedialog.show();
            } catch (WindowManager.BadTokenException e) {
                // the hosting activity may already be gone
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroyView() {
        // Unregisters the receiver registered in onCreateView, so location broadcasts stop
        // updating this fragment once its view is destroyed.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(locationReceiver);
        super.onDestroyView();
    }

    /**
     * BaseAdapter for a GridView of products. Data is bound only while a new row is being
     * inflated; a recycled row is returned with the holder it already carries and with its earlier
     * content.
     */
    public class GridViewAdapter extends BaseAdapter {
        Context context;
        public List<Product> allItemsResourceID;
        private LayoutInflater inflater;


        public GridViewAdapter(Context context, List<Product> items) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            allItemsResourceID = items;
        }

        GridViewAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }


        @Override
        public int getCount() {
            return allItemsResourceID.size();
        }

        @Override
        public Object getItem(int i) {
            return allItemsResourceID.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            View rowView = view;
            // reuse views
            if (rowView == null) {
                rowView = inflater.inflate(R.layout.listitem_productgrid, viewGroup, false);
                ViewHolder viewHolder = new ViewHolder();

                viewHolder.img_destaOffer = (ImageView) rowView.findViewById(R.id.img_destaOffer);
                viewHolder.img_offerPics = (ImageView) rowView.findViewById(R.id.img_offerPics);
                viewHolder.txt_ProductName = (TextView) rowView.findViewById(R.id.txt_ProductName);
                viewHolder.txt_technicalName= (TextView) rowView.findViewById(R.id.txt_technicalName);
                viewHolder.txt_SellerName = (TextView) rowView.findViewById(R.id.txt_SellerName);
                viewHolder.txt_Discount = (TextView) rowView.findViewById(R.id.txt_Discount);
                viewHolder.txt_oldPrice = (TextView) rowView.findViewById(R.id.txt_oldPrice);
                viewHolder.txt_offerLimit = (TextView) rowView.findViewById(R.id.txt_offerLimit);
                viewHolder.allLayout = (RelativeLayout) rowView.findViewById(R.id.allLayout);
                viewHolder.specialDisLayout = (LinearLayout) rowView.findViewById(R.id.specialDisLayout);


                final Product product = allItemsResourceID.get(i);

                if (product.getProductName()!= null) {
                    viewHolder.txt_ProductName.setText(product.getProductName());
                }

                if (product.getProductSeller() != null) {
                    viewHolder.txt_SellerName.setText(product.getProductSeller());
                }



                // The special-offer flag is checked after the Desta flag, so a product that has
                // both shows the special-offer image.
                if (product.getDesta_flag() != null) {
                    if (product.getDesta_flag().equalsIgnoreCase("1")) {
                        viewHolder.img_destaOffer.setImageResource(R.drawable.ic_desta_offer);
                    }
                }
                if (product.getSpecial_flag() != null) {
                    if (product.getSpecial_flag().equalsIgnoreCase("1")) {
                        viewHolder.img_destaOffer.setImageResource(R.drawable.ic_special_offr);
                        viewHolder.specialDisLayout.setVisibility(View.VISIBLE);
                    }
                }


                // The days-left text follows the session language. Any other language leaves the
                // label visible but without new text.
                if (product.getDaysRemaining()!= null) {
                    viewHolder.txt_offerLimit.setVisibility(View.VISIBLE);

                    String lang = sessionData.getObjectAsString("language");

                    if (lang.equalsIgnoreCase("Marathi")) {
                        viewHolder.txt_offerLimit.setText(product.getDaysRemaining() + " दिवस शिल्लक");
                    } else if (lang.equalsIgnoreCase("English")) {
                        viewHolder.txt_offerLimit.setText(product.getDaysRemaining() + " Days Left");
                    }

                } else {
                    viewHolder.txt_offerLimit.setVisibility(View.GONE);
                }



                if (product.getTechnical() != null) {

                    viewHolder.txt_technicalName.setVisibility(View.VISIBLE);

                    if (product.getProductUnit()!=null){
                        viewHolder.txt_technicalName.setText(product.getTechnical() + " " +product.getProductUnit());
                    }else {
                        viewHolder.txt_technicalName.setText(product.getTechnical() );
                    }

                } else {
                    viewHolder.txt_technicalName.setVisibility(View.GONE);
                }


                // A discount of "0" and a missing discount both hide the label; any other value is
                // shown after a rupee sign.
                if (product.getProductDiscount()!= null) {
                    if(product.getProductDiscount().equalsIgnoreCase("0")){
                        viewHolder.txt_Discount.setVisibility(View.GONE);
                    }else {
                        viewHolder.txt_Discount.setVisibility(View.VISIBLE);
                        viewHolder.txt_Discount.setText("₹ " + product.getProductDiscount());
                    }

                } else {
                    viewHolder.txt_Discount.setVisibility(View.GONE);
                }


                // The old price is hidden for "No MRP", for "0" and for a missing value. Otherwise
                // it is shown after a rupee sign and struck through.
                if (product.getProductPrice() != null) {

                    if(product.getProductPrice().equalsIgnoreCase("No MRP")){
                        viewHolder.txt_oldPrice.setVisibility(View.GONE);
                        viewHolder.txt_oldPrice.setText("-");
                    }else if (product.getProductPrice().equalsIgnoreCase("0")){
                        viewHolder.txt_oldPrice.setVisibility(View.GONE);
                    }else {
                        viewHolder.txt_oldPrice.setVisibility(View.VISIBLE);
                        viewHolder.txt_oldPrice.setText("₹ " + product.getProductPrice());
                        viewHolder.txt_oldPrice.setPaintFlags(viewHolder.txt_oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    }
                } else {
                    viewHolder.txt_oldPrice.setVisibility(View.GONE);
                }


                if (product.getProductImage()!= null) {

                    if (product.getProductImage().equalsIgnoreCase("No Image Selected")) {
                        viewHolder.img_offerPics.setImageResource(R.drawable.noimage);
                    } else {
                        Picasso.with(getActivity()).load(product.getProductImage())
                                .placeholder(R.drawable.noimage)
                                .into(viewHolder.img_offerPics);
                    }


                }

                viewHolder.allLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(getActivity(), SchemeDetailsActivity.class);

                        i.putExtra("scheme_id", product.getSchemeId());
                        i.putExtra("dealerId", product.getDealer_id());
                        i.putExtra("type","product");

                        startActivity(i);
                    }
                });
                viewHolder.img_offerPics.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            Intent i = new Intent(getActivity(), SchemeDetailsActivity.class);

                            i.putExtra("scheme_id", product.getSchemeId());
                            i.putExtra("dealerId", product.getDealer_id());
                            i.putExtra("type","product");

                            startActivity(i);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });

                rowView.setTag(viewHolder);
            }else {
                ViewHolder holder = (ViewHolder) rowView.getTag();
            }

            return rowView;
        }


    }


    /**
     * Holds the row views that GridViewAdapter looks up once per inflated row and stores as the
     * row's tag.
     */
    class ViewHolder {
        ImageView img_destaOffer;
        ImageView img_offerPics;

        TextView txt_ProductName;
        TextView txt_technicalName;
        TextView txt_SellerName;
        TextView txt_Discount;
        TextView txt_oldPrice;
        TextView txt_offerLimit;

        RelativeLayout allLayout;
        LinearLayout specialDisLayout;


    }



    /**
     * RecyclerView adapter of the product grid. Its list is handed out through getData, so the
     * fetch replies can clear it and append to it before calling notifyDataSetChanged.
     */
    public class GridSchemeAdapters extends RecyclerView.Adapter<GridSchemeAdapters.ViewHolder> {
        private Context context;

        private List<Product> data = new ArrayList<>();

        public GridSchemeAdapters(Context ctx) {

            this.context = ctx;
        }


        @Override
        public GridSchemeAdapters.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_productgrid, parent, false);
            return new ViewHolder(view);
        }

        /**
         * Binds one product card. Labels follow the session language, flags equal to "1" choose
         * the offer badge, and a discount or price of "0" hides its label. Any exception during
         * binding is printed, and the card keeps whatever it showed before.
         */
        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            try {


                final Product product = data.get(position);

                if (product.getProductName()!= null) {
                    holder.txt_ProductName.setText(product.getProductName());
                }

                if (product.getProductSeller() != null) {
                    holder.txt_SellerName.setText(product.getProductSeller());
                }

                String lang = sessionData.getObjectAsString("language");

                // A null percent discount leaves the label as the layout or an earlier binding
                // left it.
                if (product.getPercent_discount() != null) {
                    if (product.getPercent_discount() > 0) {
                        holder.txt_PercentDiscount.setVisibility(View.VISIBLE);

                        if (lang.equalsIgnoreCase("English")) {
                            holder.txt_PercentDiscount.setText(product.getPercent_discount() + "% " + "Discount");
                        } else if (lang.equalsIgnoreCase("Marathi")) {
                            holder.txt_PercentDiscount.setText(product.getPercent_discount() + "% " + "सूट");
                        }
                    } else {
                        holder.txt_PercentDiscount.setVisibility(View.GONE);
                    }


                }



                if (product.getDesta_flag() != null) {
                    if (product.getDesta_flag().equalsIgnoreCase("1")) {
                        holder.img_destaOffer.setVisibility(View.VISIBLE);
                        holder.img_destaOffer.setImageResource(R.drawable.ic_desta_offer);
                    } else {
                        holder.img_destaOffer.setVisibility(View.GONE);
                    }
                } else {
                    holder.img_destaOffer.setVisibility(View.GONE);
                }
                // When the special flag is "1", its image replaces the Desta image on the badge
                // and the special discount section is shown.
                if (product.getSpecial_flag() != null) {
                    if (product.getSpecial_flag().equalsIgnoreCase("1")) {
                        holder.img_destaOffer.setImageResource(R.drawable.ic_special_offr);
                        holder.specialDisLayout.setVisibility(View.VISIBLE);
                    }
                }


                if (product.getDaysRemaining()!= null) {
                    holder.txt_offerLimit.setVisibility(View.VISIBLE);

                    String lang1 = sessionData.getObjectAsString("language");

                    if (lang1.equalsIgnoreCase("Marathi")) {
                        holder.txt_offerLimit.setText(product.getDaysRemaining() + " दिवस शिल्लक");
                    } else if (lang1.equalsIgnoreCase("English")) {
                        holder.txt_offerLimit.setText(product.getDaysRemaining() + " Days Left");
                    }

                } else {
                    holder.txt_offerLimit.setVisibility(View.GONE);
                }



                if (product.getTechnical() != null) {

                    holder.txt_technicalName.setVisibility(View.VISIBLE);

                    if (product.getProductUnit()!=null){
                        holder.txt_technicalName.setText(product.getTechnical() + " " +product.getProductUnit());
                    }else {
                        holder.txt_technicalName.setText(product.getTechnical() );
                    }

                } else {
                    holder.txt_technicalName.setVisibility(View.GONE);
                }


                if (product.getProductDiscount()!= null) {
                    if(product.getProductDiscount().equalsIgnoreCase("0")){
                        holder.txt_Discount.setVisibility(View.GONE);
                    }else {
                        holder.txt_Discount.setVisibility(View.VISIBLE);
                        holder.txt_Discount.setText("₹ " + product.getProductDiscount());
                    }

                } else {
                    holder.txt_Discount.setVisibility(View.GONE);
                }


                if (product.getProductPrice() != null) {

                    if(product.getProductPrice().equalsIgnoreCase("No MRP")){
                        holder.txt_oldPrice.setVisibility(View.GONE);
                        holder.txt_oldPrice.setText("-");
                    }else if (product.getProductPrice().equalsIgnoreCase("0")){
                        holder.txt_oldPrice.setVisibility(View.GONE);
                    }else {
                        holder.txt_oldPrice.setVisibility(View.VISIBLE);
                        holder.txt_oldPrice.setText("₹ " + product.getProductPrice());
                        holder.txt_oldPrice.setPaintFlags(holder.txt_oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    }
                } else {
                    holder.txt_oldPrice.setVisibility(View.GONE);
                }


                if (product.getProductImage()!= null) {

                    if (product.getProductImage().equalsIgnoreCase("No Image Selected")) {
                        holder.img_offerPics.setImageResource(R.drawable.noimage);
                    } else {
                        ImageLoaderConfiguration config;
                        config = ImageLoaderConfiguration.createDefault(getActivity());
                        ImageLoader.getInstance().init(config);
                        ImageLoader imageLoader = ImageLoader.getInstance();


                        DisplayImageOptions options = new DisplayImageOptions.Builder()
                                .cacheInMemory(true)
                                .resetViewBeforeLoading(true)
                                .showImageForEmptyUri( R.drawable.noimage)
                                .showImageOnFail( R.drawable.noimage)
                                .showImageOnLoading( R.drawable.noimage).build();

                        imageLoader.displayImage(product.getProductImage(), holder.img_offerPics, options);
                    }


                }

                holder.allLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(getActivity(), SchemeDetailsActivity.class);

                        i.putExtra("scheme_id", product.getSchemeId());
                        i.putExtra("dealerId", product.getDealer_id());
                        i.putExtra("type","product");

                        startActivity(i);
                    }
                });

                holder.img_offerPics.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        try {
                            Intent i = new Intent(getActivity(), SchemeDetailsActivity.class);
                            i.putExtra("scheme_id", product.getSchemeId());
                            i.putExtra("dealerId", product.getDealer_id());
                            i.putExtra("type","product");

                            startActivity(i);
                        }catch (Exception e){
                            e.printStackTrace();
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
         * Returning the position as the view type makes every position its own type, so
         * RecyclerView reuses a holder only for the same position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }


        /**
         * Finds the card's views once per holder. Since each position is its own view type, that
         * happens once per position shown.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            View view;


            ImageView img_destaOffer;
            ImageView img_offerPics;

            TextView txt_ProductName;
            TextView txt_technicalName;
            TextView txt_SellerName;
            TextView txt_PercentDiscount;
            TextView txt_Discount;
            TextView txt_oldPrice;
            TextView txt_offerLimit;

            RelativeLayout allLayout;
            LinearLayout specialDisLayout;


            public ViewHolder(View v) {
                super(v);

                img_destaOffer=(ImageView)v.findViewById(R.id.img_destaOffer);
                img_offerPics=(ImageView)v.findViewById(R.id.img_offerPics);

                txt_ProductName=(TextView) v.findViewById(R.id.txt_ProductName);
                txt_technicalName=(TextView) v.findViewById(R.id.txt_technicalName);
                txt_SellerName=(TextView) v.findViewById(R.id.txt_SellerName);
                txt_Discount=(TextView) v.findViewById(R.id.txt_Discount);
                txt_oldPrice=(TextView) v.findViewById(R.id.txt_oldPrice);
                txt_offerLimit=(TextView) v.findViewById(R.id.txt_offerLimit);

                allLayout=(RelativeLayout) v.findViewById(R.id.allLayout);
                specialDisLayout=(LinearLayout) v.findViewById(R.id.specialDisLayout);
                txt_PercentDiscount=(TextView) v.findViewById(R.id.txt_PercentDiscount);


                // The fragment's typeface is applied once, when the holder is created. Changing
                // latoFont later does not affect holders that already exist.
                txt_ProductName.setTypeface(latoFont);
                txt_SellerName.setTypeface(latoFont);
                txt_Discount.setTypeface(latoFont);
                txt_oldPrice.setTypeface(latoFont);
                txt_offerLimit.setTypeface(latoFont);
                txt_technicalName.setTypeface(latoFont);
                txt_PercentDiscount.setTypeface(latoFont);

            }


        }

        /**
         * Returns the live list rather than a copy; callers change it and then call
         * notifyDataSetChanged themselves.
         */
        public List<Product> getData() {
            return data;
        }

    }


    /**
     * The scheme list adapter binds product data to list rows, handles row clicks, and manages the
     * selection checkboxes.
     */
    public class OrderHistoryAdapters extends RecyclerView.Adapter<OrderHistoryAdapters.ViewHolder> {

        /**
         * The live list handed out by getData and filled by getOrderDetails and searchProducts.
         * The selection flags that the Add to cart button reads sit on these Product objects.
         */
        private List<Product> data = new ArrayList<>();

        private Context context;

        public OrderHistoryAdapters(Context context) {
            this.context = context;
        }

        public List<Product> getData() {
            return data;
        }

        @Override
        public OrderHistoryAdapters.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_productlist, parent, false);
            return new OrderHistoryAdapters.ViewHolder(view);

        }

        /**
         * Binds one product row with the same discount, price and days-left rules as the grid,
         * adds the rating, and restores the checkbox from the product's selected flag.
         */
        @Override
        public void onBindViewHolder(final OrderHistoryAdapters.ViewHolder holder, final int position) {
            try {

                Product product = data.get(position);

                if (data.get(position).getProductName() != null) {
                    holder.txt_ProductName.setText(data.get(position).getProductName());
                }

                if (data.get(position).getProductSeller() != null) {
                    holder.txt_SellerName.setText(data.get(position).getProductSeller());
                }

                String lang = sessionData.getObjectAsString("language");


                if (product.getPercent_discount() != null) {
                    if (product.getPercent_discount() > 0) {
                        holder.txt_PercentDiscount.setVisibility(View.VISIBLE);
                        if (lang.equalsIgnoreCase("English")) {
                            holder.txt_PercentDiscount.setText(String.valueOf(product.getPercent_discount()) + "% Discount");
                        } else if (lang.equalsIgnoreCase("Marathi")) {
                            holder.txt_PercentDiscount.setText(String.valueOf(product.getPercent_discount()) + "% सूट");
                        }
                    } else {
                        holder.txt_PercentDiscount.setVisibility(View.GONE);
                    }
                }

                if (product.getDesta_flag() != null) {
                    if (product.getDesta_flag().equalsIgnoreCase("1")) {
                        holder.img_destaOffer.setVisibility(View.VISIBLE);
                        holder.img_destaOffer.setImageResource(R.drawable.ic_desta_offer);
                    }
                } else {
                    holder.img_destaOffer.setVisibility(View.INVISIBLE);
                }

                if (product.getSpecial_flag() != null) {
                    if (product.getSpecial_flag().equalsIgnoreCase("1")) {
                        holder.img_destaOffer.setVisibility(View.VISIBLE);
                        holder.img_destaOffer.setImageResource(R.drawable.ic_special_offr);
                        holder.specialDisLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.img_destaOffer.setVisibility(View.INVISIBLE);
                }


                // The rating is turned into text and parsed as a float for the bar, and the same
                // text is shown as the count.
                if (product.getRating() != null) {
                    holder.txt_ratingCount.setVisibility(View.VISIBLE);
                    holder.ratingBar.setVisibility(View.VISIBLE);
                    holder.ratingBar.setRating(Float.parseFloat("" + product.getRating()));
                    holder.txt_ratingCount.setText("" + product.getRating());
                }

                if (product.getDaysRemaining() != null) {
                    holder.txt_offerLimit.setVisibility(View.VISIBLE);
                    String language = sessionData.getObjectAsString("language");
                    if (language.equalsIgnoreCase("Marathi")) {
                        holder.txt_offerLimit.setText(product.getDaysRemaining() + " दिवस शिल्लक");
                    } else if (language.equalsIgnoreCase("English")) {
                        holder.txt_offerLimit.setText(product.getDaysRemaining() + " Days Left");
                    }
                } else {
                    holder.txt_offerLimit.setVisibility(View.GONE);
                }

                if (product.getTechnical() != null) {
                    holder.txt_technicalName.setVisibility(View.VISIBLE);
                    if (product.getProductUnit() != null) {
                        holder.txt_technicalName.setText(product.getTechnical() + " " + product.getProductUnit());
                    } else {
                        holder.txt_technicalName.setText(product.getTechnical());
                    }
                } else {
                    holder.txt_technicalName.setVisibility(View.GONE);
                }


                if (data.get(position).getProductDiscount() != null) {
                    if (data.get(position).getProductDiscount().equalsIgnoreCase("0")) {
                        holder.txt_Discount.setVisibility(View.GONE);
                    } else {
                        holder.txt_Discount.setVisibility(View.VISIBLE);
                        holder.txt_Discount.setText("₹ " + data.get(position).getProductDiscount());
                    }
                } else {
                    holder.txt_Discount.setVisibility(View.GONE);
                }

                if (data.get(position).getProductPrice() != null) {
                    if (data.get(position).getProductPrice().equalsIgnoreCase("No MRP")) {

                        holder.txt_oldPrice.setVisibility(View.GONE);
                        holder.txt_oldPrice.setText("-");
                    } else if (data.get(position).getProductPrice().equalsIgnoreCase("0")) {
                        holder.txt_oldPrice.setVisibility(View.GONE);
                    } else {
                        holder.txt_oldPrice.setVisibility(View.VISIBLE);
                        holder.txt_oldPrice.setText("₹ " + data.get(position).getProductPrice());
                        holder.txt_oldPrice.setPaintFlags(holder.txt_oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    }
                } else {
                    holder.txt_oldPrice.setVisibility(View.GONE);
                }


                if (data.get(position).getProductImage() != null) {
                    if (data.get(position).getProductImage().equalsIgnoreCase("No Image Selected")) {
                        holder.img_offerPics.setImageResource(R.drawable.noimage);
                    } else {
                        Picasso.with(getActivity())
                                .load(data.get(position).getProductImage())
                                .placeholder(R.drawable.noimage)
                                .into(holder.img_offerPics);
                    }
                }


                // The click handlers read data.get(position) when tapped, using the position
                // captured when the row was bound.
                holder.allLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), SchemeDetailsActivity.class);
                        intent.putExtra("scheme_id", data.get(position).getSchemeId());
                        intent.putExtra("dealerId", data.get(position).getDealer_id());
                        intent.putExtra("type", "product");
                        startActivity(intent);
                    }
                });

                holder.img_offerPics.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Intent intent = new Intent(getActivity(), SchemeDetailsActivity.class);
                            intent.putExtra("scheme_id", data.get(position).getSchemeId());
                            intent.putExtra("dealerId", data.get(position).getDealer_id());
                            intent.putExtra("type", "product");
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // setChecked does not run the click listener, so restoring the box from the data
                // changes neither the product nor isSelected.
                if (data.get(position).isSelected()) {
                    holder.chbox_select.setChecked(true);
                } else {
                    holder.chbox_select.setChecked(false);
                }

                // The row's selected state follows the box. Unchecking leaves isSelected as it
                // was.
                holder.chbox_select.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CheckBox checkBox = (CheckBox) v;
                        data.get(position).setSelected(checkBox.isChecked());
                        if (checkBox.isChecked()) {
                            isSelected = true;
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
            // As in the grid adapter, each position is its own view type.
            return position;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            View view;

            TextView txt_ProductName, txt_technicalName, txt_PercentDiscount, txt_SellerName, txt_Discount;
            ImageView img_offerPics, img_destaOffer;
            CardView crd_Products;
            TextView txt_oldPrice, txt_offerLimit;
            CheckBox chbox_select, chbox_selectAll;
            LinearLayout layout, specialDisLayout;
            TextView btn_GetDiscount, txt_ratingCount, txt_ProductUnit;
            RatingBar ratingBar;
            RelativeLayout allLayout;


            public ViewHolder(View itemView) {
                super(itemView);
                chbox_selectAll = (CheckBox) itemView.findViewById(R.id.chbox_selectAll);
                btn_GetDiscount = (TextView) itemView.findViewById(R.id.btn_GetDiscount);
                img_offerPics = (ImageView) itemView.findViewById(R.id.img_offerPics);
                txt_ProductName = (TextView) itemView.findViewById(R.id.txt_ProductName);
                txt_SellerName = (TextView) itemView.findViewById(R.id.txt_SellerName);
                txt_Discount = (TextView) itemView.findViewById(R.id.txt_Discount);
                chbox_select = (CheckBox) itemView.findViewById(R.id.chbox_select);
                layout = (LinearLayout) itemView.findViewById(R.id.layout);
                txt_ratingCount = (TextView) itemView.findViewById(R.id.txt_ratingCount);
                ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
                txt_offerLimit = (TextView) itemView.findViewById(R.id.txt_offerLimit);
                txt_oldPrice = (TextView) itemView.findViewById(R.id.txt_oldPrice);
                txt_technicalName = (TextView) itemView.findViewById(R.id.txt_technicalName);
                txt_ProductUnit = (TextView) itemView.findViewById(R.id.txt_ProductUnit);
                txt_PercentDiscount = (TextView) itemView.findViewById(R.id.txt_PercentDiscount);
                img_destaOffer = (ImageView) itemView.findViewById(R.id.img_destaOffer);
                allLayout = (RelativeLayout) itemView.findViewById(R.id.allLayout);
                crd_Products = (CardView) itemView.findViewById(R.id.crd_Products);
                specialDisLayout = (LinearLayout) itemView.findViewById(R.id.specialDisLayout);

                // The typeface is read once per holder, so latoFont must be assigned before
                // the first holder is created. Later changes do not reach existing rows.
                txt_ProductName.setTypeface(latoFont);
                txt_SellerName.setTypeface(latoFont);
                txt_ratingCount.setTypeface(latoFont);
                txt_Discount.setTypeface(latoFont);
                txt_oldPrice.setTypeface(latoFont);
                txt_offerLimit.setTypeface(latoFont);
                txt_technicalName.setTypeface(latoFont);
                txt_ProductUnit.setTypeface(latoFont);

            }
        }
    }



    /**
     * Adapter of the dealer cards. Each card shows the shop, market and district, distance and
     * offer count in the session language, and premium dealers get a different background and the
     * premium badge. A card tap opens the dealer's schemes, or the deal request screen when the
     * count is "0". The two text buttons dial the dealer and open directions.
     */
    public class OrderHistoryAdapter extends RecyclerView.Adapter<OrderHistoryAdapter.ViewHolder> {

        private Context context;

        private List<GetdealernewResp.DealerDetails> data = new ArrayList<>();

        public OrderHistoryAdapter(Context context) {
            this.context = context;

        }

        public List<GetdealernewResp.DealerDetails> getData() {
            return data;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.layout_favourite_product_group, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            try {

                final GetdealernewResp.DealerDetails dealerDetail = data.get(position);

                String language = sessionData.getObjectAsString("language");

                if (dealerDetail.getIsPremium()) {
                    holder.bgLayout.setBackgroundColor(Color.parseColor("#8B0000"));
                    holder.img_premiums.setVisibility(View.VISIBLE);

                } else {

                    holder.img_premiums.setVisibility(View.GONE);
                    holder.bgLayout.setBackgroundColor(Color.parseColor("#fbb921"));

                }

                if (language.equalsIgnoreCase("Marathi")) {


                    if (dealerDetail.getSchemes() != null) {
                        holder.txt_OffersCount.setText(dealerDetail.getSchemes());
                    }
                    holder.txt_OffersName.setText("ऑफर्स");
                    holder.txt_getDirection.setText("मार्ग पहा");
                    holder.txt_callDealer.setText("डीलर्सला कॉल");

                    holder.img_navigation.setImageResource(R.drawable.ic_mar_dealer_directions);
                    holder.img_call.setImageResource(R.drawable.ic_mar_dealer_calls);

                } else if (language.equalsIgnoreCase("English")) {

                    holder.img_navigation.setImageResource(R.drawable.ic_dealer_direction);
                    holder.img_call.setImageResource(R.drawable.ic_dealer_calls);

                    if (dealerDetail.getSchemes() != null) {
                        holder.txt_OffersCount.setText(dealerDetail.getSchemes());
                    }
                    holder.txt_getDirection.setText("Get Directions");
                    holder.txt_callDealer.setText("Call Dealer");
                    holder.txt_OffersName.setText("Offers");


                }




                if (dealerDetail.getShopname() != null) {
                    holder.txt_ProductName.setText(dealerDetail.getShopname());

                }

                if (dealerDetail.getMarketplace() != null) {

                    if (dealerDetail.getDistrict() != null) {
                        holder.txt_MarketName.setText(dealerDetail.getMarketplace() + ", " + dealerDetail.getDistrict());
                    } else {
                        holder.txt_MarketName.setText(dealerDetail.getMarketplace());
                    }
                }

                if (dealerDetail.getDistanceInKm() != null) {

                    if (language.equalsIgnoreCase("Marathi")) {

                        holder.txt_distance.setText(dealerDetail.getDistanceInKm() + " कि.मी. दूर");

                    } else if (language.equalsIgnoreCase("English")) {

                        holder.txt_distance.setText(dealerDetail.getDistanceInKm() + " kms away");

                    }

                }

                if (dealerDetail.getDealerName() != null) {
                    holder.txt_Dealername.setText(dealerDetail.getDealerName());

                }

                holder.crd_Products.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null scheme count makes the card tap do nothing. The sort state, the
                        // search term and the broadcast coordinate strings are passed to the
                        // details screen as extras.
                        if (data.get(position).getSchemes() != null) {
                            if (data.get(position).getSchemes().equalsIgnoreCase("0")) {

                                Intent i = new Intent(getActivity(), DealerBidActivity.class);
                                startActivity(i);

                            } else {

                                Intent i = new Intent(getActivity(), DealerSchemeDetailsActivity.class);
                                i.putExtra("dealer_id", data.get(position).getAppDealerId());
                                i.putExtra("dealer_name", data.get(position).getShopname());
                                i.putExtra("dealer_image", data.get(position).getImage());
                                i.putExtra("SortBy", SortBy);
                                i.putExtra("SortVal", SortVal);
                                i.putExtra("Category", Category);
                                i.putExtra("SearchTerm", SearchTerm);
                                i.putExtra("latitude", latitudes);
                                i.putExtra("longitude", longitudes);
                                i.putExtra("value", 0);
                                startActivity(i);
                            }
                        }
                    }
                });


                holder.txt_callDealer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // contactNum is stored before the call is logged, so that if CALL_PHONE
                        // has to be requested first, onRequestPermissionsResult can dial the same
                        // number.
                        contactNum = dealerDetail.getContactNum();
                        CallFunctions("dealer page", dealerDetail.getAppDealerId(), dealerDetail.getContactNum());
                    }
                });

                holder.txt_getDirection.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {

                            // The start point is the broadcast position when lattitude is above 0,
                            // and the session copy otherwise; the dealer's coordinates are parsed
                            // from strings. With lattitude 18.52 and longitude 73.85, the URL
                            // starts with "saddr=18.520000,73.850000(Source)", since %f prints six
                            // decimals.
                            if (lattitude > 0) {
                                String url = String.format(Locale.ENGLISH, "http://maps.google.com/maps?saddr=%f,%f(%s)&daddr=%f,%f (%s)", lattitude, longitude, "Source", Double.parseDouble(dealerDetail.getLatitude()), Double.parseDouble(dealerDetail.getLongitude()), "Destination");
                                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
                                // The intent is limited to the Google Maps app. If that app is
                                // missing, startActivity throws, the catch below swallows it, and
                                // nothing opens.
                                intent.setPackage("com.google.android.apps.maps");
                                startActivity(intent);
                            } else {
                                String getlatitudes = sessionData.getObjectAsString(AppConstant.LATITUDE);
                                String getlongitudes = sessionData.getObjectAsString(AppConstant.LONGITUDE);
                                if (getlatitudes != null) {
                                    String url = String.format(Locale.ENGLISH, "http://maps.google.com/maps?saddr=%f,%f(%s)&daddr=%f,%f (%s)", Double.parseDouble(getlatitudes), Double.parseDouble(getlongitudes), "Source", Double.parseDouble(dealerDetail.getLatitude()), Double.parseDouble(dealerDetail.getLongitude()), "Destination");
                                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
                                    intent.setPackage("com.google.android.apps.maps");
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(getActivity(), "can not show the distance,path is empty", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getActivity()));
                ImageLoader imageLoader = ImageLoader.getInstance();

                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .resetViewBeforeLoading(true)
                        .showImageForEmptyUri(R.drawable.noimage)
                        .showImageOnFail(R.drawable.noimage)
                        .showImageOnLoading(R.drawable.noimage).build();
                // Dealer images use the same loader options as product images, with the no-image
                // drawable for empty, failed or loading states.
                imageLoader.displayImage(dealerDetail.getImage(), holder.img_offerPics, options);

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
            ImageView img_offerPics, img_navigation, img_call, img_updown;
            TextView txt_ProductName, txt_distance, txt_Dealername, txt_MarketName, txt_districtName,
                    txt_OffersName, txt_OffersCount, txt_getDirection, txt_callDealer;
            CardView crd_Products;
            LinearLayout bgLayout, destinationLayout, callLayout;
            CircleImageView img_premium, img_premiums;

            public ViewHolder(View itemView) {
                super(itemView);

                img_offerPics = (ImageView) itemView.findViewById(R.id.img_offerPics);
                txt_ProductName = (TextView) itemView.findViewById(R.id.txt_ProductName);
                img_navigation = (ImageView) itemView.findViewById(R.id.img_navigation);
                txt_distance = (TextView) itemView.findViewById(R.id.txt_distance);
                img_call = (ImageView) itemView.findViewById(R.id.img_call);
                txt_Dealername = (TextView) itemView.findViewById(R.id.txt_Dealername);
                txt_MarketName = (TextView) itemView.findViewById(R.id.txt_MarketName);
                txt_districtName = (TextView) itemView.findViewById(R.id.txt_districtName);
                txt_OffersName = (TextView) itemView.findViewById(R.id.txt_OffersName);
                txt_OffersCount = (TextView) itemView.findViewById(R.id.txt_OffersCount);
                img_updown = (ImageView) itemView.findViewById(R.id.img_updown);
                img_premium = (CircleImageView) itemView.findViewById(R.id.img_premium);
                img_premiums = (CircleImageView) itemView.findViewById(R.id.img_premiums);

                bgLayout = (LinearLayout) itemView.findViewById(R.id.bgLayout);
                destinationLayout = (LinearLayout) itemView.findViewById(R.id.destinationLayout);
                callLayout = (LinearLayout) itemView.findViewById(R.id.callLayout);

                crd_Products = (CardView) itemView.findViewById(R.id.crd_Products);

                txt_getDirection = (TextView) itemView.findViewById(R.id.txt_getDirection);
                txt_callDealer = (TextView) itemView.findViewById(R.id.txt_callDealer);

                // latoFont is read when each holder is created, so it has to be set before
                // the first rows are laid out.
                txt_ProductName.setTypeface(latoFont);
                txt_distance.setTypeface(latoFont);
                txt_Dealername.setTypeface(latoFont);
                txt_MarketName.setTypeface(latoFont);
                txt_districtName.setTypeface(latoFont);
                txt_OffersName.setTypeface(latoFont);
                txt_OffersCount.setTypeface(latoFont);
                txt_getDirection.setTypeface(latoFont);
                txt_callDealer.setTypeface(latoFont);
            }
        }
    }
}
