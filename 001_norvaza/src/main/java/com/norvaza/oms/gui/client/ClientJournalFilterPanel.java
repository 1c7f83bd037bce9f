package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.client.ClientJournalEntryType;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.SelectionLimitListModel;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.InputValidatingFilter;
import com.norvaza.oms.gui.common.SelectableItem;
import com.norvaza.oms.gui.common.TableSearchFilter;
import com.norvaza.oms.gui.common.renderer.ActivatableItemRenderer;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.TableRowSorter;
import javax.swing.text.AbstractDocument;

import net.miginfocom.swing.MigLayout;

/**
 * Component used to filter the client journal.
 */
public class ClientJournalFilterPanel extends JPanel {
	/**
	 * Rows currently loaded into the table models, in model order. Sorter model indexes index
	 * these arrays, and the refresh and show-inactive handlers replace them. They stay null until
	 * updateFilters runs.
	 */
	protected SelectableItem[] entryTypeRows;
	protected SelectableItem[] userRows;

	protected ClientJournalPanel journalPanel;
	protected GlobalSettings settings;
	protected List<User> activeUsers;
	protected List<User> allUsers;
	protected List<User> inactiveUsers;
	protected List<ClientJournalEntryType> activeEntryTypes;
	protected List<ClientJournalEntryType> allEntryTypes;
	protected List<ClientJournalEntryType> inactiveEntryTypes;
	/**
	 * Every key saved in this session. The whole map is re-merged into the user's configuration on
	 * each save.
	 */
	protected Map<String, String> configurationUpdates;
	/**
	 * Copy of the user's configuration as loaded, used to decide whether anything has changed
	 * since construction.
	 */
	protected Map<Object, Object> originalConfiguration;
	protected MainWindowActions session;
	protected ResourceBundle messages;
	protected List<User> hiddenUsers = new ArrayList<>();
	protected List<ClientJournalEntryType> hiddenEntryTypes = new ArrayList<>();

	protected SelectionLimitListModel userTableModel;
	protected SelectionLimitListModel entryTypeTableModel;
	protected JButton entryTypeExcludeAllButton;
	protected JButton entryTypeIncludeAllButton;
	protected JButton userExcludeAllButton;
	protected JButton userIncludeAllButton;
	protected JCheckBox showAppointmentsCheckBox;
	protected JCheckBox showFormsRequestsCheckBox;
	protected JCheckBox showOnlinePaymentRequestsCheckBox;
	protected JCheckBox showInactiveEntryTypesCheckBox;
	protected JCheckBox showInactiveUsersCheckBox;
	protected JLabel entryTypesLabel;
	protected JLabel userLabel;
	protected JScrollPane entryTypesScrollPane;
	protected JScrollPane userScrollPane;
	protected DataGridTable userTable;
	protected DataGridTable entryTypeTable;
	protected TableSearchFilter userFilterField;
	protected TableSearchFilter entryTypeFilterField;

	protected TableRowSorter<SelectionLimitListModel> userSorter;
	protected TableRowSorter<SelectionLimitListModel> entryTypeSorter;

