/*
 * Defines what scheduling reads from an outside party: name, category, phone numbers, an alternate
 * contact, a photo and a referral link. Besides the photo, only the referral source id and the
 * referrer type id have setters, so callers can point the entity at a different referral.
 */
package com.norvaza.scheduling.common;

import com.norvaza.oms.common.marketing.GenericReferralSource;

public interface ExternalSchedulingEntity {

	public String getAlternateContactName();

	public String getAlternateContactPhoneNo();

	public Integer getAlternateContactRelationshipId();

	public Long getCurrentReferralSourceId();

	public Long getCurrentReferrerTypeId();

	public String getDisplayName();

	public String getEntityCategory();

	/**
	 * The entity's id comes back as a GenericReferralSource, not as a number.
	 */
	public GenericReferralSource getEntityID();

	public String getMobileTelephoneNo();

	public String getPhoneNumber();

	public byte[] getPhoto();

	public String getWorkTelephoneNo();

	public boolean isAlternateContactPrimary();

	public boolean isPhotoAvailable();

	public boolean isQuickAdd();

	public void setCurrentReferralSourceId(Long currentReferralSourceId);

	public void setCurrentReferrerTypeId(Long currentReferrerTypeId);

	public void setPhoto(byte[] photo);

}
