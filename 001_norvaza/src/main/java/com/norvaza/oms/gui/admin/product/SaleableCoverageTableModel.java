/*
 * Shows a saleable's insurer coverages in a table, one row per coverage, plus a trailing add row
 * when editable. setSaleable and handleSuccess store the saleable and call refresh, which copies
 * its coverage collection into the coverages array that every row method reads. Price edits go out
 * through source.updateSaleableCoverage on a cloned coverage, and clicks on other cells open an
 * InsurerCoverageDialog. The add row and removals are passed to the GenericPricingPanel.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.insurer.InsurerHearingAidModelCoverage;
import com.norvaza.oms.common.insurer.InsurerSaleableCoverage;
import com.norvaza.oms.common.product.Saleable;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.AbstractSaleableTableModel;
import com.norvaza.oms.gui.common.GUIUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

public class SaleableCoverageTableModel extends AbstractSaleableTableModel
{
    // Constructors
	public SaleableCoverageTableModel(ResourceBundle resourceBundle, MainWindowActions source, Collection saleables, GenericPricingPanel pricingPanel, Boolean editable)
	{
		// resourceBundle must be assigned before initColumnNames runs, because that call
		// dispatches to any subclass override, which reads the bundle. The editable argument must
		// not be null, since it is unboxed into a boolean field.
		super(source, saleables);
		
		this.pricingPanel = pricingPanel;
		settings = OMSClient.getGlobalSettings();
		this.resourceBundle = resourceBundle;
		this.saleables = saleables;
		this.editable = editable;
		initColumnNames();
	}
    
    
    // Overridden methods
	protected void initColumnNames()
	{
		columnNames = new Vector();
		columnNames.add(resourceBundle.getString("INSURER_COLUMN_LABEL"));
		columnNames.add(resourceBundle.getString("DESCRIPTION_COLUMN_LABEL"));
		columnNames.add(resourceBundle.getString("BENEFIT_CODE_COLUMN_LABEL"));
		columnNames.add(resourceBundle.getString("PRICE_COLUMN_LABEL"));

		setDataVector((Object[][])null, columnNames.toArray());
	}
	
	public int getRowCount()
	{
		// Example: an editable model with a saleable and no coverages has one row, the add row at
		// index 0. Until a saleable is set there is no add row.
		int rowCount = (editable && saleable != null) ? 1 : 0;
		
		if(coverages != null)
			rowCount += coverages.length;
		
		return rowCount;
	}

	public Object getItemAt(int rowIndex)
	{
		InsurerSaleableCoverage ic = null;
		// Returns null for the add row and for any index outside the coverages array, including
		// negative indexes.
		if(coverages != null && rowIndex >= 0 && rowIndex < coverages.length)
			ic = (InsurerSaleableCoverage)coverages[rowIndex];

		return ic;
	}

	public Object getValueAt(int rowIndex, int columnIndex)
	{
		Object val = null;
		
		if(coverages != null && rowIndex < coverages.length)
		{
			InsurerSaleableCoverage ic = (InsurerSaleableCoverage)coverages[rowIndex];
			switch(columnIndex)
			{
				case COLUMN_INSURER:
					val = settings.getInsurer(ic.getInsurerID()).getName();
					break;
				case COLUMN_DESCRIPTION:
					val = ic.getDescription();
					break;
				case COLUMN_CATALOG_NO:
					val = ic.getCatalogNo();
					break;
				case COLUMN_PRICE:
					val = ic.getClientPrice().setScale(2);
					break;
			}
		}
		else if(editable && rowIndex == (coverages == null ? 0 : coverages.length))
			val = resourceBundle.getString("CLICK_TO_ADD_INSURER_COVERAGE_LABEL");
		
		return val;
	}

	public boolean isCellEditable(int rowIndex, int columnIndex)
	{
		boolean isEditable = false;
		// Only two kinds of cell can be edited: the price column, by users with privilege 5 on the
		// primary server, and the insurer column of any row before the last.
		boolean isCorrectUser = source.getCurrentUser().hasPrivilege(5L) && source.getCurrentUser().isPrimaryServerUser();
		
		if(editable && (
				  (isCorrectUser && columnIndex == COLUMN_PRICE)
				|| ((columnIndex == COLUMN_INSURER) && (rowIndex < getRowCount() - 1))))
			isEditable = true;
		
		return isEditable;
	}

	public void rowsChanged(int rowIndex, int columnIndex)
	{
		// A click outside the price column of a coverage row opens the coverage dialog, for users
		// with privilege 5. A click on the add row opens a new coverage dialog through the pricing
		// panel. A click in the price column of a coverage row does nothing here.
		if(columnIndex != COLUMN_PRICE && source.getCurrentUser().hasPrivilege(5L) && coverages != null && rowIndex < coverages.length)
		{
			Object item = getItemAt(rowIndex);
			if(item != null)
			{
				InsurerCoverageDialog modal = new InsurerCoverageDialog(GUIUtil.getOMSParentFrame(), true, source, this, saleable, (InsurerSaleableCoverage)item);
				modal.addWindowListenerToBringDialogToFront();
				modal.setVisible(true);
			}
		}
		else if(editable && rowIndex == (coverages == null ? 0 : coverages.length))
			pricingPanel.openCoverageDialog(null);
	}
	
	public void setValueAt(Object value, int rowIndex, int columnIndex)
	{
		if(value != null && coverages != null && rowIndex < coverages.length)
		{
			try
			{
				InsurerSaleableCoverage item = (InsurerSaleableCoverage)getItemAt(rowIndex);
				// Whatever column is written, the value is cast to BigDecimal and stored as the
				// client price on a clone. The clone is sent with this model as the last argument.
				// If cloning fails, the edit is dropped.
				BigDecimal price = (BigDecimal)value;
				InsurerSaleableCoverage cloned = item.cloneSaleableCoverage();
				cloned.setClientPrice(price);
				
				source.updateSaleableCoverage(saleable, cloned, this);
			}
			catch(CloneNotSupportedException e)
			{
			}
		}
	}
	
	public void setSaleable(Saleable saleable)
	{
		// Replacing the saleable rebuilds coverages and notifies the table.
		this.saleable = saleable;
		refresh();
	}
	
	public int getCellDataType(int rowIndex, int columnIndex)
	{
		int dataType = 0;
		
		switch(columnIndex)
		{
			case COLUMN_PRICE:
				dataType = 1001;
				break;
		}
		
		// The last row overrides the column codes: 1111 in the insurer column and 1112 elsewhere.
		if(editable && rowIndex == getRowCount() - 1)
			dataType = (columnIndex == COLUMN_INSURER) ? 1111 : 1112;
		
		return dataType;
	}
	
	public int[] getColumnWidths()
	{
		return columnWidths;
	}

	public void handleSuccess(Object object)
	{
		// Removes the object from items and adds it back, then makes it the current saleable. The
		// rows are then rebuilt and the pricing panel reloads its saleable table.
		items.remove(object);
		items.add(object);
		saleable = (Saleable)object;
		refresh();
		pricingPanel.refreshSaleableTable();
	}
    
	public void refresh()
	{
		// coverages is cleared first, so a saleable without coverage leaves an empty table rather
		// than the previous rows. fireTableDataChanged makes the table read getRowCount and every
		// cell again.
		coverages = null;
		if(saleable != null && saleable.getInsurerCoverage() != null)
			coverages = saleable.getInsurerCoverage().toArray();
		
		fireTableDataChanged();
	}

	public void removeRows(int[] selectedRows)
	{
		// The selected rows are not used here. Removal is handed to
		// pricingPanel.deleteCoverage(null).
		pricingPanel.deleteCoverage(null);
	}

	public boolean isRowRemovable(int rowIndex)
	{
		Boolean isRemovable = false;
		if(editable && coverages != null)
			isRemovable = (rowIndex < coverages.length);

		return isRemovable;
	}
	
	public void removeClickedRow(int rowIndex)
	{
		// The guard keeps a click on the add row, or on any row of a read-only model, from
		// reaching deleteCoverage.
		if(isRowRemovable(rowIndex))
			removeRows(new int[] { rowIndex });
	}
    
    // Protected data members
	protected Vector columnNames;
	/**
	 * coverages is the array that refresh rebuilds; it stays null until a saleable with coverage
	 * is set.
	 */
	protected Object coverages[];
	protected ResourceBundle resourceBundle;
	protected GlobalSettings settings;
	protected Saleable saleable;
	protected GenericPricingPanel pricingPanel;
	protected Collection<Saleable> saleables;
	protected List<InsurerHearingAidModelCoverage> hearingAidModelCoverages = new ArrayList<InsurerHearingAidModelCoverage>();
	protected boolean editable;
    
	public static final int COLUMN_INSURER = 0;
	public static final int COLUMN_DESCRIPTION = 1;
	public static final int COLUMN_CATALOG_NO = 2;
	public static final int COLUMN_PRICE = 3;
	
	/**
	 * These four widths line up with the four column constants above.
	 */
	private static int columnWidths[] = {400, 200, 400, 100};
    
}
