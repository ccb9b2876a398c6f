package com.norradex.inforino.core.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class SuruzFaculty {
    @Id
    private Long id;

    @Generated(hash = 1118575097)
    public SuruzFaculty(Long id) {
        this.id = id;
    }

    @Generated(hash = 802836105)
    public SuruzFaculty() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
