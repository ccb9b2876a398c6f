package com.norradex.inforino.core.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class SuruzSemester {
    @Id
    private Long id;

    @Generated(hash = 1651627253)
    public SuruzSemester(Long id) {
        this.id = id;
    }

    @Generated(hash = 1866441275)
    public SuruzSemester() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
