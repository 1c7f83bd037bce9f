package com.norvaza.oms.gui.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Adds or removes the row filter, kept under key 4, that shows only
 * requests assigned to a tablet.
 */
class TabletFilterListener implements ActionListener {

    final FormsRequestPanel panel;
    
    TabletFilterListener(FormsRequestPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Removing first keeps at most one filter under key 4, and unchecking leaves none there.
        if (panel.activeFilters.containsKey(4)) {
            panel.activeFilters.remove(Integer.valueOf(4));
        }
        
        if (panel.assignedToTabletCheckBox.isSelected()) {
            TabletRowFilter tabletFilter = new TabletRowFilter(this);
            // The new filter reaches the panel through this listener.
            panel.activeFilters.put(4, tabletFilter);
        }
        
        // The filter is reapplied even when nothing was added, so unchecking brings back the rows
        // the filter hid.
        panel.applyRowFilter();
    }
}
