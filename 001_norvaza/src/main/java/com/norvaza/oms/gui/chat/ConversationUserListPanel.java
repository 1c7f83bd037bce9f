package com.norvaza.oms.gui.chat;

import com.norvaza.oms.chatcontroller.BlueprintChatController;
import com.norvaza.oms.common.chat.ChatConversation;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.InputValidatingFilter;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.SelectableItem;
import com.norvaza.oms.gui.common.TableSearchFilter;
import com.norvaza.oms.gui.common.UserTableModel;
import com.norvaza.oms.gui.common.renderer.ActivatableItemRenderer;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.table.TableRowSorter;
import javax.swing.text.AbstractDocument;

import net.miginfocom.swing.MigLayout;

/**
 * 
 * Panel that provides the user with a way to start a new conversation
 * with another entity on premise
 *
 */
public class ConversationUserListPanel extends ResultPanel {
	
	/** The set of properly typed users to display */
	private SelectableItem rows[];

	/** Informs any listeners about newly defined conversations */
	private PropertyChangeSupport changeSupport;

	/** The start button next to the topic field */
	private JButton startButton;
	
	/** Used to select all users (roles are not selected) */
	JCheckBox allCheckBox;
	
	/** The model for the table that displays roles and users */
	private UserTableModel tableModel;
	
	/** The filter panel that contains the search text box */
	private JPanel filterPanel;
	
	/** The label that displays for the topic text box */
	private JLabel topicLabel;
	
	/** Panel containing the topic label and text field */
	private JPanel topicPanel;
	
	/** The topic field, shown when more than one item or a role is selected for conversation */
	private JTextField topicField;

	/** Scroll panel which hosts the roles/users table */
	private JScrollPane scrollPane;

	/** The table of roles/users */
	private DataGridTable table;

	/** The text search field used to filter the list of roles/users */
	TableSearchFilter searchField;

	/**
	 * Height in pixels of every row in the roles/users table.
	 */
	private static final int ROW_HEIGHT = 25;
	
	/** Used to allow sorting of a table */
	private TableRowSorter<UserTableModel> rowSorter;
	
	/**
	 * Creates a new panel within which a user can select the users and
	 * groups they wish to have a chat conversation with
	 */
	public ConversationUserListPanel() {
		// This must run first because it creates topicLabel and topicField. changeSupport does not
		// exist until the next line, so nothing inside initComponents may fire a property change.
		initComponents();
		changeSupport = new PropertyChangeSupport(this);
		topicLabel.setVisible(false);
		topicField.setVisible(false);
	}
	
