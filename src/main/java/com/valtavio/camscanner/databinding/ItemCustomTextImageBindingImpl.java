/*
 * Keeps the image banner in step with its variables through a dirty-flag mask. Setters set bit 0x1
 * (model) or 0x2 (listener) and request a rebind. executeBindings takes and clears the mask and
 * updates only the views those bits cover, with 0x4 forcing a full refresh. A tap on the card goes
 * through a wrapper with source id 1 to _internalCallbackOnClick, which reads the fields as they
 * stand at tap time.
 */
package com.valtavio.camscanner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.valtavio.camscanner.BR;

/**
 * Loads the banner's image; a tap on the card goes to the listener's onTopBannerAdClick.
 */
public class ItemCustomTextImageBindingImpl extends ItemCustomTextImageBinding implements com.valtavio.camscanner.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback11;

    public ItemCustomTextImageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 is the root CardView and 1 the image view, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemCustomTextImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            );
        this.ivAdImage.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback11 = new com.valtavio.camscanner.generated.callback.OnClickListener(this, 1);
        // The first pass runs with 0x4 alone, which satisfies both the 0x4 and 0x5 checks, so the
        // image and the click handler are both set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending bits, because 0x4 alone already covers every view.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The field starts at all ones, so a fresh binding reports pending work before any
            // setter runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids this layout does not declare fall through to false.
        if (BR.model == variableId) {
            setModel((com.valtavio.camscanner.model.FolderModel) variable);
        }
        else if (BR.clickListener == variableId) {
            setClickListener((com.valtavio.camscanner.listener.OnFolderClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.valtavio.camscanner.model.FolderModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable com.valtavio.camscanner.listener.OnFolderClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // No check in executeBindings tests 0x2, so a new listener changes nothing on screen.
            // The tap reads the field directly.
            mDirtyFlags |= 0x2L;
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
            // Taking and clearing under the lock means bits set by a setter during this pass
            // schedule a new pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valtavio.camscanner.model.FolderModel model = mModel;
        java.lang.String modelTopBannerAdImage = null;

        // For example, setModel alone leaves 0x1, and 0x1 & 0x5 is non-zero, so the image url is
        // read and loaded.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null model gives a null image url.
                if (model != null) {
                    // read model.top_banner_ad_image
                    modelTopBannerAdImage = model.getTop_banner_ad_image();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached only on a full refresh, because the wrapper never changes.
            this.mboundView0.setOnClickListener(mCallback11);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // With no model, BaseBindingAdapter.loadImage receives a null url and decides what an
            // empty banner shows.
            com.valtavio.camscanner.adapter.BaseBindingAdapter.loadImage(this.ivAdImage, modelTopBannerAdImage);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // model
        com.valtavio.camscanner.model.FolderModel model = mModel;
        // clickListener
        com.valtavio.camscanner.listener.OnFolderClickListener clickListener = mClickListener;
        // clickListener != null
        boolean clickListenerJavaLangObjectNull = false;



        // With no listener a tap does nothing.
        clickListenerJavaLangObjectNull = (clickListener) != (null);
        if (clickListenerJavaLangObjectNull) {




            // The model passed is the one set at tap time, and it may be null.
            clickListener.onTopBannerAdClick(model);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
