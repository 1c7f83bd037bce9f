package com.norvaza.blueprintinstaller;

import com.norvaza.blueprintupdater.gui.common.FileDownloadProgressBarFrame;
import com.norvaza.blueprintupdater.gui.common.JEditorPaneToolTip;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.FileTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import org.apache.commons.io.filefilter.WildcardFileFilter;
import org.apache.log4j.Logger;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class Installer
{
    private static Logger logger;
    private static final String LOGBACK_FILE_PROPERTY = "logback.configurationFile";
    private static final String LOGBACK_FILE_NAME = "logback.xml";
    private static final String BPOMS_EXE_NAME = "Blueprint OMS.exe";
    private static final int JAR_DOWNLOAD_RETRY_MAX_COUNT = 2;
    private static final String INSTALLING_BLUEPRINT_OMS_TITLE = "Installing Blueprint OMS";
    private static final String NATIVE_APP_MAIN_JAR_FILE = "M-OMSClient_Aggregate.jar";
    private static final String CANNOT_DOWNLOAD_FILES_MESSAGE = "The following files could not be downloaded.  This may be due to a firewall or antivirus software.<br>Please try contacting your network administrator or accessing the link(s) in your web browser to determine the cause.<br><br>";
    private static final String INSTALL_ERROR_MESSAGE = "Unable to install Blueprint OMS.\n\nPlease try the following:\n\n1. Make sure you have a working Internet connection then try again.\n2. Verify your launch link is correct then try again.\n\nContact technical support if the above do not work.\n\n555-010-0000 x1\nhelp@vendor.example";
    private static final String INSTALL_ERROR_TITLE = "Installation error";

    private static String codeBaseString;

    // Map to store downloaded files as Key = absolute local file path and Value = file size.
    // The Map is used to validate the downloaded JAR files against their actual file size on the server.
    private static Map<String, Long> downloadedFiles = new HashMap<String, Long>();

    // Map of absolute local file path to the remote URL the file was downloaded from.
    private static Map<String, String> downloadedFileURLs = new HashMap<String, String>();

    /**
     * main method
     *
     * @param args
     *            args[0] is the launch file URL.
     * @throws Exception
     */
    public static void main(String[] args) throws Exception
    {
        try
        {
            // Get codebase string in launch file content
            String launchLink = args[0];
            int codeBaseEndIndex = launchLink.lastIndexOf("/") + 1;
            codeBaseString = launchLink.substring(0, codeBaseEndIndex);

            // Load logback.xml file from codebase
            System.setProperty(LOGBACK_FILE_PROPERTY, new URL(codeBaseString) + LOGBACK_FILE_NAME);
            logger = Logger.getLogger(Installer.class);
            logger.info("Downloading JARs for Blueprint native application...");
            logger.info("Codebase is " + codeBaseString);

            FileDownloadProgressBarFrame progressBarFrame = new FileDownloadProgressBarFrame(INSTALLING_BLUEPRINT_OMS_TITLE);
            progressBarFrame.setVisible(true);
            progressBarFrame.setProgress(0); // Note that progress is in %

            // Get all files listed in launch file content
            Document doc = Jsoup.connect(args[0]).get();
            Elements jarElements = doc.select("jar");

            int totalFiles = jarElements.size(); // total files (not including M-OMSClient_Aggregate.jar file)
            int jarsDownloaded = 0;

            boolean isMainJarExists = false;

            // First check if "M-OMSClient_Aggregate.jar" exists directly under the codebase.
            // If it does then download the file. Otherwise look for it under shared/lib/.
            HttpURLConnection connection = (HttpURLConnection) new URL(codeBaseString + NATIVE_APP_MAIN_JAR_FILE).openConnection();
            isMainJarExists = (connection.getResponseCode() == HttpURLConnection.HTTP_OK);
            connection.disconnect();

            if (!isMainJarExists)
            {
                // Check if it exists under shared/lib/
                connection = (HttpURLConnection) new URL(codeBaseString + "shared/lib/" + NATIVE_APP_MAIN_JAR_FILE).openConnection();
                isMainJarExists = (connection.getResponseCode() == HttpURLConnection.HTTP_OK);
                connection.disconnect();
                if (isMainJarExists) // Download the file from shared/lib/
                {
                    downloadJAR(codeBaseString, "shared/lib/" + NATIVE_APP_MAIN_JAR_FILE,
                            System.getProperty("user.dir") + File.separator);
                }
            }
            else
            {
                downloadJAR(codeBaseString, NATIVE_APP_MAIN_JAR_FILE, System.getProperty("user.dir") + File.separator);
            }

            // Download all other JARs from URL and save it into local 'lib' folder
            for (Element file : jarElements)
            {
                String remoteJarFilePath = file.attr("href");
                downloadJAR(codeBaseString, remoteJarFilePath, System.getProperty("user.dir") + File.separator + "lib"
                        + File.separator);
                // Increment total downloaded JARs by 1
                jarsDownloaded++;
                progressBarFrame.setProgress(jarsDownloaded * 100 / totalFiles);
            }

            progressBarFrame.dispose();

            validateDownloadedFiles();

            // updating our classpath with the JAR names fetched via the Jsoup lib from the given url
            updateClasspath(args[0]);

            logger.info("Launching " + BPOMS_EXE_NAME + " at " + codeBaseString);
            ArrayList<String> command = new ArrayList<String>();
            command.add(Paths.get(System.getProperty("user.dir")).resolveSibling(BPOMS_EXE_NAME).toString());
            command.add(args[0]);

            ProcessBuilder builder = new ProcessBuilder(command);
            builder.start();
            System.exit(0);
        }
        catch (Exception e)
        {
            logger = Logger.getLogger(Installer.class);
            logger.error("Unable to run Blueprint OMS installer", e);
            JOptionPane.showMessageDialog(null, INSTALL_ERROR_MESSAGE, INSTALL_ERROR_TITLE, JOptionPane.ERROR_MESSAGE);
            System.exit(1);
        }
    }

    /**
     * Method used to download JAR file from remote location and save it to local path. It uses HTTP connection to download
     * the file and saves it to local file system. If a file already exists locally it is skipped, except for
     * M-OMSClient_Aggregate.jar which is always replaced.
     *
     * @param codeBaseString
     *            Remote location of JAR files
     * @param remoteJarFilePath
     *            Relative path of file within remote codebase url (can be a relative file path e.g. shared/lib/test.jar)
     * @param localJarFilePath
     *            Local path to save the downloaded file to
     * @throws IOException
     */
    private static void downloadJAR(String codeBaseString, String remoteJarFilePath, String localJarFilePath)
            throws IOException
    {
        int index = remoteJarFilePath.lastIndexOf('/');
        index++;
        String remoteJarFileName = remoteJarFilePath.substring(index);
        logger.info("Downloading " + remoteJarFileName);

        boolean isDownloadFinished = false;
        int retryCounter = 0;

        do
        {
            try
            {
                HttpURLConnection connection =
                        (HttpURLConnection) new URL(codeBaseString + remoteJarFilePath).openConnection();
                try (InputStream is = connection.getInputStream())
                {
                    Path filePath = Paths.get(localJarFilePath + remoteJarFileName);

                    // Fetch only when the file does not exist or if it is M-OMSClient_Aggregate.jar
                    if (!Files.exists(filePath) || remoteJarFileName.equals(NATIVE_APP_MAIN_JAR_FILE))
                    {
                        // Copy input stream obtained from file URL to local file path (downloads the file and stream writes it to
                        // local file path)
                        Files.copy(is, filePath, StandardCopyOption.REPLACE_EXISTING);
                        Files.setLastModifiedTime(filePath, FileTime.fromMillis(connection.getLastModified()));
                        downloadedFiles.put(filePath.toString(), connection.getContentLengthLong());
                        downloadedFileURLs.put(filePath.toString(), codeBaseString + remoteJarFilePath);
                    }
                }
                finally
                {
                    connection.disconnect();
                }

                isDownloadFinished = true;
            }
            catch (IOException ioe)
            {
                if (retryCounter >= JAR_DOWNLOAD_RETRY_MAX_COUNT)
                {
                    logger.error("Cannot install Blueprint OMS", ioe);

                    StringBuilder sb = new StringBuilder(ioe.toString());
                    for (StackTraceElement ste : ioe.getStackTrace())
                    {
                        sb.append("\n\tat ");
                        sb.append(ste);
                    }
                    JOptionPane.showMessageDialog(null, sb.toString(), INSTALLING_BLUEPRINT_OMS_TITLE, JOptionPane.ERROR_MESSAGE,
                            null);

                    System.exit(1);
                }
                else
                {
                    retryCounter++;

                    try
                    {
                        Thread.sleep(3000);
                    }
                    catch (InterruptedException ie)
                    {
                        logger.error("Unable to sleep for 3 seconds before re-attempting download JAR file", ie);                        
                    }
                }
            }
        } while (!isDownloadFinished);
    }
    
    private static void validateDownloadedFiles()
    {
        StringBuilder invalidFiles = new StringBuilder(CANNOT_DOWNLOAD_FILES_MESSAGE);
        for (String localFileName : downloadedFiles.keySet())
        {
            long fileSize = downloadedFiles.get(localFileName);
            File localFile = new File(localFileName);
            if (fileSize >= 0 && fileSize != localFile.length())
            {
                String remoteFileURLString = downloadedFileURLs.get(localFileName);
                invalidFiles.append("<a href=\"").append(remoteFileURLString).append("\">").append(remoteFileURLString).append("</a>").append("<br>");
            }
        }
        
        if (invalidFiles.length() > CANNOT_DOWNLOAD_FILES_MESSAGE.length())
        {
            JEditorPaneToolTip ep = new JEditorPaneToolTip(invalidFiles.toString());
            ep.setBorder(BorderFactory.createEmptyBorder());
            ep.setEditorPaneBackground(UIManager.getColor("OptionPane.background")); 
            JOptionPane.showMessageDialog(null, ep, INSTALLING_BLUEPRINT_OMS_TITLE, JOptionPane.ERROR_MESSAGE, null);
            
            System.exit(1);
        }       
    }

    /**
     * Writes the actual list of JARs from the launch file into the classpath within the .cfg file, and sets the main JAR
     * when one is found.
     */
    private static final String CFG_MAIN_JAR_PROPERTY = "app.mainjar=";
    private static final String CFG_CLASSPATH_PROPERTY = "app.classpath=";

    private static void updateClasspath(String launchFileURL)
    {
        try
        {
            File dir = new File(System.getProperty("user.dir"));
            FileFilter fileFilter = new WildcardFileFilter("*.cfg");
            File[] files = dir.listFiles(fileFilter);

            Path path = Paths.get(files[0].getPath());
            Charset utf8 = StandardCharsets.UTF_8;
            List<String> lines = java.nio.file.Files.readAllLines(path, utf8);

            Integer mainjarIndex = null;
            Integer classpathIndex = null;
            for (String line : lines)
            {
                if (line.startsWith(CFG_MAIN_JAR_PROPERTY))
                {
                    mainjarIndex = lines.indexOf(line);
                }
                else if (line.startsWith(CFG_CLASSPATH_PROPERTY))
                {
                    classpathIndex = lines.indexOf(line);
                }
            }

            String mainJarName = null;

            Document doc = Jsoup.connect(launchFileURL).get();
            StringBuilder classpath = new StringBuilder(CFG_CLASSPATH_PROPERTY);

            for (Element file : doc.select("jar"))
            {
                String jarPath = file.attr("href");

                int index = jarPath.lastIndexOf('/');
                index++;
                String jarName = jarPath.substring(index);

                classpath.append("lib/").append(jarName).append(";");

                // Find main JAR via file name
                if (mainJarName == null && (jarName.equals("M-OMSClient.jar") || jarName.equals("M-OMSClient-pro.jar")))
                {
                    mainJarName = jarName;
                }
            }

            if (mainjarIndex != null && mainJarName != null)
            {
                lines.remove((int) mainjarIndex);
                lines.add(mainjarIndex, CFG_MAIN_JAR_PROPERTY + "lib/" + mainJarName);
            }

            if (classpathIndex != null && classpath.length() != CFG_CLASSPATH_PROPERTY.length())
            {
                lines.remove((int) classpathIndex);
                lines.add(classpathIndex, classpath.toString());
            }

            Files.write(path, lines, utf8);
        }
        catch (Exception e)
        {
            logger.error("Unable to update classpath", e);            
        }
    }
}
