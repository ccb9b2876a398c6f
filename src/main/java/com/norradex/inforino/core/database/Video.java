package com.norradex.inforino.core.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class Video {
    @Id
    private Long id;

    @Generated(hash = 1027105279)
    public Video(Long id) {
        this.id = id;
    }

    @Generated(hash = 237528154)
    public Video() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
