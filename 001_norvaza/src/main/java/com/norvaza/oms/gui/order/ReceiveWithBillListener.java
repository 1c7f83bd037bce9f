/*
 * When its action fires, opens an AidOrderBrowserDialog on the OMS parent frame for the browser
 * panel, passing true as the third constructor argument.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.aids.AidOrderBrowserDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReceiveWithBillListener implements ActionListener
{
    final AidOrderBrowserPanel ownerPanel;    
    final AidOrderBrowserPanel browserPanel;    
    
    ReceiveWithBillListener(AidOrderBrowserPanel ownerPanel, AidOrderBrowserPanel browserPanel)
    {
        this.ownerPanel = ownerPanel;
        this.browserPanel = browserPanel;
    }

    @Override
    public void actionPerformed(ActionEvent ev)
    {        
        // Same as the without-bill listener except that the third argument is true.
        AidOrderBrowserDialog dialog = new AidOrderBrowserDialog(GUIUtil.getOMSParentFrame(), true, true,
                browserPanel);
        // Added before setVisible so the listener is already attached when the dialog first
        // appears.
        dialog.addWindowListenerToBringDialogToFront();
        dialog.setVisible(true);
    }
}
