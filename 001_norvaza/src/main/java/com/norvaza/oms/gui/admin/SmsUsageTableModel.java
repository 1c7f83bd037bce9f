/*
 * Read-only three-column table model showing, for each usage, the number and the current and
 * previous month segment totals. Column names come from the resource bundle. Cells are computed on
 * demand in getValueAt from an array snapshot of the usages rather than from the data vector.
 */
package com.norvaza.oms.gui.admin;

import com.norvaza.oms.common.sms.SmsSendingNumberUsage;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

public class SmsUsageTableModel extends TypedTableModel {
    
    private ResourceBundle messages;    
    protected static int[] columnWidths = {250,250,250};
    
    private final Vector columnNames;   
    public static final int COLUMN_NUMBER = 0;
    public static final int COLUMN_CURRENT_MONTH = 1;
    public static final int COLUMN_PREVIOUS_MONTH = 2;
    private Object[] usages;
 
    public SmsUsageTableModel(List<SmsSendingNumberUsage> usages, ResourceBundle messages) {
        this.messages = messages;   
        // toArray copies the list into a new array, so entries added to the list afterwards do not
        // appear as rows.
        this.usages = usages.toArray();
        columnNames = new Vector<>();
        columnNames.add(messages.getString("SMS_NUMBER_COLUMN_LABEL"));
        columnNames.add(messages.getString("CURRENT_MONTH_SMS_SENDING_NUMBER_USAGE_COLUMN_LABEL"));
        columnNames.add(messages.getString("PREVIOUS_MONTH_SMS_SENDING_NUMBER_USAGE_COLUMN_LABEL"));
        // Only the column names are registered here; rows come from the overridden getRowCount and
        // getValueAt.
        setDataVector(null, columnNames.toArray());
    }    
    
    @Override
    public Object getValueAt(int row, int column) {
       String valueText = null;
       if (usages != null) {
           SmsSendingNumberUsage usage = (SmsSendingNumberUsage)usages[row];
           switch (column) {
               case COLUMN_NUMBER:
                   // The row whose number equals the total label is shown verbatim, and every
                   // other row gets the formatted phone number.
                   if (messages.getString("TOTAL_COLUMN_LABEL").equals(usage.getProvisionedNumber()))
                       valueText = usage.getProvisionedNumber();
                   else
                    // use enhanced phone formatting
                       valueText = usage.getFormattedProvisionedNumber();
                   break;
               case COLUMN_CURRENT_MONTH:
                   // A null total is displayed as "0", matching how the dialog counts nulls when
                   // summing.
                   valueText = usage.getCurrentMonthSegmentTotal() != null ? usage.getCurrentMonthSegmentTotal().toString() : "0";
                   break;
               case COLUMN_PREVIOUS_MONTH:
                   valueText = usage.getPreviousMonthSegmentTotal() != null ? usage.getPreviousMonthSegmentTotal().toString() : "0";
                   break;
           }
       }
       return valueText;
    }    

    @Override
    public int getRowCount() {
        return usages != null ? usages.length : 0;
    }    
    
    // Currently, all columns are of type 'Object'
    @Override
    public int getCellDataType(int row, int column) {
        return 0;
    }

    @Override
    public Class getColumnClass(int column) {
        return Object.class;
    }
    
    @Override
    public int[] getColumnWidths() { return columnWidths; }
    
    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }    
    
}
