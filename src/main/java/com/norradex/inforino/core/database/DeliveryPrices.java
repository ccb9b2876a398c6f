package com.norradex.inforino.core.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class DeliveryPrices {
    @Id
    private Long id;
    private float from;
    private float price;
    @Generated(hash = 398250159)
    public DeliveryPrices(Long id, float from, float price) {
        this.id = id;
        this.from = from;
        this.price = price;
    }
    @Generated(hash = 1789962501)
    public DeliveryPrices() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public float getFrom() {
        return this.from;
    }
    public void setFrom(float from) {
        this.from = from;
    }
    public float getPrice() {
        return this.price;
    }
    public void setPrice(float price) {
        this.price = price;
    }
}
