/*
 * When the listened component is shown, resets the sync panel unless the selected tab's processing
 * state is 1, 2 or 3; with no selected tab nothing happens.
 */
package com.norvaza.oms.gui.accounting.batch.quickbooks;

import com.norvaza.oms.gui.accounting.batch.GenericAccountingSyncProcessingPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class SelectedTabStatusListener extends ComponentAdapter {

    final QuickbooksAccountingSyncPanel panel;

    SelectedTabStatusListener(QuickbooksAccountingSyncPanel panel) {
        this.panel = panel;
    }

    @Override
    public void componentShown(ComponentEvent e) {
        if (panel.syncTabs.getSelectedComponent() != null) {
            // The selected tab must be a GenericAccountingSyncProcessingPanel or the cast fails,
            // and a null state throws NullPointerException when unboxed below.
            Integer processingState = ((GenericAccountingSyncProcessingPanel) panel.syncTabs.getSelectedComponent()).getProcessingState();
            if (processingState != 1
                    && processingState != 2
                    && processingState != 3) {
                panel.resetPanel((ActionEvent) null);
            }
        }
    }

}
