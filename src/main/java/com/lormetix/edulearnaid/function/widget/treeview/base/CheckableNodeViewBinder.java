package com.lormetix.edulearnaid.function.widget.treeview.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lormetix.edulearnaid.function.widget.treeview.TreeNode;

/**
 * The row of one tree node. The view with {@link #getCheckableViewId()} is the node's check box.
 */
public abstract class CheckableNodeViewBinder extends RecyclerView.ViewHolder {

    /**
     * Takes the inflated row view.
     */
    public CheckableNodeViewBinder(View itemView) {
        super(itemView);
    }

    /**
     * Id of the check box view inside the row layout.
     */
    public abstract int getCheckableViewId();

    /**
     * Layout resource used for this node's row.
     */
    public abstract int getLayoutId();

    /**
     * Fills the row from the given node.
     */
    public abstract void bindView(TreeNode treeNode);

    /** Called after a tap has shown (expand true) or hidden the node's children. */
    public void onNodeToggled(TreeNode treeNode, boolean expand) {
    }
}
