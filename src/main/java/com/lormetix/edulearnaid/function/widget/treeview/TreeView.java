/*
 * Wraps a TreeViewAdapter over root in a RecyclerView with a vertical linear layout; callers place
 * getView in their layout and use getAdapter for click handling. getSelectedNodes reads the
 * selected flags that the adapter's check boxes write into the nodes.
 */
package com.lormetix.edulearnaid.function.widget.treeview;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetix.edulearnaid.function.localtree.FactoryNodeView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list view of a tree under root, with rows made by the factory for each node level.
 */
public class TreeView {

    private final TreeNode root;
    private final RecyclerView recyclerView;
    private final TreeViewAdapter adapter;

    public TreeView(TreeNode root, Context context, FactoryNodeView factory) {
        this.root = root;
        adapter = new TreeViewAdapter(root, factory);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    public View getView() {
        return recyclerView;
    }

    public TreeViewAdapter getAdapter() {
        return adapter;
    }

    /** The ticked nodes, in tree order. */
    public List<TreeNode> getSelectedNodes() {
        List<TreeNode> selected = new ArrayList<>();
        collectSelected(root, selected);
        return selected;
    }

    /**
     * Walks every descendant, collapsed ones too, each parent before its children; root itself is
     * never added.
     */
    private static void collectSelected(TreeNode node, List<TreeNode> out) {
        for (TreeNode child : node.getChildren()) {
            if (child.isSelected()) {
                out.add(child);
            }
            collectSelected(child, out);
        }
    }
}
