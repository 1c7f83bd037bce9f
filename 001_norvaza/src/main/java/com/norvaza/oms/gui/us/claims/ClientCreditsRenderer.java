/*
 * Renders an order's client credits column: the cell shows the order's credit total as
 * right-aligned currency, and a tooltip breaks the credits down by payer. Credits with no public
 * insurer id are summed as the client's share. The rest are grouped by insurer id and named
 * through the global settings' insurer lookup. One renderer component is reused for every cell,
 * and the superclass call first sets colors, font and text from the raw value before an order
 * overrides them.
 */
package com.norvaza.oms.gui.us.claims;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.us.accounting.ClientCredit_US;
import com.norvaza.oms.common.us.order.ClientOrder_US;
import com.norvaza.oms.gui.common.GuiConstants;

import java.awt.Component;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class ClientCreditsRenderer extends DefaultTableCellRenderer {

    /**
     * The default locale's currency format, used for both the cell text and every tooltip amount.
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

        super.getTableCellRendererComponent (table, value, isSelected, hasFocus, row, column);

        if (value != null && value instanceof ClientOrder_US) {

            final ClientOrder_US    order   = (ClientOrder_US) value;

            setFont (GuiConstants.plainFont);
            setHorizontalAlignment (SwingConstants.RIGHT);

            // The shown total comes from the order's own calculation, not from the per-payer sums
            // built below.
            final BigDecimal    total   = order.calculateClientCredits ();
            setText  (currencyFormat.format (total));

            // An order with no credits gets its text but no tooltip from this call.
            if (!order.getClientCredits ().isEmpty ()) {

                // Sums per public insurer id, e.g. credits of 20 and 15 for insurer 7 end as one
                // entry of 35.
                final Map<Long, BigDecimal>     insurerTotals       = new HashMap<> ();
                        BigDecimal              clientTotal         = BigDecimal.ZERO;

                // The double cast through the raw List lets the credits be read as
                // ClientCredit_US; it relies on every element being of that type.
                for (final ClientCredit_US clientCredit : (List<ClientCredit_US>) (List) order.getClientCredits ()) {
    
                    // A null insurer id marks a credit that belongs to the client rather than to
                    // an insurer.
                    if (clientCredit.getPublicInsurerId () == null) {
    
                        clientTotal = clientTotal.add (clientCredit.getCreditAmount ());
    
                    }
    
                    else if (insurerTotals.containsKey (clientCredit.getPublicInsurerId ())) {
    
                        final BigDecimal    existing    = insurerTotals.get (clientCredit.getPublicInsurerId ());
                        insurerTotals.put (clientCredit.getPublicInsurerId (), existing.add (clientCredit.getCreditAmount ()));
    
                    }
    
                    else {
    
                        insurerTotals.put (clientCredit.getPublicInsurerId (), clientCredit.getCreditAmount ());
    
                    }
    
                }

                // A tooltip is built only if the client share is above zero or some insurer has
                // credits; a client sum of zero or less gets no client row.
                if (clientTotal.compareTo (BigDecimal.ZERO) > 0 || (!insurerTotals.isEmpty ())) {

                    final StringBuilder tooltip = new StringBuilder ();

                    tooltip.append ("<html><table>");

                    if (clientTotal.compareTo (BigDecimal.ZERO) > 0) {

                        tooltip.append ("<tr style=\"height:10px;\"><td><b>")
                               .append (labels.getString ("CLIENT_LABEL"))
                               .append (": ").append ("</b></td><td>")
                               .append (currencyFormat.format (clientTotal))
                               .append ("</td></tr>");

                    }

                    if (!insurerTotals.isEmpty ()) {

                        // HashMap iteration gives insurer rows in no fixed order.
                        for (final Map.Entry<Long, BigDecimal> creditor : insurerTotals.entrySet ()) {

                            // The key is wrapped in an InsurerID with fixed extra arguments only
                            // for the lookup; the insurer's toString becomes the row label.
                            final Insurer   insurer = globalSettings.getInsurer (new InsurerID (creditor.getKey (), 
                                    1, "", true));

                            tooltip.append ("<tr style=\"height:10px;\"><td><b>")
                                   .append (insurer.toString ())
                                   .append (": ")
                                   .append ("</b></td><td>")
                                   .append (currencyFormat.format (creditor.getValue ()))
                                   .append ("</td></tr>");

                        }

                    }

                    tooltip.append ("</table></html>");

                    setToolTipText (tooltip.toString ());

                }

            }

        }

        return this;
    }

}
