/*
 * Shows and edits password rules, a failed-login alert limit and an inactivity timeout. Values are
 * fetched with a "securityConfig:" request when the panel is shown or Refresh is pressed, and sent
 * back as a map of strings on Save; the panel is the callback for both replies. handleSuccess
 * tells the replies apart by whether they are a Map, and copies values into the shared settings
 * object either way. The package-level listeners change the checkbox and spinner fields directly
 * and call updateInactivityState, which gates the Save button.
 */
package com.norvaza.oms.gui.admin.security;

import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentListener;
import javax.swing.text.NumberFormatter;

import net.miginfocom.swing.MigLayout;

public class SecuritySettingsPanel extends ResultPanel
{
	/**
	 * Loaded once for the class and shared by every instance's banner.
	 */
	private static final ImageIcon bannerIcon = OMSClient.loadIcon("BANNER_INFORMATION_ICON");
	/**
	 * Spinner size in pixels, used as the preferred size of the password spinner and the minimum
	 * size of the other two.
	 */
	private static final int SPINNER_WIDTH = 40;
	private static final int SPINNER_HEIGHT = 20;
	/**
	 * Restored on the inactivity checkbox when its value is valid; the next colour marks it
	 * invalid.
	 */
	private static final Color panelBackground = UIManager.getColor("Panel.background");
	private static final Color invalidBackground = new Color(204, 204, 255);
	
	/**
	 * Both requests pass this field, so their replies reach this panel's handleSuccess.
	 */
	private ResultCallback responseHandler = this; 
	private DocumentListener inactivityDocumentListener;
	
	// GUI components
	private JPanel settingsPanel;
	private JPanel passwordPanel;
	private JPanel buttonPanel;
	
	private JSpinner passwordMinimumLengthSpinner;
	private JCheckBox lowercaseRequiredCheckBox;
	private JCheckBox uppercaseRequiredCheckBox;
	private JCheckBox numberRequiredCheckBox;
	private JCheckBox specialCharacterRequiredCheckBox;
	
	/**
	 * Package-private, like the inactivity fields below, so the listeners in this package can read
	 * and change them.
	 */
	JCheckBox loginAttemptsCheckBox;
	JSpinner loginAttemptsSpinner;
	
	JCheckBox inactivityCheckBox;
	JSpinner inactivitySpinner;
	JFormattedTextField inactivityTextField;
	
	private JLabel inactivityLabel;
	
	private JButton saveButton;
	private JButton refreshButton;
	
	/**
	 * Every component is built before the shown listener is added; that listener calls
	 * loadSettings each time the panel becomes visible.
	 */
	public SecuritySettingsPanel()
	{
		super(new MigLayout("fillx, insets dialog"));
		buildLayout();
		addComponentListener(new SettingsShownListener(this));
	}
	
