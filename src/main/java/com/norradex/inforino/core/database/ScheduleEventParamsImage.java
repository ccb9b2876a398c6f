package com.norradex.inforino.core.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class ScheduleEventParamsImage {
    @Id
    private Long id;

    @Generated(hash = 3845259)
    public ScheduleEventParamsImage(Long id) {
        this.id = id;
    }

    @Generated(hash = 1060219885)
    public ScheduleEventParamsImage() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
