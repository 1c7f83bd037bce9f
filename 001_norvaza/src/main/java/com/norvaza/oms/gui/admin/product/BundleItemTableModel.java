/*
 * Table model that lists a bundle's items as rows showing description, catalog number, quantity
 * and client price, reading each item's saleable through the global settings. setBundle refills
 * the saleables collection, which is the same collection passed to the superclass, with the
 * bundle's saleable items and then calls refresh. refresh points items2 at the bundle's item list
 * and fires a data-changed event. Row count and cell values read only items2, so the table stays
 * empty until a non-null bundle with a non-null item list has been set.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.product.Bundle;
import com.norvaza.oms.common.product.BundleItem;
import com.norvaza.oms.common.product.Saleable;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.AbstractSaleableTableModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.ResourceBundle;
import java.util.Vector;

public class BundleItemTableModel extends AbstractSaleableTableModel  {

    public final static int DESCRIPTION_COLUMN = 0;
    public final static int CATALOG_NO_COLUMN = 1;
    public final static int QUANTITY_COLUMN = 2;
    public final static int PRICE_COLUMN = 3;

    /**
     * One width per column, in the same order as the column index constants above.
     */
    private final static int[] COLUMN_WIDTHS = {430, 150, 150, 150};

    protected Vector columnNames;
    protected GlobalSettings settings;
    protected ResourceBundle messages;
    protected BundlePricingPanel pricingPanel;


    protected Bundle bundle;
    protected ArrayList<BundleItem> items2;
    /**
     * The same collection object the constructor hands to the superclass, so clearing and
     * refilling it in setBundle changes what the superclass sees without passing it a new
     * reference.
     */
    protected Collection<Saleable> saleables;


    public BundleItemTableModel(ResourceBundle messages, MainWindowActions source, Collection saleables, BundlePricingPanel pricingPanel) {
        super(source, saleables);
        this.pricingPanel = pricingPanel;
        this.settings = OMSClient.getGlobalSettings();
        this.messages = messages;
        this.saleables = saleables;

        // Must run after messages is assigned, because initColumns reads the column labels from
        // it.
        initColumns();
    }

    public void setBundle(Bundle bundle) {
        // A null bundle keeps the previous bundle and saleables but still refreshes the table.
        if(bundle!=null) {
            this.bundle = bundle;
            saleables.clear();
            for (Saleable saleable : bundle.getSaleableItems(settings)) {
                saleables.add(saleable);
            }
        }
        refresh();
    }

    protected void initColumns() {
        columnNames = new Vector();
        columnNames.add(messages.getString("DESCRIPTION_COLUMN_LABEL"));
        columnNames.add(messages.getString("CATALOG_NO_COLUMN_LABEL"));
        columnNames.add(messages.getString("QUANTITY_COLUMN_LABEL"));
        columnNames.add(messages.getString("PRICE_COLUMN_LABEL"));
        // Only the four header labels are registered here; row contents come from items2 through
        // the getRowCount and getValueAt overrides.
        setDataVector(null, columnNames.toArray());
    }

    @Override
    public int getRowCount() {
        return (items2 != null) ? items2.size() : 0;
    }

    @Override
    public int [] getColumnWidths() {
      return COLUMN_WIDTHS;
    }

    public BundleItem getBundleItem(int rowNum) {
        BundleItem item = null;

        // Returns null for any row outside the list, for example -1 when nothing is selected, and
        // also before any bundle has been loaded.
        if (items2 != null && rowNum >= 0 && rowNum < items2.size()) {
            item = items2.get(rowNum);
        }

        return item;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        Object value = null;

          // Returns null when no items are loaded, when the row is past the end, or when the
          // column is not one of the four constants.
          if (items2 != null && rowIndex < items2.size()) {
            BundleItem bundleItem = items2.get(rowIndex);
            switch (columnIndex) {
              case DESCRIPTION_COLUMN:
                value = bundleItem.getSaleable(settings).getName();
                break;
              case CATALOG_NO_COLUMN:
                value = bundleItem.getSaleable(settings).getCatalogNo();
                break;
              case QUANTITY_COLUMN:
                value = bundleItem.getQuantity();
                break;
              case PRICE_COLUMN:
                value =  bundleItem.getSaleable(settings).getClientPrice();
                break;
            }
         }
        return value;
    }

    @Override
    public Class getColumnClass(int col) {
      Class c;

      // Only the price column reports BigDecimal; every other column uses the superclass's class.
      if(col == PRICE_COLUMN) {
        c = BigDecimal.class;
      } else {
        c = super.getColumnClass(col);
      }

      return c;
    }

    @Override
    public int getCellDataType(int rowNum, int columnNum) {
        // Description, catalog number and any unknown column keep type 0; quantity gets 1003 and
        // price gets 1001.
        int dataType= 0;
        switch(columnNum)
        {
          case DESCRIPTION_COLUMN:
          case CATALOG_NO_COLUMN:
            break;//not editable
          case QUANTITY_COLUMN:
            dataType=1003;
            break;
          case PRICE_COLUMN:
            dataType=1001;
            break;
        }
        return dataType;
    }

    @Override
    public void refresh() {

      // If the bundle or its item list is null, items2 keeps its previous value, but the change
      // event below still fires.
      if(bundle != null) {
        if(bundle.getItems() != null) {
            items2 = bundle.getItems();
        }
      }
        fireTableDataChanged();
    }

    @Override
    public Object getItemAt(int row) {
        // Routes the superclass's generic row access to getBundleItem, so the same bounds rules
        // and null result apply.
        return getBundleItem(row);
    }

}
