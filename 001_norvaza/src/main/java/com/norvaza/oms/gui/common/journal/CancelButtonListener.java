/*
 * Relays each action event to promptSave on the JournalEntriesDialog given at construction,
 * holding that dialog in a final field for the listener's whole life.
 */
package com.norvaza.oms.gui.common.journal;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Forwards action events to the dialog's save prompt handler
class CancelButtonListener
    implements ActionListener
{

    CancelButtonListener(JournalEntriesDialog journalentriesdialog)
    {
        owner = journalentriesdialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt)
    {
        owner.promptSave(evt);
    }

    final JournalEntriesDialog owner;
}
