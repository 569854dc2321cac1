// Stand-in for the desugared java.util.Optional (j$.util).
package j$.util;

public final class Optional<T> {
    private final T value;

    private Optional(T value) {
        this.value = value;
    }

    public static <T> Optional<T> of(T value) {
        return new Optional<>(java.util.Objects.requireNonNull(value));
    }

    public static <T> Optional<T> empty() {
        return new Optional<>(null);
    }
}
