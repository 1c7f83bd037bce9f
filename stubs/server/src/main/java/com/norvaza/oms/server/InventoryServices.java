package com.norvaza.oms.server;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Set;

import com.norvaza.oms.common.accounting.Account;
import com.norvaza.oms.common.accounting.PaymentApplication;
import com.norvaza.oms.common.accounting.ClientRefund;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.common.insurer.InsurerReturnCredit;
import com.norvaza.oms.common.order.AidOrder;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.NewAidOrder;
import com.norvaza.oms.common.order.SaleableSale;
import com.norvaza.oms.common.product.HearingAidID;
import com.norvaza.oms.common.product.StockAid;
import com.norvaza.oms.common.product.StockAidStateChange;
import com.norvaza.oms.common.order.StockAidOrder;
import com.norvaza.oms.common.order.StockOrder;
import com.norvaza.oms.common.returns.ReturnOrder;
import com.norvaza.oms.common.returns.ReturnOrderCreditApplication;
import com.norvaza.oms.common.returns.ReturnOrderID;
import com.norvaza.oms.common.returns.ReturnOrderInsurerCreditApplication;
import com.norvaza.oms.common.user.User;

/**
 * Part of the stand-in for the clinic's OMS server: stock orders and the stock aids of each
 * location, on the store. The stock aid states are those the inventory screen acts on: 0 on
 * order, 1 in stock (may be sent for repair or returned to the manufacturer), 2 sent for repair
 * (may be received back), 3 loaned to a client, 8 reserved for a client. Also the returns of client
 * orders (credit memos), their credit applications, and voiding an invoice.
 */
public class InventoryServices {

	static final int ON_ORDER = 0;
	static final int IN_STOCK = 1;
	/** A stock aid sent to its manufacturer for repair (the inventory's Order Details reprints its repair order). */
	static final int SENT_FOR_REPAIR = 2;
	static final int LOANED = 3;
	/** A stock aid sold on a client's order that is not delivered yet (the inventory's reserved aids). */
	static final int RESERVED = 8;

	/** The client aid state of an aid returned from its order (ClientFileServices undoes it). */
	static final int RETURNED = 4;
	/** Transaction type of an invoice in the applications of payments and credits. */
	private static final int INVOICE = 1;

	private final Store store;
	private final EntityStore entities;

	public InventoryServices(Store store) {
		this.store = store;
		this.entities = store.entities;
	}

	/** The location's stock aids, with those sent to it; every location's for none (the inventory's <All>). */
	public Object getStockAidsByLocation(Trip location) {
		return entities.all(StockAid.class, a -> location == null || a.getTripId() == location.getItemId()
				|| a.getSentToTripId() != null && a.getSentToTripId() == location.getItemId());
	}

	/** The location's stock orders not received yet. */
	public Object getStockOrdersByLocation(Trip location) {
		return entities.all(StockOrder.class, o -> o.getTripId() == location.getItemId() && o.getReceivedDate() == null);
	}

	public Object getAllStockOrdersByLocation(Trip location) {
		return entities.all(StockOrder.class, o -> o.getTripId() == location.getItemId());
	}

	/** Receives the order: its aids go into the order's location's stock, and the order is dated received. */
	public synchronized void receiveStockOrder(StockOrder order, Collection aids, User currentUser) {
		StockOrder stored = entities.get(StockOrder.class, order.getOrderId());
		if (stored == null) {
			throw new IllegalArgumentException("No stock order " + order.getOrderId());
		}
		receive(stored.getOrderId(), stored.getTripId(), aids, currentUser);
		keepReceivedLines(stored, order);
		entities.put(stored);
	}

