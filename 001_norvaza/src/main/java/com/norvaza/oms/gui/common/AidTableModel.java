package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.insurer.InsurerHearingAidModelCoverage;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.insurer.PricingCategory;
import com.norvaza.oms.common.order.AidOrder;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.common.product.StockAid;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.order.PricingCategorySelectionDialog;

import java.awt.datatransfer.Transferable;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import org.apache.commons.lang.ObjectUtils;

/**
 * Lists stock aids or aid orders with their model name and price. Rows can be removed by clicking them.
 *
 */
public class AidTableModel extends RemovableRowTableModel implements RowTransferSource, PropertyChangeListener {
	/**
	 * One width, for the single description column.
	 */
	private static int columnWidths[] = {100};
	
	public static final int DESCRIPTION_COLUMN = 0;

	protected Vector columnNames;
	protected Collection items;
    /**
     * Snapshot of items read by getRowCount and getValueAt. It must be rebuilt after every change
     * to items, or the table shows stale rows.
     */
    protected Object rows[];

	/**
	 * The global settings object for this OMS application.
	 */
	protected GlobalSettings settings;
	
	protected ResourceBundle resources;
	protected ClientOrder clientOrder;
	protected InsurerID insurerId;
	
	public final static String DELETE_BUTTON_PROPERTY = "deleteButton";
	private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

	/**
	 * Creates an AidTableModel.
	 */
	public AidTableModel(ResourceBundle resources, InsurerID insurerId, ClientOrder clientOrder) {
		this.settings = OMSClient.getGlobalSettings();
		this.resources = resources;
		this.clientOrder = clientOrder;
		this.insurerId = insurerId;
		
		columnNames = new Vector();
		columnNames.add(resources.getString("MODEL_COLUMN_LABEL"));
		// Only the column name is registered here. Row data comes from the overridden getRowCount
		// and getValueAt, not from the DefaultTableModel data vector.
		setDataVector((Object[][]) null, columnNames.toArray());
	}

	/**
	 * Returns the number of stock aid items.
	 */
	public int getRowCount() {
		// A null rows means an empty table. refreshRows sets it to null when items is empty.
		return rows != null ? rows.length : 0;
	}

	/**
	 * Returns the appropriate bit of data from the indicated hearing aid in the
	 * collection. Inserts the currency format into the column with monetary
	 * data.
	 */
	public Object getValueAt(int rowIndex, int columnIndex) {
		Object result = null;

        // rowIndex is assumed to be non-negative. Indices at or past rows.length yield null.
        if ((rows != null) && (rowIndex < rows.length)) {
            // Get the element and determine its type.
			StockAid stockAid = null;
            AidOrder aidOrder = null;
			Object element = rows[rowIndex];
            
            if ((element instanceof StockAid) && (rows.length > 0)) {
                stockAid = (StockAid) rows[rowIndex];
            } else if ((element instanceof AidOrder) && (rows.length > 0)) {
                aidOrder = (AidOrder) rows[rowIndex];
            }

			switch (columnIndex) {
				case DESCRIPTION_COLUMN:
                    // Elements are expected to be StockAid or AidOrder. The AidOrder branch is
                    // used whenever stockAid is null.
                    result = stockAid != null ? stockAid.getModelNameAndSerialNumber(settings) : aidOrder.getNamesAndSerialNumber(settings);
					if (clientOrder != null) {
						HearingAidModel model = (stockAid != null) ? settings.getModel(stockAid.getModelID().getModelId()) : settings.getModel(aidOrder.getModelId().getModelId());
						// A trip-specific price wins over the model's client price. An insurer
						// coverage for the stock aid's pricing category then overrides both.
						BigDecimal price = (BigDecimal)ObjectUtils.defaultIfNull(model.getTripSpecificPrice(clientOrder.getTripId()), model.getClientPrice());
						
						//If the stockAid has a pricing category, use the correct price for that pricing category.
						if ((stockAid != null) && (stockAid.getPricingCategoryId() != null) && (insurerId != null) && (model.getHearingAidInsurerCoverage(insurerId, stockAid.getPricingCategoryId()) != null)) {
							price = model.getHearingAidInsurerCoverage(insurerId, stockAid.getPricingCategoryId()).getClientPrice();
						}
						// Appends the price in the default locale's currency format, for example "
						// - $450.00" for 450 in a US locale.
						result += " - " + NumberFormat.getCurrencyInstance().format(price);
					}
					break;
			}
		}
		return result;
	}

