package com.norvaza.blueprintinstaller;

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

import com.norvaza.blueprintupdater.LocalCodebase;
import com.norvaza.blueprintupdater.ProgramRun;

/**
 * The installer's own main, started in the client's app folder as the native launcher starts it, against a launch file
 * and jars served from localhost.
 */
public class InstallerTest
{
    private static final String INSTALLER = "com.norvaza.blueprintinstaller.Installer";

    /**
     * The cfg before installing, with the main jar and class path empty; the success test expects
     * only those two lines filled, and the failure test expects the file untouched.
     */
    private static final List<String> CFG_BEFORE = Arrays.asList("[Application]", "app.name=Blueprint OMS", "app.mainjar=",
            "app.classpath=", "", "[JVMOptions]", "-Dexecutable=Blueprint OMS");

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private LocalCodebase codebase;

    private File appDir;

    private File cfg;

    private File launcher;

    private byte[] aggregateJar;

    private byte[] clientJar;

    private byte[] reportsJar;

    @Before
    public void setUp() throws Exception
    {
        assumeFalse("The installer shows a window: run under Xvfb", GraphicsEnvironment.isHeadless());
        File installDir = folder.newFolder("install");
        // The launcher is found by putting its name in place of "app" in the installer's folder
        appDir = new File(installDir, "app");
        assertTrue(new File(appDir, "lib").mkdirs());
        cfg = new File(appDir, "Blueprint OMS.cfg");
        Files.write(cfg.toPath(), CFG_BEFORE);
        launcher = ProgramRun.launcher(new File(installDir, "Blueprint OMS.exe"));

        codebase = new LocalCodebase();
        // Not directly under the codebase: the installer looks for it under shared/lib/ next
        aggregateJar = codebase.putJar("shared/lib/M-OMSClient_Aggregate.jar", 40000);
        clientJar = codebase.putJar("shared/lib/M-OMSClient.jar", 30000);
        reportsJar = codebase.putJar("shared/lib/reports.jar", 12000);
        // Lists reports.jar before M-OMSClient.jar; the expected class path keeps that order.
        codebase.putLaunchFile("launch.jnlp", "shared/lib/reports.jar", "shared/lib/M-OMSClient.jar");
    }

    @After
    public void tearDown()
    {
        // Null when the display assumption stopped setUp first, since JUnit still runs @After
        // then.
        if (codebase != null)
        {
            codebase.close();
        }
    }

    @Test
    public void downloadsTheListedJarsWritesTheCfgAndStartsTheClient() throws Exception
    {
        // OK_OPTION answers any dialog; the child's output serves as each assertion's message, so
        // a failure shows what the installer printed.
        ProgramRun run = ProgramRun.run(appDir, JOptionPane.OK_OPTION, INSTALLER, codebase.url("launch.jnlp"));

        assertEquals(run.output, 0, run.exitCode);
        assertEquals(run.output, Collections.emptyList(), run.dialogs());
        // The aggregate jar is not in the launch file, yet it lands in the app folder itself; the
        // listed jars go under lib/.
        assertArrayEquals(aggregateJar, Files.readAllBytes(new File(appDir, "M-OMSClient_Aggregate.jar").toPath()));
        assertArrayEquals(clientJar, Files.readAllBytes(new File(appDir, "lib/M-OMSClient.jar").toPath()));
        assertArrayEquals(reportsJar, Files.readAllBytes(new File(appDir, "lib/reports.jar").toPath()));
        // Only the main jar and class path lines change; each class path entry ends with ';' and
        // follows launch file order.
        assertEquals(Arrays.asList("[Application]", "app.name=Blueprint OMS", "app.mainjar=lib/M-OMSClient.jar",
                "app.classpath=lib/reports.jar;lib/M-OMSClient.jar;", "", "[JVMOptions]", "-Dexecutable=Blueprint OMS"),
                Files.readAllLines(cfg.toPath()));
        // The launcher got the launch file's URL as its only argument; launchedWith waits up to
        // ten seconds for it.
        assertEquals(Collections.singletonList(codebase.url("launch.jnlp")), ProgramRun.launchedWith(launcher));
    }

    @Test
    public void aJarCutShortIsListedInAnErrorDialogAndNothingIsStarted() throws Exception
    {
        // From now on, reports.jar breaks off after half its bytes while its length header
        // announces all of them.
        codebase.cutShort("shared/lib/reports.jar");

        ProgramRun run = ProgramRun.run(appDir, JOptionPane.OK_OPTION, INSTALLER, codebase.url("launch.jnlp"));

        assertEquals(run.output, 1, run.exitCode);
        assertEquals(run.output, 1, run.dialogs().size());
        String dialog = run.dialogs().get(0);
        assertTrue(dialog, dialog.startsWith("Installing Blueprint OMS: The following files could not be downloaded."));
        assertTrue(dialog, dialog.endsWith(codebase.url("shared/lib/reports.jar")));
        assertEquals(CFG_BEFORE, Files.readAllLines(cfg.toPath()));
        // Checked directly, without the ten-second wait that launchedWith would add.
        assertFalse(new File(launcher.getPath() + ".args").exists());
    }
}
