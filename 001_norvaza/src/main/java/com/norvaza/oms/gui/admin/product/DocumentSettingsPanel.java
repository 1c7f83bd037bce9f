/*
 * Lets the user choose which sending email address is used for documents. A SendingEmailComboBox
 * lists the addresses, and listener objects are attached to the combo, the Save and Refresh
 * buttons, and the panel's shown event. save marks the chosen address as the document sender and
 * sends it to the controller with this panel as the callback. A successful update reloads the
 * combo through reset.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.client.SendingEmail;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.email.SendingEmailComboBox;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.OMSEntryPanel;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

/**
 * This panel allows users to change the sender email from the actual sending email address list
 */
public class DocumentSettingsPanel extends ResultPanel {
	/**
	 * Loaded once and shared by every instance for the banner.
	 */
	private static final ImageIcon bannerIcon = OMSClient.loadIcon("BANNER_INFORMATION_ICON");
	private MainWindowActions controller;
	private ResultCallback listener;
	Boolean flag;
	Integer selectedId;
	private JPanel outerPanel;
	private JButton saveButton;
	private JButton refreshButton;
	private HtmlBannerPanel bannerLabel;
	private OMSEntryPanel optionsPanel;
	private SendingEmailComboBox senderEmailField;

	/**
	 * Creates a new instance of DocumentSettingsPanel
	 *
	 * @param controller links back to the controller
	 */
	public DocumentSettingsPanel(MainWindowActions controller) {
		// The panel is laid out with MigLayout, so the constraint strings below are MigLayout
		// syntax.
		super(new MigLayout("fillx, insets panel"));
		this.controller = controller;
		// The panel serves as its own ResultCallback.
		listener = this;
		selectedId = -1;
		initComponents();
		addComponentListener(new PanelShownListener(this));
		// Save starts disabled until a selection differs from the current document sender.
		saveButton.setEnabled(false);
	}

	private void initComponents() {
		outerPanel = new JPanel(new MigLayout("fillx, insets panel, flowy", "", "[]"));
		outerPanel.setBorder(new TitledBorder(labels.getString("DOCUMENT_SETTINGS_PANEL_TITLE")));

		bannerLabel = new HtmlBannerPanel(null, labels.getString("DOCUMENT_SETTINGS_BANNER_LABEL"), bannerIcon, 7, GuiConstants.titledPaddedBorder, GuiConstants.whiteG);
		outerPanel.add(bannerLabel, "growx");

		optionsPanel = new OMSEntryPanel(new MigLayout("insets panel", "", "[]"));
		optionsPanel.setBorder(new TitledBorder(labels.getString("OPTIONS_PANEL_TITLE")));
		JLabel senderLabel = new JLabel(labels.getString("SENDER_EMAIL_ADDRESS_LABEL"));
		senderLabel.setFont(GuiConstants.plainFont);
		// "split 2" puts the label and the combo in one cell on the same line.
		optionsPanel.add(senderLabel, "split 2");
		senderEmailField = new SendingEmailComboBox(false, true, false, false);
		senderEmailField.setMinimumSize(new Dimension(200,25));
		// The combo starts with no address selected.
		senderEmailField.selectDocument((Long) null);
		optionsPanel.add(senderEmailField);

		outerPanel.add(optionsPanel, "grow");
		add(outerPanel, "grow, pushy, wrap");

		JPanel southPanel = new JPanel(new MigLayout("insets panel, center"));
		saveButton = new JButton(labels.getString("SAVE_BUTTON"), OMSClient.loadIcon("BUTTON_SAVE_ICON"));
		refreshButton = new JButton(labels.getString("REFRESH_BUTTON"), OMSClient.loadIcon("BUTTON_REFRESH_ICON"));
		southPanel.add(saveButton);
		southPanel.add(refreshButton);

		senderEmailField.setFont(new Font("Dialog", Font.PLAIN, 12));

		senderEmailField.addActionListener(new PanelSenderEmailListener(this));
		saveButton.addActionListener(new PanelSaveButtonListener(this));
		refreshButton.addActionListener(new PanelRefreshListener(this));

		// The button row is docked at the bottom, below the grown outer panel.
		add(southPanel, "grow, dock south");
	}

	/**
	 * Returns the panel title
	 *
	 * @return the panel title
	 */
	@Override
	public String toString() {
		return labels.getString("DOCUMENT_SETTINGS_PANEL_TITLE");
	}

	/**
	 * Reloads the address list, clears the selection and recomputes Save, which leaves Save
	 * disabled because nothing is selected.
	 */
	final void reset() {
		senderEmailField.reloadItems();
		senderEmailField.selectDocument((Long) null);
		updateSaveButtonState();
	}

	final void save() {
		// The confirmation is shown before the controller call is made.
		GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), labels.getString("SENDING_EMAIL_ADDRESS_UPDATED_MESSAGE"), labels.getString("DOCUMENT_PANEL_TITLE"), JOptionPane.INFORMATION_MESSAGE);
		final SendingEmail se = senderEmailField.getSelectedSendingEmail();
		// The flag is set on the selected SendingEmail object before it is sent to the controller.
		se.setIsDocumentSendingEmail(true);
		// Reselects the same address by its id, so the combo shows it again.
		senderEmailField.selectById(senderEmailField.getSelectedSendingEmail().getSendingEmailId());
		controller.updateSendingEmail(se, this);
	}

	final void updateSaveButtonState() {
		SendingEmail selectedSE = settings.getSendingEmailByType(5);
		// Save is enabled when something is selected and it differs from the stored sender of type
		// 5. For example, when no such sender is stored, any selection enables Save; when the
		// selection equals the stored sender, Save stays off.
		saveButton.setEnabled(senderEmailField.getSelectedIndex() != -1 && (selectedSE == null || ! selectedSE.equals(senderEmailField.getSelectedSendingEmail())));
	}

	/**
	 * Reloads the sender email list when a sending email was changed
	 *
	 * @param result the changed SendingEmail
	 */
	@Override
	public void handleSuccess(final Object result) {
		// Only a SendingEmail result triggers a reload; any other result is ignored.
		if (result instanceof SendingEmail) {
			reset();
		}
	}
}
