/*
 * Lists the collections of a D4Db by walking its source folder, and builds a D4Collection for a
 * key on demand. fetchKeys starts the walk at the database root with no prefix. listAllSubFolders
 * visits every directory whose name passes the prefix filter. It records the relative path of each
 * directory that directly holds a .dxml or .d4card file, then descends into it. readEntry hands
 * one of those relative paths, with the database, to the D4Collection constructor.
 */
package glc.dw.extract.readers;

import glc.dendron4.coll.D4Collection;
import glc.dendron4.db.D4Db;
import glc.dw.data.generic.read.LazyLoadableEntryReader;

import java.io.File;
import java.nio.file.Path;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;

public class D4DbCollectionEntryReader implements LazyLoadableEntryReader<String, D4Collection>{
    
    /**
     * Compared against the lowercased folder name, so entries must stay lowercase; "Tmp_2" and
     * "TMPx" are both excluded.
     */
    private static String[] collectionFolderNamesShouldNotStartWith = {".", "tmp", "old_", "olddb_", "bk_", "list_"};
    
    private static Predicate<File> collectionFolderNameFilter = (file) -> {
        return Stream.of(collectionFolderNamesShouldNotStartWith).noneMatch(start -> file.getName().toLowerCase().startsWith(start));
    };
    
    private final D4Db db;
    private final Path dbPath;
    
    public D4DbCollectionEntryReader(D4Db sourceDb) {
        this.db = sourceDb;
        dbPath = sourceDb.getSourcePath();
    }
    
    @Override
    public List<String> fetchKeys() {
        var dbFolder = dbPath.toFile();
        return listAllSubFolders(null, dbFolder);
    }
    
    private List<String> listAllSubFolders(String prepath, File root) {
        
        List<String> subFolders = new LinkedList<>();
        
        File[] dirsList = root.listFiles(File::isDirectory);
        // listFiles gives null when root is not a readable directory; either way there is nothing
        // below to list.
        if(dirsList == null || dirsList.length == 0) {
            return Collections.emptyList();
        }
        
        // Filtering before forEach prunes whole subtrees: nothing under an excluded folder is
        // visited, even if its children have ordinary names.
        Stream.of(dirsList)
            .filter( collectionFolderNameFilter )
            .forEach( dir -> {
                
                String path;
                // Keys are relative to the database folder: a top-level "a" gives "a", and its
                // child "b" gives "a" + File.separator + "b".
                if( null != prepath ) {
                    path = prepath + File.separator + dir.getName();
                } else {
                    path = dir.getName();
                }
                
                // Only files directly in dir count, with the extension matched case-insensitively;
                // a folder is a key whether or not its subfolders are keys too.
                if(dir.list(
                    (File file, String name) -> name.toLowerCase().endsWith(".dxml") || name.toLowerCase().endsWith(".d4card")
                ).length > 0) {
                
                    subFolders.add(path);
                }
                
                // Depth-first, so a folder's own key always comes before the keys of its
                // descendants.
                subFolders.addAll(listAllSubFolders(path, dir));
            }
        );
        
        return subFolders;
    }
    
    @Override
    public D4Collection readEntry(String id) {
        return new D4Collection(db, id);
    }
    
}
