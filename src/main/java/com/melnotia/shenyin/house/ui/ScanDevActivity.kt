/*
 * Builds the device-scanning screen: onCreate wires a back button and a scan button, then starts
 * an IpScanner whose results are only logged. The scan button asks for camera permission before
 * opening CustomCaptureActivity. Two further paths read the local network directly. readArp parses
 * the kernel ARP table into arpList. getNetworkInfo converts the Wi-Fi interface's packed integer
 * address to dotted form through getWifiIPAddress and passes it to discover, which starts one
 * UDPThread for each other host that shares the first three octets.
 */
package com.melnotia.shenyin.house.ui

import android.Manifest
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.Toast
import com.permissionx.guolindev.PermissionX
import com.melnotia.shenyin.house.R
import com.melnotia.shenyin.house.util.IpScanner
import com.melnotia.shenyin.house.util.UDPThread
import java.io.BufferedReader
import java.io.FileReader
import java.net.InetAddress
import java.util.HashMap
import java.util.Locale

class ScanDevActivity : BaseActivity() {
    /**
     * Each entry is a single-key map whose "arp" value is the formatted ip, mac and flag line
     * built in readArp.
     */
    private val arpList = ArrayList<MutableMap<String, Any?>?>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scanning_dev)
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.ivScan).setOnClickListener {
            scanQR()
        }
        scanIp()
    }

    private fun scanQR() {
        // The capture screen opens only when CAMERA is granted; otherwise the denied permissions
        // are listed in a long toast.
        PermissionX.init(this)
            .permissions(Manifest.permission.CAMERA)
            .request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    startActivity(Intent(this,CustomCaptureActivity::class.java))
                } else {
                    Toast.makeText(this, "缺少权限:$deniedList", Toast.LENGTH_LONG).show()
                }
            }
    }

    private fun scanIp() {

        val scanner = IpScanner()
        scanner.setOnScanListener(object : IpScanner.OnScanListener {
            override fun scan(map: MutableMap<String, String>?) {
               Log.i("scan",map.toString())
            }
        })
        scanner.startScan()
    }
    private fun readArp() {
        var br: BufferedReader? = null
        try {
            br = BufferedReader(FileReader("/proc/net/arp"))
            var line: String? = ""
            while (br!!.readLine().also { line = it } != null) {
                val line = line!!.trim { it <= ' ' }
                // Rows shorter than 63 characters cannot reach the end of the hardware-address
                // column, and the header row is recognised by containing "IP", so both are
                // skipped.
                if (line.length < 63) continue else if (line.toUpperCase(Locale.US).contains("IP")) continue
                // Fields are cut at fixed character offsets: 0 to 17 for the IP, 29 to 32 for the
                // flags and 41 to 63 for the hardware address.
                val ip = line.substring(0, 17).trim { it <= ' ' }
                val flag = line.substring(29, 32).trim { it <= ' ' }
                val mac = line.substring(41, 63).trim { it <= ' ' }
                //排除无效数据
                if (mac.contains("00:00:00:00:00:00")) continue
                Log.e("scanner", "readArp: mac= " + mac + " ; ip= " + ip + " ;flag= " + flag)
                val value = "ip: $ip | mac: $mac | flag: $flag"
                val map: MutableMap<String, Any?> = HashMap()
                map["arp"] = value
                try {
                    arpList.add(map)
                    Log.i("scan",map.toString())
                } catch (e: Exception) {
                }
            }
            br.close()
        } catch (e: Exception) {
        }
    }

    private fun getNetworkInfo() {
        try {
            // 获取wifi服务
            val wifiManager =
                applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
            // 判断wifi是否开启
            if (wifiManager != null && wifiManager.isWifiEnabled) {
                // An RSSI of -200 is treated as having no usable connection, which gives an empty
                // address, and discover then does nothing.
                val wifiInfo = wifiManager.connectionInfo
                //rssi 信号强度
                val ipAddress =
                    if (wifiInfo.rssi == -200) "" else getWifiIPAddress(wifiInfo.ipAddress)
                discover(ipAddress!!)
            }
        } catch (e: Exception) {
        }
    }

    private fun discover(address: String) {
        if (address != "") {
            val prefix = address.substring(0, address.lastIndexOf(".") + 1) //获取当前网段
            var i = 2
            for (j in 2..254) { //对当前网段的所有ip进行遍历
                val test = prefix + i++
                if (test != address) {// 测试地址
                    UDPThread(test).start() // 开启线程
                }
            }
        }
    }

    /**
     * 解析ip
     */
    private fun getWifiIPAddress(ipaddr: Int): String? {
        if (ipaddr == 0) return ""
        // The integer is unpacked low byte first, so 0x0101A8C0 gives the bytes C0, A8, 01, 01,
        // which is 192.168.1.1. A value of zero returns an empty string early.
        val ip = byteArrayOf(
            (ipaddr and 0xFF).toByte(),
            (ipaddr shr 8 and 0xFF).toByte(),
            (ipaddr shr 16 and 0xFF).toByte(),
            (ipaddr shr 24 and 0xFF).toByte()
        )
        return try {
            val ipAddress = InetAddress.getByAddress(ip).toString()
            var s = ""
            if (ipAddress.length > 1) {
                s = ipAddress.substring(1, ipAddress.length)
            }
            s
        } catch (e: Exception) {
            ""
        }
    }
}
