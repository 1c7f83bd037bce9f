package com.norvaza.oms.reporting.jasper.custom.us.export;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;
import java.io.InputStream;

/**
 * Puts a file on an SFTP server (a clearinghouse, an HL7 interface).
 */
final class SftpUpload {

    private static final int TIMEOUT_MILLIS = 30000;

    private SftpUpload() {
    }

    /**
     * @param directory the remote directory, or null for the login directory
     * @return true when the file was written
     */
    static boolean put(String host, int port, String username, String password, String directory, String fileName,
            InputStream content) {
        Session session = null;
        ChannelSftp channel = null;
        try {
            session = new JSch().getSession(username, host, port > 0 ? port : 22);
            session.setPassword(password);
            session.setConfig("StrictHostKeyChecking", "no");
            session.connect(TIMEOUT_MILLIS);
            channel = (ChannelSftp) session.openChannel("sftp");
            channel.connect(TIMEOUT_MILLIS);
            if (directory != null && !directory.isEmpty()) {
                channel.cd(directory);
            }
            channel.put(content, fileName);
            return true;
        } catch (JSchException | SftpException ex) {
            return false;
        } finally {
            if (channel != null) {
                channel.disconnect();
            }
            if (session != null) {
                session.disconnect();
            }
        }
    }
}
