/*
 * Loads, pages and searches a wall of posts in a RecyclerView, and lets the user like, dislike,
 * comment on, share, download, edit, delete or report each one. onCreateView wires the list,
 * search box and scroll listener, then asks for the first page. myWallPost and searchWall fill the
 * adapter's list from Retrofit callbacks, and the scroll listener asks for the next page using the
 * adapter's current size as the offset. The isLoading and isAllCalled flags gate paging. The
 * adapter's data list is the one list that the like, comment, share and broadcast paths edit by
 * position before calling notifyDataSetChanged, while two local broadcast receivers bring in
 * location updates and like counts changed on other screens.
 */
package com.dalveto.destasiddhifarmer.Fragment;

import android.app.Dialog;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.dalveto.destasiddhifarmer.Activity.AddPostActivity;
import com.dalveto.destasiddhifarmer.Activity.EditPostActivity;
import com.dalveto.destasiddhifarmer.Activity.LikeDislikeActivity;
import com.dalveto.destasiddhifarmer.Activity.NotificationActivity;
import com.dalveto.destasiddhifarmer.Activity.PostCommentActivity;
import com.dalveto.destasiddhifarmer.Activity.ReportAbuseActivity;
import com.dalveto.destasiddhifarmer.Activity.SeeMorePostActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.LocationMonitoringServices;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.MyRewards;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.MyRewardsActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.OtherViewProfileActivity;
import com.dalveto.destasiddhifarmer.CommanClass.Comman_code;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.CommanClass.SwtyaZoomImg;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.ModelClass.CommentResponse;
import com.dalveto.destasiddhifarmer.ModelClass.DeletePostResponse;
import com.dalveto.destasiddhifarmer.ModelClass.LikeResponse;
import com.dalveto.destasiddhifarmer.ModelClass.MapPojo.PostShareResponse;
import com.dalveto.destasiddhifarmer.ModelClass.MyWallPost;
import com.dalveto.destasiddhifarmer.ModelClass.MyWallResponse;
import com.dalveto.destasiddhifarmer.R;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.SharingHelper;
import io.branch.referral.util.ContentMetadata;
import io.branch.referral.util.LinkProperties;
import io.branch.referral.util.ShareSheetStyle;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Nearly every method here calls getActivity(), so they expect the fragment to be attached; of the
 * network callbacks, only the rewards-dialog check in myWallPost and searchWall tests for a null
 * activity before using it.
 */
public class MyWallFragment extends Fragment {
    private RecyclerView list_mywall;
    private ImageView btn_AddPost;
    EditText edt_Post;
    /**
     * mBuilder and mNotifyManager are assigned only inside startDownload; the DownloadFile task
     * reads both, so it needs startDownload to have run at least once in this fragment before it
     * is executed.
     */
    private NotificationCompat.Builder mBuilder;
    private NotificationManager mNotifyManager;
    /**
     * The adapter owns the list that is on screen; the network callbacks and the broadcast
     * receiver edit that list in place through getData() and then call notifyDataSetChanged on it.
     */
    ProductCartAdapter productCartAdapter;
    ProgressBar myProgress;
    SwipeRefreshLayout swiperefresh;
    String urls;
    MediaPlayer mediaPlayer;
    private static final String TEST_URL = "http://clips.vorwaerts-gmbh.de/big_buck_bunny.mp4";
    ProgressDialog progressDialog;
    TextView txtNoData;
    Typeface latoFont;
    boolean isComment = false;
    /**
     * Row index of the last comment sent from a row; img_send stores it before calling
     * postComment, and the comment reply writes the new count into the row at this index, so a
     * second send before the first reply returns moves the target row.
     */
    int pos;
    String postID;
    String postid;
    SearchView edt_search;
    /**
     * Latest coordinates as strings from the location broadcast; they stay null until the first
     * broadcast, and while null myWallPost uses the values stored in the session instead.
     */
    String latitudes;
    String longitudes;
    double lattitude;
    double longitude;
    FrameLayout NotificationLayout;
    View count;
    TextView txt_CartCount;
    FrameLayout cart_layout;

