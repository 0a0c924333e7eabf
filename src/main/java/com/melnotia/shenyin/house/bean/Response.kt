/*
 * Generic reply carrying the API name, a result string and typed data.
 */
package com.melnotia.shenyin.house.bean

data class Response<T>(val apiname :String,val result: String, val data: T)
