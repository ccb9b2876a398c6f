package com.norradex.inforino.core.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class MenuCategory {
    @Id
    private Long id;
    private String title;
    private int categoryType;
    private String placeholderUrl;
    private boolean deleted;
    @Generated(hash = 1446387595)
    public MenuCategory(Long id, String title, int categoryType,
            String placeholderUrl, boolean deleted) {
        this.id = id;
        this.title = title;
        this.categoryType = categoryType;
        this.placeholderUrl = placeholderUrl;
        this.deleted = deleted;
    }
    @Generated(hash = 1154767201)
    public MenuCategory() {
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
    public int getCategoryType() {
        return this.categoryType;
    }
    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
    }
    public String getPlaceholderUrl() {
        return this.placeholderUrl;
    }
    public void setPlaceholderUrl(String placeholderUrl) {
        this.placeholderUrl = placeholderUrl;
    }
    public boolean getDeleted() {
        return this.deleted;
    }
    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }
}