	public void buildLayout()
	{
		settingsPanel = new JPanel(new MigLayout("fillx, insets panel", "[]", "[]unrel[][nogrid]"));
		settingsPanel.setBorder(new TitledBorder(labels.getString("SECURITY_SETTINGS_PANEL_TITLE")));
		
		// add the information banner to the settings panel
		HtmlBannerPanel bannerPanel = new HtmlBannerPanel(null, 
				labels.getString("SECURITY_SETTINGS_BANNER_LABEL").replace("USER_GUIDE_URL_SECURITY_SETTINGS", labels.getString("USER_GUIDE_URL_SECURITY_SETTINGS")), 
				bannerIcon, 
				7, 
				GuiConstants.titledPaddedBorder, 
				GuiConstants.whiteE);
		
		// The banner text is SECURITY_SETTINGS_BANNER_LABEL with its
		// USER_GUIDE_URL_SECURITY_SETTINGS placeholder replaced by the bundle value of that key.
		settingsPanel.add(bannerPanel, "growx, wrap");
		
		// password panel
		
		passwordPanel = new JPanel(new MigLayout("flowx", "[]", "[nogrid][][][]"));
		passwordPanel.setBorder(new TitledBorder(labels.getString("PASSWORD_REQUIREMENTS_PANEL_TITLE")));
		
			JLabel minimumLengthLabel = new JLabel(labels.getString("PASSWORD_MINIMUM_LENGTH_LABEL"));
			minimumLengthLabel.setFont(GuiConstants.plainFont);
		
			// Starts at 8 and allows 8 to 100 in steps of 1; handleSuccess also falls back to 8
			// when no passwordMinimumLength arrives.
			SpinnerNumberModel minimumLengthModel = new SpinnerNumberModel(8, 8, 100, 1);
			
			passwordMinimumLengthSpinner = new JSpinner(minimumLengthModel);
			passwordMinimumLengthSpinner.setPreferredSize(new Dimension(SPINNER_WIDTH, SPINNER_HEIGHT));
			
			lowercaseRequiredCheckBox = new JCheckBox(labels.getString("PASSWORD_LOWERCASE_REQUIRED_LABEL"));
			lowercaseRequiredCheckBox.setFont(GuiConstants.plainFont);
			lowercaseRequiredCheckBox.setHorizontalTextPosition(SwingConstants.RIGHT);
			
			uppercaseRequiredCheckBox = new JCheckBox(labels.getString("PASSWORD_UPPERCASE_REQUIRED_LABEL"));
			uppercaseRequiredCheckBox.setFont(GuiConstants.plainFont);
			uppercaseRequiredCheckBox.setHorizontalTextPosition(SwingConstants.RIGHT);
				
			numberRequiredCheckBox = new JCheckBox(labels.getString("PASSWORD_NUMBER_REQUIRED_LABEL"));
			numberRequiredCheckBox.setFont(GuiConstants.plainFont);
			numberRequiredCheckBox.setHorizontalTextPosition(SwingConstants.RIGHT);
				
			// The SPECIAL_CHARACTERS placeholder in the label is replaced with this literal
			// character list, so the label shows these characters.
			specialCharacterRequiredCheckBox = new JCheckBox(labels.getString("PASSWORD_SPECIAL_CHARACTER_REQUIRED_LABEL").replace("SPECIAL_CHARACTERS", "!@#$%&*()_+=|<>?{}[]~-"));
			specialCharacterRequiredCheckBox.setFont(GuiConstants.plainFont);
			specialCharacterRequiredCheckBox.setHorizontalTextPosition(SwingConstants.RIGHT);
				
			// The label and spinner share the first row; each checkbox then takes a row of its
			// own.
			passwordPanel.add(minimumLengthLabel);
			passwordPanel.add(passwordMinimumLengthSpinner, "wrap");
			passwordPanel.add(lowercaseRequiredCheckBox, "wrap");
			passwordPanel.add(uppercaseRequiredCheckBox, "wrap");
			passwordPanel.add(numberRequiredCheckBox, "wrap");
			passwordPanel.add(specialCharacterRequiredCheckBox, "wrap");
				
		// add the password panel to the settings panel.
		settingsPanel.add(passwordPanel, "grow, wrap");
		
		// Alert when failed login attempts exceed...
		loginAttemptsCheckBox = new JCheckBox(labels.getString("ALERT_FILED_LOGIN_ATTEMPTS_LABEL_1"));
		loginAttemptsCheckBox.setFont(GuiConstants.plainFont);
		loginAttemptsCheckBox.setHorizontalTextPosition(SwingConstants.RIGHT);
		loginAttemptsCheckBox.setFocusPainted(false);
		
		JLabel loginAttemptsLabel = new JLabel(labels.getString("ALERT_FILED_LOGIN_ATTEMPTS_LABEL_2"));
		loginAttemptsLabel.setFont(GuiConstants.plainFont);
		// Clicking this trailing label toggles the checkbox through LoginAttemptsLabelListener.
		loginAttemptsLabel.addMouseListener(new LoginAttemptsLabelListener(this));
		
		// Default 6, range 1 to 10. The same 6 is what saveSettings sends when the alert is off
		// and what handleSuccess assumes when the key is missing.
		SpinnerNumberModel loginAttemptsModel = new SpinnerNumberModel(6, 1, 10, 1);
		
		loginAttemptsSpinner = new JSpinner(loginAttemptsModel);
		loginAttemptsSpinner.setMinimumSize(new Dimension(SPINNER_WIDTH, SPINNER_HEIGHT));
		// A new checkbox starts unchecked, so the spinner starts disabled until settings load or
		// the box is checked.
		loginAttemptsSpinner.setEnabled(loginAttemptsCheckBox.isSelected());
		
		loginAttemptsCheckBox.addActionListener(new LoginAttemptsCheckListener(this));
		
		settingsPanel.add(loginAttemptsCheckBox);
		settingsPanel.add(loginAttemptsSpinner);
		settingsPanel.add(loginAttemptsLabel, "wrap");
		
		// Inactivity timer
		inactivityCheckBox = new JCheckBox(labels.getString("INACTIVITY_TIMER_LABEL_1"));
		inactivityCheckBox.setFont(GuiConstants.plainFont);
		inactivityCheckBox.setHorizontalTextPosition(SwingConstants.RIGHT);
		inactivityCheckBox.setFocusPainted(false);
		
		inactivityLabel = new JLabel(labels.getString("INACTIVITY_TIMER_LABEL_2"));
		inactivityLabel.setFont(GuiConstants.plainFont);
		// As with the login-attempts label, a click toggles the checkbox through
		// InactivityLabelListener.
		inactivityLabel.addMouseListener(new InactivityLabelListener(this));
		
		// Starts at 60 and allows 0 to 35791. The minimum of 0 lets the unchecked state hold 0,
		// which updateInactivityState flags only while the box is checked.
		SpinnerNumberModel inactivityModel = new SpinnerNumberModel(60, 0, 35791, 1);
		
		inactivitySpinner = new JSpinner(inactivityModel);
		inactivitySpinner.setMinimumSize(new Dimension(SPINNER_WIDTH, SPINNER_HEIGHT));
		inactivitySpinner.setEnabled(inactivityCheckBox.isSelected());
		
		// The "#" pattern shows plain digits with no grouping separator, for example 1500 rather
		// than 1,500.
		inactivitySpinner.setEditor(new JSpinner.NumberEditor(inactivitySpinner, "#"));
		// The next line casts this field's formatter to NumberFormatter and disallows invalid
		// edits, so keystrokes that would leave unparseable text are refused.
		inactivityTextField = ((JSpinner.NumberEditor)inactivitySpinner.getEditor()).getTextField();
		((NumberFormatter)inactivityTextField.getFormatter()).setAllowsInvalid(false);
		inactivityDocumentListener = new InactivityDocumentListener(this);
		// Each change to the field's text re-runs updateInactivityState.
		inactivityTextField.getDocument().addDocumentListener(inactivityDocumentListener);
		
		inactivityCheckBox.addActionListener(new InactivityCheckListener(this));
		
		settingsPanel.add(inactivityCheckBox);
		settingsPanel.add(inactivitySpinner);
		settingsPanel.add(inactivityLabel, "wrap");
		
		// add settings panel to tab
		add(settingsPanel, "grow, pushy, wrap");
		
		// button panel
		
		buttonPanel = new JPanel(new MigLayout("center, insets panel"));
		
		// Save and Refresh delegate to saveSettings and loadSettings.
		saveButton = new JButton(labels.getString("SAVE_BUTTON"), OMSClient.loadIcon("BUTTON_SAVE_ICON"));
		saveButton.addActionListener(new SaveSettingsListener(this));
		
		refreshButton = new JButton(labels.getString("REFRESH_BUTTON"), OMSClient.loadIcon("BUTTON_REFRESH_ICON"));
		refreshButton.addActionListener(new RefreshSettingsListener(this));
				
		buttonPanel.add(saveButton);
		buttonPanel.add(refreshButton);
		
		// add components to security settings tab
		add(buttonPanel, "grow");
	}
	
