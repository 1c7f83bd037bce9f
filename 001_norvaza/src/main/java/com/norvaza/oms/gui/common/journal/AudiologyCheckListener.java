/*
 * Keeps the audiology checkbox in step with the entry type combo. The dialog passes its
 * audiologyLocked flag as disable, so locked boxes keep their state.
 */
package com.norvaza.oms.gui.common.journal;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AudiologyCheckListener implements ActionListener {
    final boolean disable;
    final JournalEntryDialog dialog;

    AudiologyCheckListener(JournalEntryDialog owner, boolean isDisabled) {
        dialog = owner;
        disable = isDisabled;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (!disable) {
            // The box is ticked only for a non-null client-audiology type; a null type unticks it.
            dialog.audiologyCheckBox.setSelected((dialog.entryTypeBox.getSelectedEntryType() != null) && dialog.entryTypeBox.getSelectedEntryType().isClientAudiology());
        }
    }
}
