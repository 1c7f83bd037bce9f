package com.norvaza.oms.gui.reporting.prompting;

import java.util.ArrayList;

/**
 * List of prompt names for which OMS provides special handling.
 *
 */
final class PromptNameList extends ArrayList<String> {

	/**
	 * Holds these four names from construction on; the list stays mutable, so callers can still
	 * add or remove names.
	 */
	PromptNameList() {
		// add the names of the report prompts that are handled specially
		this.add("onlinePaymentsPrompt");
		this.add("showSubmittedClaimsPrompt");
		this.add("showPendingClaimSubmissionPrompt");
		this.add("subtractWIPClaimsPrompt");
	}
}
