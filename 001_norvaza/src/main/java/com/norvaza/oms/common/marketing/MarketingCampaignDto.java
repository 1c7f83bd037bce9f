package com.norvaza.oms.common.marketing;

import com.norvaza.common.GenericListItem;
import java.util.Date;

/**
 * A marketing campaign dto, as held by the client and exchanged with the OMS server.
 */
public class MarketingCampaignDto extends GenericListItem implements Comparable<MarketingCampaignDto> {

    private static final long serialVersionUID = 1L;

    private int campaignType;
    private Date createdDateTime;
    private String genericReferralSourceDesc;
    private long genericReferralSourceId;
    private int memberCount;
    private Date sentDateTime;
    private boolean emailed;
    private boolean onlineBookingEnabled;
    private boolean sent;

    /** Creates an empty campaign summary (filled in by the server mapping). */
    public MarketingCampaignDto() {
    }

    /**
     * @param itemId the id
     * @param description the name of the campaign
     * @param active whether it can still be chosen
     */
    protected MarketingCampaignDto(long itemId, String description, boolean active) {
        super(itemId, description, active);
    }

    /** A campaign is item type 1 where the target lists mix client groups (0) and campaigns. */
    @Override
    public int getItemType() {
        return 1;
    }

    public int getCampaignType() {
        return campaignType;
    }

    public Date getCreatedDateTime() {
        return createdDateTime;
    }

    public String getGenericReferralSourceDesc() {
        return genericReferralSourceDesc;
    }

    public long getGenericReferralSourceId() {
        return genericReferralSourceId;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public Date getSentDateTime() {
        return sentDateTime;
    }

    public boolean isEmailed() {
        return emailed;
    }

    public boolean isOnlineBookingEnabled() {
        return onlineBookingEnabled;
    }

    public boolean isSent() {
        return sent;
    }

    public void setSent(boolean sent) {
        this.sent = sent;
    }

    public void setEmailed(boolean emailed) {
        this.emailed = emailed;
    }

    public void setSentDateTime(Date sentDateTime) {
        this.sentDateTime = sentDateTime;
    }

    /** Orders by name, ignoring case, as the lists of it show it. */
    public int compareTo(MarketingCampaignDto other) {
        return compareDescription(other);
    }
}
