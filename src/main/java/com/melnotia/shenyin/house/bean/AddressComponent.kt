package com.melnotia.shenyin.house.bean

// 地址组件
data class AddressComponent(
    val city: String?,          // 城市名称
    val district: String?       // 区（县）名称
)
