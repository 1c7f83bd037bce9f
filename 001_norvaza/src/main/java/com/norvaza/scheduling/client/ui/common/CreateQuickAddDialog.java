/*
 * Specializes the shared quick-add dialog for scheduling, taking its defaults, location ids,
 * details panel class and referrer dialog class from the SchedulingMainPanel singleton. Create
 * sends the client to the scheduling controller with this dialog as the callback, and
 * handleSuccess then closes the dialog and hands the new Client to the caller's callback. The
 * referrer and client-group pickers open as child dialogs whose results are read back through
 * static accessors and written into the shared client and the details panel.
 */
package com.norvaza.scheduling.client.ui.common;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.marketing.ClientGroup;
import com.norvaza.oms.common.marketing.ClientGroupingClient;
import com.norvaza.oms.common.marketing.GenericReferralSource;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.quickadd.QuickAddDialog;
import com.norvaza.scheduling.client.activity.SchedulingActivity;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;

import java.awt.Frame;
import java.util.HashSet;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import org.apache.commons.beanutils.ConstructorUtils;

/**
 * The Class CreateQuickAddDialog.
 */
public class CreateQuickAddDialog extends QuickAddDialog implements ResultCallback 
{
	
	/** The result callback. */
	private ResultCallback resultCallback;
	
	/** The client group dialog. */
	private MultiSelectDialog clientGroupDialog;

	/**
	 * Instantiates a new creates the quick add dialog.
	 *
	 * @param parent the parent
	 * @param modal the modal
	 * @param client the client
	 * @param userId the user id
	 * @param includePriorityField the include priority field
	 * @param includeAlternateContactsAndMembers the include alternate contacts and members
	 * @param includeClientGroups the include client groups
	 * @param labels the labels
	 * @param resultCallback the result callback
	 */
	public CreateQuickAddDialog(Frame parent, boolean modal, Client client, long userId, boolean includePriorityField, boolean includeAlternateContactsAndMembers, boolean includeClientGroups, ResourceBundle labels, ResultCallback resultCallback) 
	{
		super(parent, modal, client, userId, includePriorityField, includeAlternateContactsAndMembers, includeClientGroups, SchedulingMainPanel.getInstance().isDefaultCreatePatientLocationPleaseSelect(), labels, SchedulingMainPanel.getInstance().getLoggedOnUser().getMonitoredSchedulingLocationIds(), 
				SchedulingMainPanel.getInstance().getQuickAddDetailsPanelClass());
				
		this.resultCallback = resultCallback;
		
		// These defaults are applied after super returns, because detailsPanel is inherited and
		// can only be used once the superclass constructor has run.
		detailsPanel.setDoNotEmail(SchedulingMainPanel.isCreateClientDoNotEmailDefault());
		detailsPanel.setDoNotText(SchedulingMainPanel.isCreateClientDoNotTextDefault());
		detailsPanel.setIMEOffForNumericFields(SchedulingMainPanel.isIMEOffForNumericFields());
	}

	/* (non-Javadoc)
	 * @see com.norvaza.oms.gui.common.quickadd.QuickAddDialog#createButtonActionPerformed()
	 */
	@Override
	protected void createButtonActionPerformed() 
	{
		// Disabled before the request goes out so that a second click cannot send the same client
		// again.
		createButton.setEnabled(false);
		// Fields are copied into the client first so the controller gets the values on screen;
		// passing this as the callback routes the outcome to handleSuccess.
		detailsPanel.updateQuickAddDetailsFromFields();
		
		SchedulingMainPanel.getInstance().getSchedulingController().createQuickAdd(client, this, true);
	}

	/* (non-Javadoc)
	 * @see com.norvaza.oms.gui.common.quickadd.QuickAddDialog#cancelButtonActionPerformed()
	 */
	@Override
	protected void cancelButtonActionPerformed() 
	{
		closeDialog();
	}
	
