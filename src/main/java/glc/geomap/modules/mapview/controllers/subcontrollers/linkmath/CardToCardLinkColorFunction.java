/*
 * Maps a numeric relation value to a link colour. getColor reduces the value with the selection
 * statistics through getReducedInRange, then returns the constant's zero colour when the result is
 * exactly 0 and its value colour otherwise. Constants are looked up by their French display names,
 * which toString also returns.
 */
package glc.geomap.modules.mapview.controllers.subcontrollers.linkmath;

import glc.dw.math.EhnancedDoubleSummaryStatistics;

import java.util.stream.Stream;

import javafx.scene.paint.Color;

public enum CardToCardLinkColorFunction {

  GRAYSCALE("Niveaux de gris") {
    @Override protected Color getZeroColor() { return Color.TRANSPARENT; }
    // Higher reduced values give darker grey. For example, teinte 0.25 gives gray(0.75).
    // Color.gray requires teinte to be within 0 to 1.
    @Override public Color getValueColor(double teinte) { return Color.gray(1.0-teinte); }
  },
  GRAYSCALE_REVERSE("Niveaux de gris inv.") {
    @Override protected Color getZeroColor() { return Color.TRANSPARENT; }
    @Override public Color getValueColor(double teinte) { return Color.gray(teinte); }
  },
  RED_GREEN("Rouge - Vert") {
    @Override protected Color getZeroColor() { return Color.TRANSPARENT; }
    @Override public Color getValueColor(double teinte) { 
      // Blends from red towards green. For example, teinte 0.25 gives red 0.75 and green 0.25, and
      // teinte 1 gives pure green.
      return new Color(1.0-teinte,teinte,0,1.0); 
    }
  }
  ;

  private final String displayName;

  private CardToCardLinkColorFunction (String displayName) {
    this.displayName = displayName;
  }

  public String getDisplayName() {
    return displayName; 
  }

  @Override public String toString () {
    return displayName;
  }

  protected abstract Color getZeroColor();

  protected abstract Color getValueColor(double teinte);

  public Color getColor(double value, EhnancedDoubleSummaryStatistics stats) {
    double teinte = stats.getReducedInRange(value);
    // An exact 0 returns the zero colour, which is transparent for all three constants, so those
    // links are not visible.
    if (teinte == 0) { return getZeroColor(); } 
    return getValueColor(teinte);
  } 

  /**
   * An unknown name throws IllegalArgumentException instead of returning null.
   */
  public static CardToCardLinkColorFunction valueOfDisplayName(String displayName) {
    return Stream.of(values())
        .filter(e -> e.getDisplayName().equals(displayName))
        .findFirst()
        .orElseThrow(() -> new IllegalArgumentException("CardToCardLinkColorFunction ["+displayName+"] does not exist !"));
  }

}
