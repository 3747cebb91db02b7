package info.tmouse.tmlazor.core;

/**
 * Told how a download goes: a percentage while it runs, then how many items it stored.
 */
public interface ProgressListener {
    public void onProgress(int percent);

    public void onDownloadComplete(int result);
}
