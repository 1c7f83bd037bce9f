/*
 * Recomputes the dialog's OK button state through updateOkButton after every change to the
 * recipient table model, whatever kind of change it reports.
 */
package com.norvaza.oms.gui.sms;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class RecipientTableModelListener implements TableModelListener {
    final NewSmsConversationDialog dialog;

    RecipientTableModelListener(NewSmsConversationDialog newSmsConversationDialog)
    {
      this.dialog = newSmsConversationDialog;
    }

    public void tableChanged(TableModelEvent event)
    {
      this.dialog.updateOkButton();
    }
}
