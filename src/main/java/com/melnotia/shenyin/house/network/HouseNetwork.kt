package com.melnotia.shenyin.house.network

import com.melnotia.shenyin.house.bean.BaiduCityResponse
import com.melnotia.shenyin.house.bean.WeatherResponse
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 网络请求入口：云端接口由 HouseApi 委托，另加逆地理编码和天气。
 */
class HouseNetwork private constructor(private val api: HouseApi) : HouseApi by api {

    companion object {
        // Kotlin 用 HouseNetwork.instance，JVM 上改名以免与 getInstance() 冲突
        @get:JvmName("instance")
        val instance: HouseNetwork by lazy {
            HouseNetwork(
                Retrofit.Builder()
                    .baseUrl(Servers.HOUSE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(HouseApi::class.java)
            )
        }

        fun getInstance(): HouseNetwork = instance
    }

    fun getApiService(): HouseApi = api

    suspend fun getBaiduCity(location: String): BaiduCityResponse =
        api.geocode(Servers.GEOCODER_URL + "geocoder", location)

    suspend fun getWeatherInfo(city: String?): WeatherResponse =
        api.weather(Servers.WEATHER_URL + "weather", city)
}
