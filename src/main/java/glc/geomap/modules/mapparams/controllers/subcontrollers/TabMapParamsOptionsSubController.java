/*
 * Applies the user's map filter options to the current card selection, marking each card that
 * fails an option as rejected by that option. load runs filter, which walks main, wk and wt cards
 * in turn. For each card type it takes that type's OptionMap from the options model, keeps the
 * displayed and used items, and hands single-value and min/max options to a per-card test.
 * Relation types are walked as well, but no rule is applied to them.
 */
package glc.geomap.modules.mapparams.controllers.subcontrollers;

import glc.dendron4.card.D4Card;
import glc.dendron4.card.elements.D4DatationResult;
import glc.dw.misc.OptionalUtil;
import glc.geomap.common.objects.card.GeomapCard;
import glc.geomap.modules.mapparams.controllers.TabMapParamsAbstractController;
import glc.geomap.modules.mapparams.params.common.Option;
import glc.geomap.modules.mapparams.params.common.OptionMap;
import glc.geomap.modules.mapparams.params.filters.card.CardFilterOptionItem;
import glc.geomap.modules.mapparams.params.filters.card.CardFilterOptionItems;
import glc.geomap.modules.mapparams.params.filters.relation.RelationFilterOptionItem;
import glc.geomap.modules.selection.submodels.SelectedObjectType;

import java.beans.PropertyChangeListener;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Stream;

public class TabMapParamsOptionsSubController extends TabMapParamsAbstractController
{
  public TabMapParamsOptionsSubController(final PropertyChangeListener parentListener)
  {
    super(parentListener);
  }

  @Override
  public void initController()
  {

  }
  
  @Override
  public void load()
  {
    this.filter();
  }
  
  public void filter()
  {
    this.filterCards();
    this.filterRelations();
  }

  @SuppressWarnings("boxing")
  public void filterCards()
  {
    Stream.of( //
        SelectedObjectType.maincards, //
        SelectedObjectType.wkcards, //
        SelectedObjectType.wtcards //
      ).forEach(type ->
      {
        // Filters are fetched per card type, so each type is tested only against its own option
        // set.
        final OptionMap<?> filters = this.getOptionsModel().getFilters(type);
        
        // On ne retient que les options affichées et utilisées
        final Set<CardFilterOptionItem>  activeAndUsedOptions = filters.usedOptionItems();
        
        // Pour chaque option : on filtre les cartes par rapport à la valeur de l'option
        for(CardFilterOptionItem currentOptionType : activeAndUsedOptions )
        {
          // TODO finish it when OK
          if (currentOptionType.getValueFunction() == null)
            continue;
          //
          final Option currentOption = filters.get((CardFilterOptionItems)currentOptionType);
          
          // Test du résultat d'un filtre sur une carte
          final Option.DataCardinality cardinality = currentOption.getDataCardinality();
          // Only SINGLE and MIN_MAX options reach the per-card test; a LIST_ONE option, or any
          // other cardinality, rejects no card and only prints a message.
          switch(cardinality)
          {
            case SINGLE:
            case MIN_MAX:
              // For an INTEGER MIN_MAX option with user min 10 and no user max, a card whose value
              // is 12 passes and one whose value is 5 is marked rejected; with neither bound set,
              // every present value passes.
              this.filterCardsByOptionPredicate_lvl1(this.getSelectionModel().getCards(type), currentOption,
                  currentOptionType);
              break;
            case LIST_ONE:
            default:
              System.out.println("NOT YET DONE");  
          } 
          
         
        }
  
      });
    
  }
  
  /**
   * Runs one option against each card of the set: the item's value function extracts the raw value
   * from the wrapped card, and a false test records the option on that card.
   */
  private void filterCardsByOptionPredicate_lvl1(final Set<GeomapCard> cards, 
                                                 final Option          option, 
                                                 final CardFilterOptionItem cardFilterOptionItem)
    {
    final Function<D4Card, Object> valueFunction = cardFilterOptionItem.getValueFunction();
      
      
    // Lecture de toutes les cartes concernées
      for(GeomapCard cd: cards)
      {
        // The value function is non-null here because filterCards skips items without one.
        final Object rawValue = valueFunction.apply(cd.getCard());
        
        // An empty value goes to Option.test's missing-value branch, which accepts the card only
        // when includeMissings holds true; unset counts as false.
        final Optional<Object> value = OptionalUtil.ensure(rawValue);
        ///// TEST par la valeur issue de la carte
        final boolean test = option.test(value);
        
        // Changement du statut sans remise en cause d'une rejection antérieure
        if (test == false) 
          cd.setRejectedByOption(option);
      }
  }
  
  private void filterRelations()
  {
    Stream.of( //
        SelectedObjectType.computing, //
        SelectedObjectType.matrix //
      ).forEach(type ->
      {
        // Nothing is done here
      });
  }

  /**
   * Relation filter: currently accepts every relation.
   */
  @SuppressWarnings("unused")
  private boolean filterRelation(final D4DatationResult datationResult, final RelationFilterOptionItem filterOption, 
                                 final SelectedObjectType type)
  {
    
    return true;
  }
  
  
}
