/*
 * Bundles a video conference's platform id and URL with two instruction texts, one meant for email
 * and one for SMS. Values come from the four-argument constructor or from the setters; the
 * no-argument form leaves platformId at 0 and the strings null.
 */
package com.norvaza.scheduling.common;

import com.norvaza.oms.common.telehealth.VideoConferencePlatform;
import java.io.Serializable;

public class VideoConferenceSession implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Primitive long, so an unset platform reads 0 rather than null.
	 */
	private long platformId;
	/**
	 * A plain string; nothing here parses it or checks it as a URL.
	 */
	private String videoConferenceUrl;
	private String videoConferenceEmailInstructions;
	private String videoConferenceSMSInstructions;

	public VideoConferenceSession() {
	}

	/**
	 * Stores each argument as given; none is checked for null or empty.
	 */
	public VideoConferenceSession(long platformId, String videoConferenceUrl, String videoConferenceEmailInstructions,
			String videoConferenceSMSInstructions) {
		this.platformId = platformId;
		this.videoConferenceUrl = videoConferenceUrl;
		this.videoConferenceEmailInstructions = videoConferenceEmailInstructions;
		this.videoConferenceSMSInstructions = videoConferenceSMSInstructions;
	}

	public long getPlatformId() {
		return platformId;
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

	public void setPlatformId(long platformId) {
		this.platformId = platformId;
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
