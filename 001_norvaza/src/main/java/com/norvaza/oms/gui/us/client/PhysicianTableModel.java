package com.norvaza.oms.gui.us.client;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.address.AddressFormatter;
import com.norvaza.oms.common.client.ClientPhysicianInformation;
import com.norvaza.oms.common.client.Physician;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.RemovableRowTableModel;
import com.norvaza.oms.gui.MainWindowActions;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Table model over a client's physician links. Rows come from visiblePhysicians, a filtered
 * snapshot of physicians that applyFilter rebuilds, and column indexes follow the COLUMN_
 * constants.
 */
public class PhysicianTableModel extends RemovableRowTableModel implements PropertyChangeListener {
	
	/** Public static constants defining the order of columns */
	public static final int COLUMN_INFORMATION = 0;
	public static final int COLUMN_PHYSICIAN_TYPE = 1;
	public static final int COLUMN_QUALIFICATIONS = 2;
	public static final int COLUMN_LISTED_ON_CLAIMS = 3;
	public static final int COLUMN_PHONE = 4;
	public static final int COLUMN_FAX = 5;
	public static final int COLUMN_CLINIC_NAME = 6;
	public static final int COLUMN_ADDRESS = 7;
	
	/** Used to store the info for each column in an integer array */
	private static int[] columnWidths = {150, 100, 100, 100, 100, 100, 150, 300};
	
	/**
	 * Both events are fired with null old and new values, so PropertyChangeSupport always delivers
	 * them and listeners react to the name alone.
	 */
	public static final String REORDER_PROPERTY = "reorder";
	public static final String UPDATE_PROPERTY = "update";
	
	/**
	 * The column headers for the table model
	 */
	private Vector columnNames;

	/** The list of Physicians */
	private List<ClientPhysicianInformation> physicians;
	
	/** The physicians to show in the UI, a "filtered" list of `physicians` */
	private Object[] visiblePhysicians;
	
	/** The global settings */
	private GlobalSettings settings;
	
	/** Flag to determine if we want to show inactive Physicians*/
	private boolean hideInactive = true;
	
	/**
	 * Notifies registered listeners of reorder and update events fired by this model
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	/** The resource bundle for extracting labels */
	private ResourceBundle resourceBundle;
	
	/** The main window actions */
	private MainWindowActions context;
	
	/**
	 * Constructor
	 * @param resourceBundle
	 */
	public PhysicianTableModel(MainWindowActions context, ResourceBundle resourceBundle) {
		// Constructs the initial layout of the table
		this.context = context;
		this.resourceBundle = resourceBundle;
		// Read once. Every cell except COLUMN_INFORMATION resolves its Physician by id through
		// these settings.
		settings = OMSClient.getGlobalSettings();
		
		// Initialize the column names Vector.
		columnNames = new Vector();
		
		// Labels are added in COLUMN_ constant order. columnWidths uses the same order, so all
		// three must change together.
		columnNames.add(resourceBundle.getString("PHYSICIAN_NAME_COLUMN_LABEL"));
		columnNames.add(resourceBundle.getString("PHYSICIAN_TYPE_COLUMN_LABEL"));
		columnNames.add(resourceBundle.getString("PHYSICIAN_QUALIFICATIONS_COLUMN_LABEL"));
		columnNames.add(resourceBundle.getString("PHYSICIAN_LISTED_ON_CLAIMS_COLUMN_LABEL"));
		columnNames.add(resourceBundle.getString("PHYSICIAN_PHONE_COLUMN_LABEL"));
		columnNames.add(resourceBundle.getString("PHYSICIAN_FAX_COLUMN_LABEL"));
		columnNames.add(resourceBundle.getString("PHYSICIAN_CLINIC_NAME_COLUMN_LABEL"));
		columnNames.add(resourceBundle.getString("ADDRESS_COLUMN_LABEL"));
		
		// Only the column identifiers are set here. Row values come from the overridden
		// getRowCount and getValueAt.
		setDataVector((Object[][]) null, columnNames.toArray());
		
	}
	
