/*
 * These tests run the updater's main as a separate program inside a temporary install folder, with
 * LocalCodebase serving the new release over HTTP. setUp installs an old release: a cfg file, an
 * outdated client jar and a reports jar that matches the served one. The served release adds a
 * charts jar and changes the client jar. Each test passes JOptionPane.NO_OPTION to ProgramRun.run,
 * which the third test's name takes as refusing its dialog. Each then checks the exit code, the
 * dialogs shown, the jars on disk, the leftover .new files, the rewritten cfg and how the launcher
 * was started.
 */
package com.norvaza.blueprintupdater;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JOptionPane;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The updater's own main, started in the client's app folder as the client starts it, with the changed jars and the
 * launch file served from localhost.
 */
public class UpdaterTest {

    private static final String UPDATER = "com.norvaza.blueprintupdater.Updater";

    /**
     * The installed cfg lists only the client and reports jars and sets a 512m heap, so after an
     * update the charts entry and the new heap size can be seen.
     */
    private static final List<String> CFG_BEFORE = Arrays.asList("[Application]", "app.name=Blueprint OMS",
            "app.mainjar=lib/M-OMSClient.jar", "app.classpath=lib/M-OMSClient.jar;lib/reports.jar;", "", "[JVMOptions]",
            "-Dexecutable=Blueprint OMS", "-Xmx512m", "-Dfile.encoding=UTF-8");

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private LocalCodebase codebase;

    private File appDir;

    private File cfg;

    private File launcher;

    private byte[] oldClientJar;

    private byte[] clientJar;

    private byte[] chartsJar;

    @Before
    public void setUp() throws Exception {
        // Under a headless JVM, assumeFalse marks each test as skipped rather than failed.
        assumeFalse("The updater shows a window: run under Xvfb", GraphicsEnvironment.isHeadless());
        File installDir = folder.newFolder("install");
        appDir = new File(installDir, "app");
        assertTrue(new File(appDir, "lib").mkdirs());
        cfg = new File(appDir, "Blueprint OMS.cfg");
        Files.write(cfg.toPath(), CFG_BEFORE);
        // The launcher lives in the install folder, one level above the app folder.
        launcher = ProgramRun.launcher(new File(installDir, "Blueprint OMS.exe"));

        codebase = new LocalCodebase();
        // The installed release
        oldClientJar = new byte[20000];
        // The old client jar is 20000 zero bytes, unlike the 30000-byte jar served, so a byte
        // comparison tells the two releases apart.
        Files.write(new File(appDir, "lib/M-OMSClient.jar").toPath(), oldClientJar);
        // The reports jar is written with the same bytes the codebase serves, so it has no changes
        // and is left out of the updater's arguments.
        Files.write(new File(appDir, "lib/reports.jar").toPath(), codebase.putJar("shared/lib/reports.jar", 12000));
        // The new release changes the client jar and adds a charts jar
        clientJar = codebase.putJar("shared/lib/M-OMSClient.jar", 30000);
        chartsJar = codebase.putJar("shared/lib/charts.jar", 25000);
        // The launch file lists all three jars of the new release.
        codebase.putLaunchFile("launch.jnlp", "shared/lib/M-OMSClient.jar", "shared/lib/reports.jar", "shared/lib/charts.jar");
    }

    @After
    public void tearDown() {
        // If the assumption stops setUp before the codebase is created, codebase is still null
        // here.
        if (codebase != null)
            codebase.close();
    }

    /**
     * @return the updater's arguments as the client passes them: the .new files, the launcher, the launch link, the
     *         heap size, the URLs of the .new files and the preferred language.
     */
    private String[] updaterArgs() {
        // Within the first and fifth arguments, the paths are joined by '^', and each .new path
        // pairs with the URL in the same position: the client jar first, then the charts jar.
        return new String[] {
                new File(appDir, "lib/M-OMSClient.jar.new").getPath() + "^" + new File(appDir, "lib/charts.jar.new").getPath(),
                launcher.getPath(), codebase.url("launch.jnlp"), "1024m",
                codebase.url("shared/lib/M-OMSClient.jar") + "^" + codebase.url("shared/lib/charts.jar"), "NONE" };
    }

