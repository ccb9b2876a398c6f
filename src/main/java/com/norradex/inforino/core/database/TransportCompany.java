package com.norradex.inforino.core.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class TransportCompany {
    @Id
    private Long id;

    @Generated(hash = 389735246)
    public TransportCompany(Long id) {
        this.id = id;
    }

    @Generated(hash = 120023763)
    public TransportCompany() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
