/*
 * Table model for a client's journal that mixes journal entries, forms requests, online payment
 * requests and appointments (EventInformation rows). setEntries or addEntries stores the source
 * collection and calls refreshRows, which copies it into the rows array in reverse chronological
 * order and fires a data-changed event. Every accessor reads rows by model index and returns empty
 * results while entries is null. getValueAt builds per-column cell values, formatDescription
 * builds the HTML for the detail pane, and getCellDataType reports type codes per cell, using the
 * panel to map view rows to model rows.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.ClientJournalEntry;
import com.norvaza.oms.common.form.FormsRequest;
import com.norvaza.oms.common.payment.OnlinePaymentRequest;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.ChronologicalComparator;
import com.norvaza.oms.gui.common.TypedTableModel;
import com.norvaza.scheduling.common.EventInformation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

/**
 * This table model is used for the Client Journal. It shows
 * journal entries, appointments, forms requests and online
 * payment requests.
 * 
 */
public class JournalTableModel extends TypedTableModel {
	/**
	 * Column indexes, in the same order the constructor adds the header labels.
	 */
	public static final int COLUMN_DATE = 0;
	public static final int COLUMN_TYPE = 1;
	public static final int COLUMN_USER = 2;
	public static final int COLUMN_TEXT = 3;

	/**
	 * HTML pieces for descriptions: headers are bold and colored, bodies are plain black. The
	 * variants with HTML in the name also open or close the outer HTML tag, so each description
	 * pairs one outer opener with one outer closer.
	 */
	private static final String HEADER_OPEN_TAG      = "<HTML><B><font face=Dialog color=#6A5ACD>";
	private static final String HEADER_CLOSE_TAG     = "</B></font>";
	private static final String HEADER_CLOSE_HTML_TAG= "</B></font></HTML>";
	private static final String BODY_OPEN_TAG        = "<font face=Dialog color=#000000>";
	private static final String BODY_CLOSE_TAG       = "</font></HTML>";
	private static final String BODY_OPEN_HTML_TAG   = "<HTML><font face=Dialog color=#000000>";

	/**
	 * entries is the collection the caller supplied; rows is the sorted copy rebuilt by
	 * refreshRows and used for every index lookup.
	 */
	private Vector     columnNames;
	private Collection entries;
	private Object[]   rows;
	/**
	 * Read once when the model is built; used to look up users and journal entry types.
	 */
	private GlobalSettings settings = OMSClient.getGlobalSettings();
	private ResourceBundle messages;
	private ClientJournalPanel panel;

	public JournalTableModel(final ResourceBundle paramMessages, final ClientJournalPanel paramPanel) {
		messages = paramMessages;
		panel    = paramPanel;

		columnNames = new Vector();
		columnNames.add(paramMessages.getString("JOURNAL_DATE_COLUMN_LABEL"));
		columnNames.add(paramMessages.getString("JOURNAL_TYPE_COLUMN_LABEL"));
		columnNames.add(paramMessages.getString("JOURNAL_USER_COLUMN_LABEL"));
		columnNames.add(paramMessages.getString("JOURNAL_TEXT_COLUMN_LABEL"));

		// Only the header is set here; row count and cell values come from the overrides below
		// rather than the superclass data.
		this.setDataVector(null, columnNames.toArray());
	}

	@Override
	public int getRowCount() {
		// Returns 0 while entries is null, even if rows still holds an earlier copy.
		return (entries != null) ? rows.length : 0;
	}

	protected void refreshRows() {
		// Set the array to the entries collection.
		if (entries != null) {
			// Sorting a fresh array copy leaves the caller's collection in its own order; the
			// fixed-size list view allows sort and reverse in place.
			final List list = Arrays.asList(entries.toArray());

			// Sort the list.
			Collections.sort(list, new ChronologicalComparator());
			// Reversed after the chronological sort, so rows run opposite to
			// ChronologicalComparator's order.
			Collections.reverse(list);

			// Convert the list back to an array.
			rows = list.toArray();
		}

		// Fired even when entries is null, so attached views update.
		this.fireTableDataChanged();
	}

	/**
	 * Returns the set of linkable client journal entries that aren't
	 * in the passed-in collection.
	 */
	public List<ClientJournalEntry> getLinkableEntriesNotIn(final List<ClientJournalEntry> paramEntries) {
		// Duplicates are dropped by journal entry ID, checked against both the passed list and the
		// entries already collected; two rows with ID 7 give one result when 7 is not in
		// paramEntries.
		final Set<ClientJournalEntry> set = new HashSet<>();
		if (entries != null) {
			for (int i = 0; i < rows.length; i++) {
				if (rows[i] instanceof ClientJournalEntry) {
					final ClientJournalEntry entry = (ClientJournalEntry)rows[i];
					// Only entries whose type is marked linkable to an event in the global
					// settings qualify.
					if (settings.getClientJournalEntryType(entry.getEntryType()).isLinkableToEvent()
							&& paramEntries.stream().noneMatch(e -> e.getClientJournalEntryID() == entry.getClientJournalEntryID())
							    && set.stream().noneMatch(e -> e.getClientJournalEntryID() == entry.getClientJournalEntryID()))
						set.add(entry);
				}
			}
		}

		// The new list's order follows HashSet iteration, not row order.
		return new ArrayList(set);
	}

