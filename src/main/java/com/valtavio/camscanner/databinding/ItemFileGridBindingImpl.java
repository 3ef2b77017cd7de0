/*
 * Concrete binding for a file grid cell. Each setter stores its value, sets its dirty bit (model
 * 0x1, position 0x2, listener 0x4), notifies observers and requests a rebind, while invalidateAll
 * sets 0x8. executeBindings then updates only the views whose inputs changed. The model drives the
 * edit button, icon and selector; model plus listener drive the long-click on the inner layout;
 * position drives the name text. Click callbacks 1 and 2 route inner-layout and edit-button clicks
 * to onFileClick and onEditClick.
 */
package com.valtavio.camscanner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.valtavio.camscanner.BR;

public class ItemFileGridBindingImpl extends ItemFileGridBinding implements com.valtavio.camscanner.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    // listeners
    private final android.view.View.OnClickListener mCallback12;
    private final android.view.View.OnClickListener mCallback13;

    public ItemFileGridBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six views are collected by index: 0 is the CardView root, 1 the inner ConstraintLayout,
        // 2 the icon, 3 the name, 4 the selector and 5 the edit button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemFileGridBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes the typed views up in the order the parent constructor expects, which differs
        // from their index order.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        this.ivEdit.setTag(null);
        this.ivIcon.setTag(null);
        this.ivSelector.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback12 = new com.valtavio.camscanner.generated.callback.OnClickListener(this, 1);
        // Ids 1 and 2 match the two cases in _internalCallbackOnClick: 1 is for the inner layout
        // and 2 for the edit button.
        mCallback13 = new com.valtavio.camscanner.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies inside every mask tested in executeBindings (0xd, 0x9, 0xa and 0x8), so
                // an invalidation rebinds every view.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An unrecognised id leaves every field unchanged and returns false.
        if (BR.model == variableId) {
            setModel((com.valtavio.camscanner.model.FileModel) variable);
        }
        else if (BR.position == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else if (BR.clickListener == variableId) {
            setClickListener((com.valtavio.camscanner.listener.OnFileClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.valtavio.camscanner.model.FileModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }
    /**
     * Position affects only tvName, through bit 0x2.
     */
    public void setPosition(@Nullable java.lang.Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }
    public void setClickListener(@Nullable com.valtavio.camscanner.listener.OnFileClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot of the flags and clears them under the lock; a setter called while
            // binding sets a fresh bit and requests another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valtavio.camscanner.model.FileModel model = mModel;
        java.lang.String modelUri = null;
        java.lang.Integer position = mPosition;
        int positionInt1 = 0;
        boolean modelSelected = false;
        com.valtavio.camscanner.listener.OnFileClickListener clickListener = mClickListener;
        java.lang.String position1 = null;

        // 0xd covers model (0x1), listener (0x4) or invalidation (0x8), and the inner 0x9 test
        // limits the model reads to model or invalidation changes.
        if ((dirtyFlags & 0xdL) != 0) {

            if ((dirtyFlags & 0x9L) != 0) {

                // A null model leaves modelUri null and modelSelected false, and those values are
                // still passed to the adapters below.
                if (model != null) {
                    // read model.uri
                    modelUri = model.getUri();
                    // read model.selected
                    modelSelected = model.isSelected();
                }
            }
        }
        // 0xa covers position (0x2) or invalidation (0x8). The label is one-based: position 0
        // gives "1" and position 4 gives "5". safeUnbox turns a null position into 0, so a null
        // position also shows "1".
        if ((dirtyFlags & 0xaL) != 0) {



                // read (safeUnbox(position) + 1)
                positionInt1 = (androidx.databinding.ViewDataBinding.safeUnbox(position) + 1);


                // read ("" + (safeUnbox(position) + 1))
                position1 = ("" + positionInt1);
        }
        // Click listeners are attached only on invalidation, and the callbacks read the current
        // model and listener at click time, so later setter calls need no rewiring.
        if ((dirtyFlags & 0x8L) != 0) {
            this.ivEdit.setOnClickListener(mCallback13);
            this.mboundView1.setOnClickListener(mCallback12);
        }
        if ((dirtyFlags & 0x9L) != 0) {
                // The edit button, icon and selector are refreshed together whenever the model
                // changes, even if only one of its values differs.
                com.valtavio.camscanner.adapter.BaseBindingAdapter.setEditButtonVisibility(this.ivEdit, model);
                com.scanlibrary.utils.BinderAdapter.loadImage(this.ivIcon, modelUri);
                com.valtavio.camscanner.adapter.BaseBindingAdapter.isSelected(this.ivSelector, modelSelected, model);
        }
        if ((dirtyFlags & 0xdL) != 0) {
                // The long-click handler receives both the model and the listener, so it is
                // rebound when either one changes.
                com.valtavio.camscanner.adapter.BaseBindingAdapter.setLongClick(this.mboundView1, clickListener, model);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, position1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId selects the handler: 1 is for the inner layout and 2 for the edit button; any
        // other id is ignored.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // model
                com.valtavio.camscanner.model.FileModel model = mModel;
                // clickListener
                com.valtavio.camscanner.listener.OnFileClickListener clickListener = mClickListener;
                // clickListener != null
                boolean clickListenerJavaLangObjectNull = false;



                clickListenerJavaLangObjectNull = (clickListener) != (null);
                // Without a listener a click on the cell is dropped; the model passed on may still
                // be null.
                if (clickListenerJavaLangObjectNull) {




                    clickListener.onFileClick(model);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // model
                com.valtavio.camscanner.model.FileModel model = mModel;
                // clickListener
                com.valtavio.camscanner.listener.OnFileClickListener clickListener = mClickListener;
                // clickListener != null
                boolean clickListenerJavaLangObjectNull = false;



                clickListenerJavaLangObjectNull = (clickListener) != (null);
                // The same null guard applies to edit clicks, which go to onEditClick instead.
                if (clickListenerJavaLangObjectNull) {




                    clickListener.onEditClick(model);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
