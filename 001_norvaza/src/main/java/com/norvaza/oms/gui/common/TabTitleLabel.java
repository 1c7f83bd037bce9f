/*
 * Label for a custom tab component whose text and icon are read live from the tabbed pane at the
 * tab holding its panel, so title or icon changes show without updating the label.
 */
package com.norvaza.oms.gui.common;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;

class TabTitleLabel extends JLabel {
    TabTitleLabel(TabTitlePanel tabPanel, JTabbedPane tabbedPane) {
        super();

        this.tabPanel = tabPanel;
        this.tabbedPane = tabbedPane;
    }

    public String getText() {
        // JLabel's constructor asks for the text before this label knows its pane
        int i = tabbedPane == null ? -1 : tabbedPane.indexOfTabComponent(tabPanel);

        // Null while the panel is not yet a tab component.
        return (i != -1) ? tabbedPane.getTitleAt(i) : null;
    }

    public Icon getIcon() {
        int i = tabbedPane == null ? -1 : tabbedPane.indexOfTabComponent(tabPanel);

        return (i != -1) ? tabbedPane.getIconAt(i) : null;
    }

    final TabTitlePanel tabPanel;
    final JTabbedPane tabbedPane;
}
