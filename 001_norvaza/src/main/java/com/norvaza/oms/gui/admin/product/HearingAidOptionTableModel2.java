/*
 * Table model of hearing aid options from the global settings, one row per option with
 * manufacturer name, description, vendor price and client price. accept is where the row array is
 * rebuilt: a Boolean sets the active-only flag and a ManufacturerID sets the manufacturer filter,
 * then it reselects options from the settings, sorts them and fires a full table change. The
 * constructor and refresh reuse it with the current manufacturer. Price edits go out as cloned
 * options through the controller's updateSaleables with this model as callback, and a click on the
 * first two columns opens a dialog for the row's item.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.manufacturer.ManufacturerID;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.common.product.HearingAidModelOption;
import com.norvaza.oms.common.product.Saleable;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.admin.common.AbstractSaleableTableModel;
import com.norvaza.oms.gui.common.Callback;
import com.norvaza.oms.gui.common.GUIUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import javax.swing.event.TableModelEvent;

public class HearingAidOptionTableModel2 extends AbstractSaleableTableModel implements Callback {
	
	public static final int MANUFACTURER_COLUMN = 0;
	public static final int DESCRIPTION_COLUMN = 1;
	public static final int VENDOR_PRICE_COLUMN = 2;
	public static final int CLIENT_PRICE_COLUMN = 3;
	
	/**
	 * Widths returned by getColumnWidths, one per column in column-index order; the array itself
	 * is returned, so changing it changes what every caller sees.
	 */
	protected static int[] COLUMN_WIDTHS = { 250, 400, 100, 100 }; 
	
	private Vector columnNames;
	/**
	 * Sorted snapshot of the rows shown; it is null until accept first runs, and getRowCount,
	 * getItemAt and getValueAt treat null as an empty table.
	 */
	private Object[] options;
	private ResourceBundle bundle;
	private GlobalSettings settings;
	/**
	 * accept sets this flag and manufacturerId together: the flag is true only while
	 * manufacturerId holds an id other than -1.
	 */
	protected boolean filterByManufacturer = false;
	protected ManufacturerID manufacturerId = null;
	/**
	 * Scratch set refilled by each accept; as a HashSet it keeps one of any options that are equal
	 * before the array is built and sorted.
	 */
	protected Set selectedOptions;
	
	public HearingAidOptionTableModel2(ResourceBundle bundle, MainWindowActions controller) {
		// The superclass gets the options list as read at construction, while accept rereads
		// settings.getHearingAidOptions() on every call.
		super(controller, OMSClient.getGlobalSettings().getHearingAidOptions());
		
		// Must be set before refresh, because accept reads the options and manufacturers through
		// settings.
		this.settings = OMSClient.getGlobalSettings();
		
		initColumns(bundle);
		// Must exist before refresh, since accept starts by clearing it.
		selectedOptions = new HashSet();
		
		// manufacturerId is still null here, so this first load applies no manufacturer filter,
		// only the active-only flag.
		this.refresh();
	}

  protected void initColumns(ResourceBundle bundle) {
		columnNames = new Vector();
		columnNames.add(bundle.getString("MANUFACTURER_COLUMN_LABEL"));
		columnNames.add(bundle.getString("DESCRIPTION_COLUMN_LABEL"));
		columnNames.add(bundle.getString("MANUFACTURER_PRICE_COLUMN_LABEL"));
		columnNames.add(bundle.getString("CLIENT_PRICE_COLUMN_LABEL"));
		
		// Only column identifiers are given; rows come from the options array through the
		// overridden getRowCount and getValueAt.
		setDataVector((Object[][]) null, columnNames.toArray());
	}
  
  @Override
  public int getRowCount() {
  	return (options != null ? options.length : 0);
  }
  
  @Override
  public Object getItemAt(int rowIdx) {
  	Saleable option = null;
  	
  	// A negative or out-of-range index yields null instead of an exception, and rowsChanged checks
  	// for that null.
  	if ((options != null) && (rowIdx >= 0) && (rowIdx < options.length)) {
  		option = (Saleable) options[rowIdx]; 
  	}
  	
  	return option;
  }
	
	@Override
	public Object getValueAt(int rowIndex, int colIndex) {
		Object value = null;

		if (options != null) {
			HearingAidModelOption option = (HearingAidModelOption) options[rowIndex];

			switch(colIndex) {
				case MANUFACTURER_COLUMN:
					// The manufacturer is looked up by the option's manufacturer id so the cell
					// shows its name, not the id.
					value = settings.getManufacturer(option.getManufacturerId()).getName();
					break;
				case DESCRIPTION_COLUMN:
					value = option.getName();
					break;
				case VENDOR_PRICE_COLUMN:
					value = option.getVendorPrice();
					break;
				case CLIENT_PRICE_COLUMN:
					// The client price is shown with two decimals, e.g. 12.5 becomes 12.50.
					value = option.getClientPrice().setScale(2);
					break;
			}
		}
		return value ;
	}
	
	@Override
	public void refresh() {
		// Passing the current manufacturerId (null means no filter) rebuilds the rows with the
		// same filter and active-only flag.
		accept(manufacturerId);
	}
	
	@Override
	public boolean isCellEditable(int row, int col) {
		 // Editing needs privilege 5 and a primary-server user; then only the price columns, those
		 // after DESCRIPTION_COLUMN, are editable.
		 boolean isEditable = (source.getCurrentUser().hasPrivilege(5L) 
		     && (source.getCurrentUser().isPrimaryServerUser())) ? true: false;
		return isEditable && col > DESCRIPTION_COLUMN;
	}
	
	@Override
	public void rowsChanged(int selectedRow, int selectedColumn) {
	  // Only the manufacturer and description columns open the dialog; price columns are left to
	  // in-cell editing.
	  if (selectedColumn < VENDOR_PRICE_COLUMN && source.getCurrentUser().hasPrivilege(5L)) {
	  	Object selectedItem = getItemAt(selectedRow);
	  	if (selectedItem != null) {
	  		HearingAidModelDialog dialog = new HearingAidModelDialog(GUIUtil.getOMSParentFrame(), true, source, this, (HearingAidModel) selectedItem, false);
	  		dialog.addWindowListenerToBringDialogToFront();
	  		dialog.setVisible(true);
	  	}  
	  }
	  
	}

  @Override
  public void setValueAt(Object value, int rowIndex, int colIndex) {
  	// A null value is ignored and nothing is sent.
  	if (value != null) {
  		try {
  			HearingAidModelOption item = (HearingAidModelOption) getItemAt(rowIndex);
	  		BigDecimal val = (BigDecimal) value;
	  		// The new price is set on a clone, so the option object in the table is not changed
	  		// here; the clone is what gets sent.
	  		HearingAidModelOption option = (HearingAidModelOption) item.cloneSaleable();
	
	  		switch(colIndex) {
	  			case VENDOR_PRICE_COLUMN:
	  				option.setVendorPrice(val);
	  				break;
	  			case CLIENT_PRICE_COLUMN:
	  				option.setClientPrice(val);
	  				break;
	  		}
	  		
	  		List<HearingAidModelOption> updates = new ArrayList<HearingAidModelOption>();
	  		updates.add(option);
	  		// The single changed clone is sent with this model as the Callback.
	  		source.updateSaleables(updates, true, false, false, this);
  		}
  		catch (CloneNotSupportedException e) {
  			// the option is left unchanged
  		}
  	}
	}
  
  @Override
  public int getCellDataType(int row, int column) {
  	// Price columns report type code 1001; every other column reports 0.
  	int cellDataType = 0;
  	
  	switch(column) {
  		case VENDOR_PRICE_COLUMN:
  		case CLIENT_PRICE_COLUMN:
  			cellDataType = 1001;
  			break;
  	}
  	return cellDataType;
  }
  
  @Override
  public int[] getColumnWidths() {
  	return COLUMN_WIDTHS;
  }
  
  @Override
  public void accept(Object obj) {
  	// Clearing first makes each call a full rebuild, not an addition to the previous rows.
  	selectedOptions.clear();

  	// A Boolean changes only the active-only flag and keeps any manufacturer filter, a
  	// ManufacturerID changes only the filter, and any other argument, null included, keeps both
  	// and just rebuilds.
  	if (obj instanceof Boolean) {
  		activeOnly = ((Boolean) obj).booleanValue();
  	}
  	else if (obj instanceof ManufacturerID) {
  		ManufacturerID id = (ManufacturerID) obj;
  		
  		// an id of -1 means no manufacturer filter
  		if (id != null && id.getId() != -1L) {
    		filterByManufacturer = true;
    		manufacturerId = id;
    	}
    	else {
    		filterByManufacturer = false;
    		manufacturerId = null;
    	}
  	}
  	
  	if (settings.getHearingAidOptions() != null) {
	  	for (HearingAidModelOption option : settings.getHearingAidOptions()) {
	  		// With a filter, an option passes when its manufacturer id matches and it is active or
	  		// activeOnly is off; the manufacturer's own active state is not checked on this path.
	  		if (filterByManufacturer) {
	  			if (option.getManufacturerId() == manufacturerId.getId()) {
	  				if (option.isActive() || !activeOnly) {
	  					selectedOptions.add(option);
	  				}
	  			}
	  		}
	  		else {
		  		if ((option.isActive()) || (!activeOnly)) {
		  			// Without a filter, an option also needs its manufacturer to be active or to
		  			// have id 0, so options of inactive manufacturers are left out.
		  			if ((OMSClient.getGlobalSettings().getManufacturer(option.getManufacturerId()).isActive()) || (OMSClient.getGlobalSettings().getManufacturer(option.getManufacturerId()).getId() == 0L)) {
		  				selectedOptions.add(option);
		  			}
		  		}
	  		}
	  	}
  	}
  	
  	options = selectedOptions.toArray();
  	// Sorting by the options' natural order gives rows an order that does not depend on the
  	// HashSet's iteration order.
  	Arrays.sort(options);
  	// A plain TableModelEvent tells listeners that all rows may have changed.
  	this.fireTableChanged(new TableModelEvent(this));
  }

  @Override
  public Class getColumnClass(int column) {
  	Class columnClass;
  	
  	// BigDecimal for the price columns lets JTable's default editor build a BigDecimal from typed
  	// text, which the cast in setValueAt expects.
  	switch(column) {
  		case VENDOR_PRICE_COLUMN:
  		case CLIENT_PRICE_COLUMN:
  			columnClass = BigDecimal.class;
  			break;

  		default:
  			columnClass = super.getColumnClass(column);
  	}
  	return columnClass;
  }
}
