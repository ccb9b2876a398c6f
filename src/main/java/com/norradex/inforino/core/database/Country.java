package com.norradex.inforino.core.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class Country {
    @Id
    private Long id;

    @Generated(hash = 286157538)
    public Country(Long id) {
        this.id = id;
    }

    @Generated(hash = 668024697)
    public Country() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
