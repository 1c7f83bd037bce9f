/*
 * Calls reset on the DocumentSettingsPanel each time the watched component is shown. Other
 * component events keep ComponentAdapter's empty defaults.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class PanelShownListener extends ComponentAdapter {
    final DocumentSettingsPanel panel;

    PanelShownListener(DocumentSettingsPanel panel) {
        this.panel = panel;
    }

    public void componentShown(ComponentEvent e) {
        panel.reset();
    }
}
