/*
 * Presents one database folder as a single entry: the only key is the folder's last name
 * component, and readEntry ignores its id and builds a new D4Db from the same path on each call.
 */
package glc.dw.extract.readers;

import glc.dendron4.db.D4Db;
import glc.dw.data.generic.read.LazyLoadableEntryReader;

import java.io.File;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;

public class D4DbEntryReader implements LazyLoadableEntryReader<String, D4Db> {
    
    private final Path source;
    
    public D4DbEntryReader(final Path source) {
        this.source = source;
    }
    
    @Override
    public List<String>fetchKeys() {
        File sourceFile = source.toFile();
        return Collections.singletonList(
            sourceFile.getName()
        );
    }
    
    @Override
    public D4Db readEntry(String id) {
        return new D4Db(source);
    }
    
}
