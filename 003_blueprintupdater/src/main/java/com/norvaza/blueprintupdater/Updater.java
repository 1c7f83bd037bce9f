package com.norvaza.blueprintupdater;

import com.norvaza.blueprintupdater.gui.common.FileDownloadProgressBarFrame;
import com.norvaza.blueprintupdater.gui.common.JEditorPaneToolTip;
import com.sun.jna.platform.win32.Kernel32;
import com.sun.jna.platform.win32.Kernel32Util;
import com.sun.jna.platform.win32.Shell32;
import com.sun.jna.platform.win32.ShellAPI;
import com.sun.jna.platform.win32.WinUser;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.AccessDeniedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.FileTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.concurrent.TimeUnit;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.apache.commons.io.filefilter.WildcardFileFilter;
import org.apache.log4j.Logger;
import org.apache.log4j.MDC;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * The Updater's main class. This class parses command line arguments to update the classpath
 * and heap size in the cfg file, download the updated or new JAR files and rename them,
 * and launch Blueprint OMS.
 *
 */
public class Updater {

    /**
     * The logger instance used to write updater log files.
     */
    private static Logger logger;

    /**
     * The system property that points to configuration parameters in logback.xml.
     */
    private static final String LOGBACK_FILE_PROPERTY = "logback.configurationFile";

    /**
     * The name of the XML file that contains configuration parameters for logging.
     */
    private static final String LOGBACK_FILE_NAME = "logback.xml";

    /**
     * The name of the computer name environment variable on Windows.
     */
    private static final String COMPUTER_NAME_ENVIRONMENT_VARIABLE = "COMPUTERNAME";

    /**
     * The name of the host name environment variable on other operating systems.
     */
    private static final String HOST_NAME_ENVIRONMENT_VARIABLE = "HOSTNAME";

    /**
     * The file extension for updated JAR files.
     */
    private static final String UPDATED_JAR_FILE_EXTENSION = ".new";

    /**
     * The delimiter in the updated file names list.
     */
    private static final String UPDATED_FILE_DELIMITER = "\\^";

    /**
     * The "NONE" parameter used by Updater when there is no JAR file to update or no value is given.
     */
    private static final String NONE_PARAMETER = "NONE";

    /**
     * The "SKIP_UPDATE_CHECK" parameter used by Updater to prevent opening another Updater.
     */
    private static final String SKIP_UPDATE_CHECK_PARAMETER = "SKIP_UPDATE_CHECK";

    /**
     * The property used to find and update the main JAR name in the cfg file.
     */
    private static final String CFG_MAIN_JAR_PROPERTY = "app.mainjar=";

    /**
     * The property used to find and update the class path in the cfg file.
     */
    private static final String CFG_CLASSPATH_PROPERTY = "app.classpath=";

    /**
     * Regular expression used to extract Blueprint OMS code base.
     */
    private static final String LAUNCH_JNLP_REGEX = "launch.*.jnlp";

    /**
     * The "user.dir" property used to find the CFG file.
     */
    private static final String USER_DIR_PROPERTY = "user.dir";

    /**
     * The path used to find cfg files.
     */
    private static final String CFG_FILE_WILDCARD = "*.cfg";

    /**
     * The maximum heap size JVM option that is prefixed to the max heap size value in the config file.
     */
    private static final String MAX_HEAP_SIZE_JVM_OPTION = "-Xmx";

    /**
     *
     * The executable JVM property used to find where to insert the heap size in the cfg file.
     */
    private static final String EXECUTABLE_JVM_OPTION = "-Dexecutable";

    /**
     * The verb used for elevated execution on Windows. A User Account Control dialog will open and
     * ask the user to confirm running with administrator privileges.
     */
    private static final String RUN_AS_VERB = "runas";

    /**
     * The name of the Updater executable used in Windows.
     */
    private static final String BLUEPRINT_UPDATER_EXE_NAME = "BlueprintUpdater.exe";

    /**
     * The name of the Blueprint Updater Labels resource bundle.
     */
    private static final String RESOURCE_BUNDLE_FILE = "com.norvaza.blueprintupdater.gui.BlueprintUpdaterLabels";

