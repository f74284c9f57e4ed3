package cn.norvavio.base;

/**
 * 标记接口。
 */
public interface CacheMarker {

}
