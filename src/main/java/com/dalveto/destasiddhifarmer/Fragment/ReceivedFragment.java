/*
 * Shows the friend requests received by the signed-in user in a list, and lets the user accept or
 * decline each one with server calls. onCreateView sets up the views and the language of the empty
 * text. It then loads requests on start and again on every swipe-refresh, but only while a network
 * is connected. fetchUserRequest changes the adapter's list in place and then notifies it. Accept
 * and decline show the server's message in a dialog whose OK opens MainActivity. The inner adapter
 * reads the fragment's sessionData and latoFont fields, so both are assigned before the adapter is
 * created.
 */
package com.dalveto.destasiddhifarmer.Fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dalveto.destasiddhifarmer.Activity.MainActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.OtherViewProfileActivity;
import com.dalveto.destasiddhifarmer.CommanClass.Comman_code;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.ModelClass.AcceptInviteResponse;
import com.dalveto.destasiddhifarmer.ModelClass.DeclineResponse;
import com.dalveto.destasiddhifarmer.ModelClass.RecievedResponse;
import com.dalveto.destasiddhifarmer.R;
import com.google.gson.JsonSyntaxException;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReceivedFragment extends Fragment {
    /**
     * The name is kept as it stands; this list holds friend requests, not products.
     */
    RecyclerView list_myProducts;
    ProductCartAdapter productCartAdapter;
    TextView txt_empty;
    ProgressBar progress;
    SwipeRefreshLayout swiperefresh;
    private SessionData sessionData;
    Typeface latoFont;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recieved, container, false);
        setHasOptionsMenu(true);

        // Loaded once per view creation. Every ViewHolder constructor applies this same font
        // instance.
        latoFont = Typeface.createFromAsset(getActivity().getAssets(), "Fonts/Lato-Regular.ttf");
        sessionData=new SessionData(getActivity());

        txt_empty = (TextView) view.findViewById(R.id.txt_empty);
        progress = (ProgressBar) view.findViewById(R.id.progress);
        list_myProducts = (RecyclerView) view.findViewById(R.id.list_myProducts);
        list_myProducts.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        list_myProducts.setLayoutManager(linearLayoutManager);
        list_myProducts.setItemAnimator(new DefaultItemAnimator());
        productCartAdapter = new ProductCartAdapter(getActivity());
        list_myProducts.setAdapter(productCartAdapter);
        swiperefresh = (SwipeRefreshLayout) view.findViewById(R.id.swiperefresh);
        txt_empty.setTypeface(latoFont);

        // Read once here and captured by the refresh listener. Only "Marathi" and "English" set a
        // text; any other value keeps the layout's own text for the empty message.
        final String language = sessionData.getObjectAsString("language");
        if (language.equalsIgnoreCase("Marathi")) {
            txt_empty.setText("कोणतीही फ्रेंड रिक्वेस्ट आलेली नाही");

        } else if (language.equalsIgnoreCase("English")) {
            txt_empty.setText("No Friend Request received");

        }

        // On refresh the request list is reloaded only when connected; otherwise the shared
        // network notice is shown. The spinner is cleared as soon as the call is queued, not when
        // it returns, so it does not track the reload.
        swiperefresh.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        if (isNetworkAvailable()) {
                            String USER_ID = sessionData.getObjectAsString(AppConstant.USER_ID);
                            fetchUserRequest(USER_ID);

                        } else {
                            Comman_code.getNetworkCheck(language, getActivity());
                        }
                        swiperefresh.setRefreshing(false);

                    }
                }
        );

        // The first load uses the same path as a refresh, keyed by the stored user id.
        if (isNetworkAvailable()) {
            String USER_ID = sessionData.getObjectAsString(AppConstant.USER_ID);
            fetchUserRequest(USER_ID);

        } else {
            Comman_code.getNetworkCheck(language, getActivity());
        }

        return view;
    }

    /**
     * True only when an active network exists and reports itself connected. Without a network it
     * returns false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * On success the list is replaced, and the empty text is shown only when there are no
     * requests. An error flag clears the list and shows the empty text.
     */
    private void fetchUserRequest(String userId) {
        try {
            // The call is asynchronous, and Retrofit on Android delivers the callbacks on the main
            // thread, so the views are changed directly there.
            Comman_code.getRetrofitInterface_NoHeader().fetchfriendrequest(userId).enqueue(new Callback<RecievedResponse>() {
                @Override
                public void onResponse(Call<RecievedResponse> call, Response<RecievedResponse> response) {
                    // Hidden first, so the spinner stops on every response path, including the
                    // early return below.
                    progress.setVisibility(View.GONE);
                    // A missing body, as Retrofit gives for a non-success status, shows the empty
                    // text but leaves the list that is already shown.
                    if (response.body() == null) {
                        txt_empty.setVisibility(View.VISIBLE);
                        return;
                    }
                    boolean error = response.body().getError();
                    if (!error) {
                        try {
                            if (response.body().getFriendRequest().size() > 0) {
                                // Calling removeAll with the list itself empties it, so the new
                                // requests replace the old ones instead of being added to them.
                                productCartAdapter.getData().removeAll(productCartAdapter.getData());
                                productCartAdapter.getData().addAll(response.body().getFriendRequest());
                                productCartAdapter.notifyDataSetChanged();
                                txt_empty.setVisibility(View.GONE);

                            } else {
                                productCartAdapter.getData().clear();
                                productCartAdapter.notifyDataSetChanged();
                                txt_empty.setVisibility(View.VISIBLE);
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    } else if (error) {
                        productCartAdapter.getData().clear();
                        productCartAdapter.notifyDataSetChanged();
                        txt_empty.setVisibility(View.VISIBLE);

                    }
                }

                @Override
                public void onFailure(Call<RecievedResponse> call, Throwable t) {
                    txt_empty.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                    if (getActivity() != null) {
                        Comman_code.showNetworkErrorDialog(getActivity());
                    }

                }
            });

        } catch (Exception e) {
            txt_empty.setVisibility(View.VISIBLE);
            progress.setVisibility(View.GONE);
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", getActivity());
        }
    }

    /**
     * The list returned by getData is the one bound to the rows. Callers change it in place and
     * must then call notifyDataSetChanged.
     */
    public class ProductCartAdapter extends RecyclerView.Adapter<ProductCartAdapter.ViewHolder> {
        private List<RecievedResponse.FriendRequest> data = new ArrayList<>();
        private Context context;

        public ProductCartAdapter(Context context) {
            this.context = context;
        }

        public List<RecievedResponse.FriendRequest> getData() {
            return data;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recieved_request, parent, false);
            return new ViewHolder(view);
        }

        /**
         * The click handlers look up data.get(position) when they fire, using the position
         * captured at bind time, so they act on whatever item is at that index then. Any exception
         * while binding is logged, and the row is left as it was.
         */
        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            try {

                final RecievedResponse.FriendRequest item = data.get(position);
                // When the name is null the text is not set, and the row keeps whatever its view
                // last showed.
                if (data.get(position).getName() != null) {
                    String Name = data.get(position).getName();
                    holder.txt_Name.setText(Name);
                }

                holder.txt_Name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the requester's profile by id, always with the user type "Farmer".
                        Intent intent = new Intent(getActivity(), OtherViewProfileActivity.class);
                        intent.putExtra("id", data.get(position).getId());
                        intent.putExtra("userType", "Farmer");
                        startActivity(intent);

                    }
                });

                // Accepting calls the server at once. Declining, below, first asks for
                // confirmation.
                holder.btn_Accepted.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        String USER_ID = sessionData.getObjectAsString(AppConstant.USER_ID);
                        userRequestAccepted(data.get(position).getId(), USER_ID);
                    }
                });
                holder.btn_Decline.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
                        builder.setMessage("Are you sure you want to Decline")
                                .setCancelable(false)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        // The dialog closes before the decline call starts. Saying
                                        // No only closes it.
                                        dialog.cancel();

                                        String USER_ID = sessionData.getObjectAsString(AppConstant.USER_ID);
                                        userRequestDeclined(data.get(position).getId(), USER_ID);

                                    }
                                })
                                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        android.support.v7.app.AlertDialog alert = builder.create();
                        alert.show();


                    }
                });
                // A null or empty picture address shows the default icon. Any other address is
                // loaded by Picasso, with the same icon shown until the image arrives.
                if (item.getProfilepic() != null) {
                    if (item.getProfilepic().equalsIgnoreCase("")) {
                        holder.edit_profile.setImageResource(R.mipmap.ic_no_profiles);
                    } else {

                        Picasso.with(getActivity())
                                .load(item.getProfilepic())
                                .placeholder(R.mipmap.ic_no_profiles)
                                .into(holder.edit_profile);

                    }
                } else {
                    holder.edit_profile.setImageResource(R.mipmap.ic_no_profiles);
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
         * Each position gets its own view type, so a row's holder is reused only for that same
         * position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }


        /**
         * Looks up the row's views once and applies latoFont to the name and both buttons.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            View view;
            CircleImageView edit_profile;
            TextView txt_Name;
            Button btn_Accepted;
            Button btn_Decline;

            public ViewHolder(View itemView) {
                super(itemView);
                edit_profile = (CircleImageView) itemView.findViewById(R.id.edit_profile);
                txt_Name = (TextView) itemView.findViewById(R.id.txt_Name);
                btn_Accepted = (Button) itemView.findViewById(R.id.btn_Accepted);
                btn_Decline = (Button) itemView.findViewById(R.id.btn_Decline);
                txt_Name.setTypeface(latoFont);
                btn_Accepted.setTypeface(latoFont);
                btn_Decline.setTypeface(latoFont);

            }

        }
    }

    /**
     * user_id is the requester's id taken from the list, and userId is the signed-in user. The two
     * extra arguments are fixed at "" and "far". The progress bar is shared with the list load.
     */
    private void userRequestAccepted(String user_id, String userId) {
        progress.setVisibility(View.VISIBLE);
        try {
            Comman_code.getRetrofitInterface_NoHeader().friendrequestAccepted(user_id, userId, "", "far").enqueue(new Callback<AcceptInviteResponse>() {
                @Override
                public void onResponse(Call<AcceptInviteResponse> call, Response<AcceptInviteResponse> response) {
                    progress.setVisibility(View.GONE);
                    // Once the fragment is detached, getActivity returns null, so no dialog or
                    // toast is built.
                    if (getActivity() == null) {
                        return;
                    }
                    if (response.body() == null) {
                        Comman_code.showServiceErrorDialog("Something Went Wrong!", getActivity());
                        return;
                    }
                    boolean error = response.body().getError();
                    if (!error) {
                        try {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            // The dialog text is the server's own message. It cannot be cancelled,
                            // and its OK starts MainActivity with the "mywall" extra. The list
                            // here is not changed.
                            builder.setMessage(response.body().getRequestAccepted())
                                    .setCancelable(false)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, final int id) {

                                            Intent intent = new Intent(getActivity(), MainActivity.class);
                                            intent.putExtra("mywall","mywall");
                                            startActivity(intent);
                                        }
                                    });

                            AlertDialog alert = builder.create();
                            alert.show();

                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    } else if (error) {
                        // When the server reports an error, a fixed toast is shown instead of the
                        // server's message.
                        Toast.makeText(getActivity(), "No Data Available", Toast.LENGTH_SHORT).show();
                    }
                }

                // A failed call hides the progress bar and shows the network error dialog.
                @Override
                public void onFailure(Call<AcceptInviteResponse> call, Throwable t) {
                    progress.setVisibility(View.GONE);
                    if (getActivity() != null) {
                        Comman_code.showNetworkErrorDialog(getActivity());
                    }

                }
            });
        } catch (Exception e) {
            progress.setVisibility(View.GONE);
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", getActivity());
        }
    }

    /**
     * Follows userRequestAccepted with the same arguments and the same null and detached checks.
     * It differs in the extra passed to MainActivity and in how an error is shown.
     */
    private void userRequestDeclined(String user_id, String userId) {
        progress.setVisibility(View.VISIBLE);
        try {
            Comman_code.getRetrofitInterface_NoHeader().friendrequestDeclined(user_id, userId, "", "far").enqueue(new Callback<DeclineResponse>() {
                @Override
                public void onResponse(Call<DeclineResponse> call, Response<DeclineResponse> response) {
                    progress.setVisibility(View.GONE);
                    if (getActivity() == null) {
                        return;
                    }
                    if (response.body() == null) {
                        Comman_code.showServiceErrorDialog("Something Went Wrong!", getActivity());
                        return;
                    }
                    boolean error = response.body().getError();
                    if (!error) {
                        try {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage(response.body().getRequestDeclined())
                                    .setCancelable(false)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, final int id) {

                                            Intent intent = new Intent(getActivity(), MainActivity.class);
                                            // The key and value here are "MyWall", while the
                                            // accept path uses "mywall".
                                            intent.putExtra("MyWall","MyWall");
                                            startActivity(intent);
                                        }
                                    });

                            AlertDialog alert = builder.create();
                            alert.show();

                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    } else if (error) {
                        String declineMessage = response.body().getRequestDeclined();
                        // On error the server's decline message is shown. Joining it to "" turns a
                        // null message into the text "null".
                        Toast.makeText(getActivity(), "" + declineMessage, Toast.LENGTH_SHORT).show();

                    }
                }

                @Override
                public void onFailure(Call<DeclineResponse> call, Throwable t) {
                    progress.setVisibility(View.GONE);
                    if (getActivity() != null) {
                        Comman_code.showNetworkErrorDialog(getActivity());
                    }

                }
            });
        } catch (Exception e) {
            progress.setVisibility(View.GONE);
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", getActivity());
        }
    }
}
