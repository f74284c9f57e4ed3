package cn.norvavio.base.undo;

/**
 * Undoable 撤销接口，如果对象需要进行撤销操作就需要继承这个接口
 */
public interface Undoable {

}
