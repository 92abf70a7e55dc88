package com.dalveto.destasiddhifarmer.Fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dalveto.destasiddhifarmer.Activity.AddPostActivity;
import com.dalveto.destasiddhifarmer.Activity.AddToCartActivity;
import com.dalveto.destasiddhifarmer.Activity.ContactUsActivity;
import com.dalveto.destasiddhifarmer.Activity.Contest.ContestActivity;
import com.dalveto.destasiddhifarmer.Activity.Contest.ContestCategoryActivity;
import com.dalveto.destasiddhifarmer.Activity.Contest.ContestTermsNConditionActivity;
import com.dalveto.destasiddhifarmer.Activity.Contest.MonthlyContestActivity;
import com.dalveto.destasiddhifarmer.Activity.Contest.PreviousWeekActivity;
import com.dalveto.destasiddhifarmer.Activity.Contest.WeeklyQuizActivity;
import com.dalveto.destasiddhifarmer.Activity.Contest.WinnersViewAllActivity;
import com.dalveto.destasiddhifarmer.Activity.FeedBackActivity;
import com.dalveto.destasiddhifarmer.Activity.FriendListActivity;
import com.dalveto.destasiddhifarmer.Activity.LikeDislikeActivity;
import com.dalveto.destasiddhifarmer.Activity.MainActivity;
import com.dalveto.destasiddhifarmer.Activity.NotificationActivity;
import com.dalveto.destasiddhifarmer.Activity.PostCommentActivity;
import com.dalveto.destasiddhifarmer.Activity.RecommendedDeailsActivity;
import com.dalveto.destasiddhifarmer.Activity.ReportAbuseActivity;
import com.dalveto.destasiddhifarmer.Activity.SeeMorePostActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.AdvertisementListActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.AllTutorialWebActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.CustomWebActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.DealerBidActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.DealerConnectionActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.DealerSchemeDetailsActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.FarmerConnectionActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.FarmerContactsActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.FeedBackFormDetails;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.HowToRedeemActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.KrishidootApplicationForm;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.KrishidootCriteriaActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.KrishidootTermsConditionActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.MyBidActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.MyGiftsActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.MyProfile;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.MyRewards;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.PrivatePolicyActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.RecommendedProductViewActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.SchemeDetailsActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.TermsnConditionsActivity;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import java.util.StringTokenizer;

/**
 * The banner dialog below routes a tap to another screen. The route is picked by a string key plus
 * an id whose meaning depends on that key.
 */
public class DealerSchemeFragment extends Fragment {


