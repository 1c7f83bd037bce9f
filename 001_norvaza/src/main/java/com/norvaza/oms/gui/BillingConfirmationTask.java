/*
 * Fetches a client's interactions and then opens a billing confirmation tab built from them.
 * compute() asks the service for the interactions by client id and returns either that list or the
 * exception it caught. prepare() re-enables the interface and hands a failure to the controller.
 * On success it builds the panel class named in the labels resources by reflection and adds it as
 * a tab. Every other constructor argument is carried through unchanged from this task's fields.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.common.order.AidStateTransition;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.returns.ReturnOrder;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.order.BillingConfirmationPanel;

import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JTabbedPane;

import org.apache.commons.beanutils.ConstructorUtils;

class BillingConfirmationTask extends BackgroundTask {
    /**
     * Only stores its arguments; the work happens in compute() and prepare().
     */
    BillingConfirmationTask(GUIController controller, Client client,
            ClientOrder order, ReturnOrder returnOrder, ClientAid aid,
            String text, AidStateTransition transition, boolean taxable,
            boolean prepaid, User user, ReturnOrder replacementOrder,
            boolean isNew, ResultPanel successCallback) {
        this.controller = controller;
        this.client = client;
        this.order = order;
        this.returnOrder = returnOrder;
        this.aid = aid;
        this.text = text;
        this.transition = transition;
        this.taxable = taxable;
        this.prepaid = prepaid;
        this.user = user;
        this.replacementOrder = replacementOrder;
        this.isNew = isNew;
        this.successCallback = successCallback;
    }
    
    @Override
    public Object compute() {
        try {            
            // A failure is returned rather than thrown, so prepare() can tell it apart from the
            // list with instanceof.
            return controller.omsService.getClientInteractionsByClientId(client.getId());
        }
        catch(Exception ex) {
            return ex;
        }
    }
    
    @Override
    public void prepare() {
        // Runs before either branch, so the interface comes back whether the fetch failed or not.
        controller.setInterfaceEnabled(true);
        Object result = getResult();
        if(result instanceof Exception) {
            controller.handleException((Exception)result);
        }
        else {
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            try {
                String panelTitle = controller.labels.getString("CREATE_INVOICES_PANEL_TITLE");
                JTabbedPane tabPane = controller.omsClient.getTabbedPane();
                // Order must match constructorParamTypes entry by entry: the fetched result sits
                // at index 10, where a List is expected, and the three flags are boxed as Boolean
                // so they can be passed to boolean parameters.
                Object [] constructorArgs = {
                        OMSClient.getGuiController(), client, order, returnOrder, aid,
                        text, transition, new Boolean(taxable), new Boolean(prepaid), user,
                        result, replacementOrder, new Boolean(isNew), successCallback };
                // invokeExactConstructor looks for a constructor declared with exactly these
                // types, so the panel must declare primitive boolean and MainWindowActions
                // parameters in these positions.
                Class constructorParamTypes[] = {
                        MainWindowActions.class, Client.class, ClientOrder.class, ReturnOrder.class,
                        ClientAid.class, String.class, AidStateTransition.class, Boolean.TYPE,
                        Boolean.TYPE, User.class, List.class, ReturnOrder.class, Boolean.TYPE, ResultPanel.class };
                // The panel class is configured in the resources, so it is built by reflection
                BillingConfirmationPanel panel = (BillingConfirmationPanel)ConstructorUtils.invokeExactConstructor(
                        Class.forName(controller.labels.getString("BILLING_CONFIRMATION_PANEL_CLASS")),
                        constructorArgs,
                        constructorParamTypes);
                tabPane.addTab(
				        panelTitle,
				        new ImageIcon(getClass().getResource(controller.labels.getString("TAB_CREATE_EDIT_ORDER_ICON"))),
				        panel);
            }
            catch(Exception ex) {
                // A missing class, a constructor mismatch or any other failure here is only
                // logged: no tab is added and handleException is not called.
                OMSClient.logErrorWithCause("Unable to instantiate billing confirmation panel", ex);
            }
        }
    }
    
    final GUIController controller;
    final Client client;
    final ClientOrder order;
    final ReturnOrder returnOrder;
    final ClientAid aid;
    final String text;
    final AidStateTransition transition;
    final boolean taxable;
    final boolean prepaid;
    final User user;
    final ReturnOrder replacementOrder;
    final boolean isNew;
    final ResultPanel successCallback;
}
