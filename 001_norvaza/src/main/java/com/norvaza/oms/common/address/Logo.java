package com.norvaza.oms.common.address;

import com.norvaza.common.GenericListItem;
import java.io.Serializable;
import java.util.List;
import org.apache.commons.lang3.SerializationUtils;

public class Logo extends GenericListItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private List tripIds;
	private boolean logoImageAvailable;
	private byte[] logoImage;

	/**
	 * A deep copy, to edit without touching this one.
	 */
	public Logo cloneLogo() {
		return (Logo) SerializationUtils.clone(this);
	}

	public byte[] getLogoImage() {
		return logoImage;
	}

	public List getTripIds() {
		return tripIds;
	}

	public boolean isLogoImageAvailable() {
		return logoImageAvailable;
	}

	public void setLogoImage(byte[] logoImage) {
		this.logoImage = logoImage;
	}
}
