/*
 * Declares the HTTP contract that Retrofit turns into a working client: each abstract method names
 * one endpoint path, relative to the Retrofit instance's base URL, and returns a Call that sends
 * nothing until the caller executes or enqueues it. Most methods are form-encoded POSTs, where
 * each @Field argument becomes one key=value pair in the body. A few methods send multipart
 * uploads, raw request bodies or a JSON map, and two are parameterless GETs. The interface holds
 * no state and sets no call order. Several paths are declared twice and differ only in the model
 * class the reply is parsed into.
 */
package com.dalveto.destasiddhifarmer.APIConstant;

import android.accounts.NetworkErrorException;

import com.dalveto.destasiddhifarmer.ModelClass.AbuseResponse;
import com.dalveto.destasiddhifarmer.ModelClass.AcceptInviteResponse;
import com.dalveto.destasiddhifarmer.ModelClass.AdRewardResponse;
import com.dalveto.destasiddhifarmer.ModelClass.AdvertisementResp;
import com.dalveto.destasiddhifarmer.ModelClass.Bids.CloseBidResponse;
import com.dalveto.destasiddhifarmer.ModelClass.Bids.ConfirmOrderResponse;
import com.dalveto.destasiddhifarmer.ModelClass.Bids.DealerBidDetailsResponse;
import com.dalveto.destasiddhifarmer.ModelClass.Bids.DealerBidResponse;
import com.dalveto.destasiddhifarmer.ModelClass.Bids.DealerschemesProdResponse;
import com.dalveto.destasiddhifarmer.ModelClass.Bids.FCMResp;
import com.dalveto.destasiddhifarmer.ModelClass.Bids.FarmDetailResp;
import com.dalveto.destasiddhifarmer.ModelClass.Bids.FarmPhotoResponse;
import com.dalveto.destasiddhifarmer.ModelClass.Bids.FarmerDataRespone;
import com.dalveto.destasiddhifarmer.ModelClass.Bids.GetDealerConnectionResp;
import com.dalveto.destasiddhifarmer.ModelClass.Bids.GetFarmerConnectionResp;
import com.dalveto.destasiddhifarmer.ModelClass.Bids.GetuserdetailsResp;
import com.dalveto.destasiddhifarmer.ModelClass.Bids.MyGiftResp;
import com.dalveto.destasiddhifarmer.ModelClass.Bids.MyRedeemDetailsResp;
import com.dalveto.destasiddhifarmer.ModelClass.Bids.MyRewardsResp;
import com.dalveto.destasiddhifarmer.ModelClass.Bids.PersonalDetailResp;
import com.dalveto.destasiddhifarmer.ModelClass.Bids.RedeemPointResp;
import com.dalveto.destasiddhifarmer.ModelClass.Bids.RequestNewDealerResp;
import com.dalveto.destasiddhifarmer.ModelClass.Bids.SchemedetailsResp;
import com.dalveto.destasiddhifarmer.ModelClass.Bids.SendOTPResponse;
import com.dalveto.destasiddhifarmer.ModelClass.Bids.UpdateBidsResponse;
import com.dalveto.destasiddhifarmer.ModelClass.Bids.UpdateFarmDetailsResponse;
import com.dalveto.destasiddhifarmer.ModelClass.Bids.UserTypeResponse;
import com.dalveto.destasiddhifarmer.ModelClass.Bids.ViewOthersProfileResp;
import com.dalveto.destasiddhifarmer.ModelClass.BillUploadResponse;
import com.dalveto.destasiddhifarmer.ModelClass.BookedProdResponse;
import com.dalveto.destasiddhifarmer.ModelClass.BulkAddtoCartResp;
import com.dalveto.destasiddhifarmer.ModelClass.CallResponse;
import com.dalveto.destasiddhifarmer.ModelClass.CartQuantResponse;
import com.dalveto.destasiddhifarmer.ModelClass.CartResponse;
import com.dalveto.destasiddhifarmer.ModelClass.ChangeLocationeResponse;
import com.dalveto.destasiddhifarmer.ModelClass.CheckoutResponse;
import com.dalveto.destasiddhifarmer.ModelClass.CommentResponse;
import com.dalveto.destasiddhifarmer.ModelClass.ContactResponse;
import com.dalveto.destasiddhifarmer.ModelClass.ContactUsResponse;
import com.dalveto.destasiddhifarmer.ModelClass.CropListResponse;
import com.dalveto.destasiddhifarmer.ModelClass.DealerBid.BookingListResponse;
import com.dalveto.destasiddhifarmer.ModelClass.DealerBid.GetdealernewResp;
import com.dalveto.destasiddhifarmer.ModelClass.DealerschemesProdResp;
import com.dalveto.destasiddhifarmer.ModelClass.DeclineResponse;
import com.dalveto.destasiddhifarmer.ModelClass.DeletePostResponse;
import com.dalveto.destasiddhifarmer.ModelClass.EditPostResponse;
import com.dalveto.destasiddhifarmer.ModelClass.EditProfiletResponse;
import com.dalveto.destasiddhifarmer.ModelClass.EditViewResponse;
import com.dalveto.destasiddhifarmer.ModelClass.EmailResponse;
import com.dalveto.destasiddhifarmer.ModelClass.FeedbackResponses;
import com.dalveto.destasiddhifarmer.ModelClass.FetchCommentResponse;
import com.dalveto.destasiddhifarmer.ModelClass.FriendReqResponse;
import com.dalveto.destasiddhifarmer.ModelClass.InquiryResponse;
import com.dalveto.destasiddhifarmer.ModelClass.LikeDislikeResponse;
import com.dalveto.destasiddhifarmer.ModelClass.LikeResponse;
import com.dalveto.destasiddhifarmer.ModelClass.LoginResponse;
import com.dalveto.destasiddhifarmer.ModelClass.MapPojo.CommentReplyResponse;
import com.dalveto.destasiddhifarmer.ModelClass.MapPojo.CommentsLikeResponse;
import com.dalveto.destasiddhifarmer.ModelClass.MapPojo.CompaignResp;
import com.dalveto.destasiddhifarmer.ModelClass.MapPojo.DealerDetResponse;
import com.dalveto.destasiddhifarmer.ModelClass.MapPojo.DealersBidResp;
import com.dalveto.destasiddhifarmer.ModelClass.MapPojo.DistanceResponse;
import com.dalveto.destasiddhifarmer.ModelClass.MapPojo.FrienListResponse;
import com.dalveto.destasiddhifarmer.ModelClass.MapPojo.MapResponse;
import com.dalveto.destasiddhifarmer.ModelClass.MapPojo.PostShareResponse;
import com.dalveto.destasiddhifarmer.ModelClass.MapPojo.QRCodeResponse;
import com.dalveto.destasiddhifarmer.ModelClass.MapPojo.RedeemResponse;
import com.dalveto.destasiddhifarmer.ModelClass.MapPojo.RewardResponse;
import com.dalveto.destasiddhifarmer.ModelClass.MapPojo.SearchAlertResponse;
import com.dalveto.destasiddhifarmer.ModelClass.MyDiscountResponse;
import com.dalveto.destasiddhifarmer.ModelClass.MyWallResponse;
import com.dalveto.destasiddhifarmer.ModelClass.Network.DealerNetworkResp;
import com.dalveto.destasiddhifarmer.ModelClass.Network.SMSLinkResponse;
import com.dalveto.destasiddhifarmer.ModelClass.NewProductResponse;
import com.dalveto.destasiddhifarmer.ModelClass.NotificationResponse;
import com.dalveto.destasiddhifarmer.ModelClass.OtherProfiletResponse;
import com.dalveto.destasiddhifarmer.ModelClass.PincodeResponse;
import com.dalveto.destasiddhifarmer.ModelClass.PostImageResponse;
import com.dalveto.destasiddhifarmer.ModelClass.ProductDetailResponse;
import com.dalveto.destasiddhifarmer.ModelClass.PromocodeResponse;
import com.dalveto.destasiddhifarmer.ModelClass.QRDetailsResponse;
import com.dalveto.destasiddhifarmer.ModelClass.RatingDetailsResp;
import com.dalveto.destasiddhifarmer.ModelClass.RecievedResponse;
import com.dalveto.destasiddhifarmer.ModelClass.RecomendedDetailsRes;
import com.dalveto.destasiddhifarmer.ModelClass.RecommendedPojo.CommonResponse;
import com.dalveto.destasiddhifarmer.ModelClass.RecommendedPojo.GetproductResponse;
import com.dalveto.destasiddhifarmer.ModelClass.RecommendedPojo.MyNewProdResponse;
import com.dalveto.destasiddhifarmer.ModelClass.RecommendedPojo.OrderHistoryResponse;
import com.dalveto.destasiddhifarmer.ModelClass.RecommendedPojo.RecomndedViewResponse;
import com.dalveto.destasiddhifarmer.ModelClass.RecommendedPojo.RedeemsResponse;
import com.dalveto.destasiddhifarmer.ModelClass.RecommendedPojo.SearchForResponse;
import com.dalveto.destasiddhifarmer.ModelClass.ReferalResponse;
import com.dalveto.destasiddhifarmer.ModelClass.RegionResponse;
import com.dalveto.destasiddhifarmer.ModelClass.RegistrationResponse;
import com.dalveto.destasiddhifarmer.ModelClass.RemoveCartResponse;
import com.dalveto.destasiddhifarmer.ModelClass.RequestDetailsResp;
import com.dalveto.destasiddhifarmer.ModelClass.ReviewResponse;
import com.dalveto.destasiddhifarmer.ModelClass.SendInviteResponse;
import com.dalveto.destasiddhifarmer.ModelClass.SentFriendResponse;
import com.dalveto.destasiddhifarmer.ModelClass.SignupResponse;
import com.dalveto.destasiddhifarmer.ModelClass.SignupUserRequest;
import com.dalveto.destasiddhifarmer.ModelClass.TalukaResponse;
import com.dalveto.destasiddhifarmer.ModelClass.UpdateEditProfileResponse;
import com.dalveto.destasiddhifarmer.ModelClass.UploadImageResponse;
import com.dalveto.destasiddhifarmer.ModelClass.VersionRespone;
import com.dalveto.destasiddhifarmer.ModelClass.WallDetailsResponse;
import com.dalveto.destasiddhifarmer.ModelClass.WinnerListDatatResponse;
import com.dalveto.destasiddhifarmer.ModelClass.contest.CheckContestResponse;
import com.dalveto.destasiddhifarmer.ModelClass.contest.ContestResponse;
import com.dalveto.destasiddhifarmer.ModelClass.contest.MonthlyContestResponse;
import com.dalveto.destasiddhifarmer.ModelClass.contest.QuestionViewResponse;
import com.dalveto.destasiddhifarmer.ModelClass.contest.SubmitResponse;
import com.dalveto.destasiddhifarmer.ModelClass.contest.WeekResponse;
import com.dalveto.destasiddhifarmer.ModelClass.contest.WeeklyContestResponse;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface DestaSiddhiAPI {

    @FormUrlEncoded
    @POST("sendSMSRegiter")
    Call<LoginResponse> LoginPost(@Field("mobile") String mobile, @Field("registration_id") String registration_id,
                                  @Field("latitude") String latitude, @Field("longitude") String longitude,
                                  @Field("address") String address, @Field("language") String language,
                                  @Field("OTP") String OTP, @Field("macAddress") String macAddress);

    /**
     * The reply is parsed into SignupUserRequest rather than a class named as a response. Renaming
     * or retyping that class's fields changes what this call can read back. age travels as text,
     * like every other field here.
     */
    @FormUrlEncoded
    @POST("sociallogin")
    Call<SignupUserRequest> getSocialLogin(@Field("email") String email,
                                           @Field("name") String name,
                                           @Field("registration_source") String registration_source,
                                           @Field("mobile") String mobile,
                                           @Field("socialid") String socialid,
                                           @Field("profilepic") String profilepic,
                                           @Field("gender") String gender,
                                           @Field("birthdate") String birthdate,
                                           @Field("age") String age,
                                           @Field("registration_id") String registration_id,
                                           @Field("latitude") String latitude,
                                           @Field("longitude") String longitude,
                                           @Field("address") String address,
                                           @Field("language") String language);

    /**
     * All twenty-eight parameters are Strings, so swapping two arguments compiles and silently
     * sends values under the wrong keys. Latitude and longitude are text here, so the caller
     * decides their format. The device token goes under app_registration_id, whereas LoginPost
     * uses registration_id.
     */
    @FormUrlEncoded
    @POST("signup")
    Call<SignupResponse> signup(@Field("name") String name,
                                @Field("mobile") String mobile,
                                @Field("state") String state,
                                @Field("country") String country,
                                @Field("region") String region,
                                @Field("taluka") String taluka,
                                @Field("email") String email,
                                @Field("latitude") String latitude,
                                @Field("longitude") String longitude,
                                @Field("enabled") String enabled,
                                @Field("land_size") String land_size,
                                @Field("crop") String crop,
                                @Field("birthdate") String birthdate,
                                @Field("land_unit") String land_unit,
                                @Field("village") String village,
                                @Field("registration_source") String registration_source,
                                @Field("profilepic") String profilepic,
                                @Field("socialid") String socialid,
                                @Field("app_registration_id") String app_registration_id,
                                @Field("googleadd") String googleadd,
                                @Field("language") String language,
                                @Field("pincode") String pincode,
                                @Field("referred_by") String referred_by,
                                @Field("userID") String userID,
                                @Field("userType") String userType,
                                @Field("sendType") String sendType,
                                @Field("channel") String channel,
                                @Field("macAddress") String macAddress);

    /**
     * Each map entry becomes one form-data part named by its key. Retrofit rejects a null map, or
     * a null value in it, with IllegalArgumentException, while a null file part is simply left
     * out. The checked exception only forces callers to handle it, since no I/O happens until the
     * Call runs.
     */
    @Multipart
    @POST("profileupload")
    Call<UploadImageResponse> Upload_Reports(
            @PartMap Map<String, RequestBody> languageandfarmer,
            @Part MultipartBody.Part file) throws NetworkErrorException;

    /**
     * The three Strings map in order to farmer_id, version and version_name. Passing the version
     * name second would therefore send it as the version number.
     */
    @FormUrlEncoded
    @POST("checkFarmerAppersion")
    Call<VersionRespone> getVersionUpdate(
            @Field("farmer_id") String farmerId,
            @Field("version") String number,
            @Field("version_name") String name
    );

    /**
     * This posts to the same path with the same single id field as getuserdetail below. The two
     * differ only in whether the reply is read as EditProfiletResponse or GetuserdetailsResp.
     */
    @FormUrlEncoded
    @POST("getuserdetails")
    Call<EditProfiletResponse> getuserdetails(@Field("id") String id);

    /**
     * The twin of getuserdetails: the request is identical, and the reply is parsed into
     * GetuserdetailsResp.
     */
    @FormUrlEncoded
    @POST("getuserdetails")
    Call<GetuserdetailsResp> getuserdetail(@Field("id") String id);

    /**
     * The path is forms, and only the user id and language are sent. Feedback text goes out
     * through sentFeedbak instead.
     */
    @FormUrlEncoded
    @POST("forms")
    Call<FeedbackResponses> feedback(@Field("farmer_id") String farmer_id, @Field("language") String language);

    /**
     * The path is sentfriendrequest and it carries only id. sendfriendrequest below uses a
     * different path and carries both a sender and a receiver.
     */
    @FormUrlEncoded
    @POST("sentfriendrequest")
    Call<SentFriendResponse> sentfriendrequest(@Field("id") String id);

    /**
     * limit and offset are primitive ints, so they are always sent, including 0. The coordinates
     * are boxed Doubles: null drops the key, and any other value is written with Double.toString,
     * so 18.5204 becomes 18.5204 but 0.0001 becomes 1.0E-4.
     */
    @FormUrlEncoded
    @POST("dealer_search")
    Call<DealerDetResponse> dealerSearch(
            @Field("farmer_id") String farmer_id,
            @Field("language") String language,
            @Field("sortby") String sortby,
            @Field("limit") int limit,
            @Field("offset") int offset,
            @Field("search_term") String search_term,
            @Field("latitude") Double latitude,
            @Field("longitude") Double longitude);

    /**
     * Only farmer_id is sent, and the current farm data comes back as FarmDetailResp. The call
     * that posts crop and coordinates is updateFarmDetails.
     */
    @FormUrlEncoded
    @POST("editFarmDetails")
    Call<FarmDetailResp> editFarmDetails(
            @Field("farmer_id") String farmer_id);

    /**
     * Only farmer_id is sent, and PersonalDetailResp is returned. New personal values are posted
     * by updatePersonalDetails.
     */
    @FormUrlEncoded
    @POST("editPersonalDetails")
    Call<PersonalDetailResp> editPersonalDetails(
            @Field("farmer_id") String farmer_id);

    /**
     * Form encoding percent-encodes the feedback text as UTF-8, so text in non-Latin scripts
     * survives. A null feedback String drops the key completely.
     */
    @FormUrlEncoded
    @POST("farmerfeedback")
    Call<ContactUsResponse> sentFeedbak(@Field("id") String id,
                                        @Field("feedback") String feedback,
                                        @Field("language") String language);

    /**
     * The sender and receiver are both Strings, so reversing the arguments would send the request
     * in the opposite direction without a compile error.
     */
    @FormUrlEncoded
    @POST("sendfriendrequest")
    Call<FriendReqResponse> sendfriendrequest(@Field("sender_id") String sender_id, @Field("receiver_id") String receiver_id);

    /**
     * The id key is farmerid, without an underscore. Across this interface, the same kind of id
     * goes out as farmerid, farmer_id, id or user_id depending on the endpoint, so copy the key
     * from the method being changed.
     */
    @FormUrlEncoded
    @POST("updateaddress")
    Call<EmailResponse> updateaddress(@Field("farmerid") String farmerid);

    /**
     * Only the id and language are sent; the points come back in RewardResponse.
     */
    @FormUrlEncoded
    @POST("rewardsdetails")
    Call<RewardResponse> getRewardsPoint(@Field("farmer_id") String farmer_id, @Field("language") String language);

    /**
     * The coordinates are Strings here, unlike the Double and double coordinates used by other
     * calls. The caller chooses their textual form.
     */
    @FormUrlEncoded
    @POST("homelocation")
    Call<ChangeLocationeResponse> homelocation(@Field("farmer_id") String farmer_id, @Field("latitude") String latitude,
                                               @Field("longitude") String longitude, @Field("language") String language);


    /**
     * Only the user id is sent, under the key id.
     */
    @FormUrlEncoded
    @POST("notification")
    Call<NotificationResponse> notification(@Field("id") String id);

    /**
     * This endpoint mixes key styles: farmerid has no underscore while dealer_id and scheme_id do.
     * All four arguments are Strings and bind by position.
     */
    @FormUrlEncoded
    @POST("redeemdetails")
    Call<RedeemResponse> redeemdetails(
            @Field("farmerid") String farmerid,
            @Field("dealer_id") String dealer_id,
            @Field("scheme_id") String scheme_id,
            @Field("language") String language);

    /**
     * This posts to fetchcart_new, the same path and fields as fetchcartNew, and reads the reply
     * as CartResponse.
     */
    @FormUrlEncoded
    @POST("fetchcart_new")
    Call<CartResponse> fetchcart(
            @Field("farmerid") String farmerid,
            @Field("language") String language);

    /**
     * The request is the same as fetchcart. Only the reply model differs, BookingListResponse
     * instead of CartResponse.
     */
    @FormUrlEncoded
    @POST("fetchcart_new")
    Call<BookingListResponse> fetchcartNew(
            @Field("farmerid") String farmerid,
            @Field("language") String language);

    /**
     * Only farmerid is sent; the reply is BookedProdResponse.
     */
    @FormUrlEncoded
    @POST("fetchBooked")
    Call<BookedProdResponse> fetchBooked(
            @Field("farmerid") String farmerid);

    /**
     * position, cart_val and qty are ints, so each is always present. A zero goes out as the text
     * 0, not as a missing key. The Java parameter quantity is sent as qty.
     */
    @FormUrlEncoded
    @POST("removefromcart")
    Call<RemoveCartResponse> removefromcart(
            @Field("scheme_id") String scheme_id,
            @Field("farmer_id") String farmer_id,
            @Field("position") int position,
            @Field("cart_val") int cart_val,
            @Field("qty") int quantity);

    /**
     * This uses farmerid and schemeid without underscores, whereas removefromcart uses farmer_id
     * and scheme_id. The reply is the shared CommonResponse.
     */
    @FormUrlEncoded
    @POST("removebulkcart")
    Call<CommonResponse> removebulkcart(
            @Field("farmerid") String farmerid,
            @Field("schemeid") String schemeid,
            @Field("language") String language,
            @Field("cart_val") int cart_val);

    /**
     * qty is a String here, but an int in removefromcart and farmerinquiry, so the caller converts
     * it, for example Integer.toString(3) gives 3.
     */
    @FormUrlEncoded
    @POST("cartqtyupt")
    Call<CartQuantResponse> cartqtyupt(
            @Field("scheme_id") String scheme_id,
            @Field("farmer_id") String farmer_id,
            @Field("qty") String quantity);

    /**
     * The map is handed to the Retrofit instance's converter to become the body, so its keys
     * decide the body's content. The static header overrides the content type the converter would
     * set. A null map makes Retrofit throw IllegalArgumentException.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("checkoutcart")
    Call<CheckoutResponse> cartBookedProduct(@Body Map<String, Object> data) throws NetworkErrorException;


    /**
     * The Java parameter farmerId is sent as farmerid.
     */
    @FormUrlEncoded
    @POST("orderhistory")
    Call<OrderHistoryResponse> orderhistory(@Field("farmerid") String farmerId, @Field("language") String language);

    /**
     * is_comment is a free String, so whatever flag text the caller passes is sent unchanged.
     */
    @FormUrlEncoded
    @POST("comment")
    Call<CommentResponse> comment(
            @Field("farmerid") String farmerid,
            @Field("comment") String comment,
            @Field("post_id") String post_id,
            @Field("is_comment") String is_comment,
            @Field("language") String language);

    /**
     * liked and position are ints and always sent. The post, comment and user ids are Strings and
     * bind by position.
     */
    @FormUrlEncoded
    @POST("commentslike")
    Call<CommentsLikeResponse> commentslike(
            @Field("post_id") String post_id,
            @Field("comment_id") String comment_id,
            @Field("liked") int liked,
            @Field("farmer_id") String farmer_id,
            @Field("position") int position);

    /**
     * This sends four Strings in the order farmerid, post_id, comment_id, reply. The reply is
     * parsed into CommentReplyResponse.
     */
    @FormUrlEncoded
    @POST("reply")
    Call<CommentReplyResponse> reply(
            @Field("farmerid") String farmerid,
            @Field("post_id") String post_id,
            @Field("comment_id") String comment_id,
            @Field("reply") String reply);

    /**
     * The like state goes under like_flag here but under liked in commentslike. The reply shares
     * the CommentsLikeResponse model with commentslike.
     */
    @FormUrlEncoded
    @POST("replylike")
    Call<CommentsLikeResponse> replylike(
            @Field("post_id") String post_id,
            @Field("comment_id") String comment_id,
            @Field("reply_id") String reply_id,
            @Field("like_flag") int like_flag,
            @Field("farmer_id") String farmer_id,
            @Field("position") int position);

    /**
     * All four values are Strings, including the coordinates, which are sent as the caller formats
     * them.
     */
    @FormUrlEncoded
    @POST("postdetails")
    Call<WallDetailsResponse> postdetails(@Field("post_id") String post_id, @Field("farmer_id") String farmer_id, @Field("latitude") String latitude, @Field("longitude") String longitude);

    /**
     * The language key is lang, not the language used by most other calls.
     */
    @FormUrlEncoded
    @POST("reportabuse")
    Call<AbuseResponse> reportabuse(
            @Field("post_id") String post_id,
            @Field("reported_by") String reported_by,
            @Field("reported_for") String reported_for, @Field("lang") String lang);

    /**
     * This sends post_id and farmer_id; the comment list comes back as FetchCommentResponse.
     */
    @FormUrlEncoded
    @POST("fetchComments")
    Call<FetchCommentResponse> fetchComments(@Field("post_id") String post_id, @Field("farmer_id") String farmer_id);

    /**
     * The post id goes under postid, whereas most post calls here use post_id.
     */
    @FormUrlEncoded
    @POST("editpost")
    Call<EditPostResponse> EditPost(
            @Field("postid") String post_id,
            @Field("farmer_id") String farmer_id);

    /**
     * The primitive doubles are always sent, even 0.0, and are formatted with Double.toString. The
     * Java parameter scheme_id goes under the plural key schemes.
     */
    @FormUrlEncoded
    @POST("marketdetails")
    Call<MapResponse> marketdetails(@Field("farmerid") String farmer_id,
                                    @Field("lat") double currentLatitude,
                                    @Field("long") double currentLongitude,
                                    @Field("schemes") String scheme_id,
                                    @Field("language") String language);

    /**
     * limit is a String and is dropped if null, while offset is an int and always sent. The Double
     * coordinates are omitted when null.
     */
    @FormUrlEncoded
    @POST("getdealerdetails")
    Call<DealerDetResponse> getdealerdetails(@Field("farmer_id") String farmer_id,
                                             @Field("language") String language,
                                             @Field("sortby") String sortby,
                                             @Field("latitude") Double latitude,
                                             @Field("longitude") Double longitude,
                                             @Field("limit") String limit, @Field("offset") int offset);



    /**
     * Coordinates use the short keys lat and long, as in marketdetails.
     */
    @FormUrlEncoded
    @POST("getdistance")
    Call<DistanceResponse> getdistance(
            @Field("farmer_id") String farmer_id,
            @Field("lat") double currentLatitude,
            @Field("long") double currentLongitude,
            @Field("language") String language);

    /**
     * Seven parameters mix types: limit, latitude and longitude are Strings, and offset is an int.
     * search is dropped if null.
     */
    @FormUrlEncoded
    @POST("searchprod")
    Call<NewProductResponse> searchprod(@Field("search") String search, @Field("id") String id, @Field("limit") String limit, @Field("offset") int offset,@Field("language") String language,@Field("latitude") String latitude,@Field("longitude") String longitude);

    /**
     * Fourteen parameters, most of them Strings, bind only by position. appversion and offset are
     * ints and always present; every String key vanishes when passed null.
     */
    @FormUrlEncoded
    @POST("productscheme")
    Call<NewProductResponse> ProductOffer(@Field("id") String id,
                                          @Field("limit") String limit,
                                          @Field("offset") int offset,
                                          @Field("category_filter") String category_filter,
                                          @Field("language") String language,
                                          @Field("latitude") String latitude,
                                          @Field("longitude") String longitude,
                                          @Field("desta_offer") String desta_offer,
                                          @Field("filter_type") String filter_type,
                                          @Field("registration_id") String registration_id,
                                          @Field("appversion") int appversion,
                                          @Field("macAddress") String macAddress,
                                          @Field("sortby") String sortby,
                                          @Field("sortval") String sortval);

    /**
     * The scheme, language and farmer ids are sent, and the reply is parsed into
     * ProductDetailResponse.
     */
    @FormUrlEncoded
    @POST("productdetails")
    Call<ProductDetailResponse> getProductDesc(@Field("scheme_id") String scheme_id, @Field("language") String language, @Field("farmer_id") String farmer_id);

    /**
     * The Double coordinates are omitted when null. dealerId is sent as dealer_id, and type is
     * free text.
     */
    @FormUrlEncoded
    @POST("productSchemeDetails")
    Call<SchemedetailsResp> productSchemeDetails(
            @Field("scheme_id") String scheme_id,
            @Field("language") String language, @Field("farmer_id") String farmer_id, @Field("latitude") Double latitude, @Field("longitude") Double longitude,@Field("dealer_id") String dealerId,@Field("type") String type);

    /**
     * Five String ids are sent in a fixed order. Any of them passed as null is left out of the
     * body.
     */
    @FormUrlEncoded
    @POST("productShareCount")
    Call<SMSLinkResponse> productShareCount(
            @Field("farmer_id") String farmer_id,
            @Field("scheme_id") String scheme_id,
            @Field("screen_name") String screen_name,
            @Field("product_id") String product_id,
            @Field("dealer_id") String dealer_id);

    /**
     * Only the product and farmer ids are sent.
     */
    @FormUrlEncoded
    @POST("ratingsdetails")
    Call<RatingDetailsResp> ratingsdetails(@Field("product_id") String product_id,
                                           @Field("farmer_id") String farmer_id);

    /**
     * filter is a String, while limit and offset are ints and always sent.
     */
    @FormUrlEncoded
    @POST("postDisplay")
    Call<MyWallResponse> postDisplay(@Field("farmerid") String farmer_id,
                                     @Field("filter") String filter,
                                     @Field("limit") int limit,
                                     @Field("offset") int offset,
                                     @Field("registration_id") String registration_id,
                                     @Field("latitude") String latitude,
                                     @Field("longitude") String longitude);

    /**
     * Only the device token is sent, with no user id. The call that ties a token to an id is
     * registernotification.
     */
    @FormUrlEncoded
    @POST("insertAppID")
    Call<CompaignResp> registrationToken(@Field("registration_id") String registration_id);

    /**
     * The key id carries the user, and registration_id carries the token.
     */
    @FormUrlEncoded
    @POST("updateRegistrationId")
    Call<RegistrationResponse> registernotification(@Field("id") String id,
                                                    @Field("registration_id") String registration_id,
                                                    @Field("language") String language);



    /**
     * The paging parameters are ints, and the search text goes under search. The reply shares the
     * MyWallResponse model with postDisplay.
     */
    @FormUrlEncoded
    @POST("searchWall")
    Call<MyWallResponse> searchWall(@Field("farmerid") String farmer_id,
                                    @Field("filter") String filter,
                                    @Field("limit") int limit, @Field("offset") int offset, @Field("search") String search);

    /**
     * The path is getrecomendedproducts, spelled as shown, and the reply is MyNewProdResponse.
     */
    @FormUrlEncoded
    @POST("getrecomendedproducts")
    Call<MyNewProdResponse> getNewproducts(@Field("id") String id,@Field("language") String language);

    /**
     * A GET with no parameters, so nothing but the fixed header accompanies the request. The
     * checked exception is declared only at compile time.
     */
    @Headers("Content-Type: application/json")
    @GET("croplist")
    Call<CropListResponse> getCropList() throws NetworkErrorException;

    /**
     * Only mobile and registration_id are sent. LoginPost also carries an OTP field.
     */
    @FormUrlEncoded
    @POST("sendOTP")
    Call<SendOTPResponse> sendOTP(
            @Field("mobile") String mobile,
            @Field("registration_id") String registration_id);


    /**
     * Only farmer_id is sent.
     */
    @FormUrlEncoded
    @POST("getreferrercode")
    Call<ReferalResponse> getreferrercode(@Field("farmer_id") String farmer_id);

    /**
     * The contact list travels as one String under contacts, so the caller must pack all numbers
     * into that single value.
     */
    @FormUrlEncoded
    @POST("sendSMSInvites")
    Call<SendInviteResponse> sendSMSInvites(@Field("id") String farmer_id, @Field("contacts") String contactList);

    /**
     * The numbers and the names are two separate Strings, so the caller must keep the entries in
     * the same order in both.
     */
    @FormUrlEncoded
    @POST("checkContacts")
    Call<ContactResponse> checkContacts(@Field("contactsNumber") String contactsNumber,
                                        @Field("contactsName") String contactsName,
                                        @Field("farmer_id") String farmer_id);

    /**
     * Eleven parameters: limit and offset are ints, the coordinates are nullable Doubles, and the
     * rest are Strings bound by position.
     */
    @FormUrlEncoded
    @POST("dealer_search_new")
    Call<GetdealernewResp> dealer_search_new(
            @Field("farmer_id") String farmer_id,
            @Field("language") String language,
            @Field("sortby") String sortby,
            @Field("sortval") String sortval,
            @Field("limit") int limit,
            @Field("offset") int offset,
            @Field("latitude") Double latitude,
            @Field("longitude") Double longitude,
            @Field("registration_id") String registration_id,
            @Field("category") String category,
            @Field("search_term") String search_term);

    /**
     * The path is getdealernew, but the reply model is GetdealernewResp, shared with
     * dealer_search_new. limit is a String, while offset and appversion are ints.
     */
    @FormUrlEncoded
    @POST("getdealernew")
    Call<GetdealernewResp> getdealerdetail(@Field("farmer_id") String farmer_id,
                                           @Field("language") String language,
                                           @Field("sortby") String sortby,
                                           @Field("sortval") String sortval,
                                           @Field("limit") String limit, @Field("offset") int offset,
                                           @Field("latitude") Double latitude,
                                           @Field("longitude") Double longitude,
                                           @Field("registration_id") String registration_id,
                                           @Field("category") String category,
                                           @Field("appversion") int appversion,
                                           @Field("macAddress") String macAddress);

    //Sharing Apis
    @FormUrlEncoded
    @POST("postshare")
    Call<PostShareResponse> postshare(@Field("farmer_id") String id, @Field("post_id") String post_id, @Field("position") int position);

    /**
     * Three Strings are sent: user_id, media_type and user_type.
     */
    @FormUrlEncoded
    @POST("shareClickCount")
    Call<SMSLinkResponse> SocialShare(@Field("user_id") String user_id,
                                      @Field("media_type") String media_type,
                                      @Field("user_type") String user_type);

    /**
     * The user id goes under id, next to post_id.
     */
    @FormUrlEncoded
    @POST("getlikedetails")
    Call<LikeDislikeResponse> getlikedetails(@Field("post_id") String post_id, @Field("id") String id);

    /**
     * All three values are Strings bound in order: farmer, contest, language.
     */
    @FormUrlEncoded
    @POST("checkContestPoints")
    Call<CheckContestResponse> checkContestPoints(@Field("farmer_id") String farmer_id,
                                                  @Field("contest_id") String contest_id,
                                                  @Field("language") String language);
    /**
     * is_popup is a boolean and goes on the wire as the text true or false.
     */
    @FormUrlEncoded
    @POST("getContests")
    Call<ContestResponse> getContests(@Field("farmer_id") String farmer_id, @Field("is_popup") boolean is_popup, @Field("activity") String activity);



    //Contest Api
    @FormUrlEncoded
    @POST("weeklyContestView")
    Call<WeeklyContestResponse> weeklyContestView(@Field("farmer_id") String farmer_id,
                                                  @Field("contest_id") String contest_id,
                                                  @Field("language") String language);

    /**
     * The path is previousQuestion, and the reply is WeekResponse.
     */
    @FormUrlEncoded
    @POST("previousQuestion")
    Call<WeekResponse> weekprizeView(@Field("farmer_id") String farmer_id,
                                     @Field("contest_id") String contest_id,
                                     @Field("language") String language);

    //Contest Api
    @FormUrlEncoded
    @POST("monthlyContestView")
    Call<MonthlyContestResponse> monthlyQuestionView(@Field("farmer_id") String farmer_id,
                                                  @Field("contest_id") String contest_id,
                                                  @Field("language") String language);
    /**
     * This uses the same three keys as the other contest views, but a different path, and its
     * reply is QuestionViewResponse.
     */
    @FormUrlEncoded
    @POST("ContestQuestionView")
    Call<QuestionViewResponse> ContestQuestionView(@Field("farmer_id") String farmer_id,
                                                  @Field("contest_id") String contest_id,
                                                  @Field("language") String language);

    /**
     * The argument order differs from the other contest calls: contest_id comes first and
     * farmer_id last. All five are Strings, so mixing up the order compiles.
     */
    @FormUrlEncoded
    @POST("addAnswer")
    Call<SubmitResponse> addAnswer(@Field("contest_id") String contest_id,
                                   @Field("question_id") String question_id,
                                   @Field("answer") String answer,
                                   @Field("language") String language,
                                   @Field("farmer_id") String farmer_id);

    //bumper Api
    @FormUrlEncoded
    @POST("bumperContestView")
    Call<MonthlyContestResponse> bumperContestView(@Field("farmer_id") String farmer_id,
                                                  @Field("contest_id") String contest_id,
                                                  @Field("language") String language);
    /**
     * Only farmer_id is sent, and the reply is QRDetailsResponse.
     */
    @FormUrlEncoded
    @POST("scandetails")
    Call<QRDetailsResponse> scandetails(@Field("farmer_id") String farmer_id);

    /**
     * The scanned code is sent as given under scancode, ahead of farmer_id.
     */
    @FormUrlEncoded
    @POST("farmerscan")
    Call<QRCodeResponse> farmerscan(@Field("scancode") String scancode,
                                    @Field("farmer_id") String farmer_id);

    /**
     * likeflag and pos are ints sent under liked and num, so both are always present.
     */
    @FormUrlEncoded
    @POST("like")
    Call<LikeResponse> like(@Field("farmerid") String farmer_id,
                            @Field("post_id") String post_id,
                            @Field("liked") int likeflag,
                            @Field("num") int pos);

    /**
     * The language key is default_lang, and the id key is district_id.
     */
    @FormUrlEncoded
    @POST("fetchTaluka")
    Call<TalukaResponse> fetchTaluka(@Field("district_id") String district_id, @Field("default_lang") String default_language);

    /**
     * The pincode is a String, so any leading zeros the caller keeps are preserved.
     */
    @FormUrlEncoded
    @POST("pincodedata")
    Call<PincodeResponse> pincodedata(@Field("pincode") String pincode,
                                      @Field("language") String language);

    /**
     * search_product is sent as product and search_for as seller. All six are Strings bound by
     * position.
     */
    @FormUrlEncoded
    @POST("searchfor")
    Call<SearchForResponse> searchfor(@Field("id") String farmer_id,
                                      @Field("language") String language,
                                      @Field("product") String search_product,
                                      @Field("seller") String search_for,
                                      @Field("market") String market,
                                      @Field("taluka") String taluka);

    /**
     * This posts to otherprofile, the same path and fields as otherprofiles, and reads the reply
     * as OtherProfiletResponse.
     */
    @FormUrlEncoded
    @POST("otherprofile")
    Call<OtherProfiletResponse> otherprofile(@Field("id") String id,
                                             @Field("usertype") String usertype,
                                             @Field("farmerid") String farmerid);

    /**
     * The request is the same as otherprofile; the reply is parsed into ViewOthersProfileResp.
     */
    @FormUrlEncoded
    @POST("otherprofile")
    Call<ViewOthersProfileResp> otherprofiles(@Field("id") String id,
                                             @Field("usertype") String usertype,
                                             @Field("farmerid") String farmerid);

    /**
     * The quantity is sent as text.
     */
    @FormUrlEncoded
    @POST("recommended")
    Call<CommonResponse> recommended(
            @Field("farmer_id") String farmer_id,
            @Field("product_id") String product_id,
            @Field("qty") String count,
            @Field("language") String language);

    /**
     * This differs from recommended by sending no qty key.
     */
    @FormUrlEncoded
    @POST("multirecommend")
    Call<CommonResponse> multirecommend(
            @Field("farmer_id") String farmer_id,
            @Field("product_id") String product_id,
            @Field("language") String language);

    /**
     * Only seller_id is sent, and the reply is read as RedeemsResponse.
     */
    @FormUrlEncoded
    @POST("seller_logo")
    Call<RedeemsResponse> getseller_logo(
            @Field("seller_id") String seller_id);

    /**
     * The reply model BulkAddtoCartResp is shared with bulkaddtocart. qty and discount are Strings
     * here.
     */
    @FormUrlEncoded
    @POST("bookProduct")
    Call<BulkAddtoCartResp> bookProduct(
            @Field("farmerid") String farmerid,
            @Field("productname") String productname,
            @Field("sellername") String seller_name,
            @Field("qty") String qty,
            @Field("discount") String discount);

    /**
     * cart_val is an int and always sent.
     */
    @FormUrlEncoded
    @POST("bulkaddtocart")
    Call<BulkAddtoCartResp> bulkaddtocart(
            @Field("cart_val") int cart_val,
            @Field("farmerid") String farmerid,
            @Field("schemeid") String scheme_id,@Field("dealer_id") String dealer_id);

    /**
     * qty and cart_val are ints and always sent. The other eight values are Strings, and each is
     * dropped if null.
     */
    @FormUrlEncoded
    @POST("farmerinquiry")
    Call<InquiryResponse> farmerinquiry(
            @Field("productname") String productname,
            @Field("sellername") String sellername,
            @Field("qty") int qty,
            @Field("discount") String discount,
            @Field("farmerid") String farmerid,
            @Field("cart_val") int cart_val,
            @Field("schemeid") String schemeid,
            @Field("product_img") String product_img,
            @Field("product_id") String product_id,
            @Field("dealer_id") String dealer_id);

    /**
     * The order is category, offset, search, limit, language. Offset and limit are ints sitting on
     * opposite sides of search, so check positions when editing.
     */
    @FormUrlEncoded
    @POST("searchrecommended")
    Call<RecomendedDetailsRes> searchrecommended(
            @Field("category") int category,
            @Field("offset") int offset,
            @Field("search") String product_name,
            @Field("limit") int limit,
            @Field("language") String language
    );

    /**
     * Six Strings are sent, and the shared SMSLinkResponse carries the reply.
     */
    @FormUrlEncoded
    @POST("farmersmslink")
    Call<SMSLinkResponse> SMMLink(
            @Field("farmer_id") String farmer_id,
            @Field("language") String language,
            @Field("mobile") String mobile,
            @Field("link") String link,
            @Field("promo_code") String promo_code,
            @Field("user_type") String user_type
    );


    /**
     * limit is a String and offset an int here, while searchrecommended uses ints for both.
     */
    @FormUrlEncoded
    @POST("viewmore")
    Call<RecomendedDetailsRes> viewmore(
            @Field("category") int category,
            @Field("limit") String limit,
            @Field("offset") int offset,
            @Field("language") String language
    );


    /**
     * Six Strings are sent; a null value drops its key.
     */
    @FormUrlEncoded
    @POST("dealer_inquiry")
    Call<SearchAlertResponse> dealer_inquiry(
            @Field("farmer_id") String farmer_id,
            @Field("language") String language,
            @Field("shopname") String shopname,
            @Field("mobile") String mobile,
            @Field("marketplace") String marketplace,
            @Field("taluka") String taluka
            );

    /**
     * This path is also used by the multipart Upload_Reports. Here the caller builds the whole
     * body, and that body's own content type is sent. A null body makes Retrofit throw
     * IllegalArgumentException.
     */
    @POST("profileupload")
    Call<PostImageResponse> upload(
            @Body RequestBody request
    );

    /**
     * This path is also used by the multipart wall_post. Here the whole RequestBody comes
     * ready-made from the caller.
     */
    @POST("wall_post")
    Call<PostImageResponse> uploads(
            @Body RequestBody request
            );

    /**
     * orderid is an int, so it is always sent. currentorders posts the same two fields to
     * currentorder_new.
     */
    @FormUrlEncoded
    @POST("currentorder")
    Call<RecomndedViewResponse> currentorder(@Field("orderid") int orderid,
                                             @Field("language") String language);

    /**
     * The post id goes under postid.
     */
    @FormUrlEncoded
    @POST("deletepost")
    Call<DeletePostResponse> deletepost(@Field("postid") String id);

    /**
     * This sends postid and farmer_id, the same keys as EditPost, but the reply is
     * EditViewResponse.
     */
    @FormUrlEncoded
    @POST("editView")
    Call<EditViewResponse> editView(@Field("postid") String id,
                                    @Field("farmer_id") String user_id);

    /**
     * Seven Strings bind by position, so id must come first and crop last.
     */
    @FormUrlEncoded
    @POST("updateuserdetails")
    Call<UpdateEditProfileResponse> editUserDetails(@Field("id") String id,
                                                    @Field("name") String name,
                                                    @Field("birthdate") String birthdate,
                                                    @Field("pancard") String pancard,
                                                    @Field("email") String email,
                                                    @Field("mobile") String mobile,
                                                    @Field("crop") String crop);

    /**
     * The farmer id is sent under the key framer_id, spelled exactly this way. rating is an int
     * and always present.
     */
    @FormUrlEncoded
    @POST("writereview")
    Call<ReviewResponse> writereview(@Field("review") String review,
                                     @Field("rating") int rating,
                                     @Field("framer_id") String farmerId,
                                     @Field("product_id") String productId,
                                     @Field("language") String language);


    /**
     * quantity and redeem_price are Strings, so the caller formats them. The reply reuses
     * ReviewResponse.
     */
    @FormUrlEncoded
    @POST("createorder")
    Call<ReviewResponse> createorder(@Field("farmer_id") String farmer_id,
                                     @Field("scheme_id") String scheme_id,
                                     @Field("dealer_id") String dealer_id,
                                     @Field("quantity") String quantity,
                                     @Field("language") String language,
                                     @Field("redeem_on") String redeem_on,
                                     @Field("redeem_price") String redeem_price);

    /**
     * The promo code and language are the only values sent.
     */
    @FormUrlEncoded
    @POST("verifypromo")
    Call<PromocodeResponse> verifypromo(@Field("promo_code") String promocode,
                                        @Field("language") String language);

    /**
     * This sends farmer_id and ad_id.
     */
    @FormUrlEncoded
    @POST("adrewards")
    Call<AdRewardResponse> adrewards(@Field("farmer_id") String farmer_id,
                                     @Field("ad_id") String ad_id);

    /**
     * The sort key is sort_by, with an underscore, unlike the sortby key in the search calls.
     */
    @FormUrlEncoded
    @POST("advertisement")
    Call<AdvertisementResp> advertisement(@Field("farmer_id") String farmer_id,
                                          @Field("sort_by") String sort_by);

    /**
     * A null stickers or file part is skipped, so a post can go out with either attachment absent.
     * Null map values make Retrofit throw.
     */
    @Multipart
    @POST("wall_post")
    Call<PostImageResponse> wall_post(
            @PartMap Map<String, RequestBody> descMap,
            @Part MultipartBody.Part file,
            @Part MultipartBody.Part stickers
    ) throws NetworkErrorException;

    /**
     * This works like wall_post minus the stickers part: the map entries become named parts, and
     * the single file part is optional.
     */
    @Multipart
    @POST("updatepost")
    Call<PostImageResponse> updatepost(
            @PartMap Map<String, RequestBody> descMap,
            @Part MultipartBody.Part file
    ) throws NetworkErrorException;

    /**
     * The user id goes under farmer_id; the reply is RecievedResponse.
     */
    @FormUrlEncoded
    @POST("fetchfriendrequest")
    Call<RecievedResponse> fetchfriendrequest(@Field("farmer_id") String id);

    /**
     * The user id goes under farmerid.
     */
    @FormUrlEncoded
    @POST("getfriends")
    Call<FrienListResponse> getfriends(
            @Field("farmerid") String user_id);

    /**
     * Like sendSMSInvites, contacts is a single String, but this call adds link, promo_code and
     * language.
     */
    @FormUrlEncoded
    @POST("sendInvites")
    Call<SendInviteResponse> sendInvites(
            @Field("id") String user_id,
            @Field("contacts") String contacts,
            @Field("link") String link,
            @Field("promo_code") String promo_code,
            @Field("language") String language);

    /**
     * Only farmerid is sent, and the reply is MyDiscountResponse.
     */
    @FormUrlEncoded
    @POST("getinquiry")
    Call<MyDiscountResponse> getinquiry(
            @Field("farmerid") String user_id);

    /**
     * This uses the same four String keys as friendrequestDeclined; only the path, acceptInvite,
     * and the reply model differ.
     */
    @FormUrlEncoded
    @POST("acceptInvite")
    Call<AcceptInviteResponse> friendrequestAccepted(@Field("sender_id") String sender_id,
                                                     @Field("receiver_id") String receiver_id,
                                                     @Field("receiver_type") String receiver_type,
                                                     @Field("sender_type") String sender_type);

    /**
     * This mirrors friendrequestAccepted but posts to declineInvite.
     */
    @FormUrlEncoded
    @POST("declineInvite")
    Call<DeclineResponse> friendrequestDeclined(@Field("sender_id") String sender_id,
                                                @Field("receiver_id") String receiver_id,
                                                @Field("receiver_type") String receiver_type,
                                                @Field("sender_type") String sender_type);

    /**
     * The map entries become named parts, and the bill file is one optional part.
     */
    @Multipart
    @POST("uploadbill")
    Call<BillUploadResponse> uploadbill(
            @PartMap Map<String, RequestBody> parts,
            @Part MultipartBody.Part file) throws NetworkErrorException;

    /**
     * The language goes under default_lang, and the path is districtname.
     */
    @FormUrlEncoded
    @POST("districtname")
    Call<RegionResponse> RegionName(@Field("default_lang") String language);

    /**
     * Four Strings are sent; action_type is free text passed through unchanged.
     */
    @FormUrlEncoded
    @POST("call_registry")
    Call<CallResponse> callFunctions(
            @Field("farmerid") String farmer_id,
            @Field("dealer_id") String dealer_id,
            @Field("order_id") String order_id,
            @Field("action_type") String action_type);

    /**
     * This sends user_id and user_type.
     */
    @FormUrlEncoded
    @POST("getRequestDetails")
    Call<RequestDetailsResp> getRequestDetails(
            @Field("user_id") String user_id,
            @Field("user_type") String user_type);

    /**
     * Overloaded with getDealerConnection below, which posts to getDealerConnection. This one
     * takes three Strings and posts to requestDealer.
     */
    @FormUrlEncoded
    @POST("requestDealer")
    Call<SMSLinkResponse> getDealerConnection(
            @Field("dealer_id") String dealer_id,
            @Field("farmer_id") String farmer_id,
            @Field("language") String language);

    /**
     * Only the farmer and notification ids are sent.
     */
    @FormUrlEncoded
    @POST("updateFarmerNotificationLogStatus")
    Call<SMSLinkResponse> updateNotificationLogStatus(
            @Field("farmer_id") String farmer_id,
            @Field("notification_id") String notification_id);


    /**
     * The birth date goes under the uppercase key DOB. All six values are Strings bound by
     * position.
     */
    @FormUrlEncoded
    @POST("updatePersonalDetails")
    Call<SMSLinkResponse> updatePersonalDetails(
            @Field("name") String name,
            @Field("mobile") String mobile,
            @Field("pancard") String pancard,
            @Field("DOB") String DOB,
            @Field("farmer_id") String farmer_id,
            @Field("language") String language);

    /**
     * The Double coordinates are omitted when null, so a farm can be updated without sending a
     * location.
     */
    @FormUrlEncoded
    @POST("updateFarmDetails")
    Call<UpdateFarmDetailsResponse> updateFarmDetails(
            @Field("farmer_id") String farmer_id,
            @Field("latitude") Double latitude,
            @Field("longitude") Double longitude,
            @Field("crop") String crop,
            @Field("language") String language);

    /**
     * Only the language is sent.
     */
    @FormUrlEncoded
    @POST("getUserTypes")
    Call<UserTypeResponse> getUserTypes(
            @Field("language") String language);

    /**
     * Only farmer_id is sent.
     */
    @FormUrlEncoded
    @POST("getFarmerData")
    Call<FarmerDataRespone> getFarmerData(
            @Field("farmer_id") String farmer_id);

    /**
     * Java picks this overload because of its trailing int. For example, getDealerConnection(id,
     * lang, "10", 0) posts here, while three Strings would go to requestDealer.
     */
    @FormUrlEncoded
    @POST("getDealerConnection")
    Call<GetDealerConnectionResp> getDealerConnection(
            @Field("farmer_id") String farmer_id,
            @Field("language") String language,
            @Field("limit") String limit,
            @Field("offset") int offset);

    /**
     * limit is a String and offset an int, mirroring getDealerConnection.
     */
    @FormUrlEncoded
    @POST("getFarmerConnection")
    Call<GetFarmerConnectionResp> getFarmerConnection(
            @Field("farmer_id") String farmer_id,
            @Field("language") String language,
            @Field("limit") String limit,
            @Field("offset") int offset);

    /**
     * This posts to dealer_schemes with three Strings. The richer variant is getdealerschemesnew.
     */
    @FormUrlEncoded
    @POST("dealer_schemes")
    Call<DealerschemesProdResp> getdealerProductsDet(
            @Field("dealer_id") String dealer_id,
            @Field("farmer_id") String farmer_id,
            @Field("language") String language);

    /**
     * Arguments match form keys by position only. All of these are Strings, so reordering them
     * changes what the server receives without any compile error.
     */
    @FormUrlEncoded
    @POST("dealer_schemes_new")
    Call<DealerschemesProdResponse> getdealerschemesnew(
            @Field("dealer_id") String dealer_id,
            @Field("farmer_id") String farmer_id,
            @Field("language") String language,
            @Field("category") String category,
            @Field("sortby") String sortby,
            @Field("sortval") String sortval,
            @Field("search_term") String search_term,
            @Field("limit") int limit,
            @Field("offset") int offset,
            @Field("latitude") String latitude,
            @Field("longitude") String longitude);

    /**
     * The title and body are sent as text.
     */
    @FormUrlEncoded
    @POST("getNotificationDetails")
    Call<FCMResp> getNotificationDetails(
            @Field("notification_title") String notification_title,
            @Field("notification_body") String notification_body);

    /**
     * The path is addEnquirNowActivity, although the method is named recommendedTrack.
     */
    @FormUrlEncoded
    @POST("addEnquirNowActivity")
    Call<SMSLinkResponse> recommendedTrack(
            @Field("farmer_id") String farmer_id,
            @Field("product_id") String product_id);

    /**
     * Only farmer_id is sent.
     */
    @FormUrlEncoded
    @POST("addPostActivity")
    Call<SMSLinkResponse> AddPostActivity(
            @Field("farmer_id") String farmer_id);

    /**
     * Only farmer_id is sent, to addPeopleActivity.
     */
    @FormUrlEncoded
    @POST("addPeopleActivity")
    Call<SMSLinkResponse> AddPeopleFarmerActivity(
            @Field("farmer_id") String farmer_id);

    /**
     * The map entries become named parts and the photo is one optional part. The reply is the
     * shared SMSLinkResponse.
     */
    @Multipart
    @POST("updateFarmPhotos")
    Call<SMSLinkResponse> updateFarmPhotos(
            @PartMap Map<String, RequestBody> descMap,
            @Part MultipartBody.Part file
    ) throws NetworkErrorException;

    /**
     * Only farmer_id is sent, and the reply is FarmPhotoResponse.
     */
    @FormUrlEncoded
    @POST("getFarmerPhotos")
    Call<FarmPhotoResponse> getFarmerPhotos(
            @Field("farmer_id") String farmer_id);

    /**
     * This sends the farmer id and the farm_photo_id taken from getFarmerPhotos results.
     */
    @FormUrlEncoded
    @POST("FarmerPhotoDelete")
    Call<SMSLinkResponse> FarmerPhotoDelete(
            @Field("farmer_id") String farmer_id,
            @Field("farm_photo_id") String farm_photo_id);

    /**
     * terms_and_condition is sent as true or false.
     */
    @FormUrlEncoded
    @POST("KrishidootApplication")
    Call<SMSLinkResponse> KrishidootApplication(
            @Field("farmer_id") String farmer_id,
            @Field("name") String name,
            @Field("mobile") String mobile,
            @Field("terms_and_condition") boolean terms_and_condition,
            @Field("language") String language);

    /**
     * limit is text and offset is an int.
     */
    @FormUrlEncoded
    @POST("getDealersNearMe")
    Call<DealerNetworkResp> getDealersNearMe(
            @Field("farmer_id") String farmer_id,
            @Field("limit") String limit,
            @Field("offset") int offset,
            @Field("language") String language);

    /**
     * The order is bid_id, language, farmer_id, all Strings.
     */
    @FormUrlEncoded
    @POST("bid_details")
    Call<DealerBidDetailsResponse> bid_details(
            @Field("bid_id") String bid_id,
            @Field("language") String language,
            @Field("farmer_id") String farmer_id);


    /**
     * Five Strings are sent; userType uses camel case while farmer_id uses an underscore.
     */
    @FormUrlEncoded
    @POST("campaign_source")
    Call<CompaignResp> campaign_source(@Field("farmer_id") String farmer_id,
                                       @Field("userid") String userid,
                                       @Field("userType") String userType,
                                       @Field("shareType") String shareType,
                                       @Field("channel") String channel);

    /**
     * brand_flexibility and time_flexibility go out as true or false.
     */
    @FormUrlEncoded
    @POST("dealer_bids")
    Call<DealersBidResp> dealer_bids(
            @Field("farmer_id") String farmer_id,
            @Field("product") String product,
            @Field("company_name") String company_name,
            @Field("packaging_size") String packaging_size,
            @Field("price") String price,
            @Field("buying_date") String buying_date,
            @Field("brand_flexibility") boolean brand_flexibility,
            @Field("time_flexibility") boolean time_flexibility,
            @Field("quantity") String quantity,
            @Field("latitude") String latitude,
            @Field("longitude") String longitude,
            @Field("type") String type,
            @Field("language") String language,
            @Field("user_type") String user_type);

    /**
     * The coordinates are Strings here.
     */
    @FormUrlEncoded
    @POST("getproduct")
    Call<GetproductResponse> getproduct(
            @Field("product_id") String product_id,
            @Field("language") String language,
            @Field("farmer_id") String farmer_id,
            @Field("latitude") String latitude,
            @Field("longitude") String longitude);

    /**
     * points is a String, so the caller formats the number.
     */
    @FormUrlEncoded
    @POST("redeemGifts")
    Call<SMSLinkResponse> redeemGifts(
            @Field("user_id") String user_id,
            @Field("gift_id") String gift_id,
            @Field("points") String points,
            @Field("language") String language,
            @Field("user_type") String user_type);

    /**
     * Only farmer_id is sent.
     */
    @FormUrlEncoded
    @POST("myGiftDetails")
    Call<MyGiftResp> myGiftDetails(
            @Field("farmer_id") String farmer_id);

    /**
     * Only farmer_id is sent.
     */
    @FormUrlEncoded
    @POST("myRedeemDetails")
    Call<MyRedeemDetailsResp> myRedeemDetails(
            @Field("farmer_id") String farmer_id);

    /**
     * This sends farmer_id and language.
     */
    @FormUrlEncoded
    @POST("myRewards")
    Call<MyRewardsResp> getMyRewards(
            @Field("farmer_id") String farmer_id,
            @Field("language") String language);

    /**
     * Only bid_id is sent.
     */
    @FormUrlEncoded
    @POST("close_bids")
    Call<CloseBidResponse> close_bids(
            @Field("bid_id") String bid_id);

    /**
     * Five Strings bind by position; destamart_id comes first.
     */
    @FormUrlEncoded
    @POST("requestNewDealer")
    Call<RequestNewDealerResp> requestNewDealer(
            @Field("destamart_id") String destamart_id,
            @Field("dealer_name") String dealer_name,
            @Field("shopname") String shopname,
            @Field("mobile") String mobile,
            @Field("language") String language);

    /**
     * The fields are the same as in currentorder, but the path is currentorder_new and the reply
     * is ConfirmOrderResponse.
     */
    @FormUrlEncoded
    @POST("currentorder_new")
    Call<ConfirmOrderResponse> currentorders(
            @Field("orderid") int orderid,
            @Field("language") String language
    );

    /**
     * The parameter named Language is sent under the lowercase key language.
     */
    @FormUrlEncoded
    @POST("update_bids")
    Call<UpdateBidsResponse> update_bids(
            @Field("dealer_id") String dealer_id,
            @Field("bid_id") String bid_id,
            @Field("status") String status,
            @Field("language") String Language
    );

    /**
     * Only farmer_id is sent.
     */
    @FormUrlEncoded
    @POST("view_bids")
    Call<DealerBidResponse> view_bids(
            @Field("farmer_id") String farmer_id
    );

    /**
     * This sends the same three ids as ConfirmRedeem plus an int position, which is always
     * present.
     */
    @FormUrlEncoded
    @POST("getDiscount")
    Call<RedeemPointResp> getRedeemDiscount(
            @Field("product_id") String product_id,
            @Field("farmer_id") String farmer_id,
            @Field("scheme_id") String scheme_id,
            @Field("position") int position
    );

    /**
     * This sends the three ids from getRedeemDiscount, without position.
     */
    @FormUrlEncoded
    @POST("applyRedeem")
    Call<SMSLinkResponse> ConfirmRedeem(
            @Field("product_id") String product_id,
            @Field("farmer_id") String farmer_id,
            @Field("scheme_id") String scheme_id
    );

    /**
     * A parameterless GET with a fixed Content-Type header, and a checked exception that callers
     * must handle.
     */
    @Headers("Content-Type: application/json")
    @GET("getWinnerListData")
    Call<WinnerListDatatResponse> getWinnerListData() throws NetworkErrorException;


}
