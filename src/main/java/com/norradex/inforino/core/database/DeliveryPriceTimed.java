package com.norradex.inforino.core.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class DeliveryPriceTimed {
    @Id
    private Long id;
    private long addressId;
    private boolean active;
    /** "H:m:s" */
    private String timeStart;
    private String timeEnd;
    private float price;
    @Generated(hash = 609967823)
    public DeliveryPriceTimed(Long id, long addressId, boolean active,
            String timeStart, String timeEnd, float price) {
        this.id = id;
        this.addressId = addressId;
        this.active = active;
        this.timeStart = timeStart;
        this.timeEnd = timeEnd;
        this.price = price;
    }
    @Generated(hash = 808604744)
    public DeliveryPriceTimed() {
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
    public boolean getActive() {
        return this.active;
    }
    public void setActive(boolean active) {
        this.active = active;
    }
    public String getTimeStart() {
        return this.timeStart;
    }
    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }
    public String getTimeEnd() {
        return this.timeEnd;
    }
    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }
    public float getPrice() {
        return this.price;
    }
    public void setPrice(float price) {
        this.price = price;
    }
}
