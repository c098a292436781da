/*
 * Loads a file as text and parses it into a Jsoup document, returning an empty Optional when the
 * text is under 32 characters or when reading or parsing throws. Only the exception case is
 * recorded in the errors returned by getErrors, and they pile up over every call on the same
 * instance.
 */
package glc.dw.extract.jsoup;

import glc.geomap.modules.app.errorHandling.GeomapErrors;
import glc.geomap.modules.app.errorHandling.LogController;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Optional;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class JsoupDocumentReader {

	private final GeomapErrors errors = new GeomapErrors() ;

	public JsoupDocumentReader() {

	}

	public Optional<Document> get(File file) {

		Document document ;
		String htmlString = null ;

		try {

			// No charset is passed, so the bytes are decoded with the platform default charset.
			htmlString = new String(Files.readAllBytes(file.toPath()));

			// The length is counted in decoded chars; a 31-char file is only logged, not added to
			// errors.
			if(htmlString.length() < 32) {
				LogController.getInstance().add("* File ["+file+"] HAS NO CONTENT (size<32)") ;

				// !! RETURNS WITHOUT PARSING !!
				return Optional.empty() ;
			}

			Charset charset = Charset.defaultCharset() ;
			String sample = htmlString.substring(0, 32) ;

			if(sample.contains("\r\n"))
				charset = Charset.forName("windows-1252") ;
			else if(sample.contains("\n")) {
				charset = Charset.forName("US-ASCII") ;
			} else if(sample.contains("\r"))
				charset = Charset.forName("UTF-8") ;

			document = Jsoup.parse(htmlString) ;

			// Pretty printing is turned off so that later serialization keeps the parsed
			// whitespace, and the output charset is UTF-8.
			Document.OutputSettings outputSettings = new Document.OutputSettings().charset(Charset.forName("UTF-8")).prettyPrint(false) ;
			document.outputSettings(outputSettings) ;

		} catch(Exception ex) { 
			errors.add("Failed to parse file content !", ex) ;
			return Optional.empty() ;
		}


		return Optional.of(document) ;
	}

	public GeomapErrors getErrors() { return errors ; }
}
