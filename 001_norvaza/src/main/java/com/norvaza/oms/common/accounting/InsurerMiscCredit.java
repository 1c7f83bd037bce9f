/*
 * Holds a misc credit on an insurer's account: its reason id, its income and expense account ids,
 * an optional practitioner, the insurer and an amount set for applying. Like the other insurer
 * transactions here, it gives zero client amounts. It reports its credit amount and unapplied
 * amount only when asked about its own insurer or about all insurers with null. Its applications
 * are the inherited orderApplications, seen as insurer payment applications.
 */
package com.norvaza.oms.common.accounting;

import java.math.BigDecimal;
import java.util.List;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.insurer.InsurerID;

/**
 * A misc credit given to an insurer for a reason (MiscCreditReason), booked to an income or an
 * expense account and applied to the insurer's invoices.
 */
public class InsurerMiscCredit extends Credit implements InsurerARTransaction
{
    private static final long serialVersionUID = 1L;

    private long miscCreditReasonId;
    private Integer incomeAccountID;
    private Integer expenseAccountID;
    private Long practitionerId;
    private InsurerID insurerID;
    private BigDecimal applyingAmount;

    /**
     * Type 7 separates this misc credit from the other AR transactions. A payment is 3 and a
     * general journal entry is 8.
     */
    @Override
    public int getTransactionType()
    {
        return 7;
    }

    public long getMiscCreditReasonId()
    {
        return miscCreditReasonId;
    }

    public Integer getIncomeAccountID()
    {
        return incomeAccountID;
    }

    public void setIncomeAccountID(Integer incomeAccountID)
    {
        this.incomeAccountID = incomeAccountID;
    }

    public Integer getExpenseAccountID()
    {
        return expenseAccountID;
    }

    public void setExpenseAccountID(Integer expenseAccountID)
    {
        this.expenseAccountID = expenseAccountID;
    }

    public Long getPractitionerId()
    {
        return practitionerId;
    }

    public void setPractitionerId(Long practitionerId)
    {
        this.practitionerId = practitionerId;
    }

    /**
     * The cast gives a typed view of the same inherited list and does not copy it. Only
     * InsurerPaymentApplication objects may be put in the list, because any other element throws
     * ClassCastException when it is read through this view.
     */
    @SuppressWarnings("unchecked")
    public List<InsurerPaymentApplication> getOrderApplications()
    {
        return (List<InsurerPaymentApplication>) (List<?>) orderApplications;
    }

    public InsurerID getInsurerID()
    {
        return insurerID;
    }

    public BigDecimal getClientAmount(GlobalSettings settings)
    {
        return BigDecimal.ZERO;
    }

    public BigDecimal getOpenClientAmount(GlobalSettings settings)
    {
        return BigDecimal.ZERO;
    }

    /**
     * Null asks about all insurers and always matches. Any other insurer must equal insurerID, or
     * the answer is zero.
     */
    public BigDecimal getThirdPartyAmount(InsurerID insurer)
    {
        return insurer == null || insurer.equals(insurerID) ? creditAmount : BigDecimal.ZERO;
    }

    public BigDecimal getOpenThirdPartyAmount(InsurerID insurer)
    {
        return insurer == null || insurer.equals(insurerID) ? getUnappliedAmount() : BigDecimal.ZERO;
    }

    /**
     * @return the part of the credit not yet applied
     */
    public BigDecimal getOpenThirdPartyAmount()
    {
        return getUnappliedAmount();
    }

    /**
     * Stored only: none of the amount methods in this class read it.
     */
    public BigDecimal getApplyingAmount()
    {
        return applyingAmount;
    }

    public void setApplyingAmount(BigDecimal applyingAmount)
    {
        this.applyingAmount = applyingAmount;
    }

    public void setMiscCreditReasonId(long miscCreditReasonId)
    {
        this.miscCreditReasonId = miscCreditReasonId;
    }

    public void setInsurerID(InsurerID insurerID)
    {
        this.insurerID = insurerID;
    }
}
