package com.norradex.inforino.core.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class DeliverySchedule {
    @Id
    private Long id;
    private long addressId;
    private long weekday;
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;
    @Generated(hash = 746032720)
    public DeliverySchedule(Long id, long addressId, long weekday, int startHour,
            int startMinute, int endHour, int endMinute) {
        this.id = id;
        this.addressId = addressId;
        this.weekday = weekday;
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
    }
    @Generated(hash = 767850645)
    public DeliverySchedule() {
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
    public long getWeekday() {
        return this.weekday;
    }
    public void setWeekday(long weekday) {
        this.weekday = weekday;
    }
    public int getStartHour() {
        return this.startHour;
    }
    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }
    public int getStartMinute() {
        return this.startMinute;
    }
    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }
    public int getEndHour() {
        return this.endHour;
    }
    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }
    public int getEndMinute() {
        return this.endMinute;
    }
    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }
}
