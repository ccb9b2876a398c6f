package com.norradex.inforino.core.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class DeliveryRegion {
    @Id
    private Long id;

    @Generated(hash = 1367840129)
    public DeliveryRegion(Long id) {
        this.id = id;
    }

    @Generated(hash = 467561674)
    public DeliveryRegion() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
