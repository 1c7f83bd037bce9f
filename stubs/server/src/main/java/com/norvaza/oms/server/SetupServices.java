package com.norvaza.oms.server;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.norvaza.common.GenericListItem;
import com.norvaza.oms.common.exception.persistence.DeactivateRoleException;
import com.norvaza.oms.common.user.Role;
import com.norvaza.oms.pricingupdate.PricingUpdate;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.common.user.UserID;

/**
 * Part of the stand-in for the clinic's OMS server: the set-up methods of the OMSService family
 * that are more than keeping a list (users and their passwords, roles in use, the lists the
 * servlet also serves). The plain set-up lists are kept by {@link GenericOperations}.
 */
public class SetupServices {

	private final Store store;
	private final EntityStore entities;

	public SetupServices(Store store) {
		this.store = store;
		this.entities = store.entities;
	}

	// ----------------------------------------------------------------- users

	public Object getUsers() {
		return store.getUsers();
	}

	/** The logged-on users in the set the chat's user list reads, as the servlet's action answers them. */
	public Object getLoggedOnUsers() {
		com.norvaza.oms.common.user.LoggedOnUsersSet set = new com.norvaza.oms.common.user.LoggedOnUsersSet();
		set.setData(store.getLoggedOnUsers());
		return set;
	}

	/** Creates the user (a user name in use is refused) and answers the new user id. */
	public long createUser(User user) {
		user.setUserId(0);
		nameUser(user);
		return store.createOrUpdateUser(user).getUserId();
	}

	/** A user is listed under the name it was given: its given name and surname. */
	private static void nameUser(User user) {
		String name = ((user.getFirstname() == null ? "" : user.getFirstname()) + " " + (user.getLastname() == null ? "" : user.getLastname())).trim();
		if (!name.isEmpty()) {
			user.setDescription(name);
		}
	}

	/** The provider's billing identities (federal tax id, licence number) at the locations that have one. */
	public Object retrieveProviderTrips(long userId) {
		synchronized (store.providerTrips) {
			return Store.copy(new ArrayList<>(store.providerTrips.getOrDefault(userId, List.of())));
		}
	}

	/** Replaces the provider's billing identities by the ones given (the settings' tax ids follow). */
	public void updateProviderTrips(long userId, List<com.norvaza.oms.common.us.user.ProviderTrip> providerTrips) {
		synchronized (store.providerTrips) {
			store.providerTrips.put(userId, Store.copy(new ArrayList<>(providerTrips)));
		}
	}

	/** Removes the HCFA field override (the claim form then shows the field's own value again). */
	public void deleteHCFAFieldOverride(long entryId) {
		entities.delete(com.norvaza.oms.common.us.HCFAFieldOverride.class, entryId);
	}

	public void updateUser(User user, boolean notify) {
		if (store.getUser(user.getUserId()) == null) {
			throw new com.norvaza.oms.common.exception.server.InvalidParameterException("No user " + user.getUserId());
		}
		nameUser(user);
		store.createOrUpdateUser(user);
	}

	public void updateUserPassword(String username, String oldPassword, String newPassword) {
		store.changePassword(username, oldPassword, newPassword);
	}

	public void updateUserPhoto(long userId, byte[] photo) {
		store.updateUser(userId, u -> u.setPhoto(photo));
	}

	public void updateUserSignature(long userId, byte[] signature) {
		store.updateUser(userId, u -> u.setSignature(signature));
	}

	public Object getUserPhoto(long userId) {
		User user = store.getUser(userId);
		return user == null ? null : user.getPhoto();
	}

	public void createOrUpdateNoahInitials(String initials, UserID userId) {
		store.updateUser(userId.getUserId(), u -> u.setNoahInitials(initials));
	}

	// ----------------------------------------------------------------- roles

	public Object getRoles() {
		return new LinkedHashSet<>(entities.all(Role.class));
	}

	/**
	 * Creates the role (a name in use is refused); a new role grants no privileges and no reports
	 * until they are given. Answers the role's id.
	 */
	public long createRole(Role role) {
		if (role.getPrivileges() == null) {
			role.setPrivileges(new LinkedHashSet<>());
		}
		if (role.getReports() == null) {
			role.setReports(new LinkedHashSet<>());
		}
		return entities.save(role).getRoleId();
	}

