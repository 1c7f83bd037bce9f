/*
 * Hosts the two-tab billing confirmation step for a client order: an order items tab and a cost
 * allocation tab. Their concrete classes are read by name from the labels bundle and built
 * reflectively. The constructor wires the tabs' buttons to listener objects that each hold this
 * panel. Save results come back through handleSuccess, which, by result type and by whether a
 * return order, aid or aid transition was given, closes the panel and opens a receipt preview,
 * moves on to the order date or return screens, or takes in a newly added insurance policy. Any
 * property change on the order sets orderChanged.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.ServicePlan;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientALD;
import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.common.client.InsurancePolicy;
import com.norvaza.oms.common.order.AidStateTransition;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.ClientOrderID;
import com.norvaza.oms.common.returns.ReturnOrder;
import com.norvaza.oms.common.returns.ReturnOrderID;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;

import hirondelle.date4j.DateTime;

import java.awt.BorderLayout;
import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

import org.apache.commons.beanutils.ConstructorUtils;

/**
 * Billing Confirmation panel showing the order items and cost allocation
 * tabs for completing Orders entry.
 */
public class BillingConfirmationPanel extends ResultPanel implements PropertyChangeListener {

	/**
	 * Tab positions follow the order in which the constructor adds the tabs: order items first,
	 * cost allocation second.
	 */
	protected final static int itemsTabIndex = 0;

	protected final static int costTabIndex = 1;

	protected MainWindowActions controller;

	protected Client client;

	protected ClientOrder order;

	protected ReturnOrder returnOrder;

	/** The order shown before this panel, reopened when the user backs out; null returns to the client's aids. */
	protected ClientOrder previousOrder;

	protected boolean allowEdit;

	protected BillingConfirmationOrderItemsPanel orderItemsPanel;

	protected BillingConfirmationCostAllocationPanel costAllocationPanel;

	protected ClientAid aid;

	protected String aidDescription;

	protected AidStateTransition aidTransition;

	protected boolean orderChanged;

	/**
	 * Set when a save with a return order succeeds; handed to the receipt preview through
	 * isReturnSubmitted.
	 */
	protected boolean returnSubmitted = false;

	protected User user;

	protected List<ClientALD> clientAlds;

	protected ResultPanel parentPanel;

	protected int currentTab = itemsTabIndex;

	private final ImageIcon warningIcon = OMSClient.loadIcon("DIALOG_WARNING_ICON"); //$NON-NLS-1$

	JTabbedPane tabbedPane;

