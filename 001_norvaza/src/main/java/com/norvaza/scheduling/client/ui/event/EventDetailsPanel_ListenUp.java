/*
 * Extends the event details panel so that, for an activity with no instance id, validation clears
 * the activity's referrer while it is a sales opportunity and restores the referrer captured in
 * setActivity otherwise. setActivity must run before isInputValid, because validation writes back
 * the values it captured.
 */
package com.norvaza.scheduling.client.ui.event;

import com.norvaza.oms.common.marketing.Interaction;
import com.norvaza.scheduling.client.activity.SchedulingActivity;
import com.norvaza.scheduling.common.EventInformation;

import java.awt.Frame;
import java.util.List;
import java.util.TimeZone;

public class EventDetailsPanel_ListenUp extends EventDetailsPanel {
    
    /**
     * Sales-opportunity flag at the last referrer update; null until then, so the first validation
     * with a saved referrer type always updates.
     */
    protected Boolean lastSalesOpportunity = null;
    protected boolean referrerApplied = false;

    protected boolean hasActivityId = false;
    protected Long savedReferrerId = null;
    protected Long savedReferrerTypeId = null;

    /**
     * Constructor
     */
    public EventDetailsPanel_ListenUp(Frame parent, TimeZone timeZone, List<Interaction> interactions,
                             boolean portalMode, EventInformation eventInformation) {
        super(parent, timeZone, interactions, portalMode, eventInformation);
    }

    /** Save the referrer info of the activity and whether it already has an id.
     * 
     */
    @Override
    public void setActivity(SchedulingActivity newActivity) {
        super.setActivity(newActivity);
        savedReferrerId = activity.getParentId();
        savedReferrerTypeId = activity.getReferralSourceId();
        hasActivityId = newActivity.getInstanceId() != 0;
    }
    
    /** Clear the referrer when it shouldn't be set - applies to sales opportunities */
    @Override
    public boolean isInputValid() {
        if (!hasActivityId) { // Only do this for new activities
            // Skips when the flag matches the last update or the previous call applied one,
            // clearing referrerApplied; so a toggle right after an update applies two calls later.
            if (lastSalesOpportunity != null && lastSalesOpportunity.booleanValue() == isSalesOpportunity()
                    || referrerApplied) {
                referrerApplied = false;
            } else if (savedReferrerTypeId != null) {
                referrerApplied = true;
                if (isSalesOpportunity()) {
                    activity.setParentId( (Long) null);
                    activity.setReferralSourceId( (Long) null);
                } else {
                    activity.setParentId(savedReferrerId);
                    activity.setReferralSourceId(savedReferrerTypeId);
                }
                updateReferrerTextField();
                lastSalesOpportunity = isSalesOpportunity();
            }
        }

        return super.isInputValid();
    }
}
