package com.norvaza.oms.common.marketing;

import java.io.Serializable;
import java.util.Date;
import java.util.UUID;

/**
 * A generic email template translation, as held by the client and exchanged with the OMS server.
 */
public class GenericEmailTemplateTranslation implements Comparable<GenericEmailTemplateTranslation>, Serializable {

    private static final long serialVersionUID = 1L;

    private long branchId;
    private long modifiedByUserId;
    private Date modifiedTime;
    private String subject;
    private String templateHTML;
    private String templateJSON;
    private long translationLanguageId;
    private long translationTemplateId;
    private UUID translationUUID;
    private boolean defaultTranslation;

    /** Creates an empty translation (filled in by the server mapping). */
    public GenericEmailTemplateTranslation() {
    }

    /**
     * @param translationTemplateId the template translated, 0 for a new one
     * @param branchId the branch
     */
    public GenericEmailTemplateTranslation(long translationTemplateId, long branchId) {
        this.translationTemplateId = translationTemplateId;
        this.branchId = branchId;
        // a new translation is known by its own id, under which the template editor keeps its content
        this.translationUUID = UUID.randomUUID();
    }

    public long getBranchId() {
        return branchId;
    }

    public long getModifiedByUserId() {
        return modifiedByUserId;
    }

    public Date getModifiedTime() {
        return modifiedTime;
    }

    public String getSubject() {
        return subject;
    }

    public String getTemplateHTML() {
        return templateHTML;
    }

    public String getTemplateJSON() {
        return templateJSON;
    }

    public long getTranslationLanguageId() {
        return translationLanguageId;
    }

    public long getTranslationTemplateId() {
        return translationTemplateId;
    }

    public UUID getTranslationUUID() {
        return translationUUID;
    }

    public boolean isDefaultTranslation() {
        return defaultTranslation;
    }

    public void setDefaultTranslation(boolean defaultTranslation) {
        this.defaultTranslation = defaultTranslation;
    }

    public void setModifiedByUserId(long modifiedByUserId) {
        this.modifiedByUserId = modifiedByUserId;
    }

    public void setModifiedTime(Date modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTemplateHTML(String templateHTML) {
        this.templateHTML = templateHTML;
    }

    public void setTemplateJSON(String templateJSON) {
        this.templateJSON = templateJSON;
    }

    public void setTranslationLanguageId(long translationLanguageId) {
        this.translationLanguageId = translationLanguageId;
    }

    public void setTranslationTemplateId(long translationTemplateId) {
        this.translationTemplateId = translationTemplateId;
    }

    public void setTranslationUUID(UUID translationUUID) {
        this.translationUUID = translationUUID;
    }

    /** Orders by translation language id. */
    public int compareTo(GenericEmailTemplateTranslation other) {
        return Long.compare(getTranslationLanguageId(), other.getTranslationLanguageId());
    }
}
