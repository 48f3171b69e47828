package us.zoom.videomeetings;

public class ZMBuildConfig {

    /** This build's target; 13 is the one that shows ProgressActivity. */
    public static final int BUILD_TARGET = 13;
}
