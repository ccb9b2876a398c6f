package com.norradex.inforino.core.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class Appointment {
    @Id
    private Long id;

    @Generated(hash = 646583658)
    public Appointment(Long id) {
        this.id = id;
    }

    @Generated(hash = 1660940633)
    public Appointment() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
