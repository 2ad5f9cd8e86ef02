package analytics;

/** One-method callback for the outcome of a database write. */
public interface ResultCallback<T> {
    void send(T result);
}
