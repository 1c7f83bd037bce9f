package com.norvaza.oms.server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import com.norvaza.common.GlobalConstants.ClinicDocumentFolder;
import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.client.ClientRecallInformation;
import com.norvaza.oms.common.document.GenericDocument;
import com.norvaza.oms.common.document.PatientDocument;
import com.norvaza.oms.common.document.merge.MergeTemplate;
import com.norvaza.oms.common.form.FormsRequest;
import com.norvaza.oms.common.OMSConstants.FormsRequestState;
import com.norvaza.oms.common.exception.AidStateChangeException;
import com.norvaza.oms.common.exception.persistence.BillingConfirmationRequiredException;
import com.norvaza.oms.common.order.AidOrder;
import com.norvaza.oms.common.order.AidStateTransition;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.ClientOrderID;
import com.norvaza.oms.common.order.NewAidOrder;
import com.norvaza.oms.common.order.RepairOrder;
import com.norvaza.oms.common.product.HearingAidID;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.common.user.UserID;

/**
 * Part of the stand-in for the clinic's OMS server: the client file's methods of the OMSService
 * family: aid orders and the aids' state transitions (order, receive, deliver, undeliver, cancel),
 * open invoices, recalls, patient documents and merge templates. An aid moves only along the
 * transitions of OMSConstants.AID_STATE_TRANSITIONS; the states the methods move aids to are those
 * the client's aid menus and order browser mean: 21 draft, 0 ordered, 1 cancelled, 2 received,
 * 6 delivered (4 returned, InventoryServices.RETURNED), and on a repair order 7 sent for repair and
 * 9 received from repair (13 and 15 for an added aid).
 */
public class ClientFileServices {

	static final int DRAFT = 21;
	static final int ORDERED = 0;
	static final int CANCELLED = 1;
	static final int RECEIVED = 2;
	static final int DELIVERED = 6;
	static final int RESERVED = 18;

	private final Store store;
	private final EntityStore entities;
	/** Recalls by recall id. */
	private final Map<String, ClientRecallInformation> recalls = new LinkedHashMap<>();
	/** Patient documents by repository id. */
	private final Map<String, GenericDocument> documents = new LinkedHashMap<>();

	public ClientFileServices(Store store) {
		this.store = store;
		this.entities = store.entities;
	}

	// ----------------------------------------------------------------- orders

	/**
	 * Stores the order. A new order gets its id and order date, an order its invoice number once its
	 * sale is completed (delivered), and each of its aid orders a new aid in the client's file,
	 * ordered (or draft) and linked to the order. Saving a draft as a real order moves its draft aids
	 * to ordered, those sold from stock to reserved as a new order's.
	 */
	public synchronized ClientOrderID createOrUpdateOrder(ClientOrder order, long userId, boolean sendToClient, boolean markDraft) {
		long clientId = order.getClientId().getId();
		Client client = store.getClient(clientId);
		boolean isNew = order.getOrderId() == 0;
		Beans.set(order, "draft", markDraft);
		if (order.getOrderDate() == null) {
			order.setOrderDate(new Date());
		}
		Beans.set(order, "modifierId", new com.norvaza.oms.common.user.UserID(client.getBranchId(), userId));
		// the panel that created the order saves it again (invoices) without reloading it: its copy
		// has no edit sequence (0) and answers to the stored one; a reloaded copy is checked as it is
		ClientOrder before = isNew ? null : entities.get(ClientOrder.class, order.getOrderId());
		if (before != null && order.getEditSequence() == 0) {
			order.setEditSequence(before.getEditSequence());
		}
		// the order and its lines are received (and billed) by the receivings (receivedOnOrderLine), not by a
		// save: a copy read before a receiving keeps what it set, a received line its serial number unless the copy carries one
		if (before != null) {
			Beans.set(order, "receivedDate", before.getReceivedDate());
			for (AidOrder line : order.getAidOrders()) {
				before.getAidOrders().stream().filter(b -> b.getClientAidId() != null && line.getClientAidId() != null
						&& b.getClientAidId().getId() == line.getClientAidId().getId()).forEach(b -> {
							Beans.set(line, "receivedDate", b.getReceivedDate());
							Beans.set(line, "billId", Beans.get(b, "billId"));
							if (b.getReceivedDate() != null && (line.getClientAidSerialNumber() == null || line.getClientAidSerialNumber().isEmpty())) {
								line.setClientAidSerialNumber(b.getClientAidSerialNumber());
							}
						});
			}
		}
		// no ordering portal takes the orders here: a new order can be cancelled until it is received
		if (isNew) {
			Beans.set(order, "cancelVendorOrderAllowed", true);
		}
		ClientOrder stored = entities.save(order);
		long orderId = stored.getOrderId();
		if (!markDraft && stored.getInvoiceNumber() == null && stored.getDeliveryDate() != null) {
			stored.setInvoiceNumber(orderId);
		}
		// an Italian invoice with nothing to deliver (an ASL's, of the amounts it covers) is issued at its order date
		if (isNew && !markDraft && stored instanceof com.norvaza.oms.common.it.order.ClientOrder_IT && stored.getAidOrders().isEmpty()
				&& stored.getDeliveryDate() == null) {
			stored.setDeliveryDate(stored.getOrderDate());
			stored.setInvoiceNumber(orderId);
		}
		// each insurer's part of an invoice is invoiced to it under the invoice's number
		for (com.norvaza.oms.common.insurer.InsurerOrderCoverage coverage : markDraft ? java.util.List.<com.norvaza.oms.common.insurer.InsurerOrderCoverage>of() : stored.getInsurerCoverage()) {
			if (coverage.getInvoiceNumber() == null) {
				Beans.set(coverage, "invoiceNumber", stored.getInvoiceNumber());
			}
		}
		for (AidOrder aidOrder : stored.getAidOrders()) {
			// a repair line repairs an aid the client has: the aid still in the transition's old
			// state takes its new one (6 delivered -> 7 sent for repair) and names the repair order
			if (aidOrder instanceof RepairOrder) {
				RepairOrder repair = (RepairOrder) aidOrder;
				Beans.set(repair, "clientAidId", new HearingAidID(repair.getClientAid().getId()));
				AidStateTransition transition = repair.getAidStateTransition();
				ClientAid aid = store.findAid(repair.getClientAid().getId());
				if (!markDraft && transition != null && aid != null && aid.getState() == transition.getOldState()) {
					store.changeAid(aid.getId(), a -> {
						a.setState(transition.getNewState());
						Beans.set(a, "repairOrderOrderId", orderId);
						Beans.set(a, "repairReason", repair.getRepairReason());
					});
					store.addSystemJournalEntry(clientId, "Aid " + aid.getId() + " sent for repair on order " + orderId);
				}
				continue;
			}
			// an aid ordered on the order screen comes without a vendor tax code: it takes its model's
			com.norvaza.oms.common.product.HearingAidModel model = aidOrder.getModelId() == null ? null
					: entities.get(com.norvaza.oms.common.product.HearingAidModel.class, aidOrder.getModelId().getModelId());
			if (aidOrder.getVendorTaxCode() == 0 && model != null) {
				aidOrder.setVendorTaxCode(model.getVendorTaxCode());
			}
			HearingAidID aidId = aidOrder.getClientAidId();
			if (aidId == null || aidId.getId() == 0) {
				ClientAid aid = new ClientAid();
				aid.setModelID(aidOrder.getModelId());
				aid.setSide((int) aidOrder.getSide());
				aid.setSerialNumber(aidOrder.getClientAidSerialNumber());
				aid.setColor(aidOrder.getColor());
				aid.setBatterySizeId(aidOrder.getClientAidBatterySizeId());
				aid.setNotes(aidOrder.getNotes());
				aid.setState(markDraft ? DRAFT : ORDERED);
				Beans.set(aid, "draft", markDraft);
				Store.linkAidToOrder(aid, orderId);
				if (!markDraft) {
					sellFromStock(aidOrder, aid, client, stored);
				}
				ClientAid added = store.addClientAid(client.getId(), aid);
				Beans.set(aidOrder, "clientAidId", new HearingAidID(added.getId()));
			} else if (!markDraft) {
				ClientAid aid = store.findAid(aidId.getId());
				if (aid != null && aid.getState() == DRAFT) {
					store.changeAid(aid.getId(), a -> {
						a.setState(ORDERED);
						Beans.set(a, "draft", false);
						sellFromStock(aidOrder, a, client, stored);
					});
				}
			}
		}
		// a US invoice to be submitted to insurance goes on to its claim
		if (stored instanceof com.norvaza.oms.common.us.order.ClientOrder_US) {
			new InsurerServices(store).storeOrderClaims((com.norvaza.oms.common.us.order.ClientOrder_US) stored);
		}
		// the aids' links and the invoice number are part of the stored order; a deposit taken on
		// the order before it was saved is the client's payment, applied to it
		List<com.norvaza.oms.common.accounting.ClientPayment> deposits = new ArrayList<>();
		if (stored.getDeposits() != null) {
			stored.getDeposits().removeIf(d -> EntityStore.idOf(d) == 0 && deposits.add(d));
		}
		entities.put(stored);
		for (com.norvaza.oms.common.accounting.ClientPayment deposit : deposits) {
			new AccountingServices(store).receiveClientPayment(client, stored, deposit, userId, null);
		}
		ClientOrderID id = new ClientOrderID(stored.getOrderId());
		Beans.set(id, "draft", markDraft);
		if (isNew) {
			store.addSystemJournalEntry(clientId, (markDraft ? "Draft order " : "Order ") + orderId + " created");
		}
		return id;
	}

