/*
 * On a location change, reloads the tablet choices for the new trip and then revalidates;
 * refreshTablets runs first because validity reads the tablet combo and radios it sets.
 */
package com.norvaza.oms.gui.common.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LocationChangeListener implements ActionListener {

    final FormsRequestEmailPanel dialog;

    LocationChangeListener(FormsRequestEmailPanel dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.refreshTablets();
        dialog.markEdited();
    }
}
