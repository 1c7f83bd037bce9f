/*
 * Lists marketing campaigns in a sortable table, with a banner and a search panel above it, and
 * turns the selected row into create, edit, copy, delete, view-members, send-mailing and
 * send-email requests to the MainWindowActions owner. The panel passes itself as the callback for
 * these requests. handleSuccess reads a List reply according to currentOperation, and reads any
 * other reply according to the copying flag. Because of this, currentOperation must be set before
 * each owner call that answers with a List, as reloadItems, sendEmail and onSendMailingClicked do.
 * updateSelection keeps the button states in step with the selected campaign, and the popup items
 * copy those states when the menu is built.
 */
package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.marketing.MarketingCampaign;
import com.norvaza.oms.common.marketing.MarketingCampaignDto;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.MemberCountComparator;
import com.norvaza.oms.gui.common.PrivilegeButton;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;

/**
 * A panel for viewing/editing the list of marketing campaigns in the system.
 * This panel displays the campaigns in a table.  From this panel, the user can create/view/edit campaigns.
 */
public class MarketingCampaignEditingPanel extends GenericListItemEditingPanel {

	/**
	 * Privilege id arrays handed to PrivilegeButton; getSecurityIds returns CAMPAIGN_PRIVILEGES,
	 * and handleTableClick checks the same id directly.
	 */
	protected static final long[] CAMPAIGN_PRIVILEGES = new long[]{ 29L };	
	protected static final long[] SEND_EMAIL_PRIVILEGES = new long[]{ 57L };
	/**
	 * Values for currentOperation that handleSuccess uses to route a List result: OPERATION_RELOAD
	 * loads campaigns into the table, OPERATION_SEND_EMAIL opens the email flow, and any other
	 * value, including OPERATION_NONE, takes the mailing-recipient path.
	 */
	protected static final int OPERATION_NONE = 0;
	protected static final int OPERATION_SEND_MAILING = 1;
	protected static final int OPERATION_SEND_EMAIL = 2;
	protected static final int OPERATION_RELOAD = 3;

	/**
	 * Records which owner request is waiting for a List reply; handleSuccess resets it to
	 * OPERATION_NONE after it handles each List result.
	 */
	protected int currentOperation;
	
	/**
	 * Set by onCopyClicked so that the next non-List result, the saved copy, opens in the campaign
	 * editor; cleared once that happens.
	 */
	protected boolean copying = false;

	protected JMenuItem copyMenuItem;
	protected JMenuItem deleteMenuItem;
	protected JMenuItem viewMembersMenuItem;
	protected JMenuItem sendMailingMenuItem;
	protected JMenuItem sendEmailMenuItem;
	
	protected PrivilegeButton copyButton;
	
	protected PrivilegeButton sendMailingButton;
	protected PrivilegeButton viewMembersButton;
	protected PrivilegeButton sendEmailButton;

	protected HtmlBannerPanel banner;

	/**
	 * Becomes true on the first show event so that later shows do not repeat the superclass
	 * handling.
	 */
	private boolean shown;


	public MarketingCampaignEditingPanel(MainWindowActions owner) {
		super(owner);

		// layoutComponents moves searchPanel and tableScrollPane into tablePanel, and
		// initComponents inserts buttons at fixed buttonPanel positions; the buttons added later
		// in this constructor are appended after those.
		layoutComponents();
		
		initComponents();
		
		// Sorting goes through rowSorter, so view and model row numbers can differ, which is why
		// onDelete converts them before reading items.
		rowSorter.setComparator(2, new MemberCountComparator());
		
		tablePanel.setBorder(new EmptyBorder(0, 0, 0, 0));
		
		activeOnlyCheckBox.setVisible(false);
		
		sendMailingButton = new PrivilegeButton(OMSClient.getCurrentUser(), CAMPAIGN_PRIVILEGES);
        sendMailingButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_PRINT_ICON"))));
        sendMailingButton.setText(labels.getString("SEND_MAILING_BUTTON"));
        sendMailingButton.setEnabled(false);
        sendMailingButton.addActionListener(new EditingPanelSaveListener(this));
        
        // A minimum and maximum width of zero hides column 3 while keeping it in the model.
        table.getColumnModel().getColumn(3).setMinWidth(0);
    	table.getColumnModel().getColumn(3).setMaxWidth(0);
		
        buttonPanel.add(sendMailingButton);
        
        createSendEmailButton();
        // Multiple selection lets onDelete act on several campaigns at once; updateSelection turns
        // off the single-campaign buttons when more than one row is selected.
        table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	}

