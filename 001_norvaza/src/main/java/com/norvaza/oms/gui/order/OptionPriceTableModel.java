package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.insurer.InsurerSaleableCoverage;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.common.product.HearingAidModelOption;
import com.norvaza.oms.common.product.Saleable;
import com.norvaza.oms.gui.OMSClient;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableModel;

import org.apache.commons.lang.ObjectUtils;

/**
 * Table model for displaying hearing aid model options and their prices.
 */
public class OptionPriceTableModel extends DefaultTableModel {

	/**
	 * Column indexes for getValueAt; they must match the order of the labels added in the
	 * constructor.
	 */
	public static final int NAME_COLUMN = 0;
	public static final int PRICE_COLUMN = 1;
	
	protected java.util.List options;
	protected Object [] optionArray;
	protected Vector<String> columnNames;
	protected NumberFormat currencyFormat;
	protected ClientOrder clientOrder;
	protected boolean insurerPricing = false;
	protected InsurerID insurer = null;
	protected GlobalSettings settings = null;
	
	/**
	 * Create and initialize the model.
	 * 
	 * @param bundle resource bundle for translations
	 * @param clientOrder client order for the item quoting.
	 */
	public OptionPriceTableModel( ResourceBundle bundle, ClientOrder clientOrder ) {
				
		this.clientOrder = clientOrder;
		
		// set up the column labels
		columnNames = new Vector<String>();
		columnNames.add( bundle.getString("OPTION_NAME_COLUMN_LABEL") );
		columnNames.add( bundle.getString("PRICE_COLUMN_LABEL") );
		// Null data with two labels starts the model with zero rows and two columns.
		setDataVector((Object[][])null, columnNames.toArray());
		
		// set up the money formatter
		currencyFormat = NumberFormat.getCurrencyInstance();
		
		// set up the reference to global settings
		settings = OMSClient.getGlobalSettings();
	}
	
	/**
	 * Set the hearing aid model this table is to display extended model info for.
	 * @param model hearing aid model to display extended model info for.
	 * @param insurer insurer to retrieve coverage data for (if coverage is not null)
	 */
	public void setModelAndInsurer(HearingAidModel model, InsurerID insurer) {
		// The insurer must not be null. An id of 0 or any type other than 1 turns insurer pricing
		// off and clears the stored insurer, so prices fall back to the trip or client price.
		if ((insurer.getId() == 0L) || (insurer.getInsurerType() != 1)) {
			insurerPricing = false;
			this.insurer = null;
		} else {
			insurerPricing = true;
			this.insurer = insurer;
			
		}
		// get the options for the specified model
		if (model != null) {
			options = OMSClient.getHearingAidOptions(model.getManufacturerId(), false);
		    optionArray = options.toArray();
		    // Rows are read from this sorted copy, so row order follows the options' natural
		    // ordering; the elements must be Comparable.
		    Arrays.sort(optionArray);
		}
		else {
			// With no options the row count is 0 and getValueAt returns null, so the old
			// optionArray is never read.
			options = null;
		}
		
		// fire a table change event
		fireTableChanged( new TableModelEvent(this) );
	}
		
	/**
	 * Return the number of options in the model.
	 */
	public int getRowCount() {
		 return (options != null) ? options.size() : 0;
	}
	
	
	protected java.math.BigDecimal getPrice(int row) {
	    
		Saleable item = (HearingAidModelOption)optionArray[row];
		InsurerSaleableCoverage cov = null;
		// A trip-specific price wins; the client price is used only when the trip has no price.
		java.math.BigDecimal price = (java.math.BigDecimal) ObjectUtils.defaultIfNull(item.getTripSpecificPrice(clientOrder.getTripId()),item.getClientPrice());
		if(insurer != null){
			cov = item.getInsurerCoverage(insurer);
		}
		
		// With insurer pricing on, the coverage's client price replaces the base price; an option
		// with no coverage for that insurer keeps the base price.
		return (!insurerPricing) ? price : (cov != null) ? cov.getClientPrice() : price;
	}


    /**
     * Returns the value of the specified row and column.
     * 
     * @return an Object as the value of the specified row and column.
     */
    public Object getValueAt( int row, int column ) {
    	Object value = null;
		
    	if (options != null) {
    		
    		HearingAidModelOption option = (HearingAidModelOption)optionArray[row];

	    	switch (column) {
	    		case NAME_COLUMN:
	    			value = option.getName();
	    			break;
	    		case PRICE_COLUMN:
	    		    // get the price based on the insurer selection
	    		    value = currencyFormat.format(getPrice(row));
	    			break;
	    	}
    	}
    	
        return value;
    }

    
    /**
     * Get the hearing aid option at the specified row.
     * 
     * @param row row containing the hearing aid model option to return.
     * @return the hearing aid model option at the specified row, or null if
     * none exists.
     */
    public HearingAidModelOption getOptionAt(int row) {
        HearingAidModelOption item = null;
        
        // Out-of-range rows return null instead of throwing.
        if (options != null && (row >= 0) && (row < optionArray.length)) {
            item = (HearingAidModelOption)optionArray[row];
        }

        return item;
    }
    
    /**
     * All cells in this model are not editable.
     */
    public boolean isCellEditable(int row, int column) {
        return false;
    }
    
}
