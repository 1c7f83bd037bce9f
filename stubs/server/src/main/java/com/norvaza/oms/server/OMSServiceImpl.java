package com.norvaza.oms.server;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.norvaza.oms.common.GenericListItemSet;
import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.client.Branch;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.client.ClientJournalEntry;
import com.norvaza.oms.common.client.ClientSummaryInformation;
import com.norvaza.oms.common.client.InsurancePolicy;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.client.TargetedClientInformationSet;
import com.norvaza.oms.common.document.merge.MergeTemplate;
import com.norvaza.oms.common.exception.persistence.ClientIDNotFoundException;
import com.norvaza.oms.common.exception.persistence.ConcurrencyException;
import com.norvaza.oms.common.exception.persistence.DuplicateClientException;
import com.norvaza.oms.common.notification.FormsRequestNotification;
import com.norvaza.oms.common.notification.RecallNotification;
import com.norvaza.oms.common.redis.RedisItem;
import com.norvaza.oms.common.user.User;

/**
 * Stands in for the clinic server's OMSService implementation, the object behind the HTTP
 * invoker endpoint. The methods here carry the names and parameters of the OMSService family the
 * client calls and do their work on the Store. {@link #asService} exposes this object under the
 * service interfaces: each interface method is answered by the method here with the same name and
 * parameter types, else, when it only creates, updates, deletes or lists one kind of record, by
 * {@link GenericOperations}; a method of neither kind answers with an
 * UnsupportedOperationException naming it.
 */
public class OMSServiceImpl {

	private final Store store;
	/** The objects answering the calls by area: this one first, then the area services. */
	private final Object[] targets;
	private final ClientFileServices clientFiles;
	/** The conversations, which the SMS provider's stand-in hands the clients' texts to. */
	final MessagingServices messaging;

	public OMSServiceImpl(Store store) {
		this.store = store;
		this.clientFiles = new ClientFileServices(store);
		this.messaging = new MessagingServices(store, clientFiles);
		this.targets = new Object[] { this, new SetupServices(store), new SchedulingServices(store), new InventoryServices(store),
				clientFiles, new AccountingServices(store), messaging, new PurchasingServices(store),
				new InsurerServices(store) };
	}

	/**
	 * One object implementing the given service interfaces, each call answered by the method with
	 * the same name and parameter types of this class or of an area service, else by the generic
	 * operations.
	 */
	public Object asService(Class<?>... interfaces) {
		GenericOperations generic = new GenericOperations(store.entities, interfaces);
		InvocationHandler handler = (proxy, method, args) -> {
			if (method.getDeclaringClass() == Object.class) {
				return method.invoke(this, args);
			}
			for (Object target : targets) {
				Method m;
				try {
					m = target.getClass().getMethod(method.getName(), method.getParameterTypes());
				} catch (NoSuchMethodException e) {
					continue;
				}
				try {
					return m.invoke(target, args);
				} catch (InvocationTargetException e) {
					throw e.getCause();
				}
			}
			return generic.invoke(method, args);
		};
		return Proxy.newProxyInstance(getClass().getClassLoader(), interfaces, handler);
	}

	// ----------------------------------------------------------------- settings and start

	public GlobalSettings getGlobalSettings() {
		return store.getGlobalSettings();
	}

	/**
	 * Merge templates of a template category (all when null). The second argument is the name
	 * (or locale) the caller asks for; the stored templates have no locale, so a name narrows the
	 * result only when a template has that title. Without a category the clinic's report templates
	 * come too.
	 */
	public List retrieveMergeTemplates(Long categoryId, String templateName) {
		List<MergeTemplate> templates = store.getMergeTemplates(categoryId);
		if (templateName != null) {
			List<MergeTemplate> named = new ArrayList<>();
			for (MergeTemplate t : templates) {
				if (templateName.equals(t.getTitle())) {
					named.add(t);
				}
			}
			if (!named.isEmpty()) {
				return named;
			}
		}
		if (categoryId == null) {
			// all the templates: the report templates too
			List all = new ArrayList<Object>(templates);
			all.addAll(store.getReportTemplates());
			return all;
		}
		return templates;
	}

	/**
	 * A Redis-style setting from the same store the Webdis endpoint reads: the hash of the
	 * location (hash key + location id, e.g. "noahConfig:1") first, then the hash key itself; the
	 * given default when neither holds the item.
	 */
	public String retrieveRedisHashValue(String hashKey, String itemKey, String defaultValue, Long tripId) {
		String value = tripId == null ? null : store.hashValue(hashKey + tripId, itemKey);
		if (value == null) {
			value = store.hashValue(hashKey, itemKey);
		}
		return value == null ? defaultValue : value;
	}

