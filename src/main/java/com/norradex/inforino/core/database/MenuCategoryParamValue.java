package com.norradex.inforino.core.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class MenuCategoryParamValue {
    @Id
    private Long id;

    @Generated(hash = 456190351)
    public MenuCategoryParamValue(Long id) {
        this.id = id;
    }

    @Generated(hash = 375737853)
    public MenuCategoryParamValue() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
