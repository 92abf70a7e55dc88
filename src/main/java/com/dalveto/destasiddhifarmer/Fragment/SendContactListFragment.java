/*
 * Fills a RecyclerView with the phone book and posts the ticked numbers to the server in one
 * invitation request. onCreateView builds the views and the ContactAdapter, then either loads
 * contacts at once or asks for READ_CONTACTS. The answer to that request leads to loadContacts or
 * to the empty message. The Send button gathers the selected rows from the adapter's data and
 * hands them to sendSMSInvites, which shows a progress dialog, calls the service asynchronously
 * and reports the server's message. The adapter's list is the state that the loader, the button
 * and the reply handler all read and change.
 */
package com.dalveto.destasiddhifarmer.Fragment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dalveto.destasiddhifarmer.Activity.PhoneContactListActivity;
import com.dalveto.destasiddhifarmer.CommanClass.Comman_code;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.ModelClass.PhoneContact;
import com.dalveto.destasiddhifarmer.ModelClass.SendInviteResponse;
import com.dalveto.destasiddhifarmer.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The "Send" tab of the friend-request screen: lists the phone's contacts (READ_CONTACTS is asked
 * for when missing) and sends an SMS invitation to the ticked ones through sendSMSInvites, the
 * numbers joined into one comma-separated string. The ticks are cleared after a successful send.
 */
public class SendContactListFragment extends Fragment {

