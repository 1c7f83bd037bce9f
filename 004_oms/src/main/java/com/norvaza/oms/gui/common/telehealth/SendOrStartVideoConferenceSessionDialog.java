package com.norvaza.oms.gui.common.telehealth;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.telehealth.VideoConferencePlatform;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.common.UIConstants;
import com.norvaza.oms.gui.common.notification.EmailSMSMessagePanel;
import com.norvaza.oms.gui.common.notification.SendNotificationDialog;
import com.norvaza.oms.gui.common.notification.SendNotificationPanel;
import com.norvaza.oms.gui.common.styled.BlueprintBannerPanel;
import com.norvaza.scheduling.common.VideoConferenceSession;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.util.Arrays;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import net.miginfocom.swing.MigLayout;

/**
 * A specialized SendNotificationDialog which asks the user for the video-conference platform and URL
 * and sends the video-conference instructions to the client.
 */
public class SendOrStartVideoConferenceSessionDialog extends SendNotificationDialog {

	/**
	 * Appended to "height". The leading space separates it from the keyword, and "!" fixes the
	 * height at 155.
	 */
	private static final String SEND_NOTIFICATION_PANEL_HEIGHT = " 155!";
	
	/**
	 * The field indexes of the email and sms tabbed panes (respectively).
	 */
	public static final int EMAIL_TABBED_PANE_INDEX = 0, SMS_TABBED_PANE_INDEX = 1;
    /**
     * A flag used to set the desired visibility of the SMS tabbed-pane for constructing the email or sms message.
     */
	protected boolean hideSmsTabbedPane;
    /**
     * The provider associated with this particular session.
     */
	protected User provider;
    /**
     * The video conference platform associated with the online booking entered by the user.
     */
    protected VideoConferencePlatform selectedVideoConferencePlatform;
    /**
     * The video conference session associated with the booking.
     */
    protected VideoConferenceSession videoConferenceSession;
    /**
     * The Video conference platform combo box.
     */
    protected JComboBox videoConferencePlatformComboBox;
    /**
     * The Video conference platform label.
     */
    protected JLabel videoConferencePlatformLabel;
    /**
     * The EMail SMS message panel containing the instructions.
     */
    protected EmailSMSMessagePanel emailSMSMessagePanel;
    /**
     * The video-conference URL Panel where the user can specify the video-conference URL.
     */
	protected VideoConferenceUrlPanel videoConferenceUrlPanel;

    /**
     * Instantiates a new send video conference session dialog.
     *
     * @param parent the parent frame
     * @param modal the modal nature of the dialog
     * @param dialogTitle the dialog title
     * @param sendButtonText the send button text
     * @param cancelButtonText the cancel button text
     * @param tci the targeted client information containing the client and other contact information
     * @param provider the provider
     * @param videoConferenceSession the video conference session
     * @param hideSmsTabbedPane whether to hide the SMS tabbed pane in the Instruction panel.
     */
    public SendOrStartVideoConferenceSessionDialog(final Frame parent, final boolean modal, final String dialogTitle,
            final String sendButtonText, final String cancelButtonText, final TargetedClientInformation tci, final User provider, 
            final VideoConferenceSession videoConferenceSession, final boolean hideSmsTabbedPane) {
    	// The combo must be filled before any platform can be selected in it.
    	super(parent, modal, dialogTitle, sendButtonText, cancelButtonText, tci);
        this.parent = parent;
        this.client = tci;
        this.provider = provider;
    	this.videoConferenceSession = videoConferenceSession;
    	this.hideSmsTabbedPane = hideSmsTabbedPane;
        
        populateVideoConferencePlatforms();

        if (videoConferenceSession != null) {
            selectedVideoConferencePlatform = gs.getVideoConferencePlatformById(videoConferenceSession.getPlatformId());
            // Selecting fires the combo handler, which resets the URL, URL label and instructions
            // to defaults. The session's values are set afterwards so they win.
            if (selectedVideoConferencePlatform != null) {
                videoConferencePlatformComboBox.setSelectedItem(selectedVideoConferencePlatform);
            }

            videoConferenceUrlPanel.setUrl(videoConferenceSession.getVideoConferenceUrl());
            emailSMSMessagePanel.setBodies(videoConferenceSession.getVideoConferenceEmailInstructions(),
                                                     videoConferenceSession.getVideoConferenceSMSInstructions());
        }
        else {
            // Preselects the provider's or the global default platform.
            setDefaultPlatformIfAppropriate();
        }

    	// Registered after the initial values are set. The explicit call below evaluates the
    	// starting state.
    	videoConferenceUrlPanel.addPropertyChangeListener(this);
		propertyChange(null);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     *
     * @param dialogTitle the dialog title
     * @param sendButtonText the send button text
     * @param cancelButtonText the cancel button text
     */
    @Override
    protected void buildLayout(final String dialogTitle, final String sendButtonText,
            final String cancelButtonText) {
        // Seven rows: optional banner, recipients, platform label, combo, URL panel, instructions
        // (the only filling row) and buttons. Without the banner, every component moves up one row
        // and takes that row's constraints.
        setLayout(new MigLayout("fill, insets dialog", "[grow, fill]unrel[grow, fill]",
                "[grow]unrel[]unrel[grow]unrel[]unrel[grow]unrel[grow, fill]unrel[]"));
		setTitle(dialogTitle);
		setResizable(false);
		
		BlueprintBannerPanel sendingEmailAddressMissingBannerPanel = null;
		// Only in this case are the banner and its height added to the layout and the preferred
		// size.
		if (gs.getSendingEmailByType(4) == null) {
			// show a banner to indicate that the sender email address is not set yet 
			sendingEmailAddressMissingBannerPanel = new BlueprintBannerPanel(null, guiLabels.getString("VIDEOCONFERENCE_SENDER_EMAIL_ADDRESS_MISSING_BANNER_LABEL"), 
					OMSUtil.loadIcon("BANNER_WARNING_ICON"), 7, 
					UIConstants.BANNER_BORDER, UIConstants.ONLINE_BOOKING_CONFIGURATION_BANNER_COLOR);
			add(sendingEmailAddressMissingBannerPanel, "spanx, wrap");
		}
		
        panel = new SendNotificationPanel(client, "SEND_VIDEOCONFERENCE_INSTRUCTIONS_TO_LABEL");
        add(panel, "spanx, wrap, height" + SEND_NOTIFICATION_PANEL_HEIGHT);
        
        videoConferencePlatformLabel = new JLabel();
        videoConferencePlatformLabel.setText(guiLabels.getString("VIDEOCONFERENCE_PLATFORM_LABEL") + ": *");
        add(videoConferencePlatformLabel, "wrap");
        videoConferencePlatformComboBox = new JComboBox<>();
        videoConferencePlatformComboBox.setFont(UIConstants.DEFAULT_FONT);
        videoConferencePlatformComboBox.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(final java.awt.event.ActionEvent evt) {
                videoConferencePlatformComboBoxActionPerformed(null);
            }
        });
        add(videoConferencePlatformComboBox, "growx, wrap, height 24!");

