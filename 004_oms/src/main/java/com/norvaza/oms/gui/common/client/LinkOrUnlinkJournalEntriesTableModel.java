/*
 * Shows client journal entries as a read-only table of date, type, user and text. setData stores
 * the collection, and refreshModel copies it into an array sorted by JournalComparator and then
 * reversed; every row lookup reads that array. getValueAt resolves the entry's user and type
 * through the global settings and builds a plain HTML text cell. getEntryHTML instead builds a
 * styled HTML version of one entry, with generated text in bold colour followed by the user's text
 * in black.
 */
package com.norvaza.oms.gui.common.client;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.ClientJournalEntry;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.common.JournalComparator;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;

/**
 * <p>Title: LinkOrUnlinkJournalEntriesTableModel</p>
 * <p>Description: Table model for journal list.</p>
 */
public class LinkOrUnlinkJournalEntriesTableModel extends TypedTableModel {
	
    /**
     * Widths follow the column constants in order, giving the text column 300.
     */
    protected static int[] columnWidths = { 100, 100, 100 , 300};

	public static final int JOURNAL_ENTRY_DATE_COLUMN 		= 0;
	public static final int JOURNAL_ENTRY_TYPE_COLUMN 		= 1;
	public static final int JOURNAL_ENTRY_USER_COLUMN 		= 2;
    public static final int JOURNAL_ENTRY_TEXT_COLUMN               = 3;

    /**
     * Pieces assembled by getEntryHTML: Footer1 closes the generated part when user text follows,
     * Footer2 closes the whole document when none does, and userTextHeader2 opens a document that
     * holds user text only.
     */
    private static final String generatedTextHeader      = "<HTML><B><font face=Dialog color=#6A5ACD>";
    private static final String generatedTextFooter1     = "</B></font>";
    private static final String generatedTextFooter2     = "</B></font></HTML>";
    private static final String userTextHeader1          = "<font face=Dialog color=#000000>";
    private static final String userTextFooter          = "</font></HTML>";
    private static final String userTextHeader2         = "<HTML><font face=Dialog color=#000000>";

	protected Collection 	filteredItems;
	
	protected java.util.Vector columnNames = new java.util.Vector();

   	protected Object[] itemArray;
    	
	public LinkOrUnlinkJournalEntriesTableModel(ResourceBundle guiLabels) {

		columnNames.add(guiLabels.getString("JOURNAL_DATE_COLUMN_LABEL"));
		columnNames.add(guiLabels.getString("JOURNAL_TYPE_COLUMN_LABEL"));
		columnNames.add(guiLabels.getString("JOURNAL_USER_COLUMN_LABEL"));
        columnNames.add(guiLabels.getString("JOURNAL_TEXT_COLUMN_LABEL"));
		setDataVector((Object[][]) null, columnNames.toArray());
	}

	public int getRowCount() {
	 	// Reads itemArray length, which is filled whenever filteredItems is non-null because
	 	// setData always calls refreshModel.
	 	return this.filteredItems != null ? itemArray.length : 0;
	}

	protected void refreshModel() {
		 
		if (this.filteredItems != null) {

			// Arrays.asList over a fresh array gives a list that can be sorted in place without
			// touching the caller's collection.
			List entryList = java.util.Arrays.asList(this.filteredItems.toArray());
			Collections.sort(entryList, new JournalComparator());
			
            // Reversal flips the order JournalComparator produces, so its last element becomes row
            // 0.
            Collections.reverse( entryList);

			this.itemArray = entryList.toArray();
		}
  		fireTableDataChanged();
	}

	public void setData(Collection someItems) {
    	
    	this.filteredItems = someItems;
    	this.refreshModel();
	}

	public Collection getData() {
		return this.filteredItems;
	}
	public Object getValueAt(int row, int column) {
		Object value = null;
		
		if (this.filteredItems != null) {

			ClientJournalEntry clientJournalEntry = (ClientJournalEntry)this.itemArray[row];
			// The creator is looked up for every cell, though only the user column uses it; a
			// missing user leaves that cell null.
			User entryCreator = OMSUtil.getGlobalSettings().getUser(clientJournalEntry.getUserID());
			
			switch (column) {
				case JOURNAL_ENTRY_DATE_COLUMN:
					value = clientJournalEntry.getEntryTime();
					break;
				case JOURNAL_ENTRY_TYPE_COLUMN:
					value = OMSUtil.getGlobalSettings().getClientJournalEntryType(new Long(clientJournalEntry.getEntryType()));
					break;	
				case JOURNAL_ENTRY_USER_COLUMN:
					value = entryCreator != null ? entryCreator.toString() : null;
					break;
				case JOURNAL_ENTRY_TEXT_COLUMN:
					// Generated text "A" with no user text gives "<html>A. </html>"; user text is
					// passed through OMSUtil.stripHTMLTags before being appended.
					String entryText = new String("");

					if ( clientJournalEntry.getGeneratedText() != null) {
						entryText = entryText + clientJournalEntry.getGeneratedText() + ". ";
					}

					if ( clientJournalEntry.getEntryText() != null) {
						entryText = entryText

                                                    + OMSUtil.stripHTMLTags( clientJournalEntry.getEntryText());

					}
					value = "<html>" + entryText + "</html>";
					break;
			}
		}
		
		return value;
	}

	public Object getEntryAt(int row) {
		Object entry = null;
		if (this.filteredItems != null) {

			entry = this.itemArray[row];
		}
		return entry;
	}
	
	public String getEntryHTML(int row) {
		String entryHTML = null;
        
        if (this.filteredItems != null) {

            ClientJournalEntry entry = (ClientJournalEntry)this.itemArray[row];

            // Returns null when no data is set, and an empty string when both texts are blank.
            entryHTML = new String("");

            // Blank texts are tested through OMSUtil.nullIfBlank here, whereas getValueAt checks
            // only for null.
            if (OMSUtil.nullIfBlank( entry.getGeneratedText()) != null) {

                entryHTML = entryHTML + generatedTextHeader + entry.getGeneratedText();

                // entry type 30 gets no trailing period
                if ( entry.getEntryType() != 30) {
                    entryHTML = entryHTML + ".";
                }

                if (OMSUtil.nullIfBlank(entry.getEntryText()) != null) {
                    entryHTML = entryHTML + generatedTextFooter1 + userTextHeader1 + entry.getEntryText() + userTextFooter;
                } else {
                    entryHTML = entryHTML + generatedTextFooter2;
                }

            } else if (OMSUtil.nullIfBlank(entry.getEntryText()) != null) {
                // With only user text, the result is userTextHeader2, the text, then
                // userTextFooter.
                entryHTML = entryHTML + userTextHeader2 + entry.getEntryText() + userTextFooter;
            }
        }

		return entryHTML;
	}

	public boolean isCellEditable(int row, int column) {
		return false;
	}
	
	public int getCellDataType(int row, int column) {
		// renderer data type codes
		int dataType = 0;
		
		switch (column) {
			case JOURNAL_ENTRY_DATE_COLUMN:
				// The date and text columns get their own renderer codes; all other columns keep
				// 0.
				dataType = 1031;
				break;
            case JOURNAL_ENTRY_TEXT_COLUMN:
                dataType = 1095;
                break;

      	
		}
		
		return dataType;
	}
		
	public int[] getColumnWidths() {
		return LinkOrUnlinkJournalEntriesTableModel.columnWidths;
	}

}
