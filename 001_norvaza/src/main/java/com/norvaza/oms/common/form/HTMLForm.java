/*
 * List entry for an HTML form with its category, an optional identifier, last-sent details and
 * flags for auto-archiving, audiology use and permanence. Ordering comes from GenericListItem,
 * because compareTo hands over to the inherited description comparison.
 */
package com.norvaza.oms.common.form;

import com.norvaza.common.GenericListItem;
import java.util.Date;

/**
 * A htmlform, as held by the client and exchanged with the OMS server.
 */
public class HTMLForm extends GenericListItem implements Comparable<HTMLForm> {

    private static final long serialVersionUID = 1L;

    private long categoryId;
    /**
     * Boxed, so null when no identifier is assigned.
     */
    private Long htmlFormUUID;
    private Object lastSentState;
    private Date lastSentTime;
    private boolean autoArchive;
    private boolean clientAudiology;
    private boolean permanent;

    public long getCategoryId() {
        return categoryId;
    }

    public Long getHtmlFormUUID() {
        return htmlFormUUID;
    }

    /**
     * Typed as Object, so readers must cast to whatever type the sender stored.
     */
    public Object getLastSentState() {
        return lastSentState;
    }

    public Date getLastSentTime() {
        return lastSentTime;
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

    public void setAutoArchive(boolean autoArchive) {
        this.autoArchive = autoArchive;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public void setClientAudiology(boolean clientAudiology) {
        this.clientAudiology = clientAudiology;
    }

    public void setPermanent(boolean permanent) {
        this.permanent = permanent;
    }

    /** Orders by name, ignoring case, as the lists of it show it. */
    public int compareTo(HTMLForm other) {
        // Any change to compareDescription in GenericListItem also changes how these forms sort.
        return compareDescription(other);
    }
}
