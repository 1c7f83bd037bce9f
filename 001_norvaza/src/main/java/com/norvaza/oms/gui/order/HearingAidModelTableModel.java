package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.insurer.InsurerHearingAidModelCoverage;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.insurer.PricingCategory;
import com.norvaza.oms.common.manufacturer.ManufacturerID;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.event.TableModelEvent;

import org.apache.commons.lang.ObjectUtils;

/**
 * Table model for displaying hearing aid models.
 */
public class HearingAidModelTableModel extends TypedTableModel {

	public final static int MANUFACTURER_COLUMN = 0;
	public final static int MODEL_COLUMN = 1;
	public final static int CATALOG_NO_COLUMN = 2;
	public final static int STYLE_COLUMN = 3;
	public final static int PRICE_COLUMN = 4;
    
	/** Column width definitions */
    static protected int [] COLUMN_WIDTHS = {140, 300, 160, 60, 210};     
	
	protected Vector columnLabels;
	
	protected Set models;
	protected Object [] rows;
	protected ClientOrder order;
	protected boolean insurerSelected = false;
	protected boolean manufacturerSelected = false;
	protected InsurerID insurer = null;
	protected ManufacturerID manufacturer = null;
	protected boolean includeNonHearingAid = false;
	
	/**
	 * Create and initialize the hearing aid model table model.
	 * 
	 * @param bundle resource bundle to get column names from.
	 */
	public HearingAidModelTableModel( ResourceBundle bundle, ClientOrder order, boolean includeNonHearingAid ) {
		
		this.order = order;
		this.includeNonHearingAid = includeNonHearingAid;
		
		// initialize the column labels
		initColumns(bundle);
		
		// initialize the set object to hold the models
		models = new HashSet();
		
	}
	
	/**
	 * Set up the column labels for this table.
	 * 
	 * @param bundle resource bundle containing column label translations.
	 */
	protected void initColumns(ResourceBundle bundle) {
		
		// set up the column labels
		columnLabels = new Vector();
		columnLabels.add( bundle.getString("MANUFACTURER_COLUMN_LABEL") );
		columnLabels.add( bundle.getString("MODEL_COLUMN_LABEL") );
		columnLabels.add( bundle.getString("CATALOG_NO_COLUMN_LABEL") );
		columnLabels.add( bundle.getString("STYLE_COLUMN_LABEL") );
		columnLabels.add( bundle.getString("PRICE_COLUMN_LABEL") );
		setDataVector((Object[][])null, columnLabels.toArray());
		
	}
	
	/**
	 * Sets the insurer used for pricing.
	 * @param insurer insurer information.
	 */
	public void setInsurer(InsurerID insurer) {
		
		// The insurer must not be null. Same rule as option pricing: id 0 or a type other than 1
		// means no insurer pricing. The event makes the model and price columns re-render.
		if ((insurer.getId() == 0L) || (insurer.getInsurerType() != 1)) {
			insurerSelected = false;
			this.insurer = null;
		} else {
			insurerSelected = true;
			this.insurer = insurer;
		}
		
		// fire a table change event, in case values need updating.
		fireTableChanged( new TableModelEvent(this) );
	}
	
	
	/**
	 * Set the hearing aid model manufacturer to load hearing aid models for.
	 * @param manufacturer manufacturer to load hearing aid models for.
	 */
	public void setManufacturer( ManufacturerID manufacturer ) {
		
		// clear up the models
		models.clear();
		
		// determine the new models to load
		GlobalSettings settings = OMSClient.getGlobalSettings();
		
		// An id of -1 means no manufacturer filter.
		if (manufacturer.getId() != -1L) {
			manufacturerSelected = true;
			this.manufacturer = manufacturer;
		}
		else {
			manufacturerSelected = false;
			this.manufacturer = null;
		}
		
		for (Iterator iter = settings.getHearingAidModels().iterator(); iter.hasNext();) {
			
			HearingAidModel model = (HearingAidModel)iter.next();
			
			// The flag selects exactly one group: hearing aids when false, non-hearing-aid items
			// when true, never both.
			if ((!includeNonHearingAid && model.getIsHearingAid()) || 
			    (includeNonHearingAid && !model.getIsHearingAid())) {
			    	
				if (manufacturerSelected) {
					// get models only for the one manufacturer specified
					if ((model.getManufacturerId() == manufacturer.getId()) && (model.isActive() == true))
						models.add(model);
				}
				else {
					// load everything for active manufacturers
					if ((model.isActive()) && 
					    (OMSClient.getGlobalSettings().getManufacturer(model.getManufacturerId()).isActive() || 
					     OMSClient.getGlobalSettings().getManufacturer(model.getManufacturerId()).getId() == 0L)) // manufacturer 0 is included even if inactive
						models.add(model);
				}
				
			}
		}
		// rows is a sorted snapshot of models; rebuild it whenever models changes, since
		// getRowCount counts models but getValueAt indexes rows.
		rows = models.toArray();
		Arrays.sort(rows);
		
		// fire a table change event
		fireTableChanged( new TableModelEvent(this) );
		
	}	
	
