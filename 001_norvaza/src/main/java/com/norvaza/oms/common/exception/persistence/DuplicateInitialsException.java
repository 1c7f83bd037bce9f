package com.norvaza.oms.common.exception.persistence;

import com.norvaza.oms.common.user.User;

/**
 * Noah initials that another user already has.
 */
public class DuplicateInitialsException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/** The user who has the initials. */
	private final User user;

	public DuplicateInitialsException(User user) {
		super("Initials already used by " + (user != null ? user.getDescription() : null));
		this.user = user;
	}
}