	/**
	 * Constructor initializes the components and initializes quick-access data structures
	 */
	public ClientJournalFilterPanel(ClientJournalPanel panel) {
		super(new MigLayout("insets panel, fill"));
		messages = OMSClient.loadLabels();
		settings = OMSClient.getGlobalSettings();
		journalPanel = panel;
		session = OMSClient.getGuiController();
		configurationUpdates = new HashMap<>();
		// The copy is taken before this panel saves anything, so later comparisons are against the
		// configuration as loaded.
		originalConfiguration = new HashMap<>(session.getCurrentUser().getConfiguration());
		boolean configurationChanged = session.getCurrentUser().isConfigurationChanged();
		// Must come first: the lines below set state on the checkboxes, tables and search fields
		// that initComponents creates.
		initComponents();

		// Load configuration settings
		Boolean showAppointments = session.getCurrentUser().getConfigurationBoolean("journalEntryShowAppointments");
		Boolean showFormsRequest = session.getCurrentUser().getConfigurationBoolean("journalEntryShowFormsRequests");
		Boolean showOnlinePaymentRequest = session.getCurrentUser().getConfigurationBoolean("journalEntryShowOnlinePaymentRequests");
		Boolean showInactiveUsers = session.getCurrentUser().getConfigurationBoolean("journalEntryShowInactiveUsers");
		Boolean showInactiveEntryTypes = session.getCurrentUser().getConfigurationBoolean("journalEntryShowInactiveEntryTypes");
		// Hidden users and entry types are stored as comma-separated numeric ids, for example
		// "12,40,7".
		String hiddenUsersString = session.getCurrentUser().getConfiguration("journalEntryFilterByHideUsers", null);

		// Parse users hidden by the filter (e.g. excluded) during the last session.
		if (hiddenUsersString != null && !hiddenUsersString.isEmpty()) {
			for (String stringValue : hiddenUsersString.split(",")) {
				try {
					// A blank or non-numeric piece throws here and is only logged; the remaining
					// ids still load.
					Long longValue = Long.valueOf(stringValue);
					// Ids are resolved within the logged-in user's branch.
					hiddenUsers.add(settings.getUser(new UserID(session.getCurrentUser().getBranchId(), longValue)));
				} catch (NumberFormatException ex) {
					OMSClient.logErrorWithCause("Unable to parse userId:" + stringValue + " as a Long value.", ex);
				}
			}
		}

		// Parse type ids hidden by the filter (e.g. excluded) during the last session.
		String hiddenEntryTypeIdString = session.getCurrentUser().getConfiguration("journalEntryFilterByHideEntryTypes", null);
		if (hiddenEntryTypeIdString != null && !hiddenEntryTypeIdString.isEmpty()) {
			for (String stringValue : hiddenEntryTypeIdString.split(",")) {
				try {
					Long longValue = Long.valueOf(stringValue);
					hiddenEntryTypes.add(settings.getClientJournalEntryType(longValue));
				} catch (NumberFormatException ex) {
					OMSClient.logErrorWithCause("Unable to parse entryTypeId:" + stringValue + " as a Long value.", ex);
				}
			}
		}

		// Revert to defaults if there was no configuration
		// Online Payment Requests - show by default
		showAppointmentsCheckBox.setSelected(showAppointments != null ? showAppointments : true);
		showFormsRequestsCheckBox.setSelected(showFormsRequest != null ? showFormsRequest : true);
		showOnlinePaymentRequestsCheckBox.setSelected(showOnlinePaymentRequest != null ? showOnlinePaymentRequest : true);
		showInactiveUsersCheckBox.setSelected(showInactiveUsers != null ? showInactiveUsers : true);
		showInactiveEntryTypesCheckBox.setSelected(showInactiveEntryTypes != null ? showInactiveEntryTypes : true);

		// Establish a SelectionLimitListModel as the table model for the Entry Types and Users Jtables.
		entryTypeTableModel = new SelectionLimitListModel();
		entryTypeTable.setModel(entryTypeTableModel);
		userTableModel = new SelectionLimitListModel();
		userTable.setModel(userTableModel);

		// Plumb in a custom sorter that allows us to map sorted/displayed rows back to underlying table rows.
		userSorter = new TableRowSorter<>(userTableModel);
		userTable.setRowSorter(userSorter);
		userFilterField.setRowSorter(userSorter);
		entryTypeSorter = new TableRowSorter<>(entryTypeTableModel);
		entryTypeTable.setRowSorter(entryTypeSorter);
		entryTypeFilterField
				.setRowSorter(entryTypeSorter);
		// The filter reads userFilterField's text on every row test, so later typing is picked up
		// without a new filter.
		SearchTextRowFilter userRowFilter = new SearchTextRowFilter(this);
		userFilterField.setRowFilter(userRowFilter);
		userFilterField.fireSearchTextChanged();
		ClientListSearchFilter entryTypeRowFilter = new ClientListSearchFilter(this);
		entryTypeFilterField.setRowFilter(entryTypeRowFilter);
		entryTypeFilterField.fireSearchTextChanged();

		// Construction alone must not count as a configuration change, so the flag is put back as
		// it was after everything above has run.
		session.getCurrentUser().setConfigurationChanged(configurationChanged);
	}

