package com.norradex.inforino.core.database;

import java.util.List;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToMany;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.DaoException;

@Entity
public class MenuItem {
    @Id
    private Long id;
    private String title;
    private String descr;
    private String imageUrl;
    private String weight;
    private String kcal;
    private String portion;
    private Float price;
    private boolean isNew;
    private boolean isHit;
    private boolean isHot;
    private boolean isSuperHot;
    private boolean isVegan;
    private boolean isOffer;
    private boolean ignoreDiscount;
    private boolean restrictCart;
    private Integer packageAmount;
    private long menuCategoryId;
    private long menuTypeId;
    private long addressId;
    private int position;
    private boolean deleted;
    @ToMany(referencedJoinProperty = "menuItemId")
    private List<MenuItemVariant> variants;
    @ToMany(referencedJoinProperty = "menuItemId")
    private List<MenuPositionModifierLink> modifiers;
    /** Used to resolve relations */
    @Generated(hash = 2040040024)
    private transient DaoSession daoSession;
    /** Used for active entity operations. */
    @Generated(hash = 1055554912)
    private transient MenuItemDao myDao;
    @Generated(hash = 1417429008)
    public MenuItem(Long id, String title, String descr, String imageUrl,
            String weight, String kcal, String portion, Float price, boolean isNew,
            boolean isHit, boolean isHot, boolean isSuperHot, boolean isVegan,
            boolean isOffer, boolean ignoreDiscount, boolean restrictCart,
            Integer packageAmount, long menuCategoryId, long menuTypeId,
            long addressId, int position, boolean deleted) {
        this.id = id;
        this.title = title;
        this.descr = descr;
        this.imageUrl = imageUrl;
        this.weight = weight;
        this.kcal = kcal;
        this.portion = portion;
        this.price = price;
        this.isNew = isNew;
        this.isHit = isHit;
        this.isHot = isHot;
        this.isSuperHot = isSuperHot;
        this.isVegan = isVegan;
        this.isOffer = isOffer;
        this.ignoreDiscount = ignoreDiscount;
        this.restrictCart = restrictCart;
        this.packageAmount = packageAmount;
        this.menuCategoryId = menuCategoryId;
        this.menuTypeId = menuTypeId;
        this.addressId = addressId;
        this.position = position;
        this.deleted = deleted;
    }
    @Generated(hash = 1324140183)
    public MenuItem() {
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
    public String getImageUrl() {
        return this.imageUrl;
    }
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
    public String getWeight() {
        return this.weight;
    }
    public void setWeight(String weight) {
        this.weight = weight;
    }
    public String getKcal() {
        return this.kcal;
    }
    public void setKcal(String kcal) {
        this.kcal = kcal;
    }
    public String getPortion() {
        return this.portion;
    }
    public void setPortion(String portion) {
        this.portion = portion;
    }
    public Float getPrice() {
        return this.price;
    }
    public void setPrice(Float price) {
        this.price = price;
    }
    public boolean getIsNew() {
        return this.isNew;
    }
    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }
    public boolean getIsHit() {
        return this.isHit;
    }
    public void setIsHit(boolean isHit) {
        this.isHit = isHit;
    }
    public boolean getIsHot() {
        return this.isHot;
    }
    public void setIsHot(boolean isHot) {
        this.isHot = isHot;
    }
    public boolean getIsSuperHot() {
        return this.isSuperHot;
    }
    public void setIsSuperHot(boolean isSuperHot) {
        this.isSuperHot = isSuperHot;
    }
    public boolean getIsVegan() {
        return this.isVegan;
    }
    public void setIsVegan(boolean isVegan) {
        this.isVegan = isVegan;
    }
    public boolean getIsOffer() {
        return this.isOffer;
    }
    public void setIsOffer(boolean isOffer) {
        this.isOffer = isOffer;
    }
    public boolean getIgnoreDiscount() {
        return this.ignoreDiscount;
    }
    public void setIgnoreDiscount(boolean ignoreDiscount) {
        this.ignoreDiscount = ignoreDiscount;
    }
    public boolean getRestrictCart() {
        return this.restrictCart;
    }
    public void setRestrictCart(boolean restrictCart) {
        this.restrictCart = restrictCart;
    }
    public Integer getPackageAmount() {
        return this.packageAmount;
    }
    public void setPackageAmount(Integer packageAmount) {
        this.packageAmount = packageAmount;
    }
    public long getMenuCategoryId() {
        return this.menuCategoryId;
    }
    public void setMenuCategoryId(long menuCategoryId) {
        this.menuCategoryId = menuCategoryId;
    }
    public long getMenuTypeId() {
        return this.menuTypeId;
    }
    public void setMenuTypeId(long menuTypeId) {
        this.menuTypeId = menuTypeId;
    }
    public long getAddressId() {
        return this.addressId;
    }
    public void setAddressId(long addressId) {
        this.addressId = addressId;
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
    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    @Generated(hash = 477893602)
    public List<MenuItemVariant> getVariants() {
        if (variants == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MenuItemVariantDao targetDao = daoSession.getMenuItemVariantDao();
            List<MenuItemVariant> variantsNew = targetDao
                    ._queryMenuItem_Variants(id);
            synchronized (this) {
                if (variants == null) {
                    variants = variantsNew;
                }
            }
        }
        return variants;
    }
    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    @Generated(hash = 799474243)
    public synchronized void resetVariants() {
        variants = null;
    }
    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    @Generated(hash = 439099682)
    public List<MenuPositionModifierLink> getModifiers() {
        if (modifiers == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MenuPositionModifierLinkDao targetDao = daoSession
                    .getMenuPositionModifierLinkDao();
            List<MenuPositionModifierLink> modifiersNew = targetDao
                    ._queryMenuItem_Modifiers(id);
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
    @Generated(hash = 657545547)
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getMenuItemDao() : null;
    }
}
