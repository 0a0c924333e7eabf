/*
 * set_ledstyle body; led_style is the only nullable field here.
 */
package com.melnotia.shenyin.house.bean

data class SetLedStyleRequest(
        val device_sn: String,
        val device_typecode: String,
        val led_style: String?,
        val token: String,
        val user_id: String
)
