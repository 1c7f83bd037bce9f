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
import com.norvaza.oms.common.accounting.AccountingTemplate;
import com.norvaza.oms.common.accounting.PaymentMethod;
import com.norvaza.oms.common.address.Logo;
import com.norvaza.oms.common.client.RecallType;
import com.norvaza.oms.common.form.FormsRequestTablet;
import com.norvaza.oms.common.marketing.EmailTemplate;
import com.norvaza.oms.common.marketing.ReferrerType;
import com.norvaza.oms.common.product.Bundle;
import com.norvaza.oms.common.sms.SmsSendingNumber;
import com.norvaza.oms.common.user.Privilege;
import com.norvaza.oms.common.user.Role;
import com.norvaza.scheduling.common.SchedulingCalendar;
import com.norvaza.scheduling.common.SchedulingLocation;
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
import com.norvaza.oms.common.user.UserID;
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

	/** The insurer type of a private insurer. */
	private static final int PRIVATE_INSURER = 1;

	/** The kind of item each list holds. */
	private static final Map<Integer, Class<?>> LIST_KINDS = Map.of(
			CLIENT_GROUPS, ClientGroup.class,
			MARKETING_CAMPAIGNS, MarketingCampaign.class,
			FAMILY_PHYSICIANS, Physician.class,
			INSURERS, InsurerID.class);

	/**
	 * The privileges the client checks (User.hasPrivilege), by id; the administrator role holds
	 * them all.
	 */
	private static final long[] PRIVILEGE_IDS = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21,
			22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 46, 47, 48,
			49, 50, 51, 52, 53, 54, 55, 56, 57, 58, 59, 60, 61, 62, 63, 64, 65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86,
			87, 88, 89, 90, 91, 92, 93, 94, 95, 96, 97, 98, 99, 100, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112, 113,
			114, 115, 116, 117, 118, 119, 120, 121, 122, 123, 124, 125, 126, 127 };

	/** The journal entry type of the entries the server writes itself. */
	static final int SYSTEM_ENTRY_TYPE = 5;
	/** The clinic's own user, who writes the server's entries (the journal shows it as the OMS). */
	static final long SYSTEM_USER_ID = 500;

	/** Failed logins in a row after which a user is locked out. */
	static final int LOGIN_ATTEMPT_LIMIT = 5;

	private final int port;
	private long nextId = 1000;

	private final Map<String, User> users = new LinkedHashMap<>();
	private final Map<String, String> passwords = new HashMap<>();
	private final Map<String, Integer> failedLogins = new HashMap<>();
	private final List<Privilege> privileges = new ArrayList<>();
	private final List<com.norvaza.oms.common.user.PrivilegeCategory> privilegeCategories = new ArrayList<>();
	/** The frequencies the pure tone average is taken over. */
	private Set<?> pureToneFrequencies = new LinkedHashSet<>();
	/** Session cookie value to logged-on user name. */
	private final Map<String, String> sessions = new HashMap<>();

	private final List<Branch> branches = new ArrayList<>();
	private final Set<Trip> trips = new LinkedHashSet<>();
	/** The appointment statuses, by id (the calendar's status icons follow these ids). */
	private final List<com.norvaza.scheduling.common.SchedulingEventStatus> eventStatuses = new ArrayList<>();
	/** The hearing loss severities an audiogram is graded with (plain list items). */
	private final List<GenericListItem> hearingLossSeverities = new ArrayList<>();
	private Country country;

	private final Map<Long, Client> clients = new LinkedHashMap<>();
	/** Each client's referral source changes, oldest first. */
	private final Map<Long, List<com.norvaza.common.client.ClientReferralSourceHistory>> referralHistory = new HashMap<>();
	/** Clients merged into another client: kept on file, no longer found or listed. */
	private final Set<Long> mergedClients = new java.util.HashSet<>();
	/** Each marketing campaign's members (client ids), kept apart from the clients' groups. */
	final Map<Long, Set<Long>> campaignMembers = new java.util.concurrent.ConcurrentHashMap<>();
	private final Map<Long, List<ClientAid>> clientAids = new HashMap<>();
	private final Map<Long, List<ClientJournalEntry>> journal = new HashMap<>();
	/** The defaults Noah imports take (hearing loss type, audiogram shape, the user filed under). */
	com.norvaza.oms.common.client.HearingLossType noahHearingLossType;
	com.norvaza.oms.common.client.AudiogramShape noahAudiogramShape;
	long noahDefaultUser;
	private final Map<Long, List<InsurancePolicy>> insurancePolicies = new HashMap<>();
	private final List<MergeTemplate> mergeTemplates = new ArrayList<>();
	/** The clinic's old letters (report layouts the correspondence viewer fills) and the bodies they take. */
	private final Set<com.norvaza.oms.common.clientreporting.correspondence.CorrespondenceTemplate> correspondenceTemplates = new LinkedHashSet<>();
	private final Set<com.norvaza.oms.common.clientreporting.correspondence.CorrespondenceBody> correspondenceBodies = new LinkedHashSet<>();
	/** The clinic's report templates: Jasper layouts of the client, filled by their field generators. */
	private final List<com.norvaza.oms.common.clientreporting.ReportTemplate> reportTemplates = new ArrayList<>();
	/** The faxes sent, by repository id: their pages are handed out as any document's. */
	final Map<String, com.norvaza.oms.common.document.GenericDocument> faxes = new java.util.concurrent.ConcurrentHashMap<>();
	private final List<ReportCategory> reportCategories = new ArrayList<>();
	/** The setup lists and the records kept whole (events, orders, payments, ...), by class. */
	final EntityStore entities = new EntityStore(5000);
	/** Webdis hashes: hash name to key to value. */
	private final Map<String, Map<String, String>> hashes = new HashMap<>();
	/** A US clinic's providers' billing identities (tax id, licence) per location, by user id. */
	final Map<Long, List<com.norvaza.oms.common.us.user.ProviderTrip>> providerTrips = new HashMap<>();
	/** The way to the clients' notification queues (the SQS/SNS/S3 stand-in), or null when none runs. */
	private volatile com.norvaza.stub.aws.ClinicMessaging messaging;

	public Store(int port) {
		this.port = port;
		seed();
	}

	/**
	 * What a new user needs to log in and try the jobs: one branch and location, the admin user,
	 * the country, the lists and the settings that point every endpoint at this machine.
	 */
	/** A Word file as Word writes one (styles and a page section), holding the text. */
	private static byte[] wordFile(String text) {
		try (org.apache.poi.xwpf.usermodel.XWPFDocument word = new org.apache.poi.xwpf.usermodel.XWPFDocument()) {
			word.createStyles();
			word.getDocument().getBody().addNewSectPr().addNewPgSz().setW(java.math.BigInteger.valueOf(12240));
			word.getDocument().getBody().getSectPr().getPgSz().setH(java.math.BigInteger.valueOf(15840));
			word.createParagraph().createRun().setText(text);
			java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
			word.write(out);
			return out.toByteArray();
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private void seed() {
		Branch branch = new Branch();
		branch.setItemId(1);
		// the branch id the client's files and users name it by (tasks refresh a client's file by it)
		Beans.set(branch, "branchId", branch.getItemId());
		branch.setDescription("Main Branch");
		branch.setCompanyName("Local Hearing Clinic");
		branch.setActive(true);
		branches.add(branch);

		Trip trip = new Trip();
		trip.setItemId(1);
		trip.setDescription("Main Street Clinic");
		trip.setCompanyName("Main Street Hearing");
		trip.setActive(true);
		trip.setTripAbbreviation("MSC");
		// it is a location of the branch (tasks refresh a client's file by the location's branch id)
		Beans.set(trip, "branchId", branch.getBranchId());
		// its address and telephone (an Israeli clinic's calendar shows them)
		trip.setStreetNo("12");
		trip.setStreetName("Main Street");
		trip.setCity("Springfield");
		trip.setTelephoneNo("5550100");
		// the location is billed (stock orders, bills) as itself
		Beans.set(trip, "billingTripId", trip.getItemId());
		// it sends its SMS from its own number (no parent location to share one with)
		trip.setSmsParentTripId((int) trip.getItemId());
		// not offered for online booking until the clinic switches it on
		trip.setOnlineBookingEnabled(Boolean.FALSE);
		// its clients are offered appointment notifications and reminders
		Beans.set(trip, "appointmentRemindersEnabled", true);
		trips.add(trip);
		// the location with id 2 is the clinic's reserved entry for no location, which the screens
		// leave out of the location lists and count as no selection: it holds no calendars
		Trip noLocation = new Trip();
		noLocation.setItemId(2);
		noLocation.setDescription("No Location");
		noLocation.setActive(true);
		Beans.set(noLocation, "branchId", branch.getBranchId());
		trips.add(noLocation);
		// a second location of the branch, to which stock is moved or sent
		Trip second = new Trip();
		second.setItemId(4);
		second.setDescription("Oak Avenue Clinic");
		second.setCompanyName("Oak Avenue Hearing");
		second.setActive(true);
		second.setTripAbbreviation("OAC");
		Beans.set(second, "branchId", branch.getBranchId());
		Beans.set(second, "billingTripId", second.getItemId());
		second.setSmsParentTripId((int) second.getItemId());
		second.setOnlineBookingEnabled(Boolean.FALSE);
		trips.add(second);
		// an Italian clinic's local health authorities (ASL), invoiced for their share of an order,
		// are the clients of location 3 (the Italian screens name it)
		if ("IT".equals(System.getProperty("oms.clinic.region"))) {
			Trip asl = new Trip();
			asl.setItemId(3);
			asl.setDescription("ASL");
			asl.setCompanyName("ASL");
			asl.setActive(true);
			asl.setTripAbbreviation("ASL");
			Beans.set(asl, "branchId", branch.getBranchId());
			Beans.set(asl, "billingTripId", asl.getItemId());
			asl.setSmsParentTripId((int) asl.getItemId());
			asl.setOnlineBookingEnabled(Boolean.FALSE);
			trips.add(asl);
		}

		SchedulingCalendar adminCalendar = new SchedulingCalendar(1L, "Clinic Administrator", true);
		Beans.set(adminCalendar, "userId", 1L);
		// the front desk's own calendar, so that appointments can be moved from one provider to another
		SchedulingCalendar staffCalendar = new SchedulingCalendar(2L, "Front Desk", true);
		Beans.set(staffCalendar, "userId", 2L);
		// neither offered for online booking until the clinic switches it on
		for (SchedulingCalendar c : List.of(adminCalendar, staffCalendar)) {
			Beans.set(c, "onlineBookingEnabled", Boolean.FALSE);
			Beans.set(c, "onlineBookingNotificationEnabled", Boolean.FALSE);
			// its provider is told when a client arrives (the user set-up's arrival notification)
			c.setPatientArrivedNotification(true);
		}
		SchedulingLocation location = new SchedulingLocation();
		Beans.set(location, "locationId", 1);
		Beans.set(location, "locationName", trip.getDescription());
		Beans.set(location, "tripId", trip.getItemId());
		Beans.set(location, "branchId", (int) branch.getItemId());
		Beans.set(location, "startTime", "08:00");
		Beans.set(location, "endTime", "18:00");
		Beans.set(location, "locationTimezoneStr", TimeZone.getDefault().getID());
		// the clinic books within its providers' availabilities (the calendar offers the availability view)
		Beans.set(location, "availability", true);
		entities.save(location);
		// every location has its scheduling location (the location setup saves the two together,
		// a user monitors it): its calendars are those of the users scheduled at it
		for (Trip other : trips) {
			if (other == trip || other == noLocation) {
				continue;
			}
			SchedulingLocation own = new SchedulingLocation();
			Beans.set(own, "locationId", (int) other.getItemId());
			Beans.set(own, "locationName", other.getDescription());
			Beans.set(own, "tripId", other.getItemId());
			Beans.set(own, "branchId", (int) branch.getItemId());
			Beans.set(own, "startTime", "08:00");
			Beans.set(own, "endTime", "18:00");
			Beans.set(own, "locationTimezoneStr", TimeZone.getDefault().getID());
			entities.save(own);
		}

		country = new Country();
		country.setItemId(1);
		country.setDescription("Canada");
		country.setActive(true);
		country.setLocale("en_CA");
		country.setValidationExpression("[A-Za-z][0-9][A-Za-z] ?[0-9][A-Za-z][0-9]");
		country.setDefaultCountry(true);
		Beans.set(country, "postCodeMask", "U#U #U#");
		// the provinces and territories an address picks from; Ontario is the clinic's own
		String[] provinceNames = { "Alberta", "British Columbia", "Manitoba", "New Brunswick", "Newfoundland and Labrador",
				"Northwest Territories", "Nova Scotia", "Nunavut", "Ontario", "Prince Edward Island", "Quebec", "Saskatchewan",
				"Yukon" };
		Set<com.norvaza.oms.common.address.Province> provinces = new LinkedHashSet<>();
		for (int i = 0; i < provinceNames.length; i++) {
			provinces.add(new com.norvaza.oms.common.address.Province(i + 1, country.getItemId(), provinceNames[i], true));
		}
		Beans.set(country, "provinces", provinces);
		Beans.set(country, "defaultProvinceId", 9L);
		if ("US".equals(System.getProperty("oms.clinic.region"))) {
			// a US clinic's addresses are in the United States (its setup then offers the US payment services)
			country.setDescription("United States");
			country.setLocale("en_US");
			country.setValidationExpression("[0-9]{5}(-[0-9]{4})?");
			Beans.set(country, "postCodeMask", "#####");
			String[] stateNames = { "Alabama", "Alaska", "Arizona", "Arkansas", "California", "Colorado", "Connecticut", "Delaware",
					"District of Columbia", "Florida", "Georgia", "Hawaii", "Idaho", "Illinois", "Indiana", "Iowa", "Kansas", "Kentucky",
					"Louisiana", "Maine", "Maryland", "Massachusetts", "Michigan", "Minnesota", "Mississippi", "Missouri", "Montana",
					"Nebraska", "Nevada", "New Hampshire", "New Jersey", "New Mexico", "New York", "North Carolina", "North Dakota", "Ohio",
					"Oklahoma", "Oregon", "Pennsylvania", "Rhode Island", "South Carolina", "South Dakota", "Tennessee", "Texas", "Utah",
					"Vermont", "Virginia", "Washington", "West Virginia", "Wisconsin", "Wyoming" };
			provinces.clear();
			for (int i = 0; i < stateNames.length; i++) {
				provinces.add(new com.norvaza.oms.common.address.Province(i + 1, country.getItemId(), stateNames[i], true));
			}
			// New York
			Beans.set(country, "defaultProvinceId", 33L);
		}

		// the privileges are granted in one category, which the role and user privilege lists show
		com.norvaza.oms.common.user.PrivilegeCategory general = new com.norvaza.oms.common.user.PrivilegeCategory();
		general.setItemId(1);
		general.setDescription("General");
		general.setActive(true);
		privilegeCategories.add(general);
		for (long id : PRIVILEGE_IDS) {
			privileges.add(new Privilege(id, "Privilege " + id, false, general));
		}
		Role administrators = new Role(0, "Administrators", true, new LinkedHashSet<>(privileges), new LinkedHashSet<Report>());
		// the clinic's administrators also hold the super-user settings (security, chat, AI)
		administrators.setSuperUserRole(true);
		administrators = entities.save(administrators);

		User admin = new User();
		admin.setUserId(1);
		admin.setBranchId(branch.getItemId());
		admin.setDescription("Administrator");
		admin.setActive(true);
		admin.setUsername("admin");
		admin.setFirstname("Clinic");
		admin.setLastname("Administrator");
		admin.setEmailAddress("admin@clinic.example");
		admin.setConfiguration(new HashMap<String, String>());
		admin.setRoles(new LinkedHashSet<>(Set.of(administrators)));
		admin.setSchedulingCalendar(adminCalendar);
		Beans.set(admin, "defaultSchedulingLocation", 1);
		// the administrator is also the clinic's audiologist: a provider of audiology tests
		Beans.set(admin, "prescriber", true);
		// and the practitioner who sells and bills the clinic's orders (a US claim's provider)
		Beans.set(admin, "practitioner", true);
		admin.setMonitoredSchedulingLocationIds(new LinkedHashSet<>(List.of(1, (int) second.getItemId())));
		// and is booked at both (its calendar is at the locations of its user scheduling locations)
		admin.setCalendarSchedulingLocationIds(new LinkedHashSet<>(List.of(1, (int) second.getItemId())));
		// the users of the clinic's own (primary) server, which may create the clinic's lists
		Beans.set(admin, "primaryServerUser", true);
		String[] statuses = { "Confirmed", "No Show", "Tentative", "Cancelled", "Left Message", "Arrived", "In Progress",
				"Completed", "No Answer", "Ready" };
		for (int i = 0; i < statuses.length; i++) {
			com.norvaza.scheduling.common.SchedulingEventStatus status = new com.norvaza.scheduling.common.SchedulingEventStatus();
			Beans.set(status, "eventStatusId", i);
			Beans.set(status, "eventStatusName", statuses[i]);
			Beans.set(status, "active", true);
			// cancelled and no-show appointments leave their time free
			Beans.set(status, "blockSchedule", i != 1 && i != 3);
			eventStatuses.add(status);
		}
		users.put(admin.getUsername(), admin);
		passwords.put(admin.getUsername(), "admin");
		// A second user (staff/staff), so that two clients can try the staff chat and see each
		// other's changes arrive through the notification queue.
		User staff = copy(admin);
		staff.setUserId(2);
		staff.setDescription("Front Desk");
		staff.setUsername("staff");
		staff.setFirstname("Front");
		staff.setLastname("Desk");
		staff.setEmailAddress("staff@clinic.example");
		staff.setSchedulingCalendar(staffCalendar);
		users.put(staff.getUsername(), staff);
		passwords.put(staff.getUsername(), "staff");
		// the system user (no password: nobody logs on as it), inactive so no list offers it
		User system = copy(admin);
		system.setUserId(SYSTEM_USER_ID);
		system.setDescription("Blueprint OMS");
		system.setUsername("oms");
		system.setFirstname("Blueprint");
		system.setLastname("OMS");
		system.setEmailAddress(null);
		system.setActive(false);
		Beans.set(system, "prescriber", false);
		Beans.set(system, "primaryServerUser", false);
		system.setCalendarSchedulingLocationIds(new LinkedHashSet<>());
		users.put(system.getUsername(), system);
		placeCalendars();

		String[] types = { "General note", "Telephone call", "Appointment note", "Audiology note" };
		for (int i = 0; i < types.length; i++) {
			ClientJournalEntryType type = new ClientJournalEntryType();
			type.setItemId(i + 1);
			type.setDescription(types[i]);
			type.setActive(true);
			// users write all four; a general note is the default, appointment notes link to an
			// appointment and audiology notes show in the audiology history
			Beans.set(type, "userCreateable", true);
			Beans.set(type, "deactivateAllowed", true);
			Beans.set(type, "defaultEntryType", i == 0);
			Beans.set(type, "linkableToEvent", i == 2);
			Beans.set(type, "clientAudiology", i == 3);
			entities.save(type);
		}
		// the type of the entries the server writes itself (orders, merges, client type changes)
		ClientJournalEntryType systemType = new ClientJournalEntryType();
		systemType.setItemId(SYSTEM_ENTRY_TYPE);
		systemType.setDescription("System entry");
		systemType.setActive(true);
		entities.save(systemType);
		// the types of the entries the client writes itself under fixed ids: a fax sent (20), a
		// US claim's clearinghouse status (37)
		String[] clientWritten = { "20:Fax", "37:Claim status" };
		for (String idAndName : clientWritten) {
			ClientJournalEntryType type = new ClientJournalEntryType();
			type.setItemId(Long.parseLong(idAndName.split(":")[0]));
			type.setDescription(idAndName.split(":")[1]);
			type.setActive(true);
			entities.save(type);
		}
		// a branch text snippet category (no user) with a snippet the journal editor offers
		com.norvaza.oms.common.document.medicalreporting.TextSnippetCategory snippets = new com.norvaza.oms.common.document.medicalreporting.TextSnippetCategory();
		snippets.setDescription("Case history");
		Beans.set(snippets, "key", "history");
		snippets.setActive(true);
		snippets = entities.save(snippets);
		com.norvaza.oms.common.document.medicalreporting.TextSnippet tinnitus = new com.norvaza.oms.common.document.medicalreporting.TextSnippet();
		tinnitus.setDescription("Client reports ringing in both ears.");
		Beans.set(tinnitus, "key", "tinnitus");
		tinnitus.setAutoText("tinn");
		Beans.set(tinnitus, "categoryId", snippets.getItemId());
		tinnitus.setActive(true);
		entities.save(tinnitus);

		// the document categories documents are filed under, and online forms archived into
		for (String category : new String[] { "Forms", "Correspondence" }) {
			entities.save(new com.norvaza.oms.common.document.DocumentCategory(0, category, true));
		}
		// an Italian clinic's tracking documents (delivery notes) are filed under the fixed categories
		// 100 to 105 that the Italian screens give them
		if ("IT".equals(System.getProperty("oms.clinic.region"))) {
			String[] tracking = { "Loaner agreement", "Delivery note", "Internal transfer", "Internal transfer (D)", "Sent for repair", "Return" };
			for (int i = 0; i < tracking.length; i++) {
				entities.save(new com.norvaza.oms.common.document.DocumentCategory(100 + i, tracking[i], true));
			}
		}
		// recall types (the first is the default) and the reasons a recall is cancelled for
		String[] recallTypes = { "Annual hearing test", "Aid check", "Follow-up call" };
		for (int i = 0; i < recallTypes.length; i++) {
			entities.save(new RecallType(i + 1, recallTypes[i], true, i == 0, false));
		}
		String[] recallStatuses = { "Not contacted", "Left message", "Call back" };
		for (int i = 0; i < recallStatuses.length; i++) {
			entities.save(new com.norvaza.oms.common.client.RecallStatus(i + 1, recallStatuses[i], true, i == 0));
		}
		String[] cancelReasons = { "Client declined", "Client moved", "Booked elsewhere" };
		for (int i = 0; i < cancelReasons.length; i++) {
			com.norvaza.oms.common.client.CancelRecallReason reason = new com.norvaza.oms.common.client.CancelRecallReason();
			reason.setItemId(i + 1);
			reason.setDescription(cancelReasons[i]);
			reason.setActive(true);
			entities.save(reason);
		}

		// the chart of accounts: income (type 1), expense (5), bank (6), petty cash (7), accounts
		// receivable (9) and accounts payable (10)
		com.norvaza.oms.common.accounting.Account bank = null, pettyCash = null, payable = null, sales = null, cost = null;
		for (Object[] a : new Object[][] { { "Sales", 1 }, { "Cost of Goods Sold", 5 }, { "Bank", 6 }, { "Petty Cash", 7 }, { "Accounts Receivable", 9 }, { "Accounts Payable", 10 } }) {
			com.norvaza.oms.common.accounting.Account account = new com.norvaza.oms.common.accounting.Account(0, (String) a[0], (Integer) a[1]);
			account.setActive(true);
			account = entities.save(account);
			bank = account.getAccountType() == 6 ? account : bank;
			pettyCash = account.getAccountType() == 7 ? account : pettyCash;
			payable = account.getAccountType() == 10 ? account : payable;
			sales = account.getAccountType() == 1 ? account : sales;
			cost = account.getAccountType() == 5 ? account : cost;
		}
		// the accounts the update master's chart sells (2) and buys (12) hearing aids to, which the
		// models imported from a manufacturer's list take
		for (Object[] a : new Object[][] { { 2L, "Hearing Aid Sales", 1 }, { 12L, "Hearing Aid Cost of Sales", 5 } }) {
			com.norvaza.oms.common.accounting.Account account = new com.norvaza.oms.common.accounting.Account((Long) a[0], (String) a[1], (Integer) a[2]);
			account.setActive(true);
			entities.save(account);
		}
		// the location deposits to the bank and gives cash back from the petty cash
		for (Trip t : trips) {
			Beans.set(t, "defaultBankAccountId", bank.getAccountId());
			Beans.set(t, "defaultPettyCashAccountId", pettyCash.getAccountId());
		}
		// the models' style: a standard (not custom-made) behind-the-ear aid
		com.norvaza.oms.common.product.HearingAidStyle bte = new com.norvaza.oms.common.product.HearingAidStyle();
		bte.setId(1);
		bte.setName("BTE");
		bte.setActive(true);
		entities.save(bte);
		// the technology levels a model is sold at (models imported from a manufacturer's list take level 3)
		String[] levels = { "Essential", "Advanced", "Premium" };
		com.norvaza.oms.common.product.HearingAidTechnology level = null;
		for (int i = 0; i < levels.length; i++) {
			level = new com.norvaza.oms.common.product.HearingAidTechnology();
			level.setId(i + 1);
			level.setName(levels[i]);
			level.setActive(true);
			entities.save(level);
		}
		String[] makers = { "Phonak", "Oticon", "Signia" };
		for (int i = 0; i < makers.length; i++) {
			Manufacturer m = new Manufacturer();
			m.setItemId(i + 1);
			m.setDescription(makers[i]);
			m.setName(makers[i]);
			m.setActive(true);
			// a manufacturer's address lies in the clinic's country and default province
			Beans.set(m, "countryId", country.getItemId());
			Beans.set(m, "provinceId", 9L);
			Beans.set(m, "APAccountID", payable.getAccountId());
			entities.save(m);
			// the clinic's account with the manufacturer at each location, billed to the accounts payable account
			for (Trip t : trips) {
				entities.save(new com.norvaza.oms.common.ClinicVendorInformationDTO(null, null, t.getItemId(), m.getItemId(), (int) payable.getAccountId(), null));
			}
			HearingAidModel model = new HearingAidModel();
			model.setItemId(i + 1);
			model.setModelId(i + 1);
			model.setName(makers[i] + " Standard BTE");
			model.setDescription(model.getName());
			model.setManufacturer(m);
			model.setManufacturerId(m.getItemId());
			model.setStyle(bte);
			// sold at the premium level, as the model screens show and save it
			model.setTechnology(level);
			model.setActive(true);
			// a hearing aid (the new aid selection lists only these; other items are orderable items)
			model.setIsHearingAid(true);
			// worn on one ear, so it is ordered for the left or the right side
			model.setHasSide(true);
			// a list price to sell at and a price paid to the manufacturer (the order screens price
			// every item)
			model.setClientPrice(new java.math.BigDecimal("2400.00"));
			model.setVendorPrice(new java.math.BigDecimal("1100.00"));
			// hearing aids are sold tax exempt
			model.setClientTaxCode('E');
			model.setVendorTaxCode('E');
			// sold to the sales account, bought (stock orders, bills) to the cost of goods sold
			model.setIncomeAccountId(sales.getAccountId());
			model.setExpenseAccountId(cost.getAccountId());
			entities.save(model);
		}
		// a clinic receives the pricing updates its update master released: a new price list for the
		// first model waits for its review
		if (!Boolean.getBoolean("oms.clinic.updateMaster")) {
			HearingAidModel first = entities.get(HearingAidModel.class, 1);
			com.norvaza.oms.pricingupdate.HearingAidModelUpdate change = new com.norvaza.oms.pricingupdate.HearingAidModelUpdate();
			Beans.set(change, "itemId", first.getItemId());
			Beans.set(change, "model", first);
			Beans.set(change, "itemDescription", first.getDescription());
			Beans.set(change, "manufacturerId", first.getManufacturerId());
			Beans.set(change, "oldVendorPrice", first.getVendorPrice());
			change.setNewVendorPrice(new java.math.BigDecimal("1150.00"));
			change.setNewClientPrice(new java.math.BigDecimal("2500.00"));
			ArrayList<com.norvaza.oms.pricingupdate.PricingUpdateItem> changes = new ArrayList<>();
			changes.add(change);
			com.norvaza.oms.pricingupdate.PricingUpdate released = new com.norvaza.oms.pricingupdate.PricingUpdate(0, new Date(), "Price list from the update master", changes, 1, false);
			Beans.set(released, "pending", true);
			entities.save(released);
		}
		// an orderable item: a custom earmold, made by the first manufacturer for one ear
		HearingAidModel earmold = new HearingAidModel();
		earmold.setItemId(makers.length + 1);
		earmold.setModelId(makers.length + 1);
		earmold.setName("Custom Earmold");
		earmold.setDescription(earmold.getName());
		earmold.setManufacturer(entities.get(Manufacturer.class, 1));
		earmold.setManufacturerId(1);
		earmold.setStyle(bte);
		earmold.setTechnology(level);
		earmold.setActive(true);
		earmold.setHasSide(true);
		earmold.setClientPrice(new java.math.BigDecimal("90.00"));
		earmold.setVendorPrice(new java.math.BigDecimal("40.00"));
		earmold.setClientTaxCode('E');
		earmold.setVendorTaxCode('E');
		earmold.setIncomeAccountId(sales.getAccountId());
		earmold.setExpenseAccountId(cost.getAccountId());
		entities.save(earmold);
		// the repairs a manufacturer does, one per repair type, priced when the clinic sets them up
		com.norvaza.oms.common.order.RepairType repairType = entities.save(new com.norvaza.oms.common.order.RepairType(0, "Repair", true));
		// why an aid is sent for repair, chosen on each line of a repair order; the default one is
		// an aid's sent for repair with no repair order screen (ClientFileServices.sendForRepair)
		com.norvaza.oms.common.order.RepairReason notWorking = new com.norvaza.oms.common.order.RepairReason(0, "Not working", true);
		notWorking.setDefaultReason(true);
		entities.save(notWorking);
		entities.save(new com.norvaza.oms.common.order.RepairReason(0, "Feedback", true));
		for (Manufacturer m : entities.all(Manufacturer.class)) {
			entities.save(new com.norvaza.oms.common.product.Repair(m.getItemId(), m.getDescription() + " repair", null, sales.getAccountId(), cost.getAccountId(), java.math.BigDecimal.ZERO,
					java.math.BigDecimal.ZERO, 'G', 'G', null, true, repairType.getItemId()));
		}
		// manufacturer 0, the inactive "None" that a new model's screen starts on and the model lists
		// always show
		Manufacturer none = new Manufacturer();
		none.setDescription("None");
		none.setName("None");
		// with the address and account the manufacturers' table shows
		Beans.set(none, "countryId", country.getItemId());
		Beans.set(none, "provinceId", 9L);
		Beans.set(none, "APAccountID", payable.getAccountId());
		entities.put(none);

		String[] insurers = { "Provincial Health Plan", "Veterans Affairs", "Blue Cross" };
		for (int i = 0; i < insurers.length; i++) {
			// a US clinic's insurers carry its claim settings (tracked claims, payer id, plan)
			Insurer insurer = "US".equals(System.getProperty("oms.clinic.region")) ? new com.norvaza.oms.common.us.insurer.Insurer_US() : new Insurer();
			insurer.setItemId(i + 1);
			insurer.setDescription(insurers[i]);
			insurer.setName(insurers[i]);
			insurer.setActive(true);
			insurer.setInsurerType(PRIVATE_INSURER);
			// its address, as the insurer dialog requires of each insurer: street, city, the clinic's country and default state
			insurer.setStreetNo(String.valueOf(100 * (i + 1)));
			insurer.setStreet("Commerce Street");
			insurer.setCity("Springfield");
			insurer.setCountryId(country.getItemId());
			insurer.setProvinceId(Beans.getLong(country, "defaultProvinceId"));
			// a US clinic sends Blue Cross its claims: they are tracked, so a sale it covers is submitted to it
			insurer.setTrackClaims(insurer instanceof com.norvaza.oms.common.us.insurer.Insurer_US && "Blue Cross".equals(insurers[i]));
			// and is billed as a third-party payer, as the insurer list hands it to the screens
			Beans.set(insurer, "insurerThirdPartyPayer", insurer.isTrackClaims());
			entities.save(insurer);
		}
		// the CMS-1500 (HCFA) boxes a US clinic may override per insurer, location and provider, each
		// keyed by the claim form's field it fills; a key ending in _tel holds a telephone number (the
		// field's area code and number), a yes/no box is ticked (its _yes field) or not
		String[][] hcfaFields = { { "10d Claim codes", "field10d", "" }, { "25 Federal tax ID number", "field25", "" },
				{ "27 Accept assignment", "field27", "yes" }, { "32 Service facility location", "field32", "" },
				{ "33 Billing provider telephone", "field33_tel", "" } };
		for (String[] f : hcfaFields) {
			com.norvaza.oms.common.us.HCFAField field = new com.norvaza.oms.common.us.HCFAField();
			field.setDescription(f[0]);
			field.setActive(true);
			Beans.set(field, "fieldKey", f[1]);
			Beans.set(field, "yesNoCondition", !f[2].isEmpty());
			entities.save(field);
		}
		// the claim statuses the client sets by id: 1 a new pending claim, 2 a submitted one, 8 a closed one
		Object[][] claimStatuses = { { 1L, "Pending", "PENDING", "ffd966" }, { 2L, "Submitted", "SUBMITTED", "9fc5e8" }, { 8L, "Closed", "SUBMITTED", "b7b7b7" } };
		for (Object[] s : claimStatuses) {
			entities.save(new com.norvaza.oms.common.us.claim.InsuranceClaimStatus((Long) s[0], (String) s[1], true, (String) s[3],
					com.norvaza.oms.common.OMSConstants.InsuranceClaimStatusType.valueOf((String) s[2])));
		}
		// the clearinghouse a US clinic may send its claims to (its SFTP address and login are the clinic's to enter)
		com.norvaza.oms.common.us.Clearinghouse clearinghouse = new com.norvaza.oms.common.us.Clearinghouse();
		clearinghouse.setDescription("Claims clearinghouse");
		clearinghouse.setActive(true);
		Beans.set(clearinghouse, "sftpPort", 22);
		Beans.set(clearinghouse, "ediFileExtension", ".txt");
		Beans.set(clearinghouse, "contactDetails", "the clearinghouse's support desk");
		entities.save(clearinghouse);
		// one that takes EDI 837 claim files; its SFTP server is offered on this machine (no outside host)
		com.norvaza.oms.common.us.Clearinghouse edi = new com.norvaza.oms.common.us.Clearinghouse();
		edi.setDescription("EDI 837 clearinghouse");
		edi.setActive(true);
		Beans.set(edi, "sftpUrl", System.getProperty("oms.clearinghouse.host", "localhost"));
		Beans.set(edi, "sftpPort", 22);
		Beans.set(edi, "ediMessaging", true);
		Beans.set(edi, "ediFileExtension", ".837");
		Beans.set(edi, "ediIdCode", "EDICH");
		Beans.set(edi, "ediReceiverName", "EDI 837 clearinghouse");
		Beans.set(edi, "contactDetails", "the clearinghouse's support desk");
		entities.save(edi);
		// the insurance plans a US insurer is set up under (one is required where its claims are tracked)
		for (String plan : new String[] { "Commercial", "Medicaid", "Medicare" }) {
			com.norvaza.oms.common.us.insurer.InsurancePlan insurancePlan = new com.norvaza.oms.common.us.insurer.InsurancePlan();
			insurancePlan.setDescription(plan);
			entities.save(insurancePlan);
		}

		String[][] events = { { "Hearing test", "HT", "60", "#9fc5e8" }, { "Hearing aid fitting", "FIT", "60", "#b6d7a8" }, { "Follow-up", "FU", "30", "#ffe599" } };
		for (int i = 0; i < events.length; i++) {
			SchedulingEventType type = new SchedulingEventType();
			type.setItemId(i + 1);
			type.setEventTypeId(i + 1);
			type.setDescription(events[i][0]);
			type.setEventTypeName(events[i][0]);
			type.setEventTypeAcronym(events[i][1]);
			type.setDefaultDuration(Integer.parseInt(events[i][2]));
			// each type's colour, as the calendar and the type's settings show it
			type.setSchedulingColor(new com.norvaza.scheduling.common.SchedulingColor(null, null, null, events[i][3]));
			type.setDefaultEventType(i == 0);
			type.setActive(true);
			type.setReminderEnabled(true);
			// no resource is required and no online form is sent for these types
			Beans.set(type, "eventTypeResourceTypes", new LinkedHashSet<>());
			Beans.set(type, "onlineFormTemplateRepositoryIds", new ArrayList<>());
			entities.save(type);
		}

		// one sales tax; hearing aids carry the exempt code E, other goods and services the code G
		com.norvaza.oms.common.accounting.Tax gst = new com.norvaza.oms.common.accounting.Tax();
		gst.setItemId(1);
		// an Italian clinic's sales tax is IVA
		String taxName = "IT".equals(System.getProperty("oms.clinic.region")) ? "IVA" : "GST";
		gst.setDescription(taxName);
		gst.setActive(true);
		entities.save(gst);
		for (char code : new char[] { 'E', 'G' }) {
			com.norvaza.oms.common.accounting.TaxCode taxCode = new com.norvaza.oms.common.accounting.TaxCode();
			taxCode.setItemId(code == 'E' ? 1 : 2);
			taxCode.setDescription(code == 'E' ? "Exempt" : taxName + " 5%");
			taxCode.setActive(true);
			Beans.set(taxCode, "taxCode", code);
			Beans.set(taxCode, "taxable", code != 'E');
			if (code != 'E') {
				Beans.set(taxCode, "taxRates", new HashMap<>(Map.of(gst.getItemId(), new java.math.BigDecimal("5"))));
			}
			entities.save(taxCode);
		}

		// the reasons a misc credit is given for (Issue Credit)
		for (String reason : new String[] { "Goodwill", "Price adjustment" }) {
			com.norvaza.oms.common.accounting.MiscCreditReason r = new com.norvaza.oms.common.accounting.MiscCreditReason();
			r.setDescription(reason);
			r.setActive(true);
			entities.save(r);
		}

		// method 0 is the cash, 1 the cheque (the client asks a cheque number and offers NSF for it;
		// the deposit's Cash and Cheques and the setup's fixed methods are these two)
		String[] methods = { "Cheque", "Cash", "IL".equals(System.getProperty("oms.clinic.region")) ? "CC" : "Credit card", "Debit card" };
		for (int i = 0; i < methods.length; i++) {
			// an Italian clinic's methods say whether a payment plan names the bank account
			PaymentMethod method = "IT".equals(System.getProperty("oms.clinic.region")) ? new com.norvaza.oms.common.it.accounting.PaymentMethod_IT() : new PaymentMethod();
			method.setItemId(i == 1 ? 0 : i + 1);
			method.setDescription(methods[i]);
			method.setActive(true);
			// cash goes to the petty cash, the others to the bank
			long account = (i == 1 ? pettyCash : bank).getAccountId();
			Beans.set(method, "depositAccountId", account);
			Beans.set(method, "refundAccountId", account);
			if (i == 1) {
				entities.put(method);
			} else {
				entities.save(method);
			}
		}
		// an Italian clinic's payment terms: paid at once, or in end-of-month installments after delivery
		if ("IT".equals(System.getProperty("oms.clinic.region"))) {
			String[] terms = { "Immediate", "30/60 days end of month" };
			for (int i = 0; i < terms.length; i++) {
				com.norvaza.oms.common.it.accounting.PaymentTerm term = new com.norvaza.oms.common.it.accounting.PaymentTerm();
				term.setDescription(terms[i]);
				term.setActive(true);
				for (int days = 30; i == 1 && days <= 60; days += 30) {
					com.norvaza.oms.common.it.accounting.PaymentTermInstallment installment = new com.norvaza.oms.common.it.accounting.PaymentTermInstallment();
					Beans.set(installment, "paymentPercentage", 50);
					Beans.set(installment, "installmentDays", days);
					term.getPaymentTermInstallments().add(installment);
				}
				entities.save(term);
			}
			// and its fees, one of which may be charged with a client payment
			for (String description : new String[] { "Bank transfer fee", "Card fee" }) {
				com.norvaza.oms.common.it.accounting.PaymentFee fee = new com.norvaza.oms.common.it.accounting.PaymentFee();
				fee.setDescription(description);
				fee.setActive(true);
				entities.save(fee);
			}
		}

		// the client input fields the screens ask about (birth date, location, client ID, ...):
		// each optional (1), none hidden or required until set up otherwise; 19 (insurer costs
		// allocated on an invoice to a client with a policy) is off (0): at 1 Create Invoices refuses
		for (long fieldId : new long[] { 1, 2, 3, 4, 5, 13, 14, 16, 19, 22, 23, 24, 35, 38 }) {
			com.norvaza.oms.common.InputField field = new com.norvaza.oms.common.InputField();
			Beans.set(field, "itemId", fieldId);
			Beans.set(field, "requiredStatus", fieldId == 19 ? 0 : 1);
			entities.save(field);
		}

		// how clients hear of the clinic (a new client's file asks for a referrer type and
		// source): plain types carry their sources; type 7 (an existing client) lists the clients
		String[][] referrers = { { "Advertising", "Newspaper", "Radio" }, { "Word of Mouth", "Friend or family" },
				{ "Internet", "Clinic website", "Search engine" } };
		long sourceId = 1;
		for (int i = 0; i < referrers.length; i++) {
			ReferrerType type = new ReferrerType();
			// a source names its type by the type id (3 is the physician referral type)
			int typeId = i == 2 ? 4 : i + 1;
			Beans.set(type, "itemId", (long) typeId);
			Beans.set(type, "typeId", typeId);
			type.setDescription(referrers[i][0]);
			Beans.set(type, "typeName", referrers[i][0]);
			type.setActive(true);
			List<com.norvaza.oms.common.marketing.ReferralSource> sources = new ArrayList<>();
			for (int j = 1; j < referrers[i].length; j++, sourceId++) {
				com.norvaza.oms.common.marketing.ReferralSource source = new com.norvaza.oms.common.marketing.ReferralSource(
						typeId, sourceId, referrers[i][j], true, true);
				Beans.set(source, "genericReferralSourceId", sourceId);
				Beans.set(source, "genericReferrerTypeId", (long) typeId);
				Beans.set(source, "sourceName", referrers[i][j]);
				Beans.set(source, "genericReferralSourceDesc", referrers[i][j]);
				sources.add(source);
			}
			Beans.set(type, "referralSources", sources);
			entities.save(type);
		}
		ReferrerType existingClient = new ReferrerType();
		Beans.set(existingClient, "itemId", 7L);
		Beans.set(existingClient, "typeId", 7);
		existingClient.setDescription("Existing Client");
		Beans.set(existingClient, "typeName", "Existing Client");
		Beans.set(existingClient, "standard", true);
		existingClient.setActive(true);
		Beans.set(existingClient, "referralSources", new ArrayList<>());
		entities.save(existingClient);
		// type 3: referred by a physician (the referrer dialogs list the physicians under it)
		ReferrerType physicianReferral = new ReferrerType();
		Beans.set(physicianReferral, "itemId", 3L);
		Beans.set(physicianReferral, "typeId", 3);
		physicianReferral.setDescription("Physician");
		Beans.set(physicianReferral, "typeName", "Physician");
		Beans.set(physicianReferral, "standard", true);
		physicianReferral.setActive(true);
		Beans.set(physicianReferral, "referralSources", new ArrayList<>());
		entities.save(physicianReferral);
		// type 10: referred by a marketing campaign (the referrer choices list the sent campaigns under it)
		ReferrerType campaignReferral = new ReferrerType();
		Beans.set(campaignReferral, "itemId", 10L);
		Beans.set(campaignReferral, "typeId", 10);
		campaignReferral.setDescription("Marketing Campaign");
		Beans.set(campaignReferral, "typeName", "Marketing Campaign");
		Beans.set(campaignReferral, "standard", true);
		campaignReferral.setActive(true);
		Beans.set(campaignReferral, "referralSources", new ArrayList<>());
		entities.save(campaignReferral);

		// the languages (English the default) and salutations a client file names
		entities.save(new com.norvaza.oms.common.client.Language(1, "English", true, java.util.Locale.ENGLISH));
		entities.save(new com.norvaza.oms.common.client.Language(2, "French", true, java.util.Locale.FRENCH));
		String[] relationships = { "Spouse", "Son", "Daughter", "Parent", "Guardian", "Friend" };
		for (int i = 0; i < relationships.length; i++) {
			com.norvaza.oms.common.client.Relationship relationship = new com.norvaza.oms.common.client.Relationship();
			Beans.set(relationship, "itemId", (long) (i + 1));
			relationship.setDescription(relationships[i]);
			relationship.setActive(true);
			entities.save(relationship);
		}
		// the groups a client can be put into, and the family physician a client can be given
		String[] clientGroups = { "Newsletter", "Veterans" };
		for (String description : clientGroups) {
			ClientGroup group = new ClientGroup(0, description, 0);
			group.setActive(true);
			entities.save(group);
		}
		// the client types (patient types) the audiology tab assigns
		for (String description : new String[] { "Adult", "Pediatric" }) {
			com.norvaza.oms.common.client.ClientTypeGrouping type = new com.norvaza.oms.common.client.ClientTypeGrouping();
			type.setDescription(description);
			type.setActive(true);
			entities.save(type);
		}
		com.norvaza.oms.common.client.PhysicianType familyPhysician = new com.norvaza.oms.common.client.PhysicianType();
		familyPhysician.setDescription("Family physician");
		familyPhysician.setActive(true);
		Beans.set(familyPhysician, "defaultType", true);
		Beans.set(familyPhysician, "color", new java.awt.Color(204, 229, 255));
		familyPhysician = entities.save(familyPhysician);
		Physician physician = new Physician();
		physician.setSurname("Hale");
		physician.setGivenName("Martin");
		physician.setDescription("Hale, Martin");
		physician.setActive(true);
		physician.setPhysicianType(familyPhysician.getItemId());
		entities.save(physician);
		// the coloured types of a client's pinned note (the first is the default)
		String[] noteTypes = { "General", "Important" };
		java.awt.Color[] noteColors = { new java.awt.Color(255, 255, 204), new java.awt.Color(255, 204, 204) };
		for (int i = 0; i < noteTypes.length; i++) {
			com.norvaza.oms.common.client.NoteType noteType = new com.norvaza.oms.common.client.NoteType();
			noteType.setDescription(noteTypes[i]);
			noteType.setActive(true);
			noteType.setColor(noteColors[i]);
			noteType.setDefaultType(i == 0);
			entities.save(noteType);
		}
		String[] salutations = { "Mr.", "Mrs.", "Ms.", "Dr." };
		for (int i = 0; i < salutations.length; i++) {
			entities.save(new com.norvaza.oms.common.client.Salutation(i + 1, salutations[i], true));
		}
		// the blank title a quick-add and an alternate contact start with (id 28), kept out of the active list
		entities.save(new com.norvaza.oms.common.client.Salutation(28, "", false));
		// how an audiogram grades each ear: severity, type of loss and audiogram shape
		String[] severities = { "Normal", "Mild", "Moderate", "Moderately severe", "Severe", "Profound" };
		for (int i = 0; i < severities.length; i++) {
			hearingLossSeverities.add(new com.norvaza.oms.common.GenericItem(i + 1, severities[i], true));
		}
		String[] lossTypes = { "Sensorineural", "Conductive", "Mixed" };
		for (int i = 0; i < lossTypes.length; i++) {
			com.norvaza.oms.common.client.HearingLossType type = new com.norvaza.oms.common.client.HearingLossType();
			type.setItemId(i + 1);
			type.setDescription(lossTypes[i]);
			type.setActive(true);
			type.setNoahDefault(i == 0);
			entities.save(type);
		}
		String[] shapes = { "Flat", "Sloping", "Rising", "Cookie-bite", "Notched" };
		for (int i = 0; i < shapes.length; i++) {
			com.norvaza.oms.common.client.AudiogramShape shape = new com.norvaza.oms.common.client.AudiogramShape();
			shape.setItemId(i + 1);
			shape.setDescription(shapes[i]);
			shape.setActive(true);
			entities.save(shape);
		}
		// the accessory categories the accessory list groups by; a new accessory starts in "Other"
		String[] accessoryCategories = { "Assistive listening devices", "Other" };
		for (int i = 0; i < accessoryCategories.length; i++) {
			com.norvaza.oms.common.product.AccessoryCategory category = new com.norvaza.oms.common.product.AccessoryCategory();
			category.setItemId(i + 1);
			category.setDescription(accessoryCategories[i]);
			category.setActive(true);
			entities.save(category);
		}
		// accessories with a serial number: the assistive listening devices (ALDs) a client owns
		String[] alds = { "TV streamer", "Remote microphone" };
		String[] aldPrices = { "299.00", "349.00" };
		for (int i = 0; i < alds.length; i++) {
			com.norvaza.oms.common.product.Accessory ald = new com.norvaza.oms.common.product.Accessory();
			ald.setItemId(i + 1);
			Beans.set(ald, "accessoryId", (long) (i + 1));
			ald.setDescription(alds[i]);
			ald.setActive(true);
			Beans.set(ald, "hasSerialNumber", true);
			ald.setCategoryId(1);
			ald.setClientPrice(new java.math.BigDecimal(aldPrices[i]));
			Beans.set(ald, "manufacturerId", (long) (i + 1));
			Beans.set(ald, "returnable", true);
			Beans.set(ald, "clientTaxCode", 'G');
			Beans.set(ald, "vendorTaxCode", 'G');
			entities.save(ald);
		}
		// the hearing aid battery sizes an aid is recorded with
		String[] batterySizes = { "10", "13", "312", "675" };
		for (int i = 0; i < batterySizes.length; i++) {
			com.norvaza.oms.common.product.BatterySize size = new com.norvaza.oms.common.product.BatterySize();
			// the aids' tables name a size by its id, counted from 0
			size.setItemId(i);
			size.setDescription(batterySizes[i]);
			size.setActive(true);
			entities.put(size);
		}

		// a service and a battery pack the sales screens offer (taxed, code G)
		com.norvaza.oms.common.product.Service test = new com.norvaza.oms.common.product.Service();
		test.setItemId(1);
		test.setName("Hearing test");
		test.setDescription(test.getName());
		test.setClientPrice(new java.math.BigDecimal("95.00"));
		test.setClientTaxCode('G');
		test.setActive(true);
		test.setIncomeAccountId(sales.getAccountId());
		test.setExpenseAccountId(cost.getAccountId());
		entities.save(test);
		com.norvaza.oms.common.product.BatteryPack pack = new com.norvaza.oms.common.product.BatteryPack();
		pack.setItemId(2);
		pack.setName("Size 312 batteries (pack of 6)");
		pack.setDescription(pack.getName());
		// cells of size 312
		pack.setCellSizeId(2);
		pack.setClientPrice(new java.math.BigDecimal("9.50"));
		pack.setClientTaxCode('G');
		pack.setVendorTaxCode('G');
		pack.setActive(true);
		pack.setIncomeAccountId(sales.getAccountId());
		pack.setExpenseAccountId(cost.getAccountId());
		entities.save(pack);

		// the client invoice template (repository 1), the default for sales, orders, repairs and
		// credit memos
		entities.save(new AccountingTemplate(1, "Client invoice", 1, "invoice.rpt", null, false, false, true, true, true,
				true, false, true, null, null, null));
		// the credit memo template (repository 4: Issue Credit picks its template there)
		entities.save(new AccountingTemplate(2, "Credit memo", 4, "creditmemo.rpt", null, false, false, false, false, false,
				true, false, true, null, null, null));
		// the estimate template (repository 2: saving an order as a quote picks its template there)
		entities.save(new AccountingTemplate(3, "Estimate", 2, "estimate.rpt", null, false, false, false, false, false,
				false, false, true, null, null, null));
		// the vendor credit template (repository 7: the manufacturer's credit for aids returned to it)
		entities.save(new AccountingTemplate(4, "Vendor credit", 7, "vendorcredit.rpt", null, false, false, false, false, false,
				false, true, true, null, null, null));

		MergeTemplate letter = new MergeTemplate();
		letter.setTitle("Welcome letter");
		letter.setDescription("Letter to a new client");
		letter.setRepositoryID(UUID.randomUUID().toString());
		letter.setTemplateTypeId(1);
		letter.setActive(true);
		// added by the administrator when the clinic was set up
		letter.setDateAdded(java.util.Calendar.getInstance());
		letter.setAddedByUserId(1);
		letter.setDocumentType("application/vnd.openxmlformats-officedocument.wordprocessingml.document");
		// its Word file holding the letter's description
		letter.setContent(wordFile(letter.getDescription()));
		mergeTemplates.add(letter);
		// the same letter as the print campaigns' letter (type 0, marked for marketing campaigns)
		MergeTemplate campaignLetter = copy(letter);
		campaignLetter.setTitle("Campaign letter");
		campaignLetter.setRepositoryID(UUID.randomUUID().toString());
		campaignLetter.setTemplateTypeId(0);
		campaignLetter.setForMarketingCampaign(true);
		mergeTemplates.add(campaignLetter);
		// a former invoice, no longer used, whose Word file the repository keeps as a merge template
		// (type 3, an accounting template's file) under the repository id the invoice names
		MergeTemplate invoiceFile = copy(letter);
		invoiceFile.setTitle("Former invoice");
		invoiceFile.setRepositoryID(UUID.randomUUID().toString());
		invoiceFile.setTemplateTypeId(3);
		mergeTemplates.add(invoiceFile);
		entities.save(new AccountingTemplate(5, "Former invoice", 1, "formerinvoice.docx", null, false, false, false, false, false,
				false, false, false, invoiceFile.getRepositoryID(), null, null));
		// the Word credit memo (repository 4), the only kind the credit screen offers for the memo of a
		// client's credit (a write-off), merged for the client
		entities.save(new AccountingTemplate(6, "Credit memo letter", 4, "creditmemo.docx", null, false, false, false, false, false,
				false, false, true, null, null, wordFile("Credit memo for \u00abSurname\u00bb")));
		// the marketing automation's campaign templates, switched on for e-mail or print in its set-up;
		// each e-mails its own e-mail template (written in the e-mail templates' set-up) and prints the
		// campaign letter
		for (String name : new String[] { "Birthday greetings", "Annual hearing check" }) {
			EmailTemplate email = new EmailTemplate();
			email.setDescription(name);
			email.setActive(true);
			email.setTemplateType(com.norvaza.oms.common.OMSConstants.EmailTemplateType.MARKETING);
			email.setTranslations(new ArrayList<>());
			email = entities.save(email);
			// written in English, the clinic's default language, as the template editor saves it
			com.norvaza.oms.common.marketing.GenericEmailTemplateTranslation english = new com.norvaza.oms.common.marketing.GenericEmailTemplateTranslation(email.getItemId(), 0);
			english.setTranslationLanguageId(1);
			english.setDefaultTranslation(true);
			english.setSubject(name);
			english.setTemplateHTML("<p>" + name + "</p>");
			english.setModifiedTime(new Date());
			english.setModifiedByUserId(1);
			email.getTranslations().add(english);
			entities.put(email);
			com.norvaza.oms.common.marketing.MarketingCampaignTemplate template = new com.norvaza.oms.common.marketing.MarketingCampaignTemplate();
			template.setEmailTemplateId(email.getItemId());
			template.setDescription(name);
			Beans.set(template, "templateDescription", name);
			template.setActive(true);
			template.setPrintTemplateId(campaignLetter.getRepositoryID());
			template.setModifiedByUserId(1);
			Beans.set(template, "modifiedTime", new Date());
			entities.save(template);
		}

		// the old letters: one to the clients, one naming their campaign, and two bodies for them
		for (Object[] t : new Object[][] { { "Client letter", "clientletter.rpt", false }, { "Campaign letter (old)", "campaignletter.rpt", true } }) {
			com.norvaza.oms.common.clientreporting.correspondence.CorrespondenceTemplate letterTemplate = new com.norvaza.oms.common.clientreporting.correspondence.CorrespondenceTemplate();
			Beans.set(letterTemplate, "description", t[0]);
			Beans.set(letterTemplate, "filename", t[1]);
			Beans.set(letterTemplate, "active", true);
			Beans.set(letterTemplate, "hasBranch", true);
			Beans.set(letterTemplate, "requiresCampaignName", t[2]);
			correspondenceTemplates.add(letterTemplate);
		}
		for (String text : new String[] { "Thank you for choosing our clinic.", "It is time for your annual hearing check." }) {
			com.norvaza.oms.common.clientreporting.correspondence.CorrespondenceBody body = new com.norvaza.oms.common.clientreporting.correspondence.CorrespondenceBody();
			Beans.set(body, "bodyText", text);
			correspondenceBodies.add(body);
		}

		// the report templates the client's file prints: an audiology report (type 14, the audiology
		// panel's Reports) and a report of an aid's order (type 10, the aid's and the order's menus)
		Object[][] templates = { { "Audiology report", 14, "audiologyReport.jasper", new com.norvaza.oms.reporting.jasper.custom.AudiologicalFieldGenerator() },
				{ "Hearing aid report", 10, "aidReport.jasper", new com.norvaza.oms.reporting.jasper.custom.ClientSummaryFieldGenerator() } };
		for (Object[] t : templates) {
			com.norvaza.oms.common.clientreporting.ReportTemplate template = new com.norvaza.oms.common.clientreporting.ReportTemplate();
			template.setDescription((String) t[0]);
			template.setReportType((Integer) t[1]);
			template.setFilename("com/norvaza/oms/reporting/jasper/reports/" + t[2]);
			template.setFieldGenerator((com.norvaza.oms.common.clientreporting.FieldGenerator) t[3]);
			reportTemplates.add(template);
		}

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
			// the reports prompt for nothing
			Beans.set(report, "parameters", new net.sf.jasperreports.engine.JRParameter[0]);
			report.setActive(true);
			categoryReports.add(report);
		}
		clientReports.setReports(categoryReports);
		reportCategories.add(clientReports);
		admin.setReports(new LinkedHashSet<>(categoryReports));
		// the marketing campaign exports (full, short, MAP format; 5036 is the full one of a clinic
		// that is not a hearing clinic), run from the campaign's own screen, and the client group
		// exports (full, short; 5040 is the full one of a clinic that is not a hearing clinic)
		ReportCategory marketingReports = new ReportCategory();
		marketingReports.setItemId(2);
		marketingReports.setDescription("Marketing");
		marketingReports.setActive(true);
		String[][] campaignReports = { { "5034", "Campaign members (full)", "CampaignMembersFull.jrxml" },
				{ "5035", "Campaign members", "CampaignMembers.jrxml" }, { "5036", "Campaign members (full)", "CampaignMembersFull.jrxml" },
				{ "5037", "Campaign members (MAP format)", "CampaignMembersMap.jrxml" },
				{ "5038", "Client group members (full)", "ClientGroupMembersFull.jrxml" }, { "5039", "Client group members", "ClientGroupMembers.jrxml" },
				{ "5040", "Client group members (full)", "ClientGroupMembersFull.jrxml" } };
		List<Report> marketing = new ArrayList<>();
		for (String[] r : campaignReports) {
			Report report = new Report();
			report.setItemId(Long.parseLong(r[0]));
			report.setDescription(r[1]);
			report.setReportDescription(r[1]);
			report.setReportFile(r[2]);
			report.setReportCategoryId(marketingReports.getItemId());
			Beans.set(report, "parameters", new net.sf.jasperreports.engine.JRParameter[0]);
			report.setActive(true);
			marketing.add(report);
		}
		marketingReports.setReports(marketing);
		reportCategories.add(marketingReports);
		// the third-party receivables, printed from their own screen
		ReportCategory accountingReports = new ReportCategory();
		accountingReports.setItemId(3);
		accountingReports.setDescription("Accounting");
		accountingReports.setActive(true);
		Report receivables = new Report();
		receivables.setItemId(5007);
		receivables.setDescription("Third party receivables");
		receivables.setReportDescription("Third party receivables");
		receivables.setReportFile("ThirdPartyReceivables.jrxml");
		receivables.setReportCategoryId(accountingReports.getItemId());
		Beans.set(receivables, "parameters", new net.sf.jasperreports.engine.JRParameter[0]);
		receivables.setActive(true);
		// the details of a location's daily sales reconciliation, shown from the reconciliation
		Report dsrDetails = new Report();
		dsrDetails.setItemId(6003);
		dsrDetails.setDescription("DSR Details");
		dsrDetails.setReportDescription("DSR Details");
		dsrDetails.setReportFile("reports/dsr/details.jasper");
		dsrDetails.setReportCategoryId(accountingReports.getItemId());
		Beans.set(dsrDetails, "parameters", new net.sf.jasperreports.engine.JRParameter[0]);
		dsrDetails.setActive(true);
		accountingReports.setReports(new ArrayList<>(List.of(receivables, dsrDetails)));
		reportCategories.add(accountingReports);

		String base = "http://localhost:" + port;
		Map<String, String> settings = new HashMap<>();
		settings.put("dbUrl", base);
		settings.put("SUPPORT_TICKET_URL", base + "/support");
		// where an aid's courier (ICS) shipment is tracked: the tracking number is appended
		settings.put("ICS_SHIPMENT_TRACKING_URL", base + "/tracking?number=");
		settings.put("ENABLE_SPELL_CHECKER", "false");
		settings.put("POSTAL_CODE_REQUIRED", "false");
		settings.put("CLIENT_EMAIL_ADDRESS_REQUIRED", "false");
		settings.put("AWS_ENDPOINT", "http://localhost:" + Integer.getInteger("oms.sqs.port", 9324));
		// the SMS toolbar (two-way SMS conversations)
		settings.put("MESSAGING_TOOLBAR_VISIBLE", "true");
		// journal notes are linked to the appointments they are about
		settings.put("LINK_JOURNAL_TO_EVENT", "true");
		// a US clinic tracks its insurance claims (the claims tracking tab at log-in)
		settings.put("CLAIMS_TRACKING_ENABLED", String.valueOf("US".equals(System.getProperty("oms.clinic.region"))));
		// an Israeli clinic's merged documents print through its own viewer
		if ("IL".equals(System.getProperty("oms.clinic.region"))) {
			settings.put("MERGED_DOCUMENT_VIEWER_PANEL_CLASS", "com.norvaza.oms.gui.documents.israel.merge.MergedDocumentViewerPanel_IL");
		}
		// an Italian clinic's client payments carry the fee charged with them
		if ("IT".equals(System.getProperty("oms.clinic.region"))) {
			settings.put("CLIENT_PAYMENT_OBJECT_CLASS", "com.norvaza.oms.common.it.accounting.ClientPayment_IT");
		}
		// hearing-aid options are kept in a catalogue (the manufacturer option pricing in setup)
		settings.put("AID_OPTIONS_CATALOGUE", "true");
		// items other than hearing aids (earmolds) are ordered on their own tab of the order screen
		settings.put("ORDERABLE_ITEMS_ALLOWED", "true");
		// stock and aid orders are received with the manufacturer's bill too (the browsers' With Bill item)
		settings.put("WITH_BILL_ACTIONS_ENABLED", "true");
		settings.put("WEBDIS_URL", base);
		hashes.put(CLINIC_NAME, settings);
		// the clinic's accounting system, when one is named: -Doms.clinic.accounting=Online (QuickBooks
		// Online) or Desktop (QuickBooks Desktop)
		String accountingSystem = System.getProperty("oms.clinic.accounting");
		if (accountingSystem != null) {
			putHashValue("quickBooks", "enabled", "true");
			putHashValue("quickBooks", "isQBO", String.valueOf("Online".equalsIgnoreCase(accountingSystem)));
		}
	}

	public void setMessaging(com.norvaza.stub.aws.ClinicMessaging messaging) {
		this.messaging = messaging;
	}

	/**
	 * Publishes a change to the clinic's notification topic, to which every logged-on client's
	 * notification queue is subscribed (the client's AWSService names it "<clinic>_notifications").
	 * The payload type is the key of the client's notification handler, e.g. "eventNotification",
	 * "formsRequest", "interactiveSmsResponse". The change itself stands when the stand-in cannot
	 * be reached; that is only logged.
	 */
	public void publish(String payloadType, Object payload) {
		com.norvaza.stub.aws.ClinicMessaging m = messaging;
		if (m == null) {
			return;
		}
		try {
			m.publish(CLINIC_NAME.trim().replaceAll("[^A-Za-z0-9_-]", "_") + "_notifications", payloadType, payload, null);
		} catch (RuntimeException e) {
			org.apache.log4j.Logger.getLogger(Store.class).warn("Unable to publish " + payloadType, e);
		}
	}

	/**
	 * What reports a user may run: the report categories with the reports the user has; a
	 * category with none of them is left out.
	 */
	public synchronized com.norvaza.oms.common.reporting.ReportUser getReportUser(String username) {
		User user = users.get(username);
		java.util.Set<Long> reportIds = new java.util.HashSet<>();
		if (user != null && user.getReports() != null) {
			for (Report report : user.getReports()) {
				reportIds.add(report.getItemId());
			}
		}
		// and the reports of the user's roles, as the roles now stand
		if (user != null && user.getRoles() != null) {
			for (Role held : user.getRoles()) {
				Role role = entities.get(Role.class, held.getRoleId());
				if (role != null && role.isActive() && role.getReports() != null) {
					for (Report report : role.getReports()) {
						reportIds.add(report.getItemId());
					}
				}
			}
		}
		List<ReportCategory> allowed = new ArrayList<>();
		for (ReportCategory category : copy(reportCategories)) {
			List<Report> reports = new ArrayList<>();
			for (Report report : category.getReports()) {
				if (reportIds.contains(report.getItemId())) {
					reports.add(report);
				}
			}
			if (!reports.isEmpty()) {
				category.setReports(reports);
				allowed.add(category);
			}
		}
		com.norvaza.oms.common.reporting.ReportUser reportUser = new com.norvaza.oms.common.reporting.ReportUser();
		Beans.set(reportUser, "username", username);
		Beans.set(reportUser, "allowedCategories", allowed);
		return reportUser;
	}

	/**
	 * The report service's side of the clinic's report request queue (the clients' setting
	 * reportRequestQueue): a client's report request is answered with the requesting user's report
	 * access, published as "reportUser" (each client keeps the one for its own user). Runs until
	 * the thread is stopped.
	 */
	public void answerReportRequests() {
		com.fasterxml.jackson.databind.ObjectMapper mapper = new com.fasterxml.jackson.databind.ObjectMapper();
		while (!Thread.currentThread().isInterrupted()) {
			com.norvaza.stub.aws.ClinicMessaging m = messaging;
			try {
				if (m == null) {
					Thread.sleep(1000);
					continue;
				}
				for (com.norvaza.stub.aws.ClinicMessaging.ReceivedMessage message : m.receive(CLINIC_NAME + "_report_requests", 10)) {
					if ("mailMergeRequest".equals(message.getPayloadType())) {
						answerMailMerge(m, (com.norvaza.oms.common.document.merge.MailMergeRequest) SerializationUtils
								.deserialize(m.getObject("norvaza-temp-files", message.getBody())));
						continue;
					}
					if (!"reportRequest".equals(message.getPayloadType())) {
						continue;
					}
					com.fasterxml.jackson.databind.JsonNode request = mapper.readTree(message.getBody());
					String username = request.path("username").asText(null);
					String reportFile = request.path("reportFilename").asText(null);
					if (reportFile != null) {
						answerReport(m, request, reportFile);
					} else if (username != null) {
						publish("reportUser", getReportUser(username));
					}
				}
			} catch (InterruptedException e) {
				return;
			} catch (Exception e) {
				org.apache.log4j.Logger.getLogger(Store.class).warn("Unable to answer report requests", e);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException ie) {
					return;
				}
			}
		}
	}

	/**
	 * The merge server's side of a mail merge request: each template of the request is merged for
	 * the clients the request names, else the members of the campaigns listed under its repository id, the letters are joined into one
	 * PDF and sent to the queue the request names as a "mailMergeResponse".
	 */
	private void answerMailMerge(com.norvaza.stub.aws.ClinicMessaging m, com.norvaza.oms.common.document.merge.MailMergeRequest request)
			throws Exception {
		Map<String, List<Long>> templateIds = (Map<String, List<Long>>) Beans.get(request, "templateIds");
		Map<String, byte[]> templates = (Map<String, byte[]>) Beans.get(request, "templates");
		com.aspose.words.Document letters = null;
		for (Map.Entry<String, List<Long>> entry : templateIds.entrySet()) {
			List<TargetedClientInformation> clients = new ArrayList<>();
			// the correspondence's own members (a client group's, say) where the request names them
			List<Long> clientIds = request.getParameters() == null ? null : (List<Long>) request.getParameters().get("targetedClientIds");
			for (Long clientId : clientIds != null ? clientIds : java.util.Collections.<Long>emptyList()) {
				clients.add(getClient(clientId));
			}
			for (Long campaignId : clientIds != null ? java.util.Collections.<Long>emptyList() : entry.getValue()) {
				clients.addAll(((com.norvaza.oms.common.client.TargetedClientInformationSet) new OMSServiceImpl(this)
						.retrieveMarketingCampaignClients(campaignId, 0, false)).getData());
			}
			java.io.ByteArrayOutputStream merged = new java.io.ByteArrayOutputStream();
			com.norvaza.oms.common.OMSUtil.mergeDocumentAndSave(new com.aspose.words.Document(new java.io.ByteArrayInputStream(templates.get(entry.getKey()))),
					new com.norvaza.oms.common.document.merge.GenericMailMergeDataSource("targetedClients", clients,
							java.util.ResourceBundle.getBundle("com/norvaza/oms/gui/GUILabels"), getGlobalSettings(),
							new com.norvaza.oms.common.address.AddressFormatter(), null, request.getParameters()),
					merged, null, null, false);
			com.aspose.words.Document document = new com.aspose.words.Document(new java.io.ByteArrayInputStream(merged.toByteArray()));
			if (letters == null) {
				letters = document;
			} else {
				letters.appendDocument(document);
			}
		}
		java.io.ByteArrayOutputStream pdf = new java.io.ByteArrayOutputStream();
		letters.save(pdf, com.norvaza.oms.common.OMSUtil.getDefaultPdfSaveOptions());
		Object answer = new com.norvaza.oms.common.document.merge.MailMergeResponse();
		Beans.set(answer, "branchId", request.getBranchId());
		Beans.set(answer, "userId", request.getUserId());
		Beans.set(answer, "username", request.getUsername());
		Beans.set(answer, "pdfByteArray", pdf.toByteArray());
		m.sendToQueue(request.getResponseQueueName(), "mailMergeResponse", answer);
	}

	/**
	 * Runs a requested report and sends it to the queue the request names: a "reportResponse"
	 * with the filled report, or a "reportAccessException" when the report file is not one the
	 * clinic's report service has.
	 */
	private void answerReport(com.norvaza.stub.aws.ClinicMessaging m, com.fasterxml.jackson.databind.JsonNode request, String reportFile)
			throws java.io.IOException {
		String reportName = request.path("reportName").asText(null);
		com.fasterxml.jackson.databind.JsonNode parameters = request.path("parameters");
		net.sf.jasperreports.engine.JasperPrint print = fillReport(reportFile, reportName, request.path("branchId").asLong(),
				parameters.path("campaigns").asLong(), parameters.path("clientGroups").asText(null), parameters.path("userId").asLong(), parameters);
		Object answer;
		if (print == null) {
			answer = new com.norvaza.oms.common.exception.reporting.ReportAccessException();
			Beans.set(answer, "origRequest", new com.fasterxml.jackson.databind.ObjectMapper()
					.treeToValue(request, com.norvaza.oms.common.reporting.ReportRequest.class));
		} else {
			answer = new com.norvaza.oms.common.reporting.ReportResponse();
			Beans.set(answer, "branchId", request.path("branchId").asLong());
			Beans.set(answer, "userId", request.path("userId").asLong());
			Beans.set(answer, "username", request.path("username").asText(null));
			Beans.set(answer, "reportName", reportName);
			Beans.set(answer, "requestKey", request.path("requestKey").asText(null));
			Beans.set(answer, "reportData", SerializationUtils.serialize(print));
		}
		m.sendToQueue(request.path("responseQueueName").asText(), print == null ? "reportAccessException" : "reportResponse", answer);
	}

	/**
	 * Fills one of the clinic's reports from the store for a branch: "ClientList.jrxml" lists the
	 * branch's clients, "ClientReferrals.jrxml" lists them under the referral source each came by,
	 * the "CampaignMembers" reports list the members of a campaign, the "ClientGroupMembers" ones
	 * those of the client group with the description, only in the trips the user monitors when a
	 * user is named; "ThirdPartyReceivables.jrxml" lists the insurers' open invoices dated up to the
	 * request's "periodEnd" (yyyy-MM-dd), at the locations its "clinics" name (all when none);
	 * "reports/dsr/details.jasper" lists the transactions of the request's "reconciliationDate"
	 * (yyyy-MM-dd) at its location ("tripId").
	 * @return the filled report, or null for another report file
	 */
	public synchronized net.sf.jasperreports.engine.JasperPrint fillReport(String reportFile, String reportName, long branchId, long campaignId,
			String clientGroup, long userId, com.fasterxml.jackson.databind.JsonNode parameters) {
		String[] header;
		List<String[]> rows = new ArrayList<>();
		if (reportFile != null && (reportFile.startsWith("CampaignMembers") || reportFile.startsWith("ClientGroupMembers"))) {
			// the campaign's members: short (name, telephone, city), full (with the address and
			// e-mail) or MAP format (given name, surname, e-mail)
			boolean full = reportFile.endsWith("MembersFull.jrxml");
			boolean map = reportFile.equals("CampaignMembersMap.jrxml");
			header = map ? new String[] { "First name", "Last name", "E-mail" }
					: full ? new String[] { "Client ID", "Name", "Address", "City", "Telephone", "E-mail" }
							: new String[] { "Client ID", "Name", "Telephone", "City" };
			if (reportFile.startsWith("ClientGroupMembers")) {
				campaignId = entities.all(ClientGroup.class).stream().filter(g -> g.getDescription().equals(clientGroup))
						.mapToLong(ClientGroup::getItemId).findFirst().orElse(-1);
			}
			List<Long> trips = userId == 0 ? null : getUser(userId).getMonitoredTripIds(new LinkedHashSet<>(entities.all(SchedulingLocation.class)));
			for (TargetedClientInformation c : ((com.norvaza.oms.common.client.TargetedClientInformationSet) new OMSServiceImpl(this)
					.retrieveMarketingCampaignClients(campaignId, 0, false)).getData()) {
				if (trips != null && !trips.contains(c.getTripId())) {
					continue;
				}
				String address = ((c.getStreetNo() == null ? "" : c.getStreetNo() + " ") + (c.getStreet() == null ? "" : c.getStreet())).trim();
				rows.add(map ? new String[] { c.getGivenName(), c.getSurname(), c.getEmailAddress() }
						: full ? new String[] { String.valueOf(c.getId()), c.getDisplayName(), address, c.getCity(), numberToCall(c), c.getEmailAddress() }
								: new String[] { String.valueOf(c.getId()), c.getDisplayName(), numberToCall(c), c.getCity() });
			}
		} else if ("ClientList.jrxml".equals(reportFile)) {
			header = new String[] { "Client ID", "Name", "Telephone", "City" };
			for (TargetedClientInformation c : getClients(branchId)) {
				rows.add(new String[] { String.valueOf(c.getId()), c.getDisplayName(), numberToCall(c), c.getCity() });
			}
		} else if ("ThirdPartyReceivables.jrxml".equals(reportFile)) {
			header = new String[] { "Insurer", "Invoice", "Client", "Amount due" };
			GlobalSettings gs = getGlobalSettings();
			List<String> clinics = new ArrayList<>();
			parameters.path("clinics").forEach(c -> clinics.add(c.asText()));
			String periodEnd = parameters.path("periodEnd").asText("9999-12-31");
			java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd");
			for (Object o : (List<?>) new InsurerServices(this).getUnpaidInsurerInvoices(null, 0)) {
				com.norvaza.ebilling.Invoice invoice = (com.norvaza.ebilling.Invoice) o;
				Trip trip = gs.getTrip(invoice.getTripId());
				if ((clinics.isEmpty() || trip != null && clinics.contains(trip.toString()))
						&& (invoice.getInvoiceDate() == null || day.format(invoice.getInvoiceDate()).compareTo(periodEnd) <= 0)) {
					Insurer insurer = gs.getInsurer(invoice.getInsurerID());
					rows.add(new String[] { insurer == null ? "" : insurer.getName(), String.valueOf(invoice.getInvoiceNumber()), invoice.getClientName(),
							String.valueOf(invoice.getOpenThirdPartyAmount(invoice.getInsurerID())) });
				}
			}
		} else if ("reports/dsr/details.jasper".equals(reportFile)) {
			header = new String[] { "Transaction", "Number", "Client", "Amount" };
			GlobalSettings gs = getGlobalSettings();
			String day = parameters.path("reconciliationDate").asText();
			long tripId = parameters.path("tripId").asLong();
			for (com.norvaza.oms.common.accounting.ARTransaction t : entities.all(com.norvaza.oms.common.accounting.ARTransaction.class, t -> !(t instanceof com.norvaza.oms.common.order.ClientOrder && ((com.norvaza.oms.common.order.ClientOrder) t).getInvoiceNumber() == null)
					&& Long.valueOf(tripId).equals(t.getTransactionTripId())
					&& t.getTransactionDate() != null && day.equals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(t.getTransactionDate())))) {
				Long clientId = GenericOperations.clientIdOf(t);
				// an insurer's payment or write-off has no client part: its amount is the insurer's
				java.math.BigDecimal amount = t instanceof com.norvaza.oms.common.accounting.InsurerARTransaction
						? t.getThirdPartyAmount(((com.norvaza.oms.common.accounting.InsurerARTransaction) t).getInsurerID()) : t.getClientAmount(gs);
				rows.add(new String[] { t.getDescription(gs), String.valueOf(EntityStore.idOf(t)),
						clientId == null ? "" : getClient(clientId).getDisplayName(), amount.setScale(gs.getCurrencyScale(), gs.getCurrencyRoundingMode()).toPlainString() });
			}
		} else if ("ClientReferrals.jrxml".equals(reportFile)) {
			header = new String[] { "Referral source", "Client ID", "Name", "Since" };
			Map<Long, String> sources = new HashMap<>();
			for (ReferrerType type : entities.all(ReferrerType.class)) {
				if (type.getReferralSources() != null) {
					for (com.norvaza.oms.common.marketing.ReferralSource source : type.getReferralSources()) {
						sources.put(source.getGenericReferralSourceId(), type.getDescription() + ": " + source.getGenericReferralSourceDesc());
					}
				}
			}
			java.text.DateFormat date = java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM);
			for (TargetedClientInformation c : getClients(branchId)) {
				Long sourceId = c.getReferralSourceId();
				String source = sourceId == null ? "None"
						: Long.valueOf(c.getGenericReferrerTypeId()).equals(c.getReferrerTypeId()) && clients.containsKey(sourceId)
								? "Existing Client: " + clients.get(sourceId).getDisplayName()
								: sources.getOrDefault(sourceId, "None");
				rows.add(new String[] { source, String.valueOf(c.getId()), c.getDisplayName(),
						c.getClientReferralSourceDate() == null ? "" : date.format(c.getClientReferralSourceDate()) });
			}
			rows.sort((a, b) -> a[0].compareToIgnoreCase(b[0]));
		} else {
			return null;
		}
		net.sf.jasperreports.engine.JasperPrint print = new net.sf.jasperreports.engine.JasperPrint();
		print.setName(reportName);
		print.setPageWidth(595);
		print.setPageHeight(842);
		print.setOrientation(net.sf.jasperreports.engine.type.OrientationEnum.PORTRAIT);
		int perPage = 44;
		for (int first = 0; first == 0 || first < rows.size(); first += perPage) {
			net.sf.jasperreports.engine.base.JRBasePrintPage page = new net.sf.jasperreports.engine.base.JRBasePrintPage();
			addReportText(print, page, reportName + (rows.isEmpty() ? " (none)" : ""), 30, 30, 535, 16f, true);
			addReportText(print, page, new java.text.SimpleDateFormat("MMM d, yyyy HH:mm").format(new Date()), 30, 52, 535, 9f, false);
			List<String[]> lines = new ArrayList<>();
			lines.add(header);
			lines.addAll(rows.subList(first, Math.min(rows.size(), first + perPage)));
			for (int r = 0; r < lines.size(); r++) {
				for (int col = 0; col < header.length; col++) {
					String text = lines.get(r)[col];
					addReportText(print, page, text == null ? "" : text, 30 + col * 134, 76 + r * 16, 132, 10f, r == 0);
				}
			}
			print.addPage(page);
		}
		return print;
	}

	private static void addReportText(net.sf.jasperreports.engine.JasperPrint print, net.sf.jasperreports.engine.base.JRBasePrintPage page,
			String text, int x, int y, int width, float fontSize, boolean bold) {
		net.sf.jasperreports.engine.base.JRBasePrintText element = new net.sf.jasperreports.engine.base.JRBasePrintText(print.getDefaultStyleProvider());
		element.setX(x);
		element.setY(y);
		element.setWidth(width);
		element.setHeight(Math.round(fontSize * 1.5f));
		element.setFontSize(fontSize);
		element.setBold(bold);
		element.setText(text);
		element.setTextHeight(fontSize * 1.2f);
		element.setLineSpacingFactor(1.2f);
		element.setLeadingOffset(-fontSize * 0.2f);
		page.addElement(element);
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
		// the user's own settings, as the client saves them under "user:" + "-" + user id
		Map<String, String> configuration = new HashMap<>(copy.getConfiguration() == null ? Map.of() : copy.getConfiguration());
		configuration.putAll(hashValues("user:-" + copy.getUserId(), null));
		copy.setConfiguration(configuration);
		// handed out as stored: no change of the user's own to write back yet
		copy.setConfigurationChanged(false);
		// the clinic's chat is on (getGlobalSettings); a user has it with the chat privilege
		Beans.set(copy, "chatEnabled", copy.hasPrivilege(88L));
		if (noahDefaultUser != 0) {
			copy.setNoahDefault(copy.getUserId() == noahDefaultUser);
		}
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
		// a US or Italian clinic's settings carry its region's lists: -Doms.clinic.region=US or IT
		String region = System.getProperty("oms.clinic.region", "");
		GlobalSettings gs = "US".equals(region) ? new com.norvaza.oms.common.us.GlobalSettings_US()
				: "IT".equals(region) ? new com.norvaza.oms.common.it.GlobalSettings_IT() : new GlobalSettings();
		for (java.lang.reflect.Field f : gs.getClass() == GlobalSettings.class ? new java.lang.reflect.Field[0] : gs.getClass().getDeclaredFields()) {
			if (f.getType() == List.class && f.getGenericType() instanceof java.lang.reflect.ParameterizedType p
					&& p.getActualTypeArguments()[0] instanceof Class<?> kind) {
				Beans.set(gs, f.getName(), entities.all(kind));
			}
		}
		gs.setClinicName(CLINIC_NAME);
		gs.setBranches(copy(new ArrayList<>(branches)));
		gs.setTrips(copy(new LinkedHashSet<>(trips)));
		if ("US".equals(region)) {
			gs.setTrips(new LinkedHashSet<>(gs.getTrips().stream().map(t -> t instanceof com.norvaza.oms.common.us.client.Trip_US ? t : widen(t, new com.norvaza.oms.common.us.client.Trip_US())).toList()));
			// the federal tax id (and its kind) each provider bills under at each location
			Map<com.mallardsoft.tuple.Pair<Long, Long>, com.mallardsoft.tuple.Pair<String, Integer>> taxIds = new HashMap<>();
			providerTrips.forEach((userId, list) -> list.stream().filter(t -> t.getTripId() != null && t.getFederalTaxId() != null)
					.forEach(t -> taxIds.put(com.mallardsoft.tuple.Pair.from(userId, t.getTripId()),
							com.mallardsoft.tuple.Pair.from(t.getFederalTaxId(), (int) t.getFederalTaxIdType()))));
			Beans.set(gs, "providerTripInformationMap", taxIds);
			// the clearinghouse the clinic sends its claims to, if it switched the integration on
			// (else the first, which the set-up offers to switch on)
			List<com.norvaza.oms.common.us.Clearinghouse> clearinghouses = entities.all(com.norvaza.oms.common.us.Clearinghouse.class);
			clearinghouses.stream().filter(c -> c.isIntegrationEnabled()).findFirst().or(() -> clearinghouses.stream().findFirst())
					.ifPresent(c -> Beans.set(gs, "integratedClearinghouse", c));
		}
		gs.setDefaultCountry(copy(country));
		Beans.set(gs, "countries", new ArrayList<>(List.of(copy(country))));
		// the provinces a client's address may name, those of the clinic's active countries
		Beans.set(gs, "allActiveCountryProvinces", gs.getAllProvinces(true));
		// the dialing code the SMS numbers start with
		gs.setCountryCode("1");
		// the clinic's accounting system (QuickBooks Desktop, or Online), as its settings say
		Map<String, String> accounting = hashValues("quickBooks", null);
		Beans.set(gs, "hasAccountingSystem", Boolean.parseBoolean(accounting.get("enabled")));
		Beans.set(gs, "isQBO", Boolean.parseBoolean(accounting.get("isQBO")));
		if (gs.isQBO()) {
			// QuickBooks Online's sign-in: the clinic's app (a placeholder id, no real credential) in the
			// provider's sandbox, whose sign-in comes back to the client's own redirect server on this machine
			Beans.set(gs, "qBOClientId", "local");
			Beans.set(gs, "qBOClientSecret", "local");
			Beans.set(gs, "qBOSandboxSystem", true);
			Beans.set(gs, "qBORedirectURL", "http://localhost:8001/oauth2redirect");
		}
		// amounts are kept in cents of the clinic's currency, rounded half up
		Beans.set(gs, "currencyScale", 2);
		Beans.set(gs, "currencyRoundingMode", java.math.RoundingMode.HALF_UP);
		// The clinic runs the full edition, as the client's FULL_VERSION setting (default on) says;
		// the express edition would also offer the reserved location 2 in its location boxes.
		Beans.set(gs, "fullVersion", true);
		// the clinic keeps client orders as drafts before ordering them
		Beans.set(gs, "draftClientOrdersEnabled", true);
		// online payments are on once the online payment setup saved them so
		Beans.set(gs, "onlinePaymentEnabled", Boolean.parseBoolean(hashValues("onlinePaymentConfig:", null).get("enabled")));
		// the card payment service as its set-up saved it (none, 0, until it has)
		gs.setPaymentServiceType(Integer.parseInt(hashValues("paymentServiceConfig:", null).getOrDefault("type", "0")));
		gs.setClinicTimeZone(TimeZone.getDefault());
		// minutes without use before the user must log in again, as the security settings saved it (0: never)
		Map<String, String> security = hashValues("securityConfig:", null);
		gs.setInactivityInterval(Integer.parseInt(security.getOrDefault("inactivityInterval", "0")));
		// the password rules as saved there, with the security settings' defaults (at least 8 characters)
		gs.setSecurityPasswordMinimumLength(Integer.parseInt(security.getOrDefault("passwordMinimumLength", "8")));
		gs.setSecurityPasswordLowercaseRequired(Boolean.parseBoolean(security.get("passwordLowercaseRequired")));
		gs.setSecurityPasswordUppercaseRequired(Boolean.parseBoolean(security.get("passwordUppercaseRequired")));
		gs.setSecurityPasswordNumberRequired(Boolean.parseBoolean(security.get("passwordNumberRequired")));
		gs.setSecurityPasswordSpecialCharacterRequired(Boolean.parseBoolean(security.get("passwordSpecialCharacterRequired")));
		gs.setManufacturers(new LinkedHashSet<>(entities.all(Manufacturer.class)));
		gs.setHearingAidModels(entities.all(HearingAidModel.class));
		Beans.set(gs, "hearingAidOptions", new LinkedHashSet<>(entities.all(com.norvaza.oms.common.product.HearingAidModelOption.class)));
		gs.setClientJournalEntryTypes(entities.all(ClientJournalEntryType.class));
		gs.setSchedulingEventTypes(new LinkedHashSet<>(entities.all(SchedulingEventType.class)));
		Beans.set(gs, "schedulingResourceTypes", new LinkedHashSet<>(entities.all(com.norvaza.scheduling.common.SchedulingResourceType.class)));
		Beans.set(gs, "activeVideoConferencePlatforms", new ArrayList<>(entities.all(
				com.norvaza.oms.common.telehealth.VideoConferencePlatform.class, p -> p.isActive())));
		Beans.set(gs, "accessoryCategories", entities.all(com.norvaza.oms.common.product.AccessoryCategory.class));
		gs.setPaymentMethods(entities.all(PaymentMethod.class));
		Beans.set(gs, "miscCreditReasons", entities.all(com.norvaza.oms.common.accounting.MiscCreditReason.class));
		gs.setRoles(new LinkedHashSet<>(entities.all(Role.class)));
		gs.setRecallTypes(entities.all(RecallType.class));
		Beans.set(gs, "noteTypes", entities.all(com.norvaza.oms.common.client.NoteType.class));
		Beans.set(gs, "physicianTypes", entities.all(com.norvaza.oms.common.client.PhysicianType.class));
		Beans.set(gs, "physicians", entities.all(Physician.class));
		Beans.set(gs, "clientGroups", new LinkedHashSet<>(entities.all(ClientGroup.class)));
		Beans.set(gs, "clientTypeGroupings", entities.all(com.norvaza.oms.common.client.ClientTypeGrouping.class));
		Beans.set(gs, "defaultNoteType", entities.all(com.norvaza.oms.common.client.NoteType.class, t -> t.isDefaultType()).stream().findFirst().orElse(null));
		Beans.set(gs, "cancelRecallReasons", entities.all(com.norvaza.oms.common.client.CancelRecallReason.class));
		Beans.set(gs, "recallStatuses", entities.all(com.norvaza.oms.common.client.RecallStatus.class));
		gs.setLogos(entities.all(Logo.class));
		gs.setEmailTemplates(entities.all(EmailTemplate.class));
		gs.setSmsSendingNumbers(entities.all(SmsSendingNumber.class));
		gs.setFormsRequestTablets(new LinkedHashSet<>(entities.all(FormsRequestTablet.class)));
		// a forms request link's days, as the forms request setup saved them (30 until it has)
		String expirationDays = hashValue("formsRequestConfig:", "defaultExpirationDays");
		Beans.set(gs, "formsRequestDefaultExpirationDays", expirationDays == null ? 30 : Integer.parseInt(expirationDays.trim()));
		// whether a quick-add client the forms are read into becomes a client, as saved there (ask until it has)
		String convertQuickAdd = hashValue("formsRequestConfig:", "convertQAToPatientBehavior");
		Beans.set(gs, "formsRequestConvertQAToClientBehavior", convertQuickAdd == null ? "PROMPT" : convertQuickAdd);
		List<com.norvaza.oms.common.accounting.Account> accounts = entities.all(com.norvaza.oms.common.accounting.Account.class);
		Beans.set(gs, "incomeAccounts", new ArrayList<>(accounts.stream().filter(a -> a.getAccountType() == 1).toList()));
		Beans.set(gs, "otherAccounts", new ArrayList<>(accounts.stream().filter(a -> a.getAccountType() != 1).toList()));
		// the clients' balances are booked to the accounts receivable account
		Beans.set(gs, "aRAccount", accounts.stream().filter(a -> a.getAccountType() == 9).findFirst().orElse(null));
		// what the clinic buys (stock, repairs, bill expense lines) is booked to the expense accounts
		Beans.set(gs, "expenseAccounts", new ArrayList<>(accounts.stream().filter(a -> a.getAccountType() == 5).toList()));
		gs.setAccountingTemplates(new LinkedHashSet<>(entities.all(AccountingTemplate.class)));
		// the credit memos made from a Word document: the active Word credit memo template (repository 4), the default first
		Beans.set(gs, "defaultWordCreditMemoTemplate", entities.all(AccountingTemplate.class, t -> t.getTemplateType() == 4 && t.isActive()
				&& t.getWordTemplate() != null).stream().sorted(java.util.Comparator.comparing(t -> !t.isCreditMemoDefault())).findFirst().orElse(null));
		gs.setBundles(new LinkedHashSet<>(entities.all(Bundle.class)));
		// the vendors' accounts at each location, and the insurers' accounts with them
		Beans.set(gs, "clinicVendorInformationDTOs", entities.all(com.norvaza.oms.common.ClinicVendorInformationDTO.class,
				d -> !(d instanceof com.norvaza.oms.common.TripVendorInsurer)));
		Beans.set(gs, "tripVendorInsurers", entities.all(com.norvaza.oms.common.TripVendorInsurer.class));
		// no cut-off date: every stock aid received is tracked and may be billed
		Beans.set(gs, "trackInventoryReceivedAfterDate", "");
		gs.setSchedulingLocations(new LinkedHashSet<>(entities.all(SchedulingLocation.class)));
		Beans.set(gs, "inputFields", entities.all(com.norvaza.oms.common.InputField.class));
		Beans.set(gs, "schedulingEventStatuses", copy(new ArrayList<>(eventStatuses)));
		// the merge fields the template editors offer: those the client's merge fills (the
		// campaign letters add their auxiliary fields, the forms request the client's name itself)
		for (String list : List.of("emailTemplateMergeFields", "formsRequestMergeFields", "onlinePaymentMergeFields",
				"videoConferenceInstructionMergeFields")) {
			Beans.set(gs, list, new ArrayList<>(List.of("*|NAME|*", "*|PATIENT_NAME|*", "*|APPT_DATE|*", "*|APPT_TIME|*",
					"*|WARRANTY_EXP_DATE|*", "*|LOGO|*")));
		}
		Set<SchedulingCalendar> calendars = new LinkedHashSet<>();
		for (SchedulingLocation location : entities.all(SchedulingLocation.class)) {
			if (location.getCalendars() != null) {
				calendars.addAll(location.getCalendars());
			}
		}
		Beans.set(gs, "schedulingCalendars", new ArrayList<>(calendars));
		gs.setReferrerTypes(entities.all(ReferrerType.class));
		// every referrer type's sources, which the settings also hand out as one list (a form's referral source is found there)
		Beans.set(gs, "allReferralSources", gs.getReferrerTypes().stream().filter(t -> t.getReferralSources() != null)
				.flatMap(t -> t.getReferralSources().stream()).collect(java.util.stream.Collectors.toList()));
		gs.setNoahDefaultHearingLossType(copy(noahHearingLossType));
		gs.setNoahDefaultAudiogramShape(copy(noahAudiogramShape));
		gs.setDefaultNoahUser(noahDefaultUser);
		gs.setPureToneFrequencies(new LinkedHashSet<>(pureToneFrequencies));
		Beans.set(gs, "taxes", entities.all(com.norvaza.oms.common.accounting.Tax.class));
		Beans.set(gs, "repairs", new ArrayList<>(entities.all(com.norvaza.oms.common.product.Repair.class)));
		Beans.set(gs, "repairTypes", new ArrayList<>(entities.all(com.norvaza.oms.common.order.RepairType.class)));
		Beans.set(gs, "repairReasons", new ArrayList<>(entities.all(com.norvaza.oms.common.order.RepairReason.class)));
		Beans.set(gs, "taxCodes", new LinkedHashSet<>(entities.all(com.norvaza.oms.common.accounting.TaxCode.class)));
		Set<User> branchUsers = new LinkedHashSet<>();
		for (String username : users.keySet()) {
			branchUsers.add(getUser(username));
		}
		gs.setBranchUsers(branchUsers);
		Beans.set(gs, "privileges", new ArrayList<>(privileges));
		Beans.set(gs, "privilegeCategories", new ArrayList<>(privilegeCategories));
		gs.setReportCategories(copy(new ArrayList<>(reportCategories)));
		List<Report> reports = new ArrayList<>();
		for (ReportCategory category : reportCategories) {
			// each report knows its category (the role and user report lists group by it)
			ReportCategory plain = copy(category);
			plain.setReports(new ArrayList<>());
			for (Report report : copy(category.getReports())) {
				report.setReportCategory(plain);
				reports.add(report);
			}
		}
		gs.setReports(reports);
		// an insurer of type 1 is public (so the insurer screens show it), any other private
		HashMap<InsurerID, Insurer> insurers = new HashMap<>();
		HashMap<InsurerID, Insurer> publicInsurers = new HashMap<>();
		for (GenericListItem insurer : getListItems(INSURERS)) {
			if (insurer instanceof Insurer i) {
				if ("US".equals(System.getProperty("oms.clinic.region")) && !(i instanceof com.norvaza.oms.common.us.insurer.Insurer_US)) {
					i = widen(i, new com.norvaza.oms.common.us.insurer.Insurer_US());
				}
				if (i instanceof com.norvaza.oms.common.us.insurer.Insurer_US us) {
					// an insurer whose claims the clinic tracks is billed as a third-party payer, a
					// third-party administrator as one of its own kind (it prices the order's aids)
					Beans.set(us, "insurerThirdPartyPayer", us.isTrackClaims() && !us.isThirdPartyAdministrator());
					Beans.set(us, "thirdPartyAdministratorThirdPartyPayer", us.isThirdPartyAdministrator());
				}
				(i.getInsurerType() == 1 ? publicInsurers : insurers).put(new InsurerID(i.getItemId(), i.getInsurerType()), i);
			}
		}
		gs.setPrivateInsurers(insurers);
		gs.setPublicInsurers(publicInsurers);
		// each insurer prices its coverages in its own standard category (numbered as the insurer)
		List<com.norvaza.oms.common.insurer.PricingCategory> insurerCategories = new ArrayList<>();
		List<InsurerID> allInsurers = new ArrayList<>(publicInsurers.keySet());
		allInsurers.addAll(insurers.keySet());
		for (InsurerID insurer : allInsurers) {
			com.norvaza.oms.common.insurer.PricingCategory category = new com.norvaza.oms.common.insurer.PricingCategory();
			category.setItemId(insurer.getItemId());
			category.setDescription("Standard");
			category.setActive(true);
			Beans.set(category, "insurerId", insurer.getItemId());
			insurerCategories.add(category);
		}
		Beans.set(gs, "insurerPricingCategories", insurerCategories);
		// Notifications and chat go through the SQS/SNS/S3 stand-in on this machine (AWS_ENDPOINT);
		// it accepts any key, so these are placeholders, never real credentials.
		Beans.set(gs, "awsRegion", "us-east-1");
		Beans.set(gs, "awsAccessId", "local");
		Beans.set(gs, "awsSecretKey", "local");
		Beans.set(gs, "reportRequestQueue", CLINIC_NAME + "_report_requests");
		// staff chat is on unless switched off in its set-up (the "clinic:" settings)
		gs.setChatEnabled(!"false".equals(hashValues("clinic:", null).get("chatEnabled")));
		gs.setBlueprintAIIntegrationEnabled("true".equals(hashValues("clinic:", null).get("blueprintAIIntegrationEnabled")));
		// Blueprint AI posts to the stand-in's own AI endpoint (AiStandInHandler); the key is a placeholder
		Beans.set(gs, "openAIApiUrl", "http://localhost:" + port + "/ai/chat/completions");
		Beans.set(gs, "openAIApiKey", "local");
		Beans.set(gs, "openAIModel", "stand-in");
		// the SMS provider's number search (TelnyxStandInHandler, at the client's telnyx.api.url) takes any key
		Beans.set(gs, "telnyxApiKey", "local");
		// the clinic releasing pricing updates to the others (update master): -Doms.clinic.updateMaster=true
		Beans.set(gs, "updateMaster", Boolean.getBoolean("oms.clinic.updateMaster"));
		// the clinic sends appointment notifications and reminders (its locations and event types say which)
		Beans.set(gs, "appointmentRemindersEnabled", true);
		// the clinic has online forms (forms requests sent by e-mail or to its tablets)
		Beans.set(gs, "formsRequestEnabled", true);
		// switched on in the SMS setup (SetupServices.enableInteractiveSms)
		Beans.set(gs, "interactiveSmsEnabled", "true".equals(hashValue("interactiveSms", "enabled")));
		// switched on in the CareCredit setup (SetupServices.updateCareCreditSettings), with its quick screen
		Beans.set(gs, "financingEnabled", "true".equals(hashValue("careCredit", "enabled")));
		Beans.set(gs, "careCreditQuickScreenEnabled", "true".equals(hashValue("careCredit", "quickScreenEnabled")));
		// the payment method picked there for financing payments (CareCreditSettingsDialog's "paymentMethodId")
		String financingMethod = hashValue("careCredit", "paymentMethodId");
		Beans.set(gs, "financingPaymentMethodId", financingMethod != null ? Long.valueOf(financingMethod) : null);
		// switched on and off in the Heidi Health setup (SetupServices.updateHeidiHealthSettings)
		gs.setHeidiHealthEnabled("true".equals(hashValue("heidiHealth", "enabled")));
		Beans.set(gs, "salutations", entities.all(com.norvaza.oms.common.client.Salutation.class));
		Beans.set(gs, "hearingLossSeverities", copy(new ArrayList<>(hearingLossSeverities)));
		Beans.set(gs, "hearingLossTypes", entities.all(com.norvaza.oms.common.client.HearingLossType.class));
		Beans.set(gs, "audiogramShapes", entities.all(com.norvaza.oms.common.client.AudiogramShape.class));
		Beans.set(gs, "documentCategories", entities.all(com.norvaza.oms.common.document.DocumentCategory.class));
		Beans.set(gs, "documentWorkflowStatuses", entities.all(com.norvaza.oms.common.document.DocumentWorkflowStatus.class));
		Beans.set(gs, "sendingEmails", entities.all(com.norvaza.oms.common.client.SendingEmail.class));
		Beans.set(gs, "thirdPartyEmails", entities.all(com.norvaza.oms.common.client.ThirdPartyEmail.class));
		// the titles a client or a physician can be given: the active ones
		Beans.set(gs, "activeClientSalutations", entities.all(com.norvaza.oms.common.client.Salutation.class, t -> t.isActive()));
		Beans.set(gs, "activePhysicianSalutations", entities.all(com.norvaza.oms.common.client.Salutation.class, t -> t.isActive()));
		// how an alternate contact stands to the client
		Beans.set(gs, "relationships", entities.all(com.norvaza.oms.common.client.Relationship.class));
		Beans.set(gs, "activeRelationships", entities.all(com.norvaza.oms.common.client.Relationship.class, r -> r.isActive()));
		Beans.set(gs, "defaultLanguage", entities.get(com.norvaza.oms.common.client.Language.class, 1L));
		gs.setSchedulerTimeFormat(schedulerTimeFormat());
		Beans.set(gs, "correspondenceTemplates", copy(new LinkedHashSet<>(correspondenceTemplates)));
		Beans.set(gs, "correspondenceBodies", copy(new LinkedHashSet<>(correspondenceBodies)));
		fillListsFromStore(gs);
		return gs;
	}

	/** The calendar's time format as the scheduling set-up saved it; 12-hour ("h:a") until then. */
	synchronized String schedulerTimeFormat() {
		String format = hashValue("schedulingConfig:", "timeFormat");
		return format != null ? format : "h:a";
	}

	/**
	 * Every list, set or map of the settings not given above holds the stored records of its
	 * element kind (none yet for most kinds), so screens that count or walk a list find it.
	 */
	private void fillListsFromStore(GlobalSettings gs) {
		for (java.lang.reflect.Field f : GlobalSettings.class.getDeclaredFields()) {
			Class<?> type = f.getType();
			if (java.lang.reflect.Modifier.isStatic(f.getModifiers())
					|| !(java.util.Collection.class.isAssignableFrom(type) || Map.class.isAssignableFrom(type))
					|| Beans.get(gs, f.getName()) != null) {
				continue;
			}
			List<?> stored = new ArrayList<>();
			if (f.getGenericType() instanceof java.lang.reflect.ParameterizedType p
					&& p.getActualTypeArguments().length == 1 && p.getActualTypeArguments()[0] instanceof Class<?> kind) {
				stored = entities.all(kind);
			}
			Object value = Map.class.isAssignableFrom(type) ? (type.isAssignableFrom(HashMap.class) ? new HashMap<>() : null)
					: type.isAssignableFrom(ArrayList.class) ? new ArrayList<>(stored)
					: type.isAssignableFrom(LinkedHashSet.class) ? new LinkedHashSet<>(stored) : null;
			if (value != null) {
				Beans.set(gs, f.getName(), value);
			}
		}
	}

	public synchronized void setPureToneFrequencies(Set<?> frequencies) {
		pureToneFrequencies = copy(new LinkedHashSet<>(frequencies));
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

	/** Sets the hash's field; a null value removes it, as a hash holds no null field. */
	public synchronized void putHashValue(String hash, String key, String value) {
		if (value == null) {
			hashes.getOrDefault(hash, new HashMap<>()).remove(key);
		} else {
			hashes.computeIfAbsent(hash, h -> new HashMap<>()).put(key, value);
		}
	}

	/**
	 * Creates (id 0) or replaces a location (trip); a location whose description another location
	 * already has is refused. Returns its id.
	 */
	public synchronized long createOrUpdateTrip(Trip trip) {
		for (Trip t : trips) {
			if (t.getItemId() != trip.getItemId() && t.getDescription() != null
					&& t.getDescription().equalsIgnoreCase(trip.getDescription())) {
				throw new com.norvaza.oms.common.exception.persistence.DuplicateItemException("There is already a location named " + trip.getDescription());
			}
		}
		Trip stored = copy(trip);
		if (stored.getItemId() == 0) {
			stored.setItemId(nextId++);
		}
		// a new location is one of the branch's
		if (stored.getBranchId() == 0) {
			Beans.set(stored, "branchId", branches.get(0).getBranchId());
		}
		// a location that names no other to bill is billed as itself (stock orders, bills)
		if (stored.getBillingTripId() == 0) {
			Beans.set(stored, "billingTripId", stored.getItemId());
		}
		// and sends its SMS from its own number when it shares none with a parent location
		if (stored.getSmsParentTripId() == 0) {
			stored.setSmsParentTripId((int) stored.getItemId());
		}
		trips.removeIf(t -> t.getItemId() == stored.getItemId());
		trips.add(stored);
		return stored.getItemId();
	}

	/** The user with the id, a copy; null when none. */
	public synchronized User getUser(long userId) {
		for (User u : users.values()) {
			if (u.getUserId() == userId) {
				return getUser(u.getUsername());
			}
		}
		return null;
	}

	public synchronized Set<User> getUsers() {
		Set<User> result = new LinkedHashSet<>();
		for (String username : users.keySet()) {
			result.add(getUser(username));
		}
		return result;
	}

	/**
	 * Creates (user id 0) or replaces a user. A user name another user has is refused; a new
	 * user's password is the one the user carries, and an update keeps the stored password unless
	 * the user carries a new one.
	 */
	public synchronized User createOrUpdateUser(User user) {
		User other = users.get(user.getUsername());
		if (user.getUsername() == null || user.getUsername().isBlank()) {
			throw new InvalidParameterException("A user needs a user name");
		}
		if (other != null && other.getUserId() != user.getUserId()) {
			throw new com.norvaza.oms.common.exception.persistence.DuplicateItemException("There is already a user named " + user.getUsername());
		}
		User stored = copy(user);
		if (stored.getUserId() == 0) {
			stored.setUserId(nextId++);
		} else {
			users.values().removeIf(u -> u.getUserId() == user.getUserId());
		}
		stored.setItemId(stored.getUserId());
		Object password = Beans.get(user, "password");
		if (password != null && !password.toString().isEmpty()) {
			passwords.put(stored.getUsername(), password.toString());
		}
		stored.setPassword(null);
		// a new user's calendar is known by the user's id
		if (stored.getSchedulingCalendar() != null && stored.getSchedulingCalendar().getCalendarId() == null) {
			Beans.set(stored.getSchedulingCalendar(), "calendarId", stored.getUserId());
			Beans.set(stored.getSchedulingCalendar(), "userId", stored.getUserId());
		}
		users.put(stored.getUsername(), stored);
		placeCalendars();
		return getUser(stored.getUsername());
	}

	/**
	 * Puts each user's calendar in the scheduling locations the user is scheduled at (the user's
	 * scheduling locations), bookable there while the calendar and its user are active.
	 */
	synchronized void placeCalendars() {
		List<User> byId = new ArrayList<>(users.values());
		byId.sort(java.util.Comparator.comparingLong(User::getUserId));
		for (SchedulingLocation location : entities.all(SchedulingLocation.class)) {
			Set<SchedulingCalendar> calendars = new LinkedHashSet<>(), active = new LinkedHashSet<>();
			for (User u : byId) {
				SchedulingCalendar calendar = u.getSchedulingCalendar();
				if (calendar != null && u.getCalendarSchedulingLocationIds() != null
						&& u.getCalendarSchedulingLocationIds().contains(location.getLocationId())) {
					calendars.add(copy(calendar));
					if (calendar.isActive() && u.isActive()) {
						active.add(copy(calendar));
					}
				}
			}
			Beans.set(location, "calendars", calendars);
			Beans.set(location, "activeCalendars", active);
			entities.put(location);
		}
	}

	/**
	 * Changes a user's password after checking the old one; with no old password (the user list's
	 * reset of another user's password) the new one is set as given.
	 */
	public synchronized void changePassword(String username, String oldPassword, String newPassword) throws IncorrectPasswordException {
		if (!users.containsKey(username) || (oldPassword != null && !oldPassword.equals(passwords.get(username)))) {
			throw new IncorrectPasswordException("Incorrect password");
		}
		passwords.put(username, newPassword);
	}

	/** Applies the change to the stored user with the id. */
	public synchronized void updateUser(long userId, java.util.function.Consumer<User> change) {
		for (User u : users.values()) {
			if (u.getUserId() == userId) {
				change.accept(u);
				return;
			}
		}
		throw new InvalidParameterException("No user " + userId);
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
			// the photo has its own call (updateClientPhoto): a copy of the file saved afterwards keeps it
			stored.setPhoto(current.getPhoto());
			// so have its groups (updateClientGroups, and a group's members set from Marketing)
			stored.setClientGroupingClients(current.getClientGroupingClients());
			// so have a US client's coverages (InsurerServices)
			if (current instanceof com.norvaza.oms.common.us.client.Client_US us && stored instanceof com.norvaza.oms.common.us.client.Client_US file) {
				file.setUsClientInsuranceInformation(us.getUsClientInsuranceInformation());
			}
			stored.setEditSequence(current.getEditSequence() + 1);
		}
		stored.setModifierId(userId);
		// the client's referral source is dated when it is first given
		if (stored.getClientReferralSourceDate() == null) {
			Beans.set(stored, "clientReferralSourceDate", new Date());
			Beans.set(stored, "clientReferralSourceUserId", userId);
		}
		// a US clinic keeps its clients' US files (their insurance coverages)
		if ("US".equals(System.getProperty("oms.clinic.region")) && !(stored instanceof com.norvaza.oms.common.us.client.Client_US)) {
			stored = widen(stored, new com.norvaza.oms.common.us.client.Client_US());
		}
		// an Italian clinic keeps its clients' Italian files (marketing and call-centre blocks)
		if ("IT".equals(System.getProperty("oms.clinic.region")) && !(stored instanceof com.norvaza.oms.common.it.client.Client_IT)) {
			stored = widen(stored, new com.norvaza.oms.common.it.client.Client_IT());
		}
		// a client made without its numbers list (one a processed form gave) has its home, work and mobile numbers as that list
		if (stored.getTelephones() == null) {
			telephonesFollowFields(stored);
		}
		// the numbers of the client file are also its home, work and mobile numbers (lists, messages and reminders read those):
		// a number no longer listed is no longer the client's
		stored.setPhoneNumber(null);
		stored.setPhoneExtension(null);
		stored.setWorkTelephoneNo(null);
		stored.setWorkExtension(null);
		stored.setMobileTelephoneNo(null);
		for (com.norvaza.oms.common.client.TelephoneDetails t : stored.getTelephones()) {
			if ("home".equals(t.getTelephoneType())) {
				stored.setPhoneNumber(t.getTelephoneNo());
				stored.setPhoneExtension(t.getExtension());
			} else if ("work".equals(t.getTelephoneType())) {
				stored.setWorkTelephoneNo(t.getTelephoneNo());
				stored.setWorkExtension(t.getExtension());
			} else if ("mobile".equals(t.getTelephoneType())) {
				stored.setMobileTelephoneNo(t.getTelephoneNo());
			}
		}
		nameRelationship(stored.getAlternateContact());
		// a client's physicians are a list, empty while none are given (a quick add has none; the physician dialog lists them)
		if (stored.getClientPhysicianInformation() == null) {
			stored.setClientPhysicianInformation(new ArrayList<>());
		}
		clients.put(stored.getId(), stored);
		return copy(stored);
	}

	/** The client's number to call: its primary number, else the first it lists, else its home number. */
	static String numberToCall(TargetedClientInformation client) {
		if (client.getPrimaryTelephoneDetails() != null) {
			return client.getPrimaryTelephoneDetails().getTelephoneNo();
		}
		return client.getTelephones() != null && !client.getTelephones().isEmpty() ? client.getTelephones().iterator().next().getTelephoneNo()
				: client.getPhoneNumber();
	}

	/**
	 * Makes the client's numbers list follow its home, work and mobile numbers, as the merge wizard
	 * and a processed form set them on the client: each number given takes its type's entry (a new
	 * one where the list has none), and an emptied number's entry goes.
	 */
	static void telephonesFollowFields(Client client) {
		List<com.norvaza.oms.common.client.TelephoneDetails> numbers = new ArrayList<>(client.getTelephones() == null ? List.of() : client.getTelephones());
		for (String[] n : new String[][] { { client.getPhoneNumber(), client.getPhoneExtension(), "home" },
				{ client.getWorkTelephoneNo(), client.getWorkExtension(), "work" }, { client.getMobileTelephoneNo(), null, "mobile" } }) {
			com.norvaza.oms.common.client.TelephoneDetails entry = numbers.stream().filter(t -> n[2].equals(t.getTelephoneType())).findFirst().orElse(null);
			numbers.remove(entry);
			if (notEmpty(n[0])) {
				// an unchanged number keeps its entry (its primary mark and validation)
				com.norvaza.oms.common.client.TelephoneDetails kept = entry != null && digits(entry.getTelephoneNo()).equals(digits(n[0])) ? entry
						: new com.norvaza.oms.common.client.TelephoneDetails(n[0], null, n[2], entry != null && entry.isPrimaryContact(), true);
				if (!"mobile".equals(n[2])) {
					kept.setExtension(notEmpty(n[1]) ? n[1] : null);
				}
				numbers.add(kept);
			}
		}
		if (!numbers.isEmpty() && numbers.stream().noneMatch(com.norvaza.oms.common.client.TelephoneDetails::isPrimaryContact)) {
			numbers.get(0).setIsPrimaryContact(true);
		}
		client.setTelephones(numbers);
	}

	/**
	 * Stored clients that may be the same person: same name with the same birth date or
	 * telephone number (or no birth date given), or the same health card.
	 */
	public synchronized List<TargetedClientInformation> potentialDuplicates(TargetedClientInformation client) {
		List<TargetedClientInformation> result = new ArrayList<>();
		for (Client c : clients.values()) {
			if (c.getId() == client.getId() || mergedClients.contains(c.getId())) {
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

	/** The record as its region's subclass (a US clinic's client or insurer): its fields copied into the new instance given. */
	static <T> T widen(Object record, T into) {
		return widen(record, into, record.getClass());
	}

	/** The record's fields declared in the class given and its superclasses, copied into the new instance given. */
	static <T> T widen(Object record, T into, Class<?> from) {
		for (Class<?> c = from; c != Object.class; c = c.getSuperclass()) {
			for (java.lang.reflect.Field f : c.getDeclaredFields()) {
				if (!java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
					f.setAccessible(true);
					try {
						f.set(into, f.get(record));
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
		return into;
	}

	public synchronized Client getClient(long clientId) throws ClientIDNotFoundException {
		Client client = clients.get(clientId);
		if (client == null) {
			throw new ClientIDNotFoundException("No client " + clientId);
		}
		Client copy = copy(client);
		// a client referred by another (referrer type 7) carries its referring client's name
		Client referrer = Long.valueOf(copy.getGenericReferrerTypeId()).equals(copy.getReferrerTypeId()) && copy.getReferralSourceId() != null
				? clients.get(copy.getReferralSourceId()) : null;
		Beans.set(copy, "clientReferrerReferralSource", referrer == null ? null : referrer.getDisplayName());
		return copy;
	}

	/** Clients of a branch, or of all branches when branchId is null. */
	public synchronized List<TargetedClientInformation> getClients(Long branchId) {
		List<TargetedClientInformation> result = new ArrayList<>();
		for (Client c : clients.values()) {
			if ((branchId == null || c.getBranchId() == branchId) && !mergedClients.contains(c.getId())) {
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
		java.util.Set<Long> owners = transactionOwners(m, text);
		for (Client c : clients.values()) {
			// a client merged into another is no longer found (the client's own states are
			// the clinic's categories, all of them searchable)
			if (mergedClients.contains(c.getId())) {
				continue;
			}
			boolean match;
			if (owners != null) {
				match = owners.contains(c.getId());
			} else if (m.contains("dob")) {
				match = c.getBirthdate() != null && text.equals(c.getBirthdate().format("YYYY-MM-DD"));
			} else if (m.contains("insureridnumber")) {
				match = false;
				for (InsurancePolicy p : insurancePolicies.getOrDefault(c.getId(), List.of())) {
					match |= text.equalsIgnoreCase(p.getPolicyNumber()) || text.equalsIgnoreCase(p.getIdNumber());
				}
			} else if (m.contains("serial")) {
				match = false;
				for (ClientAid aid : clientAids.getOrDefault(c.getId(), List.of())) {
					match |= text.equalsIgnoreCase(aid.getSerialNumber());
				}
			} else if (m.contains("phone") || m.contains("telephone")) {
				String d = digits(text);
				match = !d.isEmpty() && (d.equals(digits(c.getPhoneNumber())) || d.equals(digits(c.getMobileTelephoneNo())));
				// and the numbers of the client file (home, work, mobile)
				if (c.getTelephones() != null) {
					for (com.norvaza.oms.common.client.TelephoneDetails t : c.getTelephones()) {
						match |= !d.isEmpty() && d.equals(digits(t.getTelephoneNo()));
					}
				}
			} else if (m.contains("health")) {
				// the card's letters and digits: the search sends it as its mask shows it, the client screens store it otherwise
				String card = text.replaceAll("[^A-Za-z0-9]", "");
				match = !card.isEmpty() && c.getHealthCardNo() != null && card.equalsIgnoreCase(c.getHealthCardNo().replaceAll("[^A-Za-z0-9]", ""));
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

	/**
	 * For the searches by a client's transaction (invoice or order, payment, cheque, credit or
	 * refund): the clients whose transaction has the number searched for; null for other searches.
	 */
	private java.util.Set<Long> transactionOwners(String mode, String text) {
		Class<?> kind;
		java.util.function.Function<Object, Object> number;
		if (mode.contains("invoice")) {
			kind = com.norvaza.oms.common.order.ClientOrder.class;
			number = o -> ((com.norvaza.oms.common.order.ClientOrder) o).getInvoiceNumber();
		} else if (mode.contains("orderid")) {
			kind = com.norvaza.oms.common.order.ClientOrder.class;
			number = EntityStore::idOf;
		} else if (mode.contains("paymentid")) {
			kind = com.norvaza.oms.common.accounting.ClientPayment.class;
			number = EntityStore::idOf;
		} else if (mode.contains("cheque")) {
			kind = com.norvaza.oms.common.accounting.ClientPayment.class;
			number = o -> ((com.norvaza.oms.common.accounting.ClientPayment) o).getChequeNumber();
		} else if (mode.contains("creditid")) {
			kind = com.norvaza.oms.common.accounting.Credit.class;
			number = EntityStore::idOf;
		} else if (mode.contains("refundid")) {
			kind = com.norvaza.oms.common.accounting.ClientRefund.class;
			number = EntityStore::idOf;
		} else {
			return null;
		}
		java.util.Set<Long> owners = new java.util.HashSet<>();
		for (Object o : entities.all(kind)) {
			Object n = number.apply(o);
			Long owner = GenericOperations.clientIdOf(o);
			if (n != null && owner != null && !text.isEmpty() && text.equalsIgnoreCase(String.valueOf(n))) {
				owners.add(owner);
			}
		}
		return owners;
	}

	/** Applies the change to the stored client and counts it as an edit. */
	public synchronized void changeClient(long clientId, java.util.function.Consumer<Client> change) throws ClientIDNotFoundException {
		changeClient(clientId, change, true);
	}

	/**
	 * Applies the change to the stored client; counted as an edit only when edited, so a change the
	 * client file applies to its own copy (its groups, its types) leaves that copy current.
	 */
	public synchronized void changeClient(long clientId, java.util.function.Consumer<Client> change, boolean edited) throws ClientIDNotFoundException {
		Client client = clients.get(clientId);
		if (client == null) {
			throw new ClientIDNotFoundException("No client " + clientId);
		}
		change.accept(client);
		nameRelationship(client.getAlternateContact());
		if (edited) {
			client.setEditSequence(client.getEditSequence() + 1);
		}
	}

	/** The contact's relationship by its name in the relationship list, as the client file's menus show it. */
	private void nameRelationship(com.norvaza.oms.common.client.AlternateContact contact) {
		com.norvaza.oms.common.client.Relationship r = contact == null ? null
				: entities.get(com.norvaza.oms.common.client.Relationship.class, contact.getRelationshipId());
		if (r != null) {
			contact.setRelationship(r.getDescription());
		}
	}

	/**
	 * Moves the duplicate client's aids, journal and insurance policies to the target client, which
	 * takes its place in its campaigns; the duplicate is marked Merged and no longer found, listed or
	 * offered as a duplicate.
	 */
	public synchronized void mergeClients(long targetId, long duplicateId) throws ClientIDNotFoundException {
		requireClient(targetId);
		requireClient(duplicateId);
		clientAids.computeIfAbsent(targetId, id -> new ArrayList<>()).addAll(clientAids.getOrDefault(duplicateId, List.of()));
		clientAids.remove(duplicateId);
		Client target = clients.get(targetId);
		for (ClientJournalEntry e : journal.getOrDefault(duplicateId, List.of())) {
			e.setClientID(new com.norvaza.oms.common.client.ClientID(target.getBranchId(), targetId));
			journal.computeIfAbsent(targetId, id -> new ArrayList<>()).add(e);
		}
		journal.remove(duplicateId);
		insurancePolicies.computeIfAbsent(targetId, id -> new ArrayList<>()).addAll(insurancePolicies.getOrDefault(duplicateId, List.of()));
		insurancePolicies.remove(duplicateId);
		for (Set<Long> members : campaignMembers.values()) {
			if (members.remove(duplicateId)) {
				members.add(targetId);
			}
		}
		mergedClients.add(duplicateId);
		// the duplicate's state reads Merged (CLIENT_STATE_6)
		clients.get(duplicateId).setStatus(6);
	}

	/** Removes for good a client merged into another; false when the client was not merged. */
	public synchronized boolean deleteMergedClient(long clientId) {
		if (!mergedClients.remove(clientId)) {
			return false;
		}
		referralHistory.remove(clientId);
		return clients.remove(clientId) != null;
	}

	/** Records a change of the client's referral source (the client's id is the history's client id) and answers its id. */
	public synchronized long addReferralHistory(com.norvaza.common.client.ClientReferralSourceHistory history) {
		Long clientId = GenericOperations.clientIdOf(history);
		if (clientId == null && history instanceof TargetedClientInformation) {
			clientId = ((TargetedClientInformation) history).getId();
		}
		requireClient(clientId == null ? 0 : clientId);
		Client client = clients.get(clientId);
		// the client's file is its current referral source: the source it replaces goes into the
		// history with the date it was given; another entry is recorded as it comes
		com.norvaza.common.client.ClientReferralSourceHistory recorded = history instanceof TargetedClientInformation ? copy(client) : copy(history);
		if (recorded.getClientReferralSourceDate() == null) {
			Beans.set(recorded, "clientReferralSourceDate", new Date());
		}
		referralHistory.computeIfAbsent(clientId, id -> new ArrayList<>()).add(recorded);
		client.setReferralSourceId(history.getReferralSourceId());
		client.setReferrerTypeId(history.getReferrerTypeId());
		// the client's current referral source dates from this change
		Beans.set(client, "clientReferralSourceDate", new Date());
		Beans.set(client, "clientReferralSourceUserId", history.getClientReferralSourceUserId());
		return nextId++;
	}

	public synchronized List<com.norvaza.common.client.ClientReferralSourceHistory> getReferralHistory(long clientId) {
		return copy(new ArrayList<>(referralHistory.getOrDefault(clientId, List.of())));
	}

	public synchronized void updateClientNote(long clientId, String note) throws ClientIDNotFoundException {
		Client client = clients.get(clientId);
		updateClientNote(clientId, note, client == null ? null : client.getNoteType());
	}

	/** Replaces the note and its note type (an empty note clears both). */
	public synchronized void updateClientNote(long clientId, String note, Long noteType) throws ClientIDNotFoundException {
		Client client = clients.get(clientId);
		if (client == null) {
			throw new ClientIDNotFoundException("No client " + clientId);
		}
		boolean empty = note == null || note.isEmpty();
		client.setNote(empty ? null : note);
		client.setNoteType(empty ? null : noteType);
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
		touch(stored);
		// an aid not taken from stock has stock aid id 0, as the client's aid screens read it
		if (stored.getStockAidId() == null) {
			Beans.set(stored, "stockAidId", 0L);
		}
		clientAids.computeIfAbsent(clientId, id -> new ArrayList<>()).add(stored);
		return copy(stored);
	}

	/** The stored aid with the id, a copy; null when none. */
	public synchronized ClientAid findAid(long aidId) {
		for (List<ClientAid> aids : clientAids.values()) {
			for (ClientAid aid : aids) {
				if (aid.getId() == aidId) {
					return copy(aid);
				}
			}
		}
		return null;
	}

	/** The id of the client who has the aid; 0 when no client has it. */
	public synchronized long clientOfAid(long aidId) {
		for (Map.Entry<Long, List<ClientAid>> e : clientAids.entrySet()) {
			for (ClientAid aid : e.getValue()) {
				if (aid.getId() == aidId) {
					return e.getKey();
				}
			}
		}
		return 0;
	}

	/** Copies of the aids ordered on the client order. */
	public synchronized List<ClientAid> aidsOfOrder(long orderId) {
		return aids(aid -> orderIdOfAid(aid) == orderId);
	}

	/** Copies of the aids the client order is for now (see currentOrderIdOfAid). */
	public synchronized List<ClientAid> aidsOnOrder(long orderId) {
		return aids(aid -> currentOrderIdOfAid(aid) == orderId);
	}

	private List<ClientAid> aids(java.util.function.Predicate<ClientAid> which) {
		List<ClientAid> result = new ArrayList<>();
		for (List<ClientAid> aids : clientAids.values()) {
			for (ClientAid aid : aids) {
				if (which.test(aid)) {
					result.add(copy(aid));
				}
			}
		}
		return result;
	}

	/**
	 * The id of the client order the aid is on now: while it is away for repair or back from it
	 * (7 and 13 sent, 9, 10, 15 and 16 received from repair), its repair order; else the order it was
	 * ordered on.
	 */
	static long currentOrderIdOfAid(ClientAid aid) {
		return aid.getRepairOrderOrderId() != null && java.util.Set.of(7, 9, 10, 13, 15, 16).contains(aid.getState())
				? aid.getRepairOrderOrderId() : orderIdOfAid(aid);
	}

	/** The id of the client order the aid was ordered on (0 for none). */
	static long orderIdOfAid(ClientAid aid) {
		Object id = Beans.get(aid, "clientOrderID");
		if (id instanceof com.norvaza.oms.common.order.ClientOrderID) {
			return ((com.norvaza.oms.common.order.ClientOrderID) id).getOrderId();
		}
		return id instanceof Number ? ((Number) id).longValue() : 0;
	}

	/** Links the aid to the client order it was ordered on. */
	static void linkAidToOrder(ClientAid aid, long orderId) {
		if (!Beans.set(aid, "clientOrderID", new com.norvaza.oms.common.order.ClientOrderID(orderId))) {
			Beans.set(aid, "clientOrderID", orderId);
		}
	}

	/** Applies the change to the stored aid and counts it as an edit. */
	public synchronized void changeAid(long aidId, java.util.function.Consumer<ClientAid> change) {
		for (List<ClientAid> aids : clientAids.values()) {
			for (ClientAid aid : aids) {
				if (aid.getId() == aidId) {
					change.accept(aid);
					aid.setEditSequence(aid.getEditSequence() + 1);
					touch(aid);
					return;
				}
			}
		}
		throw new InvalidParameterException("No aid " + aidId);
	}

	/**
	 * Dates the aid's last change, also as the text the client sends back with a state change
	 * (OMSControllerImpl.updateAidOrderState), and adds a new state to the aid's history (the
	 * client's Hearing Aid History).
	 */
	private static void touch(ClientAid aid) {
		Date now = new Date();
		aid.setModifiedTime(now);
		Beans.set(aid, "modifiedTimeString", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(now));
		List<Object> history = aid.getAidHistory() == null ? new ArrayList<>() : new ArrayList<>(aid.getAidHistory());
		if (history.isEmpty() || ((com.norvaza.oms.common.client.ClientAidStateChange) history.get(history.size() - 1)).getNewState() != aid.getState()) {
			com.norvaza.oms.common.client.ClientAidStateChange change = new com.norvaza.oms.common.client.ClientAidStateChange();
			Beans.set(change, "date", now);
			Beans.set(change, "newState", aid.getState());
			history.add(change);
			Beans.set(aid, "aidHistory", history);
		}
	}

	/**
	 * Moves the aid along a state transition the client asked for (the aid order browser's
	 * transitions): the edit sequence must match, the transition must be one the aid's state
	 * allows; the serial number, when given, is recorded, and the change goes into the journal.
	 */
	public synchronized void updateAidOrderState(long clientId, long aidId, int newState, long editSequence, String serialNumber)
			throws ConcurrencyException {
		ClientAid aid = findAid(aidId);
		if (aid == null) {
			throw new InvalidParameterException("No aid " + aidId);
		}
		if (aid.getEditSequence() != editSequence) {
			throw new ConcurrencyException("Aid " + aidId + " was changed by someone else");
		}
		int previous = aid.getState();
		if (!ClientFileServices.allowed(previous, newState)) {
			throw new IllegalStateException("An aid in state " + previous + " cannot move to state " + newState);
		}
		changeAid(aidId, a -> {
			Beans.set(a, "previousState", previous);
			a.setState(newState);
			if (serialNumber != null) {
				a.setSerialNumber(serialNumber);
			}
			// delivered: the aid is the client's from today
			if (newState == ClientFileServices.DELIVERED) {
				a.setPurchaseDate(hirondelle.date4j.DateTime.today(java.util.TimeZone.getDefault()));
			}
		});
		if (newState == ClientFileServices.DELIVERED) {
			sellStockAid(aid);
		}
		// an ordered aid received, or one sent for repair back from it: its line on the order is dated
		if ((previous == ClientFileServices.ORDERED || previous == 7 || previous == 13) && newState != ClientFileServices.CANCELLED) {
			new ClientFileServices(this).receivedOnOrderLine(aidId, new Date());
		}
		// the order is delivered, and invoiced, once none of its aids waits any more
		com.norvaza.oms.common.order.ClientOrder order = entities.get(com.norvaza.oms.common.order.ClientOrder.class, orderIdOfAid(aid));
		if (newState == ClientFileServices.DELIVERED && order != null && aidsOfOrder(order.getOrderId()).stream()
				.allMatch(a -> a.getState() == ClientFileServices.DELIVERED || a.getState() == ClientFileServices.CANCELLED)) {
			order.setDeliveryDate(new Date());
			if (order.getInvoiceNumber() == null) {
				order.setInvoiceNumber(order.getOrderId());
			}
			entities.save(order);
		}
		// the states by the names the client shows for them
		java.util.ResourceBundle labels = java.util.ResourceBundle.getBundle("com/norvaza/oms/gui/GUILabels");
		addSystemJournalEntry(clientId, "Aid " + aidId + " moved from " + labels.getString("AID_STATE_" + previous) + " to " + labels.getString("AID_STATE_" + newState));
	}

	/**
	 * Cancels the client order (the order screen's Cancel Order): the edit sequence must match and
	 * no aid of it may be received yet; its ordered aids are cancelled and the order is kept, with
	 * no cancel left to do.
	 */
	public synchronized void cancelClientOrder(long orderId, long editSequence) throws ConcurrencyException {
		com.norvaza.oms.common.order.ClientOrder order = entities.get(com.norvaza.oms.common.order.ClientOrder.class, orderId);
		if (order == null) {
			throw new InvalidParameterException("No order " + orderId);
		}
		if (order.getEditSequence() != editSequence) {
			throw new ConcurrencyException("Order " + orderId + " was changed by someone else");
		}
		List<ClientAid> aids = aidsOfOrder(orderId);
		if (order.getReceivedDate() != null || order.getDeliveryDate() != null
				|| aids.stream().anyMatch(a -> !ClientFileServices.allowed(a.getState(), ClientFileServices.CANCELLED))) {
			throw new IllegalStateException("Order " + orderId + " has aids received already");
		}
		for (ClientAid aid : aids) {
			changeAid(aid.getId(), a -> {
				Beans.set(a, "previousState", a.getState());
				a.setState(ClientFileServices.CANCELLED);
			});
		}
		Beans.set(order, "cancelVendorOrderAllowed", false);
		entities.save(order);
		addSystemJournalEntry(order.getClientId().getId(), "Order " + orderId + " cancelled");
	}

	/** A delivered aid sold from stock is the client's: its stock aid leaves the location's stock. */
	synchronized void sellStockAid(ClientAid aid) {
		if (aid.getStockAidId() != null && aid.getStockAidId() != 0) {
			entities.delete(com.norvaza.oms.common.product.StockAid.class, aid.getStockAidId());
		}
	}

	/** Removes the aid from its client's file. */
	public synchronized void removeAid(long aidId) {
		for (List<ClientAid> aids : clientAids.values()) {
			aids.removeIf(a -> a.getId() == aidId);
		}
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
					touch(stored);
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
	 * generated text or of the system type), each kind when asked for.
	 */
	public synchronized List<ClientJournalEntry> getJournalEntries(long clientId, boolean notes, boolean systemEntries)
			throws ClientIDNotFoundException {
		requireClient(clientId);
		List<ClientJournalEntry> result = new ArrayList<>();
		for (ClientJournalEntry e : journal.getOrDefault(clientId, List.of())) {
			boolean system = e.getGeneratedText() != null || e.getEntryType() == SYSTEM_ENTRY_TYPE;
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
		// an entry the client writes with no type (the messaging centre's do-not-text change) is a system entry
		if (stored.getEntryType() == 0) {
			stored.setEntryType(SYSTEM_ENTRY_TYPE);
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

	/** Adds an entry the server writes itself (generated text) to the client's journal. */
	public synchronized void addSystemJournalEntry(long clientId, String text) {
		// written in the name of the OMS itself (user 500, which the journal shows as the system)
		addSystemJournalEntry(clientId, text, SYSTEM_USER_ID);
	}

	/** The entry as addSystemJournalEntry writes it, in the name of the user who caused it. */
	public synchronized void addSystemJournalEntry(long clientId, String text, long userId) {
		Client client = clients.get(clientId);
		if (client == null) {
			return;
		}
		ClientJournalEntry entry = new ClientJournalEntry();
		entry.setClientID(new com.norvaza.oms.common.client.ClientID(client.getBranchId(), clientId));
		entry.setClientJournalEntryID(nextId++);
		entry.setEntryTime(new Date());
		entry.setEntryText(text);
		entry.setEntryType(SYSTEM_ENTRY_TYPE);
		entry.setUserID(new UserID(client.getBranchId(), userId));
		journal.computeIfAbsent(clientId, id -> new ArrayList<>()).add(entry);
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
		return entities.all(ClientJournalEntryType.class);
	}

	// ----------------------------------------------------------------- insurance

	/** The client's policies; a US client's coverages (its Insurance tab's) are its policies with those public insurers. */
	public synchronized List<InsurancePolicy> getInsurancePolicies(long clientId) throws ClientIDNotFoundException {
		requireClient(clientId);
		List<InsurancePolicy> policies = copy(new ArrayList<>(insurancePolicies.getOrDefault(clientId, List.of())));
		if (clients.get(clientId) instanceof com.norvaza.oms.common.us.client.Client_US us && us.getUsClientInsuranceInformation() != null) {
			for (com.norvaza.oms.common.us.client.ClientInsuranceInformation i : us.getUsClientInsuranceInformation()) {
				policies.add(new InsurancePolicy(new InsurerID(i.getInsuredInsurerId(), 1), i.getInsuredPolicyGroupNumber(), i.getInsuredIdNumber(), i.isActive()));
			}
		}
		return policies;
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

	/** The items of a list the servlet names by number, from the table of the list's kind. */
	@SuppressWarnings("unchecked")
	public synchronized List<GenericListItem> getListItems(int listId) {
		Class<?> kind = LIST_KINDS.get(listId);
		List<GenericListItem> items = kind == null ? new ArrayList<>() : (List<GenericListItem>) entities.all(kind);
		// each client group with the number of clients it holds now
		for (GenericListItem group : listId == CLIENT_GROUPS ? items : List.<GenericListItem>of()) {
			Beans.set(group, "memberCount", ((com.norvaza.oms.common.client.TargetedClientInformationSet) new OMSServiceImpl(this)
					.retrieveMarketingCampaignClients(group.getItemId(), 0, false)).getData().size());
		}
		return items;
	}

	/**
	 * Creates (id 0) or replaces an item of one of the servlet's lists; an item of another kind is
	 * refused with an InvalidParameterException.
	 */
	public synchronized GenericListItem createOrUpdateListItem(GenericListItem item) throws InvalidParameterException {
		kindOf(item);
		// a new campaign is dated when it is created
		if (item instanceof MarketingCampaign && item.getItemId() == 0 && ((MarketingCampaign) item).getCreatedDate() == null) {
			Beans.set(item, "createdDate", new Date());
		}
		// a physician is listed (and sorted) under "surname, given name"
		if (item instanceof Physician) {
			item.setDescription(((Physician) item).getSurname() + ", " + ((Physician) item).getGivenName());
		}
		// a US insurer is answered as the settings hold it: one whose claims are tracked is billed as a third-party payer,
		// a third-party administrator as one of its own kind
		if (item instanceof com.norvaza.oms.common.us.insurer.Insurer_US us) {
			Beans.set(us, "insurerThirdPartyPayer", us.isTrackClaims() && !us.isThirdPartyAdministrator());
			Beans.set(us, "thirdPartyAdministratorThirdPartyPayer", us.isThirdPartyAdministrator());
		}
		return entities.save(item);
	}

	public synchronized void deleteListItem(GenericListItem item) throws InvalidParameterException {
		entities.delete(kindOf(item), item.getItemId());
	}

	/** The list kind the item belongs to (an insurer to the insurers, ...). */
	private static Class<?> kindOf(GenericListItem item) throws InvalidParameterException {
		for (Class<?> kind : LIST_KINDS.values()) {
			if (kind.isInstance(item)) {
				return kind;
			}
		}
		throw new InvalidParameterException("No list holds items of kind " + item.getClass().getSimpleName());
	}

	/** Merge templates of a template type (all types when null), active ones only. */
	public synchronized List<MergeTemplate> getMergeTemplates(Long templateTypeId) {
		List<MergeTemplate> result = new ArrayList<>();
		for (MergeTemplate t : mergeTemplates) {
			if (t.isActive() && (templateTypeId == null || t.getTemplateTypeId() == templateTypeId)) {
				// listed without the file, which retrieveDocumentContent hands out
				MergeTemplate listed = copy(t);
				listed.setContent(null);
				result.add(listed);
			}
		}
		return result;
	}

	public synchronized List<com.norvaza.oms.common.clientreporting.ReportTemplate> getReportTemplates() {
		return new ArrayList<>(reportTemplates);
	}

	/**
	 * Stores a merge template's properties (found by repository id; a new one gets its id) and
	 * answers its repository id. A title another template has is refused.
	 */
	public synchronized String saveMergeTemplate(MergeTemplate template) {
		for (MergeTemplate t : mergeTemplates) {
			if (t.getTitle() != null && t.getTitle().equalsIgnoreCase(template.getTitle())
					&& !String.valueOf(t.getRepositoryID()).equals(template.getRepositoryID())) {
				throw new com.norvaza.oms.common.exception.persistence.DuplicateItemException("There is already a template named " + template.getTitle());
			}
		}
		MergeTemplate stored = copy(template);
		if (stored.getRepositoryID() == null) {
			stored.setRepositoryID(UUID.randomUUID().toString());
		}
		// a template is dated when it is first stored
		if (stored.getDateAdded() == null) {
			stored.setDateAdded(java.util.Calendar.getInstance());
		}
		// the properties alone keep the file stored before
		if (stored.getContent() == null) {
			stored.setContent(getMergeTemplateContent(stored.getRepositoryID()));
		}
		mergeTemplates.removeIf(t -> String.valueOf(t.getRepositoryID()).equals(stored.getRepositoryID()));
		mergeTemplates.add(stored);
		return stored.getRepositoryID();
	}

	/** The file of the merge template of that repository id (null when it has none). */
	public synchronized byte[] getMergeTemplateContent(String repositoryId) {
		for (MergeTemplate t : mergeTemplates) {
			if (String.valueOf(t.getRepositoryID()).equals(repositoryId)) {
				return t.getContent();
			}
		}
		return null;
	}

	/** Replaces the file of the merge template of that repository id. */
	public synchronized void setMergeTemplateContent(String repositoryId, byte[] content) {
		for (MergeTemplate t : mergeTemplates) {
			if (String.valueOf(t.getRepositoryID()).equals(repositoryId)) {
				t.setContent(content);
				return;
			}
		}
		throw new InvalidParameterException("No merge template " + repositoryId);
	}

	public synchronized void setMergeTemplateActive(String title, boolean active) {
		for (MergeTemplate t : mergeTemplates) {
			if (title != null && title.equals(t.getTitle())) {
				t.setActive(active);
				return;
			}
		}
		throw new InvalidParameterException("No merge template " + title);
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
