package com.norvaza.oms.server;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import com.norvaza.oms.common.accounting.Account;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.product.StockAid;
import com.norvaza.oms.common.order.StockOrder;
import com.norvaza.oms.common.user.User;

/**
 * Part of the stand-in for the clinic's OMS server: stock orders and the stock aids of each
 * location, on the store. The stock aid states are those the inventory screen acts on: 0 on
 * order, 1 in stock (may be sent for repair or returned to the manufacturer), 2 sent for repair
 * (may be received back), 3 loaned to a client, 8 reserved for a client.
 */
public class InventoryServices {

	static final int ON_ORDER = 0;
	static final int IN_STOCK = 1;
	static final int LOANED = 3;

	private final EntityStore entities;

	public InventoryServices(Store store) {
		this.entities = store.entities;
	}

	/** The location's stock aids. */
	public Object getStockAidsByLocation(Trip location) {
		return entities.all(StockAid.class, a -> a.getTripId() == location.getItemId());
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
		receive(stored.getOrderId(), stored.getTripId(), aids);
		Beans.set(stored, "receivedDate", new Date());
		entities.put(stored);
	}

	public synchronized void receiveStockAids(long stockOrderId, long locationId, Collection aids, User currentUser, boolean markReceived) {
		receive(stockOrderId, locationId, aids);
		StockOrder order = entities.get(StockOrder.class, stockOrderId);
		if (markReceived && order != null) {
			Beans.set(order, "receivedDate", new Date());
			entities.put(order);
		}
	}

	private void receive(long stockOrderId, long locationId, Collection aids) {
		for (Object o : aids) {
			StockAid aid = (StockAid) o;
			aid.setState(IN_STOCK);
			aid.setTripId(locationId);
			aid.setReceivedDate(new Date());
			Beans.set(aid, "stockOrderId", stockOrderId);
			entities.save(aid);
		}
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
			}
			entities.put(aid);
		}
	}

	public synchronized void updateStockAidsLocation(List aids, long locationId, User currentUser) {
		for (Object o : aids) {
			StockAid aid = require((StockAid) o);
			aid.setTripId(locationId);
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

	/** Loans the aids to the client each carries. */
	public synchronized void updateStockAidsLoanedDetails(List aids, User currentUser, Date date) {
		for (Object o : aids) {
			StockAid given = (StockAid) o;
			StockAid aid = require(given);
			aid.setState(LOANED);
			aid.setClientId(given.getClientId());
			aid.setReturnDate(given.getReturnDate());
			entities.put(aid);
		}
	}

	public Object getLoanedStockAidsByClient(long clientId) {
		return entities.all(StockAid.class, a -> a.getState() == LOANED && a.getClientId() != null && a.getClientId() == clientId);
	}

	/** Takes loaned aids back into the location's stock. */
	public synchronized void returnLoanersToStock(List aids, long tripId, long clientId, User currentUser) {
		for (Object o : aids) {
			StockAid aid = require((StockAid) o);
			aid.setState(IN_STOCK);
			aid.setClientId(null);
			aid.setTripId(tripId);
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

	private StockAid require(StockAid aid) {
		StockAid stored = entities.get(StockAid.class, EntityStore.idOf(aid));
		if (stored == null) {
			throw new IllegalArgumentException("No stock aid " + EntityStore.idOf(aid));
		}
		return stored;
	}
}