	/**
	 * Build the UI components for this panel in memory.
	 */
	private void initComponents() {
		userLabel = new JLabel();
		userLabel.setText(messages.getString("USER_LABEL"));
		// MigLayout "split" keeps the label and checkbox on one row, the push gaps move them
		// apart, and "wrap" ends the row.
		add(userLabel, "split, gapright push");

		showInactiveUsersCheckBox = new JCheckBox();
		showInactiveUsersCheckBox.setText(messages.getString("SHOW_INACTIVE_LABEL"));
		showInactiveUsersCheckBox.setFont(GuiConstants.plainFont);
		showInactiveUsersCheckBox.setSelected(true);
		showInactiveUsersCheckBox.addActionListener(new ClientListShowInactiveUsersListener(this));
		add(showInactiveUsersCheckBox, "gapleft push, wrap");

		userFilterField = new TableSearchFilter(null, OMSClient.loadIcon("FILTER_TEXT_FIELD_ICON"), OMSClient.loadIcon("CLEAR_TEXT_FIELD_ICON"));
		((AbstractDocument) userFilterField.getDocument()).setDocumentFilter(new InputValidatingFilter(0, messages
				.getString("ITEM_SEARCH_VALID_CHARS"), false));
		add(userFilterField, "span 2, grow, gapbottom 0, wrap");

		userScrollPane = new JScrollPane();
		userTable = new DataGridTable();
		// Single-column list without a header row.
		userTable.setTableHeader(null);
		userTable.addMouseListener(new ClientListMouseListener(this));
		userScrollPane.setViewportView(userTable);
		add(userScrollPane, "span 2, grow, gaptop 0, wrap");

		userIncludeAllButton = new JButton();
		userIncludeAllButton.setText(messages.getString("INCLUDE_ALL_BUTTON"));
		userIncludeAllButton.addActionListener(new ClientListEnableListener(this));
		add(userIncludeAllButton, "split, gapleft push, gapright unrel");

		userExcludeAllButton = new JButton();
		userExcludeAllButton.setText(messages.getString("EXCLUDE_ALL_BUTTON"));
		userExcludeAllButton.addActionListener(new ClientListDisableListener(this));
		add(userExcludeAllButton, "gapright push, wrap");

		entryTypesLabel = new JLabel();
		entryTypesLabel.setText(messages.getString("ENTRY_TYPES_LABEL"));
		add(entryTypesLabel, "split, gapright push");

		showInactiveEntryTypesCheckBox = new JCheckBox();
		showInactiveEntryTypesCheckBox.setText(messages.getString("SHOW_INACTIVE_LABEL"));
		showInactiveEntryTypesCheckBox.setFont(GuiConstants.plainFont);
		showInactiveEntryTypesCheckBox.setSelected(true);
		showInactiveEntryTypesCheckBox.addActionListener(new ClientListShowInactiveEntryTypesListener(this));
		add(showInactiveEntryTypesCheckBox, "gapleft push, wrap");

		entryTypeFilterField = new TableSearchFilter(null, OMSClient.loadIcon("FILTER_TEXT_FIELD_ICON"), OMSClient.loadIcon("CLEAR_TEXT_FIELD_ICON"));
		((AbstractDocument) entryTypeFilterField.getDocument()).setDocumentFilter(new InputValidatingFilter(0, messages
				.getString("ITEM_SEARCH_VALID_CHARS"), false));
		add(entryTypeFilterField, "span 2, grow, gapbottom 0, wrap");

		entryTypesScrollPane = new JScrollPane();
		entryTypeTable = new DataGridTable();
		entryTypeTable.setTableHeader(null);
		entryTypeTable.addMouseListener(new ClientListEntryTypeClickListener(this));
		entryTypesScrollPane.setViewportView(entryTypeTable);
		add(entryTypesScrollPane, "spanx 2, grow, gaptop 0, wrap");

		entryTypeIncludeAllButton = new JButton();
		entryTypeIncludeAllButton.setText(messages.getString("INCLUDE_ALL_BUTTON"));
		entryTypeIncludeAllButton.addActionListener(new ClientListToggleListener(this));
		add(entryTypeIncludeAllButton, "split, gapleft push, gapright unrel");

		entryTypeExcludeAllButton = new JButton();
		entryTypeExcludeAllButton.setText(messages.getString("EXCLUDE_ALL_BUTTON"));
		entryTypeExcludeAllButton.addActionListener(new ExcludeAllEntryTypesListener(this));
		add(entryTypeExcludeAllButton, "gapright push, wrap");

		showAppointmentsCheckBox = new JCheckBox();
		showAppointmentsCheckBox.setText(messages.getString("SHOW_APPOINTMENTS_LABEL"));
		showAppointmentsCheckBox.setFont(GuiConstants.plainFont);
		showAppointmentsCheckBox.setSelected(true);
		showAppointmentsCheckBox.addActionListener(new ClientListShowAppointmentsListener(this));
		add(showAppointmentsCheckBox, "split");

		showFormsRequestsCheckBox = new JCheckBox();
		showFormsRequestsCheckBox.setText(messages.getString("SHOW_FORMS_REQUESTS_LABEL"));
		showFormsRequestsCheckBox.setFont(GuiConstants.plainFont);
		showFormsRequestsCheckBox.setSelected(true);
		// With "hidemode 3" the hidden checkbox takes no space in the layout when the feature is
		// disabled.
		showFormsRequestsCheckBox.setVisible(settings.isFormsRequestEnabled());
		showFormsRequestsCheckBox.addActionListener(new ClientListShowFormsRequestsListener(this));
		add(showFormsRequestsCheckBox, "gapleft unrel, hidemode 3, wrap");

		showOnlinePaymentRequestsCheckBox = new JCheckBox();
		showOnlinePaymentRequestsCheckBox.setText(messages.getString("SHOW_ONLINE_PAYMENT_REQUESTS_LABEL"));
		showOnlinePaymentRequestsCheckBox.setFont(GuiConstants.plainFont);
		showOnlinePaymentRequestsCheckBox.setSelected(true);
		showOnlinePaymentRequestsCheckBox.setVisible(settings.isOnlinePaymentEnabled());
		showOnlinePaymentRequestsCheckBox.addActionListener(new ClientListShowOnlinePaymentRequestsListener(this));
		add(showOnlinePaymentRequestsCheckBox, "hidemode 3");

		setBorder(BorderFactory.createTitledBorder(messages.getString("FILTER_PANEL_TITLE")));
	}

