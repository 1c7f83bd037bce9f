/*
 * Creates or edits a video-conference platform: its name, base URL, active, default and
 * URL-required flags, and its email and SMS instruction texts. The constructor builds the form,
 * then loads editedPlatform's values or the create-mode defaults, attaches one document listener
 * to the name and URL fields and calls propertyChange once. propertyChange marks the URL label as
 * required when needed. It enables save only for a non-empty name and a URL that passes validation
 * and, when required, is non-empty. savePlatform sends a clone or a new platform to
 * MainWindowActions with this dialog as the ResultCallback, whose handleSuccess and handleError
 * close the dialog or re-enable save.
 */
package com.norvaza.oms.gui.admin.telehealth;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.telehealth.VideoConferencePlatform;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.LinkLabel;
import com.norvaza.oms.gui.common.HtmlToolTip;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.notification.EmailSMSMessagePanel;
import com.norvaza.oms.gui.MainWindowActions;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentListener;

import net.miginfocom.swing.MigLayout;

public class VideoConferencePlatformDialog extends OMSDialog implements ResultCallback, PropertyChangeListener
{
    /**
     * Loaded once for the class and shared by the three information links.
     */
    public static final ImageIcon informationIcon = OMSUtil.loadIcon("INFORMATION_ICON");

    // Listeners
    protected DocumentListener documentListener;
            
    // Managers
    protected MainWindowActions mainWindowActions;

    // Callback
    protected ResultCallback callback;

    // Platform
    protected VideoConferencePlatform editedPlatform;

    // Components
    protected LinkLabel platformInfoLink;
    protected LinkLabel urlInfoLink;
    protected LinkLabel urlRequiredInfoLink;
    protected JButton saveButton;
    protected JButton cancelButton;
    /**
     * Only editable in edit mode; create mode forces it checked.
     */
    protected JCheckBox activeBox;
    protected JCheckBox defaultBox;
    /**
     * Controls both the asterisk on urlLabel and whether an empty URL blocks saving.
     */
    protected JCheckBox urlRequiredBox;
    protected JLabel nameLabel;
    protected JLabel urlLabel;
    protected JTextField nameField;
    protected JTextField urlField;
    /**
     * Holds the HTML email and plain-text SMS instructions that savePlatform copies into the
     * platform.
     */
    protected EmailSMSMessagePanel instructionsPanel;

