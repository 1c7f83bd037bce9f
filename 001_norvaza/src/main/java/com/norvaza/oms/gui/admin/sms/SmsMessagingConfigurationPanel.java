/*
 * Shows whether interactive SMS is enabled, a button to switch it on or off, a banner listing
 * numbers no trip uses, and a table of trips with their sending numbers. The constructor asks the
 * controller for the sending numbers with this panel as the callback. Results arrive in
 * handleSuccess: a List fills the table, a Map is taken as new SMS settings, and anything else
 * triggers a refresh and reload. applySettings then sets visibility and labels from the enabled
 * flag. Selecting a row sets selectedTrip, which the context menu, editLocationSmsNumber and the
 * dialogs it opens all read.
 */
package com.norvaza.oms.gui.admin.sms;

import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.sms.SmsSendingNumber;
import com.norvaza.oms.common.sms.telnyx.TelnyxConstants;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.AbstractItemTableModel;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableRowSorter;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.beanutils.ConstructorUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.log4j.Logger;

/**
 * Panel for enabling interactive SMS messaging and managing the SMS sending
 * numbers assigned to trips.
 *
 */
public class SmsMessagingConfigurationPanel extends ResultPanel {
	protected static final ImageIcon informationIcon = OMSClient.loadIcon("INFORMATION_ICON");
	protected static final ImageIcon bannerInformationIcon = OMSClient.loadIcon("BANNER_INFORMATION_ICON");
	/**
	 * Action codes compared with the edit dialog's getSelectedAction in editLocationSmsNumber.
	 * actionNone and any unknown value fall to the default case and do nothing.
	 */
	protected static final int actionNone = 0;
	protected static final int actionProvisionNumber = 1;
	protected static final int actionSearchNumber = 2;
	protected static final int actionAssignNumber = 3;
	protected static final int actionCreateNumber = 4;

	private static final Logger logger = Logger.getLogger(SmsMessagingConfigurationPanel.class);
	private static long[] featureIds = { 121L };

	// controller
	protected MainWindowActions controller;
	/**
	 * Changed only in applySettings. toggleInteractiveSms reads it to decide between the disable
	 * and the enable confirmation.
	 */
	protected boolean interactiveSmsEnabled;
	/**
	 * Working copy of the latest settings map. It stays null until applySettings first runs.
	 * toggleInteractiveSms writes into it, so applySettings must have run before the toggle is
	 * used.
	 */
	protected Map<Object, Object> smsSettings;
	/**
	 * Passed to the controller as the callback, so toggle results come back to this panel's
	 * handleSuccess.
	 */
	protected ResultCallback owner = this;
	/**
	 * Kept in step with the table selection by updateSelectedTrip. It is null when no row is
	 * selected.
	 */
	protected Trip selectedTrip = null;

	private JPanel mainPanel;
	private HtmlBannerPanel interactiveSmsBanner;
	private HtmlBannerPanel unassignedNumberBanner;
	private TripTableModel numberTableModel;
	private JScrollPane tableScrollPane;
	private JTable numberTable;
	private JPanel enableButtonPanel;
	private JPanel editButtonPanel;
	private JButton toggleButton;
	private JButton editDetailsButton;
	private JButton refreshButton;
	private JPopupMenu contextMenu;
	/**
	 * The table may be sorted, so view row indexes must go through this sorter before they are
	 * used on the model.
	 */
	private TableRowSorter<AbstractItemTableModel> rowSorter;
	private JMenuItem editDetailsMenuItem;
	private JMenuItem reuploadMenuItem;

	/**
	 * Keep this order. initComponents creates the table and model that the sorter and listeners
	 * attach to. loadSendingNumbers runs last because its result calls applySettings, which
	 * needs every component to exist.
	 */
	public SmsMessagingConfigurationPanel(MainWindowActions controller) {
		super(new MigLayout("fillx, insets dialog"));
		this.controller = controller;
		initComponents();
		numberTable.addMouseListener(new PanelMouseAdapter(this));
		numberTable.setComponentPopupMenu(contextMenu);
		rowSorter = new TableRowSorter<AbstractItemTableModel>(numberTableModel);
		numberTable.setRowSorter(rowSorter);
		// Single selection means selectedTrip always refers to one row, which the context menu's
		// one-row check also expects.
		numberTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		addSelectionListener();
		loadSendingNumbers();
	}

