package com.norradex.inforino.core.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class ScheduleCategory {
    @Id
    private Long id;

    @Generated(hash = 1436016932)
    public ScheduleCategory(Long id) {
        this.id = id;
    }

    @Generated(hash = 275002909)
    public ScheduleCategory() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
