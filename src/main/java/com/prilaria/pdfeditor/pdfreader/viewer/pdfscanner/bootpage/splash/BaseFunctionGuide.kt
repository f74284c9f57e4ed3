/*
 * Abstract base for one launch-time step: subclasses decide in check() whether the step applies,
 * using the application context.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.bootpage.splash

import android.content.Context

abstract class BaseFunctionGuide(context: Context) {
    protected val guideKey: String = "function_guide"
    protected val appContext: Context = context.applicationContext

    /** Whether this step applies now. */
    abstract fun check(): Boolean
}
