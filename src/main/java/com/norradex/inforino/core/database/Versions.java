package com.norradex.inforino.core.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class Versions {
    @Id
    private Long id;

    @Generated(hash = 6796362)
    public Versions(Long id) {
        this.id = id;
    }

    @Generated(hash = 825045112)
    public Versions() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
