/*
 * Adds Italian behaviour to the base GUI controller. Each overridden hook either runs the base
 * step and then has the ItalyAspect store and show a matching document, or replaces the base step
 * with a dialog, report or task of its own. initialize must run before calls that use the Italian
 * service, and setMainWindow is the only place the aspect is given this controller. Order
 * confirmation is the main path: the user picks a satellite, the order may be split into a client
 * order and an ASL order through the payment plan dialog, and createOrderDefault then starts the
 * joint creation task or falls back to the base confirmation. Many operations restart the
 * inactivity timer, disable the interface, set a status message and start a task with start2, and
 * they return with the interface still disabled.
 */
package com.norvaza.oms.gui.it;

import com.aspose.words.Document;
import com.norvaza.oms.common.accounting.ClientCredit;
import com.norvaza.oms.common.accounting.ClientPayment;
import com.norvaza.oms.common.accounting.CreditReceiver;
import com.norvaza.oms.common.accounting.Payment;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.clientreporting.ReportTemplate;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.insurer.InsurerOrderCoverage;
import com.norvaza.oms.common.insurer.InsurerSaleableCoverage;
import com.norvaza.oms.common.it.GlobalSettings_IT;
import com.norvaza.oms.common.it.Satellite;
import com.norvaza.oms.common.it.client.Client_IT;
import com.norvaza.oms.common.it.document.DeliveryNote;
import com.norvaza.oms.common.it.order.ClientOrder_IT;
import com.norvaza.oms.common.it.product.StockAid_IT;
import com.norvaza.oms.common.marketing.ReferralSource;
import com.norvaza.oms.common.order.AidOrder;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.ClientOrderID;
import com.norvaza.oms.common.order.NewAidOrder;
import com.norvaza.oms.common.order.RepairOrder;
import com.norvaza.oms.common.order.SaleableSale;
import com.norvaza.oms.common.product.HearingAidID;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.common.product.MiscellaneousItem;
import com.norvaza.oms.common.product.StockAid;
import com.norvaza.oms.common.returns.ReturnOrder;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.oms.gui.GUIController;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.aop.it.ItalyAspect;
import com.norvaza.oms.gui.client.ClientNavigatorPanel;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.MixedItemTableModel;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.SelectionDialog2;
import com.norvaza.oms.gui.it.accounting.CreateASLInvoicePanel;
import com.norvaza.oms.gui.it.accounting.PaymentPlanAndAslDialog;
import com.norvaza.oms.gui.it.admin.AdministrationPanel_IT;
import com.norvaza.oms.gui.it.client.ClientNavigatorPanel_IT;
import com.norvaza.oms.gui.it.order.CreateOrUpdateClientOrderPanel_IT;
import com.norvaza.oms.gui.it.order.ReceiveDepositDialog_IT;
import com.norvaza.oms.gui.order.BillingConfirmationPanel;
import com.norvaza.oms.gui.order.WarrantyDatesDialog;
import com.norvaza.oms.service.it.OMSService_IT;

import java.awt.Frame;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

import org.apache.log4j.Logger;
import org.aspectj.lang.ProceedingJoinPoint;

/**
 * GUI controller for the Italian deployment.
 * 
 */

public class GUIController_IT extends GUIController implements ItalyGUIService {
	/**
	 * Same object as omsService, cast to the Italian type in initialize; it is null until then, so
	 * storeDeliveryNote fails and updateStockAidStatus falls back to the base behaviour if either
	 * is called earlier.
	 */
	protected OMSService_IT service;

	/** The controller's logger, visible to the Italian tasks of this package. */
	protected final Logger log = Logger.getLogger(getClass());

	@Override
	public void initialize() {
		super.initialize();
		// The cast needs the base initialize to have left an OMSService_IT in omsService; any
		// other service type throws ClassCastException here.
		service = (OMSService_IT) omsService;
	}

	/** Makes, stores and shows the tracking documents after the steps below; its menu item searches them. */
	private final ItalyAspect aspect = new ItalyAspect();

	/** The Italian main menu also holds the tracking documents search (the aspect's item). */
	@Override
	public void setMainWindow(OMSClient mainWindow) {
		super.setMainWindow(mainWindow);
		// The aspect receives this controller before its menu item is added; no other method sets
		// it, so the aspect steps in the hooks below depend on setMainWindow having run.
		aspect.setOg(this);
		// Every argument is null or false; the call depends on the controller set on the previous
		// line.
		aspect.addTrackingDocumentsMenuItem(null, null, null, false, null, null, null, null);
	}

	/** A sale's delivery note after its billing confirmation. */
	@Override
	public void showReceiptPreview(ClientOrder clientOrder, Client client, boolean returnSubmitted, ResultCallback resultCallback, boolean flag1, List arrayList, boolean flag2, boolean flag3) {
		// The base preview runs first and the aspect stores and shows the delivery note
		// afterwards; resultCallback must be a ResultPanel because it is cast for the aspect, and
		// flag3 is not passed to the aspect.
		super.showReceiptPreview(clientOrder, client, returnSubmitted, resultCallback, flag1, arrayList, flag2, flag3);
		aspect.storeSaleDeliveryNoteAndDisplay(clientOrder, client, returnSubmitted, (ResultPanel) resultCallback, flag1, arrayList, flag2);
	}

	/** A sale's delivery note after the order screen saved it. */
	@Override
	public void showSaleInvoice(ClientOrder clientOrder, Client client, boolean flag1, ResultCallback resultCallback, boolean isNewOrder, List insurerIDs, boolean flag2, boolean flag3) {
		// Same order as showReceiptPreview: the base invoice step runs first, then the delivery
		// note step, with the callback cast to ResultPanel and flag3 left out.
		super.showSaleInvoice(clientOrder, client, flag1, resultCallback, isNewOrder, insurerIDs, flag2, flag3);
		aspect.storeSaleDeliveryNoteAndDisplay(clientOrder, client, flag1, (ResultPanel) resultCallback, isNewOrder, insurerIDs, flag2);
	}

	/** The loaner agreement of the stock aids loaned. */
	@Override
	public void saveStockAids(List selectedStockAids, ResultCallback sourceView) {
		// The base class saves the stock aids before the agreement is made for the same list; the
		// callback must be a ResultPanel.
		super.saveStockAids(selectedStockAids, sourceView);
		aspect.storeLoanerAgreementAndDisplay(selectedStockAids, (ResultPanel) sourceView);
	}

	/** The delivery note of a new repair order's aid sent for repair (the aspect names no aid of it). */
	@Override
	public void processRepairOrder(ClientOrder clientOrder, ClientAid clientAid, boolean isNewOrder, boolean showServiceReportFlag, ResultCallback resultCallback) {
		super.processRepairOrder(clientOrder, clientAid, isNewOrder, showServiceReportFlag, resultCallback);
		aspect.storeSentForRepairDeliveryNoteAndDisplay(clientOrder, null, isNewOrder, showServiceReportFlag, (ResultPanel) resultCallback);
	}

	/** The delivery note of stock aids sent for repair. */
	@Override
	public void processStockAids(List stockAids, int number, String notes, ResultCallback target) {
		super.processStockAids(stockAids, number, notes, target);
		// The target callback is passed to the aspect without a cast, unlike in most hooks above.
		aspect.storeStockAidReturnedDeliveryNoteAndDisplay(stockAids, number, notes, target);
	}

