package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.aids.AidOrderBrowserDialog;
import com.norvaza.oms.gui.common.GUIUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

/**
 * Listens for user actions.
 *
 */
class BrowserReceivePackageWithoutBillListener implements ActionListener {

    final StockOrderBrowserPanel target;    
    final StockOrderBrowserPanel panel;

    BrowserReceivePackageWithoutBillListener(StockOrderBrowserPanel p, StockOrderBrowserPanel t) {
        panel = p;
        target = t;
    }

    /**
     * Opens the AidOrderBrowserDialog in without-bill mode, if the user has the
     * required privilege.
     *
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        // Privilege 97 is checked at click time. Otherwise the user is shown the required
        // privilege.
        if (OMSClient.getCurrentUser().hasPrivilege(97L)) {
            // Differs from the with-bill listener only in the third argument, false here for without bill.
            AidOrderBrowserDialog detailsDialog = new AidOrderBrowserDialog(GUIUtil.getOMSParentFrame(), true, false, target);
            // Must come before setVisible, because a modal dialog's setVisible blocks until it
            // closes.
            detailsDialog.addWindowListenerToBringDialogToFront();
            detailsDialog.setVisible(true);
        } else {
            List<Integer> privs = new ArrayList<Integer>();
            privs.add(97);
            OMSUtil.showRequiredPrivilegesDialog(privs);
        }
    }
}
