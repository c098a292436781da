/*
 * Parses a card's location field into coordinates and place names. The card constructor reads the
 * local or general location field, expected as six tab-separated items: longitude, latitude and
 * altitude, then three "name (detail)" items. These give the world region and country, the country
 * region and sub-region, and the city and location name. When the field does not have six items,
 * the constructor records an error on the card, falls back to space-separated coordinates and
 * blanks the rest. A second constructor takes coordinates from another text field. Equality and
 * hashing use only latitude and longitude.
 */
package glc.dendron4.card.elements;

import glc.dendron4.card.D4Card;
import glc.dw.data.struct.TextValue;
import glc.dw.data.struct.TextValuesList;
import glc.geomap.modules.app.errorHandling.GeomapError;

import java.awt.geom.Point2D;
import java.util.Objects;

public class DendronLocation {
    /**
     * Null when the location was built from a text field rather than a card.
     */
    private final D4Card card;
    public final Double latitude;
    public final Double longitude;
    public final Integer altitude;
    public final String worldRegion;
    public final String country;
    public final String countryRegion;
    public final String countrySubRegion;
    public final String city;
    public final String locationName;
    /**
     * Place-name part of the tab-separated field, rejoined with tabs; empty in both fallback
     * paths.
     */
    public final String dendronLocationText;

    /**
     * Localisation à partir de la carte.
     * @param card carte source
     * @param isLocalLocation utiliser le champ de localisation locale
     * @throws GeomapError si le champ de localisation est mal formé
     */
    public DendronLocation(D4Card card, boolean isLocalLocation) throws GeomapError {
        this.card = card;
        TextValuesList locationFld = card.getOrEmpty(isLocalLocation ?
                        D4CardField.LOCALLOCATION
                        : D4CardField.LOCATION)
                .getItemsSplitByTab();

        // Any item count other than six takes this fallback; an error is recorded on the card
        // before parsing, and a second note is added if the coordinates are extracted.
        if (locationFld.size() != 6) {
            card.addError("Location field has not 6 tab items in ["+card.getCid()+"]", null);
            try {
                // The same field is split on spaces; at least three items are required, and the
                // first two are read as latitude then longitude, the reverse of the tab layout's
                // order.
                TextValuesList itemsBySpace = card.getOrEmpty(isLocalLocation ?
                        D4CardField.LOCALLOCATION
                        : D4CardField.LOCATION).getItemsSplitBy(" ");
                if (itemsBySpace.size()<3) {
                    throw new GeomapError("Cannot extract location lat/lon (using spaces) in card ["+card.getCid()+"]");
                }
                latitude= itemsBySpace.safeGet(0).asDouble();
                longitude= itemsBySpace.safeGet(1).asDouble();
            } catch (Exception ex) {
                // Any failure while reading the two coordinates surfaces as a GeomapError naming
                // the card id.
                throw new GeomapError("Malformed location field in card ["+card.getCid()+"] - using spaces", ex);
            }
            card.addError("Location lat/lon have been extracted with space separator for ["+card.getCid()+"]", null);

            // Every final field must be assigned before this early return, so the fields this path
            // does not parse get null or empty values.
            altitude=null;
            worldRegion="";
            country="";
            countryRegion="";
            countrySubRegion="";
            city="";
            locationName="";
            dendronLocationText="";
            return;
        }

        try {
            // Each numeric item becomes null when empty; a non-numeric value throws from
            // parseDouble or parseInt and is wrapped by the catch below.
            longitude =
                    locationFld.safeGet(0).asOptionalString()
                            .filter(val -> !val.isEmpty())
                            .map(Double::parseDouble)
                            .orElse(null);
            latitude =
                    locationFld.safeGet(1).asOptionalString()
                            .filter(val -> !val.isEmpty())
                            .map(Double::parseDouble)
                            .orElse(null);

            altitude =
                    locationFld.safeGet(2).asOptionalString()
                            .filter(val -> !val.isEmpty())
                            .map(Integer::parseInt)
                            .orElse(null);

            dendronLocationText = TextValuesList.of(locationFld, 3, 6).joinAsTabItems().getRawOrEmptyString();

            TextValue worldRegionAndCountry = locationFld.safeGet(3);
            // An undefined item leaves both names empty without any split.
            if (TextValue.UNDEFINED.equals(worldRegionAndCountry)) {
                worldRegion = "";
                country = "";
            } else {
                // Splits on the opening parenthesis: "Europe (France)" gives ["Europe ",
                // "France)"], so the world region is "Europe" and, once the last character is
                // dropped, the country is "France". Without a parenthesis the second name is
                // empty, and an absent value falls back to a single space, which trims to empty.
                String[] worldRegionAndCountrySplit = worldRegionAndCountry.asOptionalString().orElse(" ").split("\\(");
                worldRegion = worldRegionAndCountrySplit[0].trim();
                if (worldRegionAndCountrySplit.length > 1) {
                    country = worldRegionAndCountrySplit[1].substring(0, worldRegionAndCountrySplit[1].length() - 1).trim();
                } else {
                    country = "";
                }
            }
            TextValue countryRegionAndSub = locationFld.safeGet(4);
            if (TextValue.UNDEFINED.equals(countryRegionAndSub)) {
                countryRegion = "";
                countrySubRegion = "";
            } else {
                // Same "name (detail)" split as for world region and country.
                String[] countryRegionAndSubSplit = countryRegionAndSub.asOptionalString().orElse(" ").split("\\(");
                countryRegion = countryRegionAndSubSplit[0].trim();
                if (countryRegionAndSubSplit.length > 1) {
                    countrySubRegion = countryRegionAndSubSplit[1].substring(0, countryRegionAndSubSplit[1].length() - 1).trim();
                } else {
                    countrySubRegion = "";
                }
            }

            TextValue cityAndLocation = locationFld.safeGet(5);
            if (TextValue.UNDEFINED.equals(cityAndLocation)) {
                city = "";
                locationName = "";
            } else {
                // Same split again; if the text holds more than one parenthesis, only the first
                // two pieces are read.
                String[] cityAndLocationSplit = cityAndLocation.asOptionalString().orElse(" ").split("\\(");
                city = cityAndLocationSplit[0].trim();
                if (cityAndLocationSplit.length > 1) {
                    locationName = cityAndLocationSplit[1].substring(0, cityAndLocationSplit[1].length() - 1).trim();
                } else {
                    locationName = "";
                }
            }
        } catch (Exception ex) {
            throw new GeomapError("Failed to load location of card " + card.getCid(), ex);
        }
    }

