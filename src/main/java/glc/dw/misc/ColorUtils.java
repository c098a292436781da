/*
 * Finds the name of the nearest colour in a fixed table. It compares the squared distance over
 * red, green and blue with each entry in insertion order and keeps the first smallest. The table
 * is never empty, so a name is always found. A null colour throws NullPointerException.
 */
package glc.dw.misc;

import java.awt.Color;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Colour helpers.
 */
public class ColorUtils {

    /** The colour names that Swing's HTML renderer knows. */
    private static final Map<String, Color> NAMED_COLORS = new LinkedHashMap<>();

    static {
        NAMED_COLORS.put("black", new Color(0, 0, 0));
        NAMED_COLORS.put("silver", new Color(192, 192, 192));
        NAMED_COLORS.put("gray", new Color(128, 128, 128));
        NAMED_COLORS.put("white", new Color(255, 255, 255));
        NAMED_COLORS.put("maroon", new Color(128, 0, 0));
        NAMED_COLORS.put("red", new Color(255, 0, 0));
        NAMED_COLORS.put("purple", new Color(128, 0, 128));
        NAMED_COLORS.put("fuchsia", new Color(255, 0, 255));
        NAMED_COLORS.put("green", new Color(0, 128, 0));
        NAMED_COLORS.put("lime", new Color(0, 255, 0));
        NAMED_COLORS.put("olive", new Color(128, 128, 0));
        NAMED_COLORS.put("yellow", new Color(255, 255, 0));
        NAMED_COLORS.put("navy", new Color(0, 0, 128));
        NAMED_COLORS.put("blue", new Color(0, 0, 255));
        NAMED_COLORS.put("teal", new Color(0, 128, 128));
        NAMED_COLORS.put("aqua", new Color(0, 255, 255));
        NAMED_COLORS.put("orange", new Color(255, 165, 0));
    }

    /**
     * @param color any colour
     * @return the name of the nearest named colour, by RGB distance
     */
    public static String getClosestColorName(Color color) {
        // The result is null only when no entry is closer than Integer.MAX_VALUE, which cannot
        // happen with this table.
        String closest = null;
        int closestDistance = Integer.MAX_VALUE;
        for (Map.Entry<String, Color> named : NAMED_COLORS.entrySet()) {
            int dr = named.getValue().getRed() - color.getRed();
            int dg = named.getValue().getGreen() - color.getGreen();
            int db = named.getValue().getBlue() - color.getBlue();
            // Squared distance keeps the same order as true distance without a square root. Its
            // largest value, 3 × 255² = 195075, fits easily in an int.
            int distance = dr * dr + dg * dg + db * db;
            // The strict comparison lets the earlier entry win a tie. For example, (64,0,0) is
            // 4096 from both black and maroon, and the result is black.
            if (distance < closestDistance) {
                closestDistance = distance;
                closest = named.getKey();
            }
        }
        return closest;
    }

}
