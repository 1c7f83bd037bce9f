/*
 * Renders an Invoice cell as its invoice amount and adds a shared warning icon when that amount is
 * below the calculated total, rounded by OMSUtil.preciseCurrencyValue, but only while the coverage
 * warning setting is on.
 */
package com.norvaza.oms.gui.ebilling;

import com.norvaza.ebilling.Invoice;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.AmountCellRenderer;

import java.awt.Color;

import javax.swing.ImageIcon;

/**  
 * Renders the invoice amount, with a warning icon when it is below the
 * calculated invoice total.
 * 
 */
public class InvoiceAmountRenderer extends AmountCellRenderer {
    
    protected static ImageIcon warningIcon5 = OMSClient.loadIcon("WARNING_ICON");
    
    public InvoiceAmountRenderer(Color color) {
        super(false, color, true);
    }
    
    @Override
    protected void setValue(Object o) {
        if (o != null) {
            Invoice i = (Invoice) o;
            super.setValue(i.getInvoiceAmount());
            // For example, an amount of 90.00 against a calculated total of 100.00 gets the icon,
            // while an equal or larger amount gets none.
            if (i.getInvoiceAmount().compareTo(OMSUtil.preciseCurrencyValue(
                    ((Invoice) o).calculateInvoiceTotal())) < 0) {
                
                if (OMSClient.isCoverageWarningShown()) {
                    setIcon(warningIcon5);
                }
            }
        }
    }
}
