package com.norvaza.oms.gui.toolbar;

import com.norvaza.oms.gui.common.GuiConstants;

import java.beans.PropertyChangeEvent;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import net.miginfocom.swing.MigLayout;

/**
 * This is the panel containing the {@link MainToolbar} inside a scroll pane.
 */
public class ScrollingSectionPanel extends CollapsibleSectionPanel {


    /**
     * New default instance constructor.
     * @param content the main content panel of this panel.
     */
    public ScrollingSectionPanel(MainToolbar content) {
        super(content);
    }

    @Override
    protected void initComponents() {
        // The super implementation first places the header and content directly in this panel, and
        // they are moved below. This runs from the super constructor.
        super.initComponents();

        // (content) --> (scrollContent) --> (scrollPane)
        setLayout(new MigLayout("insets 0, fill", "[grow, fill]", "[grow, fill]"));
        // A component has one parent, so both are removed here before they go into scrollContent.
        remove(headerPanel);
        remove(content);

        scrollContent = new JPanel(new MigLayout("insets 0, fill", "[grow, fill]", "[fill]0[grow, fill]"));
        // darkMode is already true at this point, because the super constructor sets it before
        // calling initComponents.
        scrollContent.setBackground(isDarkMode() ? GuiConstants.darkGray58 : GuiConstants.panelBlue);
        scrollContent.add(headerPanel, "right, wrap");
        scrollContent.add(content, "hidemode 3, grow");

        scrollPane = new JScrollPane(scrollContent);

        add(scrollPane, "grow");
    }

    @Override
    public void setDarkMode(boolean value) {
        super.setDarkMode(value);
        // The super implementation themes only its own components, so the scrolled panel is themed
        // here.
        scrollContent.setBackground(value ? GuiConstants.darkGray58 : GuiConstants.panelBlue);
        repaint();
    }

    @Override
    protected void expandView(boolean saveConfiguration) {
        super.expandView(saveConfiguration);
        // Showing or hiding parts changes the content size. All three levels are revalidated so
        // the scroll pane recomputes its extent.
        revalidate();
        scrollContent.revalidate();
        scrollPane.revalidate();
    }

    @Override
    protected void collapseView(boolean saveConfiguration) {
        super.collapseView(saveConfiguration);
        // Showing or hiding parts changes the content size. All three levels are revalidated so
        // the scroll pane recomputes its extent.
        revalidate();
        scrollContent.revalidate();
        scrollPane.revalidate();
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        super.propertyChange(event);
        // Runs after the base handling of log on and log off, and re-lays out the panel on a
        // "collapsed" event.
        if (event.getPropertyName().equals("collapsed")) {
            revalidate();
        }
    }

    // This is where the header panel and the content are nested, for scrolling purposes.
    private JPanel scrollContent;

    // Scroll pane that contains the header panel and the content.
    private JScrollPane scrollPane;

}
