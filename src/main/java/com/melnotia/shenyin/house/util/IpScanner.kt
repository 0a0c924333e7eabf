package com.melnotia.shenyin.house.util

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Looper
import com.melnotia.shenyin.house.HouseApplication
import java.io.File

/**
 * 局域网扫描：向本机 Wi-Fi 地址所在网段(/24)的每个主机发 UDP 包，再读 ARP 表得到 IP 和 MAC
 */
class IpScanner {

    interface OnScanListener {
        fun scan(map: MutableMap<String, String>?)
    }

    private var listener: OnScanListener? = null

    fun setOnScanListener(listener: OnScanListener) {
        this.listener = listener
    }

    fun startScan() {
        Thread {
            val wifiManager = HouseApplication.context.applicationContext
                .getSystemService(Context.WIFI_SERVICE) as WifiManager
            val ipAddress = wifiManager.connectionInfo.ipAddress
            if (ipAddress != 0) {
                // ipAddress 低字节在前
                val prefix = "${ipAddress and 0xFF}.${ipAddress shr 8 and 0xFF}.${ipAddress shr 16 and 0xFF}."
                val threads = (1..254).map { UDPThread(prefix + it).apply { start() } }
                threads.forEach { it.join() }
                // 等待 ARP 应答
                Thread.sleep(1000)
            }
            val map = readArp()
            Handler(Looper.getMainLooper()).post { listener?.scan(map) }
        }.start()
    }

    // /proc/net/arp 每行：IP address, HW type, Flags, HW address, Mask, Device
    private fun readArp(): MutableMap<String, String> {
        val map = HashMap<String, String>()
        try {
            File("/proc/net/arp").readLines().drop(1).forEach { line ->
                val columns = line.trim().split(Regex("\\s+"))
                if (columns.size >= 4 && columns[3] != "00:00:00:00:00:00") {
                    map[columns[0]] = columns[3]
                }
            }
        } catch (e: Exception) {
            // 读不到 ARP 表时返回空结果
        }
        return map
    }
}
