package com.norvaza.oms.common.accounting;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.sql.Timestamp;

import java.io.Serializable;

public class ManufacturerBill implements Serializable
{
    private static final long serialVersionUID = 1L;

    private List aidOrders;
    private List billExpenseLines;
    private long billId;
    private List billItemLines;
    private List stockAids;
    private long vendorId;
    private long apAccountId;
    private BigDecimal billTotal;
    private Date invoiceDate;
    private String invoiceNumber;
    private Timestamp modifiedTime;
    private long tripId;

    // TODO addBillExpenseLine(ManufacturerBillExpenseLine)  e.g. bill.addBillExpenseLine(newBillExpenseLine);

    // TODO addBillItemLine(ManufacturerBillItemLine)  e.g. this.manufacturerBill.addBillItemLine(mbil);

    // TODO addPropertyChangeListener(BillExpenseLineTableModel)  e.g. this.bill.addPropertyChangeListener(this);

    public List getAidOrders()
    {
        return aidOrders;
    }

    public List getBillExpenseLines()
    {
        return billExpenseLines;
    }

    public long getBillId()
    {
        return billId;
    }

    public List getBillItemLines()
    {
        return billItemLines;
    }

    public List getStockAids()
    {
        return stockAids;
    }

    public long getVendorId()
    {
        return vendorId;
    }

    // TODO notifyObservers()  e.g. bill.notifyObservers();

    public void setAidOrders(List aidOrders)
    {
        this.aidOrders = aidOrders;
    }

    public void setApAccountId(long apAccountId)
    {
        this.apAccountId = apAccountId;
    }

    public void setBillItemLines(List billItemLines)
    {
        this.billItemLines = billItemLines;
    }

    public void setBillTotal(BigDecimal billTotal)
    {
        this.billTotal = billTotal;
    }

    public void setInvoiceDate(Date invoiceDate)
    {
        this.invoiceDate = invoiceDate;
    }

    public void setInvoiceNumber(String invoiceNumber)
    {
        this.invoiceNumber = invoiceNumber;
    }

    public void setModifiedTime(Timestamp modifiedTime)
    {
        this.modifiedTime = modifiedTime;
    }

    public void setStockAids(List stockAids)
    {
        this.stockAids = stockAids;
    }

    public void setTripId(long tripId)
    {
        this.tripId = tripId;
    }

    private int branchId;
    private long modifierId;

    // TODO calculateTaxTotalExpenses(GlobalSettings,Tax)  e.g. rv = bill.calculateTaxTotalExpenses(settings, tax);

    // TODO calculateTaxTotalItems(GlobalSettings,Tax)  e.g. value = manufacturerBill.calculateTaxTotalItems(settings, tax);

    // TODO calculateTotalItems(GlobalSettings)  e.g. value = manufacturerBill.calculateTotalItems(settings);

    // TODO getBillTaxesExpenses(GlobalSettings)  e.g. rowCount = rowItems.length + bill.getBillTaxesExpenses(settings).size() + 2;

    // TODO getBillTaxesItems(GlobalSettings)  e.g. count = stockAidArray.length + manufacturerBill.getBillTaxesItems(settings).size() + 2;

    public void setBranchId(int branchId)
    {
        this.branchId = branchId;
    }

    public void setModifierId(long modifierId)
    {
        this.modifierId = modifierId;
    }
}
