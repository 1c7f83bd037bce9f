/*
 * Lists the options of one HearingAidModel, sorted by their natural order, with a description
 * column and two price columns. refresh copies the model's option collection into the options
 * array and fires a data-changed event. The constructor calls it once, and it can be called again
 * after the options change. Each price is returned scaled to two decimal places.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.common.product.HearingAidModelOption;
import com.norvaza.oms.common.product.Saleable;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.util.Arrays;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * TableModel for HearingAidModelOption instances.
 */
public class HearingAidOptionTableModel extends TypedTableModel {

    public static final int COLUMN_DESCRIPTION = 0;
    public static final int COLUMN_VENDOR_PRICE = 1;
    public static final int COLUMN_CLIENT_PRICE = 2;

    protected static int[] columnWidths = new int[]{400, 100, 100};

    private Vector columnHeaders;
    /**
     * Stays null, and so gives zero rows, until the model supplies an option collection.
     */
    private Object[] options;
    private HearingAidModel model;
    private ResourceBundle messages;
    private GlobalSettings settings;

    public HearingAidOptionTableModel(ResourceBundle messages, HearingAidModel model) {
        super();

        this.model = model;
        loadHeaders(messages);
        refresh();
    }

    protected void loadHeaders(ResourceBundle messages) {
        columnHeaders = new Vector();
        columnHeaders.add(messages.getString("DESCRIPTION_COLUMN_LABEL"));
        columnHeaders.add(messages.getString("MANUFACTURER_PRICE_COLUMN_LABEL"));
        columnHeaders.add(messages.getString("CLIENT_PRICE_COLUMN_LABEL"));

        setDataVector((Object[][]) null, columnHeaders.toArray());
    }

    @Override
    public int getRowCount() {
        return (options != null) ? options.length : 0;
    }

    @Override
    public Object getItemAt(int row) {

        Saleable value = null;
        // Out-of-range rows give null rather than an exception.
        if (options != null && row >= 0 && row < options.length) {
            value = (Saleable) options[row];
        }

        return value;
    }

    @Override
    public Object getValueAt(int row, int column) {

        Object value = null;

        if (options != null) {

            HearingAidModelOption option = (HearingAidModelOption) options[row];

            switch (column) {
                case COLUMN_DESCRIPTION:
                    // The option object itself is returned for the description cell.
                    value = option;
                    break;
                case COLUMN_VENDOR_PRICE:
                    // setScale(2) is given no rounding mode: 12.5 becomes 12.50, and the value
                    // must have at most two decimals.
                    value = option.getVendorPrice().setScale(2);
                    break;
                case COLUMN_CLIENT_PRICE:
                    value = option.getClientPrice().setScale(2);
                    break;
            }
        }

        return value;
    }

    public void refresh() {

        // If the model or its options are null, the previous array is kept as it was.
        if (model != null && model.getOptions() != null) {
            options = model.getOptions().toArray();
            Arrays.sort(options);
        }

        // Fires even when nothing was copied, so the view always reloads.
        fireTableDataChanged();
    }

    @Override
    public int getCellDataType(int row, int column) {

        int type = 0;

        switch (column) {
            case HearingAidOptionTableModel.COLUMN_DESCRIPTION:
                // The description column has its own type code, and both price columns share 1001.
                type = 1008;
                break;
            case HearingAidOptionTableModel.COLUMN_VENDOR_PRICE:
            case HearingAidOptionTableModel.COLUMN_CLIENT_PRICE:
                type = 1001;
                break;
        }

        return type;
    }

    @Override
    public int[] getColumnWidths() {
        return columnWidths;
    }

}
