/*
 * Declares the Retrofit endpoints as methods that each return a Call; the caller executes or
 * enqueues it, for example with a DataCallback. Paths are relative to BASE_URL. Every call except
 * the news calls and login passes username and mobile_token, either as query parameters or, in
 * form-encoded calls, as fields. Gson serializes request bodies and parses each response into the
 * declared type. Factory.create builds the client that turns these declarations into HTTP
 * requests.
 */
package com.hp.order.service;

import com.hp.order.model.AppVersionResponse;
import com.hp.order.model.CartDataRequest;
import com.hp.order.model.CartDataResponse;
import com.hp.order.model.ComplainDetailResponse;
import com.hp.order.model.DataResponse;
import com.hp.order.model.Dept;
import com.hp.order.model.ExchangeRate;
import com.hp.order.model.FinanceDetailResponse;
import com.hp.order.model.FinanceHistoryResponse;
import com.hp.order.model.FinanceHistoryTransactionResponse;
import com.hp.order.model.FinanceStatementResponse;
import com.hp.order.model.ListBookmarkResponse;
import com.hp.order.model.ListEventResponse;
import com.hp.order.model.ListMessageOrderResponse;
import com.hp.order.model.ListNoticeResponse;
import com.hp.order.model.ListOrderResponse;
import com.hp.order.model.MenuNoticeResponse;
import com.hp.order.model.MessageInfo;
import com.hp.order.model.MoneyRefill;
import com.hp.order.model.NotiSystemResponse;
import com.hp.order.model.NoticeDataResponse;
import com.hp.order.model.NotificationConfigResponse;
import com.hp.order.model.OrderDetailResponse;
import com.hp.order.model.TotalMessageResponse;
import com.hp.order.model.UserInfo;
import com.hp.order.model.UserProfile;
import com.hp.order.model.UserProfileResponse;
import com.hp.order.model.WishListDataRequest;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface RestfulApi {

    /**
     * Read once, when the interface is initialized, and overridable with the hp.api.url system
     * property. Any value must end in a slash, because Retrofit rejects a base URL whose path
     * lacks one. The paths below have no leading slash, so news/getListNotice resolves to the base
     * URL followed by news/getListNotice.
     */
    String BASE_URL = System.getProperty("hp.api.url", "https://shop-api.example/api/");

    /**
     * The news calls take no arguments and send no username or token.
     */
    @GET("news/getListNotice")
    Call<ListNoticeResponse> getListNotice();

    @GET("news/getEventList")
    Call<ListEventResponse> getEvents();

    @GET("news/getNewNotice")
    Call<NoticeDataResponse> getNewNotice();

    @GET("news/getVersion")
    Call<AppVersionResponse> getVersion();

    /**
     * With encoded set to true, Retrofit sends field values without form-encoding them. A password
     * such as a&b=c must therefore be percent-encoded by the caller, or the server reads extra
     * fields.
     */
    @FormUrlEncoded
    @POST("user/login")
    Call<UserInfo> login(@Field(value = "username", encoded = true) String userName,
                         @Field(value = "password", encoded = true) String pass,
                         @Field(value = "device_token", encoded = true) String deviceToken);

    /**
     * Retrofit URL-encodes query values and leaves out any parameter whose value is null, so a
     * null token drops mobile_token from the URL entirely.
     */
    @GET("notification/getTotalMessage")
    Call<TotalMessageResponse> getTotalMessage(@Query("username") String username, @Query("mobile_token") String mobileToken);

    @GET("notification/getMenuMessageGroup")
    Call<MenuNoticeResponse>getMenuMessageGroup(@Query("username") String username, @Query("mobile_token") String mobileToken);

    @GET("notification/getMenuMessage")
    Call<NotiSystemResponse>getMenuMessage(@Query("username") String username, @Query("mobile_token") String mobileToken);

    @GET("user/getUserInfo")
    Call<UserProfileResponse> getUserInfo(@Query("username") String username, @Query("mobile_token") String mobileToken);

    /**
     * The credentials stay in the query string while Gson serializes the UserProfile as the JSON
     * body.
     */
    @POST("user/editProfile")
    Call<DataResponse> editProfile(@Query("username")String username, @Query("mobile_token") String mobileToken, @Body UserProfile data);

    /**
     * The part has no name in the annotation, so the MultipartBody.Part passed in must carry its
     * own form name and file name.
     */
    @Multipart
    @POST("user/uploadAvatar")
    Call<DataResponse> uploadAvatar(@Query("username")String username, @Query("mobile_token") String mobileToken, @Part MultipartBody.Part file);

    @GET("user/logout")
    Call<DataResponse> logOut(@Query("username") String userName, @Query("mobile_token") String mobileToken);

    /**
     * The booleans are sent as the strings true and false, while a null time_from, time_to or sort
     * is left out of the URL.
     */
    @GET("user/getBookmark")
    Call<ListBookmarkResponse> getBookmarkList(@Query("username")String username,
                                               @Query("mobile_token") String mobileToken,
                                               @Query("time_from")String time_from,
                                               @Query("time_to") String time_to,
                                               @Query("has_order") boolean has_order,
                                               @Query("has_like") boolean has_like,
                                               @Query("sort") String sort);

    /**
     * Uses the same pre-encoded field rule as login, so the id is sent exactly as given.
     */
    @FormUrlEncoded
    @POST("user/deleteBookmark")
    Call<DataResponse> deleteBookmark(@Field(value = "username", encoded = true) String userName, @Field(value = "mobile_token", encoded = true) String mobileToken, @Field(value = "id", encoded = true) String id);

    /**
     * The score travels as a string field, with no numeric check on the client.
     */
    @FormUrlEncoded
    @POST("user/updateVote")
    Call<DataResponse> updateVoteBookmark(@Field(value = "username", encoded = true) String userName,
                                      @Field(value = "mobile_token", encoded = true) String mobileToken,
                                      @Field(value = "id", encoded = true) String id,
                                      @Field(value = "score", encoded = true) String score);

    /**
     * The comment is free text sent unencoded, so spaces, ampersands or equals signs must be
     * percent-encoded by the caller.
     */
    @FormUrlEncoded
    @POST("user/updateCommentBookmark")
    Call<DataResponse> updateBookmarkNote(@Field(value = "username", encoded = true) String userName,
                                      @Field(value = "mobile_token", encoded = true) String mobileToken,
                                      @Field(value = "id", encoded = true) String id,
                                      @Field(value = "comment", encoded = true) String comment);

    /**
     * Gson serializes the WishListDataRequest as JSON; the response type is MessageInfo, not
     * DataResponse.
     */
    @POST("user/addBookmark")
    Call<MessageInfo>addToBookmark(@Query("username")String username, @Query("mobile_token") String mobileToken, @Body WishListDataRequest data);

    /**
     * Same shape as the bookmark add, with a CartDataRequest body.
     */
    @POST("cart/addToCart")
    Call<MessageInfo>addToCart(@Query("username")String username, @Query("mobile_token") String mobileToken, @Body CartDataRequest data);

    /**
     * The group parameter comes before mobile_token in this signature, unlike the other calls, so
     * arguments must be passed in that order.
     */
    @GET("cart/getCart")
    Call<CartDataResponse> getCartGroup(@Query("username")String username, @Query("group") String group, @Query("mobile_token") String mobileToken);

    /**
     * Cart note update; the comment field follows the same unencoded-field rule as the other form
     * calls.
     */
    @FormUrlEncoded
    @POST("cart/updateComment")
    Call<DataResponse> updateComment(@Field(value = "username", encoded = true) String userName,
                                      @Field(value = "mobile_token", encoded = true) String mobileToken,
                                      @Field(value = "id", encoded = true) String id,
                                      @Field(value = "comment", encoded = true) String comment);

    /**
     * The quantity is sent as a string field, so the caller formats the number.
     */
    @FormUrlEncoded
    @POST("cart/updateQuantity")
    Call<DataResponse> updateQuantity(@Field(value = "username", encoded = true) String userName,
                                     @Field(value = "mobile_token", encoded = true) String mobileToken,
                                     @Field(value = "id", encoded = true) String id,
                                     @Field(value = "quantity", encoded = true) String quantity);

    /**
     * A POST with no body: all data, including the cart_ids list as one string, travels in the
     * query string.
     */
    @POST("order/insertOrder")
    Call<DataResponse> insertOrder(@Query("username")String username, @Query("mobile_token") String mobileToken, @Query("cart_ids") String cartIds);

    /**
     * The page is a primitive int and is always sent, while a null status or sort is left out.
     */
    @GET("order/getOrderList")
    Call<ListOrderResponse>getOrderList(@Query("username")String username, @Query("mobile_token") String mobileToken,
                                        @Query("status") String status, @Query("page") int page, @Query("sort") String sort);

    @GET("cart/getExchangeRate")
    Call<ExchangeRate>getExchangeRate(@Query("username")String username, @Query("mobile_token") String mobileToken);

    /**
     * Deletes through a GET, with every id packed into the single ids string.
     */
    @GET("cart/deleteCart")
    Call<DataResponse>deleteCart(@Query("username")String username, @Query("mobile_token") String mobileToken, @Query("ids") String ids);

    /**
     * The price goes as a query string, so formatting and decimal separators are up to the caller.
     */
    @POST("complaint/updatePrice")
    Call<DataResponse>updatePriceComplaint(@Query("username")String username, @Query("mobile_token") String mobileToken,
                                           @Query("id") String id, @Query("price") String price);

    /**
     * Multipart upload that follows the same self-named part rule as the avatar upload; the
     * complaint id rides in the query string.
     */
    @Multipart
    @POST("complaint/uploadImage")
    Call<DataResponse>uploadPhotoComplaint(@Query("username")String username, @Query("mobile_token") String mobileToken, @Query("id") String id, @Part MultipartBody.Part file);

    /**
     * The comment text is sent in the query string as comment_text, URL-encoded by Retrofit.
     */
    @POST("complaint/saveComment")
    Call<DataResponse>updateCommentComplaint(@Query("username")String username, @Query("mobile_token") String mobileToken,
                                             @Query("id") String id, @Query("comment_text") String comment);

    @POST("complaint/delete")
    Call<DataResponse> deleteComplaint(@Query("username")String username, @Query("mobile_token") String mobileToken, @Query("id") String id);

    /**
     * The order item id is sent as item_id, and type is an int that is always present.
     */
    @POST("order/complaint")
    Call<DataResponse> complaintOrder(@Query("username")String username, @Query("mobile_token") String mobileToken,
                                           @Query("item_id") String id, @Query("type") int type);

    /**
     * The id is a long here but an int in updateCommentOrder and a String in most other calls, so
     * each endpoint must be called with its own id type.
     */
    @POST("order/getOrderDetail")
    Call<OrderDetailResponse>getOrderDetail(@Query("username")String username, @Query("mobile_token") String mobileToken, @Query("id") long id);

    /**
     * The fee type is passed as a string, next to the order id.
     */
    @POST("order/updateFeeType")
    Call<DataResponse> updateOrderFeeType(@Query("username")String username, @Query("mobile_token") String mobileToken,
                                               @Query("id") String id, @Query("type") String type);
    @POST("order/updateOrderNote")
    Call<DataResponse> updateCommentOrder(@Query("username")String username, @Query("mobile_token") String mobileToken,
                                               @Query("id") int id, @Query("content") String content);
    /**
     * The shop id is sent as shop_id, not id, with the note as comment_text.
     */
    @POST("order/shopComment")
    Call<DataResponse> updateCommentShop(@Query("username")String username, @Query("mobile_token") String mobileToken,
                                               @Query("shop_id") String id, @Query("comment_text") String content);

    @POST("order/deposit")
    Call<DataResponse> depositOrder(@Query("username")String username, @Query("mobile_token") String mobileToken,
                                         @Query("id") String id);

    /**
     * Both id and value are strings that the caller formats.
     */
    @POST("order/updateIsMess")
    Call<DataResponse> sendUrgentMsgShop(@Query("username")String username, @Query("mobile_token") String mobileToken,
                                         @Query("id") String id, @Query("value") String value);

    @POST("order/deleteOrder")
    Call<DataResponse> deleteOrder(@Query("username")String username, @Query("mobile_token") String mobileToken, @Query("id") String id);

    /**
     * Takes a shop_id rather than an order id.
     */
    @POST("order/receive")
    Call<DataResponse> receive(@Query("username")String username, @Query("mobile_token") String mobileToken, @Query("shop_id") String shop_id);

    /**
     * The filter is sent as shop_status here but as status in the complaint list below;
     * view_status and type_message are ints and always sent.
     */
    @GET("notification/getMessageOrder")
    Call<ListMessageOrderResponse>getMessageOrderList(@Query("username")String username, @Query("mobile_token") String mobileToken,
                                                      @Query("shop_status") String status, @Query("page") int page, @Query("sort") String sort,
                                                      @Query("view_status") int view_status, @Query("type_message") int type_message);

    /**
     * Same parameters and response type as the order message list, on a different path and with
     * status as the filter name.
     */
    @GET("notification/getMessageComplaint")
    Call<ListMessageOrderResponse>getComplaintOrderList(@Query("username")String username, @Query("mobile_token") String mobileToken,
                                                      @Query("status") String status, @Query("page") int page, @Query("sort") String sort,
                                                      @Query("view_status") int view_status, @Query("type_message") int type_message);

    @GET("complaint/getDetail")
    Call<ComplainDetailResponse>getComplaintDetail(@Query("username")String username, @Query("mobile_token") String mobileToken,
                                                        @Query("id") String id);

    /**
     * Marks a message as viewed by its int id, sent as a query parameter.
     */
    @POST("notification/updateIsViewed")
    Call<DataResponse>updateViewMessage(@Query("username")String username, @Query("mobile_token") String mobileToken, @Query("id") int id);

    /**
     * A POST that sends the config type and its new status as ints in the query string.
     */
    @POST("notification/updateConfig")
    Call<DataResponse>getUpdateNotificationConfig(@Query("username")String username, @Query("mobile_token") String mobileToken, @Query("type") int type, @Query("status") int status);

    @GET("notification/getConfigMenu")
    Call<NotificationConfigResponse>getListNotificationConfig(@Query("username")String username, @Query("mobile_token") String mobileToken);

    /**
     * The debt summary comes back as a Dept object rather than a list response.
     */
    @GET("money/getDebt")
    Call<Dept>getDeptList(@Query("username")String username, @Query("mobile_token") String mobileToken);

    /**
     * The three money list calls share one parameter shape (page, time range, type, sort); null
     * strings are left out, while page is always sent.
     */
    @GET("money/getMoneyList")
    Call<FinanceStatementResponse>getMoneyList(@Query("username")String username,
                                               @Query("mobile_token") String mobileToken,
                                               @Query("page") int page,
                                               @Query("time_from") String time_from,
                                               @Query("time_to") String time_to,
                                               @Query("type") String type,
                                               @Query("sort") String sort);

    /**
     * Same parameters as getMoneyList; the path and response type differ.
     */
    @GET("money/getLogAdd")
    Call<FinanceHistoryTransactionResponse>getFinanceTransactionHistory(@Query("username")String username,
                                                                        @Query("mobile_token") String mobileToken,
                                                                        @Query("page") int page,
                                                                        @Query("time_from") String time_from,
                                                                        @Query("time_to") String time_to,
                                                                        @Query("type") String type,
                                                                        @Query("sort") String sort);

    /**
     * Same parameters again, parsed into FinanceHistoryResponse.
     */
    @GET("money/getHistory")
    Call<FinanceHistoryResponse>getFinanceHistory(@Query("username")String username,
                                                  @Query("mobile_token") String mobileToken,
                                                  @Query("page") int page,
                                                  @Query("time_from") String time_from,
                                                  @Query("time_to") String time_to,
                                                  @Query("type") String type,
                                                  @Query("sort") String sort);

    /**
     * The detail is looked up by a long id.
     */
    @GET("money/getMoneyDetail")
    Call<FinanceDetailResponse>getFinanceDetail(@Query("username")String username,
                                                @Query("mobile_token") String mobileToken,
                                                @Query("id") long id );

    /**
     * Gson serializes the MoneyRefill as the JSON body, with the credentials in the query string.
     */
    @POST("money/insertMoney")
    Call<DataResponse>insertMoney(@Query("username")String username, @Query("mobile_token") String mobileToken, @Body MoneyRefill data);

    /**
     * Takes the same body type as insertMoney, plus the id of the record to change.
     */
    @POST("money/editMoney")
    Call<DataResponse>updateMoney(@Query("username")String username, @Query("mobile_token") String mobileToken, @Query("id") long id, @Body MoneyRefill data);

    /**
     * A class nested in an interface is implicitly public and static, so callers use
     * RestfulApi.Factory.create() with no outer instance.
     */
    class Factory {
        /**
         * Each call builds a new OkHttpClient and Retrofit, so each returned instance has its own
         * connection pool and dispatcher; reusing one instance shares them.
         */
        public static RestfulApi create() {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            // Requests carry passwords and tokens, so traffic is not logged
            logging.setLevel(HttpLoggingInterceptor.Level.NONE);
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(logging)
                    .build();
            // The Gson converter handles both the @Body objects and every response body, so model
            // field names must match the JSON keys the server uses.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            // Returns a proxy; by default Retrofit checks a method's annotations only on that
            // method's first call, so a malformed declaration fails at that point and not here.
            return retrofit.create(RestfulApi.class);
        }
    }
}
