package com.norradex.inforino.core.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class Correspondent {
    @Id
    private Long id;

    @Generated(hash = 1199789638)
    public Correspondent(Long id) {
        this.id = id;
    }

    @Generated(hash = 2146750054)
    public Correspondent() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
