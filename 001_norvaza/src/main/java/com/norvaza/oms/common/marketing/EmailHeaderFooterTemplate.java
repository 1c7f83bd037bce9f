package com.norvaza.oms.common.marketing;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * A email header footer template, as held by the client and exchanged with the OMS server.
 */
public class EmailHeaderFooterTemplate implements Serializable {

    private static final long serialVersionUID = 1L;

    private String description;
    private long itemId;
    private long modifiedByUserId;
    private Date modifiedTime;
    private int templateType;
    private List<GenericEmailTemplateTranslation> translations;
    private boolean active;
    private boolean requiresTranslation;

    /** Creates an empty template (filled in by the server mapping). */
    public EmailHeaderFooterTemplate() {
    }

    public EmailHeaderFooterTemplate(int arg0, String arg1, boolean arg2) {
        // MORDER-CTOR
    }

    public String getDescription() {
        return description;
    }

    public long getItemId() {
        return itemId;
    }

    public long getModifiedByUserId() {
        return modifiedByUserId;
    }

    public Date getModifiedTime() {
        return modifiedTime;
    }

    public int getTemplateType() {
        return templateType;
    }

    public List<GenericEmailTemplateTranslation> getTranslations() {
        return translations;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isRequiresTranslation() {
        return requiresTranslation;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public void setTranslations(List<GenericEmailTemplateTranslation> translations) {
        this.translations = translations;
    }
}
