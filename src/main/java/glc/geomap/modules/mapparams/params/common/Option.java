package glc.geomap.modules.mapparams.params.common;

import glc.dw.data.generic.Autocast;
import glc.dw.data.struct.OptionalsMinMax;
import glc.dw.misc.OptionalUtil;
import glc.dw.ui.DisplayableEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

/**
 * Filter option: a name, data type, cardinality and value set, used as a predicate on a card
 * value. An empty Optional stands for a card without that value.
 */
public class Option<T> implements Predicate<Optional<Object>>
{
  /**
   * Starts with an empty value set.
   */
  protected Option(final String name, final DataType dataType, final DataCardinality cardinality)
  {
    this(name, dataType, cardinality, new OptionalsMinMax<>());
  }
  
  
  /**
   * All four arguments are required; a null one throws NullPointerException.
   */
  public Option(final String name, final DataType dataType,
                final DataCardinality dataCardinality,
                final OptionalsMinMax<T> values)
  {
    super();
    this.name = Objects.requireNonNull(name);
    this.dataType = Objects.requireNonNull(dataType);
    this.dataCardinality = Objects.requireNonNull(dataCardinality);
    this.values = Objects.requireNonNull(values);
  }

  /**
   * Nom tel qu'il apparaît dans l'UI
   */
  private final String name;
 
  /**
   * @return the name
   */
  public String getName()
  {
    return this.name;
  }

  
  /**
   * Type de donnée
   */
  private final DataType dataType;
  
  /**
   * Cardinalité de la donnée
   */
  private final DataCardinality dataCardinality;

  /**
   * @return the dataType
   */
  public DataType getDataType()
  {
    return this.dataType;
  }

  /**
   * @return the dataCardinality
   */
  public DataCardinality getDataCardinality()
  {
    return this.dataCardinality;
  } 

  /**
   * Option activée/désactivée permettant des groupes d'options 
   * ou de désactivables directement
   */
  private boolean enabled = true;
  
  /**
   * @return the enabled
   */
  public boolean isEnabled()
  {
    return this.enabled;
  }
  
  /**
   * @return true if the option is disabled
   */
  public boolean isDisabled()
  {
    return !this.enabled;
  }

  /**
   * @param enabled the enabled to set
   */
  public void setEnabled(final boolean enabled)
  {
    this.enabled = enabled;
  }

  /**
   * Option utilisée pour filtre de données ou de relations
   */
  private boolean used = true;
  
  /**
   * @return the used
   */
  public boolean isUsed()
  {
    return this.used;
  }
  
  /**
   * @return true if the option is unused
   */
  public boolean isUnused()
  {
    return !this.used;
  }

  /**
   * @param used the used to set
   */
  public void setUsed(final boolean used)
  {
    this.used = used;
  }
  
  /**
   * Couple de valeurs pour les trois types sous jacents ( single , min/max , list )
   */
  private final OptionalsMinMax<T> values;
  
  /**
   * @return the values
   */
  public OptionalsMinMax<T> getValues()
  {
    return this.values;
  }  

  /**
   * Basculement entre used et non used - Au lieu de faire du get & set ...
   */
  public void toggleUsed()
  {
    this.used = !this.used;
  }

  
  // Liste de valeurs (pour les options sous forme de liste)
  private final List<T> valuesList = new ArrayList<>();

  public List<T> getValuesList()
  {
    return this.valuesList;
  }
  

  /**
   * TODO : Pas du tout joli, à regarder
   * @return the user value, or the default value if no user value is set
   */
  public <X> Optional<X> getListValue()
  {
    // TODO cast bof
    return Autocast.of(this.getValues().getUserValue().isPresent() ? 
                       this.getValues().getUserValue() :
                       this.getValues().getDefaultValue()) ;
  }
 
  /**
   * @return the list value as a string, empty if none
   */
  public String getListValueAsString()
  {
    // An absent value gives "", so hasListValue reports no value.
    return this.getListValue().map(Objects::toString).orElse("");
  }
  
  /**
   * @return true if the list value is not blank
   */
  public boolean hasListValue()
  {
    return StringUtils.isNotBlank(this.getListValueAsString());
  }
  
  /**
   * @return true if the list value equals the given string
   */
  public boolean hasListValue(final String value)
  {
    return Objects.equals(this.getListValueAsString(), value);
  }
  
