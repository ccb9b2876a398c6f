package com.norradex.inforino.core.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class MenuItemVariant {
    @Id
    private Long id;
    private long menuItemId;
    private String title;
    private float price;
    @Generated(hash = 645654862)
    public MenuItemVariant(Long id, long menuItemId, String title, float price) {
        this.id = id;
        this.menuItemId = menuItemId;
        this.title = title;
        this.price = price;
    }
    @Generated(hash = 238752982)
    public MenuItemVariant() {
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
    public String getTitle() {
        return this.title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public float getPrice() {
        return this.price;
    }
    public void setPrice(float price) {
        this.price = price;
    }
}
