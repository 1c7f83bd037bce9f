package com.norvaza.oms.gui.common.telehealth;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.telehealth.VideoConferencePlatform;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.notification.EmailSMSMessagePanel;
import com.norvaza.scheduling.common.VideoConferenceSession;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentListener;

import net.miginfocom.swing.MigLayout;

/**
 * The EditVideoConferenceDialog class is a dialog for editing the video conference details of a session.
 */
public class EditVideoConferenceDialog extends OMSDialog implements ResultCallback, PropertyChangeListener
{
    /**
     * Set only by onCancel and onSave; a dialog closed through handleSuccess leaves both false.
     */
    protected boolean cancelled = false;
    protected boolean saved = false;
    protected DocumentListener documentListener;

    protected User user;
    protected VideoConferencePlatform selectedPlatform;
    protected VideoConferenceSession session;

    // buttons
    protected JButton cancelButton;
    protected JButton saveButton;

    // the platform combobox
    protected JComboBox platformComboBox;

    // platform label
    protected JLabel platformLabel;

    // textfields for url/instructions
    protected JLabel urlLabel;
    protected JTextField urlField;
    protected EmailSMSMessagePanel instructionsPanel;


    /**
     * Class constructor.
     *
     * @param parent    The parent frame.
     * @param modal     Whether to display the dialog as modal or modeless.
     * @param user      The user for whom this video conference will be edited.
     * @param session   The video conference we're editing.
     */
    public EditVideoConferenceDialog(Frame parent, boolean modal, User user, VideoConferenceSession session)
    {
        super(parent, modal);
        this.user = user;
        this.session = session;
        initComponents();
        populatePlatforms();
        // Makes Save the default button, which still fires only while it is enabled.
        getRootPane().setDefaultButton(saveButton);

        if (session != null)
        {
            selectedPlatform = OMSUtil.getGlobalSettings().getVideoConferencePlatformById(session.getPlatformId());
            // Selecting an item fires onPlatformChanged, which replaces the URL and instructions
            // with user or platform defaults, so the session's own values must be written after
            // this call. A platform that is not in the list leaves the current selection
            // unchanged.
            if (selectedPlatform != null)
            {
                platformComboBox.setSelectedItem(selectedPlatform);
            }
            urlField.setText(session.getVideoConferenceUrl());
            instructionsPanel.setBodies(session.getVideoConferenceEmailInstructions(), session.getVideoConferenceSMSInstructions());
        }
        else
        {
            selectDefaultPlatform();
        }

        // Added after the initial text is set, so the explicit propertyChange call below computes
        // Save's starting state.
        documentListener = new DialogDocumentListener(this);
        urlField.getDocument().addDocumentListener(documentListener);

        propertyChange(null);
    }


    private void initComponents()
    {
        // Two columns and four rows: platform, URL, instructions (the only row that fills) and
        // buttons.
        setLayout(new MigLayout("fill, insets dialog", "[]unrel[]", "[grow]unrel[grow]unrel[grow, fill]unrel[]"));
        setTitle(guiLabels.getString("EDIT_VIDEOCONFERENCE_DETAILS_DIALOG_TITLE"));
        setResizable(false);

        // platform label
        platformLabel = new JLabel();
        platformLabel.setText(guiLabels.getString("VIDEOCONFERENCE_PLATFORM_LABEL") + ": *");
        add(platformLabel);

        // platform combobox
        platformComboBox = new JComboBox();
        platformComboBox.setFont(GuiConstants.plainFont);
        platformComboBox.addActionListener(new PlatformSelectionListener(this));
        add(platformComboBox, "growx, wrap, height 24! , width  300!");

        // url field
        urlLabel = new JLabel();
        urlLabel.setText(guiLabels.getString("VIDEOCONFERENCE_URL_LABEL") + ":");
        add(urlLabel, "gapright 10");

        urlField = new JTextField();
        urlField.addActionListener(new UrlFieldListener(this));
        add(urlField, "growx, wrap, height 24! , width  300!");

        // instructions panel
        instructionsPanel = new EmailSMSMessagePanel(OMSUtil.getGlobalSettings().getVideoConferenceInstructionMergeFields(), false,
                false, guiLabels.getString("EMAIL_INSTRUCTIONS_LABEL"), guiLabels.getString("SMS_INSTRUCTIONS_LABEL"));
        add(instructionsPanel, "spanx, growx, wrap");

        // buttons
        saveButton = new JButton();
        saveButton.setIcon(OMSUtil.loadIcon("BUTTON_SAVE_ICON"));
        saveButton.setText(guiLabels.getString("UPDATE_BUTTON"));
        // Starts disabled; only propertyChange and handleError enable it.
        saveButton.setEnabled(false);
        saveButton.addActionListener(new SaveButtonListener(this));

        cancelButton = new JButton();
        cancelButton.setIcon(OMSUtil.loadIcon("BUTTON_CANCEL_ICON"));
        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(new CancelButtonListener(this));

        JPanel buttonPanel = new JPanel(new MigLayout("insets 0, center"));
        buttonPanel.add(saveButton, "split, gapleft push, gapright unrel");
        buttonPanel.add(cancelButton, "gapright push, gapbottom 0");
        add(buttonPanel, "spanx, center");

        // Set before pack so the packed dialog takes this 1000 by 600 size.
        setPreferredSize(new Dimension(1000, 600));

        pack();
    }


