/*
 * Builds the subtree shown under a GeomapCard in the selection tree. Unless told otherwise, the
 * constructor adds one entry per computation result (dating first, then matrix) and one group node
 * per non-empty card list (working, then waiting). Nested card nodes are created with
 * dontAutoBuildChildren set, so they get no lists or results of their own and the subtree stops
 * one card level down. Sorting is turned off, so children stay in insertion order.
 */
package glc.dw.ui.tree;

import glc.dendron4.card.D4Card;
import glc.dendron4.card.D4CardReference;
import glc.dendron4.card.elements.ComputationResults;
import glc.dendron4.card.elements.D4DatationResultBag;
import glc.dendron4.card.elements.D4DatationResultField;
import glc.dendron4.card.elements.D4ListType;
import glc.dendron4.card.elements.D4Matrix;
import glc.dw.misc.OptionalUtil;
import glc.geomap.common.objects.card.GeomapCard;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

public class SelectionCardTreeNode extends EnhancedTreeNode<GeomapCard> {

    //=========================================================================================
    // Constructor
    //=========================================================================================

    public SelectionCardTreeNode(GeomapCard card) {
        this(card, false);
    }

    public SelectionCardTreeNode(GeomapCard card, boolean dontAutoBuildChildren) {

        super(card);

        // With sorting off, sortChildren leaves this node's children in build order unless
        // setSort(true) is called later.
        setSort(false);

        if (!dontAutoBuildChildren) {
            buildNodes();
        }
    }

    //=========================================================================================
    //
    //=========================================================================================

    private void buildNodes() {

        GeomapCard gCard = getObject();

        // Resultats de calculs
        gCard.getCard().getDatingResult().ifPresent(this::buildComputationResultsNodes);
        gCard.getCard().getMatrixResult().ifPresent(this::buildComputationResultsNodes);

        // Listes
        buildSimpleCardNodeList("Liste Active", gCard.getWorkingList());
        buildSimpleCardNodeList("Liste en attente", gCard.getWaitingList());
    }

    //=========================================================================================
    //
    //=========================================================================================

    private void buildSimpleCardNodeList(String nodeName, Set<GeomapCard> listCards) {

        // An empty set adds no group node. Member nodes follow the set's iteration order.
        if (listCards.size() > 0) {
            StringTreeNode listRoot = new StringTreeNode(nodeName);

            listCards.forEach(card -> {
                SelectionCardTreeNode cardNode = new SelectionCardTreeNode(card, true);
                listRoot.add(cardNode);
            });
            add(listRoot);
        }
    }

    //=========================================================================================
    // Calculs
    //=========================================================================================

    // Calculs disponibles pour le calcul présent

    private void buildComputationResultsNodes(ComputationResults computationResults) {

        EnhancedTreeNode<?> crEntryNode = createComputationNode(computationResults);
        // The entry node is attached first, and the result children are then built below it. A
        // result that is neither dating nor matrix keeps only its entry line.
        add(crEntryNode);

        // Liste des resultats ?
        if (computationResults.isDatation()) {
            createComputationNodeChildren_dating(crEntryNode);
        }
        else if (computationResults.isMatrix()) {
            createComputationNodeChildren_matrix(crEntryNode);
        }
    }

    private EnhancedTreeNode<?> createComputationNode(ComputationResults computationResults) {

        // Noeud
        StringTreeNode crEntryNode = new StringTreeNode(computationResults.getDatingComputeType().name + (computationResults.isMatrix() ? " [" + ((D4Matrix) computationResults).getVectorType().getName() + "]" : "") + " (" + computationResults.getSourceType().name + ") / " + computationResults.getReferentielCdRef().key() + " (" + computationResults.getReferenceType().name + ")");
        D4CardReference refCardRef = computationResults.getReferentielCdRef();
        // An unresolved reference card switches the icon to its _error variant.
        if (refCardRef.isResolved()) {
            crEntryNode.setUserIconpackIconName(computationResults.isDatation() ? "chart_line" : "table");
        }
        else {
            crEntryNode.setUserIconpackIconName(computationResults.isDatation() ? "chart_line_error" : "table_error");
        }
        return crEntryNode;
    }

