package com.norvaza.oms.common.document.merge;

import java.io.File;
import java.io.Serializable;

/**
 * A mail merge response, as held by the client and exchanged with the OMS server.
 */
public class MailMergeResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private long branchId;
    private File file;
    private Object pdfByteArray;
    private long userId;
    private Object username;

    public long getBranchId() {
        return branchId;
    }

    public File getFile() {
        return file;
    }

    public Object getPdfByteArray() {
        return pdfByteArray;
    }

    public long getUserId() {
        return userId;
    }

    public Object getUsername() {
        return username;
    }
}
