/*
 * Extends the insurer coverage table with pricing category, vendor price and client price columns
 * for hearing aid products. Rows come from the inherited coverages array, plus a trailing add row
 * when editing. Cell edits are applied to a clone of the coverage and sent through
 * source.updateSaleableCoverage, and clicks on other columns open an InsurerCoverageDialog. Both
 * paths first require OMSClient.checkInsurerCoverage to pass for the coverage's insurer.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.insurer.InsurerHearingAidModelCoverage;
import com.norvaza.oms.common.insurer.InsurerHearingAidOptionCoverage;
import com.norvaza.oms.common.insurer.InsurerProductCoverage;
import com.norvaza.oms.common.insurer.InsurerRepairCoverage;
import com.norvaza.oms.common.insurer.InsurerSaleableCoverage;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.ResourceBundle;
import java.util.Vector;

public class HearingAidCoverageTableModel extends SaleableCoverageTableModel
{
    // Constructors
	public HearingAidCoverageTableModel(ResourceBundle resourceBundle, MainWindowActions source, Collection saleables, GenericPricingPanel pricingPanel, Boolean editable)
	{
		super(resourceBundle, source, saleables, pricingPanel, editable);
	}
    
    
    // Overridden methods
    public int getRowCount()
    {
    	// Example: an editable model with a saleable and three coverages has four rows, and row 3
    	// is the add row.
    	int rowCount = (editable && saleable != null) ? 1 : 0;
    	
    	if(coverages != null)
    		rowCount += coverages.length;
    	
    	return rowCount;
    }
	
	/**
	 * These six labels match the six column constants and the six widths in columnWidths2. The
	 * base constructor calls this method before coverages is filled, so it sets headers with no
	 * data.
	 */
	protected void initColumnNames()
	{
		columnNames = new Vector();
		columnNames.add(resourceBundle.getString("INSURER_COLUMN_LABEL"));
		columnNames.add(resourceBundle.getString("INSURER_CATEGORY_LABEL"));
		columnNames.add(resourceBundle.getString("DESCRIPTION_COLUMN_LABEL"));
		columnNames.add(resourceBundle.getString("BENEFIT_CODE_COLUMN_LABEL"));
		columnNames.add(resourceBundle.getString("MANUFACTURER_PRICE_COLUMN_LABEL"));
		columnNames.add(resourceBundle.getString("CLIENT_PRICE_COLUMN_LABEL"));

		setDataVector((Object[][])null, columnNames.toArray());
	}
	
	public boolean isCellEditable(int rowIndex, int columnIndex)
	{
		boolean isEditable = false;
		// Catalog number and both price columns (index 3 and up) can be edited only by users with
		// privilege 11 on the primary server. The insurer column can be edited on every row except
		// the last.
		boolean isCorrectUser = source.getCurrentUser().hasPrivilege(11L) && source.getCurrentUser().isPrimaryServerUser();
		
		if(editable && (
				  (isCorrectUser && columnIndex >= COLUMN_CATALOG_NO2)
				|| ((columnIndex == COLUMN_INSURER) && (rowIndex < getRowCount() - 1))))
			isEditable = true;
		
		return isEditable;
	}

	public int getCellDataType(int rowIndex, int columnIndex)
	{
		int dataType = 0;
		
		switch(columnIndex)
		{
			case COLUMN_CATALOG_NO2:
				dataType = 0;
				break;
			case COLUMN_VENDOR_PRICE:
				dataType = 1001;
				break;
			case COLUMN_CLIENT_PRICE:
				dataType = 1001;
				break;
		}
		
		// The last row overrides the column codes. With three coverages and the model editable,
		// row 3 gets 1111 in the insurer column and 1112 in every other column.
		if(editable && rowIndex == getRowCount() - 1)
			dataType = (columnIndex == COLUMN_INSURER) ? 1111 : 1112;
		
		return dataType;
	}

	public void rowsChanged(int rowIndex, int columnIndex)
	{
		// The catalog column is edited inline, so a click there opens no dialog. A click on
		// another column of a coverage row needs privilege 11 and a passing checkInsurerCoverage.
		// A click on the add row, at index coverages.length, opens a new coverage dialog instead.
		if(columnIndex != COLUMN_CATALOG_NO2 && source.getCurrentUser().hasPrivilege(11L) && rowIndex < coverages.length)
		{
			Object item = getItemAt(rowIndex);
			if(item != null)
			{
				if(OMSClient.checkInsurerCoverage(saleable, ((InsurerSaleableCoverage)item).getInsurerID().getId()))
				{
					InsurerCoverageDialog modal = new InsurerCoverageDialog(GUIUtil.getOMSParentFrame(), true, source, this, saleable, (InsurerSaleableCoverage)item);
					modal.addWindowListenerToBringDialogToFront();
					modal.setVisible(true);
				}
			}
		}
		else if(editable && rowIndex == coverages.length)
			pricingPanel.openCoverageDialog(null);
	}
	
	public Object getValueAt(int rowIndex, int columnIndex)
	{
		Object val = null;
		
		if(coverages != null && rowIndex < coverages.length)
		{
			InsurerSaleableCoverage ic = (InsurerSaleableCoverage)coverages[rowIndex];
			Insurer insurer = settings.getInsurer(ic.getInsurerID());
			
			switch(columnIndex)
			{
				case COLUMN_INSURER:
					val = insurer.getName();
					break;
				case COLUMN_PRICING_CATEGORY:
					// The category is shown only for model coverages whose insurer has more than
					// one pricing category; otherwise the cell stays empty.
					if(ic instanceof InsurerHearingAidModelCoverage && settings.getPricingCategoriesByInsurer(insurer).size() > 1)
						val = settings.getPricingCategoryById(((InsurerHearingAidModelCoverage)ic).getPricingCategoryId()).getDescription();
					break;
				case COLUMN_DESCRIPTION2:
					val = ic.getDescription();
					break;
				case COLUMN_CATALOG_NO2:
					val = ic.getCatalogNo();
					break;
				case COLUMN_VENDOR_PRICE:
					// Only model, option and repair coverages have a vendor price; any other type
					// leaves the cell empty. Prices need at most two decimal places, because
					// setScale(2) without a rounding mode throws ArithmeticException otherwise;
					// 12.5 shows as 12.50.
					if(ic instanceof InsurerHearingAidModelCoverage)
						val = ((InsurerHearingAidModelCoverage)ic).getVendorPrice().setScale(2);
					else if(ic instanceof InsurerHearingAidOptionCoverage)
						val = ((InsurerHearingAidOptionCoverage)ic).getVendorPrice().setScale(2);
					else if(ic instanceof InsurerRepairCoverage)
						val = ((InsurerRepairCoverage)ic).getVendorPrice().setScale(2);
					break;
				case COLUMN_CLIENT_PRICE:
					val = ic.getClientPrice().setScale(2);
					break;
			}
		}
		else if(editable && coverages != null && rowIndex == coverages.length)
			val = resourceBundle.getString("CLICK_TO_ADD_INSURER_COVERAGE_LABEL");

		return val;
	}

	public void setValueAt(Object value, int rowIndex, int columnIndex)
	{
		if(value != null && coverages != null && rowIndex < coverages.length)
		{
			try
			{
				// Only the clone is changed, so the coverage object shown in the row is not
				// modified here. Writes to the insurer, category or description columns change
				// nothing on the clone.
				InsurerProductCoverage item = (InsurerProductCoverage)getItemAt(rowIndex);
				InsurerProductCoverage cloned = (InsurerProductCoverage)item.cloneSaleableCoverage();
				
				switch(columnIndex)
				{
					case COLUMN_CATALOG_NO2:
						cloned.setCatalogNo((String)value);
						break;
					case COLUMN_VENDOR_PRICE:
						cloned.setVendorPrice((BigDecimal)value);
						break;
					case COLUMN_CLIENT_PRICE:
						cloned.setClientPrice((BigDecimal)value);
						break;
				}
				
				// The update is sent only when checkInsurerCoverage passes for this coverage's
				// insurer; otherwise the edit is dropped. A CloneNotSupportedException also drops
				// the edit without notice.
				if(OMSClient.checkInsurerCoverage(saleable, item.getInsurerID().getId()))
					source.updateSaleableCoverage(saleable, cloned, this);
			}
			catch(CloneNotSupportedException e)
			{
			}
		}
	}
	
	public int[] getColumnWidths()
	{
		return columnWidths2;
	}

	public int getDataLength(int rowIndex, int columnIndex)
	{
		// Column 3 is the catalog number, limited to 50 characters. Other columns use the base
		// rules.
		return (columnIndex == 3) ? 50 : super.getDataLength(rowIndex, columnIndex);
	}

	public String getValidChars(int rowIndex, int columnIndex)
	{
		// The valid characters for the catalog number come from the
		// PUBLIC_INSURER_ITEM_CATALOG_NO_VALID_CHARS resource.
		return (columnIndex == 3) ? resourceBundle.getString("PUBLIC_INSURER_ITEM_CATALOG_NO_VALID_CHARS") : super.getValidChars(rowIndex, columnIndex);
	}

	public boolean isRowRemovable(int rowIndex)
	{
		// Only coverage rows can be removed; the add row, and every row of a read-only model,
		// report false.
		Boolean isRemovable = false;
		if(editable && coverages != null)
			isRemovable = (rowIndex < coverages.length);

		return isRemovable;
	}
    
	/**
	 * COLUMN_INSURER2 shares index 0 with the inherited COLUMN_INSURER, which the methods above
	 * use. These indexes replace the base four-column layout for this model.
	 */
	public static final int COLUMN_INSURER2 = 0;
	public static final int COLUMN_PRICING_CATEGORY = 1;
	public static final int COLUMN_DESCRIPTION2 = 2;
	public static final int COLUMN_CATALOG_NO2 = 3;
	public static final int COLUMN_VENDOR_PRICE = 4;
	public static final int COLUMN_CLIENT_PRICE = 5;
	
	private static int columnWidths2[] = {300, 125, 250, 150, 150, 150};
    
}
