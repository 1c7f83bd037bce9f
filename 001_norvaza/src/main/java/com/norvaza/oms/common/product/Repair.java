package com.norvaza.oms.common.product;

import com.norvaza.oms.common.insurer.InsurerID;
import java.math.BigDecimal;
import java.sql.Timestamp;

/**
 * A repair, as held by the client and exchanged with the OMS server.
 */
public class Repair extends Saleable {

    private static final long serialVersionUID = 1L;

    private String accountingId;
    private long expenseAccountId;
    private long manufacturerId;
    private long repairTypeId;
    private BigDecimal vendorPrice;
    private char vendorTaxCode;

    /** Creates an empty repair (filled in by the server mapping). */
    public Repair() {
    }

    public Repair(long arg0, Object arg1, String arg2, long arg3, long arg4, BigDecimal arg5, BigDecimal arg6, char arg7, char arg8, Timestamp arg9, boolean arg10, long arg11) {
        // MORDER-CTOR
    }

    public String getAccountingId() {
        return accountingId;
    }

    public long getExpenseAccountId() {
        return expenseAccountId;
    }

    public long getManufacturerId() {
        return manufacturerId;
    }

    public Object getRepairInsurerCoverage(InsurerID arg0) {
        // MORDER-TODO
        return null;
    }

    public long getRepairTypeId() {
        return repairTypeId;
    }

    public BigDecimal getVendorPrice() {
        return vendorPrice;
    }

    public char getVendorTaxCode() {
        return vendorTaxCode;
    }

    public void setAccountingId(String accountingId) {
        this.accountingId = accountingId;
    }

    public void setExpenseAccountId(long expenseAccountId) {
        this.expenseAccountId = expenseAccountId;
    }

    public void setVendorPrice(BigDecimal vendorPrice) {
        this.vendorPrice = vendorPrice;
    }

    public void setVendorTaxCode(char vendorTaxCode) {
        this.vendorTaxCode = vendorTaxCode;
    }
}
