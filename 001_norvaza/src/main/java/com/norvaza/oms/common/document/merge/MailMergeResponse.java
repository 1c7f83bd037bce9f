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
    private byte[] pdfByteArray;
    private long userId;
    private String username;

    public long getBranchId() {
        return branchId;
    }

    public File getFile() {
        return file;
    }

    public byte[] getPdfByteArray() {
        return pdfByteArray;
    }

    public long getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }
}
