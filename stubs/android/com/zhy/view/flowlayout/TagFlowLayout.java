// Stand-in for the flow-layout library (com.zhy.view.flowlayout TagFlowLayout); not the real library.
// Shows the adapter's tags in rows; a tap selects one tag (single selection) or clears it, and the
// listener gets the selected positions.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {
    private TagAdapter<?> mTagAdapter;
    private final Set<Integer> mSelectedView = new HashSet<>();
    private OnSelectListener mOnSelectListener;

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public TagAdapter<?> getAdapter() {
        return mTagAdapter;
    }

    public void setAdapter(TagAdapter<?> adapter) {
        mTagAdapter = adapter;
        mTagAdapter.setOnDataChangedListener(this);
        mSelectedView.clear();
        mSelectedView.addAll(adapter.getPreCheckedList());
        changeAdapter();
    }

    @Override
    public void onChanged() {
        changeAdapter();
    }

    // 重建所有标签，保留仍在范围内的选中项
    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        TagAdapter<Object> adapter = (TagAdapter<Object>) mTagAdapter;
        mSelectedView.retainAll(positions(adapter.getCount()));
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            TagView container = new TagView(getContext());
            // 外层容器沿用标签的边距，标签本身填满容器并跟随容器的选中状态
            if (tagView.getLayoutParams() != null) {
                container.setLayoutParams(tagView.getLayoutParams());
            }
            tagView.setDuplicateParentStateEnabled(true);
            container.addView(tagView, new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            container.setChecked(mSelectedView.contains(i));
            final int position = i;
            container.setOnClickListener(v -> onTagClick(position));
            addView(container);
        }
    }

    private static Set<Integer> positions(int count) {
        Set<Integer> set = new HashSet<>();
        for (int i = 0; i < count; i++) set.add(i);
        return set;
    }

    /**
     * Selection here is always single: a tap on another tag moves the selection to it. The
     * library's TagFlowLayout reads a max_select attribute, and its default of -1 lets any number
     * of tags be selected at once.
     */
    private void onTagClick(int position) {
        if (mSelectedView.contains(position)) {
            mSelectedView.remove(position);
        } else {
            // 单选：先取消其他标签
            mSelectedView.clear();
            mSelectedView.add(position);
        }
        for (int i = 0; i < getChildCount(); i++) {
            ((TagView) getChildAt(i)).setChecked(mSelectedView.contains(i));
        }
        if (mOnSelectListener != null) {
            mOnSelectListener.onSelected(new HashSet<>(mSelectedView));
        }
    }

    // 可选中的外层容器：选中时带 state_checked 和 state_selected
    static class TagView extends FrameLayout implements Checkable {
        private static final int[] CHECK_STATE = new int[]{android.R.attr.state_checked};
        private boolean isChecked;

        TagView(Context context) {
            super(context);
        }

        @Override
        protected int[] onCreateDrawableState(int extraSpace) {
            int[] states = super.onCreateDrawableState(extraSpace + 1);
            if (isChecked) {
                mergeDrawableStates(states, CHECK_STATE);
            }
            return states;
        }

        @Override
        public void setChecked(boolean checked) {
            if (isChecked != checked) {
                isChecked = checked;
                refreshDrawableState();
            }
            setSelected(checked);
        }

        @Override
        public boolean isChecked() {
            return isChecked;
        }

        @Override
        public void toggle() {
            setChecked(!isChecked);
        }
    }
}
