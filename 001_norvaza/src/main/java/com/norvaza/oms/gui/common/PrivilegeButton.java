/*
 * A button whose real enabled state is the AND of two flags: the caller's setEnabled request and
 * the result of the user's hasPrivileges check on privileges built from the configured ids. With
 * no user, the button is disabled as soon as ids are set. updateEnabled re-runs the check against
 * the same privilege set.
 */
package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.user.Privilege;
import com.norvaza.oms.common.user.PrivilegeCategory;
import com.norvaza.oms.common.user.User;

import java.util.HashSet;

import javax.swing.JButton;

public class PrivilegeButton extends JButton {
	protected boolean enabled = true;
	/**
	 * Starts true, so a button with no ids set follows setEnabled alone.
	 */
	protected boolean privilegesGranted = true;

	protected HashSet privileges;

	private long privilegeIds[];

	private User user = null;

	public PrivilegeButton() {
		super();
		privileges = new HashSet();
	}

	public PrivilegeButton(User user) {
		this();
		this.user = user;
	}
	
	public PrivilegeButton(User user, long privilegeIds[]) {
		this(user);
		setPrivilegeIds(privilegeIds);
	}

	/**
	 * The request is stored so that later privilege checks can be combined with it.
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		super.setEnabled(privilegesGranted && this.enabled);
	}

	public long[] getPrivilegeIds() {
		return privilegeIds;
	}

	/**
	 * Requires a non-null array; an empty array gives an empty privilege set, which is still
	 * passed to hasPrivileges.
	 */
	public void setPrivilegeIds(long privilegeIds[]) {
		this.privilegeIds = privilegeIds;
		privileges.clear();
		// Build placeholder privileges from the ids, each with an empty
		// description and a new default category, for the privilege check.
		for (int index = 0; index < privilegeIds.length; ++index) {
			privileges.add(new Privilege(privilegeIds[index], "", false,
					new PrivilegeCategory()));
		}
		if (user != null) {
			privilegesGranted = user.hasPrivileges(privileges);
		} else {
			privilegesGranted = false;
		}
		super.setEnabled(privilegesGranted && enabled);
	}

	public void updateEnabled() {
		if (user != null) {
			privilegesGranted = user.hasPrivileges(privileges);
		} else {
			privilegesGranted = false;
		}
		super.setEnabled(privilegesGranted && enabled);
	}
}
