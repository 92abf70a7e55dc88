// Part of the MediaPicker stand-in (the library's own picker screens have no public API): a
// transparent Activity that ImagePicker.Builder.build() / VideoPicker.Builder.build() start for a
// result. It opens the system picker (ACTION_GET_CONTENT for image/* or video/*), the camera
// (MediaStore.ACTION_IMAGE_CAPTURE / ACTION_VIDEO_CAPTURE) or a chooser offering both, copies what
// comes back into files under the app's cache directory ("mediapicker/"), and finishes with
// RESULT_OK and the files' paths as an ArrayList<String> under the result extra
// (EXTRA_IMAGE_PATH / EXTRA_VIDEO_PATH). The caller started it with the library's request code, so
// the paths reach the caller's onActivityResult under that code. Images are decoded, scaled down to
// fit the requested size and written in the requested format; videos are copied as they are.
// A camera image comes back as the camera app's preview bitmap (no output file is handed to it).
// If the app declares the CAMERA permission and it is not granted, it is asked for first; without
// it only the gallery is offered. Cancelling, or nothing usable coming back, gives RESULT_CANCELED.
// Needs a manifest entry with android:theme="@android:style/Theme.Translucent.NoTitleBar".
package net.alhazmy13.mediapicker;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class MediaPickerActivity extends Activity {

    public static final String EXTRA_VIDEO = "mediapicker.video";
    public static final String EXTRA_CAMERA = "mediapicker.camera";
    public static final String EXTRA_GALLERY = "mediapicker.gallery";
    public static final String EXTRA_MULTIPLE = "mediapicker.multiple";
    public static final String EXTRA_FILE_EXTENSION = "mediapicker.extension";
    public static final String EXTRA_IMAGE_FORMAT = "mediapicker.format";
    public static final String EXTRA_QUALITY = "mediapicker.quality";
    public static final String EXTRA_MAX_WIDTH = "mediapicker.maxWidth";
    public static final String EXTRA_MAX_HEIGHT = "mediapicker.maxHeight";
    public static final String EXTRA_RESULT_KEY = "mediapicker.resultKey";
    public static final String EXTRA_DEBUG = "mediapicker.debug";

    private static final String TAG = "MediaPicker";
    private static final int REQUEST_PICK = 1;
    private static final int REQUEST_CAMERA_PERMISSION = 2;

    private boolean video;
    private boolean debug;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        video = getIntent().getBooleanExtra(EXTRA_VIDEO, false);
        debug = getIntent().getBooleanExtra(EXTRA_DEBUG, false);
        if (savedInstanceState != null) {
            return; // recreated while the picker is open: its result is still on the way
        }
        boolean camera = getIntent().getBooleanExtra(EXTRA_CAMERA, false);
        if (camera && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        } else {
            launch(camera);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            launch(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        }
    }

    private void launch(boolean camera) {
        boolean gallery = getIntent().getBooleanExtra(EXTRA_GALLERY, false);
        Intent cameraIntent = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.setType(video ? "video/*" : "image/*");
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
        galleryIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getBooleanExtra(EXTRA_MULTIPLE, false));
        Intent launch;
        if (camera && gallery) {
            launch = Intent.createChooser(galleryIntent, null);
            launch.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{cameraIntent});
        } else if (camera) {
            launch = cameraIntent;
        } else if (gallery) {
            launch = galleryIntent;
        } else {
            finishWith(null); // camera-only request without camera permission
            return;
        }
        try {
            startActivityForResult(launch, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            log("no app to pick from: " + e);
            finishWith(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            finishWith(null);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<String> paths = null;
                try {
                    paths = store(data);
                } catch (IOException | RuntimeException e) {
                    log("could not store the picked media: " + e);
                }
                final ArrayList<String> result = paths;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finishWith(result);
                    }
                });
            }
        }, TAG).start();
    }

    private void finishWith(ArrayList<String> paths) {
        if (paths == null || paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            log("picked " + paths);
            setResult(RESULT_OK, new Intent().putExtra(getIntent().getStringExtra(EXTRA_RESULT_KEY), paths));
        }
        finish();
    }

    /** Copies every item of the picker's answer into a file of its own. */
    private ArrayList<String> store(Intent data) throws IOException {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            File file = newFile(paths.size());
            if (video) {
                copy(uri, file);
            } else {
                writeImage(decode(uri), file);
            }
            paths.add(file.getAbsolutePath());
        }
        if (uris.isEmpty() && !video) {
            Bitmap preview = data.getParcelableExtra("data"); // camera app without an output file
            if (preview != null) {
                File file = newFile(0);
                writeImage(preview, file);
                paths.add(file.getAbsolutePath());
            }
        }
        return paths;
    }

    private File newFile(int index) throws IOException {
        File dir = new File(getCacheDir(), "mediapicker");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        String prefix = video ? "VID_" : "IMG_";
        return new File(dir, prefix + System.currentTimeMillis() + "_" + index
                + getIntent().getStringExtra(EXTRA_FILE_EXTENSION));
    }

    private void copy(Uri uri, File file) throws IOException {
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[64 * 1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /** Decodes the image, sampling it down on the way when it is far larger than wanted. */
    private Bitmap decode(Uri uri) throws IOException {
        int maxWidth = getIntent().getIntExtra(EXTRA_MAX_WIDTH, 0);
        int maxHeight = getIntent().getIntExtra(EXTRA_MAX_HEIGHT, 0);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = getContentResolver().openInputStream(uri);
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            if (in != null) {
                in.close();
            }
        }
        int sample = 1;
        while (maxWidth > 0 && maxHeight > 0
                && options.outWidth / (sample * 2) >= maxWidth && options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        in = getContentResolver().openInputStream(uri);
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            if (bitmap == null) {
                throw new IOException("not an image: " + uri);
            }
            return bitmap;
        } finally {
            if (in != null) {
                in.close();
            }
        }
    }

    /** Scales the image down to fit the requested size (keeping its shape) and writes it. */
    private void writeImage(Bitmap bitmap, File file) throws IOException {
        int maxWidth = getIntent().getIntExtra(EXTRA_MAX_WIDTH, 0);
        int maxHeight = getIntent().getIntExtra(EXTRA_MAX_HEIGHT, 0);
        if (maxWidth > 0 && maxHeight > 0) {
            float factor = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
            if (factor < 1f) {
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * factor)),
                        Math.max(1, Math.round(bitmap.getHeight() * factor)), true);
            }
        }
        Bitmap.CompressFormat format = Bitmap.CompressFormat.valueOf(getIntent().getStringExtra(EXTRA_IMAGE_FORMAT));
        OutputStream out = new FileOutputStream(file);
        try {
            if (!bitmap.compress(format, getIntent().getIntExtra(EXTRA_QUALITY, 100), out)) {
                throw new IOException("cannot write " + file);
            }
        } finally {
            out.close();
        }
    }

    private void log(String message) {
        if (debug) {
            Log.d(TAG, message);
        }
    }
}
