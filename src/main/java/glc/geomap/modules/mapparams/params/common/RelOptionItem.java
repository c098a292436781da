/*
 * Marker subtype of OptionItem for relation option enums; it adds no methods.
 */
package glc.geomap.modules.mapparams.params.common;

public interface RelOptionItem extends OptionItem
{
  
}
