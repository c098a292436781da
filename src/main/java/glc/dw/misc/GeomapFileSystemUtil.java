/*
 * Maps each application directory kind to a path under one root folder and creates those folders.
 * The root is picked once, when the class loads. It is the first non-null of a fixed debug path
 * (only when RunContext.isGLC() is true), user.home, user.dir and java.io.tmpdir, each printed as
 * it is read. getAppDir builds root/DIV-GeoMap/<lowercased enum name> on first request and caches
 * it. getAppFile and initialize both resolve through it.
 */
package glc.dw.misc;

import glc.dw.system.RunContext;

import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.EnumMap;
import java.util.Map;

/**
 * File and folders utility class.
 */
public class GeomapFileSystemUtil {
   
    public static enum Directories {
        TMP,
        CACHE_TILES,
        CONFIG,
        DOCUMENTS,
        SAVED_MAPS;   
    }
    
    /**
     * Declared before appFilesRoot and filled lazily, so static initialisation needs no entry to
     * exist yet.
     */
    private static final Map<Directories,Path> dirsPathMap = new EnumMap<>(Directories.class);
    
    private static final String appFilesRoot = getGeomapRootFolder_initInStatic();

    public static Path getAppDir(Directories dir) {
        // With root "/home/u", SAVED_MAPS resolves to /home/u/DIV-GeoMap/saved_maps; later calls
        // return the cached Path.
        return dirsPathMap.computeIfAbsent( dir,
            d -> FileSystems.getDefault()
            .getPath(appFilesRoot)
            .resolve("DIV-GeoMap")
            .resolve(d.name().toLowerCase())
        );
    }
    
    private static String getGeomapRootFolder_initInStatic() {
        
        String debugDir =
            RunContext.isGLC()
                ? "T:\\GLC\\" :
            null;
        
        System.out.println("DEBUG DIR = [" + debugDir + "]");
        
        String userHome = System.getProperty("user.home");
        System.out.println("USER HOME = [" + userHome + "]");
        
        String userDir = System.getProperty("user.dir");
        System.out.println("USER DIR  = [" + userDir + "]");
        
        String tmpDir = System.getProperty("java.io.tmpdir");
        System.out.println("TMP  DIR  = [" + tmpDir + "]");

        // The first non-null candidate wins, so on a GLC run the debug path is used even when
        // user.home is set.
        String dir = OptionalUtil.coalesce(debugDir, userHome, userDir, tmpDir).get();
        System.out.println("Used app files root -> " + dir);
        
        return dir;
    }
    
    
    /**
     * Retourne le path d'un fichier stocké dans un répertoire de l'application.
     * @param dir
     * @param fileName
     * @return 
     */
    public static Path getAppFile(Directories dir, String fileName) {
        return getAppDir(dir).resolve(fileName);
    }
    
    /**
     * Creates any missing parents and accepts existing folders; an IOException stops the loop,
     * leaving the folders already made in place.
     */
    public static void initialize() throws IOException {
        for( Directories geomapDir : Directories.values() ) {
            Path path = getAppDir(geomapDir);
            Files.createDirectories(path);
        }
    }

}
