package com.norvaza.oms.gui.actions;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JOptionPane;

public class CareCreditMenuAction extends SelectedClientGatedAction
{
	private ResourceBundle resourceBundle;
	
	/**
	 * Creates a new launch carecredit action with the given label and icon
	 * @param controller the controller that will carry out this action
	 * @param name the name of the action
	 * @param icon the icon to display in the menu and toolbar
	 */
	public CareCreditMenuAction(MainWindowActions controller, String name, Icon icon)
	{
		super(controller, name, icon);
		this.controller = controller;
		resourceBundle = OMSClient.loadLabels();
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent arg0)
	{
		// The merchant number looked up from the selected client's trip ID is passed on as the
		// member number. A null or empty result shows the warning dialog instead.
		String memberNumber = OMSUtil.getMerchantNumberByTripId(controller.getTargetedClient().getTripId());
		if (memberNumber != null && !memberNumber.isEmpty())
		{	
			controller.launchFinancing(controller.getTargetedClient(),
					resourceBundle.getString("LAUNCH_CARECREDIT_MENU_ITEM"),
					"HM",
					null,
					null,
					memberNumber,
					false,
					null,
					null,
					null,
					null,
					null);
		}
		else
		{
			HtmlBannerPanel errorMessagePanel = new HtmlBannerPanel(null,
                    this.resourceBundle.getString("NO_MERCHANT_NUMBER_WARNING_MESSAGE").replace(
					"USER_GUIDE_URL_CARECREDIT_SETUP", this.resourceBundle.getString("USER_GUIDE_URL_CARECREDIT_SETUP")),
					/* backgroundColor */null,
					/* margin */5,
					/* borderColor */GuiConstants.zeroCompoundBorder,
					/* fontColor */GuiConstants.panelBackground);

			GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
					errorMessagePanel,
					this.resourceBundle.getString("UNABLE_TO_LAUNCH_CARECREDIT_TITLE"),
					JOptionPane.WARNING_MESSAGE);
		}
	}

	/* (non-Javadoc)
	 * @see com.norvaza.oms.gui.actions.SelectedClientGatedAction#isPermitted()
	 */
	@Override
	protected boolean isPermitted()
	{
		boolean financeEnabled = false;
		// A null global settings object counts as financing disabled rather than throwing.
		if ((OMSClient.getGlobalSettings() != null) && 
				OMSClient.getGlobalSettings().isFinancingEnabled())
		{
			financeEnabled = true;
		}
		
		// Enabled only when the parent gate allows it, a client is selected and financing is on.
		return (super.isPermitted() && (controller.getTargetedClient() != null) && financeEnabled);
	}
	
	/**
	 * Tells the wrapper to update itself
	 **/
	@Override
	public void setEnabled(boolean enable)
	{
		super.setEnabled(enable);		
	}
}