	/**
	 * 
	 * @param controller
	 *            parent MainWindowActions instance
	 * @param client
	 *            the Client for this client order
	 * @param order
	 *            the ClientOrder for which items and charges are being entered
	 * @param returnOrder
	 *            the ReturnOrder that is passed if a return is made to an order
	 * @param aid
	 *            the ClientAid
	 * @param aidDescription
	 *            the Aid description
	 * @param aidTransition
	 *            the StateTransition object for the Aid
	 * @param showAll
	 *            whether or not to show the ordered items panel
	 * @param allowEdit
	 *            flag passed to the order items and cost allocation panels
	 * @param templates
	 *            a List passed to the cost allocation panel
	 */
	public BillingConfirmationPanel(MainWindowActions controller, Client client,
			ClientOrder order, ReturnOrder returnOrder, ClientAid aid, String aidDescription, AidStateTransition aidTransition,
			boolean showAll, boolean allowEdit, User user, List templates,
			ReturnOrder confirmReturnOrder, boolean deliverNow,
			ResultPanel parentPanel
		) {
		// initComponents runs first because the reflective panel creation below adds tabs to
		// tabbedPane.
		initComponents();
		this.controller = controller;
		this.client = client;
		this.order = order;
		this.returnOrder = returnOrder;
		this.aid = aid;
		this.aidDescription = aidDescription;
		this.aidTransition = aidTransition;
		this.allowEdit = allowEdit;
		final BillingConfirmationPanel parentRef = this;
		this.user = user;
		this.parentPanel = parentPanel;

		this.order.addPropertyChangeListener(this);

		try {
			// The configured class needs a constructor with exactly these parameter types,
			// booleans as primitives. Against BillingConfirmationOrderItemsPanel's parameters this
			// means displayOrder = showAll, currentUserReceiving = allowEdit, enablePrevious =
			// true and enableEdit = false.
			Object[] constArgs = new Object[] { controller, client, this.order, this.returnOrder, showAll, allowEdit, Boolean.TRUE,
					Boolean.FALSE };
			Class[] constArgTypes = new Class[] { MainWindowActions.class, Client.class, ClientOrder.class, ReturnOrder.class, Boolean.TYPE,
					Boolean.TYPE, Boolean.TYPE, Boolean.TYPE };

			orderItemsPanel = (BillingConfirmationOrderItemsPanel) ConstructorUtils.invokeExactConstructor(Class.forName(this.labels
					.getString("BILLING_CONFIRMATION_ORDER_ITEMS_PANEL_COMPONENT_CLASS")), constArgs, constArgTypes //$NON-NLS-1$
			);
			this.tabbedPane.addTab(this.labels.getString("ADD_SERVICES_BATTERIES_ACCESSORIES_PANEL_TITLE"), this.orderItemsPanel); //$NON-NLS-1$
		} catch (Exception e) {
			// A failure is logged and the field stays null; the steps after both blocks use both
			// panels, so both configured classes must be loadable.
			OMSClient.logErrorWithCause("Unable to instantiate order items panel", e);
		}

		try {
			// The cost allocation class's exact constructor takes the flags in the order
			// allowEdit, showAll, then the create-invoices button text, false and the templates
			// list.
			Object[] constArgs = new Object[] { controller, client, this.order, this.returnOrder, allowEdit, showAll, this.labels.getString("CREATE_INVOICES_BUTTON"),
					Boolean.FALSE, templates };

			Class[] constArgTypes = new Class[] { MainWindowActions.class, Client.class, ClientOrder.class, ReturnOrder.class,
					Boolean.TYPE, Boolean.TYPE, String.class, Boolean.TYPE, List.class };
					
			costAllocationPanel = (BillingConfirmationCostAllocationPanel) ConstructorUtils.invokeExactConstructor(Class.forName(this.labels
					.getString("BILLING_CONFIRMATION_COST_ALLOCATION_PANEL_COMPONENT_CLASS")), constArgs, constArgTypes //$NON-NLS-1$
			);
			this.tabbedPane.addTab(this.labels.getString("ALLOCATE_COSTS_PANEL_TITLE"), this.costAllocationPanel); //$NON-NLS-1$
		} catch (Exception e) {
			OMSClient.logErrorWithCause("Unable to instantiate cost allocation panel", e);
		}

		// default to the allocate costs tab
		this.tabbedPane.setSelectedComponent(this.costAllocationPanel);

		updateAccountingTemplates();

		// The items tab's Next button and the cost tab's print preview, close and back buttons
		// each get a listener holding this panel.
		orderItemsPanel.addNextListener(new BillingTabNextListener(this));

		costAllocationPanel.addPrintPreviewListener(new ReturnOrderConfirmListener(this, confirmReturnOrder, deliverNow, parentRef));

		costAllocationPanel.addCloseListener(new BillingComponentActionListener(this, this.controller, parentRef));

		costAllocationPanel.addBackListener(new BillingTabPreviousListener(this));
	}

	public boolean saveOrder(ClientOrder clientOrder, Client client2, BillingConfirmationPanel parentRef, ResultPanel result,
			boolean isReturnOrder) {
		return controller.saveOrder(clientOrder, client2, parentRef, result, isReturnOrder);
	}

