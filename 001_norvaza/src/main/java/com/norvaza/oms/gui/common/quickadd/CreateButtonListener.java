package com.norvaza.oms.gui.common.quickadd;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Event listener for the Create button performing the actual creation of the client record.
 */
class CreateButtonListener implements ActionListener
{
    /**
     * The dialog whose create action this listener triggers. It is set once in the constructor.
     */
    final QuickAddDialog dialog;
    
    /**
     * Basic constructor.
     * 
     * @param dialogRef The dialog that this listener is attached to.
     */
    CreateButtonListener(final QuickAddDialog dialogRef)
    {
        dialog = dialogRef;
    }

    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed(final ActionEvent event)
    {
        // Every click is forwarded to the subclass's create handling, and the event itself is not
        // used.
        dialog.createButtonActionPerformed();
    }
}
