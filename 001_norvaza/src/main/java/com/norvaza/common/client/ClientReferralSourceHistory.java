/*
 * Exposes a client's referral-source entry: its date, type, user id, source id and referrer type
 * id. Only the source id and the referrer type id can be changed.
 */
package com.norvaza.common.client;

import java.util.Date;

public interface ClientReferralSourceHistory {

	public Date getClientReferralSourceDate();

	public int getClientReferralSourceType();

	public Long getClientReferralSourceUserId();

	public Long getReferralSourceId();

	public Long getReferrerTypeId();

	public void setReferralSourceId(Long referralSourceId);

	public void setReferrerTypeId(Long referrerTypeId);

}
