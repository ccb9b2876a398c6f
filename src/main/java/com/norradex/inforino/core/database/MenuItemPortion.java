package com.norradex.inforino.core.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class MenuItemPortion {
    @Id
    private Long id;

    @Generated(hash = 1877469929)
    public MenuItemPortion(Long id) {
        this.id = id;
    }

    @Generated(hash = 448220732)
    public MenuItemPortion() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
