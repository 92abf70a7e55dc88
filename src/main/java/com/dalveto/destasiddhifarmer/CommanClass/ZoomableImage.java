/*
 * Shows a local image file full screen and lets the user zoom and pan it. onCreate loads the file
 * through Picasso and attaches a PinchZoomListener. The listener keeps one Matrix and a zoom
 * level, and its touch handler and scale callback share both. Each touch event first goes to a
 * ScaleGestureDetector, which may rescale the matrix. A one-finger drag may then translate it, and
 * every change is pushed to the ImageView with setImageMatrix.
 */
package com.dalveto.destasiddhifarmer.CommanClass;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import com.dalveto.destasiddhifarmer.R;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * Full-screen, pinch-zoomable view of a downloaded picture. The String extra "SwtyaImgUrl" holds
 * the absolute path of the local file.
 */
public class ZoomableImage extends AppCompatActivity {
    ImageView img_zoomableImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoomable_image);

        img_zoomableImage = (ImageView) findViewById(R.id.img_zoomableImage);
        // The key is the same one SwtyaZoomImg uses, but here it is read as a file path. A null,
        // empty or blank value shows the placeholder without starting a load.
        String path = getIntent().getStringExtra("SwtyaImgUrl");
        if (path == null || path.trim().isEmpty()) {
            img_zoomableImage.setImageResource(R.drawable.noimage);
        } else {
            Picasso.with(this).load(new File(path))
                    .placeholder(R.drawable.noimage)
                    .error(R.drawable.noimage)
                    .into(img_zoomableImage);
        }
        // No fit happens here. The listener fits the picture on the first touch after a drawable
        // appears, so until then the layout's own scale type decides how it looks.
        img_zoomableImage.setOnTouchListener(new PinchZoomListener(img_zoomableImage));
    }

    /**
     * Pinch to zoom (1x to 5x) and drag to pan an ImageView. The picture starts fitted and
     * centred; the fit is recomputed whenever the ImageView gets a new drawable (e.g. when the
     * loaded picture replaces the placeholder). Also used by SwtyaZoomImg.
     */
    public static class PinchZoomListener implements View.OnTouchListener {
        private static final float MIN_SCALE = 1f;
        private static final float MAX_SCALE = 5f;

        private final ImageView imageView;
        private final ScaleGestureDetector scaleDetector;
        private final Matrix matrix = new Matrix();
        /**
         * The drawable the matrix was last fitted to. onTouch compares it by reference to detect a
         * new picture.
         */
        private Drawable fittedDrawable;
        private float currentScale = 1f;
        private float lastX;
        private float lastY;

        public PinchZoomListener(ImageView view) {
            this.imageView = view;
            this.scaleDetector = new ScaleGestureDetector(view.getContext(),
                    new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                        @Override
                        public boolean onScale(ScaleGestureDetector detector) {
                            float factor = detector.getScaleFactor();
                            // The step is clamped, not the result. At scale 4, a factor of 1.5
                            // would give 6, so the factor becomes 5 / 4 = 1.25 and the scale lands
                            // on 5. At 1.2, a factor of 0.5 becomes 1 / 1.2, about 0.83, landing
                            // on 1.
                            float target = currentScale * factor;
                            if (target < MIN_SCALE) {
                                factor = MIN_SCALE / currentScale;
                            } else if (target > MAX_SCALE) {
                                factor = MAX_SCALE / currentScale;
                            }
                            currentScale *= factor;
                            matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                            // Once the picture is zoomed fully out, the matrix is rebuilt from
                            // scratch. This also drops any pan offset, so the picture is centred
                            // again.
                            if (currentScale <= MIN_SCALE) {
                                fitToView();
                            }
                            imageView.setImageMatrix(matrix);
                            return true;
                        }
                    });
        }

        /** Puts the whole drawable centred in the view, as fitCenter would. */
        private void fitToView() {
            Drawable drawable = imageView.getDrawable();
            matrix.reset();
            currentScale = 1f;
            // The matrix is reset before this check. With no drawable, or with a view not yet laid
            // out (width or height 0), it stays the identity.
            if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
                    && imageView.getWidth() > 0 && imageView.getHeight() > 0) {
                RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                RectF dst = new RectF(0, 0, imageView.getWidth(), imageView.getHeight());
                matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            Drawable drawable = imageView.getDrawable();
            if (drawable == null) {
                return false;
            }
            // Runs on the first touch and again after Picasso swaps the placeholder for the loaded
            // picture. The scale type must be MATRIX for setImageMatrix to take effect.
            if (drawable != fittedDrawable) {
                fittedDrawable = drawable;
                fitToView();
                imageView.setScaleType(ImageView.ScaleType.MATRIX);
                imageView.setImageMatrix(matrix);
            }
            scaleDetector.onTouchEvent(event);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getX();
                    lastY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Pans only when zoomed in, with one finger and no pinch under way. lastX and
                    // lastY are updated on every move regardless, so each step moves the picture
                    // by the distance since the previous event.
                    if (!scaleDetector.isInProgress() && event.getPointerCount() == 1
                            && currentScale > MIN_SCALE) {
                        matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                        imageView.setImageMatrix(matrix);
                    }
                    lastX = event.getX();
                    lastY = event.getY();
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // Continue panning from the finger that stays down.
                    int remaining = event.getActionIndex() == 0 ? 1 : 0;
                    // If the finger at index 0 lifted, index 1 is read, otherwise index 0. The
                    // next move then measures from a finger that is still down.
                    lastX = event.getX(remaining);
                    lastY = event.getY(remaining);
                    break;
                default:
                    break;
            }
            return true;
        }
    }
}
