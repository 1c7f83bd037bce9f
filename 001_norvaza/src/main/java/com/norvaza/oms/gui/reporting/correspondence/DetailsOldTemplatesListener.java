/*
 * Forwards the Old Templates button's action to onOldTemplates, which clears the template, sets
 * the static old-templates flag and closes.
 */
package com.norvaza.oms.gui.reporting.correspondence;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DetailsOldTemplatesListener implements ActionListener
{
    final CorrespondenceDetailsDialog dialog;

    DetailsOldTemplatesListener(CorrespondenceDetailsDialog dialog)
    {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent ee)
    {
        dialog.onOldTemplates(ee);
    }

}
