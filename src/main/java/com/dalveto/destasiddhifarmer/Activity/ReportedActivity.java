/*
 * Confirms a submitted report. It binds the toolbar, applies the Lato font and Marathi or English
 * labels from the session language, and shows the text extra it was started with. The back
 * controls only finish this screen, while Done starts MainActivity and then finishes.
 */
package com.dalveto.destasiddhifarmer.Activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.R;

public class ReportedActivity extends AppCompatActivity {

   TextView txt_Data,txt_actionName,txt_header;
   Button btn_Done;
    SessionData sessionData;
    Typeface latoFont;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reported);


        // Setup exceptions are printed and swallowed, leaving the screen with whatever was wired
        // before the failure.
        try {
            Toolbar mainToolbar = (Toolbar) findViewById(R.id.img_Logo);
            setSupportActionBar(mainToolbar);

            txt_actionName=(TextView)findViewById(R.id.txt_actionName);
            ImageView img_back = (ImageView) findViewById(R.id.img_back);
            final FrameLayout cart_layout = (FrameLayout) findViewById(R.id.cart_layout);
            cart_layout.setVisibility(View.GONE);
            img_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();

                }
            });

            LinearLayout backLayout=(LinearLayout)findViewById(R.id.backLayout);
            backLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    finish();
                }
            });

            latoFont = Typeface.createFromAsset(getApplicationContext().getAssets(), "Fonts/Lato-Regular.ttf");
            sessionData = new SessionData(ReportedActivity.this);

            txt_Data=(TextView)findViewById(R.id.txt_Data);
            txt_header=(TextView)findViewById(R.id.txt_header);
            btn_Done=(Button)findViewById(R.id.btn_Done);
            txt_header.setTypeface(latoFont);
            txt_Data.setTypeface(latoFont);
            btn_Done.setTypeface(latoFont);

            // Any other stored language leaves the layout's default labels in place.
            String language=sessionData.getObjectAsString("language");
            if(language.equalsIgnoreCase("Marathi"))
            {
                txt_actionName.setText("नोंदविले");
                txt_header.setText("आपले मत नोंदविल्याबद्दल धन्यवाद");
                btn_Done.setText("केले");

            }
            else if(language.equalsIgnoreCase("English"))
            {
                txt_actionName.setText("Reported");
                txt_header.setText("Thanks for reporting this");
                btn_Done.setText("Done");
            }

            String text=getIntent().getStringExtra("text");
            // Without the extra, txt_Data keeps its layout text.
            if(text!=null)
            {
                txt_Data.setText(text);
            }

            btn_Done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // MainActivity is started with no intent flags, so it is pushed on top of
                    // whatever the task already holds rather than replacing it.
                    Intent intent=new Intent(ReportedActivity.this,MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            });

        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

}
