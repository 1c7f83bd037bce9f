/*
 * Renders an order's payments column: the cell shows payments plus paid deposit as right-aligned
 * currency, and a tooltip breaks both down by payer. Payments and deposits feed the same two
 * accumulators, so one client row or insurer row combines amounts from both lists. Entries with no
 * public insurer id count toward the client. Others are summed per insurer id and labeled through
 * the global settings' insurer lookup. One renderer component serves every cell.
 */
package com.norvaza.oms.gui.us.claims;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.us.accounting.ClientPayment_US;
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

public class ClientPaymentsRenderer extends DefaultTableCellRenderer {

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
            
            final ClientOrder_US            order   = (ClientOrder_US) value;

            setFont (GuiConstants.plainFont);
            setHorizontalAlignment (SwingConstants.RIGHT);

            // The cell text sums two order calculations, e.g. payments of 100 and a deposit of 50
            // show as 150 in currency form.
            final BigDecimal    total   = order.calculateClientPayments ().add (order.calculateDepositPaid ());
            setText  (currencyFormat.format (total));

           // Declared outside both loops so deposits add onto the totals from payments instead of
           // starting fresh.
           final Map<Long, BigDecimal>     insurerTotals       = new HashMap<> ();
                    BigDecimal              clientTotal         = BigDecimal.ZERO;

            // A null or empty payments list is skipped, leaving both totals as they were.
            if (order.getClientPayments () != null && !order.getClientPayments ().isEmpty ()) {

                for (final ClientPayment_US clientPayment : (List<ClientPayment_US>) (List) order.getClientPayments ()) {

                    // A null insurer id means the client made this payment.
                    if (clientPayment.getPublicInsurerId () == null) {

                        clientTotal = clientTotal.add (clientPayment.getPaymentAmount ());

                    }

                    else if (insurerTotals.containsKey (clientPayment.getPublicInsurerId ())) {

                        // An insurer already seen gets this amount added to its running sum.
                        final BigDecimal    existing    = insurerTotals.get (clientPayment.getPublicInsurerId ());
                        insurerTotals.put (clientPayment.getPublicInsurerId (), existing.add (clientPayment.getPaymentAmount ()));

                    }

                    else {

                        // The first amount from an insurer starts its entry.
                        insurerTotals.put (clientPayment.getPublicInsurerId (), clientPayment.getPaymentAmount ());

                    }

                }

            }

            // Deposits follow the same rules as payments, e.g. a payment of 40 and a deposit of 60
            // from insurer 3 give one insurer row of 100.
            if (order.getDeposits () != null && !order.getDeposits ().isEmpty ()) {

                for (final ClientPayment_US deposit : (List<ClientPayment_US>) (List) order.getDeposits ()) {

                    if (deposit.getPublicInsurerId () == null) {

                        clientTotal = clientTotal.add (deposit.getPaymentAmount ());

                    }

                    else if (insurerTotals.containsKey (deposit.getPublicInsurerId ())) {

                        final BigDecimal    existing    = insurerTotals.get (deposit.getPublicInsurerId ());
                        insurerTotals.put (deposit.getPublicInsurerId (), existing.add (deposit.getPaymentAmount ()));

                    }

                    else {

                        insurerTotals.put (deposit.getPublicInsurerId (), deposit.getPaymentAmount ());

                    }

                }

            }

            // No tooltip is set when the client sum is zero or below and no insurer paid anything.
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

                    // Rows follow HashMap iteration order, which is not sorted by insurer.
                    for (final Map.Entry<Long, BigDecimal> payer : insurerTotals.entrySet ()) {

                        // The lookup key wraps the insurer id with fixed extra arguments; the
                        // insurer's toString names the row.
                        final Insurer   insurer = globalSettings.getInsurer (new InsurerID (payer.getKey (), 
                                1, "", true));

                        tooltip.append ("<tr style=\"height:10px;\"><td><b>")
                               .append (insurer.toString ())
                               .append (": ")
                               .append ("</b></td><td>")
                               .append (currencyFormat.format (payer.getValue ()))
                               .append ("</td></tr>");

                    }

                }

                tooltip.append ("</table></html>");

                setToolTipText (tooltip.toString ());

            }

        }

        // This same component is returned for every cell, so whatever was set above stays on it
        // until the next call changes it.
        return this;

    }

}
