package com.norradex.inforino.core.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class PriceProductToCategory {
    @Id
    private Long id;

    @Generated(hash = 1046432241)
    public PriceProductToCategory(Long id) {
        this.id = id;
    }

    @Generated(hash = 1299713610)
    public PriceProductToCategory() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
