package app.misc;

/**
 * Told when the installed app version is newer than the one last seen (AppHelper.checkAppUpdate).
 */
public interface Refreshable {
    void onRetry();
}
