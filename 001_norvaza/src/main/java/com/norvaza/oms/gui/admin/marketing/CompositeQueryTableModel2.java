package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.oms.common.marketing.CompositeQuery;
import com.norvaza.oms.common.marketing.Query;

import java.util.ResourceBundle;

/**
 * The same as <code>CompositeQueryTableModel</code>, except that the rows
 * are the parameters of the primary query.
 */
public class CompositeQueryTableModel2 extends CompositeQueryTableModel {		

	/**
	 * Creates a new composite query table model that will use the specified
	 *  resource bundle to extract default table headers and that will have
	 *  its parameters determined based on the specified composite query.
	 *  @param guiLabels the resource bundle to use to extract default table headers
	 * for the columns
	 */	
	public CompositeQueryTableModel2(ResourceBundle guiLabels, 
			CompositeQuery query) {
		super(guiLabels, query);
	}
	
	
    /**
     * Rows are the primary query's parameters. With no primary query, or no parameter collection,
     * parameters becomes null, and listeners are notified in either case.
     */
    protected void refresh() {
    	Query pq = this.query.getPrimaryQuery();
    	if (pq != null && pq.getQueryParameters() != null) {
    		this.parameters = pq.getQueryParameters().toArray();
    	} else {
    		this.parameters = null;
    	}
    	this.fireTableDataChanged();
	}
	
	/**
	 *  Returns true or false for a given row, depending
	 * on whether it can be removed from the composite query
	 * or not.  No row can be removed with this implementation.
	 */
	public boolean isRowRemovable(int rowIndex) {
		// Every row is fixed in this model, whatever its index.
		return false;
	}
	
	/**
	 * A callback for when the icon in a row 
	 * is clicked.  This has no effect with this implementation of the
	 * composite query model.
	 */
	public void removeClickedRow(int rowIndex) {
	}
}