	private void initComponents() {
		// Start organizing panel layout
		mainPanel = new JPanel(new MigLayout("fillx, insets dialog", "[]", "[][][][][][]"));
		mainPanel.setBorder(new TitledBorder(labels.getString("SMS_MESSAGING_SETUP_PANEL_TITLE")));

		// Add the banner and the toggle button
		interactiveSmsBanner = new HtmlBannerPanel(null, labels.getString("INTERACTIVE_SMS_BANNER_DISABLED_LABEL"),
				bannerInformationIcon, 7, GuiConstants.titledPaddedBorder, GuiConstants.whiteE);
		mainPanel.add(interactiveSmsBanner, "growx, wrap");
		enableButtonPanel = new JPanel(new MigLayout("center"));
		toggleButton = new JButton(labels.getString("ENABLE_INTERACTIVE_SMS_INTEGRATION_BUTTON_LABEL"),
				OMSClient.loadIcon("WIZARD_ICON"));
		toggleButton.addActionListener(new PanelStatusListener(this));
		enableButtonPanel.add(toggleButton);
		mainPanel.add(enableButtonPanel, "grow, spanx, wrap");

		unassignedNumberBanner = new HtmlBannerPanel(null,
				labels.getString("INTERACTIVE_SMS_UNASSIGNED_NUMBER_LABEL"), bannerInformationIcon, 7,
				GuiConstants.titledPaddedBorder, GuiConstants.whiteE);
		// This first visibility comes from the current settings, before the controller load.
		// applySettings later recomputes it and hides the banner whenever SMS is disabled.
		unassignedNumberBanner.setVisible(!getUnassignedNumbers().isEmpty());
		mainPanel.add(unassignedNumberBanner, "growx, hidemode 3, wrap");

		// Show the table with the sms sending numbers
		tableScrollPane = new JScrollPane();
		numberTable = new DataGridTable();
		numberTableModel = new TripTableModel(labels);
		numberTable.setModel(numberTableModel);
		tableScrollPane.setViewportView(numberTable);
		mainPanel.add(tableScrollPane, "grow, pushy, hidemode 3");

		// Add some control buttons
		editButtonPanel = new JPanel(new MigLayout("center, insets panel"));
		editDetailsButton = new JButton();
		editDetailsButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_EDIT_DETAILS_ICON"))));
		editDetailsButton.setText(labels.getString("EDIT_DETAILS_BUTTON"));
		// Stays disabled until updateSelectedTrip finds a selected row.
		editDetailsButton.setEnabled(false);
		editDetailsButton.addActionListener(new PanelEditDetailsButtonListener(this));
		refreshButton = new JButton(labels.getString("REFRESH_BUTTON"), OMSClient.loadIcon("BUTTON_REFRESH_ICON"));
		refreshButton.addActionListener(new PanelRefreshButtonListener(this));
		editButtonPanel.add(editDetailsButton);
		editButtonPanel.add(refreshButton);

		// Complete panel layout
		add(mainPanel, "grow, pushy, wrap");
		add(editButtonPanel, "grow");
	}