	/** Stores one setting: the field key of the hash named by the item's prefix; echoes the item. */
	public Object createRedisItem(RedisItem item) {
		store.putHashValue(item.getHashPrefix(), item.getKey(), item.getValue());
		return item;
	}

	/**
	 * Stores the values as fields of the hash hashKey + itemKey (hashKey alone when itemKey is
	 * null), e.g. a user's configuration under "userConfig:" + user id.
	 */
	public void updateRedisItemsByHash(String hashKey, String itemKey, Map values) {
		String hash = itemKey == null ? hashKey : hashKey + itemKey;
		for (Object o : values.entrySet()) {
			Map.Entry<?, ?> e = (Map.Entry<?, ?>) o;
			store.putHashValue(hash, String.valueOf(e.getKey()), e.getValue() == null ? null : String.valueOf(e.getValue()));
		}
	}

	/** The fields of the hash whose names match the pattern (all fields when null), as a Map. */
	public Object retrieveRedisItemsByHash(String hashKey, String pattern) {
		return store.hashValues(hashKey, pattern);
	}

	// ----------------------------------------------------------------- toolbar notifications

	/**
	 * The recall notification for the toolbar's recall badge: the open recalls of every client due
	 * within the badge's period (the 12 months its recall list opens on), null when none is due.
	 */
	public RecallNotification retrieveToolbarNotificationRecalls(long userId, long checkTime) {
		List<?> due = (List<?>) ((Map<?, ?>) clientFiles.getClientRecallList(0, 0, 0, 0, 0, 0, null, null, false, 0,
				com.norvaza.oms.common.OMSConstants.RECALL_PERIODS[3], 0, false)).get(com.norvaza.oms.common.client.ClientRecallInformation.class);
		List<com.norvaza.oms.common.client.ClientRecallInformationDto> recalls = new ArrayList<>();
		for (Object r : due) {
			recalls.add(new com.norvaza.oms.common.client.ClientRecallInformationDto((com.norvaza.oms.common.client.ClientRecallInformation) r));
		}
		return recalls.isEmpty() ? null : new RecallNotification(recalls, null);
	}

	/**
	 * The forms request notification for the toolbar's forms request badges: every stored forms
	 * request with its states, null when there are none.
	 */
	public FormsRequestNotification retrieveToolbarNotificationFormsRequests(long lastCheckTime) {
		List<com.norvaza.oms.common.form.FormsRequestDto> requests = new ArrayList<>();
		for (com.norvaza.oms.common.form.FormsRequest r : store.entities.all(com.norvaza.oms.common.form.FormsRequest.class)) {
			requests.add(new com.norvaza.oms.common.form.FormsRequestDto(r));
		}
		return requests.isEmpty() ? null : new FormsRequestNotification(requests);
	}

	// ----------------------------------------------------------------- clients

	/**
	 * Clients whose field named by the search mode matches the value; the list holds the
	 * options of the search (e.g. "INCLUDE_INACTIVE").
	 */
	public Set findClient(String searchMode, Object value, List options) {
		boolean includeInactive = false;
		if (options != null) {
			for (Object option : options) {
				includeInactive |= String.valueOf(option).toUpperCase().contains("INACTIVE");
			}
		}
		return new java.util.LinkedHashSet<>(store.findClients(searchMode, value, includeInactive));
	}

	/**
	 * Creates or updates the client and returns the stored client; a DuplicateClientException
	 * names the matches when the duplicate check finds any.
	 */
	public Client createOrUpdateClient(Client client, boolean checkForDuplicates, long userId, String message, boolean notify)
			throws DuplicateClientException, ClientIDNotFoundException, ConcurrencyException {
		Object result = store.createOrUpdateClient(client, checkForDuplicates, userId);
		if (result instanceof DuplicateClientException) {
			throw (DuplicateClientException) result;
		}
		if (message != null && !message.isEmpty()) {
			// the change the screen describes goes into the client's journal, in the editing user's name
			store.addSystemJournalEntry(((Client) result).getId(), message, userId);
		}
		return (Client) result;
	}