	/**
	 * Keeps the quantities received on the order's lines; the order is dated received once no
	 * line has any left to receive.
	 */
	static void keepReceivedLines(StockOrder stored, StockOrder given) {
		boolean complete = true;
		for (StockAidOrder line : given.getStockAidOrders()) {
			line.setQuantityRemaining(Math.max(0, Math.max(line.getQuantity(), 1) - line.getQuantityReceived()));
			complete &= line.getQuantityRemaining() == 0;
			// the units received leave the line: the next receipt takes the ones still to come
			if (line.getStockAids() != null && line.getStockAids().size() > line.getQuantityRemaining()) {
				List<Object> left = new ArrayList<>(line.getStockAids());
				line.setStockAids(new ArrayList<>(left.subList(left.size() - (int) line.getQuantityRemaining(), left.size())));
			}
		}
		stored.setStockAidOrders(given.getStockAidOrders());
		if (complete) {
			stored.setReceivedDate(new Date());
		}
	}

	public synchronized void receiveStockAids(long stockOrderId, long locationId, Collection aids, User currentUser, boolean markReceived) {
		receive(stockOrderId, locationId, aids, currentUser);
		StockOrder order = entities.get(StockOrder.class, stockOrderId);
		if (markReceived && order != null) {
			Beans.set(order, "receivedDate", new Date());
			entities.put(order);
		}
	}

	private void receive(long stockOrderId, long locationId, Collection aids, User currentUser) {
		// a manual receive hands the manufacturer's id in its place: the aids then come from no stock order
		StockOrder order = entities.get(StockOrder.class, stockOrderId);
		for (Object o : aids) {
			StockAid aid = (StockAid) o;
			aid.setState(IN_STOCK);
			aid.setTripId(locationId);
			aid.setReceivedDate(new Date());
			if (order != null) {
				Beans.set(aid, "stockOrderId", stockOrderId);
				Beans.set(aid, "stockOrderDate", order.getOrderDate());
			}
			noteState(store, aid, currentUser.getBranchId(), currentUser.getUserId(), null);
			entities.save(aid);
		}
	}

	/**
	 * Adds the aid's state to its history (the inventory's History tab) when it changed: when, by
	 * whom, with the notes and the client it is with.
	 */
	static void noteState(Store store, StockAid aid, long branchId, long userId, String notes) {
		List<Object> history = aid.getAidHistory() == null ? new ArrayList<>() : new ArrayList<>(aid.getAidHistory());
		if (!history.isEmpty() && ((StockAidStateChange) history.get(history.size() - 1)).getNewState() == aid.getState()) {
			return;
		}
		StockAidStateChange change = new StockAidStateChange();
		Beans.set(change, "date", new Date());
		Beans.set(change, "newState", (long) aid.getState());
		Beans.set(change, "notes", notes);
		Beans.set(change, "branchId", branchId);
		Beans.set(change, "userId", userId);
		Beans.set(change, "clientId", aid.getClientId());
		try {
			Client client = aid.getClientId() == null ? null : store.getClient(aid.getClientId());
			Beans.set(change, "surname", client == null ? null : client.getSurname());
			Beans.set(change, "givenName", client == null ? null : client.getGivenName());
		} catch (com.norvaza.oms.common.exception.persistence.ClientIDNotFoundException e) {
			// a client no longer held: the history shows the id alone
		}
		history.add(change);
		Beans.set(aid, "aidHistory", history);
	}

	/** Closes the stock order: nothing more is received on it. */
	public void closeStockOrder(StockOrder order, User currentUser) {
		StockOrder stored = entities.get(StockOrder.class, order.getOrderId());
		Beans.set(stored, "cleared", true);
		entities.put(stored);
	}

	/** Moves the aids to the state the inventory action names (sent for repair, received back, ...). */
	public synchronized void updateStockAidsState(List aids, int state, User currentUser, String notes) {
		for (Object o : aids) {
			StockAid aid = require((StockAid) o);
			aid.setState(state);
			if (notes != null) {
				aid.setNotes(notes);
				// an aid sent for repair keeps them as its repair notes, which its repair order prints again
				if (state == SENT_FOR_REPAIR) {
					Beans.set(aid, "repairNotes", notes);
				}
			}
			noteState(store, aid, currentUser.getBranchId(), currentUser.getUserId(), notes);
			entities.put(aid);
		}
	}

