/*
 * On a click, hands the output pane's current text to the dialog's property change listeners as an
 * acceptance event, then closes the dialog.
 */
package com.norvaza.oms.gui.common.ai;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class AcceptClickListener extends MouseAdapter {
    final RewriteDialog dialog;

    AcceptClickListener(RewriteDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void mouseClicked(MouseEvent evt) {
        // A null old value makes the event fire even when the text is empty.
        dialog.firePropertyChange(RewriteDialog.ACCEPT_REWRITE_EVENT, null, dialog.outputPane.getText());
        dialog.closeDialog();
    }
}
