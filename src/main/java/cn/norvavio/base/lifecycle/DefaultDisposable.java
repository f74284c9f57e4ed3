/*
 * Exposes one shared DefaultDisposable, created at class initialization, through getInstance.
 */
package cn.norvavio.base.lifecycle;

import cn.norvavio.base.CacheMarker;

public class DefaultDisposable implements CacheMarker {

    static DefaultDisposable instance = new DefaultDisposable();

    public static DefaultDisposable getInstance(){
        return instance;
    }

}
