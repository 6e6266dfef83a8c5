/*
 * Loads one Java source file and collects its methods and constructors, including those of nested
 * classes, into a TreeSet for comparison. The constructor parses the file first and then walks the
 * declarations; any parse or IO error is printed, leaving compilationUnit null and the tree set
 * empty. compare then runs a fixed sequence of TreeSet steps against another solution's trees and
 * returns this solution's set.
 */
package main;

import japa.parser.JavaParser;
import japa.parser.ParseException;
import japa.parser.TokenMgrError;
import japa.parser.ast.CompilationUnit;
import japa.parser.ast.body.BodyDeclaration;
import japa.parser.ast.body.ClassOrInterfaceDeclaration;
import japa.parser.ast.body.ConstructorDeclaration;
import japa.parser.ast.body.MethodDeclaration;
import japa.parser.ast.body.TypeDeclaration;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import trees.TreeSet;

public class Solution {

    private CompilationUnit compilationUnit;
    private TreeSet trees;
    private String fileName;

    public Solution(String fileName) {
        this.fileName = fileName;
        initCompilationUnit(fileName);
        // Must follow parsing, since it reads compilationUnit, and it always creates the tree set,
        // even when parsing failed.
        initDeclarations();
    }

    private void initCompilationUnit(String fileName) {
        try (FileInputStream in = new FileInputStream(fileName)) {
            compilationUnit = JavaParser.parse(in);
        } catch (ParseException | TokenMgrError e) {
            System.out.println("Error in parsing: " + fileName);
            System.out.println(e.getMessage());
        } catch (FileNotFoundException e) {
            System.out.println("File not found: " + fileName);
        } catch (IOException e) {
            System.out.println("IO Exception: " + fileName);
        } catch (Exception e) {
            System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
            e.printStackTrace();
        }
    }

    private void initDeclarations() {
        trees = new TreeSet();
        // A failed parse or a file without types leaves the set empty instead of throwing.
        if (compilationUnit == null || compilationUnit.getTypes() == null)
            return;
        for (TypeDeclaration type : compilationUnit.getTypes()) {
            if (type != null && type.getMembers() != null) {
                for (BodyDeclaration member : type.getMembers()) {
                    initBodyDeclaration(member);
                }
            }
        }
    }

    /**
     * Recurses into nested classes through initBodyDeclaration, so inner-class methods are
     * collected at any depth.
     */
    private void initDeclarations(ClassOrInterfaceDeclaration c) {
        for (BodyDeclaration member : c.getMembers()) {
            initBodyDeclaration(member);
        }
    }

    /**
     * Only methods and constructors become trees; fields, initializers and other members are
     * skipped.
     */
    private void initBodyDeclaration(BodyDeclaration member) {
        if (member instanceof ClassOrInterfaceDeclaration) {
            initDeclarations((ClassOrInterfaceDeclaration) member);
        }
        if (member instanceof MethodDeclaration) {
            trees.add(member);
        }
        if (member instanceof ConstructorDeclaration) {
            trees.add(member);
        }
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileNameEnd() {
        String resArray[] = fileName.split("/");
        String result = resArray[resArray.length - 2] + "/" + resArray[resArray.length - 1];
        // Drops the last five characters, the ".java" suffix, so "src/a/Foo.java" gives "a/Foo".
        return result.substring(0, result.length() - 5);
    }

    public CompilationUnit getSource() {
        return compilationUnit;
    }

    @Override
    public String toString() {
        return "class " + compilationUnit.getTypes().get(0).getName()
                + ":\n\n";
    }

    /**
     * The steps run in this order on this solution's own set, which is changed in place and
     * returned, so a second call starts from the already pruned set.
     */
    public TreeSet compare(Solution other) {
        trees.matchTrees(other.trees);
        trees.setSimilarityToSimilarTrees();
        trees.removeTreesUnderThreshold();
        trees.removeTreesWithoutSimilarSubtrees();
        trees.removeSubTreesOfTrees();
        trees.removeSubTreesOfTreePairs();
        trees.mergeOverlappingTrees();
        return trees;
    }

}
