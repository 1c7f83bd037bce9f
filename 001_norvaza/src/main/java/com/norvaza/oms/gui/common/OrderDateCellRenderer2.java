package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.order.ClientOrder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows an order date in the aid order date format, in the clinic's time zone where one is set.
 * The cell holds the order itself, a Date, a Calendar or a DateTime.
 */
public class OrderDateCellRenderer2 extends DefaultTableCellRenderer {

    protected SimpleDateFormat dateFormat;

    public OrderDateCellRenderer2(ResourceBundle bundle) {
        dateFormat = new SimpleDateFormat(bundle.getString("AID_ORDER_DATE_FORMAT"));
        if (OMSUtil.getGlobalSettings().getClinicTimeZone() != null) {
            dateFormat.setTimeZone(OMSUtil.getGlobalSettings().getClinicTimeZone());
        }
    }

    @Override
    protected void setValue(Object value) {
        Date date = null;
        if (value instanceof ClientOrder) {
            date = ((ClientOrder) value).getOrderDate();
        } else if (value instanceof Date) {
            date = (Date) value;
        } else if (value instanceof Calendar) {
            date = ((Calendar) value).getTime();
        } else if (value instanceof hirondelle.date4j.DateTime) {
            // a date and time of the clinic's time zone, e.g. a campaign's sent date
            date = OMSUtil.convertDateTimeToDate((hirondelle.date4j.DateTime) value, dateFormat.getTimeZone());
        }
        setText(date != null ? dateFormat.format(date) : "");
    }
}
