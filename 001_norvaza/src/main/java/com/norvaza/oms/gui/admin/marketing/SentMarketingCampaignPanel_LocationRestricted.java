/*
 * List panel of sent campaigns that opens CampaignEditDialog2 for copy and edit, opens a
 * campaign's members directly, and reloads through a table model built with fixed arguments. Copy
 * sets editPending. The next non-list result reaching handleSuccess is then treated as the saved
 * campaign and opened after a reload, while other results only reload. A double-click opens the
 * selected campaign only for users holding privilege 29.
 */
package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.oms.common.GenericListItemSet;
import com.norvaza.oms.common.marketing.MarketingCampaign;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.MainWindowActions;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

//location restricted version of SentMarketingCampaignPanel
public class SentMarketingCampaignPanel_LocationRestricted extends
		SentMarketingCampaignPanel {

	public SentMarketingCampaignPanel_LocationRestricted(
			MainWindowActions owner) {
		super(owner);
	}

	@Override
	protected void onCopyClicked(ActionEvent e) {

		// Read by handleSuccess: while true, a non-list result is cast to MarketingCampaign and
		// opened.
		editPending = true;
		CampaignEditDialog2 dialog = new CampaignEditDialog2(GUIUtil
				.getOMSParentFrame(), true, owner, SentMarketingCampaignPanel_LocationRestricted.this,
				(MarketingCampaign) selectedItem, true);

		dialog.addWindowListenerToBringDialogToFront();
		dialog.setVisible(true);
	}

	@Override
	protected void onEdit(ActionEvent e) {

		// Edit leaves editPending unchanged, so its result normally only reloads the list.
		CampaignEditDialog2 dialog = new CampaignEditDialog2(GUIUtil
				.getOMSParentFrame(), true, owner, SentMarketingCampaignPanel_LocationRestricted.this,
				(MarketingCampaign) selectedItem, false);

		dialog.addWindowListenerToBringDialogToFront();

		dialog.setVisible(true);
	}
	
	@Override
	protected void onViewMembersClicked(ActionEvent e){

		owner.openMarketingCampaign(
			(MarketingCampaign) selectedItem, false);
	}
	
	@Override
	public void handleSuccess(Object data) {

		// A GenericListItemSet is a list load: the model takes its data and the table refreshes if
		// showing; any other result is treated as a save outcome.
		if(data instanceof GenericListItemSet){
			
			itemModel.onItemsLoaded(((GenericListItemSet)data).getData());
			reloadItemsIfShowing();
			
		}else if(editPending){
			
			reloadItems();
			// editPending is still true here and is passed as the second argument; it is cleared
			// afterwards so later results only reload.
			owner.openMarketingCampaign(
				(MarketingCampaign) data, editPending);
			editPending = false;
		}else{
			
			reloadItems();
		}
	}
	
	
	@Override
	protected void handleTableClick(MouseEvent evt) {

		if ((evt.getClickCount() == 2) && (selectedItem != null)) {

			// Double-clicks with nothing selected, or by a user without privilege 29, do nothing.
			if (owner.getCurrentUser().hasPrivilege(29L)) {

				owner.openMarketingCampaign(
					(MarketingCampaign) selectedItem, false);
			}
		}
	}
	@Override
	protected void loadItems() {
		// Each call replaces itemModel with a new empty model, which handleSuccess later fills
		// from the loaded item set.
		itemModel =
			new MarketingCampaignTableModel(labels, true, 0, null);
		table.setModel(itemModel);
	}
	

}
