package com.norradex.inforino.core.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class FarmerPhoto {
    @Id
    private Long id;

    @Generated(hash = 111072487)
    public FarmerPhoto(Long id) {
        this.id = id;
    }

    @Generated(hash = 991477057)
    public FarmerPhoto() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