	/** Stores the client's US record (the client with its US fields), checking its edit sequence. */
	public void createOrUpdateClient_US(com.norvaza.oms.common.us.client.Client_US client, User currentUser)
			throws ClientIDNotFoundException, ConcurrencyException {
		store.createOrUpdateClient(client, false, currentUser == null ? 0 : currentUser.getUserId());
	}

	public void updateClient_IT(com.norvaza.oms.common.it.client.Client_IT client, User currentUser)
			throws ClientIDNotFoundException, ConcurrencyException {
		store.createOrUpdateClient(client, false, currentUser == null ? 0 : currentUser.getUserId());
	}

	/** Replaces the client's note. */
	public void updateClientNote(long clientId, String note, Long noteId) throws ClientIDNotFoundException {
		store.updateClientNote(clientId, note, noteId);
	}

	public void updateClientPhoto(long clientId, byte[] photo) throws ClientIDNotFoundException {
		// a photo is no edit of the client: the file's copy (and the documents tab's) stays current
		store.changeClient(clientId, c -> c.setPhoto(photo), false);
	}

	/**
	 * Stores the client's family physician and referring physicians as the client carries them;
	 * no edit of the client's details, so the open file's copy stays current.
	 */
	public void updateClientPhysicianInformation(Client client, User currentUser) throws ClientIDNotFoundException {
		store.changeClient(client.getId(), c -> c.setClientPhysicianInformation(client.getClientPhysicianInformation()), false);
	}

	/**
	 * Merges the duplicate client into the target: the duplicate's aids, journal, orders and
	 * payments move to the target, and the duplicate is marked Merged. The duplicate comes as the
	 * merge wizard built it (the fields chosen from either client): the target takes its fields.
	 */
	public void mergeDuplicateClients(long targetClientId, Client duplicateClient, long userId) throws ClientIDNotFoundException {
		Client target = store.getClient(targetClientId);
		store.mergeClients(targetClientId, duplicateClient.getId());
		Client merged = Store.copy(duplicateClient);
		merged.setId(targetClientId);
		merged.setBranchId(target.getBranchId());
		merged.setEditSequence(target.getEditSequence());
		// the kept client keeps its groups and types, and the duplicate's join them
		java.util.Map<Long, Object> groups = new java.util.LinkedHashMap<>(), types = new java.util.LinkedHashMap<>();
		for (Client c : new Client[] { store.getClient(duplicateClient.getId()), target }) {
			for (Object g : c.getClientGroupingClients() == null ? List.of() : c.getClientGroupingClients()) {
				groups.put(((com.norvaza.oms.common.marketing.ClientGroupingClient) g).getGroupId(), g);
			}
			for (Object t : c.getClientTypeGroups() == null ? List.of() : c.getClientTypeGroups()) {
				types.put(((com.norvaza.oms.common.client.ClientTypeGroupingClient) t).getTypeGroupingId(), t);
			}
		}
		merged.setClientTypeGroups(new java.util.LinkedHashSet<>(types.values()));
		// the wizard lists no physicians nor practitioner: the kept client keeps its own where the duplicate has none
		if (merged.getClientPhysicianInformation() == null || merged.getClientPhysicianInformation().isEmpty()) {
			merged.setClientPhysicianInformation(target.getClientPhysicianInformation());
		}
		if (merged.getPractitionerId() == null || merged.getPractitionerId() == 0) {
			merged.setPractitionerId(target.getPractitionerId());
		}
		// the wizard sets the numbers chosen on the client's fields: its telephone list follows them
		Store.telephonesFollowFields(merged);
		store.createOrUpdateClient(merged, false, userId);
		store.changeClient(targetClientId, c -> c.setClientGroupingClients(new java.util.LinkedHashSet<>(groups.values())), false);
		// a US merge keeps the coverages ticked on the wizard's insurance page
		if (duplicateClient instanceof com.norvaza.oms.common.us.client.Client_US us && us.getUsClientInsuranceInformation() != null) {
			store.changeClient(targetClientId, c -> ((com.norvaza.oms.common.us.client.Client_US) c).setUsClientInsuranceInformation(new ArrayList<>(us.getUsClientInsuranceInformation())), false);
		}
		for (Object o : store.entities.all(Object.class, r -> Long.valueOf(duplicateClient.getId()).equals(GenericOperations.clientIdOf(r)))) {
			Object v = Beans.get(o, "clientId");
			if (v instanceof ClientID) {
				Beans.set(o, "clientId", new ClientID(((ClientID) v).getBranchId(), targetClientId));
			} else {
				Beans.set(o, "clientId", targetClientId);
			}
			store.entities.put(o);
		}
	}

