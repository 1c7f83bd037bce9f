/*
 * Variant of the campaign editing panel that opens CampaignEditDialog2 and the owner's
 * editRestrictedCampaign in place of the base dialog and editor. Edit, delete and sending are
 * limited to the campaign's creator or a super user, in updateSelection for the buttons and in
 * createPopupMenu for the menu items. handleSuccess repeats the base recipient handling, but it
 * recognises reloaded campaigns by the type of the first list element rather than by
 * currentOperation alone, and it leaves currentOperation as it was afterwards.
 */
package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.marketing.MarketingCampaign;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

public class MarketingCampaignEditingPanel_LocationRestricted extends MarketingCampaignEditingPanel {
	
	public MarketingCampaignEditingPanel_LocationRestricted(MainWindowActions owner) {
		super(owner);
	}

	/**
	 * Same flow as the base onCreate, using CampaignEditDialog2 with no campaign passed.
	 */
	@Override
	protected void onCreate(ActionEvent e) {
		CampaignEditDialog2 dlg =
			new CampaignEditDialog2(
				GUIUtil.getOMSParentFrame(),
				true,
				owner,
				this,
				null,false);
		dlg.addWindowListenerToBringDialogToFront();
		dlg.setVisible(true);
	}
	
	@Override
	protected void onCopyClicked(ActionEvent e) {
		// Set before the dialog opens so that the saved copy returned to handleSuccess opens
		// through editRestrictedCampaign.
		copying = true;
		CampaignEditDialog2 dlg =
			new CampaignEditDialog2(
				GUIUtil.getOMSParentFrame(),
				true,
				owner,
				this,
                (MarketingCampaign) selectedItem,
				true);
		dlg.addWindowListenerToBringDialogToFront();
		dlg.setVisible(true);
		
	}

	@Override
	protected void onEdit(ActionEvent e) {
		CampaignEditDialog2 dlg =
			new CampaignEditDialog2(
				GUIUtil.getOMSParentFrame(),
				true,
				owner,
				this,
                (MarketingCampaign) selectedItem,
				false);
		dlg.addWindowListenerToBringDialogToFront();
		dlg.setVisible(true);
		
	}
	
	@Override
	protected void onViewMembersClicked(ActionEvent e) {
		
			// Members are viewed through editRestrictedCampaign; the false argument matches the
			// double-click path.
			owner.editRestrictedCampaign((MarketingCampaign)selectedItem, false);
		
	}
	
