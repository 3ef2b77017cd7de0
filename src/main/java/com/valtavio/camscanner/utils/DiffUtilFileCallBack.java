/*
 * Tells RecyclerView's DiffUtil how a list of file rows changed, so the adapter can dispatch exact
 * moves, inserts and changes instead of redrawing everything. Both lists are held by reference and
 * read during the diff, so neither should change until it ends.
 */
package com.valtavio.camscanner.utils;

import androidx.recyclerview.widget.DiffUtil;

import com.valtavio.camscanner.model.FileModel;

import java.util.List;

/**
 * Rows are the same file when file_id and view_type match. Their contents are the same when
 * the new model's compareTo, which also takes over the old row's selection state, returns 0.
 */
public class DiffUtilFileCallBack extends DiffUtil.Callback {
    private final List<FileModel> mNewList;
    private final List<FileModel> mOldList;

    /**
     * The new list comes first in the arguments, before the old one.
     */
    public DiffUtilFileCallBack(List<FileModel> newList, List<FileModel> oldList) {
        mNewList = newList;
        mOldList = oldList;
    }

    @Override
    public int getOldListSize() {
        return mOldList.size();
    }

    @Override
    public int getNewListSize() {
        return mNewList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        FileModel oldItem = mOldList.get(oldItemPosition);
        FileModel newItem = mNewList.get(newItemPosition);
        // The ids are compared with equals on the old item, so a null old file_id throws. The same
        // id shown with another view type counts as a different row.
        return oldItem.getFile_id().equals(newItem.getFile_id())
                && oldItem.getView_type() == newItem.getView_type();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // DiffUtil only asks this for pairs that areItemsTheSame has matched.
        return mNewList.get(newItemPosition).compareTo(mOldList.get(oldItemPosition)) == 0;
    }
}
