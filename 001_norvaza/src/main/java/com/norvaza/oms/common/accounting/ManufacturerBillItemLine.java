package com.norvaza.oms.common.accounting;

import java.math.BigDecimal;
import com.norvaza.oms.common.client.Client;

import java.io.Serializable;

public class ManufacturerBillItemLine implements Serializable
{
    private static final long serialVersionUID = 1L;

    private long expenseAccountId;
    private int orderType;
    private char taxCode;
    private long tripId;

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

    private BigDecimal amount;
    private Client client;
    private String serialNumber;
    private long modelId;

    public void setAmount(BigDecimal amount)
    {
        this.amount = amount;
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