	@Override
	public void onComponentShown(ComponentEvent e) {
		// Only the first show event reaches the superclass; MarketingCampaignPanel also calls this
		// method with a null event to trigger that first pass.
		if (!shown){
			shown = true;			
			super.onComponentShown(e);
		}
	}

	private void layoutComponents() {
		// The banner text comes from the resource bundle, with the
		// USER_GUIDE_URL_MARKETING_CAMPAIGNS placeholder replaced by the value of the key of the
		// same name.
		banner =
			new HtmlBannerPanel(null, labels.getString("MARKETING_CAMPAIGN_BANNER_PANEL").replace(
					"USER_GUIDE_URL_MARKETING_CAMPAIGNS",
					labels.getString("USER_GUIDE_URL_MARKETING_CAMPAIGNS")),
			OMSUtil.loadIcon("BANNER_INFORMATION_ICON"),
			7, GuiConstants.titledPaddedBorder, GuiConstants.whiteH);
		
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets = new Insets(5, 5, 5, 5);
		tablePanel.add(banner, gbc);
		
		// searchPanel and tableScrollPane are removed from this panel and re-added to tablePanel
		// in rows 1 and 2 below the banner; only the scroll pane takes extra space, with weight 1
		// in both directions.
		remove(searchPanel);
		GridBagConstraints gbc2 = new GridBagConstraints();
		gbc2.gridx = 0;
		gbc2.gridy = 1;
		gbc2.anchor = GridBagConstraints.WEST;
		gbc2.insets = new Insets(10, 15, 10, 15);
		tablePanel.add(searchPanel, gbc2);
		
		remove(tableScrollPane);
		GridBagConstraints gbc3 = new GridBagConstraints();
		gbc3.gridx = 0;
		gbc3.gridy = 2;
		gbc3.fill = GridBagConstraints.BOTH;
		gbc3.anchor = GridBagConstraints.NORTHWEST;
		gbc3.weightx = 1;
		gbc3.weighty = 1;
		gbc3.insets = new Insets(5, 5, 5, 5);
		tablePanel.add(tableScrollPane, gbc3);
		
	}
	
	

	/**
	 * Appended to the end of buttonPanel, after sendMailingButton, and disabled until
	 * updateSelection finds a campaign that may be emailed.
	 */
	private void createSendEmailButton(){		
		sendEmailButton = new PrivilegeButton(owner.getCurrentUser(), SEND_EMAIL_PRIVILEGES);
		sendEmailButton.setEnabled(false);
		sendEmailButton.setText(labels.getString("SEND_EMAIL_LABEL"));
		sendEmailButton.setIcon(OMSClient.loadIcon("BUTTON_SEND_MAIL_ICON"));
		sendEmailButton.addActionListener(new EditingPanelCancelListener(this));
		buttonPanel.add(sendEmailButton);
	}

