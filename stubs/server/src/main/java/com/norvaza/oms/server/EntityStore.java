package com.norvaza.oms.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import com.norvaza.common.GenericListItem;
import com.norvaza.oms.common.exception.persistence.ConcurrencyException;
import com.norvaza.oms.common.exception.persistence.DuplicateItemException;

/**
 * Part of the stand-in for the clinic's OMS server database: the tables of the setup lists and
 * records that are kept whole, one table per model class. A record's id is its class's own id
 * property (eventId, roleId, ...), else the list item id; saving a record with id 0 creates it
 * with the next id, saving one with an id replaces the stored record after checking its edit
 * sequence. A list item whose description (or name) another active item of the same kind already
 * has is refused, as the client's create and update tasks expect. Every record handed out is a
 * copy.
 */
class EntityStore {

	/** The id property of the kinds whose id is not the list item id nor "&lt;kind&gt;Id". */
	private static final Map<String, String> ID_PROPERTIES = Map.ofEntries(
			Map.entry("SchedulingEventType", "eventTypeId"),
			Map.entry("SchedulingResourceType", "resourceTypeId"),
			Map.entry("SchedulingResource", "calendarId"),
			Map.entry("SendingEmail", "sendingEmailId"),
			Map.entry("VideoConferencePlatform", "platformId"),
			Map.entry("EventInformation", "eventId"),
			Map.entry("SchedulingAvailability", "entryId"),
			Map.entry("StockOrder", "orderId"),
			Map.entry("BankDeposit", "depositId"),
			Map.entry("ClientRecallInformation", "recallId"),
			Map.entry("SmsConversation", "conversationId"),
			Map.entry("SchedulingLocation", "locationId"),
			Map.entry("ClientOrder", "orderId"),
			Map.entry("ReturnOrder", "orderId"),
			Map.entry("PricingUpdate", "updateId"),
			Map.entry("InputField", "itemId"),
			Map.entry("ClientAudiologyStatus", "entryId"),
			Map.entry("HCFAFieldOverride", "entryId"),
			Map.entry("WSIBClaim", "claimId"),
			Map.entry("InsuranceClaim", "claimId"),
			Map.entry("InsurancePlan", "planId"),
			// a client payment is known by its payment id (its transaction id)
			Map.entry("ClientPayment", "paymentId"),
			Map.entry("ManufacturerBill", "billId"),
			Map.entry("MonthlyInventoryReport", "mirId"),
			Map.entry("ClinicVendorInformationDTO", "subAccountId"),
			Map.entry("TripVendorInsurer", "subAccountId"));

	private final Map<Class<?>, Map<Long, Object>> tables = new LinkedHashMap<>();
	private long nextId;

	EntityStore(long firstId) {
		nextId = firstId;
	}

	synchronized long newId() {
		return nextId++;
	}

	/** The name of the record's id property. */
	static String idProperty(Object record) {
		String simple = record.getClass().getSimpleName().replaceAll("_[A-Z]+$", "");
		String p = ID_PROPERTIES.get(simple);
		if (p != null && Beans.has(record, p)) {
			return p;
		}
		if (record instanceof GenericListItem) {
			return "itemId";
		}
		p = Character.toLowerCase(simple.charAt(0)) + simple.substring(1) + "Id";
		if (Beans.has(record, p)) {
			return p;
		}
		// payments, credits and refunds are known by their accounts receivable transaction id
		return Beans.has(record, "transactionId") ? "transactionId" : "id";
	}

	static long idOf(Object record) {
		return Beans.getLong(record, idProperty(record));
	}

	/** Gives a new record its id, in its own id property and in the list item id. */
	private static void assignId(Object record, long id) {
		Beans.set(record, idProperty(record), id);
		if (record instanceof GenericListItem) {
			((GenericListItem) record).setItemId(id);
		}
	}

