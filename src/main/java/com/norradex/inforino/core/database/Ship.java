package com.norradex.inforino.core.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class Ship {
    @Id
    private Long id;
    private String vessel;
    private String imo;
    private String operator;
    @Generated(hash = 990058895)
    public Ship(Long id, String vessel, String imo, String operator) {
        this.id = id;
        this.vessel = vessel;
        this.imo = imo;
        this.operator = operator;
    }
    @Generated(hash = 40354167)
    public Ship() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getVessel() {
        return this.vessel;
    }
    public void setVessel(String vessel) {
        this.vessel = vessel;
    }
    public String getImo() {
        return this.imo;
    }
    public void setImo(String imo) {
        this.imo = imo;
    }
    public String getOperator() {
        return this.operator;
    }
    public void setOperator(String operator) {
        this.operator = operator;
    }
}
