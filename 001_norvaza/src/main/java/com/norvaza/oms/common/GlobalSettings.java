/*
 * Holds a clinic's configuration and reference lists in one serializable object. Most lookups go
 * through two private helpers: find scans a collection for the first non-null item whose id
 * matches, and findByText does the same with a case-insensitive text match. Both return null for a
 * null collection or when nothing matches. The filtering getters build new collections, but the
 * plain getters and the single-item lookups hand out the held collections and objects themselves,
 * so changes made through them change the settings. The update and add methods patch the held
 * lists in place after an item is saved, and the default-flag setters mark only the items held at
 * the time of the call.
 */
package com.norvaza.oms.common;

import com.norvaza.common.GenericListItem;
import com.norvaza.oms.common.accounting.Account;
import com.norvaza.oms.common.accounting.AccountingTemplate;
import com.norvaza.oms.common.accounting.MiscCreditReason;
import com.norvaza.oms.common.accounting.PaymentMethod;
import com.norvaza.oms.common.accounting.RevenueGroup;
import com.norvaza.oms.common.accounting.Tax;
import com.norvaza.oms.common.accounting.TaxCode;
import com.norvaza.oms.common.accounting.TripPaymentMethod;
import com.norvaza.oms.common.address.Country;
import com.norvaza.oms.common.address.Logo;
import com.norvaza.oms.common.address.Province;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.client.AudiogramShape;
import com.norvaza.oms.common.client.Audiometer;
import com.norvaza.oms.common.client.Branch;
import com.norvaza.oms.common.client.CancelRecallReason;
import com.norvaza.oms.common.client.ClientJournalEntryType;
import com.norvaza.oms.common.client.ClientTypeGrouping;
import com.norvaza.oms.common.client.HearingLossType;
import com.norvaza.oms.common.client.Language;
import com.norvaza.oms.common.client.NoteType;
import com.norvaza.oms.common.client.Physician;
import com.norvaza.oms.common.client.PhysicianType;
import com.norvaza.oms.common.client.RecallStatus;
import com.norvaza.oms.common.client.RecallType;
import com.norvaza.oms.common.client.Relationship;
import com.norvaza.oms.common.client.Salutation;
import com.norvaza.oms.common.client.SendingEmail;
import com.norvaza.oms.common.client.ThirdPartyEmail;
import com.norvaza.oms.common.clientreporting.correspondence.CorrespondenceBody;
import com.norvaza.oms.common.clientreporting.correspondence.CorrespondenceTemplate;
import com.norvaza.oms.common.document.DocumentCategory;
import com.norvaza.oms.common.document.DocumentWorkflowStatus;
import com.norvaza.oms.common.form.FormsRequestTablet;
import com.norvaza.oms.common.form.HTMLForm;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.insurer.InsurerSaleableCoverage;
import com.norvaza.oms.common.insurer.PricingCategory;
import com.norvaza.oms.common.manufacturer.Manufacturer;
import com.norvaza.oms.common.marketing.ClientGroup;
import com.norvaza.oms.common.marketing.EmailHeaderFooterTemplate;
import com.norvaza.oms.common.marketing.MarketingCampaignTemplate;
import com.norvaza.oms.common.marketing.EmailTemplate;
import com.norvaza.oms.common.marketing.MarketingCampaign;
import com.norvaza.oms.common.marketing.MarketingCampaignDto;
import com.norvaza.oms.common.marketing.ReferralSource;
import com.norvaza.oms.common.marketing.ReferrerType;
import com.norvaza.oms.common.order.DiscountReason;
import com.norvaza.oms.common.order.RepairReason;
import com.norvaza.oms.common.order.RepairType;
import com.norvaza.oms.common.product.Accessory;
import com.norvaza.oms.common.product.Service;
import com.norvaza.oms.common.product.BatteryPack;
import com.norvaza.oms.common.product.AccessoryCategory;
import com.norvaza.oms.common.product.BatterySize;
import com.norvaza.oms.common.product.Bundle;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.common.product.HearingAidModelOption;
import com.norvaza.oms.common.product.HearingAidStyle;
import com.norvaza.oms.common.product.HearingAidTechnology;
import com.norvaza.oms.common.product.Repair;
import com.norvaza.oms.common.product.Saleable;
import com.norvaza.oms.common.reporting.Report;
import com.norvaza.oms.common.reporting.ReportCategory;
import com.norvaza.oms.common.sms.SmsSendingNumber;
import com.norvaza.oms.common.telehealth.VideoConferencePlatform;
import com.norvaza.oms.common.user.Privilege;
import com.norvaza.oms.common.user.PrivilegeCategory;
import com.norvaza.oms.common.user.Role;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.scheduling.common.SchedulingCalendar;
import com.norvaza.scheduling.common.SchedulingEventStatus;
import com.norvaza.scheduling.common.SchedulingEventType;
import com.norvaza.scheduling.common.SchedulingLocation;
import com.norvaza.scheduling.common.SchedulingResource;
import com.norvaza.scheduling.common.SchedulingResourceType;
import java.io.Serializable;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TimeZone;
import java.util.function.Function;
import java.util.function.ToLongFunction;
import org.apache.commons.lang3.SerializationUtils;

/**
 * Many collections are raw types that hold one known element class, and the lookups cast each
 * element (roles to Role, accountingTemplates to AccountingTemplate, and so on). An element of
 * another class put into such a collection therefore fails with ClassCastException when it is
 * read. The lookups check for a null held collection and return null or an empty result in that
 * case.
 */
public class GlobalSettings implements Serializable {

	private static final long serialVersionUID = 1L;

	private Account aRAccount;
	private Set<Accessory> accessories;
	private List accessoryCategories;
	private List activeClientSalutations;
	private List activePhysicianSalutations;
	private List activeRelationships;
	private List activeRevenueGroups;
	private Collection<VideoConferencePlatform> activeVideoConferencePlatforms;
	private List allActiveCountryProvinces;
	private List allReferralSources;
	private List audiogramShapes;
	private List<Audiometer> audiometers;
	private List automaticRecallTypes;
	private String awsAccessId;
	private String awsRegion;
	private String awsSecretKey;
	private Set<BatteryPack> batteries;
	private List<CancelRecallReason> cancelRecallReasons;
	private Integer careCreditQuickScreenPreApprovalPeriod;
	private List clientTypeGroupings;
	/**
	 * A raw list of ClinicVendorInformationDTO; both getClinicVendorInformationDTO overloads cast
	 * each element to that class.
	 */
	private List clinicVendorInformationDTOs;
	private Set<CorrespondenceBody> correspondenceBodies;
	private Set<CorrespondenceTemplate> correspondenceTemplates;
	private List countries;
	private RoundingMode currencyRoundingMode;
	private int currencyScale;
	private Language defaultLanguage;
	private NoteType defaultNoteType;
	private VideoConferencePlatform defaultVideoConferencePlatform;
	private AccountingTemplate defaultWordCreditMemoTemplate;
	private List discountReasons;
	/**
	 * Patched in place by updateGenericListItem when a category is saved, and replaced as a whole
	 * by setDocumentCategories.
	 */
	private List<DocumentCategory> documentCategories;
	private List<DocumentWorkflowStatus> documentWorkflowStatuses;
	private String emailEditorURL;
	private List<EmailHeaderFooterTemplate> emailHeaderFooterTemplates;
	private String iCalServerURL;
	private List emailTemplateMergeFields;
	private List<Account> expenseAccounts;
	private Long financingPaymentMethodId;
	private List financingTerms;
	private int formsRequestDefaultExpirationDays;
	private String formsRequestEmailBody;
	private String formsRequestEmailBodyAlternateContact;
	private List formsRequestMergeFields;
	private Map<String, Object> hL7ConfigMap;
	/**
	 * A Set that updateGenericListItem patches by item id, and that getSaleableCollection hands
	 * out for saleable type 4.
	 */
	private Set<HearingAidModelOption> hearingAidOptions;
	private Set<HearingAidStyle> hearingAidStyles;
	private List<HearingAidTechnology> hearingAidTechnologies;
	private List hearingLossSeverities;
	/**
	 * A raw list of HearingLossType; setNoahDefaultHearingLossType sets or clears the default flag
	 * on each element.
	 */
	private List hearingLossTypes;
	private Collection<Account> incomeAccounts;
	private List insurerPricingCategories;
	private String internalAPIKey;
	private Integer marketingAutomationPlatformType;
	private List marketingCampaignTemplates;
	private Collection<MarketingCampaignDto> marketingCampaigns;
	private Collection<MiscCreditReason> miscCreditReasons;
	private List noteTypes;
	private List onlinePaymentMergeFields;
	private Integer onlineReviewType;
	private String openAIApiKey;
	private String openAIApiUrl;
	private String openAIModel;
	private List<Account> otherAccounts;
	private List<PaymentMethod> paymentMethods;
	private List physicianTypes;
	/**
	 * A typed list that is also one of the lists updateGenericListItem and addGenericListItem
	 * patch in place.
	 */
	private List<Physician> physicians;
	private List pricingCategories;
	private List<PrivilegeCategory> privilegeCategories;
	private String qBLocale;
	private String qBOClientId;
	private String qBOClientSecret;
	private String qBORedirectURL;
	private String qBXMLVersion;
	private List<RecallStatus> recallStatuses;
	private int recallToolbarNotificationDaysAhead;
	private int recallToolbarNotificationNextEventInterval;
	private List relationships;
	/**
	 * A raw list of RepairReason; when a default reason is saved, updateRepairReason clears the
	 * default flag of the other reasons.
	 */
	private List repairReasons;
	private List<RepairType> repairTypes;
	/**
	 * A raw list of Repair; getRepair returns a copy of a matching element, while the other
	 * readers get the elements themselves.
	 */
	private List repairs;
	private List<ReportCategory> reportCategories;
	private List returnReasons;
	private List salutations;
	private List schedulingCalendars;
	/**
	 * Searched by getSchedulingEventType by item id and by getSchedulingEventTypeByName by event
	 * type name.
	 */
	private Set<SchedulingEventType> schedulingEventTypes;
	/**
	 * updateGenericListItem matches these by resource type id, while getSchedulingResourceTypeById
	 * matches them by item id.
	 */
	private Set<SchedulingResourceType> schedulingResourceTypes;
	private List<SendingEmail> sendingEmails;
	private Set<Service> services;
	private String telnyxApiKey;
	private List<ThirdPartyEmail> thirdPartyEmails;
	private String trackInventoryReceivedAfterDate;
	private Map<Long, TripPaymentMethod> tripPaymentMethodMap;
	private List videoConferenceInstructionMergeFields;
	private boolean active;
	private boolean appointmentRemindersEnabled;
	private boolean careCreditQuickScreenEnabled;
	private boolean draftClientOrdersEnabled;
	private boolean financingEnabled;
	private boolean formsRequestEmailMessage;
	private boolean formsRequestEnabled;
	private boolean formsRequestRecipientSalutation;
	private boolean fullVersion;
	private boolean interactiveSmsEnabled;
	private boolean marketingAutomationEnabled;
	private boolean onlineReviewEnabled;
	private boolean paymentServiceEMV;
	private boolean qBOSandboxSystem;
	private boolean updateMaster;
	private String accessToken;
	private Date accessTokenExpirationDate;
	private boolean blueprintAIIntegrationEnabled;
	private List<Branch> branches;
	private boolean chatEnabled;
	private Set<ClientGroup> clientGroups;
	/**
	 * setClientJournalEntryTypes, addJournalEntryType and updateJournalEntryType each store a
	 * LinkedHashSet here, so entries keep their insertion order.
	 */
	private Set<ClientJournalEntryType> clientJournalEntryTypes;
	private String clinicName;
	private String codeBase;
	/**
	 * A user id; setDefaultNoahUser also sets the default flag on the matching user in
	 * branchUsers.
	 */
	private long defaultNoahUser;
	private String formsRequestConvertQAToClientBehavior;
	private AudiogramShape noahDefaultAudiogramShape;
	private HearingLossType noahDefaultHearingLossType;
	private String reportRequestQueue;
	private TimeZone clinicTimeZone;
	private String countryCode;
	private Country defaultCountry;
	private List<EmailTemplate> emailTemplates;
	private Map financingMap;
	private boolean hasAccountingSystem;
	private List<HearingAidModel> hearingAidModels;
	private boolean heidiHealthEnabled;
	private int inactivityInterval;
	private Map interactiveSmsSettings;
	private boolean isQBO;
	private Set<Manufacturer> manufacturers;
	private boolean mapDesktopAccountingIds;
	private boolean onlineAvailabilityAvailableByDefault;
	private boolean onlineBookingEnabled;
	private String onlineBookingLocale;
	/**
	 * A Boolean, so unlike the other switches it is null until it is set.
	 */
	private Boolean onlinePaymentEnabled;
	private int paymentServiceType;
	private Set pureToneFrequencies;
	private String realmId;
	private List<RecallType> recallTypes;
	private boolean redactPHI;
	private List<ReferrerType> referrerTypes;
	private String refreshToken;
	private Date refreshTokenExpirationDate;
	private String schedulerTimeFormat;
	private boolean securityAlertFailedLoginAttemptsEnabled;
	private int securityAlertFailedLoginAttemptsLimit;
	private boolean securityPasswordLowercaseRequired;
	private int securityPasswordMinimumLength;
	private boolean securityPasswordNumberRequired;
	private boolean securityPasswordSpecialCharacterRequired;
	private boolean securityPasswordUppercaseRequired;

