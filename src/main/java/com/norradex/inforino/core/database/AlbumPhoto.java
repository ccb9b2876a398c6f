package com.norradex.inforino.core.database;

import com.norradex.inforino.core.PhotoEntry;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class AlbumPhoto implements PhotoEntry {
    @Id
    private Long id;
    private long albumId;
    private String title;
    private String url;
    @Generated(hash = 482884006)
    public AlbumPhoto(Long id, long albumId, String title, String url) {
        this.id = id;
        this.albumId = albumId;
        this.title = title;
        this.url = url;
    }
    @Generated(hash = 1574129209)
    public AlbumPhoto() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public long getAlbumId() {
        return this.albumId;
    }
    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }
    public String getTitle() {
        return this.title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getUrl() {
        return this.url;
    }
    public void setUrl(String url) {
        this.url = url;
    }
}
