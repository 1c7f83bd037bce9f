package com.norvaza.oms.gui.common.telehealth;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.telehealth.VideoConferencePlatform;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;
import com.norvaza.oms.gui.common.notification.EmailSMSMessagePanel;
import com.norvaza.oms.gui.common.notification.SendNotificationDialog;
import com.norvaza.oms.gui.common.notification.SendNotificationPanel;
import com.norvaza.scheduling.common.VideoConferenceSession;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.util.Arrays;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import net.miginfocom.swing.MigLayout;

/**
 * The SendVideoConferenceDialog class is a dialog for sending video conference instructions to selected recipients.
 */
public class SendVideoConferenceDialog extends SendNotificationDialog {
    private static final String PANEL_HEIGHT_CONSTRAINT = " 155!";
    /**
     * Tabs of the instructions panel; propertyChange picks the secondary one only for SMS-only
     * recipients.
     */
    public static final int TAB_INDEX_PRIMARY = 0;
    public static final int TAB_INDEX_SECONDARY = 1;

    protected boolean smsEnabled;
    protected User user;
    protected VideoConferencePlatform selectedPlatform;
    protected VideoConferenceSession session;

    // the platform combobox
    protected JComboBox platformComboBox;

    // platform label
    protected JLabel platformLabel;

    // the instructions panel
    protected EmailSMSMessagePanel instructionsPanel;

    // the url entry panel
    protected VideoConferenceUrlPanel urlPanel;

    /**
     * Class constructor.
     *
     * @param parent          The parent frame.
     * @param modal           Whether to display the dialog as modal or modeless.
     * @param title           The text to display in the dialog title bar.
     * @param buttonText      The text to display in the send button.
     * @param secondaryText   The text to display in the cancel button.
     * @param client          The client for whom the appointment details were entered.
     * @param user            The user for whom the video conference is being set up.
     * @param session         The video conference (if already existing).
     * @param smsEnabled      Is sms enabled ?
     */
    public SendVideoConferenceDialog(Frame parent, boolean modal, String title, String buttonText, String secondaryText,
                                     TargetedClientInformation client, User user, VideoConferenceSession session,
                                     boolean smsEnabled) {

        super(parent, modal, title, buttonText, secondaryText, client);
        this.parent = parent;
        this.client = client;
        this.user = user;
        this.session = session;
        this.smsEnabled = smsEnabled;

        // Needs platformComboBox, urlPanel and instructionsPanel, which only buildLayout creates.
        populatePlatforms();

        if (session != null) {
            selectedPlatform = gs.getVideoConferencePlatformById(session.getPlatformId());
            // Selecting an item fires onPlatformChanged, which resets the URL, the required flag
            // and the instructions to defaults, so the session's values must be written after this
            // call. A platform that is not in the list leaves the selection unchanged.
            if (selectedPlatform != null) {
                platformComboBox.setSelectedItem(selectedPlatform);
            }
            urlPanel.setUrl(session.getVideoConferenceUrl());
            instructionsPanel.setBodies(session.getVideoConferenceEmailInstructions(),
                    session.getVideoConferenceSMSInstructions());
        } else {
            selectDefaultPlatform();
        }

        // Registered after the initial values are set; the explicit propertyChange call computes
        // Send's starting state.
        urlPanel.addPropertyChangeListener(this);
        propertyChange(null);
    }


