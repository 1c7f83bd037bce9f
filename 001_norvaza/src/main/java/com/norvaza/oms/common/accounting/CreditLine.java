package com.norvaza.oms.common.accounting;

import java.math.BigDecimal;

import java.io.Serializable;

public class CreditLine implements Serializable
{
    private static final long serialVersionUID = 1L;

    private int clientTaxCode;
    private BigDecimal creditLineAmount;
    private String creditLineMemo;
    private Integer expenseAccountID;
    private Integer incomeAccountID;
    private BigDecimal origAmountPaid;
    private long origIncomeAccountID;
    private BigDecimal origInvoiceAmount;
    private String origQuantitySold;
    private Account creditAccount;

    public int getClientTaxCode()
    {
        return clientTaxCode;
    }

    public BigDecimal getCreditLineAmount()
    {
        return creditLineAmount;
    }

    public String getCreditLineMemo()
    {
        return creditLineMemo;
    }

    public Integer getExpenseAccountID()
    {
        return expenseAccountID;
    }

    public Integer getIncomeAccountID()
    {
        return incomeAccountID;
    }

    public BigDecimal getOrigAmountPaid()
    {
        return origAmountPaid;
    }

    public long getOrigIncomeAccountID()
    {
        return origIncomeAccountID;
    }

    public BigDecimal getOrigInvoiceAmount()
    {
        return origInvoiceAmount;
    }

    public String getOrigQuantitySold()
    {
        return origQuantitySold;
    }

    public void setCreditAccount(Account creditAccount)
    {
        this.creditAccount = creditAccount;
    }

    public void setCreditLineAmount(BigDecimal creditLineAmount)
    {
        this.creditLineAmount = creditLineAmount;
    }

    public void setExpenseAccountID(Integer expenseAccountID)
    {
        this.expenseAccountID = expenseAccountID;
    }

    public void setIncomeAccountID(Integer incomeAccountID)
    {
        this.incomeAccountID = incomeAccountID;
    }

    public void setOrigAmountPaid(BigDecimal origAmountPaid)
    {
        this.origAmountPaid = origAmountPaid;
    }
}