		videoConferenceUrlPanel = new VideoConferenceUrlPanel();
        add(videoConferenceUrlPanel, "growx, wrap");
        
        emailSMSMessagePanel = new EmailSMSMessagePanel (gs.getVideoConferenceInstructionMergeFields(),
    			false, // do not restrict bottom tabbedpane title (to only email or SMS)
    			hideSmsTabbedPane,
    			guiLabels.getString("EMAIL_INSTRUCTIONS_LABEL"), // email tabbed-pane title
            	guiLabels.getString("SMS_INSTRUCTIONS_LABEL")); // sms tabbed-pane title
        add(emailSMSMessagePanel, "spanx, growx, wrap");

        // Init the button-panel
        buildButtons(sendButtonText, sendButtonText.equals(guiLabels.getString("UPDATE_BUTTON")) ? OMSUtil.loadIcon("BUTTON_SAVE_ICON") : OMSUtil.loadIcon("BUTTON_SEND_MAIL_ICON"), cancelButtonText);
						
        // Example: the preferred height is 800 without the banner, or 800 plus its height with it.
        setPreferredSize(new Dimension(1000, 800 + (sendingEmailAddressMissingBannerPanel != null ? sendingEmailAddressMissingBannerPanel.getPreferredSize().height : 0)));
        pack();
    }

    /**
     * Switches the title, Send label and mail icon regardless of the texts passed to the
     * constructor, then delegates to the recipients panel.
     */
    public void setVerifyBookingComponents() {
    	// change the title and the appearance of the button
        setTitle(OMSUtil.getGuiLabels().getString("SEND_VIDEOCONFERENCE_INSTRUCTIONS_DIALOG_TITLE"));
        sendButton.setText(OMSUtil.getGuiLabels().getString("SEND_BUTTON"));
        sendButton.setIcon(OMSUtil.loadIcon("BUTTON_SEND_MAIL_ICON"));

        panel.selectAllRecipients();
    }
    
    /**
     * Populate video conference platforms combo box.
     */
    private void populateVideoConferencePlatforms() {
        final Object[] videoConferencePlatformsArray = gs.getActiveVideoConferencePlatforms().toArray();
        // Requires mutually Comparable platforms. The placeholder is inserted after sorting so it
        // stays at index 0, which propertyChange treats as no selection.
        Arrays.sort(videoConferencePlatformsArray);
        final DefaultComboBoxModel model = new DefaultComboBoxModel<>(videoConferencePlatformsArray);
        videoConferencePlatformComboBox.setModel(model);
        videoConferencePlatformComboBox.insertItemAt(new VideoConferencePlatform (0L, guiLabels.getString(
                "PLEASE_SELECT_LABEL"), null, null, null, false, true, false), 0);
        // Fires the combo handler for the placeholder.
        videoConferencePlatformComboBox.setSelectedIndex(0);
    }

    /**
     * Sets the default platform if appropriate.
     */
    private void setDefaultPlatformIfAppropriate() {
        VideoConferencePlatform defaultPlatform = null;
        // Get the provider associate video-conference platform iff available. Otherwise, get the Default video-conference platform
        if (provider != null && provider.getVideoConferencePlatformId() != null) {
            // A provider id that matches no platform leaves the placeholder selected; the global
            // default is not tried.
            defaultPlatform = gs.getVideoConferencePlatformById(provider.getVideoConferencePlatformId());
        }
        else {
        	// The Global default video-conference platform
            defaultPlatform = gs.getDefaultVideoConferencePlatform();
        }
        
        if (defaultPlatform != null) {
        	// The default platform is applicable
            videoConferencePlatformComboBox.setSelectedItem(defaultPlatform);
            // set the expected format of the URL-Label 
            videoConferenceUrlPanel.setRequired(defaultPlatform.isUrlRequired());
            videoConferenceUrlPanel.setUrl(provider != null && provider.getVideoConferencePlatformId() != null &&
                    provider.getVideoConferencePlatformId().longValue() == defaultPlatform.getPlatformId() ?
                            provider.getVideoConferenceUrl() : defaultPlatform.getVideoConferenceUrl());
        }
    }

    /**
     * Video conference platform combo box action performed.
     *
     * @param evt the event
     */
    private void videoConferencePlatformComboBoxActionPerformed(final ActionEvent evt) {
        // Runs for every combo action event, including reselecting the same item, and replaces the
        // typed URL and instructions.
        selectedVideoConferencePlatform = (VideoConferencePlatform) videoConferencePlatformComboBox.getSelectedItem();
        
        // use the provider's URL if the provider's video-conference platform is the newly selected one, otherwise the platform's URL
        videoConferenceUrlPanel.setUrl(provider != null && provider.getVideoConferencePlatformId() != null &&
                provider.getVideoConferencePlatformId().longValue() == selectedVideoConferencePlatform.getPlatformId() ?
                        provider.getVideoConferenceUrl() : selectedVideoConferencePlatform.getVideoConferenceUrl());
        // set the expected format of the URL-Label 
        videoConferenceUrlPanel.setRequired(selectedVideoConferencePlatform.isUrlRequired());
        // set Default Messages associated with the selected video-conference platform
        emailSMSMessagePanel.setBodies(selectedVideoConferencePlatform.getVideoConferenceEmailInstructions(),
                                                  selectedVideoConferencePlatform.getVideoConferenceSMSInstructions());
        // Refreshes the Send button for the new selection.
        propertyChange(null);
    }

    @Override
    protected void onSend(final ActionEvent evt) {
    	// Manually disable the "send" button
        sendButton.setEnabled(false);
        // A new session is created when none was passed; otherwise the caller's object is modified
        // in place.
        if (videoConferenceSession == null) {
            videoConferenceSession = new VideoConferenceSession();
        }
        // The platform id comes from the current combo selection.
        videoConferenceSession.setPlatformId(((VideoConferencePlatform) videoConferencePlatformComboBox.getSelectedItem()).getPlatformId());
        videoConferenceSession.setVideoConferenceUrl(videoConferenceUrlPanel.getUrl());
        videoConferenceSession.setVideoConferenceEmailInstructions(emailSMSMessagePanel.getHtmlBody());
        videoConferenceSession.setVideoConferenceSMSInstructions(emailSMSMessagePanel.getTextBody());
        
		// The session is filled in before the superclass send logic runs.
		super.onSend(evt);
    }    

    @Override
    public void propertyChange(final PropertyChangeEvent evt) {
		// The SMS tab is shown only for the SMS-only option; email-only and any other choice show
		// the email tab.
		emailSMSMessagePanel.getTabbedPane().setSelectedIndex(panel.hasEmailOnly() ? EMAIL_TABBED_PANE_INDEX :
			panel.hasSmsOnly() ? SMS_TABBED_PANE_INDEX : EMAIL_TABBED_PANE_INDEX);
		
		// Send needs valid recipients, a real platform (index above 0) and a URL the panel
		// accepts. The event argument is ignored.
		sendButton.setEnabled(panel.getValid() && videoConferencePlatformComboBox.getSelectedIndex() > 0 && videoConferenceUrlPanel.getValid());
    }

    /**
     * Gets the video conference session.
     *
     * @return the video conference session
     */
    public VideoConferenceSession getVideoConferenceSession() {
        return videoConferenceSession;
    }    
    
}