	/**
	 * Stores the role. A role some active user holds cannot be made inactive: that is refused with
	 * a DeactivateRoleException.
	 */
	public void updateRole(Role role) throws DeactivateRoleException {
		Role current = entities.get(Role.class, role.getRoleId());
		if (current != null && current.isActive() && !role.isActive()) {
			for (User u : store.getUsers()) {
				if (u.isActive() && u.getRoles() != null) {
					for (Role r : u.getRoles()) {
						if (r.getRoleId() == role.getRoleId()) {
							throw new DeactivateRoleException();
						}
					}
				}
			}
		}
		entities.save(role);
		// the users who hold the role see the change at their next log-in
		for (User u : store.getUsers()) {
			if (u.getRoles() != null && u.getRoles().removeIf(r -> r.getRoleId() == role.getRoleId())) {
				Set<Role> roles = new LinkedHashSet<>(u.getRoles());
				roles.add(role);
				store.updateUser(u.getUserId(), stored -> stored.setRoles(roles));
			}
		}
	}

	// ----------------------------------------------------------------- settings

	/**
	 * The settings of a feature (CareCredit, QuickBooks, Heidi Health, online booking, two-way
	 * SMS) are kept as a hash of the store, as the clinic server keeps them in Redis.
	 */
	private Map<String, String> settings(String hash) {
		return store.hashValues(hash, null);
	}

	private void putSettings(String hash, Map<?, ?> values) {
		for (Map.Entry<?, ?> e : values.entrySet()) {
			store.putHashValue(hash, String.valueOf(e.getKey()), e.getValue() == null ? null : String.valueOf(e.getValue()));
		}
	}

	/**
	 * The CareCredit settings, with the clinic's locations (and their merchant numbers) under Trip.class: as US
	 * locations in every region, as the CareCredit setup reads them.
	 */
	public Map retrieveCareCreditSettings() {
		Map<Object, Object> result = new java.util.HashMap<>(settings("careCredit"));
		result.put(com.norvaza.oms.common.address.Trip.class, new ArrayList<>(store.getGlobalSettings().getTrips().stream()
				.map(t -> t instanceof com.norvaza.oms.common.us.client.Trip_US ? t
						: Store.widen(t, new com.norvaza.oms.common.us.client.Trip_US(), com.norvaza.oms.common.address.Trip.class))
				.toList()));
		return result;
	}

	/** Locations sent under Trip.class keep their merchant numbers; the other values go to the hash. */
	public void updateCareCreditSettings(Map values, long userId) {
		Map<Object, Object> rest = new java.util.HashMap<>(values);
		Object trips = rest.remove(com.norvaza.oms.common.address.Trip.class);
		if (trips instanceof java.util.Collection) {
			for (Object trip : (java.util.Collection<?>) trips) {
				store.createOrUpdateTrip((com.norvaza.oms.common.address.Trip) trip);
			}
		}
		putSettings("careCredit", rest);
	}

	public Map retrieveQuickBooksConfigSettings() {
		return settings("quickBooks");
	}

	public void updateQuickBooksConfigSettings(Map values) {
		putSettings("quickBooks", values);
	}

	public void updateHeidiHealthSettings(Map values) {
		putSettings("heidiHealth", values);
	}

	/**
	 * Stores the locations, scheduling locations, appointment types and providers the online
	 * booking wizard changed (listed under their class), the notification addresses it sends (as
	 * the online booking settings read them), the locale and the sending e-mail.
	 */
	public void updateOnlineBookingSettings(Map changed, com.norvaza.oms.common.client.SendingEmail sendingEmail, String bookingUrl,
			String dbLocale) {
		if (changed != null) {
			for (Object o : changed.values()) {
				for (Object item : (List<?>) o) {
					if (item instanceof com.norvaza.oms.common.address.Trip trip) {
						store.createOrUpdateTrip(trip);
					} else if (item instanceof User user) {
						store.createOrUpdateUser(user);
					} else {
						entities.save(item);
					}
				}
			}
		}
		store.putHashValue("onlineBookingConfig:", "onlineBookingNotificationEmailAddresses", bookingUrl);
		store.putHashValue("onlineBooking", "locale", dbLocale);
		if (sendingEmail != null) {
			store.putHashValue("onlineBooking", "sendingEmailId", String.valueOf(sendingEmail.getItemId()));
		}
	}

