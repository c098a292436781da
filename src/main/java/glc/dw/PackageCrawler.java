/*
 * Lists files under a package on the classpath whose names fully match a regex, by turning each
 * classpath location of the package into a directory and walking it recursively.
 */
package glc.dw;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;

/**
 * Recherche les fichiers d'un package dans les dossiers
 * du classpath.
 */
public class PackageCrawler {

    /** @return A list of the files in a package, recursively. Filters names by namePattern */
    public static List<File> getFilesInPackage(String packageName, String namePattern) throws IOException {
        final ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        // Checked only when assertions are enabled.
        assert classLoader != null;
        final String path = packageName.replace('.', '/');
        // Every classpath root holding this path contributes one URL, so results from several
        // roots are concatenated.
        final Enumeration<URL> resources = classLoader.getResources(path);
        final List<File> files = new LinkedList<>();

        while (resources.hasMoreElements()) {
            final URL              resource = resources.nextElement();
            // URI.create(...).getPath() decodes escapes such as %20 so the path matches the file
            // system.
            final File             directory = new File(URI.create(resource.getFile()).getPath());
            final List<File>       filesInPackage = getFilesInPackageSub(directory, packageName, namePattern);

            files.addAll(filesInPackage);
        }

        return files;
    }

    /** @return A list of the files in a directory, recursively. Filters names by namePattern */
    private static List<File> getFilesInPackageSub(File directory, String packageName, String namePattern) {
        // A location that is not an existing directory, or that cannot be listed, contributes no
        // files.
        if (!directory.exists()) return Collections.emptyList();
        File[] packageListing = directory.listFiles();
        if (packageListing == null) return Collections.emptyList();
        List<File> filesInThisPackage = new LinkedList<>();
        for (File file : packageListing) {
            if (file.isDirectory()) {
                assert !file.getName().contains(".");
                filesInThisPackage
                    .addAll(getFilesInPackageSub(file, packageName + "/" + file.getName(), namePattern));
            } else if (file.getName().matches(namePattern)) {
                filesInThisPackage.add(file);
            }
        }
        return filesInThisPackage;
    }
}