	/**
	 * Collects every control into a map under the keys handleSuccess reads back, and sends it with
	 * the same request key as loadSettings. Disabled features send fixed values rather than their
	 * spinner contents.
	 */
	final void saveSettings()
	{
		// Raw map; every value put into it is a String.
		Map map = new HashMap();
		
		// password requirements panel
		map.put("passwordMinimumLength", String.valueOf((Integer)passwordMinimumLengthSpinner.getValue()));
		map.put("passwordLowercaseRequired", Boolean.toString(lowercaseRequiredCheckBox.isSelected()));
		map.put("passwordUppercaseRequired", Boolean.toString(uppercaseRequiredCheckBox.isSelected()));
		map.put("passwordNumberRequired", Boolean.toString(numberRequiredCheckBox.isSelected()));
		map.put("passwordSpecialCharacterRequired", Boolean.toString(specialCharacterRequiredCheckBox.isSelected()));
		
		// alert items
		map.put("alertFailedLoginAttemptsEnabled", Boolean.toString(loginAttemptsCheckBox.isSelected()));
		// Unchecked sends 6 whatever the spinner shows: checked at 3 sends "3", and unchecked at 3
		// sends "6".
		map.put("alertFailedLoginAttemptsLimit", String.valueOf(loginAttemptsCheckBox.isSelected() ? (int)((Integer)loginAttemptsSpinner.getValue()) : 6));
		
		// general items
		map.put("inactivityInterval", String.valueOf(inactivityCheckBox.isSelected() ? (int)((Integer)inactivitySpinner.getValue()) : 0));
		
		// The interval above is sent as 0 when unchecked, and as "15" when checked at 15. The
		// reply goes to handleSuccess, which treats any non-Map reply as a save acknowledgement.
		OMSClient.getGuiController().sendRequest("securityConfig:", null, map, true, responseHandler);
	}
	
