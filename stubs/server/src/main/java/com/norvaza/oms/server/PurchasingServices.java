package com.norvaza.oms.server;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import com.norvaza.oms.common.ClinicVendorInformationDTO;
import com.norvaza.oms.common.TripVendorInsurer;
import com.norvaza.oms.common.accounting.ManufacturerBill;
import com.norvaza.oms.common.client.Branch;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.inventory.MonthlyInventoryItem;
import com.norvaza.oms.common.inventory.MonthlyInventoryReport;
import com.norvaza.oms.common.order.AidOrder;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.NewAidOrder;
import com.norvaza.oms.common.order.RepairOrder;
import com.norvaza.oms.common.order.StockAidOrder;
import com.norvaza.oms.common.order.StockOrder;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.common.product.ManufacturerRepairPricing;
import com.norvaza.oms.common.product.Repair;
import com.norvaza.oms.common.product.Saleable;
import com.norvaza.oms.common.product.SaleableTripPricing;
import com.norvaza.oms.common.product.StockAid;
import com.norvaza.oms.common.user.User;

/**
 * Part of the stand-in for the clinic's OMS server: manufacturer bills, receiving against them, unbilled aids, monthly inventory, pricing updates, location pricing and clinic vendors, on the store.
 */
public class PurchasingServices {

	private final Store store;
	private final EntityStore entities;

	public PurchasingServices(Store store) {
		this.store = store;
		this.entities = store.entities;
	}

	// ----------------------------------------------------------------- stock orders

	/**
	 * Stores a new stock order, dated today when it has no date; each of its stock aid orders gets
	 * its own id, the order's id and all of its quantity still to receive. Answers the order's id.
	 */
	public synchronized long enterStockOrder(StockOrder order, User currentUser, ClientID id) {
		if (order.getOrderDate() == null) {
			order.setOrderDate(new Date());
		}
		StockOrder stored = entities.save(order);
		for (StockAidOrder line : stored.getStockAidOrders()) {
			Beans.set(line, "stockAidOrderId", entities.newId());
			line.setOrderId(stored.getOrderId());
			line.setQuantityRemaining(Math.max(line.getQuantity(), 1) - line.getQuantityReceived());
			// a stock aid for each unit to receive (the receipt takes them in turn), as the line's
			// first aid names it, at the price ordered: the cost the manufacturer's bill shows
			StockAid first = line.getStockAids() == null || line.getStockAids().isEmpty() ? new StockAid() : (StockAid) line.getStockAids().iterator().next();
			List<StockAid> units = new ArrayList<>();
			for (long i = 0; i < line.getQuantityRemaining(); i++) {
				StockAid unit = Store.copy(first);
				unit.setModelID(line.getModelId());
				unit.setMfrInvoiceAmount(line.getVendorPrice());
				units.add(unit);
			}
			line.setStockAids(units);
		}
		entities.put(stored);
		return stored.getOrderId();
	}

	/** Removes a stock order nothing was received on yet. */
	public synchronized void deleteStockOrder(StockOrder stockOrder) {
		StockOrder stored = entities.get(StockOrder.class, stockOrder.getOrderId());
		if (stored == null) {
			throw new IllegalArgumentException("No stock order " + stockOrder.getOrderId());
		}
		if (stored.getReceivedDate() != null || !entities.all(StockAid.class, a -> a.getStockOrderId() == stored.getOrderId()).isEmpty()) {
			throw new IllegalStateException("Stock order " + stored.getOrderId() + " has aids received on it");
		}
		entities.delete(StockOrder.class, stored.getOrderId());
	}

	/**
	 * Receives the aids of the stock order with the manufacturer's bill: the bill is entered, the
	 * aids go into the order's location's stock on that bill, and the order keeps the quantities
	 * received; it is dated received when nothing remains to receive.
	 */
	public synchronized void receiveStockOrderWithBill(StockOrder stockOrder, Collection aids, ManufacturerBill bill, User currentUser) {
		StockOrder stored = entities.get(StockOrder.class, stockOrder.getOrderId());
		if (stored == null) {
			throw new IllegalArgumentException("No stock order " + stockOrder.getOrderId());
		}
		long billId = saveBill(bill);
		stock(aids, stored.getOrderId(), stored.getTripId(), billId, bill, currentUser);
		InventoryServices.keepReceivedLines(stored, stockOrder);
		entities.put(stored);
	}

