/*
 * Holds one timer slot as thirteen string fields and carries it between Android components as a
 * Parcelable. The Parcel constructor and writeToParcel read and write the fields in the same fixed
 * order, id first and operation last. CREATOR rebuilds a Timer through that constructor. The
 * getters and setters only read and assign fields, with no checks or conversions.
 */
package com.melnotia.shenyin.house.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 高级定时器的一组数据，由 TimerDataUtils 与 70 位字符串互转；
 * 日期字段为 "1" 选中、"0" 未选中。
 */
public class Timer implements Parcelable {
    private String id;              // 序号
    private String timer_state;     // 有效状态，FF 为空闲
    private String timer_effective; // 开关，00 开 FF 关
    private String timer_repeat;    // 1 重复 0 单次
    /**
     * The seven day flags run Sunday to Saturday, the same order they take in the parcel.
     */
    private String sunday;
    private String monday;
    private String tuesday;
    private String wednesday;
    private String thursday;
    private String friday;
    private String saturday;
    private String time;            // HH:mm
    private String operation;       // 00 启动 FF 关闭

    /**
     * Leaves every field null. writeString accepts null and readString gives it back as null, so a
     * Timer that was never filled still survives a parcel round trip.
     */
    public Timer() {
    }

    /**
     * Must read in exactly the order that writeToParcel writes. A new field must go at the same
     * position in both methods, or every later field shifts into the wrong member.
     */
    protected Timer(Parcel in) {
        id = in.readString();
        timer_state = in.readString();
        timer_effective = in.readString();
        timer_repeat = in.readString();
        sunday = in.readString();
        monday = in.readString();
        tuesday = in.readString();
        wednesday = in.readString();
        thursday = in.readString();
        friday = in.readString();
        saturday = in.readString();
        time = in.readString();
        operation = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(timer_state);
        dest.writeString(timer_effective);
        dest.writeString(timer_repeat);
        dest.writeString(sunday);
        dest.writeString(monday);
        dest.writeString(tuesday);
        dest.writeString(wednesday);
        dest.writeString(thursday);
        dest.writeString(friday);
        dest.writeString(saturday);
        dest.writeString(time);
        dest.writeString(operation);
    }

    /**
     * 0 says the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field by name to unparcel a Timer; newArray backs
     * arrays of Timers read from a parcel.
     */
    public static final Creator<Timer> CREATOR = new Creator<Timer>() {
        @Override
        public Timer createFromParcel(Parcel in) {
            return new Timer(in);
        }

        @Override
        public Timer[] newArray(int size) {
            return new Timer[size];
        }
    };

    /**
     * Nothing here checks formats such as HH:mm or 00/FF, so any string is stored as given.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTimer_state() {
        return timer_state;
    }

    public void setTimer_state(String timer_state) {
        this.timer_state = timer_state;
    }

    public String getTimer_effective() {
        return timer_effective;
    }

    public void setTimer_effective(String timer_effective) {
        this.timer_effective = timer_effective;
    }

    public String getTimer_repeat() {
        return timer_repeat;
    }

    public void setTimer_repeat(String timer_repeat) {
        this.timer_repeat = timer_repeat;
    }

    public String getSunday() {
        return sunday;
    }

    public void setSunday(String sunday) {
        this.sunday = sunday;
    }

    public String getMonday() {
        return monday;
    }

    public void setMonday(String monday) {
        this.monday = monday;
    }

    public String getTuesday() {
        return tuesday;
    }

    public void setTuesday(String tuesday) {
        this.tuesday = tuesday;
    }

    public String getWednesday() {
        return wednesday;
    }

    public void setWednesday(String wednesday) {
        this.wednesday = wednesday;
    }

    public String getThursday() {
        return thursday;
    }

    public void setThursday(String thursday) {
        this.thursday = thursday;
    }

    public String getFriday() {
        return friday;
    }

    public void setFriday(String friday) {
        this.friday = friday;
    }

    public String getSaturday() {
        return saturday;
    }

    public void setSaturday(String saturday) {
        this.saturday = saturday;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }
}
