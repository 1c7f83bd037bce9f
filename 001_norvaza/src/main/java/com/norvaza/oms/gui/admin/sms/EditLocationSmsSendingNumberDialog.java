/*
 * Lets the user choose how a location (a Trip) gets its SMS sending number, and records that
 * choice as a numeric action code. The constructor builds the options as radio buttons in one
 * ButtonGroup. It leaves out the clinic-number option when no hosted number is available. It
 * disables grouping with a parent when another trip already names this one as its SMS parent. Next
 * maps the selected button to selectedAction 1 to 4, and Cancel sets cancelled. Both then hide and
 * dispose the dialog, and the results stay readable through getSelectedAction and
 * isActionCancelled afterwards.
 */
package com.norvaza.oms.gui.admin.sms;

import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.HtmlToolTip;
import com.norvaza.oms.gui.common.LinkLabel;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;

import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import net.miginfocom.swing.MigLayout;

public class EditLocationSmsSendingNumberDialog extends OMSDialog {

	protected final static ImageIcon infoIcon = OMSClient
			.loadIcon("INFORMATION_ICON");
	protected final static ImageIcon bannerIcon = OMSClient
			.loadIcon("BANNER_INFORMATION_ICON");

	protected Trip trip;
	/**
	 * Set only by Cancel; Next leaves it false.
	 */
	protected boolean cancelled = false;
	/**
	 * Action code: 1 use clinic number, 2 order new number, 3 change or remove, 4 group with
	 * parent. It stays 0 until Next finds a selected button.
	 */
	protected int selectedAction = 0;
	/**
	 * When false, useClinicNumberButton stays null and the order-new option is preselected
	 * instead.
	 */
	protected boolean hostedNumberAvailable;

	protected HtmlBannerPanel bannerPanel;
	/**
	 * Null when hostedNumberAvailable is false, so reads must check for null first.
	 */
	protected JRadioButton useClinicNumberButton;
	protected JRadioButton orderNewNumberButton;
	protected JRadioButton changeOrRemoveButton;
	protected JRadioButton groupWithParentButton;
	protected JPanel buttonPanel;
	protected JButton nextButton;
	protected JButton cancelButton;
	/**
	 * Holds every option that is built, so at most one of them is selected at a time.
	 */
	protected ButtonGroup buttonGroup;

	/**
	 * Creates new form EditLocationSMSSendingNumberDialog
	 */
	public EditLocationSmsSendingNumberDialog(Frame parent,
			boolean modal, Trip trip, boolean hostedNumberAvailable) {
		super(parent, modal);
		this.trip = trip;
		this.hostedNumberAvailable = hostedNumberAvailable;
		initComponents();
	}

