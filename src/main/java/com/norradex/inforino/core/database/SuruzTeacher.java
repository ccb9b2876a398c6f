package com.norradex.inforino.core.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class SuruzTeacher {
    @Id
    private Long id;

    @Generated(hash = 1937610100)
    public SuruzTeacher(Long id) {
        this.id = id;
    }

    @Generated(hash = 131458791)
    public SuruzTeacher() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