	/**
	 * Handed out only as a copy by getTrips, but looked up, updated and added to directly by
	 * getTrip, updateGenericListItem and addGenericListItem.
	 */
	private Set<Trip> trips;
	/**
	 * The clinic's users; getUser, getUserByUsername and the other user lookups scan this set, and
	 * setDefaultNoahUser sets flags on users in it.
	 */
	private Set<User> branchUsers;
	/**
	 * Searched before privateInsurers by getInsurer and getInsurerByDescription, so an id or
	 * description present in both maps resolves to the public insurer.
	 */
	private HashMap<InsurerID, Insurer> publicInsurers;
	private HashMap<InsurerID, Insurer> privateInsurers;
	private Set<SchedulingLocation> schedulingLocations;
	/**
	 * A raw set of Role; getRole, getRolesWithPrivilege, getRolesWithReport and getRoleUsers read
	 * it with casts.
	 */
	private Set roles;
	/**
	 * A raw set of AccountingTemplate, cast element by element; getAccountingTemplates filters it
	 * by templateType, and clearAccountingTemplateDefault changes the flags of its elements.
	 */
	private Set accountingTemplates;
	private Set formsRequestTablets;
	/**
	 * A raw set of Bundle. addGenericListItem creates it as a LinkedHashSet when a bundle is added
	 * while it is null, and getSaleableCollection hands it out whole for type 10.
	 */
	private Set bundles;
	private List<SmsSendingNumber> smsSendingNumbers;
	private List<InputField> inputFields;
	private List<BatterySize> batterySizes;
	private List<SchedulingEventStatus> schedulingEventStatuses;
	private List<Report> reports;
	private List logos;
	private List<Privilege> privileges;
	private List<Language> languages;
	/**
	 * Read by the service plan lookups and also patched in place by updateGenericListItem and
	 * addGenericListItem.
	 */
	private List<ServicePlan> servicePlans;
	private List<Tax> taxes;
	/**
	 * Searched by getTaxCode, which compares the text of each code while ignoring case.
	 */
	private Set<TaxCode> taxCodes;

	/** The item of a list whose id (read by {@code id}) matches, or null. */
	private static <T> T find(Collection<? extends T> items, long itemId, ToLongFunction<T> id) {
		// Scans in the collection's own iteration order and returns the first match, so when ids
		// are duplicated the earlier item wins. Null elements are skipped, a null collection gives
		// null, and int ids passed by callers widen to long before the comparison.
		if (items != null) {
			for (T item : items) {
				if (item != null && id.applyAsLong(item) == itemId) {
					return item;
				}
			}
		}
		return null;
	}

	/** The item of a list whose description (read by {@code text}) matches, ignoring case, or null. */
	private static <T> T findByText(Collection<? extends T> items, String value, Function<T, String> text) {
		// A null value returns null at once without scanning. Because equalsIgnoreCase(null) is
		// false, an item whose text is null never matches.
		if (items != null && value != null) {
			for (T item : items) {
				if (item != null && value.equalsIgnoreCase(text.apply(item))) {
					return item;
				}
			}
		}
		return null;
	}

	/** The active items of a list, or all of them. */
	private static <T extends GenericListItem> List<T> activeItems(Collection<? extends T> items, boolean activeOnly) {
		// Always returns a new ArrayList, empty for a null collection, so callers may change the
		// result without touching the held collection; the items themselves are shared.
		List<T> result = new ArrayList<T>();
		if (items != null) {
			for (T item : items) {
				if (!activeOnly || item.isActive()) {
					result.add(item);
				}
			}
		}
		return result;
	}

	/**
	 * Hands out the held list; getTripLogo reads it through this getter.
	 */
	public List getLogos() {
		return logos;
	}

	/** A copy of the locations: a caller that takes some out leaves the settings' own set whole. */
	public Set<Trip> getTrips() {
		// The LinkedHashSet keeps the held iteration order; a null field stays null instead of
		// becoming an empty set.
		return trips == null ? null : new LinkedHashSet<Trip>(trips);
	}

	/**
	 * Hands out the held set itself, so a change made through it changes what the user lookups
	 * see.
	 */
	public Set<User> getBranchUsers() {
		return branchUsers;
	}

	public HashMap<InsurerID, Insurer> getPublicInsurers() {
		return publicInsurers;
	}

	public HashMap<InsurerID, Insurer> getPrivateInsurers() {
		return privateInsurers;
	}

	public Set<SchedulingLocation> getSchedulingLocations() {
		return schedulingLocations;
	}

	public Set getRoles() {
		return roles;
	}

	public List<SmsSendingNumber> getSmsSendingNumbers() {
		return smsSendingNumbers;
	}

	public Trip getTrip(long tripId) {
		// Searches the field itself, not the copy that getTrips makes.
		return find(trips, tripId, Trip::getItemId);
	}

	public Branch getBranch(long branchId) {
		return find(getBranches(), branchId, Branch::getItemId);
	}

	/**
	 * The user of the clinic with the id of the given user id (branch users are the clinic's users).
	 */
	/** The user with the id, or null. */
	public User getUser(long userId) {
		// The cast only gives find a typed view of branchUsers; a null set or an unknown id gives
		// null.
		return find((Collection<User>) branchUsers, userId, User::getUserId);
	}

	public User getUser(UserID userId) {
		// A null UserID gives null instead of failing on getUserId.
		if (userId == null) {
			return null;
		}
		return find((Collection<User>) branchUsers, userId.getUserId(), User::getUserId);
	}

	/** The active users of the clinic. */
	public Set<User> getActiveBranchUsers() {
		// Builds a new set in the held order, so the caller may change it freely; a null
		// branchUsers gives an empty set.
		Set<User> result = new LinkedHashSet<User>();
		if (branchUsers != null) {
			for (Object user : branchUsers) {
				if (((User) user).isActive()) {
					result.add((User) user);
				}
			}
		}
		return result;
	}

	/** A public or private insurer by id. */
	public Insurer getInsurer(InsurerID insurerId) {
		// A null id returns null before either map is read.
		if (insurerId == null) {
			return null;
		}
		// Public insurers are checked first: when both maps hold the id, the private insurer is
		// never reached.
		Insurer insurer = null;
		if (publicInsurers != null) {
			insurer = publicInsurers.get(insurerId);
		}
		if (insurer == null && privateInsurers != null) {
			insurer = privateInsurers.get(insurerId);
		}
		return insurer;
	}

	public Insurer getInsurerByDescription(String description) {
		// Compares descriptions while ignoring case, public insurers first; a null description
		// gives null.
		Insurer insurer = null;
		if (publicInsurers != null) {
			insurer = findByText(publicInsurers.values(), description, Insurer::getDescription);
		}
		if (insurer == null && privateInsurers != null) {
			insurer = findByText(privateInsurers.values(), description, Insurer::getDescription);
		}
		return insurer;
	}

	public SchedulingLocation getSchedulingLocation(int locationId) {
		// The int id widens to long for find's comparison.
		return find(schedulingLocations, locationId, SchedulingLocation::getLocationId);
	}

	public SchedulingLocation getSchedulingLocationByTripId(long tripId) {
		// Returns the first location, in the held set's order, whose trip id matches.
		return find(schedulingLocations, tripId, SchedulingLocation::getTripId);
	}

	/** The trip of a scheduling location, or null when the location is not a trip's. */
	public Integer getTripIdByLocationId(int locationId) {
		// A trip id of 0 gives null. Example: location 7 whose trip id is 0 gives null, one whose
		// trip id is 12 gives 12, and an unknown location also gives null.
		SchedulingLocation location = getSchedulingLocation(locationId);
		return location != null && location.getTripId() != 0 ? Integer.valueOf(location.getTripId()) : null;
	}

	public Set getTripIdsByLocationIds(Set locationIds) {
		// locationIds must not be null and must hold Numbers, each read with intValue(). Ids whose
		// location has no trip are dropped, duplicates collapse in the HashSet, and the result
		// does not follow the input order.
		Set<Integer> tripIds = new HashSet<Integer>();
		for (Object id : locationIds) {
			Integer tripId = getTripIdByLocationId(((Number) id).intValue());
			if (tripId != null) {
				tripIds.add(tripId);
			}
		}
		return tripIds;
	}

	/** The scheduling locations with the given ids. */
	public Set<SchedulingLocation> getMonitoredLocations(Set locationIds) {
		// Keeps the held set's order, not the order of locationIds; a null held set or null ids
		// give an empty set.
		Set<SchedulingLocation> result = new LinkedHashSet<SchedulingLocation>();
		if (schedulingLocations != null && locationIds != null) {
			for (SchedulingLocation location : schedulingLocations) {
				if (locationIds.contains(location.getLocationId())) {
					result.add(location);
				}
			}
		}
		return result;
	}

	/** The trips of the scheduling locations with the given ids. */
	public Set<Trip> getMonitoredTrips(Set locationIds) {
		Set<Trip> result = new LinkedHashSet<Trip>();
		// Goes through getTripIdsByLocationIds, so locationIds must not be null. Trips not held
		// are skipped, and the result follows that HashSet's order.
		for (Object tripId : getTripIdsByLocationIds(locationIds)) {
			Trip trip = getTrip(((Number) tripId).longValue());
			if (trip != null) {
				result.add(trip);
			}
		}
		return result;
	}

	public SchedulingCalendar getSchedulingCalendar(Long calendarId) {
		// A null id returns null before it is unboxed for find.
		return calendarId == null ? null : find(schedulingCalendars, calendarId, SchedulingCalendar::getCalendarId);
	}

	/**
	 * Hands out the held list; getSchedulingEventStatus searches it by event status id.
	 */
	public List<SchedulingEventStatus> getSchedulingEventStatuses() {
		return schedulingEventStatuses;
	}

	public SchedulingEventStatus getSchedulingEventStatus(int statusId) {
		return find(schedulingEventStatuses, statusId, SchedulingEventStatus::getEventStatusId);
	}

	public SchedulingEventType getSchedulingEventType(long eventTypeId) {
		return find((Collection<SchedulingEventType>) getSchedulingEventTypes(), eventTypeId, SchedulingEventType::getItemId);
	}

	/** The scheduling resource type with the id, or null. */
	public SchedulingResourceType getSchedulingResourceTypeById(int resourceTypeId) {
		return find(schedulingResourceTypes, resourceTypeId, SchedulingResourceType::getItemId);
	}

	public Role getRole(long roleId) {
		return find((Collection<Role>) roles, roleId, Role::getRoleId);
	}

	/** The roles that grant the privilege. */
	public Set<Role> getRolesWithPrivilege(Privilege privilege) {
		// Compares privileges by id rather than by equals, so a copy of a privilege still finds
		// its roles. The privilege must not be null, and roles with no privilege set are skipped.
		Set<Role> result = new LinkedHashSet<Role>();
		if (roles != null) {
			for (Object role : roles) {
				Set<Privilege> granted = ((Role) role).getPrivileges();
				if (granted != null && find(granted, privilege.getPrivilegeId(), Privilege::getPrivilegeId) != null) {
					result.add((Role) role);
				}
			}
		}
		return result;
	}

	/** The roles that may run the report. */
	public Set<Role> getRolesWithReport(Report report) {
		// Follows the same scheme as getRolesWithPrivilege, matching reports by item id; the
		// report must not be null.
		Set<Role> result = new LinkedHashSet<Role>();
		if (roles != null) {
			for (Object role : roles) {
				Set<Report> granted = ((Role) role).getReports();
				if (granted != null && find(granted, report.getItemId(), Report::getItemId) != null) {
					result.add((Role) role);
				}
			}
		}
		return result;
	}

	public List<Privilege> getPrivilegesByPrivilegeCategoryId(long categoryId) {
		// Privileges with no category are skipped; a null privilege list gives an empty list.
		List<Privilege> result = new ArrayList<Privilege>();
		if (privileges != null) {
			for (Privilege privilege : privileges) {
				if (privilege.getPrivilegeCategory() != null && privilege.getPrivilegeCategory().getItemId() == categoryId) {
					result.add(privilege);
				}
			}
		}
		return result;
	}