	/**
	 * Return the number of rows in the model.
	 */
	public int getRowCount() {
		// Before any manufacturer is set, models is empty and rows is null, so this returns 0.
		return (models != null) ? models.size() : 0;
	}
	

	  /**
	   * Prices keyed by pricing category id, ascending. Example: coverage in categories 3 and 7
	   * gives {3=p3, 7=p7}; no insurer or no coverage gives {-1=base price}.
	   */
	  public Map<Long, BigDecimal> getPricesByCategory(int row) {
	        HearingAidModel model = (HearingAidModel)getItemAt(row);
	        Map<Long, BigDecimal> prices = new TreeMap<Long, BigDecimal>();
	        if (insurer != null && insurerSelected) {
	            InsurerHearingAidModelCoverage coverage = null;
	            @SuppressWarnings("unchecked")
				List<PricingCategory> cats = OMSClient.getGlobalSettings().getActivePricingCategoriesByInsurer(insurer);
	            for (PricingCategory category : cats) {
	                coverage = model.getInsurerCoverage(insurer, category.getItemId());
	                if (coverage != null) {
	                    prices.put(category.getItemId(), coverage.getClientPrice());
	                }
	            }
	        }
	        // Also reached when an insurer is selected but none of its active categories covers
	        // this model.
	        if (prices.isEmpty()) {
	            // fall back to the trip-specific or client price
	            BigDecimal price = (BigDecimal) ObjectUtils.defaultIfNull(model.getTripSpecificPrice(order.getTripId()),model.getClientPrice());
	            prices.put(-1L, price);
	        }
	        return prices;
	    }

    /**
     * Returns the value of the specified row and column.
     * 
     * @return an Object as the value of the specified row and column.
     */
    public Object getValueAt( int row, int column ) {
        
    	Object value = null;
    	
    	if (models != null) {
    	    HearingAidModel model = (HearingAidModel)rows[row];
            InsurerHearingAidModelCoverage coverage = null;
            // The model column shows the coverage of the first active category, in list order,
            // that covers the model, or the model itself when none does.
            if (insurer != null && insurerSelected) {
                
                @SuppressWarnings("unchecked")
				List<PricingCategory> cats = OMSClient.getGlobalSettings().getActivePricingCategoriesByInsurer(insurer);
                for (PricingCategory category : cats) {
                    coverage = model.getInsurerCoverage(insurer, category.getItemId());
                    if (coverage != null) {  // take the first category with coverage
                        break;
                    }
                }
            }

	    	switch (column) {
	    		case MANUFACTURER_COLUMN:
	    			value = model.getManufacturer().getName();
	    			break;
	    		case MODEL_COLUMN:
	    			if(coverage == null) {
	    				value = model;
                    } else {
                    	value = coverage;
                    }
	    			break;
	    		case CATALOG_NO_COLUMN:
	    			value = model.getCatalogNo();
	    			break;
	    		case STYLE_COLUMN:
	    			value = model.getStyle().getName();
	    			break;
	    		case PRICE_COLUMN:
	    		    // get the prices by pricing category based on the insurer selection
	    			value = getPricesByCategory(row);
	    			break;
	    		default:
	    			// Any column index past the price column shows "N/A".
	    			value = "N/A";
	    			break;
	    		
	    	}
    	}
    	
        return value;
    }
    
    /**
     * Get the hearing aid model at the specified row.
     * 
     * @param row row containing the hearing aid model to return.
     * @return the hearing aid model at the specified row.
     */
    public HearingAidModel getModelAt(int row) {
        HearingAidModel model = null;
        if (models != null && row >= 0 && row < rows.length) {
            model = (HearingAidModel)rows[row];
        }

        return model;
    }

    public Object getItemAt(int row) {
        return getModelAt(row);
    }

    
    /**
     * All cells in this model are not editable.
     */
    public boolean isCellEditable(int row, int column) {
        return false;
    }
    
    /**
     * Get the data type of the values within the given column.
     * @param row row value.
     * @param column column to get the data type of.
     * @return data type of the values within the given column.
     */
    public int getCellDataType(int row, int column) {
        // Columns other than price and model report type 0.
        int type = 0;
        switch (column) {
        
            case PRICE_COLUMN:
                type = 1001;
                break;
         case MODEL_COLUMN:
                type = 1007;
                break;
            
            default:
                break;
        
        }
        return type;    
    }
    
    /**
     * Returns the column widths associated with this model.
     * 
     * @return column widths associated with this model.
     */
    public int [] getColumnWidths() {
        return COLUMN_WIDTHS;
    }

    public Class getColumnClass(int column) {
        return super.getColumnClass(column);
	}
    
    /**
     * Causes the model to fire updates to the table to indicate changes to the data.
     */
    public void refresh() {
      // The event marks every row as changed; the columns stay as they are.
      fireTableChanged(new TableModelEvent(this));    
    }
    
    /**
     * Null unless the last setInsurer call turned insurer pricing on.
     */
    public InsurerID getInsurer3() {
        return insurer;
    }

}
