package com.norvaza.oms.reporting.jasper.custom.us.export;

import com.norvaza.oms.common.us.Clearinghouse;
import java.io.ByteArrayInputStream;

/**
 * Sends claim files electronically to the clearinghouse, over SFTP with the clearinghouse's
 * account.
 */
public class HCFAUploader {

    private final Clearinghouse clearinghouse;

    /**
     * @param clearinghouse the clearinghouse claims go to
     */
    public HCFAUploader(Clearinghouse clearinghouse) {
        this.clearinghouse = clearinghouse;
    }

    /**
     * @return true when the clearinghouse received the file
     */
    public boolean submitElectronically(String fileName, ByteArrayInputStream content) {
        return SftpUpload.put(clearinghouse.getSftpUrl(), clearinghouse.getSftpPort(), clearinghouse.getSftpUsername(),
                clearinghouse.getSftpPassword(), null, fileName, content);
    }
}