  /**
   * @return true if the list value equals the display text of the given enum
   */
  public boolean isListValue(final DisplayableEnum value)
  {
    // Compares display text, so list values must be stored as display text, as
    // withDefaultValue(DisplayableEnum) and withValuesList(Class) do.
    return Objects.equals(this.getListValueAsString(), value.getDisplayText());
  }

  /**
   * @return true if the list value differs from the display text of the given enum
   */
  public boolean isNotListValue(final DisplayableEnum value)
  {
    return !Objects.equals(this.getListValueAsString(), value.getDisplayText());
  }
  
  /**
   * Inclusion d'une valeur inexistante
   * Par exemple, date de publi sans date l'accord
   * Optional.empty signifie "u"ndefined, c'est à dire absent et ni vrai ni faux
   * Permet la gestion des girouettes en trois état X clair, X foncé et vide
   */
  private Optional<Boolean> includeMissings = Optional.empty();
  
  /**
   * @return the includeMissings
   */
  public Optional<Boolean> getIncludeMissings()
  {
    return this.includeMissings;
  }

  /**
   * Inclusion d'une valeur inexistante (of true false empty)
   * @param includeMissings the includeMissings to set
   */
  public void setIncludeMissings(final Optional<Boolean> includeMissings)
  {
    this.includeMissings = includeMissings;
  }
  
  /**
   * Option affichée ou non dans un onglet
   */
  private boolean displayed = true;
  
  /**
   * @return the displayed
   */
  public boolean isDisplayed()
  {
    return this.displayed;
  }

  /**
   * @param displayed the displayed to set
   */
  public void setDisplayed(final boolean displayed)
  {
    this.displayed = displayed;
  }

  /**
   * Order matters. A missing value is settled by includeMissings before any type check, and
   * undefined counts as excluded. BOOLEAN options ignore cardinality and compare the value with
   * the used flag, so a card value true passes only while the option is used.
   */
  @SuppressWarnings("unchecked")
  @Override
  public boolean test(final Optional<Object> value)
  {
    System.out.println("Option Test : [" + value + "] on [" + this.toString() +"]");
    
    // No value
    if (!value.isPresent())
      return this.includeMissings.orElse(false);
    
    // Boolean options: the value is compared to the used flag
    if (this.getDataType() == DataType.BOOLEAN)
      return value.get().equals(this.isUsed());
    
    //
    // Integer Min/Max
    //
    if ( this.getDataType() == DataType.INTEGER &&
         this.getDataCardinality() == DataCardinality.MIN_MAX)
    {
      // An INTEGER MIN_MAX option requires an Integer value; any other type throws
      // ClassCastException. Bounds are inclusive and an unset user bound does not restrict.
      // Example: user min 10 and no max lets 10 and 500 pass, while 9 fails.
      final Integer intVal = (Integer)value.get();
      
      // User Min
      boolean okMin = this.values.getUserMin()
                                 .map(o -> (Integer)o)
                                 .map(min -> min <= intVal)
                                 .orElse(true);
      
      // User Max
      boolean okMax = this.values.getUserMax()
                                 .map(o -> (Integer)o)
                                 .map(max -> max >= intVal)
                                 .orElse(true);
                         
      return okMin && okMax;
    }
    
    //
    // Float Min/Max
    //
    if ( this.getDataType() == DataType.FLOAT &&
         this.getDataCardinality() == DataCardinality.MIN_MAX)
    {
      // The same rule applies to FLOAT with a Double value; an Integer or Float value throws
      // ClassCastException.
      final Double dblVal = (Double)value.get();
      
      // User Min
      boolean okMin = this.values.getUserMin()
                                 .map(o -> (Double)o)
                                 .map(min -> min <= dblVal)
                                 .orElse(true);
      
      // User Max
      boolean okMax = this.values.getUserMax()
                                 .map(o -> (Double)o)
                                 .map(max -> max >= dblVal)
                                 .orElse(true);
                         
      return okMin && okMax;
    }
    
    // Every other type and cardinality pair rejects any present value, for example STRING_SHORT,
    // or INTEGER with SINGLE.
    return false;
  }

