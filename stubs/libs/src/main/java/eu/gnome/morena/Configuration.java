// Stand-in for the Morena 7 scanning library (a device bridge, not served by any registry).
package eu.gnome.morena;

/**
 * Settings of the scanning system.
 */
public final class Configuration {

    private static volatile int mode;

    private Configuration() {
    }

    /**
     * @param newMode which device systems (WIA, TWAIN, ICA, SANE) the manager looks through
     */
    public static void setMode(int newMode) {
        mode = newMode;
    }
}
