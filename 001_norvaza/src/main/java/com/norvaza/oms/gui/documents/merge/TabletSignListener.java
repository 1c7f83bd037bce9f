/*
 * Relays clicks to the panel's signOnTabletActionPerformed; the event itself is not passed on.
 */
package com.norvaza.oms.gui.documents.merge;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TabletSignListener implements ActionListener {

    final MergedDocumentViewerPanel panel;

    TabletSignListener(MergedDocumentViewerPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        panel.signOnTabletActionPerformed();
    }
}
