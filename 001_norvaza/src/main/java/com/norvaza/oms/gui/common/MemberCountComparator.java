/*
 * Orders MarketingCampaign objects by member count, smallest first, comparing the counts as Long
 * values. Any other type fails the cast.
 */
package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.marketing.MarketingCampaign;

import java.util.Comparator;

public class MemberCountComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {

        MarketingCampaign camp1 = (MarketingCampaign) o1;
        MarketingCampaign camp2 = (MarketingCampaign) o2;
        Long l1 = Long.valueOf(camp1.getMemberCount());
        Long l2 = Long.valueOf(camp2.getMemberCount());

        return l1.compareTo(l2);
    }
}
