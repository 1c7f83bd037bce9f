/*
 * Forwards a click on the dialog's Cancel button to ClientAldDialog.cancel, which closes the
 * dialog without saving anything.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelButtonListener implements ActionListener {
        
        final ClientAldDialog   dialog;

        CancelButtonListener(ClientAldDialog dialog)
        {
        
                this.dialog = dialog;
        
        }
        
        public void actionPerformed(ActionEvent evt)
        {       this.dialog.cancel(evt);
        }
}