	/**
	 * Creates (id 0) or replaces the record; returns the stored copy.
	 * @throws DuplicateItemException when another active record of its kind has its name
	 * @throws ConcurrencyException when its edit sequence is not the stored one's
	 */
	synchronized <T> T save(T record) {
		Map<Long, Object> table = tables.computeIfAbsent(record.getClass(), k -> new LinkedHashMap<>());
		T stored = Store.copy(record);
		long id = idOf(stored);
		refuseDuplicateName(table, stored, id);
		// a new record comes with id 0 (or -1, as some screens mark a new item); a record kept
		// under id 0 (the cash payment method, the "None" manufacturer) is edited under it
		Object current = id < 0 ? null : table.get(id);
		if (current == null && id <= 0) {
			id = nextId++;
			assignId(stored, id);
		}
		if (Beans.has(stored, "editSequence")) {
			long sequence = Beans.getLong(stored, "editSequence");
			if (current != null && sequence != Beans.getLong(current, "editSequence")) {
				throw new ConcurrencyException(record.getClass().getSimpleName() + " " + id + " was changed by someone else");
			}
			Beans.set(stored, "editSequence", current == null ? 1 : sequence + 1);
		}
		table.put(id, stored);
		return Store.copy(stored);
	}

	/** Stores the record as a new one, even when it comes with id 0 and a record is kept under 0. */
	synchronized <T> T create(T record) {
		if (idOf(record) == 0) {
			assignId(record, -1);
		}
		return save(record);
	}

	/**
	 * Puts the stored record's own follow-up change (links, numbers the server fills in) in its
	 * table as it is: no new id, no edit counted.
	 */
	synchronized void put(Object record) {
		tables.computeIfAbsent(record.getClass(), k -> new LinkedHashMap<>()).put(idOf(record), Store.copy(record));
	}

	private static void refuseDuplicateName(Map<Long, Object> table, Object record, long id) {
		String name = name(record);
		if (name == null || name.isBlank()) {
			return;
		}
		for (Object other : table.values()) {
			if (idOf(other) != id && active(other) && name.trim().equalsIgnoreCase(String.valueOf(name(other)).trim())) {
				throw new DuplicateItemException("There is already an item named " + name);
			}
		}
	}

	/** The name a list item is known by: its description, else its name; null for other records. */
	static String name(Object record) {
		if (!(record instanceof GenericListItem) && !Beans.has(record, "name")) {
			return null;
		}
		Object d = Beans.get(record, "description");
		if (d == null || d.toString().isEmpty()) {
			d = Beans.get(record, "name");
		}
		return d == null ? null : d.toString();
	}

	static boolean active(Object record) {
		Object a = Beans.get(record, "active");
		return !(a instanceof Boolean) || (Boolean) a;
	}

	/** The stored record of the kind (or a subclass) with the id, a copy; null when none. */
	synchronized <T> T get(Class<T> kind, long id) {
		for (Map.Entry<Class<?>, Map<Long, Object>> e : tables.entrySet()) {
			if (kind.isAssignableFrom(e.getKey()) && e.getValue().containsKey(id)) {
				return kind.cast(Store.copy(e.getValue().get(id)));
			}
		}
		return null;
	}

	/** Copies of the stored records of the kind (and its subclasses) that pass the filter. */
	synchronized <T> List<T> all(Class<T> kind, Predicate<? super T> filter) {
		List<T> result = new ArrayList<>();
		for (Map.Entry<Class<?>, Map<Long, Object>> e : tables.entrySet()) {
			if (kind.isAssignableFrom(e.getKey())) {
				for (Object o : e.getValue().values()) {
					T t = kind.cast(o);
					if (filter == null || filter.test(t)) {
						result.add(Store.copy(t));
					}
				}
			}
		}
		return result;
	}

	synchronized <T> List<T> all(Class<T> kind) {
		return all(kind, null);
	}

	/** Removes the record of the kind with the id; false when there was none. */
	synchronized boolean delete(Class<?> kind, long id) {
		for (Map.Entry<Class<?>, Map<Long, Object>> e : tables.entrySet()) {
			if (kind.isAssignableFrom(e.getKey()) && e.getValue().remove(id) != null) {
				return true;
			}
		}
		return false;
	}

	/** The first stored record of the kind whose name is the given one, ignoring case. */
	synchronized <T> T findByName(Class<T> kind, String name) {
		for (T t : all(kind)) {
			String n = name(t);
			if (n != null && name != null && n.trim().toLowerCase(Locale.ROOT).equals(name.trim().toLowerCase(Locale.ROOT))) {
				return t;
			}
		}
		return null;
	}
}
