package com.norradex.inforino.core.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class SuruzBranch {
    @Id
    private Long id;

    @Generated(hash = 1340647429)
    public SuruzBranch(Long id) {
        this.id = id;
    }

    @Generated(hash = 2133566291)
    public SuruzBranch() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
