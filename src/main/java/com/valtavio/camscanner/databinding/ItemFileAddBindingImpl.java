/*
 * Concrete binding for the add-file item: a CardView root wrapping a ConstraintLayout whose click
 * is routed to the bound listener. The model and listener setters store the value, set a dirty bit
 * (model 0x1, listener 0x2) and request a rebind, while invalidateAll sets 0x8. executeBindings
 * acts only on 0x8, attaching mCallback2 to the inner layout. The click callback reads mModel and
 * mClickListener when the click happens, so later setter calls take effect without rewiring.
 */
package com.valtavio.camscanner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.valtavio.camscanner.BR;

public class ItemFileAddBindingImpl extends ItemFileAddBinding implements com.valtavio.camscanner.generated.callback.OnClickListener.Listener {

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
    private final android.view.View.OnClickListener mCallback2;

    public ItemFileAddBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two views are collected by index: 0 is the CardView root and 1 is the inner
        // ConstraintLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemFileAddBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.valtavio.camscanner.generated.callback.OnClickListener(this, 1);
        // Sets 0x8 so the first executeBindings attaches the click listener, which is why
        // mCallback2 must be created before this call.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with 0x8, the only bit executeBindings tests.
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
        // Any id other than model, clickListener and position returns false.
        if (BR.model == variableId) {
            setModel((com.valtavio.camscanner.model.FileModel) variable);
        }
        else if (BR.clickListener == variableId) {
            setClickListener((com.valtavio.camscanner.listener.OnFileClickListener) variable);
        }
        else if (BR.position == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * No view here displays the model; it is kept for the click callback, which passes it to
     * onFileClick.
     */
    public void setModel(@Nullable com.valtavio.camscanner.model.FileModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }
    public void setClickListener(@Nullable com.valtavio.camscanner.listener.OnFileClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }
    /**
     * Neither executeBindings nor the click callback reads position, so it is only stored, with no
     * dirty bit or rebind.
     */
    public void setPosition(@Nullable java.lang.Integer Position) {
        this.mPosition = Position;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so a setter that runs during binding
            // sets a fresh bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valtavio.camscanner.model.FileModel model = mModel;
        com.valtavio.camscanner.listener.OnFileClickListener clickListener = mClickListener;

        // Runs only after an invalidation, so model or listener changes alone never reattach the
        // click listener.
        if ((dirtyFlags & 0x8L) != 0) {
            this.mboundView1.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // model
        com.valtavio.camscanner.model.FileModel model = mModel;
        // clickListener
        com.valtavio.camscanner.listener.OnFileClickListener clickListener = mClickListener;
        // clickListener != null
        boolean clickListenerJavaLangObjectNull = false;



        // With no listener bound, a click does nothing; when a listener exists, a null model is
        // still passed through.
        clickListenerJavaLangObjectNull = (clickListener) != (null);
        if (clickListenerJavaLangObjectNull) {




            clickListener.onFileClick(model);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
