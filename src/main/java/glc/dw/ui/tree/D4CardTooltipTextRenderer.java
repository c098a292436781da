/*
 * Builds the HTML tooltip text shown for a D4Card and can memoise it per card. getTooltipTextFor
 * is the entry point: it either serves the text from the cache map or calls computeTooltipTextFor.
 * That method checks the card's failure states first. Otherwise it assembles one status line per
 * aspect (errors, freshness, components, type, dating results, matrix, coordinates) under the
 * card's short name.
 */
package glc.dw.ui.tree;

import glc.dendron4.card.D4Card;
import glc.dendron4.card.elements.D4CardField;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class D4CardTooltipTextRenderer {

    private boolean cacheActive = true;
    /**
     * Keyed by the card's equals/hashCode. Entries are never removed here, so while caching is on,
     * the first text computed for a card is returned on every later call.
     */
    private final Map<D4Card, String> cache = new HashMap<>(1024);

    public String getTooltipTextFor(D4Card card) {

        if (cacheActive) {
            // computeIfAbsent runs the computation and stores its result only on the first request
            // for a card.
            return cache.computeIfAbsent(card, this::computeTooltipTextFor);
        }
        else {
            return computeTooltipTextFor(card);
        }
    }

    private String computeTooltipTextFor(D4Card card) {

        // Missing and unreadable cards return plain text without the html wrapper, before any
        // other check runs.
        if (card.isMissing()) return "Fiche non trouvée dans la base Dendron !";
        if (card.isUnreadable()) return "Fiche illisible dans la base Dendron !";

        if (card.hasProblem()) {
            // Error messages are joined with <br>; for example, messages "a" and "b" give
            // "<html>Probleme ! a<br>b</html>".
            return "<html>Probleme ! " + card.getErrorStream().map(e -> e.additionalMessage).collect(Collectors.joining("<br>")) + "</html>";
        }

        List<String> text = new LinkedList<>();

        // Erreurs
        if (card.hasProblem()) {
            text.add("Non décodable");
        }
        else if (card.hasErrors()) {
            text.add("Contient des erreurs");
        }
        else {
            text.add("Ne contient pas d'erreur bloquante");
        }

        // Donnees a jour ?
        if (card.hasOutdatedFields()) {
            text.add("Contient des données obsolètes");
        }
        else {
            text.add("Données à jour");
        }

        // Donnees manquantes
        if (card.hasBrokenLinks()) {
            text.add("Composantes : manquantes");
        }
        else {
            text.add("Composantes : présentes");
        }

        // Type
        if (card.isGroup()) {
            if (card.hasOwnData()) {
                text.add("Type : Groupe avec moyenne");
            }
            else {
                text.add("Type : Groupe sans moyenne");
            }
        }
        else if (card.isIndividual()) {
            text.add("Type : Individu");
        }
        else {
            text.add("Type : inconnu");
        }

        // Calculs de datation
        if (card.getDatingResult().isPresent()) {
            text.add("Calculs : présents");
        }
        else {
            text.add("Calculs : --");
        }

        // Calculs de matrices
        if (card.hasMatrixResult_fast()) {
            // A matrix that passes the fast check but cannot be loaded is reported as unreadable.
            // A loaded matrix is reported as obsolete when its DATINGMATRIXTEXT field is outdated.
            if (card.getMatrixResult().isPresent()) {
                if (card.hasOutdatedField(D4CardField.DATINGMATRIXTEXT)) {
                    text.add("Matrice : obsolète");
                }
                else {
                    text.add("Matrice : présente");
                }
            }
            else {
                text.add("Matrice : illisible");
            }
        }
        else {
            text.add("Matrice : --");
        }

        // Coords dendron
        if (card.getDendronLocation().isPresent()) {
            text.add("Coordonnées : présentes");
        }
        else {
            text.add("Coordonnées : --");
        }

        // html
        return "<html>" + card.safeGetShortName() + "<hr>" + String.join("<br>", text) + "</html>";
    }
}
