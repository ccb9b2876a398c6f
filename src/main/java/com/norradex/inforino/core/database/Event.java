package com.norradex.inforino.core.database;

import java.util.List;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToMany;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.DaoException;

@Entity
public class Event {
    @Id
    private Long id;
    private String title;
    private String descr;
    private String terms;
    private String videoUrl;
    private String buttonTitle;
    private boolean enrollmentAvailable;
    private long addressId;
    private long eventTypeId;
    private boolean deleted;
    @ToMany(referencedJoinProperty = "eventId")
    private List<EventPhoto> photos;
    /** Used to resolve relations */
    @Generated(hash = 2040040024)
    private transient DaoSession daoSession;
    /** Used for active entity operations. */
    @Generated(hash = 1542254534)
    private transient EventDao myDao;
    @Generated(hash = 651946449)
    public Event(Long id, String title, String descr, String terms, String videoUrl,
            String buttonTitle, boolean enrollmentAvailable, long addressId,
            long eventTypeId, boolean deleted) {
        this.id = id;
        this.title = title;
        this.descr = descr;
        this.terms = terms;
        this.videoUrl = videoUrl;
        this.buttonTitle = buttonTitle;
        this.enrollmentAvailable = enrollmentAvailable;
        this.addressId = addressId;
        this.eventTypeId = eventTypeId;
        this.deleted = deleted;
    }
    @Generated(hash = 344677835)
    public Event() {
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
    public String getDescr() {
        return this.descr;
    }
    public void setDescr(String descr) {
        this.descr = descr;
    }
    public String getTerms() {
        return this.terms;
    }
    public void setTerms(String terms) {
        this.terms = terms;
    }
    public String getVideoUrl() {
        return this.videoUrl;
    }
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
    public String getButtonTitle() {
        return this.buttonTitle;
    }
    public void setButtonTitle(String buttonTitle) {
        this.buttonTitle = buttonTitle;
    }
    public boolean getEnrollmentAvailable() {
        return this.enrollmentAvailable;
    }
    public void setEnrollmentAvailable(boolean enrollmentAvailable) {
        this.enrollmentAvailable = enrollmentAvailable;
    }
    public long getAddressId() {
        return this.addressId;
    }
    public void setAddressId(long addressId) {
        this.addressId = addressId;
    }
    public long getEventTypeId() {
        return this.eventTypeId;
    }
    public void setEventTypeId(long eventTypeId) {
        this.eventTypeId = eventTypeId;
    }
    public boolean getDeleted() {
        return this.deleted;
    }
    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }
    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    @Generated(hash = 598370266)
    public List<EventPhoto> getPhotos() {
        if (photos == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EventPhotoDao targetDao = daoSession.getEventPhotoDao();
            List<EventPhoto> photosNew = targetDao._queryEvent_Photos(id);
            synchronized (this) {
                if (photos == null) {
                    photos = photosNew;
                }
            }
        }
        return photos;
    }
    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    @Generated(hash = 781103891)
    public synchronized void resetPhotos() {
        photos = null;
    }
    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 128553479)
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }
    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 1942392019)
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }
    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 713229351)
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }
    /** called by internal mechanisms, do not call yourself. */
    @Generated(hash = 1459865304)
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getEventDao() : null;
    }
}
