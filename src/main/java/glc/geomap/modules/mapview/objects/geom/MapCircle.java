/*
 * A circle of radius radiusM metres around a (longitude, latitude) centre. It is turned into a
 * closed map line of evenly spread points the first time the line is asked for, and that same line
 * is returned on every later call.
 */
package glc.geomap.modules.mapview.objects.geom;

import com.sothawo.mapjfx.Coordinate;
import com.sothawo.mapjfx.CoordinateLine;

import glc.geomap.modules.mapview.util.GeoMapMathTools;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/**
 * A circle on the map, drawn as a closed line built on first request.
 */
public class MapCircle {

    /**
     * 72 points place a point every 360 / 72 = 5 degrees of bearing.
     */
    private static final int NB_POINTS = 72;

    private final double longitude;
    private final double latitude;
    private final double radiusM;
    private CoordinateLine coordinateLine;

    public MapCircle(double longitude, double latitude, double radiusM) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.radiusM = radiusM;
    }

    /** @return true once the line has been built */
    public boolean hasBeenRequested() {
        return coordinateLine != null;
    }

    public CoordinateLine getCoordinateLine() {
        // Built lazily and cached, so hasBeenRequested turns true after the first call.
        if (coordinateLine == null) {
            List<Coordinate> coordinates = IntStream.range(0, NB_POINTS)
                    .mapToObj(i -> GeoMapMathTools.createPointAroundCircle(longitude, latitude, radiusM, i, NB_POINTS))
                    .map(GeoMapMathTools::pointToCoordinate)
                    .collect(Collectors.toList());
            // Closing the line joins the last point back to the first.
            coordinateLine = new CoordinateLine(coordinates).setClosed(true);
        }
        return coordinateLine;
    }

}
