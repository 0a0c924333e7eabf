/*
 * City-code reply; city_id is nullable and must be checked, msg is not.
 */
package com.melnotia.shenyin.house.bean

data class CityCodeResponse(val city_id: String?,val msg: String)
