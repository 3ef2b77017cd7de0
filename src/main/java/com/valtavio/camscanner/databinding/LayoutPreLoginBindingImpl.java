/*
 * Wires the pre-login layout's sign-in button to an item-click listener that receives the clicked
 * view and the current SettingsModel. A static table maps the heading and bullets views to slots 2
 * and 3 by id, so mapBindings finds them without binding tags. Setters record dirty bits 0x1 and
 * 0x2 and request a rebind. executeBindings acts only on 0x4 from invalidateAll, which attaches
 * the button callback. The model and listener are read at click time in _internalCallbackOnClick.
 */
package com.valtavio.camscanner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valtavio.camscanner.R;
import com.valtavio.camscanner.generated.callback.OnClickListener;
import com.valtavio.camscanner.BR;

public class LayoutPreLoginBindingImpl extends LayoutPreLoginBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists views that have an id but no binding expression; they take slots after the bound
        // ones.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvSignInHead, 2);
        sViewsWithIds.put(R.id.llBullets, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback17;

    public LayoutPreLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root, 1 the sign-in button, 2 the heading and 3 the bullets,
        // matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutPreLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.shobhitpuri.custombuttons.GoogleSignInButton) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // Only the bound views carried binding tags to clear; the heading and bullets were found
        // by id.
        this.btnGoogleLogin.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback17 = new com.valtavio.camscanner.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaced rather than ORed; 0x4 attaches the click callback on the next pass.
                mDirtyFlags = 0x4L;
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
        // Anything other than model and clicklistener returns false.
        if (BR.model == variableId) {
            setModel((com.valtavio.camscanner.model.SettingsModel) variable);
        }
        else if (BR.clicklistener == variableId) {
            setClicklistener((com.kunalapk.smartrecyclerview.listener.OnItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.valtavio.camscanner.model.SettingsModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 triggers no view update; the model matters only when a click passes it on.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }
    @Override
    public void setClicklistener(@Nullable com.kunalapk.smartrecyclerview.listener.OnItemClickListener Clicklistener) {
        this.mClicklistener = Clicklistener;
        synchronized(this) {
            // Bit 0x2 likewise changes no view; the new listener is picked up when the next click
            // reads the field.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clicklistener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so bits set during this pass are kept for the next
        // one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valtavio.camscanner.model.SettingsModel model = mModel;
        com.kunalapk.smartrecyclerview.listener.OnItemClickListener clicklistener = mClicklistener;

        // After setModel alone the mask is 0x1, and 0x1 & 0x4 is 0, so the callback is not
        // attached again.
        if ((dirtyFlags & 0x4L) != 0) {

            this.btnGoogleLogin.setOnClickListener(mCallback17);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // model
        com.valtavio.camscanner.model.SettingsModel model = mModel;
        // clicklistener
        com.kunalapk.smartrecyclerview.listener.OnItemClickListener clicklistener = mClicklistener;
        // clicklistener != null
        boolean clicklistenerJavaLangObjectNull = false;



        // A null listener ignores the click; a null model is still passed through.
        clicklistenerJavaLangObjectNull = (clicklistener) != (null);
        if (clicklistenerJavaLangObjectNull) {




            // callbackArg_0 is the clicked sign-in button, passed on as the item view.
            clicklistener.onItemClick(callbackArg_0, model);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): clicklistener
        flag 2 (0x4L): null
    flag mapping end*/
}
