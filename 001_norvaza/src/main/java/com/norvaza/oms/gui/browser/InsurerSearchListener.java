package com.norvaza.oms.gui.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events on to the Insurer search panel.
 */
class InsurerSearchListener implements ActionListener {
    final InsurerSearchPanel panel;

    InsurerSearchListener(InsurerSearchPanel panel) {
        this.panel = panel;
    }

    /**
     * Every action event goes to performSearch unchanged, whatever its source or command.
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        panel.performSearch(evt);
    }
}
