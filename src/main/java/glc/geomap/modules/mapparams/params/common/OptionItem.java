package glc.geomap.modules.mapparams.params.common;

import java.lang.invoke.MethodHandles;
import java.util.List;

import org.apache.commons.lang3.EnumUtils;

public interface OptionItem
{
  public Option getOptionObject();
 
  
  /**
   * Enum constants of the class performing the lookup
   */
  @SuppressWarnings({ "unchecked", "rawtypes" })
  static <T extends Enum & OptionItem> List<T>  getInstances()
  {
    return (List<T>) EnumUtils.getEnumList((Class) MethodHandles.lookup().lookupClass());
  }
}
