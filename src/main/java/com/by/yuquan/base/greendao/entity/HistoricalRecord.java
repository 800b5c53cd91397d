/*
 * greenDAO entity for one search-history row: the keyword and the time of the search, kept as
 * text. The empty constructor and the setters let a row be filled field by field, and the full
 * constructor sets all three fields at once.
 */
package com.by.yuquan.base.greendao.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 搜索历史：一条搜索关键字和搜索时间
 */
@Entity
public class HistoricalRecord {

    /**
     * A record inserted with a null id gets the next key from the database; the field is a Long
     * rather than a long so that it can be null.
     */
    @Id(autoincrement = true)
    private Long id;
    /** 搜索关键字 */
    private String content;
    /** 搜索时间（文字） */
    private String createTime;

    public HistoricalRecord(Long id, String content, String createTime) {
        this.id = id;
        this.content = content;
        this.createTime = createTime;
    }

    public HistoricalRecord() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
