/*
 * Describes an appointment type: its name, acronym, default duration and color, and flags for
 * schedule blocking, sales, reminders, online booking and review, who may book online, journal
 * notes, telehealth and quick screen. It also holds the resource types the type needs and the
 * online form template ids it uses. The id and name live twice, in this class's own fields and in
 * the list item base class, and the full constructor and the id and name setters keep the two in
 * step. Lists sort on the base class description, and copies are deep serialization clones.
 */
package com.norvaza.scheduling.common;

import com.norvaza.common.GenericListItem;
import java.io.Serializable;
import java.util.List;
import java.util.Set;
import org.apache.commons.lang3.SerializationUtils;

public class SchedulingEventType extends GenericListItem implements Comparable<SchedulingEventType>, Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Mirrors the list item id, and getEventTypeId reads this field, so code that sets the base
	 * class id by itself leaves the two values apart.
	 */
	private long eventTypeId;
	private String eventTypeName;
	private int defaultDuration;
	private boolean defaultEventType;
	private String eventTypeAcronym;
	private SchedulingColor schedulingColor;
	private boolean blockSchedule;
	private boolean salesOpportunity;
	private boolean reminderEnabled;
	private boolean onlineBookingEnabled;
	private boolean onlineReviewEnabled;
	private boolean newPatientsCanBook;
	private boolean existingPatientsCanBook;
	private String onlineEventTypeName;
	private String onlineEventTypeDesc;
	/**
	 * Stored by reference, so the caller's set and this type share every change until
	 * cloneSchedulingEventType makes an independent copy.
	 */
	private Set<SchedulingResourceType> eventTypeResourceTypes;
	private boolean journalNoteRequired;
	private boolean telehealth;
	/**
	 * Also kept by reference, and null after the no-argument constructor.
	 */
	private List<String> onlineFormTemplateRepositoryIds;
	private boolean careCreditQuickScreenEnabled;

	public SchedulingEventType() {
	}

	/**
	 * Takes every field by position; many neighbouring parameters share the boolean type, so
	 * swapping two of them still compiles.
	 */
	public SchedulingEventType(long eventTypeId, String eventTypeName, int defaultDuration, boolean defaultEventType, boolean active,
			String eventTypeAcronym, SchedulingColor schedulingColor, boolean blockSchedule, boolean salesOpportunity, boolean reminderEnabled,
			boolean onlineBookingEnabled, boolean onlineReviewEnabled, boolean newPatientsCanBook, boolean existingPatientsCanBook,
			String onlineEventTypeName, String onlineEventTypeDesc, Set<SchedulingResourceType> eventTypeResourceTypes,
			boolean journalNoteRequired, boolean telehealth, List<String> onlineFormTemplateRepositoryIds, boolean careCreditQuickScreenEnabled) {
		// Passes the id, name and active flag to the base list item first, then repeats the id and
		// name in this class's own fields.
		super(eventTypeId, eventTypeName, active);
		this.eventTypeId = eventTypeId;
		this.eventTypeName = eventTypeName;
		this.defaultDuration = defaultDuration;
		this.defaultEventType = defaultEventType;
		this.eventTypeAcronym = eventTypeAcronym;
		this.schedulingColor = schedulingColor;
		this.blockSchedule = blockSchedule;
		this.salesOpportunity = salesOpportunity;
		this.reminderEnabled = reminderEnabled;
		this.onlineBookingEnabled = onlineBookingEnabled;
		this.onlineReviewEnabled = onlineReviewEnabled;
		this.newPatientsCanBook = newPatientsCanBook;
		this.existingPatientsCanBook = existingPatientsCanBook;
		this.onlineEventTypeName = onlineEventTypeName;
		this.onlineEventTypeDesc = onlineEventTypeDesc;
		this.eventTypeResourceTypes = eventTypeResourceTypes;
		this.journalNoteRequired = journalNoteRequired;
		this.telehealth = telehealth;
		this.onlineFormTemplateRepositoryIds = onlineFormTemplateRepositoryIds;
		this.careCreditQuickScreenEnabled = careCreditQuickScreenEnabled;
	}

	/** Event types show their name in lists. */
	public String toString() {
		return eventTypeName;
	}

	/**
	 * A deep copy, to edit without touching this one.
	 */
	public SchedulingEventType cloneSchedulingEventType() throws CloneNotSupportedException {
		// Serialization also copies the resource type set and the form id list, so edits to them
		// on the copy leave this type untouched; it throws SerializationException if any element
		// it holds is not Serializable.
		return SerializationUtils.clone(this);
	}

	public int getDefaultDuration() {
		return defaultDuration;
	}

	public String getEventTypeAcronym() {
		return eventTypeAcronym;
	}

	/**
	 * Reads this class's own field, which matches the list item id only when it was set through
	 * the constructor or setEventTypeId.
	 */
	public long getEventTypeId() {
		return eventTypeId;
	}

	public String getEventTypeName() {
		return eventTypeName;
	}

	/**
	 * Returns the stored set itself, not a copy, so a caller that adds to it changes this type.
	 */
	public Set<SchedulingResourceType> getEventTypeResourceTypes() {
		return eventTypeResourceTypes;
	}

	public String getOnlineEventTypeDesc() {
		return onlineEventTypeDesc;
	}

	public String getOnlineEventTypeName() {
		return onlineEventTypeName;
	}

	/**
	 * Likewise the live list, or null if it was never set.
	 */
	public List<String> getOnlineFormTemplateRepositoryIds() {
		return onlineFormTemplateRepositoryIds;
	}

	public SchedulingColor getSchedulingColor() {
		return schedulingColor;
	}

	public boolean isBlockSchedule() {
		return blockSchedule;
	}

	public boolean isCareCreditQuickScreenEnabled() {
		return careCreditQuickScreenEnabled;
	}

	public boolean isDefaultEventType() {
		return defaultEventType;
	}

	public boolean isExistingPatientsCanBook() {
		return existingPatientsCanBook;
	}

	public boolean isJournalNoteRequired() {
		return journalNoteRequired;
	}

	public boolean isNewPatientsCanBook() {
		return newPatientsCanBook;
	}

	public boolean isOnlineBookingEnabled() {
		return onlineBookingEnabled;
	}

	public boolean isOnlineReviewEnabled() {
		return onlineReviewEnabled;
	}

	public boolean isReminderEnabled() {
		return reminderEnabled;
	}

	public boolean isSalesOpportunity() {
		return salesOpportunity;
	}

	public boolean isTelehealth() {
		return telehealth;
	}

	public void setBlockSchedule(boolean blockSchedule) {
		this.blockSchedule = blockSchedule;
	}

	public void setCareCreditQuickScreenEnabled(boolean careCreditQuickScreenEnabled) {
		this.careCreditQuickScreenEnabled = careCreditQuickScreenEnabled;
	}

	/**
	 * Any int is accepted, including zero or a negative value.
	 */
	public void setDefaultDuration(int defaultDuration) {
		this.defaultDuration = defaultDuration;
	}

	public void setDefaultEventType(boolean defaultEventType) {
		this.defaultEventType = defaultEventType;
	}

	public void setEventTypeAcronym(String eventTypeAcronym) {
		this.eventTypeAcronym = eventTypeAcronym;
	}

	/** The type's id is its list item id too, as the constructor gives it. */
	public void setEventTypeId(long eventTypeId) {
		this.eventTypeId = eventTypeId;
		setItemId(eventTypeId);
	}

	/** The type's name is its list item description too, as the constructor gives it. */
	public void setEventTypeName(String eventTypeName) {
		this.eventTypeName = eventTypeName;
		setDescription(eventTypeName);
	}

	public void setEventTypeResourceTypes(Set<SchedulingResourceType> eventTypeResourceTypes) {
		this.eventTypeResourceTypes = eventTypeResourceTypes;
	}

	public void setExistingPatientsCanBook(boolean existingPatientsCanBook) {
		this.existingPatientsCanBook = existingPatientsCanBook;
	}

	public void setJournalNoteRequired(boolean journalNoteRequired) {
		this.journalNoteRequired = journalNoteRequired;
	}

	public void setNewPatientsCanBook(boolean newPatientsCanBook) {
		this.newPatientsCanBook = newPatientsCanBook;
	}

	public void setOnlineBookingEnabled(boolean onlineBookingEnabled) {
		this.onlineBookingEnabled = onlineBookingEnabled;
	}

	public void setOnlineEventTypeDesc(String onlineEventTypeDesc) {
		this.onlineEventTypeDesc = onlineEventTypeDesc;
	}

	public void setOnlineEventTypeName(String onlineEventTypeName) {
		this.onlineEventTypeName = onlineEventTypeName;
	}

	public void setOnlineFormTemplateRepositoryIds(List<String> onlineFormTemplateRepositoryIds) {
		this.onlineFormTemplateRepositoryIds = onlineFormTemplateRepositoryIds;
	}

	public void setOnlineReviewEnabled(boolean onlineReviewEnabled) {
		this.onlineReviewEnabled = onlineReviewEnabled;
	}

	public void setReminderEnabled(boolean reminderEnabled) {
		this.reminderEnabled = reminderEnabled;
	}

	public void setSalesOpportunity(boolean salesOpportunity) {
		this.salesOpportunity = salesOpportunity;
	}

	public void setSchedulingColor(SchedulingColor schedulingColor) {
		// Shares the color object with the caller; only the clone path gives a copy its own color.
		this.schedulingColor = schedulingColor;
	}

	public void setTelehealth(boolean telehealth) {
		this.telehealth = telehealth;
	}

	/** Orders by description, ignoring case; no description sorts first. */
	public int compareTo(SchedulingEventType other) {
		// Reads the base class description, not eventTypeName, so the order follows whatever the
		// list item holds.
		String a = getDescription();
		String b = other.getDescription();
		if (a == null || b == null) {
			return a == null ? (b == null ? 0 : -1) : 1;
		}
		// For example, "botox" and "Consult" compare 'b' against 'c', so "botox" sorts first
		// despite its lower-case start.
		return a.compareToIgnoreCase(b);
	}
}
