package com.norvaza.blueprintupdater;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.Timer;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * Runs a program's own main in a child JVM on the test's class path, from the folder the native launcher would start it
 * in, so that its System.exit ends the child and not the test. The child prints each option pane the program shows
 * ("DIALOG title: text") and answers it with the option the test chose, as a user would.
 */
public class ProgramRun {

    private static final String DIALOG_PREFIX = "DIALOG ";

    /**
     * The exit code of a child whose program returned from main instead of exiting.
     */
    private static final int RETURNED_EXIT_CODE = 3;

    public final int exitCode;

    public final String output;

    private ProgramRun(int exitCode, String output) {
        this.exitCode = exitCode;
        this.output = output;
    }

    /**
     * Runs the main of the given class with the given arguments in a child JVM and waits for it to end.
     *
     * @param workingDir the folder the program runs in (its user.dir).
     * @param answer the option (e.g. JOptionPane.NO_OPTION) given to every dialog the program shows.
     */
    public static ProgramRun run(File workingDir, int answer, String mainClass, String... args) throws Exception {
        List<String> command = new ArrayList<>(Arrays.asList(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), ProgramRun.class.getName(), String.valueOf(answer), mainClass));
        command.addAll(Arrays.asList(args));
        Process process = new ProcessBuilder(command).directory(workingDir).redirectErrorStream(true).start();
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        Thread reader = new Thread(() -> {
            try {
                process.getInputStream().transferTo(output);
            }
            catch (IOException e) {
                // The stream ends with the child
            }
        });
        reader.start();

        if (!process.waitFor(120, TimeUnit.SECONDS)) {
            process.destroyForcibly().waitFor();
            reader.join();
            throw new AssertionError(mainClass + " still ran after 120 seconds:\n" + output.toString(StandardCharsets.UTF_8));
        }
        reader.join();
        return new ProgramRun(process.exitValue(), output.toString(StandardCharsets.UTF_8));
    }

    /**
     * @return the dialogs the program showed, as "title: text".
     */
    public List<String> dialogs() {
        return output.lines().filter(line -> line.startsWith(DIALOG_PREFIX))
                .map(line -> line.substring(DIALOG_PREFIX.length())).collect(Collectors.toList());
    }

    /**
     * Writes a stand-in for the client's native launcher ("Blueprint OMS.exe"): a shell script that records the
     * arguments it was started with, for {@link #launchedWith(File)}.
     */
    public static File launcher(File file) throws IOException {
        Files.write(file.toPath(), Arrays.asList("#!/bin/sh", "printf '%s\\n' \"$@\" > \"$0.tmp\" && mv \"$0.tmp\" \"$0.args\""));
        file.setExecutable(true);
        return file;
    }

    /**
     * @return the arguments the launcher was started with, waiting up to ten seconds for it; an empty list if it was
     *         not started.
     */
    public static List<String> launchedWith(File launcher) throws Exception {
        File args = new File(launcher.getPath() + ".args");
        for (int i = 0; i < 100 && !args.exists(); i++)
            Thread.sleep(100);
        return args.exists() ? Files.readAllLines(args.toPath()) : Collections.emptyList();
    }

    /**
     * The child: answers dialogs while it runs the program's main.
     *
     * @param args the answer, the program's main class, then the program's arguments.
     */
    public static void main(String[] args) throws Exception {
        int answer = Integer.parseInt(args[0]);
        Set<JOptionPane> seen = Collections.newSetFromMap(new IdentityHashMap<>());
        Set<JOptionPane> answered = Collections.newSetFromMap(new IdentityHashMap<>());
        // A modal dialog keeps the event queue running, so the timer sees it while the program waits for the answer
        Timer timer = new Timer(200, e -> {
            for (Window window : Window.getWindows()) {
                JOptionPane pane = window instanceof JDialog && window.isShowing() ? find(JOptionPane.class, window) : null;

                // Answered from the next tick on: the pane clears its value once its dialog's shown event is handled
                if (pane != null && !seen.add(pane) && answered.add(pane)) {
                    System.out.println(DIALOG_PREFIX + ((JDialog) window).getTitle() + ": " + text(pane.getMessage()));
                    System.out.flush();
                    pane.setValue(answer);
                }
            }
        });
        timer.start();

        try {
            Class.forName(args[1]).getMethod("main", String[].class).invoke(null, (Object) Arrays.copyOfRange(args, 2, args.length));
        }
        catch (InvocationTargetException e) {
            e.getCause().printStackTrace();
        }
        // The programs end with System.exit; one that returns or throws from main ends here
        System.exit(RETURNED_EXIT_CODE);
    }

    private static String text(Object message) {
        if (message instanceof Component) {
            Document document = find(JEditorPane.class, (Component) message).getDocument();
            try {
                message = document.getText(0, document.getLength());
            }
            catch (BadLocationException e) {
                throw new IllegalStateException(e);
            }
        }
        return String.valueOf(message).replaceAll("\\s+", " ").trim();
    }

    private static <T> T find(Class<T> type, Component component) {
        if (type.isInstance(component))
            return type.cast(component);

        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                T found = find(type, child);
                if (found != null)
                    return found;
            }
        }
        return null;
    }
}
