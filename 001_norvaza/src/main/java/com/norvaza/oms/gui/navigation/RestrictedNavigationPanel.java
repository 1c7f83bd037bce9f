/*
 * Limits the navigation buttons by client edition. Outside the full version, indexes 2, 5, 6 and 7
 * are removed and cannot be selected, and outside hearing clinics button 3 is removed; removals
 * happen only for exactly ten labels.
 */
package com.norvaza.oms.gui.navigation;

import com.norvaza.oms.gui.OMSClient;

public class RestrictedNavigationPanel extends NavigationPanel {
    @Override
    public void setSelectedIndex(int index) {
        // A blocked index is ignored silently, with no event fired and the selection unchanged.
        if (OMSClient.isFullVersion() || (!OMSClient.isFullVersion() && ((index != 2) && (index != 5) && (index != 6) && (index != 7)))) {
            pcs.firePropertyChange(SELECTED_PROPERTY_NAME, selectedIndex, index);
            buttons[selectedIndex].setSelected(false);
            buttons[index].setSelected(true);
            selectedIndex = index;
        }
    }

    @Override
    public void createButtons(String[] labels) {
        super.createButtons(labels);

        if (!OMSClient.isFullVersion() && (labels.length == 10)) {
            buttonPanel.remove(buttons[2]);
            buttonPanel.remove(buttons[5]);
            buttonPanel.remove(buttons[6]);
            buttonPanel.remove(buttons[7]);
        }

        if (!OMSClient.isHearingClinic() && (labels.length == 10)) {
            buttonPanel.remove(buttons[3]);
        }
    }
}