	/**
	 * Sets the client's group memberships (ClientGroupingClient: group and notes) to the given ones,
	 * and notes the change in the client's journal. Every screen sends the client's whole set after
	 * its additions or removals, with the client's quick-add flag. Answers the memberships now held.
	 */
	public Object updateClientGroups(ClientID clientId, Set groups, User currentUser, boolean quickAdd, String note)
			throws ClientIDNotFoundException {
		java.util.Set<Object> result = new java.util.LinkedHashSet<>();
		store.changeClient(clientId.getId(), c -> {
			java.util.Map<Long, Object> byGroup = new java.util.LinkedHashMap<>();
			for (Object o : groups) {
				byGroup.put(((com.norvaza.oms.common.marketing.ClientGroupingClient) o).getGroupId(), o);
			}
			result.addAll(byGroup.values());
			c.setClientGroupingClients(new java.util.LinkedHashSet<>(byGroup.values()));
		}, false);
		if (note != null && !note.isEmpty()) {
			store.addSystemJournalEntry(clientId.getId(), note);
		}
		return result;
	}

	/**
	 * Makes the given clients the members of the group: they join it (keeping their notes when
	 * already members) and the group's other members leave it. A campaign's members are kept
	 * apart: a campaign is none of the clients' groups. A membership is no edit of a client's
	 * details: an open client file still saves.
	 */
	public void updateGroupOrCampaignClients(com.norvaza.common.GenericListItem group, Set members) throws ClientIDNotFoundException {
		java.util.Set<Long> ids = new java.util.HashSet<>();
		for (Object o : members) {
			ids.add(o instanceof ClientID ? ((ClientID) o).getId() : ((TargetedClientInformation) o).getId());
		}
		if (group instanceof com.norvaza.oms.common.marketing.MarketingCampaign) {
			store.campaignMembers.put(group.getItemId(), ids);
			return;
		}
		for (TargetedClientInformation c : store.getClients(null)) {
			boolean member = ids.contains(c.getId());
			store.changeClient(c.getId(), stored -> {
				java.util.Set<Object> groups = new java.util.LinkedHashSet<>();
				boolean was = false;
				if (stored.getClientGroupingClients() != null) {
					for (Object o : stored.getClientGroupingClients()) {
						boolean same = ((com.norvaza.oms.common.marketing.ClientGroupingClient) o).getGroupId() == group.getItemId();
						was |= same;
						if (!same || member) {
							groups.add(o);
						}
					}
				}
				if (member && !was) {
					groups.add(new com.norvaza.oms.common.marketing.ClientGroupingClient(group.getItemId(), null));
				}
				stored.setClientGroupingClients(groups);
			}, false);
		}
	}

	/** The client's referral source changes, oldest first. */
	public List getClientReferralSourceHistory(Client client) {
		return store.getReferralHistory(client.getId());
	}

	/** Records a change of the client's referral source and answers its id. */
	public long updateClientReferralSourceHistory(com.norvaza.common.client.ClientReferralSourceHistory history) {
		return store.addReferralHistory(history);
	}

	/**
	 * The client's interactions, which an order or appointment may name as its referral source:
	 * the marketing campaigns the client is a member of.
	 */
	public List getClientInteractionsByClientId(long clientId) throws ClientIDNotFoundException {
		Client client = store.getClient(clientId);
		List<Object> result = new ArrayList<>();
		for (com.norvaza.common.GenericListItem item : store.getListItems(Store.MARKETING_CAMPAIGNS)) {
			if (store.campaignMembers.getOrDefault(item.getItemId(), java.util.Set.of()).contains(client.getId())) {
				result.add(item);
			}
		}
		return result;
	}

	/** The members of the campaign (or group): the clients it holds. */
	public Object retrieveMarketingCampaignClients(long campaignId, int campaignType, boolean activeOnly) {
		List<TargetedClientInformation> result = new ArrayList<>();
		java.util.Set<Long> campaign = store.campaignMembers.get(campaignId);
		for (TargetedClientInformation c : store.getClients(null)) {
			if (campaign != null ? campaign.contains(c.getId()) : c.getClientGroupingClients() != null && c.getClientGroupingClients().stream()
					.anyMatch(g -> ((com.norvaza.oms.common.marketing.ClientGroupingClient) g).getGroupId() == campaignId)) {
				result.add(c);
			}
		}
		// the client reads the members as a TargetedClientInformationSet
		return new com.norvaza.oms.common.client.TargetedClientInformationSet(result);
	}

