/*
 * Abstract supplier that creates, resets and caps the number of pooled objects of one type.
 */
package cn.norvavio.moffice.pdf.core.f;

/**
 * 对象生产者
 *
 */
public abstract class ObjectFactory<T> {
    public abstract T create();
    public abstract void reset(T obj);
    public abstract int maxSize();
}
