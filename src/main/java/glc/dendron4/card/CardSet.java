/*
 * Keyed collection of cards that stores each card in the inherited sorted map under its key().
 */
package glc.dendron4.card;

import glc.dw.data.generic.dataset.TreeMapKeyObjectDataSet;

public class CardSet extends TreeMapKeyObjectDataSet<String, D4Card> {

    @Override
    public void add(D4Card item) {
        // A card whose key is already present replaces the earlier entry, so the set holds at most
        // one card per key.
        dataMap.put(item.key(), item);
    }


}
