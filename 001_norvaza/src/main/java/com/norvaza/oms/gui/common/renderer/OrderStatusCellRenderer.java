package com.norvaza.oms.gui.common.renderer;

import com.norvaza.common.GenericListItem;
import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.order.ClientOrder;

import java.util.Date;
import java.text.SimpleDateFormat;
import java.util.ResourceBundle;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows how far an order has got: the date of its latest step (delivered, else received, else
 * ordered). In compact mode only the date is shown; otherwise the step's label precedes it.
 */
public class OrderStatusCellRenderer extends DefaultTableCellRenderer {

    protected ResourceBundle labels;
    protected SimpleDateFormat dateFormat;
    protected boolean compact;

    public OrderStatusCellRenderer(ResourceBundle labels, GlobalSettings settings, boolean compact) {
        this.labels = labels;
        this.compact = compact;
        dateFormat = new SimpleDateFormat(labels.getString("DATE_FORMAT"));
        if (settings != null && settings.getClinicTimeZone() != null) {
            dateFormat.setTimeZone(settings.getClinicTimeZone());
        }
    }

    @Override
    protected void setValue(Object value) {
        if (value instanceof ClientOrder) {
            ClientOrder order = (ClientOrder) value;
            String step;
            Date date;
            if (order.getDeliveryDate() != null) {
                step = "DELIVERY_DATE_LABEL";
                date = order.getDeliveryDate();
            } else if (order.getReceivedDate() != null) {
                step = "RECEIVED_DATE_LABEL";
                date = order.getReceivedDate();
            } else {
                step = "ORDER_DATE_LABEL";
                date = order.getOrderDate();
            }
            String when = date != null ? dateFormat.format(date) : "";
            setText(compact || !labels.containsKey(step) ? when : labels.getString(step) + " " + when);
        } else if (value instanceof GenericListItem) {
            setText(((GenericListItem) value).getDescription());
        } else {
            setText(value == null ? "" : value.toString());
        }
    }
}
