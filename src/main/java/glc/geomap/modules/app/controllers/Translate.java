package glc.geomap.modules.app.controllers;

import glc.geomap.modules.app.errorHandling.LogController;

import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Translates string keys using the "strings" resource bundle.
 */
public class Translate {

    /**
     * Built once at class load with the default locale, so later Locale changes have no effect.
     */
    private static Translate INSTANCE = new Translate();

    private final ResourceBundle bundle;
    private final Map<String, String> translated = new ConcurrentHashMap<>();

    public Translate() {
        Locale locale = Locale.getDefault();
        ResourceBundle daBundle;
        try {
            daBundle = ResourceBundle.getBundle("strings", locale);
        } catch (Exception ex) {
            // Falls back to fr_FR when no bundle can be loaded for the default locale.
            daBundle = ResourceBundle.getBundle("strings", new Locale("fr", "FR"));
        }
        this.bundle = daBundle;
    }

    /**
     * Returns the translated String that matches the given key.
     *
     * @param text The key to match.
     * @return The translated String that match the key.
     */
    public static String t(String text) {
        return INSTANCE.translateString(text);
    }

    /**
     * Returns the translated String that matches the given key with patterns.
     *
     * @param textPattern The key format to match.
     * @param chunks      The format arguments.
     * @return The translated and formatted String.
     */
    public static String t(String textPattern, Object... chunks) {
        // The translated text is the format, e.g. a value "%s cards" with argument 3 gives "3
        // cards".
        return String.format(t(textPattern), chunks);
    }

    private String translateString(String text) {
        // Results are cached, including keys that have no translation, so each missing key is
        // logged only once and then returned unchanged.
        return translated.computeIfAbsent(text, txt -> {
            try {
                return bundle.getString(txt);
            } catch (Exception ex) {
                LogController.getInstance().add("Untranslated string [" + txt + "]");
                return txt;
            }
        });
    }

}
