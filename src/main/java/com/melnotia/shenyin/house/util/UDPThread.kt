package com.melnotia.shenyin.house.util

import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress

/**
 * 向 ip 发一个小的 UDP 包，让系统为该地址做 ARP 解析
 */
class UDPThread(private val ip: String) : Thread() {

    companion object {
        // NetBIOS 名称服务端口
        const val PORT = 137
    }

    override fun run() {
        try {
            DatagramSocket().use { socket ->
                val data = "scan".toByteArray()
                socket.send(DatagramPacket(data, data.size, InetAddress.getByName(ip), PORT))
            }
        } catch (e: Exception) {
            // 发送失败的地址忽略
        }
    }
}
