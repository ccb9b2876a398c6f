package com.norradex.inforino.core.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class PriceProduct {
    @Id
    private Long id;

    @Generated(hash = 939547241)
    public PriceProduct(Long id) {
        this.id = id;
    }

    @Generated(hash = 1774807681)
    public PriceProduct() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
