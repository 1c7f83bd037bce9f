package com.norvaza.oms.common;

import java.io.Serializable;
import java.util.Collection;

public class GenericListItemSet implements Serializable {

	private static final long serialVersionUID = 1L;

	private Collection data;

	public Collection getData() {
		return data;
	}
}
