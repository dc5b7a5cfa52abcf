package co.galveren;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    /**
     * Permission string for JPush messages, scoped by this app's package name.
     */
    public final static class permission {
        public static final java.lang.String JPUSH_MESSAGE="co.galveren.permission.JPUSH_MESSAGE";
    }
}
