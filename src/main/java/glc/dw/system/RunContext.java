package glc.dw.system;

/**
 * How the program runs, read from system properties (false by default).
 */
public class RunContext {

    /** @return true in developer mode (-Dgeomap.glc=true) */
    public static boolean isGLC() {
        return Boolean.getBoolean("geomap.glc");
    }

    /** @return true when transformed data must not be rebuilt (-Dgeomap.noDataReload=true) */
    public static boolean noDataReload() {
        return Boolean.getBoolean("geomap.noDataReload");
    }

}
