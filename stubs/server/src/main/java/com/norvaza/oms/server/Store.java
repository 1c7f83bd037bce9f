package com.norvaza.oms.server;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

import com.norvaza.common.GenericListItem;
import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.accounting.PaymentMethod;
import com.norvaza.oms.common.address.Country;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.client.Branch;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.common.client.ClientJournalEntry;
import com.norvaza.oms.common.client.ClientJournalEntryType;
import com.norvaza.oms.common.client.InsurancePolicy;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.document.merge.MergeTemplate;
import com.norvaza.oms.common.exception.controller.IncorrectPasswordException;
import com.norvaza.oms.common.exception.controller.LoginAttemptLimitExceededException;
import com.norvaza.oms.common.exception.persistence.ClientIDNotFoundException;
import com.norvaza.oms.common.exception.persistence.ConcurrencyException;
import com.norvaza.oms.common.exception.persistence.DuplicateClientException;
import com.norvaza.oms.common.client.Physician;
import com.norvaza.oms.common.exception.server.InvalidParameterException;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.marketing.ClientGroup;
import com.norvaza.oms.common.marketing.MarketingCampaign;
import com.norvaza.oms.common.manufacturer.Manufacturer;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.common.reporting.Report;
import com.norvaza.oms.common.reporting.ReportCategory;
import com.norvaza.oms.common.user.User;
import com.norvaza.scheduling.common.SchedulingEventType;

import org.apache.commons.lang3.SerializationUtils;

/**
 * Stands in for the clinic's OMS server database: the in-memory store behind the stand-in's
 * servlet, HTTP invoker and Webdis endpoints. Creates assign ids, updates replace the stored copy
 * after checking its edit sequence, queries filter by their arguments and deletes remove. Every
 * object handed out is a copy, so a caller's later edits reach the store only through an update.
 * All methods are synchronized on the store.
 */
public class Store {

	/** The clinic (server) name; the Webdis hash of the clinic's settings. */
	public static final String CLINIC_NAME = "local";

	/** List ids the servlet's getListItems actions name. */
	public static final int CLIENT_GROUPS = 0;
	public static final int MARKETING_CAMPAIGNS = 1;
	public static final int FAMILY_PHYSICIANS = 7;
	public static final int INSURERS = 9;

	/** The kind of item each list holds. */
	private static final Map<Integer, Class<?>> LIST_KINDS = Map.of(
			CLIENT_GROUPS, ClientGroup.class,
			MARKETING_CAMPAIGNS, MarketingCampaign.class,
			FAMILY_PHYSICIANS, Physician.class,
			INSURERS, InsurerID.class);

	/** Failed logins in a row after which a user is locked out. */
	static final int LOGIN_ATTEMPT_LIMIT = 5;

	private final int port;
	private long nextId = 1000;

	private final Map<String, User> users = new LinkedHashMap<>();
	private final Map<String, String> passwords = new HashMap<>();
	private final Map<String, Integer> failedLogins = new HashMap<>();
	/** Session cookie value to logged-on user name. */
	private final Map<String, String> sessions = new HashMap<>();

	private final List<Branch> branches = new ArrayList<>();
	private final Set<Trip> trips = new LinkedHashSet<>();
	private Country country;

	private final Map<Long, Client> clients = new LinkedHashMap<>();
	private final Map<Long, List<ClientAid>> clientAids = new HashMap<>();
	private final Map<Long, List<ClientJournalEntry>> journal = new HashMap<>();
	private final Map<Long, List<InsurancePolicy>> insurancePolicies = new HashMap<>();
	private final List<ClientJournalEntryType> journalEntryTypes = new ArrayList<>();
	private final Map<Integer, List<GenericListItem>> lists = new HashMap<>();
	private final List<Manufacturer> manufacturers = new ArrayList<>();
	private final List<HearingAidModel> models = new ArrayList<>();
	private final List<MergeTemplate> mergeTemplates = new ArrayList<>();
	private final List<SchedulingEventType> eventTypes = new ArrayList<>();
	private final List<ReportCategory> reportCategories = new ArrayList<>();
	private final List<PaymentMethod> paymentMethods = new ArrayList<>();
	/** Webdis hashes: hash name to key to value. */
	private final Map<String, Map<String, String>> hashes = new HashMap<>();