	/**
	 * An aid sold from stock (a new one, or a draft's converted) is in hand: reserved for the client until the
	 * sale is completed (delivered; received when sold with its delivery date), its stock aid reserved and its
	 * line received (the receive screens no longer list it).
	 */
	private void sellFromStock(AidOrder aidOrder, ClientAid aid, Client client, ClientOrder order) {
		long stockAidId = aidOrder instanceof NewAidOrder ? ((NewAidOrder) aidOrder).getStockAidId() : 0;
		com.norvaza.oms.common.product.StockAid stock = stockAidId == 0 ? null
				: entities.get(com.norvaza.oms.common.product.StockAid.class, stockAidId);
		if (stock != null) {
			aid.setState(((NewAidOrder) aidOrder).getDeliveryDate() == null ? RESERVED : RECEIVED);
			Beans.set(aid, "stockAidId", stockAidId);
			aid.setWarrantyExpiryDate(aidOrder.getClientAidWarrantyExpiryDate());
			aid.setLossAndDamageWarranty(aidOrder.getClientAidLossAndDamageDate());
			Beans.set(aidOrder, "receivedDate", new Date());
			stock.setState(InventoryServices.RESERVED);
			stock.setClientId(client.getId());
			InventoryServices.noteState(store, stock, client.getBranchId(), order.getModifierId() == null ? Store.SYSTEM_USER_ID : order.getModifierId().getUserId(), null);
			// the inventory shows the client the aid is reserved for
			Beans.set(stock, "surname", client.getSurname());
			Beans.set(stock, "givenName", client.getGivenName());
			entities.put(stock);
		}
	}

	/**
	 * An aid sent for repair by its plain transition (the aids tab's Sent for repair or Loss and
	 * Damage Replacement: 6 to 7, an added aid 12 to 13) goes on a repair order of its own, as the
	 * repair order screen saves one: a repair line from its model's manufacturer, described by the
	 * aid's name (aidModelNameParam), for the clinic's default repair reason, until its repair comes
	 * back with the bill and is invoiced.
	 */
	public synchronized void sendForRepair(long clientId, long aidId, AidStateTransition transition, String aidName, long userId) {
		ClientAid aid = store.findAid(aidId);
		Client client = store.getClient(clientId);
		ClientOrder order = newOrder(new ClientID(client.getBranchId(), clientId));
		order.setTripId(client.getTripId());
		RepairOrder repair = new RepairOrder();
		repair.setClientAid(aid);
		repair.setAidStateTransition(transition);
		repair.setRepairReason((int) entities.all(com.norvaza.oms.common.order.RepairReason.class).stream()
				.filter(com.norvaza.oms.common.order.RepairReason::isDefaultReason).findFirst().get().getItemId());
		long manufacturerId = entities.get(com.norvaza.oms.common.product.HearingAidModel.class, aid.getModelID().getModelId()).getManufacturerId();
		repair.setManufacturerID(new com.norvaza.oms.common.manufacturer.ManufacturerID(manufacturerId));
		com.norvaza.oms.common.product.Repair item = new com.norvaza.oms.common.product.Repair();
		item.setManufacturerId(manufacturerId);
		item.setDescription(aidName);
		repair.setSaleable(item);
		repair.setClientId(order.getClientId());
		order.getAidOrders().add(repair);
		long orderId = createOrUpdateOrder(order, userId, false, false).getOrderId();
		store.changeAid(aidId, a -> {
			Beans.set(a, "repairOrderOrderId", orderId);
			Beans.set(a, "repairReason", repair.getRepairReason());
		});
	}

	/** A new order of the client, of the kind all orders of the clinic's region are, as its order screens make them. */
	private static ClientOrder newOrder(ClientID owner) {
		switch (System.getProperty("oms.clinic.region", "")) {
		case "IT":
			return new com.norvaza.oms.common.it.order.ClientOrder_IT(owner);
		case "US":
			return new com.norvaza.oms.common.us.order.ClientOrder_US(owner);
		default:
			return new ClientOrder(owner);
		}
	}

	/**
	 * Stores the order imported for the client as {@link #createOrUpdateOrder} does, by its last
	 * modifier, and answers the stored order: each imported item (saleable type 8) whose
	 * description the import data match is sold as the clinic's item matched to it.
	 */
	public synchronized ClientOrder updateImportedClientOrder(ClientOrder order, Map importData) {
		for (Object o : order.getOtherProductsServices()) {
			com.norvaza.oms.common.order.SaleableSale item = (com.norvaza.oms.common.order.SaleableSale) o;
			Object matched = importData == null || item.getSaleable().getSaleableType() != 8 ? null : importData.get(item.getSaleable().getDescription());
			if (matched != null) {
				item.setSaleable((com.norvaza.oms.common.product.Saleable) matched);
			}
		}
		long userId = order.getModifierId() == null ? 0 : order.getModifierId().getUserId();
		return getClientOrder(createOrUpdateOrder(order, userId, false, order.isDraft()));
	}

	public ClientOrder getClientOrder(ClientOrderID orderId) {
		return new InsurerServices(store).withCurrentClaims(entities.get(ClientOrder.class, orderId.getOrderId()));
	}

