/*
 * Client summary header with a translucent gradient background and white glow. The panel holds an
 * optional photo panel, a name panel, a location panel and a stats panel. The constructor only
 * sets up the painter, so initComponents must run before setClient, which passes the client to
 * each child panel. The location and stats panel classes are named in the label bundle and built
 * by reflection; the stats panel receives this panel's own background painter.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.photo.PhotoPanel;

import java.awt.Color;
import java.awt.Insets;
import java.awt.LinearGradientPaint;
import java.awt.MultipleGradientPaint;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.beanutils.ConstructorUtils;
import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.painter.AbstractAreaPainter.Style;
import org.jdesktop.swingx.painter.RectanglePainter;
import org.jdesktop.swingx.painter.effects.AreaEffect;
import org.jdesktop.swingx.painter.effects.GlowPathEffect;

public class ClientSummaryHeaderPanel extends JXPanel {
    protected ClientSummaryHeaderNamePanel namePanel;
    protected ClientSummaryHeaderLocationPanel locationPanel;
    protected ClientSummaryHeaderStatsPanel statsPanel;
    private PhotoPanel secondaryPanel;

    protected TargetedClientInformation client;

    private RectanglePainter backgroundPainter = new RectanglePainter();

    public ClientSummaryHeaderPanel() {
        super(new MigLayout());
        // Paint stretching is on, so the gradient defined over the unit square below spans the
        // painted area; the bottom inset of 10 leaves room for the glow.
        backgroundPainter.setPaintStretched(true);
        backgroundPainter.setStyle(Style.FILLED);
        backgroundPainter.setInsets(new Insets(0, 0, 10, 0));
        float[] fractions = {0.0f, 1.0f};
        Color[] colors = {GuiConstants.blackTranslucent75, GuiConstants.blackTranslucent55};
        LinearGradientPaint bgGradientPaint = new LinearGradientPaint(0.0f, 0.0f, 1.0f, 1.0f, fractions, colors, MultipleGradientPaint.CycleMethod.NO_CYCLE);
        backgroundPainter.setFillPaint(bgGradientPaint);

        // A white glow effect of width 10 drawn around the painted area.
        GlowPathEffect clientInfoOuterGlow = new GlowPathEffect();
        clientInfoOuterGlow.setBrushColor(Color.WHITE);
        clientInfoOuterGlow.setEffectWidth(10);

        AreaEffect[] clientInfoEffects = new AreaEffect[1];
        clientInfoEffects[0] = clientInfoOuterGlow;

        backgroundPainter.setAreaEffects(clientInfoEffects);
        setBackgroundPainter(backgroundPainter);
    }


    /**
     * Requires initComponents to have run, or the child panel fields are still null.
     */
    public void setClient(TargetedClientInformation client) {
        this.client = client;

        namePanel.showClientInfo(client);

        locationPanel.setInformation(client);

        statsPanel.refresh(client);

        // If the client photo is enabled, install it for the chosen client.
        if (OMSClient.isClientPhotoEnabled()) {
            secondaryPanel.loadClientPhoto(client);
        }
    }

    public void initComponents() {
        // If the client photo is enabled, add the photo panel.
        if (OMSClient.isClientPhotoEnabled()) {
            secondaryPanel = new PhotoPanel(0, true, true);
            // "spany" makes the photo span all rows, to the left of the other panels.
            this.add(secondaryPanel, "top, spany");
        }

        namePanel = new ClientSummaryHeaderNamePanel();
        this.add(namePanel, "top, pushx, gapy rel 20px");

        // Instantiate location panel
        try {
            // The exact constructor taking a primitive int is used, with the value 1.
            Object[] constructorArguments = {1};
            Class[] constructorParameterTypes = {Integer.TYPE};
            locationPanel = (ClientSummaryHeaderLocationPanel) ConstructorUtils.invokeExactConstructor(Class.forName(OMSClient.loadLabels().getString("CLIENT_SUMMARY_HEADER_LOCATION_PANEL_COMPONENT_CLASS")), constructorArguments, constructorParameterTypes);
        } catch (Exception ex) {
            // On failure the error is only logged; locationPanel stays null and is still passed to
            // add below.
            OMSClient.logErrorWithCause("Unable to instantiate ClientSummaryHeaderLocationPanel", ex);
        }

        this.add(locationPanel, "top, gapy rel 20px");

        // Instantiate stats panel
        try {
            // The same painter instance is handed over, so the stats panel shares this panel's
            // background painter.
            Object[] constructorArguments = {backgroundPainter};
            Class[] constructorParameterTypes = {RectanglePainter.class};
            statsPanel = (ClientSummaryHeaderStatsPanel) ConstructorUtils.invokeExactConstructor(Class.forName(OMSClient.loadLabels().getString("CLIENT_SUMMARY_HEADER_STATS_PANEL_COMPONENT_CLASS")), constructorArguments, constructorParameterTypes);
        } catch (Exception ex) {
            // On failure the error is only logged and statsPanel stays null.
            OMSClient.logErrorWithCause("Unable to instantiate ClientSummaryHeaderStatsPanel", ex);
        }

        this.add(statsPanel, "top, gapbefore 4 * unrel, gapy rel 20px");
    }

    public void setNameFlag(Boolean bln) {
        namePanel.updateCareCreditIcon(bln);
    }
}
