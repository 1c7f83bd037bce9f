/*
 * Forwards Save button clicks to the owning RevenueGroupDialog's onSave, which builds the group
 * from the form and submits it. The dialog reference is fixed at construction.
 */
package com.norvaza.oms.gui.admin.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveButtonListener implements ActionListener
{

    final RevenueGroupDialog dialog;

    SaveButtonListener( final RevenueGroupDialog dialogIn )
    {
        this.dialog = dialogIn;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed( final ActionEvent evt )
    {
        dialog.onSave( evt );
    }

}