	public ClientOrder getClientOrder(ClientOrder order) {
		return getClientOrder((ClientOrderID) order);
	}

	/**
	 * The order the aid is on: while it is away for repair or back from it (the states whose order
	 * details open in repair mode), its repair order; else the order it was ordered on; null when none.
	 * As by its id, it holds its claims as they are stored now.
	 */
	public ClientOrder getClientOrder(HearingAidID aidId, boolean includeInactive, boolean flag) {
		ClientAid aid = store.findAid(aidId.getId());
		return aid == null ? null : getClientOrder(new ClientOrderID(Store.currentOrderIdOfAid(aid)));
	}

	public ClientOrder getClientOrder(ClientAid aid, boolean includeInactive, boolean flag) {
		return getClientOrder(new HearingAidID(aid.getId()), includeInactive, flag);
	}

	public ClientOrder getDraftClientOrder(ClientOrderID orderId) {
		return draftOnly(getClientOrder(orderId));
	}

	public ClientOrder getDraftClientOrder(HearingAidID aidId) {
		return draftOnly(getClientOrder(aidId, true, false));
	}

	public ClientOrder getDraftClientOrder(ClientAid aid) {
		return draftOnly(getClientOrder(aid, true, false));
	}

	private static ClientOrder draftOnly(ClientOrder order) {
		return order != null && order.isDraft() ? order : null;
	}

	/**
	 * The order the text names: the client order or stock order with that id, else the client order the aid
	 * with that serial number is on now (an aid away for repair: its repair order), else the stock order of
	 * the stock aid with that serial number; null when none.
	 */
	public Object getOrderByIdOrSerialNo(String identifier) {
		String text = identifier == null ? "" : identifier.trim();
		if (text.matches("\\d+")) {
			ClientOrder order = getClientOrder(new ClientOrderID(Long.parseLong(text)));
			if (order != null) {
				return order;
			}
			// a stock order's purchase order number is its id
			com.norvaza.oms.common.order.StockOrder stockOrder = entities.get(com.norvaza.oms.common.order.StockOrder.class, Long.parseLong(text));
			if (stockOrder != null) {
				return stockOrder;
			}
		}
		for (com.norvaza.oms.common.client.TargetedClientInformation c : store.getClients(null)) {
			for (ClientAid aid : store.getClientAids(c.getId())) {
				if (text.equalsIgnoreCase(aid.getSerialNumber()) && Store.currentOrderIdOfAid(aid) != 0) {
					return getClientOrder(new ClientOrderID(Store.currentOrderIdOfAid(aid)));
				}
			}
		}
		for (com.norvaza.oms.common.product.StockAid aid : entities.all(com.norvaza.oms.common.product.StockAid.class,
				a -> text.equalsIgnoreCase(a.getSerialNumber()))) {
			return entities.get(com.norvaza.oms.common.order.StockOrder.class, aid.getStockOrderId());
		}
		return null;
	}

	public com.norvaza.oms.common.returns.ReturnOrder getReturnOrder(com.norvaza.oms.common.returns.ReturnOrderID orderId) {
		return entities.get(com.norvaza.oms.common.returns.ReturnOrder.class, orderId.getOrderId());
	}

	/** Removes a draft order and its draft aids; an order that is no draft is refused. */
	public synchronized void deleteDraftClientOrder(ClientOrder order, long userId) {
		ClientOrder stored = entities.get(ClientOrder.class, order.getOrderId());
		if (stored == null || !stored.isDraft()) {
			throw new IllegalStateException("Order " + order.getOrderId() + " is not a draft");
		}
		for (ClientAid aid : store.aidsOfOrder(stored.getOrderId())) {
			if (aid.getState() == DRAFT) {
				store.removeAid(aid.getId());
			}
		}
		entities.delete(ClientOrder.class, stored.getOrderId());
	}

	/**
	 * The aid order browser's rows: one per aid an order is for now (a repair order's: its aids away
	 * for repair or back from it) that is in a state the browser's status filter lists
	 * (OMSConstants.AID_ORDER_STATE_AID_STATES: a draft, ordered or sent for repair, received,
	 * loaned, invoiced or received from repair) or reserved in stock, with the order's and the
	 * client's details (type 2 for a repair order, 1 otherwise).
	 */
	public Object retrieveUndeliveredOrders() {
		java.util.Set<Integer> listed = new java.util.HashSet<>(List.of(RESERVED));
		for (int[] states : OMSConstants.AID_ORDER_STATE_AID_STATES) {
			for (int state : states) {
				listed.add(state);
			}
		}
		List<com.norvaza.oms.common.order.AidOrderInformation> rows = new ArrayList<>();
		for (ClientOrder o : entities.all(ClientOrder.class)) {
			for (ClientAid aid : store.aidsOnOrder(o.getOrderId())) {
				if (!listed.contains(aid.getState())) {
					continue;
				}
				com.norvaza.oms.common.order.AidOrderInformation row = new com.norvaza.oms.common.order.AidOrderInformation();
				row.setClientAid(aid);
				Beans.set(row, "clientOrderID", new ClientOrderID(o.getOrderId()));
				Beans.set(row, "orderDate", o.getOrderDate());
				Beans.set(row, "orderType", o.isRepairOrder() ? 2 : 1);
				Beans.set(row, "tripId", o.getTripId());
				Beans.set(row, "draft", o.isDraft());
				if (o.getClientId() != null) {
					try {
						Client c = store.getClient(o.getClientId().getId());
						Beans.set(row, "clientID", new ClientID(c.getBranchId(), c.getId()));
						Beans.set(row, "givenName", c.getGivenName());
						Beans.set(row, "surname", c.getSurname());
						Beans.set(row, "initial", c.getInitial());
						Beans.set(row, "healthCardNo", c.getHealthCardNo());
						Beans.set(row, "accountingId", c.getAccountingID());
						if (c.getPrimaryTelephoneDetails() != null) {
							Beans.set(row, "homeTelephoneNo", c.getPrimaryTelephoneDetails().getTelephoneNo());
						}
					} catch (com.norvaza.oms.common.exception.persistence.ClientIDNotFoundException e) {
						Beans.set(row, "clientID", o.getClientId());
					}
				}
				rows.add(row);
			}
		}
		return rows;
	}

	/** The client's invoices (orders once invoiced) that still have a balance owing, with their claims as stored now. */
	public List getClientOpenInvoices(long clientId) {
		GlobalSettings gs = store.getGlobalSettings();
		InsurerServices claims = new InsurerServices(store);
		return new ArrayList<>(entities.all(ClientOrder.class, o -> o.getInvoiceNumber() != null && o.getClientId() != null && o.getClientId().getId() == clientId
				&& o.calculateClientBalance(gs).compareTo(BigDecimal.ZERO) > 0).stream().map(claims::withCurrentClaims).toList());
	}

	// ----------------------------------------------------------------- aid states

