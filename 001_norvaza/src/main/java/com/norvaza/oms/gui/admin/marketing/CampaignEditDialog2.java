/*
 * Saves the campaign edited in the dialog in one of three ways. A copy becomes a new campaign
 * built from the dialog's name and commercial flag plus the original's targeting criteria. An edit
 * saves a clone of the existing campaign with the new name and flag. A new campaign gets default
 * targeting criteria built from a composite query. onOkAction runs saveCampaign and closes the
 * dialog only if no exception escaped; on failure it logs, shows an error dialog and re-enables OK
 * so the user can try again. Each path hands its campaign to the campaign controller with the list
 * panel and the panel's current items.
 */
package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.oms.common.marketing.CompositeQuery;
import com.norvaza.oms.common.marketing.MarketingCampaign;
import com.norvaza.oms.common.marketing.Query;
import com.norvaza.oms.common.marketing.QueryAttribute;
import com.norvaza.oms.common.marketing.QueryAttributeTemplate;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel;
import com.norvaza.oms.gui.MainWindowActions;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import javax.swing.JOptionPane;

public class CampaignEditDialog2 extends CampaignEditDialog{
	
	public CampaignEditDialog2(Frame parent, boolean modal, MainWindowActions owner,
			GenericListItemEditingPanel listPanel, MarketingCampaign campaign, boolean campaignCopy) {
		super(parent, modal, owner, listPanel, campaign, campaignCopy);
	}
	
	@Override
	protected void onOkAction(ActionEvent evt) {

		// Disabled before saving so repeated clicks are blocked while the save runs; the catch
		// block turns it back on.
		okButton.setEnabled(false);

		MarketingCampaign campaign = null;

		try {
			// The argument is null here; the override below works from this.campaign and the
			// dialog fields, not from its parameter.
			saveCampaign(campaign);
		} catch (Exception e) {
			e.printStackTrace();
			OMSClient.logErrorWithCause("Unable to save campaign: " + nameField.getText(), e);
			GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), guiLabels.getString("DATABASE_ERROR_MESSAGE"),
				guiLabels.getString("ERROR_DIALOG_TITLE"), JOptionPane.ERROR_MESSAGE);
			okButton.setEnabled(true);
			return;
		}

		// Reached only when saveCampaign returned without throwing, so a failed save leaves the
		// dialog open.
		closeDialog(null);
	}
	@Override
	protected void saveCampaign(MarketingCampaign campaign) {

		// A non-null campaign means copy or edit; null falls through to the create branch.
		if (this.campaign != null) {

			if (campaignCopy) {
				// The copy takes the current user's branch and user ids and reuses the original's
				// targeting criteria string, so it keeps the same targeting under the name typed
				// in the dialog.
				MarketingCampaign campaignCp = new MarketingCampaign(0,
					nameField.getText(), 0, false,
					this.campaign.getTargetingCriteria(),
					OMSClient.getCurrentUser().getBranchId(),
					OMSClient.getCurrentUser().getUserId(),
					commercialCheckBox.isSelected());

				campaignController.saveMarketingCampaign(campaignCp, listPanel, listPanel
					.getItemModel().fetchItems());
			} else {

				try {

					// Only the description and commercial flag come from the dialog; everything
					// else comes from the clone of the existing campaign.
					MarketingCampaign clone = (MarketingCampaign) this.campaign
						.cloneListItem();
					clone.setDescription(nameField.getText());
					clone.setCommercial(commercialCheckBox.isSelected());

					campaignController.saveMarketingCampaign(clone, listPanel, listPanel
						.getItemModel().fetchItems());

				} catch (CloneNotSupportedException e) {
				}
			}

		} else { // creating a new campaign

			// Starts with null targeting criteria; they are filled in from the query built below
			// just before saving.
			MarketingCampaign newCampaign =
				new MarketingCampaign(0l, nameField.getText(), 0l, false,
					null, OMSClient.getCurrentUser().getBranchId(),
					OMSClient.getCurrentUser().getUserId(), commercialCheckBox
						.isSelected());

			// default the primary query to the first primary template
			CompositeQuery query = new CompositeQuery();
			// Always uses index 0 of the primary templates, so that list must not be empty or
			// get(0) throws.
			query.setPrimaryQuery(new Query(OMSClient.getMarketingConfig()
				.getPrimaryQueryTemplates().get(0)));

			// Security check
			// If the user is not a super user, restrict to the trips of the
			// monitored locations
			if (!OMSClient.getCurrentUser().isSuperUser()) {

				QueryAttributeTemplate template =
					OMSClient.getMarketingConfig()
						.getAttributeTemplateById(19);

				// The attribute from template 19 gets, as its collection value, the monitored
				// trips for the user's monitored scheduling locations.
				QueryAttribute attribute = new QueryAttribute(template);

				// set the initial query to include only the trips from the
				// monitored locations
				attribute.setCollectionValue(
					OMSClient.getGlobalSettings().getMonitoredTrips(
						OMSClient.getCurrentUser().getMonitoredSchedulingLocationIds()));

				query.addAttribute(attribute);
			}

			// With the none option nothing is added. Otherwise one of templates 30, 28 or 29 is
			// chosen, and 29 is the fallback when neither print-and-email nor print-only is
			// selected.
			if (!noneButton.isSelected()) {

				QueryAttributeTemplate emailTemplate = null;

				if (printAndEmailButton.isSelected()) {
					emailTemplate =
						OMSClient.getMarketingConfig()
							.getAttributeTemplateById(30);
				} else if (printOnlyButton.isSelected()) {
					emailTemplate =
						OMSClient.getMarketingConfig()
							.getAttributeTemplateById(28);
				} else {
					emailTemplate =
						OMSClient.getMarketingConfig()
							.getAttributeTemplateById(29);
				}

				// If no template was found for the chosen id, the attribute is skipped rather than
				// built from null.
				if (emailTemplate != null) {
					QueryAttribute attribute = new QueryAttribute(emailTemplate);
					attribute.setValue(true);

					query.addAttribute(attribute);
				}
			}

			// A failure here is only logged, so the campaign is still saved, just with null
			// targeting criteria.
			try {
				newCampaign.setTargetingCriteria(campaignController.toTargetingCriteria(query));
			} catch (Exception e) {
				OMSClient.logErrorWithCause("Unable to set email only "
					+ "targeting criteria for new campaign: " + newCampaign
					.getDescription(), e);
			}
			campaignController.saveMarketingCampaign(newCampaign, listPanel, listPanel
				.getItemModel().fetchItems());
		}
	}
}
