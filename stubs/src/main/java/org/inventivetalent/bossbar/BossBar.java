// Stand-in for the BossBarAPI plug-in: one bar, its message as chat JSON and its progress.
package org.inventivetalent.bossbar;

public class BossBar {

    private final String message;
    private float progress;

    BossBar(final String message, final float progress) {
        this.message = message;
        this.progress = progress;
    }

    public String getMessage() {
        return message;
    }

    public float getProgress() {
        return progress;
    }

    /** Kept as given, NaN included. */
    public void setProgress(final float progress) {
        this.progress = progress;
    }
}
