/*
 * Mirrors a parsed syntax tree with each node's kind, line span and subtree size, and gives
 * TreeSet two structural tests: shared top-down shape and ancestry.
 */
package trees;

import japa.parser.ast.Node;

import java.util.ArrayList;

/** Labelled by javaparser class, so names don't count. */
public class TreeNode {

    TreeNode parent;
    ArrayList<TreeNode> children = new ArrayList<>();
    String label;
    /**
     * Counts this node and all its descendants: a leaf has size 1, and a node with two leaf
     * children has size 3.
     */
    int size = 1;
    int beginLine;
    int endLine;
    double similarity;
    TreeNode partner;

    TreeNode(Node node, TreeNode parent) {
        this.parent = parent;
        label = node.getClass().getSimpleName();
        beginLine = node.getBeginLine();
        endLine = node.getEndLine();
        for (Node child : node.getChildrenNodes()) {
            TreeNode tree = new TreeNode(child, this);
            children.add(tree);
            size += tree.size;
        }
    }

    /** Nodes shared from the roots down. */
    int common(TreeNode other) {
        if (!label.equals(other.label))
            return 0;
        int common = 1;
        // Children are paired by position, and the extra children of the longer list are ignored;
        // A(B,C) against A(B,D) gives 1 + 1 + 0 = 2.
        for (int i = 0; i < Math.min(children.size(), other.children.size()); i++)
            common += children.get(i).common(other.children.get(i));
        return common;
    }

    boolean liesIn(TreeNode other) {
        // The walk starts at this node, so a tree lies in itself.
        for (TreeNode node = this; node != null; node = node.parent)
            if (node == other)
                return true;
        return false;
    }
}
