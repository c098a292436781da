/*
 * Wraps a dendron card as a drawable map object tagged with its role in the workflow. Every card
 * gets empty working and waiting sets. A main card also builds, from its dating and matrix
 * results, specimen lists parented to itself and reference lists grouped under a separate
 * reference card. The cards created for those lists have non-main types, so construction goes no
 * deeper. Equality uses cid, type and parent identity, which decides how the hash sets in the
 * lists merge duplicates.
 */
package glc.geomap.common.objects.card;

import glc.dendron4.card.D4Card;
import glc.dendron4.card.D4CardReference;
import glc.dendron4.card.elements.DendronLocation;
import glc.dw.misc.OptionalUtil;
import glc.geomap.common.objects.GraphicObject;
import glc.geomap.common.objects.card.components.GeomapCardList;

import java.util.Objects;
import java.util.Optional;
import java.util.Set;

public class GeomapCard extends GraphicObject {
    private final D4Card card;
    private final CardType cardType;
    private final GeomapCardList workingList;
    private final GeomapCardList waitingList;
    /**
     * Set only through setParent: list cards built in the constructor point to the main card or to
     * their group's reference card, and other cards keep null unless a caller sets it.
     */
    private GeomapCard parent;

    /**
     * These four stay null except on a main card whose result exists and whose referential
     * reference resolves; the getters expose them as Optional.
     */
    private GeomapCardList datationSpecimenList;
    private GeomapCardList datationReferenceList;
    private GeomapCardList matrixSpecimenList;
    private GeomapCardList matrixReferenceList;

    public GeomapCard(D4Card card, CardType cardType) {
        this.card = card;
        this.cardType = Objects.requireNonNull(cardType);

        // card must be non-null because it is read at once. Coordinates come from coalescing the
        // dendron location and the local location, and when that yields nothing the draw
        // coordinates stay unset.
        OptionalUtil.coalesce(card.getDendronLocation(), card.getDendronLocalLocation())
                .map(DendronLocation::toPoint2D)
                .ifPresent(this::setDrawCoordinates);

        this.workingList = new GeomapCardList(this);
        this.waitingList = new GeomapCardList(this);

        // Only main cards go on to build result lists; returning here also keeps the nested cards
        // created below from building lists of their own.
        if (cardType != CardType.MAIN_CARD)
            return;

        // Initialisation des liens "datation".
        card
                .getDatingResult()
                .ifPresent(dr ->
                        dr
                                .getReferentielCdRef()
                                .resolve()
                                .ifPresent(refMain -> {
                                    // The list exists as soon as the referential resolves, even if
                                    // no specimen name does; names that the catalog cannot resolve
                                    // are dropped without notice.
                                    datationSpecimenList = new GeomapCardList(this);
                                    dr.getSpecimensNames()
                                            .stream()
                                            .map(refItm -> D4CardReference.CATALOG.getByKey(refItm).resolve())
                                            .filter(Optional::isPresent)
                                            .map(Optional::get)
                                            .map(refItm -> new GeomapCard(refItm, CardType.LST_CARD))
                                            .peek(lstCd -> lstCd.setParent(this))
                                            .forEach(datationSpecimenList.getList()::add);

                                    // The reference list is headed by a new card for the resolved
                                    // referential, not by this card; the components are parented
                                    // to that card, and its own parent stays null.
                                    GeomapCard refGCard = new GeomapCard(refMain, CardType.REF_CARD);
                                    datationReferenceList = new GeomapCardList(refGCard);
                                    dr.getReferencesNames()
                                            .stream()
                                            .map(refItm -> D4CardReference.CATALOG.getByKey(refItm).resolve())
                                            .filter(Optional::isPresent)
                                            .map(Optional::get)
                                            .map(refItm -> new GeomapCard(refItm, CardType.REF_COMP_CARD))
                                            .peek(lstCd -> lstCd.setParent(refGCard))
                                            .forEach(datationReferenceList.getList()::add);

                                })
                );
        // Initialisation des liens "matrice".
        card
                .getMatrixResult()
                .ifPresent(dr ->
                        dr
                                .getReferentielCdRef()
                                .resolve()
                                .ifPresent(refMain -> {
                                    // Same construction as the dating links, applied to the matrix
                                    // result and stored in its own two lists.
                                    matrixSpecimenList = new GeomapCardList(this);
                                    dr.getSpecimensNames()
                                            .stream()
                                            .map(refItm -> D4CardReference.CATALOG.getByKey(refItm).resolve())
                                            .filter(Optional::isPresent)
                                            .map(Optional::get)
                                            .map(refItm -> new GeomapCard(refItm, CardType.LST_CARD))
                                            .peek(lstCd -> lstCd.setParent(this))
                                            .forEach(matrixSpecimenList.getList()::add);

                                    GeomapCard refGCard = new GeomapCard(refMain, CardType.REF_CARD);
                                    matrixReferenceList = new GeomapCardList(refGCard);
                                    dr.getReferencesNames()
                                            .stream()
                                            .map(refItm -> D4CardReference.CATALOG.getByKey(refItm).resolve())
                                            .filter(Optional::isPresent)
                                            .map(Optional::get)
                                            .map(refItm -> new GeomapCard(refItm, CardType.REF_COMP_CARD))
                                            .peek(lstCd -> lstCd.setParent(refGCard))
                                            .forEach(matrixReferenceList.getList()::add);

                                })
                );
    }

