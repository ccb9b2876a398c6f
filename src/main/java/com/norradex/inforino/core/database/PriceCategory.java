package com.norradex.inforino.core.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class PriceCategory {
    @Id
    private Long id;

    @Generated(hash = 2142582671)
    public PriceCategory(Long id) {
        this.id = id;
    }

    @Generated(hash = 31830830)
    public PriceCategory() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