	public Store(int port) {
		this.port = port;
		seed();
	}

	/**
	 * What a new user needs to log in and try the jobs: one branch and location, the admin user,
	 * the country, the lists and the settings that point every endpoint at this machine.
	 */
	private void seed() {
		Branch branch = new Branch();
		branch.setItemId(1);
		branch.setDescription("Main Branch");
		branch.setCompanyName("Local Hearing Clinic");
		branch.setActive(true);
		branches.add(branch);

		Trip trip = new Trip();
		trip.setItemId(1);
		trip.setDescription("Main Street Clinic");
		trip.setActive(true);
		trip.setTripAbbreviation("MSC");
		trips.add(trip);

		country = new Country();
		country.setItemId(1);
		country.setDescription("Canada");
		country.setActive(true);
		country.setLocale("en_CA");
		country.setValidationExpression("[A-Za-z][0-9][A-Za-z] ?[0-9][A-Za-z][0-9]");
		country.setDefaultCountry(true);

		User admin = new User();
		admin.setUserId(1);
		admin.setBranchId(branch.getItemId());
		admin.setDescription("Administrator");
		admin.setActive(true);
		admin.setUsername("admin");
		admin.setFirstname("Clinic");
		admin.setLastname("Administrator");
		admin.setEmailAddress("admin@localhost");
		admin.setConfiguration(new HashMap<String, String>());
		users.put(admin.getUsername(), admin);
		passwords.put(admin.getUsername(), "admin");

		String[] types = { "General note", "Telephone call", "Appointment note", "Audiology note" };
		for (int i = 0; i < types.length; i++) {
			ClientJournalEntryType type = new ClientJournalEntryType();
			type.setItemId(i + 1);
			type.setDescription(types[i]);
			type.setActive(true);
			journalEntryTypes.add(type);
		}

		String[] makers = { "Phonak", "Oticon", "Signia" };
		for (int i = 0; i < makers.length; i++) {
			Manufacturer m = new Manufacturer();
			m.setItemId(i + 1);
			m.setDescription(makers[i]);
			m.setName(makers[i]);
			m.setActive(true);
			manufacturers.add(m);
			HearingAidModel model = new HearingAidModel();
			model.setItemId(i + 1);
			model.setModelId(i + 1);
			model.setName(makers[i] + " Standard BTE");
			model.setDescription(model.getName());
			model.setManufacturer(m);
			model.setManufacturerId(m.getItemId());
			model.setActive(true);
			// hearing aids are sold tax exempt
			model.setClientTaxCode('E');
			model.setVendorTaxCode('E');
			models.add(model);
		}

		String[] insurers = { "Provincial Health Plan", "Veterans Affairs", "Blue Cross" };
		List<GenericListItem> insurerList = new ArrayList<>();
		for (int i = 0; i < insurers.length; i++) {
			Insurer insurer = new Insurer();
			insurer.setItemId(i + 1);
			insurer.setDescription(insurers[i]);
			insurer.setName(insurers[i]);
			insurer.setActive(true);
			insurerList.add(insurer);
		}
		lists.put(INSURERS, insurerList);
		lists.put(CLIENT_GROUPS, new ArrayList<GenericListItem>());
		lists.put(MARKETING_CAMPAIGNS, new ArrayList<GenericListItem>());
		lists.put(FAMILY_PHYSICIANS, new ArrayList<GenericListItem>());

		String[][] events = { { "Hearing test", "HT", "60" }, { "Hearing aid fitting", "FIT", "60" }, { "Follow-up", "FU", "30" } };
		for (int i = 0; i < events.length; i++) {
			SchedulingEventType type = new SchedulingEventType();
			type.setItemId(i + 1);
			type.setEventTypeId(i + 1);
			type.setDescription(events[i][0]);
			type.setEventTypeName(events[i][0]);
			type.setEventTypeAcronym(events[i][1]);
			type.setDefaultDuration(Integer.parseInt(events[i][2]));
			type.setDefaultEventType(i == 0);
			type.setActive(true);
			eventTypes.add(type);
		}

		String[] methods = { "Cash", "Cheque", "Credit card", "Debit card" };
		for (int i = 0; i < methods.length; i++) {
			PaymentMethod method = new PaymentMethod();
			method.setItemId(i + 1);
			method.setDescription(methods[i]);
			method.setActive(true);
			paymentMethods.add(method);
		}

		MergeTemplate letter = new MergeTemplate();
		letter.setTitle("Welcome letter");
		letter.setDescription("Letter to a new client");
		letter.setRepositoryID(UUID.randomUUID().toString());
		letter.setTemplateTypeId(1);
		letter.setActive(true);
		mergeTemplates.add(letter);

		ReportCategory clientReports = new ReportCategory();
		clientReports.setItemId(1);
		clientReports.setDescription("Clients");
		clientReports.setActive(true);
		String[][] reports = { { "Client list", "ClientList.jrxml" }, { "Clients by referral source", "ClientReferrals.jrxml" } };
		List<Report> categoryReports = new ArrayList<>();
		for (int i = 0; i < reports.length; i++) {
			Report report = new Report();
			report.setItemId(i + 1);
			report.setDescription(reports[i][0]);
			report.setReportDescription(reports[i][0]);
			report.setReportFile(reports[i][1]);
			report.setReportCategoryId(clientReports.getItemId());
			report.setActive(true);
			categoryReports.add(report);
		}
		clientReports.setReports(categoryReports);
		reportCategories.add(clientReports);
		admin.setReports(new LinkedHashSet<>(categoryReports));

		String base = "http://localhost:" + port;
		Map<String, String> settings = new HashMap<>();
		settings.put("dbUrl", base);
		settings.put("SUPPORT_TICKET_URL", base + "/support");
		settings.put("ENABLE_SPELL_CHECKER", "false");
		settings.put("POSTAL_CODE_REQUIRED", "false");
		settings.put("CLIENT_EMAIL_ADDRESS_REQUIRED", "false");
		settings.put("AWS_ENDPOINT", "http://localhost:" + Integer.getInteger("oms.sqs.port", 9324));
		settings.put("WEBDIS_URL", base);
		hashes.put(CLINIC_NAME, settings);
	}