	final void toggleInteractiveSms() {
		// The consent panel is built on every call but shown only in the enable branch.
		JPanel panel = new JPanel(new MigLayout("insets 0 0 0 0", "[grow, fill]", "[grow, fill]unrel[grow, fill]"));
		panel.setPreferredSize(GuiConstants.size550x300);

		// Consent text
		JLabel consentLabel = new JLabel(labels.getString("INTERACTIVE_SMS_ACKNOWLEDGE_CONSENT_MESSAGE"));
		consentLabel.setHorizontalAlignment(JLabel.CENTER);
		panel.add(consentLabel, "aligny top, wrap");
		// Proceed prompt
		JLabel proceedLabel = new JLabel(labels.getString("WOULD_YOU_LIKE_TO_PRCEED_MESSAGE"));
		proceedLabel.setHorizontalAlignment(JLabel.CENTER);
		panel.add(proceedLabel, "gapright 65");

		// update our settings based on this decision
		if (interactiveSmsEnabled) {

			// Answering no or closing the prompt leaves smsSettings and the flag unchanged. Only a
			// yes reaches the controller.
			if (JOptionPane.showConfirmDialog(GUIUtil.getOMSParentFrame(),
					labels.getString("DISABLE_INTERACTIVE_SMS_MESSAGE"),
					labels.getString("CONFIRM_OPERATION_DIALOG_TITLE"), JOptionPane.YES_NO_OPTION,
					JOptionPane.WARNING_MESSAGE, OMSClient.loadIcon("DIALOG_INFORMATION_ICON")) == JOptionPane.YES_OPTION) {
				logger.info("Interactive SMS integration disabled by " + OMSClient.getCurrentUser().getUsername()
						+ ", user ID: " + OMSClient.getCurrentUser().getUserId());
				// Stored as the string "false", matching the string comparison in applySettings.
				// An empty whitelist is sent when disabling.
				smsSettings.put("enabled", Boolean.toString(false));
				String whitelist[] = new String[] {};
				controller.showBooleanStringsCallback(false, whitelist, smsSettings, owner);
			}

		} else {

			if (JOptionPane.showConfirmDialog(GUIUtil.getOMSParentFrame(), panel,
					labels.getString("ENABLING_INTERACTIVE_SMS_CONSENT_DIALOG_TITLE"), JOptionPane.YES_NO_OPTION,
					JOptionPane.WARNING_MESSAGE, OMSClient.loadIcon("DIALOG_INFORMATION_ICON")) == JOptionPane.YES_OPTION) {
				logger.info("Interactive SMS consent message acknowledged by " + OMSClient.getCurrentUser().getUsername()
						+ ", user ID: " + OMSClient.getCurrentUser().getUserId());
				smsSettings.put("enabled", Boolean.toString(true));
				String smsProvider = OMSClient.getDefaultSmsProvider();
				smsSettings.put("smsProvider", smsProvider);
				// The comma-separated setting becomes the whitelist array. For example, "US,CA"
				// gives {"US", "CA"}.
				String whitelist[] = OMSClient.getSmsWhitelistCountryCodes().split(",");
				controller.showBooleanStringsCallback(true, whitelist, smsSettings, owner);
			}

		}

	}

	protected void handleTableMouse(MouseEvent e) {
		// rowAtPoint returns -1 below the last row. The anchor and lead move to the row under the
		// pointer before any menu is shown.
		int row = numberTable.rowAtPoint(new Point(e.getX(), e.getY()));
		numberTable.getSelectionModel().setAnchorSelectionIndex(row);
		numberTable.getSelectionModel().setLeadSelectionIndex(row);

		if (e.isPopupTrigger()) {
			// The menu is rebuilt on each popup trigger, so its enabled state and its reupload
			// item reflect the current selection.
			buildContextMenu();
			numberTable.getSelectionModel().setLeadSelectionIndex(row);
			contextMenu.show(e.getComponent(), e.getX(), e.getY());
		}
	}

