package com.norradex.inforino.core.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class ScheduleEventParams {
    @Id
    private Long id;

    @Generated(hash = 1416177711)
    public ScheduleEventParams(Long id) {
        this.id = id;
    }

    @Generated(hash = 153775340)
    public ScheduleEventParams() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
