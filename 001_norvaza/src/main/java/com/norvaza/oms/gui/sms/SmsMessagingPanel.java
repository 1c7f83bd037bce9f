/*
 * Runs an SMS messaging center as a Swing panel with a filter bar, a category list, a sorted
 * conversation table, a message history with a compose area, and a text snippet panel. Choosing a
 * category, location or row changes what the conversation table model shows and which conversation
 * the history panel displays. Popup commands change the selected conversation locally, then hand
 * it to the main controller with this panel as the ResultCallback. Each server result returns
 * through handleSuccess, which dispatches on the result's type. Client results are routed by the
 * pendingRequest code set just before each loadClient call, and controller notifications arrive
 * through propertyChange.
 */
package com.norvaza.oms.gui.sms;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.client.ClientJournalEntry;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.document.medicalreporting.TextSnippet;
import com.norvaza.oms.common.document.medicalreporting.TextSnippetCategory;
import com.norvaza.oms.common.marketing.ClientGroup;
import com.norvaza.oms.common.notification.InteractiveSmsMessageRecievedNotification;
import com.norvaza.oms.common.notification.InteractiveSmsMessageSentNotification;
import com.norvaza.oms.common.notification.InteractiveSmsMessageStatusUpdateReceivedNotification;
import com.norvaza.oms.common.sms.SmsConversation;
import com.norvaza.oms.common.sms.SmsConversationMessage;
import com.norvaza.oms.common.sms.SmsConversationParticipant;
import com.norvaza.oms.common.sms.SmsSendingNumber;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.client.ClientGroupSelectionDialog;
import com.norvaza.oms.gui.client.ClientNavigatorPanel;
import com.norvaza.oms.gui.client.RecallEditDialog;
import com.norvaza.oms.gui.client.SelectOrCreateQuickAddDialog;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.InputValidatingFilter;
import com.norvaza.oms.gui.common.MixedItemTableModel;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.SelectionDialog2;
import com.norvaza.oms.gui.common.TableSearchFilter;
import com.norvaza.oms.gui.common.item.NamedFlagItem;
import com.norvaza.oms.gui.common.reporting.viewer.TextSnippetAutoComplete;
import com.norvaza.oms.gui.common.reporting.viewer.TextSnippetPanel;
import com.norvaza.oms.gui.quickadd.ResultQuickAddDialog;
import com.norvaza.scheduling.common.SchedulingLocation;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ContainerEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.TableRowSorter;
import javax.swing.text.AbstractDocument;

import net.miginfocom.swing.MigLayout;

/**
 * Acts as its own callback for every request it sends and listens to both the main controller and
 * its own snippet panel, so handleSuccess must tell results apart by runtime type and
 * propertyChange by property name; a new request kind needs a result type or pendingRequest code
 * that no other branch already claims.
 */
public class SmsMessagingPanel extends ResultPanel implements ResultCallback, PropertyChangeListener {
    // Images
    protected ImageIcon allFilterIcon = OMSClient.loadIcon("SMS_MESSAGING_ALL_FILTER_ICON");
    /**
     * These icons are set during field initialisation, before the constructor body runs, so
     * buildLayout and the filter list can use them; the menu icons are reused every time
     * createPopupMenu rebuilds the menu.
     */
    protected ImageIcon unansweredFilterIcon = OMSClient.loadIcon("SMS_MESSAGING_UNANSWERED_FILTER_ICON");
    protected ImageIcon answeredFilterIcon = OMSClient.loadIcon("SMS_MESSAGING_ANSWERED_FILTER_ICON");
    protected ImageIcon assignedFilterIcon = OMSClient.loadIcon("SMS_MESSAGING_ASSIGNED_TO_USER_FILTER_ICON");
    protected ImageIcon draftsFilterIcon = OMSClient.loadIcon("SMS_MESSAGING_DRAFTS_FILTER_ICON");
    protected ImageIcon spamFilterIcon = OMSClient.loadIcon("SMS_MESSAGING_SPAM_FILTER_ICON");
    protected ImageIcon trashFilterIcon = OMSClient.loadIcon("SMS_MESSAGING_TRASH_FILTER_ICON");
    protected ImageIcon refreshIcon = OMSClient.loadIcon("BUTTON_REFRESH_ICON");
    protected ImageIcon addCommentIcon = OMSClient.loadIcon("BUTTON_COMMENT_ADD_ICON");
    protected ImageIcon collapseIcon = OMSClient.loadIcon("COLLAPSE_ICON");
    protected ImageIcon expandIcon = OMSClient.loadIcon("EXPAND_ICON");
    protected ImageIcon quickAddMenuIcon = OMSClient.loadIcon("SMS_MESSAGING_CREATE_QUICK_ADD_MENU_ICON");
    protected ImageIcon linkPatientMenuIcon = OMSClient.loadIcon("SMS_MESSAGING_LINK_TO_PATIENT_MENU_ICON");
    protected ImageIcon markUnansweredMenuIcon = OMSClient.loadIcon("MARK_SMS_CONVERSATION_AS_UNANSWERED_MENU_ICON");
    protected ImageIcon markSpamMenuIcon = OMSClient.loadIcon("MARK_SMS_CONVERSATION_AS_SPAM_MENU_ICON");
    protected ImageIcon unmarkSpamMenuIcon = OMSClient.loadIcon("UNMARK_SMS_CONVERSATION_AS_SPAM_MENU_ICON");
    protected ImageIcon assignMenuIcon = OMSClient.loadIcon("ASSIGN_SMS_CONVERSATION_TO_USER_MENU_ICON");
    protected ImageIcon deleteMenuIcon = OMSClient.loadIcon("DELETE_SMS_CONVERSATION_MENU_ICON");
    protected ImageIcon emailMenuIcon = OMSClient.loadIcon("EMAIL_PATIENT_MENU_ICON");
    protected ImageIcon appointmentMenuIcon = OMSClient.loadIcon("CREATE_APPOINTMENT_MENU_ICON");
    protected ImageIcon recallMenuIcon = OMSClient.loadIcon("ADD_RECALL_MENU_ICON");
    protected ImageIcon groupMenuIcon = OMSClient.loadIcon("ADD_TO_PATIENT_GROUP_MENU_ICON");
    protected ImageIcon detailsMenuIcon = OMSClient.loadIcon("VIEW_PATIENT_DETAILS_MENU_ICON");
    protected ImageIcon doNotTextMenuIcon = OMSClient.loadIcon("MARK_SMS_CONVERSATION_DO_NOT_TEXT_MENU_ICON");
    protected ImageIcon addIcon = OMSClient.loadIcon("BUTTON_ADD_ICON");
    protected ImageIcon searchIcon = OMSClient.loadIcon("SEARCH_CONFIG_TEXT_FIELD_ICON");
    protected ImageIcon promptIcon = OMSClient.loadIcon("DIALOG_PROMPT_ICON");

    // Callback state for requests
    protected int requestNone = 0;
    /**
     * Codes kept in pendingRequest while a client load is in flight. handleSuccess compares the
     * code when the Client result arrives, acts on it and resets it to requestNone; because there
     * is one field, starting a second load before the first returns replaces the earlier code.
     */
    protected int requestOpenClient = 1;
    protected int requestEditClient = 2;
    protected int requestAddRecall = 3;
    protected int requestClientGroups = 4;
    protected int requestPatientDetails = 5;
    protected int requestLinkClient = 6;
    /**
     * User id given to the synthetic "none" row in assignToUser; choosing that row clears the
     * conversation's user id to null rather than storing -1.
     */
    protected int noUserId = -1;

    // Current state
    protected Client client;
    protected MainWindowActions mainController;
    protected ClientNavigatorPanel navigatorPanel;
    protected GlobalSettings globalSettings;
    /**
     * The conversation every popup command and draft save acts on. It is replaced by table
     * selection, by the popup trigger, by a message-sent notification from the logged-in user and
     * by an SmsConversation result, and handleSuccess uses it to pick which row to reselect after
     * a reload.
     */
    protected SmsConversation conversation = null;
    /**
     * Row of the category list, 0 to 6 in the order the constructor adds them; the same number is
     * handed to the conversation model as its filter mode, and handleSuccess may move it so the
     * current conversation stays in view.
     */
    protected int filterIndex;
    protected List<TextSnippetCategory> snippetCategories = new ArrayList<TextSnippetCategory>();
    protected TextSnippetAutoComplete snippetViewer;
    protected int pendingRequest = requestNone;
    protected boolean snippetCollapsed;
    /**
     * Captured when a link starts so the later Client result is linked to the conversation that
     * was selected then, even if the user has moved to another row meanwhile; cleared once the
     * link is sent.
     */
    protected SmsConversation pendingLinkConversation = null;
    protected String draftTextCache = null;
    /**
     * Set by unmarkSpam and restoreConversation, which change the local conversation before the
     * server answers; handleError then reloads the list once and clears the flag so the table
     * matches the server again.
     */
    protected boolean refreshOnError = false;
    /**
     * Entries for the location combo, built once in buildLayout; findLocationById searches it and
     * startNewConversation passes it to the new conversation dialog.
     */
    protected List<SmsRecipient> locations;
    /**
     * Combo entry in use; its site id is compared with trip ids, and a site id of 0 gets special
     * handling in onLocationSelected and startNewConversation. It stays null when the combo has no
     * entries.
     */
    SmsRecipient selectedLocation = null;
    /**
     * Set when the logged-in user sends a message; the next conversation list in handleSuccess
     * passes it as useDraft, so the compose area drops its placeholder and takes focus, and then
     * it is cleared whether or not the row was found.
     */
    private boolean reselectPending;

