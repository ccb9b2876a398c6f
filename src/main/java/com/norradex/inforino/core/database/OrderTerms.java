package com.norradex.inforino.core.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class OrderTerms {
    @Id
    private Long id;
    /** Minutes */
    private int dinnerServingTime;

    @Generated(hash = 882803680)
    public OrderTerms(Long id, int dinnerServingTime) {
        this.id = id;
        this.dinnerServingTime = dinnerServingTime;
    }

    @Generated(hash = 878540848)
    public OrderTerms() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getDinnerServingTime() {
        return this.dinnerServingTime;
    }

    public void setDinnerServingTime(int dinnerServingTime) {
        this.dinnerServingTime = dinnerServingTime;
    }
}
