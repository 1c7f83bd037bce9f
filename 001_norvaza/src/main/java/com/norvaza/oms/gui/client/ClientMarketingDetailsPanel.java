/*
 * Shows and edits one client's marketing data in Swing: communication preferences (preferred
 * language, commercial-message flag, online-review flag), a referrer panel, a grouping panel, a
 * contact-history table and a recall table. The panel passes itself as the result handler to
 * controller calls such as showClientPanel, cancelRecalls, assignRecalls and saveClient, and
 * handleSuccess sorts each reply by its runtime type. The package-visible recallAction field is
 * shared state that handleSuccess reads to decide which dialog or row update follows a recall
 * reply. Property changes named "client" from the navigator panel and "recallChanged" from recall
 * edit dialogs arrive through propertyChange and refresh the shown client or recall rows. The
 * constructor must run initComponents before the other init methods, because they add their panels
 * into detailsPanel, which initComponents creates.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.common.client.ClientReferralSourceHistory;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.CancelRecallReason;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.client.ClientRecallInformation;
import com.norvaza.oms.common.client.Language;
import com.norvaza.oms.common.marketing.ClientGroupingClient;
import com.norvaza.oms.common.marketing.Interaction;
import com.norvaza.oms.common.marketing.MarketingCampaign;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.admin.marketing.MarketingTemplateUtil;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.HtmlToolTip;
import com.norvaza.oms.gui.common.ItemDateComparator;
import com.norvaza.oms.gui.common.LinkLabel;
import com.norvaza.oms.gui.common.MixedItemTableModel;
import com.norvaza.oms.gui.common.PrivilegeButton;
import com.norvaza.oms.gui.common.RecallDateComparator;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.SelectionDialog2;

import hirondelle.date4j.DateTime;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

import net.miginfocom.swing.MigLayout;

public class ClientMarketingDetailsPanel extends ResultPanel implements PropertyChangeListener {
	/**
	 * updatePrivileges is handed to the update PrivilegeButton built in initPreferencesPanel.
	 */
	private static long[] defaultPrivileges= { 31L }, updatePrivileges = { 31L, 1L };	
	protected static ImageIcon schedulingIcon = OMSClient.loadIcon("SCHEDULING_ICON");
	protected static final ImageIcon informationIcon = OMSClient.loadIcon("INFORMATION_ICON");
	/**
	 * When the global online review type equals this value, initPreferencesPanel disables the
	 * online-review check box.
	 */
	protected static final String reviewWaveValue = "reviewWave";
	/**
	 * recallAction starts at ACTION_VIEW. handleSuccess has its own branches for ACTION_CANCEL,
	 * ACTION_ASSIGN, ACTION_EDIT and ACTION_REACTIVATE. Any other value takes the fallback branch,
	 * which appends a single returned recall to the table. ACTION_DEFAULT has the same value as
	 * ACTION_CANCEL.
	 */
	private static final int ACTION_VIEW = 0, ACTION_CANCEL = 1, ACTION_EDIT = 2, ACTION_BOOK = 3,
			ACTION_ASSIGN = 4, ACTION_REACTIVATE = 5, ACTION_DEFAULT = ACTION_CANCEL;
	
	MainWindowActions controller;
	protected Client client;
	private ClientNavigatorPanel navigatorPanel;
	private InteractionTableModel campaignModel;
	RecallTableModel recallModel;
	/**
	 * Raw map of the recall row filters. This file only uses key 1, which holds the hide-completed
	 * filter, and applyRowFilter ANDs every value in the map.
	 */
	protected HashMap rowFilters = new HashMap();
	protected TableRowSorter<RecallTableModel> recallSorter;
	protected TableRowSorter<InteractionTableModel> campaignSorter;
	/**
	 * Set by the "recallChanged" property event. onRecallDoubleClick opens the editor only while
	 * this is non-null.
	 */
	protected ClientRecallInformation selectedRecall;
	protected JPopupMenu popupMenu;
	/**
	 * Holds the active cancel reasons in sorted order. It is filled once by loadCancelReasons in
	 * the constructor and offered as the choices in the cancel dialog.
	 */
	protected List cancelReasons = new LinkedList();
	/**
	 * Holds the reason last picked in the cancel dialog. The null-result branch of handleSuccess
	 * reuses it, so a pick must already have happened before a null reply arrives in ACTION_CANCEL
	 * mode.
	 */
	private CancelRecallReason cancelReason;
	int recallAction = ACTION_VIEW;
	MarketingCampaign selectedCampaign;
	/**
	 * Guards onComponentShown so that only the first time the panel is shown loads data
	 * automatically.
	 */
	private boolean refreshRequested;
	private JButton addRecallButton;
	private JButton refreshButton;
	private JPanel detailsPanel;
	private JPanel recallButtonPanel;
	private JPanel contactHistoryPanel;
	protected JPanel toolbarPanel;
	private JPanel recallPanel;
	private JScrollPane contactScroll;
	private JScrollPane recallScroll;
	private JTable contactTable;
	private JTable recallTable;
	private JToggleButton hideCompletedToggle;
	protected PrivilegeButton editDetailsButton;
	private ClientGroupingPanel groupingPanel;
	private ReferrerPanel referrerPanel;
	JButton sendMailButton;
	private JPanel communicationPanel;
	private JButton updateButton;
	private JComboBox languageCombo;
	private JCheckBox doNotSendCheck;
	private JCheckBox onlineReviewCheck;
	private JLabel languageLabel;
	private LinkLabel commercialInfoLabel;
	private LinkLabel onlineReviewInfoLabel;

	/**
	 * Creates the marketing details panel for the given client
	 */
	public ClientMarketingDetailsPanel(MainWindowActions controller, Client client, ClientNavigatorPanel navigatorPanel) {
		this.controller = controller;
		this.navigatorPanel = navigatorPanel;
		this.client = client;
		// settings is an inherited field. The active reasons are loaded before any dialog can need
		// them.
		loadCancelReasons(settings.getCancelRecallReasons());
		popupMenu = new JPopupMenu();
		refreshRequested = false;
		// initComponents creates detailsPanel, and each of the following init calls adds a panel
		// into it, so this call has to come first.
		initComponents();
		initPreferencesPanel();
		layoutToolbar();
		initReferrerPanel();
		initGroupingPanel();
		// Only valid after initGroupingPanel has created groupingPanel.
		groupingPanel.setContext(controller);
		
		// Contacts table
		campaignModel = new InteractionTableModel(labels);
		// Replaces the placeholder four-column DefaultTableModel that initComponents installed.
		contactTable.setModel(campaignModel);
		campaignSorter = new TableRowSorter<InteractionTableModel>(campaignModel);
		// Column 0 uses the date comparator, and the single descending sort key orders the contact
		// history on that column from the top down.
		campaignSorter.setComparator(0, new ItemDateComparator());
		List sortKeys = new ArrayList();
		sortKeys.add(new RowSorter.SortKey(0, SortOrder.DESCENDING));
		campaignSorter.setSortKeys(sortKeys);
		contactTable.setRowSorter(campaignSorter);
		
		// Recalls table
		recallModel = new RecallTableModel(labels);
		recallTable.setModel(recallModel);

		// When follow-up dates are off, column 3 is hidden by pinning its width to zero rather
		// than removed. The model column indices therefore stay the same.
		if (!OMSClient.isRecallFollowUpDate()) {
			recallTable.getColumnModel().getColumn(3).setMinWidth(0);
			recallTable.getColumnModel().getColumn(3).setMaxWidth(0);
		}
		
		((DataGridTable) recallTable).setCurrentUser(controller.getCurrentUser());
		((DataGridTable) recallTable).setTimeZone(controller.getTimeZone());
		((DataGridTable) recallTable).setNextAppointments(controller.getNextAppointments());
		// Every recall row filter is applied through this sorter, so it must exist before
		// onHideCompletedChanged runs below.
		recallSorter = new TableRowSorter<RecallTableModel>(recallModel);
		recallSorter.setComparator(0, new RecallDateComparator());
		recallTable.setRowSorter(recallSorter);
		recallTable.getSelectionModel().addListSelectionListener(new MarketingSelectionListener(this));
		
		//this has to occur after the model has been set on the table
		onHideCompletedChanged(null);

		if (!OMSClient.isPreferredLanguageInMarketing()) {
			languageLabel.setVisible(false);
			languageCombo.setVisible(false);
		}
		else {
			// set the maximum row count for the languages list to show all languages without scrolling
			languageCombo.setMaximumRowCount(OMSClient.getGlobalSettings().getLanguages(labels).size() + 1);
		}
		// The panel gets a height of 150 when the language row is shown and 130 when it is hidden.
		// Minimum, maximum and preferred are set to the same size so the layout cannot stretch or
		// shrink it.
		communicationPanel.setMaximumSize(new Dimension(300, OMSClient.isPreferredLanguageInMarketing() ? 150 : 130));
		communicationPanel.setMinimumSize(new Dimension(300, OMSClient.isPreferredLanguageInMarketing() ? 150 : 130));
		communicationPanel.setPreferredSize(new Dimension(300, OMSClient.isPreferredLanguageInMarketing() ? 150 : 130));

		// Fills the check boxes and the language combo from the client.
		updateClient(client);
		// Registers for the navigator's "client" property changes, which propertyChange forwards
		// to updateClient.
		navigatorPanel.addPropertyChangeListener(this);
		contactTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Hidden even though layoutToolbar sized it earlier in this constructor.
		toolbarPanel.setVisible(false);
		
		// Register events
		contactTable.addMouseListener(new MarketingDetailsMouseAdapter(this));	
		
		//initialise the widget to send content to a prospect's mailbox
		if (settings.getMarketingAutomationPlatformType() != null && settings.getMarketingAutomationPlatformType() == 0) {
			initSendMailButton();
		}

		// Added last, after the send-mail button may have been created.
		addContactSelectionListener();
	}

	/*
	 * load the passed in the details
	 */
	protected void updateClient(Client client) {
		// Stores the new client and passes it to the grouping panel before the preference widgets
		// are synced.
		this.client = client;
		groupingPanel.setClient(this.client);

		// The stored do-not-send flag goes through getReceiveStockFlag before it sets the check
		// box. updateSaveButtonState and onSavePreferences apply the same mapping, so the box and
		// the flag are compared on the same terms.
		doNotSendCheck.setSelected(OMSClient.getReceiveStockFlag(this.client.isDoNotSendCommercialMessages()));
		onlineReviewCheck.setSelected(this.client.isDoNotRequestOnlineReview());

		if (OMSClient.isPreferredLanguageInMarketing()) {
			// The combo model is rebuilt first so that the client's language is in the list when
			// it is selected.
			populateLanguages();
			languageCombo.setSelectedItem(settings.getLanguage(this.client.getLanguage(), labels));
		}
	}

	/**
	 * Builds the language choices from the active languages plus the client's current language,
	 * even if that language is inactive, so the combo can still show it. The list is sorted by the
	 * Language natural order.
	 */
	private void populateLanguages() {
		List languages = settings.getLanguages(labels);

		List list = new ArrayList();
		Language language = settings.getLanguage(client.getLanguage(), labels);
		for (Iterator iter = languages.iterator(); iter.hasNext();) {
			Language lang = (Language) iter.next();
			if (!lang.isActive() && lang.getItemId() != language.getItemId()) {
				continue;
			}
			list.add(lang);
		}

		Collections.sort(list);
		DefaultComboBoxModel model = new DefaultComboBoxModel(list.toArray());
		languageCombo.setModel(model);
	}

	/**
	 * Asks the controller to reload this client's panel with this panel as the result handler.
	 */
	protected void refresh() {
		controller.showClientPanel(client, false, this);
	}
	
	/**
	 * Dispatches a controller reply by its runtime type. A Client goes to the navigator. A list of
	 * recalls opens the cancel-reason or assign-user dialog. Any other list, including an empty
	 * one, replaces the referral history. A single recall opens the edit dialog or updates rows. A
	 * Map reloads every table it has a key for. A null reply applies local cancel or reactivate
	 * changes to the selected rows.
	 */
	@Override
	public void handleSuccess(Object result) {

		if (result != null) {
			if (result instanceof Client) {
				navigatorPanel.setClient((Client) result);
			} 
			else if (result instanceof List) {
	
				
				// Only the first element is type-checked, and the whole list is then treated as
				// recalls.
				if (!((List)result).isEmpty() && ((List)result).get(0) instanceof ClientRecallInformation) {
					// The choice is read through static SelectionDialog2 accessors after
					// setVisible returns. Nothing is sent when the dialog is cancelled or nothing
					// is selected.
					if (recallAction == ACTION_CANCEL) {
						SelectionDialog2 dialog = new SelectionDialog2(GUIUtil.getOMSParentFrame(), controller, labels.getString("SELECT_OUTCOME_DIALOG_TITLE"),
								true,true,false);
						
						MixedItemTableModel model = new MixedItemTableModel();
						model.setItems(cancelReasons);
						dialog.setTableModel(model,null);
						dialog.setVisible(true);

						if (!SelectionDialog2.isActionCancelled() && SelectionDialog2.getSelectedItem() != null) {
							for(Object object : (List)result) {
								ClientRecallInformation recall = (ClientRecallInformation) object;
								// Every recall gets the current time and the chosen reason, and
								// the reason is also kept in cancelReason for the later null-reply
								// branch.
								recall.setCancelledTime(OMSUtil.convertMillisToDateTime(new Date().getTime()));
								cancelReason = ((CancelRecallReason) SelectionDialog2.getSelectedItem());
								recall.setCancelReasonId(cancelReason.getItemId());
							}
							// This panel is the handler again, so the reply to the cancel comes
							// back through handleSuccess.
							controller.cancelRecalls((List) result, this);
						}
					} else if (recallAction == ACTION_ASSIGN) {
						final SelectionDialog2 dialog = new SelectionDialog2(GUIUtil.getOMSParentFrame(), controller,
								labels.getString("REASSIGN_RECALL_DIALOG_TITLE"), true, true, false);

						MixedItemTableModel model = new MixedItemTableModel();

						// collect the active users the recalls may be assigned to
						List userList = new ArrayList();
						// The raw Set cast gives typed iteration. Only active users are kept, and
						// when practitioner-only assignment is on, only practitioners are kept.
						for (User user : (Set<User>) (Set) settings.getBranchUsers()) {
							if (user.isActive()) {
								if (!OMSClient.isRecallAssignmentPractitionerOnly() || (OMSClient.isRecallAssignmentPractitionerOnly() && user.isPractitioner())) {
									userList.add(user);
								}
							}
						}
						// The list is sorted before the "none" entry is inserted, so that entry
						// always stays first.
						Collections.sort(userList);

						// add special "none" entry to allow reset of assigned user.
						User nullUser = new User();
						// The id -1 marks the "none" choice, and the assignment loop below turns
						// it into a null assigned user.
						nullUser.setUserId(-1L);
						nullUser.setLastname(labels.getString("NONE_LABEL"));
						userList.add(0, nullUser);

						model.setItems(userList);
						
						dialog.setTableModel(model, null);
						dialog.setVisible(true);

						if (!SelectionDialog2.isActionCancelled() && SelectionDialog2.getSelectedItem() != null) {
							for(Object object : (List)result) {
								ClientRecallInformation rec = (ClientRecallInformation) object;
								// Picking "none" (id -1) stores null, which clears the assignment.
								// Picking a user with id 42 stores 42.
								rec.setAssignedUserId(((User) SelectionDialog2.getSelectedItem()).getUserId() == -1L ? null : Long.valueOf(((User) SelectionDialog2.getSelectedItem()).getUserId()));
								// This is where the user assigning the recall needs to be set
								rec.setUserId(controller.getCurrentUser().getUserId());
							}
							controller.assignRecalls((List)result, this);
						}
					}
					
				} else {
					// A list whose first element is not a recall, or an empty list, is taken as
					// referral history. The referrer panel then filters it to the latest entries.
					referrerPanel.historyModel.setData((List)result);
					referrerPanel.filterLatest();
				}
			}
			else if (result instanceof ClientRecallInformation) {
	
				ClientRecallInformation clientRecallInformation = (ClientRecallInformation) result;
	
				// Cancel and edit both open the edit dialog for the client looked up by the
				// recall's ID. The last flag asks for cancel mode only when recallAction is
				// ACTION_CANCEL. The panel listens on the dialog so its "recallChanged" event
				// reaches propertyChange.
				if (recallAction == ACTION_CANCEL || recallAction == ACTION_EDIT) {
	
					RecallEditDialog dialog = new RecallEditDialog(GUIUtil.getOMSParentFrame(), true, 
							(com.norvaza.oms.common.client.ClientInformation) controller.getClient((ClientID) clientRecallInformation.getClientID()),
							clientRecallInformation, clientRecallInformation.getRecallDate(), this, recallAction == ACTION_CANCEL, false);
					dialog.addPropertyChangeListener(this);
					dialog.setVisible(true);
				}
				else if (recallAction == ACTION_ASSIGN) {
	
					// The returned assignee is copied to every selected recall. Removing and
					// re-adding each recall moves it to the end of the list, and refreshRows then
					// redraws the table.
					for (ClientRecallInformation rec : getSelectedRecalls()) {
						rec.setAssignedUserId(clientRecallInformation.getAssignedUserId());
						recallModel.getRecalls().remove(rec);
						recallModel.getRecalls().add(rec);
					}
					recallModel.refreshRows();
				} else {
					// Any other action treats the reply as a new recall and appends it.
					recallModel.getRecalls().add(clientRecallInformation);
					recallModel.refreshRows();
				}
			}
			else {
	
				// The map is keyed by class, and each key is optional. A missing key leaves that
				// table as it was.
				Map results = (Map) result;
				
				List interactions = (List) results.get(Interaction.class);
				List recalls = (List) results.get(ClientRecallInformation.class);
				List referrerHistory = (List) results.get(ClientReferralSourceHistory.class);
				List clientGroupings = (List) results.get(ClientGroupingClient.class);

				if (interactions != null) {
					// Interactions feed both the contact table and the referrer panel.
					campaignModel.setInteractions(interactions);
					referrerPanel.setInteractions(interactions);
				}
				if (recalls != null) {
					recallModel.setData(recalls, null);
				}
				if (referrerHistory != null) {
					referrerPanel.historyModel.setData(referrerHistory);
					referrerPanel.filterLatest();
				}
				if (clientGroupings != null) {
					groupingPanel.groupingTableModel.onItemsLoaded(clientGroupings);
				}
			}
		}
		else {
			
			// This branch uses the reason kept from the cancel dialog and stamps it on the recalls
			// that are selected at the moment the reply arrives.
			if(recallAction == ACTION_CANCEL){
				for (ClientRecallInformation recall : getSelectedRecalls()) {
					recall.setCancelReasonId(cancelReason.getItemId());
				}
				recallModel.refreshRows();
			} else if(recallAction == ACTION_REACTIVATE) {
				// Reactivation clears both the reason and the cancelled time. refreshRows runs
				// once for each selected recall.
				for (ClientRecallInformation recall : getSelectedRecalls()) {
					recall.setCancelReasonId(null);
					recall.setCancelledTime(null);

					recallModel.refreshRows();
				}
			}
		}
	}
	
	/**
	 * Does nothing. onSavePreferences calls it when cloning the client fails.
	 */
	@Override
	public void handleError() {
		
	}

	/**
	 * Places the referrer panel in column 0, row 1 of detailsPanel, under the communication
	 * preferences.
	 */
	private void initReferrerPanel() {
		referrerPanel = new ReferrerPanel(navigatorPanel, this, controller);
		referrerPanel.setMaximumSize(new Dimension(300, 100));
		referrerPanel.setMinimumSize(new Dimension(300, 130));
		referrerPanel.setPreferredSize(new Dimension(300, 130));

		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		detailsPanel.add(referrerPanel, gridBagConstraints);
	}

	/**
	 * Builds the widgets and the grid. Column 0 is filled by the preference, referrer and grouping
	 * panels from the other init methods, plus the toolbar in row 3. Column 1 holds the contact
	 * history across rows 0 and 1 and the recall panel in row 2.
	 */
	private void initComponents() {//GEN-BEGIN:initComponents
		detailsPanel = new JPanel();
		contactHistoryPanel = new JPanel();
		contactScroll = new JScrollPane();
		contactTable = new DataGridTable();
		toolbarPanel = new JPanel();
		recallPanel = new JPanel(new MigLayout("alignx 50%, insets 0px"));
		recallScroll = new JScrollPane();
		recallTable = new DataGridTable();
		recallButtonPanel = new JPanel();
		addRecallButton = new JButton();
		editDetailsButton = new PrivilegeButton();
		refreshButton = new JButton();
		hideCompletedToggle = new JToggleButton();

		// Attaches the listener for component events, which are handled by onComponentShown.
		addComponentListener(new MarketingDetailsShownListener(this));

		GridBagLayout layout = new GridBagLayout();
		setLayout(layout);

		detailsPanel.setBorder(BorderFactory.createTitledBorder(labels.getString("MARKETING_DETAILS_PANEL_TITLE")));
		layout = new GridBagLayout();
		detailsPanel.setLayout(layout);

		contactHistoryPanel.setLayout(new GridBagLayout());

		contactScroll.setBorder(BorderFactory.createTitledBorder(labels.getString("CONTACT_HISTORY_PANEL_TITLE")));
		contactScroll.setMaximumSize(null);
		contactScroll.setMinimumSize(new Dimension(400, 44));
		contactScroll.setPreferredSize(new Dimension(800, 0));
		// A placeholder model with 4 empty rows. The constructor replaces it with the
		// InteractionTableModel.
		contactTable.setModel(new DefaultTableModel(
				new Object [][] {
						{null, null, null, null},
						{null, null, null, null},
						{null, null, null, null},
						{null, null, null, null}
				},
				new String [] {
						"Title 1", "Title 2", "Title 3", "Title 4"
				}
				));
		contactTable.setMaximumSize(null);
		contactTable.setMinimumSize(null);
		contactTable.setPreferredSize(null);
		contactScroll.setViewportView(contactTable);

		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;

		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 0.8;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		contactHistoryPanel.add(contactScroll, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridheight = 2;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 0.8;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		detailsPanel.add(contactHistoryPanel, gridBagConstraints);

		toolbarPanel.setPreferredSize(new Dimension(320, 35));
		toolbarPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 5));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		detailsPanel.add(toolbarPanel, gridBagConstraints);

		recallPanel.setBorder(BorderFactory.createTitledBorder(labels.getString("RECALLS_PANEL_TITLE")));
		recallPanel.setAlignmentY(-5.0F);
		recallPanel.setMinimumSize(new Dimension(525, 45));
		recallPanel.setPreferredSize(new Dimension(585, 45));
		// Replaces the MigLayout given at construction before any child is added, so the recall
		// panel is laid out with GridBagLayout.
		recallPanel.setLayout(new GridBagLayout());

		recallScroll.setBorder(null);
		recallScroll.setMaximumSize(null);
		recallScroll.setMinimumSize(new Dimension(400, 23));
		recallScroll.setPreferredSize(new Dimension(800, 0));
		// A placeholder model. The constructor replaces it with the RecallTableModel.
		recallTable.setModel(new DefaultTableModel(
				new Object [][] {
						{null, null, null, null},
						{null, null, null, null},
						{null, null, null, null},
						{null, null, null, null}
				},
				new String [] {
						"Title 1", "Title 2", "Title 3", "Title 4"
				}
				));
		recallTable.setMaximumSize(null);
		recallTable.setMinimumSize(null);
		recallTable.setPreferredSize(null);
		recallTable.addMouseListener(new MarketingTableMouseListener(this));
		recallScroll.setViewportView(recallTable);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 0.8;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		recallPanel.add(recallScroll, gridBagConstraints);

		addRecallButton.setText(labels.getString("ADD_RECALL_BUTTON_TITLE"));
		addRecallButton.setIcon(OMSClient.loadIcon("BUTTON_CREATE_CLIENT_ICON"));
		addRecallButton.setMaximumSize(null);
		addRecallButton.setMinimumSize(null);
		addRecallButton.setPreferredSize(null);
		addRecallButton.addActionListener(new MarketingAddListener(this));
		recallButtonPanel.add(addRecallButton);

		editDetailsButton.setIcon(OMSClient.loadIcon("BUTTON_EDIT_DETAILS_ICON"));
		editDetailsButton.setText(labels.getString("EDIT_DETAILS_BUTTON"));
		// Starts disabled. Nothing in this file enables it.
		editDetailsButton.setEnabled(false);
		editDetailsButton.addActionListener(new MarketingEditListener(this));
		recallButtonPanel.add(editDetailsButton);

		// The icon path comes from the labels bundle and is resolved as a class resource.
		refreshButton.setIcon(new ImageIcon(this.getClass().getResource(labels.getString("BUTTON_REFRESH_ICON"))));
		refreshButton.setText(labels.getString("REFRESH_BUTTON"));
		refreshButton.setAlignmentY(0.0F);
		refreshButton.setFocusable(false);
		refreshButton.setVerticalAlignment(SwingConstants.TOP);
		refreshButton.addActionListener(new MarketingRefreshButtonListener(this));
		recallButtonPanel.add(refreshButton);

		hideCompletedToggle.setFont(GuiConstants.plainFont);
		hideCompletedToggle.setIcon(OMSClient.loadIcon("BUTTON_FILTER_ICON"));
		hideCompletedToggle.setText(labels.getString("HIDE_COMPLETED_RECALLS_LABEL"));
		hideCompletedToggle.setFocusPainted(false);
		hideCompletedToggle.setMaximumSize(null);
		hideCompletedToggle.setMinimumSize(null);
		hideCompletedToggle.setPreferredSize(null);
		hideCompletedToggle.addActionListener(new MarketingHideCompletedListener(this));
		recallButtonPanel.add(hideCompletedToggle);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		recallPanel.add(recallButtonPanel, gridBagConstraints);

		// The recall panel goes in column 1, row 2 of detailsPanel, under the contact history,
		// which spans rows 0 and 1.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 5);
		detailsPanel.add(recallPanel, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
		add(detailsPanel, gridBagConstraints);

	}//GEN-END:initComponents


	/**
	 * Rebuilds the popup for the selected recalls each time. Assign appears only if no recall has
	 * a cancel reason. Cancel is always listed but is enabled only by canCancel. Edit and the
	 * appointment item need exactly one uncancelled recall. Reactivate needs every recall to be
	 * cancelled. For example, with one cancelled and one open recall, the menu holds only a
	 * disabled cancel item.
	 */
	protected void populateRecallMenu(List <ClientRecallInformation> recalls) {
		popupMenu.removeAll();
		
		final ClientMarketingDetailsPanel parent = this;
		if(canAssign(recalls)){

			JMenuItem assignItem = new JMenuItem(labels.getString("ASSIGN_MENU_ITEM"));
			assignItem.addActionListener(new MarketingAssignListener(this, recalls, parent));
			popupMenu.add(assignItem);
		} 

		final JMenuItem cancelItem = new JMenuItem(labels.getString("CANCEL_MENU_ITEM"));
		cancelItem.addActionListener(new RecallSendActionListener(this, recalls, parent));
		cancelItem.setEnabled(canCancel(recalls));
		popupMenu.add(cancelItem);
		
		if (recalls.size() == 1 && canAssign(recalls)) {// edit
			final ClientRecallInformation recall = recalls.get(0);
			JMenuItem editItem = new JMenuItem(labels.getString("EDIT_MENU_ITEM"));
			editItem.addActionListener(new SingleRecallActionListener(this, recall, parent));
			popupMenu.add(editItem);
			// The appointment item is offered only to users holding this privilege id, after a
			// separator.
			if (controller.getCurrentUser().hasPrivilege(12L)) {
				
				// add book appointment
				JMenuItem editAppointmentItem = null;
				
				popupMenu.addSeparator();
				// Offers booking when the client has no appointment, and otherwise offers the
				// appointment details.
				if (controller.getAppointment((ClientID)recall.getClientID()) == null) {
					editAppointmentItem = new JMenuItem(labels.getString("BOOK_APPOINTMENT_MENU_ITEM"), schedulingIcon);
					editAppointmentItem.addActionListener(new RecallTargetActionListener(this, recall));
				}
				else {
					editAppointmentItem = new JMenuItem(labels.getString("APPOINTMENT_DETAILS_MENU_ITEM"), schedulingIcon);
					editAppointmentItem.addActionListener(new RecallClientActionListener(this, recall));
				}
				popupMenu.add(editAppointmentItem);
			} 
		}
		if (canReactivate(recalls)) {
			JMenuItem reactivateItem = new JMenuItem(labels.getString("REACTIVATE_BUTTON"));
			reactivateItem.addActionListener(new MarketingBulkActionListener(this, recalls, parent));
			popupMenu.add(reactivateItem);
		}
	}

	/**
	 * Requires selectedCampaign to be set. The view-content item is enabled only when that
	 * campaign has a message id.
	 */
	private void buildContentMenu(){
		final ClientMarketingDetailsPanel parent = this;
		popupMenu.removeAll();
		JMenuItem item =  new JMenuItem(labels.getString("VIEW_CONTENT_MENU_ITEM"), OMSClient.loadIcon("EMAIL_MENU_ICON"));
		item.addActionListener(new MessageStatusActionListener(this, parent));
		item.setEnabled(selectedCampaign.getMessageId() != null); //only sent emails can be viewed
		popupMenu.add(item);
	}

	/**
	 * Both press and release events come here because the popup trigger arrives on different
	 * events on different platforms. Only a trigger event does anything.
	 */
	protected void handlePopup(MouseEvent e, JTable table) {
		if(e.isPopupTrigger()){
			int index = table.rowAtPoint(new Point(e.getX(), e.getY()));
			// With zero or one row selected, the clicked row becomes the selection. A multi-row
			// selection is kept so that the menu acts on all of those rows.
			if (table.getSelectedRowCount() <= 1) {
				// set the selected row to be the same as the row clicked on
				table.setRowSelectionInterval(index, index);
			}

			if (table.equals(recallTable)) {
				List<ClientRecallInformation> recalls = getSelectedRecalls();
				if (recalls != null && !recalls.isEmpty()) {
					// When the selection is empty the menu is not rebuilt.
					populateRecallMenu(recalls);
				}

			} else {
				//right-click on the contact History
				if (settings.getMarketingAutomationPlatformType() != null && settings.getMarketingAutomationPlatformType() == 0) {
					buildContentMenu();
				} else {
					return;
				}
			}
			
			// The popup is shown with whatever items it currently holds.
			popupMenu.show(e.getComponent(), e.getX(), e.getY());
		}
	}

	/**
	 * Converts each selected view row to a model row through recallSorter, because sorting and
	 * filtering reorder the rows. With no selection it returns an empty list.
	 */
	final List<ClientRecallInformation> getSelectedRecalls() {
		List <ClientRecallInformation> recalls = new ArrayList<ClientRecallInformation>();
		int[] rows = recallTable.getSelectedRows();
		for (int i = 0; i < rows.length; i++) {
			int selectedRow = recallSorter.convertRowIndexToModel(rows[i]);
			ClientRecallInformation recall = recallModel.getRecallAt(selectedRow);
			recalls.add(recall);
		}
		return recalls;
	}

	/**
	 * Needs a selected contact row, because the sorter rejects the -1 that getSelectedRow returns
	 * when nothing is selected.
	 */
	final void updateSelectedCampaign() {
		int selectedRow = campaignSorter.convertRowIndexToModel(contactTable.getSelectedRow());		
		selectedCampaign = (MarketingCampaign) campaignModel.getItemAt(selectedRow);
	}

	/*
	 * Loops through the cancel reasons and adds all the active ones to a list which is sorted
	 */
	private void loadCancelReasons(List allReasons) {

		for (Iterator cancelReasonIter = allReasons.iterator(); cancelReasonIter.hasNext();) {
			CancelRecallReason cancelReason = (CancelRecallReason) cancelReasonIter.next();
			if (cancelReason.isActive())
				cancelReasons.add(cancelReason);
		}
		Collections.sort(cancelReasons);
	}


	/*
	 * Determines if cancel is allowed. If any of the selected recalls are not allowed to be cancelled then cancel is not.
	 */
	private boolean canCancel(List <ClientRecallInformation> recallList) {

		boolean isGeneral = true;

		for (ClientRecallInformation recallInfo : recallList) {
			if (!isGeneral) {
				break;
			}
			isGeneral = recallInfo.isCancelAllowed() && recallInfo.getCancelReasonId() == null;
		}

		return isGeneral;
	}

	/**
	 * Returns true only if no recall in the list has a cancel reason. It uses the same early-exit
	 * loop as canCancel, and an empty list gives true.
	 */
	boolean canAssign(List <ClientRecallInformation> recallList) {
		boolean isGeneral = true;

		for (ClientRecallInformation recallInfo : recallList) {
			if (!isGeneral) {
				break;
			}
			isGeneral = recallInfo.getCancelReasonId() == null;
		}

		return isGeneral;

	}

	/**
	 * The mirror of canAssign: it returns true only if every recall has a cancel reason.
	 */
	private boolean canReactivate(List <ClientRecallInformation> recallList) {
		boolean isGeneral = true;

		for (ClientRecallInformation recallInfo : recallList) {
			if (!isGeneral) {
				break;
			}
			isGeneral = recallInfo.getCancelReasonId() != null;
		}
		return isGeneral;
	}

	///////////// Listeners start //////////////////

	void onComponentShown(ComponentEvent evt) {
		if (!refreshRequested) {
			refresh();
			refreshRequested = true;
		}
	}

	void onRefresh(ActionEvent evt) {
		refresh();

	}

	/**
	 * Adds or removes the filter under key 1 to match the toggle, then rebuilds the combined
	 * sorter filter.
	 */
	void onHideCompletedChanged(ActionEvent evt) {
		if (hideCompletedToggle.isSelected()) {
			CancelledRecallRowFilter filter = new CancelledRecallRowFilter(this);
			rowFilters.put(1, filter);
		} else if (rowFilters.containsKey(1)) {
			rowFilters.remove(1);
		}
		applyRowFilter();
	}

	/**
	 * Opens the editor only on a real double click by a user holding either privilege id, with a
	 * recall recorded and no cancelled recall in the selection.
	 */
	void onRecallDoubleClick(MouseEvent evt) {
		if (evt.getClickCount() == 2 && !evt.isPopupTrigger() 
				&& (controller.getCurrentUser().hasPrivilege(1L) || controller.getCurrentUser().hasPrivilege(31L))
				&& selectedRecall != null && canAssign(getSelectedRecalls())) {
			openRecallDialog();
		}
	}
	
	void onRecallTablePressed(MouseEvent evt) {
		handlePopup(evt, recallTable);
	}
	
	void onRecallTableReleased(MouseEvent evt) {
		handlePopup(evt, recallTable);
	}
	
	void onCampaignDoubleClick(MouseEvent evt) {
		// Opens the email content only for a selected campaign that has a message id, the same
		// rule that enables the popup's view item.
		if (evt.getClickCount() == 2 && !evt.isPopupTrigger() && selectedCampaign != null && selectedCampaign.getMessageId() != null) {
			MarketingTemplateUtil.showEmailContent(this, selectedCampaign.getMessageId(), selectedCampaign.getDeliveryStatus());
		}
	}

	void onContactTablePressed(MouseEvent evt) {
		handlePopup(evt, contactTable);
	}
	
	final void onContactTableReleased(MouseEvent evt) {
		handlePopup(evt, contactTable);
	}

	void onEditRecall(ActionEvent evt) {
		
		openRecallDialog();
	}
	
	/**
	 * Opens a blank recall dialog dated now for the current client. Unlike the edit path in
	 * handleSuccess, no property listener is added to this dialog here.
	 */
	void onAddRecall(ActionEvent evt) {
		if (client != null) {
			RecallEditDialog dialog = new RecallEditDialog(GUIUtil.getOMSParentFrame(), true, 
					client, null, OMSUtil.convertMillisToDateTime(new Date().getTime()), this, false, false);
			dialog.addWindowListenerToBringDialogToFront();
			dialog.setVisible(true);
		}
	}
	
	/**
	 * Edits the first selected recall, so at least one row must be selected.
	 */
	protected void openRecallDialog() {
		
		final ClientRecallInformation recall = getSelectedRecalls().get(0);
		DateTime recallDate = recall.getRecallDate();
		RecallEditDialog dialog = new RecallEditDialog(GUIUtil.getOMSParentFrame(), true, client, recall, recallDate, this, false, false);
		dialog.addWindowListenerToBringDialogToFront();
		dialog.setVisible(true);
	}

	///////////// Listeners end //////////////////

	public void applyRowFilter() {

		if (rowFilters != null && rowFilters.size() > 0) {
			recallSorter.setRowFilter(RowFilter.andFilter(rowFilters.values()));
		} else {
			recallSorter.setRowFilter(null);
		}
	}

	/**
	 * Runs after initComponents, so these 450 by 35 sizes replace the 320 by 35 preferred size set
	 * there.
	 */
	public void layoutToolbar() {
		toolbarPanel.setMaximumSize(new Dimension(450, 35));
		toolbarPanel.setMinimumSize(new Dimension(450, 35));
		toolbarPanel.setPreferredSize(new Dimension(450, 35));
	}
	
	/**
	 * "client" comes from the navigator panel. "recallChanged" comes from a recall edit dialog and
	 * replaces that recall's row. The filter is then rebuilt so the changed row is checked against
	 * hide-completed again.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent pce) {

		if (pce.getPropertyName().equals("client")) {
			updateClient((Client) pce.getNewValue());
		} else if (pce.getPropertyName().equals("recallChanged")) {
			selectedRecall = (ClientRecallInformation) pce.getNewValue();
			
			recallModel.getRecalls().remove(selectedRecall);
			recallModel.getRecalls().add(selectedRecall);
			recallModel.refreshRows();
			onHideCompletedChanged(null);
		}
	}
	
	/**
	 * Places a disabled button under the contact history, inside contactHistoryPanel.
	 */
	private void initSendMailButton() {
		final ClientMarketingDetailsPanel parent = this;

		sendMailButton = new JButton(labels.getString("VIEW_CONTENT_MENU_ITEM"), OMSClient.loadIcon("BUTTON_SEND_MAIL_ICON"));
		sendMailButton.setEnabled(false);
		sendMailButton.addActionListener(new MarketingResendListener(this, parent));
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.insets = new Insets(5, 0, 0, 0);
		contactHistoryPanel.add(sendMailButton, gridBagConstraints);

	}
	
	/*
	 * initialise the grouping panel and add it to the details panel
	 */
	private void initGroupingPanel() {
		// create a new ClientGroupingPanel and set its sizes
		groupingPanel = new ClientGroupingPanel(client, true);
		// The maximum height of 100 is smaller than the preferred height of 201, as set here.
		groupingPanel.setMaximumSize(new Dimension(300, 100));
		groupingPanel.setMinimumSize(new Dimension(140, 94));
		groupingPanel.setPreferredSize(new Dimension(300, 201));

		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		// Column 0, row 2 of detailsPanel, under the referrer panel, with half weight in both
		// directions.
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 0.5;
		gridBagConstraints.weighty = 0.5;
		gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 5);
		detailsPanel.add(groupingPanel, gridBagConstraints);
	}
	
	/*
	 * Creates a listener and adds it to the contact history table's selection model.
	 */
	private void addContactSelectionListener() {				
		contactTable.getSelectionModel().addListSelectionListener(new MarketingContactSelectionListener(this));
	}
	
	/*
	 * Initialises the preferences panel which shows the client's marketing options
	 */
	private void initPreferencesPanel() {

		communicationPanel = new JPanel(new MigLayout("insets panel", "[][]", "[]0[]0[]0[]"));

		languageLabel = new JLabel(labels.getString("PREFERRED_LANGUAGE_PANEL_TITLE"));
		communicationPanel.add(languageLabel, "hidemode 3, split 2");

		languageCombo = new JComboBox();
		languageCombo.setFont(GuiConstants.plainFont);
		languageCombo.setPreferredSize(null);
		languageCombo.addActionListener(new MarketingLanguageListener(this));
		communicationPanel.add(languageCombo, "hidemode 3, wrap");

		String doNotSendLabel = "DO_NOT_SEND_COMMERCIAL_MESSAGES_LABEL";
		String descriptionLabel = "DO_NOT_SEND_COMMERCIAL_MESSAGES_INFORMATION_LABEL";

		if (OMSClient.isCommercialMessageOptInRequired()) {
			doNotSendLabel = "CONSENT_TO_RECEIVE_COMMERCIAL_MESSAGES_LABEL";
			descriptionLabel = "CONSENT_TO_RECEIVE_COMMERCIAL_MESSAGES_INFORMATION_LABEL"; 
		}

		doNotSendCheck = new JCheckBox();
		doNotSendCheck.setFont(GuiConstants.plainFont);
		doNotSendCheck.setText(labels.getString(doNotSendLabel));
		doNotSendCheck.addActionListener(new MarketingSaveListener(this));
		communicationPanel.add(doNotSendCheck);

		commercialInfoLabel = new LinkLabel(informationIcon
				, new HtmlToolTip( 
						labels.getString(descriptionLabel)
						.replace("USER_GUIDE_URL_DO_NOT_MAIL", labels.getString("USER_GUIDE_URL_DO_NOT_MAIL_PATIENT_MARKETING_DETAILS")))
						, GuiConstants.handCursor, labels.getString("USER_GUIDE_URL_DO_NOT_MAIL_PATIENT_MARKETING_DETAILS"));

		communicationPanel.add(commercialInfoLabel, "align left, push, wrap");

		onlineReviewCheck = new JCheckBox();
		onlineReviewCheck.setFont(GuiConstants.plainFont);
		onlineReviewCheck.setText(labels.getString("DO_NOT_REQUEST_ONLINE_REVIEW"));
		// disable the check if online review if online reviews are not enabled or
		//if they are of type review wave, do not allow the selection
		onlineReviewCheck.setEnabled(OMSClient.getGlobalSettings().isOnlineReviewEnabled()
				&& ((OMSClient.getGlobalSettings().getOnlineReviewType() != null) && !OMSClient.getGlobalSettings().getOnlineReviewType().equals(reviewWaveValue)));

		onlineReviewCheck.addActionListener(new MarketingOnlineReviewListener(this));
		communicationPanel.add(onlineReviewCheck);

		onlineReviewInfoLabel = new LinkLabel(informationIcon, new HtmlToolTip(labels.getString("DO_NOT_REQUEST_ONLINE_REVIEW_LABEL")
				.replace("USER_GUIDE_URL_DO_NOT_MAIL", labels.getString("USER_GUIDE_URL_DO_NOT_SEND_ONLINE_REVIEW"))),
				GuiConstants.handCursor, labels.getString("USER_GUIDE_URL_DO_NOT_SEND_ONLINE_REVIEW"));

		communicationPanel.add(onlineReviewInfoLabel, "align left, push, wrap");

		updateButton = new PrivilegeButton(OMSClient.getCurrentUser(), updatePrivileges);
		updateButton.setIcon(new ImageIcon(this.getClass().getResource(labels.getString("BUTTON_SAVE_ICON"))));
		updateButton.setText(labels.getString("UPDATE_BUTTON"));
		updateButton.setEnabled(false);
		updateButton.addActionListener(new MarketingDetailsActionListener(this));

		communicationPanel.add(updateButton,"span 2, center, gapy unrel");

		GridBagConstraints gbConstraints = new GridBagConstraints();
		gbConstraints.gridx = 0;
		gbConstraints.gridy = 0;
		gbConstraints.fill = GridBagConstraints.BOTH;

		gbConstraints.insets = new java.awt.Insets(5, 5, 0, 5);

		communicationPanel.setBorder(BorderFactory.createTitledBorder(labels.getString("COMMUNICATION_PREFERENCES_LABEL")));

		detailsPanel.add(communicationPanel, gbConstraints);
	}

	/*
	 * the button is enabled only when a language has changed, or a preference has been set differently to what it was originally
	 */
	final void updateSaveButtonState() {
		boolean enableButton = false;
		boolean switchedLanguage = OMSClient.isPreferredLanguageInMarketing() && client.getLanguage() != (int) ((Language) languageCombo.getSelectedItem()).getItemId();

		boolean updateCommercialMessages = (OMSClient.getReceiveStockFlag(client.isDoNotSendCommercialMessages()) && doNotSendCheck.isSelected() == false) ||
				(!OMSClient.getReceiveStockFlag(client.isDoNotSendCommercialMessages()) && doNotSendCheck.isSelected());

		boolean updateOnlineReview = (client.isDoNotRequestOnlineReview() && onlineReviewCheck.isSelected() == false) ||
				(!client.isDoNotRequestOnlineReview() && onlineReviewCheck.isSelected());

		enableButton = switchedLanguage || updateCommercialMessages || updateOnlineReview;

		updateButton.setEnabled(enableButton);
	}

	/*
	 * update the client to save the preferences
	 */
	void onSavePreferences(ActionEvent evt) {
		if (GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(), labels.getString("CONFIRM_ACTION_PROMPT"),
				labels.getString("CONFIRM_OPERATION_DIALOG_TITLE"), JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
			try {
				updateButton.setEnabled(false);
				Client tempClient = client.cloneClient();
				tempClient.setDoNotSendCommercialMessages(OMSClient.getReceiveStockFlag(doNotSendCheck.isSelected()));

				tempClient.setDoNotRequestOnlineReview(onlineReviewCheck.isSelected());
				if (OMSClient.isPreferredLanguageInMarketing()) {
					tempClient.setLanguage((int) ((Language) languageCombo.getSelectedItem()).getItemId());
				}
				controller.saveClient(tempClient, this, false, false, true, null, (tempClient.getAlternateContact() != null));
			} catch (CloneNotSupportedException e) {
				updateButton.setEnabled(true);
				handleError();
			}
		}
	}
}