    /**
     * Build the dialog layout.
     *
     * @param title          The text to display in the dialog title bar.
     * @param buttonText     The text to display in the send button.
     * @param secondaryText  The text to display in the cancel button.
     */
    @Override
    protected void buildLayout(String title, String buttonText, String secondaryText) {
        setLayout(new MigLayout("fill, insets dialog", "[grow, fill]unrel[grow, fill]", "[grow]unrel[]unrel[grow]unrel[]unrel[grow]unrel[grow, fill]unrel[]"));
        setTitle(title);
        setResizable(false);

        // no sender address banner
        HtmlBannerPanel bannerPanel = null;

        // bannerPanel stays null when a sender exists; the preferred size below checks for that.
        if (gs.getSendingEmailByType(4) == null) {
            bannerPanel = new HtmlBannerPanel(null, guiLabels.getString("VIDEOCONFERENCE_SENDER_EMAIL_ADDRESS_MISSING_BANNER_LABEL"),
                    OMSUtil.loadIcon("BANNER_WARNING_ICON"), 7, GuiConstants.titledPaddedBorder, GuiConstants.whiteH);
            add(bannerPanel, "spanx, wrap");
        }

        // notification panel
        panel = new SendNotificationPanel(client, "SEND_VIDEOCONFERENCE_INSTRUCTIONS_TO_LABEL");
        // The recipients panel is fixed at 155 pixels high.
        add(panel, "spanx, wrap, height 155!");

        // platform label
        platformLabel = new JLabel();
        platformLabel.setText(guiLabels.getString("VIDEOCONFERENCE_PLATFORM_LABEL") + ": *");
        add(platformLabel, "wrap");

        // platform combobox
        platformComboBox = new JComboBox();
        platformComboBox.setFont(GuiConstants.plainFont);
        platformComboBox.addActionListener(new SendPlatformSelectionListener(this));
        add(platformComboBox, "growx, wrap, height 24!");

        // url entry panel
        urlPanel = new VideoConferenceUrlPanel();
        add(urlPanel, "growx, wrap");

        // instructions panel
        instructionsPanel = new EmailSMSMessagePanel(gs.getVideoConferenceInstructionMergeFields(), false,
                smsEnabled, guiLabels.getString("EMAIL_INSTRUCTIONS_LABEL"), guiLabels.getString("SMS_INSTRUCTIONS_LABEL"));
        add(instructionsPanel, "spanx, growx, wrap");

        // send/cancel buttons
        ImageIcon icon;

        // The icon follows the button text: exactly the localized UPDATE_BUTTON label gets the
        // save icon, and any other text gets the mail icon.
        if (buttonText.equals(guiLabels.getString("UPDATE_BUTTON"))) {
            icon = OMSUtil.loadIcon("BUTTON_SAVE_ICON");
        } else {
            icon = OMSUtil.loadIcon("BUTTON_SEND_MAIL_ICON");
        }

        buildButtons(buttonText, icon, secondaryText);
        // Without a banner this is 1000 by 800; with a banner, the banner's preferred height is
        // added to the 800.
        setPreferredSize(new Dimension(1000, 800 + (bannerPanel != null?bannerPanel.getPreferredSize().height : 0)));
        pack();
    }


    /**
     * Refreshes the send button and dialog text after the locale is re-initialized.
     */
    public void refreshSendLabels() {
        // Switches to the send wording and the mail icon whatever text the dialog was built with,
        // then selects every recipient.
        setTitle(OMSUtil.getGuiLabels().getString("SEND_VIDEOCONFERENCE_INSTRUCTIONS_DIALOG_TITLE"));
        sendButton.setText(OMSUtil.getGuiLabels().getString("SEND_BUTTON"));
        sendButton.setIcon(OMSUtil.loadIcon("BUTTON_SEND_MAIL_ICON"));
        panel.selectAllRecipients();
    }


    /**
     * Utility routine to populate the platform combobox.
     */
    private void populatePlatforms() {
        Object[] platforms = gs.getActiveVideoConferencePlatforms().toArray();
        // Sorts by natural order, so with two or more platforms VideoConferencePlatform must be
        // Comparable.
        Arrays.sort(platforms);
        DefaultComboBoxModel model = new DefaultComboBoxModel(platforms);
        platformComboBox.setModel(model);
        // Placeholder with id 0 at index 0; propertyChange treats index 0 as no platform chosen.
        platformComboBox.insertItemAt(new VideoConferencePlatform(0L, guiLabels.getString("PLEASE_SELECT_LABEL"),
                null, null, null, false, true, false), 0);
        // Fires onPlatformChanged for the placeholder before any real platform is chosen.
        platformComboBox.setSelectedIndex(0);
    }


