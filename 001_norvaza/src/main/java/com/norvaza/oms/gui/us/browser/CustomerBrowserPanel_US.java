package com.norvaza.oms.gui.us.browser;

import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.us.insurer.InsurerID_US;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.browser.CustomerBrowserPanel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * This is the main panel of the client summary browser for US clients.
 */

public class CustomerBrowserPanel_US extends CustomerBrowserPanel
{
	public CustomerBrowserPanel_US(MainWindowActions parent, ResourceBundle guiLabels)
	{
		super(parent, guiLabels);
	}

	public void showAddressSummary(TargetedClientInformation targetedClientInformation)
	{
		// addressPanel may not exist yet; the call is then skipped.
		if (addressPanel != null)
		{
			addressPanel.setClientInformation(targetedClientInformation);
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleSuccess(Object returnObject)
	{
		if (returnObject instanceof Map)
		{
			// This is a map of insurance card photos
			final Map insuranceCardPhotosByInsurerId = (Map) returnObject;

			// Copy all insurers from controller and update with insurance card photos
			final List<InsurerID> insurers = new ArrayList<InsurerID>();
			// Cast through the raw List to read the insurers as InsurerID.
			for (InsurerID insurerID : (List<InsurerID>) (List) controller.getTargetedClient().getInsurers())
			{
				// Only InsurerID_US entries are kept, so other insurer ID types drop out of the
				// replacement list.
				if (insurerID instanceof InsurerID_US)
				{
					final InsurerID_US insurer = (InsurerID_US) insurerID;

					// Get the card photos for the insurer
					if (insuranceCardPhotosByInsurerId.containsKey(insurer.getEntryId()))
					{
						final List<byte[]> cardPhotos =
								(List<byte[]>) insuranceCardPhotosByInsurerId.get(insurer.getEntryId());

						// Check to be sure each insurer has two photos, front and back
						if (cardPhotos.size() == 2)
						{
							// Index 0 is the front and 1 the back; any other count leaves earlier
							// photos as they were.
							insurer.setInsuranceCardPhotoFront(cardPhotos.get(0));
							insurer.setInsuranceCardPhotoBack(cardPhotos.get(1));
						}
					}

					// True if either side is present, including photos set before this call.
					insurer.setInsuranceCardPhotoAvailable(insurer.getInsuranceCardPhotoFront() != null || insurer
							.getInsuranceCardPhotoBack() != null);

					insurers.add(insurer);
				}
			}

			// Replace current list of insurers with list including photos and refresh panel
			controller.getTargetedClient().setInsurers(insurers);
			// Refresh after replacing, so the panel reads the list with photos.
			addressPanel.setInsurers(controller.getTargetedClient());
		}
		else
		{
			super.handleSuccess(returnObject);
		}
	}
}