	public Set getConsolidatedClientsByTrip(int tripId, boolean includeInactive) {
		return getClientsByTrip(tripId);
	}

	/** The clients whose home location is the location; all clients for the browser's "all locations" (0). */
	public Set getClientsByTrip(long tripId) {
		java.util.Set<TargetedClientInformation> result = new java.util.LinkedHashSet<>();
		for (TargetedClientInformation c : store.getClients(null)) {
			if (tripId == 0 || Long.valueOf(tripId).equals(Beans.get(c, "tripId"))) {
				result.add(c);
			}
		}
		return result;
	}

	public TargetedClientInformationSet getClientInformation(Branch branch) {
		return new TargetedClientInformationSet(store.getClients(branch == null ? null : branch.getItemId()));
	}

	/** The clients named by the set, given as ClientIDs or as client ids. */
	public List getClientsById(Set clientIds) throws ClientIDNotFoundException {
		List<TargetedClientInformation> result = new ArrayList<>();
		for (Object id : clientIds) {
			result.add(store.getClient(id instanceof ClientID ? ((ClientID) id).getId() : ((Number) id).longValue()));
		}
		return result;
	}

	/** Clients whose telephone or mobile number is one of the numbers. */
	public List retrieveClientsByPhoneNumber(List phoneNumbers) {
		java.util.LinkedHashSet<TargetedClientInformation> result = new java.util.LinkedHashSet<>();
		for (Object number : phoneNumbers) {
			result.addAll(store.findClients("phone", number, true));
		}
		return new ArrayList<>(result);
	}

	/** Stored clients that may be the same person as the given one. */
	public List getPotentialDuplicatesFull(TargetedClientInformation client) {
		return store.potentialDuplicates(client);
	}

	public byte[] retrieveClientPhoto(long clientId) throws ClientIDNotFoundException {
		return store.getClient(clientId).getPhoto();
	}

	public GenericListItemSet getListItems(int listType) {
		GenericListItemSet set = new GenericListItemSet();
		set.setData(store.getListItems(listType));
		return set;
	}

	/** The client's full record, with the client's insurance policies. */
	public Client getClient(ClientID clientID) throws ClientIDNotFoundException {
		Client client = store.getClient(clientID.getId());
		client.setInsurancePolicies(new ArrayList<>(store.getInsurancePolicies(client.getId())));
		setUsInsurers(client);
		return client;
	}

	/** A US client's insurers are its coverages' (each by its entry, whether a card photo is kept). */
	private static void setUsInsurers(Client client) {
		if (client instanceof com.norvaza.oms.common.us.client.Client_US us) {
			List<com.norvaza.oms.common.insurer.InsurerID> insurers = new ArrayList<>();
			for (com.norvaza.oms.common.us.client.ClientInsuranceInformation i : us.getUsClientInsuranceInformation() == null
					? List.<com.norvaza.oms.common.us.client.ClientInsuranceInformation>of() : us.getUsClientInsuranceInformation()) {
				com.norvaza.oms.common.us.insurer.InsurerID_US insurer = new com.norvaza.oms.common.us.insurer.InsurerID_US();
				insurer.setItemId(i.getInsuredInsurerId());
				insurer.setInsurerType(1);
				insurer.setDescription(i.getInsuranceName());
				insurer.setActive(i.isActive());
				Beans.set(insurer, "entryId", i.getEntryId());
				Beans.set(insurer, "insuredNote", i.getInsuredNotes());
				insurer.setInsuranceCardPhotoAvailable(i.getInsuranceCardPhotoFront() != null || i.getInsuranceCardPhotoBack() != null);
				insurers.add(insurer);
			}
			client.setInsurers(insurers);
		}
	}

	/** The client, with its balance as the browser's summary shows it (as the file's header's). */
	public TargetedClientInformation getClientById(long clientId, boolean fullRecord) throws ClientIDNotFoundException {
		Client client = store.getClient(clientId);
		Beans.set(client, "accountBalance", getClientSummaryInformationById(clientId, false, false, null).getClient().getAccountBalance());
		return client;
	}

