package cn.norvavio.moffice.pdf.core.undo;

/**
 * The update queue seen by the editors: commands are recorded only while recording is on.
 */
public class UpdateQueue extends cn.norvavio.moffice.pdf.core.update.UpdateQueue {
    private volatile boolean recording;

    public boolean isRecording() {
        return this.recording;
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    public synchronized void add(UpdateCommand command) {
        if (this.recording) {
            this.updates.add(command);
        }
    }
}
