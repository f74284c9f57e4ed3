/*
 * Holds the browser's current location as an observable PathNode that survives activity
 * recreation. Each PathNode links to its parent and child, forming a chain from the root folder
 * down to the current one. Whoever observes currentNode reacts to navigation.
 */
package pu.pdf.doc.document.fileBrowse.phoneDocument;

import android.app.Application;
import android.text.TextUtils;

import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;

public final class PathViewModel extends AndroidViewModel {

    public final ObservableField<PathNode> currentNode = new ObservableField<>();

    public PathViewModel(Application application) {
        super(application);
    }

    static class PathNode {
        PathNode parent;
        PathNode child;
        String path;

        /**
         * A node whose parent is null marks the root of the chain.
         */
        PathNode(PathNode parentNode, PathNode childNode, String path) {
            this.parent = parentNode;
            this.child = childNode;
            this.path = path;
        }

        static PathNode push(PathNode node, String path) {
            if (node == null) {
                return new PathNode(null, null, path);
            }

            PathNode newNode = new PathNode(node, null, path);
            node.child = newNode;
            return newNode;
        }

        /**
         * Counts parents, not nodes: a root gives 0, and a node pushed once on the root gives 1.
         * The activity uses this as the number of breadcrumb views to show.
         */
        static int depth(PathNode node) {
            int count = 0;
            while (node != null) {
                node = node.parent;
                if (node != null) {
                    count++;
                } else {
                    break;
                }
            }
            return count;
        }

        /**
         * Equality depends only on the path string, so two separately built nodes for the same
         * folder compare equal.
         */
        @Override
        public boolean equals(Object obj) {
            return obj != null && obj instanceof PathNode && TextUtils.equals(((PathNode) obj).path, path);
        }

        @Override
        public String toString() {
            return path;
        }
    }
}
