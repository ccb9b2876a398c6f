package com.norradex.inforino.core.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class SuruzEvent {
    @Id
    private Long id;

    @Generated(hash = 1644490073)
    public SuruzEvent(Long id) {
        this.id = id;
    }

    @Generated(hash = 497900504)
    public SuruzEvent() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
