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
class BrowserDetailsDialogListener implements ActionListener {

    final StockOrderBrowserPanel target;    
    final StockOrderBrowserPanel panel;

    BrowserDetailsDialogListener(StockOrderBrowserPanel p, StockOrderBrowserPanel t) {
        panel = p;
        target = t;
    }

    /**
     * Opens the AidOrderBrowserDialog in read-only mode, if the user has the
     * required privilege.
     *
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        // Privilege 97 is checked at click time. Otherwise the user is shown the required
        // privilege.
        if (OMSClient.getCurrentUser().hasPrivilege(97L)) {
            // Differs from the edit listener only in the third argument, false here for read-only.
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