	protected void buildContextMenu() {
		contextMenu = new JPopupMenu();
		editDetailsMenuItem = new JMenuItem(labels.getString("EDIT_DETAILS_MENU_ITEM"),
				OMSClient.loadIcon("EDIT_MENU_ICON"));
		editDetailsMenuItem.addActionListener(new PanelEditDetailsMenuItemListener(this));
		// Enabled only when exactly one row is selected and the edit button is enabled, which
		// requires a non-null selectedTrip.
		editDetailsMenuItem.setEnabled(numberTable.getSelectedRowCount() == 1 && editDetailsButton.isEnabled());
		contextMenu.add(editDetailsMenuItem);

		reuploadMenuItem = new JMenuItem(labels.getString("REUPLOAD_DOCUMENTS_LABEL"),
				OMSClient.loadIcon("UPDATE_TEMPLATE_MENU_ICON"));
		reuploadMenuItem.addActionListener(new PanelBindListener(this));
		if (selectedTrip != null) {
			SmsSendingNumber number = OMSClient.getGlobalSettings()
					.getSmsSendingNumberByTripId(selectedTrip.getItemId());
			// Example: a number of type "hosted_number" whose status is not in
			// PROVISIONING_SUCCESSFUL_STATUSES gets the reupload item. Once its status is in that
			// list, or if it is not a hosted number, the item is left out.
			if (number != null && number.getProvisioningType().equals("hosted_number")
					&& !ArrayUtils.contains(TelnyxConstants.PROVISIONING_SUCCESSFUL_STATUSES,
							number.getProvisioningStatus())) {
				contextMenu.add(reuploadMenuItem);
			}
		}
	}

	// presents the edit dialog to the user to determine the course of action
	// we will take
	protected void editLocationSmsNumber(ActionEvent e) {
		// Opens the edit dialog whose class name comes from the general setting, then acts on the
		// action the user chose there. Any failure to build the dialog is logged and leaves it
		// null, so no further dialog opens. This happens when the setting is missing, the class is
		// not found or no constructor matches the four parameter types.
		EditLocationSmsSendingNumberDialog editLocationSmsSendingNumberDialog = null;

		try {
			// the dialog class is read from the settings
			Object[] oParms = new Object[] { GUIUtil.getOMSParentFrame(), true, selectedTrip, true };
			Class[] cParms = new Class[] { JFrame.class, boolean.class, Trip.class, boolean.class };
			editLocationSmsSendingNumberDialog = (EditLocationSmsSendingNumberDialog) ConstructorUtils
					.invokeConstructor(
							Class.forName(OMSClient.getGeneralSetting("EDIT_LOCATION_SMS_SENDING_NUMBER_DIALOG_CLASS",
									(String) null)),
							oParms, cParms);
			editLocationSmsSendingNumberDialog.addWindowListenerToBringDialogToFront();
			editLocationSmsSendingNumberDialog.setVisible(true);
		} catch (Exception ex) {
			OMSClient.logErrorWithCause("Unable to instantiate EditLocationSmsSendingNumberDialog", ex);
		}

		// act on the chosen action unless the dialog was cancelled
		if (editLocationSmsSendingNumberDialog != null && !editLocationSmsSendingNumberDialog.isActionCancelled()
				&& editLocationSmsSendingNumberDialog.getSelectedItem() != null) {

			switch (editLocationSmsSendingNumberDialog.getSelectedAction()) {
			case actionProvisionNumber:
				// show the hosted number provisioning dialog
				try {
					// Built by reflection from its own setting, with a final flag of false.
					// openProvisionNewHostedNumberDialog builds the same kind of dialog directly
					// with true.
					Object[] oParms = new Object[] { GUIUtil.getOMSParentFrame(), true, this, selectedTrip, false };
					Class[] cParms = new Class[] { JFrame.class, boolean.class, ResultCallback.class, Trip.class,
							boolean.class };
					OMSDialog d = (OMSDialog) ConstructorUtils.invokeConstructor(
							Class.forName(OMSClient.getGeneralSetting("PROVISION_NEW_HOSTED_NUMBER_DIALOG_CLASS",
									(String) null)),
							oParms, cParms);
					d.addWindowListenerToBringDialogToFront();
					d.setVisible(true);
				} catch (Exception ex) {
					OMSClient.logErrorWithCause("Unable to instantiate ProvisionNewHostedNumberDialog", ex);
				}
				break;
			case actionSearchNumber:
				try {
					Object[] oParms = new Object[] { GUIUtil.getOMSParentFrame(), true, this, selectedTrip, true,
							true };
					Class[] cParms = new Class[] { JFrame.class, boolean.class, ResultCallback.class, Trip.class,
							boolean.class, boolean.class };
					OMSDialog d = (OMSDialog) ConstructorUtils.invokeConstructor(
							Class.forName(OMSClient.getGeneralSetting("SEARCH_FOR_SMS_NUMBER_DIALOG_CLASS",
									(String) null)),
							oParms, cParms);
					d.addWindowListenerToBringDialogToFront();
					d.setVisible(true);
				} catch (Exception ex) {
					OMSClient.logErrorWithCause("Unable to instantiate SearchForSmsNumberDialog", ex);
				}
				break;
			case actionAssignNumber:
				// This panel is passed as owner, which AssignSmsNumberDialog.goBack casts back to
				// reopen this edit flow.
				AssignSmsNumberDialog assignSmsNumberDialog = new AssignSmsNumberDialog(GUIUtil.getOMSParentFrame(),
						true, this, selectedTrip);
				assignSmsNumberDialog.addWindowListenerToBringDialogToFront();
				assignSmsNumberDialog.setVisible(true);
				break;
			case actionCreateNumber:
				GroupParentLocationDialog groupParentLocationDialog = new GroupParentLocationDialog(
						GUIUtil.getOMSParentFrame(), true, this, selectedTrip);
				groupParentLocationDialog.addWindowListenerToBringDialogToFront();
				groupParentLocationDialog.setVisible(true);
				break;
			default: // ignore anything we don't understand
				break;
			}
		}
	}