    @Test
    public void downloadsTheChangedJarsRenamesThemRewritesTheCfgAndRelaunches() throws Exception {
        ProgramRun run = ProgramRun.run(appDir, JOptionPane.NO_OPTION, UPDATER, updaterArgs());

        assertEquals(run.output, 0, run.exitCode);
        assertEquals(run.output, Collections.emptyList(), run.dialogs());
        assertArrayEquals(clientJar, Files.readAllBytes(new File(appDir, "lib/M-OMSClient.jar").toPath()));
        assertArrayEquals(chartsJar, Files.readAllBytes(new File(appDir, "lib/charts.jar").toPath()));
        assertFalse(new File(appDir, "lib/M-OMSClient.jar.new").exists());
        assertFalse(new File(appDir, "lib/charts.jar.new").exists());
        // Only the classpath gains lib/charts.jar; and -Xmx takes the heap argument, 512m becoming
        // 1024m, while the other lines keep their text and order.
        assertEquals(Arrays.asList("[Application]", "app.name=Blueprint OMS", "app.mainjar=lib/M-OMSClient.jar",
                "app.classpath=lib/M-OMSClient.jar;lib/reports.jar;lib/charts.jar;", "", "[JVMOptions]",
                "-Dexecutable=Blueprint OMS", "-Xmx1024m", "-Dfile.encoding=UTF-8"), Files.readAllLines(cfg.toPath()));
        // The relaunch passes the launch link and SKIP_UPDATE_CHECK.
        assertEquals(Arrays.asList(codebase.url("launch.jnlp"), "SKIP_UPDATE_CHECK"), ProgramRun.launchedWith(launcher));
    }

    @Test
    public void aJarWhoseDownloadFailsOnceIsDownloadedAgainAndTheUpdateGoesOn() throws Exception {
        // The codebase fails the first request for the charts jar; an exit code of 0 with no
        // dialog shows the updater retried the download.
        codebase.failOnce("shared/lib/charts.jar");

        ProgramRun run = ProgramRun.run(appDir, JOptionPane.NO_OPTION, UPDATER, updaterArgs());

        assertEquals(run.output, 0, run.exitCode);
        assertEquals(run.output, Collections.emptyList(), run.dialogs());
        assertArrayEquals(chartsJar, Files.readAllBytes(new File(appDir, "lib/charts.jar").toPath()));
    }

    @Test
    public void aJarCutShortAsksToLaunchWithoutTheUpdateAndChangesNothingWhenRefused() throws Exception {
        // The charts jar is served incomplete, so its download cannot check out.
        codebase.cutShort("shared/lib/charts.jar");

        ProgramRun run = ProgramRun.run(appDir, JOptionPane.NO_OPTION, UPDATER, updaterArgs());

        // Refusing the dialog ends the updater with exit code 1 after exactly one dialog.
        assertEquals(run.output, 1, run.exitCode);
        assertEquals(run.output, 1, run.dialogs().size());
        String dialog = run.dialogs().get(0);
        assertTrue(dialog, dialog.startsWith("Update error: Blueprint OMS could not be updated for the following reason:"));
        assertTrue(dialog, dialog.contains("The following files could not be downloaded."));
        assertTrue(dialog, dialog.contains(codebase.url("shared/lib/charts.jar")));
        assertTrue(dialog, dialog.endsWith("Do you want to launch Blueprint OMS without the update?"));
        // Nothing is renamed into place before every download checks out
        assertArrayEquals(oldClientJar, Files.readAllBytes(new File(appDir, "lib/M-OMSClient.jar").toPath()));
        // The charts jar never reaches its final name.
        assertFalse(new File(appDir, "lib/charts.jar").exists());
        assertEquals(CFG_BEFORE, Files.readAllLines(cfg.toPath()));
        // No .args file beside the launcher means the client was not relaunched.
        assertFalse(new File(launcher.getPath() + ".args").exists());
    }
}