	/**
	 * Marks the given aids received (see receivedState), their lines on their orders dated today
	 * (receivedOnOrderLine). The receive screen sends the order's aid orders instead: their aids take
	 * the serial number, warranty dates, battery size, colour and notes entered on them.
	 */
	public synchronized void receiveClientAids(Client client, String startDate, String endDate, long startId, long endId, Collection aids,
			User currentUser, boolean includeAll) {
		for (Object o : aids) {
			if (o instanceof AidOrder) {
				AidOrder entered = (AidOrder) o;
				store.changeAid(entered.getClientAidId().getId(), a -> {
					a.setSerialNumber(entered.getClientAidSerialNumber());
					takeEntered(a, entered);
				});
				move(entered.getClientAidId().getId(), receivedState(store.findAid(entered.getClientAidId().getId())));
				receivedOnOrderLine(entered.getClientAidId().getId(), new Date());
			} else {
				move(((ClientAid) o).getId(), receivedState((ClientAid) o));
				receivedOnOrderLine(((ClientAid) o).getId(), new Date());
			}
		}
	}

	/** The received aid takes the warranty dates, battery size, colour and notes entered on its aid order. */
	static void takeEntered(ClientAid a, AidOrder entered) {
		a.setWarrantyExpiryDate(entered.getClientAidWarrantyExpiryDate());
		a.setLossAndDamageWarranty(entered.getClientAidLossAndDamageDate());
		a.setBatterySizeId(entered.getClientAidBatterySizeId());
		a.setColor(entered.getColor());
		a.setNotes(entered.getNotes());
	}

	/**
	 * The state an aid arriving at the clinic takes: one sent for repair is received from repair
	 * (7 to 9, an added aid 13 to 15, as OMSConstants.AID_STATE_TRANSITIONS leads on), any other is
	 * received (2).
	 */
	static int receivedState(ClientAid aid) {
		return aid != null && (aid.getState() == 7 || aid.getState() == 13) ? OMSConstants.AID_STATE_TRANSITIONS[aid.getState()][0] : RECEIVED;
	}

	/**
	 * The aid's line on the order it is on now takes the serial number the aid was received with and
	 * the date it was received (null once unreceived), and the bill it was received with when one is
	 * given: the receive screens list only the lines not received yet. The order is received once
	 * none of its lines waits any more, and is not again once one does.
	 */
	void receivedOnOrderLine(long aidId, Date received) {
		receivedOnOrderLine(aidId, received, null);
	}

	void receivedOnOrderLine(long aidId, Date received, Long billId) {
		ClientAid aid = store.findAid(aidId);
		ClientOrder order = entities.get(ClientOrder.class, Store.currentOrderIdOfAid(aid));
		if (order != null) {
			order.getAidOrders().stream().filter(line -> line.getClientAidId() != null && line.getClientAidId().getId() == aidId).forEach(line -> {
				line.setClientAidSerialNumber(aid.getSerialNumber());
				Beans.set(line, "receivedDate", received);
				if (billId != null) {
					Beans.set(line, "billId", billId);
				}
			});
			Beans.set(order, "receivedDate", order.getAidOrders().stream().allMatch(line -> line.getReceivedDate() != null) ? received : null);
			entities.put(order);
		}
	}

	/**
	 * Delivers the order's received aids (a repair order's aids back from repair: the client's
	 * again, 6, or an added aid added, 12) and dates the order's delivery: the order is invoiced.
	 */
	public synchronized void deliverClientAids(ClientOrderID orderId, Date deliveryDate, User deliveredBy, com.norvaza.oms.common.client.Branch branch) {
		ClientOrder order = entities.get(ClientOrder.class, orderId.getOrderId());
		if (order == null) {
			throw new IllegalArgumentException("No order " + orderId.getOrderId());
		}
		boolean delivered = false;
		for (ClientAid aid : store.aidsOnOrder(order.getOrderId())) {
			if (order.isRepairOrder() && java.util.Set.of(9, 10, 15, 16).contains(aid.getState())) {
				move(aid.getId(), OMSConstants.AID_STATE_TRANSITIONS[aid.getState()][0]);
				store.changeAid(aid.getId(), a -> Beans.set(a, "repairReason", null));
				delivered = true;
			} else if (allowed(aid.getState(), DELIVERED)) {
				move(aid.getId(), DELIVERED);
				store.sellStockAid(aid);
				store.changeAid(aid.getId(), a -> a.setPurchaseDate(new hirondelle.date4j.DateTime(
						new java.text.SimpleDateFormat("yyyy-MM-dd").format(deliveryDate == null ? new Date() : deliveryDate))));
				delivered = true;
			}
		}
		if (!delivered) {
			throw new IllegalStateException("Order " + order.getOrderId() + " has no aid ready to deliver");
		}
		order.setDeliveryDate(deliveryDate == null ? new Date() : deliveryDate);
		if (order.getInvoiceNumber() == null) {
			order.setInvoiceNumber(order.getOrderId());
		}
		entities.save(order);
		store.addSystemJournalEntry(order.getClientId().getId(), "Order " + order.getOrderId() + " delivered");
	}

	/** Cancels the vendor order: the order's draft and ordered aids are cancelled. */
	public synchronized void cancelClientAidVendorOrder(long orderId, long userId) {
		for (ClientAid aid : store.aidsOfOrder(orderId)) {
			if (aid.getState() == DRAFT || aid.getState() == ORDERED) {
				move(aid.getId(), CANCELLED);
			}
		}
	}

	/**
	 * Takes the aid back along the transition (e.g. delivered to received). Refused when the
	 * aid was changed since the caller read it or is no longer in the transition's old state.
	 */
	public synchronized void undeliverClientAid(ClientAid aid, int index, AidStateTransition transition, ClientID clientId, UserID userId,
			int editSequence) throws AidStateChangeException {
		undo(aid, transition, editSequence);
	}

	public synchronized void unreceiveClientAid(ClientAid aid, int index, AidStateTransition transition, ClientID clientId, UserID userId,
			int editSequence) throws AidStateChangeException {
		undo(aid, transition, editSequence);
		receivedOnOrderLine(aid.getId(), null);
	}

	private void undo(ClientAid aid, AidStateTransition transition, int editSequence) throws AidStateChangeException {
		ClientAid stored = store.findAid(aid.getId());
		if (stored == null) {
			throw new AidStateChangeException("No aid " + aid.getId());
		}
		if (stored.getEditSequence() != editSequence) {
			throw new AidStateChangeException("The aid was changed by someone else");
		}
		int target = transition.getNewState();
		if (stored.getState() != transition.getOldState() && stored.getState() != target) {
			throw new AidStateChangeException("The aid is no longer in that state");
		}
		store.changeAid(aid.getId(), a -> a.setState(target));
	}

	/** Puts a returned aid back in the state it had before it was returned. */
	public synchronized void undoReturnedClientAid(ClientID clientId, ClientAid aid, User currentUser) throws AidStateChangeException {
		ClientAid stored = store.findAid(aid.getId());
		if (stored == null || stored.getState() != InventoryServices.RETURNED) {
			throw new AidStateChangeException("The aid is not returned");
		}
		Integer previous = (Integer) Beans.get(stored, "previousState");
		store.changeAid(aid.getId(), a -> a.setState(previous == null ? DELIVERED : previous));
	}

	public void updateDraftClientAidDetails(ClientAid aid) {
		store.updateAidDetails(aid);
	}

	public void deleteClientAid(ClientAid aid, User currentUser, long tripId) {
		store.removeAid(aid.getId());
	}

