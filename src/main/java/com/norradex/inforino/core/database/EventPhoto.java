package com.norradex.inforino.core.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class EventPhoto {
    @Id
    private Long id;
    private long eventId;
    private String photoUrl;
    @Generated(hash = 860614421)
    public EventPhoto(Long id, long eventId, String photoUrl) {
        this.id = id;
        this.eventId = eventId;
        this.photoUrl = photoUrl;
    }
    @Generated(hash = 942834004)
    public EventPhoto() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public long getEventId() {
        return this.eventId;
    }
    public void setEventId(long eventId) {
        this.eventId = eventId;
    }
    public String getPhotoUrl() {
        return this.photoUrl;
    }
    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
