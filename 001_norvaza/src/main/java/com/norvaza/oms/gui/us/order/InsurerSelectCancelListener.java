/*
 * Forwards each action event unchanged to onCancel of the InsurerSelectDialog given at
 * construction.
 */
package com.norvaza.oms.gui.us.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InsurerSelectCancelListener implements ActionListener {
    final InsurerSelectDialog panel;

    InsurerSelectCancelListener(InsurerSelectDialog panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        panel.onCancel(evt);
    }
}
