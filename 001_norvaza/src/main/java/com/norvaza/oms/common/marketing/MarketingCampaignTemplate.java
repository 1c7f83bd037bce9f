/*
 * Carries a campaign template's settings between client and server: the linked email template id
 * and print template id, whether its email and print sides are active, whether it is commercial,
 * the flag for including email patients in print, and who changed it last and when.
 * cloneMarketingCampaignTemplate builds an independent copy by serializing and deserializing the
 * whole object, inherited list-item state included. Ordering is by description with case ignored
 * and null descriptions first.
 */
package com.norvaza.oms.common.marketing;

import com.norvaza.common.GenericListItem;
import java.util.Date;
import org.apache.commons.lang3.SerializationUtils;

/**
 * A marketing campaign template, as held by the client and exchanged with the OMS server.
 */
public class MarketingCampaignTemplate extends GenericListItem implements Comparable<MarketingCampaignTemplate> {

    private static final long serialVersionUID = 1L;

    /**
     * Boxed so that null can mean no email template is linked; unboxing it without a check throws
     * on null.
     */
    private Long emailTemplateId;
    private long modifiedByUserId;
    private Date modifiedTime;
    private String printTemplateId;
    private String templateDescription;
    private boolean commercial;
    private boolean emailActive;
    private boolean includeEmailPatientsInPrint;
    private boolean printActive;

    /**
     * The copy shares no mutable objects with this one, so changing its modifiedTime Date leaves
     * the original's untouched; the superclass and every field must be serializable, and a failure
     * comes out as commons-lang's unchecked SerializationException.
     */
    public MarketingCampaignTemplate cloneMarketingCampaignTemplate() throws CloneNotSupportedException {
        return SerializationUtils.clone(this);
    }

    public Long getEmailTemplateId() {
        return emailTemplateId;
    }

    public long getModifiedByUserId() {
        return modifiedByUserId;
    }

    public Date getModifiedTime() {
        return modifiedTime;
    }

    public String getPrintTemplateId() {
        return printTemplateId;
    }

    public String getTemplateDescription() {
        return templateDescription;
    }

    public boolean isCommercial() {
        return commercial;
    }

    public boolean isEmailActive() {
        return emailActive;
    }

    public boolean isIncludeEmailPatientsInPrint() {
        return includeEmailPatientsInPrint;
    }

    public boolean isPrintActive() {
        return printActive;
    }

    public void setCommercial(boolean commercial) {
        this.commercial = commercial;
    }

    public void setEmailActive(boolean emailActive) {
        this.emailActive = emailActive;
    }

    public void setEmailTemplateId(Long emailTemplateId) {
        this.emailTemplateId = emailTemplateId;
    }

    public void setIncludeEmailPatientsInPrint(boolean includeEmailPatientsInPrint) {
        this.includeEmailPatientsInPrint = includeEmailPatientsInPrint;
    }

    public void setModifiedByUserId(long modifiedByUserId) {
        this.modifiedByUserId = modifiedByUserId;
    }

    public void setPrintActive(boolean printActive) {
        this.printActive = printActive;
    }

    public void setPrintTemplateId(String printTemplateId) {
        this.printTemplateId = printTemplateId;
    }

    /** Templates are listed by name, ignoring case. */
    public int compareTo(MarketingCampaignTemplate other) {
        String a = getDescription();
        String b = other.getDescription();
        // A null description sorts before any named one and two nulls compare equal, so sorting
        // never throws on unnamed templates.
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return a.compareToIgnoreCase(b);
    }
}
