package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Refreshes the template list model when the panel is shown
 */
class TemplateListShownAdapter extends ComponentAdapter {
    final MarketingCampaignTemplateListPanel adp;

    TemplateListShownAdapter(MarketingCampaignTemplateListPanel adaptee) {
        adp = adaptee;
    }

    public void componentShown(ComponentEvent ce) {
        // Reloads the item model every time the panel is shown, not only the first time.
        adp.itemModel.refresh();
    }
}
