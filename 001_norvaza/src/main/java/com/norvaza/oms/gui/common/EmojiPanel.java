package com.norvaza.oms.gui.common;

import com.vdurmont.emoji.Emoji;
import com.vdurmont.emoji.EmojiManager;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * A scrollable grid of emoji buttons for composing messages. Each button's action command is the
 * emoji's code point in hex (the name of its image under GuiConstants.emojiPathPrefix); a click
 * fires "emojiSelected" with the pressed button as the new value.
 */
public class EmojiPanel extends JPanel {

    public static final String EMOJI_SELECTED_PROPERTY = "emojiSelected";

    private static final int COLUMNS = 10;

    public EmojiPanel() {
        super(new java.awt.BorderLayout());

        JPanel grid = new JPanel(new GridLayout(0, COLUMNS, 2, 2));
        grid.setBackground(GuiConstants.whiteH);
        ActionListener forwarder = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                firePropertyChange(EMOJI_SELECTED_PROPERTY, null, e.getSource());
            }
        };

        for (Emoji emoji : EmojiManager.getAll()) {
            String unicode = emoji.getUnicode();
            // Only single code point emojis: the composer turns the hex code back into one
            // character.
            if (unicode.codePointCount(0, unicode.length()) != 1) {
                continue;
            }
            String code = Integer.toHexString(unicode.codePointAt(0));
            JButton button = new JButton();
            URL image = EmojiPanel.class.getResource(GuiConstants.emojiPathPrefix + code + ".png");
            if (image != null) {
                button.setIcon(new ImageIcon(image));
            } else {
                button.setText(unicode);
            }
            button.setToolTipText(emoji.getDescription());
            button.setActionCommand(code);
            button.setMargin(new Insets(1, 1, 1, 1));
            button.setBorderPainted(false);
            button.setContentAreaFilled(false);
            button.setFocusable(false);
            button.addActionListener(forwarder);
            grid.add(button);
        }

        JScrollPane scrollPane = new JScrollPane(grid);
        scrollPane.getVerticalScrollBar().setUnitIncrement(16);
        scrollPane.setBorder(BorderFactory.createLineBorder(GuiConstants.lightGrayOpaqueB));
        scrollPane.setPreferredSize(new Dimension(360, 240));
        add(scrollPane, java.awt.BorderLayout.CENTER);
    }
}
