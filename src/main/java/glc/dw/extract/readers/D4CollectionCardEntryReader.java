/*
 * Lists the cards of a collection from its folder and builds each card on request without reading
 * its file.
 */
package glc.dw.extract.readers;

import glc.dendron4.card.D4Card;
import glc.dendron4.coll.D4Collection;
import glc.dw.data.generic.read.LazyLoadableEntryReader;

import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class D4CollectionCardEntryReader implements LazyLoadableEntryReader<String, D4Card> {

	private final D4Collection collection ;
	private final Path collectionPath;

	public D4CollectionCardEntryReader(D4Collection sourceColl) {
		this.collection = sourceColl ;
		collectionPath = sourceColl.getDb().getSourcePath().resolve(collection.key()).normalize();
	}

	@Override
	public List<String> fetchKeys() {

		// Only names ending in ".d4card" are kept, and the key is the text before the first dot:
		// "A12.x.d4card" gives "A12".
		return Stream.of(collectionPath.toFile().list((file,name)->{

			return(name.endsWith(".d4card")) ;

		})).map(fileName->fileName.split("\\.")[0]).collect(Collectors.toList());
	}

	@Override
	public D4Card readEntry(String dxmlId) {
		return new D4Card(collection,dxmlId) ;
	}
}
