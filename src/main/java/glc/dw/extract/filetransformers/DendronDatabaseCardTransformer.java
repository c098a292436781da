/*
 * Turns one card's raw markup lines into well-formed XML and then runs it through a stylesheet
 * shared by all instances. transformCard first normalizes the lines into the card's
 * normalizedContent and picks up the card id on the way. Only if the card is kept does it apply
 * the XSL transform, storing the result in contentToWriteOnDisk. Failures are recorded, not
 * thrown, in an error list that is cleared at the start of each transformCard call.
 */
package glc.dw.extract.filetransformers;

import glc.geomap.modules.app.errorHandling.GeomapErrors;
import glc.geomap.xsl.Xsl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.transform.Transformer;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.lang3.StringEscapeUtils;
import org.xml.sax.InputSource;

class DendronDatabaseCardTransformer {
	/**
	 * Built by the first constructor call and reused by every instance; a failure to build it
	 * surfaces as a RuntimeException from the constructor.
	 */
	private static Transformer XSLT;
	final private TransformerCard card;
	private final GeomapErrors errors = new GeomapErrors();

	public DendronDatabaseCardTransformer(final TransformerCard card) {
		if (XSLT == null)
			try {
				XSLT = Xsl.createTransformer("LinearizeFields.xsl");
			} catch (final Exception e) {
				throw new RuntimeException(e);
			}
		this.card = card;
	}

	public boolean transformCard() {
		errors.clear();
		final boolean cardIsMeaningful = normalizeContentAndUpdateName(card);
		if (cardIsMeaningful) {
			return xslTransformation();
		}
		return false;
	}

	public GeomapErrors getErrors() {
		return errors;
	}

	private boolean normalizeContentAndUpdateName(final TransformerCard card) {
		try {
			String prevLine = null;
			boolean flagCorrelResults = false;
			for (final String rawLine : card.contents.getLinesAsStrings()) {
				String processedLine = null;

				if (rawLine.contains("<com>"))
					continue;

				// A line holding "000_A" that ends with "name>" rejects the whole card: false is
				// returned with no error recorded, so no transform or file follows.
				if (rawLine.contains("000_A"))
					if (rawLine.endsWith("name>"))
						return false;
				// Attribute-like tags become elements, e.g. "<name=ABC/name>" becomes
				// "<name>ABC</name>" and "<CardLength=12 /CardLength>" becomes
				// "<CardLength>12</CardLength>".
				if (rawLine.startsWith("<Name>"))
					processedLine = rawLine.replace("<Name", "<name");
				else if (rawLine.startsWith("<name=") && rawLine.endsWith("/name>"))
					processedLine = rawLine.replace("<name=", "<name>").replace("/name>", "</name>");
				else if (rawLine.startsWith("<Name=") && rawLine.endsWith("/Name>"))
					processedLine = rawLine.replace("<Name=", "<name>").replace("/Name>", "</name>");
				else if (rawLine.startsWith("<ElemName=") && rawLine.endsWith(" />"))
					processedLine = rawLine.replace("<ElemName=", "<ElemName>").replace("/>", "</ElemName>");
				else if (rawLine.startsWith("<CardLength="))
					processedLine = rawLine.replace("<CardLength=", "<CardLength>").replace(" /CardLength>",
							"</CardLength>");
				else if (rawLine.startsWith("<CORREL_RESULTS>")) {
					processedLine = rawLine;
					flagCorrelResults = true;
				} else if (rawLine.startsWith("</CORREL_RESULTS>")) {
					processedLine = rawLine;
					flagCorrelResults = false;
				} else if (rawLine.contains("<") && rawLine.contains(">"))
					// TODO : this is where we should guess which
					// tag we want to escape

					processedLine = rawLine;
				else
					// TODO : this is where we may also guess that
					// we want to unescape a tag that has been
					// encoded as HTML code
					processedLine = StringEscapeUtils.escapeXml(rawLine);

				// Inside an open CORREL_RESULTS block, a line starting with "</text>" closes the
				// block, so the closing tag is written before that line.
				if (flagCorrelResults && rawLine.startsWith("</text>")) {
					flagCorrelResults = false;
					card.normalizedContent.append("</CORREL_RESULTS>\n");
				}

				card.normalizedContent.append(processedLine);
				card.normalizedContent.append("\n");
				card.contents = null;

				// The id comes from a name line directly after an exact "<card>" line, e.g.
				// "<name>ABC</name>" gives the id "ABC".
				if ("<card>".equals(prevLine))
					if (processedLine.contains("<name>") && processedLine.contains("</name>"))
						card.id = processedLine.replace("<name>", "").replace("</name>", "").trim();
				prevLine = rawLine;
			}
			return true;
		} catch (final Exception ex) {
			errors.add("Normalize contents failed !", ex);
			return false;
		}
	}

	private boolean xslTransformation() {
		try {
			final InputStream inputStream = new ByteArrayInputStream(
					card.normalizedContent.toString().getBytes(StandardCharsets.UTF_8));
			final InputSource is = new InputSource(inputStream);
			is.setEncoding("UTF-8");
			final ByteArrayOutputStream output = new ByteArrayOutputStream();
			// The class lock serializes use of the single shared Transformer, because cards are
			// transformed from a parallel stream and one Transformer instance is not meant for
			// concurrent use.
			synchronized (DendronDatabaseCardTransformer.class) {
				XSLT.transform(new SAXSource(is), new StreamResult(output));
			}
			final byte[] bytes = output.toByteArray();
			card.contentToWriteOnDisk = new StringBuilder(new String(bytes, StandardCharsets.UTF_8));
			return true;
		} catch (final Exception ex) {
			errors.add("Failed XSL transformation on card Name " + card.id, ex);
			return false;
		}
	}
}