    /**
     * The library folder name.
     */
    private static final String LIB_DIR_NAME = "lib";

    /**
     * The shared folder name among all versions.
     */
    private static final String SHARED_DIR_NAME = "shared";

    /**
     * The argument used to indicate that the Updater is running as administrator.
     */
    private static final String RUN_AS_ADMIN_ARG = "runAsAdministrator";

    /**
     * The JAR files path (downloaded to temporary names and renamed to regular names) command
     * line argument index.
     */
    private static final int JAR_FILES_PATH_ARG_INDEX = 0;

    /**
     * The BPOMS executable path command line argument index.
     */
    private static final int BPOMS_EXE_ARG_INDEX = 1;

    /**
     * The launch.jnlp link command line argument index.
     */
    private static final int LAUNCH_LINK_ARG_INDEX = 2;

    /**
     * The maximum heap size command line argument index.
     */
    private static final int MAX_HEAP_SIZE_ARG_INDEX = 3;

    /**
     * The JAR files connection string command line argument index.
     */
    private static final int JAR_FILES_CONNECTION_ARG_INDEX = 4;

    /**
     * The preferred language command line argument index.
     */
    private static final int PREFERRED_LANGUAGE_ARG_INDEX = 5;

    /**
     * The run as admin command line argument index.
     */
    private static final int RUN_AS_ADMIN_ARG_INDEX = 6;

    /**
     * The maximum number of re-attempts to download a JAR file.
     */
    private static final int JAR_DOWNLOAD_RETRY_MAX_COUNT = 2;

    /**
     * Holds a string version of the codebase of Blueprint OMS.
     */
    private static String codeBaseString;

    /**
     * Holds the downloaded JAR file name and its size in bytes to validate it before renaming.
     */
    private static Map<String, Long> downloadedFiles = new HashMap<>();

    /**
     * Holds Updater GUI labels in a specific locale.
     */
    private static ResourceBundle labels;