	/* (non-Javadoc)
	 * @see com.norvaza.oms.gui.common.quickadd.QuickAddDialog#showReferrerDialog()
	 */
	@Override
	protected void showReferrerDialog() 
	{
		try 
		{
			Object[] parameters = new Object[] { parent, true, guiLabels.getString("UPDATE_REFERRER_DIALOG_TITLE"), false, null, null };
			Class[] parameterClasses = new Class[] { Frame.class, boolean.class, String.class, boolean.class, SchedulingActivity.class, List.class };
			// The dialog class name comes from SchedulingMainPanel, and invokeExactConstructor
			// needs parameter types that match parameterClasses exactly, so the two arrays must
			// stay in step; the two nulls fill the SchedulingActivity and List slots.
			ReferrerDialog dialog = (ReferrerDialog) ConstructorUtils.invokeExactConstructor(Class.forName(SchedulingMainPanel.getInstance().getSchedulingReferrerDialogClass()), parameters, parameterClasses);
			dialog.addWindowListenerToBringDialogToFront();
			dialog.setVisible(true);

			// The outcome is read from static state on ReferrerDialog after setVisible returns; a
			// cancel leaves the referrer untouched, while a confirmed empty selection clears both
			// ids and the shown text.
			if (!ReferrerDialog.isActionCancelled()) {
				GenericReferralSource item = (GenericReferralSource) ReferrerDialog.getSelectedItem();

				if (item != null) {
					client.setReferrerTypeId(item.getGenericReferrerTypeId());
					client.setReferralSourceId(item.getGenericReferralSourceId());
					
					// The text is rebuilt from the referrer type just stored on the client, so the
					// panel shows a name rather than raw ids.
					detailsPanel.setReferrer(OMSUtil.getReferralSourceString(SchedulingMainPanel.getInstance().getReferrerType(client.getReferrerTypeId()), client.getReferralSourceId(), 
							SchedulingMainPanel.getInstance().getReferrerType(client.getReferrerTypeId()).getReferralSources(), 
							SchedulingMainPanel.getInstance().getPhysicians(), SchedulingMainPanel.getInstance().getMarketingCampaigns(), 
							SchedulingMainPanel.getInstance().getSchedulingController().getExternalSchedulingEntities()));
				} else {
					client.setReferrerTypeId(null);
					client.setReferralSourceId(null);
					detailsPanel.setReferrer(null);
				}
			}
		}
		catch (Exception e) 
		{
			// A class that cannot be loaded or a constructor that does not match is only printed,
			// and the quick-add dialog stays open.
			e.printStackTrace();
			
		}
	}

	/* (non-Javadoc)
	 * @see com.norvaza.oms.gui.common.quickadd.QuickAddDialog#showClientGroupSelectionDialog()
	 */
	@Override
	protected void showClientGroupSelectionDialog() 
	{
		clientGroupDialog = new MultiSelectDialog((Frame) parent, guiLabels.getString("GROUPING_DIALOG_TITLE"), true, SchedulingMainPanel.getInstance().getClientGroups(), false, null, true, guiLabels);
		clientGroupDialog.addWindowListenerToBringDialogToFront();
		clientGroupDialog.setVisible(true);
		
		// buildLayout returns null when the dialog has no result, and then the groupings stay as
		// they were; each call re-reads the list's current selection.
		if (MultiSelectDialog.buildLayout() != null) {
			
			Set groupingClients = new HashSet();
			
			for (Object item : MultiSelectDialog.buildLayout()) {
				
				if (item instanceof ClientGroup) {
					// Only ClientGroup items are kept, each reduced to its item id; picking groups
					// 3 and 8 replaces the client's whole set with two entries.
					groupingClients.add(new ClientGroupingClient(((ClientGroup) item).getItemId(), null));
				}
			}
			
			client.setClientGroupingClients(groupingClients);
			
			setGroupingText();
		}		
	}
	
	/* (non-Javadoc)
	 * @see com.norvaza.oms.gui.common.ResultCallback#handleSuccess(java.lang.Object)
	 */
	@Override
	public void handleSuccess(Object result)
	{
		if (result instanceof Client) 
		{
			// Only a Client result closes the dialog and is forwarded; any other result leaves it
			// open.
			closeDialog();
			resultCallback.handleSuccess(result);
		}
		
	}

	/* (non-Javadoc)
	 * @see com.norvaza.oms.gui.common.ResultCallback#handleError()
	 */
	@Override
	public void handleError() 
	{
		
		
	}

}
