package com.melnotia.shenyin.house.aplink

/**
 * What a linked Wi-Fi module reports: its MAC, and the address it answered from.
 */
data class LinkedModule(val mac: String, val ip: String?)
