package com.norvaza.oms.common.form;

import java.io.Serializable;
import java.util.Date;

/**
 * A htmlform, as held by the client and exchanged with the OMS server.
 */
public class HTMLForm implements Serializable {

    private static final long serialVersionUID = 1L;

    private long categoryId;
    private String description;
    private Long htmlFormUUID;
    private long itemId;
    private Object lastSentState;
    private Date lastSentTime;
    private boolean active;
    private boolean autoArchive;
    private boolean clientAudiology;
    private boolean permanent;

    public Object cloneListItem() {
        // MORDER-TODO
        return null;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public String getDescription() {
        return description;
    }

    public Long getHtmlFormUUID() {
        return htmlFormUUID;
    }

    public long getItemId() {
        return itemId;
    }

    public Object getLastSentState() {
        return lastSentState;
    }

    public Date getLastSentTime() {
        return lastSentTime;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isAutoArchive() {
        return autoArchive;
    }

    public boolean isClientAudiology() {
        return clientAudiology;
    }

    public boolean isPermanent() {
        return permanent;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setAutoArchive(boolean autoArchive) {
        this.autoArchive = autoArchive;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public void setClientAudiology(boolean clientAudiology) {
        this.clientAudiology = clientAudiology;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public void setPermanent(boolean permanent) {
        this.permanent = permanent;
    }
}
