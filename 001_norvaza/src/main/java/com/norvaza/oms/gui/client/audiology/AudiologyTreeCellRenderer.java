package com.norvaza.oms.gui.client.audiology;

import java.awt.Component;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.client.ClientAudiologyStatus;
import com.norvaza.oms.common.client.ClientJournalEntry;
import com.norvaza.oms.common.document.GenericDocument;
import com.norvaza.oms.common.document.PatientDocument;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.oms.gui.MainWindowActions;

/**
 * Renders the nodes of the client's audiology history: each audiogram, journal note and document
 * is shown by its date (journal date format) and what it is. An audiogram's tool tip names the
 * user who entered it, a journal note's shows its text, and a document's its description.
 * Other nodes keep the default rendering.
 */
class AudiologyTreeCellRenderer extends DefaultTreeCellRenderer {

    final MainWindowActions controller;
    final GlobalSettings settings;
    final ResourceBundle labels;
    final SimpleDateFormat dateFormat;

    AudiologyTreeCellRenderer(MainWindowActions controller, GlobalSettings settings, ResourceBundle labels) {
        this.controller = controller;
        this.settings = settings;
        this.labels = labels;
        this.dateFormat = new SimpleDateFormat(labels.getString("CLIENT_JOURNAL_DATE_FORMAT"));
    }

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
            boolean leaf, int row, boolean hasFocus) {
        super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
        Object object = value instanceof DefaultMutableTreeNode ? ((DefaultMutableTreeNode) value).getUserObject() : null;
        setToolTipText(null);
        if (object instanceof ClientAudiologyStatus) {
            ClientAudiologyStatus status = (ClientAudiologyStatus) object;
            setText(format(status.getEntryTime()) + labels.getString("AUDIOGRAM_LABEL"));
            User user = settings.getUser(new UserID(controller.getCurrentUser().getBranchId(), status.getUserId()));
            if (user != null) {
                setToolTipText(user.getFirstname() + " " + user.getLastname());
            }
        } else if (object instanceof ClientJournalEntry) {
            ClientJournalEntry entry = (ClientJournalEntry) object;
            setText(format(entry.getEntryTime()) + labels.getString("JOURNAL_NOTE_LABEL"));
            setToolTipText(entry.getEntryText());
        } else if (object instanceof PatientDocument) {
            PatientDocument document = (PatientDocument) object;
            Date added = object instanceof GenericDocument && ((GenericDocument) object).getDateAdded() != null
                    ? ((GenericDocument) object).getDateAdded().getTime() : null;
            setText(format(added) + document.getTitle());
            setToolTipText(document.getDescription());
        }
        return this;
    }

    /** The date followed by a separator, or nothing when there is no date. */
    private String format(Date date) {
        return date != null ? dateFormat.format(date) + " - " : "";
    }
}