	// ----------------------------------------------------------------- session

	/**
	 * Checks the password and opens a session. A wrong password counts towards the limit; at the
	 * limit the user is locked out until the server restarts.
	 * @return the session id for the cookie
	 */
	public synchronized String login(String username, String password)
			throws LoginAttemptLimitExceededException, IncorrectPasswordException {
		User user = users.get(username);
		int failed = failedLogins.getOrDefault(username, 0);
		if (failed >= LOGIN_ATTEMPT_LIMIT) {
			throw new LoginAttemptLimitExceededException("Too many failed log-in attempts for " + username);
		}
		if (user == null || password == null || !password.equals(passwords.get(username))) {
			failedLogins.put(username, failed + 1);
			throw new IncorrectPasswordException("Incorrect user name or password");
		}
		failedLogins.remove(username);
		String session = UUID.randomUUID().toString();
		sessions.put(session, username);
		return session;
	}

	public synchronized void logoff(String session) {
		sessions.remove(session);
	}

	/** The logged-on user of a session, or null when the session is unknown or ended. */
	public synchronized User sessionUser(String session) {
		String username = session == null ? null : sessions.get(session);
		return username == null ? null : getUser(username);
	}

	public synchronized User getUser(String username) {
		User user = users.get(username);
		if (user == null) {
			return null;
		}
		User copy = copy(user);
		copy.setLoggedOn(sessions.containsValue(username));
		return copy;
	}

	public synchronized Set<User> getLoggedOnUsers() {
		Set<User> result = new LinkedHashSet<>();
		for (String username : new LinkedHashSet<>(sessions.values())) {
			result.add(getUser(username));
		}
		return result;
	}

	// ----------------------------------------------------------------- settings

