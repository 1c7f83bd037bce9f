package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.oms.common.marketing.ReferrerType;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.admin.common.AbstractItemTableModel;

import java.util.Collection;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Table model for representing lists of referrer types.
 */
public class ReferrerTypeTableModel extends AbstractItemTableModel {

	/**
	 * column with the description of the referrer type
	 */
	static public final int COLUMN_DESCRIPTION = 0;
	
	
	/**
	 * One width for the single description column.
	 */
	private static final int[] columnWidths = {350};
	
	private Vector columnNames;
	
	private Collection items;

	private MainWindowActions owner;

	/**
	 * Creates a new referrer type table model.  
	 * @param owner the owner of this model
	 * @param guiLabels the resource bundle to use to extract labels for 
	 * the columns
	 */
	public ReferrerTypeTableModel(MainWindowActions owner, ResourceBundle guiLabels) {
		super(guiLabels);
		this.owner = owner;
	}
	

	/**
	 * The column is ignored: every column of a row yields the row's ReferrerType, or null until
	 * itemArray is set.
	 */
	public Object getValueAt(int row, int col) {
    	Object value = null;
    	if (this.itemArray != null) {
   			value = (ReferrerType) this.itemArray[row];
    	}
        return value;
    }
	
    public int[] getColumnWidths() {
		return ReferrerTypeTableModel.columnWidths;
	}

	/**
	 * A single header, matching the single entry in columnWidths.
	 */
	protected void initColumns(ResourceBundle g) {
		this.columnNames = new Vector();
		
		columnNames.add(g.getString("DESCRIPTION_COLUMN_LABEL"));
		
		
		this.setDataVector((Object[][]) null, columnNames.toArray());
	}


	public Collection fetchItems() {
		return this.items;
	}


	/**
	 * Keeps the caller's collection itself rather than a copy, then refreshes.
	 */
	public void onItemsLoaded(Collection items) {
		this.items = items;
		this.refresh();
	}
}
