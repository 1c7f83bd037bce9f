/*
 * Keeps one insurer-billed invoice as an accounts-receivable transaction whose claim lines and
 * return credits sit in lists that start empty and are handed out live. Amount queries are
 * answered per insurer. The client amounts are always zero, while the invoiced and open amounts
 * count only when the insurer asked for is null or equal to the invoice's own.
 * calculateInvoiceTotal sums the lines on each call and leaves the stored invoiceAmount as it is,
 * so the two can differ.
 */
package com.norvaza.ebilling;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.norvaza.ebilling.claim.wsib.WSIBClaimLineItem;
import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.accounting.AbstractARTransaction;
import com.norvaza.oms.common.accounting.InsurerARTransaction;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.insurer.InsurerReturnCredit;
import hirondelle.date4j.DateTime;

/**
 * An invoice billed to an insurer (third party) for a client's order, with its claim lines, the
 * return credits against it and the state of its electronic claim.
 */
public class Invoice extends AbstractARTransaction implements InsurerARTransaction
{
    private static final long serialVersionUID = 1L;

    private long orderId;
    private long invoiceNumber;
    private Date invoiceDate;
    private InsurerID insurerID;
    /**
     * Starts at zero rather than null, so getThirdPartyAmount gives zero for a fresh invoice.
     */
    private BigDecimal invoiceAmount = BigDecimal.ZERO;
    /** Amount still owed by the insurer. */
    private BigDecimal openAmount = BigDecimal.ZERO;
    private String authorizationNo;
    private String notes;
    private String location;
    private DateTime submittedDate;
    /** State of the electronic claim, null while no claim state was received. */
    private Integer claimStatus;
    /**
     * Both lists start empty and their getters return them live, so callers add or remove lines
     * and credits directly.
     */
    private List<WSIBClaimLineItem> lineItems = new ArrayList<WSIBClaimLineItem>();
    private List<InsurerReturnCredit> insurerReturnCreditList = new ArrayList<InsurerReturnCredit>();

    /**
     * Returns 1 for every invoice, whatever its state or amounts.
     */
    public int getTransactionType()
    {
        return 1;
    }

    public long getOrderId()
    {
        return orderId;
    }

    public long getInvoiceNumber()
    {
        return invoiceNumber;
    }

    public Date getInvoiceDate()
    {
        return invoiceDate;
    }

    public InsurerID getInsurerID()
    {
        return insurerID;
    }

    public BigDecimal getInvoiceAmount()
    {
        return invoiceAmount;
    }

    public String getAuthorizationNo()
    {
        return authorizationNo;
    }

    public void setAuthorizationNo(String authorizationNo)
    {
        this.authorizationNo = authorizationNo;
    }

    public String getNotes()
    {
        return notes;
    }

    public void setNotes(String notes)
    {
        this.notes = notes;
    }

    public String getLocation()
    {
        return location;
    }

    /**
     * The inherited tripId may be null, which reads as 0; a trip id of 7 reads as 7.
     */
    public long getTripId()
    {
        return tripId == null ? 0 : tripId.longValue();
    }

    public DateTime getSubmittedDate()
    {
        return submittedDate;
    }

    public void setSubmittedDate(DateTime submittedDate)
    {
        this.submittedDate = submittedDate;
    }

    public Integer getClaimStatus()
    {
        return claimStatus;
    }

    public List<WSIBClaimLineItem> getLineItems()
    {
        return lineItems;
    }

    public List<InsurerReturnCredit> getInsurerReturnCreditList()
    {
        return insurerReturnCreditList;
    }

    /**
     * @return the descriptions of the claim lines, separated by ", "
     */
    public String getDescription(GlobalSettings settings)
    {
        StringBuilder description = new StringBuilder();
        for (WSIBClaimLineItem line : lineItems)
        {
            // The separator goes only between lines, so lines "Exam" and "X-ray" give "Exam,
            // X-ray" with no trailing comma.
            if (description.length() > 0)
            {
                description.append(", ");
            }
            description.append(line.getDescription());
        }
        return description.toString();
    }

    /**
     * @return the sum of the net amounts of the claim lines
     */
    public BigDecimal calculateInvoiceTotal()
    {
        BigDecimal total = BigDecimal.ZERO;
        for (WSIBClaimLineItem line : lineItems)
        {
            // Lines without a net amount are skipped, so lines of 10.00, null and 5.50 total
            // 15.50.
            if (line.getNetAmount() != null)
            {
                total = total.add(line.getNetAmount());
            }
        }
        return total;
    }

    /**
     * An insurer invoice has no client part.
     */
    public BigDecimal getClientAmount(GlobalSettings settings)
    {
        return BigDecimal.ZERO;
    }

    /**
     * Likewise zero, whatever the invoice's open amount.
     */
    public BigDecimal getOpenClientAmount(GlobalSettings settings)
    {
        return BigDecimal.ZERO;
    }

    public BigDecimal getThirdPartyAmount(InsurerID insurer)
    {
        // A null insurer means any insurer, so the full invoice amount counts, and a different
        // insurer gets zero. The match uses the argument's equals.
        return insurer == null || insurer.equals(insurerID) ? invoiceAmount : BigDecimal.ZERO;
    }

    public BigDecimal getOpenThirdPartyAmount(InsurerID insurer)
    {
        // Same insurer rule as getThirdPartyAmount, applied to the amount still owed instead of
        // the amount invoiced.
        return insurer == null || insurer.equals(insurerID) ? openAmount : BigDecimal.ZERO;
    }
}
