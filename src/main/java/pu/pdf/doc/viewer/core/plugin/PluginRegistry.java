/*
 * Lazily created singleton that tracks attached ReaderPlugin instances and a state flag, which is
 * 0x02 after any registration and back to 0x01 once clearAll detaches everything. clearAll takes
 * plugins off the end of the list before detaching each with false, so detach does not call
 * unregister on the list being emptied.
 */
package pu.pdf.doc.viewer.core.plugin;

import java.util.ArrayList;

public class PluginRegistry {
    private static PluginRegistry instance;

    public static PluginRegistry getInstance(){
        if (instance == null)
            instance = new PluginRegistry();

        return instance;
    }

    private int stateFlags = 0x01;
    private void resetFlags(){
        stateFlags = 0x01;
    }

    private void setStateFlag(int flag){
        // Replaces the whole value instead of OR-ing bits, so only one bit is ever set and
        // isFlagOneSet and isFlagTwoSet are never both true.
        if (stateFlags == flag)
            return;

        resetFlags();

        stateFlags = flag;
    }

    public void clearAll(){
        while (plugins.size() > 0){
            ReaderPlugin pl = plugins.get(plugins.size() - 1);
            plugins.remove(plugins.size() - 1);

            if (pl != null)
                pl.detach(false);
        }

        setStateFlag(0x01);
    }

    public boolean isFlagTwoSet(){
        return ((stateFlags & 0x02) == 0x02);
    }

    public boolean isFlagOneSet(){
        return ((stateFlags & 0x01) == 0x01);
    }

    private ArrayList<ReaderPlugin> plugins = new ArrayList<>();

    public void register(ReaderPlugin pl){
        // A duplicate is not added twice, but the flag is still set to 0x02.
        if (!plugins.contains(pl))
            plugins.add(pl);

        setStateFlag(0x02);
    }

    public void unregister(ReaderPlugin pl){
        plugins.remove(pl);
    }
}
