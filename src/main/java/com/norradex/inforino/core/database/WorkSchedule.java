package com.norradex.inforino.core.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class WorkSchedule {
    @Id
    private Long id;
    private long addressId;
    private long wDayStart;
    private long wDayEnd;
    private boolean is24h;
    private int timeOpenHour;
    private int timeOpenMinute;
    private int timeCloseHour;
    private int timeCloseMinute;
    @Generated(hash = 681335005)
    public WorkSchedule(Long id, long addressId, long wDayStart, long wDayEnd,
            boolean is24h, int timeOpenHour, int timeOpenMinute, int timeCloseHour,
            int timeCloseMinute) {
        this.id = id;
        this.addressId = addressId;
        this.wDayStart = wDayStart;
        this.wDayEnd = wDayEnd;
        this.is24h = is24h;
        this.timeOpenHour = timeOpenHour;
        this.timeOpenMinute = timeOpenMinute;
        this.timeCloseHour = timeCloseHour;
        this.timeCloseMinute = timeCloseMinute;
    }
    @Generated(hash = 1373552938)
    public WorkSchedule() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public long getAddressId() {
        return this.addressId;
    }
    public void setAddressId(long addressId) {
        this.addressId = addressId;
    }
    public long getWDayStart() {
        return this.wDayStart;
    }
    public void setWDayStart(long wDayStart) {
        this.wDayStart = wDayStart;
    }
    public long getWDayEnd() {
        return this.wDayEnd;
    }
    public void setWDayEnd(long wDayEnd) {
        this.wDayEnd = wDayEnd;
    }
    public boolean getIs24h() {
        return this.is24h;
    }
    public void setIs24h(boolean is24h) {
        this.is24h = is24h;
    }
    public int getTimeOpenHour() {
        return this.timeOpenHour;
    }
    public void setTimeOpenHour(int timeOpenHour) {
        this.timeOpenHour = timeOpenHour;
    }
    public int getTimeOpenMinute() {
        return this.timeOpenMinute;
    }
    public void setTimeOpenMinute(int timeOpenMinute) {
        this.timeOpenMinute = timeOpenMinute;
    }
    public int getTimeCloseHour() {
        return this.timeCloseHour;
    }
    public void setTimeCloseHour(int timeCloseHour) {
        this.timeCloseHour = timeCloseHour;
    }
    public int getTimeCloseMinute() {
        return this.timeCloseMinute;
    }
    public void setTimeCloseMinute(int timeCloseMinute) {
        this.timeCloseMinute = timeCloseMinute;
    }
}
