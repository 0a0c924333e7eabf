/*
 * Pairs a phone and a password, both non-null strings, in one immutable value.
 */
package com.melnotia.shenyin.house.bean

data class LoginRequest(val password: String,
                        val phone: String)
