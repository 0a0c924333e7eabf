/*
 * Holds a room's name together with its device count.
 */
package com.melnotia.shenyin.house.bean

data class Room(
        val room_name: String,
        val device_num: Int
)
