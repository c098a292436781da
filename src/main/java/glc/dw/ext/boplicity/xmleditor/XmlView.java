/*
 * Colours XML text as Swing draws it, line by line. For each run of unselected text it gives every
 * character a colour, starting from black, then applies each pattern in insertion order, so a
 * later pattern recolours an earlier one. It then draws each run of one colour with tab expansion.
 * For example, comment text first matched as a tag is recoloured by the comment pattern, which
 * comes last.
 */
package glc.dw.ext.boplicity.xmleditor;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.PlainDocument;
import javax.swing.text.PlainView;
import javax.swing.text.Segment;
import javax.swing.text.Utilities;

/**
 * Plain text view that colours XML: tags, attribute names, attribute values and comments.
 */
public class XmlView extends PlainView {

    /** Patterns applied in order: a later match recolours an earlier one. */
    private static final Map<Pattern, Color> PATTERN_COLORS = new LinkedHashMap<>();

    static {
        // Patterns without a group colour the whole match. Patterns with one group colour only
        // that group, so in name="v" the space before the name and the equals sign keep the colour
        // they had before.
        PATTERN_COLORS.put(Pattern.compile("</?[\\w:.-]*|/?>"), new Color(63, 127, 127));
        PATTERN_COLORS.put(Pattern.compile("\\s([\\w:.-]+)\\s*="), new Color(127, 0, 127));
        PATTERN_COLORS.put(Pattern.compile("=\\s*(\"[^\"]*\")"), new Color(42, 0, 255));
        PATTERN_COLORS.put(Pattern.compile("<!--.*?-->"), new Color(63, 95, 191));
    }

    public XmlView(Element element) {
        super(element);
        // Tab expansion in drawTabbedText uses this document property, so tabs advance four
        // characters. Each new view sets it again on the shared document.
        getDocument().putProperty(PlainDocument.tabSizeAttribute, 4);
    }

    @Override
    protected float drawUnselectedText(Graphics2D graphics, float x, float y, int p0, int p1) throws BadLocationException {
        String text = getDocument().getText(p0, p1 - p0);
        Color[] colors = new Color[text.length()];
        Arrays.fill(colors, Color.BLACK);
        // The same Color instances are stored for every match, which lets the run loop below
        // compare colours by reference.
        PATTERN_COLORS.forEach((pattern, color) -> {
            Matcher matcher = pattern.matcher(text);
            int group = matcher.groupCount();
            while (matcher.find()) {
                // groupCount is 0 or 1 here, so this is the whole match or its single group.
                Arrays.fill(colors, matcher.start(group), matcher.end(group), color);
            }
        });
        Segment segment = getLineBuffer();
        int start = 0;
        // Each run is flushed when the colour changes or the text ends. For example, colours
        // T,T,B,B draw offsets 0 to 2 and then 2 to 4. Empty text draws nothing and returns x
        // unchanged.
        for (int i = 1; i <= text.length(); i++) {
            if (i == text.length() || colors[i] != colors[start]) {
                graphics.setColor(colors[start]);
                getDocument().getText(p0 + start, i - start, segment);
                // Each run starts where the previous one ended. The document offset is passed so
                // that tab stops line up as they would for the whole line.
                x = Utilities.drawTabbedText(segment, x, y, graphics, this, p0 + start);
                start = i;
            }
        }
        return x;
    }

}