	/**
	 * Initialises the controls on this panel, including:
	 * 
	 * - topic panel containing start button
	 * - filter panel
	 * - roles and users table
	 * - start button listener
	 * - roles/users table click listener
	 */
	private void initComponents() {
		// Only scrollPane and topicPanel are added here. filterPanel is never added to this panel;
		// callers get it through getFilterPanel.
		setLayout(new MigLayout("insets 0", "[grow, fill]",
				"[grow, fill]unrel[grow, fill]unrel[grow, fill]"));
		setBackground(GuiConstants.darkGray58B);
		setBorder(null);
		setMaximumSize(null);

		filterPanel = new JPanel();
		filterPanel.setLayout(new MigLayout("fillx, nogrid, insets 0"));
		filterPanel.setBackground(GuiConstants.darkGray58B);
		
		scrollPane = new JScrollPane();
		scrollPane.setBackground(GuiConstants.darkGray58B);

		add(scrollPane, "wrap");
		
		// Panel containing chat conversation details
		topicPanel = new JPanel();
		topicPanel.setLayout(new MigLayout("insets 0", "", "[grow, fill]"));
		topicPanel.setBackground(GuiConstants.darkGray58B);
		topicPanel.setBorder(null);
		
		// Chat topic label
		topicLabel = new JLabel();
		topicLabel.setForeground(Color.white);
		topicLabel.setText(labels.getString("TOPIC_LABEL"));
		// With hidemode 2 the hidden label and field take no size or gaps, so the start button
		// shifts left when no topic is needed.
		topicPanel.add(topicLabel, "split 2, hidemode 2");
		
		// Chat topic field
		topicField = new JTextField();
		topicField.setBorder(null);
		topicField.addKeyListener(new UserListKeyListener(this));
		topicPanel.add(topicField, "growx, pushx, hidemode 2");
		
		// Button that starts the chat conversation
		startButton = new JButton();
		startButton.setIcon(new ImageIcon(getClass().getResource(
				labels.getString("CHECKED_ITEM_ICON"))));
		startButton.setText(labels.getString("START_LABEL"));
		// Stays disabled until updateControls finds at least one selected row.
		startButton.setEnabled(false);
		startButton.addActionListener(new StartButtonListener(this));
		topicPanel.add(startButton);
		add(topicPanel, "gap bottom 2");

		// Initialize the search field
		searchField = new TableSearchFilter(null,
				OMSClient.loadIcon("FILTER_TEXT_FIELD_ICON"),
				OMSClient.loadIcon("CLEAR_TEXT_FIELD_ICON"));
		
		((AbstractDocument) searchField.getDocument())
				.setDocumentFilter(new InputValidatingFilter(
						0,
						labels.getString("ITEM_SEARCH_VALID_CHARS"), false));

		// Check box used to select all users
		allCheckBox = new JCheckBox(labels.getString("ALL_LABEL"));
		allCheckBox.setBackground(GuiConstants.darkGray58B);
		allCheckBox.setForeground(Color.white);
		
		filterPanel.add(searchField, "gap left 0, grow");
		filterPanel.add(allCheckBox);

		// Initialize the data grid table
		table = new DataGridTable();
		table.setTableHeader(null);

		// Configure the listeners on the table
		table.addMouseListener(new UserTableClickListener(this));
		allCheckBox.addActionListener(new AllCheckBoxListener(this));

		// Get a list of active and available users to display within the table
		List<User> uList = new ArrayList<User>();
		// A user is listed only if active, without role id 5, chat enabled and not the current
		// user.
		for (User u : settings.getBranchUsers()) {
			if (u.isActive() && !u.getRoleIds().contains(5)
					// Don't display users without chat access or that is us
					&& u.getUserId() != OMSClient.getCurrentUser().getUserId()
					&& u.isChatEnabled())
				uList.add(u);
		}

		// Sorted by User's natural order. The rows array keeps this order, so a model row index is
		// also an index into rows.
		Collections.sort(uList);

		// Create a new set of rows based on the data above
		rows = new SelectableItem[uList.size()];
		int x = 0;
		for (User u : uList) {
			rows[x] = new SelectableItem(u);

			// Default all rows to not selected
			rows[x].setSelected(false);
			x++;
		}

		// Add the rows to the table model as values for the value column
		tableModel = new UserTableModel(rows);

		// Set the model within the table
		table.setModel(tableModel);

		// Set the row renderer within the table for the value column
		table.getColumnModel()
				.getColumn(0)
				.setCellRenderer(
						new ActivatableItemRenderer(null, OMSClient
								.isHearingClinic()));
		// Set the row height to 25
		table.setRowHeight(ROW_HEIGHT);
		// After sorting or filtering, view indexes differ from model indexes. onRowClicked
		// converts them before touching rows.
		rowSorter = new TableRowSorter<UserTableModel>(tableModel);
		table.setRowSorter(rowSorter);
		
		// Reference the sorter from the text field searcher control
		searchField.setRowSorter(rowSorter);
		UserSearchFilter nlsf = new UserSearchFilter(this);
		scrollPane.setViewportView(table);
		searchField.setRowFilter(nlsf);
		// Runs the filter once so the table starts out matching the current search text.
		searchField.fireSearchTextChanged();
		searchField.requestFocusInWindow();
	}

	/**
	 * When the Start button is clicked, this method defines a new chat conversation
	 * based on the users and groups the user has checked from the table
	 */
	void startConversation(ActionEvent evt) {
		
		// Temp set of users/groups in the conversation
		Set<Long> conversationMembers = new HashSet<Long>();
		// An empty topic is passed on unchanged. The field is cleared whenever it is hidden.
		String topic = topicField.getText().trim();
		
		// Iterate through the list of rows and add any user ids or roles
		// ids to the set as a placeholder for the new conversation
		for (int i = 0; i < rows.length; i++) {
			if (rows[i].getSelected()) {
				User u = (User) rows[i].getValue();
				
				// If the user ID is greater than 0, then this is an individual user
				// and can be added directly as to the conversation members
				if (u.getUserId() > 0) {
					conversationMembers.add(u.getUserId());
				
				// Otherwise this is a negative role ID that needs resolving to a 
				// set of users that are members of that particular role
				} else {
					
					// Resolve to a set of users for this role
					for (User ru : settings.getRoleUsers(-u.getUserId(), true)) {
						// The set keeps each user once, even when several selected roles share
						// members.
						if (!conversationMembers.contains(ru.getUserId()))
							conversationMembers.add(ru.getUserId());
					}
				}
			}
		}

		// Add the current user as a member of the conversation
		conversationMembers.add(OMSClient.getCurrentUser().getUserId());
		
		// Create the new conversations
		ChatConversation conversation = new ChatConversation(
				BlueprintChatController.generateConversationId(
						conversationMembers, topic),
				topic,
				OMSClient.getCurrentUser().getUserId(),
				conversationMembers);

		// pass the new conversation back to the caller
		changeSupport.firePropertyChange("conversationDetailsProperty", null,
				conversation);
	}

