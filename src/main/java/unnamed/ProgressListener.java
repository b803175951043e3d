/*
 * Receives status text, log lines, a maximum and step increments from work in progress.
 */
package unnamed;

public interface ProgressListener {

    public abstract void setStatus(String s);

    public abstract void appendLog(String s);

    public abstract void setMaximum(int i);

    public abstract void incrementProgress();
}
