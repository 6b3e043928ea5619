/*
 * Binds a first-level tree row: the node's value is shown as text, and an arrow image sits at 0
 * degrees when the node is collapsed and at 90 when it is expanded. bindView sets that angle
 * directly from the node's state, and onNodeToggled animates between the same two angles over 200
 * ms. The row layout is item_level_first, with its checkBox as the checkable view.
 */
package com.lormetix.edulearnaid.function.localtree;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.function.widget.treeview.TreeNode;
import com.lormetix.edulearnaid.function.widget.treeview.base.CheckableNodeViewBinder;

public class LevelFirstBinder extends CheckableNodeViewBinder {
    TextView textView;
    ImageView imageView;
    public LevelFirstBinder(View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.node_name_view);
        imageView = itemView.findViewById(R.id.arrow_img);
    }

    @Override
    public void bindView(TreeNode treeNode) {
        // getValue() must be non-null, since toString() is called on it; a node built with a null
        // value would throw here.
        textView.setText(treeNode.getValue().toString());
        imageView.setRotation(treeNode.isExpanded() ? 90 : 0);
    }

    @Override
    public void onNodeToggled(TreeNode treeNode, boolean expand) {
        if (expand) {
            imageView.animate().rotation(90).setDuration(200).start();
        }else{
            imageView.animate().rotation(0).setDuration(200).start();
        }
    }

    @Override
    public int getCheckableViewId() {
        return R.id.checkBox;
    }


    @Override
    public int getLayoutId() {
        return R.layout.item_level_first;
    }


}
