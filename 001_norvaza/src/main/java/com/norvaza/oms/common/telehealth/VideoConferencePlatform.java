package com.norvaza.oms.common.telehealth;

import com.norvaza.common.GenericListItem;
import org.apache.commons.lang3.SerializationUtils;

/**
 * A video conference platform, as held by the client and exchanged with the OMS server.
 */
public class VideoConferencePlatform extends GenericListItem {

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

    public VideoConferencePlatform(long arg0, String arg1, Object arg2, Object arg3, Object arg4, boolean arg5, boolean arg6, boolean arg7) {
        // MORDER-CTOR
    }

    public VideoConferencePlatform cloneVideoConferencePlatform() {
        return (VideoConferencePlatform) SerializationUtils.clone(this);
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

    public Object longValue() {
        // MORDER-TODO
        return null;
    }

    public void setDefaultPlatform(boolean defaultPlatform) {
        this.defaultPlatform = defaultPlatform;
    }

    public void setPlatformId(long platformId) {
        this.platformId = platformId;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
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
}
