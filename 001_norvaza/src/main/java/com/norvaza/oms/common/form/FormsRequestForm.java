package com.norvaza.oms.common.form;

import com.norvaza.oms.common.document.GenericDocument;
import java.util.Date;
import javax.swing.Icon;

/**
 * A forms request form, as held by the client and exchanged with the OMS server.
 */
public class FormsRequestForm extends GenericDocument {

    private static final long serialVersionUID = 1L;

    private long branchId;
    private Object foreground;
    private long formsRequestId;
    private Long htmlFormId;
    private Icon icon;
    private Date lastSentTime;
    private Object state;
    private Long templateRepositoryID;
    private boolean archived;
    private boolean autoArchive;
    private boolean completed;
    private boolean filled;
    private boolean incomplete;
    private boolean processingRequired;
    private boolean stateProcessingRequired;

    public boolean canResend() {
        // MORDER-TODO
        return false;
    }

    public boolean canView() {
        // MORDER-TODO
        return false;
    }

    public long getBranchId() {
        return branchId;
    }

    public Object getForeground() {
        return foreground;
    }

    public long getFormsRequestId() {
        return formsRequestId;
    }

    public Long getHtmlFormId() {
        return htmlFormId;
    }

    public Icon getIcon() {
        return icon;
    }

    public Date getLastSentTime() {
        return lastSentTime;
    }

    public Object getState() {
        return state;
    }

    public Long getTemplateRepositoryID() {
        return templateRepositoryID;
    }

    public boolean isArchived() {
        return archived;
    }

    public boolean isAutoArchive() {
        return autoArchive;
    }

    public boolean isCompleted() {
        return completed;
    }

    public boolean isFilled() {
        return filled;
    }

    public boolean isIncomplete() {
        return incomplete;
    }

    public boolean isProcessingRequired() {
        return processingRequired;
    }

    public boolean isStateProcessingRequired() {
        return stateProcessingRequired;
    }
}
