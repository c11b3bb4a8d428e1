/*
 * Declares Retrofit HTTP endpoints, for which Retrofit generates the implementation. Fixed
 * relative paths resolve against the builder's base URL, while @Url methods take the address on
 * each call. Call methods run through execute or enqueue; Observable methods need an RxJava call
 * adapter and send on subscription.
 */
package com.dorrevex.videotranslation.common.frame.retrofit;

import com.dorrevex.videotranslation.common.frame.retrofit.entity.HttpResult;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface AntuanService {


    @POST("search?")
    @FormUrlEncoded
    Call<ResponseBody> postData1(@Field("key") String key, @Field("name")String name);

    @POST("search")
    @FormUrlEncoded
    Call<ResponseBody> postData2(@FieldMap Map<String, Object> params);

    @GET("json?cid=60")
    Call<ResponseBody> getData();


    @FormUrlEncoded
    @POST
    Observable<String> api(@Url String url, @FieldMap Map<String,Object> param);

    @FormUrlEncoded
    @POST("login")
    Observable<HttpResult> login(@FieldMap Map<String,Object> param);

    // @FieldMap requires form encoding
    @FormUrlEncoded
    @PUT
    Observable<String> apiPut(@Url String url, @FieldMap Map<String,Object> param);

    /**
     * Map entries are appended to the URL as query parameters, and no request body is sent.
     */
    @GET
    Observable<String> apiGet(@Url String url, @QueryMap Map<String,Object> param);

    /**
     * The query map goes into the URL while the RequestBody is sent as given, with its own content
     * type.
     */
    @PUT
    Observable<String> apiPut(@Url String url, @QueryMap Map<String,Object> param, @Body RequestBody body);

    @DELETE
    Observable<String> apiDelete(@Url String url, @QueryMap Map<String,Object> param);



    @POST
    Observable<String> api(@Url String url, @QueryMap Map<String,Object> param, @Body RequestBody body);


    @Multipart
    @POST
    Observable<String> upload(@Url String url, @Part MultipartBody.Part file);

    /**
     * Sends the file part together with text parts from the map, each map key being that part's
     * name.
     */
    @Multipart
    @POST
    Observable<String> upload(@Url String url, @Part MultipartBody.Part file, @PartMap HashMap<String, RequestBody> params);
    /**
     * Sends every part in the list, so several files go in one request.
     */
    @Multipart
    @POST
    Observable<String> upload(@Url String url, @Part List<MultipartBody.Part> file, @PartMap HashMap<String, RequestBody> params);



    @POST
    Observable<String> apiJson(@Url String url, @Body RequestBody body);

}