	public synchronized void updateStockAidsLocation(List aids, long locationId, User currentUser) {
		for (Object o : aids) {
			StockAid aid = require((StockAid) o);
			aid.setTripId(locationId);
			// an aid sent to the location is there once its receipt is acknowledged
			Beans.set(aid, "sentToTripId", null);
			entities.put(aid);
		}
	}

	public synchronized void updateStockAidsSentToLocation(List aids, long tripId, User currentUser, String notes) {
		for (Object o : aids) {
			StockAid aid = require((StockAid) o);
			Beans.set(aid, "sentToTripId", tripId);
			if (notes != null) {
				aid.setNotes(notes);
			}
			entities.put(aid);
		}
	}

	/**
	 * Loans the aids to the client each carries, to be recalled on the date each carries, on the
	 * side the loan screen put each on (which a sale of the loaned aid orders it for).
	 */
	public synchronized void updateStockAidsLoanedDetails(List aids, User currentUser, Date date) {
		for (Object o : aids) {
			StockAid given = (StockAid) o;
			StockAid aid = require(given);
			aid.setState(LOANED);
			aid.setClientId(given.getClientId());
			aid.setSide(given.getSide());
			aid.setReturnDate(given.getReturnDate());
			aid.setRecallDate(given.getRecallDate());
			noteState(store, aid, currentUser.getBranchId(), currentUser.getUserId(), null);
			// the inventory shows the client the aid is with
			StockAidStateChange loan = (StockAidStateChange) aid.getAidHistory().get(aid.getAidHistory().size() - 1);
			Beans.set(aid, "surname", loan.getSurname());
			Beans.set(aid, "givenName", loan.getGivenName());
			entities.put(aid);
		}
	}

	public Object getLoanedStockAidsByClient(long clientId) {
		return entities.all(StockAid.class, a -> a.getState() == LOANED && a.getClientId() != null && a.getClientId() == clientId);
	}

	/** Takes loaned aids, or aids reserved for the client, back into the location's stock. */
	public synchronized void returnLoanersToStock(List aids, long tripId, long clientId, User currentUser) {
		for (Object o : aids) {
			StockAid aid = require((StockAid) o);
			// a stock aid reserved for the client on an undelivered order: the client's aid is no longer
			// sold, nor billed on the order
			for (ClientAid reserved : store.getClientAids(clientId)) {
				if (reserved.getState() == ClientFileServices.RESERVED && Long.valueOf(aid.getId()).equals(reserved.getStockAidId())) {
					store.changeAid(reserved.getId(), a -> a.setState(ClientFileServices.CANCELLED));
					ClientOrder order = entities.get(ClientOrder.class, Store.orderIdOfAid(reserved));
					if (order != null && order.getAidOrders().removeIf(line -> line.getClientAidId() != null && line.getClientAidId().getId() == reserved.getId())) {
						entities.put(order);
					}
				}
			}
			aid.setState(IN_STOCK);
			aid.setClientId(null);
			aid.setTripId(tripId);
			noteState(store, aid, currentUser.getBranchId(), currentUser.getUserId(), null);
			entities.put(aid);
		}
	}

	public synchronized void updateLoanedStockAidDetails(StockAid aid) {
		require(aid);
		entities.put(aid);
	}

	/** Stores the aid's details with the price and cost given. */
	public synchronized void updateStockAidDetails(StockAid aid, Account account, BigDecimal price, BigDecimal cost) {
		require(aid);
		if (cost != null) {
			aid.setMfrInvoiceAmount(cost);
		}
		entities.put(aid);
	}

	public synchronized void deleteStockAids(long ownerId, Account account, Collection aids) {
		for (Object o : aids) {
			entities.delete(StockAid.class, EntityStore.idOf(o));
		}
	}

	// ----------------------------------------------------------------- returns

