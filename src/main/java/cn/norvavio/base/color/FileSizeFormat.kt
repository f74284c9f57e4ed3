package cn.norvavio.base.color

/**
 * The size in bytes as display text, e.g. "1.5M"; see FileStore.formatSize.
 */
fun Double.formatFileSize(): String = FileStore.formatSize(this.toLong())
