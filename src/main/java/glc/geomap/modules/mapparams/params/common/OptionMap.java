/*
 * Holds one Option per constant of an option enum, keyed in an EnumMap, giving filtering and UI
 * code per-map option state. Each map copies the option template carried by every constant, so
 * changes made through the map stay with it. Lookups go by enum constant, by display position, or
 * as sets of keys.
 */
package glc.geomap.modules.mapparams.params.common;

import glc.dw.data.generic.Autocast;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * option Table
 *
 */
public class OptionMap<I extends Enum<I> & OptionItem>
{
  private final Class<I> enumClass;
  
  /**
   * Has an entry for every constant of enumClass; iteration follows the constants' declaration
   * order, which get(int) relies on.
   */
  protected Map<I, Option> options;
  
  /**
   * TODO : Test !
   */
  public OptionMap(final Class<I> enumClass)
  {
    super();
    this.enumClass = enumClass;
    this.options = new EnumMap<>(enumClass);
    
    final EnumSet<I> values = EnumSet.allOf(enumClass);
    
    values.forEach(e -> 
    {
      // Copied so that enabling, using or hiding an option in this map does not change the Option
      // object held by the constant itself.
      this.options.put(e, e.getOptionObject().copy());
    });
  }
  

  /**
   * TODO : à freeze
   */
  public Option get(final Enum enumObj)
  {
    // A constant of another enum only triggers a message on the error stream; the lookup still
    // runs.
    if (!this.enumClass.isInstance(enumObj))
    {
      System.err.println("WRONG TYPE FOR OPTION ! Needed = " + this.enumClass.getSimpleName() + " Provided = " + 
                         enumObj.getDeclaringClass().getSimpleName() + "." + enumObj.name());
    }
    
    // For a constant of another enum type the EnumMap has no entry, so the result is null.
    return this.options.get(enumObj);
  }
  
  /**
   * Option affichée à l'index donné
   */
  public Option get(final int index)
  {
    // Counts only displayed options, in constant order: with A shown, B hidden and C shown, index
    // 1 returns C's option. An index at or past the number of displayed options ends with
    // NoSuchElementException from get().
    return this.options.values().stream()
                               .filter(Option::isDisplayed)
                               .skip(index)
                               .limit(1L)
                               .findFirst()
                               .get();
  }
  
  /**
   * Set des items affichés et utilisés.
   * TODO PERF TO FREEZE
   */
  public <T extends OptionItem> Set<T> usedOptionItems()
  {
    // Items must be both displayed and used; a hidden option is left out even when used. The
    // result is a new set, unchecked-cast to the caller's element type.
    return Autocast.of(this.options.entrySet()
                                         .stream()
                                         .filter(e -> e.getValue().isDisplayed())
                                         .filter(e -> e.getValue().isUsed())
                                         .map(Map.Entry::getKey)
                                         .collect(Collectors.toSet()));
  }
  
  /**
   * Set de tous les items.
   */
  @SuppressWarnings("unchecked")
  public <T extends OptionItem> Set<T> allOptionItems()
  {
    // Returns the map's live key view, not a copy, cast without a check.
    return (Set<T>)this.options.keySet();
  }
  
  /**
   * Size
   * 
   * @return the number of options
   */
  public int size()
  {
   // Counts every constant, hidden or not, so it can exceed the range valid for get(int).
   return this.options.size(); 
  }
}