	/**
	 * Refuses (BillingConfirmationRequiredException) a change to an aid of a delivered order that
	 * alters what was billed: its model or side.
	 */
	public void isOrderDeliveredAndAidModified(ClientAid aid) throws BillingConfirmationRequiredException {
		ClientAid stored = store.findAid(aid.getId());
		ClientOrder order = stored == null ? null : entities.get(ClientOrder.class, Store.orderIdOfAid(stored));
		if (order != null && order.getDeliveryDate() != null
				&& (!java.util.Objects.equals(stored.getModelID(), aid.getModelID()) || stored.getSide() != aid.getSide())) {
			throw new BillingConfirmationRequiredException("The order of this aid was delivered and billed");
		}
	}

	private void move(long aidId, int state) {
		ClientAid aid = store.findAid(aidId);
		if (aid == null) {
			throw new IllegalArgumentException("No aid " + aidId);
		}
		if (!allowed(aid.getState(), state)) {
			throw new IllegalStateException("An aid in state " + aid.getState() + " cannot move to state " + state);
		}
		int previous = aid.getState();
		store.changeAid(aidId, a -> {
			Beans.set(a, "previousState", previous);
			a.setState(state);
		});
	}

	/**
	 * Whether an aid may move from one state to the other (OMSConstants.AID_STATE_TRANSITIONS); a
	 * draft or ordered aid may be cancelled.
	 */
	static boolean allowed(int from, int to) {
		if (to == CANCELLED) {
			return from == DRAFT || from == ORDERED;
		}
		if (from < 0 || from >= OMSConstants.AID_STATE_TRANSITIONS.length) {
			return false;
		}
		for (int s : OMSConstants.AID_STATE_TRANSITIONS[from]) {
			if (s == to) {
				return true;
			}
		}
		return false;
	}

	/**
	 * What the client file's marketing tab shows, by kind: the referral source history, the
	 * client's recalls (open and closed), its group memberships and its marketing interactions
	 * (campaign sends and the like, of which this stand-in records none).
	 */
	public synchronized Map<Object, Object> getClientMarketingTabData(Client client, boolean includeDetails)
			throws com.norvaza.oms.common.exception.persistence.ClientIDNotFoundException {
		Client stored = store.getClient(client.getId());
		Map<Object, Object> data = new java.util.HashMap<>();
		data.put(com.norvaza.common.client.ClientReferralSourceHistory.class, new ArrayList<>(store.getReferralHistory(client.getId())));
		List<ClientRecallInformation> clientRecalls = new ArrayList<>();
		for (ClientRecallInformation r : recalls.values()) {
			if (r.getClientID() != null && r.getClientID().getId() == client.getId()) {
				clientRecalls.add(Store.copy(r));
			}
		}
		data.put(ClientRecallInformation.class, clientRecalls);
		data.put(com.norvaza.oms.common.marketing.ClientGroupingClient.class,
				stored.getClientGroupingClients() == null ? new ArrayList<>() : new ArrayList<>(stored.getClientGroupingClients()));
		data.put(com.norvaza.oms.common.marketing.Interaction.class, new ArrayList<>());
		return data;
	}

	/** The text snippets of the category. */
	public Object retrieveTextSnippets(long categoryId) {
		return new ArrayList<>(entities.all(com.norvaza.oms.common.document.medicalreporting.TextSnippet.class,
				s -> s.getCategoryId() == categoryId));
	}

	/**
	 * The text snippet categories (the active ones only when asked), each with its snippets, as the
	 * snippet panes list them.
	 */
	public Object retrieveTextSnippetCategories(boolean activeOnly) {
		List<com.norvaza.oms.common.document.medicalreporting.TextSnippetCategory> result = new ArrayList<>();
		for (com.norvaza.oms.common.document.medicalreporting.TextSnippetCategory category : entities.all(
				com.norvaza.oms.common.document.medicalreporting.TextSnippetCategory.class, c -> !activeOnly || c.isActive())) {
			category.setTextSnippets((List) retrieveTextSnippets(category.getItemId()));
			result.add(category);
		}
		return result;
	}

	/**
	 * Sets the client's alternate contact (guardian or billing contact): a new one, the one the
	 * client has changed (updateExisting), or none when the contact is null.
	 */
	public void createOrUpdateAlternateContact(Client client, com.norvaza.oms.common.client.AlternateContact contact,
			boolean updateExisting) throws com.norvaza.oms.common.exception.persistence.ClientIDNotFoundException {
		if (contact != null) {
			Beans.set(contact, "clientId", client.getId());
		}
		// the call answers nothing, so the open file's copy of the client stays current
		store.changeClient(client.getId(), c -> c.setAlternateContact(contact), false);
	}

	/**
	 * Replaces the client's types (ClientTypeGroupingClient); a type newly given gets the time it
	 * was added, a kept one keeps its own. The change (source, the added and removed types) goes
	 * into the client's journal. Answers the types the client now has.
	 */
	public synchronized Object updateClientTypeGroups(ClientID clientId, User currentUser, java.util.Set typeGroups, String source)
			throws com.norvaza.oms.common.exception.persistence.ClientIDNotFoundException {
		java.util.Set<com.norvaza.oms.common.client.ClientTypeGroupingClient> result = new java.util.LinkedHashSet<>();
		store.changeClient(clientId.getId(), c -> {
			Map<Long, Date> added = new java.util.HashMap<>();
			if (c.getClientTypeGroups() != null) {
				for (com.norvaza.oms.common.client.ClientTypeGroupingClient g : c.getClientTypeGroups()) {
					added.put(g.getTypeGroupingId(), g.getAddedTime());
				}
			}
			for (Object o : typeGroups) {
				com.norvaza.oms.common.client.ClientTypeGroupingClient g = (com.norvaza.oms.common.client.ClientTypeGroupingClient) o;
				Date time = added.get(g.getTypeGroupingId());
				g.setAddedTime(time != null ? time : g.getAddedTime() != null ? g.getAddedTime() : new Date());
				result.add(g);
			}
			c.setClientTypeGroups(new java.util.LinkedHashSet<>(result));
		}, false);
		if (source != null && !source.isEmpty()) {
			store.addSystemJournalEntry(clientId.getId(), source);
		}
		return result;
	}

	/**
	 * Sets what a Noah import takes when the imported audiogram does not say: the hearing loss
	 * type, the audiogram shape and the user the import is filed under. The global settings carry
	 * them from then on.
	 */
	public void updateNoahImportSettings(com.norvaza.oms.common.client.HearingLossType hearingLossType,
			com.norvaza.oms.common.client.AudiogramShape audiogramShape, long userId) {
		synchronized (store) {
			store.noahHearingLossType = hearingLossType;
			store.noahAudiogramShape = audiogramShape;
			store.noahDefaultUser = userId;
			// the lists the settings hand out mark the new defaults, and only those
			for (com.norvaza.oms.common.client.HearingLossType type : entities.all(com.norvaza.oms.common.client.HearingLossType.class)) {
				type.setNoahDefault(hearingLossType != null && type.getItemId() == hearingLossType.getItemId());
				entities.put(type);
			}
			for (com.norvaza.oms.common.client.AudiogramShape shape : entities.all(com.norvaza.oms.common.client.AudiogramShape.class)) {
				shape.setNoahDefault(audiogramShape != null && shape.getItemId() == audiogramShape.getItemId());
				entities.put(shape);
			}
		}
	}

	// ----------------------------------------------------------------- recalls

