/*
 * Sends each action from the category selector to filterByCategory on the owning ReportsListPanel,
 * so the report list is filtered again.
 */
package com.norvaza.oms.gui.reporting.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReportsFilterActionListener implements ActionListener {
    final ReportsListPanel panel;

    ReportsFilterActionListener(ReportsListPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        panel.filterByCategory(actionEvent);
    }
}