	protected void openProvisionNewHostedNumberDialog(ActionEvent e) {
		// Constructs the provisioning dialog directly instead of by setting. The final flag is
		// true, whereas the switch case passes false.
		ProvisionNewHostedNumberDialog provisionNewHostedNumberDialog = new ProvisionNewHostedNumberDialog(
				GUIUtil.getOMSParentFrame(), true, this, selectedTrip, true);
		provisionNewHostedNumberDialog.addWindowListenerToBringDialogToFront();
		provisionNewHostedNumberDialog.setVisible(true);
	}

	protected void addSelectionListener() {
		numberTable.getSelectionModel().addListSelectionListener(new PanelSelectionListener(this));
	}

	/**
	 * The view row is converted to a model row first. Example: if sorting puts model row 3 at view
	 * row 0, selecting view row 0 picks the trip at model row 3. With no selection the trip
	 * becomes null and editing is disabled.
	 */
	protected void updateSelectedTrip() {
		if (numberTable.getSelectedRow() >= 0) {
			selectedTrip = (Trip) numberTableModel
					.getItemAt(rowSorter.convertRowIndexToModel(numberTable.getSelectedRow()));
		} else {
			selectedTrip = null;
		}
		editDetailsButton.setEnabled(selectedTrip != null);
	}

	final void loadSendingNumbers() {
		controller.loadSmsSendingNumbers(this);
	}

