package com.norradex.inforino.core.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class ScheduleEventPlaces {
    @Id
    private Long id;

    @Generated(hash = 1197999821)
    public ScheduleEventPlaces(Long id) {
        this.id = id;
    }

    @Generated(hash = 1792031521)
    public ScheduleEventPlaces() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