	@Override
	protected void createPopupMenu() {
		super.createPopupMenu();
		copyMenuItem = new JMenuItem();
		deleteMenuItem = new JMenuItem();
		viewMembersMenuItem = new JMenuItem();
		sendMailingMenuItem = new JMenuItem();

		copyMenuItem.setText(labels.getString("COPY_LABEL"));
		copyMenuItem.addActionListener(
			new EditingPanelAttachListener(
				this));
		copyMenuItem.setEnabled(copyButton.isEnabled());
		// Index 0 puts Copy at the top of the popup, above the superclass items; the other items
		// are appended.
		popupMenu.add(copyMenuItem, 0);

		deleteMenuItem.setText(labels.getString("DELETE_BUTTON"));
		deleteMenuItem.addActionListener(new EditingPanelDeleteListener(this));
		deleteMenuItem.setEnabled(deleteButton.isEnabled());
		popupMenu.add(deleteMenuItem);
		
		viewMembersMenuItem.setText(labels.getString("VIEW_MEMBERS_BUTTON_LABEL"));
		viewMembersMenuItem.addActionListener(
			new EditingPanelPreviewListener(
				this));
		viewMembersMenuItem.setEnabled(viewMembersButton.isEnabled());
		popupMenu.add(viewMembersMenuItem);
		
		sendMailingMenuItem.setText(labels.getString("SEND_MAILING_BUTTON"));
		sendMailingMenuItem.addActionListener(new EditingPanelSendListener(this));
		sendMailingMenuItem.setEnabled(sendMailingButton.isEnabled());
		popupMenu.add(sendMailingMenuItem);
		
		sendEmailMenuItem = new JMenuItem(sendEmailButton.getText());
		sendEmailMenuItem.addActionListener(new EditingPanelCloseListener(this));
		sendEmailMenuItem.setEnabled(sendEmailButton.isEnabled());
		popupMenu.add(sendEmailMenuItem);
	}

	/**
	 * Inserts by index, so buttonPanel must already hold at least three components or
	 * Container.add throws IllegalArgumentException. Example: viewMembersButton goes to index 3,
	 * then copyButton at index 1 pushes it to index 4.
	 */
	protected void initComponents(){
		viewMembersButton = new PrivilegeButton(OMSClient.getCurrentUser());
		viewMembersButton.setIcon(OMSClient.loadIcon("CLIENT_INSURANCE_ICON"));
        viewMembersButton.setText(labels.getString("VIEW_MEMBERS_BUTTON_LABEL"));
        viewMembersButton.setEnabled(false);
        viewMembersButton.addActionListener(new EditingPanelApplyListener(this));
        buttonPanel.add(viewMembersButton, 3);

        copyButton = new PrivilegeButton(OMSClient.getCurrentUser());
        copyButton.setIcon(OMSClient.loadIcon("BUTTON_COPY_ICON"));
        copyButton.setText(labels.getString("COPY_LABEL"));
        copyButton.setEnabled(false);
        copyButton.addActionListener(new EditingPanelSelectListener(this));
        buttonPanel.add(copyButton, 1);
	}

	/* (non-Javadoc)
	 * @see com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel#loadItems()
	 */
	@Override
	protected void loadItems() {
		// Each call replaces the model with a new one; column 4 is then hidden by giving it zero
		// width.
		itemModel = new MarketingCampaignTableModel(labels, false, 0, null);	
        table.setModel(itemModel);
        
        table.getColumnModel().getColumn(4).setMinWidth(0);
    	table.getColumnModel().getColumn(4).setMaxWidth(0);
		
	}

	/* (non-Javadoc)
	 * @see com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel#onCreate(java.awt.event.ActionEvent)
	 */
	@Override
	protected void onCreate(ActionEvent e) {
		CampaignEditDialog dlg =
			new CampaignEditDialog(
				GUIUtil.getOMSParentFrame(),
				true,
				owner,
				this,
				null,false);
		dlg.addWindowListenerToBringDialogToFront();
		dlg.setVisible(true);
	}

	/* (non-Javadoc)
	 * @see com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel#onDelete(java.awt.event.ActionEvent)
	 */
	@Override
	protected void onDelete(ActionEvent e) {
		// Nothing is deleted unless the user answers Yes.
		int response =
			GUIUtil.showOMSConfirmDialog(
				GUIUtil.getOMSParentFrame(),
				labels.getString("CONFIRM_ACTION_PROMPT"),
				labels.getString("CONFIRM_OPERATION_DIALOG_TITLE"),
				JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE);
		if (response == JOptionPane.YES_OPTION) {
			
			List items = new ArrayList();
			
			// Each selected view row is converted to its model row before lookup. With the table
			// sorted, view row 0 can be model row 5, and reading row 0 directly would pick the
			// wrong campaign. All selected campaigns go to the owner in one call.
			int[] rows = table.getSelectedRows();
	        for (int i = 0; i < rows.length; i++) {
	            rows[i] = rowSorter.convertRowIndexToModel(rows[i]);
	            MarketingCampaign mc = (MarketingCampaign) itemModel.getItemAt(rows[i]);
	            items.add(mc);
	        }
	        
			owner.processCampaigns(items,this);
		}
	}
	
