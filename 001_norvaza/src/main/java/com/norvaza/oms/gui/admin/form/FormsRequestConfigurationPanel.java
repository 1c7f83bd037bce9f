package com.norvaza.oms.gui.admin.form;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.email.SendingEmailComboBoxPanel;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.ResultPanel;

/**
 * Setup of forms requests: whether they are on, how many days a request stays open, what happens
 * when a quick-add client's forms are converted, the sending email address, and the four email
 * templates (request and receipt, to the client or to the alternate contact). The configuration is
 * the "formsRequestConfig:" settings hash; it is loaded, with the sending emails, when the panel opens and on reload, and a
 * selected template's subject and body are shown read-only, to be changed in the template editor.
 */
public class FormsRequestConfigurationPanel extends ResultPanel implements ResultCallback {

	/** Settings hash of the forms request configuration. */
	static final String CONFIG_HASH = "formsRequestConfig:";

	/** The choices for converting a quick-add client, as stored in the configuration. */
	static final String[] CONVERT_BEHAVIORS = {"PROMPT", "ALWAYS", "NEVER"};

	final MainWindowActions requestSender;
	final ResultCallback responseHandler = this;

	JTextField expirationDaysField;
	JComboBox convertBehaviorCombo;
	SendingEmailComboBoxPanel senderEmailSelector;
	JList templateList;
	JTextField subjectField;
	JTextPane bodyPane;
	private JButton toggleButton;
	private JButton saveButton;

	/** The last loaded configuration values. */
	private final Map<String, String> config = new HashMap<>();

	public FormsRequestConfigurationPanel(MainWindowActions requestSender) {
		super(new MigLayout("insets 10, fillx", "[right][fill,grow]"));
		this.requestSender = requestSender;
		buildLayout();
		reloadSettings();
	}

	private void buildLayout() {
		setBorder(new TitledBorder(labels.getString("FORMS_REQUEST_PANEL_TITLE")));

		toggleButton = new JButton();
		toggleButton.addActionListener(new PanelActionListener(this));
		add(toggleButton, "span 2, left, wrap");

		expirationDaysField = new JTextField(4);
		expirationDaysField.getDocument().addDocumentListener(new PanelDocumentListener(this));
		add(new JLabel(labels.getString("FORMS_REQUEST_EXPIRATION_DAYS_LABEL")));
		add(expirationDaysField, "growx 0, wrap");

		convertBehaviorCombo = new JComboBox(CONVERT_BEHAVIORS);
		// each stored value shows under its name
		convertBehaviorCombo.setRenderer(new javax.swing.DefaultListCellRenderer() {
			@Override
			public java.awt.Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean focused) {
				return super.getListCellRendererComponent(list, value == null ? null : labels.getString("CONVERT_QA_BEHAVIOR_" + value),
						index, selected, focused);
			}
		});
		convertBehaviorCombo.addActionListener(new PanelConvertBehaviorListener(this));
		add(new JLabel(labels.getString("CONVERT_QA_TO_CLIENT_DIALOG_TITLE")));
		add(convertBehaviorCombo, "growx 0, wrap");

		senderEmailSelector = new SendingEmailComboBoxPanel(labels.getString("SENDING_EMAILS_PANEL_TITLE"),
				labels.getString("SENDER_EMAIL_ADDRESS_LABEL"));
		senderEmailSelector.selectByType(3);
		add(senderEmailSelector, "span 2, growx, wrap");

		DefaultListModel templateNames = new DefaultListModel();
		templateNames.addElement(labels.getString("EMAIL_TEMPLATE_FORMS_REQUEST"));
		templateNames.addElement(labels.getString("EMAIL_TEMPLATE_FORMS_REQUEST_ALTERNATE_CONTACT"));
		templateNames.addElement(labels.getString("EMAIL_TEMPLATE_FORMS_REQUEST_RECEIPT"));
		templateNames.addElement(labels.getString("EMAIL_TEMPLATE_FORMS_REQUEST_RECEIPT_ALTERNATE_CONTACT"));
		templateList = new JList(templateNames);
		templateList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		templateList.addListSelectionListener(new PanelSelectionListener(this));
		subjectField = new JTextField();
		subjectField.setEditable(false);
		bodyPane = new JTextPane();
		bodyPane.setContentType("text/html");
		bodyPane.setEditable(false);
		JButton editTemplateButton = new JButton(labels.getString("EDIT_BUTTON"));
		editTemplateButton.addActionListener(new EmailTemplateActionListener(this));

		JPanel templatePanel = new JPanel(new MigLayout("insets 0, fill", "[200!][fill,grow]", "[][fill,grow][]"));
		templatePanel.setBorder(new TitledBorder(labels.getString("EMAIL_TEMPLATES_PANEL_TITLE")));
		templatePanel.add(new JScrollPane(templateList), "spany 2, growy");
		templatePanel.add(subjectField, "wrap");
		templatePanel.add(new JScrollPane(bodyPane), "h 150:200, wrap");
		templatePanel.add(editTemplateButton, "skip 1, right");
		add(templatePanel, "span 2, growx, wrap");