	/** Records the return of items of a delivered order (to the manufacturer); answers its id and number. */
	public synchronized Object createReturnOrder(long branchId, long userId, ReturnOrder returnOrder, boolean flag, Set items) {
		return returnId(saveReturn(returnOrder, userId, items, null));
	}

	/** Records the return of items of an order into the stock of the trip; answers its id and number. */
	public synchronized Object createReturnOrderToStock(Client client, Trip trip, ReturnOrder returnOrder, boolean flag, Set items) {
		returnOrder.setTripId(trip.getItemId());
		return returnId(saveReturn(returnOrder, 0, items, trip));
	}

	/** Records the return of items of an undelivered order to the manufacturer; answers the return's id. */
	public synchronized Long createReturnAndUpdateOrder(long branchId, long userId, ReturnOrder returnOrder, boolean returningFlag,
			ClientOrder clientOrder, Client client) {
		return saveReturn(returnOrder, userId, null, null).getOrderId();
	}

	/**
	 * Stores a new return, dated now unless dated, numbered by its id: its aids leave the client
	 * (into the trip's stock when one is given), its lines count as returned on the order, and the
	 * insurer credit applications given go to the invoices they name.
	 */
	private ReturnOrder saveReturn(ReturnOrder returnOrder, long userId, Collection insurerApplications, Trip stockTrip) {
		ClientOrder order = requireOrder(returnOrder.getClientOrderID().getOrderId());
		if (returnOrder.getReturnTime() == null) {
			returnOrder.setReturnTime(new Timestamp(System.currentTimeMillis()));
		}
		if (userId != 0) {
			returnOrder.setModifierId(new com.norvaza.oms.common.user.UserID(order.getClientId().getBranchId(), userId));
		}
		Beans.set(returnOrder, "returnedToStock", stockTrip != null);
		ReturnOrder stored = entities.save(returnOrder);
		stored.setReturnOrderNumber(String.valueOf(stored.getOrderId()));
		markReturned(order, stored, true, stockTrip);
		entities.put(order);
		if (insurerApplications != null) {
			for (Object o : insurerApplications) {
				applyInsurerCredit(stored, (ReturnOrderInsurerCreditApplication) o);
			}
		}
		entities.put(stored);
		store.addSystemJournalEntry(order.getClientId().getId(), "Return " + stored.getOrderId() + " of order " + order.getOrderId() + " created");
		return stored;
	}

	private static ReturnOrderID returnId(ReturnOrder returnOrder) {
		ReturnOrderID id = new ReturnOrderID(returnOrder.getOrderId());
		Beans.set(id, "returnOrderNumber", String.valueOf(returnOrder.getOrderId()));
		return id;
	}

	/**
	 * Counts the return's lines as returned on the order (or no longer returned): the returned
	 * quantities of the order's lines, and for each aid its aid order's return date and the client
	 * aid's state (returned, or back to the state it had).
	 */
	private void markReturned(ClientOrder order, ReturnOrder returnOrder, boolean returned, Trip stockTrip) {
		for (Object given : (List<?>) returnOrder.getReturnedAids()) {
			HearingAidID aidId = (HearingAidID) Beans.get(given, "clientAidId");
			if (aidId == null) {
				continue;
			}
			for (AidOrder sold : order.getAidOrders()) {
				if (sold.getClientAidId() != null && sold.getClientAidId().getId() == aidId.getId()) {
					sold.setReturnedQuantity(returned ? sold.getQuantity() : 0);
					Beans.set(sold, "returnDate", returned ? returnOrder.getReturnTime() : null);
				}
			}
			ClientAid aid = store.findAid(aidId.getId());
			if (aid != null && (returned || aid.getState() == RETURNED)) {
				Integer previous = aid.getPreviousState();
				int state = aid.getState();
				store.changeAid(aid.getId(), a -> {
					a.setPreviousState(returned ? state : null);
					a.setState(returned ? RETURNED : previous == null ? ClientFileServices.DELIVERED : previous);
				});
				if (returned && stockTrip != null) {
					com.norvaza.oms.common.user.UserID by = returnOrder.getModifierId() != null ? returnOrder.getModifierId() : order.getModifierId();
					toStock(aid, stockTrip.getItemId(), order.getClientId().getBranchId(), by == null ? Store.SYSTEM_USER_ID : by.getUserId());
				}
			}
		}
		List<SaleableSale> lines = new ArrayList<>(returnOrder.getReturnedRepairs());
		lines.addAll(returnOrder.getOtherReturnedItems());
		for (SaleableSale line : lines) {
			// each returned line marks its own order line: the first like it still to mark
			for (SaleableSale sold : order.allOrderItems()) {
				if (sameLine(sold, line) && (returned ? sold.getReturnedQuantity() < sold.getQuantity() : sold.getReturnedQuantity() > 0)) {
					long quantity = sold.getReturnedQuantity() + (returned ? line.getReturnedQuantity() : -line.getReturnedQuantity());
					sold.setReturnedQuantity(Math.max(0, Math.min(sold.getQuantity(), quantity)));
					break;
				}
			}
		}
	}