    /**
     * The main entry point for the Updater before launching the Blueprint OMS. The argument list contains the following:<br><br>
     * <b><I>args[0]</I></b> String: The set of JAR files that need to be renamed to regular names after downloading them with <I>args[4]</I>,
     * or "NONE" if no files need to be updated,<br>
     * <b><I>args[1]</I></b> String: The BPOMS executable path,<br>
     * <b><I>args[2]</I></b> String: The launch.jnlp URL used to update the classpath in the configuration
     * file,<br>
     * <b><I>args[3]</I></b> String: The maximum heap size, or "NONE",<br>
     * <b><I>args[4]</I></b> String: The set of JAR file URLs that need to be downloaded for the files
     * mentioned in <I>args[0]</I>, separated by "^",<br>
     * <b><I>args[5]</I></b> String: The preferred language, or "NONE".<br>
     *
     * @param args The argument list (specified above).
     */
    public static void main(String args[]) throws Exception {
        String hostName;

        try {
            // Present the Java Swing GUI in the same look on supported OS and Java versions
            System.setProperty( "swing.aatext", "true" );
            MetalLookAndFeel.setCurrentTheme(new DefaultMetalTheme());
            UIManager.setLookAndFeel( "javax.swing.plaf.metal.MetalLookAndFeel" );
        }
        catch( Exception e ) {}
        // Initialize labels with the default locale so they are available when an exception occurs
        getLabels(null);
        FileDownloadProgressBarFrame progressBarFrame = null;

        try {
            // Get the codebase by removing the launch file name from the launch link
            codeBaseString = args[LAUNCH_LINK_ARG_INDEX].replaceAll(LAUNCH_JNLP_REGEX, "");
            // Use logback.xml file in the code base instead of the one on disk
            System.setProperty(LOGBACK_FILE_PROPERTY, new URL(codeBaseString) + LOGBACK_FILE_NAME);
            logger = Logger.getLogger(Updater.class);

            if (args.length < 5) {
                // Older versions of BPOMS pass fewer arguments
                logger.info("This is an older version of Blueprint OMS...running the older version of the Updater");
                // Run the updater
                runOldUpdater(args);
            }
            else {
                // Attempt to initialize labels and retrieve those of a preferred language if set
                getLabels(args[PREFERRED_LANGUAGE_ARG_INDEX].equals(NONE_PARAMETER) ? null : args[PREFERRED_LANGUAGE_ARG_INDEX]);
                // Find the operating system host name to prepend it in each log record when logging into a file
                // This will identify which computer the log belongs to from the whole set of other computers
                try {
                    InetAddress addr = InetAddress.getLocalHost();
                    hostName = "";

                    if (addr != null)
                        hostName = addr.getHostName();
                }
                catch (UnknownHostException e) {
                    logger.error("Hostname can not be resolved", e);
                    hostName = "";
                }

                if (hostName.equals("")) {
                    // Fall back to the host name environment variables
                    Map<String, String> env = System.getenv();

                    if (env.containsKey(COMPUTER_NAME_ENVIRONMENT_VARIABLE))
                        hostName = env.get(COMPUTER_NAME_ENVIRONMENT_VARIABLE);
                    else if (env.containsKey(HOST_NAME_ENVIRONMENT_VARIABLE))
                        hostName = env.get(HOST_NAME_ENVIRONMENT_VARIABLE);
                }

                MDC.put("HOST_NAME", hostName);
                // Wait 3 seconds to ensure that the previous Blueprint OMS is closed
                TimeUnit.SECONDS.sleep(3);

                if (!args[JAR_FILES_PATH_ARG_INDEX].equals(NONE_PARAMETER)) {
                    // Parse updated file names by splitting the parameter by carets "^"
                    List<String> fileNames = Arrays.asList(args[JAR_FILES_PATH_ARG_INDEX].split(UPDATED_FILE_DELIMITER));
                    // Download the JAR files using their URL that is received as argument index 4
                    List<String> connectionStrings = Arrays.asList(args[JAR_FILES_CONNECTION_ARG_INDEX].split(UPDATED_FILE_DELIMITER));
                    int totalFiles = fileNames.size();
                    int jarsDownloaded = 0;
                    HttpURLConnection connection;
                    File file;
                    String fileName;
                    String connectionString;
                    logger.info("Updating " + totalFiles + " jar files");
                    // Initialize and display the File Download Progress Bar Frame to show how many files have been downloaded
                    progressBarFrame = new FileDownloadProgressBarFrame(labels.getString("UPDATING_BLUEPRINT_OMS_TITLE"));
                    progressBarFrame.setVisible(true);
                    // Initialize progress bar to 0
                    progressBarFrame.setProgress(0);

                    // Download JAR files
                    for (int i = 0; i < fileNames.size(); i++) {
                        fileName = fileNames.get(i);
                        connectionString = connectionStrings.get(i);
                        logger.info("Downloading " + connectionString);
                        // Open a connection to the JAR file
                        connection = (HttpURLConnection) (new URL(connectionString)).openConnection();
                        // Initialize the downloaded file
                        file = new File(fileName);
                        // Execute the actual downloading step
                        connection = downloadJAR(connection, file);
                        // Store the expected length to validate the file before renaming
                        downloadedFiles.put(fileName, connection.getContentLengthLong());
                        // Increment the counter with each successfully downloaded JAR file
                        jarsDownloaded++;
                        // Display the percentage to the user
                        progressBarFrame.setProgress(jarsDownloaded * 100 / totalFiles);
                    }

                    // If all JAR files were downloaded successfully, close the FileDownloadProgressBarFrame
                    // and rename the downloaded files
                    progressBarFrame.dispose();
                    // Validate the downloaded file size with the size returned with the HTTP response header
                    validateDownloadedFiles();
                    // Rename the downloaded files in order to run now
                    renameDownloadedFiles();
                }

                // Parse the launch.jnlp and update the cfg file
                updateClasspath(args[LAUNCH_LINK_ARG_INDEX]);

                // If a max heap size argument was received
                if (args.length > 3)
                    updateMaxHeapSize(args[MAX_HEAP_SIZE_ARG_INDEX]);

                // Finally, launch Blueprint OMS
                launchBlueprintOMS(args);
            }
        }
        catch(AccessDeniedException ade) {
            // Access Denied Exception is thrown when the user attempts to download updated files into system controlled directories
            // Check whether the Updater was already running as administrator
            if (args.length > RUN_AS_ADMIN_ARG_INDEX)
                // The application cannot be updated because it does not have enough privileges to update its files on the local file system
                // Ask the user whether it is OK to run the application without an update with the exception cause included
                if (promptToLaunchBlueprintOMS(ade.toString()) == 1)
                    // The user decided not to launch Blueprint OMS without an update
                    System.exit(1);
                // The user accepted to run the application without an update
                else
                    launchBlueprintOMS(args);
            else {
                // Run as administrator to attempt to elevate the privileges to update
                if (logger != null)
                    logger.error("Attempting to run as administrator...", ade);

                // Append the parameter for running as administrator so we do not enter an infinite loop if the user fails to elevate the privileges from UAC
                // This parameter is used in the Updater to attempt to update without elevating the privileges again
                String argsString = "\"" + args[JAR_FILES_PATH_ARG_INDEX] + "\" \"" + args[BPOMS_EXE_ARG_INDEX] + "\" " + args[LAUNCH_LINK_ARG_INDEX];

                if (args.length > MAX_HEAP_SIZE_ARG_INDEX)
                    argsString += " " + args[MAX_HEAP_SIZE_ARG_INDEX];

                if (args.length > PREFERRED_LANGUAGE_ARG_INDEX)
                    argsString += " " + args[JAR_FILES_CONNECTION_ARG_INDEX] + " " + args[PREFERRED_LANGUAGE_ARG_INDEX] + " " + RUN_AS_ADMIN_ARG;

                runAsAdministrator(System.getProperty(USER_DIR_PROPERTY) + File.separator + BLUEPRINT_UPDATER_EXE_NAME, argsString);
                // The current instance of the Updater has spawned a new Updater with admin privileges to update and run Blueprint OMS, so now close the current instance
                System.exit(0);
            }
        }
        catch (Exception e) {
            if (logger != null)
                logger.error("Unable to run Blueprint OMS updater", e);

            // The application cannot be updated properly
            // Ask the user whether it is OK to run the application without an update with the exception cause included
            if (promptToLaunchBlueprintOMS(e.toString()) == 1)
                // The user decided not to launch Blueprint OMS without an update
                System.exit(1);
            // The user accepted to run the application without an update
            else
                launchBlueprintOMS(args);
        }
    }

