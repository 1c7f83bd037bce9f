/*
 * When the watched component is shown, passes the event to onComponentShown on the panel given at
 * construction; the other component events do nothing.
 */
package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class MarketingCampaignDetailsShownListener extends ComponentAdapter {
    final MarketingCampaignDetailsPanel panel;

    MarketingCampaignDetailsShownListener(MarketingCampaignDetailsPanel panel) {
        this.panel = panel;
    }

    public void componentShown(ComponentEvent evt) {
        panel.onComponentShown(evt);
    }
}
