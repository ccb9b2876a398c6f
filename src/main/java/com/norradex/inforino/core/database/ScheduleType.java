package com.norradex.inforino.core.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class ScheduleType {
    @Id
    private Long id;

    @Generated(hash = 1017162687)
    public ScheduleType(Long id) {
        this.id = id;
    }

    @Generated(hash = 770820158)
    public ScheduleType() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