	/**
	 * A null map means no settings have been applied yet. The flag is then read from settings and
	 * an empty map is created for later writes. A non-null map is copied, and the flag changes
	 * only when it has an "enabled" key. Otherwise the previous value is kept.
	 */
	private void applySettings(Map<Object, Object> s) {
		if (s == null) {
			smsSettings = new HashMap<Object, Object>();
			interactiveSmsEnabled = settings.isInteractiveSmsEnabled();

		} else {
			smsSettings = new HashMap<Object, Object>(s);
			if (smsSettings.containsKey("enabled")) {
				// Exact string comparison. "true" enables, while "false", "TRUE" or any other
				// value disables.
				interactiveSmsEnabled = s.get("enabled").toString().equals("true");
			}
		}

		tableScrollPane.setVisible(interactiveSmsEnabled);
		refreshButton.setVisible(interactiveSmsEnabled);
		editDetailsButton.setVisible(interactiveSmsEnabled);
		toggleButton.setText(
				(interactiveSmsEnabled ? labels.getString("DISABLE_INTERACTIVE_SMS_INTEGRATION_BUTTON_LABEL")
						: labels.getString("ENABLE_INTERACTIVE_SMS_INTEGRATION_BUTTON_LABEL")));
		// The placeholder token in the banner text is replaced with the user guide link from
		// labels.
		interactiveSmsBanner.updateSubtitleText((interactiveSmsEnabled
				? labels.getString("INTERACTIVE_SMS_BANNER_ENABLED_LABEL")
				: labels.getString("INTERACTIVE_SMS_BANNER_DISABLED_LABEL"))
						.replace("USER_GUIDE_URL_INTERACTIVE_SMS",
								labels.getString("USER_GUIDE_URL_INTERACTIVE_SMS")));
		List<SmsSendingNumber> unassignedNumbers = getUnassignedNumbers();
		// The banner lists each unassigned number as a bullet, its description and a line break
		// between the two label parts. It is hidden when SMS is disabled or every number has a
		// trip.
		if (interactiveSmsEnabled && !unassignedNumbers.isEmpty()) {
			StringBuilder sb = new StringBuilder(
					labels.getString("INTERACTIVE_SMS_UNASSIGNED_NUMBER_LABEL"));
			for (SmsSendingNumber sn : unassignedNumbers) {
				sb.append("\u2022 ");
				sb.append(sn.getDescription());
				sb.append("<br>");
			}
			sb.append(
					labels.getString("INTERACTIVE_SMS_UNASSIGNED_NUMBER_LABEL_PART_TWO").replace(
							"SUBMIT_SUPPORT_TICKET_URL", labels.getString("SUBMIT_SUPPORT_TICKET_URL")));
			unassignedNumberBanner.setSubtitle(sb.toString());
			unassignedNumberBanner.setVisible(true);
		} else {
			unassignedNumberBanner.setVisible(false);
		}

	}

	/**
	 * A number counts as unassigned when settings finds no trip for its id. AssignSmsNumberDialog
	 * uses the same test to decide which numbers to offer.
	 */
	public List<SmsSendingNumber> getUnassignedNumbers() {
		List<SmsSendingNumber> allNumbers = settings.getSmsSendingNumbers();
		List<SmsSendingNumber> unassignedNumbers = new ArrayList<SmsSendingNumber>();
		for (SmsSendingNumber number : allNumbers) {
			Trip assignedTrip = settings.getTripBySmsSendingNumberId(number.getItemId());
			if (assignedTrip == null) {
				unassignedNumbers.add(number);
			}
		}
		return unassignedNumbers;
	}

	@Override
	public String toString() {
		return labels.getString("SMS_MESSAGING_SETUP_PANEL_TITLE");
	}

	@Override
	public void handleSuccess(Object result) {
		// In the List branch the trips come from settings, not from the result; the result list
		// only feeds setNumberList. On the first load smsSettings is still null, so applySettings
		// takes its null branch.
		if (result instanceof List) {
			// load the trips and connect it to the model
			List<SmsSendingNumber> numbers = (List<SmsSendingNumber>) result;
			Set<Trip> newTrips = new HashSet<Trip>();
			for (Trip t : (Set<Trip>) (Set) settings.getTrips()) {
				// Trips whose item id is 2 are left out of the table.
				if (t.getItemId() != 2L) {
					newTrips.add(t);
				}
			}
			numberTableModel.onItemsLoaded(newTrips);
			numberTableModel.setNumberList(numbers);
			applySettings(smsSettings);
		} else if (result instanceof Map) {
			// A Map result replaces the working settings, so a confirmed toggle updates the
			// button, banners and table visibility through this branch.
			applySettings((Map<Object, Object>) result);
		} else {
			// Any other result reapplies the current settings, refreshes the model and asks the
			// controller for the sending numbers again.
			applySettings(smsSettings);
			numberTableModel.refresh();
			loadSendingNumbers();

		}
	}
}
