/*
 * Forwards every selection change in the watched list to the owning campaign details panel, which
 * refreshes itself through updateSelection.
 */
package com.norvaza.oms.gui.admin.marketing;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class CampaignSelectionListener implements ListSelectionListener {

    final MarketingCampaignDetailsPanel panel;

    CampaignSelectionListener(MarketingCampaignDetailsPanel panel) {
        this.panel = panel;
    }

    public void valueChanged(ListSelectionEvent e) {
        panel.updateSelection();
    }
}
