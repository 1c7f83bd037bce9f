package com.norvaza.oms.gui.navigation;

import com.norvaza.oms.gui.common.GuiConstants;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.Beans;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.ImageIcon;
import javax.swing.JButton;

import net.miginfocom.swing.MigLayout;

import org.jdesktop.swingx.JXPanel;

/**
 * A navigation panel providing a row of large buttons suitable for touch panel use. Fires property change events when a button is
 * selected.
 */
public class NavigationPanel extends JXPanel {
    /**
     * Property name listeners match when reacting to a selection change. The old and new values
     * are button indexes.
     */
    public static final String SELECTED_PROPERTY_NAME = "NAVIGATION_BUTTON_SELECTED_PROPERTY";
    public static final int DEFAULT_GAP = 10;
    public JXPanel buttonPanel;
    public JButton[] buttons;
    protected PropertyChangeSupport pcs; // for events
    /**
     * Starts at 0 to match button 0, which createButtons marks selected.
     */
    protected int selectedIndex = 0;

    public NavigationPanel() {
        super(new MigLayout("center")); //$NON-NLS-1$
        pcs = new PropertyChangeSupport(this);
        initLayout();

    }

    /**
     * Selects the button at the given index and fires a property change event.
     * 
     * @param newIndex
     *            the index of the button to select
     */
    public void setSelectedIndex(int newIndex) {
        // Fires before the button states change. PropertyChangeSupport sends nothing when the old
        // and new index are equal, but the buttons are still updated. createButtons must run
        // first, and an index outside the array throws.
        pcs.firePropertyChange(SELECTED_PROPERTY_NAME, selectedIndex, newIndex);
        buttons[selectedIndex].setSelected(false);
        buttons[newIndex].setSelected(true);
        selectedIndex = newIndex;
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        // Listeners added at design time get no selection events, and removals from the selection
        // support are ignored there too.
        super.addPropertyChangeListener(listener);
        if (pcs != null && !Beans.isDesignTime()) {
            pcs.addPropertyChangeListener(listener);
        }
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        super.removePropertyChangeListener(listener);
        if (pcs != null && !Beans.isDesignTime()) {
            pcs.removePropertyChangeListener(listener);
        }
    }

    /**
     * Creates one button per label; does nothing if the buttons already exist.
     * 
     * @param labels
     *            the button labels
     */
    public void createButtons(String[] labels) {
        // Later calls do nothing, even with different labels.
        if (buttons == null) {
            buttons = new JButton[labels.length];
            for (int i = 0; i < labels.length; i++) {
                // Each listener captures its own copy of the loop index.
                final int index = i;
                buttons[i] = new NavigationButton(labels[i]);
                buttonPanel.add(buttons[i], "gap 0 0 0 0"); //$NON-NLS-1$
                buttons[i].addMouseListener(new MouseAdapter() {
                    @Override
                    public void mousePressed(MouseEvent e) {
                        // Repeats the setSelectedIndex steps inline, so an override of
                        // setSelectedIndex does not affect clicks.
                        pcs.firePropertyChange(SELECTED_PROPERTY_NAME, selectedIndex, index);
                        buttons[selectedIndex].setSelected(false);
                        buttons[index].setSelected(true);
                        selectedIndex = index;
                    }
                });
            }
            // Marked selected without firing an event. An empty labels array throws here.
            buttons[0].setSelected(true);
        }
    }

    public void setIcons(ImageIcon[] icons) {
        // Icons map to buttons by index. More icons than buttons throws; fewer leaves the
        // remaining buttons without icons.
        if (buttons != null && buttons.length > 0) {
            for (int i = 0; i < icons.length; i++) {
                buttons[i].setIcon(icons[i]);
            }
        }
    }

    private void initLayout() {
        // The 1-pixel gaps and insets let the gray96 panel background show between and around the
        // buttons.
        buttonPanel = new JXPanel(new MigLayout("center, gapx 1, insets 1 1 1 1")); //$NON-NLS-1$
        buttonPanel.setBackground(GuiConstants.gray96);
        add(buttonPanel);
    }
}
