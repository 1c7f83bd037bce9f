package com.norvaza.oms.common.client;

import com.norvaza.common.GenericListItem;
import java.io.Serializable;

public class AudiogramShape extends GenericListItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean noahDefault;

	public boolean isNoahDefault() {
		return noahDefault;
	}

	public void setNoahDefault(boolean noahDefault) {
		this.noahDefault = noahDefault;
	}
}
