/*
 * Table model for service pricing that shows each service's accounting id, the service itself, its
 * catalog number and its client price. Rows come from the superclass's rows array, and the
 * superclass receives the services collection from the global settings. Only the price column can
 * be edited, and only by users with privilege 5. An edit clones the service, sets the new client
 * price on the copy and sends a one-element list to source.updateServices with this model, without
 * changing the row itself.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.product.Saleable;
import com.norvaza.oms.common.product.Service;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.AbstractSaleableTableModel;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

public class ServiceTableModel extends AbstractSaleableTableModel  {

    /**
     * These are final instance fields with constant values, so they can still serve as switch
     * labels, but unlike the other models here they can be read only through an instance.
     */
    public final int CODE_COLUMN = 0;
    public final int DESCRIPTION_COLUMN = 1;
    public final int CATALOG_NO_COLUMN = 2;
    public final int PRICE_COLUMN = 3;

    private static int[] COLUMN_WIDTHS = {80, 400, 300, 100};

    private Vector columnNames;

    private NumberFormat priceFormat;

    private ResourceBundle messages;
    private GlobalSettings settings;
    
    public ServiceTableModel(ResourceBundle messages, MainWindowActions source) {
        super(source, OMSClient.getGlobalSettings().getServices());
        this.settings = OMSClient.getGlobalSettings();
        this.messages = messages;

        // Header labels must follow the column constants' order; the first label goes with the
        // accounting id column.
        columnNames = new Vector();
        columnNames.add(messages.getString("NAVISION_REFERENCE_NUMBER_COLUMN_LABEL"));
        columnNames.add(messages.getString("DESCRIPTION_COLUMN_LABEL"));
        columnNames.add(messages.getString("CATALOG_NO_COLUMN_LABEL"));
        columnNames.add(messages.getString("PRICE_COLUMN_LABEL"));
        setDataVector(null, columnNames.toArray());
        
        // Called after the columns are set, so the rows are loaded against the finished header.
        refresh();
    }

    //Utility Methods
    @Override
    public int getRowCount() {
        return (rows != null) ? rows.length : 0;
    }

    @Override
    public Object getItemAt(int row) {
        Saleable service = null;

        // Returns null for any index outside rows, including negative indexes.
        if (rows != null && row >= 0 && row < rows.length) {
            service = (Saleable)rows[row];
        }

        return service;
    }

    @Override
    public Object getValueAt(int row, int column) {
        Object cell = null;

        if (rows != null) {
            Service service = (Service)rows[row];

            switch (column) {
                case CODE_COLUMN:
                    cell = service.getAccountingId();
                    break;
                case DESCRIPTION_COLUMN:
                    // The service object itself fills the description column, matching its 1008
                    // type code.
                    cell = service;
                    break;
                case CATALOG_NO_COLUMN:
                    cell = service.getCatalogNo();
                    break;
                case PRICE_COLUMN:
                    //for insurer-specific pricing the price column stays empty
                    if (!service.isInsurerSpecific()) {
                        // An insurer-specific service leaves the cell null; otherwise the price
                        // shows with two decimals, for example 20 as 20.00.
                        cell = service.getClientPrice().setScale(2);
                    }
                    break;
            }
        }

        return cell;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
    //only users with the required privilege may alter the price
        return source.getCurrentUser().hasPrivilege(5L) && (column == PRICE_COLUMN);
    }

    @Override
    public void rowsChanged(int firstRow, int lastRow) {}

    @Override
    public void setValueAt(Object value, int rowNum, int columnNum) {
        // A null value is ignored, so no update is sent.
        if (value != null) {
            try {
                Service service = (Service)getItemAt(rowNum);
                BigDecimal amount = (BigDecimal)value;
                /*
                 * a copy of the original service;
                 * the client price of the copy is changed
                 */
                Service editCopy = null;
                editCopy = (Service)service.cloneSaleable();
                // Only the client price differs between the copy and the original service.
                editCopy.setClientPrice(amount);
                List serviceList = new ArrayList();
                serviceList.add(editCopy);
                // The list holds just the edited copy, and this model is passed with it.
                source.updateServices(serviceList, true, false, false, this);


            } catch(CloneNotSupportedException cne) {}
        }
    }

    @Override
    public int getCellDataType(int rowNum, int columnNum) {
        // Description gets 1008, price gets 1001, and the code column, catalog number and any
        // unknown column stay 0.
        int dataType= 0;
        switch(columnNum)
        {
          case DESCRIPTION_COLUMN:
              dataType = 1008;
              break;

          case PRICE_COLUMN:
            dataType=1001;
            break;

          case CATALOG_NO_COLUMN:
          default://no editable cells
              break;
        }
        return dataType;

    }

    @Override
    public boolean isEmphasized(int rowNum, int columnNum) {
      // No cell is ever emphasized.
      return false;
    }

    @Override
    public int getDataLength(int rowNum, int columnNum) {
        return 0;
    }

    @Override
    public String getValidChars(int rowNum, int columnNum) {
        return null;//all characters are valid
    }

    @Override
    public int [] getColumnWidths() {
        return COLUMN_WIDTHS;
    }

    @Override
    public Class getColumnClass(int col) {
        Class c;

        switch (col) {
            // The price column reports BigDecimal; the other columns use the superclass's class.
            case PRICE_COLUMN:
                c = BigDecimal.class;
                break;
            default:
                c = super.getColumnClass(col);
        }

        return c;
    }
}
