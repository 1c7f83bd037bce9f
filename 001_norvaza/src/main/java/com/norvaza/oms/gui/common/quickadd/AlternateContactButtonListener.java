package com.norvaza.oms.gui.common.quickadd;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Event listener for the alternate contact (expand/collapse) button.
 */
class AlternateContactButtonListener implements ActionListener
{
    /**
     * The dialog whose alternate contact toggle this listener triggers. It is set once in the
     * constructor.
     */
    final QuickAddDialog dialog;
    
    /**
     * Basic constructor.
     * 
     * @param dialogRef The dialog that this listener is attached to.
     */
    AlternateContactButtonListener(final QuickAddDialog dialogRef)
    {
        dialog = dialogRef;
    }
    
    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed(final ActionEvent event)
    {
        // Every click toggles the alternate contact panel through the dialog, and the event is
        // ignored.
        dialog.alternateContactButtonActionPerformed();
    }
}
