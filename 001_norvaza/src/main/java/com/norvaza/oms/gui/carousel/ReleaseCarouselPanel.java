/*
 * Displays a list of titled items one at a time, each with an HTML description, an unscaled image,
 * clickable position dots and optional previous and next arrows. currentIndex is the shared state:
 * the arrow, dot and timer handlers change it and then call showCurrentItem, which fills the
 * title, description and image and rebuilds the dots. A repeating Swing timer advances every 25
 * seconds when there is more than one item, is reset after each manual move and is stopped when
 * the panel leaves its hierarchy. An optional checkbox writes the user's show-again choice into
 * their configuration.
 */
package com.norvaza.oms.gui.carousel;

import com.norvaza.oms.common.LabelledIcon;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.ResultPanel;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.event.HyperlinkEvent;

import net.miginfocom.swing.MigLayout;

/**
 * Create a release notes carousel of pictures and information about the
 * release.
 *
 */
public class ReleaseCarouselPanel extends ResultPanel {
    /** Size of the images */
    private static final int PREVIEW_WIDTH = 500;
    private static final int PREVIEW_HEIGHT = 350;
    private static final int IMAGE_HEIGHT = 350;

    private static final int ARROW_SIZE = 24;
    private static final int AUTO_ADVANCE_MS = 25000;

    /** Current index of current item in display */
    int currentIndex = 0;
    private final boolean showDoNotShow;
    private final List<LabelledIcon> items;

    private Timer autoAdvanceTimer;

    /** GUI Components */
    private JCheckBox doNotShowCheckBox;
    private JLabel previousArrow;
    private JLabel nextArrow;
    private JLabel titleLabel;
    private JLabel imageLabel;
    private JPanel dotPanel;
    private JEditorPane descriptionPane;

	public ReleaseCarouselPanel(List<LabelledIcon> items, boolean showDoNotShow) {
		// Four columns hold previous arrow, text, image and next arrow; the three rows hold that
		// content, the dot strip and the checkbox.
		super(new MigLayout("fillx, insets 0", "[5%][45%]20[45%][5%]", "[grow, fill]unrel[]unrel[]"));
        this.items = items;
        this.showDoNotShow = showDoNotShow;

		initComponents();
		// Runs after initComponents because it writes to the labels and dot panel created there.
		showCurrentItem();

        // If there are many items, create an arrow to move through them and
        // a timer for the next item in the list to show
        if (items.size() > 1) {
            // With zero or one item the arrows stay hidden and no timer is created, so
            // restartTimer does nothing.
            previousArrow.setVisible(true);
            nextArrow.setVisible(true);
            // A Swing timer fires on the event dispatch thread, so advance can update components
            // directly.
            autoAdvanceTimer = new Timer(AUTO_ADVANCE_MS, e -> advance());
            autoAdvanceTimer.setRepeats(true);
            autoAdvanceTimer.start();
        }
	}

    /**
     * Layout all GUI Components
     */
    private void initComponents() {
	    previousArrow = createArrow(labels.getString("PREVIOUS_LABEL"),"LABEL_LEFT_ARROW_ICON", new PreviousArrowListener(this));
        // hidemode 2 gives a hidden arrow zero size and zero gaps while keeping its cell.
        add(previousArrow, "gapleft 0, gapright push, hidemode 2");

        JPanel textPanel = new JPanel(new MigLayout("fillx, insets 0, align center center", "[fill]", "[]unrel[]"));
        textPanel.setOpaque(false);
        // A fixed 500 by 350 preferred and minimum size keeps the text column steady as items with
        // different text lengths rotate.
        textPanel.setPreferredSize(new Dimension(PREVIEW_WIDTH, PREVIEW_HEIGHT));
        textPanel.setMinimumSize(new Dimension(PREVIEW_WIDTH, PREVIEW_HEIGHT));

        titleLabel = new JLabel();
        titleLabel.setFont(GuiConstants.boldMediumFont);

        descriptionPane = new JEditorPane();
		descriptionPane.setContentType("text/html");
		descriptionPane.setEditable(false);
		descriptionPane.setOpaque(false);
		descriptionPane.setFont(GuiConstants.plainFont);
		// Only ACTIVATED events, that is clicks on a link, open the browser; hover enter and exit
		// events are ignored.
		descriptionPane.addHyperlinkListener(e -> {
			if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
				GUIUtil.openURLInBrowser(e.getURL().toString());
			}
		});

        textPanel.add(titleLabel, "wrap");
        textPanel.add(descriptionPane);
        add(textPanel);

        JPanel imagePanel = new JPanel(new MigLayout("insets 0, align center center", "[fill]", "[fill]"));
        imageLabel = new JLabel();
        imageLabel.setHorizontalAlignment(SwingConstants.CENTER);
        imageLabel.setVerticalAlignment(SwingConstants.CENTER);
        imageLabel.setMaximumSize(new Dimension(PREVIEW_WIDTH, PREVIEW_HEIGHT));
        imageLabel.setBorder(BorderFactory.createLineBorder(Color.GRAY, 1, true));
        imagePanel.add(imageLabel, "growx");
        add(imagePanel, "growx");

