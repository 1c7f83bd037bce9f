/*
 * Row filter that keeps only the table rows whose sync item has status 2 or 3, used for the
 * errors-only view.
 */
package com.norvaza.oms.gui.accounting.batch;

import com.norvaza.oms.common.accounting.batch.GenericAccountingSynchronizationItem;
import com.norvaza.oms.gui.accounting.batch.quickbooks.SyncItemTableModel;

import javax.swing.RowFilter;

class SyncStatusRowFilter extends RowFilter<SyncItemTableModel, Integer> 
{

    /**
     * Holds the toggle listener, not the panel itself. The panel is reached through panel.panel.
     */
    final ExcludeFilterToggleListener panel;
    
    SyncStatusRowFilter(ExcludeFilterToggleListener p) {
		panel = p;
	}

    /*
     * (non-Javadoc)
     * @see javax.swing.RowFilter#include(javax.swing.RowFilter.Entry)
     */
    @Override
    public boolean include(
            javax.swing.RowFilter.Entry<? extends SyncItemTableModel, ? extends Integer> value)
    {
        // The identifier is the model row index, so it is looked up in the model without any view
        // conversion.
        GenericAccountingSynchronizationItem asi = panel.panel.tableModel.getItem(value.getIdentifier());
        
        // If the item failed to synchronize (2) or is excluded (3), include it in the filter results.
        return (asi != null && (asi.getSynchronizationStatus() == 2 ||
                asi.getSynchronizationStatus() == 3) );
    }

}
