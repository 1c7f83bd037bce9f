/*
 * Holds one line of a manufacturer's bill. ManufacturerBill reads its amount and char tax code
 * when it builds the item taxes and totals. The expense account, order type, trip, client, serial
 * number and model are stored for the line through setters only, with no getters.
 */
package com.norvaza.oms.common.accounting;

import java.io.Serializable;
import java.math.BigDecimal;

import com.norvaza.oms.common.client.Client;

/**
 * A line of a manufacturer's bill for one aid (stock aid or ordered aid): its amount, tax code and expense account.
 */
public class ManufacturerBillItemLine implements Serializable
{
    private static final long serialVersionUID = 1L;

    private long expenseAccountId;
    private int orderType;
    /**
     * A char that was never set holds the zero character, and ManufacturerBill still passes that
     * value to settings.getTaxCode.
     */
    private char taxCode;
    private long tripId;
    /**
     * Null until set. ManufacturerBill passes it to TaxedAmounts as it is.
     */
    private BigDecimal amount;
    private Client client;
    private String serialNumber;
    private long modelId;

    public void setExpenseAccountId(long expenseAccountId)
    {
        this.expenseAccountId = expenseAccountId;
    }

    public void setOrderType(int orderType)
    {
        this.orderType = orderType;
    }

    public void setTaxCode(char taxCode)
    {
        this.taxCode = taxCode;
    }

    public void setTripId(long tripId)
    {
        this.tripId = tripId;
    }

    public void setAmount(BigDecimal amount)
    {
        this.amount = amount;
    }

    public BigDecimal getAmount()
    {
        return amount;
    }

    public char getTaxCode()
    {
        return taxCode;
    }

    public void setClient(Client client)
    {
        this.client = client;
    }

    public void setSerialNumber(String serialNumber)
    {
        this.serialNumber = serialNumber;
    }

    public void setModelId(long modelId)
    {
        this.modelId = modelId;
    }
}
