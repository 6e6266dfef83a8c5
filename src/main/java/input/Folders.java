/*
 * Lists each immediate subfolder of a source path, in sorted order, as a list of all .java files
 * found anywhere beneath it, with '/' as the path separator.
 */
package input;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class Folders extends ArrayList<ArrayList<String>> {

    public Folders(String path) {
        File[] dirs = new File(path).listFiles(File::isDirectory);
        // A missing path, or one that is not a readable folder, yields null and ends the program.
        if (dirs == null) {
            System.out.println("Folder not found: " + path);
            System.exit(1);
        }
        // listFiles returns entries in no fixed order, so sorting makes folder and file order
        // repeatable.
        Arrays.sort(dirs);
        for (File dir : dirs)
            add(addJavaFiles(dir, new ArrayList<>()));
    }

    private static ArrayList<String> addJavaFiles(File dir, ArrayList<String> files) {
        File[] entries = dir.listFiles();
        Arrays.sort(entries);
        for (File file : entries) {
            if (file.isDirectory())
                addJavaFiles(file, files);
            else if (file.getName().endsWith(".java"))
                files.add(file.getPath().replace(File.separatorChar, '/'));
        }
        return files;
    }

    public String get(int i, int x) {
        return get(i).get(x);
    }
}
