package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;

import java.awt.FlowLayout;
import java.awt.LayoutManager;
import java.util.ResourceBundle;
import java.util.regex.Pattern;

import javax.swing.JTable;
import javax.swing.RowFilter;
import javax.swing.event.DocumentEvent;
import javax.swing.table.TableRowSorter;

import org.jdesktop.swingx.JXPanel;

/**
 * Base panel that fills the shared label and settings fields and gives no-op defaults for the
 * ResultCallback callbacks.
 */
public class OMSPanel extends JXPanel implements ResultCallback {

	/**
	 * Used to access application specific labels.
	 */
	protected static ResourceBundle guiLabels;

	/**
	 * Used to access application specific configuration.
	 */
	protected static GlobalSettings gs;

	/**
	 * Whether this panel may be closed.
	 */
	protected boolean closeable;

	/**
	 * Default constructor.
	 */
	public OMSPanel() {
		this(new FlowLayout());

	}

	/**
	 * Constructor.
	 *
	 * @param layout
	 *            The LayoutManager to use.
	 */
	public OMSPanel(LayoutManager layout) {
		super(layout, true);
		// These fields are static, so every new panel reassigns them and all panels share the same
		// values.
		guiLabels = OMSUtil.getGuiLabels();
		gs = OMSUtil.getGlobalSettings();
		closeable = true;
	}

	/**
	 * @see com.norvaza.oms.gui.common.ResultCallback#handleSuccess(java.lang.Object)
	 */
	@Override
	public void handleSuccess(Object obj) {
		// Default implementation
	}

	/**
	 * @see com.norvaza.oms.gui.common.ResultCallback#handleError()
	 */
	@Override
	public void handleError() {
		// Default implementation
	}

	/**
	 * Gets whether this panel may be closed.
	 *
	 * @return <code>true</code> if this panel may be closed, <code>false</code>
	 *         otherwise.
	 */
	public boolean isCloseable() {
		return closeable;
	}

	/**
	 * Sets whether this panel may be closed.
	 *
	 * @param closeable
	 *            <code>true</code> if this panel may be closed,
	 *            <code>false</code> otherwise.
	 */
	public void setCloseable(boolean closeable) {
		this.closeable = closeable;
	}

	/**
	 * Handles a change to the <code>JTextComponent</code> used to perform
	 * searches in tables.
	 *
	 * @param de
	 *            The <code>DocumentEvent</code> thrown.
	 * @param jTable
	 *            The <code>JTable</code> being searched.
	 * @param listTableModel
	 *            The model for the displayed table.
	 * @param tableSorter
	 *            The sorter used by the table.
	 * @param searchText
	 *            The current value of the <code>JTextComponent</code> used to
	 *            perform searches.
	 */
	public void handleSearchTextChanged(DocumentEvent de, JTable jTable,
			TypedTableModel listTableModel, TableRowSorter tableSorter,
			String searchText) {

		// The text is upper-cased both for the row filter and for the exact-match comparison
		// below.
		String searchEntryUC = searchText.toUpperCase();

		// Filter so that only items containing the inputted text are shown
		// in the list
		String regex = "(?iu)" + Pattern.quote(searchEntryUC);
		// Pattern.quote makes typed regex characters match literally, and "(?iu)" makes the match
		// case-insensitive, including non-ASCII letters. Empty text matches every row.
		tableSorter.setRowFilter(RowFilter.regexFilter(regex));

		// Highlight the first item in the table exactly matching the inputted
		// text, if any
		int listSize = tableSorter.getViewRowCount();

		// The row count is read after the filter is set, so it counts only visible rows. Empty
		// text selects nothing.
		if (searchText.length() > 0 && listSize > 0) {

			boolean match = false;

			for (int i = 0; !match && i < listSize; i++) {

				// i is a view index and must be converted before reading the model.
				// changeSelection takes the view index.
				String entryUC = listTableModel.getItemAt(
						tableSorter.convertRowIndexToModel(i)).toString()
						.toUpperCase();

				if (entryUC.equals(searchEntryUC)) {
					// Select the matching item in the table
					jTable.changeSelection(i, 0, false, false);
					match = true;
				}
			}
		}
	}
}