	/** Receives stock aids without a stock order, on the manufacturer's bill, into the bill's location. */
	public synchronized void receiveStockAidsWithBill(ManufacturerBill bill, Collection aids, User currentUser) {
		long billId = saveBill(bill);
		stock(aids, 0, Beans.getLong(bill, "tripId"), billId, bill, currentUser);
	}

	/**
	 * Puts the aids into the location's stock on the bill, which then lists them as stored; each
	 * aid's history notes the user who received it.
	 */
	private void stock(Collection aids, long stockOrderId, long tripId, long billId, ManufacturerBill bill, User currentUser) {
		List<StockAid> stocked = new ArrayList<>();
		for (Object o : aids) {
			StockAid aid = (StockAid) o;
			aid.setState(InventoryServices.IN_STOCK);
			aid.setTripId(tripId);
			if (aid.getReceivedDate() == null) {
				aid.setReceivedDate(new Date());
			}
			if (stockOrderId != 0) {
				Beans.set(aid, "stockOrderId", stockOrderId);
				Beans.set(aid, "stockOrderDate", entities.get(StockOrder.class, stockOrderId).getOrderDate());
			}
			Beans.set(aid, "billId", billId);
			Beans.set(aid, "apAccountId", Beans.getLong(bill, "apAccountId"));
			// an aid is for resale unless it was received as a demo
			if (aid.isNotForResale() == null) {
				Beans.set(aid, "notForResale", false);
			}
			InventoryServices.noteState(store, aid, currentUser.getBranchId(), currentUser.getUserId(), null);
			stocked.add(entities.save(aid));
		}
		ManufacturerBill stored = entities.get(ManufacturerBill.class, billId);
		stored.setStockAids(stocked);
		entities.put(stored);
	}

	// ----------------------------------------------------------------- manufacturer bills

	/** Stores a new bill (dated today when it has no date) and answers its id. */
	private long saveBill(ManufacturerBill bill) {
		if (Beans.get(bill, "invoiceDate") == null) {
			bill.setInvoiceDate(new Date());
		}
		bill.setModifiedTime(new java.sql.Timestamp(System.currentTimeMillis()));
		return entities.save(bill).getBillId();
	}

	/**
	 * Enters a manufacturer's bill for stock aids already received (items) and new aid orders
	 * (adjustments): the bill is stored with them, each stock aid takes the bill and its invoice
	 * amount, and each new aid order's line on its client order the bill. Answers the bill's id.
	 */
	public synchronized long enterManufacturerBill(ManufacturerBill bill, List items, List adjustments) {
		bill.setStockAids(items);
		bill.setAidOrders(adjustments);
		long billId = saveBill(bill);
		for (Object o : items) {
			StockAid given = (StockAid) o;
			StockAid aid = entities.get(StockAid.class, given.getId());
			if (aid == null) {
				throw new IllegalArgumentException("No stock aid " + given.getId());
			}
			Beans.set(aid, "billId", billId);
			Beans.set(aid, "apAccountId", Beans.getLong(bill, "apAccountId"));
			if (given.getMfrInvoiceAmount() != null) {
				aid.setMfrInvoiceAmount(given.getMfrInvoiceAmount());
			}
			entities.put(aid);
		}
		for (Object o : adjustments) {
			AidOrder given = (AidOrder) o;
			ClientOrder order = given instanceof NewAidOrder && given.getClientAidId() != null
					? entities.get(ClientOrder.class, Store.orderIdOfAid(store.findAid(given.getClientAidId().getId()))) : null;
			if (order != null) {
				order.getAidOrders().stream().filter(line -> given.getClientAidId().equals(line.getClientAidId())).forEach(line -> Beans.set(line, "billId", billId));
				entities.put(order);
			}
		}
		return billId;
	}

