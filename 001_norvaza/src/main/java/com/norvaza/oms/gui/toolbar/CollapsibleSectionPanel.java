package com.norvaza.oms.gui.toolbar;

import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GuiConstants;

import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/**
 * This is the panel containing the {@link MainToolbar} content.
 * This panel can be minimized or maximized (expand / collapse view) and can
 * switch between a dark and a light theme.
 */
public class CollapsibleSectionPanel extends JPanel implements PropertyChangeListener {

    // The different view states for this panel.
    private static final int STATE_EXPANDED = 0;
    /**
     * These values are stored in user configuration as "0", "1" and "2". Renumbering changes the
     * meaning of saved settings.
     */
    private static final int STATE_HALF = 1;
    private static final int STATE_COLLAPSED = 2;

    /**
     * New default instance constructor.
     * @param content the main content panel of this panel.
     */
    public CollapsibleSectionPanel(MainToolbar content) {
        // Fields are set before initComponents, which reads content and messages. A subclass's
        // initComponents override also runs from here.
        this.content = content;
        darkMode = true;
        viewState = STATE_EXPANDED;
        session = OMSClient.getGuiController();
        messages = OMSClient.loadLabels();
        initComponents();
    }

    /**
     * Implements the GUI layout and components.
     */
    protected void initComponents() {
        // One column filling the width. The header row has no gap below it, and the content row
        // takes the remaining height.
        MigLayout thisLayout = new MigLayout("insets 0, fill", "[grow, fill]", "[fill]0[grow, fill]");
        setLayout(thisLayout);
        setBackground(GuiConstants.darkGray58);

        headerPanel = new JPanel(new MigLayout("insets 8 2 5 5, fillx, top"));
        headerPanel.setBackground(GuiConstants.darkGray58);

        darkModeLabel = new JLabel();
        darkModeLabel.setBackground(GuiConstants.darkGray58);
        darkModeLabel.setIcon(OMSClient.loadIcon("BUTTON_DARK_MODE_ENABLED_ICON"));
        darkModeLabel.setToolTipText(messages.getString(LIGHT_MODE_TOOLTIP_LABEL));
        darkModeLabel.setVisible(true);
        darkModeLabel.setEnabled(false);
        darkModeLabel.addMouseListener(new DarkModeLabelListener(this));
        // split 3 places the three labels in one cell. The push gaps drive the dark mode label
        // left and the collapse and expand labels right.
        headerPanel.add(darkModeLabel, "gapright push, gapleft 5, split 3, hidemode 3");

        collapseLabel = new JLabel();
        collapseLabel.setBackground(GuiConstants.darkGray58);
        collapseLabel.setIcon(OMSClient.loadIcon("BUTTON_DARK_COLLAPSE_ICON"));
        collapseLabel.setToolTipText(messages.getString(COLLAPSE_TOOLTIP_LABEL));
        collapseLabel.setVisible(true);
        collapseLabel.setEnabled(false);
        collapseLabel.addMouseListener(new CollapseLabelListener(this));
        headerPanel.add(collapseLabel, "gapleft push, hidemode 3");

        expandLabel = new JLabel();
        expandLabel.setBackground(GuiConstants.darkGray58);
        expandLabel.setIcon(OMSClient.loadIcon("BUTTON_DARK_EXPAND_ICON"));
        expandLabel.setToolTipText(messages.getString(EXPAND_TOOLTIP_LABEL));
        // Hidden at first to match the initial expanded state.
        expandLabel.setVisible(false);
        expandLabel.setEnabled(false);
        expandLabel.addMouseListener(new ExpandLabelListener(this));
        headerPanel.add(expandLabel, "right, gapleft 2, hidemode 3");
        add(headerPanel, "growx, wrap");
        add(content, "hidemode 3, grow");
    }

    /**
     * Called whenever the dark mode button is clicked.
     * @param event the event that called this method
     */
    void onDarkModeToggle(MouseEvent event) {
        // Only the dark mode flag is persisted (false argument), not the view state.
        darkMode = !darkMode;
        setDarkMode(darkMode);
        saveConfiguration(false);
    }

