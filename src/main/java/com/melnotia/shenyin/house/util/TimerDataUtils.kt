/*
 * Converts between the advanced-timer hex string and a list of Timer beans, and builds display
 * text from those beans. Each timer takes 14 hex characters in two-character fields: id, state,
 * effective flag, day bitmask, hour, minute and operation. stringToTimerList and timerListToString
 * use the same field order and the same day bit layout, so a parsed list rebuilds into the same
 * layout. The remaining public functions only turn timer fields into labels.
 */
package com.melnotia.shenyin.house.util

import com.melnotia.shenyin.house.bean.Timer
import kotlin.math.pow

object TimerDataUtils {

    /**
     * 将高级定时器字符串数据转换成集合
     *
     */
    fun stringToTimerList(data: String): ArrayList<Timer> {
        val list = ArrayList<Timer>(5)
        // Shorter input yields an empty list. Only the first 70 characters, five records, are
        // read, and anything after them is ignored.
        if (data.isNotEmpty() && data.length >= 70) {
            // 固定解析前5组，每组14个字符
            for (i in 0 until 70 step 2 * 7) {
                val subStr = data.substring(i, i + 2 * 7)
                val item = Timer()
                item.id = subStr.substring(0, 2)
                item.timer_state = subStr.substring(2, 4)
                item.timer_effective = subStr.substring(4, 6)
                val day = subStr.substring(6, 8)
                parseDays(day, item)
                val hours = subStr.substring(8, 10)
                val minutes = subStr.substring(10, 12)
                item.time = parseTime(hours, minutes)
                // The operation is the last two characters of the 14-character record.
                item.operation = subStr.substring(12)
                list.add(item)
            }
        }
        return list
    }

    /**
     * 高级定时器集合转成字符串
     *
     */
    fun timerListToString(timer_list: ArrayList<Timer>): String {
        val sb = StringBuilder()
        timer_list.forEachIndexed { index, timer ->
            // 序号
            val serial = timer.id ?: "0${index + 1}"
            sb.append(serial)
            // 有效状态
            val state = timer.timer_state ?: "FF"
            sb.append(state)
            // 定时器状态
            val runState = timer.timer_effective ?: "FF"
            sb.append(runState)
            // 日期
            val daysStr = getDaysData(timer)
            sb.append(daysStr)
            // 时间
            val timeStr = getTimeData(timer.time)
            sb.append(timeStr)
            // 操作
            val operation = timer.operation ?: "FF"
            sb.append(operation)
        }
        return sb.toString()
    }

    /**
     * Turns "H:M" decimal text into four uppercase hex digits, so "12:30" becomes "0C1E". Null,
     * text under four characters or text with no colon gives "0000", and non-numeric parts make
     * toInt throw.
     */
    private fun getTimeData(time: String?): String {
        if (time != null && time.length >= 4) {
            val split = time.split(":")
            if (split.size >= 2) {
                val hour = split[0].toInt()
                val min = split[1].toInt()
                return String.format("%02x%02x", hour, min).uppercase()
            }
        }
        return "0000"  // 填充
    }

    /**
     * Packs repeat into bit 7 and Saturday down to Sunday into bits 6 to 0, matching parseDays.
     * For example, repeat, Friday and Monday give 0x80 + 0x20 + 0x02, which is "A2".
     */
    private fun getDaysData(timer: Timer): String {
        var daysHex = 0
        if ("1" == timer.timer_repeat) {
            // 重复
            daysHex = daysHex or (1.shl(7))
        }
        if ("1" == timer.saturday) {
            // 周六
            daysHex = daysHex or (1.shl(6))
        }
        if ("1" == timer.friday) {
            // 周五
            daysHex = daysHex or (1.shl(5))
        }
        if ("1" == timer.thursday) {
            // 周四
            daysHex = daysHex or (1.shl(4))
        }
        if ("1" == timer.wednesday) {
            // 周三
            daysHex = daysHex or (1.shl(3))
        }
        if ("1" == timer.tuesday) {
            // 周二
            daysHex = daysHex or (1.shl(2))
        }
        if ("1" == timer.monday) {
            // 周一
            daysHex = daysHex or (1.shl(1))
        }
        if ("1" == timer.sunday) {
            // 周日
            daysHex = daysHex or 1
        }
        return String.format("%02x", daysHex).uppercase()
    }

