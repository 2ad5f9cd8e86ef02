package app.scoping;

import javax.inject.Provider;

// {@link ScopedProvider} is a memoizing provider.
//
// <p>{@link ScopedProvider} implements {@link Provider<T>} by memoizing the {@code T} instance
// provided by a factory {@link Provider<T>}. "Memoizing" means we cache the instance and won't
// invoke the factory {@link Provider<T>} for subsequent {@link Provider#get} calls.
@SuppressWarnings("JavaDoc")
public final class ScopedProvider<T> implements Provider<T> {
  /**
   * Sentinel that no factory result can equal, so a null returned by the factory is cached like
   * any other value.
   */
  public static final Object UNINITIALIZED = new Object();

  public volatile Provider<T> factory;

  public volatile Object value = UNINITIALIZED;

  public ScopedProvider(Provider<T> factory) {
    this.factory = factory;
  }

  @SuppressWarnings("unchecked")
  @Override
  public T get() {
    // Single volatile read; once initialized, calls return without ever taking the lock.
    Object result = value;
    if (result == UNINITIALIZED) {
      synchronized (this) {
        result = value;
        // Re-checked under the lock so concurrent first callers invoke the factory only once.
        if (result == UNINITIALIZED) {
          result = factory.get();
          // The factory may call back into get() on this thread, since the lock is reentrant, and
          // store a value first; a different result from that recursion is rejected.
          final Object currentValue = value;
          // Only check when currentValue is initialized and not equal to result.
          if (currentValue != UNINITIALIZED && currentValue != result) {
            throw new IllegalStateException("Scoped provider was invoked recursively returning "
                + "different results: " + currentValue + " & " + result + ". This is likely due "
                + "to a circular dependency.");
          }
          value = result;
          // Null out the reference to the factory.
          factory = null;
        }
      }
    }

    return (T) result;
  }
}
