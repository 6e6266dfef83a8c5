package main;

import java.text.SimpleDateFormat;
import java.util.Date;

import trees.TreeNode;

public class ProgressWritter extends Thread {
    private static long start;
    public static int numberOfFolders;
    public static String comparingFile = "";
    public static long numberOfTreeNodes = 0;
    public static double branchingFactor = 0;

    public ProgressWritter(int foldersNum) {
        numberOfFolders = foldersNum;
        start = System.currentTimeMillis();
    }

    @Override
    public void run() {
    }

    public static void wrtiteElapsedTime() {
        long stop = System.currentTimeMillis();
        // Takes off 3600000 ms, one hour, before formatting in the default time zone; where that
        // zone is UTC+1, 5 s elapsed prints 00:00:05.000.
        Date diff = new Date(stop - start - 3600000L);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss.SSS");
        System.out.println(sdf.format(diff.getTime()));
    }

    public static void setBranchingFactor(double branchFactor, TreeNode originalRoot) {
        branchingFactor = branchFactor;
    }

}
