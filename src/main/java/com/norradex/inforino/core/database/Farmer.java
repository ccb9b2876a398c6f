package com.norradex.inforino.core.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class Farmer {
    @Id
    private Long id;

    @Generated(hash = 1118656767)
    public Farmer(Long id) {
        this.id = id;
    }

    @Generated(hash = 1754508579)
    public Farmer() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
