/*
 * Swing dialog that edits two kinds of settings: folder paths and a theme flag kept in a
 * java.util.prefs node chosen by the profile combo, and notification and chat options kept in the
 * current user's configuration map. The constructor builds the widgets, fills the profile and
 * theme combos, then loads values for the selected profile, and changing the profile reloads them.
 * Small listener classes and one lambda route UI events to the package-private handlers here.
 * Saving writes the profile node when the dirty flag is set, merges the user options into the
 * configuration, marks it changed when it differs from the snapshot taken at construction, and
 * closes the dialog.
 */
package com.norvaza.oms.gui.preferences;

import com.norvaza.common.GlobalConstants;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.HtmlToolTip;
import com.norvaza.oms.gui.common.LinkLabel;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.prefs.Preferences;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

/**
 * User preferences dialog. Manages properties found in the OMSClient registry.
 */
public class PreferencesDialog extends OMSDialog {

	//==========================================================================
	//============================ CLASS PROPERTIES ============================
	//==========================================================================
	/** The information icon. */
	private static final ImageIcon informationIcon = OMSClient.loadIcon("INFORMATION_ICON");

	/** The main dialog height. */
	private static final int DIALOG_HEIGHT = 670;

	/** The main dialog width. */
	private static final int DIALOG_WIDTH = 600;
	
	/**
	 * Combo positions of the classic and system themes; the stored theme flag is true exactly when
	 * the first position is chosen.
	 */
	private static final int FIRST_INDEX = 0;
	private static final int SECOND_INDEX = 1;

	/** The parent client. */
	protected MainWindowActions client;
	
	/**
	 * Copy of the current user's configuration taken at construction, or null if the user had
	 * none; savePreferences compares against it to decide whether to mark the configuration as
	 * changed.
	 */
	private Map<Object, Object> originalConfiguration;


	//==========================================================================
	//============================ UI COMPONENTS ===============================
	//==========================================================================
	private HtmlBannerPanel bannerPanel;
	

	
	private JButton saveButton;
	private JButton cancelButton;
	private JPanel systemPanel;
	private JLabel editForLabel;
	private JComboBox profileSelector;
	private JLabel gsiReportLabel;
	private JTextField gsiReportField;
	private JButton gsiReportBrowseButton;
	private JLabel gsiReportHelp;
	private JLabel audioscanReportLabel;
	private JTextField audioscanReportField;
	private JButton audioscanReportBrowseButton;
	private JLabel audioscanReportHelp;
	private JLabel photoUploadLabel;
	private JTextField photoUploadField;
	private JButton photoUploadBrowseButton;
	private JPanel userPanel;
	private JLabel arrivalNotificationLabel;
	private JComboBox arrivalNotificationCombo;
	private JLabel arrivalNotificationHelp;
	private JPanel chatPanel;
	private JRadioButton enterSendsRadio;
	private JRadioButton enterNewLineRadio;
	private JCheckBox chatNotificationCheck;
	private JLabel chatPreviewLabel;
	private JComboBox chatPreviewCombo;
	private JLabel chatPreviewHelp;
	private JCheckBox chatSoundCheck;

	//==========================================================================
	//============================ CONSTRUCTORS ================================
	//==========================================================================
	/**
	 * Constructs a new <code>PreferencesDialog</code>.
	 *
	 * @param parent The parent frame.
	 * @param modal Whether the dialog is modal.
	 */
	public PreferencesDialog(Frame parent, boolean modal) {
		super(parent, modal);
		client = OMSClient.getGuiController();
		// The copy is taken before any edit, so later putAll calls on the live map leave the
		// snapshot as it was; it is a shallow HashMap copy.
		this.originalConfiguration = client.getCurrentUser().getConfiguration() == null ? null : new HashMap(client.getCurrentUser().getConfiguration());
		// Order matters: the widgets must exist before the combos are filled, and both combos must
		// be filled before loadPreferences selects entries in them.
		initComponents();
		populateProfiles();
		populateThemes();
		loadPreferences();
		setMinimumSize(new Dimension(DIALOG_WIDTH, DIALOG_HEIGHT));
		setPreferredSize(new Dimension(DIALOG_WIDTH, DIALOG_HEIGHT));
		pack();
	}