	/**
	 * Receives ordered client aids, or aids sent for repair, with the manufacturer's bill: the bill
	 * is stored with the aid orders, and each order's aid is received (ClientFileServices.receivedState)
	 * with the serial number, warranty dates, battery size, colour and notes entered on it, its line
	 * on its order dated received and carrying the bill's id.
	 */
	public synchronized void receiveClientAidsWithBill(ManufacturerBill bill, Collection aids, Branch currentBranch, boolean flag) {
		bill.setAidOrders(new ArrayList<AidOrder>(aids));
		long billId = saveBill(bill);
		for (Object o : aids) {
			AidOrder order = (AidOrder) o;
			if (order.getClientAidId() == null) {
				continue;
			}
			ClientAid aid = store.findAid(order.getClientAidId().getId());
			if (aid != null && (aid.getState() == ClientFileServices.ORDERED || aid.getState() == 7 || aid.getState() == 13)) {
				store.changeAid(aid.getId(), a -> {
					Beans.set(a, "previousState", a.getState());
					a.setState(ClientFileServices.receivedState(a));
					if (order.getClientAidSerialNumber() != null) {
						a.setSerialNumber(order.getClientAidSerialNumber());
					}
					ClientFileServices.takeEntered(a, order);
				});
				new ClientFileServices(store).receivedOnOrderLine(aid.getId(), new Date(), billId);
			}
		}
	}

	/** The location's stock aids of the manufacturer on no bill, received after the date when one is given. */
	public Object getUnbilledStockAidsByLocationByManufacturer(long manufacturerId, long locationId, Date trackInventoryReceivedAfterDate) {
		return entities.all(StockAid.class, a -> a.getTripId() == locationId && a.getBillId() == null && !a.isCleared()
				&& a.getState() != InventoryServices.ON_ORDER && manufacturerOf(a.getModelID() == null ? 0 : a.getModelID().getModelId()) == manufacturerId
				&& (trackInventoryReceivedAfterDate == null || (a.getReceivedDate() != null && a.getReceivedDate().after(trackInventoryReceivedAfterDate))));
	}

	/** The location's new aid orders of the manufacturer (not drafts, not cancelled) that no bill holds. */
	public Object getUnbilledCustomOrdersByLocationByManufacturer(long manufacturerId, long locationId, Date trackInventoryReceivedAfterDate) {
		return unbilledOrders(NewAidOrder.class, manufacturerId, locationId, trackInventoryReceivedAfterDate);
	}

	/** The location's repair orders of the manufacturer (not drafts, not cancelled) that no bill holds. */
	public Object getUnbilledRepairOrdersByLocationByManufacturer(long manufacturerId, long locationId, Date trackInventoryReceivedAfterDate) {
		return unbilledOrders(RepairOrder.class, manufacturerId, locationId, trackInventoryReceivedAfterDate);
	}

