/*
 * Carries a serializable entity category string, with a getter and no setter.
 */
package com.norvaza.scheduling.common;

import java.io.Serializable;

public class ExternalSchedulingEntityID implements Serializable {

	private static final long serialVersionUID = 1L;

	private String entityCategory;

	public String getEntityCategory() {
		return entityCategory;
	}
}