	@Override
	public void handleSuccess(Object result) {
		if(result instanceof List){
			
			// Reloaded campaigns are recognised by the type of the first element, or when the list
			// is empty by currentOperation. Every other List goes through the same recipient
			// handling as the base class.
			if(((List)result).isEmpty() ? currentOperation == OPERATION_RELOAD : ((List)result).get(0) instanceof MarketingCampaign )
			{  
				// A non-empty List of campaigns is loaded whatever currentOperation holds. An
				// empty List after a send-email request ends at the no-email-clients warning, and
				// after a mailing request it reaches processCampaigns.
				itemModel.onItemsLoaded((List) result);
			} else{
			
			List targetedClients = (List) result;
			
			boolean proceed = true;
				
			// The method successfully returned with a list of clients.
				
			if(currentOperation == OPERATION_SEND_EMAIL){
								
				// Email needs at least one client and a sending email setting of type 2, as in the
				// base class.
				boolean clientsExist = !targetedClients.isEmpty();
				if(clientsExist){
					boolean emailClientAvailable =
						settings.getSendingEmailByType(2) != null;
					if(emailClientAvailable){
		                MarketingEmailDialog dlg =
		                    new MarketingEmailDialog(
		                        GUIUtil.getOMSParentFrame(),
		                        true,
		                        this.owner,
		                        (MarketingCampaign) selectedItem,
		                        targetedClients,
		                        this);
		                dlg.addWindowListenerToBringDialogToFront();
		                dlg.setVisible(true);
	                } else {
	                    GUIUtil.showOMSMessageDialog(
	                        GUIUtil.getOMSParentFrame(),
	                        labels.getString(
	                            "MARKETING_SENDER_EMAIL_ADDRESS_MISSING_MESSAGE"),
	                        labels.getString(
	                            "UNABLE_TO_SEND_EMAIL_DIALOG_TITLE"),
	                        JOptionPane.WARNING_MESSAGE);
	                }
				}else{
					GUIUtil.showOMSMessageDialog(
						GUIUtil.getOMSParentFrame(),
						labels.getString("NO_EMAIL_CLIENTS_MESSAGE"),
						labels.getString("UNABLE_TO_SEND_EMAIL_DIALOG_TITLE"),
						JOptionPane.WARNING_MESSAGE);
				}
			}else{
				// A client can land in both lists, so removing both can take out fewer clients
				// than the two counts add up to.
				List doNotMailClients = new ArrayList();
				List doNotEmailClients = new ArrayList();
						
				for (Iterator it = targetedClients.iterator(); it.hasNext();) {
					TargetedClientInformation tci = (TargetedClientInformation) it.next();
					if (tci.isDoNotMail()) {
						doNotMailClients.add(tci);
					}
					if (OMSUtil.nullIfBlank(tci.getEmailAddress()) != null) {
						if (OMSUtil.isValidEmailAddress(tci.getEmailAddress()) && !tci.isDoNotEmail()) {
							doNotEmailClients.add(tci);
						}
					}
				}		
						
				if (!doNotMailClients.isEmpty() || !doNotEmailClients.isEmpty()) {
					RecipientDetailsDialog dlg =
						new RecipientDetailsDialog(
							GUIUtil.getOMSParentFrame(),
							true,
							labels.getString("DO_NOT_MAIL_SEND_MAILING_COUNT_LABEL"),
							labels.getString("EMAIL_SEND_MAILING_COUNT_LABEL"),
							doNotMailClients.size(),
							doNotEmailClients.size());
					dlg.addWindowListenerToBringDialogToFront();
					dlg.setVisible(true);
							
					if (dlg.isConfirmed()) {
						if (!dlg.isFirstSelected() || !dlg.isSecondSelected()) {
							if (!dlg.isFirstSelected()) {
								targetedClients.removeAll(doNotMailClients);
							}
							if (!dlg.isSecondSelected()) {
								targetedClients.removeAll(doNotEmailClients);
							}
						}
					} else {
						proceed = false;
					}
				}
				
				if (proceed){
					
					MarketingCampaign selectedMarketingCampaign = (MarketingCampaign) selectedItem;
									
					// If no recipients are left, the original campaign goes to processCampaigns;
					// otherwise a clone marked as sent is sent to the remaining clients.
					if (targetedClients.isEmpty()) {
						List selectedCampaigns = new ArrayList();
						selectedCampaigns.add(selectedMarketingCampaign);
						owner.processCampaigns(selectedCampaigns,this);
					} else {
						try {
							MarketingCampaign copyMarketingCampaign =
								(MarketingCampaign) selectedMarketingCampaign.cloneListItem();
							copyMarketingCampaign.setSent(true);
							List selectedCampaigns = new ArrayList();
							selectedCampaigns.add(copyMarketingCampaign);
							owner.sendCampaignsToRecipients(selectedCampaigns,
								targetedClients, this);
						} catch (CloneNotSupportedException e) {
							//can't clone
						}
							}						
						}	
					}				 				
				}
			}else{
				// The copy opens through editRestrictedCampaign; reloadItems runs first and
				// copying is cleared afterwards.
				if (copying) {
					reloadItems();
					owner.editRestrictedCampaign((MarketingCampaign) result, copying);
					copying = false;
				}else{
					reloadItems();
				}	
			}
	
		
	}
	
	
	
	/* (non-Javadoc)
	 * @see com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel#handleTableClick(java.awt.event.MouseEvent)
	 */
	@Override
	protected void handleTableClick(MouseEvent e) {
		// A double-click checks the privilege id but not ownership, so a non-owner holding it can
		// still open the campaign.
		if(e.getClickCount() == 2 && selectedItem != null){
			if(owner.getCurrentUser().hasPrivilege(29L))
				{
				owner.editRestrictedCampaign((MarketingCampaign) selectedItem, false);
				}
        }		
	}

	
	@Override
	protected void loadItems() {
		// Unlike the base loadItems, column 4 keeps its width.
		itemModel = new MarketingCampaignTableModel(labels, false , 0,null);	
        table.setModel(itemModel);
	}
	
