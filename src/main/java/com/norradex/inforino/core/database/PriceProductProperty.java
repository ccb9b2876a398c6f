package com.norradex.inforino.core.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class PriceProductProperty {
    @Id
    private Long id;

    @Generated(hash = 1094729103)
    public PriceProductProperty(Long id) {
        this.id = id;
    }

    @Generated(hash = 382802377)
    public PriceProductProperty() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
