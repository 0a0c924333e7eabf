/*
 * Unit tests of TimerDataUtils, which converts between a timer-list hex string and Timer objects.
 * Each slot is 14 hex characters: the slot number at 0–2, a day byte at 6–8, the hour and minute
 * as one byte each at 8–12, and a last byte at 12–14. The tests check that parsing and writing
 * round-trip, the bit order of the day byte, and the hour and minute bytes.
 */
package com.melnotia.shenyin.house;

import static org.junit.Assert.assertEquals;

import com.melnotia.shenyin.house.bean.Timer;
import com.melnotia.shenyin.house.util.TimerDataUtils;

import org.junit.Test;

import java.util.ArrayList;

public class TimerDataUtilsTest {
    private static final TimerDataUtils U = TimerDataUtils.INSTANCE;

    @Test
    public void stringToListAndBackIsUnchanged() {
        // Five slots of 14 characters each, 70 characters in all, mixing set and free slots.
        String s = "010000FF071E00" + "02FFFF000000FF" + "0300FF0A0C1EFF" + "04000083173B00" + "05FFFF000000FF";
        // Equality after parsing and writing back shows that every field survives, free slots
        // included.
        assertEquals(s, U.timerListToString(U.stringToTimerList(s)));
        // an empty slot writes as a free one with its own number
        ArrayList<Timer> list = new ArrayList<>();
        list.add(new Timer());
        assertEquals("01FFFF000000FF", U.timerListToString(list));
    }

    @Test
    public void dayByteIsRepeatThenSaturdayDownToMondayThenSunday() {
        // Only slot 1 carries data; its day byte 0x82 is 1000 0010, so bit 7 (repeat) and bit 1
        // (Monday) are set.
        Timer t = U.stringToTimerList("0100008200000002FFFF000000FF03FFFF000000FF04FFFF000000FF05FFFF000000FF").get(0);
        assertEquals("1", t.getTimer_repeat());
        assertEquals("1", t.getMonday());
        assertEquals("0", t.getSunday());
        assertEquals("0", t.getSaturday());
        // With only Monday set, getWeekDays gives the single label 周一.
        assertEquals("周一", U.getWeekDays(t));

        Timer once = new Timer();
        once.setTimer_repeat("0");
        once.setSaturday("1");
        once.setWednesday("1");
        once.setSunday("1");
        ArrayList<Timer> list = new ArrayList<>();
        list.add(once);
        // Worked: repeat 0, Saturday bit 6 (64) + Wednesday bit 3 (8) + Sunday bit 0 (1) = 73 =
        // 0x49, written at characters 6–8.
        assertEquals("49", U.timerListToString(list).substring(6, 8));
    }

    @Test
    public void hourAndMinuteAreOneHexByteEach() {
        // 0x0C = 12 and 0x1E = 30 give "12:30".
        Timer t = U.stringToTimerList("010000FF0C1E0002FFFF000000FF03FFFF000000FF04FFFF000000FF05FFFF000000FF").get(0);
        assertEquals("12:30", t.getTime());
        t.setTime("23:59");
        ArrayList<Timer> list = new ArrayList<>();
        list.add(t);
        // 23 is written as 0x17 and 59 as 0x3B, at characters 8–12 of the slot.
        assertEquals("173B", U.timerListToString(list).substring(8, 12));
    }
}
