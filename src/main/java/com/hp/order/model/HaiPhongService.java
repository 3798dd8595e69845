/*
 * Declares the Retrofit HTTP endpoints of the shop API and a Factory that builds an implementation
 * of them. Each method returns a Retrofit Call whose body Gson converts into the named model
 * class. Paths are relative and resolve against BASE_URL. getExchangeRate, changePass and
 * addToCart pass username and mobile_token as query parameters, while the address and news lookups
 * take none, or only a province_id.
 */
package com.hp.order.model;

import com.hp.order.view.fragment.ProfileFragment;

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
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface HaiPhongService {

    /**
     * The hp.api.url system property overrides the default base URL. Retrofit rejects a base URL
     * whose path does not end in a slash, so an override must keep the trailing /.
     */
    String BASE_URL = System.getProperty("hp.api.url", "https://shop-api.example/api/");


    @GET("app.php")
    Call<DataResponse> requestLogout(@Query("fnc") String fnc,
                                               @Query("mobile_token")  String mobileToken,
                                               @Query("username") String userName);

    @FormUrlEncoded
    @POST("app.php")
    Call<DataResponse> requestLogin(@Query("fnc") String fnc,
                                               @Field("username") String userName,
                                               @Field("password") String password);
    @POST("user/register")
    Call<DataResponse> registerUser(@Body RegisterUser data);

    @GET("cart/getExchangeRate")
    Call<ExchangeRate> getExchangeRate(@Query("username") String userName,
                                       @Query("mobile_token")  String mobileToken);

    @POST("user/changePassword")
    Call<MessageInfo> changePass(@Query("username") String userName,
                                 @Query("mobile_token")  String mobileToken,
                                 @Body ProfileFragment.ChangePassData data);

    @POST("cart/addToCart")
    Call<MessageInfo> addToCart(@Query("username") String userName,
                                 @Query("mobile_token")  String mobileToken,
                                 @Body CartDataRequest data);

    @GET("user/getProvinces")
    Call<Province> getProvinces();

    @GET("user/getDistricts")
    Call<Province> getDistricts(@Query("province_id") int id );

    @GET("news/contact")
    Call<News> getContact();

    @GET("news/intro")
    Call<News> getIntro();

    @GET("news/security")
    Call<News> getSecurity();

    @GET("news/policy")
    Call<NewsContent> getPolicy();

    @GET("news/recruitment")
    Call<NewsContent> getRecruitment();

    @GET("news/guide")
    Call<NewsContent> getGuide();

    @GET("news/priceTable")
    Call<NewsContent> getPriceTable();

    class Factory {

        /**
         * Builds a new OkHttpClient and Retrofit on every call, each with its own connection pool.
         * The RxJava adapter applies only to methods that return RxJava types; the Call methods
         * above use Retrofit's built-in handling.
         */
        public static HaiPhongService create() {

            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();

            // tokens travel in query parameters and passwords in bodies, so requests are not logged
            logging.setLevel(HttpLoggingInterceptor.Level.NONE);

            OkHttpClient httpClient = new OkHttpClient.Builder()
                    .addInterceptor(logging)
                    .build();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClient)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();

            return retrofit.create(HaiPhongService.class);
        }
    }
}