	public Collection getEntries() {
		return entries;
	}

	/**
	 * Keeps a reference to the given collection, then rebuilds the sorted rows.
	 */
	public void setEntries(final Collection c) {
		entries = c;
		refreshRows();
	}

	@Override
	public Object getValueAt(final int row, final int col) {
		Object obj = null;
		if (entries != null) {
			// Row kinds are tested in turn; anything that is not a journal entry, forms request or
			// online payment request is cast to EventInformation.
			if (rows[row] instanceof ClientJournalEntry) {
				final ClientJournalEntry e = (ClientJournalEntry)rows[row];
				switch(col) {
				// The date and type columns return the entry object itself rather than a formatted
				// value.
				case COLUMN_DATE:
					obj = e;
					break;
				case COLUMN_TYPE:
					obj = e;
					break;
				case COLUMN_USER:
					// User ID 500 shows the BLUEPRINT_OMS_LABEL text instead of a user lookup; a
					// user not found in settings leaves the cell null.
					if (e.getUserID().getUserId() == 500L)
						obj = messages.getString("BLUEPRINT_OMS_LABEL");
					else {
						final User user = settings.getUser(e.getUserID());
						obj = (user != null ? user.toString() : null);
					}
					break;
				case COLUMN_TEXT:
					// HTML is stripped from both texts and they are joined with ". ", so generated
					// "Call made" and text "<b>Left message</b>" give "<html>Call made. Left
					// message</html>".
					String test = new String("");

					if (e.getGeneratedText() != null)
						test += OMSUtil.stripHTMLTags(e.getGeneratedText()) + ". ";

					if (e.getEntryText() != null)
						test += OMSUtil.stripHTMLTags(e.getEntryText());

					obj = ("<html>" + test + "</html>");
					break;
				}
			} else if (rows[row] instanceof FormsRequest) {
				final FormsRequest req = (FormsRequest)rows[row];
				switch(col) {
				case COLUMN_DATE:
					// Forms and payment requests return getTime() of their created time, unlike
					// journal entries and appointments, which return the object.
					obj = req.getCreatedTime().getTime();
					break;
				case COLUMN_TYPE:
					obj = req;
					break;
				case COLUMN_USER:
					// Creator IDs 499 and 500 map to fixed labels. Any other ID is looked up with
					// the request's branch and shown as "Last, First", or just the last name when
					// the first name is null or empty.
					if (req.getCreatorId() == 499L)
						obj = messages.getString("BLUEPRINT_ONLINE_LABEL");
					else if (req.getCreatorId() == 500L)
						obj = messages.getString("BLUEPRINT_OMS_LABEL");
					else {
						final User user = settings.getUser(new UserID(req.getBranchId(), req.getCreatorId()));
						obj = (user.getLastname() + (((user.getFirstname() != null) && (!user.getFirstname().isEmpty())) ? ", " + user.getFirstname() : ""));
					}
					break;
				case COLUMN_TEXT:
					obj = req.getGeneratedFormsRequestForms(true);
					break;
				}
			} else if (rows[row] instanceof OnlinePaymentRequest) {
				final OnlinePaymentRequest req = (OnlinePaymentRequest)rows[row];
				switch(col) {
				case COLUMN_DATE:
					obj = req.getCreatedTime().getTime();
					break;
				case COLUMN_TYPE:
					obj = req;
					break;
				case COLUMN_USER:
					// Payment requests always look up the creator with the request's branch; no
					// creator IDs get fixed labels.
					final User user = settings.getUser(new UserID(req.getBranchId(), req.getCreatorId()));
					obj = (user.getLastname() + (((user.getFirstname() != null) && (!user.getFirstname().isEmpty())) ? ", " + user.getFirstname() : ""));
					break;
				case COLUMN_TEXT:
					// Null tags and false give the table text; formatDescription passes header
					// tags and true for the detail pane.
					obj = req.getJournalEntry(messages, null, null, false);
					break;
				}
			} else {
				final EventInformation info = (EventInformation)rows[row];
				switch(col) {
				case COLUMN_DATE:
					obj = info;
					break;
				case COLUMN_TYPE:
					obj = info;
					break;
				case COLUMN_USER:
					// The calendar display name is split at its first space and turned round, so
					// "Ann Lee Smith" becomes "Lee Smith, Ann"; a name with no space is shown as
					// is.
					if (info.getCalendarDisplayName().contains(" ")) {
						int spaceIndex = info.getCalendarDisplayName().indexOf(" ");
						obj = info.getCalendarDisplayName().substring(spaceIndex + 1) + ", " + 
								info.getCalendarDisplayName().subSequence(0, spaceIndex);						
					} else {
						obj = info.getCalendarDisplayName();						
					}
					break;
				case COLUMN_TEXT:
					// Notes follow the title after ".  " only when not blank, for example
					// "Checkup.  Bring records".
					obj = (info.getEventTitle() + ((OMSUtil.nullIfBlank(info.getNotes()) != null) ? (".  " + info.getNotes()) : ""));
					break;
				}
			}
		}

		return obj;
	}