	/**
	 * The aid orders of the kind on the location's client orders whose model the manufacturer
	 * makes and whose aid no stored bill holds nor its line a bill's id (a line sold from stock is
	 * billed with its stock aid), each with its client order's id, date, location and client.
	 */
	private synchronized List<AidOrder> unbilledOrders(Class<? extends AidOrder> kind, long manufacturerId, long locationId, Date after) {
		List<Long> billed = new ArrayList<>();
		// repairs are billed by line only: a repair line names the client and the aid's serial number
		List<String> billedRepairs = new ArrayList<>();
		for (ManufacturerBill b : entities.all(ManufacturerBill.class)) {
			for (AidOrder o : b.getAidOrders()) {
				if (o.getClientAidId() != null) {
					billed.add(o.getClientAidId().getId());
				}
			}
			for (Object line : b.getBillItemLines()) {
				if (Beans.getLong(line, "orderType") == 2 && Beans.get(line, "client") != null) {
					billedRepairs.add(Beans.getLong(Beans.get(line, "client"), "id") + "/" + Beans.get(line, "serialNumber"));
				}
			}
		}
		List<AidOrder> result = new ArrayList<>();
		for (ClientOrder order : entities.all(ClientOrder.class, o -> !o.isDraft() && o.getTripId() == locationId)) {
			if (after != null && order.getOrderDate() != null && order.getOrderDate().before(after)) {
				continue;
			}
			for (AidOrder line : order.getAidOrders()) {
				if (!kind.isInstance(line) || line.getClientAidId() == null || billed.contains(line.getClientAidId().getId())
						|| Beans.get(line, "billId") != null || Beans.getLong(line, "stockAidId") != 0
						|| manufacturerOf(line.getModelId() == null ? 0 : line.getModelId().getModelId()) != manufacturerId) {
					continue;
				}
				ClientAid aid = store.findAid(line.getClientAidId().getId());
				if (aid == null || aid.getState() == ClientFileServices.CANCELLED || aid.getState() == ClientFileServices.DRAFT
						|| (line instanceof RepairOrder && order.getClientId() != null
								&& billedRepairs.contains(order.getClientId().getId() + "/" + aid.getSerialNumber()))) {
					continue;
				}
				Beans.set(line, "orderId", order.getOrderId());
				line.setClientId(order.getClientId());
				line.setClientOrderTripId(order.getTripId());
				line.setOrderDate(order.getOrderDate());
				if (line.getClientAidSerialNumber() == null) {
					line.setClientAidSerialNumber(aid.getSerialNumber());
				}
				Client client = clientOf(order);
				if (client != null) {
					Beans.set(line, "clientSurname", client.getSurname());
					Beans.set(line, "clientGivenName", client.getGivenName());
					Beans.set(line, "clientAccountingId", client.getAccountingID());
				}
				result.add(line);
			}
		}
		return result;
	}

	private Client clientOf(ClientOrder order) {
		try {
			return order.getClientId() == null ? null : store.getClient(order.getClientId().getId());
		} catch (com.norvaza.oms.common.exception.persistence.ClientIDNotFoundException e) {
			return null;
		}
	}

	private long manufacturerOf(long modelId) {
		HearingAidModel model = entities.get(HearingAidModel.class, modelId);
		return model == null ? -1 : model.getManufacturerId();
	}

	// ----------------------------------------------------------------- monthly inventory

	/**
	 * The location's inventory report of the month: the stored one, else for the current month a
	 * new one (not stored yet) listing the aids the location holds; null for a past month without one.
	 */
	public synchronized Object getTripMonthlyInventoryReportByDate(long locationId, long month, long year, boolean includeClosed) {
		MonthlyInventoryReport stored = findReport(locationId, month, year);
		if (stored != null || !includeClosed) {
			return stored;
		}
		MonthlyInventoryReport report = new MonthlyInventoryReport();
		report.setBillingTripId(locationId);
		report.setMonth(month);
		report.setYear(year);
		List<MonthlyInventoryItem> items = new ArrayList<>();
		for (StockAid aid : entities.all(StockAid.class, a -> a.getTripId() == locationId && a.getState() != InventoryServices.ON_ORDER)) {
			MonthlyInventoryItem item = new MonthlyInventoryItem();
			Beans.set(item, "stockAidId", aid.getId());
			Beans.set(item, "modelId", aid.getModelID());
			Beans.set(item, "serialNumber", aid.getSerialNumber());
			Beans.set(item, "state", aid.getState());
			Beans.set(item, "tripId", aid.getTripId());
			Beans.set(item, "sentToTripId", aid.getSentToTripId());
			Beans.set(item, "clientId", aid.getClientId());
			Beans.set(item, "surname", aid.getSurname());
			Beans.set(item, "givenName", aid.getGivenName());
			Beans.set(item, "notes", aid.getNotes());
			Beans.set(item, "orderId", aid.getStockOrderId());
			Beans.set(item, "orderDate", aid.getStockOrderDate());
			Beans.set(item, "statusTime", aid.getReceivedDate());
			items.add(item);
		}
		report.setItems(items);
		return report;
	}