	/**
	 * Update this panel with the provided list of Sets of data to use for filtering
	 *
	 * @param entryTypes
	 *            Set of ClientJournalEntryType objects that we can filter by.
	 * @param users
	 *            a Set of User Objects that we can filter by.
	 */
	public void updateFilters(Set<ClientJournalEntryType> entryTypes, Set<User> users) {

		// Refresh the tables based on our most recent filter settings.
		refreshEntryTypes(entryTypes);
		refreshUsers(users);

		// Instruct the main table which rows it should currently be displaying.
		applyFilters();
	}

	/**
	 * Set the row checkmarks to reflect the current set of visible and invisible entry types
	 *
	 * @param entryTypes
	 *            Set of ClientJournalEntryType objects that we can filter by.
	 */
	private void refreshEntryTypes(Set<ClientJournalEntryType> entryTypes) {
		activeEntryTypes = new ArrayList<>();
		allEntryTypes = new ArrayList<>();
		inactiveEntryTypes = new ArrayList<>();

		// Split the entry types into active and inactive ones
		for (ClientJournalEntryType type : entryTypes) {
			if (!type.isActive()) {
				inactiveEntryTypes.add(type);
			} else {
				activeEntryTypes.add(type);
			}
		}

		// Active items come first, then inactive ones, each group in its natural order. The
		// element type must be Comparable.
		Collections.sort(activeEntryTypes);
		Collections.sort(inactiveEntryTypes);
		allEntryTypes.addAll(activeEntryTypes);
		allEntryTypes.addAll(inactiveEntryTypes);

		if (showInactiveEntryTypesCheckBox.isSelected()) {
			// The row count depends on the checkbox at refresh time. Inactive types that are not
			// shown are hidden later by getHiddenEntryTypes.
			entryTypeRows = new SelectableItem[allEntryTypes.size()];
		} else {
			// Use the non-inactive
			entryTypeRows = new SelectableItem[activeEntryTypes.size()];
		}

		int i = 0;

		// Fill the rows in the view model and the list model
		for (ClientJournalEntryType type : showInactiveEntryTypesCheckBox.isSelected() ? allEntryTypes : activeEntryTypes) {

			// Add it to the view
			entryTypeRows[i] = new SelectableItem(type);

			// Deselect items configured via the journal types filter (but only if no entry types were hidden last time)
			if (!OMSClient.getJournalTypesFilter().isEmpty() && OMSClient.getJournalTypesFilter().contains((int) type.getItemId()) && hiddenEntryTypes.isEmpty()) {
				entryTypeRows[i].setSelected(false);
			} else {
				// Check against entry types hidden by the user
				if (hiddenEntryTypes.contains(type)) {
					entryTypeRows[i].setSelected(false);
				} else {
					entryTypeRows[i].setSelected(true);
				}
			}
			i++;
		}

		// The model list is a view over the array, so items changed through entryTypeRows are the
		// ones the table shows.
		entryTypeTableModel.setItems(Arrays.asList(entryTypeRows));
		entryTypeTable.getColumnModel().getColumn(0).setCellRenderer(new ActivatableItemRenderer(null, OMSClient.isHearingClinic()));
	}

