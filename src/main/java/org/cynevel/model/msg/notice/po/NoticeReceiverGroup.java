/*
 * Entity for a receiver group definition: a type plus the table and column that give the group's
 * name.
 */
package org.cynevel.model.msg.notice.po;

import org.cynevel.commons.bean.IEntity;

/**
 * 接收组：组名取自defineTable表的nameColumn列
 */
public class NoticeReceiverGroup implements IEntity<Integer> {

    private Integer id;
    /**
     * Plain string; when it holds a NoticeReceiverGroupType code, enumOf turns it back into the
     * constant.
     */
    private String type;
    /**
     * Table and column names kept as data; nothing in this class validates them.
     */
    private String defineTable;
    private String nameColumn;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDefineTable() {
        return defineTable;
    }

    public void setDefineTable(String defineTable) {
        this.defineTable = defineTable;
    }

    public String getNameColumn() {
        return nameColumn;
    }

    public void setNameColumn(String nameColumn) {
        this.nameColumn = nameColumn;
    }
}