	//==========================================================================
	//======================= PROTECTED METHODS ================================
	//==========================================================================
	/**
	 * Populates the profiles combo box with the server names known to <code>OMSClient</code>.
	 */
	protected void populateProfiles()
	{
		// A DefaultComboBoxModel built from an array selects its first entry, and that is the
		// profile the constructor then loads.
		profileSelector.setModel(new DefaultComboBoxModel(OMSClient.getServerNames()));

	}
	
	/**
	 * Fills the theme combo with the classic label at index 0 and the system label at index 1;
	 * loadPreferences and savePreferences map the stored boolean onto exactly these two positions.
	 */
	@SuppressWarnings("unchecked")
	private void populateThemes() {
		List<String> themes = new ArrayList<String>();
		themes.add(PreferencesDialog.FIRST_INDEX, guiLabels.getString("CLASSIC_THEME_LABEL"));
		themes.add(PreferencesDialog.SECOND_INDEX, guiLabels.getString("SYSTEM_THEME_LABEL"));
		this.themeCombo.setModel(new DefaultComboBoxModel(themes.toArray()));
	}

	/**
	 * Loads the stored preferences for the currently pointed profile node and updates the appropriate UI components.
	 */
	protected void loadPreferences()
	{
		// Reads from the child node named by the selected profile; each missing path comes back
		// null, which leaves the matching text field empty.
		Preferences preferences = AppPreferences.getNode((String)profileSelector.getSelectedItem());
		String gsiReportLocation = preferences.get("GSI_REPORT_LOCATION_PREFERENCE", null);
		String audioscanReportLocation = preferences.get("AUDIOSCAN_REPORT_LOCATION_PREFERENCE", null);
		String photoUploadLocation = preferences.get("PHOTO_UPLOAD_LOCATION_PREFERENCE", null);
		
		// default theme is "classic"
		boolean classicTheme = preferences.getBoolean("APPLICATION_THEME_PREFERENCE", true);
		
		gsiReportField.setText(gsiReportLocation);
		audioscanReportField.setText(audioscanReportLocation);
		photoUploadField.setText(photoUploadLocation);
		// true selects index 0 (classic) and false selects index 1 (system). JComboBox fires an
		// action event on this call, so the theme listener sets dirty as well.
		themeCombo.setSelectedIndex(classicTheme ? PreferencesDialog.FIRST_INDEX : PreferencesDialog.SECOND_INDEX);

		// User options come from the current user's configuration, not from the profile node, so
		// they stay the same whichever profile is selected.
		String arrivalNotificationBehavior = client.getCurrentUser().getConfiguration("arrivalNotificationBehavior", GlobalConstants.NOTIFICATION_MODES);

		Boolean chatEnterKeyEnabled = client.getCurrentUser().getConfigurationBoolean("chatEnterKeyEnabled");
		Boolean chatNotificationEnabled = client.getCurrentUser().getConfigurationBoolean("chatNotificationEnabled");
		String chatPreviewEnabled = client.getCurrentUser().getConfiguration("chatPreviewEnabled", GlobalConstants.NOTIFICATION_MODES);
		Boolean chatSoundEnabled = client.getCurrentUser().getConfigurationBoolean("chatSoundEnabled");

		// Both modes fall back to "Smart" when nothing is stored.
		if(arrivalNotificationBehavior == null) {
			arrivalNotificationBehavior = "Smart";
		}
		if(chatPreviewEnabled == null) {
			chatPreviewEnabled = "Smart";
		}

		// Combo positions map one to one onto NOTIFICATION_MODES, so a stored string's index there
		// is the entry to select; a value not in the array gives -1, which leaves the combo with
		// no selection.
		java.util.List modes = Arrays.asList(GlobalConstants.NOTIFICATION_MODES);
		arrivalNotificationCombo.setSelectedIndex(modes.indexOf(arrivalNotificationBehavior));

		// The chat widgets exist only for users with privilege 88, so the same check guards every
		// access to them here and in savePreferences.
		if(client.getCurrentUser().hasPrivilege(88L)) {
			// When no value is stored, Enter sends the message; the two calls always select
			// opposite radios, so exactly one of the grouped buttons ends up selected.
			enterSendsRadio.setSelected(chatEnterKeyEnabled != null ? chatEnterKeyEnabled.booleanValue() : true);
			enterNewLineRadio.setSelected(chatEnterKeyEnabled != null ? !chatEnterKeyEnabled.booleanValue() : false);
			// Notifications, and sound below, default to on when unset.
			chatNotificationCheck.setSelected(chatNotificationEnabled != null ? chatNotificationEnabled.booleanValue() : true);
			// Runs the checkbox handler directly with no event, so the preview widgets' enabled
			// state matches the value just loaded rather than the widget default.
			updateChatPreviewEnabled((ActionEvent)null);
			chatPreviewCombo.setSelectedIndex(modes.indexOf(chatPreviewEnabled));
			chatSoundCheck.setSelected(chatSoundEnabled != null ? chatSoundEnabled.booleanValue() : true);
		}
	}