	private MonthlyInventoryReport findReport(long locationId, long month, long year) {
		for (MonthlyInventoryReport r : entities.all(MonthlyInventoryReport.class,
				r -> r.getMonth() == month && r.getYear() == year && Beans.getLong(r, "billingTripId") == locationId)) {
			return r;
		}
		return null;
	}

	/**
	 * Saves the location's report of the month (a second new one for the same month is refused),
	 * dated submitted when it is submitted. Answers its id.
	 */
	public synchronized Object createOrUpdateMonthlyInventoryReport(MonthlyInventoryReport report) {
		MonthlyInventoryReport other = findReport(Beans.getLong(report, "billingTripId"), report.getMonth(), report.getYear());
		if (other != null && other.getMirId() != report.getMirId()) {
			throw new IllegalStateException("There is already an inventory report for " + report.getMonth() + "/" + report.getYear());
		}
		if (report.isSubmitted()) {
			Beans.set(report, "submittedTime", new Date());
		}
		return entities.save(report).getMirId();
	}

	/** Takes a submitted report back to unsubmitted, so it can be counted again; answers it. */
	public synchronized Object reopenMonthlyInventoryReport(long reportId) {
		MonthlyInventoryReport report = entities.get(MonthlyInventoryReport.class, reportId);
		if (report == null) {
			throw new IllegalArgumentException("No inventory report " + reportId);
		}
		report.setSubmitted(false);
		Beans.set(report, "submittedTime", null);
		entities.put(report);
		return report;
	}

	// ----------------------------------------------------------------- pricing and products

	/** Gives the item its own price and tax code at the location; answers the item as stored. */
	public synchronized Object createLocationSpecificPricing(Saleable saleable, SaleableTripPricing pricing) {
		Saleable stored = saleable(saleable);
		if (stored.getTripSpecificPricingMap().containsKey(pricing.getTripId())) {
			throw new com.norvaza.oms.common.exception.persistence.DuplicateItemException("The item already has a price at this location");
		}
		stored.getTripSpecificPricingMap().put(pricing.getTripId(), pricing);
		entities.put(stored);
		return stored;
	}

	/** Replaces the item's price and tax code at the location; answers the item as stored. */
	public synchronized Object updateLocationSpecificPricing(Saleable saleable, SaleableTripPricing pricing) {
		Saleable stored = saleable(saleable);
		stored.getTripSpecificPricingMap().put(pricing.getTripId(), pricing);
		entities.put(stored);
		return stored;
	}

	/** The item sells at its own price at the location again; answers the item as stored. */
	public synchronized Object deleteLocationSpecificPricing(Saleable saleable, SaleableTripPricing pricing) {
		Saleable stored = saleable(saleable);
		stored.getTripSpecificPricingMap().remove(pricing.getTripId());
		entities.put(stored);
		return stored;
	}

	private Saleable saleable(Saleable given) {
		Saleable stored = entities.get(given.getClass(), EntityStore.idOf(given));
		if (stored == null) {
			throw new IllegalArgumentException("No item " + EntityStore.idOf(given));
		}
		if (stored.getTripSpecificPricingMap() == null) {
			Beans.set(stored, "tripSpecificPricingMap", new java.util.HashMap<>());
		}
		return stored;
	}