	/** Files a recall entered by hand and answers its id. */
	public synchronized long createManualRecallEntry(ClientRecallInformation recall) {
		long id = entities.newId();
		ClientRecallInformation stored = Store.copy(recall);
		stored.setRecallId(String.valueOf(id));
		stored.setManual(true);
		// the recall list shows the number to call: the client's primary telephone
		if ((stored.getHomeTelephoneNo() == null || stored.getHomeTelephoneNo().isEmpty()) && stored.getClientID() != null) {
			try {
				stored.setHomeTelephoneNo(Store.numberToCall(store.getClient(stored.getClientID().getId())));
			} catch (com.norvaza.oms.common.exception.persistence.ClientIDNotFoundException e) {
				// a recall of a client no longer on file keeps the number it came with
			}
		}
		recalls.put(stored.getRecallId(), stored);
		return id;
	}

	/**
	 * The recalls of the client (all clients for 0) of the provider, location, recall type and
	 * recall status (any for 0) whose client name holds the search text, open ones only unless
	 * includeCompleted, due within the search interval in days and within the period in months
	 * (any for 0), without those whose client has an appointment to come when hideBooked, the page
	 * from startRow.
	 */
	public synchronized Object getClientRecallList(long clientId, Integer startRow, Integer rowCount, long providerId, long locationId,
			long recallTypeId, String searchText, String sortField, boolean includeCompleted, int searchInterval,
			int periodMonths, long recallStatusId, boolean hideBooked) {
		String text = searchText == null ? "" : searchText.trim().toLowerCase(Locale.ROOT);
		hirondelle.date4j.DateTime today = hirondelle.date4j.DateTime.today(java.util.TimeZone.getDefault());
		hirondelle.date4j.DateTime limit = searchInterval <= 0 ? null : today.plusDays(searchInterval);
		hirondelle.date4j.DateTime periodEnd = periodMonths <= 0 ? null
				: today.plus(0, periodMonths, 0, 0, 0, 0, 0, hirondelle.date4j.DateTime.DayOverflow.LastDay);
		java.util.Set<Long> booked = new java.util.HashSet<>();
		if (hideBooked) {
			Calendar now = Calendar.getInstance();
			for (com.norvaza.scheduling.common.EventInformation e : entities.all(com.norvaza.scheduling.common.EventInformation.class,
					e -> SchedulingServices.holdsTime(e) && e.getClientId() != null && e.getStartDate() != null && !e.getStartDate().before(now))) {
				booked.add(e.getClientId().longValue());
			}
		}
		List<ClientRecallInformation> result = new ArrayList<>();
		for (ClientRecallInformation r : recalls.values()) {
			if ((clientId == 0 || (r.getClientID() != null && r.getClientID().getId() == clientId))
					&& (providerId == 0 || (r.getAssignedUserId() != null && r.getAssignedUserId() == providerId))
					&& (locationId == 0 || (r.getTripId() != null && r.getTripId() == locationId))
					&& (recallTypeId == 0 || (r.getRecallTypeId() != null && r.getRecallTypeId() == recallTypeId))
					&& (recallStatusId == 0 || Long.valueOf(recallStatusId).equals(r.getRecallStatusId()))
					&& (includeCompleted || r.getCancelledTime() == null)
					&& (limit == null || r.getRecallDate() == null || r.getRecallDate().lteq(limit))
					&& (periodEnd == null || r.getRecallDate() == null || r.getRecallDate().lteq(periodEnd))
					&& (r.getClientID() == null || !booked.contains(r.getClientID().getId()))
					&& (text.isEmpty() || (r.getSurname() + " " + r.getGivenName()).toLowerCase(Locale.ROOT).contains(text))) {
				result.add(Store.copy(r));
			}
		}
		result.sort((a, b) -> a.getRecallDate() == null || b.getRecallDate() == null ? 0 : a.getRecallDate().compareTo(b.getRecallDate()));
		int from = startRow == null ? 0 : Math.min(startRow, result.size());
		int to = rowCount == null || rowCount <= 0 ? result.size() : Math.min(result.size(), from + rowCount);
		// The recall list reads the page and, for its filters, the assignees, recall types and
		// statuses the found recalls have, each under its model class.
		java.util.Set<Long> userIds = new java.util.LinkedHashSet<>();
		java.util.Set<String> types = new java.util.LinkedHashSet<>();
		java.util.Set<Long> statuses = new java.util.LinkedHashSet<>();
		for (ClientRecallInformation r : result) {
			if (r.getAssignedUserId() != null) {
				userIds.add(r.getAssignedUserId());
			}
			if (r.getRecallType() != null) {
				types.add(r.getRecallType());
			}
			if (r.getRecallStatusId() != null) {
				statuses.add(r.getRecallStatusId());
			}
		}
		Map<Class<?>, List<?>> answer = new java.util.HashMap<>();
		answer.put(ClientRecallInformation.class, new ArrayList<>(result.subList(from, to)));
		answer.put(com.norvaza.oms.common.user.User.class, new ArrayList<>(userIds));
		answer.put(com.norvaza.oms.common.client.RecallType.class, new ArrayList<>(types));
		answer.put(com.norvaza.oms.common.client.RecallStatus.class, new ArrayList<>(statuses));
		return answer;
	}

	public synchronized Object getClientRecallByRecallId(String recallId) {
		return Store.copy(recalls.get(recallId));
	}

	public synchronized Object getClientRecallsByRecallId(List recallIds) {
		List<ClientRecallInformation> result = new ArrayList<>();
		for (Object id : recallIds) {
			ClientRecallInformation r = recalls.get(String.valueOf(id));
			if (r != null) {
				result.add(Store.copy(r));
			}
		}
		return result;
	}

	public synchronized Object getSingleClientRecallList(long recallId) {
		return getClientRecallsByRecallId(List.of(recallId));
	}

	public synchronized void updateClientRecalls(List list, long userId) {
		for (Object o : list) {
			ClientRecallInformation r = (ClientRecallInformation) o;
			if (r.getRecallId() == null || !recalls.containsKey(r.getRecallId())) {
				createManualRecallEntry(r);
			} else {
				recalls.put(r.getRecallId(), Store.copy(r));
			}
		}
	}

	/** Closes the recalls (completed or cancelled): they leave the open recall list. */
	public synchronized void completeOrCancelRecall(List list, long userId) {
		for (Object o : list) {
			ClientRecallInformation r = recalls.get(((ClientRecallInformation) o).getRecallId());
			if (r != null) {
				r.setCancelledTime(hirondelle.date4j.DateTime.now(java.util.TimeZone.getDefault()));
				r.setCancelReasonId(((ClientRecallInformation) o).getCancelReasonId());
			}
		}
	}

	public synchronized void reactivateRecalls(List list) {
		for (Object o : list) {
			ClientRecallInformation r = recalls.get(((ClientRecallInformation) o).getRecallId());
			if (r != null) {
				r.setCancelledTime(null);
				r.setCancelReasonId(null);
			}
		}
	}

	public synchronized void reassignRecalls(List list, long userId) {
		for (Object o : list) {
			ClientRecallInformation r = recalls.get(((ClientRecallInformation) o).getRecallId());
			if (r != null) {
				r.setAssignedUserId(((ClientRecallInformation) o).getAssignedUserId() != null
						? ((ClientRecallInformation) o).getAssignedUserId() : userId);
			}
		}
	}

	// ----------------------------------------------------------------- documents

