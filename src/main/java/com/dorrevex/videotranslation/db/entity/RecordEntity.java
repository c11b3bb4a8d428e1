/*
 * greenDAO entity for one saved result row, where id, url, type and uid are stored columns and
 * select lives only in memory. The all-args constructor takes exactly the stored columns, and the
 * empty one is for building a new record field by field.
 */
package com.dorrevex.videotranslation.db.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

/**
 * A result made on the device (extract, crop, split, merge, subtitles), listed per function id.
 */
@Entity
public class RecordEntity {

    /**
     * Boxed Long with autoincrement: a new record leaves id null so greenDAO assigns the next key
     * on insert, while a record whose id is already set is written under that key.
     */
    @Id(autoincrement = true)
    private Long id;

    // 本地路径或网址
    private String url;

    // functionId
    private int type;

    /**
     * A primitive long, so a record whose uid was never set holds 0 rather than null.
     */
    private long uid;

    // 管理模式下是否选中，不入库
    @Transient
    private boolean select;

    /**
     * Takes the four persisted columns only; select is left false because it is transient and is
     * never read from the database.
     */
    public RecordEntity(Long id, String url, int type, long uid) {
        this.id = id;
        this.url = url;
        this.type = type;
        this.uid = uid;
    }

    public RecordEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getUid() {
        return this.uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