    /**
     * Collapse the view to its next smaller state.
     * @param saveConfiguration true to persist this new state in the logged user configuration.
     */
    protected void collapseView(boolean saveConfiguration) {
        // Steps expanded to half to collapsed. viewState advances only when saveConfiguration is
        // true. With false, the visuals change but the state does not, so a second call repeats
        // the same step.
        switch (viewState) {
            case STATE_EXPANDED:
                // Go to the half state: show just the buttons of the various sections.
                if (saveConfiguration) {
                    viewState = STATE_HALF;
                }
                // Half state: content stays visible but in compact mode.
                content.setCompactMode(true);
                collapseLabel.setVisible(true);
                expandLabel.setVisible(true);
                break;

            case STATE_HALF:
                // Go to the collapsed state: only the expand button stays visible.
                if (saveConfiguration) {
                    viewState = STATE_COLLAPSED;
                }
                darkModeLabel.setVisible(false);
                // Collapsed hides the content entirely and leaves compact mode as it was.
                content.setVisible(false);
                collapseLabel.setVisible(false);
                expandLabel.setVisible(true);
                break;

            case STATE_COLLAPSED:
                // Just forcing collapsed visual settings.
                darkModeLabel.setVisible(false);
                collapseLabel.setVisible(false);
                expandLabel.setVisible(true);
                break;

            default:
                break;
        }
        if (saveConfiguration) {
            // Persists the new viewState. A click therefore both moves one step and saves it.
            saveConfiguration(true);
        }
    }

    /**
     * Expand the view to show to it's next larger state.
     * @param saveConfiguration true to persist this new state in the logged user configuration.
     */
    protected void expandView(boolean saveConfiguration) {
        // Steps collapsed to half to expanded, under the same saveConfiguration rule as
        // collapseView.
        switch (viewState) {
            case STATE_EXPANDED:
                // Just forcing expanded visual settings.
                darkModeLabel.setVisible(true);
                collapseLabel.setVisible(true);
                expandLabel.setVisible(false);
                break;

            case STATE_HALF:
                // Go to the expanded state: everything visible.
                if (saveConfiguration) {
                    viewState = STATE_EXPANDED;
                }
                content.setCompactMode(false);
                collapseLabel.setVisible(true);
                expandLabel.setVisible(false);
                break;

            case STATE_COLLAPSED:
                // Go to the half state:  show just the buttons of the various sections.
                if (saveConfiguration) {
                    viewState = STATE_HALF;
                }
                darkModeLabel.setVisible(true);
                // From collapsed the content comes back in compact mode, because the next state is
                // half, not expanded.
                content.setVisible(true);
                content.setCompactMode(true);
                collapseLabel.setVisible(true);
                expandLabel.setVisible(true);
                break;

            default:
                break;
        }
        if (saveConfiguration) {
            saveConfiguration(true);
        }
    }

    /**
     * Saves this configuration in the logged user object.
     * @param viewStatus {@code true} to store viewStatus, {@code false} to store darkModeEnabled.
     */
    public void saveConfiguration(boolean viewStatus) {
        // With no user logged on nothing is saved, and the change lasts only in this panel.
        if (session.getCurrentUser() != null) {
            // The value is put into the user's configuration map, and the map is then passed back
            // through setConfiguration.
            Map<String, String> configuration = session.getCurrentUser().getConfiguration();
            if (viewStatus) {
                // Stored as "0", "1" or "2".
                configuration.put(TOOLBAR_PANEL_VIEW_STATE_ATTRIBUTE, Integer.toString(viewState));
                session.getCurrentUser().setConfiguration(configuration);
            } else {
                // Stored as "true" or "false".
                configuration.put(TOOLBAR_PANEL_DARK_MODE_ENABLED_ATTRIBUTE, String.valueOf(darkMode));
                session.getCurrentUser().setConfiguration(configuration);
            }
        }
    }

    /**
     * Gets the current view status.
     * @return an integer representing current view status
     */
    public int getViewState() {
        return viewState;
    }

    /**
     * Sets the current view status.
     * @param viewState the view state to apply
     */
    public void setViewState(int viewState) {
        // The state is stored before it is applied. A value other than 0, 1 or 2 is stored but
        // changes nothing visible. Unlike expandView and collapseView, nothing is persisted here.
        this.viewState = viewState;
        switch (viewState) {
            case STATE_EXPANDED:
                darkModeLabel.setVisible(true);
                content.setVisible(true);
                content.setCompactMode(false);
                collapseLabel.setVisible(true);
                expandLabel.setVisible(false);
                break;

            case STATE_HALF:
                darkModeLabel.setVisible(true);
                content.setVisible(true);
                content.setCompactMode(true);
                collapseLabel.setVisible(true);
                expandLabel.setVisible(true);
                break;

            case STATE_COLLAPSED:
                darkModeLabel.setVisible(false);
                content.setVisible(false);
                collapseLabel.setVisible(false);
                expandLabel.setVisible(true);
                break;

            default:
                break;
        }
    }

