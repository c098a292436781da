/*
 * Builds an ordered set of list entries from a card's working or waiting list field. Each line of
 * the list text becomes one entry. It is paired by index with the same line of the matching dates
 * field, or with a null date when that field is empty. The entries are then sorted with the entry
 * comparator. Each entry whose card reference does not resolve flags the card as having broken
 * links and adds an error naming the missing key.
 */
package glc.dw.extract.readers;

import glc.dendron4.card.D4Card;
import glc.dendron4.card.D4CardReference;
import glc.dendron4.card.elements.D4CardField;
import glc.dendron4.card.elements.D4CardListEntry;
import glc.dw.data.struct.TextValue;
import glc.dw.data.struct.TextValuesList;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Helper class
 */
public class D4WListEntryExtractor {

    public static Set<D4CardListEntry> getWorkingList(D4Card card) {
        return getWList(card, D4CardField.WORKINGLIST, D4CardField.WORKINGDATES);
    }
    
    public static Set<D4CardListEntry> getWaitingList( D4Card card ) {
        return getWList(card, D4CardField.WAITINGLIST, D4CardField.WAITINGDATES);
    }
    
    private static Set<D4CardListEntry> getWList(D4Card card, D4CardField listField, D4CardField datesField ) {
        
        Set<D4CardListEntry> list = new LinkedHashSet<>();
        
        // An empty list field returns an empty set before the dates field is read, so no errors
        // are added for that card.
        TextValue wListTxt = card.getOrEmpty(listField);
        
        if( wListTxt.isEmpty() ) {
            return list;
        }
        
        TextValue wDatesTxt = card.getOrEmpty(datesField);
        boolean hasWDates = !wDatesTxt.isEmpty();

        TextValuesList lines = wListTxt.getLines();
        // With no dates the empty list is never indexed, because hasWDates also guards the read
        // below.
        TextValuesList dates = hasWDates ? wDatesTxt.getLines() : new TextValuesList();
        
        for( int i = 0 ; i < lines.size() ; i ++ ) {
            
            TextValue line = lines.get(i);
            String date = hasWDates ? dates.get(i).getRawOrNullObject() : null;
            
            D4CardListEntry item = new D4CardListEntry( card, line.getRawOrNullObject(), date );
            // Being a set, entries that compare equal under D4CardListEntry.equals are kept once.
            list.add(item);
        }
        
        // Collecting into a LinkedHashSet keeps the comparator's order for callers that iterate
        // the result.
        Set<D4CardListEntry> filteredAndSorted = list.stream()
                .sorted(D4CardListEntry.nameAndProblemHierarchicalComparator)
                .collect(Collectors.toCollection(LinkedHashSet::new));
        
        filteredAndSorted.forEach(wle -> {
            D4CardReference c = wle.getCardRef();
            if(!c.isResolved()) {
                card.setHasBrokenLinks(true);
                // The error text ends with the reference's long key in brackets, followed directly
                // by the field key.
                card.addError( "Fiche manquante dans une liste : [" + wle.getCardRef().longKey() + "]" + listField.key );
            }
        });
        
        return filteredAndSorted;
    }
    
}
