package com.norradex.inforino.core.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class SuruzSpecialization {
    @Id
    private Long id;

    @Generated(hash = 277282606)
    public SuruzSpecialization(Long id) {
        this.id = id;
    }

    @Generated(hash = 1647374670)
    public SuruzSpecialization() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
