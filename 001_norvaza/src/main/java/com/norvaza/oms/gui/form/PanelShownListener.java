/*
 * Overrides only componentShown, so hiding, moving or resizing the panel triggers nothing; each
 * show event, including repeated ones, reloads it again.
 */
package com.norvaza.oms.gui.form;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Reloads the panel whenever it is shown.
 */
class PanelShownListener extends ComponentAdapter {

    final FormsRequestPanel panel;
    
    PanelShownListener(FormsRequestPanel panel) {
        this.panel = panel;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void componentShown(ComponentEvent e) {
        panel.reload();
    }
}