		saveButton = new JButton(labels.getString("SAVE_BUTTON"));
		saveButton.addActionListener(new ConfigSaveActionListener(this));
		// a sender picked (or made) in the selector counts as the days typed do
		senderEmailSelector.addPropertyChangeListener(evt -> updateSaveButton());
		JButton reloadButton = new JButton(labels.getString("REFRESH_BUTTON"));
		reloadButton.addActionListener(new PanelLoadActionListener(this));
		add(saveButton, "span 2, split 2, right");
		add(reloadButton);

		updateToggleButton();
		updateSaveButton();
	}

	/** Loads the configuration; it comes back through handleSuccess. */
	final void reloadSettings() {
		requestSender.requestConfig(CONFIG_HASH, null, this);
	}

	/**
	 * Turns forms requests on through the setup wizard when they are off; when they are on, asks
	 * and turns them off.
	 */
	final void toggleFormsRequest(ActionEvent evt) {
		if (!isEnabled(config)) {
			FormsRequestSetupDialog dialog = new FormsRequestSetupDialog(GUIUtil.getOMSParentFrame(), true, requestSender, this);
			dialog.addWindowListenerToBringDialogToFront();
			dialog.setVisible(true);
		} else if (GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(), labels.getString("CONFIRM_ACTION_PROMPT"),
				labels.getString("CONFIRM_OPERATION_DIALOG_TITLE"), javax.swing.JOptionPane.YES_NO_OPTION,
				javax.swing.JOptionPane.QUESTION_MESSAGE) == javax.swing.JOptionPane.YES_OPTION) {
			Map<String, String> map = new HashMap<>();
			map.put("enabled", String.valueOf(false));
			requestSender.saveSettings(CONFIG_HASH, null, map, true, this);
		}
	}

	/** Save is possible with a whole number of days above zero and a valid sending email. */
	final void updateSaveButton() {
		boolean daysValid;
		try {
			daysValid = Integer.parseInt(expirationDaysField.getText().trim()) > 0;
		} catch (NumberFormatException e) {
			daysValid = false;
		}
		saveButton.setEnabled(daysValid && senderEmailSelector.getValid());
	}

	/** Shows the selected template's subject and body as configured, or the default body. */
	final void showSelectedTemplate() {
		int index = templateList.getSelectedIndex();
		if (index < 0) {
			subjectField.setText("");
			bodyPane.setText("");
			return;
		}
		String[][] keys = {
			{"emailSubject", "emailBody", "FORMS_REQUEST_EMAIL_BODY"},
			{"emailSubjectAlternateContact", "emailBodyAlternateContact", "FORMS_REQUEST_EMAIL_BODY_ALTERNATE_CONTACT"},
			{"emailReceiptSubject", "emailReceiptBody", "FORMS_REQUEST_EMAIL_RECEIPT_BODY"},
			{"emailReceiptSubjectAlternateContact", "emailReceiptBodyAlternateContact", "FORMS_REQUEST_EMAIL_RECEIPT_BODY_ALTERNATE_CONTACT"}};
		subjectField.setText(config.getOrDefault(keys[index][0], ""));
		bodyPane.setText(config.getOrDefault(keys[index][1], labels.getString(keys[index][2])));
		bodyPane.setCaretPosition(0);
	}

	private static boolean isEnabled(Map<String, String> values) {
		return Boolean.parseBoolean(values.get("enabled"));
	}

	private void updateToggleButton() {
		toggleButton.setText(labels.getString(isEnabled(config) ? "DISABLE_FORMS_REQUEST_LABEL" : "ENABLE_FORMS_REQUEST_LABEL"));
	}

	/**
	 * A configuration map (loaded, saved, or from the setup wizard) updates the fields; any other
	 * result means a save went through, and the configuration is loaded again.
	 */
	@Override
	public void handleSuccess(Object result) {
		if (result instanceof Map) {
			for (Object entry : ((Map) result).entrySet()) {
				Map.Entry e = (Map.Entry) entry;
				if (e.getKey() != null && e.getValue() != null) {
					config.put(e.getKey().toString(), e.getValue().toString());
				}
			}
			// the sending e-mails as they are now (the setup wizard may have made the sender)
			senderEmailSelector.reloadEmails();
			senderEmailSelector.selectByType(3);
			senderEmailSelector.markEdited();
			expirationDaysField.setText(config.getOrDefault("defaultExpirationDays", ""));
			// the next forms request lasts the days saved, as the settings handed out at log-in say
			if (config.containsKey("defaultExpirationDays")) {
				settings.setFormsRequestDefaultExpirationDays(Integer.parseInt(config.get("defaultExpirationDays").trim()));
			}
			convertBehaviorCombo.setSelectedItem(config.getOrDefault("convertQAToPatientBehavior", CONVERT_BEHAVIORS[0]));
			updateToggleButton();
			showSelectedTemplate();
			updateSaveButton();
		} else {
			reloadSettings();
		}
	}

	@Override
	public void handleError() {
		OMSClient.logError("Unable to load or save the forms request configuration");
	}

	@Override
	public String toString() {
		return labels.getString("FORMS_REQUEST_PANEL_TITLE");
	}
}