	/**
	 * Set the row checkmarks to reflect the current set of visible and invisible users
	 *
	 * @param users
	 *            A Set of User objects to use for filtering items in the main table.
	 */
	private void refreshUsers(Set<User> users) {
		// Same split and sort as for entry types. Users have no journal-types rule, only the saved
		// hidden list from construction.
		activeUsers = new ArrayList<>();
		allUsers = new ArrayList<>();
		inactiveUsers = new ArrayList<>();

		// Split the users into active and inactive ones
		for (User user : users) {
			if (!user.isActive()) {
				inactiveUsers.add(user);
			} else {
				activeUsers.add(user);
			}
		}

		Collections.sort(activeUsers);
		Collections.sort(inactiveUsers);
		allUsers.addAll(activeUsers);
		allUsers.addAll(inactiveUsers);

		if (showInactiveUsersCheckBox.isSelected()) {
			userRows = new SelectableItem[allUsers.size()];
		} else {
			// Use the non-inactive
			userRows = new SelectableItem[activeUsers.size()];
		}

		int i = 0;

		// Fill the rows in the view model and the list model
		for (User user : showInactiveUsersCheckBox.isSelected() ? allUsers : activeUsers) {

			// Add it to the view
			userRows[i] = new SelectableItem(user);

			// Check against users hidden by the user
			if (hiddenUsers.contains(user)) {
				userRows[i].setSelected(false);
			} else {
				userRows[i].setSelected(true);
			}

			i++;
		}

		// The renderer is reinstalled on every refresh, after the new items are set.
		userTableModel.setItems(Arrays.asList(userRows));
		userTable.getColumnModel().getColumn(0).setCellRenderer(new ActivatableItemRenderer(null, OMSClient.isHearingClinic()));
	}