	/**
	 * Called on Refresh and whenever the panel is shown; a Map reply is handled by the first
	 * branch of handleSuccess.
	 */
	final void loadSettings()
	{
		OMSClient.getGuiController().sendRequest("securityConfig:", (String)null, responseHandler);
	}
	
	/**
	 * For a Map, each key is read with a default when absent (8, false, alert on, 6, 0), stored in
	 * settings and shown in its control. Booleans are true only for "true" in any letter case. A
	 * non-numeric number value throws NumberFormatException and leaves the later keys unapplied.
	 */
	@Override
	public void handleSuccess(Object response)
	{
		// if the response is a map, then we are refreshing the view from the server
		// if it's not, then it's just a save status message
		if(response instanceof Map)
		{
			Map map = (Map) response;
			
			// password configuration
			int min = 8;
			if(map.containsKey("passwordMinimumLength"))
				min = Integer.valueOf(map.get("passwordMinimumLength").toString());
			settings.setSecurityPasswordMinimumLength(min);
			passwordMinimumLengthSpinner.setValue(min);
			
			boolean lowercase_required = false;
			if(map.containsKey("passwordLowercaseRequired"))
				lowercase_required = map.get("passwordLowercaseRequired").toString().equalsIgnoreCase("true");
			settings.setSecurityPasswordLowercaseRequired(lowercase_required);
			lowercaseRequiredCheckBox.setSelected(lowercase_required);
			
			boolean uppercase_required = false;
			if(map.containsKey("passwordUppercaseRequired"))
				uppercase_required = map.get("passwordUppercaseRequired").toString().equalsIgnoreCase("true");
			settings.setSecurityPasswordUppercaseRequired(uppercase_required);
			uppercaseRequiredCheckBox.setSelected(uppercase_required);
			
			boolean number_required = false;
			if(map.containsKey("passwordNumberRequired"))
				number_required = map.get("passwordNumberRequired").toString().equalsIgnoreCase("true");
			settings.setSecurityPasswordNumberRequired(number_required);
			numberRequiredCheckBox.setSelected(number_required);
			
			boolean special_required = false;
			if(map.containsKey("passwordSpecialCharacterRequired"))
				special_required = map.get("passwordSpecialCharacterRequired").toString().equalsIgnoreCase("true");
			settings.setSecurityPasswordSpecialCharacterRequired(special_required);
			specialCharacterRequiredCheckBox.setSelected(special_required);
			
			// alert configuration
			boolean alert_failed_login_attempts_enabled = true;
			if(map.containsKey("alertFailedLoginAttemptsEnabled"))
				alert_failed_login_attempts_enabled = map.get("alertFailedLoginAttemptsEnabled").toString().equalsIgnoreCase("true");
			settings.setSecurityAlertFailedLoginAttemptsEnabled(alert_failed_login_attempts_enabled);
			loginAttemptsCheckBox.setSelected(alert_failed_login_attempts_enabled);
			
			int alert_failed_login_attempts_limit = 6;
			if(map.containsKey("alertFailedLoginAttemptsLimit"))
				alert_failed_login_attempts_limit = Integer.valueOf(map.get("alertFailedLoginAttemptsLimit").toString());
			settings.setSecurityAlertFailedLoginAttemptsLimit(alert_failed_login_attempts_limit);
			loginAttemptsSpinner.setValue(alert_failed_login_attempts_limit);
			// setSelected fires no action event, so the spinner's enabled state is set here by
			// hand.
			loginAttemptsSpinner.setEnabled(loginAttemptsCheckBox.isSelected());
			
			// general configuration
			int inactivity_interval = 0;
			if(map.containsKey("inactivityInterval"))
				inactivity_interval = Integer.valueOf(map.get("inactivityInterval").toString());
			settings.setInactivityInterval(inactivity_interval);
			// "30" checks the box and enables the spinner at 30; "0" or a missing key clears the
			// box and disables the spinner.
			inactivityCheckBox.setSelected(inactivity_interval > 0);
			inactivitySpinner.setValue(inactivity_interval);
			inactivitySpinner.setEnabled(inactivity_interval > 0);
		}
		else
		{
			// Mirrors saveSettings, including 6 and 0 for unchecked features, so settings match
			// what was sent.
			settings.setSecurityPasswordMinimumLength((int)((Integer)passwordMinimumLengthSpinner.getValue()));
			settings.setSecurityPasswordLowercaseRequired(lowercaseRequiredCheckBox.isSelected());
			settings.setSecurityPasswordUppercaseRequired(uppercaseRequiredCheckBox.isSelected());
			settings.setSecurityPasswordNumberRequired(numberRequiredCheckBox.isSelected());
			settings.setSecurityPasswordSpecialCharacterRequired(specialCharacterRequiredCheckBox.isSelected());
			
			settings.setSecurityAlertFailedLoginAttemptsEnabled(loginAttemptsCheckBox.isSelected());
			settings.setSecurityAlertFailedLoginAttemptsLimit(loginAttemptsCheckBox.isSelected() ? (int)((Integer)loginAttemptsSpinner.getValue()) : 6);
			
			settings.setInactivityInterval(inactivityCheckBox.isSelected() ? (int)((Integer)inactivitySpinner.getValue()) : 0);
			
			// update the inactivity timer
			OMSClient.getGuiController().setInactivityTimeout(settings.getInactivityInterval() * 60 * 1000); // convert minutes to milliseconds.
		}
		
		// Both branches end here, so the Save button and the highlight reflect the values just
		// loaded or saved.
		updateInactivityState();
	}
	
	/**
	 * Returns the panel title from the labels bundle instead of the default object text.
	 */
	@Override
	public String toString()
	{
		return labels.getString("SECURITY_SETTINGS_PANEL_TITLE");
	}
	
	/**
	 * Stops a checked inactivity box from holding 0 or less. doClick(0) toggles the box at once
	 * and fires InactivityCheckListener, which sets the spinner to 0, disables it and calls this
	 * method again. In that nested call the box is unchecked, so no second click follows.
	 */
	final void updateInactivityState()
	{
		// ensure we have a value in the inactivity spinner if its checked
		if(inactivityCheckBox.isSelected() && (int)((Integer)inactivitySpinner.getValue()) <= 0)
			inactivityCheckBox.doClick(0); // uncheck the inactivity box.
			
		// Save is enabled only when the box is unchecked or the value is positive, and the
		// checkbox background shows the result.
		boolean valid = !inactivityCheckBox.isSelected() || (int)((Integer)inactivitySpinner.getValue()) > 0;
		saveButton.setEnabled(valid);
			
		if(!valid)
			inactivityCheckBox.setBackground(invalidBackground);
		else 
			inactivityCheckBox.setBackground(panelBackground);
	}
}
