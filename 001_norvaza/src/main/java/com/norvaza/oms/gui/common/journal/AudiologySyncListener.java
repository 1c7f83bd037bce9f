/*
 * Keeps the session dialog's audiology checkbox in step with its selected entry type, unless the
 * listener was built with disable set true.
 */
package com.norvaza.oms.gui.common.journal;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AudiologySyncListener implements ActionListener {
    final boolean disable;
    final HeidiHealthSessionDialog dialog;

    AudiologySyncListener(HeidiHealthSessionDialog owner, boolean isDisabled) {
        dialog = owner;
        disable = isDisabled;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (!disable) {
            // The box is ticked only for a non-null client-audiology type; a null type unticks it.
            dialog.audiologyCheckBox.setSelected((dialog.getSelectedEntryType() != null) && dialog.getSelectedEntryType().isClientAudiology());
        }
    }
}
