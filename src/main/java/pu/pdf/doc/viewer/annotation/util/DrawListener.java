package pu.pdf.doc.viewer.annotation.util;

// event listener
public interface DrawListener {

    /**
     * The forwarders pass scroll deltas here, not absolute positions.
     */
    void onPoint(float x, float y);

    /**
     * The forwarders pass zoomX, zoomY, originX, originY here, not rectangle edges.
     */
    void onRect(float left, float top, float right, float bottom);

    void onFinish();

    // registrar to register and unregister listener
    interface Registrar {

        void register();

        // unregister and not listen again
        void unregister();
    }


}
