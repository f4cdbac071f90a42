/*
 * Runs execute with the current thread renamed to a name formatted from the constructor arguments,
 * restoring the previous name in finally even if execute throws.
 */
package http.support;

public abstract class NamedRunnable implements Runnable {

    public final String taskName;

    public NamedRunnable(String format, Object... args) {
        this.taskName = Strings.format(format, args);
    }

    @Override
    public final void run() {
        String oldName = Thread.currentThread().getName();
        Thread.currentThread().setName(taskName);
        try {
            execute();
        } finally {
            Thread.currentThread().setName(oldName);
        }
    }

    public abstract void execute();
}
