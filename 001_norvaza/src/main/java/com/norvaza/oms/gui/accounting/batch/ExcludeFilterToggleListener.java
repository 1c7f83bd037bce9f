/*
 * Toggles an errors-only filter on the sync table. The filter is stored under key 1 in the panel's
 * rowFilters map, and the panel then reapplies its combined filters. When the checkbox is cleared,
 * the entry is only removed, so the other filters still apply.
 */
package com.norvaza.oms.gui.accounting.batch;

import com.norvaza.oms.gui.accounting.batch.quickbooks.SyncItemTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.RowFilter;

class ExcludeFilterToggleListener implements ActionListener {
	final GenericAccountingSyncProcessingPanel panel;
	
    ExcludeFilterToggleListener(GenericAccountingSyncProcessingPanel p) {
		panel = p;
	}

            /*
             * (non-Javadoc)
             * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
             */
            @Override
            public void actionPerformed(ActionEvent e) {
    
                // The old entry is always removed first, so turning the box off leaves no stale
                // errors-only filter behind.
                if (panel.rowFilters.containsKey(1))
                {
                    // Remove any existing filter.
                    panel.rowFilters.remove(Integer.valueOf(1));
                }
    
                if (panel.showErrorsOnlyBox.isSelected())
                {
                    // The filter gets this listener, not the panel. It reaches the table model
                    // through this listener's panel field.
                    RowFilter<SyncItemTableModel, Integer> rowFilter = new SyncStatusRowFilter(ExcludeFilterToggleListener.this);
    
                    panel.rowFilters.put(1, rowFilter);
                }
                
                // Called in both cases, so the table refreshes after the filter is removed as well
                // as after it is added.
                panel.applyRowFilter();
            }
        }