	public Report getReport(int reportId) {
		return find(reports, reportId, Report::getItemId);
	}

	public List<Report> getReportsByReportCategoryId(long categoryId) {
		// Reports with no category are skipped; a null report list gives an empty list.
		List<Report> result = new ArrayList<Report>();
		if (reports != null) {
			for (Report report : reports) {
				if (report.getReportCategory() != null && report.getReportCategory().getItemId() == categoryId) {
					result.add(report);
				}
			}
		}
		return result;
	}

	/**
	 * The password rules (label keys) that the password does not meet.
	 */
	public List<String> getMissingPasswordRequirements(String password) {
		// Checks each rule on its own, so several keys can come back at once. Example: with a
		// minimum length of 8 and only uppercase and number required, "abc" gives the
		// MINIMUM_LENGTH, UPPERCASE and NUMBER keys, while "Abcdefg1" gives none.
		List<String> missing = new ArrayList<String>();
		// A null password is checked as the empty string, so it fails every required character
		// rule, and fails the length rule whenever the minimum is above 0.
		String value = password != null ? password : "";
		// The length rule has no on/off switch; a minimum of 0 never reports it.
		if (value.length() < getSecurityPasswordMinimumLength()) {
			missing.add("PASSWORD_REQUIREMENT_MINIMUM_LENGTH");
		}
		if (isSecurityPasswordLowercaseRequired() && !value.chars().anyMatch(Character::isLowerCase)) {
			missing.add("PASSWORD_REQUIREMENT_LOWERCASE");
		}
		if (isSecurityPasswordUppercaseRequired() && !value.chars().anyMatch(Character::isUpperCase)) {
			missing.add("PASSWORD_REQUIREMENT_UPPERCASE");
		}
		if (isSecurityPasswordNumberRequired() && !value.chars().anyMatch(Character::isDigit)) {
			missing.add("PASSWORD_REQUIREMENT_NUMBER");
		}
		// A special character is anything that is not a letter or digit, spaces and punctuation
		// included.
		if (isSecurityPasswordSpecialCharacterRequired() && !value.chars().anyMatch(c -> !Character.isLetterOrDigit(c))) {
			missing.add("PASSWORD_REQUIREMENT_SPECIAL_CHARACTER");
		}
		return missing;
	}

	/**
	 * The templates of a repository (1 client invoices, 2 orders, 4 credit memos, 7 returns ...),
	 * active ones only when asked, always with the template given by id (the one in use).
	 */
	public Set<AccountingTemplate> getAccountingTemplates(long repositoryId, boolean activeOnly, Long includedTemplateId) {
		// Scans the raw set in its own order and keeps templates of the repository that are
		// active, or all of them when activeOnly is false.
		Set<AccountingTemplate> result = new LinkedHashSet<AccountingTemplate>();
		if (accountingTemplates != null) {
			for (Object o : accountingTemplates) {
				AccountingTemplate template = (AccountingTemplate) o;
				// includedTemplateId only rescues an inactive template of the same repository.
				// Example: for repository 2, activeOnly true and included id 15, an inactive
				// template 15 of type 2 is kept, but one of type 4 is not.
				if (template.getTemplateType() == repositoryId && (!activeOnly || template.isActive()
						|| (includedTemplateId != null && template.getItemId() == includedTemplateId.longValue()))) {
					result.add(template);
				}
			}
		}
		return result;
	}

	public Set<AccountingTemplate> getAccountingTemplates(List repositoryIds, boolean activeOnly, Long includedTemplateId) {
		// repositoryIds must not be null and must hold Numbers. The per-repository results are
		// joined in the order of repositoryIds, and the LinkedHashSet drops a template that two
		// ids would both return.
		Set<AccountingTemplate> result = new LinkedHashSet<AccountingTemplate>();
		for (Object id : repositoryIds) {
			result.addAll(getAccountingTemplates(((Number) id).longValue(), activeOnly, includedTemplateId));
		}
		return result;
	}

	/** As {@link #getAccountingTemplates(long, boolean, Long)}, sorted by description. */
	public List<AccountingTemplate> getSortedAccountingTemplates(long repositoryId, boolean activeOnly, Long includedTemplateId) {
		// A new list, so sorting leaves the held set's order untouched.
		List<AccountingTemplate> result = new ArrayList<AccountingTemplate>(getAccountingTemplates(repositoryId, activeOnly, includedTemplateId));
		// Templates with a null description sort first; the rest sort while ignoring case.
		result.sort(Comparator.comparing(GenericListItem::getDescription, Comparator.nullsFirst(String.CASE_INSENSITIVE_ORDER)));
		return result;
	}

	public AccountingTemplate getAccountingTemplate(long templateId) {
		return find((Collection<AccountingTemplate>) accountingTemplates, templateId, AccountingTemplate::getItemId);
	}

	/**
	 * The active default template of a repository; for client invoices (1) the default of the
	 * order type (1 sale, 2 order, 3 repair), else the credit-memo or vendor-credit default.
	 */
	public AccountingTemplate getDefaultTemplate(int repositoryId, Integer orderType) {
		// Only active templates are considered, in the held set's order, and the first one with
		// the right flag wins; if none has it, the result is null.
		for (AccountingTemplate template : getAccountingTemplates(repositoryId, true, null)) {
			boolean isDefault;
			// Without an order type, a template counts if it is either the credit-memo default or
			// the vendor-credit default.
			if (orderType == null) {
				isDefault = template.isCreditMemoDefault() || template.isVendorCreditDefault();
			} else if (orderType.intValue() == 2) {
				isDefault = template.isOrderDefault();
			} else if (orderType.intValue() == 3) {
				isDefault = template.isRepairDefault();
			} else {
				// Any order type other than 2 or 3, including 1, asks for the sale default; for
				// example, orderType 5 also returns the sale default.
				isDefault = template.isSaleDefault();
			}
			if (isDefault) {
				return template;
			}
		}
		return null;
	}

	public Set getFormsRequestTablets(boolean activeOnly) {
		// A new set built on each call, with each element cast to FormsRequestTablet.
		Set<FormsRequestTablet> result = new LinkedHashSet<FormsRequestTablet>();
		if (formsRequestTablets != null) {
			for (Object tablet : formsRequestTablets) {
				if (!activeOnly || ((FormsRequestTablet) tablet).isActive()) {
					result.add((FormsRequestTablet) tablet);
				}
			}
		}
		return result;
	}

	public Set getBundles(boolean activeOnly) {
		Set<Bundle> result = new LinkedHashSet<Bundle>();
		if (bundles != null) {
			for (Object bundle : bundles) {
				if (!activeOnly || ((Bundle) bundle).isActive()) {
					result.add((Bundle) bundle);
				}
			}
		}
		return result;
	}

	/** The bundles that hold the item. */
	public Set getBundlesWithItem(Saleable item) {
		Set<Bundle> result = new LinkedHashSet<Bundle>();
		if (bundles != null) {
			for (Object bundle : bundles) {
				// Uses the bundle's item collection and the item's equals, not the id matching
				// used by most lookups here.
				if (((Bundle) bundle).getItems() != null && ((Bundle) bundle).getItems().contains(item)) {
					result.add((Bundle) bundle);
				}
			}
		}
		return result;
	}

	public SmsSendingNumber getSmsSendingNumberById(long smsSendingNumberId) {
		return find((Collection<SmsSendingNumber>) smsSendingNumbers, smsSendingNumberId, SmsSendingNumber::getItemId);
	}

	public SmsSendingNumber getSmsSendingNumberByTripId(long tripId) {
		// Returns the first number, in list order, that is assigned to the trip.
		return find((Collection<SmsSendingNumber>) smsSendingNumbers, tripId, SmsSendingNumber::getTripId);
	}

	public Trip getTripBySmsSendingNumberId(long smsSendingNumberId) {
		SmsSendingNumber number = getSmsSendingNumberById(smsSendingNumberId);
		// Null when either the number or its trip is not held.
		return number != null ? getTrip(number.getTripId()) : null;
	}

	/** The setting of a client input field (required status 0 hidden, 1 optional, 2 required). */
	public InputField getInputField(long inputFieldId) {
		return find(inputFields, inputFieldId, InputField::getItemId);
	}

	/** The battery size with the size id aids and stock aids record (BatterySize.getSizeId). */
	public BatterySize getBatterySize(long batterySizeId) {
		return find(batterySizes, batterySizeId, BatterySize::getSizeId);
	}

	public Set<BatterySize> getBatterySizes(boolean activeOnly) {
		// A new set; with activeOnly false it is a copy of the whole list, with duplicates by
		// equals dropped.
		Set<BatterySize> result = new LinkedHashSet<BatterySize>();
		if (batterySizes != null) {
			for (BatterySize size : batterySizes) {
				if (!activeOnly || size.isActive()) {
					result.add(size);
				}
			}
		}
		return result;
	}

	/**
	 * Hands out the held list itself, unlike the filtering overload.
	 */
	public List getBatterySizes() {
		return batterySizes;
	}

	/**
	 * The languages with their names from the bundle (key LANGUAGE_ + id).
	 */
	public List<Language> getLanguages(ResourceBundle labels) {
		List<Language> result = new ArrayList<Language>();
		if (languages != null) {
			for (Language language : languages) {
				// Each language passes through getLanguage so it carries the bundle's name;
				// wherever a label exists the list holds a copy, not the held language.
				result.add(getLanguage(language.getItemId(), labels));
			}
		}
		return result;
	}

	public Language getLanguage(long languageId, ResourceBundle labels) {
		// An unknown id gives null before the bundle is read.
		Language language = find(languages, languageId, Language::getItemId);
		if (language == null) {
			return null;
		}
		String key = "LANGUAGE_" + languageId;
		// A null bundle or a missing key leaves the held language with its own description.
		if (labels != null && labels.containsKey(key)) {
			try {
				// The name is set on a clone, so the held language keeps its description for every
				// other caller.
				Language named = (Language) language.cloneListItem();
				named.setDescription(labels.getString(key));
				return named;
			} catch (CloneNotSupportedException e) {
				// If cloning is refused, the held language is returned under its own description.
				return language;
			}
		}
		return language;
	}

	public Logo getTripLogo(Long tripId) {
		// A null trip id or no logos gives null; otherwise the result is the first logo, in list
		// order, whose trip ids contain the id.
		if (tripId != null && getLogos() != null) {
			for (Object logo : getLogos()) {
				// contains compares with Long.equals, so the logo's trip ids have to be held as
				// Longs to match.
				if (((Logo) logo).getTripIds() != null && ((Logo) logo).getTripIds().contains(tripId)) {
					return (Logo) logo;
				}
			}
		}
		return null;
	}

	public ServicePlan getServicePlan(long servicePlanId) {
		return find(servicePlans, servicePlanId, ServicePlan::getItemId);
	}

	public List getServicePlans() {
		return servicePlans;
	}

	public List getServicePlans(boolean activeOnly) {
		// A new list, with active plans only when asked; the held list stays as it is.
		return activeItems(servicePlans, activeOnly);
	}

	public Tax getTax(long taxId) {
		return find(taxes, taxId, Tax::getTaxId);
	}

	public TaxCode getTaxCode(String code) {
		// Each code is turned into text with String.valueOf and compared while ignoring case, so
		// both "g" and 'g' find code 'G'.
		return findByText(taxCodes, code, taxCode -> String.valueOf(taxCode.getTaxCode()));
	}

	public TaxCode getTaxCode(char code) {
		return getTaxCode(String.valueOf(code));
	}

	public Accessory getAccessory(long accessoryId) {
		return find((Collection<Accessory>) getAccessories(), accessoryId, Accessory::getItemId);
	}

	public AccessoryCategory getAccessoryCategory(long categoryId) {
		return find((Collection<AccessoryCategory>) getAccessoryCategories(), categoryId, AccessoryCategory::getItemId);
	}

	/** An income, expense or other account by id. */
	public Account getAccountByAccountId(long accountId) {
		// Income accounts are searched first, then expense accounts, then other accounts; if an id
		// appears in two lists, the first match wins.
		Account account = find(getIncomeAccounts(), accountId, Account::getAccountId);
		if (account == null) {
			account = find((Collection<Account>) getExpenseAccounts(), accountId, Account::getAccountId);
		}
		if (account == null) {
			account = find(getOtherAccounts(), accountId, Account::getAccountId);
		}
		return account;
	}

	public Account getIncomeAccount(long accountId) {
		return find(getIncomeAccounts(), accountId, Account::getAccountId);
	}

	public Account getExpenseAccount(long accountId) {
		return find((Collection<Account>) getExpenseAccounts(), accountId, Account::getAccountId);
	}

