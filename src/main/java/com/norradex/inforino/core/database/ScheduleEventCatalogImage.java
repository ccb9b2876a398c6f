package com.norradex.inforino.core.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class ScheduleEventCatalogImage {
    @Id
    private Long id;

    @Generated(hash = 198171061)
    public ScheduleEventCatalogImage(Long id) {
        this.id = id;
    }

    @Generated(hash = 546875889)
    public ScheduleEventCatalogImage() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
