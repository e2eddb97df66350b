package com.solrira.furniture.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 搜索历史记录表（solrira.db）
 */
@DatabaseTable(tableName = "search_history")
public class SearchHistory {

    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField
    private String name;

    /**
     * The time of the search as SessionUtils.getDate() gives it; the list is ordered by it.
     */
    @DatabaseField
    private String createTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