        nextArrow = createArrow(labels.getString("NEXT_LABEL"), "LABEL_RIGHT_ARROW_ICON", new NextArrowListener(this));
        add(nextArrow, "gapleft push, gapright 0, hidemode 2, wrap");

        dotPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 0));
        dotPanel.setOpaque(false);

        // spanx lets the dot strip cover all four columns, and the push gaps center it.
        add(dotPanel, "spanx, gapleft push, gapright push, wrap");

        doNotShowCheckBox = new JCheckBox();
        doNotShowCheckBox.setText(labels.getString("RELEASE_DO_NOT_SHOW_AGAIN_CHECKBOX_LABEL"));
        doNotShowCheckBox.setVisible(showDoNotShow);
        // Each toggle is written to the configuration at once, not when the dialog closes.
        doNotShowCheckBox.addActionListener(e -> onDoNotShowToggled());

        add(doNotShowCheckBox, "spanx, hidemode 2, gapleft push, gapright 5");
	}

    private JLabel createArrow(String tooltip, String iconName, MouseAdapter listener) {
        // The label starts with no text; the tooltip carries the localized direction name.
        RoundArrowLabel arrow = new RoundArrowLabel(this, null, OMSClient.loadIcon(iconName), SwingConstants.CENTER);
        arrow.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        // Not opaque, so the standard rectangular background is skipped and RoundArrowLabel paints
        // its own rounded one.
        arrow.setOpaque(false);
        arrow.setBorder(GuiConstants.paddedBorder);
        arrow.setToolTipText(tooltip);
        // Hidden until the constructor finds more than one item.
        arrow.setVisible(false);
        arrow.setMaximumSize(new Dimension(ARROW_SIZE, ARROW_SIZE));
        // The hover listener is the arrow's only mouse listener and forwards clicks to the given
        // navigation listener.
        arrow.addMouseListener(new ArrowHoverListener(this, arrow, listener));
        return arrow;
    }

    /**
     * Every toggle stores releaseDialogEnabled as the opposite of the checkbox state and flags the
     * configuration as changed.
     */
    private void onDoNotShowToggled() {
        OMSClient.getGuiController().getCurrentUser().getConfiguration()
                .put("releaseDialogEnabled", Boolean.toString(!doNotShowCheckBox.isSelected()));
        OMSClient.getGuiController().getCurrentUser().setConfigurationChanged(true);
    }

    final void showCurrentItem() {
        // Nothing is shown for a missing or empty list; the labels keep their empty state.
        if (items == null || items.isEmpty()) {
            return;
        }
        LabelledIcon current = items.get(currentIndex);
        titleLabel.setText(current.getKey());
        // getLabel is rendered as HTML by the text/html content type, while getKey is the plain
        // title.
        descriptionPane.setText(current.getLabel());

        // apply the item's image to the label
        ImageIcon oldIcon = current.getIcon();
        // use the image as-is (Do NOT scale)
        ImageIcon scaled = oldIcon;
        imageLabel.setIcon(scaled);
        // Rebuilding here keeps the highlighted dot matching currentIndex after every move.
        rebuildDots();
    }

    final void advance() {
        // Wraps to the start: with 6 items, index 5 becomes (5+1) % 6 = 0.
        currentIndex = (currentIndex + 1) % items.size();
        showCurrentItem();
        // Resets the countdown so the next automatic move comes a full 25 seconds later.
        restartTimer();
    }

    final void goBack() {
        // Adding the size keeps the dividend non-negative, since Java's % keeps its sign: from
        // index 0 with 6 items, (0-1+6) % 6 = 5 instead of -1.
        currentIndex = (currentIndex - 1 + items.size()) % items.size();
        showCurrentItem();
        restartTimer();
    }

    final void restartTimer() {
        // The timer is null when there are fewer than two items.
        if (autoAdvanceTimer != null) {
            autoAdvanceTimer.restart();
        }
    }

    @Override
    public void addNotify() {
        super.addNotify();
        // Showing the panel again resumes the timer, because restart also starts a stopped timer.
        restartTimer();
    }

    @Override
    public void removeNotify() {
        if (autoAdvanceTimer != null) {
            // Stops the timer when the panel leaves a displayable hierarchy, so it no longer
            // advances a closed dialog.
            autoAdvanceTimer.stop();
        }
        super.removeNotify();
    }

    final void rebuildDots() {
        // Dots are rebuilt from scratch on each move, one per item, each listener bound to its own
        // index.
        dotPanel.removeAll();

        for (int i = 0; i < items.size(); i++) {
            final int dotIndex = i;
            JLabel dot = new JLabel("\u2022");
            dot.setFont(GuiConstants.boldTitleFont);
            dot.setForeground(i == currentIndex ? Color.BLACK : Color.GRAY);
            dot.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

            dot.addMouseListener(new DotListener(this, dotIndex, dot));
            dotPanel.add(dot);
        }

        // After children are removed and added, revalidate lays them out again and repaint clears
        // the old dots.
        dotPanel.revalidate();
        dotPanel.repaint();
    }
}
