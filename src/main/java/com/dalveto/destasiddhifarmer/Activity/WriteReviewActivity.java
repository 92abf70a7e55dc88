/*
 * Lets a user rate a product by tapping one of five star rows, add a written comment, and post
 * both to a server. onCreate reads the product details from the launching intent, sets label texts
 * by the session language, and wires the click handlers. The five row handlers share reviewStar,
 * which the post button checks and sends as the rating. writereview shows a progress dialog and
 * enqueues a Retrofit call. If the reply's error flag is false, SignUpRewardsDialog shows the
 * points earned and, when closed, opens the product details screen; if the flag is true, the
 * server's message is shown and the screen closes.
 */
package com.dalveto.destasiddhifarmer.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dalveto.destasiddhifarmer.CommanClass.Comman_code;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.ModelClass.ReviewResponse;
import com.dalveto.destasiddhifarmer.R;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WriteReviewActivity extends AppCompatActivity {
    ImageView img_Product;
    /**
     * Fields ending in a lowercase row name, such as txt_badStar and txt_good, are recoloured on
     * every row tap, together with the matching img_ fields. txt_rating and txt_writeReview only
     * receive localized text.
     */
    TextView txt_name, txt_Sellername, txt_badStar, txt_average, txt_good, txt_verygood, txt_excellent, txt_rating, txt_writeReview;
    /**
     * These capitalized captions only receive localized text in onCreate and are never recoloured
     * by the star handlers.
     */
    TextView txt_Bad, txt_Average, txt_Good, txt_VeryGood, txt_Excellent;
    EditText sendBroadcast_msgEdt;
    Button btn_WriteReview;
    RatingBar MyReviewRatingBar;
    /**
     * Written by the RatingBar listener on every change; the post button sends reviewStar, not
     * this value.
     */
    float ratingCount;
    ImageView img_bad, img_good, img_average, img_excellent, img_verygood;
    LinearLayout badLayout, averageLayout, goodLayout, verygoodLayout, excellentLayout;
    /**
     * Each flag belongs to one star row and follows its taps. Whether a tap selects the row or
     * clears every star is decided by reviewStar: a tap on the row already chosen clears them.
     */
    int isBad = 1, isAverage = 1, isGood = 1, isVeryGood = 1, isExcellent = 1;
    /**
     * 0 means no row is chosen; 1 to 5 is the row last selected (Bad is 1, Excellent is 5). The
     * post button refuses to send while it is 0.
     */
    int reviewStar = 0;
    /**
     * Read from the "productid" extra, sent with the review, and passed on under the key
     * "product_id" when the reward dialog is closed.
     */
    String productid;
    /**
     * Each is set true when its row is selected and false when that same row clears the stars; the
     * Excellent row has no such flag.
     */
    boolean isBadChecked = false, isAverageCheck = false, isGoodCheck = false, isVeryGoodCheck = false, isExcellentCheck = false;
    /**
     * Created in onCreate before any handler can run, and read again at post time for the user id
     * and language.
     */
    private SessionData sessionData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_review);
        // All setup runs inside one try block, so an exception here is only printed and every
        // later step is skipped, leaving the screen partly wired.
        try {
            Toolbar toolbar = findViewById(R.id.img_Logo);
            setSupportActionBar(toolbar);
            TextView txt_actionName = findViewById(R.id.txt_actionName);
            ImageView img_back = findViewById(R.id.img_back);
            FrameLayout cart_layout = findViewById(R.id.cart_layout);
            // The shared toolbar's cart area is hidden on this screen.
            cart_layout.setVisibility(View.GONE);
            img_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both the back icon and the back layout close the screen without posting
                    // anything.
                    finish();
                }
            });
            LinearLayout backLayout = findViewById(R.id.backLayout);
            backLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            // The extras used are "productid", "sellername", "image" and "name". Any of them may
            // be null, and the checks further down keep the layout's defaults in that case.
            Intent intent = getIntent();
            productid = intent.getStringExtra("productid");
            String sellerName = intent.getStringExtra("sellername");
            String prod_Image = intent.getStringExtra("image");
            String prod_name = intent.getStringExtra("name");
            sessionData = new SessionData(this);

            img_Product = (ImageView) findViewById(R.id.img_Product);
            txt_name = (TextView) findViewById(R.id.txt_name);
            MyReviewRatingBar = (RatingBar) findViewById(R.id.MyReviewRatingBar);
            sendBroadcast_msgEdt = (EditText) findViewById(R.id.sendBroadcast_msgEdt);
            btn_WriteReview = (Button) findViewById(R.id.btn_WriteReview);
            txt_Sellername = (TextView) findViewById(R.id.txt_Sellername);

            txt_badStar = (TextView) findViewById(R.id.txt_badStar);
            txt_average = (TextView) findViewById(R.id.txt_average);
            txt_good = (TextView) findViewById(R.id.txt_good);
            txt_verygood = (TextView) findViewById(R.id.txt_verygood);
            txt_excellent = (TextView) findViewById(R.id.txt_excellent);

            img_bad = (ImageView) findViewById(R.id.img_bad);
            img_average = (ImageView) findViewById(R.id.img_average);
            img_good = (ImageView) findViewById(R.id.img_good);
            img_verygood = (ImageView) findViewById(R.id.img_verygood);
            img_excellent = (ImageView) findViewById(R.id.img_excellent);

            badLayout = (LinearLayout) findViewById(R.id.badLayout);
            averageLayout = (LinearLayout) findViewById(R.id.averageLayout);
            goodLayout = (LinearLayout) findViewById(R.id.goodLayout);
            verygoodLayout = (LinearLayout) findViewById(R.id.verygoodLayout);
            excellentLayout = (LinearLayout) findViewById(R.id.excellentLayout);

            txt_rating = (TextView) findViewById(R.id.txt_rating);
            txt_Bad = (TextView) findViewById(R.id.txt_Bad);
            txt_Average = (TextView) findViewById(R.id.txt_Average);
            txt_Good = (TextView) findViewById(R.id.txt_Good);
            txt_VeryGood = (TextView) findViewById(R.id.txt_VeryGood);
            txt_Excellent = (TextView) findViewById(R.id.txt_Excellent);

            txt_writeReview = (TextView) findViewById(R.id.txt_writeReview);


            // Only "Marathi" and "English" are handled, case ignored; any other stored value
            // leaves the texts defined in the layout.
            String languagename = sessionData.getObjectAsString("language");
            if (languagename.equalsIgnoreCase("Marathi")) {
                btn_WriteReview.setText("तुमचा अभिप्राय पोस्ट करा");
                sendBroadcast_msgEdt.setHint("आम्हाला या उत्पादनाबाबत सांगा");
                txt_writeReview.setText("अभिप्राय (रिव्ह्यू) लिहा");
                txt_Bad.setText("वाईट");
                txt_Average.setText("मध्यम");
                txt_Good.setText("उत्तम");
                txt_VeryGood.setText("सर्वोत्तम");
                txt_Excellent.setText("अप्रतिम");
                txt_actionName.setText("अभिप्राय");
                txt_rating.setText("तुम्ही या उत्पादनाला काय शेरा द्याल");
            } else if (languagename.equalsIgnoreCase("English")) {
                btn_WriteReview.setText("Post review");
                sendBroadcast_msgEdt.setHint("Tell us about this product");
                txt_writeReview.setText("Write a review");
                txt_Bad.setText("Bad");
                txt_Average.setText("Average");
                txt_Good.setText("Good");
                txt_VeryGood.setText("Very Good");
                txt_Excellent.setText("Excellent");
                txt_actionName.setText("Review");
                txt_rating.setText("How would you rate this product");
            }


            // Every star row follows the same pattern. Tapping row n while it is not the chosen
            // one sets reviewStar to n, paints rows 1..n with the selected star and #eea320, and
            // paints the rest with the unselected star and #d8d8d8. Tapping the chosen row again
            // sets reviewStar to 0 and greys out all five rows. Example: tapping Good gives
            // reviewStar 3, with Bad, Average and Good filled.
            badLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Any value other than 1 selects this row, including 0 and the other rows.
                    // Example: with reviewStar at 4, tapping Bad sets it to 1, fills only Bad, and
                    // greys rows 2 to 5.
                    if (reviewStar != 1) {

                        txt_badStar.setTextColor(Color.parseColor("#eea320"));
                        img_bad.setImageResource(R.drawable.star_select);
                        isBadChecked = true;
                        // The int flag goes to 0 on select and back to 1 only when this row
                        // clears. Other handlers never touch it, so after tapping Bad and then
                        // Good, isBad is still 0.
                        isBad = 0;
                        reviewStar = 1;

                        img_average.setImageResource(R.drawable.star_unselect);
                        txt_average.setTextColor(Color.parseColor("#d8d8d8"));

                        img_good.setImageResource(R.drawable.star_unselect);
                        txt_good.setTextColor(Color.parseColor("#d8d8d8"));

                        img_excellent.setImageResource(R.drawable.star_unselect);
                        txt_excellent.setTextColor(Color.parseColor("#d8d8d8"));

                        img_verygood.setImageResource(R.drawable.star_unselect);
                        txt_verygood.setTextColor(Color.parseColor("#d8d8d8"));

                    } else {
                        // Clearing resets all five rows, not just this one. reviewStar 0 then
                        // blocks posting until a row is tapped again.
                        reviewStar = 0;
                        isBadChecked = false;
                        isBad = 1;
                        img_bad.setImageResource(R.drawable.star_unselect);
                        txt_badStar.setTextColor(Color.parseColor("#d8d8d8"));

                        img_average.setImageResource(R.drawable.star_unselect);
                        txt_average.setTextColor(Color.parseColor("#d8d8d8"));

                        img_good.setImageResource(R.drawable.star_unselect);
                        txt_good.setTextColor(Color.parseColor("#d8d8d8"));

                        img_verygood.setImageResource(R.drawable.star_unselect);
                        txt_verygood.setTextColor(Color.parseColor("#d8d8d8"));

                        img_excellent.setImageResource(R.drawable.star_unselect);
                        txt_excellent.setTextColor(Color.parseColor("#d8d8d8"));
                    }
                }
            });

            averageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each branch sets every row explicitly, so the result never depends on which
                    // rows were filled before. Example: going from Excellent (5) to Average gives
                    // Bad and Average filled and rows 3 to 5 grey.
                    if (reviewStar != 2) {
                        reviewStar = 2;
                        txt_average.setTextColor(Color.parseColor("#eea320"));
                        img_average.setImageResource(R.drawable.star_select);

                        txt_badStar.setTextColor(Color.parseColor("#eea320"));
                        img_bad.setImageResource(R.drawable.star_select);

                        img_good.setImageResource(R.drawable.star_unselect);
                        txt_good.setTextColor(Color.parseColor("#d8d8d8"));

                        img_excellent.setImageResource(R.drawable.star_unselect);
                        txt_excellent.setTextColor(Color.parseColor("#d8d8d8"));

                        img_verygood.setImageResource(R.drawable.star_unselect);
                        txt_verygood.setTextColor(Color.parseColor("#d8d8d8"));

                        isAverageCheck = true;
                        isAverage = 0;
                    } else {
                        // Same full reset as the Bad row: all five stars and labels go grey and
                        // reviewStar returns to 0.
                        reviewStar = 0;
                        img_bad.setImageResource(R.drawable.star_unselect);
                        txt_badStar.setTextColor(Color.parseColor("#d8d8d8"));

                        img_average.setImageResource(R.drawable.star_unselect);
                        txt_average.setTextColor(Color.parseColor("#d8d8d8"));

                        img_good.setImageResource(R.drawable.star_unselect);
                        txt_good.setTextColor(Color.parseColor("#d8d8d8"));

                        img_verygood.setImageResource(R.drawable.star_unselect);
                        txt_verygood.setTextColor(Color.parseColor("#d8d8d8"));

                        img_excellent.setImageResource(R.drawable.star_unselect);
                        txt_excellent.setTextColor(Color.parseColor("#d8d8d8"));

                        isAverageCheck = false;
                        isAverage = 1;
                    }

                }
            });

            goodLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selecting Good fills rows 1 to 3, whatever was chosen before, and leaves
                    // reviewStar at 3.
                    if (reviewStar != 3) {
                        reviewStar = 3;
                        txt_good.setTextColor(Color.parseColor("#eea320"));
                        img_good.setImageResource(R.drawable.star_select);

                        txt_badStar.setTextColor(Color.parseColor("#eea320"));
                        img_bad.setImageResource(R.drawable.star_select);

                        txt_average.setTextColor(Color.parseColor("#eea320"));
                        img_average.setImageResource(R.drawable.star_select);

                        img_excellent.setImageResource(R.drawable.star_unselect);
                        txt_excellent.setTextColor(Color.parseColor("#d8d8d8"));

                        img_verygood.setImageResource(R.drawable.star_unselect);
                        txt_verygood.setTextColor(Color.parseColor("#d8d8d8"));

                        isGoodCheck = true;
                        isGood = 0;
                    } else {
                        reviewStar = 0;
                        img_bad.setImageResource(R.drawable.star_unselect);
                        txt_badStar.setTextColor(Color.parseColor("#d8d8d8"));

                        img_average.setImageResource(R.drawable.star_unselect);
                        txt_average.setTextColor(Color.parseColor("#d8d8d8"));

                        img_good.setImageResource(R.drawable.star_unselect);
                        txt_good.setTextColor(Color.parseColor("#d8d8d8"));

                        img_verygood.setImageResource(R.drawable.star_unselect);
                        txt_verygood.setTextColor(Color.parseColor("#d8d8d8"));

                        img_excellent.setImageResource(R.drawable.star_unselect);
                        txt_excellent.setTextColor(Color.parseColor("#d8d8d8"));

                        isGoodCheck = false;
                        isGood = 1;
                    }

                }
            });

            verygoodLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selecting Very Good fills rows 1 to 4 and greys only Excellent, giving
                    // reviewStar 4.
                    if (reviewStar != 4) {
                        reviewStar = 4;
                        txt_badStar.setTextColor(Color.parseColor("#eea320"));
                        img_bad.setImageResource(R.drawable.star_select);

                        txt_average.setTextColor(Color.parseColor("#eea320"));
                        img_average.setImageResource(R.drawable.star_select);

                        txt_good.setTextColor(Color.parseColor("#eea320"));
                        img_good.setImageResource(R.drawable.star_select);

                        txt_verygood.setTextColor(Color.parseColor("#eea320"));
                        img_verygood.setImageResource(R.drawable.star_select);

                        img_excellent.setImageResource(R.drawable.star_unselect);
                        txt_excellent.setTextColor(Color.parseColor("#d8d8d8"));

                        isVeryGoodCheck = true;
                        isVeryGood = 0;
                    } else {
                        reviewStar = 0;
                        // The rows are repainted in a different order here than in the other
                        // handlers, but the end state is the same: all five grey.
                        img_excellent.setImageResource(R.drawable.star_unselect);
                        txt_excellent.setTextColor(Color.parseColor("#d8d8d8"));

                        img_bad.setImageResource(R.drawable.star_unselect);
                        txt_badStar.setTextColor(Color.parseColor("#d8d8d8"));

                        img_average.setImageResource(R.drawable.star_unselect);
                        txt_average.setTextColor(Color.parseColor("#d8d8d8"));

                        img_good.setImageResource(R.drawable.star_unselect);
                        txt_good.setTextColor(Color.parseColor("#d8d8d8"));

                        img_verygood.setImageResource(R.drawable.star_unselect);
                        txt_verygood.setTextColor(Color.parseColor("#d8d8d8"));

                        isVeryGoodCheck = false;
                        isVeryGood = 1;
                    }

                }
            });

            excellentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selecting Excellent fills all five rows, so this branch has no greying step.
                    if (reviewStar != 5) {
                        reviewStar = 5;
                        txt_badStar.setTextColor(Color.parseColor("#eea320"));
                        img_bad.setImageResource(R.drawable.star_select);

                        txt_average.setTextColor(Color.parseColor("#eea320"));
                        img_average.setImageResource(R.drawable.star_select);

                        txt_good.setTextColor(Color.parseColor("#eea320"));
                        img_good.setImageResource(R.drawable.star_select);

                        txt_verygood.setTextColor(Color.parseColor("#eea320"));
                        img_verygood.setImageResource(R.drawable.star_select);

                        txt_excellent.setTextColor(Color.parseColor("#eea320"));
                        img_excellent.setImageResource(R.drawable.star_select);

                        // Unlike the other rows, this one keeps no separate checked boolean.
                        isExcellent = 0;
                    } else {
                        // Tapping Excellent again while reviewStar is 5 greys every row and resets
                        // isExcellent to 1.
                        reviewStar = 0;
                        img_excellent.setImageResource(R.drawable.star_unselect);
                        txt_excellent.setTextColor(Color.parseColor("#d8d8d8"));

                        img_bad.setImageResource(R.drawable.star_unselect);
                        txt_badStar.setTextColor(Color.parseColor("#d8d8d8"));

                        img_average.setImageResource(R.drawable.star_unselect);
                        txt_average.setTextColor(Color.parseColor("#d8d8d8"));

                        img_good.setImageResource(R.drawable.star_unselect);
                        txt_good.setTextColor(Color.parseColor("#d8d8d8"));

                        img_verygood.setImageResource(R.drawable.star_unselect);
                        txt_verygood.setTextColor(Color.parseColor("#d8d8d8"));

                        isExcellent = 1;
                    }

                }
            });


            // A null or empty image string shows the bundled noimage drawable; anything else is
            // treated as an image URI for Universal Image Loader.
            if (prod_Image != null) {
                if (prod_Image.equalsIgnoreCase("")) {
                    img_Product.setImageResource(R.drawable.noimage);
                } else {
                    ImageLoader mImageLoader;
                    mImageLoader = ImageLoader.getInstance();
                    // The loader's singleton is initialized with the default configuration for
                    // this context before displayImage is called, because the library requires
                    // init before any display call.
                    mImageLoader.init(ImageLoaderConfiguration.createDefault(this));
                    ImageLoader imageLoader = ImageLoader.getInstance(); // Get singleton instance
                    // noimage is shown while loading, for an empty URI and on a load failure.
                    // Loaded bitmaps are kept in the memory cache, and the view is reset before
                    // each load so a stale image never lingers.
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .cacheInMemory(true)
                            .resetViewBeforeLoading(true)
                            .showImageForEmptyUri(R.drawable.noimage)
                            .showImageOnFail(R.drawable.noimage)
                            .showImageOnLoading(R.drawable.noimage)
                            .build();
                    imageLoader.displayImage(prod_Image, img_Product, options);
                }
            } else {
                img_Product.setImageResource(R.drawable.noimage);

            }
            MyReviewRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    // Only the bar's current rating is stored; the fromUser argument is ignored,
                    // so programmatic changes are recorded too.
                    ratingCount = ratingBar.getRating();
                }
            });

            // A null name or seller leaves whatever text the layout already holds.
            if (prod_name != null) {
                txt_name.setText(prod_name);
            }
            if (sellerName != null) {
                txt_Sellername.setText(sellerName);
            }

            btn_WriteReview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A star row must be chosen first. Without one, an English toast is shown
                    // whatever the session language.
                    if (reviewStar > 0) {
                        // The user id and language are read at tap time, so the values sent are
                        // the current session values, not those present when the screen opened.
                        String userId = sessionData.getObjectAsString(AppConstant.USER_ID);
                        String languagename = sessionData.getObjectAsString("language");
                        // When offline, Comman_code shows its network message in the session
                        // language and no request is made.
                        if (isNetworkAvailable()) {
                            // The comment text is sent as typed, even if empty. The argument order
                            // matches writereview: comment, star count, user id, product id,
                            // language.
                            writereview(sendBroadcast_msgEdt.getText().toString(), reviewStar, userId, productid, languagename);
                        } else {
                            Comman_code.getNetworkCheck(languagename, WriteReviewActivity.this);
                        }
                    } else {

                        Toast.makeText(WriteReviewActivity.this, "Please give rating first for this product", Toast.LENGTH_SHORT).show();

                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when an active network exists and reports itself connected.
     * getActiveNetworkInfo returns null when there is no default network, which gives false here.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    // Posts the review to the server
    private void writereview(String comment, int ratingCount, String customr_id, String product_id, String languagename) {
        // The progress dialog is shown before the request. A response, a failure, and an exception
        // thrown while setting up the call each hide it.
        Comman_code.ShowDialog(this);
        try {
            Callback<ReviewResponse> storeCommetModelCallback = new Callback<ReviewResponse>() {
                @Override
                public void onResponse(Call<ReviewResponse> call, final Response<ReviewResponse> response) {
                    Comman_code.HideDialog();
                    // A non-2xx reply only hides the progress dialog: nothing else is shown and
                    // the screen stays open.
                    if (response.isSuccessful()) {

                        // The body's error flag picks the path: false shows the reward points,
                        // true shows the server's message.
                        boolean error = response.body().getError();
                        if (error == false) {
                            // A JsonSyntaxException thrown while reading the points is printed,
                            // and no dialog follows.
                            try {
                                String Points = response.body().getPoints();
                                SignUpRewardsDialog(Points);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }

                        } else if (error == true) {
                            // The dialog cannot be cancelled, so OK is the only way out, and OK
                            // also finishes this screen.
                            AlertDialog alertDialog = new AlertDialog.Builder(WriteReviewActivity.this).create();
                            alertDialog.setMessage(response.body().getMessage());
                            alertDialog.setCancelable(false);
                            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            alertDialog.dismiss();
                                            finish();
                                        }
                                    });
                            alertDialog.show();
                        }


                    }
                }

                @Override
                public void onFailure(Call<ReviewResponse> call, Throwable t) {
                    // A network or parsing failure hides the progress dialog and shows an error
                    // dialog. The screen stays open so the user can retry.
                    Comman_code.HideDialog();
                    Comman_code.showServiceErrorDialog("Something Went Wrong!", WriteReviewActivity.this);
                }

            };
            // enqueue runs the request asynchronously. On Android, Retrofit delivers onResponse
            // and onFailure on the main thread, which lets them touch dialogs and views directly.
            Comman_code.getRetrofitInterface_NoHeader().writereview(comment, ratingCount, customr_id, product_id, languagename).enqueue(storeCommetModelCallback);

        } catch (Exception e) {
            // Reached only when building or enqueueing the call throws, not for network errors. It
            // hides the progress dialog and shows the same error dialog as onFailure.
            Comman_code.HideDialog();
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", WriteReviewActivity.this);
        }
    }


    // Shows the reward points earned for the review
    public void SignUpRewardsDialog(String Points) {
        // Uses layout_confirm_login with no title and a transparent window background, so only the
        // layout's own shape shows. It cannot be cancelled, so the back key does not close it.
        final Dialog dialog = new Dialog(WriteReviewActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_confirm_login);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView txt_Points = dialog.findViewById(R.id.txt_Points);
        TextView txt_Accept = dialog.findViewById(R.id.txt_Accept);
        ImageView img_close = (ImageView) dialog.findViewById(R.id.img_close);

        // Showing the close icon and hiding txt_Accept makes close the only visible exit. The
        // accept handler below stays attached, but its view is gone.
        img_close.setVisibility(View.VISIBLE);
        txt_Accept.setVisibility(View.GONE);
        if (Points != null) {
            // The points string is shown with " ₹" appended, so "10" appears as "10 ₹". A null
            // value leaves the layout's text.
            txt_Points.setText(Points + " ₹");
        }
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens ViewMoreProdDetailsActivity with the product id under "product_id".
                // FLAG_ACTIVITY_CLEAR_TOP means that if that screen is already in the task, every
                // activity above it, this one included, is finished. Otherwise a new instance
                // starts on top of this screen.
                Intent intent = new Intent(WriteReviewActivity.this, ViewMoreProdDetailsActivity.class);
                intent.putExtra("product_id", productid);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // The dialog is cancelled only after the next screen has been started.
                dialog.cancel();
            }
        });
        txt_Accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Would close the dialog and this screen, but its view is hidden above, so it is
                // not reachable from this dialog as configured.
                dialog.cancel();
                finish();
            }
        });
        dialog.show();

    }

}
