/*
 * Retrofit builds the implementation from these annotations and resolves the relative paths
 * against its base URL. Response here is the app's own wrapper type from the bean package. A
 * suspend call runs when it is awaited and throws on an HTTP error or a failed conversion instead
 * of returning a value. getDeviceList, the GET for the purchase link and the two @Url calls return
 * their body type directly, not inside Response.
 */
package com.melnotia.shenyin.house.network

import com.melnotia.shenyin.house.bean.*
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * 云端接口：每个请求都是 POST "api"，请求体为 Request 的 JSON，apiname 区分接口。
 * Java 页面用 Observable，Kotlin 页面用 suspend。
 */
interface HouseApi {
    /**
     * Observable calls send nothing until they are subscribed, and each new subscription sends the
     * request again.
     */
    @POST("api")
    fun login(@Body request: Request<LoginRequest>): Observable<Response<LoginResponse>>

    @POST("api")
    fun queryPhone(@Body request: Request<QueryPhoneRequest>): Observable<Response<MsgResponse>>

    @POST("api")
    fun addUser(@Body request: Request<AddUserRequest>): Observable<Response<MsgResponse>>

    @POST("api")
    fun updatePassword(@Body request: Request<UpdatePasswordRequest>): Observable<Response<MsgResponse>>

    /**
     * The reply is read straight into DeviceListResponse, with no Response wrapper around it.
     */
    @POST("api")
    suspend fun getDeviceList(@Body request: Request<DeviceListRequest>): DeviceListResponse

    /**
     * Failures arrive as exceptions, not as null, so callers need try/catch around each suspend
     * call.
     */
    @POST("api")
    suspend fun getDeviceState(@Body request: Request<DeviceStateRequest>): Response<DeviceStateResponse>

    @POST("api")
    suspend fun remoteSwitch(@Body request: Request<RemoteSwitchRequest>): Response<MsgResponse>

    @POST("api")
    suspend fun setWorkStation(@Body request: Request<SetWorkstationRequest>): Response<MsgResponse>

    @POST("api")
    suspend fun updateDevice(@Body request: Request<UpdateDeviceRequest>): Response<MsgResponse>

    @POST("api")
    suspend fun bindDevice(@Body request: Request<BindDeviceRequest>): Response<MsgResponse>

    @POST("api")
    suspend fun unbindDevice(@Body request: Request<UnbindDeviceRequest>): Response<MsgResponse>

    @POST("api")
    suspend fun queryUser(@Body request: Request<QueryUserRequest>): Response<QueryUserResponse>

    @POST("api")
    suspend fun updateUser(@Body request: Request<UpdateUserRequest>): Response<MsgResponse>

    @POST("api")
    suspend fun ledSwitch(@Body request: Request<LedSwitchRequest>): Response<MsgResponse>

    @POST("api")
    suspend fun setLedStyle(@Body request: Request<SetLedStyleRequest>): Response<MsgResponse>

    @POST("api")
    suspend fun setTimer(@Body request: Request<SetTimerRequest>): Response<MsgResponse>

    @POST("api")
    suspend fun queryTimer(@Body request: Request<QueryTimerRequest>): Response<QueryTimerResponse>

    @POST("api")
    suspend fun queryFirmware(@Body request: Request<QueryFirmwareRequest>): Response<QueryFirmwareResponse>

    @POST("api")
    suspend fun updateVersion(@Body request: Request<UpdateVersionRequest>): Response<MsgResponse>

    @POST("api")
    suspend fun upgradeStatus(@Body request: Request<UpgradeStatusRequest>): Response<UpgradeStatusResponse>

    @POST("api")
    suspend fun queryCityCode(@Body request: Request<CityCodeRequest>): Response<CityCodeResponse>

    @GET("taobao_url")
    suspend fun getTaobaoUrl(): TaobaoUrlResponse

    // 逆地理编码，location 为 "纬度,经度"
    @GET
    suspend fun geocode(@Url url: String, @Query("location") location: String): BaiduCityResponse

    // 天气，city 为区县名或城市代码
    @GET
    suspend fun weather(@Url url: String, @Query("city") city: String?): WeatherResponse
}
