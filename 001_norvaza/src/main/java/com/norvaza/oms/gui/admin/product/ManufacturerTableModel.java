/*
 * Table model with one manufacturer per row, showing email, formatted phone and fax, a formatted
 * address and the name of its accounts payable account. Rows are read from the superclass's
 * itemArray. This class keeps the loaded collection and returns it from fetchItems, and
 * onItemsLoaded stores a new collection and calls refresh, so each load replaces the shown
 * manufacturers.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.address.AddressFormatter;
import com.norvaza.oms.common.manufacturer.Manufacturer;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.AbstractItemTableModel;

import java.util.Collection;
import java.util.ResourceBundle;
import java.util.Vector;

public class ManufacturerTableModel extends AbstractItemTableModel {
	
	// table columns	
	
	protected static final int MANUFACTURER_COLUMN 	= 0;
	protected static final int EMAIL_COLUMN 				= 1;
	protected static final int TELEPHONE_COLUMN 		= 2;
	protected static final int FAX_COLUMN 					= 3;
	protected static final int ADDRESS_COLUMN 			= 4;
	protected static final int ACCOUNTS_PAYABLE_COLUMN 	= 5;
	
	/**
	 * The address formatter is looked up in the Spring context under "addressFormatter" when the
	 * model is constructed.
	 */
	private final AddressFormatter addressFormatter = (AddressFormatter)OMSClient.getSpringContext().getBean("addressFormatter");
	
	private Collection manufacturers;
	
	public ManufacturerTableModel(ResourceBundle bundle) {
		super(bundle);
	}

	@Override
	public Object getValueAt(int rowIndex, int colIndex) {
		Object value = null;

		if (itemArray != null) {
			Manufacturer manufacturer = (Manufacturer) itemArray[rowIndex];
				
			switch(colIndex) {
				case MANUFACTURER_COLUMN:
					// The manufacturer object itself is the cell value, not a name string, and
					// getCellDataType gives this column its own type code.
					value = manufacturer;
					break;					
				case EMAIL_COLUMN:
					value = manufacturer.getEmailAddress();
					break;	

				case TELEPHONE_COLUMN:
					// Phone and fax numbers are formatted according to the manufacturer's country
					// id.
					value = OMSUtil.formatTelephoneNumberByCountryId(manufacturer.getPhoneNumber(), manufacturer.getCountryId());
					break;	

				case FAX_COLUMN:
					value = OMSUtil.formatTelephoneNumberByCountryId(manufacturer.getFaxNo(), manufacturer.getCountryId());
					break;
				
				case ADDRESS_COLUMN:
					// The province description is looked up in the settings by country and
					// province id before the address is formatted.
					value = addressFormatter.prettyFormatAddress(
												manufacturer.getUnit(), 
												manufacturer.getStreetNo(), 
												manufacturer.getStreetName(), 
												manufacturer.getCity(), 
												settings.getProvince(manufacturer.getCountryId(), manufacturer.getProvinceId()).getDescription(), 
												manufacturer.getPostalCode(),
												true
											);
					break;
					
				case ACCOUNTS_PAYABLE_COLUMN:
					// The account name is found by looking up the manufacturer's accounts payable
					// account id in the settings.
					value = settings.getOtherAccount(manufacturer.getAPAccountID()).getAccountName();
			}
		}
		return value ;
	}


	@Override
	public int getCellDataType(int rowIndex, int colIndex) {
		return (colIndex == MANUFACTURER_COLUMN) ? 1008 : 0;
	}

	@Override
	protected void initColumns(ResourceBundle bundle) {
		// Here the field named rows holds the column labels, in column-index order.
		rows = new Vector();
		
		rows.add(bundle.getString("MANUFACTURER_COLUMN_LABEL"));
		rows.add(bundle.getString("EMAIL_ADDRESS_LABEL"));		
		rows.add(bundle.getString("TELEPHONE_NO_COLUMN_LABEL"));
		rows.add(bundle.getString("FAX_NO_LABEL"));
		rows.add(bundle.getString("ADDRESS_COLUMN_LABEL"));
		// The colon is removed, so a label such as "Account:" shows as "Account".
		rows.add(bundle.getString("ACCOUNTS_PAYABLE_ACCOUNT_LABEL").replace(":",""));
				
		// No data vector is passed; cell values come from itemArray through getValueAt.
		setDataVector((Object[][]) null, rows.toArray());
	}
	
	@Override
	public Collection fetchItems() {
		return manufacturers;
	}

	@Override
	public void onItemsLoaded(Collection items) {
		manufacturers = items;
		this.refresh();
	}			
}
