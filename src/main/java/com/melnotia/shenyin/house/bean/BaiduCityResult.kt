package com.melnotia.shenyin.house.bean

// 百度逆地理编码返回的结果对象
data class BaiduCityResult(
    val addressComponent: AddressComponent?    // 详细地址组件
)
