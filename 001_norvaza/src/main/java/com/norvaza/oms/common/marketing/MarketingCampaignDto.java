package com.norvaza.oms.common.marketing;

import java.io.Serializable;
import java.util.Date;

/**
 * A marketing campaign dto, as held by the client and exchanged with the OMS server.
 */
public class MarketingCampaignDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private int campaignType;
    private Date createdDateTime;
    private String description;
    private Object genericReferralSourceDesc;
    private long genericReferralSourceId;
    private long itemId;
    private int memberCount;
    private Date sentDateTime;
    private boolean active;
    private boolean onlineBookingEnabled;
    private boolean sent;

    public int getCampaignType() {
        return campaignType;
    }

    public Date getCreatedDateTime() {
        return createdDateTime;
    }

    public String getDescription() {
        return description;
    }

    public Object getGenericReferralSourceDesc() {
        return genericReferralSourceDesc;
    }

    public long getGenericReferralSourceId() {
        return genericReferralSourceId;
    }

    public long getItemId() {
        return itemId;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public Date getSentDateTime() {
        return sentDateTime;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isOnlineBookingEnabled() {
        return onlineBookingEnabled;
    }

    public boolean isSent() {
        return sent;
    }
}
