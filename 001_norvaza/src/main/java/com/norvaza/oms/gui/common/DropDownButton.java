/*
 * A button laid out as an icon-and-text label on the left, a 6-pixel strut and a down-arrow label
 * on the right. It owns a JPopupMenu that callers fill through getPopupMenu and open with
 * showPopup. showPopup places the menu under the button, or above it when the space below on the
 * default screen is too short and the space above is enough. getPreferredSize and setEnabled keep
 * both labels in step with the button.
 */
package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.OMSUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class DropDownButton extends JButton {
  /**
   * Loaded once and shared by every instance.
   */
  private static final Icon arrowIcon = OMSUtil.loadIcon("BUTTON_DOWN_ARROW_ICON");
  private final JPopupMenu popupMenu = new JPopupMenu();
  private JLabel textLabel;
  private JLabel arrowLabel;

  public DropDownButton(String text, Icon icon) {
    buildLayout(text, icon);
  }

  private void buildLayout(String text, Icon icon) {
    setLayout(new BorderLayout());
    setContentAreaFilled(true);
    setFocusPainted(false);
    setBorderPainted(true);
    setOpaque(true);
    setBorder(UIManager.getBorder("Button.border"));

    textLabel = new JLabel(text);
    textLabel.setIcon(icon);
    textLabel.setIconTextGap(5);
    textLabel.setOpaque(false);

    // Setup the arrow
    arrowLabel = new JLabel(arrowIcon);
    arrowLabel.setOpaque(false);
    arrowLabel.setHorizontalAlignment(SwingConstants.RIGHT);

    // Add components
    add(textLabel, BorderLayout.WEST);
    add(Box.createHorizontalStrut(6), BorderLayout.CENTER);
    add(arrowLabel, BorderLayout.EAST);
  }

  /**
   * The button must be showing, because getLocationOnScreen throws IllegalComponentStateException
   * otherwise. If neither side has room, the popup still opens below.
   */
  public void showPopup() {
    // Position the popup menu below the button unless there is only room above it
    Point buttonLocation = getLocationOnScreen();
    Dimension popupSize = popupMenu.getPreferredSize();

    // Get screen bounds
    Rectangle screenBounds = GraphicsEnvironment.getLocalGraphicsEnvironment()
        .getDefaultScreenDevice()
        .getDefaultConfiguration()
        .getBounds();
    // Example on a screen 1080 high starting at y 0: a 30-high button at y 1000 with a 200-high
    // popup needs 1230 > 1080, and the 1000 pixels above are at least 200, so popupY becomes -200.
    int popupY = getHeight();

    // If popup would go below screen, show it above instead
    if (buttonLocation.y + getHeight() + popupSize.height > screenBounds.y + screenBounds.height) {
      if (buttonLocation.y - screenBounds.y >= popupSize.height) {
        // If we have enough space above, show it above the button
        popupY = -popupSize.height;
      }
    }

    // Show the popup later on the event dispatch thread
    final int finalPopupY = popupY;
    SwingUtilities.invokeLater(() -> {
      popupMenu.show(this, 0, finalPopupY);
    });
  }

  public JPopupMenu getPopupMenu() {
    return popupMenu;
  }

  @Override
  public Dimension getPreferredSize() {
    // Example: a label of 80x20, an arrow of 12x16 and insets of 4 on every side give 80+12+8+6 =
    // 106 wide and 20+8 = 28 high. The extra 6 matches the strut added in buildLayout.
    Dimension labelSize = textLabel.getPreferredSize();
    Dimension arrowSize = arrowLabel.getPreferredSize();

    int width = labelSize.width + arrowSize.width;
    int height = Math.max(labelSize.height, arrowSize.height);

    Insets insets = getInsets();
    return new Dimension(
        width + insets.left + insets.right + 6, // Add extra padding for spacing
        height + insets.top + insets.bottom
    );
  }

  @Override
  public void setEnabled(boolean enabled) {
    // Both labels are disabled as well, so their text and arrow render greyed with the button.
    super.setEnabled(enabled);
    textLabel.setEnabled(enabled);
    arrowLabel.setEnabled(enabled);
  }
}
