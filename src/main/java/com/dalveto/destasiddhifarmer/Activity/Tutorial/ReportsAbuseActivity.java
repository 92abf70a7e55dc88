/*
 * Inflates the activity_reports_abuse layout and adds no behaviour of its own: no listeners, no
 * data loading, no other lifecycle handling.
 */
package com.dalveto.destasiddhifarmer.Activity.Tutorial;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dalveto.destasiddhifarmer.R;

public class ReportsAbuseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reports_abuse);
    }
}
