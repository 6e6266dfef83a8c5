/*
 * Compares Java solution files pairwise across folders and writes an HTML report of the similar
 * pairs. The arguments are parsed first, then the folders under sourcePath are listed and a
 * progress thread is started. Each file in a folder is compared with each file in every later
 * folder, so a folder is never compared with itself and each folder pair is handled once. Pairs
 * whose best similarity exceeds minPercent get a result page, and their refs feed the main page
 * that is written at the end.
 */
package main;

import input.ConsoleParser;
import input.Folders;

import java.util.ArrayList;

import output.HtmlWriter;

public class Main {

    /**
     * Defaults for the settings; ConsoleParser.parse runs before main reads any of them.
     */
    public static int minSubtreeSize = 6;
    public static double threshold = 0.76;
    public static String sourcePath = "C://";
    public static String targetPath = "C://output";
    public static long maxCuttedSubtreeSize = 10;
    public static double minPercent = 0.3;
    public static double minOverlapping = 0.2;

    public static void main(String[] args) {
        ConsoleParser.parse(args);
        Folders folders = new Folders(sourcePath);
        HtmlWriter htmlw = new HtmlWriter(targetPath);
        new ProgressWritter(folders.size()).start();
        ArrayList<String> refs = new ArrayList<>();
        for (int i = 0; i < folders.size(); i++) {
            // Starting j at i + 1 visits each unordered folder pair once.
            for (int j = i + 1; j < folders.size(); j++) {
                for (int x = 0; x < folders.get(i).size(); x++) {
                    for (int y = 0; y < folders.get(j).size(); y++) {
                        String fileName1[] = folders.get(i, x).split("/");
                        String fileName2[] = folders.get(j, y).split("/");
                        // Shows the last two path segments of each file, so each path must have at
                        // least two "/"-separated parts.
                        ProgressWritter.comparingFile = fileName1[fileName1.length - 2] + "/" + fileName1[fileName1.length - 1] + "   " + fileName2[fileName2.length - 2] + "/" + fileName2[fileName2.length - 1];
                        SolutionPair sp = new SolutionPair(folders.get(i, x), folders.get(j, y));
                        sp.compare();
                        if (sp.getMaxSimilarity().getSimilarity() > minPercent) {
                            sp.writeResult(htmlw);
                            refs.add(sp.getRef());
                        }
                        ProgressWritter.comparingFile = sp.getRef();
                    }
                }
            }
            // After the last folder the count reaches zero, which ends the progress thread's loop.
            ProgressWritter.numberOfFolders--;
        }
        htmlw.createMainHtml(refs);
        ProgressWritter.writeElapsedTime();
        System.out.println("ok");
    }
}
