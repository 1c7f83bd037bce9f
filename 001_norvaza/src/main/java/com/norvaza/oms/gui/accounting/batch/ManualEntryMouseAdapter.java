package com.norvaza.oms.gui.accounting.batch;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Platforms raise the popup trigger on press or on release, so all three events are forwarded.
 * handlePopupTrigger ignores any event that is not a trigger.
 */
class ManualEntryMouseAdapter extends MouseAdapter{
    final AccountingSyncManualEntryPanel panel;

    ManualEntryMouseAdapter(AccountingSyncManualEntryPanel panel) {
        this.panel = panel;

    }
    public void mouseClicked(MouseEvent event) {
        panel.handlePopupTrigger(event);
    }

    public void mousePressed(MouseEvent event) {
        panel.handlePopupTrigger(event);
    }

    public void mouseReleased(MouseEvent event) {
        panel.handlePopupTrigger(event);
    }
}
