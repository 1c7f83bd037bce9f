package com.norvaza.oms.common.accounting;

import java.io.Serializable;
import java.math.BigDecimal;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.order.SaleableSale;

/**
 * A line of a credit: an item of the original invoice (amount invoiced, amount paid, quantity
 * sold), the amount credited for it and the account it is booked to.
 */
public class CreditLine implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Account type of income accounts; other types are expense accounts. */
    private static final int INCOME_ACCOUNT_TYPE = 1;

    private String creditLineMemo;
    private BigDecimal creditLineAmount;
    private BigDecimal origInvoiceAmount;
    private BigDecimal origAmountPaid;
    private long origQuantitySold;
    private int origIncomeAccountID;
    private Integer incomeAccountID;
    private Integer expenseAccountID;
    private char clientTaxCode;

    public CreditLine()
    {
    }

    /**
     * A line for an item of an order: the item's description, quantity, subtotal and tax code,
     * credited to the income account it was sold to.
     */
    public CreditLine(SaleableSale item, GlobalSettings settings)
    {
        this.creditLineMemo = item.getSaleable().getDescription();
        this.origQuantitySold = item.getQuantity();
        this.origInvoiceAmount = item.calculateSubtotal();
        this.clientTaxCode = item.getClientTaxCode();
        this.origIncomeAccountID = (int) item.getSaleable().getIncomeAccountId();
        setCreditAccount(settings.getIncomeAccount(origIncomeAccountID));
    }

    public String getCreditLineMemo()
    {
        return creditLineMemo;
    }

    public BigDecimal getCreditLineAmount()
    {
        return creditLineAmount;
    }

    public void setCreditLineAmount(BigDecimal creditLineAmount)
    {
        this.creditLineAmount = creditLineAmount;
    }

    public BigDecimal getOrigInvoiceAmount()
    {
        return origInvoiceAmount;
    }

    public BigDecimal getOrigAmountPaid()
    {
        return origAmountPaid;
    }

    public void setOrigAmountPaid(BigDecimal origAmountPaid)
    {
        this.origAmountPaid = origAmountPaid;
    }

    public long getOrigQuantitySold()
    {
        return origQuantitySold;
    }

    public int getOrigIncomeAccountID()
    {
        return origIncomeAccountID;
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

    public char getClientTaxCode()
    {
        return clientTaxCode;
    }

    /**
     * Books the line to the account: an income account sets the income account and clears the
     * expense account, any other account the reverse. Null clears both.
     */
    public void setCreditAccount(Account account)
    {
        if (account == null)
        {
            incomeAccountID = null;
            expenseAccountID = null;
        }
        else if (account.getAccountType() == INCOME_ACCOUNT_TYPE)
        {
            incomeAccountID = Integer.valueOf((int) account.getAccountId());
            expenseAccountID = null;
        }
        else
        {
            expenseAccountID = Integer.valueOf((int) account.getAccountId());
            incomeAccountID = null;
        }
    }

    /**
     * @return the income account of the line, or its expense account, or null when it has none
     */
    public Account getCreditAccount(GlobalSettings settings)
    {
        if (incomeAccountID != null)
        {
            return settings.getIncomeAccount(incomeAccountID.intValue());
        }
        return expenseAccountID != null ? settings.getExpenseAccount(expenseAccountID.intValue()) : null;
    }
}