	/**
	 * Creates (id 0) or updates a sending e-mail address; each purpose it is now the sender of
	 * (documents, marketing, online booking, ...) is taken from the address that had it. Answers its id.
	 */
	public synchronized long createOrUpdateSendingEmail(com.norvaza.oms.common.client.SendingEmail email) {
		com.norvaza.oms.common.client.SendingEmail stored = entities.save(email);
		for (com.norvaza.oms.common.client.SendingEmail other : entities.all(com.norvaza.oms.common.client.SendingEmail.class,
				o -> EntityStore.idOf(o) != EntityStore.idOf(stored))) {
			boolean changed = false;
			for (String purpose : new String[] { "documentSendingEmail", "formsRequestSendingEmail", "marketingSendingEmail",
					"onlineBookingSendingEmail", "onlinePaymentSendingEmail", "videoconferenceSendingEmail" }) {
				if (Boolean.TRUE.equals(Beans.get(stored, purpose)) && Boolean.TRUE.equals(Beans.get(other, purpose))) {
					changed |= Beans.set(other, purpose, Boolean.FALSE);
				}
			}
			if (changed) {
				entities.save(other);
			}
		}
		return EntityStore.idOf(stored);
	}

	/**
	 * Creates (id 0 or -1) or updates a repair reason; a default one takes over from the reason
	 * that was the default. Answers its id.
	 */
	public synchronized long createOrUpdateRepairReason(com.norvaza.oms.common.order.RepairReason reason) {
		com.norvaza.oms.common.order.RepairReason stored = entities.save(reason);
		if (stored.isDefaultReason()) {
			for (com.norvaza.oms.common.order.RepairReason other : entities.all(com.norvaza.oms.common.order.RepairReason.class,
					o -> o.isDefaultReason() && o.getItemId() != stored.getItemId())) {
				other.setDefaultReason(false);
				entities.save(other);
			}
		}
		return stored.getItemId();
	}

	/** Turns two-way SMS on or off for the clinic, with the staff to notify and its settings. */
	public void enableInteractiveSms(boolean enabled, String[] recipients, Map values, long userId) {
		if (values != null) {
			putSettings("interactiveSms", values);
		}
		store.putHashValue("interactiveSms", "enabled", String.valueOf(enabled));
		store.putHashValue("interactiveSms", "recipients", recipients == null ? "" : String.join(",", recipients));
	}

	/** The frequencies the pure tone average is taken over, shown in the settings from now on. */
	public void updatePureToneAverageFrequencies(Set frequencies, long userId) {
		store.setPureToneFrequencies(frequencies);
	}

	// ----------------------------------------------------------------- pricing updates

	/**
	 * Releases a pricing update to the clinics (update master): it waits, pending, until the
	 * clinic reviews it. Answers the stored update.
	 */
	public synchronized Object releasePricingUpdate(PricingUpdate update, boolean flag) {
		// the released changes leave the update being prepared
		if (update.getUpdatedItems() != null) {
			deleteUnreleasedUpdateItem(update.getUpdatedItems());
		}
		// the clinics receive it new (status 1), waiting for their review
		update.setStatusId(1);
		Beans.set(update, "pending", true);
		return entities.save(update);
	}

	/** Every pricing update received, whatever its status (the review list filters by status). */
	public Object getPricingUpdateList() {
		return entities.all(PricingUpdate.class, u -> u.getStatusId() != 0);
	}

	/** The latest pricing update still being prepared (neither released nor reviewed); a new empty one when none. */
	public synchronized Object getUnreleasedUpdate() {
		List<PricingUpdate> updates = entities.all(PricingUpdate.class, u -> !u.isDeleted() && !u.isPending() && u.getStatusId() == 0);
		return updates.isEmpty() ? entities.save(new PricingUpdate(0, new java.util.Date(), null, new java.util.ArrayList<>(), 0, false))
				: updates.get(updates.size() - 1);
	}