	//==========================================================================
	//=========================== UI METHODS ===================================
	//==========================================================================
	/**
	 * Initializes the dialog components.
	 */
	private void initComponents() {
		setLayout(new MigLayout("fill, insets dialog"));
		setTitle(guiLabels.getString("PREFERENCES_DIALOG_TITLE"));
		
		//add window listener to support special close functionality
		addWindowListener(new WindowCloseListener(this));
		
		// The banner text contains the token USER_GUIDE_URL_CHAT, which is replaced by the
		// localized value stored under that same key.
		bannerPanel = new HtmlBannerPanel(null, this.guiLabels.getString("SYSTEM_PREFERENCES_BANNER_PANEL").replace("USER_GUIDE_URL_CHAT", guiLabels.getString("USER_GUIDE_URL_CHAT")), OMSClient.loadIcon("BANNER_INFORMATION_ICON"), 7, GuiConstants.titledPaddedBorder, GuiConstants.whiteH);
		add(bannerPanel, "growx, wrap");
		
		// Four columns: the label, a growing text field, the browse button and the help link, with
		// a double unrelated gap after the label and related gaps between the rest.
		systemPanel = new JPanel(new MigLayout("fillx, insets 10", "[]unrel*2[grow]rel[]rel[]"));
        systemPanel.setBorder(new TitledBorder(guiLabels.getString("SYSTEM_PREFERENCES_LABEL")));
		editForLabel = new JLabel();
        editForLabel.setText(guiLabels.getString("EDIT_PREFERENCES_FOR_LABEL"));
        systemPanel.add(editForLabel);
		profileSelector = new JComboBox();
        profileSelector.setFont(GuiConstants.plainFont);
        // Each selection event reloads the form for the chosen profile through onProfileChanged.
        profileSelector.addActionListener(new ProfileSelectionListener(this));
        // span and wrap give the combo all remaining columns of the first row.
        systemPanel.add(profileSelector, "span, growx, wrap");
        
        themeLabel = new JLabel();
        themeLabel.setText(guiLabels.getString("THEME_LABEL") + ":");
        systemPanel.add(themeLabel);
        themeCombo = new JComboBox<String>();
        themeCombo.setFont(GuiConstants.plainFont);
        // Any action from the theme combo, including a programmatic selection, marks the profile
        // settings as needing to be written.
        themeCombo.addActionListener(e -> dirty = true);
        systemPanel.add(themeCombo, "growx, span, gaptop 5, wrap");
        
        gsiReportLabel = new JLabel();
        gsiReportLabel.setText(guiLabels.getString("GSI_REPORT_LOCATION_LABEL"));
        systemPanel.add(gsiReportLabel);
		gsiReportField = new JTextField();
        systemPanel.add(gsiReportField, "growx");
        gsiReportBrowseButton = new JButton();
        gsiReportBrowseButton.setText(guiLabels.getString("ELLIPSIS_BUTTON"));
        gsiReportBrowseButton.setFont(GuiConstants.plainFont);
        gsiReportBrowseButton.addActionListener(new GsiBrowseListener(this));
        // split lets the help link that follows share this button's cell.
        systemPanel.add(gsiReportBrowseButton, "split");
        // The tooltip's token is replaced by the localized report-integration guide value, which
        // is also passed as the last LinkLabel argument; the Audioscan row repeats this with its
        // own tooltip.
        gsiReportHelp = new LinkLabel(informationIcon, new HtmlToolTip(guiLabels.getString("GSI_REPORT_INTEGRATION_TOOL_TIP_LABEL").replace("USER_GUIDE_URL_AUDIOLOGICAL_REPORT_INTEGRATION", guiLabels.getString("USER_GUIDE_URL_AUDIOLOGICAL_REPORT_INTEGRATION"))), GuiConstants.handCursor, guiLabels.getString("USER_GUIDE_URL_AUDIOLOGICAL_REPORT_INTEGRATION"));
        systemPanel.add(gsiReportHelp, "wrap");

        audioscanReportLabel = new JLabel();
        audioscanReportLabel.setText(guiLabels.getString("AUDIOSCAN_REPORT_LOCATION_LABEL"));
        systemPanel.add(audioscanReportLabel);
		audioscanReportField = new JTextField();
        systemPanel.add(audioscanReportField, "growx");
        audioscanReportBrowseButton = new JButton();
        audioscanReportBrowseButton.setText(guiLabels.getString("ELLIPSIS_BUTTON"));
        audioscanReportBrowseButton.setFont(GuiConstants.plainFont);
        audioscanReportBrowseButton.addActionListener(new AudioscanBrowseListener(this));
        systemPanel.add(audioscanReportBrowseButton, "split");
        audioscanReportHelp = new LinkLabel(informationIcon, new HtmlToolTip(guiLabels.getString("AUDIOSCAN_REPORT_INTEGRATION_TOOL_TIP_LABEL").replace("USER_GUIDE_URL_AUDIOLOGICAL_REPORT_INTEGRATION", guiLabels.getString("USER_GUIDE_URL_AUDIOLOGICAL_REPORT_INTEGRATION"))), GuiConstants.handCursor, guiLabels.getString("USER_GUIDE_URL_AUDIOLOGICAL_REPORT_INTEGRATION"));
        systemPanel.add(audioscanReportHelp, "wrap");

        photoUploadLabel = new JLabel();
        photoUploadLabel.setText(guiLabels.getString("PHOTO_UPLOAD_LOCATION_LABEL"));
        systemPanel.add(photoUploadLabel);
		photoUploadField = new JTextField();
        systemPanel.add(photoUploadField, "growx");
        photoUploadBrowseButton = new JButton();
        photoUploadBrowseButton.setText(guiLabels.getString("ELLIPSIS_BUTTON"));
        photoUploadBrowseButton.setFont(GuiConstants.plainFont);
        photoUploadBrowseButton.addActionListener(new PhotoBrowseListener(this));
        // No split here, because no help link follows on the photo row.
        systemPanel.add(photoUploadBrowseButton);
		add(systemPanel, "growx, wrap");

		// nogrid lays each row's components out in sequence instead of aligning them to shared
		// columns.
		userPanel = new JPanel(new MigLayout("fillx, nogrid, insets 10"));
		userPanel.setBorder(new TitledBorder(guiLabels.getString("USER_PREFERENCES_LABEL")));

        arrivalNotificationLabel = new JLabel();
        arrivalNotificationLabel.setText(guiLabels.getString("PATIENT_ARRIVAL_NOTIFICATION_LABEL"));
		arrivalNotificationLabel.setFont(GuiConstants.plainFont);
        // split 3 places the label, the combo and the help link in one cell.
        userPanel.add(arrivalNotificationLabel, "split 3");
        
        arrivalNotificationCombo = new JComboBox();
		// Item order must match NOTIFICATION_MODES, because loading and saving convert between the
		// two by index.
		arrivalNotificationCombo.addItem(guiLabels.getString("VISIBLE_OPTION_LABEL"));
		arrivalNotificationCombo.addItem(guiLabels.getString("SMART_OPTION_LABEL"));
		arrivalNotificationCombo.addItem(guiLabels.getString("HIDDEN_OPTION_LABEL"));
		arrivalNotificationCombo.setFont(GuiConstants.plainFont);
        userPanel.add(arrivalNotificationCombo, "split");
        
        arrivalNotificationHelp = new LinkLabel(informationIcon, new HtmlToolTip(guiLabels.getString("PATIENT_ARRIVAL_NOTIFICATION_TOOL_TIP_LABEL").replace("USER_GUIDE_URL_IN_CLINIC_MONITORING", guiLabels.getString("USER_GUIDE_URL_IN_CLINIC_MONITORING"))), GuiConstants.handCursor, guiLabels.getString("USER_GUIDE_URL_IN_CLINIC_MONITORING"));
        userPanel.add(arrivalNotificationHelp, "wrap");

		// chat options are only shown to users holding privilege 88
		if(client.getCurrentUser().hasPrivilege(88L)) {
			// The row constraint puts a gap of 10 between the two radio rows.
			chatPanel = new JPanel(new MigLayout("fillx, nogrid, insets 10", "[]", "[]10[]"));
			chatPanel.setBorder(new TitledBorder(guiLabels.getString("CHAT_ENTER_KEY_BEHAVIOUR_LABEL")));

			enterSendsRadio = new JRadioButton();
			enterSendsRadio.setText(guiLabels.getString("CHAT_SEND_MESSAGE_LABEL"));
			enterSendsRadio.setFont(GuiConstants.plainFont);

			enterNewLineRadio = new JRadioButton();
			enterNewLineRadio.setText(guiLabels.getString("CHAT_CREATE_NEW_LINE_LABEL"));
			enterNewLineRadio.setFont(GuiConstants.plainFont);

			// The group makes the two radios mutually exclusive, so only enterSendsRadio's state
			// needs saving.
			ButtonGroup group = new ButtonGroup();
			group.add(enterSendsRadio);
			group.add(enterNewLineRadio);

			chatPanel.add(enterSendsRadio, "wrap");
			chatPanel.add(enterNewLineRadio, "wrap");

			userPanel.add(chatPanel, "growx, span, wrap");

			chatNotificationCheck = new JCheckBox();
			chatNotificationCheck.setText(guiLabels.getString("CHAT_NOTIFICATION_PREFERENCE_LABEL"));
			chatNotificationCheck.setFont(GuiConstants.plainFont);
			// Toggling the checkbox enables or disables the preview label, combo and help link.
			chatNotificationCheck.addActionListener(new ChatNotificationListener(this));
			userPanel.add(chatNotificationCheck, "span, wrap");

			chatPreviewLabel = new JLabel();
			chatPreviewLabel.setText(guiLabels.getString("CHAT_PREVIEW_PREFERENCE_LABEL"));
			chatPreviewLabel.setFont(GuiConstants.plainFont);
			// The double unrelated left gap indents the preview row under the notification
			// checkbox.
			userPanel.add(chatPreviewLabel, "gapleft unrel*2");
			
			chatPreviewCombo = new JComboBox();
			// Same order as the arrival combo, for the same index mapping.
			chatPreviewCombo.addItem(guiLabels.getString("VISIBLE_OPTION_LABEL"));
			chatPreviewCombo.addItem(guiLabels.getString("SMART_OPTION_LABEL"));
			chatPreviewCombo.addItem(guiLabels.getString("HIDDEN_OPTION_LABEL"));
			chatPreviewCombo.setFont(GuiConstants.plainFont);
			userPanel.add(chatPreviewCombo, "split");
			
			chatPreviewHelp = new LinkLabel(informationIcon, new HtmlToolTip(guiLabels.getString("CHAT_PREVIEW_TOOL_TIP_LABEL").replace("USER_GUIDE_URL_CHAT", guiLabels.getString("USER_GUIDE_URL_CHAT"))), GuiConstants.handCursor, guiLabels.getString("USER_GUIDE_URL_CHAT"));
			userPanel.add(chatPreviewHelp, "wrap");
			
			chatSoundCheck = new JCheckBox();
			chatSoundCheck.setText(guiLabels.getString("CHAT_SOUND_PREFERENCE_LABEL"));
			chatSoundCheck.setFont(GuiConstants.plainFont);
			userPanel.add(chatSoundCheck, "span, wrap");
		}
		
		
		add(userPanel, "growx, wrap");

		saveButton = new JButton();
        saveButton.setIcon(OMSClient.loadIcon("BUTTON_SAVE_ICON"));
        saveButton.setText(guiLabels.getString("SAVE_BUTTON"));
        saveButton.addActionListener(new SaveListener(this));
        cancelButton = new JButton();
        cancelButton.setIcon(OMSClient.loadIcon("BUTTON_CANCEL_ICON"));
        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(new CancelListener(this));

		// push gaps on both outer sides center the Save and Cancel pair.
		add(saveButton, "split, gapleft push, gapright unrel");
		add(cancelButton, "gapright push");

		// The constructor packs again after setting the minimum and preferred sizes.
		pack();
	}
	
	
	//==========================================================================
	//====================== EVENT-HANDLING METHODS ============================
	//==========================================================================
	/**
	 * Called whenever the user changes the pointed profile to edit.
	 * @param evt The event instance.
	 */
	void onProfileChanged(ActionEvent evt) {
		// Reloads both the selected profile's node values and the user options, replacing whatever
		// the form held.
		loadPreferences();
	}

