package com.norradex.inforino.core.database;

import java.util.List;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToMany;
import org.greenrobot.greendao.annotation.ToOne;
import org.greenrobot.greendao.annotation.JoinProperty;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.NotNull;

@Entity
public class MenuPositionModifierLink {
    @Id
    private Long id;
    private long menuItemId;
    private long modifierCategoryId;
    private int min;
    private int max;
    @ToOne(joinProperty = "modifierCategoryId")
    private MenuCategory modifierCategory;
    @ToMany(joinProperties = {@JoinProperty(name = "modifierCategoryId", referencedName = "menuCategoryId")})
    private List<MenuItem> modifiers;
    /** Used to resolve relations */
    @Generated(hash = 2040040024)
    private transient DaoSession daoSession;
    /** Used for active entity operations. */
    @Generated(hash = 677508317)
    private transient MenuPositionModifierLinkDao myDao;
    @Generated(hash = 1109068225)
    public MenuPositionModifierLink(Long id, long menuItemId, long modifierCategoryId, int min, int max) {
        this.id = id;
        this.menuItemId = menuItemId;
        this.modifierCategoryId = modifierCategoryId;
        this.min = min;
        this.max = max;
    }
    @Generated(hash = 1357300318)
    public MenuPositionModifierLink() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public long getMenuItemId() {
        return this.menuItemId;
    }
    public void setMenuItemId(long menuItemId) {
        this.menuItemId = menuItemId;
    }
    public long getModifierCategoryId() {
        return this.modifierCategoryId;
    }
    public void setModifierCategoryId(long modifierCategoryId) {
        this.modifierCategoryId = modifierCategoryId;
    }
    public int getMin() {
        return this.min;
    }
    public void setMin(int min) {
        this.min = min;
    }
    public int getMax() {
        return this.max;
    }
    public void setMax(int max) {
        this.max = max;
    }
    @Generated(hash = 2116424466)
    private transient Long modifierCategory__resolvedKey;
    /** To-one relationship, resolved on first access. */
    @Generated(hash = 1177888492)
    public MenuCategory getModifierCategory() {
        long __key = this.modifierCategoryId;
        if (modifierCategory__resolvedKey == null || !modifierCategory__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MenuCategoryDao targetDao = daoSession.getMenuCategoryDao();
            MenuCategory modifierCategoryNew = targetDao.load(__key);
            synchronized (this) {
                modifierCategory = modifierCategoryNew;
                modifierCategory__resolvedKey = __key;
            }
        }
        return modifierCategory;
    }
    /** called by internal mechanisms, do not call yourself. */
    @Generated(hash = 1316731097)
    public void setModifierCategory(@NotNull MenuCategory modifierCategory) {
        if (modifierCategory == null) {
            throw new DaoException(
                    "To-one property 'modifierCategoryId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.modifierCategory = modifierCategory;
            modifierCategoryId = modifierCategory.getId();
            modifierCategory__resolvedKey = modifierCategoryId;
        }
    }
    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    @Generated(hash = 1580797748)
    public List<MenuItem> getModifiers() {
        if (modifiers == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MenuItemDao targetDao = daoSession.getMenuItemDao();
            List<MenuItem> modifiersNew = targetDao._queryMenuPositionModifierLink_Modifiers(modifierCategoryId);
            synchronized (this) {
                if (modifiers == null) {
                    modifiers = modifiersNew;
                }
            }
        }
        return modifiers;
    }
    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    @Generated(hash = 51124353)
    public synchronized void resetModifiers() {
        modifiers = null;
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
    @Generated(hash = 603845784)
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getMenuPositionModifierLinkDao() : null;
    }
}
