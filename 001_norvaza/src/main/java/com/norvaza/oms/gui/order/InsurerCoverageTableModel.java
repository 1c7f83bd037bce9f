package com.norvaza.oms.gui.order;

import java.util.ResourceBundle;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.insurer.InsurerOrderCoverage;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.returns.ReturnOrder;

/**
 * Cost allocation of the billing confirmation: one row per insurer of the client and the order
 * with its authorization number and covered amount, then the summary rows, as
 * InsurerCoverageTableModel2 shows them. It keeps the return order confirmed with the sale, so a
 * regional subclass can take the return's total off the client's share, and it shows the insurers
 * in the order of its rows array, which a subclass may build its own way in loadInsurers.
 */
public class InsurerCoverageTableModel extends InsurerCoverageTableModel2 {

    protected ClientOrder clientOrder;
    protected ReturnOrder returnOrder;
    /** The insurers shown, in row order. */
    protected Object[] rows;

    /**
     * @param saleOrder whether the coverage can be edited
     * @param isAdmin whether it can be edited even after delivery
     */
    public InsurerCoverageTableModel(ResourceBundle bundle, ClientOrder clientOrder, ReturnOrder returnOrder,
            Client client, boolean saleOrder, boolean isAdmin) {
        super(bundle, clientOrder, client, saleOrder, isAdmin);
        this.clientOrder = clientOrder;
        this.returnOrder = returnOrder;
        this.rows = this.insurerArray;
    }

    /** Rebuilds the insurer rows for the client. */
    public void loadInsurers(Client client) {
        setClient(client);
        this.rows = this.insurerArray;
        fireTableDataChanged();
    }

    /** The authorization number of an insurer row; the other cells as the superclass gives them. */
    @Override
    public Object getValueAt(int row, int column) {
        if (column == AUTHORIZATION_COLUMN && rows != null) {
            if (row < rows.length) {
                InsurerOrderCoverage coverage = clientOrder.getInsurerCoverage((Insurer) rows[row]);
                return coverage != null ? coverage.getAuthorizationNo() : null;
            }
            return null;
        }
        return super.getValueAt(row, column);
    }
}
