package com.norradex.inforino.core.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class SuruzEventGroup {
    @Id
    private Long id;

    @Generated(hash = 2080947253)
    public SuruzEventGroup(Long id) {
        this.id = id;
    }

    @Generated(hash = 1788078965)
    public SuruzEventGroup() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
