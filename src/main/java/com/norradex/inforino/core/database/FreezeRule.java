package com.norradex.inforino.core.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class FreezeRule {
    @Id
    private Long id;
    private long addressId;
    private Integer daysMinimum;
    private Integer daysMaximum;
    private String conditions;
    @Generated(hash = 1324020187)
    public FreezeRule(Long id, long addressId, Integer daysMinimum,
            Integer daysMaximum, String conditions) {
        this.id = id;
        this.addressId = addressId;
        this.daysMinimum = daysMinimum;
        this.daysMaximum = daysMaximum;
        this.conditions = conditions;
    }
    @Generated(hash = 728077858)
    public FreezeRule() {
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
    public Integer getDaysMinimum() {
        return this.daysMinimum;
    }
    public void setDaysMinimum(Integer daysMinimum) {
        this.daysMinimum = daysMinimum;
    }
    public Integer getDaysMaximum() {
        return this.daysMaximum;
    }
    public void setDaysMaximum(Integer daysMaximum) {
        this.daysMaximum = daysMaximum;
    }
    public String getConditions() {
        return this.conditions;
    }
    public void setConditions(String conditions) {
        this.conditions = conditions;
    }
}
