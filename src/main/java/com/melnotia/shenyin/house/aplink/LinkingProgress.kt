package com.melnotia.shenyin.house.aplink

/**
 * Steps of a link, in order; the screen shows the name.
 */
enum class LinkingProgress {
    /**
     * ApLinker posts these in this order, and a failed link stops early.
     */
    CONNECTING_AP,
    SENDING_WIFI,
    WAITING_MODULE
}
