/*
 * Holds one email template's settings for transfer between client and server: its branch, its
 * type, optional header and footer template ids, the last user and time of change, and its
 * translations. The no-argument constructor leaves each field at its default for the server
 * mapping to fill, while the branch constructor sets only branchId. compareTo sorts by description
 * ignoring case, placing a null description before any non-null one.
 */
package com.norvaza.oms.common.marketing;

import com.norvaza.oms.common.OMSConstants.EmailTemplateType;
import com.norvaza.common.GenericListItem;
import java.util.Date;
import java.util.List;

/**
 * An email template, as held by the client and exchanged with the OMS server.
 */
public class EmailTemplate extends GenericListItem implements Comparable<EmailTemplate> {

    private static final long serialVersionUID = 1L;

    private long branchId;
    private EmailTemplateType templateType;

    /**
     * Boxed Long so that null can mean no footer or header template is linked; callers that unbox
     * these ids must check for null first.
     */
    private Long emailFooterTemplateId;
    private Long emailHeaderTemplateId;
    private long modifiedByUserId;
    private Date modifiedTime;
    /**
     * No list is created here, so getTranslations returns null until setTranslations is called.
     */
    private List<GenericEmailTemplateTranslation> translations;

    /** Creates an empty template (filled in by the server mapping). */
    public EmailTemplate() {
    }

    /**
     * @param branchId the branch the template belongs to
     */
    public EmailTemplate(long branchId) {
        this.branchId = branchId;
    }

    public Long getEmailFooterTemplateId() {
        return emailFooterTemplateId;
    }

    public Long getEmailHeaderTemplateId() {
        return emailHeaderTemplateId;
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

    public void setEmailFooterTemplateId(Long emailFooterTemplateId) {
        this.emailFooterTemplateId = emailFooterTemplateId;
    }

    public void setEmailHeaderTemplateId(Long emailHeaderTemplateId) {
        this.emailHeaderTemplateId = emailHeaderTemplateId;
    }

    public void setModifiedByUserId(long modifiedByUserId) {
        this.modifiedByUserId = modifiedByUserId;
    }

    public void setModifiedTime(Date modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public void setTemplateType(EmailTemplateType templateType) {
        this.templateType = templateType;
    }

    public void setTranslations(List<GenericEmailTemplateTranslation> translations) {
        this.translations = translations;
    }

    /** Templates are listed by name, ignoring case. */
    public int compareTo(EmailTemplate other) {
        String a = getDescription();
        String b = other.getDescription();
        // A null description sorts first: null against non-null gives -1, two nulls give 0, and
        // non-null against null gives 1.
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        // Example: "alpha" against "Beta" is negative, so alpha comes first, although plain
        // compareTo would put "Beta" first because 'B' precedes 'a'.
        return a.compareToIgnoreCase(b);
    }
}
