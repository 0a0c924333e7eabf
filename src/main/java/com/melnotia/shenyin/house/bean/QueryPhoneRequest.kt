/*
 * Holds only a non-null phone, the same field that LoginRequest carries.
 */
package com.melnotia.shenyin.house.bean

data class QueryPhoneRequest(val phone: String)
