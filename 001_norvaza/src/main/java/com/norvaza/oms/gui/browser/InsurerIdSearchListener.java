package com.norvaza.oms.gui.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events on to the Insurer ID search panel.
 */
class InsurerIdSearchListener implements ActionListener {
    final InsurerIdSearchPanel panel;

    InsurerIdSearchListener(InsurerIdSearchPanel panel) {
        this.panel = panel;
    }

    /**
     * Forwards each event unchanged to the panel's onFieldAction and holds no state besides the
     * panel.
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        panel.onFieldAction(evt);
    }
}
