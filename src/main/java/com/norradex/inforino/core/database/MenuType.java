package com.norradex.inforino.core.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToOne;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.NotNull;

@Entity
public class MenuType {
    @Id
    private Long id;
    private String title;
    private long menuCategoryId;
    private long addressId;
    private int positions;
    private int position;
    private boolean deleted;
    @ToOne(joinProperty = "menuCategoryId")
    private MenuCategory category;
    /** Used to resolve relations */
    @Generated(hash = 2040040024)
    private transient DaoSession daoSession;
    /** Used for active entity operations. */
    @Generated(hash = 1157925317)
    private transient MenuTypeDao myDao;
    @Generated(hash = 1875794872)
    public MenuType(Long id, String title, long menuCategoryId, long addressId,
            int positions, int position, boolean deleted) {
        this.id = id;
        this.title = title;
        this.menuCategoryId = menuCategoryId;
        this.addressId = addressId;
        this.positions = positions;
        this.position = position;
        this.deleted = deleted;
    }
    @Generated(hash = 1761742051)
    public MenuType() {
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
    public long getMenuCategoryId() {
        return this.menuCategoryId;
    }
    public void setMenuCategoryId(long menuCategoryId) {
        this.menuCategoryId = menuCategoryId;
    }
    public long getAddressId() {
        return this.addressId;
    }
    public void setAddressId(long addressId) {
        this.addressId = addressId;
    }
    public int getPositions() {
        return this.positions;
    }
    public void setPositions(int positions) {
        this.positions = positions;
    }
    public int getPosition() {
        return this.position;
    }
    public void setPosition(int position) {
        this.position = position;
    }
    public boolean getDeleted() {
        return this.deleted;
    }
    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }
    @Generated(hash = 1372501278)
    private transient Long category__resolvedKey;
    /** To-one relationship, resolved on first access. */
    @Generated(hash = 43447681)
    public MenuCategory getCategory() {
        long __key = this.menuCategoryId;
        if (category__resolvedKey == null || !category__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MenuCategoryDao targetDao = daoSession.getMenuCategoryDao();
            MenuCategory categoryNew = targetDao.load(__key);
            synchronized (this) {
                category = categoryNew;
                category__resolvedKey = __key;
            }
        }
        return category;
    }
    /** called by internal mechanisms, do not call yourself. */
    @Generated(hash = 376452012)
    public void setCategory(@NotNull MenuCategory category) {
        if (category == null) {
            throw new DaoException(
                    "To-one property 'menuCategoryId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.category = category;
            menuCategoryId = category.getId();
            category__resolvedKey = menuCategoryId;
        }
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
    @Generated(hash = 576627070)
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getMenuTypeDao() : null;
    }
}
