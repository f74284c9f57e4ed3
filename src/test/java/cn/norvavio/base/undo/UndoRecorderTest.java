/*
 * Drives UndoRecorder by setting its fields directly instead of going through an UndoManager
 * begin/end flow. record appends an item to currentAction's children and stamps it with the
 * recorder's offset. It also adds the item's target to the undoTargets of the root action at the
 * top of the parent chain. The tests also cover the enabled switch, a missing currentAction, and
 * clear and release of the recorder's own manager.
 */
package cn.norvavio.base.undo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Test;

/** Job 98 (base part): items recorded through UndoRecorder into the current action of its UndoManager. */
public class UndoRecorderTest {

    /**
     * Builds a bare action with empty children and targets so that parent chains can be formed by
     * hand; no assertion here reads its type.
     */
    private static UndoAction action(UndoAction parent) {
        UndoAction action = new UndoAction();
        action.parent = parent;
        action.children = new ArrayList<>();
        action.undoTargets = new HashSet<>();
        action.type = UndoAction.ActionType.INSERT;
        return action;
    }

    private static TextAction text(Undoable target) {
        TextAction item = new TextAction();
        item.target = target;
        return item;
    }

    @Test
    public void recordStampsOffsetAndCollectsTargetsAtRoot() {
        UndoRecorder recorder = new UndoRecorder();
        UndoAction root = action(null);
        // Nested under root so the test can tell whether targets land on the action that gets the
        // item or on the top of the chain.
        UndoAction nested = action(root);
        recorder.currentAction = nested;
        recorder.offset = 7;
        Undoable target = new Undoable() { };
        TextAction first = text(target);
        // Both items share one target, and undoTargets is a set, so root ends up holding it once.
        TextAction second = text(target);

        recorder.record(first);
        recorder.record(second);

        assertEquals(Arrays.asList(first, second), nested.children);
        assertEquals(7, first.position);
        assertEquals(Collections.singleton(target), root.undoTargets);
        assertTrue(nested.undoTargets.isEmpty());

        // With enabled off, record leaves the item untouched: it is not appended and its position
        // stays at the int default 0.
        recorder.enabled = false;
        TextAction dropped = text(target);
        recorder.record(dropped);
        assertEquals(2, nested.children.size());
        assertEquals(0, dropped.position);
    }

    @Test(expected = NullPointerException.class)
    public void recordWithoutCurrentActionThrows() {
        // No currentAction was set, so appending to its children dereferences null.
        new UndoRecorder().record(text(null));
    }

    @Test
    public void clearResetsManagerAndReleaseDropsIt() {
        UndoRecorder recorder = new UndoRecorder();
        UndoManager manager = recorder.getManager();
        // Keeps the old list so the test can show that clear installs a new list rather than
        // emptying this one, which still holds 1 item.
        ArrayList<UndoAction> oldActions = manager.actions;
        manager.actions.add(action(null));
        recorder.currentAction = action(null);
        recorder.offset = 3;

        recorder.clear();

        assertNotSame(oldActions, manager.actions);
        assertTrue(manager.actions.isEmpty());
        assertEquals(1, oldActions.size());
        assertNull(recorder.currentAction);
        assertEquals(0, recorder.offset);
        // A manager with no actions prints only its header line.
        assertEquals("UndoManager undo_actions :\n", manager.toString());

        // release drops the manager and nulls its actions list; a later clear must tolerate the
        // missing manager.
        recorder.release();
        assertNull(recorder.getManager());
        assertNull(manager.actions);
        recorder.clear(); // no manager: nothing happens
        assertNull(recorder.getManager());
    }
}
