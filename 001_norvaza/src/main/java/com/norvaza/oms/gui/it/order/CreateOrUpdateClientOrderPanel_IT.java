/*
 * Extends the client order panel with two checks. Before saving, it blocks an order that has a
 * positive ASL client id but an empty insurer coverage and shows an error. After a successful
 * callback for a stock aid order, it reloads the order once, restores the selling loaned aid flag
 * from the first result, and opens the reloaded order in a new panel.
 */
package com.norvaza.oms.gui.it.order;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.it.order.ClientOrder_IT;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.ClientOrderID;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.order.CreateOrUpdateClientOrderPanel;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

public class CreateOrUpdateClientOrderPanel_IT extends CreateOrUpdateClientOrderPanel {

	/**
	 * Marks that the first successful callback for a stock aid order has been handled. It is never
	 * reset, so the reload happens at most once per panel instance.
	 */
	private boolean loanedAidPromptShown = false;
    /**
     * The selling loaned aid flag taken from the first callback's order, written back onto the
     * reloaded order.
     */
    private boolean savedSellingLoanedAid = false;
    
    
    public CreateOrUpdateClientOrderPanel_IT(MainWindowActions controller, Client client, 
			ClientOrder clientOrder, boolean readOnly, boolean editable, 
			InsurerID currentInsurer, boolean complentaryRepairOrder, 
			List<ClientOrderID> existingComplementaryOrders, 
			ResultPanel parentPanel) {

		super(controller, client, clientOrder, readOnly, editable, currentInsurer,
				complentaryRepairOrder, existingComplementaryOrders, parentPanel);
	}
    
    /**
     * The check runs on the clientOrder field, not on the order argument. The error branch applies
     * only when the ASL client id is non-null and greater than 0, and the coverage is non-null but
     * empty. A null coverage passes through to the base save.
     */
    @Override
	protected void saveOrder(ClientOrder order, boolean saveAsLastOrder) {
    	
    	//an order with an asl client id needs a cost allocation,
    	//otherwise show error message
    	if ((clientOrder instanceof ClientOrder_IT)
			&& ((ClientOrder_IT)clientOrder).getASLClientId() != null
			&& ((ClientOrder_IT)clientOrder).getASLClientId() > 0
			&& clientOrder.getInsurerCoverage() != null
			&& clientOrder.getInsurerCoverage().isEmpty()) {
    		
    		GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
                    labels.getString("ASL_ALLOCATION_REQUIRED_ERROR_MESSAGE"),
                    labels.getString("ASL_ALLOCATION_REQUIRED_ERROR_TITLE"),
                    JOptionPane.ERROR_MESSAGE);
            // The save button is re-enabled so the user can add a cost allocation and try again.
            costAllocationPanel.getSaveButton().setEnabled(true);
    	
    	}
    	
    	else
    	
    		super.saveOrder(order,saveAsLastOrder);
	
	}
    
    /**
     * Both passes arrive here. First the save result comes in, then the result of the loadOrder
     * call, which passes this panel as the callback.
     */
    @Override
    public void handleSuccess(Object callBackResult) {
        if (callBackResult instanceof ClientOrder) {
            clientOrder = (ClientOrder) callBackResult;
            
            //first pass for a stock order: remember the flag and reload the order
            if (clientOrder.isStockAidOrder() && !loanedAidPromptShown) {
                // The flag must be set before loadOrder, so that the reload's callback takes the
                // second branch instead of reloading again.
                loanedAidPromptShown = true;
                savedSellingLoanedAid = clientOrder.isSellingLoanedAid();
                // The cast treats the order itself as a ClientOrderID.
                guiController.loadOrder((ClientOrderID)clientOrder, (ResultCallback) this);
            }
            
            // Second pass for a stock order: restore the original flag value
            // and open the updated ClientOrder in a new panel
            else if (clientOrder.isStockAidOrder() && loanedAidPromptShown) {
                // The reloaded order gets back the flag value captured in the first pass.
                clientOrder.setSellingLoanedAid(savedSellingLoanedAid);
                
                // The controller is fetched by the bean name "guiController" from the Spring
                // context rather than taken from the guiController field.
                MainWindowActions controllerFromSpring= 
                	(MainWindowActions)(OMSClient.getSpringContext().getBean("guiController"));
                controllerFromSpring.openOrderPanel(clientOrder, 
                        this.client, false, this, this.isNewOrder, new ArrayList<ClientOrderID>(),false,false);
                
                // The current panel is refreshed after the new order panel has been opened.
                guiController.refreshPanel((Component) this);

            }
            else {
                // Non-stock orders take the base handling.
                super.handleSuccess(callBackResult);
            }
        }
        else {
            super.handleSuccess(callBackResult);
        }
    }
 
}
