package com.norradex.inforino.core.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class DeliveryRules {
    @Id
    private Long id;
    private long addressId;
    /** 1 free, 2 base price, 3 by cart total, 4 by time of day */
    private int type;
    private float basePrice;
    private float minimumCart;
    private boolean is24h;
    @Generated(hash = 1629653260)
    public DeliveryRules(Long id, long addressId, int type, float basePrice,
            float minimumCart, boolean is24h) {
        this.id = id;
        this.addressId = addressId;
        this.type = type;
        this.basePrice = basePrice;
        this.minimumCart = minimumCart;
        this.is24h = is24h;
    }
    @Generated(hash = 1876152863)
    public DeliveryRules() {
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
    public int getType() {
        return this.type;
    }
    public void setType(int type) {
        this.type = type;
    }
    public float getBasePrice() {
        return this.basePrice;
    }
    public void setBasePrice(float basePrice) {
        this.basePrice = basePrice;
    }
    public float getMinimumCart() {
        return this.minimumCart;
    }
    public void setMinimumCart(float minimumCart) {
        this.minimumCart = minimumCart;
    }
    public boolean getIs24h() {
        return this.is24h;
    }
    public void setIs24h(boolean is24h) {
        this.is24h = is24h;
    }
}
