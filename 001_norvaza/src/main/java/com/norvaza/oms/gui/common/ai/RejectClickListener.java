/*
 * Closes the dialog on click without firing the acceptance event, so listeners receive no result.
 */
package com.norvaza.oms.gui.common.ai;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class RejectClickListener extends MouseAdapter {
    final RewriteDialog dialog;

    RejectClickListener(RewriteDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void mouseClicked(MouseEvent evt) {
        dialog.closeDialog();
    }
}
