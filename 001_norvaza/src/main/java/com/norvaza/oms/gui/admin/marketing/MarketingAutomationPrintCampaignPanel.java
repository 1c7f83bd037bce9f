/*
 * Lists print-type marketing campaigns in a sortable, multi-select table and prints merge-template
 * letters for them. reloadItems asks the owner for "print" campaigns, and handleSuccess feeds the
 * returned list into the table model. updateSelection keeps the campaign field and
 * selectedCampaigns in step with the selected rows and enables Print and Send Mailing.
 * onPrintClicked prints a single campaign by first loading its targeted clients, and handleSuccess
 * turns that reply into a print call; several campaigns go to the owner in one call. Send Mailing
 * stamps every selected campaign as sent, and any other successful reply reloads the list.
 */
package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.client.TargetedClientInformationSet;
import com.norvaza.oms.common.document.merge.MergeTemplate;
import com.norvaza.oms.common.marketing.MarketingCampaign;
import com.norvaza.oms.common.marketing.MarketingCampaignTemplate;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.MainWindowActions;
import com.mallardsoft.tuple.Pair;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;

public class MarketingAutomationPrintCampaignPanel extends MarketingCampaignEditingPanel {
	
	protected JMenuItem printMenuItem;
	protected JButton printButton;

	/**
	 * Campaign from the last single-row selection, which handleSuccess prints targeted clients
	 * against. Only the single-selection branch of updateSelection sets it, so it keeps its old
	 * value after a multi-row selection.
	 */
	protected MarketingCampaign campaign;
	
	/**
	 * Campaigns that Print and Send Mailing act on: every selected row for a multi-row selection,
	 * otherwise a one-element list that holds null when nothing is selected.
	 */
	protected List<MarketingCampaign> selectedCampaigns = new ArrayList<MarketingCampaign>();
	
	/**
	 * Privilege ids that the Edit button is restricted to.
	 */
	protected static long[] featureIds = {86L};


	public MarketingAutomationPrintCampaignPanel(MainWindowActions client) {
		super(client);
		
		layoutComponents();

		editButton.setPrivilegeIds(featureIds);
		editButton.setText(labels.getString("EDIT_CAMPAIGN_TEMPLATE_BUTTON"));
		editButton.setIcon(OMSClient.loadIcon("BUTTON_EDIT_DETAILS_ICON"));
		editButton.setEnabled(false);
		editButton.setVisible(true);
		copyButton.setVisible(false);
		// Send Mailing stays: here it marks the selected campaigns' printed letters as mailed
		// (onSendMailingClicked), for one campaign or several (updateSelection)
		sendEmailButton.setVisible(false);

		// Rows start sorted on model column 1, descending.
		List<RowSorter.SortKey> list = new ArrayList<RowSorter.SortKey>();
		list.add(new RowSorter.SortKey(1, SortOrder.DESCENDING));
		rowSorter.setSortKeys(list);
		// Multi-row selection is what reaches the multi-campaign branch of updateSelection.
		table.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	}
	
	@Override
	protected void createPopupMenu() {
		super.createPopupMenu();
		
		printMenuItem = new JMenuItem(labels.getString("PRINT_BUTTON"));
		printMenuItem.addActionListener(new PrintCampaignPrintMenuListener(this));
		// The menu item copies the button's enabled state only when the menu is built; later
		// selection changes in updateSelection do not update it.
		printMenuItem.setEnabled(printButton.isEnabled());
		popupMenu.add(printMenuItem);
		
		copyMenuItem.setVisible(false);
		sendMailingMenuItem.setVisible(false);
		sendEmailMenuItem.setVisible(false);
	}

	@Override
	protected void loadItems() {
		itemModel = new MarketingCampaignTableModel(labels, false, 1, "print");
		table.setModel(itemModel);
		// hide column 4
		table.getColumnModel().getColumn(4).setMinWidth(0);
		table.getColumnModel().getColumn(4).setMaxWidth(0);
	}

	@Override
	protected void onCreate(ActionEvent evt) {
		// Opens the campaign dialog for the selected campaign's template. Nothing happens when
		// there is no selection or when settings does not find the template id.
		if (selectedItem != null) {
			MarketingCampaignTemplate campaignTemplate = settings.getMarketingCampaignTemplateById(((MarketingCampaign) selectedItem).getTemplateId());
			if (campaignTemplate != null && campaignTemplate instanceof MarketingCampaignTemplate) {
				MarketingCampaignDialog dialog = new MarketingCampaignDialog(GUIUtil.getOMSParentFrame(), true, owner, this, campaignTemplate, null);
				dialog.addWindowListenerToBringDialogToFront();
				dialog.setVisible(true);
			}
		}
	}

	@Override
	protected void reloadItems() {
		owner.loadMarketingCampaigns("print", (Integer) null, this);
	}

