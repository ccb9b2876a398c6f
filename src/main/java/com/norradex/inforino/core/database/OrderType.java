package com.norradex.inforino.core.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class OrderType {
    @Id
    private Long id;
    private String alias;
    private float minimumOrder;
    /** Discount percent */
    private float discount;
    @Generated(hash = 1127163123)
    public OrderType(Long id, String alias, float minimumOrder, float discount) {
        this.id = id;
        this.alias = alias;
        this.minimumOrder = minimumOrder;
        this.discount = discount;
    }
    @Generated(hash = 40568524)
    public OrderType() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getAlias() {
        return this.alias;
    }
    public void setAlias(String alias) {
        this.alias = alias;
    }
    public float getMinimumOrder() {
        return this.minimumOrder;
    }
    public void setMinimumOrder(float minimumOrder) {
        this.minimumOrder = minimumOrder;
    }
    public float getDiscount() {
        return this.discount;
    }
    public void setDiscount(float discount) {
        this.discount = discount;
    }
}