	public Account getOtherAccount(long accountId) {
		return find(getOtherAccounts(), accountId, Account::getAccountId);
	}

	/** The active pricing categories of an insurer. */
	public List<PricingCategory> getActivePricingCategoriesByInsurer(InsurerID insurerId) {
		List<PricingCategory> result = new ArrayList<PricingCategory>();
		// Filters getPricingCategoriesByInsurer, so a null insurer id gives an empty list here
		// too.
		for (PricingCategory category : getPricingCategoriesByInsurer(insurerId)) {
			if (category.isActive()) {
				result.add(category);
			}
		}
		return result;
	}

	/** The pricing categories of an insurer. */
	public List<PricingCategory> getPricingCategoriesByInsurer(InsurerID insurerId) {
		List<PricingCategory> result = new ArrayList<PricingCategory>();
		if (getInsurerPricingCategories() != null && insurerId != null) {
			for (Object o : getInsurerPricingCategories()) {
				PricingCategory category = (PricingCategory) o;
				// Compares the category's insurer id with insurerId.getItemId().
				if (category.getInsurerId() == insurerId.getItemId()) {
					result.add(category);
				}
			}
		}
		return result;
	}

	public PricingCategory getPricingCategoryById(long categoryId) {
		// The general pricing categories are searched first; the insurer categories are searched
		// only when none of those matches.
		PricingCategory category = find((Collection<PricingCategory>) getPricingCategories(), categoryId, PricingCategory::getItemId);
		return category != null ? category
				: find((Collection<PricingCategory>) getInsurerPricingCategories(), categoryId, PricingCategory::getItemId);
	}

	/** All provinces of all countries, or the active ones only. */
	public List getAllProvinces(boolean activeOnly) {
		List<Province> result = new ArrayList<Province>();
		// Flattens provinces country by country, in the order of the countries list; countries
		// with no provinces add nothing.
		if (getCountries() != null) {
			for (Object country : getCountries()) {
				Collection provinces = ((Country) country).getProvinces();
				if (provinces != null) {
					result.addAll(activeItems((Collection<Province>) provinces, activeOnly));
				}
			}
		}
		return result;
	}

	public Country getCountry(long countryId) {
		return find((Collection<Country>) getCountries(), countryId, Country::getItemId);
	}

	public Province getProvince(long countryId, long provinceId) {
		// Province ids are looked up only within the given country; an unknown country gives null.
		Country country = getCountry(countryId);
		return country != null ? find((Collection<Province>) country.getProvinces(), provinceId, Province::getItemId) : null;
	}

	public Province getProvinceByCountryIdAndProvinceName(long countryId, String provinceName) {
		// Names match while ignoring case, within the given country only.
		Country country = getCountry(countryId);
		return country != null ? findByText((Collection<Province>) country.getProvinces(), provinceName, Province::getDescription) : null;
	}

	public AudiogramShape getAudiogramShape(long shapeId) {
		return find((Collection<AudiogramShape>) getAudiogramShapes(), shapeId, AudiogramShape::getItemId);
	}

	public HearingLossType getHearingLossType(long typeId) {
		return find((Collection<HearingLossType>) getHearingLossTypes(), typeId, HearingLossType::getItemId);
	}

	public GenericListItem getHearingLossSeverity(long severityId) {
		return find((Collection<GenericListItem>) getHearingLossSeverities(), severityId, GenericListItem::getItemId);
	}

	public ClientGroup getClientGroup(long groupId) {
		return find((Collection<ClientGroup>) getClientGroups(), groupId, ClientGroup::getItemId);
	}

	public ClientJournalEntryType getClientJournalEntryType(long typeId) {
		return find((Collection<ClientJournalEntryType>) getClientJournalEntryTypes(), typeId, ClientJournalEntryType::getItemId);
	}

	public ClientTypeGrouping getClientTypeGrouping(long groupingId) {
		return find((Collection<ClientTypeGrouping>) getClientTypeGroupings(), groupingId, ClientTypeGrouping::getItemId);
	}

	public DocumentCategory getDocumentCategory(long categoryId) {
		return find((Collection<DocumentCategory>) getDocumentCategories(), categoryId, DocumentCategory::getItemId);
	}

	public DocumentWorkflowStatus getDocumentWorkflowStatus(long statusId) {
		return find(getDocumentWorkflowStatuses(), statusId, DocumentWorkflowStatus::getItemId);
	}

	/** The document workflow status with the description, ignoring case, or null. */
	public DocumentWorkflowStatus getDocumentWorkflowStatus(String description) {
		return findByText(getDocumentWorkflowStatuses(), description, DocumentWorkflowStatus::getDescription);
	}

	public MarketingCampaignTemplate getMarketingCampaignTemplateById(long templateId) {
		return find((Collection<MarketingCampaignTemplate>) marketingCampaignTemplates, templateId, MarketingCampaignTemplate::getItemId);
	}

	public EmailHeaderFooterTemplate getEmailHeaderFooterTemplateById(long templateId) {
		return find((Collection<EmailHeaderFooterTemplate>) getEmailHeaderFooterTemplates(), templateId, EmailHeaderFooterTemplate::getItemId);
	}

	public EmailTemplate getEmailTemplateById(long templateId) {
		return find(getEmailTemplates(), templateId, EmailTemplate::getItemId);
	}

	/**
	 * The e-mailed campaign of the same description, creation time and type, or null: a campaign
	 * that was already sent.
	 */
	public MarketingCampaignDto getEmailedMarketingCampaignByDescriptionAndCreatedDate(String description, Date createdDate, int campaignType) {
		if (getMarketingCampaigns() != null) {
			for (MarketingCampaignDto campaign : getMarketingCampaigns()) {
				// Every condition must hold: the campaign was emailed, has the same type, has a
				// description equal with case, and has a created time equal to the millisecond. A
				// null description or date never matches.
				if (campaign.isEmailed() && campaign.getCampaignType() == campaignType
						&& description != null && description.equals(campaign.getDescription())
						&& createdDate != null && createdDate.equals(campaign.getCreatedDateTime())) {
					return campaign;
				}
			}
		}
		return null;
	}

	/** The campaign with the id, or null (the settings hold full campaigns). */
	public MarketingCampaign getMarketingCampaign(long campaignId) {
		return (MarketingCampaign) find(getMarketingCampaigns(), campaignId, MarketingCampaignDto::getItemId);
	}

	public GenericListItem getFinancingTerm(Long termId) {
		return termId == null ? null : find((Collection<GenericListItem>) getFinancingTerms(), termId, GenericListItem::getItemId);
	}

	public HearingAidTechnology getHearingAidTechnology(long technologyId) {
		return find((Collection<HearingAidTechnology>) getHearingAidTechnologies(), technologyId, HearingAidTechnology::getItemId);
	}

	public HearingAidStyle getStyle(Long styleId) {
		return styleId == null ? null : find((Collection<HearingAidStyle>) getHearingAidStyles(), styleId, HearingAidStyle::getItemId);
	}

	public HearingAidModelOption getOption(long optionId) {
		return find((Collection<HearingAidModelOption>) getHearingAidOptions(), optionId, HearingAidModelOption::getItemId);
	}

	public HearingAidModel getModel(long modelId) {
		return find((Collection<HearingAidModel>) (Collection) getHearingAidModels(), modelId, HearingAidModel::getItemId);
	}

	public HearingAidModel getModelByName(String name) {
		return findByText((Collection<HearingAidModel>) (Collection) getHearingAidModels(), name, HearingAidModel::getDescription);
	}

	public Manufacturer getManufacturer(long manufacturerId) {
		return find((Collection<Manufacturer>) getManufacturers(), manufacturerId, Manufacturer::getItemId);
	}

	public Manufacturer getManufacturerByName(String name) {
		return findByText((Collection<Manufacturer>) getManufacturers(), name, Manufacturer::getDescription);
	}

	/** A saleable item (model, accessory, battery, service or bundle) by description. */
	public Saleable getItemByDescription(String description) {
		// Types are tried in the order models, accessories, batteries, services, bundles, and the
		// first match wins: if an accessory and a model are both named "Clip", the model is
		// returned. Model options and repairs are not searched.
		for (int type : new int[] { 3, 1, 0, 2, 10 }) {
			Saleable item = findByText(getSaleableCollection(type), description, Saleable::getDescription);
			if (item != null) {
				return item;
			}
		}
		return null;
	}

	/**
	 * The saleable items of a type (Saleable.getSaleableType): 0 batteries, 1 accessories, 2
	 * services, 3 models, 4 model options, 5 repairs, 10 bundles.
	 */
	public Collection<Saleable> getSaleableCollection(int saleableType) {
		// Hands out the held collection, which may be null, so changes made through the result
		// change the settings. An unknown type gets a new empty list, and changes to it are lost.
		switch (saleableType) {
		case 0:
			return (Collection<Saleable>) (Collection) getBatteries();
		case 1:
			return (Collection<Saleable>) (Collection) getAccessories();
		case 2:
			return (Collection<Saleable>) (Collection) getServices();
		case 3:
			return (Collection<Saleable>) (Collection) getHearingAidModels();
		case 4:
			return (Collection<Saleable>) (Collection) getHearingAidOptions();
		case 5:
			return (Collection<Saleable>) (Collection) getRepairs();
		case 10:
			// Reads bundles straight from the field, not through getBundles(boolean), so inactive
			// bundles are included.
			return (Collection<Saleable>) bundles;
		default:
			return new ArrayList<Saleable>();
		}
	}

	public MiscCreditReason getMiscCreditReason(long reasonId) {
		return find(getMiscCreditReasons(), reasonId, MiscCreditReason::getItemId);
	}

	public NoteType getNoteTypeById(Long noteTypeId) {
		return noteTypeId == null ? null : find((Collection<NoteType>) getNoteTypes(), noteTypeId, NoteType::getItemId);
	}

	public PaymentMethod getPaymentMethod(long paymentMethodId) {
		return find(getPaymentMethods(), paymentMethodId, PaymentMethod::getItemId);
	}

	public PaymentMethod getPaymentMethodByGatewayPaymentMethodName(String name) {
		// Matches the gateway's name for the method, ignoring case, not the method's description.
		return findByText(getPaymentMethods(), name, PaymentMethod::getGatewayPaymentMethodName);
	}

	public Physician getPhysician(long physicianId) {
		return find(getPhysicians(), physicianId, Physician::getItemId);
	}

	public PhysicianType getPhysicianTypeById(Long physicianTypeId) {
		return physicianTypeId == null ? null : find((Collection<PhysicianType>) getPhysicianTypes(), physicianTypeId, PhysicianType::getItemId);
	}

	public RecallStatus getRecallStatusById(Long statusId) {
		return statusId == null ? null : find((Collection<RecallStatus>) getRecallStatuses(), statusId, RecallStatus::getItemId);
	}

	public RecallType getRecallType(Long typeId) {
		return typeId == null ? null : find((Collection<RecallType>) getRecallTypes(), typeId, RecallType::getItemId);
	}

	public RecallType getRecallTypeByDescription(String description) {
		return findByText((Collection<RecallType>) getRecallTypes(), description, RecallType::getDescription);
	}

	public ReferralSource getReferralSourceByTypeIdAndSourceName(long referrerTypeId, String name) {
		// The name match is limited to sources of the given referrer type.
		return findByText(getReferralSourcesByType(referrerTypeId), name, ReferralSource::getDescription);
	}

	public List<ReferralSource> getReferralSourcesByType(long referrerTypeId) {
		List<ReferralSource> result = new ArrayList<ReferralSource>();
		if (getAllReferralSources() != null) {
			for (Object o : getAllReferralSources()) {
				// Elements that are not ReferralSource are skipped; a null list gives an empty
				// result.
				if (o instanceof ReferralSource && ((ReferralSource) o).getReferrerTypeId() == referrerTypeId) {
					result.add((ReferralSource) o);
				}
			}
		}
		return result;
	}

	public ReferrerType getReferrerType(long referrerTypeId) {
		return find(getReferrerTypes(), referrerTypeId, ReferrerType::getItemId);
	}

	public Relationship getRelationship(int relationshipId) {
		return find((Collection<Relationship>) getRelationships(), relationshipId, Relationship::getItemId);
	}

	public RepairReason getRepairReasonById(Integer reasonId) {
		return reasonId == null ? null : find((Collection<RepairReason>) getRepairReasons(), reasonId, RepairReason::getItemId);
	}

	public RepairType getRepairType(Long typeId) {
		return typeId == null ? null : find((Collection<RepairType>) getRepairTypes(), typeId, RepairType::getItemId);
	}

	public RevenueGroup getRevenueGroupById(Long groupId) {
		// Searches only the active revenue groups, so an inactive group's id gives null.
		return groupId == null ? null : find((Collection<RevenueGroup>) getActiveRevenueGroups(), groupId, RevenueGroup::getItemId);
	}