    /**
     * Prompts the user with a runtime exception to choose between launching Blueprint OMS anyway and abort launching.
     *
     * @param message the message to be presented to the user.
     * @return the option selected by the user.
     */
    private static int promptToLaunchBlueprintOMS(String message) {
        // The application cannot be updated properly and needs to be launched anyway with the exception cause included
        JEditorPaneToolTip ep = new JEditorPaneToolTip(labels.getString("CANNOT_UPDATE_BLUEPRINT_OMS_REASON_MESSAGE") +
                "<br><br>" +
                message +
                "<br><br>" + labels.getString("CANNOT_UPDATE_BLUEPRINT_OMS_FOOTER_MESSAGE"));
        ep.setBorder(BorderFactory.createEmptyBorder());
        ep.setEditorPaneBackground(UIManager.getColor("OptionPane.background"));
        // Ask the user whether it is OK to run the application without an update with the exception cause included
        return JOptionPane.showOptionDialog(null, ep, labels.getString("UPDATE_ERROR_TITLE"), JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, null, null, null);
    }

    /**
     * Attempts to run an application as administrator in a windows environment.
     *
     * @param command The command to execute.
     * @param args    The arguments to pass to the application.
     */
    private static void runAsAdministrator(String command, String args) throws Exception {
        ShellAPI.SHELLEXECUTEINFO sei = new ShellAPI.SHELLEXECUTEINFO();
        sei.lpFile = command;

        if (args != null) {
            sei.lpParameters = args;
        }
        sei.nShow = WinUser.SW_HIDE;
        sei.fMask = Shell32.SEE_MASK_NOCLOSEPROCESS;
        sei.lpVerb = RUN_AS_VERB;
        // Execute the updater that will run as adminstrator if the UAC prompt is accepted
        boolean result = Shell32.INSTANCE.ShellExecuteEx(sei);

        if (!result) {
            int lastError = Kernel32.INSTANCE.GetLastError();
            String errorMessage = Kernel32Util.formatMessageFromLastErrorCode(lastError);

            throw new Exception("Error performing elevation: " + lastError + ": " + errorMessage + " (apperror=" + sei.hInstApp + ")");
        }
    }

