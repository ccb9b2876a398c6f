package com.norradex.inforino.core.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class SuruzLessonTimes {
    @Id
    private Long id;

    @Generated(hash = 867072662)
    public SuruzLessonTimes(Long id) {
        this.id = id;
    }

    @Generated(hash = 1153620915)
    public SuruzLessonTimes() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