    /** Creates new form */
    public VideoConferencePlatformDialog(Frame parent, boolean modal, VideoConferencePlatform editedPlatform, ResultCallback callback)
    {
        super(parent, modal);
        
        // Set attributes
        this.editedPlatform = editedPlatform;
        this.callback = callback;
        // The save target comes from OMSClient's GUI controller, not from the caller.
        this.mainWindowActions = OMSClient.getGuiController();
        
        // Initialize components
        initComponents();
        
        // Set default button
        getRootPane().setDefaultButton(saveButton);

        // Edit mode?
        if(editedPlatform != null)
        {
            // Set title
            this.setTitle(guiLabels.getString("EDIT_VIDEOCONFERENCE_PLATFORM_DIALOG_TITLE"));
            // Enabled for now; propertyChange(null) at the end of the constructor recomputes it
            // from the loaded values.
            saveButton.setEnabled(true);
            saveButton.setText(guiLabels.getString("UPDATE_BUTTON"));
            
            // Set platform values
            this.activeBox.setSelected(editedPlatform.isActive());
            this.defaultBox.setSelected(editedPlatform.isDefaultPlatform());
            this.urlRequiredBox.setSelected(editedPlatform.isUrlRequired());
            this.nameField.setText(editedPlatform.getPlatformName());
            this.urlField.setText(editedPlatform.getVideoConferenceUrl());
            // Email instructions are passed first and SMS second, matching getHtmlBody and
            // getTextBody in savePlatform.
            this.instructionsPanel.setBodies(editedPlatform.getVideoConferenceEmailInstructions(), editedPlatform.getVideoConferenceSMSInstructions());
        }
        else
        {            
            // Set title
            this.setTitle(guiLabels.getString("CREATE_VIDEOCONFERENCE_PLATFORM_DIALOG_TITLE"));
            saveButton.setText(guiLabels.getString("CREATE_BUTTON"));
            
            // Set default values
            this.activeBox.setSelected(true); 
            this.activeBox.setEnabled(false);  // Can't change it at create time
            // New platforms default to requiring a URL, so the label shows * and an empty URL
            // blocks saving.
            this.urlRequiredBox.setSelected(true);
        }
        
        // Add listeners
        documentListener = new VideoConferenceDocumentListener(this);
        this.nameField.getDocument().addDocumentListener(documentListener);
        // One listener serves both fields and is added after the edit-mode setText calls; the call
        // below sets the initial label and button state.
        this.urlField.getDocument().addDocumentListener(documentListener);
        propertyChange(null);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()
    {
        // Rows hold the name line, the URL line, the instructions panel and the button panel;
        // "wrap" ends the first two lines.
        setLayout(new net.miginfocom.swing.MigLayout("fill, insets dialog", "[]unrel[]unrel[]unrel[]unrel[]", "[grow]unrel[grow]unrel[grow, fill]unrel[]"));
        setResizable(false);

        nameLabel = new JLabel();
        // The * marks the name as mandatory, which propertyChange enforces.
        nameLabel.setText(guiLabels.getString("VIDEOCONFERENCE_PLATFORM_LABEL") + ": *");
        add(nameLabel);

        nameField = new JTextField();
        nameField.addActionListener(new VideoConferenceNameListener(this));
        add(nameField, "growx, height 24! , width  300!");
        
        platformInfoLink = new LinkLabel(informationIcon, new HtmlToolTip(guiLabels.getString("BASE_VIDEOCONFERENCE_PLATFORM_INFO_LABEL").replace("USER_GUIDE_URL_TELEHEALTH", guiLabels.getString("USER_GUIDE_URL_TELEHEALTH"))), GuiConstants.handCursor, guiLabels.getString("USER_GUIDE_URL_TELEHEALTH"));
        add(platformInfoLink);
        
        activeBox = new JCheckBox();
        activeBox.setText(guiLabels.getString("ACTIVE_LABEL"));
        activeBox.setFont(GuiConstants.plainFont);
        add(activeBox);

        defaultBox = new JCheckBox();
        defaultBox.setText(guiLabels.getString("IS_DEFAULT_LABEL"));
        defaultBox.setFont(GuiConstants.plainFont);
        add(defaultBox, "wrap");

        urlLabel = new JLabel();
        // Initial text only; propertyChange replaces it during construction with the
        // VIDEOCONFERENCE_URL_LABEL text plus an optional *.
        urlLabel.setText(guiLabels.getString("BASE_VIDEOCONFERENCE_URL_LABEL"));
        add(urlLabel, "gapright 10");

        urlField = new JTextField();
        urlField.addActionListener(new VideoConferenceUrlListener(this));
        add(urlField, "growx, height 24! , width  300!");
        
        urlInfoLink = new LinkLabel(informationIcon, new HtmlToolTip(guiLabels.getString("BASE_VIDEOCONFERENCE_URL_INFO_LABEL").replace("USER_GUIDE_URL_TELEHEALTH", guiLabels.getString("USER_GUIDE_URL_TELEHEALTH"))), GuiConstants.handCursor, guiLabels.getString("USER_GUIDE_URL_TELEHEALTH"));
        add(urlInfoLink);

        urlRequiredBox = new JCheckBox();
        urlRequiredBox.setText(guiLabels.getString("URL_REQUIRED_LABEL"));
        urlRequiredBox.setFont(GuiConstants.plainFont);
        // Toggling re-runs propertyChange so the asterisk and save state follow the checkbox;
        // activeBox and defaultBox have no listener because they play no part in validation.
        urlRequiredBox.addActionListener(new VideoConferenceUrlRequiredListener(this));
        add(urlRequiredBox);
        
        urlRequiredInfoLink = new LinkLabel(informationIcon, new HtmlToolTip(guiLabels.getString("VIDEOCONFERENCE_URL_REQUIRED_INFO_LABEL").replace("USER_GUIDE_URL_TELEHEALTH", guiLabels.getString("USER_GUIDE_URL_TELEHEALTH"))), GuiConstants.handCursor, guiLabels.getString("USER_GUIDE_URL_TELEHEALTH"));
        add(urlRequiredInfoLink, "wrap, gapright push");
        
        // Built with the global settings' video-conference instruction merge fields and separate
        // email and SMS labels.
        this.instructionsPanel = new EmailSMSMessagePanel(OMSUtil.getGlobalSettings().getVideoConferenceInstructionMergeFields(), false, false, guiLabels.getString("EMAIL_INSTRUCTIONS_LABEL"), guiLabels.getString("SMS_INSTRUCTIONS_LABEL"));
        add(instructionsPanel, "spanx, growx, wrap");

        saveButton = new JButton();
        saveButton.setIcon(OMSClient.loadIcon("BUTTON_SAVE_ICON"));
        saveButton.setEnabled(false);
        saveButton.addActionListener(new VideoConferenceSaveListener(this));

        cancelButton = new JButton();
        cancelButton.setIcon(OMSClient.loadIcon("BUTTON_CANCEL_ICON"));
        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(new VideoConferenceCancelListener(this));

        // A separate panel spanning all columns centres the two buttons.
        JPanel buttonPanel = new JPanel(new MigLayout("insets 0, center"));
        buttonPanel.add(this.saveButton, "split, gapleft push, gapright unrel");
        buttonPanel.add(this.cancelButton, "gapright push, gapbottom 0");
        add(buttonPanel, "spanx, center");
        
        // Set before pack, so pack sizes the dialog to 1000 by 600.
        this.setPreferredSize(new Dimension(1000, 600));
        pack();
    }

    /**
     * Copies every form value into a clone of editedPlatform or a new platform with id 0, then
     * sends it to mainWindowActions with this dialog as callback; the button is disabled first so
     * the same click can't submit twice.
     */
    void savePlatform(ActionEvent evt)
    {
        // Disable the button
        this.saveButton.setEnabled(false);
        
        // Declare an object
        VideoConferencePlatform platform = null;
        
        // See if it is edit mode or not
        if(this.editedPlatform != null)
        {
            // Clone the platform for editing
            try 
            {
                // Edit mode writes into a clone, so editedPlatform itself is not changed by this
                // method.
                platform = this.editedPlatform.cloneVideoConferencePlatform();

                // Set values
                platform.setActive(this.activeBox.isSelected());
                platform.setDefaultPlatform(this.defaultBox.isSelected());
                platform.setUrlRequired(this.urlRequiredBox.isSelected());
                platform.setPlatformName(this.nameField.getText());
                platform.setVideoConferenceUrl(this.urlField.getText());
                // The HTML body is stored as the email instructions and the plain-text body as the
                // SMS instructions.
                platform.setVideoConferenceEmailInstructions(this.instructionsPanel.getHtmlBody());
                platform.setVideoConferenceSMSInstructions(this.instructionsPanel.getTextBody());

                // Send the save
                this.mainWindowActions.save(platform, this);
            } 
            catch (CloneNotSupportedException ex)
            {
            
            }            
        }
        else
        {
            // Get the new object
            platform = new VideoConferencePlatform();
            platform.setPlatformId(0L);

            // Set values
            platform.setActive(this.activeBox.isSelected());
            platform.setDefaultPlatform(this.defaultBox.isSelected());
            platform.setUrlRequired(this.urlRequiredBox.isSelected());
            platform.setPlatformName(this.nameField.getText());
            platform.setVideoConferenceUrl(this.urlField.getText());
            platform.setVideoConferenceEmailInstructions(this.instructionsPanel.getHtmlBody());
            platform.setVideoConferenceSMSInstructions(this.instructionsPanel.getTextBody());
        
            // Send the save
            this.mainWindowActions.save(platform, this);
        }
    }

    final void cancel(ActionEvent evt)
    {
        // Closes without saving; neither mainWindowActions nor callback is called.
        this.closeDialog((WindowEvent)null);
    }
    
    private void closeDialog(WindowEvent evt)
    {
        // Re-enables and focuses the parent frame inherited from OMSDialog before hiding and
        // disposing this dialog.
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }

    /**
     * Runs at construction and from the name, URL and URL-required listeners; it redraws the URL
     * label first and then recomputes the save button. The event is unused, so callers pass null.
     */
    public void propertyChange(PropertyChangeEvent evt)
    {
        // Display required *
        this.urlLabel.setText(guiLabels.getString("VIDEOCONFERENCE_URL_LABEL") + ": " + (this.urlRequiredBox.isSelected() ? "*" : ""));

        // Enable/disable the save button
        this.saveButton.setEnabled(this.nameField.getText() != null
            && !this.nameField.getText().isEmpty()
            && OMSUtil.isValidURL(this.urlField.getText())
            && (!this.urlRequiredBox.isSelected() || this.urlRequiredBox.isSelected() && this.urlField.getText().length() > 0));
    }
    
    /**
     * ResultCallback method - called when the save fails
     */
    @Override
    public void handleError()
    {
        // savePlatform disabled the button before sending; re-enabling it allows a retry.
        this.saveButton.setEnabled(true);
    }
    
    /**
     * Passes the saved object to the caller's callback, which must not be null, and then closes
     * the dialog.
     */
    @Override
    public void handleSuccess(Object object)
    {
        // Pass on
        this.callback.handleSuccess(object);
        
        // Close the dialog on success
        this.closeDialog((WindowEvent)null);
    }
}