	/**
	 * The client file's header: the client with its aids (and whether one is a draft) and
	 * appointments, its current ALDs, and its groups and types.
	 */
	public ClientSummaryInformation getClientSummaryInformationById(long clientId, boolean financingEnabled,
			boolean forceRefresh, User user) throws ClientIDNotFoundException {
		Client client = store.getClient(clientId);
		client.setInsurancePolicies(new ArrayList<>(store.getInsurancePolicies(clientId)));
		setUsInsurers(client);
		if (financingEnabled && client.getQuickScreenResult() == null) {
			// a client never screened carries an empty result, which the summary's financing check reads
			Beans.set(client, "quickScreenResult", new com.norvaza.scheduling.common.QuickScreenResult());
		}
		// the header's balance: the client's balance as its sales history reads it
		Beans.set(client, "accountBalance", new AccountingServices(store).clientBalance(clientId).toPlainString());
		ClientSummaryInformation summary = new ClientSummaryInformation();
		summary.setClient(client);
		summary.setTargetedClientInformation(client);
		List<ClientAid> aids = store.getClientAids(clientId);
		summary.setClientAids(aids);
		boolean draft = false;
		for (ClientAid aid : aids) {
			draft |= aid.isDraft();
		}
		summary.setDraftOnFile(draft);
		// the summary's Current Alds: those the ALDs tab lists too (states 0 and 1; Delete moves one to 3)
		ArrayList<Object> currentAlds = new ArrayList<>();
		for (com.norvaza.oms.common.client.ClientALD ald : getClientALDs(new ClientID(client.getBranchId(), clientId))) {
			if (ald.getState() == 0 || ald.getState() == 1) {
				currentAlds.add(ald);
			}
		}
		summary.setClientALDs(currentAlds);
		// the client's groups and types, which the file puts on its client (a Details save stores them back)
		summary.setClientGroups(client.getClientGroupingClients() == null ? new ArrayList<>() : new ArrayList<>(client.getClientGroupingClients()));
		summary.setClientTypeGroupings(client.getClientTypeGroups() == null ? new ArrayList<>() : new ArrayList<>(client.getClientTypeGroups()));
		List<com.norvaza.scheduling.common.EventInformation> events = store.entities.all(com.norvaza.scheduling.common.EventInformation.class,
				e -> !e.isDeleted() && e.getClientId() != null && e.getClientId() == clientId);
		// the appointments list marks the client's last appointment (0) and next one (1)
		com.norvaza.scheduling.common.EventInformation last = null, next = null;
		for (com.norvaza.scheduling.common.EventInformation e : events) {
			Beans.set(e, "lastOrNext", -1);
			boolean past = e.getStartDate() != null && e.getStartDate().getTimeInMillis() <= System.currentTimeMillis();
			if (past && (last == null || e.getStartDate().after(last.getStartDate()))) {
				last = e;
			} else if (!past && e.getStartDate() != null && (next == null || e.getStartDate().before(next.getStartDate()))) {
				next = e;
			}
		}
		if (last != null) {
			Beans.set(last, "lastOrNext", 0);
		}
		if (next != null) {
			Beans.set(next, "lastOrNext", 1);
		}
		summary.setSchedulingEvents(new ArrayList<Object>(events));
		// punctuality and no-show rate over the client's past appointments (status 1 is "No Show")
		int total = 0, arrived = 0, noShows = 0;
		long delayMinutes = 0;
		for (com.norvaza.scheduling.common.EventInformation e : events) {
			if (e.getStartDate() == null || e.getStartDate().getTimeInMillis() > System.currentTimeMillis()) {
				continue;
			}
			total++;
			noShows += e.getStatus() == 1 ? 1 : 0;
			if (e.getArrivedTime() != null) {
				arrived++;
				delayMinutes += (e.getArrivedTime().getTimeInMillis() - e.getStartDate().getTimeInMillis()) / 60000;
			}
		}
		com.norvaza.oms.common.client.ClientAppointmentMetrics metrics = new com.norvaza.oms.common.client.ClientAppointmentMetrics();
		Beans.set(metrics, "totalAppointments", total);
		Beans.set(metrics, "arrivedAppointments", arrived);
		Beans.set(metrics, "noShowAppointments", noShows);
		Beans.set(metrics, "averageArrivalDelay", arrived == 0 ? java.math.BigDecimal.ZERO
				: java.math.BigDecimal.valueOf(delayMinutes).divide(java.math.BigDecimal.valueOf(arrived), 1, java.math.RoundingMode.HALF_UP));
		Beans.set(client, "clientAppointmentMetrics", metrics);
		return summary;
	}

