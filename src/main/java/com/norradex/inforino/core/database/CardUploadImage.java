package com.norradex.inforino.core.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class CardUploadImage {
    @Id
    private Long id;

    @Generated(hash = 908716147)
    public CardUploadImage(Long id) {
        this.id = id;
    }

    @Generated(hash = 2072338646)
    public CardUploadImage() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
