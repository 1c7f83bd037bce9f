/*
 * Relays each click on the recall status select-all checkbox to its owning RecallStatusPrompt,
 * which then selects or clears every row.
 */
package com.norvaza.oms.gui.reporting.prompting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RecallStatusSelectAllListener implements ActionListener
{
    final RecallStatusPrompt owner;

    RecallStatusSelectAllListener(RecallStatusPrompt owner)
    {
        this.owner = owner;
    }


    public void actionPerformed(ActionEvent e)
    {
        owner.selectAllToggled(e);
    }
}
