package com.norvaza.oms.gui.accounting.batch.quickbooks;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button actions to the sync panel's chooseCompanyFile and keeps no state of its own.
 */
class PanelChooseFileRelay implements ActionListener {

    final QuickbooksAccountingSyncPanel panel;

    PanelChooseFileRelay(QuickbooksAccountingSyncPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.chooseCompanyFile(e);
    }

}
