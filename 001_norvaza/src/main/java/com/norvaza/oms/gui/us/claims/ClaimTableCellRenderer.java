/*
 * Renders insurance claim cells as the right-aligned, currency-formatted client balance of the
 * claim's order, with an HTML tooltip showing the order total and the claim's submitted amount.
 * Other values get the default cell rendering with no tooltip.
 */
package com.norvaza.oms.gui.us.claims;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.us.claim.InsuranceClaim;
import com.norvaza.oms.common.us.order.ClientOrder_US;
import com.norvaza.oms.gui.common.GuiConstants;

import java.awt.Component;
import java.text.NumberFormat;
import java.util.ResourceBundle;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class ClaimTableCellRenderer extends DefaultTableCellRenderer {

    /**
     * Currency format of the JVM's default locale, shared by the cell text and the tooltip.
     */
    private NumberFormat currencyFormat = NumberFormat.getCurrencyInstance();
    
    /**
     * Settings and labels are read once, when the renderer is created.
     */
    private GlobalSettings globalSettings   = OMSUtil.getGlobalSettings();
    private ResourceBundle guiLabels =  OMSUtil.getGuiLabels();

    @Override
    public Component getTableCellRendererComponent(JTable table,
                                                   Object value,
                                                   boolean selected,
                                                   boolean focused,
                                                   int row,
                                                   int column) {

        super.getTableCellRendererComponent(table, value, selected, focused, row, column);
        // The renderer component is reused for every cell, so the tooltip from a claim cell is
        // cleared before the next cell is drawn.
        setToolTipText(null);
        if (value != null && value instanceof InsuranceClaim){
            InsuranceClaim insuranceClaim = (InsuranceClaim) value;
            ClientOrder_US order = insuranceClaim.getClientOrder();

            setFont(GuiConstants.plainFont);
            setHorizontalAlignment(SwingConstants.RIGHT);
            // The cell shows the balance from calculateClientBalance, not the submitted amount;
            // the claim's order must be non-null here.
            setText(currencyFormat.format(order.calculateClientBalance(globalSettings)));

            // Tooltip listing the invoice amount and the submitted amount
            StringBuilder sb = new StringBuilder();
            // Swing renders the html-prefixed string as a two-column table, with a bold label
            // beside each formatted amount.
            sb.append("<html>");
            sb.append("<table>");
            sb.append("<tr");
            sb.append(" style=\"height:10px;\">");
            sb.append("<td><b>");
            sb.append(guiLabels.getString("INVOICE_AMOUNT_LABEL"));
            sb.append(" ");
            sb.append("</b></td>");
            sb.append("<td>");
            sb.append(currencyFormat.format(order.getOrderTotal()));
            sb.append("</td>");
            sb.append("</tr>");
            sb.append("<tr");
            sb.append(" style=\"height:10px;\">");
            sb.append("<td><b>");
            sb.append(guiLabels.getString("SUBMITTED_AMOUNT_LABEL"));
            sb.append(" ");
            sb.append("</b></td>");
            sb.append("<td>");
            sb.append(currencyFormat.format(insuranceClaim.getSubmittedAmount()));
            sb.append("</td>");
            sb.append("</tr>");
            sb.append("</table>");
            sb.append("</html>");
            setToolTipText(sb.toString());
        }

        return this;
    }

}
