/*
 * Tracks one selected index that toggles off when selected again, and broadcasts every select call
 * to registered listeners through a deduplicating list that fans each callback out. Listeners
 * receive the previous index and the requested one before the stored index updates, so equal
 * values signal a deselect.
 */
package pu.pdf.doc.editor.gesture;

import java.util.ArrayList;

public class SelectionTracker {

    public interface SelectionListener {
        void onSelectionChanged(int begin, int end);
    }

    private SelectionListenerList listeners = new SelectionListenerList();

    public void addListener(SelectionListener listener){
        listeners.add(listener);
    }

    public void reset(){
        // Clears the selection and every listener, so listeners must register again after a reset.
        lastIndex = -1;
        listeners.clear();
    }

    protected void notifyChanged(int index, int x){
        listeners.onSelectionChanged(index, x);
    }

    public void removeListener(SelectionListener list){
        listeners.remove(list);
    }

    private int lastIndex = -1;

    public boolean select(int index) {
        // Example: select(3) twice sends (-1, 3) then (3, 3) and leaves lastIndex at -1.
        notifyChanged(lastIndex, index);
        if (index == lastIndex) {
            lastIndex = -1;
        } else {
            lastIndex = index;
        }
        return true;
    }

    protected static class SelectionListenerList implements SelectionListener {

        private ArrayList<SelectionListener> listenerItems = new ArrayList<>();


        @Override
        public void onSelectionChanged(int index, int x) {
            for(SelectionListener list: listenerItems){
                list.onSelectionChanged(index, x);
            }
        }

        public void add(SelectionListener listener){
            // contains uses equals, so adding the same listener twice registers it once.
            if(listenerItems.contains(listener))
                return;
            listenerItems.add(listener);
        }

        public void clear() {
            listenerItems.clear();
        }

        public void remove(SelectionListener list) {
            listenerItems.remove(list);
        }
    }

}