	public List getClientAids(long clientId, boolean includeReturned) throws ClientIDNotFoundException {
		return store.getClientAids(clientId);
	}

	// ----------------------------------------------------------------- journal

	/**
	 * The client's journal: the notes users wrote and the entries the server generated (newest
	 * first); for a user with scheduling (privilege 12) the client's appointments too (the deleted
	 * ones also, which the journal offers to restore) and, when forms requests are enabled, the
	 * forms requests sent to the client, as the journal screen lists them (ClientJournalPanel
	 * passes its scheduling privilege, formsRequestEnabled, onlinePaymentEnabled; the store keeps no
	 * online payment requests). The calendar and the summary's appointments pass false thrice and
	 * read journal entries alone.
	 */
	public Object retrieveClientJournalEntries(ClientID clientID, boolean includeEvents, boolean formsRequestEnabled,
			boolean onlinePaymentEnabled) throws ClientIDNotFoundException {
		long clientId = clientID.getId();
		List<Object> items = new ArrayList<>(store.getJournalEntries(clientId, true, true));
		if (includeEvents) {
			items.addAll(store.entities.all(com.norvaza.scheduling.common.EventInformation.class,
					e -> e.getClientId() != null && e.getClientId() == clientId));
		}
		if (formsRequestEnabled) {
			items.addAll(store.entities.all(com.norvaza.oms.common.form.FormsRequest.class,
					r -> r.getClientId() != null && r.getClientId() == clientId));
		}
		return items;
	}

	public Object createOrUpdateClientJournalEntry(ClientJournalEntry entry) throws ClientIDNotFoundException {
		return store.createOrUpdateJournalEntry(entry);
	}

	public void deleteClientJournalEntry(long entryId, long clientId) throws ClientIDNotFoundException {
		store.deleteJournalEntry(entryId);
	}

	public Object getJournalEntryTypes() {
		return store.getJournalEntryTypes();
	}

	// ----------------------------------------------------------------- ALDs

	/** The client each stored ALD (assistive listening device) belongs to, by ALD id. */
	private final Map<Long, Long> aldOwners = new java.util.HashMap<>();

	/** Records an ALD the client owns; a new one gets its id. */
	public synchronized void addClientALD(ClientID clientId, com.norvaza.oms.common.client.ClientALD ald) throws ClientIDNotFoundException {
		store.getClient(clientId.getId());
		if (ald.getId() == null || ald.getId() == 0) {
			Beans.set(ald, "id", store.entities.newId());
		}
		store.entities.put(ald);
		aldOwners.put(ald.getId(), clientId.getId());
	}

	public synchronized void addClientALDs(ClientID clientId, List alds) throws ClientIDNotFoundException {
		for (Object ald : alds) {
			addClientALD(clientId, (com.norvaza.oms.common.client.ClientALD) ald);
		}
	}

	/** The client's ALDs, in the order they were recorded. */
	public synchronized List<com.norvaza.oms.common.client.ClientALD> getClientALDs(ClientID clientId) {
		return store.entities.all(com.norvaza.oms.common.client.ClientALD.class,
				a -> Long.valueOf(clientId.getId()).equals(aldOwners.get(a.getId())));
	}

	/** Replaces the stored ALD's details (same id, same client). */
	public synchronized void updateClientALD(com.norvaza.oms.common.client.ClientALD ald, long userId) {
		if (!aldOwners.containsKey(ald.getId())) {
			throw new IllegalStateException("No ALD " + ald.getId());
		}
		store.entities.put(ald);
	}

	/** Moves the stored ALD to the state (e.g. returned or lost). */
	public synchronized void updateClientALDState(com.norvaza.oms.common.client.ClientALD ald, int state) {
		com.norvaza.oms.common.client.ClientALD stored = store.entities.get(com.norvaza.oms.common.client.ClientALD.class, ald.getId());
		if (stored == null) {
			throw new IllegalStateException("No ALD " + ald.getId());
		}
		Beans.set(stored, "state", state);
		store.entities.put(stored);
	}

	// ----------------------------------------------------------------- audiology

