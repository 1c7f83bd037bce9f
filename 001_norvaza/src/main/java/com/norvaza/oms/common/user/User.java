package com.norvaza.oms.common.user;

import com.norvaza.common.GenericListItem;
import com.norvaza.common.address.EmailRecipient;
import com.norvaza.oms.common.reporting.Report;
import com.norvaza.scheduling.common.SchedulingCalendar;
import com.norvaza.scheduling.common.SchedulingLocation;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.commons.lang3.SerializationUtils;

public class User extends UserID implements EmailRecipient, Comparable<GenericListItem>, Serializable {

	private static final long serialVersionUID = 1L;

	private Integer defaultSchedulingLocation;
	private long iCalFeedId;
	private boolean chatEnabled;
	private boolean organisationAdministrator;
	private boolean practitioner;
	private boolean prescriber;
	private boolean primaryServerUser;
	private boolean validHeidiHealthUser;
	/** A new user has no locations yet (empty, not null). */
	private Set<Integer> calendarSchedulingLocationIds = new HashSet<Integer>();
	private String emailAddress;
	private String firstname;
	private String jobTitle;
	private String lastname;
	private boolean loggedOn;
	private Set<Integer> monitoredSchedulingLocationIds = new HashSet<Integer>();
	private boolean noahDefault;
	private String noahInitials;
	private String npiNumber;
	private String password;
	private byte[] photo;
	private String qualifications;
	private boolean reauthenticateIfLoggedOnElsewhere;
	private Set<Report> reports = new HashSet<Report>();
	private SchedulingCalendar schedulingCalendar;
	private byte[] signature;
	private String username;
	private Long videoConferencePlatformId;
	private String videoConferenceUrl;

	private Set<Privilege> privileges = new HashSet<Privilege>();
	private Set<Role> roles = new HashSet<Role>();
	private Map<String, String> configuration = new HashMap<String, String>();
	private boolean configurationChanged;

	public Set<Privilege> getPrivileges() {
		return privileges;
	}

	public void setPrivileges(Set<Privilege> privileges) {
		this.privileges = privileges;
	}

	public Set<Role> getRoles() {
		return roles;
	}

	public void setRoles(Set<Role> roles) {
		this.roles = roles;
	}

	/**
	 * The ids of the user's roles.
	 */
	public Set<Integer> getRoleIds() {
		Set<Integer> ids = new HashSet<Integer>();
		if (roles != null) {
			for (Role role : roles) {
				ids.add((int) role.getRoleId());
			}
		}
		return ids;
	}

