package com.norvaza.oms.reporting.jasper.custom.us.export;

import java.io.ByteArrayInputStream;

/**
 * Sends HL7 messages to the clinic's HL7 interface, as files put on its SFTP server.
 */
public class HL7Uploader {

    private final String host;
    private final int port;
    private final String username;
    private final String password;
    private final String directory;

    /**
     * @param host the SFTP server
     * @param port its port
     * @param username the account
     * @param password its password
     * @param directory the directory messages go to
     */
    public HL7Uploader(String host, int port, String username, String password, String directory) {
        this.host = host;
        this.port = port;
        this.username = username;
        this.password = password;
        this.directory = directory;
    }

    /**
     * @return true when the message file was written
     */
    public boolean submitElectronically(String fileName, ByteArrayInputStream content) {
        return SftpUpload.put(host, port, username, password, directory, fileName, content);
    }
}
