package com.norradex.inforino.core.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class PriceProductImage {
    @Id
    private Long id;

    @Generated(hash = 1202004912)
    public PriceProductImage(Long id) {
        this.id = id;
    }

    @Generated(hash = 613672392)
    public PriceProductImage() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
