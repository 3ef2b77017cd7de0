/*
 * Tells RecyclerView's DiffUtil how a list of folder rows changed, so the adapter can dispatch
 * precise updates. It keeps both lists by reference, and they must stay unchanged while the diff
 * runs.
 */
package com.valtavio.camscanner.utils;

import androidx.recyclerview.widget.DiffUtil;

import com.valtavio.camscanner.model.FolderModel;

import java.util.List;

/**
 * Rows are the same folder when folder_id and view_type match. Their contents are the same when
 * the new model's compareTo, which also takes over the old row's selection state, returns 0.
 */
public class DiffUtilFolderCallBack extends DiffUtil.Callback {
    private final List<FolderModel> mNewList;
    private final List<FolderModel> mOldList;

    /**
     * The argument order is new list first, then old.
     */
    public DiffUtilFolderCallBack(List<FolderModel> newList, List<FolderModel> oldList) {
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
        FolderModel oldItem = mOldList.get(oldItemPosition);
        FolderModel newItem = mNewList.get(newItemPosition);
        // folder_id is compared with equals on the old item, so a null id there throws. A matching
        // id with a different view type counts as a separate row.
        return oldItem.getFolder_id().equals(newItem.getFolder_id())
                && oldItem.getView_type() == newItem.getView_type();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // This only runs for pairs already matched by areItemsTheSame.
        return mNewList.get(newItemPosition).compareTo(mOldList.get(oldItemPosition)) == 0;
    }
}