    /**
     * Utility routine to populate the platform combobox.
     */
    private void populatePlatforms()
    {
        Object[] platforms = OMSUtil.getGlobalSettings().getActiveVideoConferencePlatforms().toArray();
        // Sorts by natural order, so with two or more platforms VideoConferencePlatform must be
        // Comparable or this throws ClassCastException.
        Arrays.sort(platforms);
        DefaultComboBoxModel model = new DefaultComboBoxModel(platforms);
        platformComboBox.setModel(model);
        // Placeholder with id 0 at index 0; propertyChange treats index 0 as no platform chosen.
        platformComboBox.insertItemAt(new VideoConferencePlatform(0L, guiLabels.getString("PLEASE_SELECT_LABEL"),
                null, null, null, false, true, false), 0);
        // Fires onPlatformChanged for the placeholder, which loads its null URL and instructions.
        platformComboBox.setSelectedIndex(0);
    }


    /**
     * Selects the default platform to display by :
     * - using the user's if set
     * - the default.
     */
    private void selectDefaultPlatform()
    {
        VideoConferencePlatform defaultPlatform = null;

        // use the platform specified for the user if available, otherwise the global default
        if ((user != null) && (user.getVideoConferencePlatformId() != null))
        {
            // A user platform id that matches no platform yields null here, with no fall back to
            // the global default, so the placeholder stays selected.
            defaultPlatform = OMSUtil.getGlobalSettings().getVideoConferencePlatformById(user.getVideoConferencePlatformId());
        }
        else
        {
            defaultPlatform = OMSUtil.getGlobalSettings().getDefaultVideoConferencePlatform();
        }

        if (defaultPlatform != null)
        {
            selectedPlatform = defaultPlatform;
            // Fires onPlatformChanged, which fills in the URL and instructions for this platform.
            platformComboBox.setSelectedItem(selectedPlatform);
        }
    }


    /**
     * Event listener callback method for when the selected platform changes.
     *
     * @param evt   The event.
     */
    void onPlatformChanged(ActionEvent evt)
    {
        selectedPlatform = (VideoConferencePlatform)platformComboBox.getSelectedItem();

        // if the user's platform is the same as the selected one, use the user's URL, otherwise the platform's
        String defaultUrl;

        // The user's own URL is used only when the selected platform is the user's platform; any
        // other item, the placeholder included, supplies its own URL.
        if ((user != null) && (user.getVideoConferencePlatformId() != null) &&
                (user.getVideoConferencePlatformId().longValue() == selectedPlatform.getPlatformId()))
        {
            defaultUrl = user.getVideoConferenceUrl();
        }
        else
        {
            defaultUrl = selectedPlatform.getVideoConferenceUrl();
        }

        // Once the document listener is registered, setText also reaches propertyChange; the
        // explicit call below covers the time before that.
        urlField.setText(defaultUrl);
        instructionsPanel.setBodies(selectedPlatform.getVideoConferenceEmailInstructions(),
                selectedPlatform.getVideoConferenceSMSInstructions());
        propertyChange(null);
    }


    /**
     * Event listener callback method for when the save button is clicked.
     *
     * @param evt   The event.
     */
    final void onSave(ActionEvent evt)
    {
        // Disabled first so a second click cannot save twice.
        saveButton.setEnabled(false);
        saved = true;

        // With no session passed in, a new one is created and handed back through getSession.
        if (session == null)
        {
            session = new VideoConferenceSession();
        }

        // selectedPlatform is the item last seen by onPlatformChanged; Save is enabled only when
        // that item is not the placeholder.
        session.setPlatformId(selectedPlatform.getPlatformId());
        session.setVideoConferenceUrl(urlField.getText());
        session.setVideoConferenceEmailInstructions(instructionsPanel.getHtmlBody());
        session.setVideoConferenceSMSInstructions(instructionsPanel.getTextBody());

        closeDialog((WindowEvent) null);
    }


    /**
     * Event listener callback method for when the cancel button is clicked.
     *
     * @param evt   The event.
     */
    final void onCancel(ActionEvent evt)
    {
        cancelled = true;
        closeDialog((WindowEvent) null);
    }


    /**
     * Closes the dialog.
     *
     * @param evt   The window event (unused).
     */
    private void closeDialog(WindowEvent evt)
    {
        // The parent is re-enabled and focused before this dialog hides and releases its
        // resources.
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }


    /**
     * Listen for any property change to this object.
     *
     * @param evt   A property change event object describing the event source and the property that has changed
     *              (maintained here to satisfy the interface).
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
        VideoConferencePlatform platform = (VideoConferencePlatform)platformComboBox.getSelectedItem();
        // Save needs a real platform at an index above 0, a URL that passes isValidURL, and a
        // non-empty URL when the platform requires one. For example, a URL-required platform with
        // an empty field keeps Save disabled.
        saveButton.setEnabled((platformComboBox.getSelectedIndex() > 0) && OMSUtil.isValidURL(urlField.getText()) &&
                (!platform.isUrlRequired() || (platform.isUrlRequired() && (urlField.getText().length() > 0))));
    }


    /**
     * Is this dialog cancelled ?
     * @return  True if cancelled.
     */
    public boolean isCancelled()
    {
        return cancelled;
    }


    /**
     * Is this dialog saved ?
     * @return  True if saved.
     */
    public boolean isSaved()
    {
        return saved;
    }


    /**
     * Returns the video conference session.
     *
     * @return  The video conference session.
     */
    public VideoConferenceSession getSession()
    {
        return session;
    }

    /**
     * Called when the backend call results in an error.
     */
    @Override
    public void handleError()
    {
        // Re-enables Save so the user can retry after a failed backend call.
        saveButton.setEnabled(true);
    }


    /**
     * Called when the backend call is completed.
     *
     * @param result    The return value from the backend call.
     */
    @Override
    public void handleSuccess(Object result)
    {
        // Closes without setting saved or cancelled.
        closeDialog((WindowEvent) null);
    }
}
