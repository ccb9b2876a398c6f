package com.norradex.inforino.core.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class MenuPositionParamValue {
    @Id
    private Long id;

    @Generated(hash = 1621654076)
    public MenuPositionParamValue(Long id) {
        this.id = id;
    }

    @Generated(hash = 134729006)
    public MenuPositionParamValue() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