	/**
	 * Adds a listener for the reorder and update events of this model
	 * @param listener
	 */
	public void addChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	/**
	 * Removes a previously added change listener
	 * @param listener
	 */
	public void removeChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}
	
	/**
	 * Returns an array for the column widths user for this table model
	 * @return
	 */
	public int[] getColumnWidths() {
		// Returns the shared static array, so a caller's change affects every instance.
		return columnWidths;
	}

	/**
	 * Returns number of visible Physicians in the table
	 */
	public int getRowCount() {
		// Whenever physicians is set, applyFilter also sets visiblePhysicians, so checking
		// physicians is enough before reading its length.
		return physicians != null ? visiblePhysicians.length : 0;
	}
	
	/**
	 * Physician details are looked up on every call. Phone and fax fall back to "" when unset, and
	 * a column with no case yields null.
	 */
	public Object getValueAt(int row, int column) {
		Object value = null;
		
		if(visiblePhysicians != null) {
			ClientPhysicianInformation information = (ClientPhysicianInformation) visiblePhysicians[row];
			Physician physician = settings.getPhysician(information.getPhysicianId());
			
			switch(column) {
				case COLUMN_INFORMATION:{
					value = information;
					
					break;
				}
				case COLUMN_PHYSICIAN_TYPE:{
					value = settings.getPhysicianTypeById(physician.getPhysicianType()).getDescription();
					
					break;
				}
				case COLUMN_QUALIFICATIONS:{
					value = physician.getQualifications();
					
					break;
				}
				case COLUMN_LISTED_ON_CLAIMS:{
					value = information.isListedOnClaims();
					
					break;
				}
				case COLUMN_PHONE:{
					value = (physician.getTelephoneNo() != null) ? OMSUtil.formatTelephoneNumberByCountryId(physician.getTelephoneNo(), Long.valueOf(physician.getCountryId())) : "";
					
					break;
				}
				case COLUMN_FAX:{
					value = (physician.getFaxNo() != null) ? OMSUtil.formatTelephoneNumberByCountryId(physician.getFaxNo(), Long.valueOf(physician.getCountryId())) : "";
					
					break;
				}
				case COLUMN_CLINIC_NAME:{
					value = physician.getClinicName();
					
					break;
				}
				case COLUMN_ADDRESS:{
					// The formatter is fetched from the Spring context on every address cell.
					AddressFormatter addrFormatter = (AddressFormatter) OMSClient.getSpringContext().getBean("addressFormatter");
					value = addrFormatter.prettyFormatAddress(physician.getUnit(), physician.getStreetNo(), physician.getStreet(), physician.getCity(), Long.valueOf(physician.getProvinceId()), 
							  Long.valueOf(physician.getCountryId()), physician.getPostalCode(), true);
					
					break;
				}
			}
		}
		
		return value;
	}
	
	/**
	 * Returns a Physician, given the certain row
	 * @param row
	 * @return
	 */
	public ClientPhysicianInformation getPhysicianAt(int row) {
		ClientPhysicianInformation information = null;
		
		// Returns null instead of throwing for a negative or out-of-range row, or before any list
		// is set. Rows index the visible list, not physicians.
		if(physicians != null && !physicians.isEmpty() && row >= 0 && row < visiblePhysicians.length) {
			information = (ClientPhysicianInformation) visiblePhysicians[row];
		}
		
		return information;
	}

	public boolean isCellEditable(int row, int column) {
		return column == COLUMN_LISTED_ON_CLAIMS || column == COLUMN_INFORMATION;
	}
	
	/**
	 * A non-null value in COLUMN_LISTED_ON_CLAIMS rebuilds the visible list through
	 * filterActiveForClaims, clearing every active physician's flag, and then stores the value
	 * on the physician at that row. Any non-null value fires UPDATE_PROPERTY.
	 */
	public void setValueAt(Object value, int row, int column) {
		if(value != null) {
			switch(column) {
				case COLUMN_LISTED_ON_CLAIMS:{
					ClientPhysicianInformation information = getPhysicianAt(row);
					filterActiveForClaims();
					// The value must be a Boolean, or the cast throws ClassCastException.
					information.setListedOnClaims((Boolean) value);
		
					break;
				}
				default:{
					break;
				}
			}
			
			changeSupport.firePropertyChange(UPDATE_PROPERTY, null, null);
		}
	}
	
	/**
	 * Takes in a list to store all the Physicians for the table model
	 * @param physicians
	 */
	public void setPhysicians(List<ClientPhysicianInformation> physicians) {
		// Kept by reference: moveRow and the filters change this list and its entries in place.
		this.physicians = physicians;
		applyFilter();
	}
	
	/**
	 * Shows only the active physicians and clears their listed-on-claims flag
	 */
	public void filterActiveForClaims() {
		// Ignores hideInactive, so inactive physicians are always left out. Throws
		// NullPointerException if setPhysicians has not been called.
		List<ClientPhysicianInformation> list = new ArrayList<ClientPhysicianInformation>();
		ListIterator<ClientPhysicianInformation> iter = physicians.listIterator();
		
		while(iter.hasNext()) {
			ClientPhysicianInformation information = iter.next();
			
			if(information.isActive()) {
				if(information.isListedOnClaims()) {
					information.setListedOnClaims(false);
				}
				
				list.add(information);
			}
		}
		
		visiblePhysicians = list.toArray();
		
		fireTableDataChanged();
	}
	
	/**
	 * Rebuilds the visible physicians and updates their sort order
	 */
	public void applyFilter() {
		if(physicians != null) {
			List<ClientPhysicianInformation> list = new ArrayList<ClientPhysicianInformation>();
			ListIterator<ClientPhysicianInformation> iter = physicians.listIterator();
			
			while(iter.hasNext()) {
				ClientPhysicianInformation information = iter.next();

				// Hides inactive Physicians
				if(hideInactive && !information.isActive()) {
					continue;
				}
				
				// Sort order is the index in the full list, including hidden entries. For example,
				// with entries 0 to 2 and entry 1 inactive, visible rows get 0 and 2.
				information.setSortOrder(iter.previousIndex());
				list.add(information);
			}
			
			visiblePhysicians = list.toArray();
		}
		
		// Fires even when no list is set.
		fireTableDataChanged();
	}
	
	/**
	 * Returns the cell data type used to pick the renderer and editor of a cell
	 */
	public int getCellDataType(int rowIndex, int columnIndex) {
		// Columns without a case return 0.
		int cellType = 0;
		
		switch(columnIndex) {
			case COLUMN_INFORMATION:{
				cellType = 1085;
				
				break;
			}
			case COLUMN_LISTED_ON_CLAIMS:{
				cellType = 1006;
				
				break;
			}
		}
		
		return cellType;
	}
	
	/**
	 * Moves a physician to a new position in the list and fires a property change
	 * to notify of the reorder
	 * @param information
	 * @param sortOrder
	 */
	public void moveRow(ClientPhysicianInformation information, int sortOrder) {
		// sortOrder indexes the full list, including hidden entries. It must lie between 0 and the
		// size after removal, or add throws IndexOutOfBoundsException.
		physicians.remove(information);
		physicians.add(sortOrder, information);
		
		// Renumbers sort orders before the event, so listeners read the new order.
		applyFilter();

		changeSupport.firePropertyChange(REORDER_PROPERTY, null, null);
	}
	
	/**
	 * Toggles flag to show/hide inactive Physicians
	 */
	public void toggleInactive() {
		hideInactive = !hideInactive;
		
		applyFilter();
	}

	public void propertyChange(PropertyChangeEvent e) {
		// Any change from a source this model listens to re-runs the filter.
		applyFilter();
	}
	
	/**
	 * Returns the live list, not a copy.
	 */
	public List<ClientPhysicianInformation> getPhysicians(){
		return this.physicians;
	}

	@Override
	public boolean isRowRemovable(int arg0) {
		return true;
	}

	@Override
	public void removeClickedRow(int index) {
		if(isRowRemovable(index)) {
			ClientPhysicianInformation information = getPhysicianAt(index);
			// Removal is soft. The entry stays in physicians, inactive and unlisted, and is hidden
			// only while hideInactive is true.
			information.setActive(false);
			information.setListedOnClaims(false);
			
			applyFilter();
		}
	}

}