    /**
     * Parses the launch.jnlp root file and the cfg file to update the cfg file with the latest Blueprint OMS class path
     * including updated file names.
     *
     * @param launchFileURL the launch.jnlp file URL.
     */
    private static void updateClasspath(String launchFileURL) throws Exception {
        try {
            // Find the CFG file
            File dir = new File(System.getProperty(USER_DIR_PROPERTY));
            FileFilter fileFilter = new WildcardFileFilter(CFG_FILE_WILDCARD);
            File[] files = dir.listFiles(fileFilter);
            // Read the cfg file
            Path path = Paths.get(files[0].getPath());
            Charset utf8 = StandardCharsets.UTF_8;
            List<String> lines = Files.readAllLines(path, utf8);
            // Initialize empty locations
            Integer mainjarIndex = null;
            Integer classpathIndex = null;

            // Locate the main JAR property line and the class path property line
            for (String line : lines) {
                if (line.startsWith(CFG_MAIN_JAR_PROPERTY))
                    mainjarIndex = lines.indexOf(line);
                else if (line.startsWith(CFG_CLASSPATH_PROPERTY))
                    classpathIndex = lines.indexOf(line);
            }

            String jarName;
            String mainJarName = null;
            // Parse the launch.jnlp file
            Document doc = Jsoup.connect(launchFileURL).get();
            // Parse the class path from the launch.jnlp file
            StringBuilder classpath = new StringBuilder(CFG_CLASSPATH_PROPERTY);

            for (Element file : doc.select("jar")) {
                String jarPath = file.attr("href");
                // Locate the last "/" in the JAR path to extract the JAR name
                int index = jarPath.lastIndexOf('/') + 1;
                jarName = jarPath.substring(index);

                classpath.append(LIB_DIR_NAME + "/").append(jarName).append(";");

                if (mainJarName == null && (jarName.equals("M-OMSClient.jar") || jarName.equals("M-OMSClient-pro.jar")))
                    // The main jar could be "M-OMSClient-pro.jar" or "M-OMSClient.jar" depending on the edition,
                    // so the first occurrence of either one of them is used
                    mainJarName = jarName;
            }

            if (mainjarIndex != null && mainJarName != null) {
                lines.remove(mainjarIndex.intValue());
                // Update the main JAR file name
                lines.add(mainjarIndex, CFG_MAIN_JAR_PROPERTY + LIB_DIR_NAME + "/" + mainJarName);
            }

            if (classpathIndex != null && classpath.length() != CFG_CLASSPATH_PROPERTY.length()) {
                lines.remove(classpathIndex.intValue());
                // Update the class path
                lines.add(classpathIndex, classpath.toString());
            }

            // Write it back to the cfg file
            Files.write(path, lines, utf8);
        }
        catch (Exception e) {
            logger.error("Unable to update classpath", e);
            throw e;
        }
    }

