/*
 * Table model for aid orders that can hide rows whose client aid has no public insurer id. refresh
 * applies the type, state and trip filters, then that pruning, then sorting. setExcludeNonPublic
 * stores the flag and refreshes at once, so the change shows without a separate call.
 */
package com.norvaza.oms.gui.us.order;

import com.norvaza.oms.common.order.AidOrderInformation;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.order.AidOrderTableModel2;

import java.beans.PropertyChangeListener;
import java.util.LinkedList;
import java.util.ResourceBundle;

public class AidOrderTableModel_US extends AidOrderTableModel2
{
	private boolean excludeNonPublic = false;

	public AidOrderTableModel_US(ResourceBundle guiLabelsBundle, MainWindowActions mainAction, PropertyChangeListener pcl)
	{
		super(guiLabelsBundle, mainAction, pcl);
	}

	@Override
	public int getCellDataType(int row, int column)
	{
		int dataType = 0;

		switch (column)
		{
			// column 6 has its own data type
			case 6:
			{
				dataType = 1156;
				break;
			}
			default:
			{
				dataType = super.getCellDataType(row, column);
			}
		}

		return dataType;
	}

	@Override
	public void refresh()
	{
		applyTypeFilter();
		applyStateFilter();
		applyTripFilter();

		// Runs after the filters so it prunes their result, and before sortRows so only the kept
		// rows are sorted.
		removeNonPublicAids();

		sortRows();
	}

	@SuppressWarnings("unchecked")
	public void removeNonPublicAids()
	{
		if (allOrders != null)
		{
			// Loops over a copy so removals from filteredOrders don't disturb the iteration.
			LinkedList<AidOrderInformation> rows = new LinkedList<AidOrderInformation>(filteredOrders);
			if (excludeNonPublic)
			{
				for (AidOrderInformation ad : rows)
				{
					if (ad.getClientAid().getPublicInsurerId() == null)
					{
						filteredOrders.remove(ad);
					}
				}
			}
		}
	}

	public void setExcludeNonPublic(boolean excludeNonPublic)
	{
		this.excludeNonPublic = excludeNonPublic;
		this.refresh();
	}
}
