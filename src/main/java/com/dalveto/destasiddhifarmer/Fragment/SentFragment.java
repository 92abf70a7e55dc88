/*
 * Lists the friend requests that the sentfriendrequest endpoint returns for the user id stored in
 * the session, in a pull-to-refresh list. onCreateView wires the views and sets the empty text
 * from the session language. If a network is connected, it starts the load; otherwise it shows the
 * shared network notice. sentfriendrequest enqueues a Retrofit call whose callback replaces the
 * adapter's list in place and switches the progress bar and empty text. The inner adapter draws
 * each request's picture, name, mobile and status, and opens that user's profile when the name is
 * tapped.
 */
package com.dalveto.destasiddhifarmer.Fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalveto.destasiddhifarmer.Activity.Tutorial.OtherViewProfileActivity;
import com.dalveto.destasiddhifarmer.CommanClass.Comman_code;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.ModelClass.SentFriendResponse;
import com.dalveto.destasiddhifarmer.R;
import com.google.gson.JsonSyntaxException;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SentFragment extends Fragment {

    /**
     * Loaded once in onCreateView and applied both to the empty text and to every row in the
     * ViewHolder constructor, so it must be set before the adapter creates any holder.
     */
    Typeface latoFont;
    private SessionData sessionData;
    ProgressBar progress;
    TextView txt_empty;
    private RecyclerView list_myProducts;
    /**
     * Holds the rows on screen; the response callback changes its list through getData and then
     * notifies it.
     */
    private OrderDiscountAdapter orderHistoryAdapter;
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_recieved, container, false);
        setHasOptionsMenu(true);
        // Every setup step sits in one try block: an exception is printed, the steps after it are
        // skipped, and the inflated view is still returned.
        try {
            latoFont = Typeface.createFromAsset(getActivity().getAssets(), "Fonts/Lato-Regular.ttf");
            sessionData = new SessionData(getActivity());
            progress = (ProgressBar) v.findViewById(R.id.progress);
            txt_empty = (TextView) v.findViewById(R.id.txt_empty);
            mSwipeRefreshLayout = (SwipeRefreshLayout)v.findViewById(R.id.swiperefresh);

            list_myProducts = (RecyclerView) v.findViewById(R.id.list_myProducts);
            list_myProducts.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            list_myProducts.setLayoutManager(layoutManager);
            list_myProducts.setItemAnimator(new DefaultItemAnimator());
            orderHistoryAdapter = new OrderDiscountAdapter(getActivity());
            list_myProducts.setAdapter(orderHistoryAdapter);
            txt_empty.setTypeface(latoFont);

            // Only "Marathi" or "English" (any case) sets a text; any other value leaves txt_empty
            // with the layout's text. The value is final because the refresh listener below
            // captures it.
            final String language = sessionData.getObjectAsString("language");
            if (language.equalsIgnoreCase("Marathi")) {
                txt_empty.setText("कोणतीही फ्रेंड रिक्वेस्ट आलेली नाही");
            } else if (language.equalsIgnoreCase("English")) {
                txt_empty.setText("No Friend Request received");
            }

            // Read once here; every pull-to-refresh reuses this same captured id.
            final String id = sessionData.getObjectAsString(AppConstant.USER_ID);
            // The progress bar is hidden only inside sentfriendrequest's callbacks, so on the
            // offline path it keeps whatever state the layout gives it.
            if (isNetworkAvailable()) {
                sentfriendrequest(id);
            } else {
                Comman_code.getNetworkCheck(language,getActivity());
            }

            mSwipeRefreshLayout.setOnRefreshListener(
                    new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            // An offline refresh shows a dialog in the session language, and shows
                            // nothing for any other language value.
                            if (isNetworkAvailable()) {
                                sentfriendrequest(id);
                            } else {
                                if (language.equalsIgnoreCase("Marathi")) {
                                    Comman_code.showServiceErrorDialog("सध्या आपले इंटरनेट कनेक्शन ऑफलाईन दिसत आहे.", getActivity());
                                } else if (language.equalsIgnoreCase("English")) {
                                    Comman_code.showServiceErrorDialog("Internet connections seems to be offline",getActivity());
                                }
                            }
                            // Runs right after the request is enqueued, so the spinner stops at
                            // once instead of when the reply arrives; the list changes later, from
                            // the callback.
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    /**
     * Binds SentFriendResponse.Friendrequest items to item_sent_request rows, using the fragment's
     * activity and font through the inner-class link to SentFragment.
     */
    public class OrderDiscountAdapter extends RecyclerView.Adapter<OrderDiscountAdapter.ViewHolder> {

        /**
         * Starts empty, so getItemCount is 0 until the first successful load fills it.
         */
        private List<SentFriendResponse.Friendrequest> data = new ArrayList<SentFriendResponse.Friendrequest>();
        private Context context;

        public OrderDiscountAdapter(Context context) {
            this.context = context;
        }

        /**
         * Hands out the live list rather than a copy, so callers change the rows directly and must
         * call notifyDataSetChanged afterwards.
         */
        public List<SentFriendResponse.Friendrequest> getData() {
            return data;
        }

        @Override
        public OrderDiscountAdapter.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_sent_request, viewGroup, false);
            return new OrderDiscountAdapter.ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final OrderDiscountAdapter.ViewHolder holder, final int position) {
            try {
                // Any exception while binding this row is printed and the row keeps whatever the
                // holder already showed.
                final SentFriendResponse.Friendrequest friendrequest = data.get(position);


                // A null or empty picture url shows the bundled no-profile image; any other value
                // goes to Picasso, which shows that same image as a placeholder until the load
                // finishes.
                if (friendrequest.getProfilepic() != null) {
                    if (friendrequest.getProfilepic().equalsIgnoreCase("")) {
                        holder.edit_profile.setImageResource(R.mipmap.ic_no_profiles);
                    } else {
                        Picasso.with(getActivity())
                                .load(friendrequest.getProfilepic())
                                .placeholder(R.mipmap.ic_no_profiles)
                                .into(holder.edit_profile);
                    }
                } else {
                    holder.edit_profile.setImageResource(R.mipmap.ic_no_profiles);
                }

                // A null mobile leaves the text view as it is.
                if (friendrequest.getMobile() != null) {
                    holder.txt_MobileNumber.setText(friendrequest.getMobile());
                }


                // Only "accepted" or "pending" (any case) picks a button: "ACCEPTED" shows
                // btn_Accepted and hides btn_Pending. A null or other status leaves both as the
                // layout sets them.
                if (friendrequest.getStatus() != null) {
                    if (friendrequest.getStatus().equalsIgnoreCase("accepted")) {
                        holder.btn_Accepted.setVisibility(View.VISIBLE);
                        holder.btn_Pending.setVisibility(View.GONE);
                    } else if (friendrequest.getStatus().equalsIgnoreCase("pending")) {
                        holder.btn_Pending.setVisibility(View.VISIBLE);
                        holder.btn_Accepted.setVisibility(View.GONE);
                    }
                }

                // The listener captures the bound position, reads the id at that position when
                // tapped, and opens OtherViewProfileActivity with userType "Farmer".
                holder.txt_Name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), OtherViewProfileActivity.class);
                        String friendID = data.get(position).getId();
                        intent.putExtra("id", friendID);
                        intent.putExtra("userType", "Farmer");
                        startActivity(intent);
                    }
                });

                if (friendrequest.getName() != null) {
                    holder.txt_Name.setText(friendrequest.getName());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return data.size();
        }


        /**
         * Returning the position gives every row its own view type, so RecyclerView reuses a
         * holder only for the same position it was built for.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        /**
         * Looks up the row's views once and applies the shared Lato font to the name, mobile and
         * both status buttons.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            View view;
            CircleImageView edit_profile;
            TextView txt_Name, txt_MobileNumber;
            Button btn_Accepted, btn_Pending;


            public ViewHolder(View view) {
                super(view);
                edit_profile = (CircleImageView) view.findViewById(R.id.edit_profile);
                txt_Name = (TextView) view.findViewById(R.id.txt_Name);
                txt_MobileNumber = (TextView) view.findViewById(R.id.txt_MobileNumber);
                btn_Accepted = (Button) view.findViewById(R.id.btn_Accepted);
                btn_Pending = (Button) view.findViewById(R.id.btn_Pending);

                txt_Name.setTypeface(latoFont);
                txt_MobileNumber.setTypeface(latoFont);
                btn_Accepted.setTypeface(latoFont);
                btn_Pending.setTypeface(latoFont);

            }
        }

    }

    /**
     * Fetches the request list for the given user id asynchronously; the results reach the screen
     * only through the callback below.
     */
    private void sentfriendrequest(String id) {
        try {
            Call<SentFriendResponse> sentFriendRes = Comman_code.getRetrofitInterface_NoHeader().sentfriendrequest(id);
            sentFriendRes.enqueue(new Callback<SentFriendResponse>() {

                @Override
                public void onResponse(Call<SentFriendResponse> call,
                                       Response<SentFriendResponse> response) {
                    // The progress bar is hidden on every reply, whether or not it succeeded.
                    progress.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        // txt_empty is hidden first and shown again only by the empty-list or
                        // error branches.
                        boolean error= response.body().getError();
                        txt_empty.setVisibility(View.GONE);
                        if (!error) {
                            try {
                                // An empty list clears the rows from the previous load and shows
                                // the empty text.
                                if (response.body().getFriendrequest().size() != 0) {
                                    // Removing the list from itself empties it, and addAll then
                                    // fills it with the new rows. For example, 3 old rows and 5
                                    // new ones leave 5 rows, not 8.
                                    orderHistoryAdapter.getData().removeAll(orderHistoryAdapter.getData());
                                    orderHistoryAdapter.getData().addAll(response.body().getFriendrequest());
                                    orderHistoryAdapter.notifyDataSetChanged();
                                } else {
                                    orderHistoryAdapter.getData().clear();
                                    orderHistoryAdapter.notifyDataSetChanged();
                                    txt_empty.setVisibility(View.VISIBLE);
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        } else if(error){
                            // A reply flagged as an error clears the rows and shows the empty
                            // text.
                            orderHistoryAdapter.getData().clear();
                            orderHistoryAdapter.notifyDataSetChanged();
                            txt_empty.setVisibility(View.VISIBLE);
                        }
                    }else{
                        // On a non-2xx reply the old rows stay and the empty text is shown over
                        // them.
                        txt_empty.setVisibility(View.VISIBLE);
                    }
                }
                @Override
                public void onFailure(Call<SentFriendResponse> call, Throwable t) {
                    // On a network or parsing failure the rows are left unchanged and the empty
                    // text is shown.
                    progress.setVisibility(View.GONE);
                    txt_empty.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e) {
            // Reached only if building or enqueueing the call throws; it shows a generic error
            // dialog in English whatever the language.
            progress.setVisibility(View.GONE);
            txt_empty.setVisibility(View.VISIBLE);
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", getActivity());
        }
    }

    private boolean isNetworkAvailable() {
        // True only when an active network exists and reports itself connected.
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

}
