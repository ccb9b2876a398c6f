package com.norradex.inforino.core.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class MenuItemPrice {
    @Id
    private Long id;

    @Generated(hash = 2050491539)
    public MenuItemPrice(Long id) {
        this.id = id;
    }

    @Generated(hash = 1477107094)
    public MenuItemPrice() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
