package com.norradex.inforino.core.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class SuruzGroup {
    @Id
    private Long id;

    @Generated(hash = 987758715)
    public SuruzGroup(Long id) {
        this.id = id;
    }

    @Generated(hash = 88114518)
    public SuruzGroup() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