	private static boolean sameLine(SaleableSale sold, SaleableSale line) {
		return sold.getSaleable() != null && line.getSaleable() != null && sold.getSaleable().getItemId() == line.getSaleable().getItemId()
				&& java.util.Objects.equals(sold.getDescription(), line.getDescription());
	}

	/** Puts a returned client aid into the trip's stock: the stock aid it was sold from, else a new one. */
	private void toStock(ClientAid aid, long tripId, long branchId, long userId) {
		StockAid stock = aid.getStockAidId() == null || aid.getStockAidId() == 0 ? null : entities.get(StockAid.class, aid.getStockAidId());
		if (stock == null) {
			stock = new StockAid();
			stock.setModelID(aid.getModelID());
			stock.setSerialNumber(aid.getSerialNumber());
			stock.setMfrInvoiceAmount(aid.getMfrInvoiceAmount());
			Beans.set(stock, "side", aid.getSide());
			Beans.set(stock, "color", aid.getColor());
		}
		stock.setState(IN_STOCK);
		stock.setClientId(null);
		stock.setTripId(tripId);
		stock.setReceivedDate(new Date());
		noteState(store, stock, branchId, userId, null);
		entities.save(stock);
	}

	/** Applies part of an insurer's credit of the return to the invoice the application names. */
	private void applyInsurerCredit(ReturnOrder returnOrder, ReturnOrderInsurerCreditApplication application) {
		Date date = application.getAppliedDate() == null ? new Date() : application.getAppliedDate();
		Beans.set(application, "returnOrderId", returnOrder.getOrderId());
		Beans.set(application, "appliedDate", date);
		((List) Beans.get(returnOrder, "insurerCreditApplications")).add(application);
		ClientOrder invoice = requireOrder(application.getClientOrderId());
		invoice.getInsurerReturnCredits().add(new InsurerReturnCredit(application.getInsurerID(), returnOrder.getOrderId(), date,
				application.getAppliedAmount(), null));
		entities.put(invoice);
	}

	/**
	 * Stores the changed return (a historical edit, or a refund added): the order's returned lines
	 * follow its items, and the insurer credit applications given are added.
	 */
	public synchronized Object updateReturnOrder(ReturnOrder returnOrder, User currentUser, Set changes) {
		ReturnOrder before = requireReturn(returnOrder.getOrderId());
		markReturned(before, false);
		if (currentUser != null) {
			returnOrder.setModifierId(new com.norvaza.oms.common.user.UserID(currentUser.getBranchId(), currentUser.getUserId()));
		}
		ReturnOrder stored = entities.save(returnOrder);
		markReturned(stored, true);
		if (changes != null) {
			for (Object o : changes) {
				applyInsurerCredit(stored, (ReturnOrderInsurerCreditApplication) o);
			}
		}
		entities.put(stored);
		return returnId(stored);
	}

