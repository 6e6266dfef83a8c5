/*
 * Gathers the syntax trees of one solution and their large subtrees, scores each one against the
 * best tree of the set given to matchTrees, and then prunes and merges them. getSimilarity then
 * gives the share of this side's nodes that the surviving trees cover, and coversLine and toString
 * report their line spans.
 */
package trees;

import japa.parser.ast.Node;

import java.util.LinkedHashSet;
import java.util.stream.Collectors;

import main.Main;
import main.ProgressWritter;

/** Each step removes as it goes (Collection.removeIf): a removed tree no longer counts. */
public class TreeSet {

    private LinkedHashSet<TreeNode> trees = new LinkedHashSet<>();
    private TreeSet other;
    /**
     * Sums only the root sizes, so subtrees are not counted twice in the denominator of
     * getSimilarity.
     */
    private int nodes;

    public void add(Node declaration) {
        TreeNode root = new TreeNode(declaration, null);
        trees.add(root);
        nodes += root.size;
        ProgressWritter.numberOfTreeNodes += root.size;
        // This gives edges per inner node; a root without children gives 0.0 / 0, which is NaN.
        ProgressWritter.setBranchingFactor((root.size - 1.0) / addSubtrees(root), root);
    }

    /** Returns the count of inner nodes. */
    private int addSubtrees(TreeNode node) {
        int inner = node.children.isEmpty() ? 0 : 1;
        for (TreeNode child : node.children) {
            // Every root is kept, but a subtree only when it has at least minSubtreeSize nodes;
            // the recursion still descends below small subtrees.
            if (child.size >= Main.minSubtreeSize)
                trees.add(child);
            inner += addSubtrees(child);
        }
        return inner;
    }

    public void matchTrees(TreeSet other) {
        this.other = other;
    }

    /** A tree shares nothing with one of another root label. */
    public void setSimilarityToSimilarTrees() {
        for (TreeNode tree : trees)
            for (TreeNode similar : other.trees) {
                // For sizes 10 and 8 with 6 common nodes the score is 12 / 18 ≈ 0.67; the strict >
                // keeps the first best partner on ties.
                double similarity = 2.0 * tree.common(similar) / (tree.size + similar.size);
                if (similarity > tree.similarity) {
                    tree.similarity = similarity;
                    tree.partner = similar;
                }
            }
    }

    public void removeTreesUnderThreshold() {
        trees.removeIf(tree -> tree.partner == null || tree.similarity < Main.threshold);
    }

    public void removeTreesWithoutSimilarSubtrees() {
        trees.removeIf(this::lacksBigSubtree);
    }

    private boolean lacksBigSubtree(TreeNode tree) {
        for (TreeNode child : tree.children)
            if (child.size > Main.maxCuttedSubtreeSize && !trees.contains(child) || lacksBigSubtree(child))
                return true;
        return false;
    }

    public void removeSubTreesOfTrees() {
        // liesIn is true for the tree itself, hence the identity check; only the outermost trees
        // remain.
        trees.removeIf(tree -> trees.stream().anyMatch(other -> other != tree && tree.liesIn(other)));
    }

    public void removeSubTreesOfTreePairs() {
        // Every partner must be non-null, as after removeTreesUnderThreshold; a tree goes when its
        // partner lies inside another kept tree's partner.
        trees.removeIf(tree -> trees.stream().anyMatch(other -> other != tree && tree.partner.liesIn(other.partner)));
    }

    /** A merged tree spans and counts both. */
    public void mergeOverlappingTrees() {
        for (TreeNode a : trees)
            for (TreeNode b : trees) {
                int overlap = Math.min(a.endLine, b.endLine) - Math.max(a.beginLine, b.beginLine) + 1;
                // For spans 1-2 and 2-3 the overlap is 1 line; with minOverlapping 0.2 the bar is
                // 0.2 × 2 = 0.4, so they merge into 1-3, but with 0.6 the bar is 1.2.
                if (a != b && overlap > 0 && overlap >= Main.minOverlapping * (Math.min(a.endLine - a.beginLine, b.endLine - b.beginLine) + 1)) {
                    a.beginLine = Math.min(a.beginLine, b.beginLine);
                    a.endLine = Math.max(a.endLine, b.endLine);
                    a.size += b.size;
                    trees.remove(b);
                    // The loops restart after each removal because the set's iterators cannot
                    // continue once the set has changed.
                    mergeOverlappingTrees();
                    return;
                }
            }
    }

    public double getSimilarity() {
        return nodes == 0 ? 0 : trees.stream().mapToInt(t -> t.size).sum() / (double) nodes;
    }

    public boolean coversLine(int line) {
        return trees.stream().anyMatch(t -> t.beginLine <= line && line <= t.endLine);
    }

    @Override
    public String toString() {
        return trees.stream().map(t -> t.beginLine + "-" + t.endLine).collect(Collectors.joining(", "));
    }
}
