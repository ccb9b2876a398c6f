package com.norradex.inforino.core.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class CardUploadParams {
    @Id
    private Long id;

    @Generated(hash = 702678239)
    public CardUploadParams(Long id) {
        this.id = id;
    }

    @Generated(hash = 255566854)
    public CardUploadParams() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