	@Override
	protected void updateSelection() {
		// Multi-row selection turns off the same buttons as the base class and leaves deleteButton
		// as it was.
		if (table.getSelectedRows().length > 1) {
			editButton.setEnabled(false);
			sendMailingButton.setEnabled(false);
			copyButton.setEnabled(false);
			viewMembersButton.setEnabled(false);
			sendEmailButton.setEnabled(false);
		} else {
			super.updateSelection();

			boolean itemSelected = selectedItem != null;
			boolean selectedItemUnused =
				itemSelected && !((MarketingCampaign) selectedItem).isProcessing();

			editButton.setEnabled(selectedItemUnused);
			deleteButton.setEnabled(selectedItemUnused);
			copyButton.setEnabled(selectedItemUnused);
			viewMembersButton.setEnabled(selectedItemUnused);
			sendMailingButton.setEnabled(selectedItemUnused && !((MarketingCampaign) selectedItem).isSent());
			sendEmailButton.setEnabled(selectedItemUnused && !((MarketingCampaign) selectedItem).isSent());
			// Ownership is checked last and overrides the states set above: a user who is neither
			// super user nor creator keeps only copy and view members. Example: creator id 7,
			// current user id 9, not a super user, campaign not processing: edit, delete and both
			// send buttons go off, while copy and view stay on.
			if(selectedItem != null){
				if(!OMSClient.getCurrentUser().isSuperUser() && ((MarketingCampaign) selectedItem).getCreatorId().longValue() != OMSClient.getCurrentUser().getUserId()){
				editButton.setEnabled(false);	
				deleteButton.setEnabled(false);
				sendMailingButton.setEnabled(false);
				sendEmailButton.setEnabled(false);
				}
			}
		}
	}
	
	
	
	@Override
	protected void createPopupMenu() {
			
    	MarketingCampaign email =
		(MarketingCampaign) selectedItem;
    	boolean currentUserOwns =
			OMSClient.getCurrentUser().isSuperUser()
				|| email.getCreatorId().longValue()
					== OMSClient.getCurrentUser().getUserId();
				
    	
		popupMenu = new JPopupMenu();

		editMenuItem = new JMenuItem();
		editMenuItem.setText(labels.getString("EDIT_DETAILS_MENU_ITEM"));
		editMenuItem.addActionListener(
			new RestrictedEditingPanelEditListener(
				this));
		// Edit needs exactly one selected row as well as ownership.
		editMenuItem.setEnabled(
			table.getSelectedRowCount() == 1 && currentUserOwns);
		popupMenu.add(editMenuItem);

		copyMenuItem = new JMenuItem();
		deleteMenuItem = new JMenuItem();
		// Delete needs deleteButton's state and ownership.
		deleteMenuItem.setEnabled(deleteButton.isEnabled() && currentUserOwns);
		viewMembersMenuItem = new JMenuItem();
		sendMailingMenuItem = new JMenuItem();
		sendMailingMenuItem.setEnabled(currentUserOwns);

		copyMenuItem.setText(labels.getString("COPY_LABEL"));
		copyMenuItem.addActionListener(
			new RestrictedEditingPanelCopyListener(
				this));
		// Copy follows copyButton alone, so non-owners may copy.
		copyMenuItem.setEnabled(copyButton.isEnabled());
		popupMenu.add(copyMenuItem, 0);

		deleteMenuItem.setText(labels.getString("DELETE_BUTTON"));
		deleteMenuItem.addActionListener(new RestrictedEditingPanelDeleteListener(this));
		popupMenu.add(deleteMenuItem);
		
		viewMembersMenuItem.setText(labels.getString("VIEW_MEMBERS_BUTTON_LABEL"));
		viewMembersMenuItem.addActionListener(
			new RestrictedEditingPanelViewMembersListener(
				this));
		viewMembersMenuItem.setEnabled(viewMembersButton.isEnabled());
		popupMenu.add(viewMembersMenuItem);
		
		sendMailingMenuItem.setText(labels.getString("SEND_MAILING_BUTTON"));
		sendMailingMenuItem.addActionListener(new RestrictedEditingPanelSendMailingListener(this));
		// Both send items require the matching button to be enabled and the user to be the owner,
		// which repeats the ownership rule from updateSelection.
		sendMailingMenuItem.setEnabled(sendMailingButton.isEnabled() && currentUserOwns);
		popupMenu.add(sendMailingMenuItem);
		
		sendEmailMenuItem = new JMenuItem(sendEmailButton.getText());
		sendEmailMenuItem.addActionListener(new RestrictedEditingPanelSendEmailListener(this));		
		sendEmailMenuItem.setEnabled(sendEmailButton.isEnabled() && currentUserOwns);
		popupMenu.add(sendEmailMenuItem);



		
		}

}
