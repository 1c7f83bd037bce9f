/*
 * Forwards each click on the save-to-file checkbox to onSaveToFileToggled, which copies the
 * checkbox state into the static saveToFile flag.
 */
package com.norvaza.oms.gui.reporting.correspondence;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DetailsSaveToFileListener implements ActionListener
{
    final CorrespondenceDetailsDialog dialog;

    DetailsSaveToFileListener(CorrespondenceDetailsDialog dialog)
    {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent ee)
    {
        dialog.onSaveToFileToggled(ee);
    }

}
