package com.norradex.inforino.core.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class CardUpload {
    @Id
    private Long id;

    @Generated(hash = 28785425)
    public CardUpload(Long id) {
        this.id = id;
    }

    @Generated(hash = 1144483509)
    public CardUpload() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
