/*
 * Opens a generated form from the dialog's forms list on double click, through the scheduling
 * controller.
 */
package com.norvaza.scheduling.client.ui.event;

import com.norvaza.oms.common.form.FormsRequestForm;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class FormsDoubleClickListener extends MouseAdapter
{

    /** The dialog instance */
    final EventNotificationDialog dlg;

    // Constructor
    FormsDoubleClickListener(final EventNotificationDialog dialog)
    {
        dlg = dialog;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // Single clicks and clicks with no selection do nothing. The cast holds because the dialog
        // fills the model only with FormsRequestForm items.
        if (e.getClickCount() == 2 && dlg.formsList.getSelectedIndex() >= 0)
        {
            FormsRequestForm frf = (FormsRequestForm) dlg.formsList.getModel().getElementAt(dlg.formsList.getSelectedIndex());

            SchedulingMainPanel.getInstance().getSchedulingController()
                .displayFormsRequestForm( frf, null );
        }
    }
}
