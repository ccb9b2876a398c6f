package com.norradex.inforino.core;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class ComplimentaryPosition {
    @Id
    private Long id;

    @Generated(hash = 1410307298)
    public ComplimentaryPosition(Long id) {
        this.id = id;
    }

    @Generated(hash = 1322243796)
    public ComplimentaryPosition() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