	public Salutation getSalutation(int salutationId) {
		return find((Collection<Salutation>) getSalutations(), salutationId, Salutation::getItemId);
	}

	public SendingEmail getSendingEmailById(int sendingEmailId) {
		return find(getSendingEmails(), sendingEmailId, SendingEmail::getSendingEmailId);
	}

	/**
	 * The sender address set for a kind of mail: 1 online booking, 2 marketing, 3 forms requests,
	 * 4 videoconferences, 5 documents, 6 online payments.
	 */
	public SendingEmail getSendingEmailByType(int sendingEmailType) {
		if (getSendingEmails() != null) {
			for (SendingEmail email : getSendingEmails()) {
				boolean match;
				// The type picks which flag is read; an unknown type matches nothing, so the
				// result is null.
				switch (sendingEmailType) {
				case 1:
					match = email.isOnlineBookingSendingEmail();
					break;
				case 2:
					match = email.isMarketingSendingEmail();
					break;
				case 3:
					match = email.isFormsRequestSendingEmail();
					break;
				case 4:
					match = email.isVideoconferenceSendingEmail();
					break;
				case 5:
					match = email.isDocumentSendingEmail();
					break;
				case 6:
					match = email.isOnlinePaymentSendingEmail();
					break;
				default:
					match = false;
				}
				// Only an active address counts; the first active one in list order that has the
				// flag is returned.
				if (match && email.isActive()) {
					return email;
				}
			}
		}
		return null;
	}

	public VideoConferencePlatform getVideoConferencePlatformById(long platformId) {
		// Searches only the active platforms, matching by platform id.
		return find(getActiveVideoConferencePlatforms(), platformId, VideoConferencePlatform::getPlatformId);
	}

	/**
	 * Puts a changed list item in place of the held item of the same kind and id, or adds it to
	 * the list that holds items of its kind.
	 */
	public void updateGenericListItem(Object item) {
		// a document category saved in setup (new or changed) is offered at once to the documents' screens
		if (item instanceof DocumentCategory && documentCategories != null) {
			// The saved category replaces any held category with the same item id and is appended
			// at the end of the list.
			documentCategories.removeIf(c -> c.getItemId() == ((DocumentCategory) item).getItemId());
			documentCategories.add((DocumentCategory) item);
			// Returning here keeps a category out of the generic search below.
			return;
		}
		// so are a scheduling resource type and a video platform, the first of their kind too
		if (item instanceof SchedulingResourceType && schedulingResourceTypes != null) {
			// Resource types are matched by resource type id here, not by item id.
			schedulingResourceTypes.removeIf(t -> t.getResourceTypeId() == ((SchedulingResourceType) item).getResourceTypeId());
			schedulingResourceTypes.add((SchedulingResourceType) item);
			return;
		}
		if (item instanceof VideoConferencePlatform && activeVideoConferencePlatforms != null) {
			// The held platform with that id is removed first, and the new one is put back only if
			// it is active, so deactivating a platform drops it from the active list.
			activeVideoConferencePlatforms.removeIf(p -> p.getPlatformId() == ((VideoConferencePlatform) item).getPlatformId());
			if (((VideoConferencePlatform) item).isActive()) {
				activeVideoConferencePlatforms.add((VideoConferencePlatform) item);
			}
			return;
		}
		// a hearing-aid option saved in setup is listed at once, even when it is the clinic's first
		if (item instanceof HearingAidModelOption && hearingAidOptions != null) {
			// Matched by item id; the new option takes the place of the removed one in the set.
			hearingAidOptions.removeIf(o -> o.getItemId() == ((HearingAidModelOption) item).getItemId());
			hearingAidOptions.add((HearingAidModelOption) item);
			return;
		}
		// The lists are searched in this order. The first list that already holds an item of
		// exactly the item's class takes it, so the order decides which list receives a class that
		// appears in two of them.
		Collection[] lists = { trips, getManufacturers(), getPhysicians(), getPhysicianTypes(), servicePlans, getNoteTypes(),
				getAudiometers(), formsRequestTablets, getActiveVideoConferencePlatforms(), getMarketingCampaigns(),
				getEmailTemplates(), getThirdPartyEmails(), getHearingAidModels(), getAccessories(), getBatteries(),
				getServices(), bundles, accountingTemplates, getPaymentMethods() };
		for (Collection list : lists) {
			// A null list is skipped, so an item whose only list is null is dropped.
			if (list == null) {
				continue;
			}
			boolean sameKind = false;
			for (Iterator it = list.iterator(); it.hasNext();) {
				Object held = it.next();
				// Uses exact class equality, so an instance of a subclass is not counted as the
				// same kind.
				if (held.getClass() == item.getClass()) {
					sameKind = true;
					// Same kind and same id: the held item is removed, the scan stops, and the new
					// item is added below. Same kind but no matching id: the item is added as new.
					if (itemIdOf(held) == itemIdOf(item)) {
						it.remove();
						break;
					}
				}
			}
			// A list with no item of the item's class leaves it to the next list; if no list
			// qualifies, the item is not kept anywhere.
			if (sameKind) {
				// add appends to a list or set, so a changed item moves to the end of its
				// collection.
				list.add(item);
				return;
			}
		}
	}

	private static long itemIdOf(Object item) {
		// The id comes from the first of these kinds that the item is, so a Saleable that is also
		// a GenericListItem uses its GenericListItem id.
		if (item instanceof GenericListItem) {
			return ((GenericListItem) item).getItemId();
		}
		if (item instanceof Saleable) {
			return ((Saleable) item).getItemId();
		}
		if (item instanceof VideoConferencePlatform) {
			return ((VideoConferencePlatform) item).getPlatformId();
		}
		// Other kinds fall back to the identity hash, which is not read from the item's data, so
		// separate copies of such an item are not matched by id.
		return System.identityHashCode(item);
	}

	/**
	 * Adds a new list item to the list that holds items of its kind.
	 */
	public void addGenericListItem(Object item) {
		// the clinic may have no bundle yet, so a bundle is not matched by a list's first item
		if (item instanceof Bundle) {
			// A null bundle set is created here, so a clinic's first bundle is kept.
			if (bundles == null) {
				bundles = new LinkedHashSet();
			}
			bundles.add(item);
			return;
		}
		Collection[] lists = { getMarketingCampaigns(), getClientTypeGroupings(), trips, getManufacturers(), getPhysicians(),
				getPhysicianTypes(), servicePlans, getNoteTypes(), getAudiometers(), formsRequestTablets, getEmailTemplates(), accountingTemplates,
				getThirdPartyEmails() };
		for (Collection list : lists) {
			// The list is chosen by the exact class of its first element, so a null or empty list
			// never receives an item; for example, the first physician added to an empty physician
			// list is not kept. Lists are tried in this order.
			if (list != null && !list.isEmpty() && list.iterator().next().getClass() == item.getClass()) {
				list.add(item);
				return;
			}
		}
	}

	public Bundle getBundleByName(String name) {
		return findByText((Collection<Bundle>) bundles, name, Bundle::getDescription);
	}

	public ClientTypeGrouping getClientTypeByDescription(String description) {
		return findByText((Collection<ClientTypeGrouping>) getClientTypeGroupings(), description, ClientTypeGrouping::getDescription);
	}

	/** The vendor's account records at a location. */
	/** The vendor's clinic account information for any of the given trip ids. */
	public List<ClinicVendorInformationDTO> getClinicVendorInformationDTO(List tripIds, long vendorId) {
		List<ClinicVendorInformationDTO> result = new ArrayList<ClinicVendorInformationDTO>();
		// A null tripIds or a null record list gives an empty list.
		if (getClinicVendorInformationDTOs() != null && tripIds != null) {
			for (Object o : getClinicVendorInformationDTOs()) {
				ClinicVendorInformationDTO dto = (ClinicVendorInformationDTO) o;
				// getTripId is boxed to Long for contains, so tripIds must hold Longs: a list
				// holding Integer 4 does not match trip 4.
				if (tripIds.contains(dto.getTripId()) && dto.getVendorId() == vendorId) {
					result.add(dto);
				}
			}
		}
		return result;
	}

	public List<ClinicVendorInformationDTO> getClinicVendorInformationDTO(long tripId, long vendorId) {
		List<ClinicVendorInformationDTO> result = new ArrayList<ClinicVendorInformationDTO>();
		if (getClinicVendorInformationDTOs() != null) {
			for (Object o : getClinicVendorInformationDTOs()) {
				ClinicVendorInformationDTO dto = (ClinicVendorInformationDTO) o;
				// Returns every record for the trip and vendor, in list order.
				if (dto.getTripId() == tripId && dto.getVendorId() == vendorId) {
					result.add(dto);
				}
			}
		}
		return result;
	}

	public DiscountReason getDiscountReasonByDescription(String description) {
		return findByText((Collection<DiscountReason>) getDiscountReasons(), description, DiscountReason::getDescription);
	}

	public NoteType getNoteTypeByDescription(String description) {
		return findByText((Collection<NoteType>) getNoteTypes(), description, NoteType::getDescription);
	}

	public PhysicianType getPhysicianTypeByDescription(String description) {
		return findByText((Collection<PhysicianType>) getPhysicianTypes(), description, PhysicianType::getDescription);
	}

	public RepairReason getRepairReasonByDescription(String description) {
		return findByText((Collection<RepairReason>) getRepairReasons(), description, RepairReason::getDescription);
	}

	/** The repairs of a repair type. */
	public List getRepairsByRepairTypeId(long repairTypeId) {
		List<Repair> result = new ArrayList<Repair>();
		if (getRepairs() != null) {
			for (Object repair : getRepairs()) {
				// Repairs are filtered by their repair type id, with each element cast to Repair.
				if (((Repair) repair).getRepairTypeId() == repairTypeId) {
					result.add((Repair) repair);
				}
			}
		}
		return result;
	}

	public SchedulingEventType getSchedulingEventTypeByName(String name) {
		// Matches the event type name, not the description.
		return findByText((Collection<SchedulingEventType>) getSchedulingEventTypes(), name, SchedulingEventType::getEventTypeName);
	}

	public ServicePlan getServicePlanByDescription(String description) {
		return findByText(servicePlans, description, ServicePlan::getDescription);
	}

	public HearingAidTechnology getTechnology(long technologyId) {
		// Another name for getHearingAidTechnology.
		return getHearingAidTechnology(technologyId);
	}

	/** Puts the changed recall type in place of the held one. */
	public void updateRecallType(RecallType recallType) {
		// replaceItem adds the type when no held type of the same class and id exists, and does
		// nothing if the list is null.
		replaceItem((List) getRecallTypes(), recallType);
	}

	/**
	 * Puts the changed repair reason in place of the held one, or adds it; a default reason takes
	 * over from the one that was, as the server does.
	 */
	public void updateRepairReason(RepairReason repairReason) {
		// A null list iterates as empty. When the incoming reason is the default, every other
		// reason loses its default flag; when it is not, the others keep theirs. Example: reason 3
		// saved as default clears reason 1's flag, but saved as not default it leaves reason 1 as
		// the default.
		for (Object item : getRepairReasons() == null ? List.of() : getRepairReasons()) {
			RepairReason other = (RepairReason) item;
			if (other.getItemId() != repairReason.getItemId()) {
				other.setDefaultReason(other.isDefaultReason() && !repairReason.isDefaultReason());
			}
		}
		// Runs after the flags are cleared; the incoming reason is the object put into the list.
		replaceItem(getRepairReasons(), repairReason);
	}

	/**
	 * Puts the changed sender address in place of the held one, or adds it; each use it is the
	 * sender for (forms requests, documents, ...) it takes over from the others, as the server does.
	 */
	public void updateSendingEmail(SendingEmail sendingEmail) {
		for (SendingEmail other : getSendingEmails() == null ? List.<SendingEmail>of() : getSendingEmails()) {
			// Compared by sending email id, so the held copy of the incoming address is skipped
			// here and replaced below.
			if (other.getSendingEmailId() != sendingEmail.getSendingEmailId()) {
				// A use is cleared on another address only if the incoming address takes that use:
				// an address saved for documents only clears the other addresses' document flag
				// and leaves their marketing flag.
				other.setIsDocumentSendingEmail(other.isDocumentSendingEmail() && !sendingEmail.isDocumentSendingEmail());
				other.setIsFormsRequestSendingEmail(other.isFormsRequestSendingEmail() && !sendingEmail.isFormsRequestSendingEmail());
				other.setIsMarketingSendingEmail(other.isMarketingSendingEmail() && !sendingEmail.isMarketingSendingEmail());
				other.setIsOnlineBookingSendingEmail(other.isOnlineBookingSendingEmail() && !sendingEmail.isOnlineBookingSendingEmail());
				other.setIsOnlinePaymentSendingEmail(other.isOnlinePaymentSendingEmail() && !sendingEmail.isOnlinePaymentSendingEmail());
				other.setIsVideoconferenceSendingEmail(other.isVideoconferenceSendingEmail() && !sendingEmail.isVideoconferenceSendingEmail());
			}
		}
		// Adds the address when no held address matches it by class and id.
		replaceItem((List) getSendingEmails(), sendingEmail);
	}

