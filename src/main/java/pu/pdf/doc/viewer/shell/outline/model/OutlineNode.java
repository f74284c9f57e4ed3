/*
 * Wraps one PDFOutline entry as a tree node with its parent link, the child nodes filled in by
 * OutlineRepository's flattening, and an expanded flag. Depth counts ancestors, so a top-level
 * node is 0 and its child is 1. Collapsing a node collapses every descendant in its child list,
 * while expanding changes only the node itself.
 */
package pu.pdf.doc.viewer.shell.outline.model;

import cn.norvavio.moffice.pdf.core.outline.PDFOutline;

import java.util.ArrayList;
import java.util.List;

public final class OutlineNode {

    private final PDFOutline outline;
    private final OutlineNode parent;

    private List<OutlineNode> children = new ArrayList<>();
    private boolean expanded = false;
    private boolean highlighted = false;

    /**
     * Package-private, so only code in this package, such as the repository, creates nodes; a null
     * parent marks a top-level entry.
     */
    OutlineNode(OutlineNode parent, PDFOutline outline) {
        this.parent = parent;
        this.outline = outline;
    }

    public PDFOutline getOutline() {
        return outline;
    }

    public PDFOutline getFirstChildOutline() {
        return outline.getFirstChild();
    }

    public int getDepth() {
        OutlineNode p = getParent();
        int d = 0;
        while (p != null) {
            d++;
            p = p.getParent();
        }
        return d;
    }

    public OutlineNode getParent() {
        return parent;
    }

    public boolean hasChildren() {
        return outline.hasChildren();
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Checks the built child list, while hasChildren asks the PDF outline, so the two can disagree
     * until setChildren has run.
     */
    public boolean hasNoChildren() {
        return children.size() == 0;
    }

    /**
     * False for top-level nodes, which have no parent.
     */
    public boolean isParentExpanded() {
        OutlineNode node = getParent();
        return node != null && node.isExpanded();
    }

    public void setChildren(List<OutlineNode> children) {
        this.children = children;
    }

    /**
     * Collapse recurses through the built children only; expanding leaves the children's flags as
     * they are.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        if (!expanded) {
            for (OutlineNode child : children) {
                child.setExpanded(false);
            }
        }
    }

}
