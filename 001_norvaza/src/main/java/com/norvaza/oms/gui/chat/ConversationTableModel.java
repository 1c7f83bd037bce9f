package com.norvaza.oms.gui.chat;

import com.norvaza.oms.common.chat.ChatConversation;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

public class ConversationTableModel extends TypedTableModel {
	/**
	 * Width of the single conversation column, returned by getColumnWidths.
	 */
	private static int[] columnWidths = { 300 };

	public static final int CONVERSATION_COLUMN = 0;

	private Vector columnNames;
	
	private List conversations;
	
	private Object[] conversationArray;
	
	private boolean compact;

	/**
	 * Construct a new model with a single unnamed conversation column
	 * 
	 * @param labels
	 *            the resource bundle of labels
	 * @param compact
	 *            whether the compact cell data type is used
	 */
	public ConversationTableModel(ResourceBundle labels, boolean compact) {
		this.compact = compact;
		
		columnNames = new Vector();
		columnNames.add("");

		// Starts with no rows. Row data then comes from setConversations, not the parent's data
		// vector.
		setDataVector((Object[][]) null, columnNames.toArray());
	}

	public void setConversations(Object value) {
		// A List replaces the current data and is kept by reference, so sorting reorders the
		// caller's list. A single conversation is appended. Any other value, including null,
		// changes nothing but still fires a change.
		if (value instanceof List) {
			conversations = (List) value;
		} else if (value instanceof ChatConversation) {
			if (conversations == null)
				conversations = new ArrayList();
			conversations.add(value);
		}
		
		if (conversations != null) {
			Collections.sort(conversations);
			// The array snapshot serves index lookups and is rebuilt after every change to the
			// list.
			conversationArray = conversations.toArray();
		}

		fireTableDataChanged();
	}
	
	public ChatConversation getConversation(int rowIndex) {
		ChatConversation conversation = null;
		// An out-of-range index gives null instead of throwing.
		if (conversations != null && rowIndex >=0 && rowIndex < conversationArray.length)
			conversation = (ChatConversation)conversationArray[rowIndex];
		return conversation;
	}

	/**
	 * Returns the number of conversations in the model
	 * 
	 * @return number of conversations in the model
	 */
	@Override
	public int getRowCount() {
		return conversations != null ? conversations.size() : 0;
	}
	
	/**
	 * Returns a reference to the conversation at the row requested
	 * 
	 * @param row
	 *            the row of data to return
	 * @return the row of data
	 */
	@Override
	public Object getItemAt(int row) {
		return getConversation(row);
	}

	/**
	 * Obtains the appropriate value within the table given it's row and column
	 * index.
	 * 
	 * @return the internal object reference at the cell requested
	 */
	@Override
	public Object getValueAt(int row, int column) {
		Object o = null;
		if (conversations != null) {
			ChatConversation conversation = (ChatConversation)conversationArray[row];
			// Only the conversation column yields a value; any other column gives null.
			switch (column) {
			
				case CONVERSATION_COLUMN:
					o = conversation;
					break;
			}
		}
		return o;
	}

	/**
	 * Cells are not editable within this model so this always returns false.
	 * 
	 * @param row
	 *            the row being queried
	 * @param column
	 *            the column being queried
	 * @return the specified cell is not editable
	 */
	@Override
	public boolean isCellEditable(int row, int column) {
		return false;
	}

	/**
	 * Obtain the expected data type for a particular cell
	 * 
	 * @param row
	 *            row of the cell
	 * @param column
	 *            column of the cell
	 * @return the expected data type for the cell
	 */
	@Override
	public int getCellDataType(int row, int column) {
		// The cell type depends only on the compact flag and is the same for every cell.
		return compact ? 1101
				: 1148;
	}

	/**
	 * @return the columnWidths
	 */
	@Override
	public int[] getColumnWidths() {
		return columnWidths;
	}

}