	protected void onCopyClicked(ActionEvent e) {
		// Set before the dialog opens so that handleSuccess recognises the result of saving the
		// copy.
		copying = true;

		CampaignEditDialog dlg =
			new CampaignEditDialog(
				GUIUtil.getOMSParentFrame(),
				true,
				owner,
				this,
				(MarketingCampaign) selectedItem,
				true);
		dlg.addWindowListenerToBringDialogToFront();
		dlg.setVisible(true);
		
	}
	
	protected void onViewMembersClicked(ActionEvent e) {
		// Opens the campaign through the owner rather than a dialog; handleTableClick makes the
		// same call with false on a double-click.
		owner.editCampaign((MarketingCampaign)selectedItem, false);
	}

	/* (non-Javadoc)
	 * @see com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel#onEdit(java.awt.event.ActionEvent)
	 */
	@Override
	protected void onEdit(ActionEvent e) {	
		CampaignEditDialog dialog = new CampaignEditDialog(
		GUIUtil.getOMSParentFrame(),			
		true,
		owner,
		this,
		(MarketingCampaign) selectedItem,
		false);
		dialog.addWindowListenerToBringDialogToFront();
		dialog.setVisible(true);
	}
	
	protected void onSendMailingClicked(ActionEvent ae){
		// Set before the request so that its List reply takes the mailing-recipient path in
		// handleSuccess; the false argument is what separates this request from the one in
		// sendEmail.
		currentOperation = OPERATION_SEND_MAILING;
		MarketingCampaign selected = (MarketingCampaign) selectedItem;		
		owner.startCampaignOperation(selected.getItemId(), selected.getCampaignType(), false,this);
	}
	
	protected void sendEmail(){
		
		// Earlier emailing is detected by matching description, created date and campaign type,
		// not by item id.
		MarketingCampaign selected = (MarketingCampaign) selectedItem;
		boolean performSend = true; 
		
		// Check if the selected campaign has been emailed before.
        // If it has, prompt that this campaign will be re-emailed.
		MarketingCampaignDto previouslyEmailedCampaign =
			settings.getEmailedMarketingCampaignByDescriptionAndCreatedDate(
				selected.getDescription(),
				selected.getCreatedDateTime(),
				selected.getCampaignType());
		if (previouslyEmailedCampaign != null) {
			// The campaign has previously been emailed.
			int response =
				GUIUtil.showOMSConfirmDialog(
					GUIUtil.getOMSParentFrame(),
					labels.getString("EMAIL_PREVIOUSLY_EMAILED_MARKETING_CAMPAIGN_PROMPT"),
					labels.getString("CONFIRM_OPERATION_DIALOG_TITLE"),
					JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE);
			// Answering No leaves currentOperation unchanged and sends no request.
			performSend = response == JOptionPane.YES_OPTION;
		}
		
		if (performSend) {
			// Set before the request so that the List of clients it returns reaches the email
			// branch of handleSuccess.
			currentOperation = OPERATION_SEND_EMAIL;
			owner.startCampaignOperation(selected.getItemId(), selected.getCampaignType(), true,this);
		}
				
	}	
	
	/* (non-Javadoc)
	 * @see com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel#updateSelection()
	 */
	@Override
	protected void updateSelection() {
        // With several rows selected, deleteButton is not touched here and keeps its last state,
        // while edit, send mailing, copy, view members and send email are all turned off.
        if (table.getSelectedRows().length > 1) {
            editButton.setEnabled(false);
            sendMailingButton.setEnabled(false);	
            copyButton.setEnabled(false);
            viewMembersButton.setEnabled(false);
            sendEmailButton.setEnabled(false);
        } else {
        	super.updateSelection();
            
        	// A processing campaign disables every action, and a sent campaign can still be
        	// edited, deleted, copied and viewed but not sent again. Example: a selected campaign
        	// that is not processing and has isSent true gets edit, delete, copy and view on and
        	// both send buttons off.
        	boolean itemSelected = selectedItem != null;
        	boolean selectedItemUnused =
            	itemSelected && !((MarketingCampaign) selectedItem).isProcessing();
        	
            editButton.setEnabled(selectedItemUnused);
            deleteButton.setEnabled(selectedItemUnused);
        	copyButton.setEnabled(selectedItemUnused);
        	viewMembersButton.setEnabled(selectedItemUnused);
        	sendMailingButton.setEnabled(selectedItemUnused && !((MarketingCampaign) selectedItem).isSent());
        	sendEmailButton.setEnabled(selectedItemUnused && !((MarketingCampaign) selectedItem).isSent());
        }
    }
	
