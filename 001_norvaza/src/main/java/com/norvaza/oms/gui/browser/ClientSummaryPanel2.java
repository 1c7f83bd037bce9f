/*
 * Header panel that shows a targeted client's name panel, location panel and an optional photo in
 * a MigLayout. The constructor sets the layout and calls initComponents, which builds the
 * inherited namePanel and locationPanel. setClient later fills them from a
 * TargetedClientInformation. The photo panel is created and loaded only when
 * OMSClient.isClientPhotoEnabled() is true, so both methods need the same value of that flag.
 */
package com.norvaza.oms.gui.browser;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.client.ClientSummaryHeaderLocationPanel;
import com.norvaza.oms.gui.client.ClientSummaryHeaderNamePanel;
import com.norvaza.oms.gui.client.ClientSummaryHeaderPanel;
import com.norvaza.oms.gui.common.photo.PhotoPanel;

import java.math.BigDecimal;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.beanutils.ConstructorUtils;

public class ClientSummaryPanel2 extends ClientSummaryHeaderPanel {
	
	private PhotoPanel photoPanel;
	
	public ClientSummaryPanel2() {
		setLayout(new MigLayout(""));
		initComponents();
	}
	
	@Override
	public void setClient(final TargetedClientInformation info) {
		client = info;
		namePanel.showClientInfo(client);
		locationPanel.setInformation(client);
		GlobalSettings settings = OMSUtil.getGlobalSettings();
		// The icon flag is true only if global settings exist, the quick screen setting is on, and
		// the client has a quick screen result with a non-null screen result; any missing piece
		// gives false.
		namePanel.updateCareCreditIcon(Boolean.valueOf(settings != null && settings.isCareCreditQuickScreenEnabled() && client.getQuickScreenResult() != null && client.getQuickScreenResult().getScreenResult() != null));
		// A null balance is shown as "0", the string form of BigDecimal.ZERO.
		namePanel.setAmount(client.getAccountBalance() != null ? client.getAccountBalance() : BigDecimal.ZERO.toString());

		if (OMSClient.isClientPhotoEnabled()) {
			photoPanel.loadClientPhoto(client);
		}
	}
	
	@Override
	public void initComponents() {
		namePanel = new ClientSummaryHeaderNamePanel();
		try {
			final Object[] params = new Object[] { Integer.valueOf(0) };
			final Class[] types = new Class[] { int.class };
			// The concrete class name is read from the labels bundle and built through its exact
			// int constructor with 0, so the bundle value picks the location panel implementation.
			locationPanel = (ClientSummaryHeaderLocationPanel)ConstructorUtils.invokeExactConstructor(Class.forName(OMSClient.loadLabels().getString("CLIENT_SUMMARY_HEADER_LOCATION_PANEL_COMPONENT_CLASS")), params, types);
		} catch (Exception e) {
			// On any failure the error is logged and layout carries on without replacing
			// locationPanel.
			OMSClient.logErrorWithCause("Unable to instantiate ClientSummaryHeaderLocationPanel", e);
		}

		if (OMSClient.isClientPhotoEnabled()) {
			photoPanel = new PhotoPanel(0, false, true);
			// The photo sits at the top, spans all rows and is centred, so the name and location
			// panels stack beside it.
			add(photoPanel, "top, spany, center");
		}
		
		add(namePanel, "pushx, growx");
		// newline places the location panel on the row under the name panel.
		add(locationPanel, "newline, growx");
	}
}
