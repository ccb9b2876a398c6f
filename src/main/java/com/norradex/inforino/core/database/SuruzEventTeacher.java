package com.norradex.inforino.core.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class SuruzEventTeacher {
    @Id
    private Long id;

    @Generated(hash = 644672313)
    public SuruzEventTeacher(Long id) {
        this.id = id;
    }

    @Generated(hash = 1753359295)
    public SuruzEventTeacher() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
