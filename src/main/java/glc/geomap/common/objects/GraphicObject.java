/*
 * Holds the drawing state shared by map objects: optional draw coordinates, marker and label
 * handles, icon and half-size, visibility flags, and three rejection sources. isToDraw combines
 * the rejection sources, and an explicit user decision overrides missing-data and option
 * rejection. The reset methods clear single states so that a later filtering pass can set them
 * again.
 */
package glc.geomap.common.objects;

import com.sothawo.mapjfx.MapLabel;
import com.sothawo.mapjfx.Marker;

import glc.geomap.modules.mapparams.params.common.Option;
import glc.icons.MapIcon;

import java.awt.geom.Point2D;
import java.util.Objects;
import java.util.Optional;

public class GraphicObject {
    private Point2D drawCoordinates = null;

    public void setDrawCoordinates(Point2D drawCoordinates) {
        this.drawCoordinates = drawCoordinates;
    }

    /**
     * @return Les coordonnees du noeud a dessiner.
     */
    public Optional<Point2D> getDrawCoordinates() {
        // Stays empty until setDrawCoordinates is called with a non-null point, so callers must
        // handle objects that have no position.
        return Optional.ofNullable(drawCoordinates);
    }

    // Marker

    private Marker marker;

    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    public void resetMarker() {
        this.marker = null;
    }

    public Optional<Marker> getMarker() {
        return Optional.ofNullable(marker);
    }

    // Icone

    private MapIcon mapIcon = MapIcon.BULLET_ORANGE;

    public void setMapIcon(MapIcon mapIcon) {
        // Null is rejected here, so getMapIcon never returns null; without a call the orange
        // bullet is used.
        this.mapIcon = Objects.requireNonNull(mapIcon);
    }

    /**
     * @return l'icone de la carte.
     */
    public MapIcon getMapIcon() {
        return mapIcon;
    }

    // Taille de l'icone

    private int mapIconSize05 = 5;

    public void setMapIconSize05(int mapIconSize05) {
        this.mapIconSize05 = mapIconSize05;
    }

    /**
     * @return La moitie de la taille de l'icone de la carte.
     */
    public int getMapIconSize05() {
        // The stored value is half the icon size, so the default 5 corresponds to a full size of
        // 10.
        return mapIconSize05;
    }

    // Visibilité du point

    private boolean showMarker = true;

    public boolean isShowMarker() {
        return showMarker;
    }

    public void setShowMarker(boolean showMarker) {
        this.showMarker = showMarker;
    }

    // Label

    private MapLabel mapLabel;

    public void setMapLabel(MapLabel mapLabel) {
        this.mapLabel = mapLabel;
    }

    public void resetMapLabel() {
        // The label is first detached from the current marker, if there is one, so the marker no
        // longer carries it; with no marker only the field is cleared.
        getMarker().ifPresent(Marker::detachLabel);
        this.mapLabel = null;
    }

    public Optional<MapLabel> getMapLabel() {
        return Optional.ofNullable(mapLabel);
    }

    // Visibilité du Label

    private boolean showLabel = true;

    public boolean isShowLabel() {
        return showLabel;
    }

    public void setShowLabel(boolean showLabel) {
        this.showLabel = showLabel;
    }

    // Etat d'affichage.

    private Option rejectedByOption = null;

    public void setRejectedByOption(Option excludingOption) {
        this.rejectedByOption = excludingOption;
    }

    public void resetRejectedByOption() {
        this.rejectedByOption = null;
    }

    public Optional<Option> getRejectedByOption() {
        return Optional.ofNullable(rejectedByOption);
    }

    /**
     * This base version clears only the option rejection and keeps the user and missing-data
     * states; GeomapCard overrides it to clear more.
     */
    public void resetRejectionState() {
        this.rejectedByOption = null;
    }

    // Etat d'affichage via la sélection utilisateur.

    private Boolean rejectionStatusByUser = null;

    public void setRejectionStatusByUser(Boolean status) {
        this.rejectionStatusByUser = status;
    }

    public Boolean isRejectionStatusByUser() {
        // A null status, meaning the user made no choice, reads as not rejected.
        return (rejectionStatusByUser != null) && rejectionStatusByUser;
    }

    public void resetRejectionStatusByUser() {
        this.setRejectionStatusByUser(null);
    }

    // Etat d'affichage via la données manquante.

    private boolean rejectionStatusByMissingData = false;

    public void setRejectionStatusByMissingData(boolean status) {
        this.rejectionStatusByMissingData = status;
    }

    public Boolean isRejectionStatusByMissingData() {
        return rejectionStatusByMissingData;
    }

    public void resetRejectionStatusByMissingData() {
        this.setRejectionStatusByMissingData(false);
    }

    public boolean isToDraw() {
        // An explicit user choice decides alone: a user status of false draws the object even with
        // missing data and a rejecting option. With no user choice, missing data hides it;
        // otherwise it is drawn only if no option rejected it. The show flags are not consulted
        // here.
        if (rejectionStatusByUser != null)
            return !rejectionStatusByUser;
        else {
            if (rejectionStatusByMissingData)
                return false;
        }
        return (rejectedByOption == null);
    }
}