	/**
	 * The settings the client reads at log-in, built from the store so they show its current
	 * branches, locations and lists.
	 */
	public synchronized GlobalSettings getGlobalSettings() {
		GlobalSettings gs = new GlobalSettings();
		gs.setClinicName(CLINIC_NAME);
		gs.setBranches(copy(new ArrayList<>(branches)));
		gs.setTrips(copy(new LinkedHashSet<>(trips)));
		gs.setDefaultCountry(copy(country));
		gs.setCountryCode("CA");
		gs.setClinicTimeZone(TimeZone.getDefault());
		gs.setInactivityInterval(0);
		gs.setManufacturers(copy(new ArrayList<>(manufacturers)));
		gs.setHearingAidModels(copy(new ArrayList<>(models)));
		gs.setClientJournalEntryTypes(copy(new ArrayList<>(journalEntryTypes)));
		gs.setSchedulingEventTypes(copy(new LinkedHashSet<>(eventTypes)));
		gs.setPaymentMethods(copy(new ArrayList<>(paymentMethods)));
		gs.setReportCategories(copy(new ArrayList<>(reportCategories)));
		List<Report> reports = new ArrayList<>();
		for (ReportCategory category : reportCategories) {
			reports.addAll(copy(category.getReports()));
		}
		gs.setReports(reports);
		HashMap<Long, GenericListItem> insurers = new HashMap<>();
		for (GenericListItem insurer : lists.get(INSURERS)) {
			insurers.put(insurer.getItemId(), copy(insurer));
		}
		gs.setPrivateInsurers(insurers);
		gs.setPublicInsurers(new HashMap<Long, GenericListItem>());
		return gs;
	}

	/** A Webdis hash value, or null when the hash or key is absent. */
	public synchronized String hashValue(String hash, String key) {
		Map<String, String> values = hashes.get(hash);
		return values == null ? null : values.get(key);
	}

	/** The fields of a Webdis hash whose names match the glob pattern (all when null). */
	public synchronized Map<String, String> hashValues(String hash, String pattern) {
		Map<String, String> result = new HashMap<>();
		String regex = pattern == null ? null : ("\\Q" + pattern + "\\E").replace("*", "\\E.*\\Q").replace("?", "\\E.\\Q");
		for (Map.Entry<String, String> e : hashes.getOrDefault(hash, Map.of()).entrySet()) {
			if (regex == null || e.getKey().matches(regex)) {
				result.put(e.getKey(), e.getValue());
			}
		}
		return result;
	}

	public synchronized void putHashValue(String hash, String key, String value) {
		hashes.computeIfAbsent(hash, h -> new HashMap<>()).put(key, value);
	}

	// ----------------------------------------------------------------- clients

	/**
	 * Creates a client (id 0) or replaces the stored one after checking its edit sequence. With
	 * checkForDuplicates a new client whose name and birth date, health card or telephone number
	 * match a stored client is not created: the DuplicateClientException names the matches.
	 */
	public synchronized Object createOrUpdateClient(Client client, boolean checkForDuplicates, long userId)
			throws ClientIDNotFoundException, ConcurrencyException {
		Client stored;
		if (client.getId() == 0) {
			if (checkForDuplicates) {
				List<TargetedClientInformation> duplicates = potentialDuplicates(client);
				if (!duplicates.isEmpty()) {
					DuplicateClientException dce = new DuplicateClientException();
					dce.setNewClient(client);
					dce.setPotentialDuplicates(new LinkedHashSet<>(duplicates));
					return dce;
				}
			}
			stored = copy(client);
			stored.setId(nextId++);
			if (stored.getBranchId() == 0) {
				stored.setBranchId((int) branches.get(0).getItemId());
			}
			stored.setEditSequence(1);
		} else {
			Client current = clients.get(client.getId());
			if (current == null) {
				throw new ClientIDNotFoundException("No client " + client.getId());
			}
			if (current.getEditSequence() != client.getEditSequence()) {
				throw new ConcurrencyException("Client " + client.getId() + " was changed by someone else");
			}
			stored = copy(client);
			stored.setEditSequence(current.getEditSequence() + 1);
		}
		stored.setModifierId(userId);
		clients.put(stored.getId(), stored);
		return copy(stored);
	}

