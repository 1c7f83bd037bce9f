package com.norvaza.oms.common.telehealth;

import com.norvaza.common.GenericListItem;
import org.apache.commons.lang3.SerializationUtils;

/**
 * A video conference platform telehealth appointments are held on: its meeting link and the
 * instructions sent to clients.
 */
public class VideoConferencePlatform extends GenericListItem implements Comparable<VideoConferencePlatform> {

    private static final long serialVersionUID = 1L;

    private long platformId;
    private String platformName;
    private String videoConferenceEmailInstructions;
    private String videoConferenceSMSInstructions;
    private String videoConferenceUrl;
    private boolean defaultPlatform;
    private boolean urlRequired;

    /** Creates an empty platform (filled in by the server mapping). */
    public VideoConferencePlatform() {
    }

    /**
     * @param platformId the id of the platform
     * @param platformName its name
     * @param videoConferenceUrl the meeting link, or null
     * @param videoConferenceEmailInstructions what e-mails tell clients about joining, or null
     * @param videoConferenceSMSInstructions what texts tell clients about joining, or null
     * @param defaultPlatform whether it is the clinic's default platform
     * @param active whether it can still be chosen
     * @param urlRequired whether each user needs a meeting link of their own
     */
    public VideoConferencePlatform(long platformId, String platformName, String videoConferenceUrl,
            String videoConferenceEmailInstructions, String videoConferenceSMSInstructions, boolean defaultPlatform,
            boolean active, boolean urlRequired) {
        super(platformId, platformName, active);
        this.platformId = platformId;
        this.platformName = platformName;
        this.videoConferenceUrl = videoConferenceUrl;
        this.videoConferenceEmailInstructions = videoConferenceEmailInstructions;
        this.videoConferenceSMSInstructions = videoConferenceSMSInstructions;
        this.defaultPlatform = defaultPlatform;
        this.urlRequired = urlRequired;
    }

    public VideoConferencePlatform cloneVideoConferencePlatform() throws CloneNotSupportedException {
        return SerializationUtils.clone(this);
    }

    public long getPlatformId() {
        return platformId;
    }

    public String getPlatformName() {
        return platformName;
    }

    public String getVideoConferenceEmailInstructions() {
        return videoConferenceEmailInstructions;
    }

    public String getVideoConferenceSMSInstructions() {
        return videoConferenceSMSInstructions;
    }

    public String getVideoConferenceUrl() {
        return videoConferenceUrl;
    }

    public boolean isDefaultPlatform() {
        return defaultPlatform;
    }

    public boolean isUrlRequired() {
        return urlRequired;
    }

    public void setDefaultPlatform(boolean defaultPlatform) {
        this.defaultPlatform = defaultPlatform;
    }

    public void setPlatformId(long platformId) {
        this.platformId = platformId;
        // the id is the list item's id, as the constructor gives it
        setItemId(platformId);
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
        // the name is the list item's description, as the constructor gives it
        setDescription(platformName);
    }

    public void setUrlRequired(boolean urlRequired) {
        this.urlRequired = urlRequired;
    }

    public void setVideoConferenceEmailInstructions(String videoConferenceEmailInstructions) {
        this.videoConferenceEmailInstructions = videoConferenceEmailInstructions;
    }

    public void setVideoConferenceSMSInstructions(String videoConferenceSMSInstructions) {
        this.videoConferenceSMSInstructions = videoConferenceSMSInstructions;
    }

    public void setVideoConferenceUrl(String videoConferenceUrl) {
        this.videoConferenceUrl = videoConferenceUrl;
    }

    /** Platforms are listed by name. */
    @Override
    public int compareTo(VideoConferencePlatform other) {
        return String.valueOf(platformName).compareToIgnoreCase(String.valueOf(other.platformName));
    }
}
