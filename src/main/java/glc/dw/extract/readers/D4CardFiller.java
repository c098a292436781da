/*
 * Fills the fields of one card, first from the JSON cache and, if that misses, by parsing the card
 * file with Jsoup. A successful file read then pairs the working and waiting lists line by line
 * with their dates into the 2017 fields and writes the result back to the cache. Errors collected
 * along the way flag the card and are copied onto it, and the counters feed getStatsString.
 */
package glc.dw.extract.readers;

import glc.dendron4.card.D4Card;
import glc.dendron4.card.elements.D4CardField;
import glc.dw.data.struct.TextValue;
import glc.dw.extract.jsoup.JsoupDocumentReader;
import glc.dw.redis.DwGson;
import glc.geomap.modules.app.errorHandling.GeomapError;
import glc.geomap.modules.app.errorHandling.GeomapErrors;

import java.io.File;
import java.util.Optional;

import org.jsoup.nodes.Document;

public class D4CardFiller {

	private final D4Card card ;
	private final GeomapErrors errors = new GeomapErrors() ;

    /**
     * Both counters are reset by each fillCard and only the HTML read advances them, so a cache
     * hit reports 0 and 0.
     */
    private int numberFieldsHtmlRead = 0 ;
    private int numberFieldsHtmlFail = 0 ;

	public D4CardFiller(D4Card card) {
		this.card = card ;
	}

	/**
	 * Returns a fresh GeomapErrors filled with the collected errors rather than the field itself.
	 */
	public GeomapErrors getErrors() { return new GeomapErrors().addAll(errors) ; }

	/**
	 * Fills the card, trying the fastest source first and the slower one only if it failed.
	 * - PRELOAD : From the JSON cache
	 * - HTML READ : From the card file (parsed by Jsoup)
	 *  @throws GeomapError if missing file
	 */
	public void fillCard() {

        numberFieldsHtmlRead = 0 ;
        numberFieldsHtmlFail = 0 ;

		File cardFile = card.getFile() ;

		if(!cardFile.exists()) {
			card.setIsMissing() ; 
			throw new GeomapError("No file found for card ["+card.getCid()+"]") ;
		}

		boolean loadedFromJsonCache = false ;
		boolean loadedFromXml = false ;

        // A cache hit skips both the HTML read and the list welding.
        loadedFromJsonCache = DwGson.loadRawFieldsAndErrors(card);

		if(!loadedFromJsonCache) {

			loadedFromXml = loadFromD4CardFile(card) ;

			if(loadedFromXml) {
				try { concatenateWkAndWlLists() ; }
				catch(Exception ex) {
					errors.add("Working/Waiting list welding failed for card ["+card.safeToString()+"]",ex);
				} ;
			}
		}

		if(errors.containsElements()) card.setHasProblem() ;

		card.addErrors(getErrors()) ;

		// Only a fresh, successful HTML load is written to the cache, together with any per-field
		// errors; a failed read is never written.
		if(!loadedFromJsonCache && loadedFromXml) {
            DwGson.putRawFieldsAndErrors(card);
		}
	}


	private boolean loadFromD4CardFile(D4Card card) {

		boolean fileCanBeReadAsHtml ;

		// Any exception, including the GeomapError for a document that cannot be parsed, is caught
		// here; the card is then flagged unreadable and welding is skipped.
		try {
			loadFileAsHtml(card.getFile()) ;
			fileCanBeReadAsHtml = true ;
		} catch(Exception ex) {
			errors.add("Filling fields failed for card ["+card.safeToString()+"] (trying HTML read)", ex) ;
			fileCanBeReadAsHtml = false ;
		}

		if(!fileCanBeReadAsHtml) card.setIsUnreadable() ;

		return fileCanBeReadAsHtml ;
	}

	/**
	 * Reads each non-synthetic field not yet set on the card with its field extractor from the card doc
	 * @param cardFile
	 */
	private void loadFileAsHtml(File cardFile) {

        JsoupDocumentReader jsoup = new JsoupDocumentReader() ;

		Optional<Document> optJsoupDoc = jsoup.get(cardFile) ;
		if(!optJsoupDoc.isPresent()) {
			throw new GeomapError("Card DXML file is not readable : ["+cardFile.getAbsolutePath()+"]") ;
		}

		Document cardDoc = optJsoupDoc.get() ;

		for (D4CardField field : D4CardField.values()) {

			// Fields already set on the card are kept; blank extracted text counts as neither read
			// nor failed.
			if(!field.isSynthetic() && !card.get(field).isPresent()) {

				try {
					Optional<String> maybeFieldContent = field.jsoupFieldExtractor.apply(cardDoc);

					if(maybeFieldContent.isPresent()) {
						String fieldContent = maybeFieldContent.get() ;

						if(!fieldContent.trim().isEmpty()) {
							TextValue textValue = TextValue.of(fieldContent) ;
							card.set(field, textValue) ;
							numberFieldsHtmlRead++ ;
						}
					}
				} catch(Exception ex2) {
					// A failing extractor is recorded and counted, and the loop goes on with the
					// next field.
					errors.add("Failed to load field ["+field.key+"] in card ["+card.getFileId()+"]",ex2) ;
					numberFieldsHtmlFail++ ;
				}
			}
		}
	}

	private void concatenateWkAndWlLists() {

		String working = weldLines(card, D4CardField.WORKINGLIST, D4CardField.WORKINGDATES) ;
		card.set(D4CardField.WORKINGLIST2017, TextValue.of(working)) ;

		String waiting = weldLines(card, D4CardField.WAITINGLIST, D4CardField.WAITINGDATES) ;
		card.set(D4CardField.WAITINGLIST2017, TextValue.of(waiting)) ;
	}

	/**
	 * Output has one line per list line, with dates matched by index: list "A\nB\nC" and dates
	 * "d1\nd2" give "A\td1\nB\td2\nC\t", and extra dates are dropped.
	 */
	private String weldLines(D4Card card, D4CardField field1, D4CardField field2) {

		String[] list = card.getOrEmpty(field1).toString().split("\n") ;
		String[] dates = card.getOrEmpty(field2).toString().split("\n") ;
		String[] res = new String[list.length] ;

		for(int i=0; i<list.length; i++) {
			res[i] = list[i] + "\t" + (i < dates.length ? dates[i] : "") ;
		}

		return String.join("\n", res) ;
	}

	public String getStatsString() {
        // Tab-separated: card id, label, fields read, fields failed.
        return card.getCid()+"\tHTML fields\t"+numberFieldsHtmlRead+"\t"+numberFieldsHtmlFail ;
	}
}
