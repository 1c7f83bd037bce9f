package com.norvaza.oms.common.client;

import com.norvaza.oms.common.Person;
import java.io.Serializable;

public class ClientID extends Person implements Comparable<ClientID>, Serializable {

	private static final long serialVersionUID = 1L;

	private String entityCategory;

	private int branchId;
	private long id;

	public ClientID() {
	}

	public ClientID(int branchId, long id) {
		this.branchId = branchId;
		this.id = id;
	}

	/**
	 * @param branchId the branch, as transactions hold it (a long); it must fit an int
	 */
	public ClientID(long branchId, long id) {
		this(Math.toIntExact(branchId), id);
	}

	public int getBranchId() {
		return branchId;
	}

	public void setBranchId(int branchId) {
		this.branchId = branchId;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	/**
	 * Orders clients by branch, then by id; 0 when both name the same client.
	 */
	public int compareTo(ClientID other) {
		if (branchId != other.branchId) {
			return branchId < other.branchId ? -1 : 1;
		}
		return Long.compare(id, other.id);
	}

	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof ClientID)) {
			return false;
		}
		ClientID other = (ClientID) obj;
		return branchId == other.branchId && id == other.id;
	}

	public int hashCode() {
		return 31 * branchId + (int) (id ^ (id >>> 32));
	}

	/**
	 * A copy of the given client id.
	 */
	public ClientID(ClientID other) {
		this.branchId = other.branchId;
		this.id = other.id;
	}

	/**
	 * The client as the calendar knows it, "branch_id": the scheduling screens take the client id
	 * from the part after the underscore (an event's external entity id, the next-appointment map).
	 */
	public String getEntityCategory() {
		return entityCategory != null ? entityCategory : branchId + "_" + id;
	}
}
