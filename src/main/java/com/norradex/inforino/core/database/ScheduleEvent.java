package com.norradex.inforino.core.database;

import com.norradex.inforino.core.DatabaseEntity;

import java.util.Date;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class ScheduleEvent implements DatabaseEntity {
    @Id
    private Long id;
    private String title;
    private Date date;
    private String time;
    /** Seconds past the date's midnight */
    private int startTime;
    private String description;
    private long typeId;
    private long placeId;
    private String imageUrl;
    @Generated(hash = 17974937)
    public ScheduleEvent(Long id, String title, Date date, String time,
            int startTime, String description, long typeId, long placeId,
            String imageUrl) {
        this.id = id;
        this.title = title;
        this.date = date;
        this.time = time;
        this.startTime = startTime;
        this.description = description;
        this.typeId = typeId;
        this.placeId = placeId;
        this.imageUrl = imageUrl;
    }
    @Generated(hash = 758746249)
    public ScheduleEvent() {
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
    public String getTime() {
        return this.time;
    }
    public void setTime(String time) {
        this.time = time;
    }
    public int getStartTime() {
        return this.startTime;
    }
    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }
    public String getDescription() {
        return this.description;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public long getTypeId() {
        return this.typeId;
    }
    public void setTypeId(long typeId) {
        this.typeId = typeId;
    }
    public long getPlaceId() {
        return this.placeId;
    }
    public void setPlaceId(long placeId) {
        this.placeId = placeId;
    }
    public String getImageUrl() {
        return this.imageUrl;
    }
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
