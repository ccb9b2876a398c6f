package com.norradex.inforino.core.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class SuruzStudyForm {
    @Id
    private Long id;

    @Generated(hash = 1833017742)
    public SuruzStudyForm(Long id) {
        this.id = id;
    }

    @Generated(hash = 2038108061)
    public SuruzStudyForm() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