	/**
	 * The update master changed a model: the change (vendor and client price, name, style, catalog
	 * number, status) waits in the pricing update being prepared, in place of an earlier change of
	 * the same model.
	 */
	public synchronized void addToUnreleasedUpdate(com.norvaza.oms.common.product.HearingAidModel held, com.norvaza.oms.common.product.HearingAidModel changed) {
		com.norvaza.oms.pricingupdate.HearingAidModelUpdate item = new com.norvaza.oms.pricingupdate.HearingAidModelUpdate();
		Beans.set(item, "itemId", changed.getItemId());
		Beans.set(item, "model", changed);
		Beans.set(item, "itemDescription", changed.getDescription());
		Beans.set(item, "manufacturerId", changed.getManufacturerId());
		Beans.set(item, "oldVendorPrice", held.getVendorPrice());
		item.setNewVendorPrice(changed.getVendorPrice());
		item.setNewClientPrice(changed.getClientPrice());
		Beans.set(item, "oldModelName", held.getName());
		Beans.set(item, "newModelName", changed.getName());
		// a blank catalog number is none, whether the model came blank from an import ("") or a model screen (null)
		Beans.set(item, "oldCatalogNo", com.norvaza.oms.common.OMSUtil.nullIfBlank(held.getCatalogNo()));
		Beans.set(item, "newCatalogNo", com.norvaza.oms.common.OMSUtil.nullIfBlank(changed.getCatalogNo()));
		Beans.set(item, "oldStatus", held.isActive());
		Beans.set(item, "newStatus", changed.isActive());
		Beans.set(item, "oldStyleId", held.getStyleId());
		Beans.set(item, "newStyleId", changed.getStyleId());
		PricingUpdate update = (PricingUpdate) getUnreleasedUpdate();
		update.getUpdatedItems().removeIf(i -> i instanceof com.norvaza.oms.pricingupdate.HearingAidModelUpdate
				&& ((com.norvaza.oms.pricingupdate.HearingAidModelUpdate) i).getItemId() == changed.getItemId());
		update.getUpdatedItems().add(item);
		entities.put(update);
	}

	/** Removes the items (same kind, description, type and manufacturer) from the pricing update being prepared. */
	public synchronized void deleteUnreleasedUpdateItem(List items) {
		PricingUpdate update = (PricingUpdate) getUnreleasedUpdate();
		if (update != null && update.getUpdatedItems() != null) {
			update.getUpdatedItems().removeIf(i -> items.stream().anyMatch(d -> d.getClass() == i.getClass()
					&& java.util.Objects.equals(Beans.get(d, "itemDescription"), Beans.get(i, "itemDescription"))
					&& Beans.getLong(d, "updateItemType") == Beans.getLong(i, "updateItemType")
					&& Beans.getLong(d, "manufacturerId") == Beans.getLong(i, "manufacturerId")));
			entities.put(update);
		}
	}

	/** The pricing updates still waiting for the clinic's review. */
	public List retrieveToolbarNotificationPricingUpdates() {
		return entities.all(PricingUpdate.class, u -> !u.isDeleted() && u.isPending());
	}

	/** Sets the updates' review status: deleted (3), or new again (1), waiting once more. */
	public synchronized void updatePricingUpdateStatus(List updates, int status) {
		for (Object o : updates) {
			PricingUpdate stored = entities.get(PricingUpdate.class, EntityStore.idOf(o));
			if (stored != null) {
				stored.setStatusId(status);
				Beans.set(stored, "pending", status == 1);
				Beans.set(stored, "deleted", status == 3);
				entities.put(stored);
			}
		}
	}

	// ----------------------------------------------------------------- lists

	/** Creates a note type (id 0); made the default, it takes over from the one that was. Answers its id. */
	public synchronized long createNoteType(com.norvaza.oms.common.client.NoteType noteType) {
		return EntityStore.idOf(saveNoteType(noteType));
	}

	/** Updates a note type; made the default, it takes over from the one that was. */
	public synchronized void updateNoteType(com.norvaza.oms.common.client.NoteType noteType) {
		saveNoteType(noteType);
	}

	private com.norvaza.oms.common.client.NoteType saveNoteType(com.norvaza.oms.common.client.NoteType noteType) {
		com.norvaza.oms.common.client.NoteType stored = entities.save(noteType);
		if (stored.isDefaultType()) {
			for (com.norvaza.oms.common.client.NoteType other : entities.all(com.norvaza.oms.common.client.NoteType.class,
					t -> t.isDefaultType() && EntityStore.idOf(t) != EntityStore.idOf(stored))) {
				other.setDefaultType(false);
				entities.put(other);
			}
		}
		return stored;
	}

	public Object getClientRecallTypeList() {
		return entities.all(com.norvaza.oms.common.client.RecallType.class);
	}

	public Object getAllReferrerTypes() {
		return entities.all(com.norvaza.oms.common.marketing.ReferrerType.class);
	}

	/** The clinic's sending e-mail addresses, as the list the setup list takes. */
	public Object retrieveSendingEmails() {
		return entities.all(com.norvaza.oms.common.client.SendingEmail.class);
	}

	/** The location logos, as the set the setup list takes. */
	public Object retrieveLogos() {
		return new LinkedHashSet<>(entities.all(com.norvaza.oms.common.address.Logo.class));
	}