    FrameLayout AddUserLayout, redeemLayout;
    TextView txt_userCounts;
    String userCounts;
    LinearLayout addlayout;
    RelativeLayout postLayout;
    String noticationcount;
    /**
     * Filled from the requests count of the last wall reply, not from the notification count, and
     * handed to MyRewards as the "count" extra when the add-user badge is tapped.
     */
    String NotifyCount;
    /**
     * isLoading is true while a next-page request is in flight; isAllCalled turns true once a page
     * shorter than limit arrives. The scroll listener asks for more only while both are false, and
     * a first-page reply resets isAllCalled.
     */
    boolean isLoading = false;
    boolean isAllCalled = false;
    /**
     * Page size for every wall and search request; a reply with fewer posts than this is read as
     * the last page.
     */
    int limit = 10;
    private SessionData sessionData;
    private Gson gson;
    /**
     * Gathers every post received by myWallPost, passed through a HashSet on each page so entries
     * that MyWallPost's equals treats as the same collapse into one; the set does not keep order,
     * and the list on screen is the adapter's own list, not this one.
     */
    private List<MyWallPost> myWallPostList = new ArrayList<>();
    /**
     * Offset sent with the last next-page request; it is set to the adapter's item count at that
     * moment, so it equals the number of rows already loaded.
     */
    int skip;
    LinearLayout searchLayout;
    int check = 1;
    int violent = 1;
    int prohibited = 1;
    int scam = 1;
    int spam = 1;
    int fakenews = 1;
    int harrasment = 1;
    int abusive = 1;
    int other = 1;
    List<String> abuseList = new ArrayList<>();
    String rewardPoint = null;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mywall, container, false);
        setHasOptionsMenu(true);
        // The Lato typeface is loaded once here and reused by the post box and by every
        // ViewHolder, so the asset path must match a file under the app's assets.
        latoFont = Typeface.createFromAsset(getActivity().getAssets(),
                "Fonts/Lato-Regular.ttf");
        // The session wrapper and Gson are created before any request or bind, because myWallPost,
        // the search listener and onBindViewHolder all read from sessionData.
        sessionData = new SessionData(getActivity());
        gson = new Gson();
        list_mywall = (RecyclerView) rootView.findViewById(R.id.list_mywall);

        txtNoData = (TextView) rootView.findViewById(R.id.txtNoData);
        searchLayout = (LinearLayout) rootView.findViewById(R.id.searchLayout);
        edt_search = (SearchView) rootView.findViewById(R.id.edt_search);
        edt_search.setQueryHint("Enter your search");
        // Tells RecyclerView that adapter changes never change the list's own size, so it can skip
        // a full layout pass when items change.
        list_mywall.setHasFixedSize(true);
        final RecyclerView.LayoutManager mLayoutManager =
                new LinearLayoutManager(getActivity());
        list_mywall.setLayoutManager(mLayoutManager);
        list_mywall.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts with an empty list; rows appear only when the first myWallPost reply
        // appends its page and calls notifyDataSetChanged.
        productCartAdapter = new ProductCartAdapter(getActivity());
        list_mywall.setAdapter(productCartAdapter);
        myProgress = (ProgressBar) rootView.findViewById(R.id.myProgress);
        addlayout = (LinearLayout) rootView.findViewById(R.id.addlayout);
        btn_AddPost = (ImageView) rootView.findViewById(R.id.btn_AddPost);
        edt_Post = (EditText) rootView.findViewById(R.id.edt_Post);
        postLayout = (RelativeLayout) rootView.findViewById(R.id.postLayout);
        edt_Post.setTypeface(latoFont);

        // Only "Marathi" and "English" set the empty-wall text; any other stored language leaves
        // whatever text the layout defines.
        String languageStr = sessionData.getObjectAsString("language");
        if (languageStr.equalsIgnoreCase("Marathi")) {
            txtNoData.setText("कोणतीही पोस्ट उपलब्ध नाही");
        } else if (languageStr.equalsIgnoreCase("English")) {
            txtNoData.setText("No Post Available");
        }

        edt_search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves the submit action to the SearchView itself; the searching
                // is done on every text change instead.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every change in the box restarts at offset 0, so the reply replaces the list
                // instead of appending; emptying the box brings back the unfiltered wall through
                // myWallPost.
                String userId = sessionData.getObjectAsString(AppConstant.USER_ID);
                if (newText.length() == 0) {
                    myWallPost(userId, "all", limit, 0);
                } else {
                    searchWall(userId, "all", limit, 0, newText);
                }
                return true;
            }
        });

        // The first page is requested only when a connected network exists; otherwise the shared
        // offline notice is shown and no request is made here.
        if (isNetworkAvailable()) {
            myWallPost(sessionData.getObjectAsString(AppConstant.USER_ID), "all", limit, 0);
        } else {
            Comman_code.getNetworkCheck(languageStr, getActivity());
        }

        // The add-post row, its layout, the text field and the add button all open the same
        // AddPostActivity; the text field acts only as a button here.
        addlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent a = new Intent(getActivity(), AddPostActivity.class);
                startActivity(a);
            }
        });

        postLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent a = new Intent(getActivity(), AddPostActivity.class);
                startActivity(a);
            }
        });

        edt_Post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent a = new Intent(getActivity(), AddPostActivity.class);
                startActivity(a);
            }
        });


        btn_AddPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent a = new Intent(getActivity(), AddPostActivity.class);
                startActivity(a);
            }
        });

        // Infinite scroll: when the last row comes into view during a downward scroll, the next
        // page is requested with the adapter's current size as the offset, from either the plain
        // wall or the search, depending on the query box.
        list_mywall.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Upward scrolls (dy below zero) and zero-distance layout callbacks never start a
                // request.
                if (dy > 0) {
                    //check for scroll down
                    int visibleItemCount = mLayoutManager.getChildCount();
                    int totalItemCount = mLayoutManager.getItemCount();
                    // Example: 10 rows loaded (totalItemCount 10), first visible row at index 6
                    // and 4 rows on screen gives 6 + 4 = 10 >= 10, so the request goes out with
                    // skip = 10.
                    int pastVisiblesItems = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

                    if (!isLoading && !isAllCalled) {
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            // Set before the call so further scroll events during the request do
                            // not ask for the same page again. It is cleared when a page arrives;
                            // an error-flagged reply past the first page leaves paging stopped.
                            isLoading = true;
                            skip = totalItemCount;
                            String userId = sessionData.getObjectAsString(AppConstant.USER_ID);
                            // The current query decides the source of the next page, so paging
                            // through search results keeps the same filter as the first search
                            // page.
                            String query = edt_search.getQuery().toString();
                            if (query.length() == 0) {
                                myWallPost(userId, "all", limit, skip);
                            } else {
                                searchWall(userId, "all", limit, skip, query);
                            }
                        } else {
                            // Reached when the end of the list is not yet in view; it clears the
                            // loading flag and hides the spinner even though no request was made.
                            isLoading = false;
                            myProgress.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        //------------------------broadcast receiver for location------------------
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
                locationReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {

                        //Extract the data included in the Intent
                        String latitude = intent.getStringExtra("extra_latitude");
                        String longitude = intent.getStringExtra("extra_longitude");
                        // The coordinates are kept as strings for the next myWallPost call, as
                        // doubles in the two numeric fields, and in the session so that requests
                        // made after the fragment is recreated still carry the last known
                        // position.
                        latitudes = latitude;
                        longitudes = longitude;
                        lattitude = Double.parseDouble(latitude);
                        MyWallFragment.this.longitude = Double.parseDouble(longitude);
                        sessionData.setObjectAsString(AppConstant.LATITUDE, latitude);
                        sessionData.setObjectAsString(AppConstant.LONGITUDE, longitude);
                    }
                }, new IntentFilter(LocationMonitoringServices.ACTION_LOCATION_BROADCAST)
        );
        // The location receiver is registered here and unregistered in onDestroyView, so each new
        // fragment view registers exactly one.
        return rootView;
    }

    /**
     * Returns true only when the system reports an active network in the connected state; it does
     * not test whether the wall server itself can be reached.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    boolean isSearch = false;
    private BroadcastReceiver locationReceiver;
    @Override
    public void onResume() {
        super.onResume();
        // The like-count receiver is unregistered before it is registered so that repeated resumes
        // never leave it registered twice; it stays registered while paused and is removed only in
        // onDestroy.
        IntentFilter filter = new IntentFilter(AppConstant.BROADCASTS);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration made in onCreateView, so the location receiver lives exactly
        // as long as the fragment's view.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(locationReceiver);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration made in onResume; unregistering in onDestroy means like
        // updates still reach the adapter while another screen is in front.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        super.onDestroy();
    }

    //get post wall service----------------------------------------------------------------
    private void myWallPost(String userId, String postMode, final
    int limit, int skip) {
        // The device push token is sent with every wall request, together with the best known
        // latitude and longitude.
        String token = sessionData.getObjectAsString("DeviceTokenFCM");
        String latitude = sessionData.getObjectAsString(AppConstant.LATITUDE);
        String longitude = sessionData.getObjectAsString(AppConstant.LONGITUDE);

        // Coordinates from a broadcast received during this fragment's life take precedence over
        // those stored in the session; both values switch together, based on the latitude field
        // alone.
        if (latitudes != null) {
            latitude = latitudes;
            longitude = longitudes;
        }
        // The spinner is shown for every request; each callback branch below hides it again.
        myProgress.setVisibility(View.VISIBLE);
        try {
            Call<MyWallResponse> postDisplayCall = Comman_code.getRetrofitInterface_NoHeader().postDisplay(userId, postMode,
                    limit, skip, token, latitude, longitude);
            postDisplayCall.enqueue(new Callback<MyWallResponse>() {
                @Override
                public void onResponse(Call<MyWallResponse> call, Response<MyWallResponse> response) {
                    myProgress.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        if (!response.body().getError()) {
                            try {
                                if (response.body().getOutput() != null) {
                                    // Shown, while the screen is up, on every reply that carries a
                                    // non-empty rewards text, including later pages and searches.
                                    if (getActivity() != null && response.body().getRewards() != null && !response.body().getRewards().equalsIgnoreCase("")) {
                                        // The rewards popup is modal and cannot be cancelled by
                                        // touch, so every qualifying page reply stacks another
                                        // dialog on top of any still open.
                                        MyWallFragment.this.SignUpRewardsDialog(response.body().getRewards());
                                    }

                                    // A notification count of "0" deletes the stored count; any
                                    // other value must be a decimal integer, because
                                    // Integer.parseInt throws NumberFormatException, which the
                                    // JsonSyntaxException handler around it does not catch.
                                    if (response.body().getNotification() != null) {
                                        NotifyCount = response.body().getRequests();
                                        if (response.body().getNotification().equalsIgnoreCase("0")) {
                                            sessionData.removeObject(AppConstant.COUNT_NOTIFICATION);
                                        } else {
                                            // Removing before setting gives the same stored value
                                            // as setting directly; either path leaves the parsed
                                            // count under COUNT_NOTIFICATION.
                                            if (sessionData.isPresent(AppConstant.COUNT_NOTIFICATION)) {
                                                sessionData.removeObject(AppConstant.COUNT_NOTIFICATION);
                                                sessionData.setObjectAsInteger(AppConstant.COUNT_NOTIFICATION, Integer.parseInt(response.body().getNotification()));
                                            } else {
                                                sessionData.setObjectAsInteger(AppConstant.COUNT_NOTIFICATION, Integer.parseInt(response.body().getNotification()));
                                            }
                                            noticationcount = response.body().getNotification();
                                        }

                                    }

                                    // The requests count goes to COUNT_USER, which
                                    // onCreateOptionsMenu reads for the toolbar badge; the badge
                                    // therefore changes only when the options menu is created
                                    // again, not as soon as this reply arrives.
                                    if (response.body().getRequests() != null) {
                                        if (response.body().getRequests().equalsIgnoreCase("0")) {
                                            sessionData.removeObject(AppConstant.COUNT_USER);
                                        } else {
                                            if (sessionData.isPresent(AppConstant.COUNT_USER)) {
                                                sessionData.removeObject(AppConstant.COUNT_USER);
                                                sessionData.setObjectAsInteger(AppConstant.COUNT_USER, Integer.parseInt(response.body().getRequests()));
                                            } else {
                                                sessionData.setObjectAsInteger(AppConstant.COUNT_USER, Integer.parseInt(response.body().getRequests()));
                                            }
                                            userCounts = response.body().getRequests();
                                        }
                                    }

                                    // An empty first page hides the list and shows the no-data
                                    // text; an empty later page ends the paging.
                                    if (response.body().getOutput().size() == 0 && skip == 0) {
                                        list_mywall.setVisibility(View.GONE);
                                        txtNoData.setVisibility(View.VISIBLE);
                                    } else {
                                        list_mywall.setVisibility(View.VISIBLE);
                                        txtNoData.setVisibility(View.GONE);
                                        // These list settings are applied again on every non-empty
                                        // page; they change caching only and never the contents of
                                        // the list.
                                        list_mywall.setHasFixedSize(true);
                                        list_mywall.setItemViewCacheSize(20);
                                        list_mywall.setDrawingCacheEnabled(true);
                                        list_mywall.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                                        // A fresh recycled-view pool is installed on every page,
                                        // and view type 0 may keep no recycled holders; since
                                        // getItemViewType returns the position, type 0 is the
                                        // first row only.
                                        list_mywall.setRecycledViewPool(new RecyclerView.RecycledViewPool());
                                        list_mywall.getRecycledViewPool().setMaxRecycledViews(0, 0);
                                        if (skip == 0) {
                                            // removeAll with the list itself empties it, so a
                                            // first-page reply replaces the old rows instead of
                                            // being appended after them, and paging is enabled
                                            // again.
                                            productCartAdapter.getData().removeAll(productCartAdapter.getData());
                                            isAllCalled = false;
                                        }

                                        try {
                                            // Runs only in myWallPost; searchWall replies never
                                            // reach myWallPostList or the WALLPOST cache.
                                            Set<MyWallPost> set = new HashSet<MyWallPost>();
                                            myWallPostList.addAll(response.body().getOutput());
                                            set.addAll(myWallPostList);
                                            myWallPostList.clear();
                                            myWallPostList.addAll(set);

                                            // WALLPOST holds the JSON of the latest page alone, so
                                            // after paging it reflects only the most recent batch
                                            // and not the whole list.
                                            if (sessionData.isPresent(AppConstant.WALLPOST)) {
                                                sessionData.removeObject(AppConstant.WALLPOST);
                                                sessionData.setObjectAsString(AppConstant.WALLPOST, gson.toJson(response.body().getOutput()));
                                            } else {
                                                sessionData.setObjectAsString(AppConstant.WALLPOST, gson.toJson(response.body().getOutput()));
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        // Example: with limit 10, a page of 10 posts keeps paging
                                        // open, while a page of 7 appends them and sets
                                        // isAllCalled so no further page is requested until a
                                        // first-page reload.
                                        productCartAdapter.getData().addAll(response.body().getOutput());
                                        if (response.body().getOutput().size() < limit) {
                                            isAllCalled = true;
                                        }
                                        isLoading = false;
                                        productCartAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    list_mywall.setVisibility(View.GONE);
                                    txtNoData.setVisibility(View.VISIBLE);
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        } else if (response.body().getError() && skip == 0) {
                            isLoading = false;
                            myProgress.setVisibility(View.GONE);
                            list_mywall.setVisibility(View.GONE);
                            txtNoData.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A non-2xx HTTP reply shows the shared network dialog and hides the whole
                        // list, including any pages loaded earlier.
                        Comman_code.showNetworkErrorDialog(getActivity());
                        myProgress.setVisibility(View.GONE);
                        list_mywall.setVisibility(View.GONE);
                        txtNoData.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Call<MyWallResponse> call, Throwable t) {
                    // Transport failures take the same path as an HTTP error: dialog, no spinner,
                    // and the list swapped for the empty-state text.
                    Comman_code.showNetworkErrorDialog(getActivity());
                    myProgress.setVisibility(View.GONE);
                    list_mywall.setVisibility(View.GONE);
                    txtNoData.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e) {
            // Reached only if building or enqueueing the call throws synchronously; errors in the
            // reply itself arrive through the callbacks above.
            e.printStackTrace();
            list_mywall.setVisibility(View.GONE);
            txtNoData.setVisibility(View.VISIBLE);
            Comman_code.showServiceErrorDialog("Something Went Wrong!", getActivity());
        }

    }

    //------------------------search wall service-------------------------------------------------
    private void searchWall(String userId, String postMode, final
    int limit, int skip, String searchext) {
        // Same flow as myWallPost with the search text added, except that no coordinates are sent
        // and the results are not copied into myWallPostList or the WALLPOST cache.
        String token = sessionData.getObjectAsString("DeviceTokenFCM");
        myProgress.setVisibility(View.VISIBLE);
        try {
            Call<MyWallResponse> searchWallCall = Comman_code.getRetrofitInterface_NoHeader().searchWall(userId, postMode,
                    limit, skip, searchext);
            searchWallCall.enqueue(new Callback<MyWallResponse>() {
                @Override
                public void onResponse(Call<MyWallResponse> call, Response<MyWallResponse> response) {
                    myProgress.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        if (!response.body().getError()) {
                            try {
                                if (response.body().getOutput() != null) {
                                    if (getActivity() != null && response.body().getRewards() != null && !response.body().getRewards().equalsIgnoreCase("")) {
                                        MyWallFragment.this.SignUpRewardsDialog(response.body().getRewards());
                                    }

                                    if (response.body().getNotification() != null) {
                                        NotifyCount = response.body().getRequests();
                                        if (response.body().getNotification().equalsIgnoreCase("0")) {
                                            sessionData.removeObject(AppConstant.COUNT_NOTIFICATION);
                                        } else {
                                            if (sessionData.isPresent(AppConstant.COUNT_NOTIFICATION)) {
                                                sessionData.removeObject(AppConstant.COUNT_NOTIFICATION);
                                                sessionData.setObjectAsInteger(AppConstant.COUNT_NOTIFICATION, Integer.parseInt(response.body().getNotification()));
                                            } else {
                                                sessionData.setObjectAsInteger(AppConstant.COUNT_NOTIFICATION, Integer.parseInt(response.body().getNotification()));
                                            }
                                            noticationcount = response.body().getNotification();
                                        }

                                    }

                                    if (response.body().getRequests() != null) {
                                        if (response.body().getRequests().equalsIgnoreCase("0")) {
                                            sessionData.removeObject(AppConstant.COUNT_USER);
                                        } else {
                                            if (sessionData.isPresent(AppConstant.COUNT_USER)) {
                                                sessionData.removeObject(AppConstant.COUNT_USER);
                                                sessionData.setObjectAsInteger(AppConstant.COUNT_USER, Integer.parseInt(response.body().getRequests()));
                                            } else {
                                                sessionData.setObjectAsInteger(AppConstant.COUNT_USER, Integer.parseInt(response.body().getRequests()));
                                            }
                                            userCounts = response.body().getRequests();
                                        }
                                    }

                                    // An empty first search page hides the list; an empty later
                                    // page falls through and only marks the end of paging.
                                    if (response.body().getOutput().size() == 0 && skip == 0) {
                                        list_mywall.setVisibility(View.GONE);
                                        txtNoData.setVisibility(View.VISIBLE);
                                    } else {
                                        list_mywall.setVisibility(View.VISIBLE);
                                        txtNoData.setVisibility(View.GONE);
                                        list_mywall.setHasFixedSize(true);
                                        list_mywall.setItemViewCacheSize(20);
                                        list_mywall.setDrawingCacheEnabled(true);
                                        list_mywall.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                                        list_mywall.setRecycledViewPool(new RecyclerView.RecycledViewPool());
                                        list_mywall.getRecycledViewPool().setMaxRecycledViews(0, 0);
                                        if (skip == 0) {
                                            productCartAdapter.getData().removeAll(productCartAdapter.getData());
                                            isAllCalled = false;
                                        }
                                        productCartAdapter.getData().addAll(response.body().getOutput());
                                        if (response.body().getOutput().size() < limit) {
                                            isAllCalled = true;
                                        }
                                        isLoading = false;
                                        productCartAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    list_mywall.setVisibility(View.GONE);
                                    txtNoData.setVisibility(View.VISIBLE);
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        } else if (response.body().getError() && skip == 0) {
                            isLoading = false;
                            myProgress.setVisibility(View.GONE);
                            list_mywall.setVisibility(View.GONE);
                            txtNoData.setVisibility(View.VISIBLE);
                            // Only the search path adds a toast when the server flags an error on
                            // the first page.
                            Toast.makeText(getActivity(), "Post not available", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Comman_code.showNetworkErrorDialog(getActivity());
                        myProgress.setVisibility(View.GONE);
                        list_mywall.setVisibility(View.GONE);
                        txtNoData.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Call<MyWallResponse> call, Throwable t) {
                    // When a search request fails at the transport level, the fragment falls back
                    // to the first page of the unfiltered wall; the lines after it run at once,
                    // before that reload's reply arrives.
                    String userId = sessionData.getObjectAsString(AppConstant.USER_ID);
                    myWallPost(userId, "all", limit, 0);
                    myProgress.setVisibility(View.GONE);
                    list_mywall.setVisibility(View.GONE);
                    txtNoData.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            list_mywall.setVisibility(View.GONE);
            txtNoData.setVisibility(View.VISIBLE);
            Comman_code.showServiceErrorDialog("Something Went Wrong!", getActivity());
        }

    }

    /**
     * Shows the modal rewards popup with the amount followed by the rupee sign; only the close
     * icon can dismiss it, because the accept button is hidden and the dialog is not cancelable.
     */
    public void SignUpRewardsDialog(String rewardMessage) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With setCancelable(false), neither the back key nor a touch outside closes the dialog.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_confirm_login);
        dialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView txt_Points = (TextView) dialog.findViewById(R.id.txt_Points);
        TextView txt_Accept = (TextView) dialog.findViewById(R.id.txt_Accept);
        ImageView img_close = (ImageView) dialog.findViewById(R.id.img_close);
        img_close.setVisibility(View.VISIBLE);
        txt_Accept.setVisibility(View.GONE);
        if (rewardMessage != null) {
            // Example: a rewards value of "50" is displayed as "50 ₹"; the caller already excludes
            // null and empty values.
            txt_Points.setText(rewardMessage + " ₹");
        }
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
     * Sends one comment with the stored language; on success the new count is written into the row
     * stored in pos, which the caller sets just before calling.
     */
    private void postComment(String userId, String comment, String onPost, String commentType) {
        myProgress.setVisibility(View.VISIBLE);
        String languageStr = sessionData.getObjectAsString("language");
        try {
            Call<CommentResponse> commentCall = Comman_code.getRetrofitInterface_NoHeader().comment(userId, comment,
                    onPost, commentType, languageStr);
            commentCall.enqueue(new Callback<CommentResponse>() {
                @Override
                public void onResponse(Call<CommentResponse> call, Response<CommentResponse> response) {
                    myProgress.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        if (!response.body().getError()) {
                            try {
                                if (response.body().getCommentCount() != null) {
                                    // The count is applied to
                                    // productCartAdapter.getData().get(pos), so pos must still
                                    // index the same post when the reply arrives; an index beyond
                                    // the list throws IndexOutOfBoundsException, which the
                                    // JsonSyntaxException handler does not catch.
                                    productCartAdapter.getData().get(pos).setCommentcount(Integer.parseInt(response.body().getCommentCount() + ""));
                                }
                                productCartAdapter.notifyDataSetChanged();
                                isComment = true;
                                // The server's output text is shown as the confirmation message,
                                // whatever language it comes in.
                                Toast.makeText(getActivity(), response.body().getOutput() + "", Toast.LENGTH_SHORT).show();
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        } else if (response.body().getError()) {
                            // On a server-flagged error the toast shows the Retrofit Response
                            // object's string form rather than a message from the body.
                            Toast.makeText(getActivity(), "" + response, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Comman_code.showNetworkErrorDialog(getActivity());
                    }
                }

                @Override
                public void onFailure(Call<CommentResponse> call, Throwable t) {
                    myProgress.setVisibility(View.GONE);
                    Comman_code.showNetworkErrorDialog(getActivity());
                }
            });
        } catch (Exception e) {
            myProgress.setVisibility(View.GONE);
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", getActivity());
        }

    }

    //---------------Download post file----------------------------------------------------
    private void startDownload(String postid, String filename, String browserLink, String filetype) {
        // Enqueues the media file with the system DownloadManager into DestaFarmer/Downloads on
        // external storage, then starts a thread that polls that download once a second until it
        // succeeds, fails or disappears, toasting on success.
        try {
            File mydir = new File((Environment
                    .getExternalStorageDirectory() + "/DestaFarmer/Downloads/"));

            if (!mydir.exists()) {
                mydir.mkdirs();
            }
            Uri uri = Uri.parse(browserLink); // Path where you want to download file.
            // Image and video keep the name derived from the URL; any other type gets an empty
            // name, which also skips the directory check below.
            if (filetype.equalsIgnoreCase("image")) {
                filename = filename;
            } else if (filetype.equalsIgnoreCase("video")) {
                filename = filename;
            } else {
                filename = "";
            }

            // The name comes from the last segment of a server-supplied URL, so it is resolved
            // against the download folder first; if it would land outside that folder, the method
            // returns without enqueueing anything.
            if (!filename.isEmpty() && !isInsideDirectory(mydir, new File(mydir, filename))) {
                return;
            }

            // The DownloadManager performs the transfer itself and shows its own notification,
            // since VISIBILITY_VISIBLE keeps it visible while the download runs.
            DownloadManager manager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setTitle(filename);  // Title of the Download Notification
            request.setDescription("Post Download");// Description of the Download Notification
            // The first argument is treated as a directory under the external public storage root,
            // so the file ends up in DestaFarmer/Downloads under the chosen name.
            request.setDestinationInExternalPublicDir("/DestaFarmer/Downloads/", filename);// Uri of the destination file
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            // The returned id is the only link between this request and the polling thread, which
            // filters its queries on it.
            final long downloadReference = manager.enqueue(request);

            // Just wait for the downloaded to complete, you will get the
            // notification in Notification bar that File has been downloaded.
            mNotifyManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
            mBuilder = new NotificationCompat.Builder(getActivity());
            mBuilder.setContentTitle("DalveTo")
                    .setContentText("Download in progress")
                    .setSmallIcon(R.mipmap.ic_desta_logos);
            // The poll runs on a plain thread because each DownloadManager query goes to a content
            // provider and the loop sleeps between queries.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    DownloadManager manager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                    boolean downloading = true;
                    while (downloading) {
                        DownloadManager.Query query = new DownloadManager.Query();
                        query.setFilterById(downloadReference);
                        // One row is expected for this id; an empty cursor means the download was
                        // removed and ends the loop.
                        Cursor cursor = manager.query(query);

                        // STATUS_SUCCESSFUL or STATUS_FAILED ends the loop, and so does a removed
                        // download. The toast and notification text are applied on the UI thread
                        // because a Toast needs a thread with a looper.
                        if (!cursor.moveToFirst()) {
                            downloading = false;
                        } else if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                            downloading = false;
                            String uriString = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String languageStr = sessionData.getObjectAsString("language");
                                    if (languageStr.equalsIgnoreCase("English")) {
                                        Toast.makeText(getActivity(), "Download complete", Toast.LENGTH_LONG).show();
                                    } else if (languageStr.equalsIgnoreCase("Marathi")) {
                                        Toast.makeText(getActivity(), "डाउनलोड पूर्ण झाले आहे", Toast.LENGTH_LONG).show();
                                    }

                                    mBuilder.setContentText("Download complete");
                                    // Removes the progress bar
                                    mBuilder.setProgress(0, 0, false);
                                }
                            });
                        } else if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_FAILED) {
                            downloading = false;
                        }
                        cursor.close();
                        // The thread sleeps one second between polls; an interrupt ends polling
                        // instead of retrying.
                        if (downloading) {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                downloading = false;
                            }
                        }
                    }
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Example: dir "/sdcard/DestaFarmer/Downloads" and name "../a.jpg" resolve to
     * "/sdcard/DestaFarmer/a.jpg", which does not start with the folder path plus a separator, so
     * false is returned. Adding the separator also stops a sibling folder such as "Downloads2"
     * from passing the prefix test. getCanonicalPath can throw IOException, which here reaches
     * startDownload's catch.
     */
    private static boolean isInsideDirectory(File dir, File target) throws java.io.IOException {
        String base = dir.getCanonicalPath() + File.separator;
        return target.getCanonicalPath().startsWith(base);
    }

    //delete own post---------------------------------------------------------------------------
    private void deleteOwnPost(String postid) {
        // Deletes one of the user's own posts by id and, on success, reloads the first wall page
        // so the removed row disappears.
        myProgress.setVisibility(View.VISIBLE);
        try {
            Call<DeletePostResponse> deletePostCall = Comman_code.getRetrofitInterface_NoHeader().deletepost(postid);
            deletePostCall.enqueue(new Callback<DeletePostResponse>() {
                @Override
                public void onResponse(Call<DeletePostResponse> call, Response<DeletePostResponse> response) {
                    myProgress.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        if (!response.body().getError()) {
                            try {
                                // The server's message for a successful delete is read from
                                // getImageError and shown as the toast text.
                                Toast.makeText(getActivity(), "" + response.body().getImageError(), Toast.LENGTH_SHORT).show();
                                String userId = sessionData.getObjectAsString(AppConstant.USER_ID);
                                // Reloading from offset 0 clears and refills the adapter list,
                                // rather than removing the single row locally.
                                myWallPost(userId, "all", limit, 0);

                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        } else if (response.body().getError()) {
                            Toast.makeText(getActivity(), "Something Went Wrong!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<DeletePostResponse> call, Throwable t) {
                    // A transport failure only hides the spinner; no message is shown and the post
                    // stays in the list.
                    myProgress.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            myProgress.setVisibility(View.GONE);
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", getActivity());
        }

    }

    /**
     * Draws the view as it is currently laid out into a new ARGB_8888 bitmap of the same size; a
     * view not yet laid out has width or height 0, for which Bitmap.createBitmap throws
     * IllegalArgumentException.
     */
    public Bitmap screenShot(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Writes the bitmap as PNG into a Screenshots folder at the external storage root, creating
     * the folder if needed, and returns the file object.
     */
    private static File saveBitmap(Bitmap bitmap, String filename) {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/Screenshots";
        File dir = new File(path);
        if (!dir.exists())
            dir.mkdirs();
        File file = new File(dir, filename);
        FileOutputStream fOut;
        try {
            fOut = new FileOutputStream(file);
            // PNG is lossless, so Android ignores the quality value 90 for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fOut);
            fOut.flush();
            fOut.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The file object is returned even when writing failed, because the exception is only
        // printed.
        return file;
    }

    //----------------Like Dislike Service--------------------------------------------------------
    private void likeDisLike(String userId, String onPost, int hasLike, final int pos) {
        // Sends a like (hasLike 1) or dislike (hasLike 0) with the row position; the reply echoes
        // the position in getNum, and that echoed index, not the captured one, selects the row to
        // update.
        myProgress.setVisibility(View.VISIBLE);
        try {
            Call<LikeResponse> likeCall = Comman_code.getRetrofitInterface_NoHeader().like(userId, onPost, hasLike, pos);
            likeCall.enqueue(new Callback<LikeResponse>() {
                @Override
                public void onResponse(Call<LikeResponse> call, Response<LikeResponse> response) {
                    myProgress.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        if (!response.body().getError()) {
                            try {
                                // Because the index comes back from the server, a row that shifted
                                // while the request was in flight (for example after a reload)
                                // gets the counts of this reply.
                                int position = response.body().getNum();
                                if (response.body().getData().getLikes() != null) {
                                    productCartAdapter.getData().get(position).getLikecount().setLikes(response.body().getData().getLikes() + "");
                                }

                                if (response.body().getData().getDislikes() != null) {
                                    productCartAdapter.getData().get(position).getLikecount().setDislikes(response.body().getData().getDislikes() + "");
                                }
                                // Only "1", "0" or an empty string replace the row's liked state;
                                // any other value leaves it as it was. onBindViewHolder colours
                                // the icons from this value.
                                if (response.body().getHasliked() != null) {
                                    if (!response.body().getHasliked().equalsIgnoreCase("")) {
                                        if (response.body().getHasliked().equalsIgnoreCase("1")) {
                                            productCartAdapter.getData().get(position).setHasliked(response.body().getHasliked());
                                        } else {
                                            if (response.body().getHasliked().equalsIgnoreCase("0")) {
                                                productCartAdapter.getData().get(position).setHasliked(response.body().getHasliked());
                                            }
                                        }
                                    } else {
                                        productCartAdapter.getData().get(position).setHasliked(response.body().getHasliked());
                                    }
                                }
                                productCartAdapter.notifyDataSetChanged();
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        } else if (response.body().getError()) {
                            // As in postComment, the toast prints the Response object itself when
                            // the server flags an error.
                            Toast.makeText(getActivity(), "" + response, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Comman_code.showNetworkErrorDialog(getActivity());
                    }
                }

                @Override
                public void onFailure(Call<LikeResponse> call, Throwable t) {
                    myProgress.setVisibility(View.GONE);
                    Comman_code.showNetworkErrorDialog(getActivity());
                }
            });
        } catch (Exception e) {
            myProgress.setVisibility(View.GONE);
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", getActivity());
        }

    }

    //--------------------------share service------------------------------------------------------
    private void postshare(final MyWallPost shares, int index) {
        // Registers the share with the server using the row index; on success it opens the share
        // sheet and writes the returned share count into the row at the position echoed back.
        String userId = sessionData.getObjectAsString(AppConstant.USER_ID);
        myProgress.setVisibility(View.VISIBLE);
        try {
            Call<PostShareResponse> shareCall = Comman_code.getRetrofitInterface_NoHeader().postshare(userId, shares.getPostId(), index);
            shareCall.enqueue(new Callback<PostShareResponse>() {
                @Override
                public void onResponse(Call<PostShareResponse> call, Response<PostShareResponse> response) {
                    myProgress.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        if (!response.body().getError()) {
                            try {
                                int pos = response.body().getPosition();
                                // The share sheet opens before the count is updated; if the echoed
                                // position is out of range the sheet is already up and only the
                                // count update fails.
                                SendShare(shares);
                                productCartAdapter.getData().get(pos).setSharecount(response.body().getCount());
                                productCartAdapter.notifyDataSetChanged();
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        } else if (response.body().getError()) {
                            // A server-flagged error shows a fixed "No Data Available" alert
                            // instead of the share sheet.
                            myProgress.setVisibility(View.GONE);
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage("No Data Available")
                                    .setCancelable(false)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    } else {
                        // A non-2xx reply only hides the spinner, with no message and no share
                        // sheet.
                        myProgress.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<PostShareResponse> call, Throwable t) {
                    myProgress.setVisibility(View.GONE);
                    Comman_code.showNetworkErrorDialog(getActivity());
                }
            });
        } catch (Exception e) {
            myProgress.setVisibility(View.GONE);
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", getActivity());
        }

    }

    //----------------------------share service---------------------------------------------------------------------------
    private void SendShare(MyWallPost mywall) {
        // Builds a deep-link object with Branch for one post and opens Branch's share sheet; the
        // link metadata carries the sharing user's id, the post id and the user's promo code.
        try {
            String branchdescription = mywall.getText();
            String imgMedia = null;
            String creater = null;
            String creater_type = null;
            // The creator type maps "farmer" to "far" and "seller" to "sel"; any other value, or a
            // null creator, leaves the userType metadata null.
            if (mywall.getCreator() != null) {
                creater_type = mywall.getCreator();
                if (creater_type.equalsIgnoreCase("farmer")) {
                    creater = "far";

                } else if (creater_type.equalsIgnoreCase("seller")) {
                    creater = "sel";
                }
            }
            // Image posts share their media URL and video posts their thumbnail; a null type uses
            // a fixed image, while any other type leaves the image null.
            if (mywall.getType() != null) {
                if (mywall.getType().equalsIgnoreCase("image")) {
                    imgMedia = mywall.getMedia();
                } else if (mywall.getType().equalsIgnoreCase("video")) {
                    imgMedia = mywall.getMediaThumbnail();
                }
            } else {
                imgMedia = "http://brand.example/wp-content/uploads/2018/01/DG.png";
            }
            // The current user's id is used as the page id in the desktop link, the metadata and
            // several control parameters.
            String PageId = sessionData.getObjectAsString(AppConstant.USER_ID);
            String PromoCode = sessionData.getObjectAsString(AppConstant.PROMOCODE);
            // The desktop fallback link is built from the post id and the sharing user's id.
            String mediawhatsappLink = "http://app.example/androidapp/index.php/home/wallpost/" + mywall.getPostId() + "/" + PageId + "/whatsapp";
            // The metadata and the link control parameters repeat the same fields, so both the
            // content object and the generated link carry the post id, sharer id and promo code.
            BranchUniversalObject buo = new BranchUniversalObject()
                    .setCanonicalIdentifier("content/12345")
                    .setTitle("DestaSiddhi Farmer")
                    .setContentDescription(branchdescription)
                    .setContentImageUrl(imgMedia)
                    .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                    .setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                    .setContentMetadata(new ContentMetadata().addCustomMetadata("userid", PageId)
                            .addCustomMetadata("userType", creater)
                            .addCustomMetadata("shareType", "sharrer")
                            .addCustomMetadata("pageType", "post")
                            .addCustomMetadata("dataId", mywall.getPostId())
                            .addCustomMetadata("promo", PromoCode)

                            .addCustomMetadata("og:type", "article")
                            .addCustomMetadata("og:title", "Post by: " + mywall.getName())
                            .addCustomMetadata("og:image", imgMedia)
                            .addCustomMetadata("og:description", mywall.getText())
                            .addCustomMetadata("og:url", "http://www.brand.example/")
                            .addCustomMetadata("name", "Post by: " + mywall.getName())
                            .addCustomMetadata("description", mywall.getText())
                            .addCustomMetadata("image", imgMedia));


            // The link's stage is set to the post id; the control parameters hard-code the user
            // type "far" whatever the post's creator is.
            LinkProperties lp = new LinkProperties()
                    .setChannel("facebook")
                    .setFeature("sharing")
                    .setCampaign("Recommended")
                    .setStage(mywall.getPostId())
                    .addControlParameter("$desktop_url", mediawhatsappLink)
                    .addControlParameter("custom", "far")
                    .addControlParameter("custom_random", PageId)
                    .addControlParameter("userid", PageId)
                    .addControlParameter("userType", "far")
                    .addControlParameter("shareType", "sharrer")
                    .addControlParameter("pageType", "post")
                    .addControlParameter("dataId", mywall.getPostId())
                    .addControlParameter("promo_code", PromoCode)
                    .addControlParameter("og:type", "article")
                    .addControlParameter("og:title", "Post by: " + mywall.getName())
                    .addControlParameter("og:image", imgMedia)
                    .addControlParameter("og:url", "http://www.brand.example/")
                    .addControlParameter("name", "Post by: " + mywall.getName())
                    .addControlParameter("description", mywall.getText())
                    .addControlParameter("image", "http://www.brand.example/");

            // The share message embeds the user's promo code after a fixed Marathi promotional
            // text, so every shared link also carries the sharer's referral code.
            ShareSheetStyle ss = new ShareSheetStyle(getActivity(), "Check this out!", "महाराष्ट्रातील प्रगतशील शेतकऱ्यांच्या यशोगाथा वाचा आणि अनेक कंपनयांच्या निरनिराळ्या पध्दती जाणून घ्या, फक्त सिद्धी किसान ॲपवर ! डाउनलोड करा !\n" +
                    "ॲप रजिस्ट्रेशन करतांना पुढील रेफरल कोड वापरा. \n" +
                    " \n" +
                    PromoCode + "\n")
                    .setCopyUrlStyle(ContextCompat.getDrawable(getActivity(), android.R.drawable.ic_menu_send), "Copy", "Added to clipboard")
                    .setMoreOptionStyle(ContextCompat.getDrawable(getActivity(), android.R.drawable.ic_menu_search), "Show more")
                    .addPreferredSharingOption(SharingHelper.SHARE_WITH.WHATS_APP)
                    .addPreferredSharingOption(SharingHelper.SHARE_WITH.FACEBOOK)
                    .addPreferredSharingOption(SharingHelper.SHARE_WITH.EMAIL)
                    .addPreferredSharingOption(SharingHelper.SHARE_WITH.MESSAGE)
                    .addPreferredSharingOption(SharingHelper.SHARE_WITH.HANGOUT)
                    .setAsFullWidthStyle(true)
                    .setSharingTitle("Share With");
            // The listener methods are all empty, so nothing happens in this fragment when the
            // sheet opens, closes or a link is shared.
            buo.showShareSheet(getActivity(), lp, ss, new Branch.BranchLinkShareListener() {
                @Override
                public void onShareLinkDialogLaunched() {
                }

                @Override
                public void onShareLinkDialogDismissed() {
                }

                @Override
                public void onLinkShareResponse(String sharedLink, String sharedChannel, BranchError error) {
                }

                @Override
                public void onChannelSelected(String channelName) {
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the toolbar action view with the search toggle, notification, user-request and redeem
     * buttons, and fills the request badge from the COUNT_USER value stored by the last wall
     * reply.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.mywall_menu, menu);
        // The badge layout replaces the menu item's normal icon, and all the buttons below are
        // looked up inside that one action view.
        MenuItemCompat.setActionView(menu.findItem(R.id.saved_badge), R.layout.toolbar_mywall_notification);
        count = menu.findItem(R.id.saved_badge).getActionView();
        cart_layout = (FrameLayout) count.findViewById(R.id.cart_layout);
        txt_CartCount = (TextView) count.findViewById(R.id.txt_CartCount);
        sessionData.getObjectAsInteger(AppConstant.COUNT_NOTIFICATION);

        int usercount = sessionData.getObjectAsInteger(AppConstant.COUNT_USER);
        AddUserLayout = (FrameLayout) count.findViewById(R.id.AddUserLayout);
        txt_userCounts = (TextView) count.findViewById(R.id.txt_userCounts);
        // A stored count of 0 hides the badge; any other value is shown as a number.
        if (usercount == 0) {
            txt_userCounts.setVisibility(View.GONE);
        } else {
            txt_userCounts.setVisibility(View.VISIBLE);
            txt_userCounts.setText("" + usercount);
        }
        redeemLayout = (FrameLayout) count.findViewById(R.id.redeemLayout);
        ImageView feta = (ImageView) count.findViewById(R.id.feta);
        NotificationLayout = (FrameLayout) count.findViewById(R.id.NotificationLayout);
        // The notification button toggles the search bar between VISIBLE and GONE; an INVISIBLE
        // bar stays unchanged.
        NotificationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (searchLayout.getVisibility() == View.VISIBLE) {
                    searchLayout.setVisibility(View.GONE);
                } else if (searchLayout.getVisibility() == View.GONE) {
                    searchLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        cart_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The notification screen is opened with the extra "value" set to 2.
                Intent showCart = new Intent(getActivity(), NotificationActivity.class);
                showCart.putExtra("value", 2);
                startActivity(showCart);
            }
        });

        AddUserLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user-request button opens MyRewards with the stored requests count and the
                // fixed user type "far".
                Intent a = new Intent(getActivity(), MyRewards.class);
                a.putExtra("count", NotifyCount);
                a.putExtra("type", "far");
                startActivity(a);
            }
        });

        redeemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent a = new Intent(getActivity(), MyRewardsActivity.class);
                startActivity(a);
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Applies like, dislike and liked-state updates sent by other screens, by position, to the
     * adapter's list; only intents whose "from" extra is "pcancelOrderNotify" are handled.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getStringExtra("from").equalsIgnoreCase("pcancelOrderNotify")) {
                String like = intent.getStringExtra("like");
                String dislike = intent.getStringExtra("dislike");
                String hasLike = intent.getStringExtra("haslike");
                // A missing position extra defaults to 0, so such an update lands on the first
                // row.
                int position = intent.getIntExtra("position", 0);
                // The broad catch also covers a position outside the current list, so a stale
                // index after a reload is printed rather than crashing.
                try {
                    if (like != null) {
                        productCartAdapter.getData().get(position).getLikecount().setLikes(like + "");
                    }
                    if (dislike != null) {
                        productCartAdapter.getData().get(position).getLikecount().setDislikes(dislike + "");
                    }

                    if (hasLike != null) {
                        // Same rules as in likeDisLike: "1", "0" or empty replace the liked state,
                        // and other values are ignored.
                        if (!hasLike.equalsIgnoreCase("")) {
                            if (hasLike.equalsIgnoreCase("1")) {
                                productCartAdapter.getData().get(position).setHasliked(hasLike);
                            } else {
                                if (hasLike.equalsIgnoreCase("0")) {
                                    productCartAdapter.getData().get(position).setHasliked(hasLike);
                                }
                            }
                        } else {
                            productCartAdapter.getData().get(position).setHasliked(hasLike);
                        }
                    }
                    productCartAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };


    /**
     * Adapter for the wall rows; it is an inner class so its click handlers can call the
     * fragment's network methods and read sessionData and latoFont directly.
     */
    public class ProductCartAdapter extends RecyclerView.Adapter<ProductCartAdapter.ViewHolder> {
        /**
         * The one list on screen; the fragment adds to and clears it in place through getData(),
         * and every change is followed by notifyDataSetChanged.
         */
        private List<MyWallPost> data = new ArrayList<>();
        private Context context;

        // Provide a suitable constructor (depends on the kind of dataset)
        public ProductCartAdapter(Context context) {
            this.context = context;
        }

        /**
         * Returns the live list and not a copy, so callers' edits show up after the next notify.
         */
        public List<MyWallPost> getData() {
            return data;
        }

        @Override
        public ProductCartAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                int viewType) {
            // create a new view
            View itemimg = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_mywall, parent, false);
            // Every row uses listitem_mywall, even though getItemViewType gives each position its
            // own type.
            return new ProductCartAdapter.ViewHolder(itemimg);
        }

        // Provide a replacement for the contents of the views.
        @Override
        public void onBindViewHolder(final ProductCartAdapter.ViewHolder holder, final int position) {
            // Binds one post and sets every click handler on the row; all exceptions, and any
            // other Throwable, are caught at the end, so a bad field leaves the row partly bound
            // instead of crashing the list.
            try {
                final MyWallPost product = data.get(position);
                if (data.get(position).getName() != null) {
                    holder.txt_ProfileName.setText(data.get(position).getName());
                }
                // Both languages set the same English labels for likes, shares and comments.
                String languageStr = sessionData.getObjectAsString("language");
                if (languageStr.equalsIgnoreCase("English")) {
                    holder.txt_like.setText("Likes");
                    holder.txt_share.setText("Shares");
                    holder.txt_comments.setText("Comments");

                } else if (languageStr.equalsIgnoreCase("Marathi")) {
                    holder.txt_like.setText("Likes");
                    holder.txt_share.setText("Shares");
                    holder.txt_comments.setText("Comments");

                }

                // Rows without a date hide the date view.
                if (product.getDate() != null) {
                    String createrdate = product.getDate();
                    holder.txt_Profiledate.setVisibility(View.VISIBLE);
                    holder.txt_Profiledate.setText(createrdate);
                } else {
                    holder.txt_Profiledate.setVisibility(View.GONE);
                }
                // An empty photo URL shows the placeholder; a non-empty one is loaded only for
                // creators named "Farmer" or "Seller", ignoring case.
                if (product.getPhoto() != null) {
                    if (product.getPhoto().equalsIgnoreCase("")) {
                        holder.edit_profile_image.setImageResource(R.mipmap.ic_no_profiles);
                    } else {

                        if (data.get(position).getCreator().equalsIgnoreCase("Farmer")) {
                            String gold = "gold";
                            // The gold badge shows only for the level "gold"; a null level hides
                            // it, and any other non-null level leaves the badge visibility
                            // unchanged.
                            if (product.getLevel().getCurrentLevel() != null) {
                                String mylevel = product.getLevel().getCurrentLevel();
                                if (mylevel.equalsIgnoreCase(gold)) {
                                    holder.img_famerpost.setVisibility(View.VISIBLE);
                                }
                            } else {
                                holder.img_famerpost.setVisibility(View.GONE);
                            }
                            // ImageLoader is initialised on every bind; the placeholder image is
                            // shown while loading, when the URI is empty and when the load fails.
                            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getActivity()));
                            ImageLoader imageLoader = ImageLoader.getInstance();
                            DisplayImageOptions options = new DisplayImageOptions.Builder()
                                    .cacheInMemory(true)
                                    .resetViewBeforeLoading(true)
                                    .showImageForEmptyUri(R.mipmap.ic_no_profiles)
                                    .showImageOnFail(R.mipmap.ic_no_profiles)
                                    .showImageOnLoading(R.mipmap.ic_no_profiles).build();
                            imageLoader.displayImage(product.getPhoto(), holder.edit_profile_image, options);
                        } else {
                            if (data.get(position).getCreator().equalsIgnoreCase("Seller")) {
                                holder.img_famerpost.setVisibility(View.GONE);
                                ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getActivity()));
                                ImageLoader imageLoader = ImageLoader.getInstance();
                                DisplayImageOptions options = new DisplayImageOptions.Builder()
                                        .cacheInMemory(true)
                                        .resetViewBeforeLoading(true)
                                        .showImageForEmptyUri(R.mipmap.ic_no_profiles)
                                        .showImageOnFail(R.mipmap.ic_no_profiles)
                                        .showImageOnLoading(R.mipmap.ic_no_profiles).build();
                                imageLoader.displayImage(product.getPhoto(), holder.edit_profile_image, options);
                            }
                        }
                    }
                } else {
                    holder.edit_profile_image.setImageResource(R.mipmap.ic_no_profiles);
                }
                if (data.get(position).getPostId() != null) {
                    // The postid field ends up holding the id of the row bound most recently, not
                    // the row the user tapped.
                    postid = data.get(position).getPostId();
                }
                holder.txt_ProfileName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //--------------own post---------------------
                        if (product.getOwnpost().equalsIgnoreCase("own")) {
                            Toast.makeText(context, "This is your own post", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent a = new Intent(getActivity(), OtherViewProfileActivity.class);
                            a.putExtra("id", data.get(position).getPosterid());
                            a.putExtra("userType", data.get(position).getCreator());
                            startActivity(a);
                        }
                    }
                });

                // The same photo is also loaded into the second avatar view, edit_profile, with
                // the same placeholder rules.
                if (product.getPhoto() != null) {
                    ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getActivity()));
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .cacheInMemory(true)
                            .resetViewBeforeLoading(true)
                            .showImageForEmptyUri(R.mipmap.ic_no_profiles)
                            .showImageOnFail(R.mipmap.ic_no_profiles)
                            .showImageOnLoading(R.mipmap.ic_no_profiles).build();
                    imageLoader.displayImage(product.getPhoto(), holder.edit_profile, options);
                } else {
                    holder.edit_profile.setImageResource(R.mipmap.ic_no_profiles);
                }

                if (data.get(position).getLikecount().getLikes() != null) {
                    holder.txt_PostLikes.setText("" + data.get(position).getLikecount().getLikes());
                }

                if (data.get(position).getLikecount().getDislikes() != null) {
                    holder.txt_PostDisLikes.setText("" + data.get(position).getLikecount().getDislikes());
                }
                if (data.get(position).getCommentcount() != null) {
                    holder.txt_postComments.setText("" + data.get(position).getCommentcount());
                }

                // A post with text shows the text block; without text the block is hidden and the
                // text view is made non-clickable.
                if (data.get(position).getText() != null) {
                    holder.PostTextLayout.setVisibility(View.VISIBLE);
                    String yourString = data.get(position).getText();
                    int length = data.get(position).getText().length();
                    // Example: a 150-character text shows its first 100 characters followed by a
                    // coloured "...See More"; 100 characters or fewer are shown whole.
                    if (yourString.length() > 100) {
                        try {
                            holder.txt_postText.setClickable(true);
                            String htmlToBeParsed = yourString.substring(0, 100);
                            String secondString = "<font color=\"#0c8fc8\"> <bold>...See More</bold></font>";
                            final String finalHtml = "<font color=\"#3a3f59\" font-weight=bold></font>" + htmlToBeParsed + secondString;
                            // The post text goes through Html.fromHtml, so markup inside it is
                            // rendered as formatting rather than shown literally.
                            holder.txt_postText.setText(Html.fromHtml(finalHtml));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        String htmltextname = "<b><font color=\"#161072\" font-weight=bold></font></b> ";
                        final String finalHtml = htmltextname + yourString;
                        holder.txt_postText.setText(Html.fromHtml(finalHtml));
                    }

                } else {
                    holder.PostTextLayout.setVisibility(View.GONE);
                    holder.txt_postText.setClickable(false);
                }

                if (data.get(position).getSharecount() != null) {
                    // The share count is set as text directly; this holds because the count is
                    // already a String, as the setSharecount call in postshare also shows.
                    holder.txt_postShares.setText(data.get(position).getSharecount());
                }

                holder.txt_postText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the text or the image opens the full post with its id and row
                        // position.
                        Intent i = new Intent(getActivity(), SeeMorePostActivity.class);
                        i.putExtra("post_id", data.get(position).getPostId());
                        i.putExtra("position", position);
                        startActivity(i);
                    }
                });

                holder.ImageLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(getActivity(), SeeMorePostActivity.class);
                        i.putExtra("post_id", data.get(position).getPostId());
                        i.putExtra("position", position);
                        startActivity(i);
                    }
                });

                // Sends the row's typed comment through postComment; an empty box only shows a
                // toast.
                holder.img_send.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(holder.edt_Post.getText().toString())) {
                            Toast.makeText(context, "Enter post comment", Toast.LENGTH_SHORT).show();
                        } else {

                            String onPost = data.get(position).getPostId();
                            final String userId = sessionData.getObjectAsString(AppConstant.USER_ID);
                            // pos and postID are written before the request so the comment reply
                            // updates this row's count.
                            pos = position;
                            postID = data.get(position).getPostId();
                            final String postType = String.valueOf(1);
                            MyWallFragment.this.postComment(userId, holder.edt_Post.getText().toString(), onPost, postType);
                            holder.edt_Post.setText("");
                        }

                    }
                });

                holder.edit_profile_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The avatar opens the zoom screen only when the photo URL is non-null and
                        // non-empty.
                        if (product.getPhoto() == null || product.getPhoto().equalsIgnoreCase("")) {
                            Toast.makeText(context, "No Image Available", Toast.LENGTH_SHORT).show();
                        } else if (product.getPhoto() != null) {
                            Intent intsignup = new Intent(v.getContext(), SwtyaZoomImg.class);
                            intsignup.putExtra("SwtyaImgUrl", data.get(position).getPhoto());
                            v.getContext().startActivity(intsignup);
                        }
                    }
                });

                // Image posts load the media with Picasso; video posts load the thumbnail and show
                // the play overlay; text posts hide the media frame. Any other type leaves the
                // frame as the layout set it.
                if (product.getType().equalsIgnoreCase("image")) {
                    holder.frameLayout.setVisibility(View.VISIBLE);
                    holder.ImageLayout.setVisibility(View.VISIBLE);
                    holder.brdcst_backimg.setVisibility(View.GONE);
                    holder.video_layout.setVisibility(View.GONE);
                    Picasso.with(getActivity())
                            .load(product.getMedia())
                            .placeholder(R.drawable.noimage)
                            .into(holder.img_postImage);
                } else if (product.getType().equalsIgnoreCase("video")) {
                    holder.frameLayout.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getActivity()));
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .cacheInMemory(true)
                            .resetViewBeforeLoading(true)
                            .showImageForEmptyUri(R.drawable.noimage)
                            .showImageOnFail(R.drawable.noimage)
                            .showImageOnLoading(R.drawable.noimage).build();
                    imageLoader.displayImage(data.get(position).getMediaThumbnail(), holder.img_postImage, options);
                    holder.brdcst_backimg.setVisibility(View.VISIBLE);

                } else if (product.getType().equalsIgnoreCase("text")) {
                    holder.frameLayout.setVisibility(View.GONE);
                }

                holder.CommentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(context, PostCommentActivity.class);
                        i.putExtra("post_id", data.get(position).getPostId());
                        // FLAG_ACTIVITY_CLEAR_TOP means that if the comment screen is already in
                        // the back stack, the activities above it are cleared instead of a second
                        // copy being stacked.
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                    }
                });
                // The holder's default colours are restored first so that a row that was liked
                // before does not keep the red text once its state changes.
                holder.txt_PostLikes.setTextColor(holder.likesColor);
                holder.txt_like.setTextColor(holder.likeColor);
                // "1" lights the like icon and turns the like texts red; "0" lights the dislike
                // icon; an empty value clears both icons; null leaves the icons unchanged.
                if (product.getHasliked() != null) {
                    if (!product.getHasliked().equalsIgnoreCase("")) {
                        if (product.getHasliked().equalsIgnoreCase("1")) {
                            holder.imgLike.setImageResource(R.drawable.ic_like_active);
                            holder.imgDislike.setImageResource(R.drawable.ic_like);
                            holder.txt_PostLikes.setTextColor(Color.parseColor("#ff626d"));
                            holder.txt_like.setTextColor(Color.parseColor("#ff626d"));
                        } else {
                            if (product.getHasliked().equalsIgnoreCase("0")) {
                                holder.imgDislike.setImageResource(R.drawable.ic_like_active);
                                holder.imgLike.setImageResource(R.drawable.ic_like);
                            }
                        }
                    } else {
                        holder.imgLike.setImageResource(R.drawable.ic_like);
                        holder.imgDislike.setImageResource(R.drawable.ic_like);
                    }
                }

                // The current user id is read once per bind and captured by the like and dislike
                // handlers.
                final String farmerid = sessionData.getObjectAsString(AppConstant.USER_ID);
                holder.txt_PostLikes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent a = new Intent(context, LikeDislikeActivity.class);
                        a.putExtra("post_id", data.get(position).getPostId());
                        startActivity(a);
                    }
                });

                holder.txt_PostDisLikes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent a = new Intent(context, LikeDislikeActivity.class);
                        a.putExtra("post_id", data.get(position).getPostId());
                        startActivity(a);
                    }
                });

                holder.imgLike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isNetworkAvailable()) {
                            // A like sends hasLike 1 with this row's position, which the reply
                            // echoes back to pick the row to update.
                            likeDisLike(farmerid, data.get(position).getPostId(), 1, position);
                        } else {
                            Toast.makeText(context, "Internet connection appears to be offline", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                // This handler replaces the one set on txt_PostLikes above; both open the like and
                // dislike list for this post.
                holder.txt_PostLikes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent a = new Intent(getActivity(), LikeDislikeActivity.class);
                        a.putExtra("post_id", data.get(position).getPostId());
                        startActivity(a);
                    }
                });
                holder.txt_like.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent a = new Intent(getActivity(), LikeDislikeActivity.class);
                        a.putExtra("post_id", data.get(position).getPostId());
                        startActivity(a);
                    }
                });
                holder.imgDislike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isNetworkAvailable()) {
                            // A dislike sends hasLike 0; the offline check happens only at tap
                            // time, before any request.
                            likeDisLike(farmerid, data.get(position).getPostId(), 0, position);
                        } else {
                            Toast.makeText(context, "Internet connection appears to be offline", Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                });

                holder.shareLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sharing passes the whole post and its position; the share count changes
                        // only after the server confirms.
                        postshare(data.get(position),position);
                    }
                });

                holder.brdcst_backimg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (data.get(position).getType().equalsIgnoreCase("video")) {
                            // Only video posts open the in-app web player from the overlay image.
                            getFullVideo(data.get(position).getPostId());
                        }
                    }
                });

                holder.img_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The overflow menu depends on ownership: own posts get edit and delete,
                        // "friend" posts get report and, for non-video-host media, download; any
                        // other ownership value shows no menu.
                        if (data.get(position).getOwnpost().equalsIgnoreCase("own")) {

                            PopupMenu popup = new PopupMenu(getActivity(), holder.img_share);
                            //Inflating the Popup using xml file
                            popup.getMenuInflater().inflate(R.menu.post_share, popup.getMenu());
                            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                public boolean onMenuItemClick(MenuItem item) {
                                    switch (item.getItemId()) {
                                        case R.id.menu_edit:
                                            Intent a = new Intent(getActivity(), EditPostActivity.class);
                                            a.putExtra("postid", data.get(position).getPostId());
                                            startActivity(a);
                                            return true;
                                        case R.id.menu_deletepost:

                                            // Deleting asks for confirmation first, and the
                                            // network is checked only after "Yes" is tapped.
                                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                            builder.setMessage("Are you sure you want to delete your own post?")
                                                    .setCancelable(false)
                                                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int id) {
                                                            dialog.cancel();
                                                            if (isNetworkAvailable()) {
                                                                deleteOwnPost(data.get(position).getPostId());
                                                            } else {
                                                                Toast.makeText(context, "Internet connections appears to be offline", Toast.LENGTH_SHORT).show();
                                                            }
                                                        }
                                                    })
                                                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int id) {
                                                            dialog.cancel();
                                                        }
                                                    });
                                            AlertDialog alert = builder.create();
                                            alert.show();
                                            return true;
                                        default:
                                            return true;
                                    }
                                }
                            });

                            popup.show();//showing popup menu


                        }
                        else if (data.get(position).getOwnpost().equalsIgnoreCase("friend"))
                        {
                            // Media hosted on the two video sites listed only offers reporting,
                            // since there is no file to download.
                            if (data.get(position).getMedia().contains("www.youtube.com") ||
                                    data.get(position).getMedia().contains("www.ytb.com")) {
                                PopupMenu popup = new PopupMenu(getActivity(), holder.img_share);
                                //Inflating the Popup using xml file
                                popup.getMenuInflater().inflate(R.menu.report, popup.getMenu());
                                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                    public boolean onMenuItemClick(MenuItem item) {
                                        switch (item.getItemId()) {
                                            case R.id.menu_reportAbuse:
                                                Intent b = new Intent(getActivity(), ReportAbuseActivity.class);
                                                b.putExtra("post_id", data.get(position).getPostId());
                                                b.putExtra("text", data.get(position).getText());
                                                startActivity(b);
                                                return true;
                                            default:
                                                return true;
                                        }
                                    }
                                });

                                popup.show();//showing popup menu
                            } else {
                                PopupMenu popup = new PopupMenu(getActivity(), holder.img_share);
                                //Inflating the Popup using xml file
                                popup.getMenuInflater().inflate(R.menu.post_othershare, popup.getMenu());
                                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                    public boolean onMenuItemClick(MenuItem item) {
                                        switch (item.getItemId()) {
                                            case R.id.menu_download:
                                                String mediaurl = data.get(position).getMedia();

                                                // The file is saved under the last segment of the
                                                // media URL; for example, ".../media/abc.jpg" gives
                                                // the name "abc.jpg".
                                                String mediavalue = Uri.parse(mediaurl).getLastPathSegment();
                                                // Only video and image posts start a download; other
                                                // types close the menu without doing anything.
                                                if (data.get(position).getType().equalsIgnoreCase("video")) {
                                                    startDownload(data.get(position).getPostId(), mediavalue, data.get(position).getMedia(), "video");
                                                } else if (data.get(position).getType().equalsIgnoreCase("image")) {
                                                    startDownload(data.get(position).getPostId(), mediavalue, data.get(position).getMedia(), "image");
                                                }

                                                return true;
                                            case R.id.menu_reportabuse:
                                                Intent b = new Intent(getActivity(), ReportAbuseActivity.class);
                                                b.putExtra("post_id", data.get(position).getPostId());
                                                b.putExtra("text", data.get(position).getText());
                                                startActivity(b);
                                                return true;
                                            default:
                                                return true;
                                        }
                                    }
                                });

                                popup.show();//showing popup menu

                            }
                        }
                    }
                });
            } catch (Exception e) {
                // Catching Throwable as well means even errors such as OutOfMemoryError during
                // binding are printed and swallowed.
                e.printStackTrace();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

        }

        @Override
        public int getItemCount() {
            // The row count is the size of the shared list, so it matches whatever the last notify
            // saw.
            return data.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Each position reports its own view type, so a holder is rebound only at the position
            // it was created for; combined with the pool limit set in myWallPost, rows are not
            // reused across positions.
            return position;
        }

        // Provide a reference to the views for each data item
        // Complex data items may need more than one view per item, and
        // you provide access to all the views for a data item in a view holder
        public class ViewHolder extends RecyclerView.ViewHolder {
            CircleImageView edit_profile;
            EditText edt_Post;
            ImageView img_send;
            TextView txt_share, txt_comments;
            TextView txt_postText;
            LinearLayout PostTextLayout;
            ImageView img_postImage;
            CircleImageView edit_profile_image;
            TextView txt_ProfileName;
            View view;
            RelativeLayout ImageLayout, video_layout;
            VideoView videoPlay;
            ImageView img_videoPlay;
            TextView txt_PostLikes, txt_postComments, txt_postShares;
            LinearLayout CommentLayout;

            ImageView brdcst_backimg;
            ImageView img_download;
            FrameLayout frameLayout;
            Button btn_Post;
            ImageView img_share;
            LinearLayout likeLayout, disLikeLayout;
            TextView txt_PostDisLikes;
            CardView crd_Products;
            ImageView imgDislike, imgLike;
            CircleImageView img_famerpost;
            TextView txt_Profiledate;
            LinearLayout shareLayout;
            WebView webview;
            TextView txt_like;
            ColorStateList likesColor, likeColor;

            /**
             * Looks up every view in the row once and keeps the references, so binding never
             * searches the layout tree again.
             */
            public ViewHolder(View view) {
                super(view);
                edit_profile = (CircleImageView) view.findViewById(R.id.edit_profile);
                edt_Post = (EditText) view.findViewById(R.id.edt_Post);
                img_send = (ImageView) view.findViewById(R.id.img_send);

                txt_share = (TextView) view.findViewById(R.id.txt_share);
                txt_comments = (TextView) view.findViewById(R.id.txt_comments);
                txt_postText = (TextView) view.findViewById(R.id.txt_postText);
                PostTextLayout = (LinearLayout) view.findViewById(R.id.PostTextLayout);
                img_postImage = (ImageView) view.findViewById(R.id.img_postImage);
                edit_profile_image = (CircleImageView) view.findViewById(R.id.edit_profile_image);
                txt_ProfileName = (TextView) view.findViewById(R.id.txt_ProfileName);
                ImageLayout = (RelativeLayout) view.findViewById(R.id.ImageLayout);
                video_layout = (RelativeLayout) view.findViewById(R.id.video_layout);
                videoPlay = (VideoView) view.findViewById(R.id.videoPlay);
                img_videoPlay = (ImageView) view.findViewById(R.id.img_videoPlay);
                txt_PostLikes = (TextView) view.findViewById(R.id.txt_PostLikes);
                txt_postComments = (TextView) view.findViewById(R.id.txt_postComments);
                txt_postShares = (TextView) view.findViewById(R.id.txt_postShares);
                CommentLayout = (LinearLayout) view.findViewById(R.id.CommentLayout);
                brdcst_backimg = (ImageView) view.findViewById(R.id.brdcst_backimg);
                img_download = (ImageView) view.findViewById(R.id.img_download);
                frameLayout = (FrameLayout) view.findViewById(R.id.frameLayout);
                btn_Post = (Button) view.findViewById(R.id.btn_Post);
                img_share = (ImageView) view.findViewById(R.id.img_share);
                likeLayout = (LinearLayout) view.findViewById(R.id.likeLayout);
                disLikeLayout = (LinearLayout) view.findViewById(R.id.disLikeLayout);
                txt_PostDisLikes = (TextView) view.findViewById(R.id.txt_PostDisLikes);
                crd_Products = (CardView) view.findViewById(R.id.crd_Products);
                imgDislike = (ImageView) view.findViewById(R.id.imgDislike);
                imgLike = (ImageView) view.findViewById(R.id.imgLike);
                img_famerpost = (CircleImageView) view.findViewById(R.id.img_famerpost);
                txt_Profiledate = (TextView) view.findViewById(R.id.txt_Profiledate);
                shareLayout = (LinearLayout) view.findViewById(R.id.shareLayout);
                webview = (WebView) view.findViewById(R.id.webview);
                txt_like = (TextView) view.findViewById(R.id.txt_like);
                // The layout's original text colours are saved here so onBindViewHolder can
                // restore them before applying the liked colour.
                likesColor = txt_PostLikes.getTextColors();
                likeColor = txt_like.getTextColors();

                edt_Post.setTypeface(latoFont);
                // Tapping the row's text field opens the add-post screen; img_send still reads
                // whatever text the field holds.
                edt_Post.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent a = new Intent(getActivity(), AddPostActivity.class);
                        startActivity(a);
                    }
                });
                txt_ProfileName.setTypeface(latoFont);
                txt_PostLikes.setTypeface(latoFont);
                txt_PostDisLikes.setTypeface(latoFont);
                txt_postComments.setTypeface(latoFont);
                txt_postShares.setTypeface(latoFont);
            }
        }
    }

    /**
     * Opens a non-cancelable dialog with a WebView that loads the post's viewing page; only the
     * cancel text closes it.
     */
    private void getFullVideo(final String postid1) {
        final Dialog fullimage;
        fullimage = new Dialog(getActivity());
        fullimage.requestWindowFeature(Window.FEATURE_NO_TITLE);
        fullimage.setCancelable(false);
        fullimage.setContentView(R.layout.activity_videopreview);
        fullimage.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        WebView video_web = (WebView) fullimage.findViewById(R.id.webview);
        TextView txt_cancel = (TextView) fullimage.findViewById(R.id.txt_cancel);

        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fullimage.cancel();
            }
        });

        // The page address is built from the post id and the current user's id.
        final String video_urls = "http://app.example/androidapp/index.php/home/viewpost/" + postid1 + "/" + sessionData.getObjectAsString(AppConstant.USER_ID);
        // progressDialog is created before the WebView client is set, because myWebClient shows
        // and dismisses this field on each page load.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...");
        // JavaScript is enabled for the player page, and myWebClient keeps any link that is
        // followed inside this WebView.
        video_web.getSettings().setJavaScriptEnabled(true);
        //prevents from loading in new window
        video_web.setWebViewClient(new myWebClient());
        video_web.setWebChromeClient(new WebChromeClient());

        video_web.loadData(video_urls, "text/html", "utf-8");
        // loadUrl starts the real navigation to the page; the loadData call just before it puts
        // the address itself in as HTML content.
        video_web.loadUrl(video_urls);
        fullimage.show();

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from the activities started here are only logged; none of them change the list.
        Log.d("@tul", "Data on activity result for call back");
    }
    //file download Asynctask----------------------------------------------------------------
    class DownloadFile extends AsyncTask<String, Integer, String> {

        /**
         * Download state: the source URL, the base file name, the type that decides the extension,
         * and the output path, which onPostExecute copies into PathData.
         */
        String fileURL, FileName, FileType, PathData;
        ProgressDialog mProgressDialog;
        String targetFileName = "";
        String OutPutFile = "";

        /**
         * The progress dialog is created but never shown; progress goes to the notification built
         * in startDownload.
         */
        public DownloadFile(String FileURL, String filemediaValue, String fileType) {
            mProgressDialog = new ProgressDialog(getActivity());
            targetFileName = "";
            OutPutFile = "";
            Log.d("FileName: ", "" + filemediaValue);
            Log.d("FileUrl: ", "" + FileURL);
            fileURL = FileURL;
            FileType = fileType;
            FileName = filemediaValue;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Posts the notification at 0 of 100 under the fixed id, so later updates replace this
            // same entry.
            mBuilder.setProgress(100, 0, false);
            mNotifyManager.notify(id, mBuilder.build());
        }

        @Override
        protected String doInBackground(String... sUrl) {
            try {
                URL url = new URL(fileURL);
                URLConnection connection = url.openConnection();
                connection.connect();

                // Image and video keep the given name, audio adds ".mp3" and PDF adds ".pdf"; any
                // other type leaves the name empty.
                if (FileType.equalsIgnoreCase("image")) {
                    targetFileName = FileName;
                }
                else if (FileType.equalsIgnoreCase("Video")) {
                    targetFileName = FileName;
                }

                else if (FileType.equalsIgnoreCase("Audio")) {
                    targetFileName = FileName + ".mp3";
                }
                else if (FileType.equalsIgnoreCase("Pdf")) {
                    targetFileName = FileName + ".pdf";
                }

                // The content length is -1 when the server does not send one, and it is the
                // divisor for the percent value below.
                int fileLength = connection.getContentLength();


                String PATH = Environment.getExternalStorageDirectory() + "/MyFolder";
                File file = new File(PATH);
                if (!file.exists()) {
                    file.mkdir();
                }

                InputStream input = new BufferedInputStream(url.openStream());

                OutPutFile = PATH + "/" + targetFileName;
                File outputFile = new File(OutPutFile);

                OutputStream output = new FileOutputStream(outputFile);
                byte data[] = new byte[1024];
                long total = 0;
                int count = 0;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // Example: after 512 bytes of a 2048-byte file, 100 * 512 / 2048 gives 25; the
                    // 100L keeps the product in long arithmetic so large files do not overflow
                    // int.
                    int p = (int) (100L * total / fileLength);
                    publishProgress(p);
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }


        @Override
        protected void onProgressUpdate(Integer... progress) {
            // Runs on the main thread and replaces the notification with the new percentage.
            mBuilder.setProgress(100, progress[0], false);
            mNotifyManager.notify(id, mBuilder.build());
        }

        @Override
        protected void onPostExecute(String result) {

            // The output path is recorded even when the download failed, because errors are
            // swallowed in doInBackground.
            PathData = OutPutFile;
            mBuilder.setContentText("Download complete");
            // Removes the progress bar
            mBuilder.setProgress(0, 0, false);
            mNotifyManager.notify(id, mBuilder.build());

            super.onPostExecute(result);

        }

    }

    /**
     * Shared notification id for DownloadFile, so every progress post replaces the single download
     * entry.
     */
    int id = 1;

    /**
     * Keeps navigation inside the dialog's WebView and ties the shared progressDialog to page
     * loads.
     */
    public class myWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Shown at the start of every page load, including pages reached by following links.
            progressDialog.show();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Each link is loaded into the same WebView and true is returned, so no browser is
            // launched.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Dismissed when the load finishes, which pairs with the show in onPageStarted.
            progressDialog.dismiss();
        }
    }

    //seprate thread for download----------------------------------------------------
    public class ProgressBack extends AsyncTask<String, Void, Void> {
        /**
         * No setup runs before the background work.
         */
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(String... arg0) {
            // StrictMode is relaxed on this background thread, which allows any disk or network
            // access on it.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            try {

                URL url = new URL(arg0[0]);
                URLConnection connection = url.openConnection();
                connection.connect();
                int fileLength = connection.getContentLength();

                // Files go to the app's cache folder, which needs no storage permission.
                String PATH = getActivity().getCacheDir().getPath();

                File file = new File(PATH);
                if (!file.exists()) {
                    file.mkdir();
                }

                InputStream input = new BufferedInputStream(url.openStream());
                // The second argument is appended straight after the cache path without a
                // separator, so it needs its own leading slash, as in "/clip.mp4".
                String Path = PATH + arg0[1];
                OutputStream output = new FileOutputStream(Path);

                byte data[] = new byte[1024];
                long total = 0;
                int count = 0;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // onProgressUpdate is called directly, so it runs on this background thread
                    // and only logs; publishProgress is not used here.
                    onProgressUpdate(new Integer[]{(int) (100L * total / fileLength)});
                    output.write(data, 0, count);

                    Log.d("@tul", "Percent: " + total);
                }

                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Nothing follows the download; the file is just left in the cache folder.
            super.onPostExecute(result);
        }

        protected void onProgressUpdate(Integer... progress) {
            Log.d("@tul Downloading : ", "" + progress[0]);

        }

    }

}