	/**
	 * Loops through all items in the model and sets the passed value.
	 *
	 * @param value
	 *            boolean value to use for the SelectableItem in each ListModel Element
	 */
	void setAllUsersIncluded(boolean value) {
		// Covers every model row, including rows the search text currently hides.
		for (int i = 0; i < userRows.length; i++) {
			this.userRows[i].setSelected(value);
		}
		// Items change without a model event, so the repaint is what updates the checkmarks on
		// screen.
		this.userTable.repaint();
		// applyFilters also persists the new hidden lists.
		applyFilters();
	}

	/**
	 * Loops through all items in the model and sets the passed value.
	 *
	 * @param value
	 *            boolean value to use for the SelectableItem in each ListModel Element
	 */
	void setAllEntryTypesIncluded(boolean value) {
		for (int i = 0; i < entryTypeRows.length; i++) {
			this.entryTypeRows[i].setSelected(value);
		}
		this.entryTypeTable.repaint();
		applyFilters();
	}

	/**
	 * User toggled the show inactives checkbox for the Users list.
	 *
	 * @param e
	 *            Event Information
	 */
	void onShowInactiveUsersChanged(ActionEvent e) {
		// Built from the lists of the last refresh; nothing is re-read from the caller.
		List<User> updatedUsers = new ArrayList<>(showInactiveUsersCheckBox.isSelected() ? allUsers : activeUsers);
		List<User> currentSelections = new ArrayList<>();

		// Save the currently selected (or de-selected) states
		for (int i = 0; i < userRows.length; i++) {
			if (userRows[i].getSelected()) {
				// Checked states are carried over by User equality, not by row position.
				currentSelections.add((User) userRows[i].getValue());
			}
		}

		// Update the users list and reload our quick access data structure
		userRows = new SelectableItem[updatedUsers.size()];

		// Reset the users selected states
		int i = 0;
		for (User user : updatedUsers) {
			userRows[i] = new SelectableItem(user);

			// Check against users previously selected by the user
			if (currentSelections.contains((User) userRows[i].getValue())) {
				// Only previously checked users are set; every other row keeps SelectableItem's
				// initial state.
				userRows[i].setSelected(true);
			}
			i++;
		}

		userTableModel.setItems(Arrays.asList(userRows));

		// Save this filter configuration
		saveConfiguration("journalEntryShowInactiveUsers", Boolean.toString(showInactiveUsersCheckBox.isSelected()));

		applyFilters();
	}

	/**
	 * User toggled the show inactives checkbox for the entry types list.
	 *
	 * @param e
	 *            ActionEvent Information
	 */
	void onShowInactiveEntryTypesChanged(ActionEvent e) {
		// Display the lists in the chosen order
		List<ClientJournalEntryType> updatedEntryTypes = new ArrayList<>(showInactiveEntryTypesCheckBox.isSelected() ? allEntryTypes : activeEntryTypes);
		List<ClientJournalEntryType> currentSelections = new ArrayList<>();

		// Save the currently selected (or de-selected) states
		for (int i = 0; i < entryTypeRows.length; i++) {
			if (entryTypeRows[i].getSelected()) {
				currentSelections.add((ClientJournalEntryType) entryTypeRows[i].getValue());
			}
		}

		// Update the entry types list and reload our quick access data structure
		entryTypeRows = new SelectableItem[updatedEntryTypes.size()];

		// Reset the entry types selected states
		int j = 0;
		for (ClientJournalEntryType entryType : updatedEntryTypes) {
			entryTypeRows[j] = new SelectableItem(entryType);

			// Deselect items configured via the journal types filter (but only if nothing is currently selected)
			if (!OMSClient.getJournalTypesFilter().isEmpty() && OMSClient.getJournalTypesFilter().contains((int) entryType.getItemId()) && currentSelections.isEmpty()) {
				entryTypeRows[j].setSelected(false);
			} else {
				// Check against entry types that were previously selected by the user
				if (currentSelections.contains((ClientJournalEntryType) entryTypeRows[j].getValue())) {
					entryTypeRows[j].setSelected(true);
				}
			}
			j++;
		}

		entryTypeTableModel.setItems(Arrays.asList(entryTypeRows));

		// Save this filter configuration
		saveConfiguration("journalEntryShowInactiveEntryTypes", Boolean.toString(showInactiveEntryTypesCheckBox.isSelected()));

		// Update the filtered entryTypes list
		applyFilters();
	}