	/** Saves the logo with the ids of the locations it is assigned to; answers the logos. */
	public Object createOrUpdateLogo(com.norvaza.oms.common.address.Logo logo, List assignments) {
		Set<Long> tripIds = new LinkedHashSet<>();
		for (Object id : assignments) {
			tripIds.add(((Number) id).longValue());
		}
		Beans.set(logo, "tripIds", tripIds);
		entities.save(logo);
		return retrieveLogos();
	}

	/** The online (HTML) forms, as the set the setup list takes. */
	public Object retrieveHTMLForms() {
		return new LinkedHashSet<>(entities.all(com.norvaza.oms.common.form.HTMLForm.class));
	}

	/** The invoice and accounting templates, as the set the setup list takes. */
	public Object getAccountingTemplates() {
		return new LinkedHashSet<>(entities.all(com.norvaza.oms.common.accounting.AccountingTemplate.class));
	}

	/** The physicians of the type (all for 0). */
	public Object retrievePhysiciansByType(long physicianTypeId) {
		List<GenericListItem> result = new ArrayList<>();
		for (GenericListItem p : store.getListItems(Store.FAMILY_PHYSICIANS)) {
			if (physicianTypeId == 0 || Beans.getLong(p, "physicianType") == physicianTypeId) {
				result.add(p);
			}
		}
		return result;
	}

	/**
	 * Creates or updates a list item: the lists the servlet serves by number (client groups,
	 * campaigns, physicians, insurers) keep theirs, every other kind goes to its own table.
	 */
	public Object createOrUpdateListItem(GenericListItem item, long branchId, long userId) {
		if (item instanceof com.norvaza.oms.common.marketing.ReferralSource) {
			return saveReferralSource((com.norvaza.oms.common.marketing.ReferralSource) item);
		}
		GenericListItem saved;
		try {
			saved = store.createOrUpdateListItem(item);
		} catch (com.norvaza.oms.common.exception.server.InvalidParameterException e) {
			saved = entities.save(item);
		}
		// a referrer type is named by its description, and a new one takes a type id of its own (its
		// item id, as the seeded ones): the referral sources' pages find their type by it
		if (saved instanceof com.norvaza.oms.common.marketing.ReferrerType type) {
			Beans.set(type, "typeName", type.getDescription());
			Beans.set(type, "typeId", type.getTypeId() == 0 ? (int) type.getItemId() : type.getTypeId());
			entities.put(type);
		}
		return saved;
	}

	public GenericListItem createGenericListItem(GenericListItem item) {
		item.setItemId(0);
		return (GenericListItem) createOrUpdateListItem(item, 0, 0);
	}

	/** Replaces the item as it was (updatedItem, the one the edit started from) with its edited copy. */
	public GenericListItem updateGenericListItem(GenericListItem item, GenericListItem updatedItem) {
		item.setItemId(updatedItem.getItemId());
		return (GenericListItem) createOrUpdateListItem(item, 0, 0);
	}

	/**
	 * Stores a referral source and files it under its referrer type (the type's sources are what
	 * the referral choices list), taking it out of the type it was under before.
	 */
	private synchronized GenericListItem saveReferralSource(com.norvaza.oms.common.marketing.ReferralSource source) {
		// the dialog names a source by its source name
		if (source.getSourceName() != null && !source.getSourceName().isBlank()) {
			source.setDescription(source.getSourceName());
		}
		com.norvaza.oms.common.marketing.ReferralSource saved = entities.save(source);
		saved.setSourceId(saved.getItemId());
		saved.setSourceName(saved.getDescription());
		Beans.set(saved, "genericReferralSourceId", saved.getItemId());
		Beans.set(saved, "genericReferralSourceDesc", saved.getDescription());
		for (com.norvaza.oms.common.marketing.ReferrerType type : entities.all(com.norvaza.oms.common.marketing.ReferrerType.class)) {
			List<com.norvaza.oms.common.marketing.ReferralSource> sources = type.getReferralSources() == null ? new ArrayList<>()
					: new ArrayList<>(type.getReferralSources());
			sources.removeIf(s -> s.getSourceId() != null && s.getSourceId() == saved.getItemId());
			if (type.getItemId() == saved.getReferrerTypeId()) {
				Beans.set(saved, "genericReferrerTypeId", type.getItemId());
				sources.add(saved);
			}
			type.setReferralSources(sources);
			entities.put(type);
		}
		entities.put(saved);
		return saved;
	}
}
