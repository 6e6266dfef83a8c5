/*
 * Compares two solution files each way, which gives one TreeSet of matched trees per side, and
 * writes one HTML page with the higher score and both annotated sources. compare() must run first,
 * since getMaxSimilarity, getRef and writeResult read the fields it sets.
 */
package main;

import output.HtmlWriter;
import trees.TreeSet;

public class SolutionPair {

    /**
     * Shared by all pairs, so refs are numbered 1, 2, 3 in the order compare() is called.
     */
    private static int pairs;
    private String file1;
    private String file2;
    private TreeSet trees1;
    private TreeSet trees2;
    private String ref;

    public SolutionPair(String file1, String file2) {
        this.file1 = file1;
        this.file2 = file2;
    }

    /** Never pruned before serving as the other side. */
    public void compare() {
        Solution solution1 = new Solution(file1);
        Solution solution2 = new Solution(file2);
        trees1 = solution1.compare(solution2);
        trees2 = solution2.compare(new Solution(file1));
        ref = ++pairs + "_" + (solution1.getFileNameEnd() + "_" + solution2.getFileNameEnd()).replace('/', '_') + ".html";
    }

    public TreeSet getMaxSimilarity() {
        // On a tie the first file's set is chosen.
        return trees1.getSimilarity() >= trees2.getSimilarity() ? trees1 : trees2;
    }

    public String getRef() {
        return ref;
    }

    public void writeResult(HtmlWriter htmlw) {
        htmlw.write(ref, "<h1>" + Math.round(100 * getMaxSimilarity().getSimilarity()) + " %</h1>"
                + htmlw.source(file1, trees1) + htmlw.source(file2, trees2));
    }
}
