package com.norvaza.oms.common.product;

import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.insurer.InsurerRepairCoverage;
import com.norvaza.oms.common.insurer.InsurerSaleableCoverage;
import java.math.BigDecimal;
import java.sql.Timestamp;

/**
 * A repair a manufacturer does, priced for the client and billed by the manufacturer.
 */
public class Repair extends Product {

    private static final long serialVersionUID = 1L;

    {
        setSaleableType(5);
    }

    private String accountingId;
    private long manufacturerId;
    private long repairTypeId;
    private Timestamp created;

    /** Creates an empty repair (filled in by the server mapping). */
    public Repair() {
    }

    /**
     * @param manufacturerId the manufacturer doing the repair
     * @param description the name of the repair, or null
     * @param accountingId the id of the item in the accounting system, or null
     * @param incomeAccountId the income account of its sales
     * @param expenseAccountId the expense account of its bills
     * @param vendorPrice what the manufacturer bills
     * @param clientPrice what the client pays
     * @param vendorTaxCode the tax code of the bill
     * @param clientTaxCode the tax code of the sale
     * @param created when the pricing was made
     * @param active whether the repair can still be chosen
     * @param repairTypeId the kind of repair
     */
    public Repair(long manufacturerId, String description, String accountingId, long incomeAccountId, long expenseAccountId,
            BigDecimal vendorPrice, BigDecimal clientPrice, char vendorTaxCode, char clientTaxCode, Timestamp created,
            boolean active, long repairTypeId) {
        this.manufacturerId = manufacturerId;
        setDescription(description);
        this.accountingId = accountingId;
        setIncomeAccountId(incomeAccountId);
        setExpenseAccountId(expenseAccountId);
        setVendorPrice(vendorPrice);
        setClientPrice(clientPrice);
        setVendorTaxCode(vendorTaxCode);
        setClientTaxCode(clientTaxCode);
        this.created = created;
        setActive(active);
        this.repairTypeId = repairTypeId;
    }

    public String getAccountingId() {
        return accountingId;
    }

    public long getManufacturerId() {
        return manufacturerId;
    }

    /**
     * @return the coverage of the given insurer for the repair, or null
     */
    public InsurerRepairCoverage getRepairInsurerCoverage(InsurerID insurer) {
        InsurerSaleableCoverage coverage = getInsurerCoverage(insurer);
        return coverage instanceof InsurerRepairCoverage ? (InsurerRepairCoverage) coverage : null;
    }

    public long getRepairTypeId() {
        return repairTypeId;
    }

    public void setAccountingId(String accountingId) {
        this.accountingId = accountingId;
    }

    public void setManufacturerId(long manufacturerId) {
        this.manufacturerId = manufacturerId;
    }

    public void setRepairTypeId(long repairTypeId) {
        this.repairTypeId = repairTypeId;
    }
}
