package pu.pdf.doc.viewer.annotation.ink;

import java.util.ArrayList;
import java.util.List;

/**
 * One undo step of the ink tool: every trace on the canvas after the step, and what kind of step
 * it was (type 1: a stroke was drawn; event type 2 or 3: traces were erased whole or in part).
 */
public class InkTraceGroup {
    private final List<InkPoint> traces = new ArrayList<>();
    private int type;
    private int eventType;

    public List<InkPoint> getTraces() {
        return this.traces;
    }

    public List<InkPoint> getInkPoints() {
        return this.traces;
    }

    public void addTrace(InkPoint inkPoint) {
        this.traces.add(inkPoint);
    }

    public void addInkPoint(InkPoint inkPoint) {
        this.traces.add(inkPoint);
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getEventType() {
        return this.eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    /**
     * Copies the other group's traces (each one deep) and its kind.
     */
    public void copyFrom(InkTraceGroup other) {
        this.traces.clear();
        for (InkPoint inkPoint : other.traces) {
            this.traces.add(InkPoint.copy(inkPoint, true));
        }
        this.type = other.type;
        this.eventType = other.eventType;
    }
}
