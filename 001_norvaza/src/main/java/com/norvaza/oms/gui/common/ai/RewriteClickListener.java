/*
 * On a click, reveals the output panel with a bold, read-only generating message and starts a
 * background worker on the input text.
 */
package com.norvaza.oms.gui.common.ai;

import com.norvaza.oms.gui.common.GuiConstants;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class RewriteClickListener extends MouseAdapter {
    final RewriteDialog dialog;

    RewriteClickListener(RewriteDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void mouseClicked(MouseEvent evt) {
        // Read first, so the worker gets the text as it stood at click time.
        String text = dialog.inputPane.getText();
        dialog.showOutput();
        dialog.outputPane.setText(dialog.guiLabels.getString("GENERATING_LABEL"));
        dialog.outputPane.setFont(GuiConstants.boldFont);
        dialog.outputPane.setEditable(false);
        dialog.createRewriteWorker(text).execute();
    }
}