	@Override
	protected void onSendMailingClicked(ActionEvent evt) {
		// Every selected campaign gets the sent flag and the current time, then the whole list
		// goes to the owner in one update whose reply arrives in handleSuccess.
		for (MarketingCampaign campaign: selectedCampaigns) {
			campaign.setSent(true);
			campaign.setSentDate(OMSUtil.convertMillisToDateTime(new Date().getTime()));
		}
		owner.updateMarketingCampaigns(selectedCampaigns, this);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleSuccess(Object response) {
		// A list reply comes from reloadItems and replaces the table contents.
		if (response instanceof List<?>) {
			itemModel.onItemsLoaded((List<MarketingCampaign>) response);
		}
		else if (response instanceof TargetedClientInformationSet) {
			// A client-set reply follows the single-campaign path of onPrintClicked and is printed
			// against the campaign field; a null print template id passes a null merge template.
			TargetedClientInformationSet set = (TargetedClientInformationSet) response;
			TargetedClientInformation[] tcis = new TargetedClientInformation[set.getData().size()];
			set.getData().toArray(tcis);
			// sort the array into its natural order
			Arrays.sort(tcis);
			owner.printTargetedClients(tcis, campaign.getItemId(), "marketingAutomation", campaign.getAutomationPrintTemplateId() != null ? OMSClient.getMergeTemplateByRepositoryId(campaign.getAutomationPrintTemplateId()) : null, campaign.isCommercial());
		}
		else {
			// successful response, reload the items
			reloadItems();
		}
	}

	@Override
	protected void updateSelection() {
		// Several rows: Edit and View Members need a single campaign, so they are disabled, and
		// the Print tooltip lists the distinct merge template titles of the selection.
		if (table.getSelectedRowCount() > 1) { // multiple selections
			editButton.setEnabled(false);
			viewMembersButton.setEnabled(false);
			printButton.setEnabled(true);
			sendMailingButton.setEnabled(true);
			
			selectedCampaigns.clear();
			StringBuilder stringBuilder = new StringBuilder();
			int[] selectedRows = table.getSelectedRows();
			List<String> templateTitles = new LinkedList<String>();
			for (int i = 0; i < selectedRows.length; i++) {
				MarketingCampaign campaign = (MarketingCampaign) itemModel.getItemAt(rowSorter.convertRowIndexToModel(selectedRows[i]));
				MergeTemplate mergeTemplate = OMSClient.getMergeTemplateByRepositoryId(campaign.getAutomationPrintTemplateId());
				selectedCampaigns.add(campaign);
				// Titles are deduplicated, and a campaign whose template is not found adds no
				// title.
				if (mergeTemplate != null && !templateTitles.contains(mergeTemplate.getTitle())) {
					templateTitles.add(mergeTemplate.getTitle());
				}
			}
			
			int i;
			// Joins up to three titles with <br>; afterwards i equals the number of titles
			// appended.
			for (i = 0; i < templateTitles.size() && i < 3; i++) {
				if (stringBuilder.length() > 0) {
					stringBuilder.append("<br>");
				}
				stringBuilder.append(templateTitles.get(i));
			}
			
			// A fourth title is shown in place of an ellipsis. With 4 titles the loop stops at i =
			// 3 = size - 1, so the fourth title is appended; with 6 titles 3 < 5, so the ellipsis
			// label follows.
			if (i == templateTitles.size() - 1) {
				stringBuilder.append("<br>");
				stringBuilder.append(templateTitles.get(i));
			}
			else if (i < templateTitles.size() - 1) {
				stringBuilder.append("<br>");
				stringBuilder.append(labels.getString("ELLIPSIS_BUTTON"));
			}
			
			printButton.setToolTipText("<html>" + stringBuilder.toString() + "</html>");
		}
		else {
			// Single row or none: the superclass updates its own controls, then both campaign and
			// selectedCampaigns follow selectedItem.
			super.updateSelection();
			campaign = (MarketingCampaign) selectedItem;
			selectedCampaigns.clear();
			selectedCampaigns.add(campaign);
			
			editButton.setEnabled(selectedItem != null && settings.isMarketingAutomationEnabled());

			// Print needs a print template id; the tooltip is left unchanged when that template is
			// not found.
			if (campaign != null && campaign.getAutomationPrintTemplateId() != null) {
				printButton.setEnabled(true);
				MergeTemplate mergeTemplate = OMSClient.getMergeTemplateByRepositoryId(campaign.getAutomationPrintTemplateId());
				if (mergeTemplate != null) {
					printButton.setToolTipText(mergeTemplate.getTitle());
				}
			}
			else {
				printButton.setEnabled(false);
			}
		}
	}

	private void layoutComponents() {
		printButton = new JButton(labels.getString("PRINT_BUTTON"), OMSClient.loadIcon("BUTTON_PRINT_ICON"));
		printButton.setEnabled(false);
		printButton.addActionListener(new PrintCampaignPrintButtonListener(this));
		
		buttonPanel.add(printButton);
	}
	
	final void onPrintClicked() {
		// With one campaign or none, printing goes through loadTargetedClients, whose reply
		// reaches handleSuccess.
		if (selectedCampaigns == null || selectedCampaigns.isEmpty() || selectedCampaigns.size() <= 1) {	
			owner.loadTargetedClients(selectedItem, this);
			return;
		}
		
		List<Pair<Long, MergeTemplate>> clientMergeTemplateIds = new ArrayList<Pair<Long, MergeTemplate>>();
		boolean allCampaignTemplateIdsMatch = true;
		String campaignTemplateId = null;
		// The first non-null template id becomes the reference, and each later id must equal it.
		// Ids A, A, B, or a later null, clear allCampaignTemplateIdsMatch; once the flag is false,
		// the comparison is skipped.
		for (MarketingCampaign campaign: selectedCampaigns) {
			if (campaignTemplateId == null) {
				campaignTemplateId = campaign.getAutomationPrintTemplateId();
			}
			else { // compare campaign template ids
				allCampaignTemplateIdsMatch = allCampaignTemplateIdsMatch && campaignTemplateId.equals(
						campaign.getAutomationPrintTemplateId());
			}
			// Each campaign is paired with its item id and its merge template, which is null when
			// the id is not found.
			clientMergeTemplateIds.add(new Pair<Long, MergeTemplate>(
					campaign.getItemId(), OMSClient.getMergeTemplateByRepositoryId(campaign.getAutomationPrintTemplateId())));
		}
		
		owner.printCampaignMergeDocuments(clientMergeTemplateIds, "marketingAutomation", allCampaignTemplateIdsMatch, selectedCampaigns);
	}

}
