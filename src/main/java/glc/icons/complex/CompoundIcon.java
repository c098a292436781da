/*
 * Combines several icons into one row whose width is the sum of the parts and whose height is the
 * tallest part; painting places each part left to right at a running x offset.
 */
package glc.icons.complex;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Several icons painted side by side, with no gap, centred vertically.
 */
public class CompoundIcon implements Icon {

    private final Icon[] icons;

    public CompoundIcon(Icon... icons) {
        // Copied so later changes to the caller's array don't alter this icon.
        this.icons = icons.clone();
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        int height = getIconHeight();
        int offset = x;
        for (Icon icon : icons) {
            // A 10-pixel icon in a 16-pixel row starts 3 pixels down; odd gaps round down, leaving
            // the extra pixel below.
            icon.paintIcon(c, g, offset, y + (height - icon.getIconHeight()) / 2);
            offset += icon.getIconWidth();
        }
    }

    @Override
    public int getIconWidth() {
        int width = 0;
        for (Icon icon : icons) {
            width += icon.getIconWidth();
        }
        return width;
    }

    @Override
    public int getIconHeight() {
        int height = 0;
        for (Icon icon : icons) {
            height = Math.max(height, icon.getIconHeight());
        }
        return height;
    }

}