    // Shows a redirect dialog with a banner image; tapping the banner opens the
    // screen named by the activity string.
    private void GetActivityAlert(String bannerurl, final String id, final String activity) {

        // Anything thrown while the dialog is being built is only logged, and no dialog appears.
        // The click handlers below run later, outside this try, so an exception inside them is not
        // caught here.
        try {

            final Dialog contestImagedialog = new Dialog(getActivity());
            contestImagedialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A cancelable dialog can also be closed with back or an outside tap. In that case no
            // branch below runs.
            contestImagedialog.setCancelable(true);
            contestImagedialog.setContentView(R.layout.layout_redirect_activity);
            // A transparent window background means only the layout's own views are drawn, not the
            // default dialog frame.
            contestImagedialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            ImageView img_close = (ImageView) contestImagedialog.findViewById(R.id.img_close);
            ImageView img_banner = (ImageView) contestImagedialog.findViewById(R.id.img_banner);
            img_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    contestImagedialog.cancel();
                }
            });
            ImageLoader imageLoader = ImageLoader.getInstance();
            // ImageLoader is a process-wide singleton and must be initialised before displayImage.
            // That is why init runs here, on each call, with the default configuration.
            imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
            // quiz_default is shown while loading, when bannerurl is null or empty, and when
            // loading fails. resetViewBeforeLoading clears the view first, so an old image never
            // shows through.
            imageLoader.displayImage(bannerurl, img_banner, new DisplayImageOptions.Builder().cacheInMemory(true)
                    .resetViewBeforeLoading(true)
                    .showImageForEmptyUri(R.drawable.quiz_default)
                    .showImageOnFail(R.drawable.quiz_default)
                    .showImageOnLoading(R.drawable.quiz_default).build());

            img_banner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is cancelled before any branch runs. It therefore closes on every
                    // tap, even when the key opens nothing.
                    contestImagedialog.cancel();
                    // Keys match case-insensitively, so "contest" and "CONTEST" both open
                    // ContestActivity. Activity must be non-null, or this call throws on the first
                    // tap. An unrecognised key closes the dialog and opens nothing. When two
                    // branches share a key, only the first one runs.
                    if (activity.equalsIgnoreCase("Contest")) {
                        Intent intlist = new Intent(getActivity(), ContestActivity.class);
                        // ContestActivity gets the popup flag and the raw key, so it can tell it
                        // was opened from this banner.
                        intlist.putExtra("ispopup", true);
                        intlist.putExtra("activity", activity);
                        startActivity(intlist);
                    } else if (activity.equalsIgnoreCase("scheme")) {
                        // no screen is opened for schemes
                    } else if (activity.equalsIgnoreCase("productdetail")) {
                        try {
                            // The id must be "schemeId,dealerId", for example "12,7", which gives
                            // scheme_id "12" and dealer_id "7". StringTokenizer skips empty
                            // tokens, so ",7" gives scheme_id "7" and no dealer.
                            StringTokenizer tok = new StringTokenizer(id, ",");
                            String scheme_id = null, dealer_id = null;
                            try {
                                // If the id holds only one token, the second nextToken throws. The
                                // inner catch then leaves dealer_id null, and
                                // SchemeDetailsActivity still starts with the scheme id alone. An
                                // empty id leaves both values null.
                                scheme_id = tok.nextToken();
                                dealer_id = tok.nextToken();
                            } catch (Exception ee) {
                                ee.printStackTrace();
                            }
                            // isNotification marks this as an entry from a redirect, not from the
                            // normal scheme list.
                            Intent in1 = new Intent(getActivity(), SchemeDetailsActivity.class);
                            in1.putExtra("scheme_id", scheme_id);
                            // This screen reads the dealer as "dealerId". The dealerlist route
                            // uses "dealer_id". Each key must match what its target screen reads.
                            in1.putExtra("dealerId", dealer_id);
                            in1.putExtra("isNotification", true);
                            startActivity(in1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (activity.equalsIgnoreCase("feedback")) {
                        Intent intent2 = new Intent(getActivity(), FeedBackActivity.class);
                        startActivity(intent2);
                    } else if (activity.equalsIgnoreCase("wallpost")) {
                        // An id of "0" opens no screen. It only stores the "mywall" marker in
                        // SessionData for other code to read.
                        if (id.equalsIgnoreCase("0")) {
                            SessionData mSessionDat = new SessionData(getActivity());
                            mSessionDat.setObjectAsString("mywall", "mywall");
                        } else {
                            Intent in = new Intent(getActivity(), SeeMorePostActivity.class);
                            in.putExtra("post_id", id);
                            in.putExtra("isNotification", true);
                            startActivity(in);
                        }
                    } else if (activity.equalsIgnoreCase("recommended")) {
                        // An id of "0" returns to MainActivity with the "recommended" extra
                        // instead of opening a single product. Any other id is passed on as the
                        // product id.
                        if (id.equalsIgnoreCase("0")) {
                            Intent in = new Intent(getActivity(), MainActivity.class);
                            in.putExtra("recommended", "recommended");
                            // Local listeners on AppConstant.BROADCAST get FLAG_FOR_STOP_RELOAD in
                            // the same tap that restarts MainActivity.
                            Intent in3 = new Intent(AppConstant.BROADCAST);
                            in3.putExtra("from", AppConstant.FLAG_FOR_STOP_RELOAD);
                            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(in3);
                            startActivity(in);
                        } else {
                            Intent in = new Intent(getActivity(), RecommendedProductViewActivity.class);
                            in.putExtra("product_id", id);
                            startActivity(in);
                        }
                    } else if (activity.equalsIgnoreCase("myprofile")) {
                        Intent intent2 = new Intent(getActivity(), MyProfile.class);
                        startActivity(intent2);
                    } else if (activity.equalsIgnoreCase("dealerlist")) {
                        // Here the whole id is the dealer id, with no comma splitting, unlike
                        // productdetail.
                        Intent in = new Intent(getActivity(), DealerSchemeDetailsActivity.class);
                        in.putExtra("dealer_id", id);
                        startActivity(in);
                    } else if (activity.equalsIgnoreCase("cart")) {
                        Intent in = new Intent(getActivity(), AddToCartActivity.class);
                        startActivity(in);
                    } else if (activity.equalsIgnoreCase("rewards")) {
                        Intent in = new Intent(getActivity(), MyRewards.class);
                        // MyRewards is opened with "sent" and type "far". Both values are passed
                        // as fixed strings.
                        in.putExtra("sent", "sent");
                        in.putExtra("type", "far");
                        startActivity(in);
                    } else if (activity.equalsIgnoreCase("advertisement")) {
                        Intent in1 = new Intent(getActivity(), AdvertisementListActivity.class);
                        // For these routes the id goes to the target screen unchanged, under that
                        // screen's own extra name: "data", "customId", "post_id", "form_id",
                        // "category" or "id".
                        in1.putExtra("data", id);
                        startActivity(in1);
                    } else if (activity.equalsIgnoreCase("custom")) {
                        Intent intent2 = new Intent(getActivity(), CustomWebActivity.class);
                        intent2.putExtra("customId", id);
                        startActivity(intent2);
                    } else if (activity.equalsIgnoreCase("HowToUseApp")) {
                        Intent in1 = new Intent(getActivity(), AllTutorialWebActivity.class);
                        startActivity(in1);
                    } else if (activity.equalsIgnoreCase("HowToRedeem")) {
                        Intent in1 = new Intent(getActivity(), HowToRedeemActivity.class);
                        startActivity(in1);
                    } else if (activity.equalsIgnoreCase("KrishidootForm")) {
                        Intent in1 = new Intent(getActivity(), KrishidootApplicationForm.class);
                        startActivity(in1);
                    } else if (activity.equalsIgnoreCase("KrishidootCriteria")) {
                        Intent in1 = new Intent(getActivity(), KrishidootCriteriaActivity.class);
                        startActivity(in1);
                    } else if (activity.equalsIgnoreCase("KrishidootTC")) {
                        Intent in1 = new Intent(getActivity(), KrishidootTermsConditionActivity.class);
                        startActivity(in1);
                    } else if (activity.equalsIgnoreCase("MyBid")) {
                        Intent in1 = new Intent(getActivity(), MyBidActivity.class);
                        startActivity(in1);
                    } else if (activity.equalsIgnoreCase("MyGifts")) {
                        Intent in1 = new Intent(getActivity(), MyGiftsActivity.class);
                        startActivity(in1);
                    } else if (activity.equalsIgnoreCase("PrivatePolicy")) {
                        Intent in1 = new Intent(getActivity(), PrivatePolicyActivity.class);
                        startActivity(in1);
                    } else if (activity.equalsIgnoreCase("TermsNCondition")) {
                        Intent in1 = new Intent(getActivity(), TermsnConditionsActivity.class);
                        startActivity(in1);
                    } else if (activity.equalsIgnoreCase("AddPost")) {
                        Intent in1 = new Intent(getActivity(), AddPostActivity.class);
                        startActivity(in1);
                    } else if (activity.equalsIgnoreCase("ContactUS")) {
                        Intent in1 = new Intent(getActivity(), ContactUsActivity.class);
                        startActivity(in1);
                    } else if (activity.equalsIgnoreCase("FriendList")) {
                        Intent in1 = new Intent(getActivity(), FriendListActivity.class);
                        startActivity(in1);
                    } else if (activity.equalsIgnoreCase("LikeDislike")) {
                        Intent in1 = new Intent(getActivity(), LikeDislikeActivity.class);
                        in1.putExtra("post_id", id);
                        startActivity(in1);
                    } else if (activity.equalsIgnoreCase("Notification")) {
                        Intent in1 = new Intent(getActivity(), NotificationActivity.class);
                        startActivity(in1);
                    } else if (activity.equalsIgnoreCase("PostComment")) {
                        Intent in1 = new Intent(getActivity(), PostCommentActivity.class);
                        startActivity(in1);
                    } else if (activity.equalsIgnoreCase("ReportAbuse")) {
                        Intent in1 = new Intent(getActivity(), ReportAbuseActivity.class);
                        startActivity(in1);
                    } else if (activity.equalsIgnoreCase("feedbackdetails")) {
                        Intent in1 = new Intent(getActivity(), FeedBackFormDetails.class);
                        in1.putExtra("form_id", id);
                        startActivity(in1);
                    } else if (activity.equalsIgnoreCase("DealerForm")) {
                        Intent in1 = new Intent(getActivity(), DealerBidActivity.class);
                        startActivity(in1);
                    } else if (activity.equalsIgnoreCase("ContestWinners")) {
                        Intent in1 = new Intent(getActivity(), WinnersViewAllActivity.class);
                        startActivity(in1);
                    } else if (activity.equalsIgnoreCase("FarmerContact")) {
                        Intent in1 = new Intent(getActivity(), FarmerContactsActivity.class);
                        startActivity(in1);
                    } else if (activity.equalsIgnoreCase("DealerConnections")) {
                        Intent in1 = new Intent(getActivity(), DealerConnectionActivity.class);
                        startActivity(in1);
                    } else if (activity.equalsIgnoreCase("FarmerConnections")) {
                        Intent in1 = new Intent(getActivity(), FarmerConnectionActivity.class);
                        startActivity(in1);
                    } else if (activity.equalsIgnoreCase("RecommendedProducts")) {
                        Intent in1 = new Intent(getActivity(), RecommendedDeailsActivity.class);
                        in1.putExtra("category", id);
                        startActivity(in1);
                    } else if (activity.equalsIgnoreCase("BumperContest")) {
                        Intent in1 = new Intent(getActivity(), ContestCategoryActivity.class);
                        in1.putExtra("id", id);
                        startActivity(in1);
                    } else if (activity.equalsIgnoreCase("ContestWinners")) {
                        Intent in1 = new Intent(getActivity(), WinnersViewAllActivity.class);
                        startActivity(in1);
                    } else if (activity.equalsIgnoreCase("MonthlyContest")) {
                        Intent in1 = new Intent(getActivity(), MonthlyContestActivity.class);
                        in1.putExtra("id", id);
                        startActivity(in1);
                    } else if (activity.equalsIgnoreCase("WeeklyContest")) {
                        Intent in1 = new Intent(getActivity(), WeeklyQuizActivity.class);
                        in1.putExtra("id", id);
                        startActivity(in1);
                    } else if (activity.equalsIgnoreCase("PreviousWeek")) {
                        Intent in1 = new Intent(getActivity(), PreviousWeekActivity.class);
                        in1.putExtra("id", id);
                        startActivity(in1);
                    } else if (activity.equalsIgnoreCase("ContestTemrsnConditions")) {
                        Intent in1 = new Intent(getActivity(), ContestTermsNConditionActivity.class);
                        startActivity(in1);
                    }

                }
            });

            try {
                // If show fails, the dialog simply never appears and no crash follows. Its click
                // listeners are then never reached.
                contestImagedialog.show();
            } catch (WindowManager.BadTokenException e) {
                // the hosting activity may already be gone
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        // Android requires the super call in onPause; leaving it out throws
        // SuperNotCalledException.
        super.onPause();

    }
}
