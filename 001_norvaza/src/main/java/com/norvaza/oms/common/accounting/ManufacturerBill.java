/*
 * Holds a manufacturer's bill: its header fields, the stock aids and ordered aids it charges for,
 * and two line lists. Each tax and total method builds a TaxedAmounts from either the item lines
 * or the expense lines, looking up each line's char tax code in GlobalSettings. calculateTotal
 * adds the two groups. Listeners are kept in a transient PropertyChangeSupport that is created on
 * the first addPropertyChangeListener, and notifyObservers fires to them.
 */
package com.norvaza.oms.common.accounting;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.order.AidOrder;
import com.norvaza.oms.common.product.StockAid;
import hirondelle.date4j.DateTime;

/**
 * A bill (invoice) from a manufacturer: the stock aids and ordered aids it charges for, its
 * expense lines (e.g. shipping), their taxes, and the accounts payable account it is booked to.
 */
public class ManufacturerBill implements Serializable
{
    private static final long serialVersionUID = 1L;

    private long billId;
    private long vendorId;
    private long apAccountId;
    private String invoiceNumber;
    private Date invoiceDate;
    private long tripId;
    private int branchId;
    private long modifierId;
    private Timestamp modifiedTime;
    /**
     * Set from outside. calculateTotal works the total out from the lines and never reads this
     * field.
     */
    private BigDecimal billTotal;
    /**
     * None of the totals read stockAids or aidOrders. The amounts come only from billItemLines and
     * billExpenseLines.
     */
    private List<StockAid> stockAids = new ArrayList<StockAid>();
    private List<AidOrder> aidOrders = new ArrayList<AidOrder>();
    private List<ManufacturerBillItemLine> billItemLines = new ArrayList<ManufacturerBillItemLine>();
    private List<ManufacturerBillExpenseLine> billExpenseLines = new ArrayList<ManufacturerBillExpenseLine>();

    /** Listeners are not sent to the server. */
    private transient PropertyChangeSupport propertyChangeSupport;

    public long getBillId()
    {
        return billId;
    }

    public long getVendorId()
    {
        return vendorId;
    }

    public void setApAccountId(long apAccountId)
    {
        this.apAccountId = apAccountId;
    }

    public void setInvoiceNumber(String invoiceNumber)
    {
        this.invoiceNumber = invoiceNumber;
    }

    public void setInvoiceDate(Date invoiceDate)
    {
        this.invoiceDate = invoiceDate;
    }

    /**
     * A date4j DateTime has no zone, so it is read in the JVM's default time zone. The same
     * DateTime therefore becomes a different instant on machines in different zones. Null stays
     * null.
     */
    public void setInvoiceDate(DateTime invoiceDate)
    {
        this.invoiceDate = invoiceDate == null ? null : new Date(invoiceDate.getMilliseconds(TimeZone.getDefault()));
    }

    public void setTripId(long tripId)
    {
        this.tripId = tripId;
    }

    public void setBranchId(int branchId)
    {
        this.branchId = branchId;
    }

    public void setModifierId(long modifierId)
    {
        this.modifierId = modifierId;
    }

    public void setModifiedTime(Timestamp modifiedTime)
    {
        this.modifiedTime = modifiedTime;
    }

    public void setBillTotal(BigDecimal billTotal)
    {
        this.billTotal = billTotal;
    }

    public List<StockAid> getStockAids()
    {
        return stockAids;
    }

    @SuppressWarnings("unchecked")
    public void setStockAids(List<? extends StockAid> stockAids)
    {
        this.stockAids = (List<StockAid>) stockAids;
    }

    public List<AidOrder> getAidOrders()
    {
        return aidOrders;
    }

    @SuppressWarnings("unchecked")
    public void setAidOrders(List<? extends AidOrder> aidOrders)
    {
        this.aidOrders = (List<AidOrder>) aidOrders;
    }