	/**
	 * User toggled the show appointments open event checkbox.
	 *
	 * @param e
	 *            ActionEvent Information
	 */
	final void onShowAppointmentsChanged(ActionEvent e) {
		// Save this filter configuration
		saveConfiguration("journalEntryShowAppointments", Boolean.toString(showAppointmentsCheckBox.isSelected()));

		// Apply all of the filters
		applyFilters();
	}

	/**
	 * User toggled the show FormsRequests open event checkbox.
	 *
	 * @param e
	 *            ActionEvent Information
	 */
	final void onShowFormsRequestsChanged(ActionEvent e) {
		// Save this filter configuration
		saveConfiguration("journalEntryShowFormsRequests", Boolean.toString(showFormsRequestsCheckBox.isSelected()));

		applyFilters();
	}

	/**
	 * User toggled the Online Payment Requests open event checkbox.
	 *
	 * @param e
	 *            ActionEvent Information
	 */
	final void onShowOnlinePaymentRequestsChanged(ActionEvent e) {
		// Save this filter configuration
		saveConfiguration("journalEntryShowOnlinePaymentRequests", Boolean.toString(showOnlinePaymentRequestsCheckBox.isSelected()));

		applyFilters();
	}

	/**
	 * User clicked on the user list. Save the selected state and update the table.
	 * Even if the user doesn't click on the check box, it works great since we
	 * will save the selected state and just repaint the checkbox (which has the same state).
	 *
	 * @param e
	 *            Event information.
	 */
	void onUserTableClicked(MouseEvent e) {
		// The selected row is a view index, which sorting and text filtering make differ from the
		// model index used by userRows.
		int row = userTable.getSelectedRow();
		row = row >= 0 ? userSorter.convertRowIndexToModel(row) : row;

		if (row >= 0) {
			// Any click on the row flips its checkmark, not only a click on the checkbox itself.
			userRows[row].setSelected(!userRows[row].getSelected());
		}
		userTable.repaint();
		applyFilters();
	}

	/**
	 * User clicked on the entry type list. Save the selected state and update the table.
	 * Even if the user doesn't click on the check box, it works great since we
	 * will save the selected state and just repaint the checkbox (which has the same state).
	 *
	 * @param e
	 *            Event information.
	 */
	void onEntryTypeTableClicked(MouseEvent e) {
		int row = entryTypeTable.getSelectedRow();
		// The view index is converted to a model index so it can index entryTypeRows.
		row = row >= 0 ? entryTypeSorter.convertRowIndexToModel(row) : row;

		if (row >= 0) {
			entryTypeRows[row].setSelected(!entryTypeRows[row].getSelected());
		}
		this.entryTypeTable.repaint();
		applyFilters();
	}

	/**
	 * Helper method that fills the list of hidden user and entry type
	 * ids in the parent panel and applies the current filter settings.
	 */
	protected void applyFilters() {
		// Both getters save the hidden id lists as a side effect, so every applyFilters call
		// persists the filter.
		Set<ClientJournalEntryType> entryTypes = getHiddenEntryTypes();
		Set<User> users = getHiddenUsers();

		// Make a idFilter suitable for filtering the journal
		Set<Integer> hiddenUserIds = new HashSet<>();
		for (User user : users) {
			// Ids are narrowed to int to match the filter sets the journal panel takes.
			hiddenUserIds.add((int) user.getUserId());
		}

		Set<Integer> hiddenEntryTypeIds = new HashSet<>();
		for (ClientJournalEntryType type : entryTypes) {
			hiddenEntryTypeIds.add((int) type.getItemId());
		}
		// Argument order is entry type ids first, then user ids.
		journalPanel.setFilterSets(hiddenEntryTypeIds, hiddenUserIds);
	}

