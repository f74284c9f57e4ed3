/*
 * Compile-time constants: readers get the values inlined, so changing one requires recompiling the
 * code that uses it.
 */
package cn.norvavio.base;

/**
 *   BuildFlags记录了构建过程的一些参数变化。
 */
public final class BuildFlags {
	public static final boolean ENABLE_LOG  = false;
	public static final boolean ENABLE_TEST = false;
	public static final boolean ENABLE_RELEASE = true;
	public static final boolean ENABLE_CRASH_REPORT = false;
}