	/** Files the document (a new repository id when it has none), dated now when undated. */
	public synchronized void storePatientDocument(PatientDocument document, String username) {
		GenericDocument d = (GenericDocument) Store.copy(document);
		if (d.getClass() == com.norvaza.oms.common.document.GenericPatientDocument.class) {
			// a document filed for a client is kept (and handed back) as the client's BPDocument
			d = Store.widen(d, new com.norvaza.oms.common.document.BPDocument());
		}
		if (d.getRepositoryID() == null) {
			Beans.set(d, "repositoryID", UUID.randomUUID().toString());
		}
		if (d.getDateAdded() == null) {
			Beans.set(d, "dateAdded", Calendar.getInstance());
		}
		documents.put(d.getRepositoryID(), d);
	}

	/** The patient's documents not deleted, without their content. */
	public synchronized Object retrievePatientDocuments(long patientId, boolean includeArchived) {
		List<GenericDocument> result = new ArrayList<>();
		// the documents panel's "Deleted" toggle asks for the client's deleted documents instead
		for (GenericDocument d : documents.values()) {
			if (d.isDeleted() == includeArchived && Beans.getLong(d, "clientId") == patientId) {
				GenericDocument c = Store.copy(d);
				Beans.set(c, "content", null);
				result.add(c);
			}
		}
		return result;
	}

	public synchronized PatientDocument retrieveDocumentByRepositoryId(String repositoryId, boolean flag) {
		return (PatientDocument) Store.copy(documents.get(repositoryId));
	}

	public synchronized byte[] retrieveDocumentContent(GenericDocument document, String username) {
		if (document instanceof MergeTemplate) {
			return store.getMergeTemplateContent(document.getRepositoryID());
		}
		GenericDocument d = documents.containsKey(document.getRepositoryID()) ? documents.get(document.getRepositoryID()) : store.faxes.get(document.getRepositoryID());
		d = d == null ? formDocument(document.getRepositoryID()) : d;
		return d == null ? null : d.getContent();
	}

	public synchronized List retrieveDocumentContent(ClinicDocumentFolder folder, List repositoryIds, Long clientId, String username) {
		List<byte[]> result = new ArrayList<>();
		for (Object id : repositoryIds) {
			GenericDocument d = documents.containsKey(String.valueOf(id)) ? documents.get(String.valueOf(id)) : formDocument(String.valueOf(id));
			result.add(d == null ? null : d.getContent());
		}
		return result;
	}

	public synchronized void updateDocumentContent(GenericDocument document, byte[] content, int version, String username,
			boolean createNewVersion) {
		if (document instanceof MergeTemplate) {
			store.setMergeTemplateContent(document.getRepositoryID(), content);
			return;
		}
		if (!documents.containsKey(document.getRepositoryID())) {
			// a forms request's form: its generated document, filled in
			for (FormsRequest r : entities.all(FormsRequest.class)) {
				for (com.norvaza.oms.common.form.FormsRequestForm f : r.getFormsRequestForms()) {
					if (document.getRepositoryID().equals(f.getRepositoryID())) {
						f.setContent(content);
						entities.put(r);
						return;
					}
				}
			}
		}
		GenericDocument d = requireDocument(document.getRepositoryID());
		Beans.set(d, "content", content);
	}

	public synchronized void updatePatientDocumentProperties(PatientDocument document, String username) {
		GenericDocument d = (GenericDocument) document;
		byte[] content = requireDocument(d.getRepositoryID()).getContent();
		GenericDocument stored = Store.copy(d);
		Beans.set(stored, "content", content);
		// a document dragged onto an audiology test (or unlinked from it) names the test's entry id
		Object entryId = stored.getMetadata().get("audiologyEntryId");
		if (entryId != null) {
			Beans.set(stored, "clientAudiologyStatusEntryId", ((Number) entryId).longValue());
			stored.deleteMetadataField("audiologyEntryId");
		}
		documents.put(stored.getRepositoryID(), stored);
	}

	public synchronized void updatePatientDocumentLockStatus(PatientDocument document, boolean locked, String username) {
		Beans.set(requireDocument(((GenericDocument) document).getRepositoryID()), "locked", locked);
	}

	public synchronized void updatePatientDocumentWorkflowStatus(List list, long workflowStatusId, String username) {
		// the document search panel sends the documents' repository ids
		for (Object o : list) {
			Beans.set(requireDocument(o instanceof GenericDocument ? ((GenericDocument) o).getRepositoryID() : String.valueOf(o)),
					"workflowStatusId", workflowStatusId);
		}
	}

	/** Documents in the workflow status, the page from offset. */
	public synchronized Object findDocumentsByWorkflowStatus(long workflowStatusId, List tripIds, int offset, int limit) {
		List<GenericDocument> result = new ArrayList<>();
		for (GenericDocument d : documents.values()) {
			if (!d.isDeleted() && Beans.getLong(d, "workflowStatusId") == workflowStatusId) {
				result.add(named(d));
			}
		}
		return page(result, offset, limit);
	}

	/** Moves the documents to the deleted ones, or removes them for good; a sent fax leaves the fax list. */
	public synchronized void deleteDocuments(List ids, ClinicDocumentFolder folder, boolean permanent, long userId, String username) {
		for (Object id : ids) {
			String key = id instanceof GenericDocument ? ((GenericDocument) id).getRepositoryID() : String.valueOf(id);
			store.faxes.remove(key);
			if (permanent) {
				documents.remove(key);
			} else if (documents.containsKey(key)) {
				Beans.set(documents.get(key), "deleted", true);
				Beans.set(documents.get(key), "dateDeleted", Calendar.getInstance());
				Beans.set(documents.get(key), "deletedByUserId", userId);
			}
		}
	}

	public synchronized void undeletePatientDocuments(List ids, long userId) {
		for (Object id : ids) {
			String key = id instanceof GenericDocument ? ((GenericDocument) id).getRepositoryID() : String.valueOf(id);
			if (documents.containsKey(key)) {
				Beans.set(documents.get(key), "deleted", false);
			}
		}
	}

	public synchronized Object retrieveDeletedDocuments(List list, int offset, int limit) {
		List<GenericDocument> result = new ArrayList<>();
		for (GenericDocument d : documents.values()) {
			if (d.isDeleted()) {
				result.add(named(d));
			}
		}
		return page(result, offset, limit);
	}

	/** A copy of the document naming its client and the client's location, as the document lists show them. */
	private GenericDocument named(GenericDocument d) {
		GenericDocument copy = Store.copy(d);
		try {
			Client client = store.getClient(Beans.getLong(d, "clientId"));
			Beans.set(copy, "patientName", client.getName());
			copy.getMetadata().put("patientName", client.getName());
			com.norvaza.oms.common.address.Trip trip = client.getTripId() == null ? null : store.getGlobalSettings().getTrip(client.getTripId());
			copy.getMetadata().put("location", trip == null ? null : trip.getDescription());
		} catch (com.norvaza.oms.common.exception.persistence.ClientIDNotFoundException e) {
			throw new IllegalStateException(e);
		}
		return copy;
	}

