/*
 * Holds eleven String fields, all non-null, among them the token and user_id that LedSwitchRequest
 * also carries; devices and rooms are plain strings, and this class does nothing with their
 * contents.
 */
package com.melnotia.shenyin.house.bean

data class LoginResponse(val address: String,
                         val birthday: String,
                         val city: String,
                         val devices: String,
                         val email: String,
                         val name: String,
                         val phone: String,
                         val rooms: String,
                         val sex: String,
                         val token: String,
                         val user_id: String)
