/*
 * Wraps a client navigator panel below a NavigationPanel title bar in a MigLayout, and listens for
 * the wrapper's visibility changes and removals.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.navigation.NavigationPanel;

import net.miginfocom.swing.MigLayout;

public class ClientNavigatorContainerPanel extends ResultPanel {

	NavigationPanel titleBar;
	ClientNavigatorPanel navigatorPanel;

	public ClientNavigatorContainerPanel() {
		super(new MigLayout("flowy", "[center]", "[center]"));

		setBackground(GuiConstants.panelBackground);
		initTitles();
	}

	public ClientNavigatorContainerPanel(ResultPanel navigatorPanel) {
		// Runs the no-argument constructor first, so titleBar exists before it is docked north.
		this();

		// The argument must really be a ClientNavigatorPanel, otherwise this cast throws
		// ClassCastException.
		this.navigatorPanel = (ClientNavigatorPanel) navigatorPanel;

		// layout
		add(titleBar, "dock north, gaptop unrel, gapbottom unrel");
		add(this.navigatorPanel, "dock center, gapleft 0, gapright 0, ");

		addComponentListener(new NavigatorContainerVisibilityListener(this));
		addContainerListener(new NavigatorContainerRemovalListener(this));
	}

	private void initTitles() {
		titleBar = new NavigationPanel();
		// Nine titles, keys CLIENT_NAVIGATOR_PANEL_TITLE_0 through _8, while the navigator's own
		// bar reads ten.
		String[] titles = new String[9];

		for (int i = 0; i < titles.length; i++) {
			titles[i] = labels.getString("CLIENT_NAVIGATOR_PANEL_TITLE_" + i);
		}

		titleBar.createButtons(titles);
	}
}
