package com.dalveto.destasiddhifarmer.CommanClass;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.dalveto.destasiddhifarmer.R;
import com.squareup.picasso.Picasso;

/**
 * Full-screen, pinch-zoomable view of a remote picture (product, shop, profile or post photo).
 * The String extra "SwtyaImgUrl" holds the image URL; without one a placeholder is shown.
 */
public class SwtyaZoomImg extends AppCompatActivity {
    ImageView img_swtyaZoom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swtya_zoom_img);

        img_swtyaZoom = (ImageView) findViewById(R.id.img_swtyaZoom);
        String imageUrl = getIntent().getStringExtra("SwtyaImgUrl");
        if (imageUrl == null || imageUrl.trim().isEmpty()) {
            img_swtyaZoom.setImageResource(R.drawable.noimage);
        } else {
            Picasso.with(this).load(imageUrl)
                    .placeholder(R.drawable.noimage)
                    .error(R.drawable.noimage)
                    .into(img_swtyaZoom);
        }
        img_swtyaZoom.setOnTouchListener(new ZoomableImage.PinchZoomListener(img_swtyaZoom));
    }
}
