/*
 * Forwards fee account combo box changes to onFeeAccountChanged, which enables the fee amount
 * field only for a real account.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FeeAccountListener implements ActionListener {

    final RecordNsfCheckDialog dialog;

    public void actionPerformed(ActionEvent arg0)
    {
        dialog.onFeeAccountChanged(arg0);
    }

    FeeAccountListener(RecordNsfCheckDialog dlg)
    {
        dialog = dlg;
    }
}
