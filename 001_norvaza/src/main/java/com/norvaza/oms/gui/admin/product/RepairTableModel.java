/*
 * Table model for repair pricing that shows the manufacturer, the repair, and the vendor and
 * client prices of the repairs held in the global settings. accept is the single place that
 * filters: it updates one filter (active-only flag, manufacturer or repair type), rebuilds rows2
 * from all repairs and fires a table change. refresh and handleSuccess both call it again with the
 * current manufacturer, so the filters that are set stay in force. Price edits never change a
 * repair in place: setValueAt clones the repair, sets the new price on the copy and hands it to
 * source.showRepair with this model as the callback.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.manufacturer.ManufacturerID;
import com.norvaza.oms.common.order.RepairType;
import com.norvaza.oms.common.product.ManufacturerRepairPricing;
import com.norvaza.oms.common.product.Repair;
import com.norvaza.oms.common.product.Saleable;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.AbstractSaleableTableModel;
import com.norvaza.oms.gui.common.Callback;
import com.norvaza.oms.gui.common.GUIUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.event.TableModelEvent;

public class RepairTableModel extends AbstractSaleableTableModel implements Callback {

    public static final int MANUFACTURER_COLUMN = 0;
    public static final int REPAIR_TYPE_COLUMN = 1;
    public static final int VENDOR_PRICE_COLUMN = 2;
    public static final int CLIENT_PRICE_COLUMN = 3;

    /**
     * Widths follow the column index constants, one per column.
     */
    protected static int[] COLUMN_WIDTHS = {150, 200, 100, 100};

    private Vector columnNames;
    /**
     * Array built from filteredRepairs at the end of each accept call; row count, getItemAt and
     * getValueAt all read it.
     */
    private Object [] rows2;

    private GlobalSettings settings;

    /**
     * The filter state lasts between accept calls, and each call changes at most one of the three
     * filters.
     */
    protected boolean filterByManufacturer = false;
    protected boolean filterByRepairType = false;
    protected ManufacturerID manufacturerId = null;
    /**
     * Read only while filterByRepairType is true; -1 is stored when that filter is cleared.
     */
    protected long repairTypeId;

    /**
     * the repairs we'll pass into the JTable
     */
    protected List filteredRepairs;

    protected ManufacturerRepairPricing pricing;

    /**
     * Cached once in the constructor, so a change to the user's privileges only takes effect in
     * isCellEditable through its live check of privilege 5.
     */
    private boolean hasPricingPrivilege;

    public RepairTableModel(ResourceBundle messages, MainWindowActions source) {
        // The superclass receives the full repair collection, while the rows shown here come from
        // the filtered copy.
        super(source, OMSClient.getGlobalSettings().getRepairs());

        this.settings = OMSClient.getGlobalSettings();
        this.filteredRepairs = new ArrayList();
        // Uses this.source, which the superclass constructor has already set.
        this.hasPricingPrivilege = this.source.getCurrentUser().hasPrivilege(46L);

        initColumns(messages);
        // manufacturerId is still null here, so this first refresh builds the rows with only the
        // active-only flag and the active-manufacturer check applied.
        refresh();
    }

    protected void initColumns(ResourceBundle messages) {
        columnNames = new Vector();
        columnNames.add(messages.getString("MANUFACTURER_COLUMN_LABEL"));
        columnNames.add(messages.getString("REPAIR_TYPE_COLUMN_LABEL"));
        columnNames.add(messages.getString("MANUFACTURER_PRICE_COLUMN_LABEL"));
        columnNames.add(messages.getString("CLIENT_PRICE_COLUMN_LABEL"));
        setDataVector(null, columnNames.toArray());
    }

    @Override
    public int getRowCount() {
        return (rows2 != null) ? rows2.length : 0;
    }

    @Override
    public Object getItemAt(int row) {
        Saleable repair = null;

        if (rows2 != null && row >= 0 && row < rows2.length) {
            repair = (Saleable)rows2[row];
        }

        return repair;
    }

    @Override
    public Object getValueAt(int row, int column) {
        Object cell = null;

        if (rows2 != null) {
            // The cast is safe for rows built by accept, which adds only Repair objects.
            Repair repair = (Repair)rows2[row];

            switch (column) {
                case MANUFACTURER_COLUMN:
                    cell = settings.getManufacturer(repair.getManufacturerId()).getName();
                    break;
                case REPAIR_TYPE_COLUMN:
                    // The whole Repair goes into the cell, matching getColumnClass and the 1065
                    // type code for this column.
                    cell = repair;
                    break;
                case VENDOR_PRICE_COLUMN:
                    // setScale(2) shows two decimals, so 5 becomes 5.00 and 12.5 becomes 12.50.
                    cell = repair.getVendorPrice().setScale(2);
                    break;
                case CLIENT_PRICE_COLUMN:
                    cell = repair.getClientPrice().setScale(2);
                    break;
            }
        }

        return cell;
    }

    @Override
    public void refresh() {
        // A null manufacturerId matches none of the instanceof branches in accept, so the rows are
        // just rebuilt; a non-null one reapplies the same manufacturer. In both cases the
        // active-only and repair type settings keep their values.
        accept(manufacturerId);
    }

    @Override
    public boolean isCellEditable(int rowNum, int columnNum) {
        // A cell is editable only when it is one of the two price columns and the user holds
        // either the cached privilege or privilege 5.
        return (hasPricingPrivilege || source.getCurrentUser().hasPrivilege(5L)) &&
                (columnNum == VENDOR_PRICE_COLUMN || columnNum == CLIENT_PRICE_COLUMN);
    }

    @Override
    public void rowsChanged(int firstRow, int lastRow) {

        // opens the repair dialog for rows outside the price columns
        if((VENDOR_PRICE_COLUMN != lastRow) && (CLIENT_PRICE_COLUMN != lastRow)
            && (source.getCurrentUser().hasPrivilege(46L)) && (source.getCurrentUser().hasPrivilege(32L))) {
            // The repair is picked by firstRow; getItemAt returns null for an out-of-range row,
            // and then no dialog opens.
            Object obj = getItemAt(firstRow);
            if(obj != null) {
                // The model itself is handed to the dialog together with the selected repair.
                RepairDialog rep = new RepairDialog(GUIUtil.getOMSParentFrame(), true, source, this, (Repair)obj);
                rep.addWindowListenerToBringDialogToFront();
                rep.setVisible(true);
            }
        }
    }

    @Override
    public void setValueAt(Object value, int rowNum, int columnNum) {
        try
        {
            
            Repair repair = (Repair)getItemAt(rowNum);
            BigDecimal amount = (BigDecimal)value;
             /*
             * a copy of the original repair;
             * the edited price is set on the copy
             */
            Repair editCopy = (Repair)repair.cloneSaleable();

            editCopy.getVendorPrice();

            // Only the price in the edited column changes; the copy otherwise matches the
            // original.
            switch (columnNum) {
                case VENDOR_PRICE_COLUMN:
                    editCopy.setVendorPrice(amount);
                    break;
                case CLIENT_PRICE_COLUMN:
                    editCopy.setClientPrice(amount);
                    break;
            }

            // The table is not updated here; its rows change only when a later refresh rebuilds
            // them from the global settings.
            source.showRepair(editCopy, false, this);

        } catch(CloneNotSupportedException cne) {

        }
    }

    @Override
    public int getCellDataType(int rowNum, int columnNum) {
        int dataType= 0;
        switch(columnNum)
        {
            case REPAIR_TYPE_COLUMN:
                // Repair type gets 1065, the two price columns get 1001, and the manufacturer
                // column and any unknown column stay 0.
                dataType=1065;
                break;
            case VENDOR_PRICE_COLUMN:
            case CLIENT_PRICE_COLUMN:
                dataType= 1001;
                break;            
        }
        return dataType;
    }

    @Override
    public int [] getColumnWidths() {
        return COLUMN_WIDTHS;
    }

    @Override
    public Class getColumnClass(int col) {
        Class c;

        switch (col) {
            case REPAIR_TYPE_COLUMN:
                // Matches getValueAt, which puts the Repair object itself in this column.
                c = Repair.class;
                break;
            case VENDOR_PRICE_COLUMN:
            case CLIENT_PRICE_COLUMN:
                c = BigDecimal.class;
                break;
            default:
                c = Object.class;
                break;
        }

        return c;
    }

    /**
     * handles events from the filtering panel of the manufacturer and repair type
     * @param filter the active-only flag, the manufacturer filter or the repair type filter
     */
    @Override
    public void accept(Object filter) {
        // The list is cleared first, so each call rebuilds the rows from scratch instead of
        // appending to the old result.
        filteredRepairs.clear();

        if(filter instanceof Boolean) {           //true if active only, false if not
            activeOnly = ((Boolean)filter).booleanValue();
        } else if(filter instanceof ManufacturerID) {

            ManufacturerID manId = (ManufacturerID)filter;

            // An id of -1 clears the manufacturer filter rather than matching repairs with that
            // id.
            if ((manId == null) || manId.getId() == (-1)) {
                filterByManufacturer = false;
                manufacturerId = null;
            } else {
                filterByManufacturer = true;
                manufacturerId = manId;
            }
        } else if (filter instanceof RepairType) {
            RepairType repairType = (RepairType)filter;

            // As with manufacturers, an item id of -1 turns the repair type filter off.
            if (repairType.getItemId() == -1) {
                filterByRepairType = false;
                repairTypeId = -1;
            } else {
                filterByRepairType = true;
                repairTypeId = repairType.getItemId();
            }
        }

        boolean include = false;

        // When the settings hold no repair collection, the table ends up empty but still fires the
        // change event.
        if (OMSClient.getGlobalSettings().getRepairs() != null) {
            for (Iterator rep = OMSClient.getGlobalSettings().getRepairs().iterator(); rep.hasNext(); ) {
                Repair repair = (Repair)rep.next();
                include = true;
                //when activeOnly, only active repairs of active repair types are included
                if(activeOnly) {
                    // When the flag is on, an active repair whose repair type is inactive is left
                    // out.
                    include = include && (repair.isActive() && settings.getRepairType(repair.getRepairTypeId()).isActive());
                }
                // manufacturerId is never null here, because filterByManufacturer is set to true
                // only together with a non-null id.
                if(include && filterByManufacturer && (repair.getManufacturerId() != manufacturerId.getId())) {
                    include = false;
                }
                if(include && filterByRepairType && (repair.getRepairTypeId() != repairTypeId)) {
                    include = false;
                }

                // Repairs of an inactive manufacturer are always dropped, whatever the active-only
                // flag says.
                if(include && (settings.getManufacturer(repair.getManufacturerId())).isActive()) {
                    filteredRepairs.add(repair);
                }
            }
        }

        rows2 = filteredRepairs.toArray();
        // An event built from only the source tells listeners that every row may have changed.
        fireTableChanged(new TableModelEvent(this));
    }

    /**
     * passed to a repair dialog so it can get the latest repairs after a change is successful
     */
    @Override
    public void handleSuccess(Object o) {
        // Rebuilds the rows with the current filters, so a saved change shows without resetting
        // the filters.
        refresh();
    }
}
