package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.oms.common.marketing.ReferralSource;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.admin.common.AbstractItemTableModel;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Table model for representing referral sources.
 */
public class ReferralSourceTableModel extends AbstractItemTableModel {

	/**
	 *  column with the description of the referral source
	 */
	static public final int COLUMN_DESCRIPTION = 0;
	
	/**
	 * column with the online booking flag status
	 */
	static public final int COLUMN_ONLINE_BOOKING = 1;
	
	
	/**
	 * last column with cost
	 */
	static public final int COLUMN_COST = 2;
	
	/**
	 * Widths follow the column constants: description 325, online booking 50, cost 25.
	 */
	private static final int[] columnWidths = {325, 50, 25};
	
	private Vector columnNames;
	
	private Collection items;

	private MainWindowActions owner;

	/**
	 * Creates a new referral source table model.  
	 * @param owner the owner of this model
	 * @param guiLabels the resource bundle to use to extract labels for 
	 * the columns
	 */
	public ReferralSourceTableModel(MainWindowActions owner, 
			ResourceBundle guiLabels) {
		super(guiLabels);
		this.owner = owner;
	}
	

	/**
	 * Null until itemArray is set; a column index outside the three constants also yields null.
	 */
	public Object getValueAt(int row, int col) {
    	Object value = null;
    	if (this.itemArray != null) {
    		ReferralSource source = (ReferralSource) this.itemArray[row];
    		switch (col) {
    			case COLUMN_DESCRIPTION: 
    				// The ReferralSource itself, not its text, so the renderer decides what is
    				// shown.
    				value = source;
    				break;
    			case COLUMN_ONLINE_BOOKING:
    				// The flag is autoboxed to a Boolean.
    				value = source.isOnlineBookingEnabled();
    				break;
    				
    			case COLUMN_COST:
    				value = source.getCost();
    				break;
    		}
    	}
        return value;
    }
	
	/**
	 * Any column outside the three constants gets type 0.
	 */
	public int getCellDataType(int row, int col) {
		int dataType = 0;
		switch (col) {
			case COLUMN_DESCRIPTION: dataType = 1008; break;
			case COLUMN_ONLINE_BOOKING: dataType = 1006; break;
			case COLUMN_COST: dataType = 1106; break;
		}
		return dataType;
	}
	
    public int[] getColumnWidths() {
		return ReferralSourceTableModel.columnWidths;
	}

	/**
	 * Labels must be added in the order of the COLUMN_ constants.
	 */
	protected void initColumns(ResourceBundle g) {
		this.columnNames = new Vector();
		
		columnNames.add(g.getString("DESCRIPTION_COLUMN_LABEL"));
		columnNames.add(g.getString("VISIBLE_FOR_CLIENTS_BOOKING_ONLINE_COLUMN_LABEL"));
		columnNames.add(g.getString("COST_COLUMN_LABEL"));
		
		
		this.setDataVector((Object[][]) null, columnNames.toArray());
	}


	public Collection fetchItems() {
		return this.items;
	}


	public void onItemsLoaded(Collection items) {
		// Keeps the caller's collection itself rather than a copy, so fetchItems returns that same
		// object.
		this.items = items;
		this.refresh();
	}
	
	public Class getColumnClass(int column) {
		Class classType = null;
		// Cost is reported as BigDecimal so the table treats it as a number; other columns use the
		// superclass's class.
		if (column == COLUMN_COST) {
			classType = BigDecimal.class;
		} else {
			classType = super.getColumnClass(column);
		}
		return classType;
	}
}
