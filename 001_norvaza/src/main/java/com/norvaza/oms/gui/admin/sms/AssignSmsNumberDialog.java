/*
 * Builds a dialog that lets the user pick an SMS sending number for one trip. The choices are a
 * "none" entry, the trip's current number, and any number no other trip holds. Save reads the
 * chosen entry, turns the none entry into a null id, and passes the trip, that id, the trip id and
 * the owner callback to the controller's assignSmsSendingNumber, then closes. Back and cancel mark
 * the dialog cancelled and close it; back also reopens the owning panel's edit dialog.
 */
package com.norvaza.oms.gui.admin.sms;

import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.sms.SmsSendingNumber;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * Dialog for assigning an SMS sending number to a trip.
 * 
 */
public class AssignSmsNumberDialog extends OMSDialog {
	/**
	 * Id given to the "none" entry; saveSelection sends a null sending-number id in its place.
	 */
	protected final int noSelectionId = -1;
	protected static final ImageIcon bannerInformationIcon = OMSClient.loadIcon("BANNER_INFORMATION_ICON");

	protected Trip trip;
	protected boolean cancelled = false;
	protected MainWindowActions smsService;
	protected ResultCallback owner;

	/**
	 * The fields are set before initComponents, which reads trip for the title and for the list of
	 * choices.
	 */
	public AssignSmsNumberDialog(java.awt.Frame parent, boolean modal, ResultCallback owner, Trip trip) {
		super(parent, modal);
		this.owner = owner;
		this.smsService = OMSClient.getGuiController();
		this.trip = trip;
		initComponents();
	}

	protected JButton backButton;
	protected JButton saveButton;
	protected JButton cancelButton;
	protected JPanel buttonPanel;
	protected JComboBox numberComboBox;

	public void initComponents() {
		// initializes the skeleton for this dialog
		this.setMinimumSize(new java.awt.Dimension(500, 330));
		this.setPreferredSize(new java.awt.Dimension(500, 330));
		setLayout(new net.miginfocom.swing.MigLayout("fill, insets dialog", "[]", "[]"));
		this.setTitle(guiLabels.getString("ENABLE_INTERACTIVE_SMS_MESSAGING_CHANGE_OR_REMOVE_NUMBER_LABEL") + " - "
				+ trip.getDescription());

		// Add the banner
		HtmlBannerPanel bannerPanel = new HtmlBannerPanel(null,
				guiLabels.getString("ASSIGN_SMS_NUMBER_TO_LOCATION_BANNER_LABEL"), bannerInformationIcon, 7,
				GuiConstants.titledPaddedBorder, GuiConstants.whiteE);
		add(bannerPanel, "wrap");

		// prompt for the SMS number
		add(new javax.swing.JLabel(guiLabels.getString("SELECT_SMS_NUMBER_PROMPT_LABEL")), "wrap");

		// Add the number choices
		numberComboBox = new javax.swing.JComboBox();
		numberComboBox.setFont(GuiConstants.plainFont);

		List<SmsSendingNumber> options = new ArrayList<SmsSendingNumber>();
		// Stays null when the trip has no number or its number is not among those from gs, so the
		// combo box keeps its first entry, the none entry.
		SmsSendingNumber selected = null;
		// add the no selection option
		SmsSendingNumber noSelection = new SmsSendingNumber();
		noSelection.setProvisionedNumber(guiLabels.getString("INTERACTIVE_SMS_PROMPT_NONE_LABEL"));
		noSelection.setItemId(noSelectionId);
		options.add(noSelection);
		for (SmsSendingNumber number : gs.getSmsSendingNumbers()) {
			// The null check skips trips with no number. Example: the trip holds number 42, number
			// 43 belongs to another trip and 44 is free; then 42 is added and preselected, 43 is
			// left out and 44 is added.
			if (trip.getSmsSendingNumberId() != null && trip.getSmsSendingNumberId() == number.getItemId()) {
				options.add(number);
				selected = number;
			} else {
				// check to see if it's assigned or not
				Trip assignedTrip = gs.getTripBySmsSendingNumberId(number.getItemId());
				if (assignedTrip == null) {
					options.add(number);
				}
			}
		}
		// Order of the choices: the none entry first, then the kept numbers in the order gs
		// returned them.
		numberComboBox.setModel(new javax.swing.DefaultComboBoxModel(options.toArray()));
		if (selected != null) {
			// selected is the same instance that was added to options, so indexOf finds its
			// position.
			numberComboBox.setSelectedIndex(options.indexOf(selected));
		}
		add(numberComboBox, "grow, wrap");

		// if saves or back/previous
		buttonPanel = new javax.swing.JPanel(new net.miginfocom.swing.MigLayout("center"));
		backButton = new javax.swing.JButton(guiLabels.getString("BACK_BUTTON"),
				OMSClient.loadIcon("BUTTON_BACK_ICON"));
		backButton.addActionListener(new AssignSmsNumberBackListener(this));
		cancelButton = new javax.swing.JButton(guiLabels.getString("CANCEL_BUTTON"),
				OMSClient.loadIcon("BUTTON_CANCEL_ICON"));
		cancelButton.addActionListener(new AssignSmsNumberCancelListener(this));
		saveButton = new javax.swing.JButton(guiLabels.getString("SAVE_BUTTON"),
				OMSClient.loadIcon("BUTTON_SAVE_ICON"));
		saveButton.addActionListener(new AssignSmsNumberSaveListener(this));
		buttonPanel.add(backButton);
		buttonPanel.add(saveButton);
		buttonPanel.add(cancelButton);
		add(buttonPanel, "grow");

		// size the dialog automagically
		pack();
	}

	// closes this dialog and reopens the edit dialog of the configuration panel
	public void goBack() {
		// owner is cast to SmsMessagingConfigurationPanel here, so back works only when that panel
		// opened the dialog, as editLocationSmsNumber does.
		cancelled = true;
		closeDialog();
		// a null action event is passed, the edit dialog does not use it
		((SmsMessagingConfigurationPanel) owner).editLocationSmsNumber(null);
	}

	public void cancel() {
		cancelled = true;
		closeDialog();
	}

	private void closeDialog() {
		// The parent is re-enabled and refocused before this dialog is hidden and disposed, so
		// control returns to the window that opened it.
		parent.setEnabled(true);
		parent.requestFocus();
		this.setVisible(false);
		this.dispose();
	}

	/**
	 * True after back or cancel. It stays false after save.
	 */
	public boolean isCancelled() {
		return cancelled;
	}

	public void saveSelection() {
		// save the association, pushing it back to OMS to save
		SmsSendingNumber number = (SmsSendingNumber) numberComboBox.getSelectedItem();
		// Example: the none entry has id -1, so null is sent. A real number with id 44 sends 44.
		Long sendingNumberId = number.getItemId() == noSelectionId ? null : number.getItemId();
		long tripId = trip.getItemId();
		// owner is passed as the callback, so the result of the assignment goes to the panel that
		// opened this dialog.
		smsService.assignSmsSendingNumber(trip, sendingNumberId, tripId, owner);

		// close the dialog
		closeDialog();
	}
}
