/*
 * Rearranges the client panel after the super constructor has created its components, placing them
 * with GridBagConstraints into a two-row grid of seven columns. Each value or combo sits one
 * column left of its label. Row 0 holds manufacturer, invoice number and client name. Row 1 holds
 * trip/location, invoice date and bill total. Container.add takes a component out of any current
 * parent first, so each call here re-places an inherited component with the new constraints.
 */
package com.norvaza.oms.gui.il.order;

import com.norvaza.oms.common.accounting.ManufacturerBill;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.common.order.AidStateTransition;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.order.ReceiveClientAidPanel;

import java.awt.GridBagConstraints;

public class ReceiveClientAidPanel_IL extends ReceiveClientAidPanel {
    public ReceiveClientAidPanel_IL(MainWindowActions actions,Client client, ClientOrder clientOrder,
                                ClientAid clientAid, AidStateTransition aidStateTransition,
                                ManufacturerBill manufacturerBillIn,
                                boolean invoiceNumberEditable, boolean invoiceDateEditable,
                                ResultPanel resultPanelIn)  {
        super(actions, client , clientOrder, clientAid, aidStateTransition, manufacturerBillIn, invoiceNumberEditable,
                invoiceDateEditable, resultPanelIn);
        // A fresh constraints object is made for each component, so no setting carries over from
        // one placement to the next.
        java.awt.GridBagConstraints gridBagConstraints;

        // Column 0 of row 0 holds the manufacturer combo. Fill HORIZONTAL lets it widen to its
        // cell, and every placement anchors EAST.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 10);
        clientPanel.add(manufacturerCombo, gridBagConstraints);

        // A label sits one column right of its field, with a right inset of 20 rather than 10 to
        // open a gap before the next pair.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 20);
        clientPanel.add(manufacturerLabel, gridBagConstraints);

        // Row 2
        gridBagConstraints = new java.awt.GridBagConstraints();
        // gridy 1 is the second row. Its top inset of 10 spaces it below row 0, and the trip combo
        // shares column 0 with the manufacturer combo.
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 10);
        clientPanel.add(tripCombo, gridBagConstraints);

        // The location label goes in column 1, under the manufacturer label.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 20);
        clientPanel.add(locationLabel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        // Spanning columns 2 and 3 lines the invoice number field up over both the date picker and
        // the date field of row 1.
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 10);
        clientPanel.add(invoiceNumberField, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        // Column 4 holds the invoice number label here and the invoice date label in row 1.
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 20);
        clientPanel.add(invoiceNumberLabel, gridBagConstraints);

        // Row 2
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        // Fill VERTICAL instead of HORIZONTAL keeps the picker at its preferred width within
        // column 2.
        gridBagConstraints.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 10);
        clientPanel.add(invoiceDatePicker, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        // The invoice date field takes column 3, beside the picker and under the second half of
        // the invoice number span.
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 10);
        clientPanel.add(invoiceDateField, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 20);
        clientPanel.add(invoiceDateLabel, gridBagConstraints);

        // For client profile
        gridBagConstraints = new java.awt.GridBagConstraints();
        // Columns 5 and 6 hold the client name pair in row 0 and the bill total pair in row 1.
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 10);
        clientPanel.add(clientNameValue, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        // The rightmost column gets no right inset, so its labels reach the panel's edge.
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 0);
        clientPanel.add(clientNameLabel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 10);
        clientPanel.add(billTotalValue, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 0);
        clientPanel.add(billTotalLabel, gridBagConstraints);
    }
}