    /**
     * Updates the cfg file with the given max heap size value.
     *
     * @param maxHeapSize the max heap size value in String.
     *
     * @throws Exception when unable to update the cfg file.
     */
    private static void updateMaxHeapSize(String maxHeapSize) throws Exception {
        try {
            // Find the CFG file
            File dir = new File(System.getProperty(USER_DIR_PROPERTY));
            FileFilter fileFilter = new WildcardFileFilter(CFG_FILE_WILDCARD);
            File[] files = dir.listFiles(fileFilter);
            // Read the cfg file
            Path path = Paths.get(files[0].getPath());
            Charset utf8 = StandardCharsets.UTF_8;
            List<String> lines = Files.readAllLines(path, utf8);
            // Initialize an empty location of the max heap size in the CFG file
            Integer existingMaxHeapSizeIndex = null;
            // If there is no max heap size line yet, the new one is added after the executable property
            Integer executableIndex = null;

            // Locate the max heap size option and the executable property
            for (String line : lines) {
                if (line.startsWith(MAX_HEAP_SIZE_JVM_OPTION))
                    existingMaxHeapSizeIndex = lines.indexOf(line);
                else if (line.startsWith(EXECUTABLE_JVM_OPTION))
                    executableIndex = lines.indexOf(line);
            }

            if (existingMaxHeapSizeIndex != null) {
                lines.remove(existingMaxHeapSizeIndex.intValue());
                if (!maxHeapSize.equals(NONE_PARAMETER))
                    lines.add(existingMaxHeapSizeIndex, MAX_HEAP_SIZE_JVM_OPTION + maxHeapSize);
            }
            else if (executableIndex != null && !maxHeapSize.equals(NONE_PARAMETER))
                lines.add(executableIndex.intValue() + 1, MAX_HEAP_SIZE_JVM_OPTION + maxHeapSize);

            // Write it back to the cfg file
            Files.write(path, lines, utf8);
        }
        catch (Exception e) {
            logger.error("Unable to update max heap size with value of " + maxHeapSize, e);
            throw e;
        }
    }

    /**
     * Validates downloaded files to ensure they are not corrupted during downloading and before renaming to run BPOMS.
     *
     * @throws Exception when a file is corrupted.
     */
    private static void validateDownloadedFiles() throws Exception {
        StringBuilder invalidFiles = new StringBuilder(labels.getString("CANNOT_DOWNLOAD_FILES_MESSAGE"));
        long fileSize;
        File file;
        String remoteFileURLString;

        for (String fileName : downloadedFiles.keySet()) {
            fileSize = downloadedFiles.get(fileName);
            file = new File(fileName);

            if (fileSize >= 0 && fileSize != file.length()) {
                // The remote URL is built out of the code base and the file name without the ".new" extension
                remoteFileURLString = codeBaseString + SHARED_DIR_NAME + "/" + LIB_DIR_NAME + "/" + file.getName().replace(UPDATED_JAR_FILE_EXTENSION, "");
                invalidFiles.append("<a href=\"").append(remoteFileURLString).append("\">").append(remoteFileURLString).append("</a><br>");
            }
        }

        if (invalidFiles.length() > labels.getString("CANNOT_DOWNLOAD_FILES_MESSAGE").length())
            throw new Exception(invalidFiles.toString());
    }

    /**
     * Renames the updated JAR file names to regular names for runtime after the downloading process.
     */
    private static void renameDownloadedFiles() throws IOException {
        File file;
        File newFile;

        for (String fileName : downloadedFiles.keySet()) {
            file = new File(fileName);
            newFile = new File(fileName.replace(UPDATED_JAR_FILE_EXTENSION, ""));

            try {
                logger.info("Renaming " + file.toPath() + " to " + newFile.toPath());
                Files.move(file.toPath(), newFile.toPath(), StandardCopyOption.ATOMIC_MOVE);
            }
            catch (IOException e) {
                logger.error("Cannot rename " + file.toPath() + " to " + newFile.toPath(), e);
                throw e;
            }
        }
    }

    /**
     * Launches Blueprint OMS by invoking the executable file and passing the launch.jnlp link as an argument.
     *
     * @param args the arguments of the updater.
     */
    private static void launchBlueprintOMS(String args[]) {
        try {
            // Start the Blueprint OMS executable with the launch.jnlp link
            // and skip the update check
            ArrayList<String> command = new ArrayList<>();
            command.add(args[BPOMS_EXE_ARG_INDEX]);
            command.add(args[LAUNCH_LINK_ARG_INDEX]);
            command.add(SKIP_UPDATE_CHECK_PARAMETER);
            ProcessBuilder builder = new ProcessBuilder(command);
            // Start Blueprint OMS
            builder.start();
            // Exit the updater
            System.exit(0);
        }
        catch (IOException e) {
            logger.error("Cannot launch Blueprint OMS", e);
            // Display exception cause to the user and let him know that he should relaunch Blueprint OMS manually
            JEditorPaneToolTip ep = new JEditorPaneToolTip(labels.getString("CANNOT_LAUNCH_BLUEPRINT_OMS_REASON_MESSAGE") + "<br><br>" + e.toString() + "<br><br>" + labels.getString("CANNOT_LAUNCH_BLUEPRINT_OMS_FOOTER_MESSAGE"));
            ep.setBorder(BorderFactory.createEmptyBorder());
            ep.setEditorPaneBackground(UIManager.getColor("OptionPane.background"));
            JOptionPane.showMessageDialog(null, ep, labels.getString("UPDATE_ERROR_TITLE"), JOptionPane.ERROR_MESSAGE);
            // Exit the updater
            System.exit(1);
        }
    }

