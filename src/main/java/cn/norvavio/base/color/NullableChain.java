/*
 * Wraps one possibly null value so steps can be chained: each map or mapWith feeds the value to a
 * function and wraps the result, and each consumer method runs only when a value is present. Every
 * null result becomes the one shared EMPTY instance, so once a step yields null all later steps
 * are skipped.
 */
package cn.norvavio.base.color;

/**
 * 可为空的值的调用链: 值为null时, 之后的 map/ifPresent 等步骤都跳过, 结果为null.
 *
 * @param <T> 值的类型
 */
public class NullableChain<T> {
    /**
     * Shared by every empty chain; the cast in of is sound because a chain holding null never
     * yields a value of its type.
     */
    private static final NullableChain<?> EMPTY = new NullableChain<>(null);

    private final T value;

    private NullableChain(T value) {
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    public static <T> NullableChain<T> of(T value) {
        return value == null ? (NullableChain<T>) EMPTY : new NullableChain<>(value);
    }

    public static <T> NullableChain<T> ofNullable(T value) {
        return of(value);
    }

    /** 值不为null时转换为 fn 的结果 */
    public <R> NullableChain<R> map(Function<? super T, ? extends R> fn) {
        // fn is never called with null, and a null result from fn also gives EMPTY, so map(s ->
        // null) on "a" ends the chain.
        return value == null ? of(null) : of(fn.apply(value));
    }

    /** 值不为null时转换为 fn(值, arg) 的结果 */
    public <A, R> NullableChain<R> mapWith(BiFunction<? super T, A, ? extends R> fn, A arg) {
        return value == null ? of(null) : of(fn.apply(value, arg));
    }

    public void ifPresent(Consumer<? super T> consumer) {
        if (value != null) {
            consumer.accept(value);
        }
    }

    public <A> void ifPresentWith(BiConsumer<? super T, A> consumer, A arg) {
        if (value != null) {
            consumer.accept(value, arg);
        }
    }

    public <A> void applyOr(BiConsumer<? super T, A> consumer, A arg) {
        ifPresentWith(consumer, arg);
    }

    public <A, B> void ifPresent(TriConsumer<? super T, A, B> consumer, A arg1, B arg2) {
        if (value != null) {
            consumer.accept(value, arg1, arg2);
        }
    }

    public <A, B> void invoke(TriConsumer<? super T, A, B> consumer, A arg1, B arg2) {
        ifPresent(consumer, arg1, arg2);
    }

    public T get() {
        return value;
    }

    public T orNull() {
        return value;
    }

    public interface Function<T, R> {
        R apply(T t);
    }

    public interface BiFunction<T, A, R> {
        R apply(T t, A a);
    }

    public interface Consumer<T> {
        void accept(T t);
    }

    public interface BiConsumer<T, A> {
        void accept(T t, A a);
    }

    public interface TriConsumer<T, A, B> {
        void accept(T t, A a, B b);
    }
}