	/**
	 * Creates (id 0) or updates the products or services, or only checks them when validateOnly
	 * (a name another active item of its kind has is refused). Answers the saved items under
	 * "createdOrUpdatedSaleables" and, when a saved item is part of a bundle, the bundles under
	 * "updatedBundles".
	 */
	public synchronized Map createOrUpdateProductsOrServices(List products, long branchId, boolean forceCreate, boolean activeOnly,
			boolean validateOnly) {
		List<Object> saved = new ArrayList<>();
		for (Object product : products) {
			if (validateOnly) {
				Object other = entities.findByName(product.getClass(), EntityStore.name(product));
				if (other != null && EntityStore.active(other) && EntityStore.idOf(other) != EntityStore.idOf(product)) {
					throw new com.norvaza.oms.common.exception.persistence.DuplicateItemException("There is already an item named " + EntityStore.name(product));
				}
			} else {
				Object held = product instanceof HearingAidModel ? entities.get(HearingAidModel.class, EntityStore.idOf(product)) : null;
				saved.add(entities.save(product));
				if (held != null && store.getGlobalSettings().isUpdateMaster()) {
					new SetupServices(store).addToUnreleasedUpdate((HearingAidModel) held, (HearingAidModel) product);
				}
			}
		}
		Map<String, Object> result = new java.util.HashMap<>();
		result.put("createdOrUpdatedSaleables", saved);
		java.util.Set<com.norvaza.oms.common.product.Bundle> bundles = new java.util.LinkedHashSet<>(entities.all(com.norvaza.oms.common.product.Bundle.class));
		for (com.norvaza.oms.common.product.Bundle b : bundles) {
			for (com.norvaza.oms.common.product.BundleItem item : b.getItems() == null ? new ArrayList<com.norvaza.oms.common.product.BundleItem>() : b.getItems()) {
				if (saved.stream().anyMatch(o -> EntityStore.idOf(o) == Beans.getLong(item, "itemId"))) {
					result.put("updatedBundles", bundles);
				}
			}
		}
		return result;
	}

	/** Adds the hearing aid models imported from a manufacturer's list; answers them as stored. */
	public synchronized Object createImportedHearingAidModels(List importedModels, long branchId) {
		List<HearingAidModel> saved = new ArrayList<>();
		for (Object model : importedModels) {
			// a new model: the id the file's row number gave it makes way for one of its own
			((HearingAidModel) model).setItemId(0);
			saved.add(entities.save((HearingAidModel) model));
		}
		return saved;
	}

	/** Stores the options the model can be ordered with; answers the model as stored. */
	public synchronized Object updateHearingAidModelOptions(HearingAidModel model) {
		HearingAidModel stored = entities.get(HearingAidModel.class, EntityStore.idOf(model));
		if (stored == null) {
			throw new IllegalArgumentException("No hearing aid model " + EntityStore.idOf(model));
		}
		Beans.set(stored, "options", model.getOptions());
		entities.put(stored);
		return stored;
	}

	/**
	 * Applies released pricing updates (or single model updates): each model takes its new
	 * prices, name, catalog number, style and status. Answers the models changed.
	 */
	public synchronized Object applyPricingUpdate(List updates) {
		java.util.Set<Object> changed = new java.util.LinkedHashSet<>();
		for (Object o : updates) {
			List items = o instanceof com.norvaza.oms.pricingupdate.PricingUpdate
					? ((com.norvaza.oms.pricingupdate.PricingUpdate) o).getUpdatedItems() : List.of(o);
			for (Object item : items) {
				if (item instanceof com.norvaza.oms.pricingupdate.HearingAidModelUpdate) {
					changed.add(applyModelUpdate((com.norvaza.oms.pricingupdate.HearingAidModelUpdate) item));
				}
			}
			if (o instanceof com.norvaza.oms.pricingupdate.PricingUpdate) {
				// applied (status 2)
				((com.norvaza.oms.pricingupdate.PricingUpdate) o).setStatusId(2);
				Beans.set(o, "pending", false);
				entities.save(o);
			}
		}
		return changed;
	}

	private HearingAidModel applyModelUpdate(com.norvaza.oms.pricingupdate.HearingAidModelUpdate update) {
		HearingAidModel model = entities.get(HearingAidModel.class, update.getItemId());
		if (model == null) {
			throw new IllegalArgumentException("No hearing aid model " + update.getItemId());
		}
		for (String[] change : new String[][] { { "newClientPrice", "clientPrice" }, { "newVendorPrice", "vendorPrice" },
				{ "newModelName", "name" }, { "newCatalogNo", "catalogNo" }, { "newStatus", "active" }, { "newStyleId", "styleId" } }) {
			Object value = Beans.get(update, change[0]);
			if (value != null) {
				Beans.set(model, change[1], value);
			}
		}
		entities.put(model);
		return model;
	}

