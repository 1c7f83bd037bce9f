/*
 * Holds an external scheduling entity's contact details, alternate contact, referral data and
 * photo as a serializable value. Only the current referral source id, the current referrer type id
 * and the photo have setters. The other fields are read through getters and keep their Java
 * defaults (null or false) on an instance built with the default constructor.
 */
package com.norvaza.scheduling.common;

import com.norvaza.oms.common.marketing.GenericReferralSource;
import java.io.Serializable;

public class DefaultExternalSchedulingEntity implements ExternalSchedulingEntity, Serializable {

	private static final long serialVersionUID = 1L;

	private String alternateContactName;
	private String alternateContactPhoneNo;
	private Integer alternateContactRelationshipId;
	private String displayName;
	private String entityCategory;
	private GenericReferralSource entityID;
	private String mobileTelephoneNo;
	private String phoneNumber;
	private String workTelephoneNo;
	/**
	 * photoAvailable is a separate flag that setPhoto does not touch, so it can be false while
	 * photo holds bytes, or true while photo is null.
	 */
	private boolean alternateContactPrimary;
	private boolean photoAvailable;
	private boolean quickAdd;
	private Long currentReferralSourceId;
	private Long currentReferrerTypeId;
	/**
	 * getPhoto returns and setPhoto stores this array itself, so bytes a caller changes afterwards
	 * change this entity's photo too.
	 */
	private byte[] photo;

	public String getAlternateContactName() {
		return alternateContactName;
	}

	public String getAlternateContactPhoneNo() {
		return alternateContactPhoneNo;
	}

	public Integer getAlternateContactRelationshipId() {
		return alternateContactRelationshipId;
	}

	public Long getCurrentReferralSourceId() {
		return currentReferralSourceId;
	}

	public Long getCurrentReferrerTypeId() {
		return currentReferrerTypeId;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getEntityCategory() {
		return entityCategory;
	}

	public GenericReferralSource getEntityID() {
		return entityID;
	}

	public String getMobileTelephoneNo() {
		return mobileTelephoneNo;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public byte[] getPhoto() {
		return photo;
	}

	public String getWorkTelephoneNo() {
		return workTelephoneNo;
	}

	public boolean isAlternateContactPrimary() {
		return alternateContactPrimary;
	}

	public boolean isPhotoAvailable() {
		return photoAvailable;
	}

	public boolean isQuickAdd() {
		return quickAdd;
	}

	public void setCurrentReferralSourceId(Long currentReferralSourceId) {
		this.currentReferralSourceId = currentReferralSourceId;
	}

	public void setCurrentReferrerTypeId(Long currentReferrerTypeId) {
		this.currentReferrerTypeId = currentReferrerTypeId;
	}

	public void setPhoto(byte[] photo) {
		this.photo = photo;
	}
}
