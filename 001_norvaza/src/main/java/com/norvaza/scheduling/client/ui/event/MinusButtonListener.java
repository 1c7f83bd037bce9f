/*
 * Passes the minus button's action event to the owning time panel's onMinusClicked; the only state
 * it keeps is that owner reference.
 */
package com.norvaza.scheduling.client.ui.event;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MinusButtonListener implements ActionListener {
    
    final ActivityTimePanel owner;
    
    MinusButtonListener(ActivityTimePanel activityTimePanel) {
        owner = activityTimePanel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.onMinusClicked(event);
    }
}
