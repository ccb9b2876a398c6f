package com.norradex.inforino.core.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class ScheduleEventCatalog {
    @Id
    private Long id;

    @Generated(hash = 966875750)
    public ScheduleEventCatalog(Long id) {
        this.id = id;
    }

    @Generated(hash = 1984601584)
    public ScheduleEventCatalog() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