	/**
	 * Called by user clicks event.
	 */
	final void browseGsiLocation(ActionEvent evt) {
		// Opens in the directory currently typed in the field; only a single folder can be chosen.
		JFileChooser chooser = new JFileChooser(gsiReportField.getText());
		chooser.setMultiSelectionEnabled(false);
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		
		int returnVal = chooser.showOpenDialog(this);
		// Only an approved choice sets dirty and replaces the field; cancelling the chooser leaves
		// both untouched.
		if(returnVal == JFileChooser.APPROVE_OPTION) {
			dirty = true;
			gsiReportField.setText(chooser.getSelectedFile().getAbsolutePath());
		}
	}

	/**
	 * Called by user clicks event.
	 */
	final void browseAudioscanLocation(ActionEvent evt) {
		JFileChooser chooser = new JFileChooser(audioscanReportField.getText());
		chooser.setMultiSelectionEnabled(false);
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		
		int returnVal = chooser.showOpenDialog(this);
		// Same flow as browseGsiLocation, for the Audioscan field.
		if(returnVal == JFileChooser.APPROVE_OPTION) {
			dirty = true;
			audioscanReportField.setText(chooser.getSelectedFile().getAbsolutePath());
		}
	}

	/**
	 * Called by user clicks event.
	 */
	final void browsePhotoUploadLocation(ActionEvent evt) {
		JFileChooser chooser = new JFileChooser(photoUploadField.getText());
		chooser.setMultiSelectionEnabled(false);
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		
		int returnVal = chooser.showOpenDialog(this);
		// Same flow as browseGsiLocation, for the photo upload field.
		if(returnVal == JFileChooser.APPROVE_OPTION) {
			dirty = true;
			photoUploadField.setText(chooser.getSelectedFile().getAbsolutePath());
		}
	}