    // UI elements
    protected JScrollPane filterScrollPane;
    /**
     * Model for the category list, filled once in the constructor with seven IconEntry rows.
     */
    protected SmsClientTableModel filterTableModel;
    protected JTable filterTable;
    protected JScrollPane conversationScrollPane;
    protected ConversationTableModel conversationTableModel;
    /**
     * Holds one row per conversation; model column 1 stays in the model for sorting but is removed
     * from the view in buildLayout.
     */
    protected JTable conversationTable;
    protected JButton refreshButton;
    protected JButton newConversationButton;
    protected JButton collapseButton;
    protected SmsMessagesHistoryPanel messagesHistoryPanel;
    /**
     * The table is sorted, so every lookup from a selected view row into conversationTableModel
     * must go through convertRowIndexToModel, and a model row found by id must go through
     * convertRowIndexToView before it is selected.
     */
    protected TableRowSorter conversationRowSorter;
    // --------------------- Popup Menu ---------------------

    protected JPopupMenu popupMenu;
    /**
     * These items are recreated on each createPopupMenu call and only those whose rule matches the
     * current conversation are added to the fresh menu, so the fields point at the most recently
     * built set.
     */
    protected JMenuItem markAnsweredItem;
    protected JMenuItem markUnansweredItem;
    protected JMenuItem placeholderMenuItem;
    protected JMenuItem markSpamItem;
    protected JMenuItem unmarkSpamItem;
    protected JMenuItem assignItem;
    protected JMenuItem deleteItem;
    protected JSeparator quickAddSeparator;
    protected JSeparator patientSeparator;
    protected JMenuItem emailItem;
    protected JMenuItem appointmentItem;
    protected JMenuItem recallItem;
    protected JMenuItem groupItem;
    protected JSeparator groupSeparator;
    protected JMenuItem detailsItem;
    protected JMenuItem doNotTextItem;
    protected JMenuItem quickAddItem;
    protected JMenuItem linkClientItem;
    protected JMenuItem restoreItem;

    // ---------------------------------------------------------

    // ---------------------- Main Panel ----------------------

    protected JPanel filterPanel;
    protected TableSearchFilter searchField;
    protected TextSnippetPanel snippetPanel;
    protected JComboBox locationComboBox;

    // --------------------------------------------------------

    /**
     * Creates a new instance of the panel.
     *
     * @param mainController Reference to the main controller of the application.
     * @param c              Client whose conversations are shown, or null for all conversations.
     * @param navigator      Navigator panel.
     */
    public SmsMessagingPanel(MainWindowActions mainController, Client c, ClientNavigatorPanel navigator) {
        // The outer grid has three columns; the filter bar spans them on the first row, while the
        // workspace, message history and snippet panel share the growing second row.
        super(new MigLayout("insets 10", "[]unrel[]unrel[]", "unrel[]unrel[fill,grow]unrel[]"));
        this.mainController = mainController;
        client = c;
        navigatorPanel = navigator;
        // Read before buildLayout because building the location list and choosing the initial
        // location both use globalSettings.
        globalSettings = OMSClient.getGlobalSettings();

        // Build the panel
        buildLayout();

        // Set the category filters and select the initial one
        List<IconEntry> filterList = new ArrayList<IconEntry>();
        // buildLayout has created filterTableModel and filterTable by now. Each entry's id equals
        // its row, so the row number is also the filter mode used by onFilterSelected,
        // selectFilter and the switch in handleSuccess.
        filterList.add(new IconEntry(0L, allFilterIcon, labels.getString("MESSAGING_FILTER_ALL_LABEL")));
        filterList.add(new IconEntry(1L, unansweredFilterIcon, labels.getString("MESSAGING_FILTER_UNANSWERED_LABEL")));
        filterList.add(new IconEntry(2L, answeredFilterIcon, labels.getString("MESSAGING_FILTER_ANSWERED_LABEL")));
        filterList.add(new IconEntry(3L, assignedFilterIcon, labels.getString("MESSAGING_FILTER_ASSIGNED_TO_USER_LABEL")));
        filterList.add(new IconEntry(4L, draftsFilterIcon, labels.getString("MESSAGING_FILTER_DRAFTS_LABEL")));
        filterList.add(new IconEntry(5L, spamFilterIcon, labels.getString("MESSAGING_FILTER_SPAM_LABEL")));
        filterList.add(new IconEntry(6L, trashFilterIcon, labels.getString("MESSAGING_FILTER_TRASH_LABEL")));
        // Rows must be loaded before a selection can be set on them.
        filterTableModel.onItemsLoaded(filterList);
        // A panel opened for one client starts on the first row, showing everything; the general
        // center starts on the second row.
        if (client != null) {
            filterIndex = 0;
            filterTable.setRowSelectionInterval(0, 0);
        } else {
            filterIndex = 1;
            filterTable.setRowSelectionInterval(1, 1);
        }
        addComponentListener(new SmsMessagingShownAdapter(this));
        // Both listeners receive this panel; onRemovedFromContainer, which takes a ContainerEvent,
        // removes the controller property registration added at the end of the constructor.
        addContainerListener(new SmsPanelContainerRemovedListener(this));

        // The same registration is repeated after every conversation list load in handleSuccess.
        mainController.registerSmsCallback(true, this);
        // Register for messaging notifications
        mainController.addPropertyListener(this);
    }

