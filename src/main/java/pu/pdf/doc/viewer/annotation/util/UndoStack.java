package pu.pdf.doc.viewer.annotation.util;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;

/** a undo stack */
public class UndoStack<T> {
    /**
     * Holds undoable items oldest first, so the last element is always the most recent one pushed
     * or redone.
     */
    private LinkedBlockingDeque<T> mainStack;
    /**
     * Undone items are appended at the tail, so redo takes back the most recently undone item
     * first.
     */
    private LinkedBlockingDeque<T> tempStack; // when mainStack has no operation, you can redo this stack

    public UndoStack(){
        this.mainStack = new LinkedBlockingDeque<>();
        this.tempStack = new LinkedBlockingDeque<>();
    }

    /** remove the last element from the main stack. and offer this element to temp stack
     * if can't, throw IllegalArgumentException
     * if it's null of the element, throw NullPointerException
     * @return the last element of main stack. and remove it from main stack*/
    public synchronized T undo(){
        if(this.mainStack.isEmpty()){
            throw  new IllegalArgumentException("the main stack is empty");
        }
        T element = this.mainStack.removeLast();
        if(element == null){
            throw  new NullPointerException("the element is null ");
        }
        // The item moves to the redo side, so an undo followed by a redo restores both stacks to
        // their previous state.
        this.tempStack.offer(element);

        return element;
    }

    public boolean canUndo(){
        return !this.mainStack.isEmpty();
    }

    public boolean canRedo(){
        return !this.tempStack.isEmpty();
    }

    /** clear all structure */
    public void clear(){
        this.mainStack.clear();
        this.tempStack.clear();
    }

    /** remove the last element from the temp stack. and offer this element to main stack
     *  if can't, throw IllegalArgumentException
     * @return the last element of temp stack. and remove it from temp stack*/
    public synchronized T redo(){
        if(this.tempStack.isEmpty()){
            throw new IllegalArgumentException("the temp stack is empty");
        }
        T element = this.tempStack.removeLast();
        if(element == null){
            throw  new NullPointerException("the element is null ");
        }
        this.mainStack.offer(element);

        return element;
    }

    /** get the snapshot of the undo stack
     * @return the snapshot of undo stack*/
    public List<T> getUndoList(){
        List<T> undolist = new ArrayList<T>(this.mainStack.size());
        if(this.mainStack.isEmpty()){
            return undolist;
        }

        // Iterating a LinkedBlockingDeque does not throw on concurrent change, so the copy
        // reflects the deque at roughly this moment.
        for(T element : this.mainStack){
            undolist.add(element);
        }
        return undolist;
    }

    /** get the snapshot of all lists
     *  snapshot = mainStack + tempStack
     * @return the snapshot of all lists*/
    public List<T> getAll(){
        // The order is undo items oldest to newest, then redo items in the order they were undone.
        List<T> list = new ArrayList<T>(this.mainStack.size() + this.tempStack.size());

        // add undolist
        List<T> undolist = getUndoList();
        list.addAll(undolist);

        // add redolist
        List<T> redolist = getRedoList();
        for(T redo : redolist){
            list.add(redo);
        }
        return list;
    }

    public List<T> getRedoList(){
        List<T> redolist = new ArrayList<T>(this.tempStack.size());
        if(this.tempStack.isEmpty()){
            return redolist;
        }

        for(T element : this.tempStack){
            redolist.add(element);
        }
        return redolist;
    }

    /** if both mainStack and tempStack are empty, return true. otherwise, return false */
    public boolean isEmpty(){
        return mainStack.isEmpty() && tempStack.isEmpty();
    }

    /** get the last element of mainStack, but not remove it */
    public T peek(){
        // Returns null on an empty stack instead of throwing, unlike undo().
        if(this.mainStack == null || this.mainStack.size() == 0){
            return null;
        }
        return this.mainStack.getLast();
    }

    /** offer the element to mainStack and clear the tempStack */
    public void push(T element){
        // A LinkedBlockingDeque rejects null, so pushing null throws NullPointerException.
        this.mainStack.offer(element);
        // A new action discards redo history, so nothing undone earlier can be redone after a
        // push.
        this.tempStack.clear();
    }
}
