/*
 * Routes three mouse callbacks to the submitted-claims panel: every click, single or double, goes
 * to onTableDoubleClick, and presses and releases go to their own handlers. Enter, exit and motion
 * events keep the adapter's empty defaults.
 */
package com.norvaza.oms.gui.ebilling;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class SubmittedClaimsMouseListener extends MouseAdapter {
    final EBillingSubmittedClaimsPanel panel;

    SubmittedClaimsMouseListener(EBillingSubmittedClaimsPanel panel) {
        this.panel = panel;
    }

    public void mouseClicked(MouseEvent event) {
        panel.onTableDoubleClick(event);
    }

    public void mousePressed(java.awt.event.MouseEvent event) {
        panel.onTableMousePress(event);
    }
    public void mouseReleased(java.awt.event.MouseEvent event) {
        panel.onTableMouseRelease(event);
    }

}