	/**
	 * Return a Set of Users that are hidden by the current filter settings.
	 * These User objects are not shown via our filtered RowSorter
	 *
	 * @return a Set of User objects which are filtered out by the current
	 *         filter settings.
	 */
	public Set getHiddenUsers() {
		Set<User> hiddenUsers = new HashSet<>();
		// Only unchecked rows on screen are written. Inactive users added below are hidden but not
		// saved.
		StringBuilder userString = new StringBuilder();

		for (int i = 0; i < userRows.length; i++) {
			if (!userRows[i].getSelected()) {
				hiddenUsers.add((User) userRows[i].getValue());
				userString.append(((User) userRows[i].getValue()).getUserId());

				// A comma follows any id that has a later row, checked or not. Example: ids 4, 9,
				// 12 with only 4 unchecked give "4,". String.split drops the trailing empty piece
				// when the list is read back.
				if ((i + 1) < userRows.length && userRows[i + 1] != null) {
					userString.append(",");
				}
			}
		}

		// Save this filter configuration
		saveConfiguration("journalEntryFilterByHideUsers", userString.toString());

		if (!showInactiveUsersCheckBox.isSelected()) {
			// Added after saving, so hiding inactive users is kept only by the show-inactive
			// setting, not by the id list.
			hiddenUsers.addAll(inactiveUsers);
		}

		return hiddenUsers;
	}

	/**
	 * Return a Set of Entry Types that are hidden by the current filter settings.
	 * These entry types are not shown via our filtered RowSorter
	 *
	 * @return a Set of EntryTypes objects which are filtered out by the current
	 *         filter settings.
	 */
	public Set getHiddenEntryTypes() {
		Set<ClientJournalEntryType> hiddenTypes = new HashSet<>();
		// Same format and trailing-comma behaviour as the user list.
		StringBuilder typeString = new StringBuilder();

		for (int i = 0; i < entryTypeRows.length; i++) {
			if (!entryTypeRows[i].getSelected()) {
				hiddenTypes.add((ClientJournalEntryType) entryTypeRows[i].getValue());
				typeString.append(((ClientJournalEntryType) entryTypeRows[i].getValue()).getItemId());

				if ((i + 1) < entryTypeRows.length && entryTypeRows[i + 1] != null) {
					typeString.append(",");
				}
			}
		}

		// Save this filter configuration
		saveConfiguration("journalEntryFilterByHideEntryTypes", typeString.toString());

		if (!showInactiveEntryTypesCheckBox.isSelected()) {
			// Added after saving, as for users.
			hiddenTypes.addAll(inactiveEntryTypes);
		}

		return hiddenTypes;
	}

	/**
	 * Save the modified configuration by adding it to the user's configuration map.
	 *
	 * @param key
	 *            String value to use as the key
	 * @param value
	 *            value to use as the map's "value"
	 */
	protected void saveConfiguration(String key, String value) {
		// Values are stored as strings, including the booleans.
		configurationUpdates.put(key, value);
		if (session.getCurrentUser().getConfiguration() == null) {
			// With no existing configuration, this map itself becomes the user's configuration.
			session.getCurrentUser().setConfiguration(configurationUpdates);
		} else {
			// Every key saved in this session is re-applied on each call, not just the current
			// one.
			session.getCurrentUser().getConfiguration().putAll(configurationUpdates);
		}

		// Mark the configuration as having changed.
		if (!session.getCurrentUser().getConfiguration().equals(originalConfiguration)) {
			session.getCurrentUser().setConfigurationChanged(true);
		}
	}
}
