/*
 * Shows the comments on one post and lets the user add a comment, reply to a comment, and like or
 * dislike comments and replies, all through Retrofit calls made with
 * Comman_code.getRetrofitInterface_NoHeader(). onCreate reads the post id from the launching
 * Intent and passes it to fetComment, whose result fills ProductCartAdapter. Each comment row owns
 * a PostCommentReplyAdapter that lists that comment's replies. A comment like or dislike updates
 * the counts of one row in place, using the position the server returns; a new comment, a reply or
 * a reply like instead restarts the activity with its own Intent, which reloads everything. The
 * language stored in SessionData selects English or Marathi text, and the activity and both
 * adapters share sessionData and latoFont.
 */
package com.dalveto.destasiddhifarmer.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dalveto.destasiddhifarmer.Activity.Tutorial.OtherViewProfileActivity;
import com.dalveto.destasiddhifarmer.CommanClass.Comman_code;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.CommanClass.SwtyaZoomImg;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.ModelClass.CommentResponse;
import com.dalveto.destasiddhifarmer.ModelClass.FetchComment;
import com.dalveto.destasiddhifarmer.ModelClass.FetchCommentResponse;
import com.dalveto.destasiddhifarmer.ModelClass.MapPojo.CommentReplyResponse;
import com.dalveto.destasiddhifarmer.ModelClass.MapPojo.CommentsLikeResponse;
import com.dalveto.destasiddhifarmer.R;
import com.google.gson.JsonSyntaxException;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PostCommentActivity extends AppCompatActivity {
    //Variable
    private TextView txt_Cart_Count;
    TextView txt_actionName;
    ProgressBar progress;


    private EditText edt_Post;
    private ImageView img_send;
    Typeface latoFont;
    RecyclerView lst_postComment;
    private SessionData sessionData;
    /**
     * Holds the comment list for the whole screen. fetComment appends to its data, commentslike
     * edits single entries, and both then call notifyDataSetChanged themselves.
     */
    ProductCartAdapter productCartAdapter;
    /**
     * Written by ProductCartAdapter.onBindViewHolder with the position of the row bound most
     * recently, so its value depends on scrolling order rather than on any tap.
     */
    int pos;

    /**
     * Comes from the "isNotification" extra, defaulting to false, and decides in onBackPressed
     * whether MainActivity is started with a cleared task or a broadcast is sent instead.
     */
    boolean isNotification;
    String post_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_comment);

        // The Toolbar in this layout has the id img_Logo and becomes the support action bar.
        setSupportActionBar((Toolbar) findViewById(R.id.img_Logo));
        txt_actionName = (TextView) findViewById(R.id.txt_actionName);
        ImageView img_back = (ImageView) findViewById(R.id.img_back);



        txt_Cart_Count = (TextView) findViewById(R.id.txt_Cart_Count);
        FrameLayout cart_layout = (FrameLayout) findViewById(R.id.cart_layout);

        // The cart badge is hidden here, though onResume still writes the stored cart count into
        // txt_Cart_Count.
        cart_layout.setVisibility(View.GONE);


        //back press
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        LinearLayout backLayout = (LinearLayout) findViewById(R.id.backLayout);

        //back press
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });



        // Must be created before the language lookup below and before any adapter binds, because
        // both adapters read sessionData on every bind.
        sessionData = new SessionData(PostCommentActivity.this);


        // Only "English" and "Marathi", compared ignoring case, change the title and hint below;
        // any other value leaves whatever text the layout already has.
        String language = sessionData.getObjectAsString("language");
        //Set Default Font
        latoFont = Typeface.createFromAsset(getApplicationContext().getAssets(), "Fonts/Lato-Regular.ttf");

        progress =  findViewById(R.id.progress);

        edt_Post = (EditText) findViewById(R.id.edt_Post);
        img_send = (ImageView) findViewById(R.id.img_send);

        lst_postComment = (RecyclerView) findViewById(R.id.lst_postComment);
        // Fixed size means the RecyclerView's own bounds do not depend on its content, so adapter
        // changes do not trigger a relayout of the list's size.
        lst_postComment.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        lst_postComment.setLayoutManager(mLayoutManager);
        lst_postComment.setItemAnimator(new DefaultItemAnimator());
        // The adapter is created after latoFont is loaded. Both ViewHolder classes read
        // that field in their constructors.
        productCartAdapter = new ProductCartAdapter(this);


        if(language.equalsIgnoreCase("English")){
            txt_actionName.setText("Comments");
            edt_Post.setHint("Write a Comment");
        }
        else  if(language.equalsIgnoreCase("Marathi")){
            txt_actionName.setText("कमेंट");
            edt_Post.setHint("कमेंट लिहा");
        }

        //setFont
        edt_Post.setTypeface(latoFont);
        txt_actionName.setTypeface(latoFont);



        Intent intent = getIntent();
        // The same id is used for the initial fetch and is captured by the send listener. Because
        // a successful post restarts the activity with getIntent(), the new instance receives this
        // same extra and shows the same post again.
        String post_id = intent.getStringExtra("post_id");
        isNotification=intent.getBooleanExtra("isNotification", false);

        String user_id = sessionData.getObjectAsString(AppConstant.USER_ID);

        // Runs once per activity instance. Since posting, replying and reply-liking each restart
        // the activity, every fresh instance fetches a fresh list rather than merging new items
        // into the old one.
        fetComment(post_id);
        //user comment
        img_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a truly empty field is rejected; text made only of spaces is not empty and
                // is sent as a comment.
                if (edt_Post.getText().toString().isEmpty() || edt_Post.getText().toString().length() == 0 || edt_Post.getText().toString().equals("") || edt_Post.getText().toString() == null) {
                    Toast.makeText(PostCommentActivity.this, "Please enter comment", Toast.LENGTH_SHORT).show();
                } else {
                    String user_id = sessionData.getObjectAsString(AppConstant.USER_ID);
                    // A top-level comment is sent with comment_type "1".
                    String comment_type = String.valueOf(1);
                    postComment(user_id,edt_Post.getText().toString(),post_id,comment_type);

                }

            }
        });

    }
    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Any exception while reading or showing the count is caught and printed, so a missing
            // or unreadable value cannot stop onResume.
            int cart_count = sessionData.getObjectAsInteger(AppConstant.CART_COUNT);
            //setCartCount
            txt_Cart_Count.setText(cart_count+"");




        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Loads every comment for post_id together with the current user's id, showing the shared
     * progress dialog while the request runs and hiding it on every callback path and in the catch
     * below.
     */
    private void fetComment(String post_id) {
        //Show Progress Bar
        try {
            // Showing the dialog sits in its own try, so a failure there is printed and the
            // request below still goes out.
            Comman_code.ShowDialog(this);
        } catch (Exception e) {
            e.printStackTrace();

        }
        String user_id = sessionData.getObjectAsString(AppConstant.USER_ID);
        try {

            Call<FetchCommentResponse> call = Comman_code.getRetrofitInterface_NoHeader().fetchComments(post_id, user_id);
            call.enqueue(new Callback<FetchCommentResponse>() {
                @Override
                public void onResponse(Call<FetchCommentResponse> call, Response<FetchCommentResponse> response) {

                    //Hide Progress Bar
                    Comman_code.HideDialog();
                    // Any non-2xx HTTP status ends in the network error dialog; only a 2xx body is
                    // inspected for its error flag.
                    if (response.isSuccessful()) {
                        boolean error = response.body().getError();
                        if (!error) {
                            try {

                                // Entries are appended to whatever the list already holds, so the
                                // list starts empty only because each activity instance calls this
                                // method once.
                                if (response.body().getOutput().size() != 0) {

                                    productCartAdapter.getData().addAll(response.body().getOutput());
                                    // The adapter is attached only here, so when the server
                                    // returns an empty output list the RecyclerView is left with
                                    // no adapter and shows nothing.
                                    lst_postComment.setAdapter(productCartAdapter);
                                    productCartAdapter.notifyDataSetChanged();


                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();

                            }

                        } else if (error) {
                            String language=sessionData.getObjectAsString("language");
                            if(language.equalsIgnoreCase("English")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(PostCommentActivity.this);
                                builder.setMessage("Comment not available")
                                        .setCancelable(false)
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        });

                                AlertDialog alert = builder.create();
                                alert.show();
                            }
                            else  if(language.equalsIgnoreCase("Marathi")){
                                AlertDialog.Builder builder = new AlertDialog.Builder(PostCommentActivity.this);
                                builder.setMessage("कमेंट उपलब्ध नाही")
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


                    } else {
                        Comman_code.showNetworkErrorDialog(PostCommentActivity.this);
                    }
                }

                @Override
                public void onFailure(Call<FetchCommentResponse> call, Throwable t) {
                    //Hide Progress Bar
                    Comman_code.HideDialog();
                    Comman_code.showNetworkErrorDialog(PostCommentActivity.this);
                }
            });


        }
        catch (Exception ex)
        {
            Comman_code.HideDialog();
            ex.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", PostCommentActivity.this);
        }
    }
    /**
     * Reports true only when there is an active network and it is connected; a null NetworkInfo
     * counts as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Sends a like (isLike 1) or a dislike (isLike 0) for one comment. The row position pos goes
     * to the server with the request, and the response's position is used to find the entry to
     * update.
     */
    private void commentslike(String post_id,String comment_id, int isLike,String userId, final int pos) {

        Comman_code.ShowDialog(this);
        try {

            Call<CommentsLikeResponse> call = Comman_code.getRetrofitInterface_NoHeader().commentslike(post_id,comment_id,isLike,userId,pos);
            call.enqueue(new Callback<CommentsLikeResponse>() {
                @Override
                public void onResponse(Call<CommentsLikeResponse> call, Response<CommentsLikeResponse> response) {
                    //Hide Progress Bar
                    Comman_code.HideDialog();
                    if (response.isSuccessful()) {
                        boolean error = response.body().getError();
                        if (!error) {
                            try {


                                // For example, tapping like on the fourth row sends pos 3; when
                                // the response carries position 3, only data.get(3) has its counts
                                // replaced below.
                                int positon = response.body().getPosition();

                                if (response.body().getData().getLikes() != null) {
                                    // Counts are stored back as strings; a null count in the
                                    // response leaves that count unchanged.
                                    productCartAdapter.getData().get(positon).setLikes(""+response.body().getData().getLikes());

                                }
                                if (response.body().getData().getDislikes() != null) {
                                    productCartAdapter.getData().get(positon).setDislikes(""+response.body().getData().getDislikes());

                                }
                                // Rebinds every row, not just the changed one, so all visible rows
                                // redraw with current data.
                                productCartAdapter.notifyDataSetChanged();

                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();

                            }

                        } else if (error) {
                            // The toast shows the Retrofit Response object's string form, not a
                            // server message.
                            android.widget.Toast.makeText(PostCommentActivity.this, ""+response, android.widget.Toast.LENGTH_SHORT).show();


                        }
                    } else {
                        Comman_code.showNetworkErrorDialog(PostCommentActivity.this);
                    }
                }

                @Override
                public void onFailure(Call<CommentsLikeResponse> call, Throwable t) {
                    //Hide Progress Bar
                    Comman_code.HideDialog();
                    Comman_code.showNetworkErrorDialog(PostCommentActivity.this);
                }
            });


        }
        catch (Exception ex)
        {
            Comman_code.HideDialog();
            ex.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", PostCommentActivity.this);
        }
    }

    /**
     * Sends a like or dislike for one reply, identified by post, comment and reply ids; on success
     * the whole screen reloads rather than a single row being updated.
     */
    private void replylike(String post_id,String comment_id,String reply_id, int isLike,String userId, final int pos) {

        Comman_code.ShowDialog(this);
        try {

            Call<CommentsLikeResponse> call = Comman_code.getRetrofitInterface_NoHeader().replylike(post_id,comment_id,reply_id,isLike,userId,pos);
            call.enqueue(new Callback<CommentsLikeResponse>() {
                @Override
                public void onResponse(Call<CommentsLikeResponse> call, Response<CommentsLikeResponse> response) {
                    //Hide Progress Bar
                    Comman_code.HideDialog();
                    if (response.isSuccessful()) {
                        boolean error = response.body().getError();
                        if (!error) {
                            try {


                                int positon = response.body().getPosition();


                                // Finishing and then starting getIntent() creates a new instance
                                // with the same extras, which calls fetComment again and so shows
                                // the updated reply counts.
                                finish();
                                startActivity(getIntent());

                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();

                            }

                        } else if (error) {
                            android.widget.Toast.makeText(PostCommentActivity.this, ""+response, android.widget.Toast.LENGTH_SHORT).show();


                        }
                    } else {
                        Comman_code.showNetworkErrorDialog(PostCommentActivity.this);
                    }
                }

                @Override
                public void onFailure(Call<CommentsLikeResponse> call, Throwable t) {
                    //Hide Progress Bar
                    Comman_code.HideDialog();
                    Comman_code.showNetworkErrorDialog(PostCommentActivity.this);
                }
            });


        }
        catch (Exception ex)
        {
            Comman_code.HideDialog();
            ex.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", PostCommentActivity.this);
        }
    }

    //Service Call Post Comment
    private void postComment(String user_id,String comment,String post_id,String comment_type) {
        //Show Progress Bar
        progress.setVisibility(View.VISIBLE);
        // The send button stays disabled while the request is in flight, so a second tap cannot
        // post the same text twice; every callback path and the catch below enable it again.
        img_send.setEnabled(false);


        // The stored language is sent with the comment, unlike the other endpoints used here.
        String language = sessionData.getObjectAsString("language");

        try {

            Call<CommentResponse> call = Comman_code.getRetrofitInterface_NoHeader().comment(user_id,comment,post_id,comment_type,language);
            call.enqueue(new Callback<CommentResponse>() {
                @Override
                public void onResponse(Call<CommentResponse> call, Response<CommentResponse> response) {

                    //Hide Progress Bar
                    progress.setVisibility(View.GONE);
                    img_send.setEnabled(true);

                    if (response.isSuccessful()) {
                        boolean error = response.body().getError();
                        if (!error) {
                            try {
                                // The server's output text is shown as confirmation before the
                                // screen reloads.
                                android.widget.Toast.makeText(PostCommentActivity.this, ""+response.body().getOutput(), android.widget.Toast.LENGTH_SHORT).show();


                                // Restarting with the same Intent clears the input field and
                                // refetches the list, which now includes the new comment.
                                finish();
                               startActivity(getIntent());

                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();

                            }

                        } else if (error) {
                            android.widget.Toast.makeText(PostCommentActivity.this, ""+response.body().getOutput(), android.widget.Toast.LENGTH_SHORT).show();


                        }
                    } else {
                        Comman_code.showNetworkErrorDialog(PostCommentActivity.this);
                    }
                }

                @Override
                public void onFailure(Call<CommentResponse> call, Throwable t) {
                    //Hide Progress Bar
                    progress.setVisibility(View.GONE);
                    img_send.setEnabled(true);
                    Comman_code.showNetworkErrorDialog(PostCommentActivity.this);
                }
            });


        }
        catch (Exception ex)
        {
            progress.setVisibility(View.GONE);
            img_send.setEnabled(true);
            ex.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", PostCommentActivity.this);
        }
    }
    /**
     * Posts a reply under one comment. Only the progress bar is toggled here, so the row's send
     * icon stays active during the request.
     */
    private void reply(String user_id, String post_id, String comment_id,String reply) {

        //Show Progress Bar
        progress.setVisibility(View.VISIBLE);

        try {

            Call<CommentReplyResponse> call = Comman_code.getRetrofitInterface_NoHeader().reply(user_id, post_id, comment_id, reply);
            call.enqueue(new Callback<CommentReplyResponse>() {
                @Override
                public void onResponse(Call<CommentReplyResponse> call, Response<CommentReplyResponse> response) {

                    //Hide Progress Bar
                    progress.setVisibility(View.GONE);

                    if (response.isSuccessful()) {
                        boolean error = response.body().getError();
                        if (!error) {
                            try {
                                android.widget.Toast.makeText(PostCommentActivity.this, ""+response.body().getOutput(), android.widget.Toast.LENGTH_SHORT).show();


                                finish();
                                // The reload through the same Intent refetches all comments, which
                                // brings back the new reply inside its parent row.
                                startActivity(getIntent());


                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();

                            }

                        } else if (error) {
                            android.widget.Toast.makeText(PostCommentActivity.this, ""+response, android.widget.Toast.LENGTH_SHORT).show();


                        }
                    } else {
                        Comman_code.showNetworkErrorDialog(PostCommentActivity.this);
                    }
                }

                @Override
                public void onFailure(Call<CommentReplyResponse> call, Throwable t) {
                    //Hide Progress Bar
                    progress.setVisibility(View.GONE);
                    Comman_code.showNetworkErrorDialog(PostCommentActivity.this);
                }
            });


        }
        catch (Exception ex)
        {
            progress.setVisibility(View.GONE);
            ex.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", PostCommentActivity.this);
        }


    }

    /**
     * Binds the top-level comments. Each row shows the author, text, like and dislike counts and a
     * nested list of replies, and wires the taps that open a profile, zoom the photo, reply, like
     * and dislike.
     */
    public class ProductCartAdapter extends RecyclerView.Adapter<ProductCartAdapter.ViewHolder> {
        private Context context;
        /**
         * The activity changes this list directly through getData(), so whoever changes it must
         * call a notify method afterwards.
         */
        private List<FetchComment> data = new ArrayList<>();

        public ProductCartAdapter(Context context) {
            this.context = context;
        }


        public List<FetchComment> getData() {
            return data;
        }


        @Override
        public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_postcomment, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {


            try {
                // Each listener below reads data.get(position) when tapped, using the position
                // captured at bind time.
                final FetchComment product = data.get(position);

                pos = position;

                if (data.get(position).getName() != null) {
                    holder.txt_Name.setText(data.get(position).getName());

                }
                // Opens the commenter's profile, passing the commenter id as "id" and the creator
                // value as "userType".
                holder.txt_Name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(PostCommentActivity.this, OtherViewProfileActivity.class);
                        intent.putExtra("id",data.get(position).getCommented_by());
                        intent.putExtra("userType",data.get(position).getCreator());
                        startActivity(intent);

                    }
                });


                if (product.getReplier().size() > 0) {
                    holder.replyLayout.setVisibility(View.VISIBLE);
                    // Removing the list from itself empties it, so a holder that is bound again
                    // never keeps replies from an earlier bind before the current replies are
                    // added.
                    holder.postCommentReplyAdapter.getData().removeAll(holder.postCommentReplyAdapter.getData());
                    holder.postCommentReplyAdapter.getData().addAll(data.get(position).getReplier());
                    holder.postCommentReplyAdapter.notifyDataSetChanged();
                } else {
                    holder.replyLayout.setVisibility(View.GONE);

                }


                if (data.get(position).getComment() != null) {
                    holder.txt_message.setText(data.get(position).getComment());

                }
                // When a count is null the TextView keeps whatever text it already had.
                if (data.get(position).getLikes() != null) {
                    holder.txt_likeCount.setText(""+data.get(position).getLikes());

                }

                if (data.get(position).getDislikes() != null) {
                    holder.txt_dislikeCount.setText(""+data.get(position).getDislikes());

                }

                holder.edit_profile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null or empty photo url gives a toast; otherwise SwtyaZoomImg opens
                        // with the url in the "SwtyaImgUrl" extra.
                        if (product.getPhoto() == null || product.getPhoto().equalsIgnoreCase("")) {
                            android.widget.Toast.makeText(context, "No Image Available", android.widget.Toast.LENGTH_SHORT).show();
                        } else {
                            if (product.getPhoto() != null) {
                                Intent zoom = new Intent(v.getContext(), SwtyaZoomImg.class);
                                zoom.putExtra("SwtyaImgUrl", data.get(position).getPhoto());
                                v.getContext().startActivity(zoom);
                            }
                        }
                    }
                });

                // Captured once per bind and used by the like and dislike listeners to pick the
                // language of the offline message.
                String language = sessionData.getObjectAsString("language");
                //show reply input
                holder.txt_Reply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Shows this row's reply box; it is hidden again only when a reply is
                        // sent.
                        holder.replycmntLayout.setVisibility(View.VISIBLE);

                    }
                });

                holder.img_ReplySend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Same rule as the main input: only an empty field is refused, while
                        // spaces alone are accepted.
                        if (holder.edt_ReplyPost.getText().toString().isEmpty() || holder.edt_ReplyPost.getText().toString().length() == 0 || holder.edt_ReplyPost.getText().toString().equals("") || holder.edt_ReplyPost.getText().toString() == null) {
                            Toast.makeText(context, "Please enter comment", Toast.LENGTH_SHORT).show();
                        } else {
                            String user_id = sessionData.getObjectAsString(AppConstant.USER_ID);
                            String comment_type = String.valueOf(0);
                            holder.replycmntLayout.setVisibility(View.GONE);
                            // The reply is attached to this row's post id and comment id; the box
                            // is hidden before the request goes out.
                            reply(user_id, data.get(position).getPostId(), data.get(position).getComment_id(), holder.edt_ReplyPost.getText().toString());

                        }

                    }
                });

                holder.LikeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The connection is checked before calling commentslike; when offline,
                        // Comman_code.getNetworkCheck is given the captured language instead.
                        if (isNetworkAvailable()) { //returns true if internet available
                             {

                                String userId = sessionData.getObjectAsString(AppConstant.USER_ID);

                                // A like sends 1 together with this row's bind-time position,
                                // which the server returns so the response can update the same
                                // entry.
                                commentslike(data.get(position).getPostId(),data.get(position).getComment_id(), 1,userId, position);
                            }

                        } else {
                            Comman_code.getNetworkCheck(language, PostCommentActivity.this);
                        }

                    }
                });

                holder.disLikeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (isNetworkAvailable()) { //returns true if internet available
                            {

                                String userId = sessionData.getObjectAsString(AppConstant.USER_ID);

                                // A dislike sends 0; everything else matches the like path above.
                                commentslike(data.get(position).getPostId(),data.get(position).getComment_id(), 0,userId, position);
                            }

                        } else {
                            Comman_code.getNetworkCheck(language, PostCommentActivity.this);
                        }

                    }
                });
                // A null or empty photo shows the default profile image; otherwise Picasso loads
                // the url with that same image as placeholder.
                if (product.getPhoto() == null || product.getPhoto().equalsIgnoreCase("")) {
                    holder.edit_profile.setImageResource(R.mipmap.ic_no_profiles);
                } else {
                    if (product.getPhoto() != null) {
                        Picasso.with(PostCommentActivity.this)
                                .load(product.getPhoto())
                                .placeholder(R.mipmap.ic_no_profiles)
                                .into(holder.edit_profile);

                    }
                }


            } catch (Exception e) {
                // An exception anywhere in binding is printed and ends this bind early, so the
                // rest of that row's text and listeners are left as they were.
                e.printStackTrace();
            }


        }


        @Override
        public int getItemCount() {
            return data.size();
        }


        @Override
        public int getItemViewType(int position) {
            // Returning the position gives every row its own view type, so RecyclerView only
            // reuses a holder for the same position and each position inflates its own holder.
            return position;
        }

        /**
         * Looks up every view of a comment row once and builds that row's nested reply list. It
         * reads latoFont from the activity, so it depends on the font having been loaded in
         * onCreate.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            View view;
            CircleImageView edit_profile;
            TextView txt_Name;
            TextView txt_message;

            LinearLayout txt_Reply;
            EditText edt_ReplyPost;
            ImageView img_ReplySend;
            LinearLayout replycmntLayout;
            LinearLayout LikeLayout;
            LinearLayout disLikeLayout;
            TextView txt_likeCount;
            TextView txt_dislikeCount;
            LinearLayout replyLayout;
            RecyclerView lst_postreply;
            PostCommentReplyAdapter postCommentReplyAdapter;


            public ViewHolder(View view) {
                super(view);

                edit_profile = (CircleImageView) view.findViewById(R.id.edit_profile);
                txt_Name = (TextView) view.findViewById(R.id.txt_Name);
                txt_message = (TextView) view.findViewById(R.id.txt_message);
                txt_Reply = (LinearLayout) view.findViewById(R.id.txt_Reply);
                edt_ReplyPost = (EditText) view.findViewById(R.id.edt_ReplyPost);
                img_ReplySend = (ImageView)view.findViewById(R.id.img_ReplySend);
                replycmntLayout = (LinearLayout) view.findViewById(R.id.replycmntLayout);
                LikeLayout= (LinearLayout) view.findViewById(R.id.LikeLayout);
                disLikeLayout= (LinearLayout) view.findViewById(R.id.disLikeLayout);
                txt_likeCount = (TextView) view.findViewById(R.id.txt_likeCount);
                txt_dislikeCount = (TextView) view.findViewById(R.id.txt_dislikeCount);
                replyLayout= (LinearLayout) view.findViewById(R.id.replyLayout);


                lst_postreply = (RecyclerView) view.findViewById(R.id.lst_postreply);
                lst_postreply.setHasFixedSize(true);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(view.getContext());
                lst_postreply.setLayoutManager(mLayoutManager);
                lst_postreply.setItemAnimator(new DefaultItemAnimator());
                // Each comment holder owns a separate reply adapter that is attached once here;
                // onBindViewHolder only swaps its data and notifies it.
                postCommentReplyAdapter = new PostCommentReplyAdapter(view.getContext());
                lst_postreply.setAdapter(postCommentReplyAdapter);

                //setFont
                txt_Name.setTypeface(latoFont);
                txt_message.setTypeface(latoFont);

                txt_likeCount.setTypeface(latoFont);
                txt_dislikeCount.setTypeface(latoFont);




            }
        }
    }




    /**
     * Binds the replies of one comment: author, reply text, counts and photo. Its like and dislike
     * icons call replylike, whose success reloads the activity.
     */
    public class PostCommentReplyAdapter extends RecyclerView.Adapter<PostCommentReplyAdapter.ViewHolder> {
        private Context context;
        /**
         * Filled by the parent row's bind from FetchComment.getReplier(), which clears this list
         * before every refill.
         */
        private List<FetchComment.Replier> data = new ArrayList<>();

        public PostCommentReplyAdapter(Context context) {
            this.context = context;
        }


        public List<FetchComment.Replier> getData() {
            return data;
        }


        @Override
        public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_replycomment, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {


            try {
                // Only the null checks below decide what is shown; a null name, reply or count
                // leaves the previous text in place.
                final FetchComment.Replier product = data.get(position);


                if (data.get(position).getName() != null) {
                    holder.txt_Name.setText(data.get(position).getName());

                }
                if (data.get(position).getReply() != null) {
                    holder.txt_message.setText(data.get(position).getReply());

                }
                if (data.get(position).getLikes() != null) {
                    holder.txt_likeCount.setText(""+data.get(position).getLikes());

                }
                if (data.get(position).getDislikes() != null) {
                    holder.txt_dislikeCount.setText(""+data.get(position).getDislikes());

                }



                // Read per bind so the offline message matches the stored language.
                String language = sessionData.getObjectAsString("language");

                holder.img_like.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (isNetworkAvailable()) { //returns true if internet available
                            {

                                String userId = sessionData.getObjectAsString(AppConstant.USER_ID);

                                // Sends this reply's post, comment and reply ids with 1 for a like
                                // and the reply's position inside its own list, not the comment
                                // row's position.
                                replylike(data.get(position).getPostId(),data.get(position).getCommentId(), data.get(position).getReplyId(), 1,userId, position);
                            }

                        } else {
                            Comman_code.getNetworkCheck(language, PostCommentActivity.this);
                        }

                    }
                });

                holder.img_dislike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (isNetworkAvailable()) { //returns true if internet available
                            {

                                String userId = sessionData.getObjectAsString(AppConstant.USER_ID);

                                replylike(data.get(position).getPostId(),data.get(position).getCommentId(), data.get(position).getReplyId(), 0,userId, position);
                            }

                        } else {
                            Comman_code.getNetworkCheck(language, PostCommentActivity.this);
                        }

                    }
                });



                // Same photo rule as the comment rows: a null or empty url gives the default
                // image, and any other url is loaded by Picasso.
                if (data.get(position).getPhoto() != null) {

                        if(data.get(position).getPhoto().equalsIgnoreCase("")){
                            holder.edit_profile.setImageResource(R.mipmap.ic_no_profiles);
                        }else{
                            Picasso.with(PostCommentActivity.this)
                                    .load(data.get(position).getPhoto())
                                    .placeholder(R.mipmap.ic_no_profiles)
                                    .into(holder.edit_profile);
                        }


                } else {

                    holder.edit_profile.setImageResource(R.mipmap.ic_no_profiles);
                }



            } catch (Exception e) {
                e.printStackTrace();
            }


        }


        @Override
        public int getItemCount() {
            return data.size();
        }


        @Override
        public int getItemViewType(int position) {
            // As in the comment adapter, each reply position is its own view type, so holders are
            // only reused for the same index.
            return position;
        }

        /**
         * Finds the reply row's views once and applies latoFont to its text fields.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            View view;
            CircleImageView edit_profile;
            TextView txt_Name;
            TextView txt_message;

            ImageView img_like;
            ImageView img_dislike;

            TextView txt_likeCount;
            TextView txt_dislikeCount;


            public ViewHolder(View view) {
                super(view);

                edit_profile = (CircleImageView) view.findViewById(R.id.edit_profile);
                txt_Name = (TextView) view.findViewById(R.id.txt_Name);
                txt_message = (TextView) view.findViewById(R.id.txt_message);

                txt_likeCount = (TextView) view.findViewById(R.id.txt_likeCount);
                txt_dislikeCount = (TextView) view.findViewById(R.id.txt_dislikeCount);


                img_like = (ImageView) view.findViewById(R.id.img_like);
                img_dislike = (ImageView) view.findViewById(R.id.img_dislike);



                //setFont
                txt_Name.setTypeface(latoFont);
                txt_message.setTypeface(latoFont);

                txt_likeCount.setTypeface(latoFont);
                txt_dislikeCount.setTypeface(latoFont);





            }
        }
    }



    /**
     * Always pops this screen first, then either rebuilds the app from MainActivity when opened
     * from a notification or tells the listeners of AppConstant.BROADCAST that this screen closed.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(isNotification) {
            Intent intent = new Intent(this, MainActivity.class);
           // NEW_TASK with CLEAR_TASK removes every activity in the task before MainActivity
           // starts, so Back from there does not return to this screen.
           intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        else {
            finish();
            // A local broadcast with value 2 and from "pcancelOrderNotifys" is sent only on the
            // non-notification path, and only to receivers registered with LocalBroadcastManager
            // in this app.
            Intent intent = new Intent(AppConstant.BROADCAST);
            intent.putExtra("value", 2);
            intent.putExtra("from", "pcancelOrderNotifys");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }





}
