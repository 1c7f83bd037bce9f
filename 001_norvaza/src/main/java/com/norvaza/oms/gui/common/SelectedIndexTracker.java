/*
 * Keeps the selected index and the one before it on each tab change, so the pane can reselect the
 * earlier tab after a tab is closed.
 */
package com.norvaza.oms.gui.common;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/*
 * Tracks the last index of a selected tab object.
 */
class SelectedIndexTracker implements ChangeListener {
	final ClosableTabbedPane tabbedPane;
	
	SelectedIndexTracker(ClosableTabbedPane closabletabbedpane){
		tabbedPane = closabletabbedpane;
	}
	
    public void stateChanged(ChangeEvent evt)
    {
        // The old selectedIndex must be copied before it is overwritten, or both fields would hold
        // the new index.
        tabbedPane.previousIndex = tabbedPane.selectedIndex;

        tabbedPane.selectedIndex = tabbedPane.getSelectedIndex();
    }
}