    /**
     * Any code unique within this fragment will do. onRequestPermissionsResult ignores results
     * that carry another code.
     */
    private static final int PERMISSIONS_REQUEST_READ_CONTACTS = 101;
    Typeface latoFont;
    private SessionData sessionData;
    TextView txt_NoData;
    Button btn_SendInvite;
    private RecyclerView list_contacts;
    private PhoneContactListActivity.ContactAdapter contactAdapter;
    /**
     * Read once from the session under the key "language". It is null when nothing was stored.
     */
    String language;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_send_contact_list, container, false);
        // Any exception in the setup below is only printed, and the view is still returned with
        // whatever was set up before it.
        try {
            latoFont = Typeface.createFromAsset(getActivity().getAssets(), "Fonts/Lato-Regular.ttf");
            sessionData = new SessionData(getActivity());
            txt_NoData = (TextView) v.findViewById(R.id.txt_NoData);
            btn_SendInvite = (Button) v.findViewById(R.id.btn_SendInvite);
            list_contacts = (RecyclerView) v.findViewById(R.id.list_contacts);
            list_contacts.setLayoutManager(new LinearLayoutManager(getActivity()));
            list_contacts.setItemAnimator(new DefaultItemAnimator());
            contactAdapter = new PhoneContactListActivity.ContactAdapter(getActivity(), latoFont);
            list_contacts.setAdapter(contactAdapter);
            txt_NoData.setTypeface(latoFont);
            btn_SendInvite.setTypeface(latoFont);

            // Only "Marathi" and "English", in any case, relabel the button and the empty text.
            // Any other value, or null, keeps the layout's own text.
            language = sessionData.getObjectAsString("language");
            if (language != null && language.equalsIgnoreCase("Marathi")) {
                btn_SendInvite.setText("आमंत्रण पाठवा");
                txt_NoData.setText("संपर्क उपलब्ध नाहीत");
            } else if (language != null && language.equalsIgnoreCase("English")) {
                btn_SendInvite.setText("Send Invite");
                txt_NoData.setText("No contacts available");
            }

            // The Fragment's own requestPermissions is used, so the answer is routed to this
            // fragment's onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                loadContacts();
            } else {
                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, PERMISSIONS_REQUEST_READ_CONTACTS);
            }

            btn_SendInvite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When offline, nothing is collected or sent. The check looks only at the
                    // active network.
                    if (isNetworkAvailable()) {
                        List<String> numbers = new ArrayList<>();
                        // Numbers are collected in list order, so ticked rows "111" and "222"
                        // become the single argument "111,222". Duplicate numbers are kept as they
                        // are.
                        for (PhoneContact contact : contactAdapter.getData()) {
                            if (contact.isSelected()) {
                                numbers.add(contact.getNumber());
                            }
                        }
                        if (numbers.size() > 0) {
                            sendSMSInvites(TextUtils.join(",", numbers));
                        } else {
                            // Unlike the labels, this message falls back to English for any
                            // language other than Marathi, null included.
                            if (language != null && language.equalsIgnoreCase("Marathi")) {
                                Comman_code.showServiceErrorDialog("कृपया किमान एक संपर्क निवडा", getActivity());
                            } else {
                                Comman_code.showServiceErrorDialog("Please select atleast one contact", getActivity());
                            }
                        }
                    } else {
                        Comman_code.getNetworkCheck(language, getActivity());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSIONS_REQUEST_READ_CONTACTS) {
            // An empty grantResults, as when the request is interrupted, is handled as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadContacts();
            } else {
                // The result can arrive after the fragment has left its activity, and the toast is
                // skipped then.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Sorry!!! Permission Denied", Toast.LENGTH_SHORT).show();
                }
                // Shows the empty text, so a denial does not leave a blank list with no
                // explanation.
                showEmpty();
            }
        }
    }

    /**
     * Lists the phone book's numbers (PhoneContactListActivity.readContacts).
     */
    private void loadContacts() {
        // readContacts needs a context, so nothing is loaded while the fragment is detached.
        if (getActivity() == null) {
            return;
        }
        List<PhoneContact> contacts = PhoneContactListActivity.readContacts(getActivity());
        // The adapter's own list is emptied and refilled in place, so loading twice does not add
        // each contact twice.
        contactAdapter.getData().clear();
        contactAdapter.getData().addAll(contacts);
        contactAdapter.notifyDataSetChanged();
        if (contactAdapter.getData().size() > 0) {
            txt_NoData.setVisibility(View.GONE);
            list_contacts.setVisibility(View.VISIBLE);
        } else {
            showEmpty();
        }
    }

    /**
     * Guarded because the views stay null if onCreateView failed before setting them.
     */
    private void showEmpty() {
        if (txt_NoData != null && list_contacts != null) {
            txt_NoData.setVisibility(View.VISIBLE);
            list_contacts.setVisibility(View.GONE);
        }
    }

    private void sendSMSInvites(String contacts) {
        // This is null when no user id is stored, and it is sent as it is.
        String userId = sessionData.getObjectAsString(AppConstant.USER_ID);
        // The progress dialog opened here is closed in each path below: reply, failure and a
        // thrown exception.
        Comman_code.ShowDialog(getActivity());
        try {
            Comman_code.getRetrofitInterface_NoHeader().sendSMSInvites(userId, contacts).enqueue(new Callback<SendInviteResponse>() {
                @Override
                public void onResponse(Call<SendInviteResponse> call, Response<SendInviteResponse> response) {
                    // HideDialog is called before the detached check, so it runs even when the
                    // fragment has gone away.
                    Comman_code.HideDialog();
                    if (getActivity() == null) {
                        return;
                    }
                    // On a 2xx reply where error is false, every tick is cleared. In both cases
                    // the server's message is shown in a dialog that only Ok dismisses.
                    if (response.isSuccessful()) {
                        boolean error = response.body().getError();
                        if (!error) {
                            for (PhoneContact contact : contactAdapter.getData()) {
                                contact.setSelected(false);
                            }
                            contactAdapter.notifyDataSetChanged();
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage(response.body().getMessage())
                                .setCancelable(false)
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        builder.create().show();
                    } else {
                        // Any other HTTP status only shows its reason text in a toast, and the
                        // ticks stay.
                        Toast.makeText(getActivity(), ("" + response.message()), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<SendInviteResponse> call, Throwable t) {
                    // Called when no HTTP reply was obtained or it could not be converted. The
                    // ticks stay.
                    Comman_code.HideDialog();
                    if (getActivity() != null) {
                        Comman_code.showNetworkErrorDialog(getActivity());
                    }
                }
            });
        } catch (Exception e) {
            // Reached when building or enqueueing the call throws, before any callback.
            Comman_code.HideDialog();
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", getActivity());
        }
    }

    /**
     * True only when there is an active network that reports itself connected. The fragment must
     * be attached, since getActivity is used without a check.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
