package cn.norvavio.base.color

import java.util.Locale

/**
 * The size in bytes as display text, as FileStore.formatSize gives it: "512B", "1.5K", "2.3M",
 * "1.1G".
 */
fun Double.formatFileSize(): String = when {
    this < 1024 -> "${this.toLong()}B"
    this < 1024.0 * 1024 -> String.format(Locale.US, "%.1fK", this / 1024)
    this < 1024.0 * 1024 * 1024 -> String.format(Locale.US, "%.1fM", this / (1024.0 * 1024))
    else -> String.format(Locale.US, "%.1fG", this / (1024.0 * 1024 * 1024))
}
