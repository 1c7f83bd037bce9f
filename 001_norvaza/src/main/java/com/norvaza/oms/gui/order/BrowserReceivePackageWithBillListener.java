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
class BrowserReceivePackageWithBillListener implements ActionListener {

    final StockOrderBrowserPanel target;
    final StockOrderBrowserPanel panel;

    BrowserReceivePackageWithBillListener(StockOrderBrowserPanel p, StockOrderBrowserPanel t) {
        panel = p;
        target = t;
    }

    /**
     * Opens the AidOrderBrowserDialog in with-bill mode, if the user has the
     * required privilege.
     *
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        // With-bill mode needs the same privilege 97 as the without-bill view.
        if (OMSClient.getCurrentUser().hasPrivilege(97L)) {
            // Differs from the without-bill listener only in the third argument, true here for with-bill
            // mode.
            AidOrderBrowserDialog detailsDialog = new AidOrderBrowserDialog(GUIUtil.getOMSParentFrame(), true, true, target);
            // Must precede setVisible, since a modal dialog's setVisible blocks until it is
            // closed.
            detailsDialog.addWindowListenerToBringDialogToFront();
            detailsDialog.setVisible(true);
        } else {
            List<Integer> privs = new ArrayList<Integer>();
            privs.add(97);
            OMSUtil.showRequiredPrivilegesDialog(privs);
        }
    }
}
