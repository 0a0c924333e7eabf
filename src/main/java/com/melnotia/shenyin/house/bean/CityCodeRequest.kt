/*
 * Request asking for the code of a city given by name.
 */
package com.melnotia.shenyin.house.bean

data class CityCodeRequest(val city: String)
