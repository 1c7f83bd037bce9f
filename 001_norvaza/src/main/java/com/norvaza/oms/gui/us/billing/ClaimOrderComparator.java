/*
 * Sorts insurance claims for the claims table by the order date of each claim's client order, then
 * by invoice number. A null value sorts before any non-null one. Each argument must be an
 * InsuranceClaim. The table model passes an instance to Collections.sort when it rebuilds its
 * rows.
 */
package com.norvaza.oms.gui.us.billing;

import com.norvaza.oms.common.us.claim.InsuranceClaim;
import com.norvaza.oms.common.us.order.ClientOrder_US;

import java.util.Comparator;

public class ClaimOrderComparator implements Comparator {

    final InsuranceClaimTableModel2 tableModel;

    public ClaimOrderComparator(InsuranceClaimTableModel2 model) {
        tableModel = model;
    }

    public int compare(Object first, Object second) {
        int i = 0;

        InsuranceClaim firstClaim = (InsuranceClaim) first;
        InsuranceClaim secondClaim = (InsuranceClaim) second;

        ClientOrder_US firstOrder = firstClaim.getClientOrder();
        ClientOrder_US secondOrder = secondClaim.getClientOrder();

        // The else branch runs only when at least one date is null, so nullsFirst decides on its
        // own and never calls back into this comparator: two nulls give 0, and a null first date
        // gives -1.
        if ((firstOrder.getOrderDate() != null) && (secondOrder.getOrderDate() != null)) {
            // both not null, do a normal compare
            i = firstOrder.getOrderDate().compareTo(secondOrder.getOrderDate());
        } else {
            // use nullsFirst comparison
            i = Comparator.nullsFirst(this).compare(firstOrder.getOrderDate(), secondOrder.getOrderDate());
        }

        // Invoice numbers only break ties, for example between two claims with equal order dates.
        if (i == 0) {
            if ((firstOrder.getInvoiceNumber() != null) && (secondOrder.getInvoiceNumber() != null)) {
                // both not null, do a normal compare
                i = firstOrder.getInvoiceNumber().compareTo(secondOrder.getInvoiceNumber());
            } else {
                // use nullsFirst comparison
                i = Comparator.nullsFirst(this).compare(firstOrder.getInvoiceNumber(), secondOrder.getInvoiceNumber());
            }
        }

        return i;
    }

}
