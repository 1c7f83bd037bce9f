package com.norvaza.scheduling.client.ui.common;

import com.norvaza.oms.common.client.Physician;
import com.norvaza.oms.common.marketing.GenericReferralSource;
import com.norvaza.oms.common.marketing.Interaction;
import com.norvaza.oms.common.marketing.ReferralSource;
import com.norvaza.oms.common.marketing.ReferrerType;
import com.norvaza.scheduling.client.activity.SchedulingActivity;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;
import com.norvaza.scheduling.common.ExternalSchedulingEntity;

import java.awt.Frame;
import java.util.Iterator;
import java.util.List;

/**
 * Variant of the referrer dialog that lists only the physician with ID 0 when
 * it is available and not the current referral source, and hides the clients
 * option when external scheduling is inactive.
 * 
 */
public class ReferrerDialog_ListenUp extends ReferrerDialog {

	/**
	 * Creates a new instance.
	 * 
	 * @param parent
	 *            parent frame
	 * @param modal
	 *            whether the dialog is modal
	 * @param title
	 *            the window title
	 * @param nullChoiceOK
	 *            whether OK should be enabled when no item is selected
	 * @param activity
	 *            the activity being edited. Used to exclude the current referral
	 *            from the list
	 * @param interactionsList
	 *            a list with all interactions between the current client and a
	 *            referral source (if any) 
	 */
	public ReferrerDialog_ListenUp(Frame parent, boolean modal, String title,
			boolean nullChoiceOK, SchedulingActivity activity, 
			List<Interaction> interactionsList) {
		// The base constructor has already called this class's populateReferralSources and applied
		// the filter before the code below runs.
		super(parent, modal, title, nullChoiceOK, activity, interactionsList);
		// The Clients toggle and its spacer are hidden together. The toggle stays unpressed, so
		// rows with type item ID 7 remain filtered out.
		if(!SchedulingMainPanel.getInstance().getReferrerType(
				7L).isActive()) //don't show Clients option
			{ spacer.setVisible(false);
		      clientsToggle.setVisible(false);
		      }
		
	}

	/**
	 * Populate the referral source list based on the current IDs. Only the
	 * physician with ID 0 is included when it is available.
	 */
	@SuppressWarnings("boxing")
	protected List<GenericReferralSource> populateReferralSources() {
		List<GenericReferralSource> items = new java.util.ArrayList<GenericReferralSource>();

		for (ReferrerType refType : SchedulingMainPanel.getInstance()
				.getReferrerTypes()) {
			if (refType.isActive()) {
				for (ReferralSource refSource : (List<ReferralSource>) (List) refType.getReferralSources()) {
					if (refSource.isActive()
							&& !isCurrentReferralSource(refSource)) {
						items.add(refSource);
					}
				}
			}
		}

		// If physician referral type is active, use only physician 0 when
		// available, otherwise all active physicians.
		if (SchedulingMainPanel.getInstance().getReferrerType(
				3L).isActive()) {

			// Physician 0 becomes the only physician entry when it exists and is not the current
			// referral. It is added without the active check applied in the fallback loop.
			Physician physician = SchedulingMainPanel.getInstance()
					.getPhysician(0L);

			// Otherwise every active physician that is not the current referral is listed, as in
			// ReferrerDialog.
			if ((physician == null) || isCurrentReferralSource(physician)) {
				for (Physician physician2 : SchedulingMainPanel.getInstance()
						.getPhysicians()) {
					if (physician2.isActive()
							&& !isCurrentReferralSource(physician2)) {
						items.add(physician2);
					}
				}
			} else {
				items.add(physician);
			}
		}

		// From here on the list is built the same way as in
		// ReferrerDialog.populateReferralSources.
		if (olderInteractions != null && !olderInteractions.isEmpty()) {
			for (Interaction interactionHistory : olderInteractions) {
				if(!isCurrentReferralSource(interactionHistory))
					items.add(interactionHistory);
			}
		}
		if (SchedulingMainPanel.getInstance().getReferrerType(
				7L).isActive()) {
			for (Iterator<ExternalSchedulingEntity> iter2 = SchedulingMainPanel.getInstance()
					.getSchedulingController().getExternalSchedulingEntities().iterator(); iter2.hasNext();) {
				ExternalSchedulingEntity externScheduling = iter2.next();
				if (!isCurrentReferralSource(externScheduling.getEntityID())) {
					items.add(externScheduling.getEntityID());
				}
			}
		}

		return items;
	}
}
