/*
 * Reports progress on the console from a background thread while Main runs its comparisons. Main
 * writes the shared static fields (folders left, the current file pair), and run prints them once
 * a second until numberOfFolders drops to zero. writeElapsedTime measures from the moment the
 * thread object was constructed.
 */
package main;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import trees.TreeNode;

public class ProgressWritter extends Thread {
    private static long start;
    public static int numberOfFolders;
    public static String comparingFile = "";
    public static long numberOfTreeNodes = 0;
    public static double branchingFactor = 0;

    public ProgressWritter(int foldersNum) {
        numberOfFolders = foldersNum;
        // Set here so that writeElapsedTime measures from the start of the run.
        start = System.currentTimeMillis();
        // As a daemon, the thread cannot keep the JVM alive after main returns.
        setDaemon(true);
    }

    @Override
    public void run() {
        try {
            while (numberOfFolders > 0) {
                System.out.println(numberOfFolders + " folders left, " + comparingFile + ", nodes " + numberOfTreeNodes
                        + ", branching " + branchingFactor);
                sleep(1000);
            }
        } catch (InterruptedException e) {
        }
    }

    public static void writeElapsedTime() {
        long stop = System.currentTimeMillis();
        // The millisecond difference is formatted as a time in UTC to read as a duration, for
        // example 3723004 ms gives 01:02:03.004; HH wraps after 24 hours.
        Date diff = new Date(stop - start);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss.SSS");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        System.out.println(sdf.format(diff.getTime()));
    }

    public static void setBranchingFactor(double branchFactor, TreeNode originalRoot) {
        branchingFactor = branchFactor;
    }

}