    /**
     * Selects the default platform to display by :
     * - using the user's if set
     * - the default platform.
     */
    private void selectDefaultPlatform() {
        VideoConferencePlatform defaultPlatform = null;

        // use the platform specified for the user if available, otherwise the global default
        if ((user != null) && (user.getVideoConferencePlatformId() != null)) {
            defaultPlatform = gs.getVideoConferencePlatformById(user.getVideoConferencePlatformId());
        } else {
            defaultPlatform = gs.getDefaultVideoConferencePlatform();
        }

        // If no platform is found, the placeholder stays selected and Send stays disabled.
        if (defaultPlatform != null) {
            platformComboBox.setSelectedItem(defaultPlatform);
            urlPanel.setRequired(defaultPlatform.isUrlRequired());
            urlPanel.setUrl(((user != null) && (user.getVideoConferencePlatformId() != null))
                    ? user.getVideoConferenceUrl() : defaultPlatform.getVideoConferenceUrl());
        }
    }


    /**
     * Event listener callback method for when the selected platform changes.
     *
     * @param evt   The event.
     */
    final void onPlatformChanged(ActionEvent evt) {
        selectedPlatform = (VideoConferencePlatform) platformComboBox.getSelectedItem();

        // if the user's platform is the same as the selected one, use the user's URL, otherwise the platform's
        String defaultUrl;

        // The user's own URL is used only when the selected platform is the user's platform.
        if ((user != null) && (user.getVideoConferencePlatformId() != null) &&
                (user.getVideoConferencePlatformId().longValue() == selectedPlatform.getPlatformId())) {
            defaultUrl = user.getVideoConferenceUrl();
        } else {
            defaultUrl = selectedPlatform.getVideoConferenceUrl();
        }

        urlPanel.setUrl(defaultUrl);
        // Comes after setUrl so that the validity recomputed by setRequired sees both the new URL
        // and the new rule.
        urlPanel.setRequired(selectedPlatform.isUrlRequired());

        instructionsPanel.setBodies(selectedPlatform.getVideoConferenceEmailInstructions(),
                selectedPlatform.getVideoConferenceSMSInstructions());
        propertyChange(null);
    }


    /**
     * Event listener callback method for when the send/update button is clicked.
     *
     * @param evt   The event.
     */
    @Override
    protected void onSend(ActionEvent evt) {
        // Disabled first so a second click cannot send twice.
        sendButton.setEnabled(false);

        // With no session passed in, a new one is created and returned by getSession afterwards.
        if (session == null) {
            session = new VideoConferenceSession();
        }

        // Reads the combo box directly; Send is enabled only when the selection is not the
        // placeholder.
        session.setPlatformId(((VideoConferencePlatform) platformComboBox.getSelectedItem()).getPlatformId());
        session.setVideoConferenceUrl(urlPanel.getUrl());
        session.setVideoConferenceEmailInstructions(instructionsPanel.getHtmlBody());
        session.setVideoConferenceSMSInstructions(instructionsPanel.getTextBody());

        // Sending is left to the superclass once the session holds the chosen platform, URL and
        // instructions.
        super.onSend(evt);
    }


    /**
     * Listen for any property change to this object.
     *
     * @param evt   A property change event object describing the event source and the property that has changed
     *              (maintained here to satisfy the interface).
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Email-only recipients show tab 0, SMS-only recipients show tab 1, and both or neither
        // show tab 0.
        instructionsPanel.getTabbedPane().setSelectedIndex(panel.hasEmailOnly()?
                TAB_INDEX_PRIMARY : panel.hasSmsOnly()?TAB_INDEX_SECONDARY : TAB_INDEX_PRIMARY);
        // Send needs valid recipients, a real platform at an index above 0, and a URL panel that
        // reports valid.
        sendButton.setEnabled(panel.getValid() && platformComboBox.getSelectedIndex() > 0 && urlPanel.getValid());
    }


    /**
     * Returns the modified/new video conference session.
     *
     * @return  The video conference session.
     */
    public VideoConferenceSession getSession() {
        // Null until onSend runs when no session was passed in.
        return session;
    }


    /**
     * Returns the notes to keep with the appointment: the plain-text instructions entered in the
     * dialog.
     *
     * @return  The plain-text instructions.
     */
    public String getNotes() {
        return instructionsPanel.getTextBody();
    }
}
