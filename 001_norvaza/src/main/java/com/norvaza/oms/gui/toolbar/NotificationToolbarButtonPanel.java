package com.norvaza.oms.gui.toolbar;

import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.navigation.BorderedGradientLabel;

import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;

import net.miginfocom.swing.MigLayout;

/**
 * This is the panel that the {@link PrivilegedToolbarButton} uses to display
 * the icon and the notification number label.
 */
public abstract class NotificationToolbarButtonPanel extends ResultPanel implements PropertyChangeListener {

    /**
     * New empty constructor.
     */
    public NotificationToolbarButtonPanel() {
        // No components are built here, and session, notificationSource and badgeLabel stay null.
        // "debug" makes MigLayout draw its cell outlines.
        super(new MigLayout("debug"));
    }

    /**
     * New instance constructor.
     * @param notificationSource the source button for this notification
     * @param session the session GUI controller
     */
    public NotificationToolbarButtonPanel(PrivilegedToolbarButton notificationSource, MainWindowActions session) {
        // 10 px right inset and no horizontal gap between the button and the badges.
        super(new MigLayout("insets 0 0 0 10, gapx 0px, fillx"));
        this.session = session;
        this.notificationSource = notificationSource;
        // Runs inside this constructor, so a subclass override runs before the subclass's own
        // field initializers. Fields set in an override must have no initializer, or they are
        // reset afterwards.
        initComponents();
        // Every session property event arrives here. Subclasses filter on the property name in
        // propertyChange.
        this.session.addPropertyListener(this);
        // Must come after initComponents, which creates badgeLabel.
        badgeLabel.addMouseListener(new NotificationToolbarMouseListener(this));
    }

    protected void initComponents() {
        setBackground(GuiConstants.darkGray58);
        // notificationSource must not be null here.
        add(notificationSource, "left, pushx, growx");
        badgeLabel = new BorderedGradientLabel(GuiConstants.redTranslucent192, "");
        badgeLabel.setFont(GuiConstants.arialBoldSmallFont);
        badgeLabel.setRoundness(10);
        badgeLabel.setBorderThickness(0f);
        // Hidden until a positive count arrives.
        badgeLabel.setVisible(false);
        badgeLabel.setHandCursor(true);
        // hidemode 3 keeps a hidden badge from taking space.
        add(badgeLabel, "right, hidemode 3, pushy, split 1, flowy");
        notificationSource.setNotificationPanel(this);
    }

    /**
     * Called whenever the mouse pointer is entering the panel.
     * @param event the event that called this method
     */
    protected void onMouseEnter(MouseEvent event) {
        setBackground(darkMode ? GuiConstants.darkGray29 : GuiConstants.lightGrayA);
    }

    /**
     * Called when the mouse pointer exits the panel.
     * @param event the mouse event
     */
    protected void onMouseExit(MouseEvent event) {
        setBackground(darkMode ? GuiConstants.darkGray58 : GuiConstants.panelBlue);
    }

    /**
     * Called whenever the user clicks ont the button or the notification number label.
     * The implementation of this should open the view / frame associated with this button.
     * @param event the event that called this method
     */
    protected abstract void onMouseClick(MouseEvent event);

    /**
     * Sets the number of notifications.
     * @param count the notifications count
     */
    protected void setBadgeCount(int count) {
        // Example: 7 shows "7", 120 shows "99+", and 0 hides the badge.
        badgeLabel.setText(count > 99 ? "99+" : String.valueOf(count));
        badgeLabel.setVisible(count > 0);
    }

    /**
     * Sets the dark mode flag.
     * @param value true for dark mode, false for light mode.
     */
    protected void setDarkMode(boolean value) {
        darkMode = value;
        // The badge background follows the theme along with the panel.
        setBackground(darkMode ? GuiConstants.darkGray58 : GuiConstants.panelBlue);
        badgeLabel.setBackground(darkMode ? GuiConstants.darkGray58 : GuiConstants.panelBlue);
        repaint();
        badgeLabel.repaint();
    }

    /** Source button for this notification counts. */
    protected PrivilegedToolbarButton notificationSource;

    /** Badge containing the notification count. */
    protected BorderedGradientLabel badgeLabel;

    /** Dark mode flag. */
    protected boolean darkMode = true;

    /** Reference to the session manager. */
    protected MainWindowActions session;

    protected static final String SEPARATOR = " ";
    protected static final String LINE_BREAK = "<br>";
    protected static final String HTML_START = "<html>";
    protected static final String HTML_END = "</html>";
}
