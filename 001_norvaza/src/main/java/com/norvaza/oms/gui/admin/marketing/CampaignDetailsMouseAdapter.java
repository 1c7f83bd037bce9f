/*
 * Routes mouse events from the campaign details view to its panel. Clicks go to handleDoubleClick,
 * and presses and releases go to their own handlers, so the panel sees both halves of a
 * press-release pair.
 */
package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class CampaignDetailsMouseAdapter extends MouseAdapter {
    final MarketingCampaignDetailsPanel detailsPanel;

    CampaignDetailsMouseAdapter(MarketingCampaignDetailsPanel detailsPanel) {
        this.detailsPanel = detailsPanel;
    }
    public void mouseClicked(MouseEvent event) {
        this.detailsPanel.handleDoubleClick(event);
    }

    public void mousePressed(MouseEvent event) {
        this.detailsPanel.onMousePressed(event);
    }

    public void mouseReleased(MouseEvent event) {
        this.detailsPanel.onMouseReleased(event);
    }
}
