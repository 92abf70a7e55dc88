// Stand-in for MediaPicker's VideoPicker: Builder(activity)...build() lets the user record or pick
// a video, and the result reaches the activity's onActivityResult with request code
// VIDEO_PICKER_REQUEST_CODE and, on RESULT_OK, the video file paths as a Serializable
// ArrayList<String> under EXTRA_VIDEO_PATH. The picking is done by MediaPickerActivity.
package net.alhazmy13.mediapicker.Video;

import android.app.Activity;
import android.content.Intent;

import net.alhazmy13.mediapicker.MediaPickerActivity;

public final class VideoPicker {

    public static final int VIDEO_PICKER_REQUEST_CODE = 53213;
    public static final String EXTRA_VIDEO_PATH = "EXTRA_VIDEO_PATH";

    private VideoPicker() {
    }

    /** Where the user takes the video from. */
    public enum Mode {
        CAMERA_AND_GALLERY
    }

    /** Where the video files are written: DEFAULT is the app's cache directory. */
    public enum Directory {
        DEFAULT
    }

    /** File name extension of the videos written (the bytes are copied as they are). */
    public enum Extension {
        MP4(".mp4");

        final String suffix;

        Extension(String suffix) {
            this.suffix = suffix;
        }
    }

    public static class Builder {
        private final Activity activity;
        private Mode mode = Mode.CAMERA_AND_GALLERY;
        private Directory directory = Directory.DEFAULT;
        private Extension extension = Extension.MP4;
        private boolean debug;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder mode(Mode mode) {
            this.mode = mode;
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

        public Builder enableDebuggingMode(boolean debug) {
            this.debug = debug;
            return this;
        }

        public void build() {
            Intent intent = new Intent(activity, MediaPickerActivity.class)
                    .putExtra(MediaPickerActivity.EXTRA_VIDEO, true)
                    .putExtra(MediaPickerActivity.EXTRA_CAMERA, true)
                    .putExtra(MediaPickerActivity.EXTRA_GALLERY, mode == Mode.CAMERA_AND_GALLERY)
                    .putExtra(MediaPickerActivity.EXTRA_MULTIPLE, false)
                    .putExtra(MediaPickerActivity.EXTRA_FILE_EXTENSION, extension.suffix)
                    .putExtra(MediaPickerActivity.EXTRA_RESULT_KEY, EXTRA_VIDEO_PATH)
                    .putExtra(MediaPickerActivity.EXTRA_DEBUG, debug);
            activity.startActivityForResult(intent, VIDEO_PICKER_REQUEST_CODE);
        }
    }
}