    private void createComputationNodeChildren_dating(EnhancedTreeNode<?> crNode) {

        GeomapCard gCard = getObject();

        int cardMarkedDate;
        // get() requires the card's dating result to be present. This method is called only from
        // buildComputationResultsNodes, for a result whose isDatation() is true.
        D4DatationResultBag dat = gCard.getCard().getDatingResult().get();

        // Chooses the date that marks a relation bold. For an individual card or a GROUP_MEAN
        // source it is one card-wide date: the OptionalUtil.coalesce of the marked dating date and
        // the end date, or 9999 if that is empty. Otherwise each item is compared with its own end
        // date, or 9997 if it has none.
        boolean isGroupMeanOrIndividual = gCard.getCard().isIndividual() ||
                dat.getSourceType() == D4ListType.GROUP_MEAN;

        // Date de terminus marquee
        if (isGroupMeanOrIndividual) {
            // Date marquee, sinon date de fin de la fiche
            cardMarkedDate = OptionalUtil.coalesce(gCard.getCard().getMarkedDatingResultDate(), gCard.getCard().getEndDate()).orElse(9999);
        }
        else {
            cardMarkedDate = 9998;
        }

        // Constituer une liste simple pour les deux listes composite
        List<GeomapCard> sList = new ArrayList<>();
        // The source type picks which cards get result children. WORKING uses the working list and
        // WAITING the waiting list. GROUP_MEAN uses the card itself derived as WK_CARD, and
        // GROUP_MEAN_AND_WORKING uses both. Any other type is printed to standard output and
        // leaves the list empty, so no card nodes are added.
        switch (dat.getSourceType()) {
            case WORKING:
                sList.addAll(gCard.getWorkingList());
                break;
            case WAITING:
                sList.addAll(gCard.getWaitingList());
                break;
            case GROUP_MEAN:
                sList.add(gCard.derive(GeomapCard.CardType.WK_CARD));
                break;
            case GROUP_MEAN_AND_WORKING:
                sList.add(gCard.derive(GeomapCard.CardType.WK_CARD));
                sList.addAll(gCard.getWorkingList());
                break;
            default:
                System.out.println(" !!!! " + dat.getDatingComputeType().name);
                break;
        }

        sList.forEach(sItem -> {

            SelectionCardTreeNode cardNode = new SelectionCardTreeNode(sItem, true);
            if (gCard.getCard().isIndividual() && dat.getSourceType() != D4ListType.WAITING) {
                // Ne pas prevenir si les composantes proviennent de la liste en attente
                cardNode.setUserIconpackIconName("arrow_up");
            }

            int sItemEndDate;
            if (isGroupMeanOrIndividual) {
                sItemEndDate = 9996;
            }
            else {
                // Date de terminus de la carte source du resultat dans la liste
                sItemEndDate = sItem.getCard().getEndDate().orElse(9997);
            }

            // Only relations whose specimen key equals the item's card name are listed under that
            // item. An item with no match still gets its card node, just with no entries.
            dat.getRelations().stream()
                    .filter(dr -> sItem.getCard().getName().equals(dr.getSpecimen().key()))
                    .forEach(dr -> {
                        // Entry text is the reference, the end date and the coeff4_TStudent value
                        // prefixed with T, separated by two spaces.
                        StringTreeNode calcEntry = new StringTreeNode(dr.getReference() + "  " + dr.get(D4DatationResultField.endDate) + "  T" + dr.get(D4DatationResultField.coeff4_TStudent));

                        if (isGroupMeanOrIndividual) {  // mean
                            // For example, with cardMarkedDate 1850, a relation whose endDate is
                            // 1850 is shown bold and all others plain.
                            if (cardMarkedDate == dr.get(D4DatationResultField.endDate, Integer.class)) {
                                calcEntry.setBold(true);
                            }
                        }
                        else { // not mean => match by item, NOT BY specimen

                            if (sItemEndDate == dr.get(D4DatationResultField.endDate, Integer.class)) {
                                calcEntry.setBold(true);
                            }
                        }

                        // Entries are shown disabled when their source item is not to be drawn.
                        calcEntry.setEnabled(sItem.isToDraw());
                        cardNode.add(calcEntry);
                    });
            crNode.add(cardNode);
        });
    }


    private void createComputationNodeChildren_matrix(EnhancedTreeNode<?> crNode) {

        GeomapCard gCard = getObject();
        // Cards without a matrix result return early. Matrix cells go directly under the entry
        // node, one "referenceKey value" line per relation, with no card level.
        if (!gCard.getCard().hasMatrixResult_fast()) return;

        gCard.getCard().getMatrixResult().ifPresent(

                mtx -> mtx.getRelations()
                        .stream()
                        .map(cell -> {
                            return cell.getReference().key() + " " +
                                    cell.get(D4DatationResultField.matrix_value_dummy);
                        })
                        .forEach(txt -> crNode.add(new StringTreeNode(txt)))
        );
    }

    //=========================================================================================
    // Impl EnhancedTreeNode
    //=========================================================================================

    private String getObjectKey(Object o) {

        if(o==null) return null;

        if (o instanceof SelectionCardTreeNode) {
            D4Card card = ((SelectionCardTreeNode) o).getObject().getCard();
            return card.getCollection().key() + card.safeGetName();
        }
        if (o instanceof StringTreeNode) {
            return ((StringTreeNode) o).getObject();
        }
        // Card nodes are keyed by collection key plus card name and string nodes by their own
        // text; any other node type throws.
        throw new IllegalArgumentException("D4CardTreeNode comparator given object of class [" + o.getClass() + "]");
    }

    @Override
    protected Comparator getNodeComparator() {
        // sortChildren applies this only after setSort(true), since the constructor turns sorting
        // off.
        return Comparator.comparing(this::getObjectKey);
    }
}
