/*
 * A Swing table model that lists a client order's unreceived aid orders, or repairs, and lets the
 * user edit their serial number, battery size, vendor cost, tax code, warranty dates, color and
 * notes. refreshOrders filters the client order's aid orders into orders and orderArray, and in
 * manufacturer-bill mode it also rebuilds the bill's item lines from them. When a bill is present,
 * footer rows after the orders show one row per bill tax and a total row. Edits are written
 * straight onto the AidOrder objects and followed by clientOrder.notifyObservers(). Any property
 * change on the client order rebuilds the list.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.ManufacturerBill;
import com.norvaza.oms.common.accounting.ManufacturerBillItemLine;
import com.norvaza.oms.common.accounting.Tax;
import com.norvaza.oms.common.accounting.TaxCode;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.manufacturer.Manufacturer;
import com.norvaza.oms.common.order.AidOrder;
import com.norvaza.oms.common.order.AidStateTransition;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.NewAidOrder;
import com.norvaza.oms.common.order.SaleableSale;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.common.product.Repair;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.RemovableRowTableModel;

import hirondelle.date4j.DateTime;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Rows 0 to n-1 are the n listed orders and the rows after them are footers. Without a bill there
 * is one empty footer row. With a bill there is an empty row, then t tax rows, then a total row,
 * for n+t+2 rows in all.
 */
public class AidOrderTableModel5 extends RemovableRowTableModel implements PropertyChangeListener {
 
    /**
     * Column indices must match the order in which the constructor adds the labels to
     * columnLabels.
     */
    public static final int MODEL_COLUMN=0;
    
    public static final int SERIAL_COLUMN=1;
    public static final int BATTERY_SIZE_COLUMN=2;
    public static final int COST_COLUMN=3;
    public static final int TAX_CODE_COLUMN=4;
    public static final int WARRANTY_EXPIRY_COLUMN = 5;
    public static final int LOSS_AND_DAMAGE_COLUMN = 6;
    public static final int COLOR_COLUMN = 7;
    public static final int NOTES_COLUMN = 8;
    
    
    /**
     * Header labels taken from the resource bundle, in column-index order.
     */
    private Vector columnLabels;
    
    
    protected Client client;
    protected ClientOrder clientOrder;
    private ClientAid clientAid;
    private AidStateTransition aidStateTransition;
    protected ManufacturerBill manufacturerBill;
    

    /**
     * The filtered orders. orderArray is a snapshot of this collection and is only rebuilt by
     * refreshOrders or setOrders.
     */
    protected Collection orders;
    protected Object[] orderArray;
    protected ResourceBundle resourceBundle;
    protected GlobalSettings globalSettings = OMSClient.getGlobalSettings();
    /**
     * Chooses how the MODEL column and initWarrantyDates treat each saleable: as a HearingAidModel
     * when true, as a Repair when false.
     */
    private boolean isHearingAid;
    /**
     * Applies to order rows only; footer rows are never editable.
     */
    private boolean editable;
    private Manufacturer manufacturer;
    
    public AidOrderTableModel5(ResourceBundle resourceBundle,
            Client client,
            ClientOrder clientOrder,
            ClientAid clientAid,
            AidStateTransition aidStateTransition,
            ManufacturerBill manufacturerBill,
            Manufacturer manufacturer,
            boolean isHearingAid, boolean editable) {
        super();
        this.resourceBundle = resourceBundle;
        this.client = client;
        this.clientOrder = clientOrder;
        this.clientAid = clientAid;
        this.aidStateTransition = aidStateTransition;
        this.manufacturerBill = manufacturerBill;
        this.editable=editable;
        this.isHearingAid=isHearingAid;
        this.manufacturer=manufacturer;
        columnLabels = new Vector();
        columnLabels.add(this.resourceBundle.getString("MODEL_COLUMN_LABEL"));   
        columnLabels.add(this.resourceBundle.getString("ORDER_SERIAL_COLUMN_LABEL"));
        columnLabels.add(this.resourceBundle.getString("BATTERY_SIZE_COLUMN_LABEL"));
        columnLabels.add(this.resourceBundle.getString("COST_COLUMN_LABEL"));
        columnLabels.add(this.resourceBundle.getString("TAX_CODE_COLUMN_LABEL"));
        columnLabels.add(this.resourceBundle.getString("WARRANTY_EXPIRY_DATE_COLUMN_LABEL")); 
        columnLabels.add(this.resourceBundle.getString("LOSS_AND_DAMAGE_WARRANTY_COLUMN_LABEL")); 
        columnLabels.add(this.resourceBundle.getString("COLOR_COLUMN_LABEL"));
        columnLabels.add(this.resourceBundle.getString("NOTES_COLUMN_LABEL")); 
        // Passing null data with the labels defines the columns only; the rows come from
        // orderArray through the overridden getters.
        setDataVector((Object[][]) null, columnLabels.toArray());
        // The list must be built before initWarrantyDates runs. The listener is registered only
        // afterwards, so later changes to the client order trigger a rebuild.
        refreshOrders();
        clientOrder.addPropertyChangeListener(this);
        // Runs on each construction. It overwrites the expiry dates of every aid order in the
        // client order, including unlisted ones, with dates counted from today.
        initWarrantyDates();
    }