	/**
	 * A super user holds a super-user role.
	 */
	public boolean isSuperUser() {
		if (roles != null) {
			for (Role role : roles) {
				if (role.isSuperUserRole()) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * True when the privilege is granted to the user directly or through one of the user's roles.
	 */
	public boolean hasPrivilege(long privilegeId) {
		if (containsPrivilege(privileges, privilegeId)) {
			return true;
		}
		if (roles != null) {
			for (Role role : roles) {
				if (role.isActive() && containsPrivilege(role.getPrivileges(), privilegeId)) {
					return true;
				}
			}
		}
		return false;
	}

	/** The id of a privilege given as a Privilege or as its id. */
	private static long privilegeId(Object privilege) {
		return privilege instanceof Privilege ? ((Privilege) privilege).getPrivilegeId() : ((Number) privilege).longValue();
	}

	/**
	 * True when the user has every one of the privileges (Privilege objects or ids).
	 */
	public boolean hasPrivileges(Set<?> privilegeIds) {
		for (Object id : privilegeIds) {
			if (!hasPrivilege(privilegeId(id))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * True when the user has at least one of the privileges (Privilege objects or ids).
	 */
	public boolean hasAnyPrivilege(Set<?> privilegeIds) {
		for (Object id : privilegeIds) {
			if (hasPrivilege(privilegeId(id))) {
				return true;
			}
		}
		return false;
	}

	private static boolean containsPrivilege(Set<Privilege> set, long privilegeId) {
		if (set != null) {
			for (Privilege privilege : set) {
				if (privilege.getPrivilegeId() == privilegeId) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * The user's stored preferences (key to value), saved to the server when changed.
	 */
	public Map<String, String> getConfiguration() {
		return configuration;
	}

	/**
	 * Keeps the given preferences with the user's other ones (a map other than the one held is
	 * merged into it) and marks the configuration changed, so that log off writes it.
	 */
	public void setConfiguration(Map configuration) {
		if (this.configuration == null) {
			this.configuration = configuration;
		} else if (configuration != this.configuration) {
			this.configuration.putAll(configuration);
		}
		configurationChanged = true;
	}

	public boolean isConfigurationChanged() {
		return configurationChanged;
	}

	public void setConfigurationChanged(boolean configurationChanged) {
		this.configurationChanged = configurationChanged;
	}

	/**
	 * The stored value of a preference when it is one of the allowed values (any value when none
	 * are given); else null.
	 */
	public String getConfiguration(String key, String[] allowedValues) {
		String value = configuration != null ? configuration.get(key) : null;
		if (value == null || allowedValues == null) {
			return value;
		}
		for (String allowed : allowedValues) {
			if (allowed.equals(value)) {
				return value;
			}
		}
		return null;
	}

	/**
	 * A stored yes/no preference, or null when it is not stored.
	 */
	public Boolean getConfigurationBoolean(String key) {
		String value = configuration != null ? configuration.get(key) : null;
		return value != null ? Boolean.valueOf(value) : null;
	}

	public boolean getConfigurationBoolean(String key, boolean defaultValue) {
		Boolean value = getConfigurationBoolean(key);
		return value != null ? value.booleanValue() : defaultValue;
	}

	/**
	 * A stored whole-number preference when it is one of the allowed values (any value when none
	 * are given); else null.
	 */
	public Integer getConfigurationInteger(String key, int[] allowedValues) {
		String value = configuration != null ? configuration.get(key) : null;
		if (value == null) {
			return null;
		}
		int number;
		try {
			number = Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return null;
		}
		if (allowedValues == null) {
			return number;
		}
		for (int allowed : allowedValues) {
			if (allowed == number) {
				return number;
			}
		}
		return null;
	}

	public String getEmailRecipientName() {
		return getDescription();
	}

	/**
	 * Users are sorted by name, also among the referral sources a prescriber list holds beside them.
	 */
	public int compareTo(GenericListItem other) {
		String a = getDescription() != null ? getDescription() : "";
		String b = other.getDescription() != null ? other.getDescription() : "";
		return a.compareToIgnoreCase(b);
	}

	/** The trips (clinic locations) of the scheduling locations the user monitors. */
	public List<Long> getMonitoredTripIds(Set<SchedulingLocation> locations) {
		List<Long> tripIds = new ArrayList<Long>();
		if (locations != null && getMonitoredSchedulingLocationIds() != null) {
			for (SchedulingLocation location : locations) {
				if (getMonitoredSchedulingLocationIds().contains(location.getLocationId()) && location.getTripId() != 0
						&& !tripIds.contains(Long.valueOf(location.getTripId()))) {
					tripIds.add(Long.valueOf(location.getTripId()));
				}
			}
		}
		return tripIds;
	}

	/**
	 * A deep copy, to edit without touching this one.
	 */
	public User cloneUser() throws CloneNotSupportedException {
		return SerializationUtils.clone(this);
	}

	public Set<Integer> getCalendarSchedulingLocationIds() {
		return calendarSchedulingLocationIds;
	}

	public Integer getDefaultSchedulingLocation() {
		return defaultSchedulingLocation;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public String getFirstname() {
		return firstname;
	}

	public long getICalFeedId() {
		return iCalFeedId;
	}

	public String getJobTitle() {
		return jobTitle;
	}

	public String getLastname() {
		return lastname;
	}

	public Set<Integer> getMonitoredSchedulingLocationIds() {
		return monitoredSchedulingLocationIds;
	}

	public String getNoahInitials() {
		return noahInitials;
	}

	public String getNpiNumber() {
		return npiNumber;
	}

	public byte[] getPhoto() {
		return photo;
	}

	public String getQualifications() {
		return qualifications;
	}

	public Set<Report> getReports() {
		return reports;
	}

	public SchedulingCalendar getSchedulingCalendar() {
		return schedulingCalendar;
	}

	public byte[] getSignature() {
		return signature;
	}

	public String getUsername() {
		return username;
	}

	public Long getVideoConferencePlatformId() {
		return videoConferencePlatformId;
	}

	public String getVideoConferenceUrl() {
		return videoConferenceUrl;
	}

	public boolean isChatEnabled() {
		return chatEnabled;
	}

	public boolean isLoggedOn() {
		return loggedOn;
	}

	public boolean isNoahDefault() {
		return noahDefault;
	}

	public boolean isOrganisationAdministrator() {
		return organisationAdministrator;
	}

	public boolean isPractitioner() {
		return practitioner;
	}

	public boolean isPrescriber() {
		return prescriber;
	}

	public boolean isPrimaryServerUser() {
		return primaryServerUser;
	}

	/** For the XML mapping, which reads the logged-on user back through setters. */
	public void setPrimaryServerUser(boolean primaryServerUser) {
		this.primaryServerUser = primaryServerUser;
	}

	public boolean isReauthenticateIfLoggedOnElsewhere() {
		return reauthenticateIfLoggedOnElsewhere;
	}

	public boolean isValidHeidiHealthUser() {
		return validHeidiHealthUser;
	}

	public void setCalendarSchedulingLocationIds(Set<Integer> calendarSchedulingLocationIds) {
		this.calendarSchedulingLocationIds = calendarSchedulingLocationIds;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}

	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}

	public void setLastname(String lastname) {
		this.lastname = lastname;
	}

	public void setLoggedOn(boolean loggedOn) {
		this.loggedOn = loggedOn;
	}

	public void setMonitoredSchedulingLocationIds(Set<Integer> monitoredSchedulingLocationIds) {
		this.monitoredSchedulingLocationIds = monitoredSchedulingLocationIds;
	}

	public void setNoahDefault(boolean noahDefault) {
		this.noahDefault = noahDefault;
	}

	public void setNoahInitials(String noahInitials) {
		this.noahInitials = noahInitials;
	}

	public void setNpiNumber(String npiNumber) {
		this.npiNumber = npiNumber;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPhoto(byte[] photo) {
		this.photo = photo;
	}

	public void setQualifications(String qualifications) {
		this.qualifications = qualifications;
	}

	public void setReauthenticateIfLoggedOnElsewhere(boolean reauthenticateIfLoggedOnElsewhere) {
		this.reauthenticateIfLoggedOnElsewhere = reauthenticateIfLoggedOnElsewhere;
	}

	public void setReports(Set<Report> reports) {
		this.reports = reports;
	}

	public void setSchedulingCalendar(SchedulingCalendar schedulingCalendar) {
		this.schedulingCalendar = schedulingCalendar;
	}

	public void setSignature(byte[] signature) {
		this.signature = signature;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setVideoConferencePlatformId(Long videoConferencePlatformId) {
		this.videoConferencePlatformId = videoConferencePlatformId;
	}

	public void setVideoConferenceUrl(String videoConferenceUrl) {
		this.videoConferenceUrl = videoConferenceUrl;
	}

	public void setDefaultSchedulingLocation(Integer defaultSchedulingLocation) {
		this.defaultSchedulingLocation = defaultSchedulingLocation;
	}

	public String getPassword() {
		return password;
	}
}
