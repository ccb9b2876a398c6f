package com.norradex.inforino.core.database;

import com.norradex.inforino.core.DatabaseEntity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class Offer implements DatabaseEntity {
    @Id
    private Long id;
    private String title;
    private long addressId;
    private boolean deleted;
    private boolean blocked;
    private String imageUrl;
    @Generated(hash = 256779353)
    public Offer(Long id, String title, long addressId, boolean deleted,
            boolean blocked, String imageUrl) {
        this.id = id;
        this.title = title;
        this.addressId = addressId;
        this.deleted = deleted;
        this.blocked = blocked;
        this.imageUrl = imageUrl;
    }
    @Generated(hash = 1311880984)
    public Offer() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getTitle() {
        return this.title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public long getAddressId() {
        return this.addressId;
    }
    public void setAddressId(long addressId) {
        this.addressId = addressId;
    }
    public boolean getDeleted() {
        return this.deleted;
    }
    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }
    public boolean getBlocked() {
        return this.blocked;
    }
    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }
    public String getImageUrl() {
        return this.imageUrl;
    }
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