	/** The delivery note of stock aids returned to their manufacturer. */
	@Override
	public void notifyStockAidsChanged(List selectedAids, int number, Object notes, ResultCallback resultCallback) {
		super.notifyStockAidsChanged(selectedAids, number, notes, resultCallback);
		// notes arrives as an Object and is cast to String for the aspect; a non-String value
		// throws ClassCastException after the base change has already run.
		aspect.storeStockAidReturnedDeliveryNoteAndDisplay(selectedAids, number, (String) notes, resultCallback);
	}

	/** The delivery note of stock aids moved to another location (id1), from id2. */
	@Override
	public void moveStockAids(List stockAids, long id1, long id2, String notes, ResultCallback target) {
		super.moveStockAids(stockAids, id1, id2, notes, target);
		// id1 and id2 reach the aspect in the same order as the base move receives them.
		aspect.storeInternalTransferAndDisplay(stockAids, id1, id2, notes, target);
	}

	/** A client return's delivery note after its credit memos. */
	@Override
	public void viewReturnOrder(ReturnOrder returnOrder, Client client, ResultCallback resultCallback, boolean newReturn, Object accountingTemplate) {
		super.viewReturnOrder(returnOrder, client, resultCallback, newReturn, accountingTemplate);
		// The base view shows the credit memos first; the aspect adds the delivery note only after
		// that returns, and accountingTemplate is not passed on.
		aspect.afterShowCreditMemos(returnOrder, client, (ResultPanel) resultCallback, newReturn);
	}

