package com.norvaza.oms.gui.order;

import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.aids.AidOrderBrowserDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReceiveWithoutBillListener implements ActionListener
{
    final AidOrderBrowserPanel ownerPanel;
    final AidOrderBrowserPanel browserPanel;

    ReceiveWithoutBillListener(AidOrderBrowserPanel ownerPanel,
            AidOrderBrowserPanel browserPanel)
    {
        this.ownerPanel = ownerPanel;
        this.browserPanel = browserPanel;
    }

    @Override
    public void actionPerformed(ActionEvent ev)
    {
        // The third constructor argument is false here; the with-bill listener passes true, and that is
        // the only difference between the two.
        AidOrderBrowserDialog dialog = new AidOrderBrowserDialog(GUIUtil.getOMSParentFrame(), true, false,
                browserPanel);
        dialog.addWindowListenerToBringDialogToFront();
        dialog.setVisible(true);
    }

}