  /**
   * Debug form, with flags U used, E enabled, D displayed and M include missings ('u' when
   * undefined). DF lists min boundary, default and max boundary, US lists user min, user value and
   * user max, and "--" marks an absent value. Example: "Age, U[X], E[X], D[ ], M[u],  DF[0, --,
   * 99], US[10, --, --]".
   */
  @Override
  public String toString()
  {
    return String.join(", ",
                       this.getName(),
                       "U[" + (this.isUsed()      ? "X" : " ") + "]",
                       "E[" + (this.isEnabled()   ? "X" : " ")+ "]",
                       "D[" + (this.isDisplayed() ? "X" : " ")+ "]",
                       "M[" + (this.getIncludeMissings().isPresent() ? 
                               (this.getIncludeMissings().get() ? "X" : " ") :
                               "u")+ "]",
                       " DF" + "[" + this.values.getMinBoundary().map(String::valueOf).orElse("--"),
                                      this.values.getDefaultValue().map(String::valueOf).orElse("--"),
                                      this.values.getMaxBoundary().map(String::valueOf).orElse("--") + "]",
                       "US" + "[" + this.values.getUserMin().map(String::valueOf).orElse("--"),
                                      this.values.getUserValue().map(String::valueOf).orElse("--"),
                                      this.values.getUserMax().map(String::valueOf).orElse("--") + "]");
  }

  /**
   * Method used to display an option in french
   * 
   * @return the human readable text
   */
  public String toHumanString()
  {
    String humanText = this.getName();

    switch (this.getDataCardinality())
    {
      case LIST_ONE:
      case SINGLE:
        switch (this.getDataType())
        {
          case BOOLEAN:
          case INTEGER:
          case FLOAT:
          case STRING_SHORT:
            humanText += " = ";
            // "???" is shown when neither value yields text.
            humanText += OptionalUtil.coalesce(this.getValues().getUserValue(), this.getValues().getDefaultValue())
                                     .map(Objects::toString)
                                     .orElse("???");
            break;
          default:
            humanText += "<single/default>";
            break;
        }
        break;
      case MIN_MAX:
        switch (this.getDataType())
        {
          case BOOLEAN:
          case INTEGER:
          case FLOAT:
          case STRING_SHORT:

            
            final boolean usermin = this.getValues().getUserMin().isPresent();
            final boolean usermax = this.getValues().getUserMax().isPresent();

            // Examples with user min 5 and max 10: "Name >= 5" with only a min, "Name entre 5 et
            // 10" with both, and "Name <= 10" with only a max.
            if (usermin == true && usermax == false)
            {
              humanText += " >= ";
              humanText += this.getValues().getUserMin().map(Objects::toString).orElse("???");
            }
            else if (usermin == true && usermax == true)
            {
              humanText += " entre ";
              humanText += this.getValues().getUserMin().map(Objects::toString).orElse("???");
              humanText += " et ";
              humanText += this.getValues().getUserMax().map(Objects::toString).orElse("???");
            }
            else if (usermin == false && usermax == true)
            {
              humanText += " <= ";
              humanText += this.getValues().getUserMax().map(Objects::toString).orElse("???");
            }
            else
            {
              // With no user bound, the marker follows the name without a space.
              humanText += "<minmax/???>";
            }

            break;

          default:
            // FUNC options fall through to this marker.
            humanText += "<minmax/default>";
            break;
        }
        break;
        
      default:
        humanText += "<minmax/default>";
        break;
    }

    return humanText;
  }

  /**
   * Generate a copy with the same attribute values and a copy of the values
   *
   * @return the copy
   */
  public Option copy()
  {
    // The value set is copied through OptionalsMinMax.copy. valuesList is a new list, but its
    // elements are shared with the original.
    final Option copy = new Option<>(
        this.name,
        this.dataType,
        this.dataCardinality,
        this.values.copy());
    
    // Every mutable flag is carried over, so the copy starts in the same state.
    copy.setEnabled(this.enabled);
    copy.setUsed(this.used);
    copy.setIncludeMissings(this.includeMissings);
    copy.valuesList.addAll(this.valuesList);
    copy.setDisplayed(this.displayed);

    return copy;
  }
  
  public enum DataType
  {
    BOOLEAN,
    INTEGER,
    FLOAT,
    STRING_SHORT,
    FUNC;
  }
  
  public enum DataCardinality
  {
    SINGLE,
    MIN_MAX,
    LIST_ONE;
  }
  