    public String getDendronLocationText() {
        return dendronLocationText;
    }

    /**
     * Localisation à partir d'un champ texte dont les éléments 7 et 8 (séparés par tabulation)
     * sont la latitude et la longitude.
     * @param fullNameField champ source
     */
    public DendronLocation(TextValue fullNameField) {
        // Items 7 and 8 of the tab-split field become latitude and longitude; no card is attached
        // and every place name is blank.
        latitude = fullNameField.getItemsSplitByTab().safeGet(7).asDouble();
        longitude = fullNameField.getItemsSplitByTab().safeGet(8).asDouble();
        card = null;
        altitude = null;
        worldRegion = "";
        country = "";
        countryRegion = "";
        countrySubRegion = "";
        city = "";
        locationName = "";
        dendronLocationText = "";
    }

    public D4Card getCard() {
        return card;
    }

    @Override
    public String toString() {
        // Missing values print as placeholders such as C?, Lt?, Lg? or At?.
        return String.format("%s %s %s %s (%s) D4(%s)",
                card==null?"C?":card.safeGetName(),
                latitude==null?"Lt?":latitude.toString(),
                longitude==null?"Lg?":longitude.toString(),
                altitude==null?"At?":altitude.toString(),
                locationName==null?"Nm?":locationName,
                dendronLocationText);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DendronLocation that = (DendronLocation) o;
        // Two locations at the same coordinates are equal even when their cards or place names
        // differ, and hashCode uses the same two fields.
        return Objects.equals(latitude, that.latitude) && Objects.equals(longitude, that.longitude);
    }

    @Override
    public int hashCode() {
        return Objects.hash(latitude, longitude);
    }

    public Point2D toPoint2D() {
        // Point x is the longitude and y the latitude; the result is null when either is missing.
        if (longitude == null || latitude == null) return null;
        return new Point2D.Double(longitude, latitude);
    }
}