	/**
	 * Called when the user clicks the chat notification check box
	 * @param evt The event instance
	 */
	final void updateChatPreviewEnabled(ActionEvent evt) {
		// The three preview widgets follow the notification checkbox, so the preview mode can only
		// be edited while notifications are on; the event is not used, which allows the null call
		// during loading.
		chatPreviewLabel.setEnabled(chatNotificationCheck.isSelected());
		chatPreviewCombo.setEnabled(chatNotificationCheck.isSelected());
		chatPreviewHelp.setEnabled(chatNotificationCheck.isSelected());
	}

	
	/**
	 * Called by user clicks event.
	 */
	final void savePreferences(ActionEvent evt) {
		// Writes go to whichever profile is selected when Save is clicked.
		Preferences preferences = AppPreferences.getNode((String)profileSelector.getSelectedItem());
			
			// Profile values are written only when dirty is set, which happens on any theme combo
			// action and on an approved directory choice.
			if(dirty) {
				try {
					// An empty field stores an empty string rather than removing the key.
					preferences.put("GSI_REPORT_LOCATION_PREFERENCE", gsiReportField.getText());
					preferences.put("AUDIOSCAN_REPORT_LOCATION_PREFERENCE", audioscanReportField.getText());
					preferences.put("PHOTO_UPLOAD_LOCATION_PREFERENCE", photoUploadField.getText());
					// Stores true for classic (index 0) and false for system.
					preferences.putBoolean("APPLICATION_THEME_PREFERENCE", themeCombo.getSelectedIndex() == PreferencesDialog.FIRST_INDEX);
				}catch(SecurityException e) {
					// A SecurityException from the node writes is shown as a permission error, and
					// saving continues with the user options below.
					GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), guiLabels.getString("PERMISSION_ERROR_MESSAGE"), guiLabels.getString("PERMISSION_ERROR_DIALOG_TITLE"), JOptionPane.ERROR_MESSAGE);				

				}
			}
		
		
		// Values are stored as strings: modes by name, flags as "true" or "false".
		Map settings = new HashMap();
		// Example: choosing the second entry stores NOTIFICATION_MODES[1], which loadPreferences
		// later turns back into index 1 through indexOf.
		settings.put("arrivalNotificationBehavior", GlobalConstants.NOTIFICATION_MODES[arrivalNotificationCombo.getSelectedIndex()]);

		// Chat keys are only written for holders of privilege 88, matching where the chat widgets
		// were created; for other users, chat values already in an existing configuration stay as
		// they were.
		if(client.getCurrentUser().hasPrivilege(88L)) {
			settings.put("chatEnterKeyEnabled", Boolean.toString(enterSendsRadio.isSelected()));
			settings.put("chatNotificationEnabled", Boolean.toString(chatNotificationCheck.isSelected()));
			settings.put("chatPreviewEnabled", GlobalConstants.NOTIFICATION_MODES[chatPreviewCombo.getSelectedIndex()]);
			settings.put("chatSoundEnabled", Boolean.toString(chatSoundCheck.isSelected()));
		}
		// With no existing configuration the new map becomes it; otherwise putAll merges in these
		// keys and keeps the others. In the first case originalConfiguration is null, so the
		// comparison below never matches and the change flag is set.
		if(client.getCurrentUser().getConfiguration() == null) {
			client.getCurrentUser().setConfiguration(settings);
		}else {
			client.getCurrentUser().getConfiguration().putAll(settings);
		}
		
		// if the configuration for this user has changed, mark it as changed
		if(!client.getCurrentUser().getConfiguration().equals(this.originalConfiguration))
			client.getCurrentUser().setConfigurationChanged(true);
		
		// Shown as a warning message before the dialog closes.
		GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), guiLabels.getString("SAVE_PREFERENCES_MESSAGE"), guiLabels.getString("SAVE_PREFERENCES_DIALOG_TITLE"), JOptionPane.WARNING_MESSAGE);
		// hideAndRelease ignores its event, so null is passed.
		hideAndRelease((WindowEvent)null);
		
	}

	/**
	 * Called by user clicks event.
	 */
	final void onCancel(ActionEvent evt) {
		hideAndRelease((WindowEvent)null);
	}
	
	/**
	 * Closes the dialog.
	 *
	 * @param evt The event instance.
	 */
	void hideAndRelease(WindowEvent evt) {
		// Save, Cancel and the window close button all end here: the parent frame is re-enabled
		// and refocused before this dialog is hidden and its resources released.
		parent.setEnabled(true);
		parent.requestFocus();
		setVisible(false);
		dispose();
	}

	//==========================================================================
	//======================= PRIVATE PROPERTIES ===============================
	//==========================================================================
	private boolean dirty = false;
	private JLabel themeLabel;
	/**
	 * Holds the classic and system theme labels at FIRST_INDEX and SECOND_INDEX.
	 */
	private JComboBox<String> themeCombo;
}
