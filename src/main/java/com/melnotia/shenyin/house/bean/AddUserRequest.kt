/*
 * Request body carrying a phone number and password for adding a user.
 */
package com.melnotia.shenyin.house.bean

data class AddUserRequest(val password: String,val phone: String)
