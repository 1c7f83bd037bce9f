package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.order.AidOrder;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.NewAidOrder;
import com.norvaza.oms.common.order.RepairOrder;
import com.norvaza.oms.common.order.SaleableSale;
import com.norvaza.oms.gui.common.RemovableRowTableModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Table of the order's repair orders and its other products or services, with one SaleableSale per
 * row.
 */
public class SaleItemsTableModel extends RemovableRowTableModel implements PropertyChangeListener {
	/** Location of the description column in the table. */
	public static final int DESCRIPTION_COLUMN = 0;
	
	/** Location of the quantity column in the table. */
	public static final int QUANTITY_COLUMN = 1;
	
	/** Location of the unit price column in the table. */
	public static final int UNIT_PRICE_COLUMN = 2;
	
	/** Location of the total column in the table. */
	public static final int TOTAL_COLUMN = 3;
	
    /** Labels for the columns of the table. */
	private Vector columnNames;
	
	/** Format applied to monetary values. */
	private NumberFormat currencyFormat;
	
	/** List of rows where each entry is a SaleableSale. */
	private List rows;

	/** Array of the rows used for access by index. */
	private Object[] rowObjects;

	/* The client order. */
	private ClientOrder order;
	
	/** The ResourceBundle used to internationalize this table's content. */
	private ResourceBundle bundle;
	/** TRUE if this table should be editable, except for some cells; FALSE otherwise. */
	private boolean editable;
	
	public SaleItemsTableModel(ResourceBundle bundle, ClientOrder order, boolean editable) {
		super();

		this.bundle = bundle;
		this.order = order;
		this.editable = editable;

		columnNames = new Vector();
		columnNames.add(this.bundle.getString("DESCRIPTION_COLUMN_LABEL"));
		columnNames.add(this.bundle.getString("QUANTITY_COLUMN_LABEL"));
		columnNames.add(this.bundle.getString("UNIT_PRICE_COLUMN_LABEL"));
		columnNames.add(this.bundle.getString("TOTAL_COLUMN_LABEL"));
		setDataVector((Object[][]) null, columnNames.toArray());
		currencyFormat = NumberFormat.getCurrencyInstance();
		// rows must exist before reloadRows, which clears and refills it.
		rows = new LinkedList();
		
        this.reloadRows();
        
        // reload the rows whenever the order changes
        this.order.addPropertyChangeListener(this);
	}

	public int getRowCount() {
		return rows != null ? rows.size() : 0;
	}
	
	/**
	 * Returns the value to be displayed in the cell specified by row and column.
	 * 
	 * @param row the index of the row that contains the cell.
	 * @param column the index of the column that contains the cell.
	 * @return the value to be displayed in the cell specified by row and column.
	 */
	public Object getValueAt(int row, int column) {
		Object value = null;
		if(this.rowObjects != null) {
			// Rows are indexed through the rowObjects snapshot taken by the last reload.
			SaleableSale sale = (SaleableSale)this.rowObjects[row];
			switch(column) {
				case DESCRIPTION_COLUMN:
					// The description cell holds the sale object itself, not text.
					value = sale;
					break;
				case QUANTITY_COLUMN:
					value = new Long(sale.getQuantity());
					break;
				case UNIT_PRICE_COLUMN:
					value = currencyFormat.format(sale.getPrice());					
					break;
				case TOTAL_COLUMN:
					// The total is quantity times unit price at two decimals. For example,
					// quantity 3 at 12.50 gives 37.50, which is then formatted as currency.
					value = currencyFormat.format(new BigDecimal(sale.getQuantity()).multiply(sale.getPrice()).setScale(2, RoundingMode.HALF_UP));					
					break;
				default:
					value = "N/A";
			}
		}
		return value;
	}
	
	/**
	 * Sets the object value for the cell at column and row.
	 * 
	 * @param value the new value for the cell.
	 * @param row the index of the row that contains the cell.
	 * @param column the index of the column that contains the cell.
	 */
	public void setValueAt(Object value, int row, int column) {
		SaleableSale sale = (SaleableSale)this.rowObjects[row];
		switch(column) {
            
			case QUANTITY_COLUMN: {
              // Only quantity edits change the sale, and the value must be an Integer. Edits to
              // other columns just notify observers and reload.
              sale.setQuantity(((Integer)value).longValue());
              
			}
		}
		this.order.notifyObservers();
		this.reloadRows();
		
	}
	
