/*
 * Shows every number in the phone book as a tickable row and sends the ticked ones to the backend
 * as invitations. The rows are loaded in onCreate if READ_CONTACTS is already granted, otherwise
 * from onRequestPermissionsResult once the user answers the permission prompt. readContacts and
 * normalizeNumber build the row list, and loadContacts puts it into the adapter's own list. That
 * list is the state the screen shares: the send button reads the tick flags from it, and
 * sendInvites posts the joined numbers. A successful reply ends the screen when its dialog is
 * dismissed.
 */
package com.dalveto.destasiddhifarmer.Activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalveto.destasiddhifarmer.CommanClass.Comman_code;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.ModelClass.PhoneContact;
import com.dalveto.destasiddhifarmer.ModelClass.SendInviteResponse;
import com.dalveto.destasiddhifarmer.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Invites farmers from the phone's contacts. The numbers of the phone book are listed (READ_CONTACTS
 * is asked for when missing); the ticked ones are sent, as one comma-separated string, to
 * sendInvites together with the share link ("dealerlink") and the user's promo code
 * ("promo_code") that FarmerContactsActivity hands over. The backend texts the invitations.
 */
public class PhoneContactListActivity extends AppCompatActivity {

    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult to
     * recognise the contacts prompt.
     */
    private static final int PERMISSIONS_REQUEST_READ_CONTACTS = 101;
    TextView txt_actionName, txt_NoData;
    Button btn_SendInvite;
    RecyclerView list_contacts;
    ContactAdapter contactAdapter;
    SessionData sessionData;
    Typeface latoFont;
    /**
     * The language is read from the session and picks the Marathi or English labels and messages.
     * Any other value, or null, leaves the layout's own texts and falls back to the English
     * empty-selection message.
     */
    String language, dealerlink, promo_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_contact_list);

        Toolbar toolbar = findViewById(R.id.img_Logo);
        setSupportActionBar(toolbar);
        txt_actionName = findViewById(R.id.txt_actionName);
        ImageView img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LinearLayout backLayout = findViewById(R.id.backLayout);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        sessionData = new SessionData(PhoneContactListActivity.this);
        latoFont = Typeface.createFromAsset(getAssets(), "Fonts/Lato-Regular.ttf");

        Intent intent = getIntent();
        // The link may be null when the share link could not be made; a null argument then drops
        // the field from the request.
        dealerlink = intent.getStringExtra("dealerlink");
        promo_code = intent.getStringExtra("promo_code");

        txt_NoData = findViewById(R.id.txt_NoData);
        btn_SendInvite = findViewById(R.id.btn_SendInvite);
        list_contacts = findViewById(R.id.list_contacts);
        list_contacts.setLayoutManager(new LinearLayoutManager(PhoneContactListActivity.this));
        list_contacts.setItemAnimator(new DefaultItemAnimator());
        // The adapter holds the only copy of the contact list. loadContacts fills it, and the send
        // handler reads the tick flags back from it.
        contactAdapter = new ContactAdapter(PhoneContactListActivity.this, latoFont);
        list_contacts.setAdapter(contactAdapter);
        txt_NoData.setTypeface(latoFont);
        btn_SendInvite.setTypeface(latoFont);

        language = sessionData.getObjectAsString("language");
        if (language != null && language.equalsIgnoreCase("Marathi")) {
            txt_actionName.setText("फोन संपर्क");
            btn_SendInvite.setText("आमंत्रण पाठवा");
            txt_NoData.setText("संपर्क उपलब्ध नाहीत");
        } else if (language != null && language.equalsIgnoreCase("English")) {
            txt_actionName.setText("Phone Contacts");
            btn_SendInvite.setText("Send Invite");
            txt_NoData.setText("No contacts available");
        }

        // When the permission has to be asked for, the list stays unfilled until the answer
        // arrives in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(PhoneContactListActivity.this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        } else {
            ActivityCompat.requestPermissions(PhoneContactListActivity.this,
                    new String[]{Manifest.permission.READ_CONTACTS}, PERMISSIONS_REQUEST_READ_CONTACTS);
        }

        btn_SendInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkAvailable()) {
                    // Numbers are collected in list order from the rows whose model is ticked, so
                    // they do not depend on which rows are on screen. For example, ticked
                    // "+911234567890" and "1234567891" become "+911234567890,1234567891".
                    List<String> numbers = new ArrayList<>();
                    for (PhoneContact contact : contactAdapter.getData()) {
                        if (contact.isSelected()) {
                            numbers.add(contact.getNumber());
                        }
                    }
                    // An empty selection sends nothing and only shows a dialog.
                    if (numbers.size() > 0) {
                        sendInvites(TextUtils.join(",", numbers));
                    } else {
                        if (language != null && language.equalsIgnoreCase("Marathi")) {
                            Comman_code.showServiceErrorDialog("कृपया किमान एक संपर्क निवडा", PhoneContactListActivity.this);
                        } else {
                            Comman_code.showServiceErrorDialog("Please select atleast one contact", PhoneContactListActivity.this);
                        }
                    }
                } else {
                    Comman_code.getNetworkCheck(language, PhoneContactListActivity.this);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSIONS_REQUEST_READ_CONTACTS) {
            // The framework hands back an empty grantResults when the prompt is interrupted, so
            // that case counts as a denial and shows the empty state.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadContacts();
            } else {
                Toast.makeText(this, "Sorry!!! Permission Denied", Toast.LENGTH_SHORT).show();
                showEmpty();
            }
        }
    }

    /**
     * Lists the phone book's numbers (PhoneContactListActivity.readContacts).
     */
    private void loadContacts() {
        // The phone book is queried synchronously, and the list is built before the adapter is
        // touched.
        List<PhoneContact> contacts = readContacts(this);
        // Clearing first makes a reload replace the rows instead of appending them. Fresh
        // PhoneContact objects also drop any earlier ticks.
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
     * Reads every phone number of the phone book, sorted by name. A number kept by several
     * contacts is listed once, under the first name.
     */
    public static List<PhoneContact> readContacts(Context context) {
        // Keyed by the normalised number, so spellings that normalise alike collapse into one
        // entry. For example, "12345 67890" and "1234567890" both become the key "1234567890".
        // Insertion order keeps the query's name order.
        LinkedHashMap<String, PhoneContact> contacts = new LinkedHashMap<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                    null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String name = cursor.getString(0);
                    String number = normalizeNumber(cursor.getString(1));
                    if (!TextUtils.isEmpty(number) && !contacts.containsKey(number)) {
                        // A contact without a display name is listed with its number as the name.
                        contacts.put(number, new PhoneContact(name != null ? name : number, number));
                    }
                }
            }
        } catch (Exception e) {
            // A failure part-way returns the contacts read so far. The finally block closes the
            // cursor in every case.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return new ArrayList<>(contacts.values());
    }

    private void showEmpty() {
        txt_NoData.setVisibility(View.VISIBLE);
        list_contacts.setVisibility(View.GONE);
    }

    /**
     * Keeps the digits and a leading "+", dropping spaces, dashes and brackets.
     */
    private static String normalizeNumber(String number) {
        if (number == null) {
            // A null number becomes empty, which readContacts then skips.
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < number.length(); i++) {
            char c = number.charAt(i);
            // A "+" is kept only while nothing has been kept yet. For example, "+91 (12) 345-6789"
            // gives "+91123456789", while "0+12" gives "012".
            if (Character.isDigit(c) || (c == '+' && builder.length() == 0)) {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    private void sendInvites(String contacts) {
        // USER_ID is the id written to the session at login.
        String userId = sessionData.getObjectAsString(AppConstant.USER_ID);
        Comman_code.ShowDialog(PhoneContactListActivity.this);
        try {
            // The arguments go in this order: user id, comma-joined numbers, share link, promo
            // code, language.
            Comman_code.getRetrofitInterface_NoHeader().sendInvites(userId, contacts, dealerlink, promo_code, language).enqueue(new Callback<SendInviteResponse>() {
                @Override
                public void onResponse(Call<SendInviteResponse> call, Response<SendInviteResponse> response) {
                    Comman_code.HideDialog();
                    if (response.isSuccessful()) {
                        boolean error = response.body().getError();
                        // Dismissing the success dialog closes the screen. The error dialog only
                        // closes itself, so the user can change the selection and send again.
                        if (!error) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(PhoneContactListActivity.this);
                            builder.setMessage(response.body().getMessage())
                                    .setCancelable(false)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                            finish();
                                        }
                                    });
                            builder.create().show();
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(PhoneContactListActivity.this);
                            builder.setMessage(response.body().getMessage())
                                    .setCancelable(false)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                            builder.create().show();
                        }
                    } else {
                        // A non-2xx HTTP reply only toasts the status message; no dialog is shown.
                        Toast.makeText(PhoneContactListActivity.this, ("" + response.message()), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<SendInviteResponse> call, Throwable t) {
                    Comman_code.HideDialog();
                    Comman_code.showNetworkErrorDialog(PhoneContactListActivity.this);
                }
            });
        } catch (Exception e) {
            // An exception while creating or enqueueing the call hides the progress dialog and
            // shows a generic error.
            Comman_code.HideDialog();
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", PhoneContactListActivity.this);
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Contact rows; a tap anywhere on a row toggles its tick.
     */
    public static class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ViewHolder> {
        /**
         * getData exposes this list itself, so the activity changes it directly and must call
         * notifyDataSetChanged afterwards.
         */
        private List<PhoneContact> data = new ArrayList<>();
        private Context context;
        private Typeface latoFont;

        public ContactAdapter(Context context, Typeface latoFont) {
            this.context = context;
            this.latoFont = latoFont;
        }

        public List<PhoneContact> getData() {
            return data;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_phone_contact, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            // Each bind sets the checkbox from the model's flag, so a recycled row never shows
            // another contact's tick.
            final PhoneContact contact = data.get(position);
            holder.txt_Name.setText(contact.getName());
            holder.txt_Number.setText(contact.getNumber());
            holder.chk_contact.setChecked(contact.isSelected());
            holder.allLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The model is toggled first and the checkbox then mirrors it, so the send
                    // handler sees the change without any notify call.
                    contact.setSelected(!contact.isSelected());
                    holder.chk_contact.setChecked(contact.isSelected());
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        /**
         * This is an inner class so that it can read the adapter's latoFont.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView txt_Name, txt_Number;
            CheckBox chk_contact;
            LinearLayout allLayout;

            public ViewHolder(View view) {
                super(view);
                txt_Name = (TextView) view.findViewById(R.id.txt_Name);
                txt_Number = (TextView) view.findViewById(R.id.txt_Number);
                chk_contact = (CheckBox) view.findViewById(R.id.chk_contact);
                allLayout = (LinearLayout) view.findViewById(R.id.allLayout);
                // The font is set once when a holder is created, not on every bind.
                txt_Name.setTypeface(latoFont);
                txt_Number.setTypeface(latoFont);
            }
        }
    }
}