    @Override
	public int getRowCount() {
    	// Example with a bill, 2 orders and 1 tax: 2 + 1 + 2 = 5 rows. Without a bill, 2 orders
    	// give 3 rows. With no list built yet, 1 row.
    	int rowCount = 0;
    	if(orderArray != null) {
    		if(manufacturerBill != null) {
    			rowCount = orderArray.length + manufacturerBill.
    				getBillTaxesItems(globalSettings).size() + 2;
    		}
    		else {
	    		rowCount = orderArray.length + 1;
    		}
    	}
    	else {
    		rowCount = 1;
    	}
    	return rowCount;
	}
    /**
     * Scans only the order rows and stops at the first serial number longer than 20 characters.
     */
    public boolean hasLongSerialNumber( ) {
    	boolean hasLongSerialNumber = false;
    	if(orderArray != null) {
	    	for(int ii = 0; ii < orderArray.length && !hasLongSerialNumber; ii++) { 
				String serialNumber = (String) getValueAt(ii, SERIAL_COLUMN);
				if(serialNumber != null && serialNumber.length() > 20) {
					hasLongSerialNumber = true;
				}
	    	}
    	}
    	return hasLongSerialNumber;
    }
    @Override
	public Object getValueAt(int row, int col) {
        SaleableSale aidSale = null;
        AidOrder saleItem = null;

        Object obj = null;
        // Order rows go through the column switch. Any other row is a footer and only has content
        // when a bill is set.
        if (orderArray != null && row < orderArray.length) {
        	aidSale = (SaleableSale) orderArray[row];
        	saleItem = (AidOrder) aidSale;
        	switch (col) {
                case MODEL_COLUMN:
                    // Saleables that are neither a HearingAidModel nor a Repair show empty cells
                    // in every column.
                    if(aidSale.getSaleable() instanceof HearingAidModel ||
                    		aidSale.getSaleable() instanceof Repair) {
                    	String modelName = "";
                    	// The cast follows the isHearingAid flag, not the instanceof test above,
                    	// so the flag must match the kind of saleable in the list.
                    	if(isHearingAid) {
	                    	modelName = ((HearingAidModel) aidSale.getSaleable()).
	                    		getName();
                    	}
                    	else {
	                    	modelName = ((Repair) aidSale.getSaleable()).
	                			getName();
                    	}
                    	// The side label is looked up under the key "SIDE_" plus the order's side
                    	// value.
                    	String strSideLabel = this.resourceBundle.getString("SIDE_" + saleItem.getSide());
                        /// use the model name if there is no aid description
                    	if(saleItem.getAidDescription() != null) {
                            obj = saleItem.getAidDescription() + " (" + strSideLabel + ")"; 
                    	}
                    	else {
                    		obj = modelName + " (" + strSideLabel + ")"; 
                    	}
                    }
                    break;
                case NOTES_COLUMN:
                    if(aidSale.getSaleable() instanceof HearingAidModel ||
                    		aidSale.getSaleable() instanceof Repair) {
                    	obj = saleItem.getNotes();
                    }
                    break;
                case SERIAL_COLUMN:
                    if(aidSale.getSaleable() instanceof HearingAidModel ||
                    		aidSale.getSaleable() instanceof Repair) {
                    	obj = saleItem.getClientAidSerialNumber();
                    }
                    break;
                case COLOR_COLUMN:
                    if(aidSale.getSaleable() instanceof HearingAidModel ||
                    		aidSale.getSaleable() instanceof Repair) {
                    	obj = saleItem.getColor();
                    }
                    break;
                case BATTERY_SIZE_COLUMN:
                    if(aidSale.getSaleable() instanceof HearingAidModel ||
                    		aidSale.getSaleable() instanceof Repair) {
                        // The stored battery size id is turned into its display name through the
                        // global settings.
                        obj = globalSettings.getBatterySize(saleItem.getClientAidBatterySizeId()).getName();
                    }
                    break;
                case COST_COLUMN:
                    if(aidSale.getSaleable() instanceof HearingAidModel ||
                    		aidSale.getSaleable() instanceof Repair) {
                        obj = saleItem.getVendorPrice();
                    }
                    break;
                case TAX_CODE_COLUMN:
                    if(aidSale.getSaleable() instanceof HearingAidModel ||
                    		aidSale.getSaleable() instanceof Repair) {
                        obj = saleItem.getVendorTaxCode();
                    }
                    break;
                case WARRANTY_EXPIRY_COLUMN:
                    if(aidSale.getSaleable() instanceof HearingAidModel ||
                    		aidSale.getSaleable() instanceof Repair) {
                        if(saleItem.getClientAidWarrantyExpiryDate() != null) {
                        	// Dates are shown with the bundle's AID_ORDER_DATE_FORMAT pattern in
                        	// upper case.
                        	obj = saleItem.getClientAidWarrantyExpiryDate().format(
                                   resourceBundle.getString("AID_ORDER_DATE_FORMAT").toUpperCase());
                        }
                    }
                    break;
                case LOSS_AND_DAMAGE_COLUMN:
                	if(aidSale.getSaleable() instanceof HearingAidModel ||
                    		aidSale.getSaleable() instanceof Repair) {
                        if(saleItem.getClientAidLossAndDamageDate() != null) {
                        	obj = saleItem.getClientAidLossAndDamageDate().format(
                        		resourceBundle.getString("AID_ORDER_DATE_FORMAT").toUpperCase());
                        }
                    }
                 break;   
                default:
                    break;
            }
        } 
        else if(manufacturerBill != null) {
        	// With n orders and t taxes, tax rows run from n+1 to n+t and the total sits at n+t+1.
        	// Row n matches neither branch, so it stays blank.
        	int taxItemsCount = manufacturerBill.getBillTaxesItems(globalSettings) != null ? manufacturerBill.getBillTaxesItems(globalSettings).size() : 0;
	        int totalRow = orderArray.length + taxItemsCount + 1;
	        int taxItemRow = orderArray.length + 1;
	        if(row == totalRow) {
	        	switch(col) {
		        	case MODEL_COLUMN : 
		        			obj = resourceBundle.getString("TOTAL_HEARING_AIDS_LABEL");
			        		break;
		        	case COST_COLUMN :
		        			obj = manufacturerBill.calculateTotalItems(globalSettings);
		        			break;
		        	default : break;
	        	}
	        }
	        else if((row >= taxItemRow) && (row < totalRow)) {
	        	Tax billTax = null;
	        	if(manufacturerBill.getBillTaxesItems(globalSettings).isEmpty() == false) {
	        		// Maps the row to a tax by its position in the collection's toArray order. For
	        		// example, with n=2 the first tax is on row 3, at index 0.
	        		billTax = (Tax)manufacturerBill.getBillTaxesItems(globalSettings).
	        			toArray()[row - taxItemRow];
	        		switch(col) {
	        			case MODEL_COLUMN : 
	        				obj = billTax.getName(); 
	        				break;
	        			case COST_COLUMN :
	        				obj = manufacturerBill.calculateTaxTotalItems(globalSettings, billTax);
	        				break;
	        			default : break;
	        		}
	        	}
	        }	
        }
        
        return obj;
    }