    // Propriétés

    public D4Card getCard() {
        return card;
    }

    public String getCid() {
        return card.getCid();
    }

    public CardType getCardType() {
        return cardType;
    }

    public void setParent(GeomapCard parent) {
        this.parent = parent;
    }

    public GeomapCard getParent() {
        return parent;
    }

    public boolean isMainCard() {
        return (cardType == CardType.MAIN_CARD);
    }

    public boolean isMainListCard() {
        // Working and waiting cards count as list cards here, while isSpeCard accepts only
        // LST_CARD.
        return (cardType == CardType.LST_CARD) || (cardType == CardType.WK_CARD) || (cardType == CardType.WT_CARD);
    }

    public boolean isRefCard() {
        return (cardType == CardType.REF_CARD);
    }

    public boolean isSpeCard() {
        return (cardType == CardType.LST_CARD);
    }

    public boolean isRefCompCard() {
        return (cardType == CardType.REF_COMP_CARD);
    }

    /**
     * Clears option and missing-data rejection but keeps the user's choice; a main card passes the
     * reset on to its working and waiting sets, not to the dating or matrix lists.
     */
    @Override
    public void resetRejectionState() {
        this.resetRejectedByOption();
        this.resetRejectionStatusByMissingData();
        if (isMainCard()) {
            this.getWorkingList().forEach(GeomapCard::resetRejectionState);
            this.getWaitingList().forEach(GeomapCard::resetRejectionState);
        }
    }

    // Listes.

    public Optional<GeomapCardList> getDatationSpecimenList() {
        return Optional.ofNullable(datationSpecimenList);
    }

    public Optional<GeomapCardList> getDatationReferenceList() {
        return Optional.ofNullable(datationReferenceList);
    }


    public Optional<GeomapCardList> getMatrixSpecimenList() {
        return Optional.ofNullable(matrixSpecimenList);
    }

    public Optional<GeomapCardList> getMatrixReferenceList() {
        return Optional.ofNullable(matrixReferenceList);
    }

    // Fonctions associées à l'objet.

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // A D4Card argument is compared directly with the wrapped card, so a GeomapCard can be
        // equal to a raw card.
        if (o instanceof D4Card) {
            return card.equals(o);
        }
        if (!(o instanceof GeomapCard)) return false;
        GeomapCard gCard = (GeomapCard) o;
        // Parents are compared by reference, so two reference components with the same cid and
        // type under different reference cards are distinct entries.
        return Objects.equals(this.getCard().getCid(), gCard.getCard().getCid())
                && this.getCardType() == gCard.getCardType()
                && this.getParent() == gCard.getParent();
    }

    @Override
    public int hashCode() {
        // Uses only cid and type, so cards that are equal in the GeomapCard branch always share a
        // hash; a different parent only separates entries within a bucket.
        return Objects.hash(getCid(), cardType);
    }

    @Override
    public String toString() {
        // For a main card this gives "G/", then the card's own text, then " (MAIN_CARD)".
        return "G/" + card.toString() + " (" + cardType + ')';
    }

    // Enums.

    /**
     * Dans une couche du flux de travail, une carte est marquée du type obtenu par sa position dans le travail,
     * et en fonction de son type au sein du workflow métier.
     */
    public enum CardType {

        //-------- SPÉCIALE -------
        ALL(""),

        //-------- SPÉCIMENS -------
        // SPE pour spécimen
        // SPC pour spécimen en liste
        MAIN_CARD("SPE"),
        /**
         * LST, WK and WT cards share the short ID "SPC", so it does not tell them apart; the enum
         * value does.
         */
        LST_CARD("SPC"),
        WK_CARD("SPC"),
        WT_CARD("SPC"),

        //--------- RÉFÉRENCES -------
        // REF pour référence
        // RFC pour réf du réf
        REF_CARD("REF"),
        REF_COMP_CARD("RFC");

        public final String shortID;

        CardType(String shortID) {
            this.shortID = shortID;
        }

        // Getters

        public String getShortID() {
            return shortID;
        }

    }

    // ------------- GESTION DES LISTES COMPOSANT CETTE CARTE -----------------

    // Listes de travail.

    public Set<GeomapCard> getWaitingList() {
        // Returns the live set owned by this card, so adding or removing elements changes the card
        // directly.
        return waitingList.getList();
    }

    public Set<GeomapCard> getWorkingList() {
        return workingList.getList();
    }

    // --------
    // Carte copiée (même cid) avec nouveau statut.

    public GeomapCard derive(CardType newCardType) {
        // The copy shares the D4Card but starts with default drawing state, empty working sets and
        // no parent; coordinates are recomputed from the card, and deriving to MAIN_CARD builds
        // the dating and matrix lists again.
        return new GeomapCard(getCard(), newCardType);
    }
}