	/**
	 * Returns the raw row object at a model index, or null while entries is null.
	 */
	public Object getRow(final int row) {
		Object obj = null;
		if (entries != null)
			obj = rows[row];

		return obj;
	}

	public String getRowDescription(final int row) {
		return ((entries != null)
				? JournalTableModel.formatDescription(rows[row], messages)
						: null);
	}

	/**
	 * Static, so the detail HTML can be built for any row object without a model instance.
	 */
	public static String formatDescription(final Object o, final ResourceBundle messages) {
		String  retval = null;

		if (o instanceof ClientJournalEntry) {
			final ClientJournalEntry e = (ClientJournalEntry)o;
			retval = new String("");
			// With generated text, the header shows it followed by a period unless the entry type
			// is 30, then either the entry text as a body or a closing header tag. With only entry
			// text, that text is the body. With neither, the result is the empty string rather
			// than null.
			if (OMSUtil.nullIfBlank(e.getGeneratedText()) != null) {
				retval += (HEADER_OPEN_TAG + e.getGeneratedText());
				if (e.getEntryType() != 30)
					retval += ".";
				if (OMSUtil.nullIfBlank(e.getEntryText()) != null)
					retval += (HEADER_CLOSE_TAG + BODY_OPEN_TAG + e.getEntryText() + BODY_CLOSE_TAG);
				else
					retval += (HEADER_CLOSE_HTML_TAG);
			}
			else if (OMSUtil.nullIfBlank(e.getEntryText()) != null) {
				retval += (BODY_OPEN_HTML_TAG + e.getEntryText() + BODY_CLOSE_TAG);
			}
		} else if (o instanceof FormsRequest){
			final FormsRequest req = (FormsRequest)o;
			// Line breaks in the forms text become <br> so they show as line breaks in the HTML
			// pane.
			retval = req.getFormsRequestFormsToString(false, true, messages).replace("\n", "<br>");
		} else if (o instanceof OnlinePaymentRequest){
			final OnlinePaymentRequest req = (OnlinePaymentRequest)o;
			retval = req.getJournalEntry(messages, HEADER_OPEN_TAG, HEADER_CLOSE_TAG, true);
		} else {
			final EventInformation info = (EventInformation)o;
			// An appointment shows its bold title and a period, then its notes after a line break
			// when they are not blank.
			retval = HEADER_OPEN_TAG + info.getEventTitle();
			if (OMSUtil.nullIfBlank(info.getNotes()) != null)
				retval += (".</B></font><BR>" + BODY_OPEN_TAG + info.getNotes() +  BODY_CLOSE_TAG);
			else
				retval += (".</B></font></HTML>");
		}

		return retval;
	}

	@Override
	public boolean isCellEditable(final int row, final int col) {
		return false;
	}

	/**
	 * A null argument is ignored. When entries already exists the new items are added to that same
	 * collection, which was handed in earlier; otherwise the argument itself becomes entries.
	 */
	public void addEntries(final Collection c) {
		if (c != null) {
			if (entries != null)
				entries.addAll(c);
			else
				entries = c;

			refreshRows();
		}
	}

	@Override
	public int getCellDataType(final int row,
							   final int column) {
		// Cell data type codes.
		int retval = 0;
		// The code depends on the column and, for the type and text columns, on the row kind after
		// converting the view row through the panel. The user column, and the text column for rows
		// other than forms requests, keep 0.
		switch (column) {
			case COLUMN_DATE:
				retval = 1031;
				break;
			case COLUMN_TYPE: 
				if (getRow(panel.convertToModelRow(row)) instanceof EventInformation)
					retval = 1017;
				else if (getRow(panel.convertToModelRow(row)) instanceof FormsRequest)
					retval = 1126;
				else
					retval = 1109;
				break;
			case COLUMN_TEXT:
				if (getRow(panel.convertToModelRow(row)) instanceof FormsRequest)
					retval = 1127;
				break;
		}
		
		return retval;
	}
}
