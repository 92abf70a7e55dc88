/*
 * Lets a user compose a post with text and one picked photo or video, then sends it to the server
 * as a multipart form. onCreate wires several buttons and labels that all open the same image or
 * video picker. onActivityResult receives the picked file path, shows a preview, and sets path and
 * the isImage/isVideo flags that uploadImage reads later. The upload button calls uploadImage only
 * when a connection is active and path is set; otherwise it shows a prompt in the stored language
 * or Comman_code's network check. A successful upload ends in a dialog that finishes the screen,
 * and onBackPressed either restarts MainActivity or finishes and sends a local broadcast.
 */
package com.dalveto.destasiddhifarmer.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalveto.destasiddhifarmer.CommanClass.Comman_code;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.ModelClass.Network.SMSLinkResponse;
import com.dalveto.destasiddhifarmer.ModelClass.PostImageResponse;
import com.dalveto.destasiddhifarmer.R;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.List;

import net.alhazmy13.mediapicker.Image.ImagePicker;
import net.alhazmy13.mediapicker.Video.VideoPicker;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddPostActivity extends AppCompatActivity {

    Button videoBroadcast, photoBroadcast,btn_uploadPost,btn_cancelPost;
    FrameLayout video_layout;
    private ImageView img_cancel, video_upload;
    private ImageView brdcst_backimg;
    private EditText sendBroadcast_msgEdt;
    private SessionData sessionData;
    /**
     * Absolute path of the last picked photo or video. It is null until a pick succeeds, and while
     * it is null the upload button shows a prompt instead of uploading.
     */
    private String path;

    /**
     * Read from the launching intent with a default of false; onBackPressed uses it to choose
     * between restarting MainActivity and finishing with a local broadcast.
     */
    boolean isNotification;
    private Gson gson;


    ImageView img_video, img_uploadImage;
    Uri selectedImage, imageUri;
    /**
     * onActivityResult sets isImage and isVideo together as an opposite pair. uploadImage maps
     * them to post_type "image" or "video", and to "text" only when both are still false.
     */
    private boolean isImage;
    private boolean isVideo;
    Typeface latoFont;
    String language;
    TextView txt_UploadPhoto, txt_UploadVideo;

    /**
     * Frame thumbnail of the picked video. It is null when ThumbnailUtils cannot read the file.
     */
    Bitmap bmThumbnail;

    /**
     * Base64 text of the video thumbnail. It starts empty and is set only by a video pick; a later
     * photo pick does not reset it.
     */
    String ImageString = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Builds the screen, applies the font and language labels, and attaches every click
        // handler. Nothing is uploaded here; uploads start only from btn_uploadPost.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_post);

        // The font is loaded once from assets and shared by every label and button below.
        // createFromAsset throws if no asset exists at this path.
        latoFont = Typeface.createFromAsset(getApplicationContext().getAssets(), "Fonts/Lato-Regular.ttf");
        Toolbar toolbar = (Toolbar) (findViewById(R.id.img_Logo));
        setSupportActionBar(toolbar);
        TextView txtActionName = (TextView) findViewById(R.id.txt_actionName);
        ImageView img_back = (ImageView) findViewById(R.id.img_back);
        FrameLayout cart_layout = (FrameLayout) findViewById(R.id.cart_layout);
        // The toolbar's cart area is hidden on this screen.
        cart_layout.setVisibility(View.GONE);

        // The back icon and the layout around it both call onBackPressed, so either tap gets the
        // notification-aware back handling.
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        LinearLayout backLayout = (LinearLayout) findViewById(R.id.backLayout);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        isNotification = getIntent().getBooleanExtra("isNotification", false);
        sessionData = new SessionData(AddPostActivity.this);

        photoBroadcast = findViewById(R.id.photoBroadcast);
        videoBroadcast = findViewById(R.id.videoBroadcast);
        video_layout = findViewById(R.id.video_layout);
        brdcst_backimg = findViewById(R.id.brdcst_backimg);
        video_upload = findViewById(R.id.video_upload);
        btn_uploadPost = findViewById(R.id.btn_uploadPost);
        img_cancel = findViewById(R.id.img_cancel);
        btn_cancelPost = findViewById(R.id.btn_cancelPost);
        sendBroadcast_msgEdt = findViewById(R.id.sendBroadcast_msgEdt);

        sendBroadcast_msgEdt.setTypeface(latoFont);
        videoBroadcast.setTypeface(latoFont);
        photoBroadcast.setTypeface(latoFont);
        btn_cancelPost.setTypeface(latoFont);
        btn_uploadPost.setTypeface(latoFont);
        txtActionName.setTypeface(latoFont);

        img_uploadImage = (ImageView) findViewById(R.id.img_uploadImage);
        img_video = (ImageView) findViewById(R.id.img_video);

        txt_UploadPhoto = (TextView) findViewById(R.id.txt_UploadPhoto);
        txt_UploadVideo = (TextView) findViewById(R.id.txt_UploadVideo);

        txt_UploadPhoto.setTypeface(latoFont);
        txt_UploadVideo.setTypeface(latoFont);

        // language is read before the network check because Comman_code.getNetworkCheck takes it
        // to report a missing connection.
        language = sessionData.getObjectAsString("language");

        // The AddPostActivity() request is sent only when a connection is active at creation time.
        if(isNetworkAvailable()) {
            AddPostActivity();
        }else {
            Comman_code.getNetworkCheck(language,AddPostActivity.this);
        }

        img_uploadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker for a single image from camera or gallery, saved as PNG, scaled
                // to 600 by 600 with medium compression. The result comes back through
                // onActivityResult under ImagePicker.IMAGE_PICKER_REQUEST_CODE.
                new ImagePicker.Builder(AddPostActivity.this)
                        .mode(ImagePicker.Mode.CAMERA_AND_GALLERY)
                        .compressLevel(ImagePicker.ComperesLevel.MEDIUM)
                        .directory(ImagePicker.Directory.DEFAULT)
                        .extension(ImagePicker.Extension.PNG)
                        .scale(600, 600)
                        .allowMultipleImages(false)
                        .enableDebuggingMode(true)
                        .build();

            }
        });

        img_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker for an MP4 video from camera or gallery. The result comes back
                // under VideoPicker.VIDEO_PICKER_REQUEST_CODE.
                new VideoPicker.Builder(AddPostActivity.this)
                        .mode(VideoPicker.Mode.CAMERA_AND_GALLERY)
                        .directory(VideoPicker.Directory.DEFAULT)
                        .extension(VideoPicker.Extension.MP4)
                        .enableDebuggingMode(true)
                        .build();
            }
        });



        // The text labels open the same pickers as the icons, so a tap on either the label or the
        // icon behaves the same.
        txt_UploadPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ImagePicker.Builder(AddPostActivity.this)
                        .mode(ImagePicker.Mode.CAMERA_AND_GALLERY)
                        .compressLevel(ImagePicker.ComperesLevel.MEDIUM)
                        .directory(ImagePicker.Directory.DEFAULT)
                        .extension(ImagePicker.Extension.PNG)
                        .scale(600, 600)
                        .allowMultipleImages(false)
                        .enableDebuggingMode(true)
                        .build();

            }
        });

        txt_UploadVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new VideoPicker.Builder(AddPostActivity.this)
                        .mode(VideoPicker.Mode.CAMERA_AND_GALLERY)
                        .directory(VideoPicker.Directory.DEFAULT)
                        .extension(VideoPicker.Extension.MP4)
                        .enableDebuggingMode(true)
                        .build();
            }
        });


        // labels in the selected language
        try {
              // If the stored language is null, equalsIgnoreCase throws a NullPointerException,
              // which the catch below logs, and the layout keeps its own labels.
              language = sessionData.getObjectAsString("language");

            // Only "Marathi" and "English" are matched, ignoring case. Any other value leaves the
            // layout's default text.
            if (language.equalsIgnoreCase("Marathi")){
                txtActionName.setText("माझे पोस्ट");
                btn_uploadPost.setText("अपलोड पोस्ट");
                btn_cancelPost.setText("पुसून टाका");
                photoBroadcast.setText("अपलोड फोटो");
                videoBroadcast.setText("अपलोड विडिओ");
                sendBroadcast_msgEdt.setHint("येथे काहीतरी लिहा...");
                txt_UploadPhoto.setText("अपलोड फोटो");
                txt_UploadVideo.setText("अपलोड विडिओ");
        }else if (language.equalsIgnoreCase("English")){

                txtActionName.setText("My Post");
                btn_uploadPost.setText("Upload Post");
                btn_cancelPost.setText("Cancel");
                photoBroadcast.setText("Upload Photo");
                videoBroadcast.setText("Upload Video");
                sendBroadcast_msgEdt.setHint("Write anything here...");
                txt_UploadPhoto.setText("Upload Photo");
                txt_UploadVideo.setText("Upload Video");

            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }



        /*** upload photo broadcast***/
        photoBroadcast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same picker settings as the image icon and label.
                new ImagePicker.Builder(AddPostActivity.this)
                        .mode(ImagePicker.Mode.CAMERA_AND_GALLERY)
                        .compressLevel(ImagePicker.ComperesLevel.MEDIUM)
                        .directory(ImagePicker.Directory.DEFAULT)
                        .extension(ImagePicker.Extension.PNG)
                        .scale(600, 600)
                        .allowMultipleImages(false)
                        .enableDebuggingMode(true)
                        .build();
            }
        });
        /*** cancel upload brodcast***/
        btn_cancelPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() is called directly, so onBackPressed's broadcast and MainActivity
                // restart do not happen on cancel.
                finish();
            }
        });

        /*** upload video broadcast***/
        videoBroadcast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new VideoPicker.Builder(AddPostActivity.this)
                        .mode(VideoPicker.Mode.CAMERA_AND_GALLERY)
                        .directory(VideoPicker.Directory.DEFAULT)
                        .extension(VideoPicker.Extension.MP4)
                        .enableDebuggingMode(true)
                        .build();
            }
        });

        /*** submit brodcast and result upload image.***/
        btn_uploadPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Connectivity is checked again at tap time because it may have changed since
                // onCreate.
                if(isNetworkAvailable()) {
                    // path is set only by a successful pick, so a post with no media never reaches
                    // uploadImage and gets the "Upload post" prompt instead.
                    if (path != null) {
                        uploadImage(path);
                    }else {
                        // The prompt exists only in English and Marathi. For any other language
                        // value, no dialog appears.
                        if(language.equalsIgnoreCase("English")){
                            AlertDialog.Builder builder = new AlertDialog.Builder(AddPostActivity.this);
                            builder.setMessage("Upload post")
                                    .setCancelable(false)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }else if(language.equalsIgnoreCase("Marathi")){
                            AlertDialog.Builder builder = new AlertDialog.Builder(AddPostActivity.this);
                            builder.setMessage("पोस्ट अपलोड करा")
                                    .setCancelable(false)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    }
                }else {
                    Comman_code.getNetworkCheck(language,AddPostActivity.this);
                }
            }
        });
    }

    /**
     * Returns true only when ConnectivityManager reports an active network that is connected. A
     * null active network, such as when there is no link, gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK, such as a cancelled picker, leave path, the flags and
        // the preview unchanged.
        super.onActivityResult(requestCode, resultCode, data);

        /*****image response  get here****/
        // request code and extra key of the image picker
        if (requestCode == ImagePicker.IMAGE_PICKER_REQUEST_CODE && resultCode == RESULT_OK) {
            // The picker returns a list of paths, and only the first is used, matching
            // allowMultipleImages(false). get(0) needs the list to hold at least one entry.
            List<String> mPaths = (List<String>) data.getSerializableExtra("EXTRA_IMAGE_PATH");
            Uri uri = Uri.fromFile(new File(mPaths.get(0)));
            selectedImage = Uri.parse(mPaths.get(0));
            // The preview is shown inside video_layout. brdcst_backimg is hidden for a photo and
            // shown for a video.
            video_layout.setVisibility(View.VISIBLE);
            brdcst_backimg.setVisibility(View.GONE);
            video_upload.setImageURI(uri);
            isImage = true;
            isVideo = false;
            // imageUri and selectedImage hold the same path as a Uri. UploadImage reads
            // selectedImage for its FileProvider lookup.
            imageUri = Uri.fromFile(new File(mPaths.get(0)));
            path = mPaths.get(0);
        }

        /****videos response get here***/
        // request code and extra key of the video picker
        if (requestCode == VideoPicker.VIDEO_PICKER_REQUEST_CODE && resultCode == RESULT_OK) {
            List<String> mPaths = (List<String>) data.getSerializableExtra("EXTRA_VIDEO_PATH");
            Uri uri = Uri.fromFile(new File(mPaths.get(0)));

            video_layout.setVisibility(View.VISIBLE);
            brdcst_backimg.setVisibility(View.VISIBLE);
            path = mPaths.get(0);
            isVideo = true;
            isImage = false;
            // Builds a MINI_KIND frame thumbnail. It can be null for a file the decoder cannot
            // read, which is why ImageString falls back to an empty string.
            bmThumbnail = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
            ImageString = bmThumbnail != null ? bitmapToBase64(bmThumbnail) : "";
            video_upload.setImageBitmap(bmThumbnail);
        }
    }

    /*** image uploader here.***/
    public void uploadImage(String imagePath) {
        MediaType mediaType = MediaType.parse("image/*");

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        File file = new File(imagePath);
        if (file.exists()) {
            String farmerid = sessionData.getObjectAsString(AppConstant.USER_ID);
            // For example, after an MP4 is picked, isVideo is true and isImage is false, so
            // post_type becomes "video".
            if (isImage) {
                builder.addFormDataPart("post_type", "image");
            } else if (isVideo) {
                builder.addFormDataPart("post_type", "video");

            } else {
                builder.addFormDataPart("post_type", "text");
            }
            builder.addFormDataPart("post_text", sendBroadcast_msgEdt.getText().toString());
            builder.addFormDataPart("farmerid", farmerid);
            RequestBody requestFile = RequestBody.create(mediaType, file);
            // The file part carries the picked file's own name as its filename.
            builder.addFormDataPart("image_file", file.getName(), requestFile);
            // When a file exists at the ImageString path, media_thumbnail takes the picked file's
            // name; otherwise its filename is empty. Both branches send the same requestFile
            // content as image_file.
            File file1 = new File(ImageString);
            if (file1.exists()) {
                builder.addFormDataPart("media_thumbnail", file.getName(), requestFile);
            } else {
                builder.addFormDataPart("media_thumbnail", "", requestFile);
            }
        }
        MultipartBody body = null;
        // OkHttp's MultipartBody.Builder throws IllegalStateException when no part was added,
        // which happens here when the file does not exist. The catch logs it, and body stays null.
        try {
            body = builder.build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // ShowDialog is paired with HideDialog, which runs first in both callbacks below.
        Comman_code.ShowDialog(AddPostActivity.this);
        // The call is asynchronous; Retrofit on Android delivers these callbacks on the main
        // thread, which is why dialogs and toasts can be shown directly from them.
        Comman_code.getRetrofitInterface_Header(AddPostActivity.this).uploads(body).enqueue(new Callback<PostImageResponse>() {
            @Override
            public void onResponse(Call<PostImageResponse> call, Response<PostImageResponse> response) {
                Comman_code.HideDialog();
                // An HTTP success with a false error flag means the post was accepted. A true flag
                // shows the server's output text in a toast, and a non-2xx status shows the HTTP
                // message.
                if (response.isSuccessful()) {
                        if (!response.body().getError()) {
                            AlertDialog.Builder builderSuccess = new AlertDialog.Builder(AddPostActivity.this);
                            language = sessionData.getObjectAsString("language");
                            // The success dialog cannot be cancelled, so the user must tap Ok.
                            // That calls finish() directly, without onBackPressed's broadcast.
                            if(language.equalsIgnoreCase("English")){
                                builderSuccess.setMessage("Thank you for submitting your post. We are reviewing it. It will be posted if it fits our post criteria.")
                                        .setCancelable(false)
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                finish();
                                            }
                                        });
                            }else if(language.equalsIgnoreCase("Marathi")){
                                builderSuccess.setMessage("तुमची पोस्ट सबमिट केल्याबद्दल धन्यवाद. आम्हाला ती मिळाली आहे. आमच्या क्रायटेरिया प्रमाणे असल्यासच पोस्ट प्रसिद्ध केली जाईल.")
                                        .setCancelable(false)
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                finish();
                                            }
                                        });
                            }
                            AlertDialog alertSuccess = builderSuccess.create();
                            alertSuccess.show();
                        } else {
                            Toast.makeText(AddPostActivity.this, "" + response.body().getOutput(), Toast.LENGTH_SHORT).show();
                        }

                } else {
                    Toast.makeText(AddPostActivity.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<PostImageResponse> call, Throwable t) {
                // A failed request only logs the error and hides the dialog. The user stays on the
                // screen with the pick intact and can tap upload again.
                t.printStackTrace();
                Comman_code.HideDialog();

            }
        });

    }

    /**
     * Sends the same fields through wall_post instead. Text values go in a map of parts, and
     * image_file and media_thumbnail go as separate file parts built by prepareFilePart. Any
     * exception while building the request hides the dialog and shows a service error dialog.
     */
    private void UploadImage(String imagePath) {
        try {
            Comman_code.ShowDialog(AddPostActivity.this);
            String Farmer_id = sessionData.getObjectAsString(AppConstant.USER_ID);
            MultipartBody.Part body = null;
            File file1 = new File(imagePath);

            MediaType mediaType = MediaType.parse("image");
            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
            multipartBuilder.setType(MultipartBody.FORM);

            File file2 = new File(selectedImage.getPath());
            // The FileProvider authority is the package name plus
            // ".registermodule.GenericFileProvider". getUriForFile throws IllegalArgumentException
            // for a file outside the provider's configured paths, and that lands in the catch
            // below.
            Uri myUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".registermodule.GenericFileProvider", file2);

            MultipartBody.Part imagePart = prepareFilePart("image_file", Uri.parse(imagePath), AddPostActivity.this);
            // bitmapToBase64 can return null. In that case no thumbnail part is built, and body
            // stays null.
            if (ImageString != null) {
                body = prepareFilePart("media_thumbnail", Uri.parse(ImageString), AddPostActivity.this);
            }

            RequestBody farmerIdRequest = createPartFromString(Farmer_id);

            RequestBody posttypereq = null;

            if (isImage) {
                posttypereq = createPartFromString("image");
            } else if (isVideo) {
                posttypereq = createPartFromString("video");
                RequestBody filerequest = createPartFromString(imagePath);

            } else {
                posttypereq = createPartFromString("text");
            }


            RequestBody posttextreq = createPartFromString(sendBroadcast_msgEdt.getText().toString());

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("farmerid", farmerIdRequest);
            map.put("post_type", posttypereq);
            map.put("post_text", posttextreq);

            Comman_code.getRetrofitInterface_Header(AddPostActivity.this).wall_post(map, imagePart, body).enqueue(new Callback<PostImageResponse>() {
                @Override
                public void onResponse(Call<PostImageResponse> call, Response<PostImageResponse> response) {
                    Comman_code.HideDialog();
                    // Unlike uploadImage, there is no isSuccessful check here. The body's error
                    // flag is read directly, and nothing happens when the flag is null.
                    if (response.body().getError() != null) {
                        if (!response.body().getError()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(AddPostActivity.this);
                            builder.setMessage("Thank you for submitting your post. We are receiving it. It will be posted if it fits our post criteria.")
                                    .setCancelable(false)
                                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                           // Yes calls onBackPressed, so the notification restart
                                           // or the local broadcast follows a successful post from
                                           // this path.
                                           onBackPressed();
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                        } else {
                            Toast.makeText(AddPostActivity.this, "" + response.body().getOutput(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<PostImageResponse> call, Throwable t) {
                    // Unlike uploadImage, a failure here also shows a network error dialog.
                    Comman_code.HideDialog();
                    Comman_code.showNetworkErrorDialog(AddPostActivity.this);
                    t.printStackTrace();
                }
            });
        } catch (Exception e) {
            Comman_code.HideDialog();
            Comman_code.showServiceErrorDialog("Could not connect to the server", AddPostActivity.this);
            e.printStackTrace();
        }

    }


    @NonNull
    private MultipartBody.Part prepareFilePart(String partName, Uri fileUri, Context context) {
        File file = new File(fileUri.getPath());
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
        return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
    }

    @NonNull
    private RequestBody createPartFromString(String descriptionString) {
        // Text values are sent as parts typed multipart/form-data.
        return RequestBody.create(MultipartBody.FORM, descriptionString);
    }

    /**
     * Compresses the bitmap to JPEG at quality 100 and returns it as Base64 text. The result is
     * null if encoding throws an Exception.
     */
    public String bitmapToBase64(Bitmap image) {
        String encodedImage = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] byteArrayImage = baos.toByteArray();
        try {
            // Base64 output is about four thirds of the input size. For example, a 30,000-byte
            // JPEG gives 40,000 characters, plus the line breaks that Base64.DEFAULT inserts.
            System.gc();
           encodedImage = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
           encodedImage = null;
        } catch (OutOfMemoryError e) {
            // On OutOfMemoryError the bitmap is compressed and encoded once more outside any try,
            // so a second OutOfMemoryError propagates to the caller.
            baos = new ByteArrayOutputStream();
            image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byteArrayImage = baos.toByteArray();
            encodedImage = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
            Log.e("@tul", "Out of memory error catched");
        }
        return encodedImage;
    }


    // on backpresd
    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, and then one of two branches follows depending on
        // isNotification.
        super.onBackPressed();
        if (isNotification) {
            Intent intent = new Intent(this, MainActivity.class);
            // When the screen was opened from a notification, NEW_TASK together with CLEAR_TASK
            // starts MainActivity in a fresh task, so back no longer returns here.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            finish();
            // Otherwise the screen finishes and sends a local broadcast on AppConstant.BROADCAST
            // with value 2 and from "pcancelOrderNotifys". Only receivers registered with
            // LocalBroadcastManager in this process get it.
            Intent intent1 = new Intent(AppConstant.BROADCAST);
            // Add data
            intent1.putExtra("value", 2);
            intent1.putExtra("from", "pcancelOrderNotifys");
            LocalBroadcastManager.getInstance(AddPostActivity.this).sendBroadcast(intent1);
        }
    }




    private void AddPostActivity() {
        // Sends the stored user id through the no-header interface. The response's error flag is
        // read into a local only, and failures leave the screen unchanged.
        String farmer_id = sessionData.getObjectAsString(AppConstant.USER_ID);
        String language = sessionData.getObjectAsString("language");
        try {

            Comman_code.getRetrofitInterface_NoHeader().AddPostActivity(farmer_id).enqueue(new Callback<SMSLinkResponse>() {
                @Override
                public void onResponse(Call<SMSLinkResponse> call, Response<SMSLinkResponse> response) {
                    if (response.isSuccessful()) {
                        boolean error = response.body().getError();
                    }
                }

                @Override
                public void onFailure(Call<SMSLinkResponse> call, Throwable t) {

                }
            });

        } catch (Exception e) {
            // Exceptions thrown while setting up the call are only logged.
            e.printStackTrace();
        }
    }

}
