package com.norvaza.oms.common.marketing;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * A email template, as held by the client and exchanged with the OMS server.
 */
public class EmailTemplate implements Serializable {

    private static final long serialVersionUID = 1L;

    private String description;
    private Long emailFooterTemplateId;
    private Long emailHeaderTemplateId;
    private long itemId;
    private long modifiedByUserId;
    private Date modifiedTime;
    private List<GenericEmailTemplateTranslation> translations;
    private boolean active;

    public String getDescription() {
        return description;
    }

    public Long getEmailFooterTemplateId() {
        return emailFooterTemplateId;
    }

    public Long getEmailHeaderTemplateId() {
        return emailHeaderTemplateId;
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

    public List<GenericEmailTemplateTranslation> getTranslations() {
        return translations;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEmailFooterTemplateId(Long emailFooterTemplateId) {
        this.emailFooterTemplateId = emailFooterTemplateId;
    }

    public void setEmailHeaderTemplateId(Long emailHeaderTemplateId) {
        this.emailHeaderTemplateId = emailHeaderTemplateId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public void setModifiedTime(Date modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public void setTranslations(List<GenericEmailTemplateTranslation> translations) {
        this.translations = translations;
    }
}
