package com.norradex.inforino.core.database;

import com.norradex.inforino.core.DatabaseEntity;

import java.util.Date;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class NewsItem implements DatabaseEntity {
    @Id
    private Long id;
    private String title;
    private Date date;
    private long addressId;
    private boolean deleted;
    private String imageUrl;
    @Generated(hash = 835682598)
    public NewsItem(Long id, String title, Date date, long addressId,
            boolean deleted, String imageUrl) {
        this.id = id;
        this.title = title;
        this.date = date;
        this.addressId = addressId;
        this.deleted = deleted;
        this.imageUrl = imageUrl;
    }
    @Generated(hash = 1697690472)
    public NewsItem() {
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
    public Date getDate() {
        return this.date;
    }
    public void setDate(Date date) {
        this.date = date;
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
    public String getImageUrl() {
        return this.imageUrl;
    }
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
