package com.norvaza.oms.common.marketing;

import java.io.Serializable;
import java.util.Date;

/**
 * A marketing campaign template, as held by the client and exchanged with the OMS server.
 */
public class MarketingCampaignTemplate implements Serializable {

    private static final long serialVersionUID = 1L;

    private String description;
    private Long emailTemplateId;
    private long modifiedByUserId;
    private Date modifiedTime;
    private Long printTemplateId;
    private String templateDescription;
    private boolean commercial;
    private boolean emailActive;
    private boolean includeEmailPatientsInPrint;
    private boolean printActive;

    public MarketingCampaignTemplate cloneMarketingCampaignTemplate() {
        // MORDER-TODO
        return null;
    }

    public String getDescription() {
        return description;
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

    public Long getPrintTemplateId() {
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

    public void setIncludeEmailPatientsInPrint(boolean includeEmailPatientsInPrint) {
        this.includeEmailPatientsInPrint = includeEmailPatientsInPrint;
    }

    public void setPrintActive(boolean printActive) {
        this.printActive = printActive;
    }
}