	/** Puts the changed third party address in place of the held one, or adds it. */
	public void updateThirdPartyEmail(ThirdPartyEmail thirdPartyEmail) {
		replaceItem((List) getThirdPartyEmails(), thirdPartyEmail);
	}

	/** Puts the changed revenue group in place of the held one, or adds it. */
	public void updateRevenueGroup(RevenueGroup revenueGroup) {
		// The group goes into the list of active revenue groups.
		replaceItem(getActiveRevenueGroups(), revenueGroup);
	}

	/** Puts the changed recall status in place of the held one, or adds it. */
	public void updateRecallStatus(RecallStatus recallStatus) {
		replaceItem((List) getRecallStatuses(), recallStatus);
	}

	/** Puts the changed journal entry type in place of the held one, or adds it. */
	public void updateJournalEntryType(ClientJournalEntryType journalEntryType) {
		// The set is copied into a list because replaceItem works by index; a replaced type keeps
		// its position and a new one goes last.
		List<ClientJournalEntryType> types = clientJournalEntryTypes == null ? new ArrayList<>() : new ArrayList<>(clientJournalEntryTypes);
		replaceItem(types, journalEntryType);
		// A new LinkedHashSet replaces the field, so a set obtained earlier from
		// getClientJournalEntryTypes no longer reflects the settings.
		clientJournalEntryTypes = new LinkedHashSet<>(types);
	}

	public void addRecallType(RecallType recallType) {
		if (recallTypes == null) {
			recallTypes = new ArrayList<RecallType>();
		}
		// Appended without checking for a held type with the same id.
		recallTypes.add(recallType);
	}

	public void addJournalEntryType(ClientJournalEntryType journalEntryType) {
		if (clientJournalEntryTypes == null) {
			clientJournalEntryTypes = new LinkedHashSet<ClientJournalEntryType>();
		}
		clientJournalEntryTypes.add(journalEntryType);
	}

	/**
	 * A template just saved as a default: the other templates of its repository lose the
	 * defaults it holds (there is one default of each kind per repository).
	 */
	public void clearAccountingTemplateDefault(AccountingTemplate template) {
		// A null template, or no held templates, does nothing.
		if (template == null || accountingTemplates == null) {
			return;
		}
		for (Object o : accountingTemplates) {
			AccountingTemplate held = (AccountingTemplate) o;
			// The template itself, matched by id, and templates of other repositories keep their
			// flags.
			if (held.getItemId() == template.getItemId()
					|| held.getTemplateType() != template.getTemplateType()) {
				continue;
			}
			// Only the flags the template holds are cleared on the others. Example: a type 1
			// template that is the sale default but not the repair default clears the sale default
			// of the other type 1 templates and leaves their repair default.
			if (template.isSaleDefault()) {
				held.setSaleDefault(Boolean.FALSE);
			}
			if (template.isRepairDefault()) {
				held.setRepairDefault(Boolean.FALSE);
			}
			if (template.isOrderDefault()) {
				held.setOrderDefault(Boolean.FALSE);
			}
			if (template.isCreditMemoDefault()) {
				held.setCreditMemoDefault(Boolean.FALSE);
			}
			if (template.isVendorCreditDefault()) {
				held.setVendorCreditDefault(Boolean.FALSE);
			}
		}
	}

	public AccountingTemplate getAccountingTemplateByDescription(String description) {
		return findByText((Collection<AccountingTemplate>) accountingTemplates, description, AccountingTemplate::getDescription);
	}

	public ClientJournalEntryType getJournalEntryTypeByDescription(String description) {
		return findByText(getClientJournalEntryTypes(), description, ClientJournalEntryType::getDescription);
	}

	public RevenueGroup getRevenueGroupByDesc(String description) {
		return findByText((Collection<RevenueGroup>) getActiveRevenueGroups(), description, RevenueGroup::getDescription);
	}

	public PaymentMethod getPaymentMethodByDescription(String description) {
		return findByText(paymentMethods, description, PaymentMethod::getDescription);
	}

	public User getUserByUsername(String username) {
		// Usernames match while ignoring case; a null username gives null.
		return findByText((Collection<User>) branchUsers, username, User::getUsername);
	}

	public User getUserByNoahInitials(String initials) {
		return findByText((Collection<User>) branchUsers, initials, User::getNoahInitials);
	}

	public User getUserByEmailAddress(String emailAddress) {
		// Addresses match while ignoring case.
		return findByText((Collection<User>) branchUsers, emailAddress, User::getEmailAddress);
	}

	/** The scheduling calendars that are resources (rooms, equipment, ...). */
	public List<SchedulingResource> getSchedulingResources() {
		List<SchedulingResource> result = new ArrayList<SchedulingResource>();
		if (schedulingCalendars != null) {
			for (Object calendar : schedulingCalendars) {
				// Keeps only the calendars that are SchedulingResource instances, in the held
				// order.
				if (calendar instanceof SchedulingResource) {
					result.add((SchedulingResource) calendar);
				}
			}
		}
		return result;
	}

	/** Another resource (not the calendar given) with the name, ignoring case, or null. */
	public SchedulingResource getSchedulingResourceByName(String name, Long calendarId) {
		for (SchedulingResource resource : getSchedulingResources()) {
			// A null name matches nothing. The resource whose calendar id equals calendarId is
			// left out, so checking a resource's own name while renaming it finds only other
			// resources with that name; a null calendarId checks them all.
			if (name != null && name.equalsIgnoreCase(resource.getDescription())
					&& (calendarId == null || !calendarId.equals(resource.getCalendarId()))) {
				return resource;
			}
		}
		return null;
	}

	/** The resource with the abbreviation, ignoring case, or null. */
	public SchedulingResource getSchedulingResourceByAbbreviation(String abbreviation) {
		return findByText(getSchedulingResources(), abbreviation, SchedulingResource::getAbbreviation);
	}

	/** The clinic's name as it stands in a URL path or an identifier (URL-encoded). */
	public String getEncodedClinicName() {
		// URLEncoder uses form encoding: "Main Street Clinic" becomes "Main+Street+Clinic", and
		// characters other than letters, digits and . - * _ become %XX bytes of their UTF-8 form.
		return clinicName == null ? null : URLEncoder.encode(clinicName, StandardCharsets.UTF_8);
	}

	public String getCodeBase() {
		return codeBase;
	}

	/** "ALWAYS", "PROMPT" or another value: how a quick-add client is made a client from a form. */
	public String getFormsRequestConvertQAToClientBehavior() {
		return formsRequestConvertQAToClientBehavior;
	}

	/** The queue report requests are sent to. */
	public String getReportRequestQueue() {
		return reportRequestQueue;
	}

	public void setPhysicians(List<Physician> physicians) {
		this.physicians = physicians;
	}

	public void setMarketingCampaigns(Collection<MarketingCampaignDto> marketingCampaigns) {
		this.marketingCampaigns = marketingCampaigns;
	}

	/** The Noah imports' hearing loss type; the listed types flag it, and only it, as the default. */
	public void setNoahDefaultHearingLossType(HearingLossType noahDefaultHearingLossType) {
		this.noahDefaultHearingLossType = noahDefaultHearingLossType;
		// Types are matched by item id, and a null type clears every flag. Only the types held at
		// the time of the call are flagged; a list put in place later is not.
		if (hearingLossTypes != null) {
			for (Object type : hearingLossTypes) {
				((HearingLossType) type).setNoahDefault(noahDefaultHearingLossType != null && ((HearingLossType) type).getItemId() == noahDefaultHearingLossType.getItemId());
			}
		}
	}

	/** The Noah imports' audiogram shape; the listed shapes flag it, and only it, as the default. */
	public void setNoahDefaultAudiogramShape(AudiogramShape noahDefaultAudiogramShape) {
		this.noahDefaultAudiogramShape = noahDefaultAudiogramShape;
		// Follows the same rule as the hearing loss types: matched by item id, a null shape clears
		// every flag, and only the shapes held now are touched.
		if (audiogramShapes != null) {
			for (Object shape : audiogramShapes) {
				((AudiogramShape) shape).setNoahDefault(noahDefaultAudiogramShape != null && ((AudiogramShape) shape).getItemId() == noahDefaultAudiogramShape.getItemId());
			}
		}
	}

	/** The user Noah imports are filed under when no user matches; the branch's users flag it alone. */
	public void setDefaultNoahUser(long defaultNoahUser) {
		this.defaultNoahUser = defaultNoahUser;
		if (branchUsers != null) {
			for (User user : branchUsers) {
				// An id that no user holds clears the flag on every user; users added to the set
				// later are not flagged.
				user.setNoahDefault(user.getUserId() == defaultNoahUser);
			}
		}
	}

	private static void replaceItem(List list, Object item) {
		// With a null list the item is ignored and nothing is added.
		if (list == null) {
			return;
		}
		for (int i = 0; i < list.size(); i++) {
			// An item with the same class and same id is replaced at its index, so the new item
			// keeps its place; otherwise the item is appended.
			if (list.get(i).getClass() == item.getClass() && itemIdOf(list.get(i)) == itemIdOf(item)) {
				list.set(i, item);
				return;
			}
		}
		list.add(item);
	}

	/**
	 * The tablets at the given locations (trips) or at the trips of the monitored scheduling
	 * locations; active ones only, and free ones only (not holding a request), when asked.
	 */
	public Set<FormsRequestTablet> getFormsRequestTablets(boolean activeOnly, boolean freeOnly, Set tripIds, Set monitoredLocationIds) {
		// The local set named trips shadows the field; it holds only trip ids as Longs, taken from
		// the given trip ids and from the trips of the monitored locations.
		Set<Long> trips = new HashSet<Long>();
		if (tripIds != null) {
			for (Object id : tripIds) {
				// tripIds must hold Numbers; each is stored as its long value, so both Integers
				// and Longs work.
				trips.add(((Number) id).longValue());
			}
		}
		if (monitoredLocationIds != null) {
			// getTripIdsByLocationIds drops locations that have no trip.
			for (Object id : getTripIdsByLocationIds(monitoredLocationIds)) {
				trips.add(((Number) id).longValue());
			}
		}
		Set<FormsRequestTablet> result = new LinkedHashSet<FormsRequestTablet>();
		for (Object o : getFormsRequestTablets(activeOnly)) {
			FormsRequestTablet tablet = (FormsRequestTablet) o;
			// A tablet is free when it holds no forms request id; with both id sets null, no
			// tablet matches.
			if (trips.contains(tablet.getTripId()) && (!freeOnly || tablet.getFormsRequestId() == null)) {
				result.add(tablet);
			}
		}
		return result;
	}

	/**
	 * A raw HTMLForm list, filtered by getHTMLForms through activeItems, which returns a new list.
	 */
	private List<HTMLForm> htmlForms;

	/** The clinic's online forms, active ones only when asked. */
	public List getHTMLForms(boolean activeOnly) {
		return activeItems(htmlForms, activeOnly);
	}

	/** The vendor's insurers at a location. */
	/** The vendor's insurer accounts for any of the given trip ids. */
	public List<TripVendorInsurer> getTripVendorInsurers(List tripIds, long vendorId) {
		List<TripVendorInsurer> result = new ArrayList<TripVendorInsurer>();
		// A null tripIds or a null record list gives an empty list; each element is cast to
		// TripVendorInsurer and matched with tripIds.contains on its trip id.
		if (getTripVendorInsurers() != null && tripIds != null) {
			for (Object o : getTripVendorInsurers()) {
				TripVendorInsurer insurer = (TripVendorInsurer) o;
				if (tripIds.contains(insurer.getTripId()) && insurer.getVendorId() == vendorId) {
					result.add(insurer);
				}
			}
		}
		return result;
	}

	public List<TripVendorInsurer> getTripVendorInsurers(long tripId, long vendorId) {
		List<TripVendorInsurer> result = new ArrayList<TripVendorInsurer>();
		if (getTripVendorInsurers() != null) {
			for (Object o : getTripVendorInsurers()) {
				TripVendorInsurer insurer = (TripVendorInsurer) o;
				if (insurer.getTripId() == tripId && insurer.getVendorId() == vendorId) {
					result.add(insurer);
				}
			}
		}
		return result;
	}

	/**
	 * A raw list of TripVendorInsurer, cast by both filtering overloads.
	 */
	private List tripVendorInsurers;

