/*
 * Loads Swing icons from PNG classpath resources by name and caches them, with their URLs, in two
 * static maps. getUrl turns a name into a folder and a file. A list of names becomes a
 * CompoundIcon cached under the names joined by "+". A name whose resource is missing is logged
 * and served with the bullet_black image instead.
 */
package glc.icons;

import glc.geomap.modules.app.errorHandling.LogController;
import glc.icons.complex.CompoundIcon;

import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class Icons {

    private static Map<String, Icon> icons = new HashMap<>();
    private static Map<String, URL> iconsUrls = new HashMap<>();

    public static Icon get(String iconName) {
        return icons.computeIfAbsent(iconName, ignored -> new ImageIcon(getUrl(iconName)));
    }

    /**
     * Throws on a null array. Null elements pass through and are skipped by get(List).
     */
    public static Icon get(String... iconNames) {
        return get(Stream.of(Objects.requireNonNull(iconNames)).collect(Collectors.toList()));
    }

    public static Icon get(List<String> iconNames) {
        // The cache key keeps null elements as the text "null", so ["add", null] is cached as
        // "add+null" but draws only one icon.
        String compoundName = String.join("+", iconNames);
        iconNames.stream().filter(Objects::nonNull).forEach(Icons::get); // loaded first: no nested computeIfAbsent
        return icons.computeIfAbsent(compoundName, ignored -> {
            List<Icon> icons = Objects.requireNonNull(iconNames).stream()
                    .filter(Objects::nonNull)
                    .map(Icons::get)
                    .collect(Collectors.toList());

            Icon[] iconsArray = new Icon[icons.size()];
            icons.toArray(iconsArray);
            return new CompoundIcon(iconsArray);
        });
    }

    /**
     * Maps the colon-separated name: "add" to /famfamfam_silk/add.png, "add:16" to
     * /famfamfam_silk_16/add.png, and "map_icons:tick:3" to /map_icons_3/tick.png. A name with
     * four or more parts gets the cancel image.
     */
    public static URL getUrl(String iconName) {
        try {
            String[] parts = iconName.split(":");
            String path, iconFileName;
            switch (parts.length) {
                case 1 -> {
                    path = "famfamfam_silk/";
                    iconFileName = iconName;
                }
                case 2 -> {
                    path = "famfamfam_silk_" + parts[1] + "/";
                    iconFileName = parts[0];
                }
                case 3 -> {
                    path = parts[0] + "_" + parts[2] + "/";
                    iconFileName = parts[1];
                }
                default -> {
                    path = "famfamfam_silk/";
                    iconFileName = "cancel";
                }
            }
            // A missing resource stores nothing, so requireNonNull throws into the catch below and
            // the name is looked up again on the next call.
            return Objects.requireNonNull(iconsUrls.computeIfAbsent(iconName, ignored -> Icons.class.getResource("/" + path + iconFileName + ".png")));
        } catch (Exception ex) {
            LogController.getInstance().add("Icon [" + iconName + "] does not exist !");
            return getUrl("bullet_black");
        }
    }


    /**
     * Prints both caches, sorted by name, to standard output. Any printing error is swallowed so
     * that super.finalize still runs.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            System.out.println("Used icons list :");
            icons.entrySet().stream().sorted(Map.Entry.comparingByKey()).forEach(stringIconEntry -> System.out.println("\t" + stringIconEntry));
            iconsUrls.entrySet().stream().sorted(Map.Entry.comparingByKey()).forEach(stringIconEntry -> System.out.println("\t" + stringIconEntry));
            System.out.println("Used icons list /end");
        } catch (Exception e) {}

        super.finalize();
    }
}
