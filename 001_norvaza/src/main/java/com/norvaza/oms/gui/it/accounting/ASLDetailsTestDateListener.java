/*
 * Copies the date picked in the panel's test-date calendar into the test-date field and marks the
 * panel edited; the popup is closed only when a date is actually selected, so a null selection
 * changes nothing.
 */
package com.norvaza.oms.gui.it.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ASLDetailsTestDateListener implements ActionListener {

    final ASLDetailsPanel panel;

    ASLDetailsTestDateListener(ASLDetailsPanel panel) {
        this.panel = panel;
    }

    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent evt) {
        if (panel.testDateCalendar.getSelectedDate() != null) {
            panel.testDateCalendar.getPopupMenu().setVisible(false);
            panel.testDateField.setText(panel.dateFormat.format(panel.testDateCalendar.getSelectedDate()));
            panel.markEdited();
        }
    }
}
