/*
 * Draws one list row per report as a panel holding the report's description plus one badge for
 * each currently selected role that already grants that report. Drawing also writes state back
 * into the row's FlaggedValue: a report granted by any selected role is marked selected, disabled
 * and flagged, and any other report is made enabled and unflagged. The icon, text colour and
 * stripe are then chosen from those flags. setSelectedRoles swaps the role set, and rows drawn
 * afterwards use the new set.
 */
package com.norvaza.oms.gui.admin.user;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.reporting.Report;
import com.norvaza.oms.common.user.Role;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.banner.BadgeLabel;
import com.norvaza.oms.gui.common.renderer.ListItemIconRenderer;

import java.awt.Color;
import java.awt.Component;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

import net.miginfocom.swing.MigLayout;

public class RoleReportCellRenderer implements ListCellRenderer {
    /**
     * Background for odd-index rows, so rows alternate between white and this light grey.
     */
    protected static Color stripeColor = new Color(232, 232, 232);
    /**
     * Both icons are loaded once, when the class is loaded; their resource paths come from the
     * label bundle and are resolved relative to ListItemIconRenderer.
     */
    protected static ImageIcon blankIcon = new ImageIcon(ListItemIconRenderer.class.getResource(OMSClient.loadLabels().getString("BLANK_ICON")));
    protected static ImageIcon checkIcon = new ImageIcon(ListItemIconRenderer.class.getResource(OMSClient.loadLabels().getString("CHECK_ITEM_ICON")));
    protected GlobalSettings settings;
    protected Set<Role> selectedRoles;
    protected ResourceBundle bundle;

    public RoleReportCellRenderer(GlobalSettings settings, Set<Role> selectedRoles, ResourceBundle bundle) {
        this.settings = settings;
        this.selectedRoles = selectedRoles;
        this.bundle = bundle;
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        // Every list element must be a FlaggedValue wrapping a Report; any other element type
        // throws ClassCastException here.
        FlaggedValue flaggedValue = (FlaggedValue) value;
        Report report =(Report) flaggedValue.getValue();
        JPanel panel = new JPanel();
        panel.setLayout(new MigLayout("insets 0"));
        JLabel label = new JLabel();
        label.setFont(GuiConstants.plainFont);
        label.setText(report.getDescription());
        panel.add(label, "gap 5 5 5 5");
        // Roles that the settings say include this report; compared below against the roles chosen
        // by the user.
        Set<Role> reportRoleList = settings.getRolesWithReport(report);
        // If either set is null or empty, the else branch makes the row enabled and unflagged.
        if(selectedRoles != null && reportRoleList != null && !selectedRoles.isEmpty() && ! reportRoleList.isEmpty()) {
            int roleFound = 0;
            for(Role reportRole: reportRoleList) {
                // Every matching role adds its own badge, so a report granted by two selected
                // roles shows two badges; the flags are set again on each match.
                if(selectedRoles.contains(reportRole)) {
                    flaggedValue.setSelected(true);
                    flaggedValue.setEnabled(false);
                    flaggedValue.setFlagged(true);
                    panel.add(new BadgeLabel(new Color(68,156,221), reportRole.getName()), "aligny 50%");
                    roleFound++;
                }
            }
            // When no role matched, the selected state is left as it was, so a tick placed by the
            // user stays.
            if(roleFound == 0) {
                flaggedValue.setEnabled(true);
                flaggedValue.setFlagged(false);
            }
        } else {
            flaggedValue.setEnabled(true);
            flaggedValue.setFlagged(false);
        }
        label.setIcon(flaggedValue.getSelected() ? checkIcon : blankIcon);
        // Text is grey only for a row that is disabled but not flagged; rows disabled because a
        // role grants the report stay black.
        label.setForeground((flaggedValue.getEnabled() == false) && (flaggedValue.isFlagged() == false) ? Color.LIGHT_GRAY : Color.BLACK);
        // Index 0 is white, index 1 grey, index 2 white, and so on.
        if (index % 2 != 0)
            panel.setBackground(stripeColor);
        else
            panel.setBackground(Color.WHITE);

        panel.setToolTipText(report.getReportDescription());
        return panel;
    }

    /**
     * Only replaces the set; rows pick it up the next time the list draws them.
     */
    public void setSelectedRoles(Set<Role> selectedRoles) {
        this.selectedRoles = selectedRoles;
    }
}