	/**
	 * Removes the return: its lines are no longer returned on the order, its aids go back to the
	 * state they had (out of the stock it took them into), and its credit applications are taken
	 * off the invoices.
	 */
	public synchronized void deleteReturnOrder(ReturnOrder returnOrder, User currentUser) {
		ReturnOrder stored = requireReturn(returnOrder.getOrderId());
		updateReturnOrderApplications(stored, new ArrayList(), new ArrayList(stored.getCreditApplications()));
		for (ReturnOrderInsurerCreditApplication a : stored.getInsurerCreditApplications(null)) {
			ClientOrder invoice = entities.get(ClientOrder.class, a.getClientOrderId());
			if (invoice != null) {
				invoice.getInsurerReturnCredits().removeIf(c -> c.getReturnOrderId() == stored.getOrderId());
				entities.put(invoice);
			}
		}
		markReturned(stored, false);
		for (AidOrder given : stored.isReturnedToStock() ? stored.getReturnedAids() : new ArrayList<AidOrder>()) {
			ClientAid aid = given.getClientAidId() == null ? null : store.findAid(given.getClientAidId().getId());
			List<StockAid> units = aid == null ? new ArrayList<StockAid>() : entities.all(StockAid.class, s -> s.getState() == IN_STOCK
					&& java.util.Objects.equals(s.getSerialNumber(), aid.getSerialNumber()) && java.util.Objects.equals(s.getModelID(), aid.getModelID()));
			if (!units.isEmpty()) {
				entities.delete(StockAid.class, units.get(0).getId());
			}
		}
		entities.delete(ReturnOrder.class, stored.getOrderId());
		store.addSystemJournalEntry(stored.getClientId().getId(), "Return " + stored.getOrderId() + " deleted");
	}

	/** Marks the return's lines returned, or no longer, on its invoice; a voided invoice is gone and keeps none. */
	private void markReturned(ReturnOrder returnOrder, boolean returned) {
		ClientOrder order = entities.get(ClientOrder.class, returnOrder.getClientOrderID().getOrderId());
		if (order != null) {
			markReturned(order, returnOrder, returned, null);
			entities.put(order);
		}
	}

	/**
	 * Applies the amount of the return's client credit to the order: the order's exchange credit
	 * grows by it and the return records the application.
	 */
	public synchronized void applyReturnCredit(Client client, ReturnOrder returnOrder, ClientOrder latestOrder, BigDecimal amount) {
		ReturnOrder stored = requireReturn(returnOrder.getOrderId());
		ClientOrder order = requireOrder(latestOrder.getOrderId());
		com.norvaza.oms.common.GlobalSettings gs = store.getGlobalSettings();
		if (amount == null || amount.signum() <= 0 || amount.compareTo(stored.calculateAvailableCredit(gs)) > 0
				|| amount.compareTo(order.calculateClientBalance(gs)) > 0) {
			throw new IllegalArgumentException("The amount is more than the return's credit or the invoice's balance");
		}
		List<ReturnOrderCreditApplication> applications = new ArrayList<>(stored.getCreditApplications());
		applications.add(new ReturnOrderCreditApplication(order.getClientId().getBranchId(), stored.getOrderId(), order.getOrderId(),
				order.getInvoiceNumber(), amount));
		stored.setCreditApplications(applications);
		entities.put(stored);
		changeExchangeCredit(order.getOrderId(), amount);
	}