    /**
     * The fields are hex but the result is decimal text, so "0C" and "1E" become "12:30".
     */
    private fun parseTime(hourStr: String, minuteStr: String): String {
        val hour = hexStringToInt(hourStr)
        val minute = hexStringToInt(minuteStr)
        return String.format("%02d:%02d", hour, minute)
    }

    /**
     * Each flag is stored as "1" or "0". For example, "83" (131) sets repeat, Monday and Sunday.
     */
    private fun parseDays(str: String, item: Timer) {
        val dayHex = hexStringToInt(str)
        item.timer_repeat = (dayHex.ushr(7) and 1).toString()
        item.saturday = (dayHex.ushr(6) and 1).toString()
        item.friday = (dayHex.ushr(5) and 1).toString()
        item.thursday = (dayHex.ushr(4) and 1).toString()
        item.wednesday = (dayHex.ushr(3) and 1).toString()
        item.tuesday = (dayHex.ushr(2) and 1).toString()
        item.monday = (dayHex.ushr(1) and 1).toString()
        item.sunday = (dayHex and 1).toString()
    }

    /**
     * Sums each digit times its power of 16, so "1E" gives 1*16 + 14 = 30. Null or empty input
     * gives 0.
     */
    private fun hexStringToInt(hexString: String?): Int {
        if (hexString != null && hexString != "") {
            val str = hexString.uppercase()
            val hexChar = str.toCharArray()
            var result = 0
            for (i in 0 until str.length) {
                result += charToInt(hexChar[i]) * 16.0.pow((str.length - (i + 1)).toDouble()).toInt()
            }
            return result
        }
        return 0
    }

    private fun charToInt(ch: Char): Int {
        return "0123456789ABCDEF".indexOf(ch)
    }

    /**
     * 操作文本："00"为启动，其他为关闭
     */
    fun getOperationText(operation: String?): String {
        return if ("00" == operation) {
            "启动"
        } else {
            "关闭"
        }
    }
    /**
     * Only "1" counts as repeating; null or any other value is treated as a one-time timer.
     */
    fun getRepeateText(repeate:String?):String{
        return if ("1"==repeate){
            "重复"
        }else {
            "单次"
        }
    }
    /**
     * Indexed Sunday first, matching the order of the flags collected in getWeekDays.
     */
    private val weekDaysArray= arrayOf("周日","周一","周二","周三","周四","周五","周六")

    /**
     * 获取选中星期的文本
     */
    fun getWeekDays(item: Timer): String {
        val seletedDays=BooleanArray(7)
        if ("1" == item.sunday) {
            seletedDays[0]=true
        }
        if ("1" == item.monday) {
            seletedDays[1]=true
        }
        if ("1" == item.tuesday) {
            seletedDays[2]=true
        }
        if ("1" == item.wednesday) {
            seletedDays[3]=true
        }
        if ("1" == item.thursday) {
            seletedDays[4]=true
        }
        if ("1" == item.friday) {
            seletedDays[5]=true
        }
        if ("1" == item.saturday) {
            seletedDays[6]=true
        }
        var days=""
        var dayCount=0
        // Names are appended in Sunday-to-Saturday order, each followed by a separator that is
        // trimmed from the end below.
        for (i in 0..6){
            if (seletedDays[i]){
                dayCount++
                days=days+weekDaysArray[i]+"、"
            }
        }
        // All seven days collapse to a single every-day label. With none selected, the result is
        // an empty string.
        if (dayCount==7){
            return "每天"
        }
        return days.removeSuffix("、")
    }

}