	/**
	 * Stored clients that may be the same person: same name with the same birth date or
	 * telephone number (or no birth date given), or the same health card.
	 */
	public synchronized List<TargetedClientInformation> potentialDuplicates(TargetedClientInformation client) {
		List<TargetedClientInformation> result = new ArrayList<>();
		for (Client c : clients.values()) {
			if (c.getId() == client.getId()) {
				continue;
			}
			boolean sameName = equalsIgnoreCase(c.getSurname(), client.getSurname())
					&& equalsIgnoreCase(c.getGivenName(), client.getGivenName());
			boolean sameBirthdate = c.getBirthdate() != null && c.getBirthdate().equals(client.getBirthdate());
			boolean sameHealthCard = notEmpty(c.getHealthCardNo()) && c.getHealthCardNo().equals(client.getHealthCardNo());
			boolean samePhone = notEmpty(digits(c.getPhoneNumber())) && digits(c.getPhoneNumber()).equals(digits(client.getPhoneNumber()));
			if ((sameName && (sameBirthdate || samePhone || client.getBirthdate() == null)) || sameHealthCard) {
				result.add(copy(c));
			}
		}
		return result;
	}

	public synchronized Client getClient(long clientId) throws ClientIDNotFoundException {
		Client client = clients.get(clientId);
		if (client == null) {
			throw new ClientIDNotFoundException("No client " + clientId);
		}
		return copy(client);
	}

	/** Clients of a branch, or of all branches when branchId is null. */
	public synchronized List<TargetedClientInformation> getClients(Long branchId) {
		List<TargetedClientInformation> result = new ArrayList<>();
		for (Client c : clients.values()) {
			if (branchId == null || c.getBranchId() == branchId) {
				result.add(copy(c));
			}
		}
		return result;
	}

	/**
	 * Finds clients by one field. The mode names the field (surname, given name, telephone
	 * number, e-mail, health card, client id, reference number, serial number of an aid, insurer);
	 * text fields match from their start, ignoring case, numbers and ids match whole.
	 */
	public synchronized List<TargetedClientInformation> findClients(String mode, Object value, boolean includeInactive) {
		List<TargetedClientInformation> result = new ArrayList<>();
		String text = value == null ? "" : String.valueOf(value).trim();
		String m = mode == null ? "" : mode.toLowerCase(Locale.ROOT);
		for (Client c : clients.values()) {
			if (!includeInactive && c.getStatus() != 0) {
				continue;
			}
			boolean match;
			if (m.contains("serial")) {
				match = false;
				for (ClientAid aid : clientAids.getOrDefault(c.getId(), List.of())) {
					match |= text.equalsIgnoreCase(aid.getSerialNumber());
				}
			} else if (m.contains("phone") || m.contains("telephone")) {
				String d = digits(text);
				match = !d.isEmpty() && (d.equals(digits(c.getPhoneNumber())) || d.equals(digits(c.getMobileTelephoneNo())));
			} else if (m.contains("health")) {
				match = text.equalsIgnoreCase(c.getHealthCardNo());
			} else if (m.contains("mail")) {
				match = startsWith(c.getEmailAddress(), text);
			} else if (m.contains("reference")) {
				match = text.equalsIgnoreCase(c.getReferenceNo());
			} else if (m.contains("id")) {
				match = text.equals(String.valueOf(c.getId()));
			} else if (m.contains("given") || m.contains("first")) {
				match = startsWith(c.getGivenName(), text);
			} else if (m.contains("insurer")) {
				match = false;
				for (InsurancePolicy p : insurancePolicies.getOrDefault(c.getId(), List.of())) {
					match |= p.getInsurerID() != null && (text.equals(String.valueOf(p.getInsurerID().getItemId()))
							|| startsWith(p.getInsurerID().getDescription(), text));
				}
			} else {
				// surname, and the smart search: surname, given name or "surname, given name"
				String[] parts = text.split(",", 2);
				match = startsWith(c.getSurname(), parts[0].trim())
						&& (parts.length == 1 || startsWith(c.getGivenName(), parts[1].trim()));
				if (!match && m.contains("smart")) {
					match = startsWith(c.getGivenName(), text) || text.equals(String.valueOf(c.getId()))
							|| (!digits(text).isEmpty() && digits(text).equals(digits(c.getPhoneNumber())));
				}
			}
			if (match) {
				result.add(copy(c));
			}
		}
		return result;
	}