	/**
	 * The client's audiology history: the audiology tests (statuses), and the journal entries and
	 * documents (not deleted) shown in audiology: those with an audiology status link of 0 (shown on
	 * their own) or a status id (shown under that test), and those of an audiology entry type or
	 * document category never unlinked (-1).
	 */
	public Object retrieveClientAudiologyHistory(ClientID clientID) throws ClientIDNotFoundException {
		long clientId = clientID.getId();
		List<Object> history = new ArrayList<>(store.entities.all(com.norvaza.oms.common.client.ClientAudiologyStatus.class,
				s -> Beans.get(s, "clientID") != null && ((ClientID) Beans.get(s, "clientID")).getId() == clientId));
		for (ClientJournalEntry e : store.getJournalEntries(clientId, true, true)) {
			Long link = e.getClientAudiologyStatusEntryId();
			com.norvaza.oms.common.client.ClientJournalEntryType type = store.entities.get(
					com.norvaza.oms.common.client.ClientJournalEntryType.class, e.getEntryType());
			if (link != null ? link >= 0 : type != null && type.isClientAudiology()) {
				history.add(e);
			}
		}
		for (Object o : (List<?>) clientFiles.retrievePatientDocuments(clientId, false)) {
			Long link = ((com.norvaza.oms.common.document.PatientDocument) o).getClientAudiologyStatusEntryId();
			com.norvaza.oms.common.document.DocumentCategory category = store.entities.get(
					com.norvaza.oms.common.document.DocumentCategory.class, ((com.norvaza.oms.common.document.GenericDocument) o).getDocumentCategoryId());
			if (link != null ? link >= 0 : category != null && category.isClientAudiology()) {
				history.add(o);
			}
		}
		return history;
	}

	/** Stores a new audiology test of the client and answers its entry id. */
	public long insertClientAudiologyStatus(com.norvaza.oms.common.client.ClientAudiologyStatus status)
			throws ClientIDNotFoundException {
		store.getClient(((ClientID) Beans.get(status, "clientID")).getId());
		Beans.set(status, "entryId", 0L);
		// the test keeps the date the audiologist entered; one without a date is dated now
		if (Beans.get(status, "entryTime") == null) {
			Beans.set(status, "entryTime", new java.sql.Timestamp(System.currentTimeMillis()));
		}
		return store.entities.save(status).getEntryId();
	}

	/** Replaces the stored audiology test (same entry id). */
	public void updateClientAudiologyStatus(com.norvaza.oms.common.client.ClientAudiologyStatus status, long userId) {
		if (store.entities.get(com.norvaza.oms.common.client.ClientAudiologyStatus.class, status.getEntryId()) == null) {
			throw new IllegalStateException("No audiology test " + status.getEntryId());
		}
		store.entities.save(status);
	}

	/** Removes the audiology test; journal entries linked to it are shown on their own again. */
	public void deleteClientAudiologyStatus(com.norvaza.oms.common.client.ClientAudiologyStatus status) throws ClientIDNotFoundException {
		store.entities.delete(com.norvaza.oms.common.client.ClientAudiologyStatus.class, status.getEntryId());
		for (ClientJournalEntry e : store.getJournalEntries(((ClientID) Beans.get(status, "clientID")).getId(), true, true)) {
			if (e.getClientAudiologyStatusEntryId() != null && e.getClientAudiologyStatusEntryId() == status.getEntryId()) {
				e.setClientAudiologyStatusEntryId(0L);
				store.createOrUpdateJournalEntry(e);
			}
		}
	}

	// ----------------------------------------------------------------- insurance

	public List<InsurancePolicy> getClientInsurancePolicies(long clientId) throws ClientIDNotFoundException {
		return store.getInsurancePolicies(clientId);
	}

	public Object createOrUpdateInsurancePolicy(long clientId, long contextId, InsurancePolicy policy, boolean overwrite)
			throws ClientIDNotFoundException {
		// the policies are part of the client's file: storing one is an edit of the client, and
		// the insurance screen keeps the client's new edit sequence from the reply
		store.createOrUpdateInsurancePolicy(clientId, policy);
		store.changeClient(clientId, c -> { });
		return Long.valueOf(store.getClient(clientId).getEditSequence());
	}

	/** The client's policies keyed by insurer id. */
	public Object getClientInsurancePoliciesMap(long clientId, long insurerId) throws ClientIDNotFoundException {
		java.util.Map<Long, InsurancePolicy> result = new java.util.LinkedHashMap<>();
		for (InsurancePolicy p : store.getInsurancePolicies(clientId)) {
			long id = p.getInsurerID() == null ? 0 : p.getInsurerID().getItemId();
			if (insurerId == 0 || id == insurerId) {
				result.put(id, p);
			}
		}
		return result;
	}
}