  /**
   * Builder
   */
  public final static class Builder 
  {
    /**
     * This default marks an option built without withName.
     */
    private String name = "No name given in glc.geomap.modules.options.data.common.Option.Builder";
    private DataType dataType = DataType.STRING_SHORT;
    private DataCardinality dataCardinality = DataCardinality.SINGLE;
    private boolean enabled = true;
    /**
     * Unlike the Option constructor, which starts used, a built option is unused unless
     * withUsed(true) is called.
     */
    private boolean used = false;

    /**
     * The raw type lets the with* methods store any Object as a boundary or default.
     */
    @SuppressWarnings({ "rawtypes" })
    private OptionalsMinMax values = new OptionalsMinMax<>();
    private List<Object> valuesList = new ArrayList<>();
    private Optional<Boolean> includeMissings = Optional.empty();
    private boolean displayed = true;
    
    
    private Builder()
    { /* Private constructor */ }

    public static Builder anOption()
    { return new Builder(); }

    public Builder withName(final String name)
    {
      this.name = name;
      return this;
    }

    public Builder withDataType(final DataType dataType)
    {
      this.dataType = dataType;
      return this;
    }

    public Builder withDataCardinality(final DataCardinality dataCardinality )
    {
      this.dataCardinality = dataCardinality;
      return this;
    }

    public Builder withEnabled(boolean enabled)
    {
      this.enabled = enabled;
      return this;
    }

    public Builder withUsed(boolean used)
    {
      this.used = used;
      return this;
    }

    public Builder withValuesList(Collection<Object> dataList)
    {
      // Replaces any earlier list instead of appending to it.
      this.valuesList.clear();
      this.valuesList.addAll(dataList);
      return this;
    }
    
    public Builder withValuesList(final Object... dataList)
    {
      this.valuesList = new ArrayList<>(Arrays.asList(dataList));
      return this;
    }
    
    public <E extends Enum<E>> Builder withValuesList(final Class<E> enumClass)
    {
      
      // DisplayableEnum constants are listed by display text and other enums by name(), in
      // declaration order.
      if (DisplayableEnum.class.isAssignableFrom(enumClass))
      {
        return this.withValuesList(
            EnumSet.allOf(enumClass)
                   .stream()
                   .map((e) -> ((DisplayableEnum)e).getDisplayText())
                   .collect(Collectors.toList())
          );
      }
      
      return this.withValuesList(EnumSet.allOf(enumClass).stream()
                                        .map(e -> e.name())
                                        .collect(Collectors.toList()));
    } 
    
    public Builder withMin(final Object minOrValue)
    {
      // A null argument gives an empty min boundary.
      this.values.setMinBoundary(Optional.ofNullable(minOrValue));
      return this;
    }
    
    public Builder withMin(final Optional<Object> minOrValue)
    {
      this.values.setMinBoundary(minOrValue);
      return this;
    }
    
    public Builder withDefaultValue(final Object minOrValue)
    {
      this.values.setDefaultValue(Optional.ofNullable(minOrValue));
      return this;
    }

    public Builder withDefaultValue(final DisplayableEnum value)
    {
      // Stored as display text, so isListValue and hasListValue compare against the same form.
      this.values.setDefaultValue(Optional.ofNullable(value.getDisplayText()));
      return this;
    }
    
    public Builder withDefaultValue(final Optional<Object> value)
    {
      this.values.setDefaultValue(value);
      return this;
    }
    
    public Builder withMax(final Optional<Object> max)
    {
      this.values.setMaxBoundary(max);
      return this;
    }
    
    public Builder withIncludeMissings(final Optional<Boolean> includeMissings)
    {
      this.includeMissings = includeMissings;
      return this;
    }
    
    public Builder withDisplayed(final boolean displayed)
    {
      this.displayed = displayed;
      return this;
    }
    
    @SuppressWarnings("unchecked")
    public Option build()
    {
      // The builder's value set is passed as is, not copied. Two options built from one builder
      // therefore share one OptionalsMinMax.
      final Option option = new Option(
          this.name,
          this.dataType,
          this.dataCardinality,
          this.values);
      
      option.setEnabled(this.enabled);
      option.setUsed(this.used);
      option.setIncludeMissings(this.includeMissings);
      // The list elements are added to the option's own list, so later builder changes to the list
      // do not reach it.
      option.valuesList.addAll(this.valuesList);
      option.setDisplayed(this.displayed);
      
      return option;
    }
  }
}
