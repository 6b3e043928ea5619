/*
 * Keeps a flat list of the nodes now shown, built once from the tree's expanded flags, and edits
 * that list in place when a row with children is tapped. A node's level is its view type, so the
 * factory makes one kind of row per level. Check boxes write straight into the nodes' selected
 * flags.
 */
package com.lormetix.edulearnaid.function.widget.treeview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetix.edulearnaid.function.localtree.FactoryNodeView;
import com.lormetix.edulearnaid.function.widget.treeview.base.CheckableNodeViewBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the visible nodes of a tree: the root's children and, below each expanded node, its own.
 * A tap on a node with children shows or hides them; a tap on a leaf goes to the listener.
 */
public class TreeViewAdapter extends RecyclerView.Adapter<CheckableNodeViewBinder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int nodeId, TreeNode node);
    }

    private final FactoryNodeView factory;
    private final List<TreeNode> visibleNodes = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public TreeViewAdapter(TreeNode root, FactoryNodeView factory) {
        this.factory = factory;
        // The root is not listed; its children are the level 0 rows.
        addVisibleChildren(root, visibleNodes);
    }

    private static void addVisibleChildren(TreeNode node, List<TreeNode> out) {
        for (TreeNode child : node.getChildren()) {
            out.add(child);
            if (child.isExpanded()) {
                addVisibleChildren(child, out);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        return visibleNodes.get(position).getLevel();
    }

    @NonNull
    @Override
    public CheckableNodeViewBinder onCreateViewHolder(@NonNull ViewGroup parent, int level) {
        final CheckableNodeViewBinder binder = factory.getNodeViewBinder(parent, level);
        binder.itemView.setOnClickListener(v -> {
            int position = binder.getAdapterPosition();
            // A row being removed or still waiting for layout has no position, and a tap on it is
            // dropped.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            TreeNode node = visibleNodes.get(position);
            if (!node.isLeaf()) {
                toggle(binder, node, position);
            } else if (onItemClickListener != null) {
                // The node's position in the visible list is what goes out as nodeId.
                onItemClickListener.onItemClick(v, position, node);
            }
        });
        return binder;
    }

    @Override
    public void onBindViewHolder(@NonNull CheckableNodeViewBinder binder, int position) {
        final TreeNode node = visibleNodes.get(position);
        binder.bindView(node);
        CompoundButton checkView = binder.itemView.findViewById(binder.getCheckableViewId());
        // The old listener is removed first; otherwise setChecked on a reused row would write the
        // new state into the node the row showed before.
        checkView.setOnCheckedChangeListener(null);
        checkView.setChecked(node.isSelected());
        checkView.setOnCheckedChangeListener((button, checked) -> node.setSelected(checked));
    }

    @Override
    public int getItemCount() {
        return visibleNodes.size();
    }

    private void toggle(CheckableNodeViewBinder binder, TreeNode node, int position) {
        // The rows are collected before the flag changes; they follow the children's own expanded
        // flags, so a subtree hidden with its parent reopens as it was.
        List<TreeNode> below = new ArrayList<>();
        addVisibleChildren(node, below);
        if (node.isExpanded()) {
            node.setExpanded(false);
            // Collapsing a node at position 2 with three visible rows below it removes positions 3
            // to 5.
            visibleNodes.subList(position + 1, position + 1 + below.size()).clear();
            notifyItemRangeRemoved(position + 1, below.size());
        } else {
            node.setExpanded(true);
            visibleNodes.addAll(position + 1, below);
            notifyItemRangeInserted(position + 1, below.size());
        }
        binder.onNodeToggled(node, node.isExpanded());
    }
}