	public List getTripVendorInsurers() {
		return tripVendorInsurers;
	}

	public CancelRecallReason getCancelRecallReasonById(Long reasonId) {
		return reasonId == null ? null : find((Collection<CancelRecallReason>) getCancelRecallReasons(), reasonId, CancelRecallReason::getItemId);
	}

	public FormsRequestTablet getFormsRequestTablet(Long tabletId) {
		return tabletId == null ? null : find((Collection<FormsRequestTablet>) formsRequestTablets, tabletId, FormsRequestTablet::getItemId);
	}

	/**
	 * The insurer's coverage of a saleable item, as the clinic's settings hold the item.
	 */
	public InsurerSaleableCoverage getInsurerCoverage(Saleable saleable, InsurerID insurerId, Long pricingCategoryId) {
		// saleable.getItemType() picks the collection, as in getSaleableCollection. When a held
		// item of that type and id is found, the coverage comes from the settings' copy; otherwise
		// the given saleable answers for itself.
		Saleable held = find(getSaleableCollection(saleable.getItemType()), saleable.getItemId(), Saleable::getItemId);
		return (held != null ? held : saleable).getInsurerCoverage(insurerId);
	}

	/**
	 * A copy of the clinic's repair of a manufacturer and repair type (to be described and sold
	 * on an order without changing the held one), or null.
	 */
	public Repair getRepair(long manufacturerId, long repairTypeId) {
		if (getRepairs() != null) {
			for (Object o : getRepairs()) {
				Repair repair = (Repair) o;
				if (repair.getManufacturerId() == manufacturerId && repair.getRepairTypeId() == repairTypeId) {
					// SerializationUtils.clone makes a deep copy through serialization, so changes
					// to the returned repair leave the held one unchanged.
					return SerializationUtils.clone(repair);
				}
			}
		}
		return null;
	}

	/** The clinic's users who hold the role, active ones only when asked. */
	public List<User> getRoleUsers(long roleId, boolean activeOnly) {
		List<User> result = new ArrayList<User>();
		if (branchUsers != null) {
			for (Object o : branchUsers) {
				User user = (User) o;
				// roleId is narrowed to int and boxed to Integer for contains, so the user's role
				// ids are matched as Integers.
				if ((!activeOnly || user.isActive()) && user.getRoleIds().contains((int) roleId)) {
					result.add(user);
				}
			}
		}
		return result;
	}