	/**
	 * Sets the return's credit applications to those kept (the first list), each applied to its
	 * invoice's exchange credit instead of the ones it had. The second list holds either the
	 * applications given up, the insurers' taken off their invoices (the refunds stay), or the
	 * refunds kept (the others are deleted).
	 */
	public synchronized void updateReturnOrderApplications(ReturnOrder returnOrder, List applications, List unappliedApplications) {
		ReturnOrder stored = requireReturn(returnOrder.getOrderId());
		for (ReturnOrderCreditApplication a : stored.getCreditApplications()) {
			changeExchangeCredit(a.getClientOrderId(), a.getAppliedAmount().negate());
		}
		for (Object o : applications) {
			ReturnOrderCreditApplication a = (ReturnOrderCreditApplication) o;
			changeExchangeCredit(a.getClientOrderId(), a.getAppliedAmount());
		}
		stored.setCreditApplications(new ArrayList<>(applications));
		// an insurer's application given up is taken off its invoice too
		for (Object o : unappliedApplications) {
			if (o instanceof ReturnOrderInsurerCreditApplication) {
				ReturnOrderInsurerCreditApplication a = (ReturnOrderInsurerCreditApplication) o;
				((List<ReturnOrderInsurerCreditApplication>) Beans.get(stored, "insurerCreditApplications"))
						.removeIf(held -> held.getClientOrderId() == a.getClientOrderId() && java.util.Objects.equals(held.getInsurerID(), a.getInsurerID()));
				ClientOrder invoice = entities.get(ClientOrder.class, a.getClientOrderId());
				if (invoice != null && invoice.getInsurerReturnCredits().removeIf(c -> c.getReturnOrderId() == stored.getOrderId()
						&& java.util.Objects.equals(c.getInsurerID(), a.getInsurerID()))) {
					entities.put(invoice);
				}
			}
		}
		if (unappliedApplications.stream().noneMatch(o -> o instanceof ReturnOrderCreditApplication || o instanceof ReturnOrderInsurerCreditApplication)
				&& stored.getClientRefunds() != null) {
			List<ClientRefund> kept = new ArrayList<>(unappliedApplications);
			for (ClientRefund r : stored.getClientRefunds()) {
				if (kept.stream().noneMatch(k -> k.getRefundId() == r.getRefundId())) {
					entities.delete(ClientRefund.class, r.getRefundId());
				}
			}
			stored.setClientRefunds(kept);
		}
		entities.put(stored);
	}

	private void changeExchangeCredit(long orderId, BigDecimal amount) {
		ClientOrder order = entities.get(ClientOrder.class, orderId);
		if (order != null) {
			BigDecimal credit = (order.getExchangeCredit() == null ? BigDecimal.ZERO : order.getExchangeCredit()).add(amount);
			order.setExchangeCredit(credit.signum() == 0 ? null : credit);
			entities.put(order);
		}
	}

	/** The client's returns with client credit neither applied nor refunded (all of them with includeSettled). */
	public Object getUnappliedReturnOrders(long clientId, boolean includeSettled) {
		com.norvaza.oms.common.GlobalSettings gs = store.getGlobalSettings();
		return entities.all(ReturnOrder.class, r -> r.getClientId() != null && r.getClientId().getId() == clientId
				&& (includeSettled || r.calculateAvailableCredit(gs).signum() > 0));
	}

	/** The return that took back the aid; null when none did. */
	public Object retrieveReturnOrderByClientAidId(HearingAidID hearingAidId) {
		for (ReturnOrder r : entities.all(ReturnOrder.class)) {
			for (Object a : (List<?>) r.getReturnedAids()) {
				HearingAidID id = (HearingAidID) Beans.get(a, "clientAidId");
				if (id != null && id.getId() == hearingAidId.getId()) {
					return r;
				}
			}
		}
		return null;
	}

	/**
	 * Takes the aids of an undelivered order back into the trip's stock: each client aid is
	 * returned and its aid order dated returned.
	 */
	public synchronized void returnUndeliveredOrderToStock(Client client, Trip trip, List returns, User currentUser, Timestamp timestamp) {
		for (Object o : returns) {
			HearingAidID aidId = (HearingAidID) Beans.get(o, "clientAidId");
			ClientAid aid = store.findAid(aidId.getId());
			if (aid == null) {
				throw new IllegalArgumentException("No aid " + aidId.getId());
			}
			if (aid.getState() == ClientFileServices.DELIVERED) {
				throw new IllegalStateException("Aid " + aid.getId() + " was delivered");
			}
			ReturnOrder marks = new ReturnOrder();
			((List) marks.getReturnedAids()).add(o);
			marks.setReturnTime(timestamp == null ? new Timestamp(System.currentTimeMillis()) : timestamp);
			ClientOrder order = requireOrder(Store.orderIdOfAid(aid));
			markReturned(order, marks, true, trip);
			entities.put(order);
		}
	}

