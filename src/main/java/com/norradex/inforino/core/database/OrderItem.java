package com.norradex.inforino.core.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class OrderItem {
    @Id
    private Long id;

    @Generated(hash = 1899620347)
    public OrderItem(Long id) {
        this.id = id;
    }

    @Generated(hash = 403153068)
    public OrderItem() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
