package com.norvaza.oms.gui.common;

import com.norvaza.common.GenericListItem;
import com.norvaza.oms.common.marketing.GenericReferralSource;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.client.ReferrerDialog;

import java.awt.Component;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import com.norvaza.oms.gui.common.editors.ComboBoxCellEditor;

/**
 * Edits a cell by choosing one of a list of items from a combo box, or a referral source in the
 * referrer dialog, which also offers the client's interactions. The chosen item is read with
 * getValue by the listener that writes it back when editing stops.
 */
public class SelectionCellEditor2 extends ComboBoxCellEditor {

    private final boolean referral;
    private final List interactions;
    private Object chosen;

    /**
     * @param items    the items to choose from, in the order shown; for a referral source, the
     *                 client's interactions the referrer dialog offers
     * @param referral whether a referral source is chosen in the referrer dialog
     * @param current  the item selected when editing starts; null keeps the first item
     */
    public SelectionCellEditor2(List items, boolean referral, GenericListItem current) {
        super(items != null && !referral ? items.toArray() : new Object[0]);
        this.referral = referral;
        this.interactions = items;
        this.chosen = current;
        if (current != null && !referral) {
            comboBox.setSelectedItem(current);
        }
    }

    /** A referral source's cell opens the referrer dialog; its choice ends the edit. */
    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        if (!referral) {
            return super.getTableCellEditorComponent(table, value, isSelected, row, column);
        }
        SwingUtilities.invokeLater(() -> {
            GenericReferralSource current = chosen instanceof GenericReferralSource ? (GenericReferralSource) chosen : null;
            ReferrerDialog dialog = OMSClient.createReferrerDialog(GUIUtil.getOMSParentFrame(), true,
                    OMSClient.loadLabels().getString("UPDATE_REFERRER_DIALOG_TITLE"), current == null ? null : current.getGenericReferrerTypeId(),
                    current == null ? null : current.getGenericReferralSourceId(), OMSClient.getGuiController(), true, interactions);
            dialog.addWindowListenerToBringDialogToFront();
            dialog.setVisible(true);
            if (!ReferrerDialog.isActionCancelled() && ReferrerDialog.getSelectedItem() != null) {
                chosen = ReferrerDialog.getSelectedItem();
                stopCellEditing();
            } else {
                cancelCellEditing();
            }
        });
        return comboBox;
    }

    /**
     * The item currently chosen in the combo, or the referral source chosen in the dialog.
     */
    public Object getValue() {
        return referral ? chosen : comboBox.getSelectedItem();
    }

    public Object getCellEditorValue() {
        return getValue();
    }
}
