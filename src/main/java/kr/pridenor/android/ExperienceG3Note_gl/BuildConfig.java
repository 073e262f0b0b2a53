package kr.pridenor.android.ExperienceG3Note_gl;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
