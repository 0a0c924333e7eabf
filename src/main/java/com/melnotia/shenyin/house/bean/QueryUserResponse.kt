/*
 * Profile fields plus message returned for a user; only name is var, so it can be reassigned.
 */
package com.melnotia.shenyin.house.bean

data class QueryUserResponse(
        val address: String,
        val birthday: String,
        val city: String,
        val email: String,
        val msg: String,
        var name: String,
        val phone: String,
        val sex: String,
        val user_id: String
)
