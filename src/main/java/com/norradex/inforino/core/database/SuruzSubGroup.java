package com.norradex.inforino.core.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class SuruzSubGroup {
    @Id
    private Long id;

    @Generated(hash = 158729579)
    public SuruzSubGroup(Long id) {
        this.id = id;
    }

    @Generated(hash = 1479161117)
    public SuruzSubGroup() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
