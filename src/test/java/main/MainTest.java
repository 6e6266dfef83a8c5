/*
 * Tests a full run from command-line options to the HTML report, and direct comparisons of two
 * written files for pruning, the similarity share and line-span merging.
 */
package main;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import java.util.*;

import org.junit.*;
import org.junit.rules.TemporaryFolder;

import trees.TreeSet;

public class MainTest {

    static final String SUM = "class A {\n int sum(int[] v) {\n int s = 0;\n"
            + " for (int i = 0; i < v.length; i++) { if (v[i] > 0) { s += v[i]; } }\n return s;\n }\n}\n";

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    String file(String name, String code) throws IOException {
        Path path = dir.getRoot().toPath().resolve(name);
        Files.createDirectories(path.getParent());
        return Files.write(path, code.getBytes()).toString();
    }

    TreeSet compare(String code1, String code2) throws IOException {
        return new Solution(file("x/A.java", code1)).compare(new Solution(file("y/B.java", code2)));
    }

    @After
    public void reset() {
        Main.minSubtreeSize = 6;
        Main.threshold = 0.76;
        Main.maxCuttedSubtreeSize = 10;
        Main.minOverlapping = 0.2;
    }

    @Test
    public void reportLinksOnlyTheCopiedPairWithOptionsGiven() throws IOException {
        // Folders a, b and c become the solutions; src/L.java lies outside any folder and 0.txt is
        // not a Java file, and the index must link only the a and b pair.
        file("src/c/C.java", "class C { void f() { while (true) g(); } }");
        file("src/b/x/B.java", "class B {\n void g(int[] w, int s, int i) { if (w[i] > 0) { s += w[i]; } }\n" + SUM.substring(10).replace("v", "w"));
        file("src/a/A.java", SUM);
        file("src/a/Z.java", "");
        file("src/a/0.txt", "");
        file("src/L.java", "");
        String out = dir.getRoot() + "/out/";
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:30"));
        Main.main(new String[] {"-sourcePath", dir.getRoot() + "/src", "-targetPath", out, "-threshold", "0.8", "-minSubtreeSize", "5", "-maxCuttedSubtreeSize", "12"});
        System.setOut(stdout);
        assertEquals("0.8 5 12", Main.threshold + " " + Main.minSubtreeSize + " " + Main.maxCuttedSubtreeSize);
        // The progress output must contain a line starting 00:00:0 while the default time zone has
        // a half-hour offset.
        assertTrue(("\n" + printed).contains("\n00:00:0") && printed.toString().contains(" folders left"));
        assertEquals("<a href=\"1_a_A_x_B.html\">1_a_A_x_B.html</a><br>\n", new String(Files.readAllBytes(Paths.get(out + "index.html"))));
        String page = new String(Files.readAllBytes(Paths.get(out + "1_a_A_x_B.html")));
        assertTrue(page.contains("<h1>100 %") && page.contains("<b>5\t for (int i = 0; i &lt;"));
    }

    @Test
    public void similarTreeMayLackOnlySmallSubtreesAndMustReachThreshold() throws IOException {
        String smaller = SUM.replace("if (v[i] > 0) { s += v[i]; }", "");
        // With the if body removed, coverage stays under half until maxCuttedSubtreeSize is raised
        // to 100, and a 0.9 threshold brings it back down.
        assertTrue(compare(SUM, smaller).getSimilarity() < 0.5);
        Main.maxCuttedSubtreeSize = 100;
        assertEquals(1, compare(SUM, smaller).getSimilarity(), 0);
        Main.threshold = 0.9;
        assertTrue(compare(SUM, smaller).getSimilarity() < 0.5);
    }

    @Test
    public void treesWithOnePartnerCountOnceAndFileWithoutTypeIsEmpty() throws IOException {
        // The first file holds the sum method twice, and matching covers half of its nodes; a bare
        // "class" or "class #" scores 0.
        assertEquals(0.5, compare(SUM.replace("}\n}", "}\n" + SUM.substring(10)), SUM).getSimilarity(), 0);
        assertEquals(0, compare("class", SUM).getSimilarity(), 0);
        assertEquals(0, compare("class #", SUM).getSimilarity(), 0);
    }

    @Test
    public void overlappingTreesMerge() throws IOException {
        String code = "class M { void a() {\n} int b() {\n} }";
        assertEquals("1-3", compare(code, code).toString());
        Main.minOverlapping = 0.6;
        assertEquals("1-2, 2-3", compare(code, code).toString());
    }
}
