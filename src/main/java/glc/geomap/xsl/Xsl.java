package glc.geomap.xsl;

import java.io.InputStream;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamSource;

/**
 * The XSL stylesheets stored next to this class, compiled once.
 */
public class Xsl {

    private static final Map<String, Templates> TEMPLATES = new ConcurrentHashMap<>();

    /**
     * @param name file name of the stylesheet, next to this class
     * @return a new transformer of that stylesheet
     */
    public static Transformer createTransformer(String name) throws Exception {
        Templates templates = TEMPLATES.get(name);
        if (templates == null) {
            try (InputStream xsl = Objects.requireNonNull(Xsl.class.getResourceAsStream(name), "No XSL stylesheet [" + name + "]")) {
                templates = TransformerFactory.newInstance().newTemplates(new StreamSource(xsl));
            }
            TEMPLATES.put(name, templates);
        }
        return templates.newTransformer();
    }

}
