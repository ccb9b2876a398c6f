package com.norradex.inforino.core.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class TeamMember {
    @Id
    private Long id;

    @Generated(hash = 1722981076)
    public TeamMember(Long id) {
        this.id = id;
    }

    @Generated(hash = 1861763715)
    public TeamMember() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
