package com.norradex.inforino.core.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class SuruzStudyType {
    @Id
    private Long id;

    @Generated(hash = 217079862)
    public SuruzStudyType(Long id) {
        this.id = id;
    }

    @Generated(hash = 1856107383)
    public SuruzStudyType() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
