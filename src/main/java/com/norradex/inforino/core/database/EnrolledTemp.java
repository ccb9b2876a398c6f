package com.norradex.inforino.core.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class EnrolledTemp {
    @Id
    private Long id;
    private boolean enrolled;
    @Generated(hash = 1291535159)
    public EnrolledTemp(Long id, boolean enrolled) {
        this.id = id;
        this.enrolled = enrolled;
    }
    @Generated(hash = 1152441317)
    public EnrolledTemp() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public boolean getEnrolled() {
        return this.enrolled;
    }
    public void setEnrolled(boolean enrolled) {
        this.enrolled = enrolled;
    }
}
