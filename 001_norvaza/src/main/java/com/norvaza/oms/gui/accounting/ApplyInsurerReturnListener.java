/*
 * On an action, opens an ApplyCreditsDialog for the insurer selected in the payment panel's combo
 * and the panel's currently selected invoice, passing the insurer list and property-change
 * listener given at construction. The insurer and invoice are read at click time, not at
 * construction.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.gui.common.GUIUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.util.List;

class ApplyInsurerReturnListener
        implements ActionListener {

    ApplyInsurerReturnListener(Enter3pPaymentPanel paymentPanel, List list, PropertyChangeListener listener) {
        panel = paymentPanel;
        insurerList = list;
        this.listener = listener;
    }

    public void actionPerformed(ActionEvent evt) {
        ApplyCreditsDialog dlg = new ApplyCreditsDialog(GUIUtil.getOMSParentFrame(), true, panel.panelController,
                (InsurerID) panel.insurerComboBox.getSelectedItem(), null, insurerList, panel.selectedInvoice, null, listener);
        dlg.addWindowListenerToBringDialogToFront();
        dlg.setVisible(true);
        // Runs once setVisible returns, which for a modal dialog is after it closes, so the panel
        // re-reads the insurer state that applying credits may have changed.
        panel.onInsurerSelected();
    }

    private final Enter3pPaymentPanel panel;
    private final List insurerList;
    private final PropertyChangeListener listener;
}
