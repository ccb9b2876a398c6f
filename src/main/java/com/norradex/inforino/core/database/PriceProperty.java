package com.norradex.inforino.core.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class PriceProperty {
    @Id
    private Long id;

    @Generated(hash = 1048094829)
    public PriceProperty(Long id) {
        this.id = id;
    }

    @Generated(hash = 685538268)
    public PriceProperty() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
