package com.norradex.inforino.core.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class NewsItemPhoto {
    @Id
    private Long id;

    @Generated(hash = 260361921)
    public NewsItemPhoto(Long id) {
        this.id = id;
    }

    @Generated(hash = 1346517069)
    public NewsItemPhoto() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
