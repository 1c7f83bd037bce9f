/*
 * A two-step wizard dialog, a welcome card and then a sender email choice, that switches on the
 * forms-request feature. The constructor builds the card panel and buttons and asks requestClient
 * for the stored "formsRequestConfig:" settings; handleSuccess copies any returned values into the
 * string fields. Next moves through the cards via advanceOrSubmit, and on the last step it
 * disables every button and sends two saves, the config map and the chosen email account, each
 * with this dialog as the ResultCallback. The first null success result passes the email and the
 * map to the caller's callback and closes the dialog. An error restores the buttons and is passed
 * on.
 */
package com.norvaza.oms.gui.admin.form;

import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.WelcomeWizardPanel;
import com.norvaza.oms.gui.admin.email.SendingEmailComboBoxPanel;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class FormsRequestSetupDialog extends OMSDialog implements ResultCallback, PropertyChangeListener
{
	/********************************************************************************
	 * Wizard Steps
	 ********************************************************************************/
	/** Indicates the Welcome step */
	public static final int STEP_WELCOME = 0;

	/** Indicates the Sending Email step */
	public static final int STEP_EMAIL = 1;

	/**
	 * Loaded once, when the class is initialised, through OMSClient.loadIcon.
	 */
	public static final ImageIcon INFO_BANNER_ICON = OMSClient.loadIcon("BANNER_INFORMATION_ICON");

	/**
	 * Padding added to the fixed card size in showStep, so the dialog leaves room for the button
	 * bar and insets: 570+30 gives 600 wide and 85+100 gives 185 high.
	 */
	private static final int EXTRA_HEIGHT = 100;
	private static final int EXTRA_WIDTH = 30;
	
	/**
	 * The caller's callback, which gets the selected email and the config map on completion and
	 * every error reported to this dialog.
	 */
	private ResultCallback callback;
	private MainWindowActions requestClient;
	/**
	 * Index of the visible card. advanceOrSubmit and onBackClicked change it together with the
	 * CardLayout, because showStep with next or prev moves the layout only relative to its current
	 * card.
	 */
	private int currentStep = STEP_WELCOME;

	/**
	 * Built only at submit time and handed to the callback on completion; null before that.
	 */
	private Map<Object, Object> configValues;

	/** The default number of days a form should be considered 'active' */
	private String defaultExpirationDays = null;

	/** Behaviour when converting a QA to a patient; "PROMPT" if not configured */
	private String convertQAToPatientBehavior = null;

	/** Email subject and body. */
	private String emailSubject = null;
	private String emailBody = null;
	
	/** Email subject and body used when an alternate contact is entered. */
	private String emailSubjectAlternateContact = null;
	private String emailBodyAlternateContact = null;
	
	/**
	 * Receipt email texts. Like the other email strings, they stay null unless the loaded config
	 * has the key, and null ones are left out of the saved map.
	 */
	private String emailReceiptSubject = null;
	private String emailReceiptBody = null;
	private String emailReceiptSubjectAlternateContact = null;
	private String emailReceiptBodyAlternateContact = null;

	private WelcomeWizardPanel welcomePanel;
	private SendingEmailComboBoxPanel emailPanel;


	private JButton backButton;
	private JButton nextButton;
	private JButton cancelButton;
	private JPanel cardPanel;
	private JPanel buttonPanel;


	/**
	 * The order matters: the buttons must exist before the default button is set and before the
	 * cards are added. The config request is then sent with this dialog as callback, so its Map
	 * result fills the string fields through handleSuccess.
	 */
	public FormsRequestSetupDialog(Frame parent, boolean modal, MainWindowActions parentClient, ResultCallback callback)
	{
		super(parent, modal);
		this.callback = callback;
		this.requestClient = parentClient;

		initComponents();
		getRootPane().setDefaultButton(nextButton);
		createStepPanels();

		requestClient.requestConfig("formsRequestConfig:", null, this);

		// Shows the welcome card by its key and packs the dialog to its fixed size.
		showStep(false, false, STEP_WELCOME);
	}


	/**
	 * Lays out the card area above a button bar docked to the south. Back starts disabled because
	 * the wizard opens on the welcome step.
	 */
	private void initComponents()
	{
		this.setLayout(new MigLayout("flowy, insets 10 10 0 10, fill"));

		cardPanel = new JPanel(new CardLayout());
		add(cardPanel, "grow");

		buttonPanel = new JPanel(new MigLayout("center", "[]rel*2[]unrel*4[]"));

		backButton = new JButton();
		backButton.setText(guiLabels.getString("BACK_BUTTON"));
		backButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_BACK_ICON"))));
		backButton.setEnabled(false);
		backButton.addActionListener(new BackButtonListener(this));
		buttonPanel.add(backButton);

		nextButton = new JButton();
		nextButton.setText(guiLabels.getString("NEXT_BUTTON"));
		nextButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_FORWARD_ICON"))));
		nextButton.addActionListener(new NextButtonListener(this));
		buttonPanel.add(nextButton);

		cancelButton = new JButton();
		cancelButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_CANCEL_ICON"))));
		cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
		cancelButton.addActionListener(new CancelButtonListener(this));
		buttonPanel.add(cancelButton);

		add(buttonPanel, "dock south");

		// Sets the title and the next button for step 0 before any card has been added.
		updateTitleAndNextButton();
	}


	private void createStepPanels()
	{
		welcomePanel = new WelcomeWizardPanel(guiLabels.getString("FORMS_REQUEST_SETUP_WIZARD_WELCOME_LABEL"));

		emailPanel = new SendingEmailComboBoxPanel(guiLabels.getString("ONLINE_BOOKING_SETUP_WIZARD_CONFIRM_BOOKING_EMAIL_LABEL"),
				guiLabels.getString("SENDER_EMAIL_ADDRESS_LABEL").replace("*", "").trim());
		emailPanel.selectByType(3);

		// Cards are keyed by their step number as a string, which showStep uses with
		// CardLayout.show when an explicit step is given.
		addCard(STEP_WELCOME, welcomePanel);
		addCard(STEP_EMAIL, emailPanel);

		// Every property change on the email panel reruns updateButtonStates, so Finish is enabled
		// only while the panel reports valid.
		emailPanel.addPropertyChangeListener(this);
	}


	private void addCard(Integer step, Component panel)
	{
		cardPanel.add(step.toString(), panel);
	}


	/**
	 * Moves to the next step, or on the last step submits the configuration
	 * and the sending email to the server.
	 */
	private void advanceOrSubmit(ActionEvent event)
	{
		// With two steps, this branch only moves from welcome (0) to email (1); on the email step
		// the else branch submits instead.
		if (currentStep < STEP_EMAIL)
		{
			// Go to next step
			currentStep++;

			// Moves the layout one card forward. This matches the incremented currentStep because
			// the cards were added in step order.
			showStep(true, false, null);
			updateTitleAndNextButton();
			updateButtonStates();
		}
		else
		{
			// Submit the setup request
			backButton.setEnabled(false);
			// The buttons stay disabled until handleSuccess closes the dialog or handleError
			// restores them, which blocks a second submit while the saves are pending.
			nextButton.setEnabled(false);
			cancelButton.setEnabled(false);

			configValues = new HashMap<Object, Object>();

			configValues.put("enabled", String.valueOf(true));
			// Missing values fall back to 30 days and "PROMPT", and the feature is always saved as
			// enabled.
			configValues.put("defaultExpirationDays", defaultExpirationDays != null ? defaultExpirationDays : Integer.toString(30));
			configValues.put("convertQAToPatientBehavior", convertQAToPatientBehavior != null ? convertQAToPatientBehavior : "PROMPT");

			// An email text is written only when the loaded config supplied it, so unset keys are
			// not added to the map.
			if (emailSubject != null) configValues.put("emailSubject", emailSubject);
			if (emailBody != null) configValues.put("emailBody", emailBody);
			if (emailSubjectAlternateContact != null) configValues.put("emailSubjectAlternateContact", emailSubjectAlternateContact);
			if (emailBodyAlternateContact != null) configValues.put("emailBodyAlternateContact", emailBodyAlternateContact);
			if (emailReceiptSubject != null) configValues.put("emailReceiptSubject", emailReceiptSubject);
			if (emailReceiptBody != null) configValues.put("emailReceiptBody", emailReceiptBody);
			if (emailReceiptSubjectAlternateContact != null) configValues.put("emailReceiptSubjectAlternateContact", emailReceiptSubjectAlternateContact);
			if (emailReceiptBodyAlternateContact != null) configValues.put("emailReceiptBodyAlternateContact", emailReceiptBodyAlternateContact);

			// The config and the email account are saved as two separate requests, each reporting
			// back to this dialog.
			requestClient.saveConfig("formsRequestConfig:", null, configValues, false, this);

			// Flags the chosen account as the forms-request sender before it is saved.
			emailPanel.getSelectedEmail().setIsFormsRequestSendingEmail(true);
			requestClient.saveEmailAccount(emailPanel.getSelectedEmail(), this);
		}
	}


	/**
	 * Lets the next button listener reach the private step handler.
	 */
	static void advance(FormsRequestSetupDialog dialog, ActionEvent event)
	{
		dialog.advanceOrSubmit(event);
	}


	/**
	 * Decrements the step.
	 */
	final void onBackClicked(ActionEvent event)
	{
		// There is no lower bound check here; the back button is disabled on step 0, which keeps
		// currentStep from going negative.
		currentStep--;
		showStep(false, true, null);
		updateTitleAndNextButton();
		// Going back always lands on an earlier step, so next is re-enabled without checking the
		// email panel.
		nextButton.setEnabled(true);
		backButton.setEnabled(currentStep > 0);
	}


	/**
	 * Shows the given step, or else the next or previous one, and sizes the
	 * dialog to fit the card.
	 */
	private void showStep(final boolean next, final boolean prev, final Integer step) {
		// The same fixed card size is used for every step, whatever the card contains.
		final int width = 570;
		final int height = 85;

		CardLayout cl = (CardLayout) cardPanel.getLayout();

		// An explicit step takes priority over next and prev. If none is given and both flags are
		// false, the method only resizes.
		if (step != null) {
			cl.show(cardPanel, String.valueOf(step));

		} else if (next) {
			cl.next(cardPanel);

		} else if (prev) {
			cl.previous(cardPanel);

		}
		cardPanel.setMinimumSize(new Dimension(width, height));
		cardPanel.setPreferredSize(new Dimension(width, height));

		this.setPreferredSize(new Dimension(width + EXTRA_WIDTH, height
				+ EXTRA_HEIGHT));

		// pack applies the new preferred sizes to the dialog.
		pack();
	}


	private void updateTitleAndNextButton()
	{
		String title = guiLabels.getString("FORMS_REQUEST_SETUP_WIZARD_DIALOG_TITLE");

		// The welcome step shows no count. On the email step the title ends in "(1 of 1)", because
		// count is STEP_EMAIL, the index of the last step.
		int stepNumber = currentStep;
		if (stepNumber != STEP_WELCOME)
		{
			int count = STEP_EMAIL;

			title += " (" + stepNumber + " " + guiLabels.getString("OF_LABEL") + " " + count + ")";
		}

		setTitle(title);

		// On the last step the next button becomes Finish with the save icon, matching the branch
		// where advanceOrSubmit submits.
		if (currentStep == STEP_EMAIL)
		{
			nextButton.setText(guiLabels.getString("FINISH_BUTTON"));
			nextButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_SAVE_ICON"))));
		}
		else
		{
			nextButton.setText(guiLabels.getString("NEXT_BUTTON"));
			nextButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_FORWARD_ICON"))));
		}
	}


	final void onCancelClicked(ActionEvent event)
	{
		closeDialog(null);
	}


	/**
	 * Re-enables and refocuses the parent frame first, then hides and disposes this dialog.
	 */
	private void closeDialog(WindowEvent evt)
	{
		parent.setEnabled(true);
		parent.requestFocus();
		setVisible(false);
		dispose();
	}


	/*
	 * Check to see if the input appears valid, then either allows or prevents further forwards progress via the next button, and allows going back from any step after the first.
	 */
	public void updateButtonStates()
	{
		// Any step value other than the two known ones leaves valid false, which disables next.
		boolean valid = false;

		if (currentStep == STEP_WELCOME)
		{
			valid = true;
		}
		else if (currentStep == STEP_EMAIL)
		{
			valid = emailPanel.getValid();
		}
		nextButton.setEnabled(valid);
		backButton.setEnabled(currentStep > STEP_WELCOME);
	}


	/**
	 * Fired by the email panel, through the listener registered in createStepPanels.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent arg0)
	{
		updateButtonStates();
	}


	@Override
	public void handleError()
	{
		// Restore the buttons so the user can retry or cancel, and pass the error on.
		updateButtonStates();
		// updateButtonStates does not touch cancel, so cancel is re-enabled here after the submit
		// disabled it.
		cancelButton.setEnabled(true);
		callback.handleError();
	}


	@Override
	@SuppressWarnings("unchecked")
	public void handleSuccess(Object returnedValue)
	{
		// A Map is taken as the loaded config. Only keys that are present overwrite fields, each
		// through toString. Results that are neither a Map nor null are ignored.
		if (returnedValue instanceof Map)
		{
			// If this is the result of retrieving the config, check if the other params were set.
			Map configuredResults = (Map) returnedValue;
			if (configuredResults.containsKey("defaultExpirationDays")) defaultExpirationDays = configuredResults.get("defaultExpirationDays").toString();
			if (configuredResults.containsKey("convertQAToPatientBehavior")) convertQAToPatientBehavior = configuredResults.get("convertQAToPatientBehavior").toString();

			if (configuredResults.containsKey("emailSubject")) emailSubject = configuredResults.get("emailSubject").toString();
			if (configuredResults.containsKey("emailBody")) emailBody = configuredResults.get("emailBody").toString();
			if (configuredResults.containsKey("emailSubjectAlternateContact")) emailSubjectAlternateContact = configuredResults.get("emailSubjectAlternateContact").toString();
			if (configuredResults.containsKey("emailBodyAlternateContact")) emailBodyAlternateContact = configuredResults.get("emailBodyAlternateContact").toString();
			if (configuredResults.containsKey("emailReceiptSubject")) emailReceiptSubject = configuredResults.get("emailReceiptSubject").toString();
			if (configuredResults.containsKey("emailReceiptBody")) emailReceiptBody = configuredResults.get("emailReceiptBody").toString();
			if (configuredResults.containsKey("emailReceiptSubjectAlternateContact")) emailReceiptSubjectAlternateContact = configuredResults.get("emailReceiptSubjectAlternateContact").toString();
			if (configuredResults.containsKey("emailReceiptBodyAlternateContact")) emailReceiptBodyAlternateContact = configuredResults.get("emailReceiptBodyAlternateContact").toString();
		}
		else if (returnedValue == null)
		{
			// The config and the email have both been set, so move on.
			callback.handleSuccess(emailPanel.getSelectedEmail());
			// The caller gets two separate handleSuccess calls, the email account first and then
			// the config map, before the dialog closes.
			callback.handleSuccess(configValues);
			closeDialog(null);
		}
	}
}
