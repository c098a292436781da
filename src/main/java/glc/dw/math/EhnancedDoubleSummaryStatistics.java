package glc.dw.math;

import java.util.DoubleSummaryStatistics;

/**
 * Summary statistics that can place a value in the range of the accepted values.
 */
public class EhnancedDoubleSummaryStatistics extends DoubleSummaryStatistics {

    /**
     * @param value the value to place
     * @return (value - min) / (max - min), clamped to [0, 1]; 1 when there is no range
     */
    public double getReducedInRange(double value) {
        double range = getMax() - getMin();
        if (getCount() == 0 || range == 0 || Double.isNaN(value)) {
            return 1.0;
        }
        return Math.max(0.0, Math.min(1.0, (value - getMin()) / range));
    }

}
