/*
 * Passes every mouse press to the panel's editVendorDocumentation, so editing starts on press
 * rather than on a full click.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class VendorDocumentationMouseListener extends MouseAdapter {
    final RepairDetailsPanel panel;

    VendorDocumentationMouseListener(final RepairDetailsPanel panel) {
        this.panel = panel;
    }

    public void mousePressed(final MouseEvent event) {
        panel.editVendorDocumentation(event);
    }
}
