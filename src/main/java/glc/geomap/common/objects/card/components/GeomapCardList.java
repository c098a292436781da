/*
 * Pairs a head card with a mutable hash set of member cards; members are found by their wrapped
 * D4Card.
 */
package glc.geomap.common.objects.card.components;

import glc.dendron4.card.D4Card;
import glc.geomap.common.objects.card.GeomapCard;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

public class GeomapCardList {
    private final GeomapCard mainCard;
    private final Set<GeomapCard> list = new HashSet<>();

    public GeomapCardList(GeomapCard mainCard) {
        this.mainCard = mainCard;
    }

    public GeomapCard getMainCard() {
        return mainCard;
    }

    public Set<GeomapCard> getList() {
        return list;
    }

    public Optional<GeomapCard> findInList(D4Card card) {
        // Matches on D4Card equality and ignores type and parent, so with several matches the one
        // returned depends on set iteration order; empty if none matches.
        return list.stream().filter(gCard -> gCard.getCard().equals(card)).findFirst();
    }
}
