package com.norvaza.oms.gui.common;

import com.norvaza.ebilling.Invoice;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.ARTransaction;
import com.norvaza.oms.common.accounting.InsurerMiscCredit;
import com.norvaza.oms.common.accounting.InsurerPayment;
import com.norvaza.oms.common.insurer.InsurerReturnCredit;

import java.awt.Color;

import javax.swing.ImageIcon;

/**
 * Class for rendering ARTransaction objects in a table.
 */
public class ARTransactionRenderer extends AmountCellRenderer
{
    /**
     * Loaded once when the class loads and shared by all instances.
     */
    protected static ImageIcon warningIcon4 = OMSUtil.loadIcon("WARNING_ICON");

    public ARTransactionRenderer(Color background)
    {
        super(false, background, true);
    }

    @Override
    protected void setValue(Object value)
    {
        /**
         * Calculate the amount to display using the open balance accessor for the type
         */
        if (value != null)
        {
            ARTransaction trx = (ARTransaction) value;
            // Insurer return credits, insurer payments, invoices and insurer misc credits show
            // their open third-party amount. Every other type shows the open client amount.
            super.setValue(((trx instanceof InsurerReturnCredit) || (trx instanceof InsurerPayment) || (trx instanceof Invoice) || (trx instanceof InsurerMiscCredit)) ? trx.getOpenThirdPartyAmount(null) : trx.getOpenClientAmount(OMSUtil.getGlobalSettings()));

            /**
             * Add a warning icon to the cell if no AccountingID exists and an Accounting System is in place
             */
            if (trx.getAccountingID() == null && OMSUtil.getGlobalSettings().hasAccountingSystem())
            {
                ((AmountCellRenderer) this).setIcon(warningIcon4);
                ((AmountCellRenderer) this).setToolTipText("<html>" + OMSUtil.getGuiLabels().getString("TRANSACTION_DOES_NOT_EXIST_IN_ACCOUNTING_SYSTEM_MESSAGE").replaceAll("[\n\r]", "<br>") + "</html>");
            }
        }
    }
}
