/*
 * Keeps the credit panel's save state current: each text insertion or removal in the watched
 * document calls CreditPanel.updateSaveState, while attribute-only changes reported through
 * changedUpdate are ignored.
 */
package com.norvaza.oms.gui.accounting;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class CreditPanelDocumentListener implements DocumentListener
{
    final CreditPanel panel;

    public void insertUpdate(DocumentEvent documentevent)
    {
        panel.updateSaveState();
    }

    public void removeUpdate(DocumentEvent documentevent)
    {
        panel.updateSaveState();
    }

    public void changedUpdate(DocumentEvent documentevent)
    {
    }

    CreditPanelDocumentListener(CreditPanel creditpanel)
    {
        panel = creditpanel;
    }
}
