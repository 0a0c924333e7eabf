/*
 * Token and user id sent as the query_user call body.
 */
package com.melnotia.shenyin.house.bean

data class QueryUserRequest(
        val token: String,
        val user_id: String
)