    /**
     * Downloads the updated or new JAR file from the server of Blueprint OMS.
     *
     * @param connection the HTTP URL connection used to download the file.
     * @param file the file that needs to be downloaded.
     * @return the connection the file was downloaded through, a new one after a re-attempt.
     * @throws Exception when an unexpected error occurs.
     */
    private static HttpURLConnection downloadJAR(HttpURLConnection connection, File file) throws Exception {
        boolean isDownloadFinished = false;
        InputStream is;
        Path filePath;
        int retryCounter = 0;

        do {
            is = null;

            // Open a new connection for each re-attempt since a failed connection cannot be reused
            if (retryCounter > 0)
                connection = (HttpURLConnection) connection.getURL().openConnection();

            try {
                // Open an InputStream to read from the connection
                is = connection.getInputStream();
                // Get the downloaded file
                filePath = Paths.get(file.getPath());
                // Read all bytes from the input stream and write them to the target file
                Files.copy(is, filePath, StandardCopyOption.REPLACE_EXISTING);

                // Set the last modified time of the downloaded file to the value received from the server
                Files.setLastModifiedTime(filePath,
                        FileTime.fromMillis(connection.getLastModified()));
                isDownloadFinished = true;
            }
            catch(AccessDeniedException ade) {
                // Rethrow access denied exceptions so they can be handled in main() to elevate privileges,
                // rerun BPOMS without updating, or close the instance
                throw ade;
            }
            catch (Exception e) {
                // Throw any other type of exceptions if the maximum number of allowed retries has been reached
                if (retryCounter >= JAR_DOWNLOAD_RETRY_MAX_COUNT)
                    throw e;

                // Otherwise, increment the retry count and try again after waiting
                ++retryCounter;

                try {
                    Thread.sleep(3000);
                } catch (InterruptedException ie) {
                    logger.error("Unable to sleep for 3 seconds before re-attempting download JAR file", ie);
                }
            }
            finally {
                // Close the stream properly
                if (is != null)
                    is.close();
                // Disconnect so it does not consume the user's bandwidth
                connection.disconnect();
            }
        } while (!isDownloadFinished);

        return connection;
    }

    /**
     * Initializes and returns all necessary labels for the updater in the preferred language if set. Otherwise,
     * the default labels are used.<br>
     *
     */
    private static ResourceBundle getLabels(String preferredLanguage) {
        // Check if a preferred language is not set
        if (preferredLanguage == null) {
            // Load the default labels
            labels = ResourceBundle.getBundle(RESOURCE_BUNDLE_FILE, Locale.ROOT);
        }
        else {
            try {
                // Tokenize the preferred language, separated by underscores
                StringTokenizer st = new StringTokenizer(preferredLanguage, "_");
                // The language code comes first
                String language = st.nextToken();
                // The country code comes second
                String country = st.nextToken();
                Locale locale;
                String variant = "";

                // Any remaining tokens form the variant, joined with underscores
                while (st.hasMoreTokens()) {
                    variant += st.nextToken();
                    if (st.hasMoreTokens())
                        variant += "_";
                }

                if (!variant.trim().isEmpty())
                    locale = new Locale(language, country, variant);
                else
                    locale = new Locale(language, country);

                // Select labels in the specified locale or fall back to the default labels if the locale is not supported
                labels = ResourceBundle.getBundle(RESOURCE_BUNDLE_FILE, locale);
                // Set the default locale to the language and country specified by the user
                Locale.setDefault(new Locale(language, country));
            }
            catch (Exception e) {
                // Fall back to the default labels
                labels = ResourceBundle.getBundle(RESOURCE_BUNDLE_FILE, Locale.ROOT);
            }
        }

        return labels;
    }