    public List<ManufacturerBillItemLine> getBillItemLines()
    {
        return billItemLines;
    }

    /**
     * Keeps the caller's list itself, not a copy. addBillItemLine then adds to that list, so the
     * list must be modifiable.
     */
    @SuppressWarnings("unchecked")
    public void setBillItemLines(List<? extends ManufacturerBillItemLine> billItemLines)
    {
        this.billItemLines = (List<ManufacturerBillItemLine>) billItemLines;
    }

    public void addBillItemLine(ManufacturerBillItemLine line)
    {
        billItemLines.add(line);
    }

    public List<ManufacturerBillExpenseLine> getBillExpenseLines()
    {
        return billExpenseLines;
    }

    @SuppressWarnings("unchecked")
    public void setBillExpenseLines(List<? extends ManufacturerBillExpenseLine> billExpenseLines)
    {
        this.billExpenseLines = (List<ManufacturerBillExpenseLine>) billExpenseLines;
    }

    public void addBillExpenseLine(ManufacturerBillExpenseLine line)
    {
        billExpenseLines.add(line);
    }

    /**
     * @return the manufacturer's prices of the stock aids and ordered aids, with their tax codes,
     *         as the screens put them on the bill's item lines (one line per aid)
     */
    private TaxedAmounts getTaxedItems(GlobalSettings settings)
    {
        // Built anew on every call and never cached, so a line changed after an earlier call shows
        // up in the next tax or total.
        TaxedAmounts items = new TaxedAmounts();
        for (ManufacturerBillItemLine line : billItemLines)
        {
            items.add(line.getAmount(), settings.getTaxCode(line.getTaxCode()));
        }
        return items;
    }

    /**
     * @return the expense line amounts with their tax codes
     */
    private TaxedAmounts getTaxedExpenses(GlobalSettings settings)
    {
        TaxedAmounts expenses = new TaxedAmounts();
        for (ManufacturerBillExpenseLine line : billExpenseLines)
        {
            expenses.add(line.getAmount(), settings.getTaxCode(line.getTaxCode()));
        }
        return expenses;
    }

    /**
     * The public tax methods rebuild the item or expense amounts on each call and pass settings on
     * to TaxedAmounts for the taxes and totals.
     */
    public List<Tax> getBillTaxesItems(GlobalSettings settings)
    {
        return getTaxedItems(settings).getTaxes(settings);
    }

    public BigDecimal calculateTaxTotalItems(GlobalSettings settings, Tax tax)
    {
        return getTaxedItems(settings).getTaxTotal(settings, tax);
    }

    /**
     * @return the items plus their taxes
     */
    public BigDecimal calculateTotalItems(GlobalSettings settings)
    {
        return getTaxedItems(settings).getTotal(settings);
    }

    public List<Tax> getBillTaxesExpenses(GlobalSettings settings)
    {
        return getTaxedExpenses(settings).getTaxes(settings);
    }

    public BigDecimal calculateTaxTotalExpenses(GlobalSettings settings, Tax tax)
    {
        return getTaxedExpenses(settings).getTaxTotal(settings, tax);
    }

    /**
     * @return the items and the expense lines, each with their taxes
     */
    public BigDecimal calculateTotal(GlobalSettings settings)
    {
        return calculateTotalItems(settings).add(getTaxedExpenses(settings).getTotal(settings));
    }

    /**
     * The support is created lazily because the field is transient. After the bill is deserialized
     * the field is null, and the first listener recreates it.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        if (propertyChangeSupport == null)
        {
            propertyChangeSupport = new PropertyChangeSupport(this);
        }
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    /**
     * Tells the listeners that the bill (e.g. its expense lines) changed.
     */
    public void notifyObservers()
    {
        if (propertyChangeSupport != null)
        {
            propertyChangeSupport.firePropertyChange("bill", null, this);
        }
    }

    public void setVendorId(long vendorId)
    {
        this.vendorId = vendorId;
    }
}