	/**
	 * Removes the rows corresponding to the specified indices.
	 * 
	 * @param indices the indices of rows to remove.
	 */
	public void removeRows(int[] indices) {
	    // Removal is allowed while the sale is not completed, or at any time when the table is
	    // editable.
	    if(!this.order.isSaleCompleted() || this.editable) {
			for(int i = 0; i < indices.length; i++) {
				// Indices are resolved against the snapshot, so earlier removals do not shift
				// later rows. Rows are removed only from the other products and services list.
				Object rowObject = this.rowObjects[indices[i]];
				this.order.getOtherProductsServices().remove(rowObject);
			}
			
			this.order.notifyObservers();
	    }
	}
	
	/** 
	 * Returns TRUE if the cell specified by row and column is editable, or FALSE if the cell cannot be edited.
	 * 
	 * @param row the index of the row that contains the cell.
	 * @param column the index of the column that contains the cell.
	 * @return TRUE if the cell specified by row and column is editable, or FALSE if the cell cannot be edited.
	 */
	public boolean isCellEditable(int row, int column) { 
		boolean result = false;
		SaleableSale sale = (SaleableSale)this.rowObjects[row];
        // Quantity is editable while the order is undelivered or the table is editable, but never
        // for repair orders. The description is always editable.
        if(((this.order.getDeliveryDate() == null) || editable) && !(sale instanceof RepairOrder)) { 
        	if(column == QUANTITY_COLUMN) {
		        result = true;
		    }
        }
        if(column == DESCRIPTION_COLUMN){
       	   result = true;
           }
       
        
		return result;
	}

	/**
	 * Reloads the rows from the order.
	 */
	public void reloadRows() {
		this.rows.clear();

		// Repair orders come first, then other products and services; null lists are skipped.
		if(this.order.getAidOrders() != null) {
		    for(Iterator aidOrders = this.order.getAidOrders().iterator(); aidOrders.hasNext(); ) {
	            Object next = (AidOrder)aidOrders.next();
	            if(next instanceof RepairOrder) {
		            this.rows.add(next);
	            }
		    }
		}
		
		if(this.order.getOtherProductsServices() != null) {
			this.rows.addAll(this.order.getOtherProductsServices());
		}
		
		rowObjects = rows.toArray();
		this.fireTableDataChanged();
	}

	/**
	 * Returns whether or not the specified row is allowed to be removed.
	 *
	 * @param row the index of the row to check.
	 * @return TRUE since any row is allowed to be removed.
	 */
	public boolean isRowRemovable(int row) {
		return true;
	}
	
	/**
	 * Removes the specified row from the underlying List using the associated
	 * index into the List.
	 *
	 * @param row the row to be removed.
	 */
	public void removeClickedRow(int row) {
		if(this.isRowRemovable(row)) {
			SaleableSale sale = (SaleableSale)this.rowObjects[row];
			// New aid orders live in the aid order list, and everything else in other products and
			// services.
			if(sale instanceof NewAidOrder) {
			    this.order.getAidOrders().remove(sale);
		    } else {
			    this.order.getOtherProductsServices().remove(sale);
		    }
			// notify the order of the change, so that related tables and fields can be updated
			this.order.notifyObservers();
		}
	}
	
	/**
	 * Responds to changes in the ClientOrder by reloading
	 * the table data.
	 *
	 * @param pce the event describing the change to the ClientOrder.
	 */
	public void propertyChange(PropertyChangeEvent pce) {
		this.reloadRows();
	}
	
    /**
     * Returns the data type of the data in the given column.
     *
     * @param row the row in the column.
     * @param col the column for which the data type is to be retrieved.
     *
     * @return the data type of the data in the given column.
     */
	public int getCellDataType(int row, int col) {
        int dataType = 0;
        
		switch(col) {
			case QUANTITY_COLUMN: {
				dataType = 1003;
                break;
			}          
            case DESCRIPTION_COLUMN: {
            	// The description type depends on whether a public insurer applies to the order.
            	dataType = (OMSUtil.determinePublicInsurer(this.order) != null) ? 1013 : 1014;
            	break;
            }

        }

        return dataType;
	}


}
