package com.norvaza.oms.common.address;

import com.norvaza.common.GenericListItem;
import java.io.Serializable;
import java.util.Set;
import org.apache.commons.lang3.SerializationUtils;

public class Logo extends GenericListItem implements Comparable<Logo>, Serializable {

	private static final long serialVersionUID = 1L;

	private Set<Long> tripIds;
	private boolean logoImageAvailable;
	private byte[] logoImage;

	/**
	 * A deep copy, to edit without touching this one.
	 */
	public Logo cloneLogo() throws CloneNotSupportedException {
		return SerializationUtils.clone(this);
	}

	public byte[] getLogoImage() {
		return logoImage;
	}

	public Set<Long> getTripIds() {
		return tripIds;
	}

	public boolean isLogoImageAvailable() {
		return logoImageAvailable;
	}

	public void setLogoImage(byte[] logoImage) {
		this.logoImage = logoImage;
	}

	/** Orders by name, ignoring case, as the lists of it show it. */
	public int compareTo(Logo other) {
		return compareDescription(other);
	}
}
