package com.norradex.inforino.core.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class DiscountCardTier {
    @Id
    private Long id;
    private float from;
    private float discount;
    @Generated(hash = 1335062964)
    public DiscountCardTier(Long id, float from, float discount) {
        this.id = id;
        this.from = from;
        this.discount = discount;
    }
    @Generated(hash = 2042982795)
    public DiscountCardTier() {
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
    public float getDiscount() {
        return this.discount;
    }
    public void setDiscount(float discount) {
        this.discount = discount;
    }
}
