/*
 * Lets the user edit an existing wall post: the message text, and for image or video posts the
 * attached file. On start, onCreate reads the post id from the launching intent and, if a network
 * is up, editPost fetches the post and fills the form. editPost also sets the shared isImage and
 * isVideo flags from the stored post type. Those flags later decide which picker the upload-media
 * button opens and which post_type UploadImage sends. onActivityResult stores the picked file's
 * path, and UploadImage sends the text parts plus that file, then closes the screen when the
 * server reports no error.
 */
package com.dalveto.destasiddhifarmer.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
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
import com.dalveto.destasiddhifarmer.ModelClass.EditViewResponse;
import com.dalveto.destasiddhifarmer.ModelClass.PostImageResponse;
import com.dalveto.destasiddhifarmer.R;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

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

/**
 * The screen's state lives in fields shared by the click listeners, the picker callback and the
 * two network callbacks, so the order is fixed: the fetch fills the fields, the pickers overwrite
 * them, and the save reads them.
 */
public class EditPostActivity extends AppCompatActivity {

    LinearLayout broadcast_card;
    ImageView video_upload,brdcst_backimg;
    Button btn_uploadVideoImage,btn_cancelPost,btn_uploadPost;
    EditText sendBroadcast_msgEdt;
    LinearLayout textLayout;
    FrameLayout video_layout;
    /**
     * Thumbnail made from a picked video; it stays null until a video is picked or when no frame
     * can be read.
     */
    Bitmap bmThumbnail;
    /**
     * Local path of the newly picked image or video; null until a picker returns a result.
     */
    private String path;
    /**
     * Set by editPost from the stored post type and again by onActivityResult; no shown code
     * resets them to false.
     */
    boolean isImage=false,isVideo=false;
    /**
     * postid comes from the launching intent; ImageString holds the Base64 video thumbnail, or ""
     * when there is none.
     */
    String ImageString="",postid;
    //********session Manager****//
    private SessionData sessionData;
    Typeface latoFont;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_post);
        Toolbar toolbar =(Toolbar)findViewById(R.id.img_Logo);
        setSupportActionBar(toolbar);
        TextView txt_actionName=(TextView)findViewById(R.id.txt_actionName);
        txt_actionName.setText("Edit Post");
        ImageView img_Back = (ImageView)findViewById(R.id.img_back);

        // The shared toolbar layout has a cart area, which this screen hides.
        FrameLayout cartLayout=(FrameLayout)findViewById(R.id.cart_layout);
        cartLayout.setVisibility(View.GONE);

        // The back icon and the whole back layout both just close the screen and save nothing.
        img_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        LinearLayout backLayout =(LinearLayout)findViewById(R.id.backLayout);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The Lato font is loaded once and applied below to the title, the message field and all
        // three buttons.
        latoFont = Typeface.createFromAsset(getApplicationContext().getAssets(),"Fonts/Lato-Regular.ttf");

        sessionData=new SessionData(EditPostActivity.this);
        broadcast_card=(LinearLayout)findViewById(R.id.broadcast_card);
        video_upload=(ImageView)findViewById(R.id.video_upload);
        brdcst_backimg=(ImageView)findViewById(R.id.brdcst_backimg);

        btn_uploadVideoImage=(Button) findViewById(R.id.btn_uploadVideoImage);
        btn_cancelPost=(Button) findViewById(R.id.btn_cancelPost);
        btn_uploadPost=(Button) findViewById(R.id.btn_uploadPost);

        textLayout=(LinearLayout)findViewById(R.id.textLayout);

        sendBroadcast_msgEdt=(EditText) findViewById(R.id.sendBroadcast_msgEdt);

        video_layout=(FrameLayout)findViewById(R.id.video_layout);

        btn_uploadVideoImage.setTypeface(latoFont);
        sendBroadcast_msgEdt.setTypeface(latoFont);
        btn_cancelPost.setTypeface(latoFont);
        btn_uploadPost.setTypeface(latoFont);
        txt_actionName.setTypeface(latoFont);

        // Read before the fetch so that both editView and the later update use the same post id.
        postid=getIntent().getStringExtra("postid");
        // Read once and kept final so the upload listener can capture it for the offline message.
        final String language = sessionData.getObjectAsString("language");
        // Without a network the form is never filled; the user sees only the offline message.
        if(isNetworkAvailable()){
            editPost(postid);
        }else{
            Comman_code.getNetworkCheck(language,EditPostActivity.this);
        }
        btn_uploadPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(isNetworkAvailable()){
                    // Because path is null until a picker returns, saving a post whose media was
                    // not changed sends only the text parts.
                    UploadImage(path);
                }else{
                    Comman_code.getNetworkCheck(language,EditPostActivity.this);
                }
            }
        });
        btn_cancelPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btn_uploadVideoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flags come from the loaded post type, so an image post opens the image
                // picker and a video post opens the video picker. For text posts editPost hides
                // this button. Image picks are PNG, scaled to 600 by 600, and single only.
                if (isImage==true){
                    new ImagePicker.Builder(EditPostActivity.this)
                            .mode(ImagePicker.Mode.CAMERA_AND_GALLERY)
                            .compressLevel(ImagePicker.ComperesLevel.MEDIUM)
                            .directory(ImagePicker.Directory.DEFAULT)
                            .extension(ImagePicker.Extension.PNG)
                            .scale(600, 600)
                            .allowMultipleImages(false)
                            .enableDebuggingMode(true)
                            .build();
                }else if(isVideo==true){
                    new VideoPicker.Builder(EditPostActivity.this)
                            .mode(VideoPicker.Mode.CAMERA_AND_GALLERY)
                            .directory(VideoPicker.Directory.DEFAULT)
                            .extension(VideoPicker.Extension.MP4)
                            .enableDebuggingMode(true)
                            .build();

                }


            }
        });

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each picker library answers with its own request code, so the two checks below never
        // both match one result.
        super.onActivityResult(requestCode, resultCode, data);
        // image picker result
        if (requestCode == ImagePicker.IMAGE_PICKER_REQUEST_CODE && resultCode== RESULT_OK){
            // Only the first path is used; the image picker was built with multiple images turned
            // off.
            List<String> mPaths = (List<String>) data.getSerializableExtra("EXTRA_IMAGE_PATH");
            Uri fileUri = Uri.fromFile(new File(mPaths.get(0)));
            // The view brdcst_backimg is hidden for images and shown for videos, the same as
            // editPost sets it for the stored post type.
            brdcst_backimg.setVisibility(View.GONE);
            video_upload.setImageURI(fileUri);
            isImage=true;
            path=mPaths.get(0);

        }
        // video picker result
        if(requestCode == VideoPicker.VIDEO_PICKER_REQUEST_CODE && resultCode== RESULT_OK){
            List<String> mPaths = (List<String>) data.getSerializableExtra("EXTRA_VIDEO_PATH");
            Uri fileUri = Uri.fromFile(new File(mPaths.get(0)));
            brdcst_backimg.setVisibility(View.VISIBLE);
            path=mPaths.get(0);
            isVideo=true;
            // ThumbnailUtils returns null when it cannot decode a frame, and the next line turns
            // that case into an empty string.
            bmThumbnail = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);

            ImageString = bmThumbnail == null ? "" : bitmapToBase64(bmThumbnail);
            video_upload.setImageBitmap(bmThumbnail);

        }
    }
    /**
     * Sends farmer_id, postid, post_type and post_text as text parts, plus any newly picked file
     * under "image_file". The progress dialog opened here is closed on every path: response,
     * failure and exception.
     */
    private void UploadImage(String image_Path) {
        // Any exception thrown while building the parts lands in the catch below.
        try {
            Comman_code.ShowDialog(EditPostActivity.this);
            String userId = sessionData.getObjectAsString(AppConstant.USER_ID);
            // For a plain file path, Uri.parse keeps the path, so getPath in prepareFilePart
            // returns it unchanged. For example, "/sdcard/a.png" gives back "/sdcard/a.png".
            // Without a newly picked file there is no file part, and Retrofit leaves it out.
            MultipartBody.Part body=image_Path==null?null:prepareFilePart("image_file", Uri.parse(image_Path),EditPostActivity.this);
            // Every text part is built with the form media type by createPartFromString.
            RequestBody id_post=createPartFromString(postid);
            RequestBody farmer_id=createPartFromString(userId);
            RequestBody postType;
            // The image check comes first, so when both flags are true the type sent is "image".
            // For example, a loaded video post with no new pick sends "video", and a text post
            // where neither flag was set sends "text".
            if(isImage==true){
                postType=createPartFromString("image");
            }else if(isVideo==true){
                postType=createPartFromString("video");
            } else{
                postType=createPartFromString("text");
            }
            // The field's current text is sent as is, even when it is empty.
            RequestBody postText=createPartFromString(sendBroadcast_msgEdt.getText().toString());

            HashMap<String,RequestBody> map = new HashMap<>();
            map.put("farmer_id",farmer_id);
            map.put("postid",id_post);
            map.put("post_type",postType);
            map.put("post_text",postText);


            // This call uses the header-carrying Retrofit interface, while the fetch in editPost
            // uses the one without headers.
            Call<PostImageResponse> call = Comman_code.getRetrofitInterface_Header(EditPostActivity.this).updatepost(map,body);
            call.enqueue(new Callback<PostImageResponse>() {
                @Override
                public void onResponse(Call<PostImageResponse> call, retrofit2.Response<PostImageResponse> response) {
                    Comman_code.HideDialog();
                    // A reply with no body or no error flag shows a failure message. The dialog
                    // is already hidden and the screen stays open.
                    if (response.body() != null && response.body().getError() != null) {
                        // getError is a Boolean; false means success, and the screen then closes
                        // so the caller sees the updated post.
                        if (!response.body().getError()) {
                            Toast.makeText(EditPostActivity.this, "Update post successfully", Toast.LENGTH_SHORT).show();
                            finish();
                        }else{
                            Toast.makeText(EditPostActivity.this, "fail", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(EditPostActivity.this, "fail", Toast.LENGTH_SHORT).show();
                    }


                }

                @Override
                public void onFailure(Call<PostImageResponse> call, Throwable t) {
                    // A transport failure keeps the screen open with the user's edits, so the save
                    // can be tried again.
                    Comman_code.HideDialog();
                    Comman_code.showNetworkErrorDialog(EditPostActivity.this);
                    t.printStackTrace();
                }
            });

        } catch (Exception e) {
            Comman_code.HideDialog();
            Comman_code.showServiceErrorDialog("Could not connect to the server",EditPostActivity.this);
            e.printStackTrace();

        }

    }
    /**
     * Wraps a plain string as a multipart body whose media type is MultipartBody.FORM, that is
     * multipart/form-data.
     */
    private RequestBody createPartFromString(String descriptionString) {
        return RequestBody.create(
                MultipartBody.FORM, descriptionString);
    }
    /**
     * Builds a form-data part whose filename is the file's own name. For example,
     * "/sdcard/clip.mp4" goes as filename "clip.mp4" with the body typed image/jpeg, whatever the
     * file holds.
     */
    private  MultipartBody.Part prepareFilePart(String partName, Uri fileUri, Context Activity) {
        File file = new File(fileUri.getPath());
        // create RequestBody instance from file
        RequestBody requestFile = RequestBody.create(
                MediaType.parse("image/jpeg"),
                file);
        // MultipartBody.Part is used to send also the actual file name
        return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
    }
    /**
     * Compresses the bitmap to JPEG at quality 100 and returns it as Base64 text. With
     * Base64.DEFAULT the output includes line breaks.
     */
    public String bitmapToBase64(Bitmap bitmap) {
        String encodedImage=null;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        try {
            // The collector is asked to run before the large string is made, to free memory for
            // the encoding.
            System.gc();
            encodedImage = Base64.encodeToString(byteArray, Base64.DEFAULT);
        }catch (Exception e) {
            e.printStackTrace();
        }
        catch (OutOfMemoryError e) {
            // On OutOfMemoryError the bitmap is compressed and encoded again into a new stream. A
            // second memory error from this block is not caught here.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] b = baos.toByteArray();
            encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
            Log.e("@tul", "Out of memory error catched");
        }
        return encodedImage;
    }

    /**
     * True only when an active network exists and reports itself connected; no active network
     * counts as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    /**
     * Fetches the stored post and sets up the form for its type. The progress dialog is opened
     * before the request and hidden in each of the callbacks and in the catch.
     */
    private void editPost(String post_id) {
        Comman_code.ShowDialog(EditPostActivity.this);
        String user_Id = sessionData.getObjectAsString(AppConstant.USER_ID);
        try {
            Call<EditViewResponse> call = Comman_code.getRetrofitInterface_NoHeader().editView(post_id,user_Id);

            call.enqueue(new Callback<EditViewResponse>() {
                @Override
                public void onResponse(Call<EditViewResponse> call, retrofit2.Response<EditViewResponse> response) {
                    Comman_code.HideDialog();
                    // A reply with a non-2xx status only closes the dialog; the form stays empty
                    // and no message is shown.
                    if(response.isSuccessful()){

                        // getError is unboxed here, so the flag must be present in any successful
                        // reply.
                        boolean error = response.body().getError();
                        if(!error){
                            try {
                                EditViewResponse.Result result = response.body().getResult();
                                sendBroadcast_msgEdt.setText(result.getWallpost().getPostText());

                                // A text post hides the media area here, and the last branch below
                                // shows the text layout and hides the upload-media button.
                                if (result.getWallpost().getPostType().equalsIgnoreCase("text")){
                                    video_layout.setVisibility(View.GONE);
                                }
                                if(result.getWallpost().getPostType().equalsIgnoreCase("image")){
                                    video_layout.setVisibility(View.VISIBLE);
                                    // Marks the post as an image so the upload-media button opens
                                    // the image picker and UploadImage sends post_type "image"
                                    // even without a new pick.
                                    isImage=true;
                                    btn_uploadVideoImage.setVisibility(View.VISIBLE);
                                    btn_uploadVideoImage.setText("Upload Image");
                                    brdcst_backimg.setVisibility(View.GONE);
                                    // A missing or empty media URL shows the noimage drawable; any
                                    // other value is loaded from its URL.
                                    if(result.getWallpost().getMedia()!=null) {
                                        if (result.getWallpost().getMedia().equalsIgnoreCase("")) {
                                            video_upload.setImageResource(R.drawable.noimage);
                                        } else {
                                            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(EditPostActivity.this));
                                            ImageLoader imageLoader = ImageLoader.getInstance();
                                            // The same noimage drawable is used while loading, for
                                            // an empty URI and on failure, so the view never shows
                                            // a stale image.
                                            DisplayImageOptions options = new DisplayImageOptions.Builder()
                                                    .cacheInMemory(true)
                                                    .resetViewBeforeLoading(true)
                                                    .showImageForEmptyUri(R.drawable.noimage)
                                                    .showImageOnFail(R.drawable.noimage)
                                                    .showImageOnLoading(R.drawable.noimage).build();
                                            imageLoader.displayImage(result.getWallpost().getMedia(), video_upload, options);
                                        }
                                    }else {
                                        video_upload.setImageResource(R.drawable.noimage);
                                    }
                                }else  if(result.getWallpost().getPostType().equalsIgnoreCase("video")){
                                    video_layout.setVisibility(View.VISIBLE);
                                    // Marks the post as a video for the picker choice and for the
                                    // post_type sent on save.
                                    isVideo=true;
                                    btn_uploadVideoImage.setVisibility(View.VISIBLE);
                                    btn_uploadVideoImage.setText("Upload Video");
                                    brdcst_backimg.setVisibility(View.VISIBLE);

                                    // For video posts the preview comes from the thumbnail URL,
                                    // not the media URL, with the same noimage fallbacks as
                                    // images.
                                    if(result.getWallpost().getThumbnail()!=null) {
                                        if (result.getWallpost().getThumbnail().equalsIgnoreCase("")) {
                                            video_upload.setImageResource(R.drawable.noimage);
                                        } else {
                                            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(EditPostActivity.this));
                                            ImageLoader imageLoader = ImageLoader.getInstance();
                                            DisplayImageOptions options = new DisplayImageOptions.Builder()
                                                    .cacheInMemory(true)
                                                    .resetViewBeforeLoading(true)
                                                    .showImageForEmptyUri(R.drawable.noimage)
                                                    .showImageOnFail(R.drawable.noimage)
                                                    .showImageOnLoading(R.drawable.noimage).build();
                                            imageLoader.displayImage(result.getWallpost().getThumbnail(), video_upload, options);
                                        }

                                    }else {
                                        video_upload.setImageResource(R.drawable.noimage);
                                    }

                                }else  if(result.getWallpost().getPostType().equalsIgnoreCase("text")){
                                    textLayout.setVisibility(View.VISIBLE);
                                    btn_uploadVideoImage.setVisibility(View.GONE);
                                }


                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        }else if(error){
                            // Here error is true, so ""+error makes the toast read "true".
                            Toast.makeText(EditPostActivity.this, ""+error, Toast.LENGTH_SHORT).show();
                        }

                    }
                }

                @Override
                public void onFailure(Call<EditViewResponse> call, Throwable t) {
                    // A transport failure closes the dialog, shows the network error dialog and
                    // disables the upload button, since the form stays unfilled.
                    Comman_code.HideDialog();
                    Comman_code.showNetworkErrorDialog(EditPostActivity.this);
                    btn_uploadPost.setEnabled(false);
                }
            });
        }catch (Exception e) {
            // Only exceptions thrown while building or queueing the call land here; failures
            // during the request go to onFailure.
            Comman_code.HideDialog();
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!",EditPostActivity.this);
        }
    }
}
