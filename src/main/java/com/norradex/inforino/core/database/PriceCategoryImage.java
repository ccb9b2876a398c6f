package com.norradex.inforino.core.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class PriceCategoryImage {
    @Id
    private Long id;

    @Generated(hash = 2127655793)
    public PriceCategoryImage(Long id) {
        this.id = id;
    }

    @Generated(hash = 1826131336)
    public PriceCategoryImage() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
