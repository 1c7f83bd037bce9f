package com.norvaza.oms.common.it.accounting;

import java.util.ArrayList;
import java.util.List;

import com.norvaza.common.GenericListItem;

/**
 * A payment term (Italy): paid at once, or in installments each due a number of days after
 * delivery, at the end of the month.
 */
public class PaymentTerm extends GenericListItem implements Comparable<GenericListItem>
{
    private static final long serialVersionUID = 1L;

    private List<PaymentTermInstallment> paymentTermInstallments = new ArrayList<PaymentTermInstallment>();

    public List<PaymentTermInstallment> getPaymentTermInstallments()
    {
        return paymentTermInstallments;
    }

    /**
     * @return true when the term has no installments: the order is paid at once
     */
    public boolean isPaymentTermImmediate()
    {
        return paymentTermInstallments == null || paymentTermInstallments.isEmpty();
    }

    /** Payment terms are listed by their description. */
    public int compareTo(GenericListItem other)
    {
        return String.valueOf(getDescription()).compareToIgnoreCase(String.valueOf(other.getDescription()));
    }
}
