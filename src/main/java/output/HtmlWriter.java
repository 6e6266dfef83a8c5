/*
 * Writes HTML report files into one target folder: an index of links, and pages that list each
 * source file with line numbers and show in bold the lines that surviving trees cover.
 */
package output;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.stream.Collectors;

import trees.TreeSet;

public class HtmlWriter {

    private String targetPath;

    public HtmlWriter(String targetPath) {
        this.targetPath = targetPath;
        // The folder is created up front so that later writes into it can succeed.
        new File(targetPath).mkdirs();
    }

    public void createMainHtml(ArrayList<String> refs) {
        write("index.html", refs.stream().map(ref -> "<a href=\"" + ref + "\">" + ref + "</a><br>\n").collect(Collectors.joining()));
    }

    public String source(String fileName, TreeSet trees) {
        StringBuilder html = new StringBuilder("<h2>" + escape(fileName) + "</h2>Similar lines: " + trees + "<pre>\n");
        try {
            // The split accepts both \n and \r\n endings; array index i is source line i + 1, the
            // numbering that coversLine expects.
            String[] lines = new String(Files.readAllBytes(Paths.get(fileName))).split("\r?\n");
            for (int i = 0; i < lines.length; i++) {
                String line = (i + 1) + "\t" + escape(lines[i]);
                html.append(trees.coversLine(i + 1) ? "<b>" + line + "</b>\n" : line + "\n");
            }
        } catch (IOException e) {
            System.out.println("IO Exception: " + fileName);
        }
        return html.append("</pre>\n").toString();
    }

    public void write(String name, String body) {
        try {
            Files.write(Paths.get(targetPath, name), body.getBytes());
        } catch (IOException e) {
            System.out.println("Cannot write: " + name);
        }
    }

    private static String escape(String text) {
        // Ampersands are replaced first, so the entities added for < and > are not escaped a
        // second time.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
