/*
 * Backs a Swing table with a sorted array of Saleable items taken from a caller-supplied
 * collection. refresh filters that collection into visibleItems, copies the set into rows, sorts
 * it and tells the table its data changed. accept, the Callback side, can switch the active-only
 * filter before refreshing. handleSuccess, the ResultCallback side, merges server results into
 * items and then refreshes. handleError only repaints from the current rows.
 */
package com.norvaza.oms.gui.admin.common;

import com.norvaza.common.GenericListItem;
import com.norvaza.oms.common.insurer.InsurerHearingAidModelCoverage;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.common.product.Saleable;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.Callback;
import com.norvaza.oms.gui.common.RemovableRowTableModel;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.event.TableModelEvent;

/**
 * Base class for data models for tables that display <code>Saleable</code>
 * items.
 */

public abstract class AbstractSaleableTableModel extends RemovableRowTableModel implements Callback, ResultCallback {
	
	
	protected MainWindowActions source;
	/**
	 * The constructor stores the caller's collection itself, so the remove and add calls in
	 * handleSuccess change that collection too.
	 */
	protected Collection items;
	/**
	 * Starts true, so inactive items stay hidden until accept(Boolean.FALSE) is called.
	 */
	protected boolean activeOnly = true;
	/**
	 * A HashSet, so items that are equal to one another show up as a single row.
	 */
	protected Set visibleItems;
	/**
	 * Stays null until refresh runs for the first time, because the constructor does not call it.
	 */
	protected Object[] rows;
	
	

	public AbstractSaleableTableModel(MainWindowActions src, Collection items) {
		
		this.source = src;
		this.items = items;
		visibleItems = new HashSet();
	}


	/* Rebuilds the sorted rows from the items, skipping inactive ones when only active items are shown. */

	public void refresh() {
		
		// Clearing first drops items that have left the collection since the last refresh.
		visibleItems.clear();

		if (items != null) {
			
			for (Iterator itr = items.iterator(); itr.hasNext();) {
				
				Saleable cur = (Saleable) itr.next();
				
				if (!cur.isActive() && activeOnly) {
					
					continue;
				}
				
				visibleItems.add(cur);
			}
		}
		
		// Arrays.sort uses natural ordering, so every visible item must be Comparable with the
		// others or the sort throws ClassCastException.
		rows = visibleItems.toArray();
		Arrays.sort(rows);
		fireTableDataChanged();
	}
	
	

	/**
	 * Deliberately does nothing here.
	 */
	public void rowsChanged(int start, int end) { }
	
	
	@Override
	public void accept(Object arg) {
		
		if (arg instanceof Boolean) {
			
			activeOnly = ((Boolean) arg).booleanValue();
		}
		
		refresh();
	}
	
	
	@Override
	public void handleSuccess(Object result) {
		
		// A null result is ignored and does not trigger a refresh.
		if (result != null) {
			
			if (result instanceof List) {
				
				// The first element alone decides how the whole list is read. An empty list takes
				// the else branch, adds nothing, and still refreshes.
				if (!((List) result).isEmpty() && ((List) result).get(0) instanceof InsurerHearingAidModelCoverage) {
					
					Iterator<InsurerHearingAidModelCoverage> itr = ((List<InsurerHearingAidModelCoverage>) result).iterator();
					
					while (itr.hasNext()) {
						
						InsurerHearingAidModelCoverage cur = itr.next();
						// Each coverage is turned into its HearingAidModel by looking up its model
						// id in the global settings.
						HearingAidModel toAdd = OMSClient.getGlobalSettings().getModel(cur.getModelId());
						// Removing before adding matters: if items is a Set, add would keep the
						// old equal element, so the remove lets the newer object replace it. If
						// items is a List, the object ends up at the end, which refresh's sort
						// makes harmless.
						items.remove(toAdd);
						items.add(toAdd);
					}
				} else {
					
					Iterator itr = ((List) result).iterator();
					
					while (itr.hasNext()) {
						
						GenericListItem cur = (GenericListItem) itr.next();
						items.remove(cur);
						items.add(cur);
					}
				}
			} else if (result instanceof GenericListItem) {
				
				GenericListItem toUpdate = (GenericListItem) result;
				items.remove(toUpdate);
				items.add(toUpdate);
			}
			
			refresh();
		}
	}
	
	
	@Override
	public void handleError() { 
		
		// Sends a whole-table change event without touching items or rows, so views redraw what
		// they already had.
		fireTableChanged(new TableModelEvent(this));
	}
	
	
	/** Concrete subclasses should override this method, as needed. **/
	
	@Override
	public void removeClickedRow(int accessoryId) { }
}