	/**
	 * The storage the filed documents and the sent faxes (kept apart) take: document count, document
	 * bytes, fax count, fax bytes, pages of the active faxes and of the archived ones (counts as
	 * numbers, the rest as text).
	 */
	public synchronized Object retrieveDocumentStorageDetails() {
		long[] totals = new long[6];
		List<GenericDocument> stored = new ArrayList<>(documents.values());
		stored.addAll(store.faxes.values());
		for (GenericDocument d : stored) {
			int kind = d instanceof com.norvaza.oms.common.document.fax.OutboundFax ? 2 : 0;
			totals[kind]++;
			totals[kind + 1] += d.getContent() == null ? 0 : d.getContent().length;
			if (kind == 2 && ((com.norvaza.oms.common.document.fax.OutboundFax) d).getNumberOfPages() != null) {
				for (Object pages : ((com.norvaza.oms.common.document.fax.OutboundFax) d).getNumberOfPages()) {
					totals[Boolean.TRUE.equals(d.getMetadata().get("archived")) ? 5 : 4] += ((Number) pages).longValue();
				}
			}
		}
		return new ArrayList<Object>(List.of(totals[0], String.valueOf(totals[1]), totals[2], String.valueOf(totals[3]),
				String.valueOf(totals[4]), String.valueOf(totals[5])));
	}

	/** Removes for good the duplicate client merged into another; a client not merged is refused. */
	public Object deleteDuplicateMergedClient(long clientId) {
		if (!store.deleteMergedClient(clientId)) {
			throw new IllegalArgumentException("Client " + clientId + " was not merged into another client");
		}
		return clientId;
	}

	private GenericDocument requireDocument(String repositoryId) {
		GenericDocument d = documents.get(repositoryId);
		if (d == null) {
			throw new IllegalArgumentException("No document " + repositoryId);
		}
		return d;
	}

	private static <T> List<T> page(List<T> list, int offset, int limit) {
		int from = Math.max(0, Math.min(offset, list.size()));
		int to = limit <= 0 ? list.size() : Math.min(list.size(), from + limit);
		return new ArrayList<>(list.subList(from, to));
	}

	// ----------------------------------------------------------------- forms requests

	/**
	 * Files the forms request as sent (the stand-in sends no e-mail: the client fills the forms in
	 * on a tablet or the clinic enters them), dated now, and notes it in the client's journal.
	 */
	public synchronized void createFormsRequest(FormsRequest request, Map values, Map signerValues) {
		Calendar now = Calendar.getInstance();
		// the request's id is given before it is listed, with its forms carrying it
		Beans.set(request, "formsRequestId", entities.newId());
		Beans.set(request, "createdTime", now);
		Beans.set(request, "sentTime", now);
		Beans.set(request, "state", FormsRequestState.SENT);
		if (request.getClientId() != null && request.getRecipientSurname() == null) {
			// a request for a client (an appointment's) is addressed to that client
			com.norvaza.oms.common.client.Client client = store.getClient(request.getClientId());
			request.setRecipientGivenName(client.getGivenName());
			request.setRecipientSurname(client.getSurname());
		}
		// each form's document is generated from its online form (the PDF uploaded in setup), for the
		// recipient to fill in on the forms portal, before the request is listed
		for (com.norvaza.oms.common.form.FormsRequestForm form : request.getFormsRequestForms()) {
			for (MergeTemplate t : store.getMergeTemplates(null)) {
				if (String.valueOf(t.getRepositoryID()).equals(form.getTemplateRepositoryID())) {
					form.setContent(store.getMergeTemplateContent(t.getRepositoryID()));
					Beans.set(form, "repositoryID", UUID.randomUUID().toString());
					Beans.set(form, "processingRequired", t.isProcessingRequired());
					Beans.set(form, "icon", "PDF_ICON");
				}
			}
		}
		for (com.norvaza.oms.common.form.FormsRequestForm form : request.getFormsRequestForms()) {
			Beans.set(form, "branchId", request.getBranchId());
			Beans.set(form, "formsRequestId", request.getFormsRequestId());
		}
		FormsRequest stored = entities.save(request);
		if (stored.getClientId() != null) {
			store.addSystemJournalEntry(stored.getClientId(), "Forms request " + stored.getFormsRequestId() + " sent");
		}
	}

	/** The generated document of a forms request's form, by its repository id (null when none). */
	private GenericDocument formDocument(String repositoryId) {
		for (FormsRequest r : entities.all(FormsRequest.class)) {
			for (com.norvaza.oms.common.form.FormsRequestForm f : r.getFormsRequestForms()) {
				if (repositoryId.equals(f.getRepositoryID())) {
					return f;
				}
			}
		}
		return null;
	}

	public synchronized void updateFormsRequestState(long branchId, long formsRequestId, FormsRequestState state, long userId,
			com.norvaza.oms.common.client.TargetedClientInformation target) {
		FormsRequest request = requireFormsRequest(formsRequestId);
		Beans.set(request, "state", state);
		if (state == FormsRequestState.SUBMITTED || state == FormsRequestState.COMPLETED) {
			Beans.set(request, "submittedTime", Calendar.getInstance());
		}
		if (target != null && request.getClientId() == null) {
			Beans.set(request, "clientId", target.getId());
		}
		entities.put(request);
	}

	/** Sends the request again (recorded as sent, dated now). */
	public synchronized void resendFormsRequest(FormsRequest request, List templates, List signers, Map values, Map signerValues, long userId) {
		FormsRequest stored = requireFormsRequest(request.getFormsRequestId());
		Beans.set(stored, "sentTime", Calendar.getInstance());
		Beans.set(stored, "state", FormsRequestState.SENT);
		entities.put(stored);
	}

	/** Hands the request to the tablet (none when null) for the client to sign on. */
	public synchronized void assignFormsRequestTablet(Long tabletId, long formsRequestId, long userId) {
		FormsRequest request = requireFormsRequest(formsRequestId);
		Beans.set(request, "tabletId", tabletId);
		Beans.set(request, "signOnTablet", tabletId != null);
		entities.put(request);
	}

	/** Saves the tablet; a new one gets the number its forms-request link knows it by. */
	public synchronized long createOrUpdateFormsRequestTablet(com.norvaza.oms.common.form.FormsRequestTablet tablet, long userId) {
		if (tablet.getTabletUUID() == 0) {
			Beans.set(tablet, "tabletUUID", java.util.UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE);
		}
		return EntityStore.idOf(entities.save(tablet));
	}

	/** The forms of the client's most recent forms request. */
	public synchronized List retrieveMostRecentFormsRequestForms(long branchId, long clientId) {
		FormsRequest latest = null;
		for (FormsRequest r : entities.all(FormsRequest.class, r -> r.getClientId() != null && r.getClientId() == clientId)) {
			if (latest == null || r.getFormsRequestId() > latest.getFormsRequestId()) {
				latest = r;
			}
		}
		return latest == null || latest.getFormsRequestForms() == null ? new ArrayList<>() : new ArrayList<>(latest.getFormsRequestForms());
	}

	private FormsRequest requireFormsRequest(long id) {
		FormsRequest request = entities.get(FormsRequest.class, id);
		if (request == null) {
			throw new IllegalArgumentException("No forms request " + id);
		}
		return request;
	}

	// ----------------------------------------------------------------- merge templates

	/**
	 * Stores the template's properties (a new template gets a repository id) and answers its
	 * repository id. A title another template has is refused.
	 */
	public String updateMergeTemplateProperties(MergeTemplate template, Long parentId, long userId) {
		return store.saveMergeTemplate(template);
	}

	public void updateMergeTemplateActiveStatus(String templateName, boolean active, boolean force, long userId) {
		store.setMergeTemplateActive(templateName, active);
	}
}
