/*
 * Copies a chosen authorization date from the panel's calendar popup into its text field, then
 * marks the panel edited; it reads and writes the panel's fields directly rather than going
 * through methods.
 */
package com.norvaza.oms.gui.it.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ASLDetailsAuthorizationDateListener implements ActionListener {

    final ASLDetailsPanel panel;

    ASLDetailsAuthorizationDateListener(ASLDetailsPanel panel) {
        this.panel = panel;
    }

    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent evt) {
        // Same flow as the test-date listener, but for the authorization-date chooser and field.
        if (panel.authorizationDateCalendar.getSelectedDate() != null) {
            panel.authorizationDateCalendar.getPopupMenu().setVisible(false);
            // Formatting with the panel's shared dateFormat gives this field the same text form as
            // the test date.
            panel.authorizationDateField.setText(panel.dateFormat.format(panel.authorizationDateCalendar.getSelectedDate()));
            panel.markEdited();
        }
    }
}
