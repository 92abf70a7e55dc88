// Stand-in for MediaPicker's ImagePicker: Builder(activity)...build() lets the user take a photo
// or pick images, and the result reaches the activity's onActivityResult with request code
// IMAGE_PICKER_REQUEST_CODE and, on RESULT_OK, the image file paths as a Serializable
// ArrayList<String> under EXTRA_IMAGE_PATH. The picking is done by MediaPickerActivity.
package net.alhazmy13.mediapicker.Image;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import net.alhazmy13.mediapicker.MediaPickerActivity;

public final class ImagePicker {

    public static final int IMAGE_PICKER_REQUEST_CODE = 42141;
    public static final String EXTRA_IMAGE_PATH = "EXTRA_IMAGE_PATH";

    private ImagePicker() {
    }

    /** Where the user takes the image from. */
    public enum Mode {
        CAMERA, CAMERA_AND_GALLERY
    }

    /** Quality of lossy output formats (0-100); PNG is lossless and ignores it. */
    public enum ComperesLevel {
        MEDIUM(50);

        final int quality;

        ComperesLevel(int quality) {
            this.quality = quality;
        }
    }

    /** Where the image files are written: DEFAULT is the app's cache directory. */
    public enum Directory {
        DEFAULT
    }

    /** File format of the images written. */
    public enum Extension {
        PNG(".png", Bitmap.CompressFormat.PNG);

        final String suffix;
        final Bitmap.CompressFormat format;

        Extension(String suffix, Bitmap.CompressFormat format) {
            this.suffix = suffix;
            this.format = format;
        }
    }

    public static class Builder {
        private final Activity activity;
        private Mode mode = Mode.CAMERA_AND_GALLERY;
        private ComperesLevel compressLevel = ComperesLevel.MEDIUM;
        private Directory directory = Directory.DEFAULT;
        private Extension extension = Extension.PNG;
        private int maxWidth;
        private int maxHeight;
        private boolean allowMultiple;
        private boolean debug;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder mode(Mode mode) {
            this.mode = mode;
            return this;
        }

        public Builder compressLevel(ComperesLevel compressLevel) {
            this.compressLevel = compressLevel;
            return this;
        }

        public Builder directory(Directory directory) {
            this.directory = directory;
            return this;
        }

        public Builder extension(Extension extension) {
            this.extension = extension;
            return this;
        }

        /** Images larger than width x height (px) are scaled down to fit, keeping their shape. */
        public Builder scale(int width, int height) {
            this.maxWidth = width;
            this.maxHeight = height;
            return this;
        }

        public Builder allowMultipleImages(boolean allowMultiple) {
            this.allowMultiple = allowMultiple;
            return this;
        }

        public Builder enableDebuggingMode(boolean debug) {
            this.debug = debug;
            return this;
        }

        public void build() {
            Intent intent = new Intent(activity, MediaPickerActivity.class)
                    .putExtra(MediaPickerActivity.EXTRA_VIDEO, false)
                    .putExtra(MediaPickerActivity.EXTRA_CAMERA, true)
                    .putExtra(MediaPickerActivity.EXTRA_GALLERY, mode == Mode.CAMERA_AND_GALLERY)
                    .putExtra(MediaPickerActivity.EXTRA_MULTIPLE, allowMultiple)
                    .putExtra(MediaPickerActivity.EXTRA_FILE_EXTENSION, extension.suffix)
                    .putExtra(MediaPickerActivity.EXTRA_IMAGE_FORMAT, extension.format.name())
                    .putExtra(MediaPickerActivity.EXTRA_QUALITY, compressLevel.quality)
                    .putExtra(MediaPickerActivity.EXTRA_MAX_WIDTH, maxWidth)
                    .putExtra(MediaPickerActivity.EXTRA_MAX_HEIGHT, maxHeight)
                    .putExtra(MediaPickerActivity.EXTRA_RESULT_KEY, EXTRA_IMAGE_PATH)
                    .putExtra(MediaPickerActivity.EXTRA_DEBUG, debug);
            activity.startActivityForResult(intent, IMAGE_PICKER_REQUEST_CODE);
        }
    }
}
