/*
 * Table model listing SMS sending numbers, one per row: the number column shows country code and
 * description, and the location column shows the location description. Items arrive through
 * onItemsLoaded, which stores the collection and calls refresh. refresh copies the items into the
 * inherited item set, sorts the resulting array by the items' natural order and notifies the
 * table.
 */
package com.norvaza.oms.gui.admin.sms;

import com.norvaza.oms.common.sms.SmsSendingNumber;
import com.norvaza.oms.gui.admin.common.AbstractItemTableModel;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

public class SmsNumberTableModel extends AbstractItemTableModel {

    public static final int NUMBER_COLUMN = 0;
    public static final int LOCATION_COLUMN = 1;
    protected static int columnWidths[] = {300, 500};
    
    private Vector columnNames;

    private Collection numbers;
    private List<SmsSendingNumber> numberList;

    public SmsNumberTableModel(ResourceBundle guiLabels) {
        super(guiLabels);
    }

    @Override
    protected void initColumns(ResourceBundle guiLabels) {
        columnNames = new Vector();
        columnNames.add(guiLabels.getString("SMS_NUMBER_COLUMN_LABEL"));
        columnNames.add(guiLabels.getString("LOCATION_COLUMN_LABEL"));
        // Only the column headers are set here; row data is read from itemArray in getValueAt.
        setDataVector(null, columnNames.toArray());
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        String val = null;
        if (itemArray != null) {
            // A null entry yields null in both columns rather than throwing.
            SmsSendingNumber number = (SmsSendingNumber) itemArray[rowIndex];
            switch (columnIndex) {
                case NUMBER_COLUMN:
                    if (number != null) {
                        val = number.getCountryCode()+" "+number.getDescription();
                    }
                    break;
                case LOCATION_COLUMN:
                    if (number != null) {
                      val = number.getLocationDescription();
                    }
                    break;
            }
        }
        return val;
    }

    @Override
    public int getCellDataType(int row, int column) {
        return 0;
    }

    @Override
    public int[] getColumnWidths() {
        return columnWidths;
    }


    @Override
    public Collection fetchItems() {
        return numbers;
    }

    @Override
    public void onItemsLoaded(Collection c) {
        this.numbers = c;
        refresh();
    }


    @Override
    public void refresh() {

        Collection c = fetchItems();

        itemSet.clear();
        // A null collection, as before the first load, leaves the table empty.
        if (c != null) {

            for (Iterator it = c.iterator(); it.hasNext();)
                itemSet.add(it.next());
        }

        itemArray = itemSet.toArray();
        // Arrays.sort uses natural ordering, so with two or more items every loaded item must be
        // Comparable or refresh throws ClassCastException.
        Arrays.sort(itemArray);
        fireTableDataChanged();
    }


    public void setNumberList(List<SmsSendingNumber> numberList) {
      this.numberList = numberList;
    }

}
