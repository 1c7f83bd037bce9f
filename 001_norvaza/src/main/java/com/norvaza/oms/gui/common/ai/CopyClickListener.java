/*
 * Forwards each click to the dialog's copyOutput, which puts the output text on the clipboard and
 * briefly relabels the button.
 */
package com.norvaza.oms.gui.common.ai;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class CopyClickListener extends MouseAdapter {
    final RewriteDialog dialog;

    CopyClickListener(RewriteDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void mouseClicked(MouseEvent evt) {
        dialog.copyOutput();
    }
}
