/*
 * Plays one video streamed from the URL passed in the launching intent, with standard media
 * controls. onCreate shows a blocking "Buffering..." dialog, gives the parsed URI and a
 * MediaController to the VideoView, and registers prepared and error callbacks. The prepared
 * callback dismisses the dialog and starts playback; the error callback only dismisses it. The
 * back icon and the back layout both close the screen, and onDestroy dismisses the dialog if it is
 * still up.
 */
package com.dalveto.destasiddhifarmer.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.dalveto.destasiddhifarmer.R;

public class PlayVideoActivity extends AppCompatActivity {

    Intent intent;
    VideoView videoPlay;
    ProgressDialog progressDialog;
    String  videoURL;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);

        Toolbar toolbar_top = (Toolbar) findViewById(R.id.img_Logo);
        setSupportActionBar(toolbar_top);
        TextView title = (TextView) findViewById(R.id.txt_actionName);
        title.setText("Video");

        ImageView backKey = findViewById(R.id.img_back);
        FrameLayout cartLayout = findViewById(R.id.cart_layout);
        cartLayout.setVisibility(View.GONE);

        backKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // The back icon and this wider back area both just finish the activity, returning to
        // whatever screen launched it.
        LinearLayout linearLayout = findViewById(R.id.backLayout);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        intent = getIntent();
        // The caller must put the stream address under the "videoURL" extra; no other extra is
        // read.
        videoURL =intent.getStringExtra("videoURL");
        videoPlay = (VideoView)findViewById(R.id.videoPlay);

        // The dialog cannot be cancelled, and only the prepared or error callbacks below dismiss it,
        // so it stays up until the stream is ready to play or fails.
        progressDialog = new ProgressDialog(PlayVideoActivity.this);
        progressDialog.setTitle("Video Streaming");
        progressDialog.setMessage("Buffering...");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
        try {
            MediaController mediaController=new MediaController(this);
            mediaController.setAnchorView(videoPlay);

            // Uri.parse throws on a null string, so a missing extra lands in the catch below,
            // which dismisses the dialog and logs instead of crashing.
            Uri video= Uri.parse(videoURL);
            videoPlay.setMediaController(mediaController);
            videoPlay.setVideoURI(video);
        } catch (Exception e) {

            progressDialog.dismiss();
            Log.e("Error",e.getMessage());
            e.printStackTrace();
        }
        videoPlay.requestFocus();
        // Preparation runs asynchronously after setVideoURI, so registering the listeners after it
        // still catches the prepared or error event that ends buffering.
        videoPlay.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {

                progressDialog.dismiss();
                videoPlay.start();
            }
        });
        videoPlay.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {

                progressDialog.dismiss();
                // Returning false leaves the error unhandled here, so VideoView goes on with its
                // default error handling after the dialog is gone.
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The dialog can still be showing if the user leaves before buffering ends; dismissing it
        // here keeps it from outliving the activity's window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }


}