	public synchronized void updateClientNote(long clientId, String note) throws ClientIDNotFoundException {
		Client client = clients.get(clientId);
		if (client == null) {
			throw new ClientIDNotFoundException("No client " + clientId);
		}
		client.setNote(note);
		client.setEditSequence(client.getEditSequence() + 1);
	}

	// ----------------------------------------------------------------- aids

	public synchronized List<ClientAid> getClientAids(long clientId) throws ClientIDNotFoundException {
		requireClient(clientId);
		return copy(new ArrayList<>(clientAids.getOrDefault(clientId, List.of())));
	}

	public synchronized ClientAid addClientAid(long clientId, ClientAid aid) throws ClientIDNotFoundException {
		requireClient(clientId);
		ClientAid stored = copy(aid);
		stored.setId(nextId++);
		stored.setEditSequence(1);
		stored.setModifiedTime(new Date());
		clientAids.computeIfAbsent(clientId, id -> new ArrayList<>()).add(stored);
		return copy(stored);
	}

	/** Replaces a stored aid after checking its edit sequence. */
	public synchronized void updateAidDetails(ClientAid aid) throws ConcurrencyException, ClientIDNotFoundException {
		for (List<ClientAid> aids : clientAids.values()) {
			for (int i = 0; i < aids.size(); i++) {
				ClientAid current = aids.get(i);
				if (current.getId() == aid.getId()) {
					if (current.getEditSequence() != aid.getEditSequence()) {
						throw new ConcurrencyException("Aid " + aid.getId() + " was changed by someone else");
					}
					ClientAid stored = copy(aid);
					stored.setEditSequence(current.getEditSequence() + 1);
					stored.setModifiedTime(new Date());
					aids.set(i, stored);
					return;
				}
			}
		}
		throw new ClientIDNotFoundException("No aid " + aid.getId());
	}

	// ----------------------------------------------------------------- journal

	/**
	 * A client's journal, newest first: the notes users wrote and the system entries (those with
	 * generated text), each kind when asked for.
	 */
	public synchronized List<ClientJournalEntry> getJournalEntries(long clientId, boolean notes, boolean systemEntries)
			throws ClientIDNotFoundException {
		requireClient(clientId);
		List<ClientJournalEntry> result = new ArrayList<>();
		for (ClientJournalEntry e : journal.getOrDefault(clientId, List.of())) {
			boolean system = e.getGeneratedText() != null;
			if (system ? systemEntries : notes) {
				result.add(copy(e));
			}
		}
		result.sort((a, b) -> b.getEntryTime().compareTo(a.getEntryTime()));
		return result;
	}

	public synchronized ClientJournalEntry createOrUpdateJournalEntry(ClientJournalEntry entry) throws ClientIDNotFoundException {
		long clientId = entry.getClientID().getId();
		requireClient(clientId);
		List<ClientJournalEntry> entries = journal.computeIfAbsent(clientId, id -> new ArrayList<>());
		ClientJournalEntry stored = copy(entry);
		if (stored.getEntryTime() == null) {
			stored.setEntryTime(new Date());
		}
		if (entry.getClientJournalEntryID() == 0) {
			stored.setClientJournalEntryID(nextId++);
			entries.add(stored);
		} else {
			int i = indexOfEntry(entries, entry.getClientJournalEntryID());
			entries.set(i, stored);
		}
		return copy(stored);
	}

	public synchronized void deleteJournalEntry(long entryId) throws ClientIDNotFoundException {
		for (List<ClientJournalEntry> entries : journal.values()) {
			for (int i = 0; i < entries.size(); i++) {
				if (entries.get(i).getClientJournalEntryID() == entryId) {
					entries.remove(i);
					return;
				}
			}
		}
		throw new ClientIDNotFoundException("No journal entry " + entryId);
	}

	private static int indexOfEntry(List<ClientJournalEntry> entries, long entryId) throws ClientIDNotFoundException {
		for (int i = 0; i < entries.size(); i++) {
			if (entries.get(i).getClientJournalEntryID() == entryId) {
				return i;
			}
		}
		throw new ClientIDNotFoundException("No journal entry " + entryId);
	}

	public synchronized List<ClientJournalEntryType> getJournalEntryTypes() {
		return copy(new ArrayList<>(journalEntryTypes));
	}

	// ----------------------------------------------------------------- insurance

