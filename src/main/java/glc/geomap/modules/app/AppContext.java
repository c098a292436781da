package glc.geomap.modules.app;

import glc.dendron4.db.D4Db;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

/**
 * Contains Application context objects like Database.
 */
public class AppContext {

    /**
     * Objects are put there to be found by any controller.
     * Controller can have static methods to store/retrieve objects, and will use this map.
     */
    public static final Map<Class<?>, Object> objectMap = new HashMap<>();

    /**
     * Empty rather than null until it is assigned.
     */
    public static String[] args = new String[0];
    /**
     * Both databases stay null until set, so readers must check for null.
     */
    public static D4Db divDb = null;
    public static D4Db d4db = null;
    public static Path dendronFolder;
    public static Path fileToLoad;

}
