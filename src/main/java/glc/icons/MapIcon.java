/*
 * Map marker icons, each loaded in sizes 0 to 5 when the enum is initialised. For each size, the
 * constructor keeps a Swing icon from Icons and a URL that carries the same PNG inline. If the PNG
 * cannot be read, the resource URL is kept instead.
 */
package glc.icons;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.Base64;

import javax.swing.Icon;

public enum MapIcon {
    ACCEPT("accept"),
    ADD("add"),
    BULLET_ADD("bullet_add"),
    BULLET_BLACK("bullet_black"),
    BULLET_BLUE("bullet_blue"),
    BULLET_GREEN("bullet_green"),
    BULLET_ORANGE("bullet_orange"),
    BULLET_PINK("bullet_pink"),
    BULLET_PURPLE("bullet_purple"),
    BULLET_RED("bullet_red"),
    BULLET_STAR("bullet_star"),
    BULLET_YELLOW("bullet_yellow"),
    CANCEL("cancel"),
    ERROR("error"),
    STOP("stop"),
    TICK("tick");

    public static final int minSize = 0;
    public static final int maxSize = 5;

    /**
     * Six slots, one per size.
     */
    private static final int range = maxSize - minSize + 1;
    private final Icon[] icons;
    private final URL[] urls;

    MapIcon(String name) {
        icons = new Icon[range];
        urls = new URL[range];

        for (int size = minSize; size <= maxSize; size++) {
            // A name such as "map_icons:tick:3" resolves through Icons.getUrl to
            // /map_icons_3/tick.png.
            Icon icon = Icons.get("map_icons:" + name + ":" + size);
            icons[size - minSize] = icon;
            URL url = toDataUrl(Icons.getUrl("map_icons:" + name + ":" + size));
            urls[size - minSize] = url;
        }
    }

    /**
     * The map view's page (WebView content) may not load jar: or file: images:
     * a marker gets its image inline, as a data: URL that still opens the resource.
     */
    private static URL toDataUrl(URL resource) {
        try (InputStream in = resource.openStream()) {
            String data = "data:image/png;base64," + Base64.getEncoder().encodeToString(in.readAllBytes());
            return new URL(null, data, new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws IOException {
                    return resource.openConnection();
                }
            });
        } catch (IOException ex) {
            return resource;
        }
    }

    /**
     * Sizes index the arrays directly, so only 0 to 5 are valid. Any other size throws
     * ArrayIndexOutOfBoundsException, here and in getUrl.
     */
    public Icon getSize(int size05) {
        return icons[size05];
    }

    public URL getUrl(int size05) {
        return urls[size05];
    }

    /**
     * Returns the negative half of 12 + 4 × size: size 0 gives -6, and size 5 gives (12 + 20) / -2
     * = -16.
     */
    public int getOffset(int size05) {
        return (12 + size05 * 4) / -2;
    }
}
