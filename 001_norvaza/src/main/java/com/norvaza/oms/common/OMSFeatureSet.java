package com.norvaza.oms.common;

/**
 * Keys of the clinic's feature settings, as found in {@link OMSUtil#getFeatureMap()}.
 */
public final class OMSFeatureSet {

	/** "true" when an appointment in the past counts as done only once its checkout is completed (else sign-in). */
	public static final String FS_KEY_SCHEDULING_POSTAPPT_CHECKOUTCOMPLETE_REQUIRED = "scheduling.postappt.checkoutcomplete.required";

	/** Id of the request status that marks a visit as completed. */
	public static final String FS_KEY_REPORTING_VISITCOMPLETED_REQUESTSTATUS = "reporting.visitcompleted.requeststatus";

	private OMSFeatureSet() {
	}
}
