package com.norradex.inforino.core.database;

import java.util.List;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToMany;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.DaoException;

@Entity
public class Address {
    @Id
    private Long id;
    private String title;
    private String photo;
    private String about;
    private String aboutPhotos;
    private String addressColor;
    private boolean subwayAvailable;
    private Boolean eventEnrollment;
    private boolean deleted;
    @ToMany(referencedJoinProperty = "addressId")
    private List<DeliveryPolygon> polygons;
    @ToMany(referencedJoinProperty = "addressId")
    private List<WorkSchedule> schedule;
    /** Used to resolve relations */
    @Generated(hash = 2040040024)
    private transient DaoSession daoSession;
    /** Used for active entity operations. */
    @Generated(hash = 1580986028)
    private transient AddressDao myDao;
    @Generated(hash = 1945123694)
    public Address(Long id, String title, String photo, String about,
            String aboutPhotos, String addressColor, boolean subwayAvailable,
            Boolean eventEnrollment, boolean deleted) {
        this.id = id;
        this.title = title;
        this.photo = photo;
        this.about = about;
        this.aboutPhotos = aboutPhotos;
        this.addressColor = addressColor;
        this.subwayAvailable = subwayAvailable;
        this.eventEnrollment = eventEnrollment;
        this.deleted = deleted;
    }
    @Generated(hash = 388317431)
    public Address() {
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
    public String getPhoto() {
        return this.photo;
    }
    public void setPhoto(String photo) {
        this.photo = photo;
    }
    public String getAbout() {
        return this.about;
    }
    public void setAbout(String about) {
        this.about = about;
    }
    public String getAboutPhotos() {
        return this.aboutPhotos;
    }
    public void setAboutPhotos(String aboutPhotos) {
        this.aboutPhotos = aboutPhotos;
    }
    public String getAddressColor() {
        return this.addressColor;
    }
    public void setAddressColor(String addressColor) {
        this.addressColor = addressColor;
    }
    public boolean getSubwayAvailable() {
        return this.subwayAvailable;
    }
    public void setSubwayAvailable(boolean subwayAvailable) {
        this.subwayAvailable = subwayAvailable;
    }
    public Boolean getEventEnrollment() {
        return this.eventEnrollment;
    }
    public void setEventEnrollment(Boolean eventEnrollment) {
        this.eventEnrollment = eventEnrollment;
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
    @Generated(hash = 1531866122)
    public List<DeliveryPolygon> getPolygons() {
        if (polygons == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DeliveryPolygonDao targetDao = daoSession.getDeliveryPolygonDao();
            List<DeliveryPolygon> polygonsNew = targetDao
                    ._queryAddress_Polygons(id);
            synchronized (this) {
                if (polygons == null) {
                    polygons = polygonsNew;
                }
            }
        }
        return polygons;
    }
    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    @Generated(hash = 1721428353)
    public synchronized void resetPolygons() {
        polygons = null;
    }
    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    @Generated(hash = 990367935)
    public List<WorkSchedule> getSchedule() {
        if (schedule == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WorkScheduleDao targetDao = daoSession.getWorkScheduleDao();
            List<WorkSchedule> scheduleNew = targetDao._queryAddress_Schedule(id);
            synchronized (this) {
                if (schedule == null) {
                    schedule = scheduleNew;
                }
            }
        }
        return schedule;
    }
    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    @Generated(hash = 1930286260)
    public synchronized void resetSchedule() {
        schedule = null;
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
    @Generated(hash = 543375780)
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getAddressDao() : null;
    }
}
