package glc.geomap.modules.mapparams.params.common;

import java.util.List;

import org.apache.commons.lang3.EnumUtils;

/**
 * Each enum constant supplies a template Option. OptionMap keeps copies, so changes in one map
 * never reach the template.
 */
public interface OptionItem
{
  public Option getOptionObject();
 
  
  /**
   * Enum constants of the given enum class
   */
  static <T extends Enum<T> & OptionItem> List<T>  getInstances(Class<T> enumClass)
  {
    // Returns the constants in declaration order.
    return EnumUtils.getEnumList(enumClass);
  }
}
