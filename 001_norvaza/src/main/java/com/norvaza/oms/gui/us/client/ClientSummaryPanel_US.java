/*
 * Handles asynchronous results for the US client summary. A Map result is taken as insurance card
 * images keyed by insurer entry id. The images are attached to the client's US insurer IDs, and
 * the updated client is passed to the address panel. Any other result goes to the parent handler
 * unchanged.
 */
package com.norvaza.oms.gui.us.client;

import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.us.insurer.InsurerID_US;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.client.ClientNavigatorPanel;
import com.norvaza.oms.gui.client.ClientSummaryPanel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ClientSummaryPanel_US extends ClientSummaryPanel {
	
	public ClientSummaryPanel_US() {
	}
	
	public ClientSummaryPanel_US(MainWindowActions actions, long clientID, ClientNavigatorPanel navigator) {
		super(actions, clientID, navigator);
	}

	/*
	 * This extends the default implementation ONLY to load insurance card images.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void handleSuccess(Object result) {

		if ( result instanceof Map) {

			Map<Long, List<byte[]>> resultMap = (Map<Long, List<byte[]>>) result;
			List<InsurerID> updatedInsurerList = new ArrayList<InsurerID>();
			// The rebuilt list keeps only InsurerID_US entries, so any other insurer ID is dropped
			// from the client when the list is set back.
			for (InsurerID insurerID : targetedClientInformation.getInsurers()) {
				if (insurerID instanceof InsurerID_US) {
					InsurerID_US insurerIDUS = (InsurerID_US) insurerID;
					if (resultMap.containsKey(insurerIDUS.getEntryId())) {
						List<byte[]> imgList = resultMap.get(insurerIDUS.getEntryId());
						// Photos are set only when exactly two images arrive, front at index 0 and
						// back at index 1. Any other count leaves the existing photos as they
						// were.
						if (imgList.size() == 2) {
							insurerIDUS.setInsuranceCardPhotoFront(imgList.get(0));
							insurerIDUS.setInsuranceCardPhotoBack(imgList.get(1));
						}
					}
					// The flag is recomputed from the photos currently held, so photos kept from
					// an earlier load still count as available.
					insurerIDUS.setInsuranceCardPhotoAvailable(insurerIDUS.getInsuranceCardPhotoFront() != null
							|| insurerIDUS.getInsuranceCardPhotoBack() != null);
					updatedInsurerList.add(insurerIDUS);
				}
			}
			
			targetedClientInformation.setInsurers(updatedInsurerList);
			// The address panel receives the client with the rebuilt insurer list, including photo
			// bytes and flags.
			addressPanel.setClientInformation(targetedClientInformation);

		} else {

			super.handleSuccess(result);
		}
	}
}