	public synchronized List<InsurancePolicy> getInsurancePolicies(long clientId) throws ClientIDNotFoundException {
		requireClient(clientId);
		return copy(new ArrayList<>(insurancePolicies.getOrDefault(clientId, List.of())));
	}

	/**
	 * Stores a client's policy with an insurer, replacing the client's earlier policy with the
	 * same insurer.
	 */
	public synchronized InsurancePolicy createOrUpdateInsurancePolicy(long clientId, InsurancePolicy policy)
			throws ClientIDNotFoundException {
		requireClient(clientId);
		List<InsurancePolicy> policies = insurancePolicies.computeIfAbsent(clientId, id -> new ArrayList<>());
		policies.removeIf(p -> p.getInsurerID() != null && policy.getInsurerID() != null
				&& p.getInsurerID().getItemId() == policy.getInsurerID().getItemId());
		policies.add(copy(policy));
		return copy(policy);
	}

	// ----------------------------------------------------------------- lists and templates

	public synchronized List<GenericListItem> getListItems(int listId) {
		return copy(new ArrayList<>(lists.getOrDefault(listId, List.of())));
	}

	/**
	 * Creates (id 0) or replaces an item of the list that holds items of its kind.
	 */
	public synchronized GenericListItem createOrUpdateListItem(GenericListItem item) throws InvalidParameterException {
		List<GenericListItem> list = listOf(item);
		GenericListItem stored = copy(item);
		if (item.getItemId() == 0) {
			stored.setItemId(nextId++);
			list.add(stored);
		} else {
			int i = list.indexOf(item);
			if (i < 0) {
				list.add(stored);
			} else {
				list.set(i, stored);
			}
		}
		return copy(stored);
	}

	public synchronized void deleteListItem(GenericListItem item) throws InvalidParameterException {
		listOf(item).remove(item);
	}

	/** The list that holds items of the item's kind (an insurer goes to the insurers, ...). */
	private List<GenericListItem> listOf(GenericListItem item) throws InvalidParameterException {
		for (Map.Entry<Integer, Class<?>> kind : LIST_KINDS.entrySet()) {
			if (kind.getValue().isInstance(item)) {
				return lists.get(kind.getKey());
			}
		}
		throw new InvalidParameterException("No list holds items of kind " + item.getClass().getSimpleName());
	}

	/** Merge templates of a template type (all types when null), active ones only. */
	public synchronized List<MergeTemplate> getMergeTemplates(Long templateTypeId) {
		List<MergeTemplate> result = new ArrayList<>();
		for (MergeTemplate t : mergeTemplates) {
			if (t.isActive() && (templateTypeId == null || t.getTemplateTypeId() == templateTypeId)) {
				result.add(copy(t));
			}
		}
		return result;
	}

	// ----------------------------------------------------------------- helpers

	private void requireClient(long clientId) throws ClientIDNotFoundException {
		if (!clients.containsKey(clientId)) {
			throw new ClientIDNotFoundException("No client " + clientId);
		}
	}

	/** A deep copy, so the store never shares an object with a caller. */
	@SuppressWarnings("unchecked")
	static <T> T copy(T object) {
		return object == null ? null : (T) SerializationUtils.clone((java.io.Serializable) object);
	}

	private static <T> List<T> copy(List<T> list) {
		List<T> result = new ArrayList<>();
		for (T t : list) {
			result.add(copy(t));
		}
		return result;
	}

	private static <T> Set<T> copy(Set<T> set) {
		Set<T> result = new LinkedHashSet<>();
		for (T t : set) {
			result.add(copy(t));
		}
		return result;
	}

	private static boolean equalsIgnoreCase(String a, String b) {
		return a != null && b != null && a.trim().equalsIgnoreCase(b.trim());
	}

	private static boolean startsWith(String value, String prefix) {
		return value != null && !prefix.isEmpty() && value.toLowerCase(Locale.ROOT).startsWith(prefix.toLowerCase(Locale.ROOT));
	}

	private static boolean notEmpty(String s) {
		return s != null && !s.trim().isEmpty();
	}

	private static String digits(String s) {
		return s == null ? "" : s.replaceAll("[^0-9]", "");
	}
}