    /**
     * Gets the current dark mode status.
     * @return true for dark mode enabled, false for light mode enabled
     */
    public boolean isDarkMode() {
        return darkMode;
    }

    /**
     * Sets the dark mode status.
     * @param value true to enable dark mode, false to enable light mode
     */
    public void setDarkMode(boolean value) {
        darkMode = value;
        darkModeLabel.setIcon(null);
        darkModeLabel.setToolTipText(messages.getString(darkMode ? LIGHT_MODE_TOOLTIP_LABEL : DARK_MODE_TOOLTIP_LABEL));
        darkModeLabel.setIcon(OMSClient.loadIcon(darkMode ? "BUTTON_DARK_MODE_ENABLED_ICON" : "BUTTON_DARK_MODE_DISABLED_ICON"));
        collapseLabel.setIcon(OMSClient.loadIcon(darkMode ? "BUTTON_DARK_COLLAPSE_ICON" : "BUTTON_LIGHT_COLLAPSE_ICON"));
        expandLabel.setIcon(OMSClient.loadIcon(darkMode ? "BUTTON_DARK_EXPAND_ICON" : "BUTTON_LIGHT_EXPAND_ICON"));
        setBackground(darkMode ? GuiConstants.darkGray58 : GuiConstants.panelBlue);
        headerPanel.setBackground(darkMode ? GuiConstants.darkGray58 : GuiConstants.panelBlue);
        darkModeLabel.setBackground(darkMode ? GuiConstants.darkGray58 : GuiConstants.panelBlue);
        collapseLabel.setBackground(darkMode ? GuiConstants.darkGray58 : GuiConstants.panelBlue);
        expandLabel.setBackground(darkMode ? GuiConstants.darkGray58 : GuiConstants.panelBlue);
        // The content follows the theme too, not only the header.
        content.applyTheme(darkMode);
        repaint();
        headerPanel.repaint();
        darkModeLabel.revalidate();
        collapseLabel.repaint();
        expandLabel.repaint();
        content.repaint();
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        // Only log on and log off are handled.
        if (event.getPropertyName().equals("loggedOnUser")) {
            User user = session.getCurrentUser();

            if (user == null) {
                // User just logged off.
                darkModeLabel.setEnabled(false);
                collapseLabel.setEnabled(false);
                expandLabel.setEnabled(false);

            } else {
                // User just logged in.
                darkModeLabel.setEnabled(true);
                collapseLabel.setEnabled(true);
                expandLabel.setEnabled(true);

                // Set the view state to match what the user had on their last session, if anything.
                Integer viewPersistState = user.getConfigurationInteger(TOOLBAR_PANEL_VIEW_STATE_ATTRIBUTE, null);
                // Restoring the state does not write it back to the configuration.
                setViewState(viewPersistState != null ? viewPersistState : STATE_EXPANDED);

                // Set the dark mode value.
                Boolean darkMode = user.getConfigurationBoolean(TOOLBAR_PANEL_DARK_MODE_ENABLED_ATTRIBUTE);
                // A missing attribute falls back to dark mode.
                setDarkMode(darkMode != null ? darkMode : true);
            }
        }
    }

    // The content panel.
    protected MainToolbar content;

    // Flag that indicates whether the dark mode is enabled.
    protected boolean darkMode;

    // The current view state of this panel.
    protected int viewState;

    // Reference to the session GUI controller.
    protected MainWindowActions session;

    // Locale messages.
    protected ResourceBundle messages;

    // Toggle light / dark theme.
    protected JLabel darkModeLabel;

    // Collapse view to show only buttons, hide panels.
    protected JLabel collapseLabel;

    // Expand view.
    protected JLabel expandLabel;

    // The panel containing the header components.
    protected JPanel headerPanel;

    private static final String DARK_MODE_TOOLTIP_LABEL = "DARK_MODE_TOOLTIP_LABEL";
    private static final String LIGHT_MODE_TOOLTIP_LABEL = "LIGHT_MODE_TOOLTIP_LABEL";
    private static final String COLLAPSE_TOOLTIP_LABEL = "COLLAPSE_TOOLTIP_LABEL";
    private static final String EXPAND_TOOLTIP_LABEL = "EXPAND_TOOLTIP_LABEL";
    /**
     * Keys in the user's configuration map. Renaming them loses settings saved under the old keys.
     */
    private static final String TOOLBAR_PANEL_VIEW_STATE_ATTRIBUTE = "toolbarPanelViewStatus";
    private static final String TOOLBAR_PANEL_DARK_MODE_ENABLED_ATTRIBUTE = "toolbarPanelDarkModeEnabled";
}
