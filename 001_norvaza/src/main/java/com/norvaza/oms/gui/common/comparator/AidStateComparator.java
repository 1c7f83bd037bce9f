/*
 * Orders aid order entries by the state text shown for their aid, comparing the strings
 * case-sensitively. getAidStateText builds that text from the aid's state and repair reason. An
 * aid in state 0 that has vendor details shows its vendor order status instead.
 */
package com.norvaza.oms.gui.common.comparator;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.common.order.AidOrderInformation;

import java.util.Comparator;
import java.util.ResourceBundle;

public class AidStateComparator implements Comparator {
    private ResourceBundle guiLabels = OMSUtil.getGuiLabels();
    private GlobalSettings globalSettings = OMSUtil.getGlobalSettings();

    @Override
    public int compare(Object o1, Object o2) {
        AidOrderInformation orderInformationO1 = (AidOrderInformation) o1;
        AidOrderInformation orderInformationO2 = (AidOrderInformation) o2;
        return getAidStateText(orderInformationO1).compareTo(getAidStateText(orderInformationO2));
    }

    private String getAidStateText(AidOrderInformation aoi) {
        ClientAid aid = aoi.getClientAid();
        String state = OMSUtil.generateAidStateWithRepairReason(aid.getState(), aid.getRepairReason());
        // This is the only case where the vendor status replaces the repair-reason text. Any other
        // state keeps the text from the line above, even when vendor details exist.
        if (aid.getClientAidVendorDetail() != null && aid.getState() == 0) {
            state = OMSUtil.generateAidStateWithVendorStatus(aid.getClientAidVendorDetail().getVendorOrderStatus());
        }
        return state;
    }
}
