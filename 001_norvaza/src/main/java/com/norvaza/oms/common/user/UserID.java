package com.norvaza.oms.common.user;

import com.norvaza.common.GenericListItem;
import java.io.Serializable;

public class UserID extends GenericListItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private long branchId;

	public UserID() {
	}

	public UserID(long branchId, long userId) {
		super(userId, null, true);
		this.branchId = branchId;
	}

	public long getBranchId() {
		return branchId;
	}

	public void setBranchId(long branchId) {
		this.branchId = branchId;
	}

	public long getUserId() {
		return getItemId();
	}

	public void setUserId(long userId) {
		setItemId(userId);
	}

	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof UserID)) {
			return false;
		}
		UserID other = (UserID) obj;
		return branchId == other.branchId && getItemId() == other.getItemId();
	}

	public int hashCode() {
		return 31 * (int) (branchId ^ (branchId >>> 32)) + (int) (getItemId() ^ (getItemId() >>> 32));
	}


}
