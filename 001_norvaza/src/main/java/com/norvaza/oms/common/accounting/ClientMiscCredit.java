/*
 * Records a misc credit to a client, keeping the reason id, the income or expense account it is
 * booked to, a practitioner and an applying amount on top of everything Credit holds. It overrides
 * the transaction type to 7 in place of Credit's 6. Its client amount is the full creditAmount and
 * its open amount is what Credit.getUnappliedAmount leaves after order and refund applications.
 * getOrderApplications exposes the inherited application list under the client order-application
 * type.
 */
package com.norvaza.oms.common.accounting;

import java.math.BigDecimal;
import java.util.List;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.insurer.InsurerID;

/**
 * A misc credit given to a client for a reason (MiscCreditReason), booked to an income or an
 * expense account and applied to the client's invoices.
 */
public class ClientMiscCredit extends ClientCredit implements ClientARTransaction
{
    private static final long serialVersionUID = 1L;

    private long miscCreditReasonId;
    /**
     * Unlike CreditLine.setCreditAccount, these two setters do not clear each other, so both ids
     * can be set at once.
     */
    private Integer incomeAccountID;
    private Integer expenseAccountID;
    private Long practitionerId;
    private BigDecimal applyingAmount;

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

    @SuppressWarnings("unchecked")
    public List<ClientPaymentOrderApplication> getOrderApplications()
    {
        // The double cast reinterprets the same list without checking its elements; reading an
        // element that is another PaymentApplication subclass would throw ClassCastException.
        return (List<ClientPaymentOrderApplication>) (List<?>) orderApplications;
    }

    public BigDecimal getClientAmount(GlobalSettings settings)
    {
        return creditAmount;
    }

    public BigDecimal getOpenClientAmount(GlobalSettings settings)
    {
        // For example, a credit of 100 with 60 applied to orders and 15 applied to refunds leaves
        // 25 open.
        return getUnappliedAmount();
    }

    public BigDecimal getThirdPartyAmount(InsurerID insurer)
    {
        return BigDecimal.ZERO;
    }

    public BigDecimal getOpenThirdPartyAmount(InsurerID insurer)
    {
        return BigDecimal.ZERO;
    }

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
}
