package com.norradex.inforino.core.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class MenuCategoryParam {
    @Id
    private Long id;

    @Generated(hash = 1226581940)
    public MenuCategoryParam(Long id) {
        this.id = id;
    }

    @Generated(hash = 1168647072)
    public MenuCategoryParam() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
