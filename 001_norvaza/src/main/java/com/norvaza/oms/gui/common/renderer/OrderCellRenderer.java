package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.order.ClientOrder;

import java.text.SimpleDateFormat;
import java.util.ResourceBundle;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows an order as its invoice number, or its order id while it has none, followed by its order
 * date; a client aid as the date of its current state. Dates are shown in the clinic's time zone
 * where one is set.
 */
public class OrderCellRenderer extends DefaultTableCellRenderer {

    protected SimpleDateFormat dateFormat;

    public OrderCellRenderer(ResourceBundle labels, GlobalSettings settings) {
        dateFormat = new SimpleDateFormat(labels.getString("DATE_FORMAT"));
        if (settings != null && settings.getClinicTimeZone() != null) {
            dateFormat.setTimeZone(settings.getClinicTimeZone());
        }
    }

    @Override
    protected void setValue(Object value) {
        if (value instanceof ClientOrder) {
            ClientOrder order = (ClientOrder) value;
            Long number = order.getInvoiceNumber();
            StringBuilder text = new StringBuilder(String.valueOf(number != null ? number : Long.valueOf(order.getOrderId())));
            if (order.getOrderDate() != null) {
                text.append(" (").append(dateFormat.format(order.getOrderDate())).append(")");
            }
            setText(text.toString());
        } else if (value instanceof com.norvaza.oms.common.client.ClientAid) {
            // the client aids' date column: the date of the aid's current state
            java.util.Date date = ((com.norvaza.oms.common.client.ClientAid) value).getModifiedTime();
            setText(date == null ? "" : dateFormat.format(date));
        } else {
            setText(value == null ? "" : value.toString());
        }
    }
}