    /**
     * Handles updating for older releases that did not use file download progress bar frame where file names and JAR URLs arguments were not used.
     *
     * @param args the Updater argument list as received from launch.jnlp of Blueprint OMS.
     * @throws Exception when Updater cannot handle updating for the older Blueprint OMS releases.
     */
    private static void runOldUpdater(String args[]) throws Exception {
        // Get the codebase by removing the launch file name from the launch link
        String codeBaseString = args[LAUNCH_LINK_ARG_INDEX].replaceAll(LAUNCH_JNLP_REGEX, "");
        // Use logback.xml file in the code base instead of the one on disk
        System.setProperty(LOGBACK_FILE_PROPERTY, new URL(codeBaseString) + LOGBACK_FILE_NAME);
        logger = Logger.getLogger(Updater.class);
        List<String> fileNames;
        File file;
        File newFile;
        ProcessBuilder builder;
        // Find the machine name of the operating system
        String hostName;

        try {
            InetAddress addr = InetAddress.getLocalHost();
            hostName = "";

            if (addr != null)
                hostName = addr.getHostName();
        }
        catch (UnknownHostException e) {
            logger.error("Hostname can not be resolved", e);
            hostName = "";
        }

        if (hostName.equals("")) {
            // Fall back to the host name environment variables
            Map<String, String> env = System.getenv();

            if (env.containsKey(COMPUTER_NAME_ENVIRONMENT_VARIABLE))
                hostName = env.get(COMPUTER_NAME_ENVIRONMENT_VARIABLE);
            else if (env.containsKey(HOST_NAME_ENVIRONMENT_VARIABLE))
                hostName = env.get(HOST_NAME_ENVIRONMENT_VARIABLE);
        }

        MDC.put("HOST_NAME", hostName);
        // Wait 3 seconds to ensure that the previous Blueprint OMS is closed
        TimeUnit.SECONDS.sleep(3);

        if (!args[JAR_FILES_PATH_ARG_INDEX].equals(NONE_PARAMETER)) {
            // Parse updated file names by splitting the parameter by carets "^"
            fileNames = Arrays.asList(args[JAR_FILES_PATH_ARG_INDEX].split(UPDATED_FILE_DELIMITER));
            logger.info("Renaming " + fileNames.size() + " files");

            for (String fileName : fileNames) {
                file = new File(fileName);
                newFile = new File(fileName.replace(UPDATED_JAR_FILE_EXTENSION, ""));

                try {
                    logger.info("Renaming " + file.toPath() + " to " + newFile.toPath());
                    Files.move(file.toPath(), newFile.toPath(), StandardCopyOption.ATOMIC_MOVE);
                }
                catch (IOException e) {
                    logger.error("Cannot rename " + file.toPath() + " to " + newFile.toPath(), e);
                    throw e;
                }
            }
        }

        // Parse the launch.jnlp and update the cfg file
        updateClasspath(args[LAUNCH_LINK_ARG_INDEX]);

        // If a max heap size argument was received
        if (args.length > 3)
            updateMaxHeapSize(args[MAX_HEAP_SIZE_ARG_INDEX]);

        // Finally, launch Blueprint OMS with the launch.jnlp link and skip the update check
        ArrayList<String> command = new ArrayList<>();
        command.add(args[BPOMS_EXE_ARG_INDEX]);
        command.add(args[LAUNCH_LINK_ARG_INDEX]);
        command.add(SKIP_UPDATE_CHECK_PARAMETER);
        builder = new ProcessBuilder(command);

        try {
            // Start Blueprint OMS
            builder.start();
        }
        catch (IOException e) {
            logger.error("Cannot start Blueprint OMS", e);
        }

        // Exit the updater
        System.exit(0);
    }
}
