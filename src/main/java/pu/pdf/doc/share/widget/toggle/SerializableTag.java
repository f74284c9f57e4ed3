/*
 * Marker type that adds nothing beyond Serializable.
 */
package pu.pdf.doc.share.widget.toggle;

import java.io.Serializable;

public interface SerializableTag extends Serializable {

}
