package glc.geomap.modules.mapview.util;

import com.sothawo.mapjfx.Coordinate;

import java.awt.geom.Point2D;

/**
 * Geometry on the map: points are (longitude, latitude) in degrees.
 */
public class GeoMapMathTools {

    private static final double EARTH_RADIUS_M = 6371000.0;

    /** @return the map coordinate of a (longitude, latitude) point */
    public static Coordinate pointToCoordinate(Point2D point) {
        return new Coordinate(point.getY(), point.getX());
    }

    /**
     * @return the i-th of n points spread evenly on a circle of the given radius (in metres)
     *         around (longitude, latitude), as a (longitude, latitude) point
     */
    public static Point2D createPointAroundCircle(double longitude, double latitude, double radiusM, int i, int n) {
        double theta = 2 * Math.PI * i / n;
        double delta = radiusM / EARTH_RADIUS_M;
        double phi1 = Math.toRadians(latitude);
        double lambda1 = Math.toRadians(longitude);
        double phi2 = Math.asin(Math.sin(phi1) * Math.cos(delta) + Math.cos(phi1) * Math.sin(delta) * Math.cos(theta));
        double lambda2 = lambda1 + Math.atan2(Math.sin(theta) * Math.sin(delta) * Math.cos(phi1), Math.cos(delta) - Math.sin(phi1) * Math.sin(phi2));
        return new Point2D.Double(Math.toDegrees(lambda2), Math.toDegrees(phi2));
    }

}