	@Override
	protected long[] getSecurityIds(){
		return CAMPAIGN_PRIVILEGES;
	}

	@Override
	public void handleSuccess(Object result) {
		// A List reply is read according to currentOperation; any other result is taken as a
		// campaign returned from a save.
		if(result instanceof List){
			if(currentOperation == OPERATION_RELOAD){
				itemModel.onItemsLoaded((List) result);
			}else{
				
				List targetedClients = (List) result;
				
				boolean proceed = true;
					
				// The method successfully returned with a list of clients.
					
				if(currentOperation == OPERATION_SEND_EMAIL){
					// Email needs at least one targeted client and a sending email setting of type
					// 2; if either is missing, a warning is shown and nothing is sent.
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
					// doNotMailClients holds clients flagged do-not-mail, and doNotEmailClients
					// holds clients with a non-blank, valid address who are not flagged
					// do-not-email; one client can be in both lists.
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
					
					// The dialog appears only when either list has entries; otherwise every
					// targeted client is kept.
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
		
						// If the user confirms, an unchecked first option drops the do-not-mail
						// clients and an unchecked second option drops the clients in
						// doNotEmailClients; cancelling stops the send. Example: 10 clients, 2
						// do-not-mail and 3 with usable email; unchecking only the first leaves 8,
						// and unchecking both leaves 5 to 7 depending on overlap.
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
						
						// If filtering left no recipients, the campaign goes to processCampaigns,
						// the same call onDelete makes. Otherwise a clone marked as sent, not
						// selectedItem itself, goes to sendCampaignsToRecipients with the
						// remaining clients.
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
			// Reset after every List result, so a later List reply with no new operation set takes
			// the mailing path.
			currentOperation = OPERATION_NONE;
		}else{
			// reloadItems sets OPERATION_RELOAD before the editor opens, and copying is cleared
			// last, so the flag is still true when it is passed to editCampaign.
			if(copying){
				reloadItems();
				owner.editCampaign((MarketingCampaign) result, copying);
				copying = false;
			}else{
				reloadItems();
			}		
		}
		
	}

	/**
	 * Marks the pending reply as a reload before asking the owner for campaigns, so that
	 * handleSuccess loads the returned List into the table model.
	 */
	@Override
	protected void reloadItems() {
		currentOperation = OPERATION_RELOAD;
		owner.reloadCampaigns(false, null,this);		
	}

	/* (non-Javadoc)
	 * @see com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel#canDelete()
	 */
	@Override
	protected boolean canDelete() {
		// Deletion is allowed here in every case; updateSelection decides whether deleteButton is
		// enabled.
		return true;
	}
	
	/* (non-Javadoc)
	 * @see com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel#handleTableClick(java.awt.event.MouseEvent)
	 */
	@Override
	protected void handleTableClick(MouseEvent e) {
		// A double-click opens the editor only when a campaign is selected and the user holds the
		// same privilege id as CAMPAIGN_PRIVILEGES.
		if(e.getClickCount() == 2 && selectedItem != null){
			if(owner.getCurrentUser().hasPrivilege(29L))
				{
				owner.editCampaign((MarketingCampaign) selectedItem, false);
				}
        }		
	}
	
	

	/**
	 * Hands the campaign to the table model's updateCampaign; the row selection is not changed
	 * here.
	 */
	public void selectCampaign(MarketingCampaign selected){
		((MarketingCampaignTableModel)itemModel).updateCampaign(selected);
	}

}
