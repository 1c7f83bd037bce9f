package com.norvaza.scheduling.common;

import java.io.Serializable;

/**
 * A package of online forms the clinic can send to a client for an appointment: its type (sent
 * with the request to pick the package) and the name shown to the user.
 */
public class FormsPackageInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String type;
	private String name;

	public FormsPackageInfo() {
	}

	/**
	 * @param type the type of the package, sent with a forms request for it
	 * @param name the name shown to the user
	 */
	public FormsPackageInfo(String type, String name) {
		this.type = type;
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}
}
