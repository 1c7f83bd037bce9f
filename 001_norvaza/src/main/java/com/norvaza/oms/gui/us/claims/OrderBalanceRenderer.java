/*
 * Renders an order's balance column as the order total in right-aligned currency. A one-row
 * tooltip gives the insurance claim amount still due. Both figures come from the order's
 * calculations against the global settings. A value that is not an order keeps what the superclass
 * call set.
 */
package com.norvaza.oms.gui.us.claims;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.us.order.ClientOrder_US;
import com.norvaza.oms.gui.common.GuiConstants;

import java.awt.Component;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ResourceBundle;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class OrderBalanceRenderer extends DefaultTableCellRenderer {

    /**
     * The default locale's currency format, used for both the cell text and the tooltip amount.
     */
    private NumberFormat    currencyFormat  = NumberFormat.getCurrencyInstance ();
    private GlobalSettings  globalSettings  = OMSUtil.getGlobalSettings ();
    private ResourceBundle  labels          = OMSUtil.getGuiLabels ();

    @Override
    public Component getTableCellRendererComponent (
            final JTable    table,
            final Object    value,
            final boolean   isSelected,
            final boolean   hasFocus,
            final int       row,
            final int       column) {

        // super sets the selection colors, text and font; an order then gets its own.
        super.getTableCellRendererComponent (table, value, isSelected, hasFocus, row, column);
        if (value != null && value instanceof ClientOrder_US) {

            final ClientOrder_US    order   = (ClientOrder_US) value;

            setFont (GuiConstants.plainFont);
            setHorizontalAlignment (SwingConstants.RIGHT);

            // The total and the amount due are each computed again on every paint, both from the
            // same global settings.
            final BigDecimal    total   = order.calculateTotal (globalSettings);
            setText  (currencyFormat.format (total));

            final BigDecimal    insuranceDue    = order.calculateInsuranceClaimAmountDue (globalSettings);

            final StringBuilder tooltip         = new StringBuilder ();
           
            tooltip.append ("<html><table>");
            // A single labeled row; this tooltip is set for every order, even when the amount due
            // is zero.
            tooltip.append ("<tr style=\"height:10px;\"><td><b>")
                   .append (labels.getString ("OPEN_BALANCE_LABEL"))
                   .append (" ").append ("</b></td><td>")
                   .append (currencyFormat.format (insuranceDue))
                   .append ("</td></tr>");

            tooltip.append ("</table></html>");

            setToolTipText (tooltip.toString ());
        }

        return this;
    }
}