	// ----------------------------------------------------------------- manufacturer repairs

	/** The manufacturer's pricing of the repair type, or null when it has none. */
	public ManufacturerRepairPricing getManufacturerRepairPricing(long manufvendorId, long repairTypeId) {
		for (Repair r : entities.all(Repair.class, r -> r.getManufacturerId() == manufvendorId && r.getRepairTypeId() == repairTypeId)) {
			ManufacturerRepairPricing pricing = new ManufacturerRepairPricing();
			pricing.setVendorId(r.getManufacturerId());
			pricing.setRepairTypeId(r.getRepairTypeId());
			pricing.setAccountingId(r.getAccountingId());
			pricing.setIncomeAccountId(r.getIncomeAccountId());
			pricing.setExpenseAccountId(r.getExpenseAccountId());
			pricing.setVendorPrice(r.getVendorPrice());
			pricing.setRepairMarkup(r.getClientPrice() == null || r.getVendorPrice() == null ? null : r.getClientPrice().subtract(r.getVendorPrice()));
			pricing.setVendorTaxCode(r.getVendorTaxCode());
			pricing.setClientTaxCode(r.getClientTaxCode());
			pricing.setActive(r.isActive());
			return pricing;
		}
		return null;
	}

	/**
	 * Prices a repair type for a manufacturer: a repair billed at the vendor price and sold at it
	 * plus the markup. One per manufacturer and repair type.
	 */
	public synchronized void createManufacturerRepairPricing(ManufacturerRepairPricing pricing) {
		if (getManufacturerRepairPricing(pricing.getVendorId(), pricing.getRepairTypeId()) != null) {
			throw new com.norvaza.oms.common.exception.persistence.DuplicateItemException("The manufacturer already prices this repair");
		}
		entities.save(new Repair(pricing.getVendorId(), null, pricing.getAccountingId(), pricing.getIncomeAccountId(), pricing.getExpenseAccountId(),
				pricing.getVendorPrice(), pricing.getVendorPrice().add(pricing.getRepairMarkup()), pricing.getVendorTaxCode(), pricing.getClientTaxCode(),
				new java.sql.Timestamp(System.currentTimeMillis()), pricing.isActive(), pricing.getRepairTypeId()));
	}

	/** Stores the repair's new pricing (its edit sequence checked). */
	public synchronized void updateManufacturerRepairPricing(Repair repair, boolean flag) {
		if (entities.get(Repair.class, EntityStore.idOf(repair)) == null) {
			throw new IllegalArgumentException("No repair " + EntityStore.idOf(repair));
		}
		entities.save(repair);
	}

	// ----------------------------------------------------------------- vendor accounts

	/**
	 * Opens a vendor's account at a location (account numbers, accounts payable account); a second
	 * one with the same numbers is refused. Answers its new sub-account id.
	 */
	public synchronized Integer createTripVendor(ClinicVendorInformationDTO dto) {
		refuseSameNumbers(dto.getTripId(), dto.getVendorId(), dto.getAccountNumber(), dto.getBillToAccountNumber(), null);
		dto.setSubAccountId(null);
		return entities.save(dto).getSubAccountId();
	}

	/**
	 * Gives the vendor's account its new numbers, location and accounts payable account. Answers
	 * its sub-account id.
	 */
	public synchronized Integer updateTripVendor(ClinicVendorInformationDTO dto, String accountNumber, String billToAccountNumber, long tripId,
			Integer subAccountId) {
		ClinicVendorInformationDTO stored = vendorAccount(dto.getTripId(), dto.getVendorId(), dto.getSubAccountId());
		refuseSameNumbers(tripId, stored.getVendorId(), accountNumber, billToAccountNumber, stored.getSubAccountId());
		stored.setAccountNumber(accountNumber);
		stored.setBillToAccountNumber(billToAccountNumber);
		stored.setTripId(tripId);
		// the dialog's last value is the accounts payable account chosen
		stored.setAPAccountID(subAccountId);
		entities.put(stored);
		return stored.getSubAccountId();
	}

