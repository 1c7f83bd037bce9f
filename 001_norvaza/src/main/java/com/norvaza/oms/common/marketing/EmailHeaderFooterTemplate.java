package com.norvaza.oms.common.marketing;

import com.norvaza.common.GenericListItem;
import com.norvaza.oms.common.OMSConstants;
import java.util.Date;
import java.util.List;

/**
 * An email header footer template, as held by the client and exchanged with the OMS server.
 */
public class EmailHeaderFooterTemplate extends GenericListItem implements Comparable<EmailHeaderFooterTemplate> {

    private static final long serialVersionUID = 1L;

    private long modifiedByUserId;
    private Date modifiedTime;
    private OMSConstants.EmailHeaderFooterTemplateType templateType;
    private List<GenericEmailTemplateTranslation> translations;
    private boolean requiresTranslation;

    /** Creates an empty template (filled in by the server mapping). */
    public EmailHeaderFooterTemplate() {
    }

    /**
     * @param itemId the id
     * @param description the name shown in lists
     * @param active whether it can still be chosen
     */
    public EmailHeaderFooterTemplate(long itemId, String description, boolean active) {
        super(itemId, description, active);
    }

    public long getModifiedByUserId() {
        return modifiedByUserId;
    }

    public Date getModifiedTime() {
        return modifiedTime;
    }

    public OMSConstants.EmailHeaderFooterTemplateType getTemplateType() {
        return templateType;
    }

    public List<GenericEmailTemplateTranslation> getTranslations() {
        return translations;
    }

    public boolean isRequiresTranslation() {
        return requiresTranslation;
    }

    public void setTranslations(List<GenericEmailTemplateTranslation> translations) {
        this.translations = translations;
    }

    public void setModifiedByUserId(long modifiedByUserId) {
        this.modifiedByUserId = modifiedByUserId;
    }

    public void setModifiedTime(Date modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public void setTemplateType(OMSConstants.EmailHeaderFooterTemplateType templateType) {
        this.templateType = templateType;
    }

    /** Orders by name, ignoring case, as the lists of it show it. */
    public int compareTo(EmailHeaderFooterTemplate other) {
        return compareDescription(other);
    }
}
