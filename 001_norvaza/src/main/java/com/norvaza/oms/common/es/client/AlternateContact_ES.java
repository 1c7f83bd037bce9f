/*
 * Adds a health card number to the alternate contact, stored and returned unchanged by its getter
 * and setter.
 */
package com.norvaza.oms.common.es.client;

import com.norvaza.oms.common.client.AlternateContact;
import java.io.Serializable;

public class AlternateContact_ES extends AlternateContact implements Serializable {

	private static final long serialVersionUID = 1L;

	private String healthCardNo;

	public String getHealthCardNo() {
		return healthCardNo;
	}

	public void setHealthCardNo(String healthCardNo) {
		this.healthCardNo = healthCardNo;
	}
}