	/**
	 * The checks run in order, so a ClientOrder takes the first branch only when no return order,
	 * aid or aid transition was given. For example, a ClientOrderID result while a return order is
	 * present marks the return submitted and opens the return order set instead of the order date
	 * screen.
	 */
	@Override
	public void handleSuccess(Object result) {
		if (result instanceof ClientOrder && this.returnOrder == null && this.aid == null && this.aidTransition == null) {
			ClientOrder clientOrder = (ClientOrder) result;
            controller.closePanel(this);

			// The historical transaction notice appears only with an accounting system and an
			// order that neither requested sync nor was entered manually; it tests this.order, not
			// the saved result.
			if (settings.hasAccountingSystem() && !this.order.isSyncRequested() && !this.order.isManualEntry()) {
				HtmlBannerPanel warn = new HtmlBannerPanel(null, labels.getString("HISTORICAL_TRANSACTION_WARNING_PROMPT"), null, 5,
						GuiConstants.paddedCompoundBorder, GuiConstants.panelBackground);

				GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), warn, labels.getString("HISTORICAL_TRANSACTION_TITLE"),
						JOptionPane.INFORMATION_MESSAGE);
			}
			controller.showReceiptPreview(
                    clientOrder, 
                    client, 
                    isReturnSubmitted(), 
                    (this), 
                    true, 
                    new ArrayList(), 
                    false, 
                    false
                    );
		} else if (result instanceof ClientOrderID && this.returnOrder == null) {
			// When the result is also a ClientOrder it replaces this.order, so the delivery date
			// passed on comes from the saved copy.
			if (result instanceof ClientOrder) {
				this.order = (ClientOrder) result;
			}
			this.controller.showClientOrderDate((ClientOrderID) result, this.order.getDeliveryDate(), this.user, this);
		} else if (result instanceof ClientOrderID && this.returnOrder != null) {

			this.returnSubmitted = true;
			controller.showReturnOrderSet(this.returnOrder, false, null, this);

		} else if (result != null && !(result instanceof ReturnOrderID)) {
            // Other non-null results are acted on only when they are an InsurancePolicy: the
            // policy is added to the client, and both tabs receive the client again; setClient on
            // the items tab reloads its insurers.
            if (result instanceof InsurancePolicy) {
                GUIUtil.showOMSMessageDialog(
                        GUIUtil.getOMSParentFrame(), 
                        labels.getString("INSURER_ADDED_INFO_MESSAGE"), //$NON-NLS-1$
                        labels.getString("INSURER_ADDED_INFO_TITLE"), //$NON-NLS-1$
                        JOptionPane.INFORMATION_MESSAGE);
                client.getInsurancePolicies().add((InsurancePolicy)result);
                orderItemsPanel.setClient(client);
                costAllocationPanel.setClient(client);
            }
		} else {
		    // Reached for a null result or a ReturnOrderID; this.order is null-checked here, and
		    // the receipt preview goes through the guiController bean from the Spring context
		    // instead of the controller field.
		    controller.closePanel((Component)this);
		    if (settings.hasAccountingSystem() && (this.order != null) && !this.order.isSyncRequested() && !this.order.isManualEntry()) {
				HtmlBannerPanel warn = new HtmlBannerPanel(null, labels.getString("HISTORICAL_TRANSACTION_WARNING_PROMPT"), null, 5,
						GuiConstants.paddedCompoundBorder, GuiConstants.panelBackground);
				GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), warn, labels.getString("HISTORICAL_TRANSACTION_TITLE"),
						JOptionPane.INFORMATION_MESSAGE);
			}
            MainWindowActions mwa = (MainWindowActions) OMSClient.getSpringContext().getBean("guiController");
            mwa.showReceiptPreview(
                    this.order, 
                    this.client, 
                    isReturnSubmitted(), 
                    (this), 
                    true, 
                    new ArrayList(), 
                    false, 
                    false
                    );
		}
	}

	@Override
	public void handleError() {
		// Re-enables the print preview button after a failed save so it can be pressed again.
		this.costAllocationPanel.getPrintPreviewButton().setEnabled(true);
	}

	/**
	 * Applies the default service plan when it is set, not empty and not PROMPT in any letter
	 * case. The string is parsed as a plan id, and a known plan sets the order's plan id and an
	 * expiry of the delivery date plus the plan length in months, in the clinic time zone.
	 * Calendar.MONTH counts from zero, so 1 is added for DateTime, and Calendar.add clamps the
	 * day: a delivery on the 31st under a one-month plan ending in a 30-day month expires on the
	 * 30th. A non-numeric setting prints the stack trace and leaves the order unchanged.
	 */
	void applyServicePlan() {
		String servicePlan = OMSClient.getDefaultServicePlan();
		if (servicePlan != null && servicePlan.length() > 0 && !servicePlan.equalsIgnoreCase("PROMPT")) { //$NON-NLS-1$
			try {
				long servicePlanId = Long.parseLong(servicePlan);
				ServicePlan servicePlanObj = settings.getServicePlan(servicePlanId);
				if (servicePlanObj != null) {
					Calendar calendar = Calendar.getInstance(settings.getClinicTimeZone());
					calendar.setTimeInMillis(this.order.getDeliveryDate().getTime());
					calendar.add(Calendar.MONTH, servicePlanObj.getPlanLength());
					DateTime expiryDate = DateTime.forDateOnly(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar
							.get(Calendar.DAY_OF_MONTH));
					this.order.setServicePlanId(servicePlanId);
					this.order.setServicePlanExpiryDate(expiryDate);
				}
			} catch (NumberFormatException nfe) {
				nfe.printStackTrace();
			}
		}
	}

	/**
	 * Passes the order's client invoice template id, or null when there is no order or no
	 * template, with the fixed arguments 1L and true.
	 */
	protected void updateAccountingTemplates() {
		this.costAllocationPanel.populateInvoiceTemplates(this.settings.getAccountingTemplates(1L,
				true, this.order == null || this.order.getClientInvoiceTemplate() == null ? null : this.order
						.getClientInvoiceTemplate().getItemId()));
	}

	/**
	 * Any order property change marks the order as changed; the event itself is not inspected.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		this.orderChanged = true;
	}

	private void initComponents() {
		this.tabbedPane = new JTabbedPane();

		setLayout(new BorderLayout());

		add(this.tabbedPane, "Center");
	}

	public boolean isReturnSubmitted() {
		return this.returnSubmitted;
	}
}
