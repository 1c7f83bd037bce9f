/*
 * Orders client aids by the description text built for display: manufacturer with description or
 * model name, followed by the localized side label.
 */
package com.norvaza.oms.gui.common.comparator;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.common.product.HearingAidModel;

import java.util.Comparator;
import java.util.ResourceBundle;

public class ClientAidDescriptionComparator implements Comparator {
    private ResourceBundle guiLabels = OMSUtil.getGuiLabels();
    private GlobalSettings globalSettings = OMSUtil.getGlobalSettings();

    @Override
    public int compare(Object o1, Object o2) {
        ClientAid aid1 = (ClientAid) o1;
        ClientAid aid2 = (ClientAid) o2;
        return getAidDescription(aid1).compareTo(getAidDescription(aid2));
    }

    private String getAidDescription(ClientAid clientAid) {
        HearingAidModel hearingAidModel = null;
        String displayValue;
        // Looks up the aid's model in the global settings by its model id. Both branches below
        // read that model's manufacturer.
        hearingAidModel = globalSettings.getModel(clientAid.getModelID().getModelId());
        if (clientAid.getDescription() != null) {
            // With manufacturer id 0 the description stands alone. Any other id puts the
            // manufacturer name and a space in front of it.
            if (hearingAidModel.getManufacturer().getId() == 0)
                displayValue = clientAid.getDescription();
            else
                displayValue = hearingAidModel.getManufacturer().getName() + " " + clientAid.getDescription();
        } else {
            displayValue = hearingAidModel.getManufacturer().getName() + " " + hearingAidModel.getName();
        }
        // The side label comes from the key SIDE_ plus the side value. ResourceBundle.getString
        // throws MissingResourceException if that key is absent.
        displayValue += " " + guiLabels.getString("SIDE_" + clientAid.getSide());
        return displayValue;
    }
}
