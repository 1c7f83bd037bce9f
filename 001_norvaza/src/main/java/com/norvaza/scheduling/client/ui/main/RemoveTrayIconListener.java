/*
 * Removes the held icon from the system tray when the action fires. The stored panel reference is
 * not read here.
 */
package com.norvaza.scheduling.client.ui.main;

import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RemoveTrayIconListener implements ActionListener {

	RemoveTrayIconListener(SchedulingMainPanel panel,
			TrayIcon icon) {
		this.panel = panel;
		this.trayIcon = icon;
	}

	final SchedulingMainPanel panel;

	final TrayIcon trayIcon;

	public void actionPerformed(ActionEvent e) {
		SystemTray.getSystemTray().remove(trayIcon);
	}
}
