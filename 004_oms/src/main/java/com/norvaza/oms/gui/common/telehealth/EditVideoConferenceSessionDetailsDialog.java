package com.norvaza.oms.gui.common.telehealth;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.telehealth.VideoConferencePlatform;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.UIConstants;
import com.norvaza.oms.gui.common.notification.EmailSMSMessagePanel;
import com.norvaza.scheduling.common.VideoConferenceSession;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import net.miginfocom.swing.MigLayout;

/**
 * The dialog class for editing the details (platform, video conference url and instructions) of a
 * video conference session.
 */
public class EditVideoConferenceSessionDetailsDialog extends OMSDialog implements
                                                                              PropertyChangeListener, ResultCallback {

    /**
     * The video conference platform labels.
     */
    protected JLabel videoConferencePlatformLabel, videoConferenceUrlLabel;
    /**
     * The video conference platform text field.
     */
    protected JTextField videoConferencePlatformUrlTextField;
    /**
     * The video conference platform combo box.
     */
    protected JComboBox videoConferencePlatformComboBox;
    /**
     * The EMail SMS message panel containing the instructions.
     */
    protected EmailSMSMessagePanel emailSMSMessagePanel;
    /**
     * The cancel and update buttons.
     */
    protected JButton cancelButton, updateButton;
    /**
     * true if cancel (respectively update) was selected, false otherwise.
     */
    protected boolean cancelSelected = false, updateSelected = false;
    /**
     * Document listener used to restrict certain buttons until all necessary fields are populated.
     */
    protected DocumentListener dl;
    /**
     * The provider associated with this particular session.
     */
    protected User provider;
    /**
     * The video conference platform associated wit the online booking being edited.
     */
    protected VideoConferencePlatform selectedVideoConferencePlatform;
    /**
     * The video conference session associated with the booking.
     */
    protected VideoConferenceSession videoConferenceSession;

    /**
     * Instantiates a new edits the video conference session details dialog.
     *
     * @param parent                 the parent
     * @param modal                  the modal
     * @param provider               the provider
     * @param videoConferenceSession the video conference session
     */
    public EditVideoConferenceSessionDetailsDialog(final Frame parent, final boolean modal, final User provider,
                                                   final VideoConferenceSession videoConferenceSession) {
        // Order matters: the combo must be filled before a platform can be selected in it, and the
        // session's values must be set after that selection.
        super(parent, modal);
        this.provider = provider;
        this.videoConferenceSession = videoConferenceSession;
        initComponents();
        populateVideoConferencePlatforms();
        // Update is the default button. A disabled default button ignores Enter, so Enter only
        // saves once propertyChange has enabled it.
        getRootPane().setDefaultButton(updateButton);
        
        if (videoConferenceSession != null) {
            selectedVideoConferencePlatform =
                    OMSUtil.getGlobalSettings().getVideoConferencePlatformById(videoConferenceSession.getPlatformId());
            // Selecting fires the combo action handler, which overwrites the URL and instructions
            // with provider or platform defaults. That is why the session's own values are set
            // after this call. A non-editable JComboBox only selects an item equal to one in its
            // list; otherwise the selection stays as it was.
            if (selectedVideoConferencePlatform != null) {
                videoConferencePlatformComboBox.setSelectedItem(selectedVideoConferencePlatform);
            }
            
            videoConferencePlatformUrlTextField.setText(videoConferenceSession.getVideoConferenceUrl());
            emailSMSMessagePanel.setBodies(videoConferenceSession.getVideoConferenceEmailInstructions(),
                                                     videoConferenceSession.getVideoConferenceSMSInstructions());
        }
        else {
            // With no session, the provider's or the global default platform is preselected, and
            // the combo handler fills in its URL and instructions.
            setDefaultPlatformIfAppropriate();
        }

        // Re-checks the Update button on every insert or removal in the URL field. changedUpdate
        // reports attribute changes only, so it is left empty.
        dl = new DocumentListener() {
            @Override
            public void insertUpdate(final DocumentEvent de) {
                propertyChange(null);
            }

            @Override
            public void removeUpdate(final DocumentEvent de) {
                propertyChange(null);
            }

            @Override
            public void changedUpdate(final DocumentEvent de) {}
        };
        
        // Attached after the initial text is set, so those settings don't reach it. The explicit
        // call below evaluates the starting state instead.
        videoConferencePlatformUrlTextField.getDocument().addDocumentListener(dl);
        propertyChange(null);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {
        // Two columns and four rows: platform, URL, instructions panel (the only row that fills)
        // and buttons.
        setLayout(new MigLayout("fill, insets dialog", "[]unrel[]", "[grow]unrel[grow]unrel[grow, fill]unrel[]"));
        setTitle(guiLabels.getString("EDIT_VIDEOCONFERENCE_DETAILS_DIALOG_TITLE"));
        setResizable(false);

        videoConferencePlatformLabel = new JLabel();
        // The trailing asterisk marks a required field. Update stays disabled while index 0 is
        // selected.
        videoConferencePlatformLabel.setText(guiLabels.getString("VIDEOCONFERENCE_PLATFORM_LABEL") + ": *");
        add(videoConferencePlatformLabel);

        videoConferencePlatformComboBox = new JComboBox<>();
        videoConferencePlatformComboBox.setFont(UIConstants.DEFAULT_FONT);
        videoConferencePlatformComboBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent evt) {
                videoConferencePlatformComboBoxActionPerformed(null);
            }
        });
        add(videoConferencePlatformComboBox, "growx, wrap, height 24! , width  300!");

        videoConferenceUrlLabel = new JLabel();
        videoConferenceUrlLabel.setText(guiLabels.getString("VIDEOCONFERENCE_URL_LABEL") + ":");
        add(videoConferenceUrlLabel, "gapright 10");

        videoConferencePlatformUrlTextField = new JTextField();
        // Because this field has an action listener, Enter here re-validates instead of triggering
        // the default Update button.
        videoConferencePlatformUrlTextField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // this is used to help the validation
                propertyChange(null);
            }
        });
        add(videoConferencePlatformUrlTextField, "growx, wrap, height 24! , width  300!");
        
        emailSMSMessagePanel = new EmailSMSMessagePanel (OMSUtil.getGlobalSettings().getVideoConferenceInstructionMergeFields(),
        		false, // do not restrict bottom tabbedpane title (to only email or SMS)
        		false, // do not hide SMS tabbed-pane in the bottom tabbed pane
        		guiLabels.getString("EMAIL_INSTRUCTIONS_LABEL"), // email tabbed-pane title
            	guiLabels.getString("SMS_INSTRUCTIONS_LABEL")); // sms tabbed-pane title
        add(emailSMSMessagePanel, "spanx, growx, wrap");

        updateButton = new JButton();
        updateButton.setIcon(OMSUtil.loadIcon("BUTTON_SAVE_ICON"));
        updateButton.setText(guiLabels.getString("UPDATE_BUTTON"));
        // Starts disabled; only propertyChange enables it.
        updateButton.setEnabled(false);
        updateButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent evt) {
                updateButtonActionPerformed(evt);
            }
        });

        cancelButton = new JButton();
        cancelButton.setIcon(OMSUtil.loadIcon("BUTTON_CANCEL_ICON"));
        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        final JPanel buttonPanel = new JPanel(new MigLayout("insets 0, center"));
        buttonPanel.add(updateButton, "split, gapleft push, gapright unrel");
        buttonPanel.add(cancelButton, "gapright push, gapbottom 0");
        add(buttonPanel, "spanx, center");

        // The preferred size is set before pack, so pack uses 1000 x 600. The dialog is not
        // resizable.
        setPreferredSize(new Dimension(1000, 600));
        pack();
    }

    /**
     * Populate video conference platforms combo box.
     */
    private void populateVideoConferencePlatforms() {
        // Arrays.sort on an Object[] needs the platforms to be mutually Comparable, or it throws
        // ClassCastException.
        final Object[] videoConferencePlatformsArray = OMSUtil.getGlobalSettings().getActiveVideoConferencePlatforms().toArray();
        Arrays.sort(videoConferencePlatformsArray);
        final DefaultComboBoxModel model = new DefaultComboBoxModel<>(videoConferencePlatformsArray);
        videoConferencePlatformComboBox.setModel(model);
        // The placeholder is inserted after sorting so it always stays at index 0, which
        // propertyChange treats as no selection.
        videoConferencePlatformComboBox.insertItemAt(new VideoConferencePlatform (0L, guiLabels.getString(
                "PLEASE_SELECT_LABEL"), null, null, null, false, true, false), 0);
        // Fires the combo handler for the placeholder, which loads the placeholder's URL and
        // instructions.
        videoConferencePlatformComboBox.setSelectedIndex(0);
    }

    /**
     * Sets the default platform if appropriate.
     */
    private void setDefaultPlatformIfAppropriate() {
        VideoConferencePlatform defaultPlatform = null;
        // A provider platform id takes precedence. If it matches no platform, the global default
        // is not tried and the placeholder stays selected.
        if (provider != null && provider.getVideoConferencePlatformId() != null) {
            defaultPlatform = OMSUtil.getGlobalSettings().getVideoConferencePlatformById(provider.getVideoConferencePlatformId());
        }
        else {
            defaultPlatform = OMSUtil.getGlobalSettings().getDefaultVideoConferencePlatform();
        }
        
        if (defaultPlatform != null) {
            selectedVideoConferencePlatform = defaultPlatform;
            videoConferencePlatformComboBox.setSelectedItem(selectedVideoConferencePlatform);
        }
    }

    /**
     * Video conference platform combo box action performed.
     *
     * @param evt the event
     */
    private void videoConferencePlatformComboBoxActionPerformed(final ActionEvent evt) {
        // Runs for every combo action event, including reselecting the current item, and replaces
        // anything typed in the URL and instructions.
        selectedVideoConferencePlatform = (VideoConferencePlatform) videoConferencePlatformComboBox.getSelectedItem();
        
        // The provider's own URL is used only when the provider's platform is the one selected.
        // Example: provider platform id 5 with selection 5 gives the provider URL; selection 3
        // gives platform 3's URL.
        videoConferencePlatformUrlTextField.setText(provider != null  && provider.getVideoConferencePlatformId() != null &&
                provider.getVideoConferencePlatformId().longValue() == selectedVideoConferencePlatform.getPlatformId() ?
                        provider.getVideoConferenceUrl() : selectedVideoConferencePlatform.getVideoConferenceUrl());
        
        emailSMSMessagePanel.setBodies(selectedVideoConferencePlatform.getVideoConferenceEmailInstructions(),
                                                  selectedVideoConferencePlatform.getVideoConferenceSMSInstructions());
        propertyChange(null);
    }

    /**
     * Update button action performed.
     *
     * @param evt the event
     */
    private void updateButtonActionPerformed(final ActionEvent evt) {
        // Disabled first so a second click cannot run the update twice; handleError re-enables it.
        updateButton.setEnabled(false);
        updateSelected = true;
        if (videoConferenceSession == null) {
            // Without a passed-in session a new one is created; otherwise the caller's session
            // object is modified in place.
            videoConferenceSession = new VideoConferenceSession();
        }
        videoConferenceSession.setPlatformId(selectedVideoConferencePlatform.getPlatformId());
        videoConferenceSession.setVideoConferenceUrl(videoConferencePlatformUrlTextField.getText());
        videoConferenceSession.setVideoConferenceEmailInstructions(emailSMSMessagePanel.getHtmlBody());
        videoConferenceSession.setVideoConferenceSMSInstructions(emailSMSMessagePanel.getTextBody());

        closeDialog(null);
    }

    /**
     * Cancel button action performed.
     *
     * @param evt the event
     */
    private void cancelButtonActionPerformed(final ActionEvent evt) {
        cancelSelected = true;
        closeDialog(null);
    }

    /**
     * Close dialog.
     *
     * @param evt the event
     */
    private void closeDialog(final WindowEvent evt) {
        // The parent is re-enabled and focused before disposing, so control returns to it.
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }

    @Override
    public void propertyChange(final PropertyChangeEvent evt) {
        final VideoConferencePlatform videoConferencePlatform = (VideoConferencePlatform) videoConferencePlatformComboBox.getSelectedItem();
        // Update needs a real platform (index above 0), a URL accepted by isValidURL, and
        // non-empty text if the platform requires a URL. The event argument is ignored, which is
        // why callers pass null.
        updateButton.setEnabled(videoConferencePlatformComboBox.getSelectedIndex() > 0 && OMSUtil.isValidURL(videoConferencePlatformUrlTextField.getText()) &&
                (!videoConferencePlatform.isUrlRequired() || (videoConferencePlatform.isUrlRequired() && videoConferencePlatformUrlTextField.getText().length() > 0)));
    }

    /**
     * Checks if is cancel selected.
     *
     * @return true, if is cancel selected
     */
    public boolean isCancelSelected() {
        // Set only by the Cancel button.
        return cancelSelected;
    }

    /**
     * Checks if is update selected.
     *
     * @return true, if is update selected
     */
    public boolean isUpdateSelected() {
        // Set only by the Update button; it stays false if the dialog closes any other way.
        return updateSelected;
    }

    /**
     * Gets the video conference session.
     *
     * @return the video conference session
     */
    public VideoConferenceSession getVideoConferenceSession() {
        // Null if the dialog was constructed without a session and Update was never pressed.
        return videoConferenceSession;
    }

    @Override
    public void handleError() {
        // Lets the user retry after a failed call.
        updateButton.setEnabled(true);
    }

    @Override
    public void handleSuccess(final Object obj) {
        closeDialog(null);
    }
}
