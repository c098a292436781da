/*
 * Turns the lines of a loaded file into a single main GeomapCard that carries a working list of
 * cards. The first line is skipped, the second becomes the MAIN_CARD and every later line becomes
 * a WK_CARD in its working list. Each line loses its first tab item, and the rest is parsed as FNF
 * into a card of one shared "$VIRTUAL" collection.
 */
package glc.geomap.modules.loadFromFile.components;

import glc.dendron4.card.D4Card;
import glc.dendron4.coll.D4Collection;
import glc.dw.data.struct.TextValue;
import glc.dw.data.struct.TextValuesList;
import glc.geomap.common.objects.card.GeomapCard;
import glc.geomap.modules.loadFromFile.controllers.LoadFromFileController;

import java.util.Collections;
import java.util.List;
import java.util.function.Function;

public class LoadFromFileCardsToMapComponent implements Function<TextValuesList, List<GeomapCard>> {

    private final LoadFromFileController parent;
    private final D4Collection virtualCollection;

    public LoadFromFileCardsToMapComponent(LoadFromFileController parentController) {
        this.parent = parentController;
        virtualCollection = new D4Collection(null, "$VIRTUAL");
    }

    @Override
    public List<GeomapCard> apply(TextValuesList valuesList) {
        TextValuesList wklLines = new TextValuesList(valuesList);
        // The first line holds the command that the controller used to pick this component, so it
        // is not a card.
        wklLines.deleteFirst();
        TextValue mainCardLine = wklLines.remove(0);
        D4Card mainCard = createD4CardFromFnfLine(mainCardLine);
        GeomapCard mainGeomapCard = new GeomapCard(mainCard, GeomapCard.CardType.MAIN_CARD);

        wklLines.stream().map(this::createD4CardFromFnfLine).map(cd -> new GeomapCard(cd, GeomapCard.CardType.WK_CARD))
                .forEach(mainGeomapCard.getWorkingList()::add);

        return Collections.singletonList(mainGeomapCard);
    }

    private D4Card createD4CardFromFnfLine(TextValue line) {
        TextValuesList itemsSplitByTab = line.getItemsSplitByTab();
        // The first tab item of a card line is dropped; only the remaining items form the FNF
        // text.
        itemsSplitByTab.deleteFirst();
        TextValue fnf = itemsSplitByTab.joinAsTabItems();
        return D4Card.fromFNF(virtualCollection, fnf);
    }
}