    @Override
	public boolean isCellEditable(int row, int col) {
    	boolean cellEditable = false;
    	// Compares against the size of orders, which equals the length of orderArray after
    	// refreshOrders or setOrders.
    	if(row < orders.size()) {
        	cellEditable = editable;   
    	}
        return cellEditable;
    }
    
    @Override
	public void setValueAt(Object obj, int row, int col) {
    	// A null value is ignored entirely, so nothing is stored and no observers are notified.
    	if(obj != null) {
    		String strVal = null;
    		DateTime clientAidLossAndDamageDate = null;
    		DateTime clientAidWarrantyExpiryDate = null;
    		AidOrder saleItem = (AidOrder)orderArray[row];
	        if (orderArray != null && row < orderArray.length) {
	            switch (col) {
	                case MODEL_COLUMN:
	                	///This is the name ( text part, so no action )
	                    break;
	                case SERIAL_COLUMN:
	                	/// transform to upper case
	                	strVal = (String) obj;
	                	// The serial number is parsed according to the manufacturer of the order's
	                	// model before it is stored in upper case.
	                	long manufacturerId = OMSClient.getGlobalSettings().getModel(
                            saleItem.getModelId().getModelId()).getManufacturerId();
	                    strVal = OMSClient.parseSerialNumber(strVal, manufacturerId);
	                	 saleItem.setClientAidSerialNumber(strVal.toUpperCase());
	                break;
	                case BATTERY_SIZE_COLUMN:
	                	// An edit in the first row is copied to every later order row. getRowCount
	                	// counts footer rows, so with one order the copy loop simply runs zero
	                	// times.
	                	if(this.getRowCount() > 1 && row == 0) {
	            			propagateToOtherRows(obj,col);
	            		}
	                	saleItem.setClientAidBatterySizeId((Integer) obj);
	                    break;
	                case COST_COLUMN:
	                	saleItem.setVendorPrice((BigDecimal)obj);
	                	break;
	                case TAX_CODE_COLUMN:
	                	TaxCode billTaxCode = (TaxCode) obj;
	                	// A taxable code is replaced by the code 'E' after a warning, but only
	                	// when an accounting system is configured and getQBLocale equals the US
	                	// country code. Otherwise the chosen code is stored as is.
	                	if(billTaxCode.isTaxable() && globalSettings.hasAccountingSystem() &&
	                			globalSettings.getQBLocale().equals(Locale.US.getCountry()) ) {
	                		GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
	        						this.resourceBundle.getString("TAX_ON_BILL_WARNING_MESSAGE"),
									this.resourceBundle.getString("ENTER_BILL_DIALOG_TITLE"),
	        						(JOptionPane.WARNING_MESSAGE));
	                		
	                		saleItem.setVendorTaxCode("E".charAt(0));
	                	}
	                	else {
	                		saleItem.setVendorTaxCode(billTaxCode.getTaxCode());
	                	}
	                	break;
	                case WARRANTY_EXPIRY_COLUMN:
	                	// An empty string, which a cleared date cell can deliver, leaves the
	                	// stored date unchanged. Any other value must be a java.util.Date.
	                	if(!obj.equals("")) {
	                		clientAidWarrantyExpiryDate = 
	                			OMSUtil.convertMillisToDateTime(((Date) obj).getTime()); 
	                		saleItem.setClientAidWarrantyExpiryDate(clientAidWarrantyExpiryDate);
	                		if(this.getRowCount() > 1 && row == 0) {
	                			propagateToOtherRows(clientAidWarrantyExpiryDate, col);
	                		}
	                	}
		                break;
	                case LOSS_AND_DAMAGE_COLUMN:
	                		// A non-empty value here is expected to be a java.util.Date.
	                	if(!obj.equals("")) {
	                		clientAidLossAndDamageDate = 
	                			OMSUtil.convertMillisToDateTime(((Date) obj).getTime());
	                		saleItem.setClientAidLossAndDamageDate(clientAidLossAndDamageDate);
	                		if(this.getRowCount() > 1 && row == 0) {
	                			propagateToOtherRows(clientAidLossAndDamageDate,col);
	                		}
	                	}
	                	break;
                	case COLOR_COLUMN :
                		saleItem.setColor(obj.toString());
                		break;
                	case NOTES_COLUMN :
                		saleItem.setNotes(obj.toString());
                		break;
                	default:
	                    break;
	            }
	        }
	        // Called after every non-null edit, including ones on footer rows or the MODEL column
	        // that change nothing.
	        clientOrder.notifyObservers();
    	}
    }       
       
    /**
     * Copies a value from row 0 to rows 1..n-1. Only the battery size and the two date columns are
     * handled. Dates must already be DateTime values, not the Date the editor supplied.
     */
    private void propagateToOtherRows(Object obj1,int col) {
    	for(int ii=1;ii<orderArray.length;ii++) {
    		AidOrder saleItem1 = (AidOrder)orderArray[ii];
			switch(col) {
    			case BATTERY_SIZE_COLUMN: saleItem1.setClientAidBatterySizeId((Integer)obj1);
    				break;
    			case WARRANTY_EXPIRY_COLUMN: saleItem1.setClientAidWarrantyExpiryDate((DateTime)obj1);
    				break;
    			case LOSS_AND_DAMAGE_COLUMN: saleItem1.setClientAidLossAndDamageDate((DateTime) obj1);
    				break;
    		}
    	}
    }
    /**
     * Insurance company may decided to modify the warranty period 
     *  this piece of code will take that under consideration.
     *  On a special occasion in which the hearing aid is an insured hearing aid
     *  the warranty period will be modified accordingly. 
     */
    private void initWarrantyDates() {
		// The periods are reset from each order's model before the insurer overrides are applied.
		long warrantyPeriod = 0 ;
		long lossAndDamagePeriod = 0;
		for(Iterator iter = clientOrder.getAidOrders().iterator();iter.hasNext();) {
			 AidOrder saleItem = (AidOrder) iter.next();
			 
			 if(isHearingAid) {
				 HearingAidModel model = (HearingAidModel) saleItem.getSaleable();
				 warrantyPeriod = model.getWarrantyPeriod();
				 lossAndDamagePeriod = model.getLossAndDamageWarrantyPeriod();
				 if(model.getIsHearingAid() &&
						 clientOrder.getInsurers() != null &&
						 !clientOrder.getInsurers().isEmpty()) {
					 // Each insurer with a non-null period overrides the one before it, so the
					 // last insurer with a value wins. For example, a model warranty of 730 days,
					 // an insurer A with 365 days and an insurer B with none give 365 days.
					 for(Iterator insurerIter = clientOrder.getInsurers().iterator();
					 	insurerIter.hasNext();) {
							InsurerID insurerID = (InsurerID)insurerIter.next();
							Insurer insurer = globalSettings.getInsurer(insurerID);
							if(insurer.getWarrantyPeriod() != null) {
								warrantyPeriod = insurer.getWarrantyPeriod();
							}
							if(insurer.getLossAndDamageWarrantyPeriod() != null) {
								lossAndDamagePeriod = insurer.getLossAndDamageWarrantyPeriod();
							}
						
					 }
				 }
				 // Expiry is today plus the period in days, with the period narrowed to int.
				 saleItem.setClientAidWarrantyExpiryDate(OMSUtil.convertMillisToDateTime(new Date().getTime()).
                         plusDays((int) warrantyPeriod));
				 // Items whose model is not flagged as a hearing aid get no loss-and-damage date.
				 DateTime otherDate = !model.getIsHearingAid() ? null :
					 OMSUtil.convertMillisToDateTime(new Date().getTime()).
                     	plusDays((int) lossAndDamagePeriod);
				saleItem.setClientAidLossAndDamageDate(otherDate);
			 }
		 }
    }
    /**
     * The default implementation returns true as there is not extra logic to
     * give order approval. Subclasses may override it.
     */
    protected boolean acceptOrder(AidOrder order) {
    	return true;
    }
    
    /**
     * Rebuilds orders, orderArray and, in bill mode, the bill's item lines, then tells the table
     * that all data changed.
     */
    protected void refreshOrders() {
        Collection ords = new ArrayList();
        AidOrder order = null;
        ManufacturerBillItemLine billItem = null;
        List billItems = new ArrayList();
        for(Iterator iter = clientOrder.getAidOrders().iterator(); iter.hasNext(); ) {
            order = (AidOrder) iter.next();
        	/*if inserting into the bill then only orders of this manufacturer that have not been received are listed*/
            if(manufacturerBill != null && (manufacturer != null || clientAid != null)) {
                long manufacturerId = manufacturer != null ? manufacturer.getId() :
                    globalSettings.getModel(clientAid.getModelID().getModelId()).getManufacturerId();	
                if(isHearingAid ? ((HearingAidModel)order.getSaleable()).getManufacturerId() == manufacturerId :
                	globalSettings.getModel(order.getModelId().getModelId()).getManufacturerId() == manufacturerId) {
                    if(order.getReceivedDate() == null && acceptOrder(order)) {
	                    ords.add(order);
	                    // Each listed order gets a bill line copying its price, model, tax code,
	                    // serial number, trip and client. The order type is 1 for a NewAidOrder
	                    // and 2 otherwise.
	                    billItem = new ManufacturerBillItemLine();
	                    billItem.setAmount(order.getVendorPrice());
	                    billItem.setModelId(order.getModelId().getModelId());
	                    billItem.setTaxCode(order.getVendorTaxCode());
	                    billItem.setSerialNumber(order.getClientAidSerialNumber());
	                    billItem.setClient(client);
	                    billItem.setTripId(order.getClientOrderTripId());
	                    billItem.setOrderType((order instanceof NewAidOrder) ?
	                    		1 : 2);
	                    billItems.add(billItem);
                    }
                }
            }
            else if(order.getReceivedDate() == null) {
                ords.add(order);
            }
            /*
            A received order is only listed for the transition from state 3 to state 2
            when it is a new aid order with a repair type
            */
            else if(aidStateTransition.getNewState() == 2 &&
                    aidStateTransition.getOldState() == 3 &&
                    order instanceof NewAidOrder &&
                	((NewAidOrder)order).getRepairTypeId() != null) {
                ords.add(order);
            }
        }
        if(manufacturerBill != null && (manufacturer != null || clientAid != null)) {
        	// The bill's item lines are replaced wholesale, so they always mirror the current
        	// filtered list.
        	this.manufacturerBill.setBillItemLines(billItems);
        }
        orders = ords;
        orderArray = orders.toArray();
        fireTableDataChanged();
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) { 
        refreshOrders();
    }
    
    @Override
	public int getCellDataType(int row, int column) {
    	/// the cost column is a float
        int dataType = 1004;
        switch (column) {
            case COST_COLUMN:
            	dataType = 1001;
            	break;
            case TAX_CODE_COLUMN :
            	dataType = 1028;
            	break;
            case SERIAL_COLUMN: 
            case COLOR_COLUMN : 
            case NOTES_COLUMN :
            	dataType = 0;
            	break;
            default:
        }
        return dataType;
    }
    
    @Override
	public boolean isEmphasized(int row, int column) {
        return false;
    }
    
    @Override
	public int getDataLength(int row, int column) {
        // Only the cost column has a length limit, of 8. All other columns return 0.
        int length = 0;
        switch (column) {
            case COST_COLUMN: length = 8; break; 
            default: break;
        }
        return length;
    }
    
    @Override
	public String getFormatMask(int row, int col) {
        String formatMask = null;
        switch(col) {
            case WARRANTY_EXPIRY_COLUMN: 
            case LOSS_AND_DAMAGE_COLUMN : 
                // Both date columns share the bundle's DATE_FORMAT_MASK so typed input matches the
                // display format.
                formatMask = resourceBundle.getString("DATE_FORMAT_MASK"); 
                break;
            default: break;
        }
        return formatMask;
    }
    
    @Override
    public String getValidChars(int row, int col) {
    	String strValidList = null; 
    	switch(col) {
    		case SERIAL_COLUMN : 
    			strValidList = resourceBundle.getString("SERIAL_NO_VALID_CHARS");
    			break;
    		case NOTES_COLUMN : 
    		case COLOR_COLUMN :
    			// Notes and color accept the same character set as hearing aid model names.
    			strValidList = resourceBundle.getString("HEARING_AID_MODEL_NAME_VALID_CHARS");
    			break;
    	}
    	return strValidList;
    }
    
    @Override
	public int getClickCountToEdit() {
    	
        // A single click starts editing.
        return 1;
    }
    
    public Object[] getOrderArray() {
        return orderArray;
    }

    /**
     * Removes orders from the client order's list by object, not by index, so index shifts do not
     * matter during the loop. Footer indices are skipped. orderArray itself is not changed here.
     */
    public void removeRows(int[] rows) {
        for(int ii = 0; ii < rows.length; ii++) {
            if(rows[ii] < orderArray.length) {
                Object obj = orderArray[rows[ii]];
               	clientOrder.getAidOrders().remove(obj);
            }       
        }
        clientOrder.notifyObservers();
    }

    @Override
	public boolean isRowRemovable(int row) {
        // Footer rows and rows beyond the list are never removable.
        return orderArray != null && row < orderArray.length;
    }
    
    @Override
	public void removeClickedRow(int clickedRow) {
        if(isRowRemovable(clickedRow)) {
            removeRows(new int[]{clickedRow});
        }
    }

    public Collection getOrders() {
        return orders;
    }
     
    /**
     * Replaces the list without the filtering of refreshOrders and leaves the bill's item lines
     * untouched.
     */
    public void setOrders(Collection orders) {
        this.orders = orders;
        orderArray = orders.toArray();
        fireTableDataChanged();
    }
}
