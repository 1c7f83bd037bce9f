package com.norvaza.oms.gui.toolbar;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.MouseInfo;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.Timer;

/**
 * The {@code AutoHidePanel} is a panel that automatically hides its content when the mouse
 * pointer is found outside its bounds.
 */
public class AutoHidePanel extends JPanel {

    /**
     * The interval in milliseconds between checks of the mouse pointer position.
     */
    private static final int HIDE_DELAY = 1000;

    /** The content that gets hidden and restored. */
    protected Component content;

    /** Flag to indicate whether the hide timer is running. */
    protected boolean hideScheduled = false;

    /** Timer controlling when the content gets hidden. */
    protected Timer hideTimer;

    /** The bounds of this panel on the screen. */
    protected Rectangle bounds;

    /** Panel containing the toggle button. */
    private JPanel togglePanel;

    /** Show / Hide content. */
    private JToggleButton toggleButton;

    /**
     * Default constructor.
     */
    public AutoHidePanel() {
        // Only the toggle and layout are built here. content and hideTimer stay null until
        // setContent runs, and the mouse handlers read content.
        initLayout();
    }

    /**
     * The content of the panel that will be hidden / exposed when interacting with the toggle.
     *
     * @param content the panel content
     */
    public void setContent(Component content) {
        this.content = content;
        this.content.setVisible(true);
        add(this.content, BorderLayout.CENTER);
        // Each tick checks the pointer again, once per second (HIDE_DELAY 1000 ms), until a check
        // finds it outside.
        hideTimer = new Timer(HIDE_DELAY, new AutoHideTimerListener(this));
        hideTimer.setRepeats(true);
    }

    /**
     * Called by the hide timer. It checks whether the mouse pointer is outside
     * the panel and if it is, hides the content.
     */
    protected void hideIfMouseOutside() {
        // Recomputed on every tick because the panel may have moved on screen. getLocationOnScreen
        // throws IllegalComponentStateException if the panel is not showing.
        bounds = new Rectangle(getLocationOnScreen(), new Dimension(getWidth(), getHeight()));
        // Pointer still inside: nothing changes and the repeating timer checks again on the next
        // tick.
        if (!bounds.contains(MouseInfo.getPointerInfo().getLocation())) {
            System.out.println("Hiding component.");
            // If the mouse isn't inside the bounds, it has exited.
            content.setVisible(false);
            // Stopping the timer and clearing the flag together lets setAutoHide(true) start it
            // again later.
            hideTimer.stop();
            hideScheduled = false;
        }
    }

    /**
     * Helper method: starts or stops the timer that automatically hides the content.
     *
     * @param autoHide {@code true} = hide automatically, {@code false} = don't hide automatically
     */
    protected void setAutoHide(boolean autoHide) {
        if (autoHide) {
            // A selected toggle keeps the content pinned open, so no timer starts. The flag keeps
            // a running timer from being started twice.
            if (!hideScheduled && !toggleButton.isSelected()) {
                hideScheduled = true;
                hideTimer.start();
            }
        } else {
            // Only a running timer is stopped, so calling this twice with false does no harm.
            if (hideScheduled) {
                hideScheduled = false;
                hideTimer.stop();
            }
        }
    }

    /**
     * Initialize the layout.
     */
    private void initLayout() {
        togglePanel = new JPanel();
        toggleButton = new JToggleButton();

        setLayout(new BorderLayout());
        addMouseListener(new AutoHideMouseListener(this));
        togglePanel.setLayout(new BorderLayout());

        // Toggle button
        toggleButton.setIcon(new ImageIcon(getClass().getResource("/right_arrow_16.png")));
        // Starts selected, so auto hide stays off until the user deselects the toggle.
        toggleButton.setSelected(true);
        toggleButton.setBorderPainted(false);
        toggleButton.setContentAreaFilled(false);
        toggleButton.setFocusPainted(false);
        toggleButton.setFocusable(false);
        toggleButton.setHorizontalTextPosition(SwingConstants.RIGHT);
        toggleButton.setIconTextGap(0);
        toggleButton.setPreferredSize(new Dimension(10, 10));
        toggleButton.setSelectedIcon(new ImageIcon(getClass().getResource("/left_arrow_16.png")));
        toggleButton.addActionListener(new ToggleActionListener(this));
        toggleButton.addMouseListener(new ToggleMouseListener(this));

        togglePanel.add(toggleButton, BorderLayout.CENTER);

        add(togglePanel, BorderLayout.WEST);
    }

    /**
     * Called whenever the user clicks the toggle button.
     * @param event the event
     */
    void onToggleAction(ActionEvent event) {
        // Deselecting hides the content at once. Both branches stop any pending hide.
        if (!toggleButton.isSelected()) {
            content.setVisible(false);
            setAutoHide(false);
        } else {
            setAutoHide(false);
        }
    }

    /**
     * Called when the mouse is hovering over the toggle button.
     * @param event the event that called this method
     */
    void onToggleHover(MouseEvent event) {
        // Events over the button reach the button's own listeners, not the panel's. The hover is
        // forwarded so that pointing at the toggle also restores hidden content.
        onMouseEnter(event);
    }

    /**
     * The mouse pointer has exited the panel.
     * Does nothing.
     * @param event The mouse event raised while this method is executed
     */
    final void onMouseExit(MouseEvent event) {
    }

    /**
     * The mouse pointer has entered the panel.
     * Restores the content.
     * @param event The mouse event raised while this method is executed
     */
    final void onMouseEnter(MouseEvent event) {
        // Only hidden content is restored and the timer armed. With the toggle selected,
        // setAutoHide does nothing and the content just stays shown.
        if (!content.isVisible()) {
            content.setVisible(true);
            setAutoHide(true);
        }
    }
}