	/**
	 * Builds the rows top to bottom: the banner, each option with its info link, then the Next and
	 * Cancel buttons. Each "wrap" constraint starts a new row, so the order of the add calls is
	 * the on-screen order.
	 */
	private void initComponents() {
		this.setPreferredSize(new Dimension(505, 380));
		this.setMinimumSize(new Dimension(505, 380));
		this.setLayout(new MigLayout("fill, insets dialog", "[]", "[]"));

		setTitle(guiLabels
				.getString("ENABLE_INTERACTIVE_SMS_MESSAGING_FOR_LOCATION_DIALOG_TITLE")
				+ " - " + trip.getDescription());

		// The banner text contains a placeholder token, which is replaced by the localized
		// user-guide link before display.
		bannerPanel = new HtmlBannerPanel(null,
				guiLabels
						.getString("ENABLE_INTERACTIVE_MESSAGING_DIALOG_LABEL")
						.replace(
								"USER_GUIDE_URL_ENABLE_INTERACTIVE_MESSAGING_DIALOG_BANNER",
								guiLabels
										.getString("USER_GUIDE_URL_ENABLE_INTERACTIVE_MESSAGING_DIALOG_BANNER")),
				bannerIcon, 7, GuiConstants.titledPaddedBorder, GuiConstants.whiteE);
		add(bannerPanel, "growx, wrap");

		buttonGroup = new ButtonGroup();

		// With a hosted number available, the clinic-number row comes first and is preselected;
		// otherwise that row is never built.
		if (hostedNumberAvailable) {
			useClinicNumberButton = new JRadioButton();
			buttonGroup.add(useClinicNumberButton);
			useClinicNumberButton.setSelected(true);
			useClinicNumberButton
					.setText(guiLabels
							.getString("ENABLE_INTERACTIVE_SMS_MESSAGING_USE_CLINIC_NUMBER_LABEL"));
			// The tooltip text gets the same placeholder-to-link substitution as the banner, and
			// the same guide link is also passed to the LinkLabel.
			LinkLabel hostedNumberLink = new LinkLabel(infoIcon,
					new HtmlToolTip(guiLabels.getString(
							"HOSTED_NUMBER_INFORMATION_ICON_TOOL_TIP_LABEL")
							.replace(
									"USER_GUIDE_URL_INTERACTIVE_SMS_HOSTED_NUMBERS",
									guiLabels
											.getString("USER_GUIDE_URL_INTERACTIVE_SMS_HOSTED_NUMBERS"))),
					GuiConstants.handCursor,
					guiLabels
							.getString("USER_GUIDE_URL_INTERACTIVE_SMS_HOSTED_NUMBERS"));

			JPanel hostedNumberPanel = new JPanel(new MigLayout("insets 0",
					"[]rel[]", "[]"));
			hostedNumberPanel.add(useClinicNumberButton);
			hostedNumberPanel.add(hostedNumberLink);

			add(hostedNumberPanel, "wrap");
		} else {
			useClinicNumberButton = null;
		}

		orderNewNumberButton = new JRadioButton();
		buttonGroup.add(orderNewNumberButton);
		// Preselecting this option when the clinic row is absent means one option is selected from
		// the start.
		if (!hostedNumberAvailable) {
			orderNewNumberButton.setSelected(true);
		}
		orderNewNumberButton
				.setText(guiLabels
						.getString("ENABLE_INTERACTIVE_SMS_MESSAGING_ORDER_NEW_NUMBER_LABEL"));
		LinkLabel orderNewLink = new LinkLabel(
				infoIcon,
				new HtmlToolTip(
						guiLabels
								.getString(
										"ORDERED_NUMBER_INFORMATION_ICON_TOOL_TIP_LABEL")
								.replace(
										"USER_GUIDE_URL_INTERACTIVE_SMS_ORDERED_NUMBERS",
										guiLabels
												.getString("USER_GUIDE_URL_INTERACTIVE_SMS_ORDERED_NUMBERS"))),
				GuiConstants.handCursor, guiLabels
						.getString("USER_GUIDE_URL_INTERACTIVE_SMS_ORDERED_NUMBERS"));

		JPanel orderNewPanel = new JPanel(new MigLayout("insets 0",
				"[]rel[]", "[]"));
		orderNewPanel.add(orderNewNumberButton);
		orderNewPanel.add(orderNewLink);

		add(orderNewPanel, "wrap");

		// Change Or Remove

		changeOrRemoveButton = new JRadioButton();
		buttonGroup.add(changeOrRemoveButton);
		changeOrRemoveButton
				.setText(guiLabels
						.getString("ENABLE_INTERACTIVE_SMS_MESSAGING_CHANGE_OR_REMOVE_NUMBER_LABEL"));
		LinkLabel changeOrRemoveLink = new LinkLabel(
				infoIcon,
				new HtmlToolTip(
						guiLabels
								.getString(
										"CHANGE_OR_REMOVE_NUMBER_INFORMATION_ICON_TOOL_TIP_LABEL")
								.replace(
										"USER_GUIDE_URL_INTERACTIVE_SMS_CHANGE_OR_REMOVE_NUMBER",
										guiLabels
												.getString("USER_GUIDE_URL_INTERACTIVE_SMS_CHANGE_OR_REMOVE_NUMBER"))),
				GuiConstants.handCursor, guiLabels
						.getString("USER_GUIDE_URL_INTERACTIVE_SMS_CHANGE_OR_REMOVE_NUMBER"));

		JPanel changeOrRemovePanel = new JPanel(new MigLayout("insets 0",
				"[]rel[]", "[]"));
		changeOrRemovePanel.add(changeOrRemoveButton);
		changeOrRemovePanel.add(changeOrRemoveLink);

		add(changeOrRemovePanel, "wrap");

		// Group with parent

		groupWithParentButton = new JRadioButton();

		// Scans all trips for one that names this trip as its SMS parent, skipping the trip
		// itself. For example, if this dialog is for trip 3 and trip 7 lists 3 as its parent, the
		// scan stops at trip 7. A trip that names itself is ignored.
		boolean anotherTripHasMeAsParent = false;
		for (Trip tmpTrip : gs.getTrips()) {
			if (tmpTrip.getSmsParentTripId() == trip.getItemId()
					&& tmpTrip.getItemId() != trip.getItemId()) {
				anotherTripHasMeAsParent = true;
				break;
			}
		}

		// A disabled button stays in the group but cannot be picked, so a trip that already acts
		// as a parent cannot be grouped under another one.
		groupWithParentButton.setEnabled(!anotherTripHasMeAsParent);
		buttonGroup.add(groupWithParentButton);
		groupWithParentButton
				.setText(guiLabels
						.getString("ENABLE_INTERACTIVE_SMS_MESSAGING_GROUP_WITH_PARENT_LOCATION_LABEL"));
		LinkLabel groupWithParentLink = new LinkLabel(
				infoIcon,
				new HtmlToolTip(
						guiLabels
								.getString(
										"GROUP_WITH_PARENT_LOCATION_INFORMATION_ICON_TOOL_TIP_LABEL")
								.replace(
										"USER_GUIDE_URL_INTERACTIVE_SMS_GROUP_WITH_PARENT_LOCATION",
										guiLabels
												.getString("USER_GUIDE_URL_INTERACTIVE_SMS_GROUP_WITH_PARENT_LOCATION"))),
				GuiConstants.handCursor, guiLabels
						.getString("USER_GUIDE_URL_INTERACTIVE_SMS_GROUP_WITH_PARENT_LOCATION"));

		JPanel groupWithParentPanel = new JPanel(new MigLayout("insets 0",
				"[]rel[]", "[]"));
		groupWithParentPanel.add(groupWithParentButton);
		groupWithParentPanel.add(groupWithParentLink);

		add(groupWithParentPanel, "wrap");

		// Add buttons
		buttonPanel = new JPanel(new MigLayout("center"));
		cancelButton = new JButton(guiLabels.getString("CANCEL_BUTTON"),
				OMSClient.loadIcon("BUTTON_CANCEL_ICON"));
		cancelButton.addActionListener(new CancelButtonListener(this));

		nextButton = new JButton(guiLabels.getString("NEXT_BUTTON"),
				OMSClient.loadIcon("BUTTON_FORWARD_ICON"));
		nextButton.addActionListener(new NextButtonListener(this));

		buttonPanel.add(nextButton);
		buttonPanel.add(cancelButton);

		add(buttonPanel, "grow");

		// pack sizes the window to its preferred size, which was set above to 505 by 380.
		pack();
	}

	public void handleNextButtonPressed() {

		// Checks the buttons in display order. The null check covers a dialog built without the
		// clinic row. If nothing is selected, the previous code is kept.
		if (useClinicNumberButton != null && useClinicNumberButton.isSelected()) {
			selectedAction = 1;
		} else if (orderNewNumberButton.isSelected()) {
			selectedAction = 2;
		} else if (changeOrRemoveButton.isSelected()) {
			selectedAction = 3;
		} else if (groupWithParentButton.isSelected()) {
			selectedAction = 4;
		}

		closeDialog();
	}

	public void handleCancelButtonPressed() {
		cancelled = true;
		closeDialog();
	}

	/**
	 * Re-enables and refocuses the inherited parent window before hiding and disposing this
	 * dialog, so the owner takes input again.
	 */
	private void closeDialog() {
		parent.setEnabled(true);
		parent.requestFocus();
		this.setVisible(false);
		this.dispose();
	}

	public Integer getSelectedItem() {
		return -1;
	}

	public int getSelectedAction() {
		return selectedAction;
	}

	public boolean isActionCancelled() {
		return cancelled;
	}
}
