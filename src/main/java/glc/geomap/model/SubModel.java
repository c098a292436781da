package glc.geomap.model;

/**
 * A {@link SubModel} is part of the {@link TheModel}.
 */
public interface SubModel {

}
