package com.norradex.inforino.core.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class NotificationChannel {
    @Id
    private Long id;

    @Generated(hash = 756313440)
    public NotificationChannel(Long id) {
        this.id = id;
    }

    @Generated(hash = 1663151626)
    public NotificationChannel() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
