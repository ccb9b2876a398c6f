package com.norradex.inforino.core.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class FarmerMapPhoto {
    @Id
    private Long id;

    @Generated(hash = 1748752432)
    public FarmerMapPhoto(Long id) {
        this.id = id;
    }

    @Generated(hash = 1417756426)
    public FarmerMapPhoto() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