	// ----------------------------------------------------------------- orders

	/**
	 * Voids the invoice: the payments and credits applied to it become unapplied, the aids sold on
	 * it leave the client's file (stock aids go back into stock) and the order is removed.
	 */
	public synchronized void voidClientOrder(ClientOrder order, User currentUser, Object value) {
		ClientOrder stored = requireOrder(order.getOrderId());
		for (Object o : entities.all(Object.class, o -> Beans.get(o, "orderApplications") instanceof List)) {
			List<PaymentApplication> applications = (List<PaymentApplication>) Beans.get(o, "orderApplications");
			if (applications.removeIf(a -> a.getApplicationTxnId() == stored.getOrderId() && a.getApplicationTxnType() == INVOICE)) {
				entities.put(o);
			}
		}
		// so do the returns' credits applied to it, the client's and the insurers'
		for (ReturnOrder r : entities.all(ReturnOrder.class)) {
			for (String property : new String[] { "creditApplications", "insurerCreditApplications" }) {
				if (((List<?>) Beans.get(r, property)).removeIf(a -> (Long) Beans.get(a, "clientOrderId") == stored.getOrderId())) {
					entities.put(r);
				}
			}
		}
		for (ClientAid aid : store.aidsOfOrder(stored.getOrderId())) {
			if (aid.getStockAidId() != null && aid.getStockAidId() != 0) {
				toStock(aid, stored.getTripId(), currentUser.getBranchId(), currentUser.getUserId());
			}
			store.removeAid(aid.getId());
		}
		entities.delete(ClientOrder.class, stored.getOrderId());
		store.addSystemJournalEntry(stored.getClientId().getId(), "Invoice " + stored.getInvoiceNumber() + " voided");
	}

	/** Stores the prescriber and the fitter (delivered by) of each of the order's new aid orders. */
	public synchronized void updateNewAidOrderPrescriberIdDeliveredById(ClientOrder order) {
		ClientOrder stored = requireOrder(order.getOrderId());
		for (AidOrder given : order.getAidOrders()) {
			for (AidOrder aidOrder : stored.getAidOrders()) {
				if (given instanceof NewAidOrder && aidOrder instanceof NewAidOrder && given.getClientAidId() != null
						&& aidOrder.getClientAidId() != null && given.getClientAidId().getId() == aidOrder.getClientAidId().getId()) {
					for (String p : new String[] { "prescriberId", "prescriberType", "deliveredById" }) {
						Beans.set(aidOrder, p, Beans.get(given, p));
					}
				}
			}
		}
		entities.put(stored);
	}

	/** The same for a draft order. */
	public synchronized void updateDraftNewAidOrderPrescriberIdDeliveredById(ClientOrder order) {
		updateNewAidOrderPrescriberIdDeliveredById(order);
	}

	private ReturnOrder requireReturn(long id) {
		ReturnOrder stored = entities.get(ReturnOrder.class, id);
		if (stored == null) {
			throw new IllegalArgumentException("No return " + id);
		}
		return stored;
	}

	private ClientOrder requireOrder(long id) {
		ClientOrder order = entities.get(ClientOrder.class, id);
		if (order == null) {
			throw new IllegalArgumentException("No order " + id);
		}
		return order;
	}

	private StockAid require(StockAid aid) {
		StockAid stored = entities.get(StockAid.class, EntityStore.idOf(aid));
		if (stored == null) {
			throw new IllegalArgumentException("No stock aid " + EntityStore.idOf(aid));
		}
		return stored;
	}
}
