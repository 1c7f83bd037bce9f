package com.norvaza.oms.gui.common.ai;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.common.GUIUtil;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

/**
 * Handles hover effects on the copy label.
 *
 * This class provides interactive hover functionality for a JLabel
 * by toggling underlined text when the mouse hovers over or exits
 * the label. It also delegates mouse click events to a composed
 * MouseAdapter.
 *
 * Designed for use with labels that have both "copied" and "not copied"
 * text states; the hover effect is only applied when the label text given
 * to this listener does not match the current copy state.
 */
class CopyLabelHoverListener extends MouseAdapter {

    /**
     * The label's text is the one it was built with; shouldToggleLabel compares it against the
     * copy state on every hover.
     */
    final JLabel label;
    final MouseAdapter delegate;
    final String labelText;
    final RewriteDialog owner;

    CopyLabelHoverListener(RewriteDialog owner, JLabel label, MouseAdapter delegate, String labelText) {
        this.owner = owner;
        this.label = label;
        this.delegate = delegate;
        this.labelText = labelText;
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        if (shouldToggleLabel()) {
            // Underlining wraps the current text in markup and mouseExited strips it again; the
            // two must stay paired or markup piles up on repeated hovers.
            label.setText(GUIUtil.formatUnderlinedText(label.getText()));
        }
    }

    @Override
    public void mouseExited(MouseEvent e) {
        if (shouldToggleLabel()) {
            label.setText(OMSUtil.stripHTMLTags(label.getText()));
        }
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // Only clicks reach the delegate; enter and exit are handled here alone.
        delegate.mouseClicked(e);
    }

    /**
     * Determines whether the hover effect should be applied based on the current
     * copy state and the label text given to this listener.
     * <p>
     * Specifically:
     * <ul>
     *     <li>If the text has been copied and the label text is not the
     *         "copy" label, the hover effect is applied.</li>
     *     <li>If the text has not been copied and the label text is not the
     *         "copied" label, the hover effect is applied.</li>
     * </ul>
     *
     * @return true if the hover effect should be applied, false otherwise.
     */
    private boolean shouldToggleLabel() {
        String copyText = owner.guiLabels.getString("COPY_LABEL");
        String copiedText = owner.guiLabels.getString("COPIED_LABEL");

        // When copied, a label holding the copy text gets no hover; when not copied, one holding
        // the copied text gets none. Both texts are reread on each call, so a state change applies
        // from the next hover.
        return (owner.copied && !labelText.equals(copyText)) || (!owner.copied && !labelText.equals(copiedText));
    }
}
