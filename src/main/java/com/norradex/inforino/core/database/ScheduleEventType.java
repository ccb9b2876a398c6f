package com.norradex.inforino.core.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class ScheduleEventType {
    @Id
    private Long id;

    @Generated(hash = 581251285)
    public ScheduleEventType(Long id) {
        this.id = id;
    }

    @Generated(hash = 1975603502)
    public ScheduleEventType() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
