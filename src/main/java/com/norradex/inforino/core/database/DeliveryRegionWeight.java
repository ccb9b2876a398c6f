package com.norradex.inforino.core.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class DeliveryRegionWeight {
    @Id
    private Long id;

    @Generated(hash = 1491859206)
    public DeliveryRegionWeight(Long id) {
        this.id = id;
    }

    @Generated(hash = 936676738)
    public DeliveryRegionWeight() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