	public Account getARAccount() {
		return aRAccount;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public Date getAccessTokenExpirationDate() {
		return accessTokenExpirationDate;
	}

	public Set<Accessory> getAccessories() {
		return accessories;
	}

	public List getAccessoryCategories() {
		return accessoryCategories;
	}

	public List getActiveClientSalutations() {
		return activeClientSalutations;
	}

	public List getActivePhysicianSalutations() {
		return activePhysicianSalutations;
	}

	public List getActiveRelationships() {
		return activeRelationships;
	}

	public List getActiveRevenueGroups() {
		return activeRevenueGroups;
	}

	public Collection<VideoConferencePlatform> getActiveVideoConferencePlatforms() {
		return activeVideoConferencePlatforms;
	}

	public void setActiveVideoConferencePlatforms(Collection<VideoConferencePlatform> activeVideoConferencePlatforms) {
		this.activeVideoConferencePlatforms = activeVideoConferencePlatforms;
	}

	public List getAllActiveCountryProvinces() {
		return allActiveCountryProvinces;
	}

	public List getAllReferralSources() {
		return allReferralSources;
	}

	public List getAudiogramShapes() {
		return audiogramShapes;
	}

	public List<Audiometer> getAudiometers() {
		return audiometers;
	}

	public Audiometer getAudiometerById(long audiometerId) {
		return find((Collection<Audiometer>) audiometers, audiometerId, Audiometer::getItemId);
	}

	public List getAutomaticRecallTypes() {
		return automaticRecallTypes;
	}

	public String getAwsAccessId() {
		return awsAccessId;
	}

	public String getAwsRegion() {
		return awsRegion;
	}

	public String getAwsSecretKey() {
		return awsSecretKey;
	}

	public Set<BatteryPack> getBatteries() {
		return batteries;
	}

	public List<Branch> getBranches() {
		return branches;
	}

	public List<CancelRecallReason> getCancelRecallReasons() {
		return cancelRecallReasons;
	}

	public Integer getCareCreditQuickScreenPreApprovalPeriod() {
		return careCreditQuickScreenPreApprovalPeriod;
	}

	public Set<ClientGroup> getClientGroups() {
		return clientGroups;
	}

	public Set<ClientJournalEntryType> getClientJournalEntryTypes() {
		return clientJournalEntryTypes;
	}

	public List getClientTypeGroupings() {
		return clientTypeGroupings;
	}

	public String getClinicName() {
		return clinicName;
	}

	public TimeZone getClinicTimeZone() {
		return clinicTimeZone;
	}

	public List getClinicVendorInformationDTOs() {
		return clinicVendorInformationDTOs;
	}

	public Set<CorrespondenceBody> getCorrespondenceBodies() {
		return correspondenceBodies;
	}

	public Set<CorrespondenceTemplate> getCorrespondenceTemplates() {
		return correspondenceTemplates;
	}

	public List getCountries() {
		return countries;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public RoundingMode getCurrencyRoundingMode() {
		return currencyRoundingMode;
	}

	public int getCurrencyScale() {
		return currencyScale;
	}

	public Country getDefaultCountry() {
		return defaultCountry;
	}

	public Language getDefaultLanguage() {
		return defaultLanguage;
	}

	public NoteType getDefaultNoteType() {
		return defaultNoteType;
	}

	public VideoConferencePlatform getDefaultVideoConferencePlatform() {
		return defaultVideoConferencePlatform;
	}

	public AccountingTemplate getDefaultWordCreditMemoTemplate() {
		return defaultWordCreditMemoTemplate;
	}

	public List getDiscountReasons() {
		return discountReasons;
	}

	public List<DocumentCategory> getDocumentCategories() {
		return documentCategories;
	}

	/** Set from the server's settings at log-in (the XML mapping fills it through this setter). */
	public void setDocumentCategories(List<DocumentCategory> documentCategories) {
		this.documentCategories = documentCategories;
	}

	public List<DocumentWorkflowStatus> getDocumentWorkflowStatuses() {
		return documentWorkflowStatuses;
	}

	public void setDocumentWorkflowStatuses(List<DocumentWorkflowStatus> documentWorkflowStatuses) {
		this.documentWorkflowStatuses = documentWorkflowStatuses;
	}

	public String getEmailEditorURL() {
		return emailEditorURL;
	}

	public List<EmailHeaderFooterTemplate> getEmailHeaderFooterTemplates() {
		return emailHeaderFooterTemplates;
	}

	/** The base URL of the server's calendar feeds; a user's feed is this, the encoded clinic name and the feed id. */
	public String getICalServerURL() {
		return iCalServerURL;
	}

	public List getEmailTemplateMergeFields() {
		return emailTemplateMergeFields;
	}

	public List<EmailTemplate> getEmailTemplates() {
		return emailTemplates;
	}

	public List<Account> getExpenseAccounts() {
		return expenseAccounts;
	}

	public Long getFinancingPaymentMethodId() {
		return financingPaymentMethodId;
	}

	public List getFinancingTerms() {
		return financingTerms;
	}

	public int getFormsRequestDefaultExpirationDays() {
		return formsRequestDefaultExpirationDays;
	}

	public void setFormsRequestDefaultExpirationDays(int formsRequestDefaultExpirationDays) {
		this.formsRequestDefaultExpirationDays = formsRequestDefaultExpirationDays;
	}

	public String getFormsRequestEmailBody() {
		return formsRequestEmailBody;
	}

	public String getFormsRequestEmailBodyAlternateContact() {
		return formsRequestEmailBodyAlternateContact;
	}

	public List getFormsRequestMergeFields() {
		return formsRequestMergeFields;
	}

	public Map<String, Object> getHL7ConfigMap() {
		return hL7ConfigMap;
	}

	public List<HearingAidModel> getHearingAidModels() {
		return hearingAidModels;
	}

	public Set<HearingAidModelOption> getHearingAidOptions() {
		return hearingAidOptions;
	}

	public Set<HearingAidStyle> getHearingAidStyles() {
		return hearingAidStyles;
	}

	public List<HearingAidTechnology> getHearingAidTechnologies() {
		return hearingAidTechnologies;
	}

	public List getHearingLossSeverities() {
		return hearingLossSeverities;
	}

	public List getHearingLossTypes() {
		return hearingLossTypes;
	}

	public int getInactivityInterval() {
		return inactivityInterval;
	}

	public Collection<Account> getIncomeAccounts() {
		return incomeAccounts;
	}

	public List getInsurerPricingCategories() {
		return insurerPricingCategories;
	}

	public Map getInteractiveSmsSettings() {
		return interactiveSmsSettings;
	}

	public String getInternalAPIKey() {
		return internalAPIKey;
	}

	/** The manufacturer with the id (vendor list id) in the accounting system, or null. */
	public Manufacturer getManufacturerByAccountingId(String accountingId) {
		if (accountingId != null && getManufacturers() != null) {
			for (Manufacturer manufacturer : getManufacturers()) {
				// Compares with equals, so unlike the name lookups the accounting id must match
				// with case.
				if (accountingId.equals(manufacturer.getAccountingId())) {
					return manufacturer;
				}
			}
		}
		return null;
	}

	public Set<Manufacturer> getManufacturers() {
		return manufacturers;
	}

	public boolean getMapDesktopAccountingIds() {
		return mapDesktopAccountingIds;
	}

	public Integer getMarketingAutomationPlatformType() {
		return marketingAutomationPlatformType;
	}

	public List getMarketingCampaignTemplates() {
		return marketingCampaignTemplates;
	}

	public Collection<MarketingCampaignDto> getMarketingCampaigns() {
		return marketingCampaigns;
	}

	public Collection<MiscCreditReason> getMiscCreditReasons() {
		return miscCreditReasons;
	}

	public List getNoteTypes() {
		return noteTypes;
	}

	public String getOnlineBookingLocale() {
		return onlineBookingLocale;
	}

	public List getOnlinePaymentMergeFields() {
		return onlinePaymentMergeFields;
	}

	public Integer getOnlineReviewType() {
		return onlineReviewType;
	}

	public String getOpenAIApiKey() {
		return openAIApiKey;
	}

	public String getOpenAIApiUrl() {
		return openAIApiUrl;
	}

	public String getOpenAIModel() {
		return openAIModel;
	}

	public List<Account> getOtherAccounts() {
		return otherAccounts;
	}

	public List<PaymentMethod> getPaymentMethods() {
		return paymentMethods;
	}

	public int getPaymentServiceType() {
		return paymentServiceType;
	}

	public List getPhysicianTypes() {
		return physicianTypes;
	}

	public List<Physician> getPhysicians() {
		return physicians;
	}

	public List getPricingCategories() {
		return pricingCategories;
	}

	public List<PrivilegeCategory> getPrivilegeCategories() {
		return privilegeCategories;
	}

	public String getQBLocale() {
		return qBLocale;
	}

	public String getQBOClientId() {
		return qBOClientId;
	}

	public String getQBOClientSecret() {
		return qBOClientSecret;
	}

	public String getQBORedirectURL() {
		return qBORedirectURL;
	}

	public String getQBXMLVersion() {
		return qBXMLVersion;
	}

	public String getRealmId() {
		return realmId;
	}

	public List<RecallStatus> getRecallStatuses() {
		return recallStatuses;
	}

	public int getRecallToolbarNotificationDaysAhead() {
		return recallToolbarNotificationDaysAhead;
	}

	public int getRecallToolbarNotificationNextEventInterval() {
		return recallToolbarNotificationNextEventInterval;
	}

	public List<RecallType> getRecallTypes() {
		return recallTypes;
	}

	public List<ReferrerType> getReferrerTypes() {
		return referrerTypes;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public Date getRefreshTokenExpirationDate() {
		return refreshTokenExpirationDate;
	}

	public List getRelationships() {
		return relationships;
	}

	public List getRepairReasons() {
		return repairReasons;
	}

	public List<RepairType> getRepairTypes() {
		return repairTypes;
	}

	public List getRepairs() {
		return repairs;
	}

	public List<ReportCategory> getReportCategories() {
		return reportCategories;
	}

	public List getReturnReasons() {
		return returnReasons;
	}

	public List getSalutations() {
		return salutations;
	}

	public String getSchedulerTimeFormat() {
		return schedulerTimeFormat;
	}

	public List getSchedulingCalendars() {
		return schedulingCalendars;
	}

	public Set<SchedulingEventType> getSchedulingEventTypes() {
		return schedulingEventTypes;
	}

	public Set<SchedulingResourceType> getSchedulingResourceTypes() {
		return schedulingResourceTypes;
	}

	public int getSecurityPasswordMinimumLength() {
		return securityPasswordMinimumLength;
	}

	public List<SendingEmail> getSendingEmails() {
		return sendingEmails;
	}

	public void setSendingEmails(List<SendingEmail> sendingEmails) {
		this.sendingEmails = sendingEmails;
	}

	public Set<Service> getServices() {
		return services;
	}

	public Set<TaxCode> getTaxCodes() {
		return taxCodes;
	}

	public List<Tax> getTaxes() {
		return taxes;
	}

	public String getTelnyxApiKey() {
		return telnyxApiKey;
	}

	public List<ThirdPartyEmail> getThirdPartyEmails() {
		return thirdPartyEmails;
	}

	public void setThirdPartyEmails(List<ThirdPartyEmail> thirdPartyEmails) {
		this.thirdPartyEmails = thirdPartyEmails;
	}

	public String getTrackInventoryReceivedAfterDate() {
		return trackInventoryReceivedAfterDate;
	}

	public Map<Long, TripPaymentMethod> getTripPaymentMethodMap() {
		return tripPaymentMethodMap;
	}

	public List getVideoConferenceInstructionMergeFields() {
		return videoConferenceInstructionMergeFields;
	}

	public boolean hasAccountingSystem() {
		return hasAccountingSystem;
	}

	public boolean isActive() {
		return active;
	}

	public boolean isAppointmentRemindersEnabled() {
		return appointmentRemindersEnabled;
	}

	public boolean isBlueprintAIIntegrationEnabled() {
		return blueprintAIIntegrationEnabled;
	}

	public boolean isCareCreditQuickScreenEnabled() {
		return careCreditQuickScreenEnabled;
	}

	public boolean isChatEnabled() {
		return chatEnabled;
	}

	public boolean isDraftClientOrdersEnabled() {
		return draftClientOrdersEnabled;
	}

	public boolean isFinancingEnabled() {
		return financingEnabled;
	}

	public boolean isFormsRequestEmailMessage() {
		return formsRequestEmailMessage;
	}

	public boolean isFormsRequestEnabled() {
		return formsRequestEnabled;
	}

	public boolean isFormsRequestRecipientSalutation() {
		return formsRequestRecipientSalutation;
	}

	public boolean isFullVersion() {
		return fullVersion;
	}

	public boolean isHeidiHealthEnabled() {
		return heidiHealthEnabled;
	}

	public boolean isInteractiveSmsEnabled() {
		return interactiveSmsEnabled;
	}

	public boolean isMarketingAutomationEnabled() {
		return marketingAutomationEnabled;
	}

	public boolean isOnlineAvailabilityAvailableByDefault() {
		return onlineAvailabilityAvailableByDefault;
	}

	public boolean isOnlineBookingEnabled() {
		return onlineBookingEnabled;
	}

	/**
	 * Returns a Boolean that is null until it is set; unboxing a null value throws
	 * NullPointerException.
	 */
	public Boolean isOnlinePaymentEnabled() {
		return onlinePaymentEnabled;
	}

	public boolean isOnlineReviewEnabled() {
		return onlineReviewEnabled;
	}

	public boolean isPaymentServiceEMV() {
		return paymentServiceEMV;
	}

	public boolean isQBO() {
		return isQBO;
	}

	public boolean isQBOSandboxSystem() {
		return qBOSandboxSystem;
	}

	public boolean isRedactPHI() {
		return redactPHI;
	}

	public boolean isSecurityPasswordLowercaseRequired() {
		return securityPasswordLowercaseRequired;
	}

	public boolean isSecurityPasswordNumberRequired() {
		return securityPasswordNumberRequired;
	}

	public boolean isSecurityPasswordSpecialCharacterRequired() {
		return securityPasswordSpecialCharacterRequired;
	}

	public boolean isSecurityPasswordUppercaseRequired() {
		return securityPasswordUppercaseRequired;
	}

	public boolean isUpdateMaster() {
		return updateMaster;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setAccessTokenExpirationDate(Date accessTokenExpirationDate) {
		this.accessTokenExpirationDate = accessTokenExpirationDate;
	}

	public void setAccountingTemplates(Set accountingTemplates) {
		this.accountingTemplates = accountingTemplates;
	}

	public void setBlueprintAIIntegrationEnabled(boolean blueprintAIIntegrationEnabled) {
		this.blueprintAIIntegrationEnabled = blueprintAIIntegrationEnabled;
	}

	public void setBranchUsers(Set<User> branchUsers) {
		this.branchUsers = branchUsers;
	}

	public void setBranches(List<Branch> branches) {
		this.branches = branches;
	}

	public void setBundles(Set bundles) {
		this.bundles = bundles;
	}

	public void setChatEnabled(boolean chatEnabled) {
		this.chatEnabled = chatEnabled;
	}

	public void setClientGroups(Set<ClientGroup> clientGroups) {
		this.clientGroups = clientGroups;
	}

	public void setClientJournalEntryTypes(Collection<ClientJournalEntryType> clientJournalEntryTypes) {
		// Copied into a LinkedHashSet in the given order, so later changes to the caller's
		// collection do not reach the settings, and duplicates by equals are dropped; null stays
		// null.
		this.clientJournalEntryTypes = clientJournalEntryTypes == null ? null : new LinkedHashSet<>(clientJournalEntryTypes);
	}

	public void setEmailHeaderFooterTemplates(List<EmailHeaderFooterTemplate> emailHeaderFooterTemplates) {
		this.emailHeaderFooterTemplates = emailHeaderFooterTemplates;
	}

	public void setMarketingAutomationEnabled(boolean marketingAutomationEnabled) {
		this.marketingAutomationEnabled = marketingAutomationEnabled;
	}

	public void setMarketingAutomationPlatformType(Integer marketingAutomationPlatformType) {
		this.marketingAutomationPlatformType = marketingAutomationPlatformType;
	}

	public void setMarketingCampaignTemplates(List marketingCampaignTemplates) {
		this.marketingCampaignTemplates = marketingCampaignTemplates;
	}

	public void setClinicName(String clinicName) {
		this.clinicName = clinicName;
	}

	public void setClinicTimeZone(TimeZone clinicTimeZone) {
		this.clinicTimeZone = clinicTimeZone;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public void setDefaultCountry(Country defaultCountry) {
		this.defaultCountry = defaultCountry;
	}

	public void setEmailTemplates(List<EmailTemplate> emailTemplates) {
		this.emailTemplates = emailTemplates;
	}

	public void setFinancingMap(Map financingMap) {
		this.financingMap = financingMap;
	}

	public void setFormsRequestTablets(Set formsRequestTablets) {
		this.formsRequestTablets = formsRequestTablets;
	}

	public void setHasAccountingSystem(boolean hasAccountingSystem) {
		this.hasAccountingSystem = hasAccountingSystem;
	}

	public void setHearingAidModels(List<HearingAidModel> hearingAidModels) {
		this.hearingAidModels = hearingAidModels;
	}

	public void setHeidiHealthEnabled(boolean heidiHealthEnabled) {
		this.heidiHealthEnabled = heidiHealthEnabled;
	}

	public void setInactivityInterval(int inactivityInterval) {
		this.inactivityInterval = inactivityInterval;
	}

	public void setInteractiveSmsSettings(Map interactiveSmsSettings) {
		this.interactiveSmsSettings = interactiveSmsSettings;
	}

	public void setIsQBO(boolean isQBO) {
		this.isQBO = isQBO;
	}

	/** The clinic's logos; a set of them (as saved) is kept as a list. */
	public void setLogos(Collection logos) {
		// A List is kept as the same object; any other collection is copied into a new ArrayList
		// in its iteration order.
		this.logos = logos == null || logos instanceof List ? (List) logos : new ArrayList(logos);
	}

	public void setManufacturers(Set<Manufacturer> manufacturers) {
		this.manufacturers = manufacturers;
	}

	public void setMapDesktopAccountingIds(boolean mapDesktopAccountingIds) {
		this.mapDesktopAccountingIds = mapDesktopAccountingIds;
	}

	public void setOnlineAvailabilityAvailableByDefault(boolean onlineAvailabilityAvailableByDefault) {
		this.onlineAvailabilityAvailableByDefault = onlineAvailabilityAvailableByDefault;
	}

	public void setOnlineBookingEnabled(boolean onlineBookingEnabled) {
		this.onlineBookingEnabled = onlineBookingEnabled;
	}

	public void setOnlineBookingLocale(String onlineBookingLocale) {
		this.onlineBookingLocale = onlineBookingLocale;
	}

	public void setOnlinePaymentEnabled(Boolean onlinePaymentEnabled) {
		this.onlinePaymentEnabled = onlinePaymentEnabled;
	}

	public void setPaymentServiceType(int paymentServiceType) {
		this.paymentServiceType = paymentServiceType;
	}

	public void setPrivateInsurers(HashMap<InsurerID, Insurer> privateInsurers) {
		this.privateInsurers = privateInsurers;
	}

	public void setPublicInsurers(HashMap<InsurerID, Insurer> publicInsurers) {
		this.publicInsurers = publicInsurers;
	}

	public void setPureToneFrequencies(Set pureToneFrequencies) {
		this.pureToneFrequencies = pureToneFrequencies;
	}

	public void setRealmId(String realmId) {
		this.realmId = realmId;
	}

	public void setRecallTypes(List<RecallType> recallTypes) {
		this.recallTypes = recallTypes;
	}

	public void setRedactPHI(boolean redactPHI) {
		this.redactPHI = redactPHI;
	}

	public void setReferrerTypes(List<ReferrerType> referrerTypes) {
		this.referrerTypes = referrerTypes;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	public void setRefreshTokenExpirationDate(Date refreshTokenExpirationDate) {
		this.refreshTokenExpirationDate = refreshTokenExpirationDate;
	}

	public void setRoles(Set roles) {
		this.roles = roles;
	}

	public void setSchedulerTimeFormat(String schedulerTimeFormat) {
		this.schedulerTimeFormat = schedulerTimeFormat;
	}

	public void setSchedulingLocations(Set<SchedulingLocation> schedulingLocations) {
		this.schedulingLocations = schedulingLocations;
	}

	public void setSecurityAlertFailedLoginAttemptsEnabled(boolean securityAlertFailedLoginAttemptsEnabled) {
		this.securityAlertFailedLoginAttemptsEnabled = securityAlertFailedLoginAttemptsEnabled;
	}

	public void setSecurityAlertFailedLoginAttemptsLimit(int securityAlertFailedLoginAttemptsLimit) {
		this.securityAlertFailedLoginAttemptsLimit = securityAlertFailedLoginAttemptsLimit;
	}

	public void setSecurityPasswordLowercaseRequired(boolean securityPasswordLowercaseRequired) {
		this.securityPasswordLowercaseRequired = securityPasswordLowercaseRequired;
	}

	public void setSecurityPasswordMinimumLength(int securityPasswordMinimumLength) {
		this.securityPasswordMinimumLength = securityPasswordMinimumLength;
	}

	public void setSecurityPasswordNumberRequired(boolean securityPasswordNumberRequired) {
		this.securityPasswordNumberRequired = securityPasswordNumberRequired;
	}

	public void setSecurityPasswordSpecialCharacterRequired(boolean securityPasswordSpecialCharacterRequired) {
		this.securityPasswordSpecialCharacterRequired = securityPasswordSpecialCharacterRequired;
	}

	public void setSecurityPasswordUppercaseRequired(boolean securityPasswordUppercaseRequired) {
		this.securityPasswordUppercaseRequired = securityPasswordUppercaseRequired;
	}

	public void setSmsSendingNumbers(List smsSendingNumbers) {
		this.smsSendingNumbers = smsSendingNumbers;
	}

	public void setTrips(Set<Trip> trips) {
		this.trips = trips;
	}

	public void setSchedulingEventTypes(Set<SchedulingEventType> schedulingEventTypes) {
		this.schedulingEventTypes = schedulingEventTypes;
	}

	public void setPaymentMethods(List<PaymentMethod> paymentMethods) {
		this.paymentMethods = paymentMethods;
	}

	public void setReportCategories(List<ReportCategory> reportCategories) {
		this.reportCategories = reportCategories;
	}

	public void setReports(List<Report> reports) {
		this.reports = reports;
	}

	public void setTaxes(List<Tax> taxes) {
		this.taxes = taxes;
	}

	public void setTaxCodes(Set<TaxCode> taxCodes) {
		this.taxCodes = taxCodes;
	}

	public void setPrivileges(List<Privilege> privileges) {
		this.privileges = privileges;
	}
}