    /**
     * Constructs the user interface.
     */
    private void buildLayout() {
        // Filter panel
        filterPanel = new JPanel();
        // Five columns: quick find label and field, location label and combo, then the collapse
        // button pushed to the right edge.
        filterPanel.setLayout(new MigLayout("insets 0", "[]unrel[]unrel[]unrel[]push[right]unrel", "[]"));
        JLabel searchLabel = new JLabel();
        searchLabel.setText(labels.getString("QUICK_FIND_LABEL"));
        // The document filter restricts typed text to the characters listed under
        // ITEM_SEARCH_VALID_CHARS; the search listener added further down reacts to each document
        // change.
        searchField = new TableSearchFilter(
                null,
                OMSClient.loadIcon("FILTER_TEXT_FIELD_ICON"),
                OMSClient.loadIcon("CLEAR_TEXT_FIELD_ICON")
        );
        ((AbstractDocument) searchField.getDocument()).setDocumentFilter(
                new InputValidatingFilter(
                        0,
                        labels.getString("ITEM_SEARCH_VALID_CHARS"),
                        false
                )
        );
        // With this off, moving focus into the search field does not run the input verifier of the
        // component that is losing focus.
        searchField.setVerifyInputWhenFocusTarget(false);
        searchField.setMinimumSize(new Dimension(250, 25));
        searchField.setPreferredSize(new Dimension(250, 25));

        JLabel locationFilterLabel = new JLabel(labels.getString("LOCATION_LABEL"));
        locationComboBox = new JComboBox();
        locationComboBox.setFont(GuiConstants.plainFont);
        locations = new ArrayList<>();
        // With no global settings the list stays empty, the combo has no entries and
        // selectedLocation ends up null.
        if (globalSettings != null) {
            // Only users holding privilege 18 get the all-locations entry, created with zero ids.
            if (mainController.getCurrentUser().hasPrivilege(18L)) {
                SmsRecipient smsRecipient = new SmsRecipient(0L, 0L, labels.getString("ALL_LOCATION_LABEL"), null);
                locations.add(smsRecipient);
            }
            // Each monitored location is mapped to its trip and to the sending number registered
            // for that trip.
            for (int locationId : mainController.getCurrentUser().getMonitoredSchedulingLocationIds()) {
                SchedulingLocation location = globalSettings.getSchedulingLocation(locationId);
                Trip trip = globalSettings.getTrip(location.getTripId());

                SmsSendingNumber smsSendingNumber = globalSettings.getSmsSendingNumberByTripId((int) trip.getItemId());

                // A trip gets an entry only when it is its own SMS parent and its sending number
                // exists and is provisioned and verified; for example a trip whose parent id
                // differs from its own id, or whose number is not yet verified, is left out of the
                // combo.
                if (trip.getSmsParentTripId() == trip.getItemId() &&
                        smsSendingNumber != null && smsSendingNumber.isProvisionedAndVerified()) {
                    SmsRecipient smsRecipient = new SmsRecipient(location.getBranchId(),
                            trip.getItemId(), trip.getDescription(), smsSendingNumber.getDescription());
                    locations.add(smsRecipient);

                }
            }
        }
        // Sorting uses SmsRecipient's own ordering, which therefore decides the default entry
        // taken below when the active trip has no entry.
        Collections.sort(locations);
        locationComboBox.setModel(new DefaultComboBoxModel(locations.toArray()));
        // Added after the model is set, so filling the combo does not reach this listener.
        locationComboBox.addActionListener(new SmsPanelLocationListener(this));
        collapseButton = new JButton();
        collapseButton.setFocusable(false);
        // snippetCollapsed is still false here because the stored setting is read further down, so
        // this icon holds only until collapseSnippetPanel or expandSnippetPanel runs at the end of
        // buildLayout.
        collapseButton.setIcon((snippetCollapsed) ? expandIcon : collapseIcon);
        collapseButton.addActionListener(new SmsPanelCollapseListener(this));
        filterPanel.add(searchLabel);
        filterPanel.add(searchField);
        filterPanel.add(locationFilterLabel);
        filterPanel.add(locationComboBox);
        filterPanel.add(collapseButton);

        // Workspace panel
        JPanel workspacePanel = new JPanel(new MigLayout("insets 0", "[]unrel[]", "[fill,grow]unrel[fill]"));

        // Filter scroll pane
        filterScrollPane = new JScrollPane();
        filterScrollPane.setMinimumSize(GuiConstants.size150x200);
        filterScrollPane.setPreferredSize(GuiConstants.size200x200);

        // Filter table
        filterTableModel = new SmsClientTableModel(labels);
        // Single selection without a header; the tall rows fit the icon entries.
        filterTable = new DataGridTable();
        filterTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        filterTable.setModel(filterTableModel);
        filterTable.setShowVerticalLines(false);
        filterTable.setTableHeader(null);
        filterTable.setRowHeight(42);
        filterScrollPane.setViewportView(filterTable);

        filterTable.getSelectionModel().addListSelectionListener(new SmsPanelFilterSelectionListener(this));

        // Conversation scroll pane
        conversationScrollPane = new JScrollPane();
        conversationScrollPane.setMinimumSize(GuiConstants.size470x200);
        conversationScrollPane.setPreferredSize(GuiConstants.size470x200);

        // Conversation table
        conversationTableModel = new ConversationTableModel(labels);
        // Single selection so that getSelectedRow identifies one conversation for the history
        // panel and the popup menu.
        conversationTable = new DataGridTable();
        conversationTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        conversationTable.setModel(conversationTableModel);
        conversationTable.setShowVerticalLines(false);
        conversationTable.setTableHeader(null);
        conversationTable.setRowHeight(100);
        conversationScrollPane.setViewportView(conversationTable);

        // Add the new conversation button
        newConversationButton = new JButton(labels.getString("NEW_CONVERSATION_LABEL"), addCommentIcon);
        newConversationButton.addActionListener(new SmsPanelButtonListener(this));
        refreshButton = new JButton(labels.getString("REFRESH_BUTTON"), refreshIcon);
        refreshButton.addActionListener(new SmsPanelRefreshButtonListener(this));

        // Sort keys use model column indexes, so removing column 1 from the view below still lets
        // the sorter order rows by it.
        conversationRowSorter = new TableRowSorter(conversationTableModel);
        conversationTable.setRowSorter(conversationRowSorter);
        conversationTable.removeColumn(conversationTable.getColumnModel().getColumn(1));

        // Rows are ordered by the hidden model column 1, highest first, and the sort is applied at
        // once rather than waiting for the first data change.
        List<RowSorter.SortKey> sortKeys = new ArrayList<>();
        sortKeys.add(new RowSorter.SortKey(1, SortOrder.DESCENDING));
        conversationRowSorter.setSortKeys(sortKeys);
        conversationRowSorter.sort();

        // Register for table selection events
        conversationTable.getSelectionModel().addListSelectionListener(new SmsPanelTableSelectionListener(this));
        conversationTable.addMouseListener(new SmsPanelMouseListener(this));

        searchField.getDocument().addDocumentListener(new SmsSearchTextListener(this));

        // Starts with no conversation; showConversation supplies one when a row is selected.
        messagesHistoryPanel = new SmsMessagesHistoryPanel(
                mainController,
                this,
                null,
                labels
        );
        messagesHistoryPanel.setPreferredSize(new Dimension(600, 200));
        messagesHistoryPanel.setMinimumSize(new Dimension(200, 200));

        // The snippet panel receives the still-empty snippetCategories list; when categories
        // arrive, handleSuccess builds a new list and pushes it through setCategories.
        snippetPanel = new TextSnippetPanel(null, new JTextPane(), snippetCategories, OMSClient.getCurrentUser(), this, true);
        // Events from the snippet panel go through the same propertyChange method as the
        // controller's notifications.
        snippetPanel.addPropertyChangeListener(this);
        snippetPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 10));

        // Build the screen
        add(filterPanel, "span 3, grow, wrap");
        workspacePanel.add(filterScrollPane);
        workspacePanel.add(conversationScrollPane, "wrap");
        JPanel buttonPanel = new JPanel(new MigLayout("insets 0", "[]", "[]"));
        buttonPanel.add(newConversationButton, "split, gapleft push, gapright unrel");
        buttonPanel.add(refreshButton, "gapright push");
        workspacePanel.add(buttonPanel, "align center, span 2");
        add(workspacePanel);
        add(messagesHistoryPanel);
        add(snippetPanel);
        // Reads the setting that toggleSnippetPanel writes under the same key; a missing value
        // means expanded.
        Boolean collapsed = mainController.getCurrentUser().getConfigurationBoolean("smsMessagingCenterCollapseTextSnippetPanel");
        snippetCollapsed = (collapsed != null) ? collapsed : false;

        // Without a panel client, the active trip's entry is chosen when one exists and the
        // conversation model is limited to that trip. Otherwise the combo's current item is used,
        // which is its first entry or null for an empty combo, and the model's trip id is not set
        // here.
        if (client == null && findLocationById(mainController.getActiveTrip().getItemId()) != null) {
            long activeTripId = mainController.getActiveTrip().getItemId();
            selectedLocation = findLocationById(activeTripId);
            locationComboBox.setSelectedItem(selectedLocation);
            conversationTableModel.setTripId(activeTripId);
        } else {
            // the location shown is the combo's first entry
            selectedLocation = (SmsRecipient) locationComboBox.getSelectedItem();
        }


        // Applies the stored state now that snippetCollapsed holds it, setting the button icon and
        // the panel sizes.
        if (snippetCollapsed) {
            collapseSnippetPanel();
        } else {
            expandSnippetPanel();
        }

        searchField.grabFocus();
    }

    // --------------------- Menu Creation ---------------------

    /**
     * Creates the popup menu for the conversation table.
     */
    protected void createPopupMenu() {
        // Create the menu
        popupMenu = new JPopupMenu();

        // Restore menu items.
        restoreItem = new JMenuItem();
        // createPopupMenu needs a non-null conversation, which showConversationPopup sets first.
        // The restore item is offered only for a deleted conversation.
        restoreItem.setFont(GuiConstants.plainFont);
        restoreItem.setIcon(addIcon);
        restoreItem.setText(labels.getString("SMS_MESSAGING_RESTORE_DELETED_CONVERSATION_MENU_ITEM"));
        restoreItem.addActionListener(new SmsMessagingActionListener(this));
        if (conversation.isDeleted()) {
            popupMenu.add(restoreItem);
        }

        // QuickAdd menu items.
        quickAddItem = new JMenuItem();
        quickAddItem.setFont(GuiConstants.plainFont);
        quickAddItem.setIcon(quickAddMenuIcon);
        quickAddItem.setText(labels.getString("CREATE_QUICKADD_LABEL"));
        quickAddItem.addActionListener(new SmsPanelQuickAddListener(this));
        linkClientItem = new JMenuItem();
        linkClientItem.setFont(GuiConstants.plainFont);
        linkClientItem.setIcon(linkPatientMenuIcon);
        linkClientItem.setText(labels.getString("LINK_TO_CLIENT_LABEL"));
        linkClientItem.addActionListener(new SmsPanelLinkClientListener(this));
        // Quick add and link are offered only for a conversation with no client that is not
        // deleted.
        if (conversation.getClientId() == null && !conversation.isDeleted()) {
            popupMenu.add(quickAddItem);
            popupMenu.add(linkClientItem);
            quickAddSeparator = new JSeparator();
            popupMenu.add(quickAddSeparator);
        }

        // Answered menu items
        markAnsweredItem = new JMenuItem();
        markAnsweredItem.setFont(GuiConstants.plainFont);
        markAnsweredItem.setIcon(markUnansweredMenuIcon);
        markAnsweredItem.setText(labels.getString("MARK_AS_ANSWERED_LABEL"));
        markAnsweredItem.addActionListener(new SmsPanelMarkAnsweredListener(this));
        markUnansweredItem = new JMenuItem();
        markUnansweredItem.setFont(GuiConstants.plainFont);
        markUnansweredItem.setIcon(markUnansweredMenuIcon);
        markUnansweredItem.setText(labels.getString("MARK_AS_UNANSWERED_LABEL"));
        markUnansweredItem.addActionListener(new SmsPanelMarkUnansweredListener(this));
        // Spam and deleted conversations get neither item; otherwise exactly one of the two is
        // shown, the opposite of the current answered state.
        if (conversation.isAnswered() && !conversation.isSpam() && !conversation.isDeleted()) {
            popupMenu.add(markUnansweredItem);
        } else if (!conversation.isAnswered() && !conversation.isSpam() && !conversation.isDeleted()) {
            popupMenu.add(markAnsweredItem);
        }

        markSpamItem = new JMenuItem();
        markSpamItem.setFont(GuiConstants.plainFont);
        markSpamItem.setIcon(markSpamMenuIcon);
        markSpamItem.setText(labels.getString("MARK_AS_SPAM_LABEL"));
        markSpamItem.addActionListener(new SmsPanelMarkSpamListener(this));
        // Mark spam and unmark spam exclude each other for a non-deleted conversation, and a
        // deleted one gets neither.
        if (!conversation.isSpam() && !conversation.isDeleted()) {
            popupMenu.add(markSpamItem);
        }

        unmarkSpamItem = new JMenuItem();
        unmarkSpamItem.setFont(GuiConstants.plainFont);
        unmarkSpamItem.setIcon(unmarkSpamMenuIcon);
        unmarkSpamItem.setText(labels.getString("UNMARK_AS_SPAM_LABEL"));
        // unmarkSpam is private, so it is wired by method reference rather than by a listener
        // class.
        unmarkSpamItem.addActionListener(this::unmarkSpam);
        if (conversation.isSpam() && !conversation.isDeleted()) {
            popupMenu.add(unmarkSpamItem);
        }

        // Assign and Delete menu items
        assignItem = new JMenuItem();
        assignItem.setFont(GuiConstants.plainFont);
        assignItem.setIcon(assignMenuIcon);
        assignItem.setText(labels.getString("ASSIGN_CONVERSATION_LABEL"));
        assignItem.addActionListener(new SmsPanelAssignListener(this));
        // Assign is added in every state, including spam and deleted.
        popupMenu.add(assignItem);

        deleteItem = new JMenuItem();
        deleteItem.setFont(GuiConstants.plainFont);
        deleteItem.setIcon(deleteMenuIcon);
        deleteItem.setText(labels.getString("DELETE_CONVERSATION_LABEL"));
        deleteItem.addActionListener(new SmsPanelDeleteConversationListener(this));
        // Delete appears only for a conversation that is neither deleted nor spam.
        if (!conversation.isDeleted()) {
            if (!conversation.isSpam()) {
                popupMenu.add(deleteItem);
            }
        }

        // Build the patient specific section if a conversation is linked to a patient.
        if (conversation.getClientId() != null) {
            // Separator.
            patientSeparator = new JSeparator();
            popupMenu.add(patientSeparator);

            emailItem = new JMenuItem();
            emailItem.setFont(GuiConstants.plainFont);
            emailItem.setIcon(emailMenuIcon);
            emailItem.setText(labels.getString("EMAIL_PATIENT_MENU_ITEM"));
            emailItem.addActionListener(new SmsPanelViewClientListener(this));

            appointmentItem = new JMenuItem();
            appointmentItem.setFont(GuiConstants.plainFont);
            appointmentItem.setIcon(appointmentMenuIcon);
            appointmentItem.setText(labels.getString("BOOK_APPOINTMENT_MENU_ITEM"));
            appointmentItem.addActionListener(new SmsPanelOpenClientListener(this));
            popupMenu.add(appointmentItem);

            recallItem = new JMenuItem();
            recallItem.setFont(GuiConstants.plainFont);
            recallItem.setIcon(recallMenuIcon);
            recallItem.setText(labels.getString("ADD_RECALL_BUTTON_TITLE"));
            recallItem.addActionListener(new SmsPanelAddRecallListener(this));
            popupMenu.add(recallItem);

            groupItem = new JMenuItem();
            groupItem.setFont(GuiConstants.plainFont);
            groupItem.setIcon(groupMenuIcon);
            groupItem.setText(labels.getString("ADD_TO_PATIENT_GROUP_LABEL"));
            groupItem.addActionListener(new SmsPanelClientGroupListener(this));
            popupMenu.add(groupItem);

            groupSeparator = new JSeparator();
            popupMenu.add(groupSeparator);

            // Details appear only when the panel is not already bound to one client.
            if (client == null) {
                detailsItem = new JMenuItem();
                detailsItem.setFont(GuiConstants.plainFont);
                detailsItem.setIcon(detailsMenuIcon);
                detailsItem.setText(labels.getString("PATIENT_DETAILS_MENU_ITEM"));
                detailsItem.addActionListener(new SmsPanelPatientDetailsListener(this));
                popupMenu.add(detailsItem);
            }

            // "Do Not Text" operation items
            doNotTextItem = new JMenuItem();
            doNotTextItem.setFont(GuiConstants.plainFont);
            doNotTextItem.setIcon(doNotTextMenuIcon);
            // The label follows the linked client's current flag, so it names the opposite
            // setting.
            doNotTextItem.setText((conversation.linkedClientIsDoNotText()) ? labels.getString("REMOVE_DO_NOT_TEXT_LABEL") : labels.getString("MARK_DO_NOT_TEXT_LABEL"));
            doNotTextItem.addActionListener(new SmsPanelDoNotTextListener(this));
            if (conversation.getClientId() != null && !conversation.isDeleted() && !conversation.isSpam()) {
                popupMenu.add(doNotTextItem);
            }
        }
    }

    // ---------------------------------------------------------

    // ----------------------- Commands ----------------------

    void openQuickAdd(ActionEvent e) {
        // Create a new client through the quick add dialog
        ResultQuickAddDialog pd = new ResultQuickAddDialog(
                GUIUtil.getOMSParentFrame(),
                true,
                null,
                mainController.getLoggedOnTrip().getItemId(),
                OMSClient.getGeneralSettingFlag("QA_EMAIL_ADDRESS_REQUIRED", false),
                OMSClient.isCreateClientDoNotMailDefault(),
                OMSClient.isCreateClientDoNotCommercialDefault(),
                labels,
                null
        );
        // The dialog's outcome is read from static accessors on ResultQuickAddDialog after
        // setVisible returns.
        pd.addWindowListenerToBringDialogToFront();
        pd.setVisible(true);
        if (!ResultQuickAddDialog.isActionCancelled()) {
            Client c = ResultQuickAddDialog.getLastCreatedClient();
            // Set the current patient, and load the full object from the server.
            pendingRequest = requestLinkClient;
            pendingLinkConversation = conversation;
            mainController.linkClient(c, this, true, false, true, null, false);

        }
    }

    /**
     * Looks up the clients whose numbers match the conversation's participants, to link one.
     *
     * @param e Action event
     */
    final void findClientsToLink(ActionEvent e) {
        // Numbers are stripped of "+" and the country code, so with a country code of 1 the number
        // +15551234567 becomes 5551234567. Clinic participants are skipped.
        List<String> recipients = new ArrayList<>();
        // Use the conversation's non-clinic participants as recipients.
        for (var participant : conversation.getParticipants()) {
            if (!participant.isClinic()) {
                recipients.add(participant.getMobileNumber().replace("+" + globalSettings.getCountryCode(), ""));
            }
        }
        // The matches come back through this panel's callback; a TargetedClientInformation list
        // arriving in handleSuccess leads to linkConversationToClient.
        mainController.showSmsList(recipients, this);
    }

    /**
     * Takes the matches, or null when there are none. With matches, a first dialog lists them:
     * cancelling there ends the link, the show-all button opens the full chooser, and a pick is
     * used directly. With null or an empty list the full chooser opens at once.
     */
    private void linkConversationToClient(List<TargetedClientInformation> clients) {
        TargetedClientInformation selectedClient = null;
        boolean showAll = true;
        if (clients != null && !clients.isEmpty()) {
            showAll = false;
            SelectOrCreateQuickAddDialog d2 = new SelectOrCreateQuickAddDialog(
                    GUIUtil.getOMSParentFrame(),
                    mainController,
                    labels.getString("SMS_MESSAGING_LINK_MATCHING_CLIENTS_DIALOG_TITLE"),
                    true,
                    true,
                    false,
                    null,
                    false,
                    true
            );
            d2.addWindowListenerToBringDialogToFront();
            MixedItemTableModel tableModel = new MixedItemTableModel();
            tableModel.setItems(clients);
            d2.setTableModel(tableModel, null);
            d2.setVisible(true);
            if (!SelectOrCreateQuickAddDialog.isActionCancelled()) {
                if (d2.isShowAllClientsButtonPressed()) {
                    showAll = true;
                } else {
                    if (SelectOrCreateQuickAddDialog.getSelectedItem() != null) {
                        selectedClient = (TargetedClientInformation) SelectOrCreateQuickAddDialog.getSelectedItem();
                    }
                }
            }
        }
        // The full chooser lists only clients whose status is 1.
        if (showAll) {
            // Build a chooser with only the active clients.
            List<TargetedClientInformation> smsClients = new ArrayList<>();
            for (TargetedClientInformation c2 : (List<TargetedClientInformation>) mainController.getClients()) {
                if (c2.getStatus() == 1) {
                    smsClients.add(c2);
                }
            }
            SelectOrCreateQuickAddDialog d2 = new SelectOrCreateQuickAddDialog(
                    GUIUtil.getOMSParentFrame(),
                    mainController,
                    labels.getString("SELECT_CLIENT_DIALOG_TITLE"),
                    true,
                    true,
                    false,
                    null,
                    true,
                    false
            );
            d2.addWindowListenerToBringDialogToFront();
            MixedItemTableModel tableModel = new MixedItemTableModel();
            tableModel.setItems(smsClients);
            d2.setTableModel(tableModel, null);
            d2.setVisible(true);
            if (!SelectOrCreateQuickAddDialog.isActionCancelled()) {
                if (SelectOrCreateQuickAddDialog.getSelectedItem() != null) {
                    selectedClient = (TargetedClientInformation) SelectOrCreateQuickAddDialog.getSelectedItem();
                }
            }
        }
        // A chosen item with id 0 is treated as a client just made in the dialog and goes through
        // linkClient the same way as openQuickAdd; the cast to Client assumes such items are
        // Client instances.
        if (selectedClient != null && selectedClient.getId() == 0) {
            // New Quickadd's client: created, then linked as the menu's quick-add is
            pendingRequest = requestLinkClient;
            pendingLinkConversation = conversation;
            mainController.linkClient((Client) selectedClient, this, true, false, true, null, false);
        } else if (selectedClient != null) {
            // An existing client is linked in place: the id is narrowed to int, the flags are sent
            // with the same boolean pattern as the quick add link, and the list is reloaded
            // straight away.
            conversation.setClientId((int) selectedClient.getId());
            mainController.showSmsConversationFlags(this, conversation, false, false, true, false, null, null, (int) OMSClient.getCurrentUser().getItemId());
            refreshData();
        }
    }

    /**
     * Each flag command changes the selected conversation in memory first, then sends it with the
     * current user's id; the answer comes back through handleSuccess, where an SmsConversation
     * result becomes the current conversation and reloads the list.
     */
    final void markAnswered(ActionEvent e) {
        conversation.setAnswered(true);
        mainController.showSmsConversationFlags(this, conversation, true, true, false, false, null, null, (int) OMSClient.getCurrentUser().getItemId());
    }

    final void markUnanswered(ActionEvent e) {
        conversation.setAnswered(false);
        mainController.showSmsConversationFlags(this, conversation, false, true, false, false, null, null, (int) OMSClient.getCurrentUser().getItemId());
    }

    final void markSpam(ActionEvent e) {
        conversation.setSpam(true);
        mainController.showSmsConversationFlags(this, conversation, false, false, false, false, null, null, (int) OMSClient.getCurrentUser().getItemId());
    }

    /**
     * Unlike markSpam, this sets refreshOnError so that a failed call reloads the list.
     */
    private void unmarkSpam(ActionEvent e) {
        conversation.setSpam(false);
        refreshOnError = true;
        mainController.showSmsConversationFlags(this, conversation, false, false, false, true, null, null, (int) OMSClient.getCurrentUser().getItemId());
    }

    /**
     * The chooser leaves out users with ids 500 and 501, sorts the rest by description, and then
     * inserts the "none" row at index 0 after sorting so it stays on top.
     */
    final void assignToUser(ActionEvent e) {
        // Build a chooser with only users from the current branch because they have access to the branch
        Set<User> allUsers = globalSettings.getActiveBranchUsers();
        List<User> filterUsers = new ArrayList<>();
        for (User u : allUsers) {
            if (u.getUserId() != 500L && u.getUserId() != 501L) {
                filterUsers.add(u);
            }
        }
        filterUsers.sort((o1, o2) -> o1.getDescription().compareTo(o2.getDescription()));
        User unlink = new User();
        unlink.setUserId(noUserId);
        unlink.setLastname(labels.getString("NONE_PROVIDER_SELECTION"));
        filterUsers.add(0, unlink);
        SelectionDialog2 d2 = new SelectionDialog2(
                GUIUtil.getOMSParentFrame(),
                mainController,
                labels.getString("SELECT_USER_DIALOG_TITLE"),
                true,
                true,
                false
        );
        d2.addWindowListenerToBringDialogToFront();
        MixedItemTableModel tableModel = new MixedItemTableModel();
        tableModel.setItems(filterUsers);
        d2.setTableModel(tableModel, null);
        d2.setVisible(true);
        if (!SelectionDialog2.isActionCancelled()) {
            if (SelectionDialog2.getSelectedItem() != null) {
                User u = (User) SelectionDialog2.getSelectedItem();
                // A "none" pick clears the assignment to null; any other user's id is narrowed to
                // int.
                conversation.setUserId((u.getUserId() == noUserId) ? null : (int) u.getUserId());
                mainController.showSmsConversationFlags(this, conversation, false, true, false, false, null, null, (int) OMSClient.getCurrentUser().getItemId());
            }
        }
    }

    final void deleteConversation(ActionEvent e) {
        conversation.setDeleted(true);
        mainController.showSmsConversationFlags(this, conversation, false, false, false, false, null, null, (int) OMSClient.getCurrentUser().getItemId());
    }

    /**
     * Acts only in the general center with a conversation selected. The client is loaded by branch
     * and client id and opened in handleSuccess under requestOpenClient; with a panel client this
     * does nothing.
     */
    final void viewClient(ActionEvent e) {
        if (client == null && conversation != null) {
            pendingRequest = requestOpenClient;
            mainController.loadClient(new ClientID(conversation.getBranchId(), conversation.getClientId()), this);
        }
    }

    /**
     * A panel client is opened at once; otherwise the client is loaded first and handleSuccess
     * opens it under requestEditClient, which it handles the same way as requestOpenClient.
     */
    final void openClientInfo(ActionEvent e) {
        // Open the patient window
        if (client != null) {
            mainController.openClient((TargetedClientInformation) client);
        } else if (conversation != null) {
            pendingRequest = requestEditClient;
            mainController.loadClient(new ClientID(conversation.getBranchId(), conversation.getClientId()), this);
        }
    }

    /**
     * With a panel client the recall dialog opens at once with the current time; otherwise the
     * load result opens the same dialog in handleSuccess.
     */
    final void addRecall(ActionEvent e) {
        if (client != null) {
            RecallEditDialog d = new RecallEditDialog(GUIUtil.getOMSParentFrame(), true, client, null, OMSUtil.convertMillisToDateTime((new Date()).getTime()), this, false, false);
            d.addWindowListenerToBringDialogToFront();
            d.setVisible(true);
        } else if (conversation != null) {
            pendingRequest = requestAddRecall;
            mainController.loadClient(new ClientID(conversation.getBranchId(), conversation.getClientId()), this);
        }
    }

    /**
     * The dialog gets the client's current groups and, separately, the active groups it is not yet
     * in; for example, with active groups A, B and C and the client in B, A and C are offered to
     * add.
     */
    final void addToClientGroup(ActionEvent e) {
        if (client != null) {
            // Retrieve sets of active and current client groups
            Set<ClientGroup> currentClientGroups = client.getClientGroups(globalSettings);
            Set<ClientGroup> nonCurrentClientGroups = new HashSet<>();
            for (ClientGroup g : globalSettings.getClientGroups()) {
                if (g.isActive() && !currentClientGroups.contains(g)) {
                    nonCurrentClientGroups.add(g);
                }
            }

            ClientGroupSelectionDialog d2 = new ClientGroupSelectionDialog(
                    GUIUtil.getOMSParentFrame(),
                    true,
                    labels.getString("SELECT_CLIENT_GROUPS_DIALOG_TITLE"),
                    currentClientGroups,
                    nonCurrentClientGroups,
                    mainController,
                    client,
                    this,
                    true
            );
            d2.addWindowListenerToBringDialogToFront();
            d2.setVisible(true);
        } else if (conversation != null) {
            pendingRequest = requestClientGroups;
            mainController.loadClient(new ClientID(conversation.getBranchId(), conversation.getClientId()), this);
        }
    }

    /**
     * Needs a conversation linked to a client; the client file opens once the client load returns.
     */
    final void showPatientDetails(ActionEvent e) {
        // The code is set before the load so that the Client result opens the client file under
        // the client's name.
        pendingRequest = requestPatientDetails;
        mainController.loadClient(new ClientID(conversation.getBranchId(), conversation.getClientId()), this);
    }

    /**
     * The new value is the opposite of the linked client's flag, and the journal entry records the
     * change, for example "No -> Yes" when do-not-text is being switched on. The conversation
     * object itself is not modified; newValue and the entry go to the server with the flags.
     */
    final void toggleDoNotText(ActionEvent e) {
        boolean newValue = !conversation.linkedClientIsDoNotText();
        // Construct the journal entry
        ClientJournalEntry entry = new ClientJournalEntry();
        entry.setClientID(new ClientID(conversation.getBranchId(), conversation.getClientId()));
        entry.setEntryType(0);
        StringBuilder sb = new StringBuilder();
        if (conversation.linkedClientIsAltContact()) {
            sb.append(labels.getString("UPDATE_CLIENT_ALT_CONTACT_MESSAGING_CENTER_JOURNAL_ENTRY_TEXT"));
        } else {
            sb.append(labels.getString("UPDATE_CLIENT_MESSAGING_CENTER_JOURNAL_ENTRY_TEXT"));
        }
        sb.append("<br><br>");
        sb.append(labels.getString("DO_NOT_TEXT_LABEL"));
        sb.append(": ");
        // The old value is the inverse of newValue, so the text always reads old value, then new
        // value.
        sb.append(newValue ? labels.getString("NO_LABEL") : labels.getString("YES_LABEL"));
        sb.append(" -> ");
        sb.append(newValue ? labels.getString("YES_LABEL") : labels.getString("NO_LABEL"));
        sb.append("<br>");
        entry.setGeneratedText(sb.toString());
        // Update the client on the server
        mainController.showSmsConversationFlags(this, conversation, false, false, false, false, newValue, entry, (int) OMSClient.getCurrentUser().getItemId());
    }

    /**
     * Restore clears the deleted flag and sets refreshOnError, like unmarkSpam.
     */
    final void restoreConversation(ActionEvent e) {
        conversation.setDeleted(false);
        refreshOnError = true;
        mainController.showSmsConversationFlags(this, conversation, false, true, false, true, null, null, (int) OMSClient.getCurrentUser().getItemId());
    }

    // ---------------------------------------------------------

    // -------------------- Event Handlers ---------------------

    /**
     * Shows the conversation popup menu in response to a mouse click.
     *
     * @param e Mouse event.
     */
    protected void showConversationPopup(MouseEvent e) {
        // Works only for the platform's popup trigger. The clicked row is selected, converted to a
        // model row, and becomes the current conversation if its id differs, so the menu is built
        // for the row under the pointer.
        if (e.isPopupTrigger()) {
            int row = conversationTable.rowAtPoint(new Point(e.getX(), e.getY()));
            if (conversationTable.getSelectedRowCount() <= 1) {
                conversationTable.setRowSelectionInterval(row, row);
            }
            conversationTable.getSelectionModel().setLeadSelectionIndex(row);
            SmsConversation smsConversation = (SmsConversation) conversationTableModel.getItemAt(conversationRowSorter.convertRowIndexToModel(conversationTable.getSelectedRow()));
            // Only a different conversation is shown again, so right-clicking the open one keeps
            // its compose text.
            if ((conversation == null || !conversation.getConversationId().equals(smsConversation.getConversationId()))) {
                conversation = smsConversation;
                showConversation(conversation, false);
            }
            createPopupMenu();
            popupMenu.show(e.getComponent(), e.getX(), e.getY());
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent e) {
        // Handle interactive SMS notifications
        if (globalSettings.isInteractiveSmsEnabled()) {
            // Incoming messages are appended only for the open conversation; other conversations
            // are not reloaded here.
            if (e.getPropertyName().equals("interactiveSmsMessageReceivedNotification")) {
                InteractiveSmsMessageRecievedNotification m = (InteractiveSmsMessageRecievedNotification) e.getNewValue();
                if (m != null && conversation != null && conversation.getConversationId().equals(m.getConversationId())) {
                    messagesHistoryPanel.appendMessage(m.getSmsConversationMessage());
                }
            } else if (e.getPropertyName().equals("interactiveSmsMessageSentByLoggedInUserNotification")) {
                // For messages sent by the logged-in user the new value is the conversation
                // itself. It becomes current and reselectPending is set, so the next conversation
                // list reselects it with the compose area focused; nothing is reloaded from here.
                conversation = (SmsConversation) e.getNewValue();
                reselectPending = true;
            } else if (e.getPropertyName().equals("interactiveSmsMessageSentByAnyUserNotification")) {
                InteractiveSmsMessageSentNotification m = (InteractiveSmsMessageSentNotification) e.getNewValue();
                // Messages from the current user are skipped here because the notification above
                // covers them; messages from others are appended if their conversation is open.
                if (m.getUserId() != (int) OMSClient.getCurrentUser().getItemId() && conversation != null
                        && conversation.getConversationId().equals(m.getConversationId())) {
                    messagesHistoryPanel.appendMessage(m.getSmsConversationMessage());
                }
            } else if (e.getPropertyName().equals("interactiveSmsMessageStatusUpdateNotification")) {
                // Delivery updates change the status of one shown message, found by its SMS
                // message id.
                InteractiveSmsMessageStatusUpdateReceivedNotification status = (InteractiveSmsMessageStatusUpdateReceivedNotification) e.getNewValue();
                if (status != null && conversation != null && conversation.getConversationId().equals(status.getConversationId())) {
                    messagesHistoryPanel.updateDeliveryStatus(status.getSmsMessageId(), status.getSmsMessageDeliveryStatus(), status.getSmsMessageDeliveryStatusDetails());
                }
            } else if (e.getPropertyName().equals("textSnippetPanel")) {
                if (e.getNewValue() != null) {
                    // A Boolean toggles personal snippets only: the panel filter, the
                    // auto-complete source and the saved setting all follow it, and the edit
                    // button is disabled. A TextSnippet is saved through the controller with this
                    // panel as callback.
                    if (e.getNewValue() instanceof Boolean) {
                        Boolean flag = (Boolean) e.getNewValue();
                        snippetPanel.setShowPersonalOnly(flag);
                        if (snippetViewer != null) {
                            snippetViewer.setSnippets((flag) ? snippetPanel.getUserAutoTextSnippets() : snippetPanel.getAutoTextSnippets());
                        }
                        snippetPanel.saveConfiguration("textSnippetShowPersonalOnly", Boolean.toString(flag), null);
                        snippetPanel.disableEditButton();
                    } else if (e.getNewValue() instanceof TextSnippet) {
                        mainController.saveSnippet((TextSnippet) e.getNewValue(), this);
                    }
                }
            } else if (e.getPropertyName().equals("loggedOnLocation") && e.getNewValue() != null &&
                    e.getNewValue() instanceof Trip && findLocationById(mainController.getLoggedOnTrip().getItemId()) != null) {
                if (selectedLocation == null || selectedLocation.getSiteId() != ((Trip) e.getNewValue()).getItemId()) {
                    selectedLocation = findLocationById(mainController.getLoggedOnTrip().getItemId());
                    locationComboBox.setSelectedItem(selectedLocation);
                }
            }
        }
    }

    /**
     * The general center first asks for an active client; a panel bound to a client uses that
     * client.
     */
    public void startNewConversation(ActionEvent e) {
        TargetedClientInformation clientToChatWith = null;
        // If we don't have a client, this is a general messaging center session
        if (client == null) {
            // Build a chooser with only the active clients.
            List<TargetedClientInformation> smsClients = new ArrayList<>();
            for (TargetedClientInformation c2 : (List<TargetedClientInformation>) mainController.getClients()) {
                if (c2.getStatus() == 1) {
                    smsClients.add(c2);
                }
            }
            SelectOrCreateQuickAddDialog d2 = new SelectOrCreateQuickAddDialog(
                    GUIUtil.getOMSParentFrame(),
                    mainController,
                    labels.getString("SELECT_CLIENT_DIALOG_TITLE"),
                    true,
                    true,
                    false,
                    null,
                    false,
                    false
            );
            d2.addWindowListenerToBringDialogToFront();
            MixedItemTableModel tableModel = new MixedItemTableModel();
            tableModel.setItems(smsClients);
            d2.setTableModel(tableModel, null);
            d2.setVisible(true);
            if (!SelectOrCreateQuickAddDialog.isActionCancelled()) {
                if (SelectOrCreateQuickAddDialog.getSelectedItem() != null) {
                    clientToChatWith = (TargetedClientInformation) SelectOrCreateQuickAddDialog.getSelectedItem();
                }
            }
        } else {
            clientToChatWith = (TargetedClientInformation) client;
        }
        // If we have a client at this point, open the new conversation dialog
        if (clientToChatWith != null) {
            // The default location is the combo's choice when the panel has no client and a
            // specific location is selected; otherwise it is the entry for the client's own trip,
            // which may be null.
            NewSmsConversationDialog d = new NewSmsConversationDialog(
                    GUIUtil.getOMSParentFrame(),
                    true,
                    mainController,
                    this,
                    clientToChatWith,
                    locations,
                    (client == null && selectedLocation.getSiteId() != 0L) ? selectedLocation : findLocationById(clientToChatWith.getTripId())
            );
            d.addWindowListenerToBringDialogToFront();
            d.setVisible(true);
            if (!d.isCancelled() && d.getSelectedRecipient() != null) {
                NamedFlagItem selectedRecipient = d.getSelectedRecipient();
                // This local hides the selectedLocation field: from here on it is the location
                // picked in the dialog, and the combo's selection is left untouched.
                SmsRecipient selectedLocation = d.getSelectedLocation();
                boolean confirm = true;
                // If the recipient is marked "do not text", ask for confirmation.
                if (selectedRecipient.isActive()) {
                    int result = GUIUtil.showOMSConfirmDialog(
                            GUIUtil.getOMSParentFrame(),
                            labels.getString("SEND_SMS_TO_DO_NOT_TEXT_RECIPIENT_PROMPT"),
                            labels.getString("CONFIRM_OPERATION_DIALOG_TITLE"),
                            JOptionPane.YES_NO_OPTION,
                            JOptionPane.QUESTION_MESSAGE
                    );
                    // Answering anything but Yes drops the new conversation.
                    confirm = (result == JOptionPane.YES_OPTION);
                }
                if (confirm) {
                    // The draft is built from the dialog's location: its contact id becomes the
                    // branch, its site id selects the sending number, and the current user owns
                    // it. It then goes to showSmsConversation with this panel as callback.
                    SmsSendingNumber sms = null;
                    sms = globalSettings.getSmsSendingNumberByTripId(selectedLocation.getSiteId());
                    SmsConversation newConversation = new SmsConversation();
                    newConversation.setBranchId((int) selectedLocation.getContactId());
                    newConversation.setSmsSendingNumberId(sms.getItemId());
                    newConversation.setDraft(true);
                    newConversation.setClientId((int) clientToChatWith.getId());
                    newConversation.setCreatedTime(Calendar.getInstance());
                    newConversation.setDeleted(false);
                    newConversation.setSpam(false);
                    newConversation.setAnswered(false);
                    newConversation.setUserId((int) OMSClient.getCurrentUser().getItemId());

                    List<SmsConversationParticipant> participants = new ArrayList<>();
                    // The first participant is the clinic side, with the provisioned number and
                    // the location label; the client follows.
                    participants.add(new SmsConversationParticipant(sms.getProvisionedNumber(), selectedLocation.getLabel(), null, true, null, null));

                    // The alternate contact's relationship id is filled in only when the recipient
                    // carries a hint.
                    Integer alternateContactId = (selectedRecipient.getHint() != null) ? clientToChatWith.getAlternateContact().getRelationshipId() : null;

                    // One leading zero is dropped before the country code is put in front; for a
                    // title of 0412345678 the number becomes the country code followed by
                    // 412345678.
                    String localPart = selectedRecipient.getTitle().replaceFirst("^0", "");
                    participants.add(new SmsConversationParticipant(sms.getCountryCode() + localPart, null, (int) clientToChatWith.getId(), false, alternateContactId, clientToChatWith.getGivenName() + " " + clientToChatWith.getSurname()));
                    newConversation.setParticipants(participants);
                    mainController.showSmsConversation(this, newConversation);
                }
            }
        }
    }

    /**
     * Returns null for a null or empty list. Otherwise, for one recipient named A at 555 and a
     * location Main at 777, the result is {"participants": [{"name": "A", "phoneNumber": "555"}],
     * "sendingTrip": [{"name": "Main", "phoneNumber": "777"}]}. sendingTrip must not be null when
     * recipients are given.
     */
    public String buildRecipientsJson(List<NamedFlagItem> selectedRecipients, SmsRecipient sendingTrip) {
        String recipientsJson = null;
        if (selectedRecipients != null && !selectedRecipients.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            builder.append("{");
            builder.append("\"participants\": [");
            for (int i = 0; i < selectedRecipients.size(); i++) {
                NamedFlagItem participant = selectedRecipients.get(i);
                builder.append("{");
                builder.append("\"name\": \"");
                builder.append(escapeJson(participant.getName()));
                builder.append("\", ");
                builder.append("\"phoneNumber\": \"");
                builder.append(escapeJson(participant.getTitle()));
                builder.append("\"");
                builder.append("}");
                // Add comma if not the last element
                if (i < selectedRecipients.size() - 1) {
                    builder.append(", ");
                }
            }
            builder.append("], ");
            builder.append("\"sendingTrip\": [{");
            builder.append("\"name\": \"");
            builder.append(escapeJson(sendingTrip.getLabel()));
            builder.append("\", ");
            builder.append("\"phoneNumber\": \"");
            builder.append(escapeJson(sendingTrip.getPhoneNumber()));
            builder.append("\"");
            builder.append("}]");
            builder.append("}");
            recipientsJson = builder.toString();
        }
        return recipientsJson;
    }

    // Escapes backslashes and quotes so a value cannot break out of a JSON string.
    private static String escapeJson(Object value) {
        // Backslashes are doubled before quotes are escaped, so the backslash added for a quote is
        // not doubled again: a"b\c becomes a\"b\\c. A null value becomes the text null.
        return String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"");
    }

    final void reloadConversations(ActionEvent e) {
        refreshData();
    }

    /**
     * Adjusting events are ignored. The outgoing conversation's draft is settled before the field
     * switches to the new row, so this part must run before conversation is reassigned.
     */
    protected void onConversationSelected(ListSelectionEvent e) {
        if (!e.getValueIsAdjusting()) {
            if (conversationTable.getSelectedRow() >= 0) {
                if (messagesHistoryPanel.getConversation() != null) {
                    // Save or clear the draft of the previously selected conversation.
                    boolean removeDraftFlag = (messagesHistoryPanel.getComposeTextArea().getText() == null ||
                            messagesHistoryPanel.getComposeTextArea().getText().trim().equals(""));
                    // A blank compose area clears a stored draft on the server, and non-blank text
                    // is saved only if it differs from the stored draft; for example, typing "see
                    // you" in A and then selecting B stores "see you" on A.
                    if ((conversation == null) || removeDraftFlag) {
                        if (conversation != null && (conversation.getDraftMessage() != null) && removeDraftFlag) {
                            conversation.setDraftMessage(null);
                            mainController.saveDraft(
                                    this,
                                    conversation.getBranchId(),
                                    conversation.getConversationId(),
                                    null,
                                    (int) OMSClient.getCurrentUser().getUserId()
                            );
                        }
                    } else {
                        String draftText = messagesHistoryPanel.getComposeTextArea().getText();
                        if (!draftText.equals(conversation.getDraftMessage())) {
                            conversation.setDraftMessage(draftText);
                            mainController.saveDraft(
                                    this,
                                    conversation.getBranchId(),
                                    conversation.getConversationId(),
                                    draftText,
                                    (int) OMSClient.getCurrentUser().getUserId()
                            );
                        }
                    }
                }
                conversation = (SmsConversation) conversationTableModel.getItemAt(conversationRowSorter.convertRowIndexToModel(conversationTable.getSelectedRow()));
                showConversation(conversation, false);
            } else {
                // When the selection is emptied the history panel is cleared, but the conversation
                // field keeps its last value.
                showConversation(null, false);
            }
        }
    }

    /**
     * The parameter hides the conversation field; callers pass the field or null.
     */
    public void showConversation(SmsConversation conversation, boolean useDraft) {
        messagesHistoryPanel.setConversation(conversation);
        if (conversation != null) {
            List<SmsConversationMessage> messages = Optional.ofNullable(conversation).map(SmsConversation::getMessages).orElse(null);
            boolean internalNote = false;
            if (messages != null && !messages.isEmpty()) {
                // Newest message first
                messages.sort((o1, o2) -> o2.getSentTime().compareTo(o1.getSentTime()));
                SmsConversationMessage smsConversationMessages = messages.get(0);
                internalNote = smsConversationMessages.isInternal();
            }
            if (internalNote) {
                messagesHistoryPanel.selectNoteTab(null);
            } else {
                messagesHistoryPanel.selectMessageTab(null);
            }
            messagesHistoryPanel.getComposeTextArea().addKeyListener(new SmsPanelKeyListener(this));


            // useDraft removes the placeholder and focuses the compose area; handleSuccess passes
            // reselectPending here.
            if (useDraft) {
                messagesHistoryPanel.getComposeTextArea().clearPlaceholder();
                messagesHistoryPanel.getComposeTextArea().requestFocus();
            }
            // The snippet panel is re-bound to the compose area on every call, and the
            // auto-complete is rebuilt only once categories have loaded.
            snippetPanel.setTextComponent(messagesHistoryPanel.getComposeTextArea());
            snippetPanel.setCategories(snippetCategories);
            snippetPanel.setOpaque(true);
            if (!snippetCategories.isEmpty()) {
                // Recreate the snippet auto-complete for the compose area.
                snippetViewer = new TextSnippetAutoComplete(messagesHistoryPanel.getComposeTextArea(), GUIUtil.getOMSParentFrame(), null, labels, snippetPanel.getOfferedAutoTextSnippets(), 0, 0);
            }
        }
    }

    /**
     * Sets both the highlighted row and the model's mode; filter must be a valid row from 0 to 6.
     */
    public void selectFilter(int filter) {
        filterTable.setRowSelectionInterval(filter, filter);
        conversationTableModel.setFilterMode(filter);
    }

    /**
     * A cleared selection, row -1, leaves filterIndex and the mode unchanged.
     */
    protected void onFilterSelected() {
        if (filterTable.getSelectedRow() >= 0) {
            filterIndex = filterTable.getSelectedRow();
            conversationTableModel.setFilterMode(filterIndex);
        }
    }

    /**
     * Site id 0 is still passed to the model, but the controller's trip is switched only for a
     * specific location.
     */
    protected void onLocationSelected() {
        selectedLocation = (SmsRecipient) locationComboBox.getSelectedItem();
        conversationTableModel.setTripId(selectedLocation.getSiteId());
        if (selectedLocation.getSiteId() != 0L) {
            mainController.selectTrip(globalSettings.getTrip(selectedLocation.getSiteId()));
        }
    }

    /**
     * The state is flipped first, so the value written is the new one, true after collapsing. A
     * user without a configuration map gets this one-entry map, and the configuration is then
     * flagged as changed.
     */
    protected void toggleSnippetPanel() {
        if (snippetCollapsed) {
            expandSnippetPanel();
        } else {
            collapseSnippetPanel();
        }
        // Update the configuration
        Map<String, String> userConfig = new HashMap<String, String>();
        userConfig.put("smsMessagingCenterCollapseTextSnippetPanel", Boolean.toString(snippetCollapsed));
        if (mainController.getCurrentUser().getConfiguration() == null) {
            mainController.getCurrentUser().setConfiguration(userConfig);
        } else {
            mainController.getCurrentUser().getConfiguration().putAll(userConfig);
        }
        mainController.getCurrentUser().setConfigurationChanged(true);
    }

    /**
     * Collapsing hides the snippet panel, shrinks it to zero width and widens the history panel,
     * and expandSnippetPanel reverses this; both set snippetCollapsed so that toggleSnippetPanel
     * saves the right value.
     */
    protected void collapseSnippetPanel() {
        collapseButton.setIcon(expandIcon);
        snippetPanel.setVisible(false);
        snippetCollapsed = true;
        messagesHistoryPanel.setMinimumSize(GuiConstants.size600x200);
        messagesHistoryPanel.setPreferredSize(GuiConstants.size1000x200);
        snippetPanel.setPreferredSize(GuiConstants.size0x200);
        snippetPanel.setMaximumSize(GuiConstants.size0x200);
        repaint();
    }

    protected void expandSnippetPanel() {
        collapseButton.setIcon(collapseIcon);
        snippetPanel.setVisible(true);
        snippetCollapsed = false;
        messagesHistoryPanel.setMinimumSize(GuiConstants.size200x200B);
        messagesHistoryPanel.setPreferredSize(GuiConstants.size600x200B);
        snippetPanel.setPreferredSize(GuiConstants.size400x200);
        snippetPanel.setMaximumSize(GuiConstants.size400x1000);
        repaint();
    }

    // ---------------------------------------------------------

    // ----------------- ResultCallback methods ----------------

    private void refreshSnippets() {
        // Sorts in place with TextSnippetCategory's own ordering, then rebuilds the panel's lists
        // from the same list object.
        Collections.sort(snippetCategories);
        snippetPanel.setCategories(snippetCategories);
        snippetPanel.rebuildSnippetLists();
        snippetPanel.setOpaque(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleSuccess(Object result) {
        // Lists are told apart only by their first element, so an empty list of any kind falls to
        // the blank-result branch, which just refreshes snippets.
        if (result instanceof List) {
            if (isListOf((List) result, SmsConversation.class)) {
                List<SmsConversation> conversations = (List<SmsConversation>) result;
                // After loading, the filter may move so that the current conversation stays
                // visible after its flags changed.
                conversationTableModel.onItemsLoaded(conversations);
                // Re-select the user's conversation and message list.
                if (conversation != null) {
                    // Examples: on filter 1, a conversation now answered moves to 2; on 2, one no
                    // longer answered moves to 4 if it is a draft, else 1; on 3, one unassigned or
                    // assigned elsewhere moves by its answered and draft state; filters 4, 5 and 6
                    // go to 4 for a draft, else 2 or 1; 0 stays 0.
                    switch (filterIndex) {
                        case 1:
                            if (conversation.isAnswered()) {
                                filterIndex = 2;
                            }
                            break;
                        case 2:
                            if (!conversation.isAnswered()) {
                                filterIndex = conversation.isDraft() ? 4 : 1;
                            }
                            break;
                        case 3:
                            if (conversation.getUserId() == null || conversation.getUserId() != OMSClient.getCurrentUser().getUserId()) {
                                if (!conversation.isAnswered()) {
                                    filterIndex = conversation.isDraft() ? 4 : 1;
                                } else {
                                    filterIndex = 2;
                                }
                            }
                            break;
                        case 4:
                        case 5:
                        case 6:
                            if (!conversation.isDraft()) {
                                filterIndex = (conversation.isAnswered()) ? 2 : 1;
                            } else {
                                filterIndex = 4;
                            }
                            break;
                        default:
                            filterIndex = 0;
                            break;
                    }
                    // Selecting the row changes the visible filter. The conversation's model row
                    // is then found by id, converted to a view row, selected, scrolled into view
                    // and shown; if it is no longer in the model nothing is selected.
                    filterTable.setRowSelectionInterval(filterIndex, filterIndex);
                    Integer index = conversationTableModel.findRowByConversationId(conversation.getConversationId());
                    if (index != null) {
                        index = conversationRowSorter.convertRowIndexToView(index);
                        conversationTable.setRowSelectionInterval(index, index);
                        conversationTable.scrollRectToVisible(new Rectangle(conversationTable.getCellRect(index, 0, true)));
                        showConversation(conversation, reselectPending);
                    }
                }
                // Cleared whether or not the conversation was found, so a pending focus request
                // lasts for at most one list.
                reselectPending = false;
                mainController.registerSmsCallback(true, this);
            } else if (isListOf((List) result, TargetedClientInformation.class)) {
                boolean showAll = true;
                List<TargetedClientInformation> clients = (List<TargetedClientInformation>) result;
                // A single entry with id -1 marks "no matches", so linkConversationToClient
                // receives null and opens the full chooser; any other list is offered as matches.
                if (clients.size() == 1 && clients.get(0).getId() == -1) {
                    showAll = false;
                }
                linkConversationToClient(showAll ? clients : null);
            } else if (isListOf((List) result, TextSnippet.class)) {
                // Get the list of snippets
                List<TextSnippet> snipList = (List<TextSnippet>) result;
                if (!snipList.isEmpty()) {
                    // Add the snippets to the appropriate category
                    TextSnippet s = snipList.get(0);
                    for (TextSnippetCategory category : snippetCategories) {
                        if (category.getItemId() == s.getCategoryId()) {
                            category.setTextSnippets(snipList);
                        }
                    }
                    refreshSnippets();
                }
            } else if (isListOf((List) result, TextSnippetCategory.class)) {
                // Get the list of categories
                long userId = OMSClient.getCurrentUser().getUserId();
                // A new list replaces the field. Shared categories, with a null user id, and the
                // current user's own are kept, and refreshSnippets hands the new list to the
                // snippet panel.
                snippetCategories = new ArrayList<TextSnippetCategory>();
                for (TextSnippetCategory category : (List<TextSnippetCategory>) result) {
                    if (category.getUserId() == null || (category.getUserId() != null && category.getUserId() == userId)) {
                        snippetCategories.add(category);
                    }
                }
                refreshSnippets();
            } else { // Blank result
                refreshSnippets();
                repaint();
            }
        } else if (result instanceof SmsConversation) {
            // Becomes current before the reload so that the list load reselects it.
            conversation = (SmsConversation) result;
            refreshData();
        } else if (result instanceof SmsConversationMessage) {
            refreshData();
        } else if (result instanceof Client) {
            Client loadedClient = (Client) result;
            // Each branch resets pendingRequest before opening any dialog, so a request started
            // while a modal dialog is open keeps its code. When the code is requestNone, a loaded
            // client is ignored.
            if (pendingRequest == requestOpenClient) {
                pendingRequest = requestNone;
                mainController.openClient((TargetedClientInformation) loadedClient);
            } else {
                if (pendingRequest == requestEditClient) {
                    pendingRequest = requestNone;
                    mainController.openClient((TargetedClientInformation) loadedClient);
                } else if (pendingRequest == requestAddRecall) {
                    // requestAddRecall opens the recall dialog for the loaded client.
                    pendingRequest = requestNone;
                    RecallEditDialog d = new RecallEditDialog(GUIUtil.getOMSParentFrame(), true, loadedClient, null, OMSUtil.convertMillisToDateTime((new Date()).getTime()), this, false, false);
                    d.addWindowListenerToBringDialogToFront();
                    d.setVisible(true);
                } else if (pendingRequest == requestClientGroups) {
                    pendingRequest = requestNone;
                    // Retrieve sets of active and current client groups
                    Set<ClientGroup> currentClientGroups = loadedClient.getClientGroups(globalSettings);
                    Set<ClientGroup> nonCurrentClientGroups = new HashSet<>();
                    for (ClientGroup g : globalSettings.getClientGroups()) {
                        if (g.isActive() && !currentClientGroups.contains(g)) {
                            nonCurrentClientGroups.add(g);
                        }
                    }

                    ClientGroupSelectionDialog d2 = new ClientGroupSelectionDialog(
                            GUIUtil.getOMSParentFrame(),
                            true,
                            labels.getString("SELECT_CLIENT_GROUPS_DIALOG_TITLE"),
                            currentClientGroups,
                            nonCurrentClientGroups,
                            mainController,
                            loadedClient,
                            this,
                            true
                    );
                    d2.addWindowListenerToBringDialogToFront();
                    d2.setVisible(true);
                } else if (pendingRequest == requestPatientDetails) {
                    pendingRequest = requestNone;
                    mainController.openClientFile(loadedClient.getName(), loadedClient, null);
                } else if (pendingRequest == requestLinkClient) {
                    pendingRequest = requestNone;
                    // Link and save the conversation.
                    pendingLinkConversation.setClientId((int) loadedClient.getId());
                    if (pendingLinkConversation.getMessages() != null && !pendingLinkConversation.getMessages().isEmpty()) {
                        String participantName = loadedClient.getGivenName() + " " + loadedClient.getSurname();
                        Trip trip = globalSettings.getTripBySmsSendingNumberId(pendingLinkConversation.getSmsSendingNumberId());
                        SmsSendingNumber sms = globalSettings.getSmsSendingNumberById(pendingLinkConversation.getSmsSendingNumberId());
                        String phoneNumber = "";
                        for (SmsConversationMessage message : pendingLinkConversation.getMessages()) {
                            if (!message.isSentByClinic()) {
                                phoneNumber = message.getSenderPhoneNo();
                                break;
                            }
                        }
                        List<SmsConversationParticipant> participants = new ArrayList<>();
                        participants.add(new SmsConversationParticipant(sms.getProvisionedNumber(), trip.getDescription(), null, true, null, null));
                        participants.add(new SmsConversationParticipant(phoneNumber, participantName, (int) loadedClient.getId(), false, null, null));
                        pendingLinkConversation.setParticipants(participants);
                    }
                    // The field is cleared before the save so that a later link starts fresh; the
                    // reload is issued right after the save request.
                    SmsConversation sc2 = pendingLinkConversation;
                    pendingLinkConversation = null;
                    mainController.showSmsConversationFlags(this, sc2, false, false, true, false, null, null, (int) OMSClient.getCurrentUser().getItemId());
                    refreshData(); // Make the linking appear in the table.
                }
            }
        } else if (result instanceof TextSnippet) {
            // A new snippet is appended to its category's list, and the panel is rebuilt.
            TextSnippet newSnippet = (TextSnippet) result;
            for (TextSnippetCategory category : snippetCategories) {
                if (category.getItemId() == newSnippet.getCategoryId()) {
                    category.getTextSnippets().add(newSnippet);
                }
            }
            refreshSnippets();
            repaint();
        } else if (result instanceof HashMap) {
            // Handle update text snippet server instruction
            HashMap<String, TextSnippet> results = (HashMap<String, TextSnippet>) result;
            TextSnippet oldSnippet = results.get("old");
            TextSnippet newSnippet = results.get("new");
            for (TextSnippetCategory category : snippetCategories) {
                if (category.getItemId() == oldSnippet.getCategoryId()) {
                    List<TextSnippet> categorySnippets = category.getTextSnippets();
                    for (int i = 0; i < categorySnippets.size(); i++) {
                        TextSnippet categorySnippet = categorySnippets.get(i);
                        if (categorySnippet.getItemId() == oldSnippet.getItemId()) {
                            categorySnippets.remove(i);
                        }
                    }
                }
            }
            for (TextSnippetCategory category : snippetCategories) {
                if (category.getItemId() == newSnippet.getCategoryId()) {
                    category.getTextSnippets().add(newSnippet);
                }
            }
            refreshSnippets();
            repaint();
        } else if (result instanceof String) {
            // Any String result triggers a reload.
            refreshData();
        }
    }

    @Override
    public void handleError() {
        // Only commands that set refreshOnError get a reload, and the flag is cleared after one
        // use.
        if (refreshOnError) {
            refreshData();
            refreshOnError = false;
        }
    }

    // ---------------------------------------------------------

    // ----------------------- Utilities ----------------------

    public boolean isConversationList(List list) {
        // True only for a non-empty list whose first element is an SmsConversation; later elements
        // are not checked.
        boolean is = false;
        if (!list.isEmpty()) {
            if (list.size() > 0) {
                is = (list.get(0) instanceof SmsConversation);
            }
        }
        return is;
    }

    /**
     * Checks only the first element: a list holding one SmsConversation with SmsConversation.class
     * gives true, and a null type, a null list or an empty list gives false.
     */
    public boolean isListOf(List<?> items, Class<?> type) {
        boolean is = false;
        if (type != null && items != null && !items.isEmpty()) {
            is = type.isInstance(items.get(0));
        }
        return is;
    }

    // ---------------------------------------------------------

    // ----------------------- Data -----------------------

    public void refreshData() {
        // A panel bound to a client loads that client's conversations; otherwise null is passed.
        // The location and category reach the model separately through setTripId and
        // setFilterMode, and the results arrive as a list in handleSuccess.
        mainController.loadConversations(this, (client != null) ? client.getId() : null);
    }

    void onRemovedFromContainer(ContainerEvent event) {
        // Removes the controller property registration made by the constructor, after which
        // propertyChange gets no further notifications from the controller.
        mainController.removePropertyListener(this);
    }

    /**
     * Returns the first entry whose site id equals the given id, or null; the list must already
     * have been built by buildLayout.
     */
    private SmsRecipient findLocationById(long id) {
        return locations.stream()
                .filter(location -> location.getSiteId() == id)
                .findFirst()
                .orElse(null);
    }

    // ---------------------------------------------------------
}
