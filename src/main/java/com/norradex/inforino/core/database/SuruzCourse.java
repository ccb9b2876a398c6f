package com.norradex.inforino.core.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class SuruzCourse {
    @Id
    private Long id;

    @Generated(hash = 1449859247)
    public SuruzCourse(Long id) {
        this.id = id;
    }

    @Generated(hash = 1214402195)
    public SuruzCourse() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
