/*
 * Wraps one non-null msg string, which is compared by value because this is a data class.
 */
package com.melnotia.shenyin.house.bean

data class MsgResponse(val msg: String)
