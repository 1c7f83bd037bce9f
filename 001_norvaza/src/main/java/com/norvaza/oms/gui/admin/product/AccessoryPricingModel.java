/*
 * Table model for the accessory pricing screen that shows accessories from the global settings as
 * a sorted row array, filtered by active state, manufacturer and category. In this class the
 * filters change only in accept, which also rebuilds the rows; the constructor and refresh both go
 * through it. Cells are read from the current row array, and manufacturer and category
 * descriptions are looked up by id in the settings. A price edit is applied to a clone of the
 * accessory, which is handed to the main window actions for saving with this model as the
 * callback.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.manufacturer.ManufacturerID;
import com.norvaza.oms.common.product.Accessory;
import com.norvaza.oms.common.product.AccessoryCategory;
import com.norvaza.oms.common.product.Saleable;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.AbstractSaleableTableModel;
import com.norvaza.oms.gui.common.Callback;
import com.norvaza.oms.gui.common.GUIUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.event.TableModelEvent;

@SuppressWarnings(value={"unchecked"})
public class AccessoryPricingModel extends AbstractSaleableTableModel implements Callback {
    // Column indexes; they must follow the order in which labels are added to columnNames in the
    // constructor and the order of columnWidths.
    public final int accountingIdColumn = 0;
    public final int manufacturerColumn = 1;
    public final int categoryColumn = 2;
    public final int descriptionColumn = 3;
    public final int catalogNoColumn = 4;
    public final int priceColumn = 5;

    // Widths in column order, shared by all instances and returned as this same array.
    private static int[] columnWidths = {80, 200, 200, 220, 100, 80};
    private Vector columnNames;
    private ResourceBundle bundle;
    private GlobalSettings settings;
    // Each filter is a flag plus a value, and accept sets or clears both together, so a flag is
    // true only while its value is non-null.
    protected boolean hasManufacturerFilter = false;
    protected ManufacturerID manufacturerFilter = null;
    // Current visible rows in sorted order; every row-indexed method reads this array, and
    // getRowCount reports 0 while it is null.
    protected Object[] rows3;
    // Working list reused by accept: it is cleared on each call, filled with the accepted
    // accessories, then copied into rows3.
    protected List filteredAccessories;
    protected AccessoryCategory categoryFilter;
    protected boolean hasCategoryFilter = false;

    public AccessoryPricingModel(ResourceBundle bundle, MainWindowActions source) {
        super(source, OMSClient.getGlobalSettings().getAccessories());
        settings = OMSClient.getGlobalSettings();
        this.bundle = bundle;
        this.filteredAccessories = new ArrayList();
        columnNames = new Vector();
        columnNames.add(this.bundle.getString("NAVISION_REFERENCE_NUMBER_COLUMN_LABEL"));
        columnNames.add(this.bundle.getString("MANUFACTURER_COLUMN_LABEL"));
        columnNames.add(this.bundle.getString("CATEGORY_COLUMN_LABEL"));
        columnNames.add(this.bundle.getString("DESCRIPTION_COLUMN_LABEL"));
        columnNames.add(this.bundle.getString("CATALOG_NO_COLUMN_LABEL"));
        columnNames.add(this.bundle.getString("PRICE_COLUMN_LABEL"));
        setDataVector((Object[][])null, columnNames.toArray());
        refresh();
    }

    @Override
    public int getRowCount() {
        return rows3 != null ? rows3.length : 0;
    }

    @Override
    public Object getItemAt(int row) {
        Saleable item = null;
        // A negative or out-of-range row yields null instead of an exception, and rowsChanged
        // relies on this to skip opening the dialog.
        if (rows3 != null && row >= 0 && row < rows3.length) {
            item = (Saleable)rows3[row];
        }
        return item;
    }

    @Override
    public Object getValueAt(int row, int column) {
        Object value = null;
        if(rows3 != null){
            Accessory acc = (Accessory)rows3[row];
            switch(column){
                case(accountingIdColumn):
                    value = acc.getAccountingId();
                    break;
                case(manufacturerColumn):
                    // Manufacturer and category are stored on the accessory as ids and are
                    // resolved to descriptions through the settings on every read.
                    value = settings.getManufacturer(acc.getManufacturerId()).getDescription();
                    break;
                case(categoryColumn):
                    value = settings.getAccessoryCategory(acc.getCategoryId()).getDescription();
                    break;
                case(descriptionColumn):
                    value = acc;
                    break;
                case(catalogNoColumn):
                    value = acc.getCatalogNo();
                    break;
                case(priceColumn):
                    // The stored price is shown rounded half up to two decimal places.
                    value = acc.getClientPrice().setScale(2, RoundingMode.HALF_UP);
                    break;
            }
        }
        return value;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // Only the price cell can be edited, and only by users holding the same privilege that
        // rowsChanged checks; all other columns are changed through the edit dialog.
        return ((source.getCurrentUser().hasPrivilege(5L))
                && (columnIndex == priceColumn));
    }

    @Override
    public void rowsChanged(int from, int to) {
        // The argument to is compared against a column index. When the change concerns any column
        // other than price and the user holds the privilege, the accessory at row from is opened
        // in the edit dialog.
        if(to != priceColumn && source.getCurrentUser().hasPrivilege(5L)){
            Object obj = getItemAt(from);
            if (obj != null) {
                AccessoryEditDialog dialog = new AccessoryEditDialog(GUIUtil.getOMSParentFrame(), true, source, this, (Accessory)obj);
                dialog.addWindowListenerToBringDialogToFront();
                dialog.setVisible(true);
            }
        }
    }

    @Override
    public void setValueAt(Object obj, int row, int column) {
        if(obj != null){
            try{
                Accessory acc = (Accessory)getItemAt(row);
                // The cast relies on getColumnClass reporting BigDecimal for the price column,
                // which is the only editable one; the column argument is not checked.
                BigDecimal newPrice = (BigDecimal) obj;
                // The shown accessory is left untouched. Only the clone carries the new price, and
                // it is wrapped in a one-element list for saveSaleables.
                Accessory aCopy = (Accessory)acc.cloneSaleable();
                aCopy.setClientPrice(newPrice);
                List copies = new ArrayList();
                copies.add(aCopy);
                source.saveSaleables(copies, true, false, false, this);
            }catch(CloneNotSupportedException e){
            }
        }
    }

    @Override
    public int getCellDataType(int row, int column){
        int dataType = 0;
        switch(column){
            case(descriptionColumn):
                dataType = 1008;
                break;
            case(priceColumn):
                dataType = 1001;
                break;
        }
        return dataType;
    }

    @Override
    public boolean isEmphasized(int row, int column) {
        return false;
    }

    @Override
    public int getDataLength(int row, int column){
        //Not applicable
        return 0;
    }

    @Override
    public String getValidChars(int row, int column){
        //Not applicable
        return null;
    }

    @Override
    public int[] getColumnWidths(){
        return columnWidths;
    }

    @Override
    public void refresh() {
        accept(manufacturerFilter);
    }

    // Updates the filter that obj stands for, then rebuilds the visible rows
    @Override
    public void accept(Object obj) {
        filteredAccessories.clear();
        // A Boolean sets activeOnly. A ManufacturerID with id -1 clears the manufacturer filter,
        // and an AccessoryCategory with item id 0 clears the category filter. Any other argument,
        // null included, leaves the filters alone and only rebuilds.
        if(obj instanceof Boolean){
            activeOnly = ((Boolean)obj).booleanValue();
        }else if(obj instanceof ManufacturerID){
            ManufacturerID manId = (ManufacturerID)obj;
            if(manId != null && manId.getId() != -1){
                hasManufacturerFilter = true;
                manufacturerFilter = manId;
            }else{
                hasManufacturerFilter = false;
                manufacturerFilter = null;
            }
        }else if(obj instanceof AccessoryCategory){
            AccessoryCategory tempCat = (AccessoryCategory)obj;
            if(tempCat != null && tempCat.getItemId() != 0){
                hasCategoryFilter = true;
                categoryFilter = tempCat;
            }else{
                hasCategoryFilter = false;
                categoryFilter = null;
            }
        }
        // Filters combine with AND: an accessory is kept only if it passes the active check and
        // every filter that is set. For example, with activeOnly true and a manufacturer filter of
        // id 7, an active accessory of manufacturer 3 is dropped.
        if(settings.getAccessories() != null){
            Iterator iter = settings.getAccessories().iterator();
            while(iter.hasNext()){
                Accessory acc = (Accessory)iter.next();
                boolean approved = true;
                if(!acc.isActive() && activeOnly){
                    approved = false;
                }
                if(hasManufacturerFilter && acc.getManufacturerId() != manufacturerFilter.getId()){
                    approved = false;
                }
                if(hasCategoryFilter && acc.getCategoryId() != categoryFilter.getItemId()){
                    approved = false;
                }
                if(approved){
                    filteredAccessories.add(acc);
                }
            }
        }
        // Arrays.sort uses the natural ordering of the accessories, so they must be mutually
        // Comparable or it throws ClassCastException.
        rows3 = filteredAccessories.toArray();
        Arrays.sort(rows3);
        // A TableModelEvent with only a source tells listeners that every row may have changed, so
        // the table reads all cells again.
        fireTableChanged(new TableModelEvent(this));
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        Class clazz;
        // Reporting BigDecimal for the price lets the table's editor produce the BigDecimal that
        // setValueAt casts to.
        if (columnIndex == priceColumn) {
            clazz = BigDecimal.class;
        }else{
            clazz = super.getColumnClass(columnIndex);
        }
        return clazz;
    }

}
