package com.norvaza.oms.gui.common.telehealth;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.common.OMSEntryPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

/**
 * A reusable component containing a video-conference Url label and text field.
 */
public class VideoConferenceUrlPanel extends OMSEntryPanel {

    /**
     * The video conference platform labels.
     */
    protected JLabel videoConferenceUrlLabel;
    
    /**
     * The video conference platform text field.
     */
    protected JTextField videoConferencePlatformUrlTextField;

    /**
     * The boolean value indicating that the video conference URL is required (the URL-Label then contains the '*')
     */
    protected boolean isUrlRequired;

    /**
     * Instantiates a new video conference URL panel.
     */
    public VideoConferenceUrlPanel() {
        // One filling column, with the label above the field.
        super(new MigLayout("insets 0, fill", "[fill, grow]"));
        initComponents();

        // dl is inherited; the initial text is validated explicitly below.
        videoConferencePlatformUrlTextField.getDocument().addDocumentListener(dl);
        
        // isUrlRequired is still false here, so only isValidURL decides.
        validateEntries();
    }

    /**
     * Init Form Components.
     */
    private void initComponents() {

        videoConferenceUrlLabel = new JLabel();
        videoConferenceUrlLabel.setText(guiLabels.getString("VIDEOCONFERENCE_URL_LABEL") + ":");
        add(videoConferenceUrlLabel, "wrap");

        videoConferencePlatformUrlTextField = new JTextField();
        // Enter in the field re-validates.
        videoConferencePlatformUrlTextField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // this is used to help the validation.
        		validateEntries();
            }
        });
        add(videoConferencePlatformUrlTextField, "growx, wrap, height 24!");
    }

    /**
     * Sets the video conference url label according to whether the Url is required (i.e. contain * character)
     */
    public void setVideoConferenceUrlLabelAppropriately(boolean isUrlRequired) {
    	// Stored before validateEntries so validation uses the new requirement.
    	this.isUrlRequired = isUrlRequired;
        // When not required, a trailing space is left after the colon.
        videoConferenceUrlLabel.setText(guiLabels.getString("VIDEOCONFERENCE_URL_LABEL") + ": " + (isUrlRequired ? "*" : ""));
        validateEntries();
    }

    
    /**
     * Gets the video conference url typed in the text field.
     *
     * @return the video conference url
     */
    public String getVideoConferenceUrl() {
        return videoConferencePlatformUrlTextField.getText();
    }
    
    /**
     * Sets the video conference url typed in the text field.
     */
    public void setVideoConferenceUrl(String videoConferenceUrl) {
        videoConferencePlatformUrlTextField.setText(videoConferenceUrl);
    }
    
    /**
     * Validate entries. 
     * A URL is invalid if it has not been provided when required or the provided url is not a valid URL.
     */
    @Override
    public void validateEntries() {
    	// A required URL must also be non-empty. Whether empty text passes otherwise depends on
    	// isValidURL.
    	setValid(OMSUtil.isValidURL(videoConferencePlatformUrlTextField.getText()) && 
    			(!isUrlRequired || (isUrlRequired && videoConferencePlatformUrlTextField.getText().length() > 0)));
    }
}