	/**
	 * Ignores the new value; the rows cannot be changed this way.
	 */
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		;
	}

	/**
	 * Returns the specified hearing aid.
	 */
	public Object getItem(int rowIndex) {
		Object result = null;

		// Returns null while items is null, even if rows is set.
		if (items != null && rows != null) {
			if ((rowIndex >= 0) && rowIndex < rows.length) {
				result = rows[rowIndex];
			}
		}
		return result;
	}

	/**
	 * Cells report as editable, but setValueAt discards every edit.
	 */
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return true;
	}

	public int getCellDataType(int rowIndex, int columnIndex) {
		return 0;
	}

	public int[] getColumnWidths() {
		return AidTableModel.columnWidths;
	}

	/**
	 * Removes a specified item from the list of items. It removes the object marked by 
     * its object reference.
	 * @param removedItem the item to delete from the list
	 */
	public void removeItem(Object removedItem) {
		// Matches by object identity, not equals, and removes at most one occurrence.
		if (items == null) {
			items = new ArrayList();
		}
		Iterator iter = items.iterator();
		while(iter.hasNext()){
			Object obj = iter.next();
			if(obj == removedItem){ // Remove by object reference
				iter.remove();
				break;
			}
		}
		// Leaves rows as an empty array, not null, when the last item is removed.
		rows = items.toArray();
		fireTableDataChanged();
	}
    
    public void refreshRows(){
        // items must be non-null here. Only addItem, removeItem and clearItems create it.
        if (!items.isEmpty()) {
            rows = items.toArray();
        } else {
            rows = null;
        }
        fireTableDataChanged();
    }

	/**
	 * Adds an item to the list of items.
	 */
	public boolean addItem(Object object) {
        StockAid stockAid = null;
        HearingAidModel model = null;
		boolean success = true;
        
        if(object instanceof StockAid){
            stockAid = (StockAid)object;
            model = settings.getModel(stockAid.getModelID().getModelId());
        }

        // Asks for a pricing category only for a StockAid without one, with a known model, an
        // insurer and a client order.
        if((stockAid != null) && (model != null) && (insurerId != null) && (clientOrder != null) && (stockAid.getPricingCategoryId() == null)){
            //Find out how many pricing categories the aids could be attached to
            ArrayList<InsurerHearingAidModelCoverage> coverages = new ArrayList();
            for(PricingCategory pricingCategory : OMSClient.getGlobalSettings().getActivePricingCategoriesByInsurer(insurerId)){
                InsurerHearingAidModelCoverage insurerCoverage = model.getInsurerCoverage(insurerId, pricingCategory.getItemId());
                if(insurerCoverage != null){
                    coverages.add(insurerCoverage);
                }
            }
            
            //If there is more than one pricing category give the user a list of applicable pricing categories.
            //If there is exactly one, set the pricing category to the one the model is linked to.
            if(coverages.size() > 1){
                // With several matching categories, the item is added only if the user picks one.
                // Cancelling leaves it out and returns false.
                success = false;
                // A modal dialog owned by the first application frame, so at least one frame must
                // exist.
                InsurerHearingAidModelCoverage coverage = new PricingCategorySelectionDialog(OMSClient.getFrames()[0], true, model, insurerId).showDialog();
                if(coverage != null){
                    stockAid.setPricingCategoryId(coverage.getPricingCategoryId());
                    success = true;
                }
            } else if(coverages.size() == 1){
                // When no coverage matches, the pricing category stays null.
                stockAid.setPricingCategoryId((coverages.get(0)).getPricingCategoryId());
            }
        }
        
        if (success) {
            if (items == null) {
                items = new ArrayList();
            }

            items.add(object);
            // refreshRows below rebuilds the same array, so the table receives two change events
            // per add.
            rows = items.toArray();
            fireTableDataChanged();
            
            // Refresh the rows once more so the table is in sync with the items.
            refreshRows();
        }
        
        return success;
	}

	/**
	 * Returns rows
	 */
	public Object[] getRows() {
		return rows;
	}

	/**
	 * Clears all items.
	 */
	public void clearItems() {
		// Resets rows to an empty array, not null.
		items = new ArrayList();
		rows = items.toArray();
		fireTableDataChanged();
	}

	/**
	 * Events are received but ignored.
	 */
	public void propertyChange(PropertyChangeEvent evt) {

	}

	public void addPropertyChangeListener(PropertyChangeListener pcl) {
		propertyChangeSupport.addPropertyChangeListener(pcl);
	}

	@Override
	public boolean isRowRemovable(int rowIndex) {
		return true;
	}

	@Override
	public void removeClickedRow(int rowIndex) {
		// The item is fetched before removal so the event can carry it.
		Object removedItem = getItem(rowIndex);
		if (isRowRemovable(rowIndex)) {
			// The old value is null, so PropertyChangeSupport fires even when removedItem is null.
			removeItem(removedItem);
			// Notify our external buttons that something has changed and that
			// they may wish to refresh themselves.
			propertyChangeSupport.firePropertyChange(DELETE_BUTTON_PROPERTY,
					null, removedItem);
		}
	}
    
    /**
     * Compares by identity and scans every element. items must be non-null.
     */
    public boolean containsItem(Object item){
        boolean contains = false;
        for(Object sourceItem : items){
            if(sourceItem == item){
                contains = true;
            }
        }
        return contains;
    }

	public Object getRow(int row) {
		return this.getItem(row);
	}

	/**
	 * Removal is by identity, so this has an effect only if the Transferable instance itself is in
	 * items.
	 */
	public void importData(Transferable t) {
		this.removeItem(t);
	}
}
