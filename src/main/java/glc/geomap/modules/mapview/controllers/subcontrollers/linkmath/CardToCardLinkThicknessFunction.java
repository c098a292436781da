/*
 * Turns a relation's field value into a line width in pixels. Each constant reads the field as a
 * number and compares it with the statistics of the whole selection, and valueOfDisplayName finds
 * a constant by its French display name.
 */
package glc.geomap.modules.mapview.controllers.subcontrollers.linkmath;

import glc.dendron4.card.elements.D4DatationResultField;
import glc.dw.math.EhnancedDoubleSummaryStatistics;
import glc.geomap.common.objects.card.ResultBagRelation;

import java.util.stream.Stream;

public enum CardToCardLinkThicknessFunction {

  FROM_1_TO_5_PX("1 à 5") {
    @Override
    public int getThickness (ResultBagRelation relation,D4DatationResultField field,EhnancedDoubleSummaryStatistics stats) {
      double raw = ((Number) relation.get(field)).doubleValue();

      double PRECISION = 100.0;
      int NB_VALS = 5;
      int VISUAL_MULTIPLIER = 1;
      
      // The reduced value is scaled to 0..100 and split into five steps. For example, 0.42 gives
      // 42, then ceil(42*5/100) = ceil(2.1) = 3. A value of 1 gives 5, and 0 gives 0, which max
      // raises to 1.
      double vN = PRECISION * stats.getReducedInRange(raw);
      double res = Math.max(1, Math.ceil(vN*NB_VALS/PRECISION));
      
      
      // Prints the min, max, raw value and result to standard output on every call.
      System.out.println(stats.getMin()+ " " +stats.getMax()+" "+raw+" -> "+res);
      return ((int)res)*VISUAL_MULTIPLIER;
    }
  },
  
  
  MORE_THAN_AVG("Sup. Moy") {
    @Override
    public int getThickness (ResultBagRelation relation,D4DatationResultField field,EhnancedDoubleSummaryStatistics stats) {
      double raw = ((Number) relation.get(field)).doubleValue();
      double avg = stats.getAverage();
      // Only values strictly above the selection average get width 5; equal or lower values get 1.
      if (raw > avg) { return 5; }
      return 1;
    }
  },
  
  ;
  
  private final String displayName;

  private CardToCardLinkThicknessFunction (String displayName) {
    this.displayName = displayName;
  }

  public String getDisplayName () {
    return displayName;
  }

  @Override public String toString () {
    return displayName;
  }

  public abstract int getThickness (ResultBagRelation relation, D4DatationResultField field, EhnancedDoubleSummaryStatistics stats);


  /**
   * An unknown name throws IllegalArgumentException.
   */
  public static CardToCardLinkThicknessFunction valueOfDisplayName (String displayName) {
    return Stream.of(values())
        .filter(e -> e.getDisplayName().equals(displayName))
        .findFirst()
        .orElseThrow(() -> new IllegalArgumentException("CardToCardLinkThicknessFunction ["+displayName+"] does not exist !"));
  }

}
