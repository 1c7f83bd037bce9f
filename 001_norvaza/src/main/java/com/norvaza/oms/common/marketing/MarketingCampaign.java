package com.norvaza.oms.common.marketing;

import com.norvaza.common.GenericListItem;
import hirondelle.date4j.DateTime;
import java.util.Date;

/**
 * A marketing campaign, as held by the client and exchanged with the OMS server.
 */
public class MarketingCampaign extends GenericListItem implements Interaction {

    private static final long serialVersionUID = 1L;

    private String automationPrintTemplateId;
    private String automationType;
    private long branchId;
    private int campaignType;
    private Date createdDate;
    private Date createdDateTime;
    private Long creatorId;
    private String deliveryStatus;
    private String genericReferralSourceDesc;
    private long genericReferralSourceId;
    private long genericReferrerTypeId;
    private Date interactionDate;
    private String interactionDescription;
    private long interactionId;
    private int interactionType;
    private int memberCount;
    private Long messageId;
    private DateTime sentDate;
    private String targetingCriteria;
    private long templateId;
    private boolean automationTypePrint;
    private boolean commercial;
    private boolean processing;
    private boolean sent;

    /** Creates an empty campaign (filled in by the server mapping). */
    public MarketingCampaign() {
    }

    /**
     * @param itemId the id, 0 for a new campaign
     * @param description the name of the campaign
     * @param templateId the campaign template it follows, 0 for none
     * @param sent whether it was sent
     * @param targetingCriteria the description of the clients it targets, or null
     * @param branchId the branch
     * @param creatorId the user creating it
     * @param commercial whether it is a commercial message (subject to consent)
     */
    public MarketingCampaign(long itemId, String description, long templateId, boolean sent, String targetingCriteria,
            long branchId, long creatorId, boolean commercial) {
        super(itemId, description, true);
        this.templateId = templateId;
        this.sent = sent;
        this.targetingCriteria = targetingCriteria;
        this.branchId = branchId;
        this.creatorId = Long.valueOf(creatorId);
        this.commercial = commercial;
    }

    public String getAutomationPrintTemplateId() {
        return automationPrintTemplateId;
    }

    public String getAutomationType() {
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

    public String getGenericReferralSourceDesc() {
        return genericReferralSourceDesc;
    }

    public long getGenericReferralSourceId() {
        return genericReferralSourceId;
    }

    public long getGenericReferrerTypeId() {
        return genericReferrerTypeId;
    }

    public Date getInteractionDate() {
        return interactionDate;
    }

    public String getInteractionDescription() {
        return interactionDescription;
    }

    public long getInteractionId() {
        return interactionId;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public Long getMessageId() {
        return messageId;
    }

    public DateTime getSentDate() {
        return sentDate;
    }

    public String getTargetingCriteria() {
        return targetingCriteria;
    }

    public long getTemplateId() {
        return templateId;
    }

    public boolean isAutomationTypePrint() {
        return automationTypePrint;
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

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public void setProcessing(boolean processing) {
        this.processing = processing;
    }

    public void setSent(boolean sent) {
        this.sent = sent;
    }

    public void setSentDate(DateTime sentDate) {
        this.sentDate = sentDate;
    }

    public void setTargetingCriteria(String targetingCriteria) {
        this.targetingCriteria = targetingCriteria;
    }
}
