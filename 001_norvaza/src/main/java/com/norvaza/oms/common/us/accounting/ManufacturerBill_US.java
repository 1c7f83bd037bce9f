package com.norvaza.oms.common.us.accounting;

import java.math.BigDecimal;
import com.norvaza.oms.common.accounting.Tax;
import com.norvaza.oms.common.accounting.ManufacturerBillExpenseLine;
import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.accounting.ManufacturerBill;

/**
 * A manufacturer bill us, as held by the client and exchanged with the OMS server.
 */
public class ManufacturerBill_US extends ManufacturerBill {

    private static final long serialVersionUID = 1L;

    private long taxId;
    private long tripId;

    /**
     * @return the expense lines of the bill plus their taxes
     */
    public BigDecimal calculateTotalExpenses(GlobalSettings settings) {
        BigDecimal total = BigDecimal.ZERO;
        if (getBillExpenseLines() != null) {
            for (ManufacturerBillExpenseLine line : getBillExpenseLines()) {
                if (line.getAmount() != null) {
                    total = total.add(line.getAmount());
                }
            }
        }
        for (Tax tax : getBillTaxesExpenses(settings)) {
            total = total.add(calculateTaxTotalExpenses(settings, tax));
        }
        return total;
    }

    /**
     * @return the taxes on the items of the bill, all taxes together
     */
    public BigDecimal calculateTaxTotalItems(GlobalSettings settings) {
        BigDecimal total = BigDecimal.ZERO;
        for (Tax tax : getBillTaxesItems(settings)) {
            total = total.add(calculateTaxTotalItems(settings, tax));
        }
        return total;
    }

    /**
     * @return the taxes on the expense lines of the bill, all taxes together
     */
    public BigDecimal calculateTaxTotalExpenses(GlobalSettings settings) {
        BigDecimal total = BigDecimal.ZERO;
        for (Tax tax : getBillTaxesExpenses(settings)) {
            total = total.add(calculateTaxTotalExpenses(settings, tax));
        }
        return total;
    }

    public long getTaxId() {
        return taxId;
    }

    public long getTripId() {
        return tripId;
    }

    public void setTaxId(long taxId) {
        this.taxId = taxId;
    }
}
