/*
 * Hosts the referral screen. It reads the launch intent, saves any "received" and "sent" extras to
 * session data, sets a localized title, and places a FriendRequesMain fragment carrying the
 * "count" extra into the container. The back arrow goes through onBackPressed, which starts a
 * fresh MainActivity when the screen was opened from a notification.
 */
package com.dalveto.destasiddhifarmer.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.Fragment.FriendRequesMain;
import com.dalveto.destasiddhifarmer.R;

public class FriendRequestActivity extends AppCompatActivity {
    boolean isNotification;
    int count;
    private SessionData sessionData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_request);
        Toolbar toolbar = (Toolbar)findViewById(R.id.img_Logo);
        setSupportActionBar(toolbar);
        TextView headerText = (TextView) findViewById(R.id.txt_actionName);
        ImageView back = (ImageView)findViewById(R.id.btn_back);
        // The toolbar's btn_back is hidden, and img_back is shown in its place and wired to
        // onBackPressed.
        back.setVisibility(View.GONE);
        FrameLayout cartLayout = (FrameLayout)findViewById(R.id.cart_layout);
        cartLayout.setVisibility(View.GONE);
        ImageView backImage = (ImageView) findViewById(R.id.img_back);
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        LinearLayout backLayout = (LinearLayout)findViewById(R.id.backLayout);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        sessionData = new SessionData(FriendRequestActivity.this);

        final Intent intent = this.getIntent();
        String count = intent.getStringExtra("count");
        isNotification = intent.getBooleanExtra("isNotification", false);
        String received = intent.getStringExtra("received");
        String sent = intent.getStringExtra("sent");
        // Each value is saved only when its extra is present, so a launch without it leaves the
        // previously stored value untouched.
        if (received != null) {
            new SessionData(this).setObjectAsString("received", received);
        }
        if (sent != null) {
            new SessionData(this).setObjectAsString("sent", sent);
        }
        String language = sessionData.getObjectAsString("language");
        // Only "Marathi" or "English" set the title; any other value keeps the layout's text.
        if (language.equalsIgnoreCase("Marathi")) {
            headerText.setText("रेफरल");
        } else if (language.equalsIgnoreCase("English")) {
            headerText.setText("Referral");
        }

        // The "count" extra is passed to the fragment unchanged, and is null when the intent lacks
        // it.
        Bundle bundle = new Bundle();
        bundle.putString("count",count);
        Fragment fragment = new FriendRequesMain();
        fragment.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.containerbody, fragment);
        // The transaction is placed on the back stack, so the default back handling in
        // onBackPressed treats it as an entry.
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    public void onBackPressed() {
        // A notification launch starts MainActivity with NEW_TASK and CLEAR_TASK, leaving it as
        // the task's only activity; otherwise the screen closes.
        super.onBackPressed();
        if (isNotification) {
            Intent startmain = new Intent(FriendRequestActivity.this, MainActivity.class);
            startmain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(startmain);
        } else {
            finish();
        }
    }
}
