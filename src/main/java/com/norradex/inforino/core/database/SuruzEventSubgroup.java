package com.norradex.inforino.core.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class SuruzEventSubgroup {
    @Id
    private Long id;

    @Generated(hash = 1276066972)
    public SuruzEventSubgroup(Long id) {
        this.id = id;
    }

    @Generated(hash = 575997928)
    public SuruzEventSubgroup() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
