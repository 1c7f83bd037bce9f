package com.norvaza.oms.common.marketing;

import com.norvaza.common.GenericListItem;
import hirondelle.date4j.DateTime;
import java.util.Date;

/**
 * A marketing campaign, as held by the client and exchanged with the OMS server.
 */
public class MarketingCampaign extends MarketingCampaignDto implements Interaction {

    private static final long serialVersionUID = 1L;

    private String automationPrintTemplateId;
    private String automationType;
    private long branchId;
    private Date createdDate;
    private Long creatorId;
    private String deliveryStatus;
    private long genericReferrerTypeId;
    private DateTime interactionDate;
    private String interactionDescription;
    private long interactionId;
    private int interactionType;
    private String messageId;
    private DateTime sentDate;
    private String targetingCriteria;
    private long templateId;
    private boolean automationTypePrint;
    private boolean commercial;
    private boolean processing;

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
        setSent(sent);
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


    public Date getCreatedDate() {
        return createdDate;
    }


    public Long getCreatorId() {
        return creatorId;
    }

    public String getDeliveryStatus() {
        return deliveryStatus;
    }



    public long getGenericReferrerTypeId() {
        return genericReferrerTypeId;
    }

    public DateTime getInteractionDate() {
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


    public String getMessageId() {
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


    public void setCommercial(boolean commercial) {
        this.commercial = commercial;
    }


    public void setProcessing(boolean processing) {
        this.processing = processing;
    }


    public void setSentDate(DateTime sentDate) {
        this.sentDate = sentDate;
    }

    public void setTargetingCriteria(String targetingCriteria) {
        this.targetingCriteria = targetingCriteria;
    }
}
