/*
 * Describes changes to an existing received payment, which is located by its transaction id. It
 * covers the memo, total, payment method, customer, an edit sequence and the list of applications
 * to other transactions.
 */
package com.norvaza.oms.quickbooks.messages.request;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Changes to a received payment.
 */
public class ReceivePaymentMod implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String txnID;
    private String memo;
    private BigDecimal totalAmount;
    private ListRef paymentMethodRef;
    private ListRef customerRef;
    /**
     * Written only through setEditSequence; GenericTransactionRet returns a value under the same
     * name for each transaction it describes.
     */
    private String editSequence;
    /**
     * Starts as an empty list, so getAppliedToTxnMods returns null only if setAppliedToTxnMods was
     * given null. The setter stores the caller's list itself, so any later changes the caller
     * makes to that list show up here.
     */
    private List<AppliedToTxnMod> appliedToTxnMods = new ArrayList<AppliedToTxnMod>();

    public String getTxnID()
    {
        return txnID;
    }

    public String getMemo()
    {
        return memo;
    }

    public BigDecimal getTotalAmount()
    {
        return totalAmount;
    }

    public ListRef getPaymentMethodRef()
    {
        return paymentMethodRef;
    }

    public ListRef getCustomerRef()
    {
        return customerRef;
    }

    public List<AppliedToTxnMod> getAppliedToTxnMods()
    {
        return appliedToTxnMods;
    }

    public void setAppliedToTxnMods(List<AppliedToTxnMod> appliedToTxnMods)
    {
        this.appliedToTxnMods = appliedToTxnMods;
    }

    public void setEditSequence(String editSequence)
    {
        this.editSequence = editSequence;
    }
}
