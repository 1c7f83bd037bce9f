/*
 * Forwards each action event from the export format combo box to the ExportFormatPrompt that owns
 * it, so the save-to-file checkbox can be recomputed.
 */
package com.norvaza.oms.gui.reporting.prompting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExportFormatChangeListener implements ActionListener
{
    final ExportFormatPrompt owner;

    ExportFormatChangeListener(ExportFormatPrompt owner)
    {
        this.owner = owner;
    }


    public void actionPerformed(ActionEvent e)
    {
        owner.updateSaveCheckBox(e);
    }
}
