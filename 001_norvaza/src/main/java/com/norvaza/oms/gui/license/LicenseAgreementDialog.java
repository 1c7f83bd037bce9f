/*
 * Shows the license agreement text as read-only HTML taken from the label bundle, with the
 * LICENSE_AGREEMENT_URL token in it replaced by that label's value. Activating the hyperlink opens
 * it in the browser when the desktop API is available. OK re-enables the parent, then hides and
 * disposes the dialog.
 */
package com.norvaza.oms.gui.license;

import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.OMSDialog;

import java.awt.Desktop;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;

import net.miginfocom.swing.MigLayout;

/**
 * The OMS License Agreement dialog.
 */
public class LicenseAgreementDialog extends OMSDialog {

    public LicenseAgreementDialog(Frame parent, boolean modal) {
        super(parent, modal);
        initLayout();
    }

    private void initLayout() {
        // layout manager
        setLayout(new MigLayout("insets 10, fillx", "[grow, fill]", "[]rel[]"));
        setTitle(guiLabels.getString("LICENSE_AGREEMENT_DIALOG_TITLE"));

        // information text
        JEditorPane licenseInfo = new JEditorPane("text/html", guiLabels.getString("LICENSE_AGREEMENT_DETAIL_LABEL")
                .replace("LICENSE_AGREEMENT_URL", guiLabels.getString("LICENSE_AGREEMENT_URL")));
        // set font and colour to match other labels
        licenseInfo.setBackground(getBackground());
        licenseInfo.setEditable(false);
        // Makes the HTML render with the component's own font, set on the next line, instead of
        // the HTML default font.
        licenseInfo.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, true);
        licenseInfo.setFont(GuiConstants.plainFont);

        // add a special listener to open the hyperlink if it is clicked on.
        licenseInfo.addHyperlinkListener(e -> {
            // Only ACTIVATED events, i.e. clicks, open the browser; hover ENTERED and EXITED
            // events are ignored.
            if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED && Desktop.isDesktopSupported()) {
                GUIUtil.openURLInBrowser(e.getURL().toString());
            }
        });

        // dismiss button
        JButton okButton = new JButton(guiLabels.getString("OK_BUTTON"));
        okButton.addActionListener(e -> closeDialog());

        // layout
        add(licenseInfo, "wrap, width 425!, height 60!");
        // Equal push gaps on both sides centre the button in its row.
        add(okButton, "gapleft push, gapright push");
        pack();
    }

    private void closeDialog() {
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }
}
