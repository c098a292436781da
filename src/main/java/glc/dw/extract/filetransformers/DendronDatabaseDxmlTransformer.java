/*
 * Splits one Dxml file into cards and turns each card into a file in the destination folder.
 * splitDXML_Jsoup parses the file with jsoup and wraps each card element's outer markup in a
 * TransformerCard. transformDxml then transforms the cards in a parallel stream, writes those that
 * pass and fires one CARD_TRANSFORMED event per card that passed. Errors from all stages gather in
 * one list, which is passed to flushAndClear at the end.
 */
package glc.dw.extract.filetransformers;

import glc.dw.EnhancedPropertyChangeListener;
import glc.dw.data.struct.TextValue;
import glc.dw.extract.jsoup.JsoupDocumentReader;
import glc.geomap.common.objects.events.GeomapDbTransformEventType;
import glc.geomap.modules.app.errorHandling.GeomapErrors;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class DendronDatabaseDxmlTransformer extends EnhancedPropertyChangeListener {

	private final Path destinationFolder;
	private final File dxmlFile;
	private final GeomapErrors errors = new GeomapErrors();

	public DendronDatabaseDxmlTransformer(final Path parentFolder, final File dxmlFile) {
		this.destinationFolder = parentFolder;
		this.dxmlFile = dxmlFile;
	}

	public void transformDxml() {
		errors.clear();
		try {
			final List<TransformerCard> allCardsFromDxml = splitDXML_Jsoup(dxmlFile);
			// Cards run concurrently, each with its own card transformer; inside it, only the
			// shared stylesheet is locked.
			allCardsFromDxml.parallelStream().forEach(card -> {
				final DendronDatabaseCardTransformer cardTransformer = new DendronDatabaseCardTransformer(card);
				final boolean cardIsReadable = cardTransformer.transformCard();
				if (cardIsReadable) {
					try {
						DendronDatabaseCardWriter.writeCardFile(card, destinationFolder);
					} catch (final Exception ex1) {
						errors.add(new IOException("Cannot write card Name : " + card.id, ex1));
					}
					// The event fires for every card that transformed, even when writing its file
					// failed.
					fireCardProcessedEvent();
				}
				errors.addAll(cardTransformer.getErrors());
			});
		} catch (final Exception ex) {
			errors.add(ex);
		}
		errors.flushAndClear();
	}

	private void fireCardProcessedEvent() {
		this.fireEvent(GeomapDbTransformEventType.CARD_TRANSFORMED);
	}

	private List<TransformerCard> splitDXML_Jsoup(File dxmlFile) {
		final List<TransformerCard> cards = new LinkedList<>();
		final JsoupDocumentReader jsoup = new JsoupDocumentReader();
		try {
			final Optional<Document> optDocument = jsoup.get(dxmlFile);
			// With no document, jsoup's errors are recorded and an empty list is returned, so
			// nothing is written and no event fires.
			if (!optDocument.isPresent()) {
				errors.add("Cannot split DXML file : " + dxmlFile.getAbsolutePath());
				errors.addAll(jsoup.getErrors());
				return Collections.emptyList();
			}
			final Document document = optDocument.get();
			final Elements cardsElements = document.getElementsByTag("card");
			cardsElements.forEach(element -> {
				final TransformerCard card = new TransformerCard();
				card.contents = TextValue.of(element.outerHtml());
				cards.add(card);
			});
			return cards;
		} catch (final Exception ex) {
			errors.add("Cannot split DXML file : " + dxmlFile.getAbsolutePath());
			// transformDxml catches this and records it again.
			throw ex;
		}
	}

}