	/** A client return's delivery note before its refund, which the aspect then goes on with. */
	@Override
	public void refundPayment(Client client, ReturnOrder returnOrder, ClientPayment paymentToReverse, boolean newReturn, Object financingRefund, Object objectValue2, ResultCallback resultCallback) {
		// A dynamic proxy stands in for a join point. Any method the aspect calls on it, such as
		// proceed, runs the base refund with this call's own arguments and returns null, so the
		// aspect decides whether and when the refund happens.
		ProceedingJoinPoint refund = (ProceedingJoinPoint) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {ProceedingJoinPoint.class}, (proxy, method, args) -> {
			super.refundPayment(client, returnOrder, paymentToReverse, newReturn, financingRefund, objectValue2, resultCallback);
			return null;
		});
		try {
			// The two nulls take the place of financingRefund and objectValue2 for the aspect, but
			// the proxy still gives the base refund the real values.
			aspect.beforeIssueRefund(refund, client, returnOrder, paymentToReverse, newReturn, null, null, resultCallback);
		} catch (Throwable e) {
			// A failure in the aspect or in the refund it runs through the proxy is shown to the
			// user instead of propagating out of this method.
			showThrowable(e);
		}
	}

	@Override
	public void showSetupPanel() {
		// The timer restarts only when an inactivity interval is configured; the same guard opens
		// most of the methods below.
		if (globalSettings.getInactivityInterval() > 0) {
			inactivityTimer.restart();
		}
		
		String title = labels.getString("SETUP_PANEL_TITLE");
		JTabbedPane tabbedPane =
			omsClient.getTabbedPane();
		// An existing setup tab is selected rather than opening a second one. A newly added tab is
		// selected as well.
		int panelTabIndex = tabbedPane.indexOfTab(title);
		if (panelTabIndex == -1) {
			AdministrationPanel_IT administrationPanel = new AdministrationPanel_IT(this);

			// The path of the tab icon is read from the labels bundle and resolved as a resource
			// relative to this class.
			tabbedPane.addTab(title, new ImageIcon(
				getClass().getResource(labels.getString("TAB_SETUP_ICON"))),
				administrationPanel);
			tabbedPane.setSelectedComponent(administrationPanel);
		}
		else {
			tabbedPane.setSelectedIndex(panelTabIndex);
		}
	}

	/**
	 * Returns true on every path, including cancellation; a cancelled or declined confirmation is
	 * reported only through resultPanel.handleError. A null order or panel returns at once and
	 * shows no dialog.
	 */
	@Override
	public boolean confirmClientOrder(ClientOrder clientOrder, Client client, ResultPanel resultPanel,
	ResultPanel owner, boolean lastEye) {
		if (globalSettings.getInactivityInterval() > 0) {
			inactivityTimer.restart();
		}
		
		boolean status = true;
		
		if (clientOrder == null || resultPanel == null) {
			return status;
		}
		
		// orderIT is built from the given order, and the satellite choice, ASL allocation and
		// creation steps work on it; clientOrderASL starts empty and is filled only when an ASL
		// part is needed.
		ClientOrder_IT orderIT = new ClientOrder_IT(clientOrder);
		ClientOrder_IT clientOrderASL = new ClientOrder_IT();

		// Inactive satellites are listed only when an existing order already uses them.
		List<Satellite> displayedSatellites = new ArrayList<Satellite>();

		// Null entries are skipped. Example: for a new order (id 0) only active satellites are
		// offered; for an existing order that uses inactive satellite 7, satellite 7 is offered as
		// well.
		for (Satellite satellite : (List<Satellite>) ((GlobalSettings_IT) globalSettings).getSatellites()) {
			if (satellite == null) {
				continue;
			}

			if (satellite.isActive()
			|| (orderIT.getOrderId() != 0 && orderIT.getSatelliteId() != null && orderIT.getSatelliteId().longValue() == satellite.getItemId())) {
				displayedSatellites.add(satellite);
			}
		}

		// The dialog appears only when at least one satellite qualifies; otherwise the order keeps
		// its satellite and status stays true.
		if (!displayedSatellites.isEmpty()) {
			Collections.sort(displayedSatellites);

			// Two fixed entries are built for the client's branch. remove drops the first
			// configured satellite equal to each of them, and both are then inserted at indexes 0
			// and 1 after the sort, so they head the list.
			Satellite shop = new Satellite(client.getBranchId(), 1000000, labels.getString("SHOP_LABEL"), true);
			Satellite mobileShop = new Satellite(client.getBranchId(), 1000001, labels.getString("DOMICILE_LABEL"), true);

			displayedSatellites.remove(shop);
			displayedSatellites.remove(mobileShop);

			displayedSatellites.add(0, shop);
			displayedSatellites.add(1, mobileShop);

			// A probe satellite that carries only the order's satellite id is found with indexOf
			// to preselect a row. The index stays null when the order is not a ClientOrder_IT or
			// has no satellite, and is -1 when that id is not in the list.
			Satellite selectedSatellite = new Satellite();
			Integer index = null;

			if (clientOrder instanceof ClientOrder_IT) {
				if (((ClientOrder_IT) clientOrder).getSatelliteId() != null) {
					selectedSatellite.setItemId(((ClientOrder_IT) clientOrder).getSatelliteId());
					index = displayedSatellites.indexOf(selectedSatellite);
				}
			}

			SelectionDialog2 dialog = new SelectionDialog2(GUIUtil.getOMSParentFrame(), this,
					labels.getString("SELECT_SATELLITE_DIALOG_TITLE"), true, true, false);
			dialog.addWindowListenerToBringDialogToFront();

			MixedItemTableModel model = new MixedItemTableModel();

			model.setItems(displayedSatellites);
			dialog.setTableModel(model, index);
			dialog.setVisible(true);

			// The cancel flag and the selection are read from static state of SelectionDialog2
			// after setVisible returns. A cancel or an empty selection sets status to false, which
			// skips the ASL step and ends in handleError.
			if (SelectionDialog2.isActionCancelled() || SelectionDialog2.getSelectedItem() == null) {
				status = false;
			}
			else {
				// The chosen satellite id is set only on orderIT, not on the order that was passed
				// in.
				orderIT.setSatelliteId(((Satellite) SelectionDialog2.getSelectedItem()).getItemId());
			}
		}

		// bypass ASL invoice and payment details dialog for GUI contexts that do not use Client Order screen
		// after validation of ASL invoice
		Set<TargetedClientInformation> targetedClients = null;
		if (status) {
			// The ASL part is built unless the caller is the ASL invoice panel, or the client owes
			// nothing and the order has no insurer coverage. Example: an order with a non-zero
			// client payable, or with any coverage entry, goes through the payment plan dialog.
			if ((!(resultPanel instanceof CreateASLInvoicePanel))
			&& (orderIT.calculateClientPayable(globalSettings).compareTo(BigDecimal.ZERO) != 0
			|| orderIT.getInsurerCoverage() != null && (!orderIT.getInsurerCoverage().isEmpty()))) {

				clientOrderASL.setSatelliteId(orderIT.getSatelliteId());
				clientOrderASL.setReferrerTypeId(orderIT.getReferrerTypeId());
				clientOrderASL.setReferralSourceId(orderIT.getReferralSourceId());

				Set<SaleableSale> otherProductsServicesASL = new HashSet<SaleableSale>();
				List<AidOrder> aidOrdersASL = new LinkedList<AidOrder>();

				Collection<SaleableSale> allOrderItems = orderIT.allOrderItems();

				if (allOrderItems != null) {
					for (SaleableSale saleableSale : allOrderItems) {
						// The changes below are made on the object deepClone returns, not on the
						// item read from the order.
						saleableSale = ((SaleableSale) SaleableSale.deepClone(saleableSale));

						// The saleable's client price is set to the sale price, so the ASL copy
						// carries the price charged on this order.
						saleableSale.getSaleable().setClientPrice(saleableSale.getPrice());

						if (saleableSale instanceof RepairOrder) {
							saleableSale.setDescription(labels.getString("REPAIR_LABEL") + " "
									+ saleableSale.getSaleable().getName());
						}

						// New aid orders go into the aid order list; every other item goes into
						// the set of other products and services.
						if (saleableSale instanceof NewAidOrder) {
							aidOrdersASL.add((AidOrder) saleableSale);
						}
						else {
							otherProductsServicesASL.add(saleableSale);
						}
					}
				}

				clientOrderASL.setAidOrders(aidOrdersASL);
				clientOrderASL.setOtherProductsServices(otherProductsServicesASL);

				// targetedClients is fetched only on this path; on every other path it stays null
				// when it is passed to the creation step.
				targetedClients = getTargetedClients();

				// The dialog's result becomes the status; the allocation below is set whether or
				// not the dialog was confirmed.
				status = showInvoiceDialog(labels, client, targetedClients, orderIT, clientOrderASL, true);

				if (orderIT.getInsurerCoverage() != null && (!orderIT.getInsurerCoverage().isEmpty())) {
					// The client part is the order total less the amount due from this fixed
					// InsurerID, read from the order passed in rather than orderIT. Example: total
					// 1200 with 1200 due from the insurer gives 0 and allocation 3; 800 due gives
					// 400 and allocation 4.
					BigDecimal clientPayable = clientOrder.calculateTotal(globalSettings)
							.subtract(clientOrder.calculateInsurerAmountDue(new InsurerID(1L, 1, "", true)));

					if (clientPayable.compareTo(BigDecimal.ZERO) == 0) {
						clientOrderASL.setASLAllocation(3);
						orderIT.setASLAllocation(3);
					}
					else {
						clientOrderASL.setASLAllocation(4);
						orderIT.setASLAllocation(4);
					}
				}
			}
		}

		if (status) {
			Set<TargetedClientInformation> targetedClientsASL = targetedClients;

			// Only a new order (id 0) that sells a loaned stock aid goes through the delivery note
			// search task, with the interface left disabled; every other confirmed order is
			// created directly.
			if (clientOrder.isSellingLoanedAid() && clientOrder.isStockAidOrder() && clientOrder.getOrderId() == 0) {
				log.info("Searching for most recent sale delivery note for client " + client.getId());
				omsClient.setStatusMessage(labels.getString("SEARCHING_DELIVERY_NOTES_STATUS_MESSAGE"));
				setInterfaceEnabled(false);

				ClientDeliveryNoteTask task = new ClientDeliveryNoteTask(this, client, orderIT, clientOrderASL,
						targetedClientsASL, resultPanel, owner);
				task.start2();
			}
			else {
				createOrderDefault(orderIT, clientOrderASL, client, targetedClientsASL, resultPanel, owner);
			}

		}
		else {
			resultPanel.handleError();
		}

		return true;
	}

	/**
	 * Runs the base confirmation for a single order; createOrderDefault reaches it when no ASL
	 * order is to be created and passes lastEye as false.
	 */
	private void createClientOrderDefault(ClientOrder clientOrder, Client client, ResultPanel resultPanel, ResultPanel owner,
			boolean lastEye) {
		super.confirmClientOrder(clientOrder, client, resultPanel, owner, lastEye);
	}

	/** After the client's latest delivery note is looked up (ClientDeliveryNoteTask): the orders are created. */
	@Override
	public void sendCreateOrderRequest(ClientOrder_IT orderIT, ClientOrder_IT clientOrderASL, Client client, Set targetedClients,
			ResultCallback panel, ResultCallback owner) {
		createOrderDefault(orderIT, clientOrderASL, client, targetedClients, (ResultPanel) panel, (ResultPanel) owner);
	}

	/**
	 * Both creation routes meet here: directly from confirmClientOrder, or later through
	 * sendCreateOrderRequest.
	 */
	private void createOrderDefault(ClientOrder_IT orderIT, ClientOrder_IT clientOrderASL, Client client,
			Set<TargetedClientInformation> targetedClients, ResultPanel panel, ResultPanel owner) {
		
		if (globalSettings.getInactivityInterval() > 0) {
			inactivityTimer.restart();
		}

		// A client id on the ASL order selects the joint path; this class never sets that id
		// itself.
		if (clientOrderASL.getClientId() != null) {
			log.info("Sending create order request for client and ASL");

			// The client order loses its insurer coverage and is marked as having a generated ASL
			// invoice before the differences are worked out.
			orderIT.setInsurerCoverage(new HashSet<InsurerOrderCoverage>());
			orderIT.setGeneratedASLInvoice(true);

			// The differences must be computed before the ASL items are cleared, because
			// findOrderDifferences reads them; the call also lowers the prices of matching items
			// on orderIT by the ASL prices.
			Set<SaleableSale> otherProductsServices = findOrderDifferences(clientOrderASL, orderIT);

			// The ASL order's aid orders and items are replaced by the miscellaneous-item copies,
			// so it goes to the task without aid orders.
			clientOrderASL.setAidOrders(null);
			clientOrderASL.setOtherProductsServices(null);
			clientOrderASL.setOtherProductsServices(otherProductsServices);

			// The flag records whether the request came from the billing confirmation panel.
			boolean fromBilling = panel instanceof BillingConfirmationPanel;

			CreateClientAndAslOrderTask task = new CreateClientAndAslOrderTask(this, orderIT, panel, client,
							clientOrderASL, fromBilling, targetedClients, owner);
			task.start2();
		}
		else {
			createClientOrderDefault(orderIT, client, panel, owner, false);
		}
	}

	@Override
	public byte[] generateOrderDocument(ClientOrder clientOrder, Client client, Document template, boolean saveToDisk,
			InsurerID insurerId, boolean emailFlag, Map<String, Object> parameters) {
		// Only a ClientOrder_IT adds the two extra parameters; for those orders, parameters must
		// be a non-null, writable map.
		if (clientOrder instanceof ClientOrder_IT) {
			// if a covered client is set, it is passed to the document as the covered client
			TargetedClientInformation productRecipient = client;
			
			// The covered client is looked up in the client's branch and replaces the client only
			// when the lookup returns someone; the first result is used.
			if (((ClientOrder_IT) clientOrder).getCoveredClientId() != null) {
				Set<ClientID> productRecipientIds = new HashSet<ClientID>();
				
				productRecipientIds.add(new ClientID(client.getBranchId(), ((ClientOrder_IT) clientOrder).getCoveredClientId()));
				
				List<TargetedClientInformation> productRecipients = omsService.getClientsById(productRecipientIds);
				
				if (productRecipients != null && productRecipients.size() > 0) {
					productRecipient = (TargetedClientInformation) productRecipients.get(0);
				}
			}
			
			parameters.put("coveredClient", productRecipient);
			
			String patientInvoicePriceDifferenceLine = "";
			
			// The price difference line is filled for orders with a generated ASL invoice unless
			// the client's trip id is 3; otherwise an empty string is passed, so the key is always
			// present for these orders.
			if (((ClientOrder_IT) clientOrder).isGeneratedASLInvoice() && client.getTripId() != 3) {
				patientInvoicePriceDifferenceLine = labels.getString("PATIENT_INVOICE_PRICE_DIFFERENCE_LINE_LABEL");
			}
			
			parameters.put("patientInvoicePriceDifferenceLine", patientInvoicePriceDifferenceLine);
		}
		return super.generateOrderDocument(clientOrder, client, template, saveToDisk, insurerId, emailFlag, parameters);
	}

	@Override
	public void updateStockAidStatus(List stockAids, final int status, String serialNumber,
			ResultCallback owner) {
		
		if (globalSettings.getInactivityInterval() > 0) {
			inactivityTimer.restart();
		}

		// Only status 6, with the Italian service set and an owner given, takes the task path,
		// which does not receive serialNumber; every other case uses the base update.
		if (service != null && owner != null && status == 6) {
			log.info("Updating stock aids status");
			omsClient.setStatusMessage(labels.getString("UPDATE_STOCK_ITEM_MESSAGE"));
			setInterfaceEnabled(false);

			UpdateStockAidsStateTask task = new UpdateStockAidsStateTask(this, stockAids, status, owner);
			task.start2();
		}
		else {
			super.updateStockAidStatus(stockAids, status, serialNumber, owner);
		}
	}

	/** The order screen of an Italian clinic (delivery note and payment plan after its ASL order). */
	@Override
	public void showClientOrderDialog(Client client, ClientOrder clientOrder, boolean createable, boolean updateable, InsurerID utilizeTo,
			boolean insurerUtilization, List insurersAvailableForUtilization, ResultPanel resultPanel) {
		openTab(labels.getString("CREATE_OR_UPDATE_CLIENT_ORDER_TAB_TITLE"), new CreateOrUpdateClientOrderPanel_IT(this, client, clientOrder,
				createable, updateable, utilizeTo, insurerUtilization, insurersAvailableForUtilization, resultPanel));
	}

	/** An Italian client's file, opened or reloaded. */
	@Override
	public ClientNavigatorPanel createClientNavigator(ClientID clientID, String pendingAction) {
		return new ClientNavigatorPanel_IT(this, clientID, pendingAction);
	}

	/** A deposit on the account, with its payment fee. */
	@Override
	public void showCreditReceiver(CreditReceiver creditReceiver, PropertyChangeListener propertyChangeListener, Long idKey) {
		// The listener, when one is given, is attached before the dialog is shown.
		ReceiveDepositDialog_IT dialog = new ReceiveDepositDialog_IT(creditReceiver, this, idKey, GUIUtil.getOMSParentFrame(), false);
		if (propertyChangeListener != null) {
			dialog.addPropertyChangeListener(propertyChangeListener);
		}
		dialog.setVisible(true);
	}

	/** A deposit on an order, with its payment fee. */
	@Override
	public void showCreditReceiverOrder(CreditReceiver creditReceiver, MainWindowActions mainWindowActions, ClientOrder clientOrder, Frame useOrder, boolean canUseOrder, Payment payment) {
		// mainWindowActions is not used; the Frame named useOrder goes to the dialog together with
		// canUseOrder and the payment.
		new ReceiveDepositDialog_IT(creditReceiver, this, clientOrder, useOrder, canUseOrder, payment).setVisible(true);
	}

	@Override
	public void openClientOrderPanel(ClientOrder clientOrder, Client client,
			Set<TargetedClientInformation> targetedClients, ResultCallback owner) {
		
		if (globalSettings.getInactivityInterval() > 0) {
			inactivityTimer.restart();
		}
		
		// Unlike confirmClientOrder, this runs the delivery note search for any order and leaves
		// the interface disabled for the task.
		log.info("Searching for most recent sale delivery note for client " + client.getId());
		omsClient.setStatusMessage(labels.getString("SEARCHING_DELIVERY_NOTES_STATUS_MESSAGE"));
		setInterfaceEnabled(false);

		OpenAslInvoiceTabTask task = new OpenAslInvoiceTabTask(this, client, clientOrder, targetedClients, owner);
		task.start2();
	}

	@Override
	public void createAslInvoice(ClientOrder_IT deliveryRecord, ClientOrder clientOrder, Client client, ClientCredit clientCredit,
			Client receiverClient, ResultPanel owner) {
		
		if (globalSettings.getInactivityInterval() > 0) {
			inactivityTimer.restart();
		}
		
		// Only the invoice number of the order passed in is logged; the delivery record, credit
		// and receiving client go to the task unchanged.
		log.info("Set generatedASLInvoice for client invoice " + clientOrder.getInvoiceNumber());
		omsClient.setStatusMessage(labels.getString("UPDATE_ORDER_STATUS_MESSAGE"));
		setInterfaceEnabled(false);

		GenerateAslInvoiceTask task = new GenerateAslInvoiceTask(this, clientOrder,
				deliveryRecord, client, owner, clientCredit, receiverClient);
		task.start2();
	}

	/**
	 * Stores the delivery note for the order and returns the document id.
	 */
	private long storeDeliveryNote(DeliveryNote deliveryNote, ClientOrder order, ClientID senderId) {
		// Delegates directly to the Italian service, so initialize must have run first.
		return service.storeDeliveryNote(deliveryNote, order, senderId);
	}

	@Override
	public void printDeliveryNote(DeliveryNote deliveryNote, ReportTemplate template, Map parameters,
			ClientID senderId, ClientOrder currentOrder) {
		
		if (globalSettings.getInactivityInterval() > 0) {
			inactivityTimer.restart();
		}
		
		// template must not be null because its file name is logged before the task starts; no
		// status message is set here.
		log.info("Storing document details for template " + template.getFilename());
		setInterfaceEnabled(false);
		
		PrintDeliveryNoteTask task = new PrintDeliveryNoteTask(this, currentOrder, deliveryNote, parameters, senderId,
				template);
		task.start2();
	}

	@Override
	public void printDeliveryNoteWithStockAids(DeliveryNote deliveryNote, List<StockAid_IT> stockAids2, ReportTemplate template,
			Map parameters, ClientID senderId, ClientOrder currentOrder) {
		
		if (globalSettings.getInactivityInterval() > 0) {
			inactivityTimer.restart();
		}
		
		log.info("Storing loaner agreement details");
		setInterfaceEnabled(false);

		// The stock aid list goes to the task together with the note, template and parameters; no
		// status message is set.
		InsertStockAidsTask task = new InsertStockAidsTask(this, stockAids2, deliveryNote, template, parameters,
				senderId, currentOrder);
		task.start2();
	}

	@Override
	public void updateDeliveryNoteRepository(int documentId, long repositoryId, String code) {
		
		if (globalSettings.getInactivityInterval() > 0) {
			inactivityTimer.restart();
		}
		
		log.info("Updating repository id for document " + documentId + ", category id " + repositoryId
				+ ", repository id: " + code);
		// No status message is set; the task receives the document id, repository id and code
		// exactly as they were given.
		setInterfaceEnabled(false);

		UpdateDeliveryNoteRepositoryTask task = new UpdateDeliveryNoteRepositoryTask(this, documentId, repositoryId, code);
		task.start2();
	}

	@Override
	public void displayRepairOrder(ClientOrderID clientOrderId, HearingAidID hearingAidId, boolean aslAllocationExists, boolean displayDialog, ResultPanel panel) {
		
		if (globalSettings.getInactivityInterval() > 0) {
			inactivityTimer.restart();
		}
		
		log.info("Displaying repair order");
		omsClient.setStatusMessage(labels.getString("PRINT_REPAIR_ORDER_STATUS_MESSAGE"));
		setInterfaceEnabled(false);

		// hearingAidId, aslAllocationExists and displayDialog are not passed on; the task gets
		// only the order id and the panel.
		OpenRepairOrderTask task = new OpenRepairOrderTask(this, clientOrderId, panel);
		task.start2();
	}

	/**
	 * Needs at least one aid order, and the first one in iteration order must be a RepairOrder,
	 * because its manufacturer becomes the receiver. Prices are always shown, and the report is
	 * displayed rather than saved.
	 */
	void displayProductRepairOrder(ClientOrder clientOrder, Client client) {
		Map parameters = new HashMap();

		parameters.put("sender", OMSClient.getGlobalSettings().getTrip(clientOrder.getTripId()));
		parameters.put("receiver", OMSClient.getGlobalSettings().getManufacturer(((RepairOrder) clientOrder.getAidOrders().toArray()[0]).getManufacturerID().getId()));
		// No stock aids are passed, so the rows are the aid orders, each with its options,
		// followed by the other products and services.
		parameters.put("orderItems", buildOrderItems(clientOrder.getAidOrders(), null, clientOrder.getOtherProductsServices()));
		parameters.put("client", client);
		parameters.put("showPrices", Boolean.TRUE);

		ReportTemplate template = new ReportTemplate();

		template.setReportType(18);
		template.setDescription(labels.getString("REPAIR_REPORT_LABEL"));
		template.setFilename("com/norvaza/oms/reporting/jasper/reports/productRepair_IT.jasper");

		displayReport(template, parameters);

		log.info("Finished displaying product repair order");
	}

	/** The repair order's product repair document, after its repair form (OpenRepairOrderTask). */
	@Override
	public void processRepairOrder(ClientOrder clientOrder, Client client) {
		displayProductRepairOrder(clientOrder, client);
	}

	/**
	 * An order just created with a term paid in installments (ApplyOrderPaymentTermTask), whose plan
	 * processOrder has shown: the down payment entered in its payment plan dialog is received on it.
	 */
	@Override
	public void loadPaymentOrder(ClientOrder clientOrder, Client client) {
		// The order must be a ClientOrder_IT. A null, zero or negative down payment records
		// nothing; a positive one is received later on the event thread through invokeLater, after
		// the current event has been handled.
		BigDecimal downPayment = ((ClientOrder_IT) clientOrder).getDownPaymentAmount();
		if (downPayment != null && downPayment.signum() > 0) {
			javax.swing.SwingUtilities.invokeLater(() -> receiveClientPayment(client, null, downPayment, clientOrder, null, true, false, null));
		}
	}

	/**
	 * Shows the order and its client through report type 9; nothing is stored here.
	 */
	void displayPaymentPlan(ClientOrder clientOrder, Client client) {
		Map parameters = new HashMap();

		parameters.put("clientOrder", clientOrder);
		parameters.put("client", client);

		ReportTemplate template = new ReportTemplate();
		
		template.setReportType(9);
		template.setDescription(labels.getString("PAYMENT_PLAN_REPORT_LABEL"));
		template.setFilename("com/norvaza/oms/reporting/jasper/reports/paymentPlan_IT.jasper");

		displayReport(template, parameters);

		log.info("Finished displaying payment plan document.");
	}
	
	@Override
	public void processOrder(ClientOrder clientOrder, Client client, boolean validated,
			ResultCallback resultPanel, boolean autoPreserveOrderNumber, List orderSupplier,
			boolean printAndSave, boolean demoUnitOrder) {

		// demoUnitOrder is ignored: the base processing always receives false.
		super.processOrder(clientOrder, client, validated, resultPanel, autoPreserveOrderNumber,
			orderSupplier, printAndSave, false);

		if (clientOrder instanceof ClientOrder_IT) {
			ClientOrder_IT clientOrder_IT = (ClientOrder_IT) clientOrder;
			
			// A payment plan follows only when the order has a payment term and that term is not
			// immediate; getPaymentTerm must return a term for the id. No status message is set,
			// and the interface is left disabled for the loading task.
			if (clientOrder_IT.getPaymentTermId() != null
			&& (!((GlobalSettings_IT) globalSettings).getPaymentTerm(clientOrder_IT.getPaymentTermId()).isPaymentTermImmediate())) {
				setInterfaceEnabled(false);
				log.info("Displaying payment plan document...");
				
				ClientOrderLoadTask clientOrderLoadTask = new ClientOrderLoadTask(this, clientOrder, client);
				clientOrderLoadTask.start2();
			}
		}
	}
	
	
	@Override
	public void refreshDisplay() {
		if (globalSettings.getInactivityInterval() > 0) {
			inactivityTimer.restart();
		}
		
		// Refreshing opens the tracking documents dialog instead of reloading a view.
		TrackingDocumentsDialog dialog = new TrackingDocumentsDialog(GUIUtil.getOMSParentFrame(), true, this, labels);
		dialog.addWindowListenerToBringDialogToFront();
		dialog.setVisible(true);
	}

	@Override
	public void searchTrackingDocuments(Map criteria, int number, Object objectValue) {
		// Both overloads go through runTask: the criteria map, or the boxed id, becomes the search
		// key, and objectValue must be a ResultCallback.
		runTask(criteria, number, (ResultCallback) objectValue);
	}

	@Override
	public void searchTrackingDocuments(long id, int number, Object objectValue) {
		runTask(id, number, (ResultCallback) objectValue);
	}

	@Override
	public void runTask(Object parameterValue, int status, ResultCallback owner) {
		if (globalSettings.getInactivityInterval() > 0) {
			inactivityTimer.restart();
		}
		
		// The status changes only the logged label (1 logs id, 6 logs loaner agreement id, any
		// other value logs serial no); the task receives the status itself.
		String searchBy = "serial no";
		
		if (status == 1) {
			searchBy = "id";
		}
		else if (status == 6) {
			searchBy = "loaner agreement id";
		} 
		
		log.info("Searching for delivery note by " + searchBy + ", search key is: " + parameterValue);
		omsClient.setStatusMessage(labels.getString("SEARCHING_DELIVERY_NOTES_STATUS_MESSAGE"));
		setInterfaceEnabled(false);

		DocumentSearchTask task = new DocumentSearchTask(this, parameterValue, status, owner);
		task.start2();
	}

	
	/**
	 * Builds report rows in this order: each aid order followed by its options, then one row per
	 * stock aid, then the other products and services. Aid orders are changed in place, with their
	 * description and their saleable's catalog number overwritten.
	 */
	@Override
	public Collection buildOrderItems(Collection<AidOrder> aidOrders, List<StockAid> stockAids, Set otherProductsServices) {
		Collection orderItems = new LinkedList();
		
		if (aidOrders != null) {
			for (AidOrder aidOrder : aidOrders) {
				HearingAidModel model = OMSClient.getGlobalSettings().getModel(aidOrder.getModelId().getModelId());
				// Example: maker M and model X give "M X - " followed by the label for SIDE_ plus
				// the side value, and a second line with the serial label and number is added when
				// a serial number is set.
				String aidOrderDescription = model.getManufacturer().getName() + " " 
						+ model.getName() + " - "
						+ OMSClient.loadLabels().getString("SIDE_" + aidOrder.getSide());
				if (aidOrder.getClientAidSerialNumber() != null) {
					aidOrderDescription += "\n" + OMSClient.loadLabels().getString("SERIAL_NO_LABEL") + ": " + aidOrder.getClientAidSerialNumber();
				}

				aidOrder.setDescription(aidOrderDescription);
				aidOrder.getSaleable().setCatalogNo(model.getCatalogNo());
				
				orderItems.add(aidOrder);
				
				if (aidOrder instanceof NewAidOrder) {
					NewAidOrder newAidOrder = (NewAidOrder) aidOrder;
					
					if (newAidOrder.getOptions() != null) {
						orderItems.addAll(newAidOrder.getOptions());
					}
				}
			}
		}
		
		if (stockAids != null) {
			for (StockAid stockAid : stockAids) {
				// Each stock aid becomes a new row with quantity 1, whose miscellaneous item
				// carries only the model's catalog number; the price is the manufacturer invoice
				// amount, or zero when that is missing.
				SaleableSale aidOrderSaleable = new SaleableSale();
				HearingAidModel model = OMSClient.getGlobalSettings().getModel(stockAid.getModelID().getModelId());
				MiscellaneousItem item = new MiscellaneousItem();
				
				item.setCatalogNo(model.getCatalogNo());
				
				aidOrderSaleable.setSaleable(item);
				
				String stockAidOrderDescription = model.getManufacturer().getName() + " " + model.getName();
				
				if (stockAid.getSerialNumber() != null) {
					stockAidOrderDescription +=  "\n" + OMSClient.loadLabels().getString("SERIAL_NO_LABEL") + ": " + stockAid.getSerialNumber();
				}
				
				aidOrderSaleable.setDescription(stockAidOrderDescription);
				aidOrderSaleable.setQuantity(1);
				aidOrderSaleable.setPrice(stockAid.getMfrInvoiceAmount() != null
						? stockAid.getMfrInvoiceAmount() : BigDecimal.ZERO);
				
				orderItems.add(aidOrderSaleable);
			}
		}
		
		if (otherProductsServices != null) {
			orderItems.addAll(otherProductsServices);
		}
		
		return orderItems;
	}
	
	@Override
	public boolean showInvoiceDialog(ResourceBundle labels, Client client, Set<TargetedClientInformation> targetedClients, ClientOrder_IT orderIT, ClientOrder_IT clientOrderASL, boolean countExistingPayableInvoices) {
		// The result is read from static state of PaymentPlanAndAslDialog after setVisible
		// returns, so it reflects the most recently shown dialog.
		PaymentPlanAndAslDialog paymentDialog = new PaymentPlanAndAslDialog(GUIUtil.getOMSParentFrame(),
				true, labels, client, targetedClients, orderIT, clientOrderASL, countExistingPayableInvoices);
		paymentDialog.addWindowListenerToBringDialogToFront();
		paymentDialog.setVisible(true);

		return PaymentPlanAndAslDialog.isConfirmed();
	}

	@Override
	public void printStockAidReport(HearingAidID clientAidId, Map parameters, ReportTemplate template, boolean excludeAmount) {
		if (globalSettings.getInactivityInterval() > 0) {
			inactivityTimer.restart();
		}
		
		// A null client aid id does nothing at all, not even a status message.
		if (clientAidId != null) {
			log.info("Retrieving client order for client_aid_id " + clientAidId.getId());
			omsClient.setStatusMessage(labels.getString("RETRIEVE_CLIENT_ORDER_STATUS_MESSAGE"));
			setInterfaceEnabled(false);

			ClientOrderReportTask task = new ClientOrderReportTask(this, clientAidId, excludeAmount, parameters, template);
			task.start2();
		}
	}

	/**
	 * Builds, for every item of the given order, a saleable sale with a miscellaneous item carrying the
	 * description and price of that item. If a previous order is given, the price of each item is subtracted
	 * from the price of the matching item of the previous order.
	 * 
	 * @param clientOrder order whose items are copied
	 * @param previousClientOrder order whose matching item prices are reduced, may be null
	 * @return set with the copied sales
	 */
	@Override
	public Set findOrderDifferences(ClientOrder clientOrder, ClientOrder previousClientOrder) {
		Set differences = new HashSet();

		Collection orderItems = clientOrder.allOrderItems();

		if (orderItems != null) {
			for (Iterator i = orderItems.iterator(); i.hasNext();) {
				SaleableSale saleableSale = (SaleableSale) i.next();

				SaleableSale differenceSale = new SaleableSale();
				
				differenceSale.setQuantity(saleableSale.getQuantity());
				differenceSale.setPrice(saleableSale.getPrice());
				differenceSale.setDiscount(saleableSale.getDiscount());
				differenceSale.setDiscountReason(saleableSale.getDiscountReason());
				differenceSale.setClientTaxCode(saleableSale.getClientTaxCode());
				
				String saleableDescription = saleableSale.getSaleable().getName();
				// The description comes from the saleable's coverage under this fixed InsurerID
				// when there is one, else from its name. Example: a repair aid order with coverage
				// description D, side label L and catalog number C reads as the repair label, then
				// "D, L", then the serial label and number when set, then " (C)".
				InsurerID insurerId = new InsurerID(1L, 1, "", true);
				InsurerSaleableCoverage insurerSaleableCoverage = saleableSale.getSaleable().getInsurerCoverage(insurerId);
				
				if (insurerSaleableCoverage != null) {
					saleableDescription = insurerSaleableCoverage.getDescription();
				}

				if (saleableSale instanceof RepairOrder) {
					saleableDescription = labels.getString("REPAIR_LABEL") + " " + saleableDescription;
				}

				if (saleableSale instanceof AidOrder) {
					AidOrder aidOrder = (AidOrder) saleableSale;

					saleableDescription += ", " + labels.getString("SIDE_" + aidOrder.getSide());
					
					if (aidOrder.getClientAidSerialNumber() != null) {
						saleableDescription += ", " + labels.getString("SERIAL_NO_LABEL") + " "
								+ aidOrder.getClientAidSerialNumber();
					}
				}
				
				if (insurerSaleableCoverage != null) {
					saleableDescription += " (" + insurerSaleableCoverage.getCatalogNo() + ")";
				}

				// The item keeps the tax code, income account and price of the source sale; its
				// catalog number stays blank, so the catalog number appears only in the
				// description.
				MiscellaneousItem item = new MiscellaneousItem(saleableDescription);	//let catalogNo to be blank
				item.setClientTaxCodeString(Character.toString(saleableSale.getClientTaxCode()));
				item.setIncomeAccountId(saleableSale.getSaleable().getIncomeAccountId());
				item.setClientPrice(saleableSale.getPrice());
				differenceSale.setSaleable(item);
				differenceSale.setDescription(saleableDescription);
				differences.add(differenceSale);

				// The matching previous item's price is changed in place. Example: a previous
				// price of 1000 and an ASL price of 700 leave 300. Two items that match the same
				// previous item both subtract from it.
				if (previousClientOrder != null) {
					SaleableSale previousSaleableSale = findMatchingSale(previousClientOrder, saleableSale);

					if (previousSaleableSale != null) {
						previousSaleableSale.setPrice(previousSaleableSale.getPrice().subtract(differenceSale.getPrice()));
					}
				}
			}
		}

		return differences;
	}

	/**
	 * Returns the first item of the previous order that matches the sale, or null. An aid order
	 * needs an aid order with an equal saleable and the same side, whose serial number is either
	 * unset or equal; any other sale matches on an equal saleable alone, whatever kind the
	 * previous item is.
	 */
	private SaleableSale findMatchingSale(ClientOrder previousClientOrder, SaleableSale saleableSale) {
		boolean found = false;
		
		SaleableSale previouslySaleableSale = null;
		
		// The found flag stops the loop at the first match.
		for (Iterator i = previousClientOrder.allOrderItems().iterator(); i.hasNext() && !found;) {
			SaleableSale possibleMatch = (SaleableSale) i.next();

			if (saleableSale instanceof AidOrder) {
				if (possibleMatch instanceof AidOrder
						&& possibleMatch.getSaleable().equals(saleableSale.getSaleable())
						&& ((AidOrder) possibleMatch).getSide() == ((AidOrder) saleableSale).getSide()
						&& (((AidOrder) possibleMatch).getClientAidSerialNumber() == null
								|| ((AidOrder) possibleMatch).getClientAidSerialNumber() != null
								&& ((AidOrder) possibleMatch).getClientAidSerialNumber().equals(((AidOrder) saleableSale).getClientAidSerialNumber()))) {
					found = true;

					previouslySaleableSale = possibleMatch;
				}
			}
			else {
				if (possibleMatch.getSaleable().equals(saleableSale.getSaleable())) {
					found = true;

					previouslySaleableSale = possibleMatch;
				}
			}
		}

		return previouslySaleableSale;
	}

	@Override
	public Set<TargetedClientInformation> getTargetedClients() {
		// Returns the consolidated clients for trip id 3, passing false as the second argument;
		// new Long(3L).intValue() is just 3.
		return omsService.getConsolidatedClientsByTrip(new Long(3L).intValue(), false);
	}

	@Override
	public void printWriteOff(ClientCredit clientCredit, Client client, boolean automaticWriteOff) {
		// Only an automatic write-off prints, using the clientWriteOff bean as the template and
		// YES for archiveAutomatically; a manual write-off only shows an information message.
		if (automaticWriteOff) {
			Map parameters = new HashMap();

			parameters.put("clientCredit", clientCredit);
			parameters.put("client", client);
			parameters.put("archiveAutomatically", "YES");

			ReportTemplate template = (ReportTemplate) OMSClient.getSpringContext().getBean("clientWriteOff");

			displayReport(template, parameters);
		}
		else {
			GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
					labels.getString("PRINT_WRITE_OFF_MESSAGE"),
					labels.getString("PRINT_WRITE_OFF_DIALOG_TITLE"), JOptionPane.INFORMATION_MESSAGE);
		}
	}

	@Override
	public void showClientPaymentInfo(ClientPayment clientPayment, Client client) {
		// The payment takes the client's trip id before either path runs, so the base display sees
		// it too.
		clientPayment.setTripId(client.getTripId());
		
		// Payments of trip 3 that are applied to at least one order load the order through a task
		// first; all others go straight to the base display. The inactivity timer restarts only on
		// the task path.
		if (client.getTripId().longValue() == 3 && clientPayment.getOrderApplications() != null && clientPayment
		.getOrderApplications().size() > 0) {
			if (globalSettings.getInactivityInterval() > 0) {
				inactivityTimer.restart();
			}
			
			omsClient.setStatusMessage(labels.getString("RETRIEVE_CLIENT_ORDER_STATUS_MESSAGE"));
			setInterfaceEnabled(false);
			
			PaymentOrderLoadTask task = new PaymentOrderLoadTask(this, clientPayment, client);
			task.start2();
		}
		else {
			applyPaymentDefault(clientPayment, client);
		}
	}
	
	/**
	 * Runs the base payment display directly, bypassing the override above.
	 */
	public void applyPaymentDefault(ClientPayment clientPayment, Client client) {
		super.showClientPaymentInfo(clientPayment, client);
	}
	
	/**
	 * The stock aid list must not be empty and the order must be a ClientOrder_IT. One warranty
	 * dialog supplies the prescriber, the fitter and both warranty dates for every aid; the order
	 * takes the first aid's trip id, which each aid order then uses.
	 */
	@Override
	protected List<NewAidOrder> createAidOrders(List<StockAid> stockAids, ClientOrder clientOrder) {
		List<NewAidOrder> aidOrders = new ArrayList<NewAidOrder>();

		WarrantyDatesDialog dialog = new WarrantyDatesDialog(GUIUtil.getOMSParentFrame(), true, true, stockAids);
		dialog.addWindowListenerToBringDialogToFront();
		dialog.setVisible(true);
		
		Object prescriber = WarrantyDatesDialog.getSelectedPrescriber();
		
		// A User prescriber is type 1; any other prescriber is type 2 and must then be a
		// ReferralSource. A fitter must be chosen, because its user id is read for each aid.
		int prescriberType = (prescriber instanceof User) ? 1 : 2;
		long prescriberId = (prescriberType == 1) ? ((UserID) prescriber).getUserId() : ((ReferralSource) prescriber).getSourceId();
		
		User fitter = WarrantyDatesDialog.getSelectedFitter();
		
		clientOrder.setTripId(stockAids.get(0).getTripId());

		for (StockAid stockAid : stockAids) {
			// The order date fills the order and delivery dates, and the side is carried over by
			// parsing its text as a long.
			NewAidOrder newAidOrder = new NewAidOrder(null, clientOrder.getClientId(), OMSClient.getGlobalSettings().getModel(stockAid.getModelID().getModelId()),
					null, null, null, clientOrder.getOrderDate(), clientOrder.getOrderDate(), null, null, prescriberType, prescriberId,
					Long.parseLong(stockAid.getSide().toString()), clientOrder.getTripId(), null);

			newAidOrder.setStockAidId(stockAid.getId());
			newAidOrder.setClientAidSerialNumber(stockAid.getSerialNumber());
			newAidOrder.setClientAidBatterySideId(stockAid.getBatterySizeId());
			newAidOrder.setNotes(stockAid.getNotes());
			newAidOrder.setColor(stockAid.getColor());
			newAidOrder.setVendorPrice(stockAid.getMfrInvoiceAmount());
			newAidOrder.setClientAidWarrantyExpiryDate(WarrantyDatesDialog.getWarrantyExpiryDate());
			newAidOrder.setClientAidLossAndDamageDate(WarrantyDatesDialog.getLossAndDamageExpiryDate());
			newAidOrder.setDeliveredById(fitter.getUserId());
			
			// The aid order takes the stock aid's client price only when the aid is a StockAid_IT
			// with a client price set.
			if (stockAid instanceof StockAid_IT && ((StockAid_IT) stockAid).getClientPrice() != null) {
				newAidOrder.setClientPrice(((StockAid_IT) stockAid).getClientPrice());
			}

			aidOrders.add(newAidOrder);
		}
		
		// The ASL client id comes from the first stock aid only; without one it is set to 0.
		if (stockAids.get(0) instanceof StockAid_IT && ((StockAid_IT) stockAids.get(0)).getAslClientId() != null) {
			((ClientOrder_IT) clientOrder).setASLClientId(((StockAid_IT) stockAids.get(0)).getAslClientId());
		}
		else {
			((ClientOrder_IT) clientOrder).setASLClientId(0L);
		}

		return aidOrders;
	}
	
	/**
	 * Loads the client by id, then generates rather than displays the loaner agreement report for
	 * the aids; days is passed under the documentNumber key.
	 */
	@Override
	public void printLoanerAgreement(ClientID clientId, List<StockAid> stockAids, Integer days) {
		Client client = omsService.getClient(clientId);
		
		Map parameters = new HashMap();
		
		parameters.put("loanerAids", stockAids);
		parameters.put("client", client);
		parameters.put("documentNumber", days);
		
		ReportTemplate template = new ReportTemplate();
		
		template.setReportType(15);
		template.setFilename("com/norvaza/oms/reporting/jasper/reports/loanerAgreement_IT.jasper");

		generateReport(template, parameters, null, null);
	}
	
	/**
	 * Accepts a trimmed string that passes either check: 11 digits with a weighted check digit, or
	 * 16 letters or digits ending in a check letter. Null returns false, and case is ignored for
	 * the 16-character form.
	 */
	@Override
	public boolean isValidNumber(String number) {
		boolean isValid = false;

		if (number != null) {
			number = number.trim();

			//check numeric
			boolean containsLength = false;
			boolean containsCharacters = false;
			boolean containsChecksum = false;

			if (number.length() == 11) {
				containsLength = true;
			}

			if (containsLength) {
				boolean containsAlphanumerics = false;
				
				for (int i = 0; i < 11; i++) {
					if (number.charAt(i) < '0' || number.charAt(i) > '9') {
						containsAlphanumerics = true;
					}
				}

				if (!containsAlphanumerics) {
					containsCharacters = true;
				}
			}

			if (containsLength && containsCharacters) {
				// Digits at even indexes 0 to 8 add their value; digits at odd indexes 1 to 9 are
				// doubled, less 9 when the result is above 9. The last digit must equal (10 - sum
				// mod 10) mod 10. Example: 12345678903 sums 25 + 22 = 47, giving check digit 3, so
				// it passes.
				int checksum = 0;
				
				for (int i = 0; i <= 9; i += 2) {
					checksum = checksum + (number.charAt(i) - 48);
				}

				for (int i = 1; i <= 9; i += 2) {
					int count = 2 * (number.charAt(i) - 48);
					if (count > 9) {
						count = count - 9;
					}
					
					checksum = checksum + count;
				}
				
				if (((10 - (checksum % 10)) % 10) == (number.charAt(10) - 48)) {
					containsChecksum = true;
				}
			}

			boolean numericOk = (containsLength && containsCharacters && containsChecksum);

			//check alphanumeric
			containsLength = false;
			containsCharacters = false;
			containsChecksum = false;

			String alphaNumber = number.toUpperCase();

			// values added for the characters at even indexes
			int[] calcArray = {1, 0, 5, 7, 9, 13, 15, 17, 19, 21, 2, 4, 18, 20, 11, 3, 6, 8, 12,
			14, 16, 10, 22, 25, 24, 23};

			if (number.length() == 16) {
				containsLength = true;
			}

			if (containsLength) {
				boolean containsNumbersOrCharacters = false;
				
				for (int i = 0; i < 16; i++) {
					char c = alphaNumber.charAt(i);
					
					if ((c < '0' || c > '9') && (c < 'A' || c > 'Z')) {
						containsNumbersOrCharacters = true;
					}
				}
				
				if (!containsNumbersOrCharacters) {
					containsCharacters = true;
				}
			}

			if (containsLength && containsCharacters) {
				// Odd indexes 1 to 13 add a digit's value or a letter's offset from A. Even
				// indexes 0 to 14 add calcArray at the letter's offset, with a digit first mapped
				// to the letter at the same offset, so 0 reads the same entry as A. The last
				// character must be A plus sum mod 26; example: a sum of 27 requires B.
				int checksum = 0;
				
				for (int i = 1; i <= 13; i += 2) {
					char c = alphaNumber.charAt(i);
					
					if (c >= '0' && c <= '9') {
						checksum = checksum + c - 48;
					}
					else {
						checksum = checksum + c - 65;
					}
				}

				for (int i = 0; i <= 14; i += 2) {
					int j = (int) alphaNumber.charAt(i);
					
					if (j >= 48 && j <= 57) {
						j = j - 48 + 65;
					}
					
					checksum += calcArray[j - 65];
				}
				
				if ((checksum % 26) + 65 == (int) alphaNumber.charAt(15)) {
					containsChecksum = true;
				}
			}

			boolean alphaNumericOk = (containsLength && containsCharacters && containsChecksum);
			// Passing either form is enough; a string of any other length fails both.
			isValid = numericOk || alphaNumericOk;
		}

		return isValid;
	}
	
	@Override
	public void updateClientIT(Client_IT clientIT, ResultCallback owner) {
		if (globalSettings.getInactivityInterval() > 0) {
			inactivityTimer.restart();
		}
		
		log.info("Updating IT-specific client information...");
		omsClient.setStatusMessage(labels.getString("UPDATE_CLIENT_STATUS_MESSAGE"));
		setInterfaceEnabled(false);

		UpdateClientTask task = new UpdateClientTask(this, clientIT, owner);
		task.start2();
	}
	
}
