/*
 * Reruns the owning dialog's enable-state check through propertyChange(null) whenever the print
 * template combo fires an action, such as a new selection.
 */
package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintTemplateSelectListener implements ActionListener {

    final MarketingCampaignDialog owner;

    PrintTemplateSelectListener(MarketingCampaignDialog frame) {
        owner = frame;
    }

    public void actionPerformed(ActionEvent ae) {
        owner.propertyChange(null);
    }
}
