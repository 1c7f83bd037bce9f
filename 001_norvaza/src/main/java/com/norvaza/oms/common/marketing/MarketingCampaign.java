package com.norvaza.oms.common.marketing;

import java.util.Date;

/**
 * A marketing campaign, as held by the client and exchanged with the OMS server.
 */
public class MarketingCampaign extends Interaction {

    private static final long serialVersionUID = 1L;

    private Long automationPrintTemplateId;
    private int automationType;
    private long branchId;
    private int campaignType;
    private Date createdDate;
    private Date createdDateTime;
    private Long creatorId;
    private String deliveryStatus;
    private String description;
    private Object genericReferralSourceDesc;
    private long itemId;
    private int memberCount;
    private Long messageId;
    private Date sentDate;
    private String targetingCriteria;
    private long templateId;
    private boolean commercial;
    private boolean processing;
    private boolean sent;

    public Object cloneListItem() {
        // MORDER-TODO
        return null;
    }

    public Long getAutomationPrintTemplateId() {
        return automationPrintTemplateId;
    }

    public int getAutomationType() {
        return automationType;
    }

    public long getBranchId() {
        return branchId;
    }

    public int getCampaignType() {
        return campaignType;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public Date getCreatedDateTime() {
        return createdDateTime;
    }

    public Long getCreatorId() {
        return creatorId;
    }

    public String getDeliveryStatus() {
        return deliveryStatus;
    }

    public String getDescription() {
        return description;
    }

    public Object getGenericReferralSourceDesc() {
        return genericReferralSourceDesc;
    }

    public long getItemId() {
        return itemId;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public Long getMessageId() {
        return messageId;
    }

    public Date getSentDate() {
        return sentDate;
    }

    public String getTargetingCriteria() {
        return targetingCriteria;
    }

    public long getTemplateId() {
        return templateId;
    }

    public boolean isCommercial() {
        return commercial;
    }

    public boolean isProcessing() {
        return processing;
    }

    public boolean isSent() {
        return sent;
    }

    public void setCommercial(boolean commercial) {
        this.commercial = commercial;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setProcessing(boolean processing) {
        this.processing = processing;
    }

    public void setSent(boolean sent) {
        this.sent = sent;
    }

    public void setTargetingCriteria(String targetingCriteria) {
        this.targetingCriteria = targetingCriteria;
    }
}