	/** Closes the vendor's account at the location. */
	public synchronized void deleteTripVendor(long tripId, long vendorId, int subAccountId) {
		entities.delete(ClinicVendorInformationDTO.class, vendorAccount(tripId, vendorId, subAccountId).getSubAccountId());
	}

	private ClinicVendorInformationDTO vendorAccount(long tripId, long vendorId, Integer subAccountId) {
		for (ClinicVendorInformationDTO d : entities.all(ClinicVendorInformationDTO.class, d -> !(d instanceof TripVendorInsurer)
				&& d.getTripId() == tripId && d.getVendorId() == vendorId && java.util.Objects.equals(d.getSubAccountId(), subAccountId))) {
			return d;
		}
		throw new IllegalArgumentException("No account of vendor " + vendorId + " at location " + tripId);
	}

	private void refuseSameNumbers(long tripId, long vendorId, String accountNumber, String billToAccountNumber, Integer except) {
		for (ClinicVendorInformationDTO d : entities.all(ClinicVendorInformationDTO.class, d -> !(d instanceof TripVendorInsurer)
				&& d.getTripId() == tripId && d.getVendorId() == vendorId && !java.util.Objects.equals(d.getSubAccountId(), except))) {
			if (java.util.Objects.equals(d.getAccountNumber(), accountNumber) && java.util.Objects.equals(d.getBillToAccountNumber(), billToAccountNumber)) {
				throw new com.norvaza.oms.common.exception.persistence.DuplicateItemException("The vendor already has these account numbers here");
			}
		}
	}

	/** Opens an insurer's account with the vendor at a location; one per insurer. */
	public synchronized void createTripVendorInsurer(TripVendorInsurer insurer) {
		if (!entities.all(TripVendorInsurer.class, insurer::equals).isEmpty()) {
			throw new com.norvaza.oms.common.exception.persistence.DuplicateItemException("The insurer already has an account with this vendor here");
		}
		insurer.setSubAccountId(null);
		entities.save(insurer);
	}

	/**
	 * Gives the insurer's account its new account number, location, insurer and accounts payable
	 * account (the dialog's values, in that order).
	 */
	public synchronized void updateTripVendorInsurer(TripVendorInsurer insurer, String name, long startDate, long endDate, Integer coverageLimit) {
		TripVendorInsurer stored = vendorInsurer(insurer);
		TripVendorInsurer changed = new TripVendorInsurer(stored.getVendorId(), startDate, endDate, name, coverageLimit);
		if (!changed.equals(stored) && !entities.all(TripVendorInsurer.class, changed::equals).isEmpty()) {
			throw new com.norvaza.oms.common.exception.persistence.DuplicateItemException("The insurer already has an account with this vendor here");
		}
		changed.setSubAccountId(stored.getSubAccountId());
		entities.put(changed);
	}

	/** Closes the insurer's account with the vendor at the location (location, vendor, insurer). */
	public synchronized void deleteTripVendorInsurer(long startDate, long vendorId, long endDate) {
		entities.delete(TripVendorInsurer.class, vendorInsurer(new TripVendorInsurer(vendorId, startDate, endDate, null, null)).getSubAccountId());
	}

	/** Stores the locations' and payment methods' payment service settings as the screen set them. */
	public synchronized void updateTripPaymentMethodPaymentServiceSettings(List trips, List paymentMethods) {
		for (Object trip : trips) {
			store.createOrUpdateTrip((com.norvaza.oms.common.address.Trip) trip);
		}
		for (Object method : paymentMethods) {
			if (entities.get(method.getClass(), EntityStore.idOf(method)) == null) {
				throw new IllegalArgumentException("No payment method " + EntityStore.idOf(method));
			}
			entities.put(method);
		}
	}

	private TripVendorInsurer vendorInsurer(TripVendorInsurer key) {
		for (TripVendorInsurer i : entities.all(TripVendorInsurer.class, key::equals)) {
			return i;
		}
		throw new IllegalArgumentException("No account of insurer " + key.getInsurerId() + " with vendor " + key.getVendorId());
	}
}
