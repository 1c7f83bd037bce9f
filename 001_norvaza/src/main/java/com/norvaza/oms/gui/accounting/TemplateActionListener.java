/*
 * Routes template combo selections to the dialog, where choosing a credit memo template only
 * reruns the save-state check.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TemplateActionListener implements ActionListener
{
    final InsurerMiscCreditDialog dialog;

    TemplateActionListener(InsurerMiscCreditDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt)
    {
        dialog.onTemplateSelected(evt);
    }
}
