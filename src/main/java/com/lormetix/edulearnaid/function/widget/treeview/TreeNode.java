package com.lormetix.edulearnaid.function.widget.treeview;

import com.lormetix.edulearnaid.model.Catalogue;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the catalogue tree: a shown value, its children, its level (0 for the top rows),
 * whether its children are shown and whether its check box is ticked.
 */
public class TreeNode {

    private final Object value;
    private final List<TreeNode> children = new ArrayList<>();
    private int level;
    private boolean expanded;
    private boolean selected;
    private Catalogue catalogue;
    private String parentName;

    public TreeNode(Object value) {
        this.value = value;
    }

    /** The invisible root; its children are the top rows. */
    public static TreeNode root() {
        TreeNode root = new TreeNode(null);
        // Level -1 puts the top rows, at level 0, one below the root, which is never listed
        // itself.
        root.setLevel(-1);
        root.setExpanded(true);
        return root;
    }

    /**
     * The child's level is left as it is; the caller sets it, since the adapter uses it as the
     * row's view type.
     */
    public void addChild(TreeNode child) {
        children.add(child);
    }

    public List<TreeNode> getChildren() {
        // The live list, so changes to it change the tree.
        return children;
    }

    public boolean isLeaf() {
        // The adapter sends taps on a leaf to its listener and uses taps on other nodes to show or
        // hide the children.
        return children.isEmpty();
    }

    public Object getValue() {
        return value;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public Catalogue getCatalogue() {
        return catalogue;
    }

    public void setCatalogue(Catalogue catalogue) {
        this.catalogue = catalogue;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }
}