	/**
	 * Handles the All button check change by selecting or deselecting all users
	 * within the table
	 * 
	 */
	void selectAll(boolean selected) {
		// Only rows with a positive id are changed, so roles keep their state. Rows hidden by the
		// search filter are changed too.
		for (int i = 0; i < rows.length; i++) {
			// Only select users on all...not roles
			if (((User) rows[i].getValue()).getUserId() > 0)
				rows[i].setSelected(selected);
		}

		// Refresh the table
		tableModel.fireTableDataChanged();
		
		// Update the controls based on the new selection status
		updateControls();
	}

	/**
	 * Handles key releases within the topic field by updating the start
	 * button and topic controls
	 */
	void onTopicKeyReleased(KeyEvent evt) {
		// The topic controls and start button are recomputed on every key release.
		updateControls();

	}

	/**
	 * Handles the clicking of a row within the the roles/ users table such that
	 * the row is either checked off or unchecked depending on the result
	 */
	void onRowClicked(MouseEvent evt) {
		// Handle row click
		int row = table.getSelectedRow();

		// getSelectedRow returns -1 when nothing is selected. In that case no row is toggled, but
		// the controls are still refreshed.
		if (row >= 0) {
			// Since the table sorter could be changing the original row index set, take the
			// Actual model row for the case it is changing
			int modelRow = rowSorter.convertRowIndexToModel(row);
			// Toggles the check state, so clicking the same row twice restores it.
			rows[modelRow].setSelected(!rows[modelRow].getSelected());
		}
		table.repaint();
		
		// Update the controls based on the new selection status
		updateControls();
	}

	/**
	 * Update the each user in our internal table about their current logon
	 * status
	 * 
	 * @param loggedOnUsers
	 *            set of logged on user ids
	 */
	public void setLoggedOnUsers(Set loggedOnUsers) {

		// getUserId is boxed to Long here, so loggedOnUsers must hold Long ids. Integer ids would
		// never match. This updates the User objects held by the table rows.
		for (SelectableItem row : (List<SelectableItem>) tableModel.getItems()) {
			User u = (User) row.getValue();
			u.setLoggedOn(loggedOnUsers.contains(u.getUserId()));
		}

		tableModel.fireTableDataChanged();
	}

	/**
	 * Resets the controls to their initial states
	 */
	public void reset() {
		topicLabel.setVisible(false);
		topicField.setVisible(false);
		// setText(null) leaves the field empty.
		topicField.setText(null);
		startButton.setEnabled(false);
		// Selection is cleared only in the rows array. The table is repainted, but no model change
		// event is fired.
		for (int i = 0; i < rows.length; i++)
			rows[i].setSelected(false);
		allCheckBox.setSelected(false);
		searchField.setText("");
		searchField.requestFocus();

		// Refresh the table
		table.repaint();
	}
	
	/**
	 * Enables and disables, setting or clearing text for the topic
	 * field based on the number of selected items within the table
	 */
	private void updateControls() {
		
		// Keep a count of the selected items
		int selectedCount = 0;
		
		// If any of the selected items is a role, we will always
		// prompt for a topic
		boolean includesRole = false;
		
		// Check all the rows for selections
		for (int i = 0; !includesRole && selectedCount <= 1 && i < rows.length; i++) {
			if (rows[i].getSelected()) {
				
				// Increment the number of items selected
				selectedCount++;
				
				// If the user ID is less than 0, then this item is
				// a role and will decide if topic should be enabled
				if (((User) rows[i].getValue()).getUserId() < 0) {
					includesRole = true;
				}
			}
		}

		// More than one item or a role was selected
		if (selectedCount > 1 || includesRole) {
			topicLabel.setVisible(true);
			topicField.setVisible(true);
			
		} else {
			topicLabel.setVisible(false);
			topicField.setVisible(false);
			topicField.setText(null);
		}
		
		// One selected user alone enables Start without showing a topic.
		startButton.setEnabled(selectedCount > 0);
	}
	
	/**
	 * Listeners go to this panel's own changeSupport, which is what startConversation fires on.
	 */
	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	@Override
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}
	
	/**
	 * @return the filterPanel
	 */
	public JPanel getFilterPanel() {
		return filterPanel;
	}
}
